package ilist.ui.generic;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane whose divider paints an image stretched along it. The divider is as thick as the
 * image is high.
 */
public class ImageSplitPaneUI extends BasicSplitPaneUI {

    private BufferedImage image;

    public ImageSplitPaneUI(BufferedImage image) {
        this.image = image;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        splitPane.setDividerSize(image.getHeight());
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        BasicSplitPaneDivider divider = new BasicSplitPaneDivider(this) {

            @Override
            public void paint(Graphics g) {
                g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
            }
        };
        divider.setBorder(null);
        return divider;
    }
}
