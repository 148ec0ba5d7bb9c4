package ilist.ui;

import javax.swing.JList;

import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * The layer over the grid. It paints the grid as it is and adds nothing of its own.
 */
public class GridLayerUI extends AbstractLayerUI<JList> {
}
