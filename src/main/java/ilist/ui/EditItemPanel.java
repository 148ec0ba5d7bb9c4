package ilist.ui;

import ilist.DataCenter;
import ilist.item.BasicItem;

/**
 * The item form filled from an existing item; saving writes the fields back into it.
 */
public class EditItemPanel extends AddItemPanel {
	private BasicItem item;

	public EditItemPanel(MainFrame mainFrame, BasicItem item) {
		super(mainFrame, "Edit item", "Save");
		this.item=item;
		name.setText(item.getName());
		keys.setText(String.join(", ", item.getKeys()));
		tags.setText(String.join(", ", item.getTags()));
		rating.setRating(item.getRating());
	}

	@Override
	protected void store() {
		write(item);
		DataCenter.getInstance().save();
	}
}
