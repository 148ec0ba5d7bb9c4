/*
 * Stand-in for the plugin engine's dialog. The plugin engine is outside code that no registry
 * serves, so this plain replacement only tells the user that no plugin engine is installed.
 */
package plug.engine.ui.swing.applestyle;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PluginDialog {
	/**
	 * Opens the modal "Plugins" dialog and returns once it is closed.
	 */
	public static void showDialog() {
		final JDialog dialog=new JDialog((Frame)null, "Plugins", true);
		JLabel message=new JLabel("No plugin engine is installed.");
		message.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		JButton close=new JButton("Close");
		close.addActionListener(e -> dialog.dispose());
		JPanel buttons=new JPanel();
		buttons.add(close);
		dialog.add(message, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.PAGE_END);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}
