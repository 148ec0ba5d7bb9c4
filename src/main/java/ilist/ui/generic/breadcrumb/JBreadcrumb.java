/*
 * Shows a navigation path as a row of item buttons, each followed by an arrow button, built from a
 * model that supplies the root and each item's children. The components alternate button then
 * arrow, and the path list holds the items in the same order. Clicking a button cuts the row and
 * path back to that item. Clicking an arrow pops up the item's children; choosing one cuts back to
 * that item and then appends the child. Registered breadcrumb listeners are notified after each of
 * these changes.
 */
package ilist.ui.generic.breadcrumb;

import com.jhlabs.image.GlowFilter;

import ilist.ui.generic.GraphicsUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

public class JBreadcrumb<V> extends JPanel {

    /**
     * One glow filter and one default arrow image are shared by every instance; the glow produces
     * the rollover icons.
     */
    private static GlowFilter glow = new GlowFilter();
    private static BufferedImage arrowImg;

    static {
        //configure the glow
        glow.setAmount(0.08f);
        //create the arrow images, they are shared by all the buttons
        try {
            arrowImg = ImageIO.read(JBreadcrumb.class.getResource("/right.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private BreadcrumbModel<V> model;
    private List<BreadcrumbItem<V>> path = new ArrayList<BreadcrumbItem<V>>();
    /**
     * Image for arrows created from now on; replacing it does not change arrows already shown.
     */
    private BufferedImage arrowIcon = arrowImg;

    public JBreadcrumb(BreadcrumbModel<V> model) {
        //the model cannot be null
        if (model == null) {
            throw new IllegalArgumentException("Model cannot be null");
        }
        //record the model
        this.model = model;
        //configure the panel
        setOpaque(false);
        // Line axis lays the buttons and arrows out left to right in the order they are added.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        //add the initial value
        addBreadcrumItem(model.getRoot());
    }

    protected JButton createItemButton(final BreadcrumbItem<V> item) {
        final JButton button = new JButton(item.getLabel());
        // Only the model's root, matched by identity, shows an icon, with a glowing copy on
        // rollover.
        if (item == model.getRoot()) {
            //set the icon
            if (item.getIcon() != null) {
                button.setIcon(new ImageIcon(item.getIcon()));
                button.setRolloverIcon(new ImageIcon(glow.filter(item.getIcon(), null)));
            }
        }
        button.setContentAreaFilled(false);
        button.setBorder(new EmptyBorder(0, 6, 0, 6));
        button.setFocusPainted(false);
        button.setBackground(GraphicsUtilities.TRANSPARENT_COLOR);
        //set the initial color
        button.setForeground(item.getColor() == null ? Color.WHITE : item.getColor());
        //set the item font
        if (item.getFont() != null) {
            button.setFont(item.getFont());
        }
        //set the initial cursor
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        //create the action
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The cut happens before the event, so listeners see the shortened path.
                goTo(item, button);
                firePathChanged();
            }
        });
        return button;
    }

    private void goTo(BreadcrumbItem<V> item, final JButton button) {
        //remove all the buttons after this one
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            // Components alternate button and arrow, so stopping when the clicked button sits just
            // before index i keeps that button and its arrow. With [root, arrow, A, arrow, B,
            // arrow] and A clicked, indexes 5 and 4 are removed and the loop stops at 3.
            if (getComponent(i - 1) == button) {
                break;
            }
            //remove the component
            remove(getComponent(i));
        }
        //revalidate
        revalidate();
        //remove the leafs from the path
        boolean remove = false;
        // Drops every entry after the first entry identical to item, so path [root, A, B] with
        // item A becomes [root, A]. No event is fired here; callers do that.
        for (Iterator<BreadcrumbItem<V>> i = path.iterator(); i.hasNext();) {
            BreadcrumbItem<V> o = i.next();
            if (remove) {
                i.remove();
            }
            if (o == item) {
                remove = true;
            }
        }
    }

    protected JButton createItemArrow(final JButton itemButton, final BreadcrumbItem<V> item) {
        final JButton arrow = new JButton(new ImageIcon(arrowIcon));
        arrow.setRolloverIcon(new ImageIcon(glow.filter(arrowIcon, null)));
        arrow.setContentAreaFilled(false);
        arrow.setBorder(null);
        arrow.setFocusPainted(false);
        arrow.setBackground(GraphicsUtilities.TRANSPARENT_COLOR);
        arrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        arrow.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JPopupMenu menu = new JPopupMenu();
                //add the items
                for (final BreadcrumbItem<V> nextItem : model.getChildrens(item)) {
                    JMenuItem menuItem = new JMenuItem(nextItem.getLabel());
                    if (nextItem.getIcon() != null) {
                        menuItem.setIcon(new ImageIcon(nextItem.getIcon()));
                    }
                    if (nextItem.getColor() != null) {
                        menuItem.setForeground(nextItem.getColor());
                    }
                    if (nextItem.getFont() != null) {
                        menuItem.setFont(nextItem.getFont());
                    }
                    menuItem.addActionListener(new ActionListener() {

                        // The cut is made at the item that owns this arrow, so choosing a child
                        // replaces whatever followed it; addBreadcrumItem then fires the event.
                        public void actionPerformed(ActionEvent e) {
                            //remove all the components after itemButton
                            goTo(item, itemButton);
                            //add the item
                            addBreadcrumItem(nextItem);
                        }
                    });
                    menu.add(menuItem);
                }
                // The menu opens just below the arrow's left edge.
                menu.show(arrow, 0, arrow.getHeight());
            }
        });
        return arrow;
    }

    /**
     * Appends the item's button and arrow to the end of the row and the item to the end of the
     * path, then notifies listeners.
     */
    public void addBreadcrumItem(BreadcrumbItem<V> item) {
        //create and add the button
        JButton button = createItemButton(item);
        add(button);
        //add the arrow
        add(createItemArrow(button, item));
        //revalidate
        revalidate();
        //add the item to the path
        path.add(item);
        //fire the changed event
        firePathChanged();
    }

    /**
     * Removes everything after the first button and arrow, then replaces the path with a new list
     * holding only the root. A list obtained earlier from getCurrentPath no longer follows the
     * bar.
     */
    public void goToRoot() {
        //remove all the buttons after the root
        goTo(getModel().getRoot(), (JButton) getComponent(0));
        //clear the path, and add the root item
        path = new ArrayList<BreadcrumbItem<V>>();
        path.add(getModel().getRoot());
        //fire the event
        firePathChanged();
    }

    public BreadcrumbModel<V> getModel() {
        return model;
    }

    public List<BreadcrumbItem<V>> getCurrentPath() {
        // The live list is returned, not a copy, so changes made to it alter the path this
        // component keeps.
        return path;
    }

    public BufferedImage getArrowIcon() {
        return arrowIcon;
    }

    public void setArrowIcon(BufferedImage arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public void firePathChanged() {
        ChangeEvent event = new ChangeEvent(this);
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Only listeners registered under the breadcrumb listener key are notified, newest
            // first, because the array stores key and listener pairs.
            if (listeners[i] == BreadcrumbChangeListener.class) {
                ((BreadcrumbChangeListener) listeners[i + 1]).stateChanged(event);
            }
        }
    }

    public void addChangeListener(BreadcrumbChangeListener l) {
        listenerList.add(BreadcrumbChangeListener.class, l);
    }

    public void removeChangeListener(BreadcrumbChangeListener l) {
        listenerList.remove(BreadcrumbChangeListener.class, l);
    }
}
