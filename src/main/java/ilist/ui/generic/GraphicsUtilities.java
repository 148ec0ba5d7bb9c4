package ilist.ui.generic;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Colors and images shared by the painted components.
 */
public class GraphicsUtilities {

    /**
     * Fully transparent, for buttons that show only their icon.
     */
    public static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);

    /**
     * An image with an alpha channel in the screen's own format, so it draws fast.
     */
    public static BufferedImage createTranslucentCompatibleImage(int width, int height) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
    }
}
