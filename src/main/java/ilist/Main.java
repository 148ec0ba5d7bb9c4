package ilist;

import ilist.ui.MainFrame;

import javax.swing.SwingUtilities;

/**
 * Starts iList: shows the main window on the event thread.
 */
public class Main {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainFrame.getInstance().setVisible(true);
			}
		});
	}
}
