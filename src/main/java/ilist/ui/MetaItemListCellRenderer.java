package ilist.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws the keys of the left list, each on a padded row.
 */
public class MetaItemListCellRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
		return this;
	}
}
