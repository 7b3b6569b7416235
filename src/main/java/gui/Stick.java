package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Zeigt die Stellung eines Knueppels (zwei Kanaele) wie ein Kreuzknueppel
 * am Sender: ein Punkt im Quadrat, X nach rechts, Y nach oben, jeweils
 * -100 % ... +100 %. Die Kanalnamen stehen an den Achsen.
 */
public class Stick extends JPanel {

    /* Radius des Punktes, der die Knueppelstellung zeigt */
    int knobRadius;
    String xLabel, yLabel;
    /* Stellung in Prozent, -100 ... 100 */
    float xPercent = 0, yPercent = 0;

    /**
     * @param width Breite der Anzeige
     * @param height Hoehe der Anzeige
     * @param knobRadius Radius des Punktes
     * @param xLabel Name des waagrechten Kanals
     * @param yLabel Name des senkrechten Kanals
     */
    public Stick(int width, int height, int knobRadius, String xLabel, String yLabel) {
        this.knobRadius = knobRadius;
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        Dimension d = new Dimension(width, height);
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
        setBackground(Color.white);
        setOpaque(true);
    }

    /** Setzt die Stellung in Prozent (-100 ... 100) und zeichnet neu */
    public void setXYPercent(float x, float y) {
        // Clamped so the knob never leaves the frame, e.g. 150 becomes 100 and -130 becomes -100.
        xPercent = Math.max(-100f, Math.min(100f, x));
        yPercent = Math.max(-100f, Math.min(100f, y));
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Works on a copy, so the antialiasing, stroke and colour set below do not carry over into
        // later painting. The copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int w = getWidth();
        int h = getHeight();
        // The frame is inset by the knob radius so a full deflection still shows the whole knob.
        // The extra 16 px leave room for the two text lines. With knobRadius 6 the frame starts at
        // 22.
        int margin = knobRadius + 16;
        int left = margin, top = margin, right = w - margin, bottom = h - margin;
        int cx = (left + right) / 2, cy = (top + bottom) / 2;

        // Rahmen und Achsen
        g2.setColor(Color.lightGray);
        g2.drawRect(left, top, right - left, bottom - top);
        g2.drawLine(left, cy, right, cy);
        g2.drawLine(cx, top, cx, bottom);

        // Kanalnamen und Werte
        g2.setColor(Color.darkGray);
        g2.drawString(String.format("%s: %d%%", xLabel, Math.round(xPercent)), left, h - 4);
        // The Y channel text sits at the top (baseline 12) and the X text at the bottom (baseline
        // h - 4), both inside the margin.
        g2.drawString(String.format("%s: %d%%", yLabel, Math.round(yPercent)), left, 12);

        // Knueppelstellung
        int px = cx + Math.round(xPercent / 100f * (right - cx));
        // Screen y grows downwards, hence the minus. With top 22 and cy 100, +50 % gives py = 100
        // - 39 = 61, and +100 % reaches the top edge.
        int py = cy - Math.round(yPercent / 100f * (cy - top));
        g2.setStroke(new BasicStroke(2));
        g2.setColor(new Color(0, 0, 140));
        g2.drawLine(cx, cy, px, py);
        g2.setColor(Color.red);
        g2.fillOval(px - knobRadius, py - knobRadius, 2 * knobRadius, 2 * knobRadius);
        g2.dispose();
    }
}
