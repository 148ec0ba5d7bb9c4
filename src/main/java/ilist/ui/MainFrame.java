/*
 * Builds the undecorated main window that shows BasicItems. It has a header with its own window
 * buttons, a toolbar and a breadcrumb bar, a key list on the left, a wrapping item grid in the
 * centre, and a footer with a zoom slider and a resize grip. Picking keys in the list or typing in
 * the search field builds an ItemFilter, and addToBreadCrumb turns that filter into breadcrumb
 * items. The breadcrumb's change listener hands the last filter to DataCenter, reloads the grid
 * and mirrors the filter's keys back into the list, while doNotUpdateGrid keeps list and
 * breadcrumb from triggering each other. With no native decorations, InnerListener moves and
 * resizes the frame, and setExtendedState switches borders and icons between the maximized and
 * normal looks.
 */
package ilist.ui;

import com.jhlabs.image.GlowFilter;
import com.jhlabs.image.NoiseFilter;

import ilist.DataCenter;
import ilist.ItemFilter;
import ilist.item.BasicItem;
import ilist.ui.generic.GraphicsUtilities;
import ilist.ui.generic.ImageSeparatorUI;
import ilist.ui.generic.ImageSplitPaneUI;
import ilist.ui.generic.RoundedBorder;
import ilist.ui.generic.ShadowBorder;
import ilist.ui.generic.breadcrumb.BreadcrumbChangeListener;
import ilist.ui.generic.breadcrumb.BreadcrumbItem;
import ilist.ui.generic.breadcrumb.JBreadcrumb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.jxlayer.JXLayer;

import plug.engine.ui.swing.applestyle.PluginDialog;

public class MainFrame extends JFrame {
	/**
	 * Only getInstance assigns this field; the public constructor does not, so a frame built with
	 * new is not the one getInstance returns.
	 */
	private static MainFrame INSTANCE = null;

	/**
	 * Lazily creates the shared frame on first call, with no locking, so it is meant for the event
	 * thread.
	 */
	public static MainFrame getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MainFrame();
		}
		return INSTANCE;
	}
	/**
	 * These static images are shared by all instances but are loaded in the constructor, so they
	 * stay null until a MainFrame has been built.
	 */
	static private BufferedImage splitPaneSeparatorImg;
	static private BufferedImage toolbarSeparatorImg;
	
	static private BufferedImage logoImg;
	static private BufferedImage minimizeImg;
	static private BufferedImage closeImg;
	static private BufferedImage minimizeOverImg;
	static private BufferedImage closeOverImg;
	static private BufferedImage maximizeImg;
	static private BufferedImage maximizeOverImg;

	static private BufferedImage maximize2Img;
	static private BufferedImage maximize2OverImg;

	static private BufferedImage resizeImg;
	
	static private BufferedImage prevImg;
	static private BufferedImage nextImg;
	
	static private BufferedImage zoomImg;

	private JPanel mainPanel;
	private JList grid;
	private JToolBar toolbar;
	private JBreadcrumb<ItemFilter> breadcrumb;

	private JToolBar breadcrumbToolbar;
	

	private JPanel header;
	private JPanel footer;
	private JPanel menu;

	private JList list;

	private JButton maximize;
	private Box boxAfterClose;

	/**
	 * Created in getHeader and also registered on the footer's resize grip, so getHeader has to
	 * run before getFooter.
	 */
	private InnerListener innerListener;


	public MainFrame() {
		super("iList");
		try { // load used static images
			// These are JVM-wide system properties, so they affect the whole process, not just
			// this frame.
			System.setProperty("sun.awt.noerasebackground", "true");
			System.setProperty("sun.java2d.noddraw", "true");
			System.setProperty("sun.java2d.opengl", "true");
			UIManager.put("Button.textShiftOffset", 0);
			// All reads sit in one try block, so an IOException from one image skips every read
			// after it and leaves those fields null.
			splitPaneSeparatorImg = ImageIO.read(MainFrame.class
					.getResource("/separator.png"));
			toolbarSeparatorImg = ImageIO.read(MainFrame.class
					.getResource("/toolbar.png"));
			logoImg = ImageIO.read(MainFrame.class.getResource("/logo.png"));
			minimizeImg = ImageIO.read(MainFrame.class
					.getResource("/minimize.png"));
			maximizeImg = ImageIO.read(MainFrame.class
					.getResource("/maximize.png"));
			closeImg = ImageIO.read(MainFrame.class.getResource("/close.png"));

			minimizeOverImg = ImageIO.read(MainFrame.class
					.getResource("/minimize_over.png"));
			maximizeOverImg = ImageIO.read(MainFrame.class
					.getResource("/maximize_over.png"));
			closeOverImg = ImageIO.read(MainFrame.class
					.getResource("/close_over.png"));
			
			maximize2OverImg = ImageIO.read(MainFrame.class
					.getResource("/maximize2_over.png"));
			maximize2Img = ImageIO.read(MainFrame.class
					.getResource("/maximize2.png"));

			resizeImg = ImageIO.read(MainFrame.class
					.getResource("/resizer.png"));
			
			prevImg = ImageIO.read(MainFrame.class
					.getResource("/prev.png"));
			nextImg = ImageIO.read(MainFrame.class
					.getResource("/next.png"));

			zoomImg= ImageIO.read(MainFrame.class
					.getResource("/zoom-small.png"));

		} catch (IOException e2) {
			// Construction continues after a failed read, with the images that did not load left
			// null.
			e2.printStackTrace();
		}

		// Matches the close button in the header, which also calls dispose.
		super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		super.setSize(new Dimension(800, 600));
		super.setPreferredSize(new Dimension(800, 600));
		// This minimum is also the lower bound InnerListener applies when the grip is dragged.
		super.setMinimumSize(new Dimension(400, 300));

		super.setLocationRelativeTo(null);
		// setUndecorated only works while the frame is not displayable, so it has to come before
		// any pack or setVisible.
		super.setUndecorated(true);

		mainPanel = new JPanel(new BorderLayout(), true);
		mainPanel.setBackground(Color.WHITE);

		// The grid goes into a JXLayer so GridLayerUI can paint over it, and the layer, not the
		// bare grid, is placed in the scroll pane.
		gridLayer=new JXLayer(getGrid());
		// Loads the first data set before the grid is shown, using DataCenter's current filter.
		refreshGrid();
		
		gridLayer.setUI(new GridLayerUI());
		
		JScrollPane scrollPane = new JScrollPane(gridLayer);

		scrollPane.getViewport().setBackground(Color.WHITE);
		scrollPane.setBorder(null);

		mainPanel.add(scrollPane, BorderLayout.CENTER);
		// The header is added before the footer on purpose: getHeader creates innerListener, which
		// getFooter registers on the resize grip.
		mainPanel.add(getHeader(), BorderLayout.NORTH);
		mainPanel.add(getMenu(), BorderLayout.WEST);
		mainPanel.add(getFooter(), BorderLayout.SOUTH);

		// Radius 20 matches the rounded fills of header and footer; setExtendedState removes this
		// border when maximized and restores the same radius afterwards.
		mainPanel.setBorder(new RoundedBorder(20));

		add(mainPanel);
	}

	/**
	 * Created on first use by the add action and then reused, so reopening shows the same dialog.
	 */
	private AddItemPanel addItemPanel;
	
	/**
	 * Set while code changes the breadcrumb or the list selection itself, so the listeners on
	 * those components skip their usual reaction and do not call back into each other.
	 */
	private boolean doNotUpdateGrid=false;
	
	/**
	 * The grid model reads this field on every call. refreshGrid swaps the list and tells the
	 * grid that its contents changed, so that it lays out its cells again.
	 */
	private List<BasicItem> data=new ArrayList<BasicItem>();
	
	/**
	 * Builds the grid once: a model that reads the data field at call time, square fixed cells and
	 * a double-click handler that opens an editor.
	 */
	public JList getGrid() {
		if (grid == null) {
			// Has no data of its own; getSize and getElementAt read the current data list, so
			// replacing data plus a change event is enough to show new items.
			ListModel model = new AbstractListModel() {
				@Override
				public int getSize() {
					return data.size();
				}

				@Override
				public Object getElementAt(int index) {
					return data.get(index);
				}
			};
			grid = new JList(model);
	        grid.putClientProperty("List.isFileList", Boolean.TRUE);
			grid.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			grid.setLayoutOrientation(JList.HORIZONTAL_WRAP);
			// With HORIZONTAL_WRAP, a visible row count of -1 lets JList fit as many cells per row
			// as the width allows.
			grid.setVisibleRowCount(-1);
			// The 100 px cell size is also the starting value of the zoom slider, which reads
			// getFixedCellWidth.
			grid.setFixedCellHeight(100);
			grid.setFixedCellWidth(100);

			grid.setBackground(Color.WHITE);

			grid.setCellRenderer(new ItemRendererWrapper(new DefaultItemRenderer()));
			
			grid.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getButton()==MouseEvent.BUTTON1 && e.getClickCount()==2) {
						// locationToIndex returns the nearest cell, so the point must also lie
						// inside it: a double-click in blank space opens nothing.
						int index=grid.locationToIndex(e.getPoint());
						// no item under the pointer when the grid is empty
						if(index<0 || !grid.getCellBounds(index, index).contains(e.getPoint())) {
							return;
						}
						// The model's elements are the BasicItems from data, so the cast holds.
						BasicItem item=(BasicItem)grid.getModel().getElementAt(index);
						grid.ensureIndexIsVisible(index);
						
						// The editor's owner is the frame from getInstance, which is not
						// necessarily this instance.
						EditItemPanel panel=new EditItemPanel(MainFrame.getInstance(), item);
						panel.setLocationRelativeTo(null);
						panel.setVisible(true);
					}
				}
			});

		}
		return grid;
	}
	
	/**
	 * Replaces data with DataCenter's items for its current filter, then tells every model
	 * listener that the whole range changed, so JList drops its cached layout and repaints.
	 */
	public void refreshGrid() {
		data=DataCenter.getInstance().getItems(DataCenter.getInstance().getCurrentItemFilter());
		// The range 0 to Integer.MAX_VALUE covers any list length, old or new, so no old size is
		// needed.
		ListDataEvent changed=new ListDataEvent(getGrid().getModel(), ListDataEvent.CONTENTS_CHANGED, 0, Integer.MAX_VALUE);
		// Builds and sends the event by hand, which does the same job as the model's protected
		// fire method, since that method cannot be called from this class.
		for(ListDataListener listener:((AbstractListModel)getGrid().getModel()).getListDataListeners()) {
			listener.contentsChanged(changed);
		}
		MainFrame.this.getGrid().repaint();
	}

	public JPanel getFooter() {
		if (footer == null) {
			
			// The tile is 45 px tall, the same as the footer's preferred height, so the vertical
			// gradient runs from top to bottom once.
			Paint footerBackground=createBackgroundTexture(Color.WHITE, Color.LIGHT_GRAY, 45);

			footer = new JPanel(new GridBagLayout(), true) {
				@Override
				protected void paintComponent(Graphics g) {
					// Fills with the texture instead of calling super; the panel is non-opaque, so
					// corners outside the rounded rectangle show what lies beneath.
					Graphics2D g2d=(Graphics2D) g;
					
					g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

					g2d.setPaint(footerBackground);

					// An exact comparison: only the plain MAXIMIZED_BOTH state gets square
					// corners.
					if (MainFrame.this.getExtendedState() != JFrame.MAXIMIZED_BOTH) {
						g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 20, 20);
					} else {
						g2d.fillRect(0, 0, getWidth(), getHeight());
					}
				}
			};
			
			footer.setPreferredSize(new Dimension(100, 45));
			footer.setOpaque(false);
			
			ShadowBorder border = new ShadowBorder(new Insets(5, 0, 0, 0));
			border.setShadowsMargin(50);
			border.setColorTop(Color.WHITE);

			footer.setBorder(border);
			
			GridBagConstraints c=new GridBagConstraints();
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.BOTH;
			c.gridx = 0;
			c.gridy = 0;
			// Weights of 100 here against 1 for the grip give this column nearly all extra width,
			// for example 100/101 of 202 spare pixels.
			c.weightx = 100;
			c.weighty = 100;
			c.insets = new Insets(0, 0, 0, 0);
			
			JPanel content=new JPanel(true);
			content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
			content.setOpaque(false);
			
			footer.add(content,c);
			
			// The glue comes first in the X-axis box, so it pushes the reset button and the slider
			// to the right end of the content.
			content.add(Box.createHorizontalGlue());

			// Range 50 to 300 px per cell side, starting at the grid's current width of 100.
			JSlider zoom=new JSlider(50, 300, getGrid().getFixedCellWidth());
			
			JButton resetZoom=createToolbarButton(new AbstractAction() {			
				@Override
				public void actionPerformed(ActionEvent e) {
					// Setting 100 fires the slider's change listener, which resizes the cells; if
					// the slider is already at 100 nothing is fired and nothing changes.
					zoom.setValue(100);
				}
			}, zoomImg);
			resetZoom.setPreferredSize(new Dimension(20, 1));
			
			content.add(resetZoom);
			
			zoom.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Width and height both follow the value, so cells stay square; a value of 150
					// gives 150 by 150 cells and fewer per row.
					getGrid().setFixedCellWidth(zoom.getValue());
					getGrid().setFixedCellHeight(zoom.getValue());
				}
			});
			
			// BoxLayout stretches a component up to its maximum size, so the cap keeps the slider
			// at 100 px wide.
			zoom.setMaximumSize(new Dimension(100,25));
			
			zoom.setPreferredSize(new Dimension(100,25));
			zoom.setSize(new Dimension(100,25));
			zoom.setOpaque(false);
			
			content.add(zoom);
			
			
			c=new GridBagConstraints();
			c.anchor = GridBagConstraints.SOUTHEAST;
			c.fill = GridBagConstraints.NONE;
			// Column 1 is empty and so takes no width; SOUTHEAST with insets of 3 keeps the grip 3
			// px from the footer's bottom-right corner.
			c.gridx = 2;
			c.gridy = 0;
			c.weightx = 1;
			c.weighty = 1;
			c.insets = new Insets(0, 0, 3, 3);
			
			JLabel resizer=new JLabel(new ImageIcon( resizeImg));
			resizer.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			// Drags on this label go to the resize branch of InnerListener, since the label is not
			// the header.
			resizer.addMouseMotionListener(innerListener);
			resizer.addMouseListener(innerListener);
			
			footer.add(resizer,c);
			
		}
		return footer;
	}

	public JPanel getMenu() {
		if (menu == null) {
			menu = new JPanel(new BorderLayout(), true);
			// 180 px is the width BorderLayout gives the menu in the WEST slot.
			menu.setPreferredSize(new Dimension(180, 100));
			menu.setBackground(Color.WHITE);
			
			menu.add(Box.createVerticalStrut(15), BorderLayout.PAGE_START);
			
			ShadowBorder border = new ShadowBorder(new Insets(0, 0, 0, 5));
			border.setShadowsMargin(15);
			border.setLinesVisible(false);
			menu.setBorder(border);

			// Vertical split: the "left" component is the upper one and the "right" component the
			// lower one.
			JSplitPane splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT, true)
			{
				// snaps the divider to the preferred size of the upper component
				@Override
				public void setDividerLocation(int location) {
					Dimension prefSize = getLeftComponent().getPreferredSize();
			        int pref=orientation == JSplitPane.HORIZONTAL_SPLIT ?
			                    prefSize.width : prefSize.height;
			        // The target is the upper component's preferred height plus half the divider.
			        // With the list's preferred height of 300 and a 10 px divider, that is 305.
			        pref+=getDividerSize() / 2;
			        
			        // Any request within 10 px of the target snaps to it: 312 becomes 305, while
			        // 316 is kept as is.
			        super.setDividerLocation(Math.abs(pref-location)<=10 ? pref : location);
				}
			};
			splitPane.setBackground(Color.WHITE);
			splitPane.setUI(new ImageSplitPaneUI(splitPaneSeparatorImg));
			
			menu.add(splitPane, BorderLayout.CENTER);

			splitPane.setLeftComponent(getList());
			
			JPanel bottom=new JPanel(new GridBagLayout(), true);
			bottom.setBackground(Color.WHITE);
			bottom.add(new JLabel("Some stuff'"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0));
			
			splitPane.setRightComponent(bottom);
		}
		return menu;
	}
	

	public JList getList() {
		if (list == null) {
			// The list gets an array copied once from getKeys, so keys added to DataCenter later
			// do not appear here.
			list = new JList(DataCenter.getInstance().getKeys().toArray());
			// A fixed preferred height of 300 is also what the split pane's divider snaps to.
			list.setPreferredSize(new Dimension(100, 300));
			list.setCellRenderer(new MetaItemListCellRenderer());

			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Acts only once a selection gesture has ended, so dragging across several
					// keys yields one filter.
					if (!e.getValueIsAdjusting()){
						ItemFilter filter=new ItemFilter();
						
						// Every selected value is cast to String, so the keys from DataCenter must
						// be Strings.
						for(Object val:list.getSelectedValues()) {
							filter.addKey((String)val);
						}
						// While the breadcrumb listener copies its filter back into the list, the
						// flag is set so those selection changes do not rebuild the breadcrumb.
						if(!doNotUpdateGrid)
							addToBreadCrumb(filter);
					}
				}
			});
		}
		return list;
	}

	public JToolBar getToolBar() {
		if (toolbar == null) {
			toolbar = new JToolBar();
			toolbar.setFloatable(false);
			toolbar.setRollover(true);
			toolbar.setOpaque(false);

			try {
				Action add = new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						// The dialog is created once, on the first click.
						if(addItemPanel==null) {
							addItemPanel=new AddItemPanel(MainFrame.this);
						}
						addItemPanel.setLocationRelativeTo(null);
						addItemPanel.setVisible(true);
					}
				};

				toolbar.add(Box.createHorizontalStrut(10));
				JButton button = createToolbarButton(add, ImageIO.read(MainFrame.class.getResource("/new-small.png")));
				toolbar.add(button);
				// Buttons built with a null action still show their icon and glow, but clicking
				// them does nothing.
				button = createToolbarButton(null, ImageIO.read(MainFrame.class.getResource("/delete-small.png")));
				toolbar.add(button);
				
				toolbar.add(createToolbarSeparator(toolbarSeparatorImg));
				
				button = createToolbarButton(null, ImageIO.read(MainFrame.class.getResource("/paste-small.png")));
				toolbar.add(button);
				button = createToolbarButton(null, ImageIO.read(MainFrame.class.getResource("/cut-small.png")));
				toolbar.add(button);
				button = createToolbarButton(null,	ImageIO.read(MainFrame.class.getResource("/copy-small.png")));
				toolbar.add(button);
				
				toolbar.add(createToolbarSeparator(toolbarSeparatorImg));
				
				button = createToolbarButton(null, ImageIO.read(MainFrame.class.getResource("/undo-small.png")));
				toolbar.add(button);
				button = createToolbarButton(null,	ImageIO.read(MainFrame.class.getResource("/redo-small.png")));
				toolbar.add(button);
				
				// The glue pushes the option, plugin, help and about buttons to the right end of
				// the toolbar.
				toolbar.add(Box.createHorizontalGlue());
				
				button = createToolbarButton(null,	ImageIO.read(MainFrame.class.getResource("/option-small.png")));
				toolbar.add(button);
				
				Action pluginAction=new AbstractAction() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						PluginDialog.showDialog();
					}
				};
				
				button = createToolbarButton(pluginAction,	ImageIO.read(MainFrame.class.getResource("/plugin-small.png")));
				toolbar.add(button);
				
				toolbar.add(createToolbarSeparator(toolbarSeparatorImg));
				
				button = createToolbarButton(null,	ImageIO.read(MainFrame.class.getResource("/help-small.png")));
				toolbar.add(button);
				
				button = createToolbarButton(null,	ImageIO.read(MainFrame.class.getResource("/about-small.png")));
				toolbar.add(button);
			} catch (Exception e) {
				// One failed image read stops the block, so the toolbar keeps only the buttons
				// added before the failure.
				e.printStackTrace();
			}

		}
		return toolbar;
	}
	
	public JBreadcrumb<ItemFilter> getBreadcrumb() {
		if(breadcrumb == null){

		  ItemFilterBreadcrumbModel model = new ItemFilterBreadcrumbModel();
		  breadcrumb = new JBreadcrumb<ItemFilter>(model);
		  
		  
		  // Runs on breadcrumb changes unless addToBreadCrumb is still building the path;
		  // addToBreadCrumb clears the flag before firing, so its finished path is handled here.
		  breadcrumb.addChangeListener(new BreadcrumbChangeListener() {			
			@Override
			public void stateChanged(ChangeEvent e) {
				if(!doNotUpdateGrid) {
					JBreadcrumb<ItemFilter> source = (JBreadcrumb<ItemFilter>) e.getSource();
					
					List<BreadcrumbItem<ItemFilter>> path=source.getCurrentPath();
					
					// The last item on the path is the active filter; this requires the path to
					// hold at least one item.
					ItemFilter current= path.get(path.size()-1).getValue();
					
					DataCenter.getInstance().navigationAdd(current);
					
					// Runs after navigationAdd, so the grid is rebuilt from DataCenter's state
					// after that call.
					refreshGrid();
					
					// The flag stops the list's selection listener from sending the new selection
					// back into addToBreadCrumb.
					doNotUpdateGrid=true;
					// Clearing first drops keys that are not in the new filter; the loop then
					// selects each list key the filter contains.
					getList().clearSelection();

					for(int i = 0; i < getList().getModel().getSize(); i++) {
						if(current.getKeys().contains(getList().getModel().getElementAt(i))) {
							getList().addSelectionInterval(i, i);
						}
					}
					
					doNotUpdateGrid=false;
				}
			}
		});
		}
		return breadcrumb;
	}

	public void addToBreadCrumb(ItemFilter filter) {
		if(filter!=null){
			
			// Building the path fires breadcrumb changes; the flag makes the listener ignore them
			// until the path is complete.
			doNotUpdateGrid=true;
			// Reads the active filter, the last path item, before goToRoot discards the path.
			ItemFilter current= getBreadcrumb().getCurrentPath().get(getBreadcrumb().getCurrentPath().size()-1).getValue();
			
			// Merges the current filter into the incoming one, so a new key selection or search
			// adds to what is already active.
			filter.add(current);
			
			getBreadcrumb().goToRoot();
			
			ItemFilter f=new ItemFilter();
			
			// Builds the path from the root. First comes one item for all keys, then one per tag,
			// then one for the name. Each later item's filter includes everything before it.
			if(!filter.getKeys().isEmpty()) {
				String text="";
				String key;
				
				// Joins keys in iteration order: keys "a" and "b" give the label "a + b".
				for(Iterator<String> i=filter.getKeys().iterator(); i.hasNext(); ) {
					key=i.next();
						text+=key;
					if(i.hasNext()) {
						text+=" + ";
					}
				}
				
				f.setKeys(filter.getKeys());
				BreadcrumbItem<ItemFilter> item=new BreadcrumbItem<ItemFilter>(f,text,null);
				getBreadcrumb().addBreadcrumItem(item);
				
			}
			
			for(String tag:filter.getTags()) {
				// Clones before each change, so items already added keep their own filter. For
				// example, with tags t1 and t2, the second tag item filters on keys+t1+t2 and the
				// first on keys+t1.
				f=f.clone();
				
				f.addTag(tag);

				BreadcrumbItem<ItemFilter> item=new BreadcrumbItem<ItemFilter>(f,tag,null);
				item.setColor(Color.BLUE);
				getBreadcrumb().addBreadcrumItem(item);
			}
			
			// A null or empty name adds no item, so a search with blank text leaves the path
			// without a name step.
			if(filter.getName()!=null && !filter.getName().equals("")) {
				f=f.clone();
				
				f.setName(filter.getName());
				
				BreadcrumbItem<ItemFilter> item=new BreadcrumbItem<ItemFilter>(f,f.getName(),null);
				item.setColor(Color.LIGHT_GRAY);
				item.setFont(getBreadcrumb().getFont().deriveFont(Font.ITALIC));
				getBreadcrumb().addBreadcrumItem(item);
			}
		
		// Cleared before firing, so the listener in getBreadcrumb is not suppressed when it
		// handles the finished path.
		doNotUpdateGrid=false;
		getBreadcrumb().firePathChanged();
		}
	}

	public JToolBar getBreadcrumToolbar() {
		if (breadcrumbToolbar == null) {
			try {
					
				// The tile is 35 px, so the gradient spans a bar of that height once and then
				// repeats if the bar is taller.
				final Paint backgroundBreadcrumb = createBackgroundTexture(new Color(0, 98, 137), new Color(104, 188, 222), 35);
					
				breadcrumbToolbar = new JToolBar() {
					@Override
					protected void paintComponent(Graphics g) {
						Graphics2D g2d=(Graphics2D) g;
						g2d.setPaint(backgroundBreadcrumb);
						g2d.fillRect(0,0, getWidth(), getHeight());
					}
				};
				breadcrumbToolbar.setFloatable(false);
				breadcrumbToolbar.setRollover(true);
				breadcrumbToolbar.setOpaque(false);

				Action prevAction=new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Prev and next only move DataCenter's navigation and reload the grid; the
						// breadcrumb and key list are not updated.
						DataCenter.getInstance().navigationPrevious();
						refreshGrid();
					}
				};
				
				JButton prevButton=createToolbarButton(prevAction, prevImg);
				
				breadcrumbToolbar.add(prevButton);
				
				Action nextAction=new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						DataCenter.getInstance().navigationNext();
						refreshGrid();
					}
				};
				
				JButton nextButton=createToolbarButton(nextAction, nextImg);
				
				breadcrumbToolbar.add(nextButton);

				breadcrumbToolbar.add(createToolbarSeparator(toolbarSeparatorImg));
				
				breadcrumbToolbar.add(getBreadcrumb());

				breadcrumbToolbar.add(Box.createHorizontalGlue());
				
				JLabel searchStart = new JLabel(new ImageIcon(ImageIO
						.read(MainFrame.class.getResource("/search0.png"))));

				breadcrumbToolbar.add(searchStart);

				
				
				final JTextField search=new JTextField();
				search.setBackground(Color.WHITE);
				
				search.setPreferredSize(new Dimension(100, 21));
				search.setMaximumSize(new Dimension(100, 21));
				
				// CompoundBorder nests outside to inside, so the top edge shows three stacked 1 px
				// lines, from l1, then l2, then l3, and the bottom edge shows one line from l1.
				MatteBorder l1=new MatteBorder(new Insets(1, 0, 1, 0), new Color(57,105,151));
				MatteBorder l2=new MatteBorder(new Insets(1, 0, 0, 0), new Color(128,128,128));
				MatteBorder l3=new MatteBorder(new Insets(1, 0, 0, 0), new Color(193,193,193));
				
				CompoundBorder c1=new CompoundBorder(l1, l2);
				CompoundBorder c2=new CompoundBorder(c1, l3);
				
				search.setBorder(c2);
				
				breadcrumbToolbar.add(search);
				
				JLabel searchEnd = new JLabel(new ImageIcon(ImageIO
						.read(MainFrame.class.getResource("/search1.png"))));

				breadcrumbToolbar.add(searchEnd);
				
				final Action searchAction=new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Blank text clears the name, but a name keeps the text untrimmed.
						if(search.getText()!=null && !search.getText().trim().equals("")) {
							ItemFilter filter=new ItemFilter();
							filter.setName(search.getText());
							MainFrame.this.addToBreadCrumb(filter);
						} else {
							ItemFilter filter=new ItemFilter();
							filter.setName("");
							MainFrame.this.addToBreadCrumb(filter);
						}
					}
				};
				
				// Every insert or remove, and so every keystroke, runs the search and rebuilds the
				// breadcrumb.
				search.getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						searchAction.actionPerformed(null);
					}
					
					@Override
					public void removeUpdate(DocumentEvent e) {
						searchAction.actionPerformed(null);
					}
					
					@Override
					public void changedUpdate(DocumentEvent e) {
					}
				});
				
				JButton searchButton=createToolbarButton(searchAction,				ImageIO.read(MainFrame.class.getResource("/search2.png")));

				// 21 px overrides the 32 px width that createToolbarButton sets, so the button
				// fits the 21 px field.
				searchButton.setPreferredSize(new Dimension(21, 21));
				breadcrumbToolbar.add(searchButton);
				
				// Has no action; it only shows an icon.
				JButton searchAdvancedButton=createToolbarButton(null,				ImageIO.read(MainFrame.class.getResource("/search3.png")));

				searchAdvancedButton.setPreferredSize(new Dimension(21, 21));
				breadcrumbToolbar.add(searchAdvancedButton);
				
				breadcrumbToolbar.add(Box.createHorizontalStrut(10));

				ShadowBorder border = new ShadowBorder(new Insets(0, 0, 5, 0));
				border.setColorBottom(Color.WHITE);
				border.setShadowsMargin(50);

				breadcrumbToolbar.setBorder(border);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return breadcrumbToolbar;
	}

	public JPanel getHeader() {
		if (header == null) {
			// Uses the static images the constructor loaded, so it must not run before the
			// constructor has read them.
			JLabel logo = new JLabel(new ImageIcon(logoImg));
			
			JPanel decoration=new JPanel(true);
			decoration.setLayout(new BoxLayout(decoration, BoxLayout.X_AXIS));
			decoration.setOpaque(false);

			JButton minimize=new JButton(new ImageIcon(minimizeImg));
			minimize.setRolloverIcon(new ImageIcon(minimizeOverImg));
			minimize.setBorder(null);
			minimize.setFocusPainted(false);
			minimize.setContentAreaFilled(false);
			
			minimize.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// ORs ICONIFIED into the current state, so a maximized frame is minimized as
					// MAXIMIZED_BOTH|ICONIFIED and keeps its maximized look.
					MainFrame.this.setExtendedState(MainFrame.this.getExtendedState() | Frame.ICONIFIED);
				}
			});
			
			decoration.add(minimize);

			maximize=new JButton(new ImageIcon(maximizeImg));
			maximize.setRolloverIcon(new ImageIcon(maximizeOverImg));
			maximize.setBorder(null);
			maximize.setFocusPainted(false);
			maximize.setContentAreaFilled(false);
			
			maximize.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Toggles between maximized and normal; any state that is not exactly
					// MAXIMIZED_BOTH becomes maximized.
					if(MainFrame.this.getExtendedState()!=JFrame.MAXIMIZED_BOTH){
						MainFrame.this.setExtendedState(JFrame.MAXIMIZED_BOTH);
					} else {
						MainFrame.this.setExtendedState(JFrame.NORMAL);
					}
				}
			});
			
			decoration.add(maximize);
			
			JButton close=new JButton(new ImageIcon(closeImg));
			close.setRolloverIcon(new ImageIcon(closeOverImg));
			close.setBorder(null);
			close.setFocusPainted(false);
		    close.setContentAreaFilled(false);
		    
		    close.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MainFrame.this.dispose();
				}
			});
		    
		    decoration.add(close);
		    
		    // A 15 px gap to the right of the close button; setExtendedState sets it to 0 when
		    // maximized and back to 15 otherwise.
		    boxAfterClose=Box.createHorizontalBox();
		    boxAfterClose.setPreferredSize(new Dimension(15, 1));
		    decoration.add(boxAfterClose);
		    
		    // The 65 px tile matches the upper panel's preferred height of 65.
		    Paint backgroundMenu=createBackgroundTexture(Color.DARK_GRAY, Color.GRAY, 65);
			
			JPanel upper = new JPanel(new GridBagLayout(), true) {
				@Override
				protected void paintComponent(Graphics g) {
					Graphics2D g2d=(Graphics2D) g;

					g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);

					g2d.setPaint(backgroundMenu);
					
					if(MainFrame.this.getExtendedState()!=JFrame.MAXIMIZED_BOTH){
						// The fill reaches 5 px past the bottom, so the lower rounded corners are
						// partly clipped out of view while the top corners show fully.
						g2d.fillRoundRect(0, 0, getWidth(), getHeight()+5, 20, 20);
					} else {
						g2d.fillRect(0, 0, getWidth(), getHeight()+5);
					}
				}
			};
			upper.setOpaque(false);
			upper.setPreferredSize(new Dimension(100, 65));
			
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.NONE;
			c.weighty = 100;
			
			c.anchor=GridBagConstraints.CENTER;			
			c.gridx=0;
			c.gridy=0;
			// The logo spans both rows: the window buttons go in the top row and the toolbar in
			// the bottom row of column 1.
			c.gridheight=2;
			upper.add(logo,c);
			
			c.anchor=GridBagConstraints.NORTHEAST;
			c.fill = GridBagConstraints.NONE;
			
			c.gridx=1;
			c.gridy=0;
			// Only column 1 has horizontal weight, so extra width goes to the buttons and the
			// toolbar, not to the logo.
			c.weightx = 100;
			upper.add(decoration,c);
			
			c.anchor=GridBagConstraints.SOUTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			
			c.gridx=1;
			c.gridy=1;
			
			c.weightx = 100;
			
			upper.add(getToolBar(),c);


			ShadowBorder border = new ShadowBorder(new Insets(0, 0, 5, 0));
			border.setShadowsMargin(50);
			border.setColorBottom(new Color(0, 98, 137));

			upper.setBorder(border);

			header = new JPanel(new BorderLayout(), true);
			header.setOpaque(false);
			
			header.add(upper, BorderLayout.CENTER);
			header.add(getBreadcrumToolbar(), BorderLayout.PAGE_END);
			
			// The header handles drag and double-click itself; its child components get their own
			// mouse events, which do not reach this listener.
			innerListener=new InnerListener();
			header.addMouseListener(innerListener);
			header.addMouseMotionListener(innerListener);
		}
		return header;
	}

	/**
	 * Moves the frame when the header is dragged and resizes it when the
	 * resizer is dragged.
	 */
	protected class InnerListener extends MouseAdapter implements
			MouseMotionListener {
		/**
		 * The point where the left button went down, in the pressed component's coordinates; null
		 * blocks dragging with other buttons.
		 */
		private Point startDrag;

		public InnerListener() {

		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// A double-click on the header toggles maximized; clicks on the resize grip are
			// ignored.
			if(e.getClickCount()==2 && e.getButton()==MouseEvent.BUTTON1 && e.getComponent()==getHeader()) {
				if(getExtendedState()==JFrame.MAXIMIZED_BOTH) {
					setExtendedState(JFrame.NORMAL);
				} else {
					setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			}
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			if(e.getButton()==MouseEvent.BUTTON1) {
				startDrag = e.getPoint();
			} else {
				startDrag=null;
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (startDrag != null) {
				// The component decides the mode: the header moves the frame and any other
				// component resizes it.
				if(e.getComponent() == getHeader()) {
					if(getExtendedState()!=JFrame.MAXIMIZED_BOTH){
						// The header moves with the frame, so the event point keeps the same
						// offset. For a frame at (100,100), a press at (200,30) and a drag to
						// (210,35), the frame moves to (110,105).
						MainFrame.this.setLocation(e.getX() + MainFrame.this.getLocation().x - startDrag.x,e.getY() + MainFrame.this.getLocation().y - startDrag.y);
					}
				} else {
					// The grip moves as the frame grows, so each event gives the change since the
					// last one: width 800, start x 5 and drag x 25 give a width of 820.
					int width=MainFrame.this.getWidth() + e.getX() - startDrag.x;
					int height=MainFrame.this.getHeight() + e.getY() - startDrag.y;
					
					// Clamps to the 400 by 300 minimum; a shrink to 350 wide gives 400.
					if(width<getMinimumSize().width)
						width=getMinimumSize().width;
					if(height<getMinimumSize().height)
						height=getMinimumSize().height;
					
					MainFrame.this.setSize(width,height);
					
					MainFrame.this.setVisible(true);
				}
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {

		}
	}

	@Override
	public synchronized void setExtendedState(int state) {
		// A state holding MAXIMIZED_BOTH counts as maximized, iconified or not, so a maximized
		// frame keeps its look while minimized and when restored. This needs getHeader to have
		// run, since it uses boxAfterClose and maximize.
		super.setExtendedState(state);
		
		// The mask test, not equality, decides this, so MAXIMIZED_BOTH|ICONIFIED is also treated
		// as maximized.
		if((state & JFrame.MAXIMIZED_BOTH)==JFrame.MAXIMIZED_BOTH) {
			// Keeps the current height and only changes the width, so the window buttons sit flush
			// at the right edge.
			boxAfterClose.setPreferredSize(new Dimension(0, boxAfterClose.getHeight()));
			boxAfterClose.revalidate();
			
			maximize.setIcon(new ImageIcon(maximize2Img));
			maximize.setRolloverIcon(new ImageIcon(maximize2OverImg));
			mainPanel.setBorder(null);
		} else {
			boxAfterClose.setPreferredSize(new Dimension(15, boxAfterClose.getHeight()));
			boxAfterClose.revalidate();

			maximize.setIcon(new ImageIcon(maximizeImg));
			maximize.setRolloverIcon(new ImageIcon(maximizeOverImg));
			mainPanel.setBorder(new RoundedBorder(20));
		}
	}
	
	/**
	 * Makes a borderless, transparent button from an action and an image, with a glowing copy of
	 * the image as its rollover icon.
	 */
	public JButton createToolbarButton(Action action, BufferedImage icon) {
		JButton button = new JButton(action);
		
		GlowFilter glow=new GlowFilter();
		// A low glow amount, so the rollover icon is only slightly brighter than the normal one.
		glow.setAmount(0.08f);
		
		button.setIcon(new ImageIcon(icon));
		// Passing null as the destination makes the filter create a new image, so the original
		// icon is left unchanged.
		button.setRolloverIcon(new ImageIcon(glow.filter(icon, null)));
		button.setBorder(null);
		button.setFocusPainted(false);

		button.setForeground(GraphicsUtilities.TRANSPARENT_COLOR);
		button.setBackground(GraphicsUtilities.TRANSPARENT_COLOR);
		
		button.setContentAreaFilled(false);
		// A default width of 32 px; callers such as the zoom reset and the search buttons override
		// it afterwards.
		button.setPreferredSize(new Dimension(32, 1));
		
		return button;
	}
	
	public JToolBar.Separator createToolbarSeparator(BufferedImage image) {
		JToolBar.Separator separator = new JToolBar.Separator();
		separator.setUI(new ImageSeparatorUI(image));
		// Sizes the separator to its image, so it takes exactly the image's width and height.
		separator.setSeparatorSize(new Dimension(image.getWidth(), image.getHeight()));
		return separator;
	}
	
	private JXLayer<JList> gridLayer;
	
	/**
	 * Creating texture for backgrounds
	 */
	public Paint createBackgroundTexture(Color color1, Color color2, int size) {
		
		// Paints a vertical gradient into a size by size tile, adds monochrome noise, and tiles
		// the result as a Paint.
		BufferedImage image = GraphicsUtilities.createTranslucentCompatibleImage(size, size);

		Graphics2D g2d = image.createGraphics();
		// The gradient runs from color1 at y 0 to color2 at y size, so one tile spans the full
		// gradient.
		Paint paint = new GradientPaint(0.0f, 0.0f, color1, 0.0f, size, color2);
		g2d.setPaint(paint);
		g2d.fillRect(0, 0, size, size);
		g2d.dispose();

		NoiseFilter filter = new NoiseFilter();
		// Uniform monochrome noise on half the pixels, with an amount of 10, adds grain without
		// shifting the hue.
		filter.setAmount(10);
		filter.setDensity(0.5f);
		filter.setDistribution(NoiseFilter.UNIFORM);
		filter.setMonochrome(true);

		// Filters the image in place, using it as both source and destination.
		filter.filter(image, image);

		// The anchor rectangle starts at the origin, so the tile repeats every size pixels from
		// each panel's top-left corner.
		return new TexturePaint(image, new Rectangle(size, size));
	}
}
