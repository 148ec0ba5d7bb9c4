package ilist.ui;

import ilist.item.BasicItem;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Draws one item in a grid cell: its name, centered. ItemRendererWrapper shows the selection.
 */
public class DefaultItemRenderer extends JLabel implements ListCellRenderer {
	public DefaultItemRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		setText(((BasicItem)value).getName());
		return this;
	}
}
