/*
 * Provides an undecorated window whose content sits on a translucent rounded rectangle with a
 * brighter outline and a centered white title. The overridden getContentPane gives callers an
 * inner panel that paints this background behind its children. Anything added there lands on the
 * rounded shape below the title bar. Dragging the title bar with the first mouse button moves the
 * whole window. Corner size and fill color are read at paint time, and the title is pushed to its
 * label when set.
 */
package ilist.ui.generic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class TransparentPanel extends JWindow {

    /**
     * Arc width and height of the rounded corners, used by both the fill and the outline.
     */
    private Dimension cornerSize = new Dimension(16, 16);
    /**
     * Black at 60% opacity; the outline uses a brighter variant of whatever color is current.
     */
    private Color color = new Color(0f, 0f, 0f, 0.6f);
    private String title;
    private JPanel contentPane = new JPanel(new BorderLayout(), true) {

        @Override
        protected void paintComponent(Graphics g) {
            // The pane is non-opaque, so the super call leaves the area unfilled and the rounded
            // shape drawn next becomes the visible background.
            super.paintComponent(g);
            TransparentPanel.this.paintBackground(g);
        }
    };
    private JLabel titleLabel;
    private JPanel titleBar;

    /**
     * Each constructor does the same setup after choosing the owner or graphics configuration: it
     * installs the custom pane and builds the title bar.
     */
    public TransparentPanel() {
        contentPane.setOpaque(false);
        // The inner pane is added through the inherited content pane, because the overridden
        // getContentPane returns the inner pane itself.
        super.getContentPane().add(contentPane);

        titleBar = new JPanel(true);
        // A single listener instance gets both presses and drags, because the press stores the
        // start point that later drags read.
        InnerListener listener = new InnerListener();
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.setOpaque(false);
        // Glue on both sides of the label centers the title horizontally.
        titleBar.add(Box.createHorizontalGlue());
        titleLabel = new JLabel();
        titleLabel.setForeground(Color.WHITE);
        titleBar.add(titleLabel);
        titleBar.add(Box.createHorizontalGlue());

        contentPane.add(titleBar, BorderLayout.PAGE_START);
    }

    public TransparentPanel(Frame owner) {
        super(owner);
        contentPane.setOpaque(false);
        super.getContentPane().add(contentPane);

        titleBar = new JPanel(true);
        InnerListener listener = new InnerListener();
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.setOpaque(false);
        titleBar.add(Box.createHorizontalGlue());
        titleLabel = new JLabel();
        titleLabel.setForeground(Color.WHITE);
        titleBar.add(titleLabel);
        titleBar.add(Box.createHorizontalGlue());

        contentPane.add(titleBar, BorderLayout.PAGE_START);
    }

    public TransparentPanel(GraphicsConfiguration gc) {
        super(gc);
        contentPane.setOpaque(false);
        super.getContentPane().add(contentPane);

        titleBar = new JPanel(true);
        InnerListener listener = new InnerListener();
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.setOpaque(false);
        titleBar.add(Box.createHorizontalGlue());
        titleLabel = new JLabel();
        titleLabel.setForeground(Color.WHITE);
        titleBar.add(titleLabel);
        titleBar.add(Box.createHorizontalGlue());

        contentPane.add(titleBar, BorderLayout.PAGE_START);
    }

    public TransparentPanel(Window owner, GraphicsConfiguration gc) {
        super(owner, gc);
        contentPane.setOpaque(false);
        super.getContentPane().add(contentPane);

        titleBar = new JPanel(true);
        InnerListener listener = new InnerListener();
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.setOpaque(false);
        titleBar.add(Box.createHorizontalGlue());
        titleLabel = new JLabel();
        titleLabel.setForeground(Color.WHITE);
        titleBar.add(titleLabel);
        titleBar.add(Box.createHorizontalGlue());

        contentPane.add(titleBar, BorderLayout.PAGE_START);
    }

    public TransparentPanel(Window owner) {
        super(owner);
        contentPane.setOpaque(false);
        super.getContentPane().add(contentPane);

        titleBar = new JPanel(true);
        InnerListener listener = new InnerListener();
        titleBar.addMouseMotionListener(listener);
        titleBar.addMouseListener(listener);
        titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
        titleBar.setOpaque(false);
        titleBar.add(Box.createHorizontalGlue());
        titleLabel = new JLabel();
        titleLabel.setForeground(Color.WHITE);
        titleBar.add(titleLabel);
        titleBar.add(Box.createHorizontalGlue());

        contentPane.add(titleBar, BorderLayout.PAGE_START);
    }

    protected void paintBackground(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        RenderingHints hints = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHints(hints);
        g2d.setColor(getColor());
        // One shape, so the translucent color covers each pixel once.
        Area background = new Area(new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), cornerSize.width, cornerSize.height));
        // With a 200x100 window and 16x16 corners, this adds the band from y 16 to y 84 across the
        // full width.
        background.add(new Area(new Rectangle(0, cornerSize.height, getWidth(), getHeight() - (2 * cornerSize.height))));
        g2d.fill(background);
        g2d.setColor(color.brighter());
        // Width and height minus one keep the one-pixel outline inside the component bounds.
        g2d.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, cornerSize.width, cornerSize.height);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        // No repaint is triggered here; the new color shows at the next paint.
        this.color = color;
    }

    public Dimension getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(Dimension cornerSize) {
        this.cornerSize = cornerSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // The field and the label text are updated together, so getTitle matches what the bar
        // shows.
        titleLabel.setText(title);
    }

    @Override
    public Container getContentPane() {
        // Callers that fetch the content pane get the inner panel, so components they add sit on
        // the translucent background under the title bar.
        return contentPane;
    }

    protected class InnerListener extends MouseAdapter implements MouseMotionListener {

        /**
         * Press position in title-bar coordinates. It is null after a press with any button other
         * than the first, which turns dragging off.
         */
        private Point startDrag;

        @Override
        public void mousePressed(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                startDrag = e.getPoint();
            } else {
                startDrag = null;
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (startDrag != null && e.getComponent() == titleBar) {
                // Moves the window by the offset from the press point: window at (100, 50), press
                // at (10, 5) and drag at (30, 8) give (120, 53). The bar moves with the window, so
                // the press point stays a valid reference.
                TransparentPanel.this.setLocation(e.getX() + TransparentPanel.this.getLocation().x - startDrag.x,
                        e.getY() + TransparentPanel.this.getLocation().y - startDrag.y);
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
        }
    }
}
