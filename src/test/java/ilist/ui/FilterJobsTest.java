/*
 * Runs the whole application on five items written to the data file, then checks the grid, key
 * list, search field, breadcrumb and history. The frame is shared by all tests. Every test runs
 * its checks on the event thread through edt, and reset first returns to the root with an empty
 * search. The list's keys are sorted, so index 0 is fruit, 1 is tree and 2 is vegetable.
 */
package ilist.ui;

import static ilist.ui.Swing.edt;
import static ilist.ui.Swing.item;
import static ilist.ui.Swing.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ilist.ItemFilter;
import ilist.Main;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 to 7: start, browse, filter by keys, search, breadcrumb, its menu and the history.
 */
public class FilterJobsTest {
	static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		Swing.writeData(item("Apple", "fruit", "red,sweet"), item("Banana", "fruit", "yellow,sweet"),
				item("Cherry", "fruit,tree", "red"), item("Carrot", "vegetable", "orange"), item("Oak", "tree", "green"));
		Main.main(new String[0]);
		edt(() -> frame=MainFrame.getInstance());
	}

	/**
	 * Back to the root, with the search field empty.
	 */
	@Before
	public void reset() throws Exception {
		edt(() -> {
			search().setText("");
			crumb(0).doClick();
		});
	}

	static JTextField search() {
		return Swing.all(frame.getBreadcrumToolbar(), JTextField.class).get(0);
	}

	/**
	 * The button, or with odd i the arrow, of the breadcrumb's items.
	 */
	static JButton crumb(int i) {
		return (JButton)frame.getBreadcrumb().getComponent(i);
	}

	static String path() {
		List<String> labels=new ArrayList<String>();
		// Steps by two to skip the arrows between the breadcrumb buttons, so the result reads like
		// "All / fruit / red".
		for(int i=0; i<frame.getBreadcrumb().getComponentCount(); i+=2) {
			labels.add(crumb(i).getText());
		}
		return String.join(" / ", labels);
	}

	/**
	 * Opens the menu of the arrow and chooses label; returns the labels offered.
	 */
	static String choose(int arrow, String label) {
		// Clicking the arrow opens its menu. The first element of the selected menu path is taken
		// as that menu.
		crumb(arrow).doClick();
		JPopupMenu menu=(JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
		List<String> labels=new ArrayList<String>();
		for(Component c:menu.getComponents()) {
			labels.add(((JMenuItem)c).getText());
		}
		((JMenuItem)menu.getComponent(labels.indexOf(label))).doClick();
		// The menu is closed so that the next choose finds only the menu of its own arrow.
		menu.setVisible(false);
		return String.join(",", labels);
	}

	/**
	 * Whether the grid's size takes in the cell of the last item.
	 */
	static boolean laidOut(int last) {
		// True once the grid has grown to take in the last item's cell; a grid sized for fewer
		// rows would leave that cell outside its preferred size.
		return new Rectangle(frame.getGrid().getPreferredSize()).contains(frame.getGrid().getCellBounds(last, last));
	}

	@Test
	public void startShowsTheWholeWindow() throws Exception {
		edt(() -> {
			for(Component part:Arrays.asList(frame.getHeader(), frame.getToolBar(), frame.getBreadcrumToolbar(),
					search(), frame.getList(), frame.getGrid(), frame.getFooter())) {
				assertTrue(part.isShowing());
			}
		});
	}

	@Test
	public void browseShowsEveryItemLaidOut() throws Exception {
		edt(() -> {
			// two cells to a row, so that five items take three rows
			frame.getGrid().setFixedCellWidth(250);
			// Index 2 is vegetable, which only Carrot has; five items then need three rows at two
			// cells a row.
			frame.getList().setSelectedIndex(2);
			assertEquals("Carrot", names());
			assertTrue(laidOut(0));
			crumb(0).doClick();
			assertEquals("Apple,Banana,Cherry,Carrot,Oak", names());
			assertTrue(laidOut(4));
			frame.getGrid().setFixedCellWidth(100);
		});
	}

	@Test
	public void selectingKeysShowsTheirItems() throws Exception {
		edt(() -> {
			// fruit and vegetable together: every item except Oak, with both keys joined by " + "
			// in the path.
			frame.getList().setSelectedIndices(new int[] {0, 2});
			assertEquals("Apple,Banana,Cherry,Carrot", names());
			assertEquals("All / fruit + vegetable", path());
		});
	}

	@Test
	public void searchNarrowsByNameAndKeepsTheKeys() throws Exception {
		edt(() -> {
			frame.getList().setSelectedIndex(1);
			assertEquals("Cherry,Oak", names());
			// Of the tree items, only Oak contains "o" once case is ignored. Clearing the search
			// removes the name entry and keeps the key.
			search().setText("O");
			assertEquals("Oak", names());
			assertEquals("All / tree / O", path());
			search().setText("");
			assertEquals("Cherry,Oak", names());
			assertEquals("All / tree", path());
		});
	}

	@Test
	public void clickingAnEarlierItemGoesBack() throws Exception {
		edt(() -> {
			ItemFilter filter=new ItemFilter();
			filter.addKey("tree");
			filter.setName("o");
			frame.addToBreadCrumb(filter);
			assertEquals("Oak", names());
			// Button 2 is the second breadcrumb entry, tree. Going back to it also reselects tree
			// in the list, and the root clears the selection.
			crumb(2).doClick();
			assertEquals("All / tree", path());
			assertEquals("Cherry,Oak", names());
			assertEquals(Arrays.asList("tree"), frame.getList().getSelectedValuesList());
			crumb(0).doClick();
			assertEquals("Apple,Banana,Cherry,Carrot,Oak", names());
			assertTrue(frame.getList().isSelectionEmpty());
		});
	}

	@Test
	public void arrowMenusOfferKeysThenTags() throws Exception {
		edt(() -> {
			// The root's arrow offers the sorted keys. Under fruit it offers the tags of Apple,
			// Banana and Cherry, and under red it offers the tags of Apple and Cherry minus red,
			// leaving only sweet.
			assertEquals("fruit,tree,vegetable", choose(1, "fruit"));
			assertEquals("Apple,Banana,Cherry", names());
			assertEquals("red,sweet,yellow", choose(3, "red"));
			assertEquals("All / fruit / red", path());
			assertEquals("Apple,Cherry", names());
			assertEquals("sweet", choose(5, "sweet"));
			assertEquals("Apple", names());
		});
	}

	@Test
	public void previousAndNextStepThroughTheHistory() throws Exception {
		edt(() -> {
			// The two selections add vegetable and then tree to the history. Going back twice
			// passes Carrot and reaches the view with every item. The third next finds no later
			// entry and stays on tree.
			frame.getList().setSelectedIndex(2);
			frame.getList().setSelectedIndex(1);
			JButton previous=(JButton)frame.getBreadcrumToolbar().getComponent(0);
			JButton next=(JButton)frame.getBreadcrumToolbar().getComponent(1);
			previous.doClick();
			assertEquals("Carrot", names());
			previous.doClick();
			assertEquals("Apple,Banana,Cherry,Carrot,Oak", names());
			next.doClick();
			next.doClick();
			next.doClick();
			assertEquals("Cherry,Oak", names());
		});
	}
}
