/*
 * Shows a form for one item and stores it when its first button is pressed. Each row is a label
 * and its field, laid out on a GridBagLayout. The first button does nothing while the trimmed name
 * is blank. Otherwise it calls store(), refreshes the main frame's grid so the change shows, and
 * disposes the panel. This class's store() builds a new BasicItem through write() and hands it to
 * DataCenter, which saves the data file. A subclass can override store() and still reuse write()
 * to copy the fields into an item it already holds.
 */
package ilist.ui;

import ilist.DataCenter;
import ilist.item.BasicItem;
import ilist.ui.generic.JRating;
import ilist.ui.generic.TransparentPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The form of an item: name, keys and tags (each comma-separated) and a rating. This panel adds a
 * new item; EditItemPanel uses the same form to change one.
 */
public class AddItemPanel extends TransparentPanel {
	protected MainFrame mainFrame;

	protected JTextField name=new JTextField(20);
	protected JTextField keys=new JTextField(20);
	protected JTextField tags=new JTextField(20);
	protected JRating rating=new JRating();

	public AddItemPanel(MainFrame mainFrame) {
		this(mainFrame, "New item", "Add");
	}

	/**
	 * Subclasses pass their own title and button text; the fields are created before this body
	 * runs, so subclasses can fill them after super().
	 */
	protected AddItemPanel(MainFrame mainFrame, String title, String okText) {
		super(mainFrame);
		this.mainFrame=mainFrame;
		setTitle(title);

		JPanel form=new JPanel(new GridBagLayout());
		form.setOpaque(false);
		form.setBorder(new EmptyBorder(5, 10, 5, 10));
		addRow(form, "Name", name);
		addRow(form, "Keys", keys);
		addRow(form, "Tags", tags);
		rating.setOpaque(false);
		addRow(form, "Rating", rating);
		getContentPane().add(form, BorderLayout.CENTER);

		JButton ok=new JButton(new AbstractAction(okText) {
			public void actionPerformed(ActionEvent e) {
				// A blank name stores nothing and leaves the panel open.
				if(!name.getText().trim().equals("")) {
					store();
					AddItemPanel.this.mainFrame.refreshGrid();
					dispose();
				}
			}
		});
		JButton cancel=new JButton(new AbstractAction("Cancel") {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons=new JPanel(true);
		buttons.setOpaque(false);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(buttons, BorderLayout.PAGE_END);
		pack();
	}

	private void addRow(JPanel form, String label, JComponent field) {
		GridBagConstraints c=new GridBagConstraints();
		c.gridx=0;
		// Each earlier row added two components, a label and a field, so half the count is the
		// next free row: the third call finds 4 components and uses row 2.
		c.gridy=form.getComponentCount()/2;
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(3, 3, 3, 3);
		JLabel text=new JLabel(label);
		text.setForeground(Color.WHITE);
		form.add(text, c);
		c.gridx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		form.add(field, c);
	}

	/**
	 * Adds an item made of the fields, then clears them for the next one.
	 */
	protected void store() {
		// A fresh item each time, so items added from this panel never share an object.
		BasicItem item=new BasicItem();
		write(item);
		DataCenter.getInstance().addItem(item);
		// The fields are cleared after the item is handed to DataCenter, which keeps it and saves
		// it, so clearing cannot change what was stored.
		name.setText("");
		keys.setText("");
		tags.setText("");
		rating.setRating(0);
	}

	/**
	 * Writes the fields into item.
	 */
	protected void write(BasicItem item) {
		// The name is trimmed to match the blank check on the button, so a name that passes that
		// check is never stored blank.
		item.setName(name.getText().trim());
		item.setKeys(split(keys.getText()));
		item.setTags(split(tags.getText()));
		item.setRating(rating.getRating());
	}

	/**
	 * Turns a comma-separated field into a set in typed order: "fruit, stone" gives [fruit,
	 * stone]. Parts are trimmed, blank parts are skipped and repeats kept once, so "" or " , "
	 * gives an empty set and "a,a" gives [a].
	 */
	private static Set<String> split(String text) {
		Set<String> result=new LinkedHashSet<String>();
		for(String part:text.split(",")) {
			if(!part.trim().equals("")) {
				result.add(part.trim());
			}
		}
		return result;
	}
}
