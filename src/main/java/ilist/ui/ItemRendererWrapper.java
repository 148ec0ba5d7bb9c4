/*
 * Wraps another renderer's cell in one shared panel whose background and one-pixel border show
 * selection. Each call swaps the wrapped component into the panel and recolours it.
 */
package ilist.ui;

import ilist.ui.generic.LineBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Puts the cell that another renderer draws on a panel that shows whether it is selected.
 */
public class ItemRendererWrapper implements ListCellRenderer {
	private ListCellRenderer renderer;

	private JPanel panel=new JPanel(new BorderLayout());

	private LineBorder border=new LineBorder(new Insets(1, 1, 1, 1), null, 0);

	public ItemRendererWrapper(ListCellRenderer renderer) {
		this.renderer=renderer;
		panel.setBorder(border);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The same panel serves every cell, so the last cell's component must go before the new
		// one is added.
		panel.removeAll();
		panel.add(renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus));
		panel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		// Unselected cells get a border in the background colour, so the frame vanishes but every
		// cell keeps the same size.
		border.setColor(isSelected ? list.getSelectionBackground().darker() : list.getBackground());
		return panel;
	}
}
