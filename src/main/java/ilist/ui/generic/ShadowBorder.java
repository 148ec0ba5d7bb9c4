package ilist.ui.generic;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Paints a shadow on each side whose inset is positive, darkest at the outer edge. While lines
 * are visible, the top side also gets a one-pixel line in the top color at its outer edge, and
 * the bottom side one in the bottom color; a null color draws no line. As in LineBorder, the
 * margin shortens each side at both ends.
 */
public class ShadowBorder extends AbstractBorder {

    private static final Color SHADOW = new Color(0, 0, 0, 80);

    private Insets insets;
    private int shadowsMargin;
    private Color colorTop;
    private Color colorBottom;
    private boolean linesVisible = true;

    public ShadowBorder(Insets insets) {
        this.insets = insets;
    }

    public void setShadowsMargin(int shadowsMargin) {
        this.shadowsMargin = shadowsMargin;
    }

    public void setColorTop(Color colorTop) {
        this.colorTop = colorTop;
    }

    public void setColorBottom(Color colorBottom) {
        this.colorBottom = colorBottom;
    }

    public void setLinesVisible(boolean linesVisible) {
        this.linesVisible = linesVisible;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        int m = shadowsMargin;
        if (insets.top > 0) {
            g2.setPaint(new GradientPaint(0, 0, SHADOW, 0, insets.top, GraphicsUtilities.TRANSPARENT_COLOR));
            g2.fillRect(m, 0, width - 2 * m, insets.top);
            if (linesVisible && colorTop != null) {
                g2.setColor(colorTop);
                g2.fillRect(m, 0, width - 2 * m, 1);
            }
        }
        if (insets.bottom > 0) {
            g2.setPaint(new GradientPaint(0, height, SHADOW, 0, height - insets.bottom, GraphicsUtilities.TRANSPARENT_COLOR));
            g2.fillRect(m, height - insets.bottom, width - 2 * m, insets.bottom);
            if (linesVisible && colorBottom != null) {
                g2.setColor(colorBottom);
                g2.fillRect(m, height - 1, width - 2 * m, 1);
            }
        }
        if (insets.left > 0) {
            g2.setPaint(new GradientPaint(0, 0, SHADOW, insets.left, 0, GraphicsUtilities.TRANSPARENT_COLOR));
            g2.fillRect(0, m, insets.left, height - 2 * m);
        }
        if (insets.right > 0) {
            g2.setPaint(new GradientPaint(width, 0, SHADOW, width - insets.right, 0, GraphicsUtilities.TRANSPARENT_COLOR));
            g2.fillRect(width - insets.right, m, insets.right, height - 2 * m);
        }
        g2.dispose();
    }
}
