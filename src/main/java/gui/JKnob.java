package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Drehknopf (z.B. Lautstaerke 0..100 %) fuer die obere Leiste.
 * Einstellen mit der Maus (ziehen, Loslassen uebernimmt) oder dem Mausrad.
 * Eine Aenderung durch den Benutzer wird als PropertyChange mit dem im Konstruktor
 * genannten Namen an der RootPane des Fensters gemeldet (neuer Wert als Integer);
 * setValue (Anzeige des Gerätewerts) meldet nichts.
 */
public class JKnob extends JComponent {

    static final int MIN = 0, MAX = 100;
    /** Winkel (Grad, mathematisch) fuer MIN; bis MAX wird 270 Grad im Uhrzeigersinn gedreht */
    static final double START_ANGLE = 225, SWEEP = 270;

    int radius;
    int value;
    String propertyName;
    boolean dragging = false;
    /**
     * The value before the press. It is reported as the old value on release, so a whole drag is
     * one change.
     */
    int valueAtPress;

    /**
     * @param radius Radius des Knopfs in Pixel
     * @param value Anfangswert
     * @param propertyName Name der PropertyChange-Meldung an der RootPane
     */
    public JKnob(int radius, int value, String propertyName) {
        this.radius = radius;
        this.value = value;
        this.propertyName = propertyName;
        Dimension d = new Dimension(2 * radius, 2 * radius);
        setPreferredSize(d);
        setMinimumSize(d);
        setToolTipText(value + " %");

        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragging = true;
                valueAtPress = JKnob.this.value;
                // The press itself already moves the knob to the pressed point.
                setValueFromPoint(e.getX(), e.getY());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // While dragging, only the display changes. Nothing is reported until release.
                setValueFromPoint(e.getX(), e.getY());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dragging = false;
                // One report per drag. If the value ended where it started, firePropertyChange
                // sends nothing because old and new are equal.
                fireValueChange(valueAtPress);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                int old = JKnob.this.value;
                // Rolling the wheel up (negative rotation) raises the value by one per notch.
                setDisplayedValue(old - e.getWheelRotation());
                fireValueChange(old);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
    }

    /** zeigt den Wert an (z.B. vom Geraet), ohne eine Aenderung zu melden; waehrend des Ziehens ignoriert */
    public void setValue(int value) {
        // Ignored during a drag so that device values do not fight the user's hand.
        if (!dragging && value != this.value) {
            setDisplayedValue(value);
        }
    }

    private void setDisplayedValue(int v) {
        // Every displayed value is clamped to 0..100.
        value = Math.max(MIN, Math.min(MAX, v));
        setToolTipText(value + " %");
        repaint();
    }

    private void fireValueChange(int oldValue) {
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        // A knob that is not yet in a window reports nothing.
        if (rootPane != null) {
            rootPane.firePropertyChange(propertyName, oldValue, value);
        }
    }

    private void setValueFromPoint(int x, int y) {
        double dx = x - getWidth() / 2.0;
        // Screen y grows downward, so it is flipped to get a mathematical angle.
        double dy = getHeight() / 2.0 - y;
        // t is the clockwise angle from the MIN position, in 45..405 before the wrap. Example: a
        // point straight above the centre gives atan2 = 90, so t = 135, which is value 50.
        double t = START_ANGLE - Math.toDegrees(Math.atan2(dy, dx));
        if (t >= 360) {
            t -= 360;
        }
        // t in (270, 360) is the gap at the bottom. Points past its middle (315) snap to 0, the
        // others to MAX. Straight down gives t = 315 and therefore MAX.
        if (t > SWEEP) {
            // unten zwischen Ende und Anfang: zum naechsten Anschlag
            t = (t > (SWEEP + 360) / 2) ? 0 : SWEEP;
        }
        // Example: t = 135 gives 100 * 135 / 270 = 50.
        setDisplayedValue((int) Math.round(MIN + (MAX - MIN) * t / SWEEP));
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A copy of the Graphics, disposed at the end, so the hints and strokes do not leak into
        // other painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int size = Math.min(getWidth(), getHeight()) - 4;
        int x0 = (getWidth() - size) / 2;
        int y0 = (getHeight() - size) / 2;

        g2.setColor(new Color(60, 60, 60));
        g2.fillOval(x0, y0, size, size);

        // The arc length in degrees, e.g. value 50 gives 135.
        double extent = SWEEP * (value - MIN) / (MAX - MIN);
        g2.setStroke(new BasicStroke(3));
        g2.setColor(new Color(90, 90, 90));
        // Arc2D angles run counter-clockwise, so a negative extent draws clockwise from the MIN
        // position.
        g2.draw(new Arc2D.Double(x0 + 2, y0 + 2, size - 4, size - 4, START_ANGLE, -SWEEP, Arc2D.OPEN));
        g2.setColor(new Color(51, 255, 0));
        g2.draw(new Arc2D.Double(x0 + 2, y0 + 2, size - 4, size - 4, START_ANGLE, -extent, Arc2D.OPEN));

        double angle = Math.toRadians(START_ANGLE - extent);
        double cx = x0 + size / 2.0, cy = y0 + size / 2.0, r = size / 2.0 - 5;
        g2.setStroke(new BasicStroke(2));
        g2.setColor(Color.white);
        // Minus sin because screen y points down.
        g2.drawLine((int) cx, (int) cy, (int) (cx + r * Math.cos(angle)), (int) (cy - r * Math.sin(angle)));
        g2.dispose();
    }
}
