/*
 * Starts the application with one item, Apple, then adds an item through the toolbar's panel and
 * edits one by double-clicking the grid. stored reads the data file itself with XMLDecoder,
 * outside the event thread, to check what reached disk. Adding appends at index 1 while editing
 * keeps Apple at index 0, so the two tests pass in either order.
 */
package ilist.ui;

import static ilist.ui.Swing.edt;
import static ilist.ui.Swing.item;
import static ilist.ui.Swing.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ilist.Main;
import ilist.item.BasicItem;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 8 and 9: adding an item and editing one, each stored in the data file.
 */
public class ItemPanelsTest {
	static File data;
	static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		data=Swing.writeData(item("Apple", "fruit", "red"));
		Main.main(new String[0]);
		edt(() -> frame=MainFrame.getInstance());
	}

	@SuppressWarnings("unchecked")
	static BasicItem stored(int index) throws Exception {
		// Decodes the whole file again on each call, so it sees exactly what the last save wrote.
		try(XMLDecoder decoder=new XMLDecoder(new FileInputStream(data))) {
			return ((List<BasicItem>)decoder.readObject()).get(index);
		}
	}

	/**
	 * Returns the first showing window of the given type, or null when none is showing.
	 */
	static <T extends Window> T shown(Class<T> type) {
		for(Window window:Window.getWindows()) {
			if(type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	static void click(AddItemPanel panel, String label) {
		for(JButton button:Swing.all(panel.getContentPane(), JButton.class)) {
			if(label.equals(button.getText())) {
				button.doClick();
			}
		}
	}

	static void doubleClick(int x, int y) {
		// A MOUSE_CLICKED event with a click count of 2 is sent straight to the grid, so no real
		// mouse is needed.
		frame.getGrid().dispatchEvent(new MouseEvent(frame.getGrid(), MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, y, 2, false, MouseEvent.BUTTON1));
	}

	@Test
	public void newButtonAddsAnItemAndBlankNameNothing() throws Exception {
		edt(() -> {
			((JButton)frame.getToolBar().getComponent(1)).doClick();
			AddItemPanel panel=shown(AddItemPanel.class);
			String before=names();
			// A name of only a space is blank once trimmed, so Add must leave the panel open and
			// the grid unchanged.
			panel.name.setText(" ");
			click(panel, "Add");
			assertTrue(panel.isShowing());
			assertEquals(before, names());
			panel.name.setText("Plum");
			// The space after the comma is trimmed, so the stored keys read [fruit, stone].
			panel.keys.setText("fruit, stone");
			panel.tags.setText("purple");
			click(panel, "Add");
			assertFalse(panel.isShowing());
			assertEquals(before+",Plum", names());
		});
		BasicItem plum=stored(1);
		assertEquals("Plum", plum.getName());
		assertEquals("[fruit, stone]", plum.getKeys().toString());
		assertEquals("[purple]", plum.getTags().toString());
	}

	@Test
	public void doubleClickEditsTheItemUnderThePointerOnly() throws Exception {
		edt(() -> {
			Rectangle cell=frame.getGrid().getCellBounds(0, 0);
			// Three cell heights down lies below the only item, so no edit panel may open there.
			doubleClick(cell.x+cell.width/2, cell.y+cell.height*3);
			assertEquals(null, shown(EditItemPanel.class));
			doubleClick(cell.x+cell.width/2, cell.y+cell.height/2);
			EditItemPanel panel=shown(EditItemPanel.class);
			assertEquals("Apple", panel.name.getText());
			panel.name.setText("Green apple");
			panel.tags.setText("green");
			((JButton)panel.rating.getComponent(3)).doClick();
			click(panel, "Save");
			assertFalse(panel.isShowing());
			assertEquals("Green apple", names().split(",")[0]);
		});
		BasicItem apple=stored(0);
		assertEquals("Green apple", apple.getName());
		assertEquals("[green]", apple.getTags().toString());
		assertEquals(4, apple.getRating());
	}
}
