package ilist.ui.generic.breadcrumb;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * One entry of a breadcrumb path: its value, the label and icon shown for it, and an optional
 * color and font.
 */
public class BreadcrumbItem<V> {

    private V value;
    private String label;
    private BufferedImage icon;
    private Color color;
    private Font font;

    public BreadcrumbItem(V value, String label, BufferedImage icon) {
        this.value = value;
        this.label = label;
        this.icon = icon;
    }

    public V getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public BufferedImage getIcon() {
        return icon;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
