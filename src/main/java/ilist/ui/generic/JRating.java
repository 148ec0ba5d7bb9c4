/*
 * Shows a zero-to-five star rating as a row of five star buttons, and clicking a star changes the
 * rating. Every setRating call fires a change event. The panel listens to itself and rebuilds all
 * five buttons from the current rating, so clicks, programmatic changes and the initial value all
 * redraw the same way. Hovering fills the stars up to the pointer, and leaving restores them from
 * the rating.
 */
package ilist.ui.generic;

import com.jhlabs.image.GlowFilter;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JRating extends JPanel implements ChangeListener {

    private static ImageIcon starSelected;
    private static ImageIcon starUnselected;
    private static ImageIcon starOver;
    private int rating;

    static {
        // The three icons are shared by every instance; the hover icon is the selected star passed
        // through a light glow.
        try {
            BufferedImage star = ImageIO.read(JRating.class.getResource("/star.png"));
            starSelected = new ImageIcon(star);
            starUnselected = new ImageIcon(JRating.class.getResource("/star2.png"));
            GlowFilter glow = new GlowFilter();
            glow.setAmount(0.08f);
            starOver = new ImageIcon(glow.filter(star, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public JRating(int rating) {
        // Zero rows lets the grid add rows as needed, while five columns keep the five stars on
        // one line.
        super(new GridLayout(0, 5), true);
        // Registering before setRating makes the first change event build the initial stars.
        addChangeListener(this);
        setRating(rating);
    }

    public JRating() {
        this(0);
    }

    public int getRating() {
        return rating;
    }

    /**
     * Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0; the event fires even when
     * the value is unchanged.
     */
    public void setRating(int rating) {
        if (rating > 5) {
            rating = 5;
        } else if (rating < 0) {
            rating = 0;
        }
        this.rating = rating;
        fireRatingChanged();
    }

    public void fireRatingChanged() {
        ChangeEvent event = new ChangeEvent(this);
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class and listener in pairs, so stepping by two from the end
        // notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(event);
            }
        }
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        //place the stars
        removeAll();
        // Both loops add one button per position from 1 to 5; createStar picks the filled or empty
        // icon from that position.
        for (int i = 1; i <= getRating(); i++) {
            add(createStar(i));
        }
        for (int i = getRating() + 1; i <= 5; i++) {
            add(createStar(i));
        }
        revalidate();
    }

    protected JButton createStar(final int pos) {
        Action action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Clicking star 3 sets the rating to 3, which fires the event that replaces all
                // buttons, this one included.
                setRating(pos);
            }
        };
        JButton button = new JButton(action);
        button.setContentAreaFilled(false);
        button.setPreferredSize(new Dimension(20, 20));
        if (pos <= getRating()) {
            button.setIcon(starSelected);
        } else {
            button.setIcon(starUnselected);
        }
        button.setRolloverIcon(starOver);
        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                // Restores the stars up to and including this one: with rating 2 and the pointer
                // leaving star 4, stars 1 and 2 return to filled and stars 3 and 4 to empty.
                for (int i = 0; i < pos; i++) {
                    if (i < getRating()) {
                        ((JButton) getComponent(i)).setIcon(starSelected);
                    } else {
                        ((JButton) getComponent(i)).setIcon(starUnselected);
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                for (int i = 0; i < pos; i++) {
                    ((JButton) getComponent(i)).setIcon(starSelected);
                }
            }
        });
        return button;
    }
}
