/*
 * Checks the main window's zoom slider, its own minimize, maximize and close buttons, dragging by
 * the header and footer corner, and the toolbar's plugin button. start writes a one-item data file
 * and launches the application once, so every test works on the same shared MainFrame. Tests that
 * change the window's state or visibility set it back at the end. Mouse input is built by hand and
 * dispatched straight to components, and Swing state is read and changed inside edt blocks.
 */
package ilist.ui;

import static ilist.ui.Swing.edt;
import static ilist.ui.Swing.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ilist.Main;
import ilist.ui.generic.RoundedBorder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 10 to 12: zoom, the window's own buttons, moving and resizing, and the plugin button.
 */
public class WindowJobsTest {
	static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// Runs before Main.main, so the data property is already set when the application starts.
		Swing.writeData(item("Apple", "fruit", "red"));
		Main.main(new String[0]);
		edt(() -> frame=MainFrame.getInstance());
	}

	/**
	 * Minimize, maximize and close: the header's buttons that are not in a toolbar.
	 */
	static List<JButton> windowButtons() {
		// Header buttons minus both toolbars' buttons leave the window buttons in layout order, so
		// get(1) is maximize and get(2) is close.
		List<JButton> buttons=Swing.all(frame.getHeader(), JButton.class);
		buttons.removeAll(Swing.all(frame.getToolBar(), JButton.class));
		buttons.removeAll(Swing.all(frame.getBreadcrumToolbar(), JButton.class));
		return buttons;
	}

	static void mouse(Component c, int id, int x, int y, int clicks) {
		// Dispatched synchronously with no modifiers and button one, so listeners have run before
		// the next assertion.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	static Image icon(JButton button) {
		// The same Image object back after a state change shows the original icon was restored,
		// which is why the tests use assertSame.
		return ((ImageIcon)button.getIcon()).getImage();
	}

	@Test
	public void sliderZoomsAndItsButtonResets() throws Exception {
		edt(() -> {
			JSlider zoom=Swing.all(frame.getFooter(), JSlider.class).get(0);
			assertEquals(50, zoom.getMinimum());
			assertEquals(300, zoom.getMaximum());
			// One slider value sets both cell width and height, so 220 gives 220 by 220 cells; the
			// footer's first button resets both to 100.
			zoom.setValue(220);
			assertEquals(220, frame.getGrid().getFixedCellWidth());
			assertEquals(220, frame.getGrid().getFixedCellHeight());
			Swing.all(frame.getFooter(), JButton.class).get(0).doClick();
			assertEquals(100, frame.getGrid().getFixedCellWidth());
			assertEquals(100, frame.getGrid().getFixedCellHeight());
		});
	}

	@Test
	public void maximizeButtonAndHeaderDoubleClickToggleTheLook() throws Exception {
		edt(() -> {
			JButton maximize=windowButtons().get(1);
			JComponent mainPanel=(JComponent)frame.getContentPane().getComponent(0);
			Image normal=icon(maximize);
			maximize.doClick();
			assertNotSame(normal, icon(maximize));
			assertNull(mainPanel.getBorder());
			frame.setExtendedState(JFrame.NORMAL);
			assertSame(normal, icon(maximize));
			assertTrue(mainPanel.getBorder() instanceof RoundedBorder);
			// A double click (click count 2) on the header maximizes again, which drops the
			// rounded border.
			mouse(frame.getHeader(), MouseEvent.MOUSE_CLICKED, 40, 10, 2);
			assertNull(mainPanel.getBorder());
			// What the minimize button asks for while maximized.
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH | JFrame.ICONIFIED);
			assertNull(mainPanel.getBorder());
			frame.setExtendedState(JFrame.NORMAL);
		});
	}

	@Test
	public void draggingMovesByTheHeaderAndResizesByTheCorner() throws Exception {
		// The X server's late answer to an earlier move would reset the bounds, so each step
		// waits for the answers to the one before.
		Swing.settle();
		edt(() -> {
			Point location=frame.getLocation();
			mouse(frame.getHeader(), MouseEvent.MOUSE_PRESSED, 40, 10, 1);
			mouse(frame.getHeader(), MouseEvent.MOUSE_DRAGGED, 55, 12, 1);
			// Pressing at (40,10) and dragging to (55,12) moves the frame by 15 right and 2 down.
			assertEquals(new Point(location.x+15, location.y+2), frame.getLocation());
		});
		Swing.settle();
		JLabel resizer=Swing.all(frame.getFooter(), JLabel.class).get(0);
		edt(() -> {
			Dimension size=frame.getSize();
			mouse(resizer, MouseEvent.MOUSE_PRESSED, 5, 5, 1);
			mouse(resizer, MouseEvent.MOUSE_DRAGGED, 25, 35, 1);
			// Dragging the corner from (5,5) to (25,35) grows the frame by 20 by 30.
			assertEquals(new Dimension(size.width+20, size.height+30), frame.getSize());
		});
		Swing.settle();
		edt(() -> {
			mouse(resizer, MouseEvent.MOUSE_DRAGGED, -2000, -2000, 1);
			// A drag far past the origin stops at a floor of 400 by 300.
			assertEquals(new Dimension(400, 300), frame.getSize());
		});
	}

	@Test
	public void closeButtonDisposesTheWindow() throws Exception {
		edt(() -> {
			windowButtons().get(2).doClick();
			assertFalse(frame.isDisplayable());
			// The frame is shared, so it is shown again for the tests that follow.
			frame.setVisible(true);
		});
	}

	@Test(timeout=20000)
	public void pluginButtonOpensThePluginDialog() throws Exception {
		// invokeLater, because the dialog is modal and the click does not return until it closes;
		// invokeAndWait would block this thread.
		SwingUtilities.invokeLater(() -> ((JButton)frame.getToolBar().getComponent(12)).doClick());
		// A one-slot array lets the lambda hand the found dialog back.
		JDialog[] dialog=new JDialog[1];
		// Polls until a showing dialog appears; the test timeout bounds the wait.
		while(dialog[0]==null) {
			Thread.sleep(50);
			edt(() -> {
				for(Window window:Window.getWindows()) {
					if(window instanceof JDialog && window.isShowing()) {
						dialog[0]=(JDialog)window;
					}
				}
			});
		}
		edt(() -> {
			assertEquals("Plugins", dialog[0].getTitle());
			Swing.all(dialog[0].getContentPane(), JButton.class).get(0).doClick();
			assertFalse(dialog[0].isShowing());
		});
	}
}
