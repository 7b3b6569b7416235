package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider-Darstellung fuer Drehzahl, Gas und Beschleunigung in den
 * Sound-Grundeinstellungen: die Spur wird wie ein Balken vom Nullpunkt
 * (bzw. vom Minimum) bis zum aktuellen Wert in der angegebenen Farbe gefuellt.
 */
public class RpmSliderUI extends BasicSliderUI {

    Color barColor;

    public RpmSliderUI(JSlider slider, Color barColor) {
        super(slider);
        this.barColor = barColor;
    }

    @Override
    public void paintTrack(Graphics g) {
        Rectangle t = trackRect;
        g.setColor(Color.lightGray);
        g.fillRect(t.x, t.y, t.width, t.height);
        g.setColor(Color.gray);
        g.drawRect(t.x, t.y, t.width - 1, t.height - 1);

        // Balken vom Nullpunkt (liegt 0 nicht im Bereich: vom Minimum) bis zum Wert
        int base = Math.max(slider.getMinimum(), Math.min(slider.getMaximum(), 0));
        g.setColor(barColor);
        if (slider.getOrientation() == JSlider.VERTICAL) {
            int yBase = yPositionForValue(base);
            int yValue = yPositionForValue(slider.getValue());
            // min and abs make the bar fill correctly whether the value lies above or below the
            // base.
            g.fillRect(t.x + 1, Math.min(yBase, yValue), t.width - 2, Math.abs(yBase - yValue));
        } else {
            int xBase = xPositionForValue(base);
            int xValue = xPositionForValue(slider.getValue());
            g.fillRect(Math.min(xBase, xValue), t.y + 1, Math.abs(xBase - xValue), t.height - 2);
        }
    }

    @Override
    public void paintThumb(Graphics g) {
        Rectangle r = thumbRect;
        g.setColor(barColor.darker());
        if (slider.getOrientation() == JSlider.VERTICAL) {
            // The thumb is a 4-pixel bar across the track at the thumb's centre.
            g.fillRect(r.x, r.y + r.height / 2 - 2, r.width, 4);
        } else {
            g.fillRect(r.x + r.width / 2 - 2, r.y, 4, r.height);
        }
    }

    /**
     * Empty on purpose: no focus rectangle is drawn.
     */
    @Override
    public void paintFocus(Graphics g) {
    }
}
