package ilist.ui.generic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Draws a solid line instead of borders.
 */
public class LineBorder extends AbstractBorder {

    private Insets insets;
    private int margin;
    private Color color;

    /**
     * Same as <code>LineBorder(new Insets(0, 0, 0, 0))</code>
     * @see #LineBorder(java.awt.Insets) 
     */
    public LineBorder() {
        // With zero insets no side is painted and the border takes no space.
        this(new Insets(0, 0, 0, 0));
    }

    /**
     * Same as <code>LineBorder(insets, new Color(0f, 0f, 0f, 0.5f))</code>
     * @see #LineBorder(Insets, Color) 
     */
    public LineBorder(Insets insets) {
        this(insets, new Color(0f, 0f, 0f, 0.5f));
    }

    /**
     * Same as <code>LineBorder(insets, color, 1)</code>
     * @see #LineBorder(Insets, Color, int) 
     */
    public LineBorder(Insets insets, Color color) {
        this(insets, color, 1);
    }

    /**
     * Create a new LineBorder.
     * @param insets the border size, if 0 it won't be painted, must be non <code>null</code>
     * @param color the border color
     * @param margin the margin to apply to the border line, must be >= 0
     */
    public LineBorder(Insets insets, Color color, int margin) {
        //record the values
        this.insets = insets;
        this.color = color;
        this.margin = margin;
    }

    /**
     * Getter for property margin.
     */
    public int getMargin() {
        return margin;
    }

    /**
     * Sets the new value for <code>margin</code> property.
     * @param margin the new value
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Getter for property color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the new value for <code>color</code> property.
     * @param color the new value
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /** @see javax.swing.border.Border#getBorderInsets(java.awt.Component) */
    @Override
    public Insets getBorderInsets(Component c) {
        // Returns the constructor's Insets instance, so changing it changes both the reserved
        // space and what is painted.
        return insets;
    }

    /** @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int) */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(color);
        // Each side is painted only when its inset is positive. Vertical bars are shortened by
        // margin at both ends: height 30 and margin 1 give a 28-pixel bar starting 1 below y.
        if (insets.right > 0) {
            g2.fillRect(x + (width - insets.right), y + margin, insets.right, height - (2 * margin));
        }
        if (insets.left > 0) {
            g2.fillRect(x, y + margin, insets.left, height - (2 * margin));
        }
        if (insets.top > 0) {
            // Horizontal bars are inset by margin on the left and right in the same way.
            g2.fillRect(x + margin, y, width - (2 * margin), insets.top);
        }
        if (insets.bottom > 0) {
            g2.fillRect(x + margin, y + (height - insets.bottom), width - (2 * margin), insets.bottom);
        }
    }
}
