/*
 * Builds a panel with one vertical slider for a channel, ranging -100 to +100 and starting at 0,
 * with the text "K<n>" used both as the slider's component name and as the caption above it.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * Senkrechter Schieberegler fuer einen Fernsteuerkanal (K1, K2, ...) im Parameterbereich
 * des Startbildschirms: -100 % .. +100 %, Mitte 0.
 */
public class CustomSlider extends JPanel {

    JSlider slider;

    /**
     * @param channel Nummer des Kanals (ab 1)
     */
    public CustomSlider(int channel) {
        super(new BorderLayout());
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));

        // Range -100..100 with initial value 0; major ticks every 50 and minor ticks every 10 give
        // major marks at -100, -50, 0, 50 and 100.
        slider = new JSlider(SwingConstants.VERTICAL, -100, 100, 0);
        slider.setName("K" + channel);
        slider.setMajorTickSpacing(50);
        slider.setMinorTickSpacing(10);
        slider.setPaintTicks(true);
        slider.setOpaque(false);
        slider.setPreferredSize(new Dimension(50, 90));

        JLabel label = new JLabel("K" + channel, SwingConstants.CENTER);
        add(label, BorderLayout.NORTH);
        add(slider, BorderLayout.CENTER);
    }
}
