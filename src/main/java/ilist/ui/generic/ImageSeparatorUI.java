package ilist.ui.generic;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Toolbar separator that paints an image, centered, in place of a line.
 */
public class ImageSeparatorUI extends BasicToolBarSeparatorUI {

    private BufferedImage image;

    public ImageSeparatorUI(BufferedImage image) {
        this.image = image;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        g.drawImage(image, (c.getWidth() - image.getWidth()) / 2, (c.getHeight() - image.getHeight()) / 2, null);
    }
}
