/*
 * Shows a live test-bench window: a background thread polls the device through ActionController,
 * sleeping 25 ms between requests, parses acceleration, RPM and stick position from each reply and
 * pushes them into 500-sample rolling arrays that DrawPane plots. The same pane lets the user edit
 * three lists of support points by clicking, and each paint interpolates every enabled list into
 * 500 values, which the Save button writes out as byte tables. init builds the components once,
 * wires mouse handlers that convert between pixels and plot units, and starts the polling thread;
 * closing the window stops it. DrawPane requests a new paint at the end of each paint, so new
 * samples appear without the thread touching the pane.
 */
package Ralmetra;

import Control.ActionController;
import Control.Logger;

import db.Commands;
import db.KDictionary;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Ellipse2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import types.Assistant;
import types.SplineInterpolator;

/**
 * Holds the live sample histories, the three support-point lists and their interpolated copies,
 * which the polling thread, DrawPane and the button handlers all share.
 */
public class Motorpruefstand extends Assistant {

    ActionController actionController;
    Font tableFont = new Font("Verdana", Font.PLAIN, 12);
    Font tableFontBold = new Font("Verdana", Font.BOLD, 12);
    Logger logger = Logger.getLogger(getName());


    DrawPane drawPane;

    int sequenceData[] = new int[256];
    /**
     * Passed as the third argument to the SplineInterpolator constructor in drawSpline.
     */
    float sequenceDataFloat[] = new float[256];
    /**
     * Index into points and pointsInterpolated naming the list that mouse clicks and the Delete
     * button edit.
     */
    int selectedSpline = 0; //0,1,2

    /**
     * Support points of the three curves; each click that adds a point re-sorts its list by x.
     */
    ArrayList<RealCoordinates> points1 = new ArrayList<>();
    ArrayList<RealCoordinates> points2 = new ArrayList<>();
    ArrayList<RealCoordinates> points3 = new ArrayList<>();
    /**
     * Interpolated curves, rebuilt by drawSpline with one value per sample index, 500 after a
     * pass, each clamped to 0..100; the Save button writes these.
     */
    ArrayList<Float> points1Interpolated = new ArrayList<>(256);
    ArrayList<Float> points2Interpolated = new ArrayList<>(256);
    ArrayList<Float> points3Interpolated = new ArrayList<>(256);


    /**
     * Groups the three lists so a curve can be picked by index; init adds them in the order 1, 2,
     * 3, and every index-based access relies on that order.
     */
    ArrayList<ArrayList> points = new ArrayList<>();
    ArrayList<ArrayList> pointsInterpolated = new ArrayList<>();
    /**
     * Filled in init in the order RPM, Stick, Accel; drawSplines draws curve i only when button i
     * is selected.
     */
    ArrayList<javax.swing.JToggleButton> toggleButtons = new ArrayList<>();


    /**
     * Rolling histories of 500 samples; index 499 holds the newest, and the data thread shifts
     * each array one place left per sample. Stick and acceleration are stored scaled and offset by
     * 1250 so they share the 0..2500 vertical scale with RPM.
     */
    int dataRPM[] = new int[500];
    int dataStickPosition[] = new int[500];
    int dataAcceleration[] = new int[500];

    /**
     * Replaced by a new thread on each call to init; the window listener stops whichever thread
     * this field holds when the window closes.
     */
    GetDebugDataThread thread;

    /**
     * Sets the target and key fields inherited from Assistant and takes the displayed name from
     * the translation of the key.
     */
    public Motorpruefstand() {
        this.assistantTarget = "SYSTEM";
        this.assistantKey = "Motorprüfstand";
        this.assistantName = KDictionary.getTranslation(assistantKey);
    }

    /**
     * Polls the device for live values and feeds the three histories and the value labels; it
     * stops once either its own interrupt status or the public interrupted field is set.
     */
    private class GetDebugDataThread extends Thread {

        /**
         * Second stop flag, set by the window listener and checked at the top of each loop next to
         * the thread's interrupt status.
         */
        public boolean interrupted = false;
        private String pwmMapping = "";
        int sleep = 25;

        public GetDebugDataThread() {
        }

        @Override
        public void run() {
            int sleep = 25;

            // Hides the panel holding the Delete, Save and Copy buttons as soon as polling starts.
            jPanel3.setVisible(false);
            while (true) {
                if (this.isInterrupted()) {
                    break;
                }
                if (interrupted) {
                    break;
                }
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException ex) {
                    // Sleep clears the interrupt status when it throws, so it is set again here;
                    // the loop still sends one more request before the check at its top ends it.
                    this.interrupt();
                }
                // The next line reads receivedData straight after this call, so the parsing below
                // works on whatever reply sendcmd left there.
                actionController.sendcmd(Commands.GetLiveDataSound(true), 0, true);

                // Drops the first two characters, then splits the rest on single spaces: token 0
                // is acceleration, 1 is RPM, 3 is stick position, and token 2 is not read. A reply
                // of "ab2.0 1500 0 40.0" gives accel 2.0, rpm 1500, stick 40.0. Fewer than four
                // tokens or a non-numeric token throws and ends the thread.
                String temp = actionController.receivedData.substring(2, actionController.receivedData.length());

                String splits[] = temp.split(" ");
                float accel = Float.parseFloat(splits[0]);
                float rpm = Float.parseFloat(splits[1]);
                float stickPos = Float.parseFloat(splits[3]);
                rpmLabel.setText(String.format("%4.1f", rpm));
                stickPosLabel.setText(String.format("%4.1f", stickPos));
                accelLabel.setText(String.format("%4.1f", accel));

                // Shows the whole stripped reply, so tokens not parsed above can still be
                // inspected.
                restLabel.setText(temp);
                // Moves every sample one index down, dropping the oldest at index 0, then stores
                // the new RPM truncated to int at the last index.
                for (int i = 1; i < dataRPM.length; i++) {
                    dataRPM[i - 1] = dataRPM[i];
                }
                dataRPM[dataRPM.length - 1] = (int) rpm;
                for (int i = 1; i < dataStickPosition.length; i++) {
                    dataStickPosition[i - 1] = dataStickPosition[i];
                }
                // Doubles the stick position and adds 1250 so zero sits at mid-height on the
                // 0..2500 scale; 40.0 becomes 1330 and -40.0 becomes 1170.
                dataStickPosition[dataStickPosition.length - 1] = (int) (stickPos * 2) + 1250;
                for (int i = 1; i < dataAcceleration.length; i++) {
                    dataAcceleration[i - 1] = dataAcceleration[i];
                }
                // Acceleration is scaled by 30 with the same 1250 offset; 2.0 becomes 1310 and
                // -2.0 becomes 1190.
                dataAcceleration[dataAcceleration.length - 1] = (int) (accel * 30) + 1250;
            }
        }

    };

    /**
     * Listens to a sound line, printing each event type and showing playingDialog while the clip
     * plays.
     */
    public class CoreJavaSound
            implements LineListener {

        File soundFile;
        // We will use a Swing JDialog to represent the "Now Playing"
        // window.
        //
        JDialog playingDialog;
        Clip clip;

        public CoreJavaSound()
                throws Exception {
        }

        //
        // Since the line is played on a separate thread, we need to use
        // a LineListener to detect when is finished so that we can
        // close the streaming process and exit the program.
        //
        public void update(LineEvent le) {
            LineEvent.Type type = le.getType();
            if (type == LineEvent.Type.OPEN) {
                System.out.println("OPEN");
            } else if (type == LineEvent.Type.CLOSE) {
                System.out.println("CLOSE");
                // Ends the whole JVM, not just playback, whenever the line closes.
                System.exit(0);
            } else if (type == LineEvent.Type.START) {
                System.out.println("START");
                playingDialog.setVisible(true);
            } else if (type == LineEvent.Type.STOP) {
                System.out.println("STOP");
                playingDialog.setVisible(false);
                // Closing the clip sends a CLOSE event to its listeners, so a STOP that reaches
                // this line also leads into the System.exit branch above.
                clip.close();
            }
        }

    }

    /**
     * Builds a vertical 50x200 slider whose drag events pass its value to jSliderMouseDragged.
     */
    public void createSlider() {
        javax.swing.JSlider jSlider1 = new javax.swing.JSlider();

        jSlider1.setOrientation(javax.swing.JSlider.VERTICAL);
        jSlider1.setName("jSlider1"); // NOI18N
        jSlider1.setPreferredSize(new java.awt.Dimension(50, 200));
        jSlider1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jSliderMouseDragged(evt);
            }
        });
    }

    /**
     * Point in plot units; compareTo looks at x only, so Collections.sort orders support points
     * left to right, two points with equal x compare as equal, and comparing with any other type
     * throws ClassCastException.
     */
    public class RealCoordinates implements Comparable {

        float x, y;

        public RealCoordinates(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            // Two decimals at width 5 with a colon between, for example "12.50 : 40.00".
            return String.format("%5.2f : %5.2f", this.x, this.y);
        }

        @Override
        public int compareTo(Object o2) {
            return Float.compare(this.x, ((RealCoordinates) o2).x);
        }

    }

    /**
     * Plot surface that draws the grid, the three live histories and the enabled curves, and
     * converts between pixel and plot coordinates for the mouse handlers. Its layout fields are
     * recomputed from the current size and zoom by guiCheckGuiPainted before each conversion and
     * each background paint.
     */
    public class DrawPane extends JPanel {

        /**
         * A grid of 10 rows by 25 columns; nr_of_points equals the 500-sample history length and
         * also sets how many interpolated values each curve gets.
         */
        int nr_rows = 10, nr_cols = 25, nr_of_points = dataRPM.length;
        /**
         * zoom stretches the plot horizontally and stays at least 1 after a wheel event; zoomBase
         * stores where the wheel was turned, as a percentage across the plot, and drawSpline
         * resets it to 50 at zoom 1.
         */
        float zoom = 1.0f, zoomBase = 50; //Prozentsatz des Darzustellenden
        /**
         * Layout in pixels. The initializers run while width and height are still 0, so every
         * field here starts at 0 until guiCheckGuiPainted sets them from the real size.
         */
        int width,
                height,
                width_steps = width / (nr_cols + 2),
                height_steps = height / (nr_rows + 2),
                zero_x = width_steps / 2,
                zero_y = height - height_steps / 2,
                height_area, width_area, visible_width_max;

        boolean guiPainted = false;
        Graphics2D g2d;
        /**
         * Support point picked by a click within tolerance; drawSpline marks it with the largest
         * circle and the Delete button removes it.
         */
        Ralmetra.Motorpruefstand.RealCoordinates selectedPoint;

        /**
         * Rounds by scaling, rounding to the nearest integer and scaling back: round(12.34f, 1)
         * computes Math.round(123.4) = 123 and returns 12.3.
         */
        public float round(float f, int decimals) {
            int zeros = (int) Math.pow(10, decimals);
            return (float) (Math.round(f * zeros)) / zeros;
        }

        /**
         * Clamps to 0..100; NaN fails both tests and comes back unchanged.
         */
        public float limit100(float v) {
            if (v > 100) //Ausserhalb unseres Bereichs;
            {
                v = 100;
            }
            ;
            if (v < 0) {
                v = 0;
            }
            ;
            return v;
        }

        /**
         * Turns a pixel position into plot units: distance from the origin as a percentage of the
         * grid area, clamped to 0..100, after which x is scaled by 0.25 so it spans 0..25, and
         * both are rounded to one decimal. At 1200x600 and zoom 1 (origin 20, 580; area 1100 by
         * 500) the pixel (570, 330) gives 50 % and 50 %, returned as (12.5, 50.0).
         */
        public Motorpruefstand.RealCoordinates calculateRealCoordinates(int x, int y) {
            guiCheckGuiPainted();
            float real_x = (x - this.zero_x) * 100f / this.width_area;
            float real_y = (this.zero_y - y) * 100f / this.height_area;

            real_x = limit100(real_x);
            real_y = limit100(real_y);

            // Hack
            real_x *= 0.25;

            return new Motorpruefstand.RealCoordinates(round(real_x, 1), round(real_y, 1));
        }

        /**
         * Maps plot values to pixels, with x from 0..500 and y from 0..2500 spanning the grid
         * area. With the 1100 by 500 area and origin (20, 580), the value (250, 1250) lands at
         * pixel (570, 330).
         */
        public Point calculatePanelCoordinates(float x, float y) {
            guiCheckGuiPainted(); //Zur Sicherheit, ob oberer bereich schon gemalt vurde

            int panel_x = this.zero_x + Math.round(this.width_area * x / 500F);
            int panel_y = this.zero_y - Math.round(this.height_area * y / 2500F);
            return new Point(panel_x, panel_y);
        }

        /**
         * Recomputes the layout from the current size: width is the pane width times zoom, each
         * step is the size divided by the cell count plus 2, and each area is steps times cells.
         * At 1200x600 and zoom 1: width_steps 1200/27 = 44, height_steps 600/12 = 50, width_area
         * 1100, height_area 500, origin (20, 580); at zoom 2, width_steps becomes 88 and
         * width_area 2200.
         */
        private void guiCheckGuiPainted() {
            this.width = (int) (getSize().width * this.zoom);

            // A zero width means the pane has no size yet; the error is logged but the computation
            // goes on and yields zero-sized steps and areas.
            if (this.width == 0) {
                logger.error("Gui not printed yet");
            }
            ;

            this.height = getSize().height;

            this.width_steps = this.width / (this.nr_cols + 2);
            this.height_steps = this.height / (this.nr_rows + 2);

            // The origin sits 20 pixels in from the left and 20 up from the bottom at every zoom
            // level.
            this.zero_x = 20;
            this.zero_y = this.height - 20;

            this.height_area = this.height_steps * this.nr_rows;
            this.width_area = this.width_steps * this.nr_cols;
            // Right-hand limit for grid lines and plotted points, fixed at 10000 pixels.
            this.visible_width_max = 10000;

            this.guiPainted = true;
        }

        /**
         * Draws light grey lines, one per row and one per column, then thick black axes; the
         * vertical axis reaches one row above the top grid line.
         */
        public void drawBackground(Graphics2D g2d) {
            guiCheckGuiPainted();
            setBackground(new Color(200, 200, 200));
            g2d.setStroke(new BasicStroke(1));
            g2d.setColor(new Color(180, 180, 180));

            for (int i = 1; i <= nr_rows; i++) {
                g2d.drawLine(this.zero_x, this.zero_y - this.height_steps * i, this.visible_width_max, this.zero_y - this.height_steps * i);
            }
            for (int i = 1; i <= nr_cols; i++) {
                int line_x = this.zero_x + this.width_steps * i;
                // Vertical lines to the right of visible_width_max are skipped.
                if (line_x <= this.visible_width_max) {
                    g2d.drawLine(line_x, this.zero_y, line_x, this.zero_y - this.height_steps * nr_rows);
                }
                ;
            }
            g2d.setStroke(new BasicStroke(3));
            g2d.setColor(new Color(0, 0, 0));

            g2d.drawLine(this.zero_x, this.zero_y, this.zero_x, this.zero_y - this.height_steps * (nr_rows + 1));

            g2d.drawLine(this.zero_x, this.zero_y, this.visible_width_max, this.zero_y);
        }

        /**
         * Curve index i is paired with toggle button i, so the RPM, Stick and Accel buttons also
         * switch curves 0, 1 and 2.
         */
        public void drawSplines(Graphics2D g2d) {
            for (int i = 0; i < 3; i++) {
                if (toggleButtons.get(i).isSelected()) {
                    drawSpline(g2d, i);
                }
                ;
            }
        }

        /**
         * Interpolates one support-point list and draws it: the points are split into x and y
         * lists, a coloured curve is sampled at 500 positions, each sample is clamped and stored
         * in pointsInterpolated, and visible samples are drawn as circles sized by whether they
         * hit a support point or the selection.
         */
        public void drawSpline(Graphics2D g2d, int splineNr) {

            ArrayList x = new ArrayList<Float>();
            ArrayList y = new ArrayList<Float>();
            for (RealCoordinates c : (ArrayList<RealCoordinates>) points.get(splineNr)) {
                x.add(c.x);
                y.add(c.y);
            }
            ;

            Color backup = g2d.getColor();

            // Curve 0 is black, 1 red, 2 green.
            switch (splineNr) {
                case 0: {
                    g2d.setColor(new Color(0, 0, 0));
                    break;
                }
                case 1: {
                    g2d.setColor(new Color(255, 0, 0));
                    break;
                }
                case 2: {
                    g2d.setColor(new Color(0, 255, 0));
                    break;
                }
            }

            SplineInterpolator si = new SplineInterpolator(x, y, sequenceDataFloat);
            // The interpolator built from x and y by createMonotoneCubicSpline replaces the one
            // from the line above and supplies every sampled value below.
            si = si.createMonotoneCubicSpline(x, y);

            if (this.zoom == 1) {
                this.zoomBase = 50;
            }
            ;
            // Cleared before refilling, so the list holds exactly the values from this pass,
            // indexed by sample number.
            pointsInterpolated.get(splineNr).clear(); //delete Interpolated values

            for (int i = 0; i < nr_of_points; i++) {
                // Samples x from 0.0 to 49.9 in steps of 0.1; i = 125 gives j = 12.5.
                float j = i / 10f;

                float ip = limit100(si.interpolate(j));

                pointsInterpolated.get(splineNr).add(i, ip);
                Point p = drawPane.calculatePanelCoordinates(j, ip);
                // Samples left of the origin or right of visible_width_max are still stored in
                // pointsInterpolated but not drawn.
                if (p.x <= drawPane.visible_width_max && p.x >= drawPane.zero_x) {
                    // 0: plain curve point, 1: supporting point, 2: selected point
                    int found = 0;
                    for (Object o : x) {
                        // Exact float equality: a support point gets the medium marker only when
                        // its x equals one of the sampled j values exactly.
                        if ((Float) o == j) //value is supporting point
                        {
                            found = 1;
                            break;
                        }
                    }
                    ;

                    // Needs x equal to j and the clamped interpolated value equal to the stored y,
                    // so a selected point that the curve does not pass through exactly is not
                    // highlighted.
                    if (selectedPoint != null && j == selectedPoint.x && ip == selectedPoint.y) {
                        found = 2;
                    }
                    ;

                    // A selected point gets this 6-pixel circle and, because found is not 1, also
                    // the 2-pixel dot from the else branch below.
                    if (found == 2) {
                        g2d.draw(new Ellipse2D.Double(p.x - 3, p.y - 3, 6, 6));
                    }
                    ;
                    if (found == 1) {
                        g2d.draw(new Ellipse2D.Double(p.x - 2, p.y - 2, 4, 4));
                    } else {
                        g2d.draw(new Ellipse2D.Double(p.x - 1, p.y - 1, 2, 2));
                    }
                    ;
                }
                ;

            }
            ;

            repaint();
            // Restores the colour that was active before this curve was drawn.
            g2d.setColor(backup);

        }

        public float average(byte array[], int entrySize, int start, int end) {
            float avg = 0;
            for (int i = start; i < end;) {
                float value;
                value = array[i++];
                value = array[i++] * 256;
                avg = avg + value;
            }

            return avg / (end - start);
        }

        /**
         * Smallest entry in array[start..end), read as signed bytes or, when entrySize is 2, as
         * signed 16-bit values with the low byte first. The range length should be a multiple of
         * entrySize, since a 2-byte read at the last position of an odd range touches array[end];
         * entrySize must be at least 1 for the loop to advance. An empty range returns
         * Integer.MAX_VALUE.
         */
        public float min(byte array[], int entrySize, int start, int end) {
            int min = Integer.MAX_VALUE;
            for (int i = start; i < end;) {
                int value;
                if (entrySize == 2) {
                    // Bytes 0x34, 0x12 give 0x1234 = 4660; bytes 0xFF, 0xFF give -1 after the cast
                    // to short.
                    value = (short) ((array[i + 1] & 0xff) << 8 | (array[i] & 0xff));
                } else {
                    value = array[i];
                }
                i += entrySize;

                if (value < min) {
                    min = value;
                }
            }

            ;
            return min;
        }

        /**
         * Same decoding and range rules as min; an empty range returns Integer.MIN_VALUE.
         */
        public float max(byte array[], int entrySize, int start, int end) {
            int max = Integer.MIN_VALUE;
            for (int i = start; i < end;) {
                int value;
                if (entrySize == 2) {
                    value = (short) ((array[i + 1] & 0xff) << 8 | (array[i] & 0xff));
                } else {
                    value = array[i];
                }
                i += entrySize;

                if (value > max) {
                    max = value;
                }
            }

            ;
            return max;
        }

        /**
         * Plots sample i at x = i, so the 500 samples span the full plot width with the newest at
         * the right; RPM is plotted unscaled, so 1250 reaches half height.
         */
        public void drawRpmData(Graphics2D g2d) {
            g2d.setColor(new Color(255, 0, 0));

            for (int i = 0; i < nr_of_points; i++) {
                Point p = drawPane.calculatePanelCoordinates(i, dataRPM[i]);
                if (p.x <= drawPane.visible_width_max && p.x >= drawPane.zero_x) {
                    g2d.draw(new Ellipse2D.Double(p.x - 1, p.y - 1, 2, 2));
                }
                ;
            }
        }

        /**
         * Draws the acceleration history in green, so zero acceleration, stored as 1250, lies at
         * mid-height.
         */
        public void drawAccelData(Graphics2D g2d) {
            g2d.setColor(new Color(0, 255, 0));

            for (int i = 0; i < nr_of_points; i++) {
                Point p = drawPane.calculatePanelCoordinates(i, dataAcceleration[i]);
                if (p.x <= drawPane.visible_width_max && p.x >= drawPane.zero_x) {
                    g2d.draw(new Ellipse2D.Double(p.x - 1, p.y - 1, 2, 2));
                }
                ;
            }
        }

        /**
         * Draws the stick history in grey with the same mid-height zero as acceleration.
         */
        public void drawStickData(Graphics2D g2d) {
            g2d.setColor(new Color(90, 90, 90));

            for (int i = 0; i < nr_of_points; i++) {
                Point p = drawPane.calculatePanelCoordinates(i, dataStickPosition[i]);
                if (p.x <= drawPane.visible_width_max && p.x >= drawPane.zero_x) {
                    g2d.draw(new Ellipse2D.Double(p.x - 1, p.y - 1, 2, 2));
                }
                ;
            }
        }

        /**
         * Paints on a copy of the Graphics: background first, then each history whose toggle is
         * selected, then the curves. The closing repaint requests another paint at once, which
         * keeps the pane redrawing so the samples written by the data thread appear.
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g2d = (Graphics2D) g.create();
            drawBackground(g2d);
            if (jToggleButtonRPM.isSelected()) {
                drawRpmData(g2d);
            }
            ;
            if (jToggleButtonAccel.isSelected()) {
                drawAccelData(g2d);
            }
            ;
            if (jToggleButtonStick.isSelected()) {
                drawStickData(g2d);
            }
            ;
            drawSplines(g2d);
            repaint();
        }

    }

    /**
     * Builds the window only on the first call, guarded by classInitialized; adding the window
     * listener, zeroing the histories and starting a new polling thread happen on every call.
     */
    @Override
    public void init() {
        if (classInitialized == false) {
            classInitialized = true;
            this.actionController = ActionController.getInstance();

            // Must run first, because the toggle buttons and jPanel4 used below are created there.
            this.initComponents();

            this.points.add(points1);
            this.points.add(points2);
            this.points.add(points3);

            this.pointsInterpolated.add(points1Interpolated);
            this.pointsInterpolated.add(points2Interpolated);
            this.pointsInterpolated.add(points3Interpolated);

            // Must be filled before the pane first paints, since drawSplines reads indices 0 to 2.
            this.toggleButtons.add(this.jToggleButtonRPM);
            this.toggleButtons.add(this.jToggleButtonStick);
            this.toggleButtons.add(this.jToggleButtonAccel);

            drawPane = new DrawPane();
            drawPane.addMouseWheelListener(new MouseWheelListener() {

                @Override
                public void mouseWheelMoved(MouseWheelEvent e) {
                    // Records where across the plot the wheel was turned, as a percentage between
                    // zero_x and visible_width_max clamped to 0..100; with zero_x 20, a pointer at
                    // x = 520 gives 500 / 9980 * 100, about 5.0.
                    int x = e.getX();
                    x -= drawPane.zero_x;
                    float relativeX = ((float) x) / (drawPane.visible_width_max - drawPane.zero_x) * 100f;
                    if (relativeX < 0) {
                        relativeX = 0;
                    }
                    ;
                    if (relativeX > 100) {
                        relativeX = 100;
                    }
                    ;
                    drawPane.zoomBase = relativeX;
                    // Each event shifts zoom by the wheel rotation, positive when turned toward
                    // the user, and the floor of 1 keeps the plot at least as wide as the pane.
                    drawPane.zoom += e.getWheelRotation();
                    if (drawPane.zoom < 1) {
                        drawPane.zoom = 1;
                    }
                    ;

                    // The zoomed size is computed only to be printed next to jPanel4's size.
                    int width = (int) (drawPane.getSize().width * drawPane.zoom), height = drawPane.getSize().height;
                    System.out.println(new Dimension(width, height));
                    System.out.println(jPanel4.getSize());

                    repaint();
                }
            });

            drawPane.addMouseMotionListener(new MouseMotionListener() {

                @Override
                public void mouseMoved(MouseEvent e) {
                    // Shows the pointer position in plot units with two decimals.
                    RealCoordinates coordinates = drawPane.calculateRealCoordinates(e.getX(), e.getY());
                    coordinatesLabel.setText(String.format("%5.2f : %5.2f", coordinates.x, coordinates.y));

                }

                @Override
                public void mouseDragged(MouseEvent e) {
                }

            });

            drawPane.addMouseListener(new MouseListener() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    RealCoordinates c = drawPane.calculateRealCoordinates(e.getX(), e.getY());
                    drawPane.selectedPoint = null;
                    for (RealCoordinates p : (ArrayList<RealCoordinates>) points.get(selectedSpline)) {
                        // The tolerance scales with zoom, so zoom 2 allows 0.6. The first point
                        // close enough in x decides the click, and the handler returns without
                        // adding anything.
                        if (Math.abs(p.x - c.x) / drawPane.zoom < 0.3) //im 1/3% Bereich, welcher fix ist für Zoom 1
                        {
                            // At zoom 1, a point at (12.5, 40.0) is selected by a click at (12.6,
                            // 40.2) but moved to (12.6, 60.0) by a click there; a moved point is
                            // not re-sorted.
                            if (Math.abs(p.y - c.y) / drawPane.zoom < 0.3) {
                                drawPane.selectedPoint = p;
                            } else {
                                p.x = c.x;
                                p.y = c.y;
                            }
                            return;
                        }

                    }
                    // Reached only when no point matched in x: the click becomes a new support
                    // point and the list is sorted by x again before drawSpline uses it.
                    if (drawPane.selectedPoint == null) {
                        points.get(selectedSpline).add(c);
                        Collections.sort(points.get(selectedSpline));

                        drawPane.repaint();
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }

            });

            // The pane and a 1200x200 panel carrying the coordinate label are stacked in jPanel4,
            // which sits inside jScrollPane1.
            drawPane.setPreferredSize(new Dimension(1200, 600));
            this.jPanel4.add(drawPane);
            JPanel panel = new JPanel();
            panel.setPreferredSize(new Dimension(1200, 200));
            this.jPanel4.add(panel);

            // Created here rather than in initComponents, and it must exist before the mouse-move
            // handler first runs.
            coordinatesLabel = new JLabel();
            coordinatesLabel.setText("");
            panel.add(coordinatesLabel);

            this.pack();
        }

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Sets both stop flags; the interrupt also wakes the thread from its sleep.
                thread.interrupted = true;
                thread.interrupt();
            }
        });

        // Clears the histories so a reopened window starts from an empty plot.
        for (int i = 0; i < dataRPM.length; i++) {
            dataRPM[i] = 0;
        }
        for (int i = 0; i < dataStickPosition.length; i++) {
            dataStickPosition[i] = 0;
        }
        for (int i = 0; i < dataAcceleration.length; i++) {
            dataAcceleration[i] = 0;
        }

        this.thread = new GetDebugDataThread();
        this.thread.start();
        this.setVisible(true);
    }

    /**
     * Creates and lays out the form: under a separator, jPanel2 stacks the scrolling plot area
     * with the value and toggle grid, a text area with two buttons, and the panel with the Delete,
     * Save and Copy buttons.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        rpmLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        stickPosLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        accelLabel = new javax.swing.JLabel();
        restLabel = new javax.swing.JLabel();
        jToggleButtonRPM = new javax.swing.JToggleButton();
        jToggleButtonStick = new javax.swing.JToggleButton();
        jToggleButtonAccel = new javax.swing.JToggleButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jButtonDelete = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();
        jButtonCopy = new javax.swing.JButton();

        // Closing disposes the window instead of exiting; the listener added in init stops the
        // polling thread.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Analysiere System");
        setBackground(new java.awt.Color(221, 221, 255));
        setName("Form"); // NOI18N
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jSeparator1.setBackground(new java.awt.Color(231, 237, 249));
        jSeparator1.setName("jSeparator1"); // NOI18N
        jSeparator1.setOpaque(true);
        getContentPane().add(jSeparator1);

        jPanel2.setBackground(new java.awt.Color(221, 221, 255));
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 215));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(1200, 600));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.PAGE_AXIS));

        // jScrollPane1 never shows a vertical scrollbar; jPanel4 inside it receives the DrawPane
        // in init.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jPanel4.setBackground(new java.awt.Color(153, 0, 102));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(1100, 600));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.PAGE_AXIS));
        jScrollPane1.setViewportView(jPanel4);

        jPanel1.add(jScrollPane1);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(840, 150));
        // Row 0 holds caption and value labels in columns 0 to 5, row 1 the three toggles at two
        // columns each, row 2 restLabel across all six.
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setText("RPM:");
        jLabel1.setName("jLabel1"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jLabel1, gridBagConstraints);

        rpmLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        rpmLabel.setText(" ");
        rpmLabel.setName("rpmLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(rpmLabel, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setText("Gasstellung: ");
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jLabel2, gridBagConstraints);

        stickPosLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        stickPosLabel.setText(" ");
        stickPosLabel.setName("stickPosLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(stickPosLabel, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel4.setText("Beschleunigung:");
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jLabel4, gridBagConstraints);

        accelLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        accelLabel.setText(" ");
        accelLabel.setName("accelLabel"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(accelLabel, gridBagConstraints);

        restLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        restLabel.setText(" ");
        // Minimum, maximum and preferred sizes are all 400 by 15, which holds the label at that
        // size whatever the length of the reply.
        restLabel.setMaximumSize(new java.awt.Dimension(400, 15));
        restLabel.setMinimumSize(new java.awt.Dimension(400, 15));
        restLabel.setName("restLabel"); // NOI18N
        restLabel.setPreferredSize(new java.awt.Dimension(400, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(restLabel, gridBagConstraints);

        jToggleButtonRPM.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // All three toggles start selected, so every history and curve is drawn from the first
        // paint.
        jToggleButtonRPM.setSelected(true);
        jToggleButtonRPM.setText("RPM");
        jToggleButtonRPM.setName("jToggleButtonRPM"); // NOI18N
        jToggleButtonRPM.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jToggleButtonRPM, gridBagConstraints);

        jToggleButtonStick.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jToggleButtonStick.setSelected(true);
        jToggleButtonStick.setText("Ausschlag");
        jToggleButtonStick.setName("jToggleButtonStick"); // NOI18N
        jToggleButtonStick.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jToggleButtonStick, gridBagConstraints);

        jToggleButtonAccel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jToggleButtonAccel.setSelected(true);
        jToggleButtonAccel.setText("Beschleunigung");
        jToggleButtonAccel.setName("jToggleButtonAccel"); // NOI18N
        jToggleButtonAccel.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 120;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel5.add(jToggleButtonAccel, gridBagConstraints);

        jPanel1.add(jPanel5);

        jPanel2.add(jPanel1);

        jPanel6.setName("jPanel6"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jTextArea1.setName("jTextArea1"); // NOI18N
        jScrollPane2.setViewportView(jTextArea1);

        jButton1.setText("jButton1");
        jButton1.setName("jButton1"); // NOI18N

        jButton2.setText("jButton2");
        jButton2.setName("jButton2"); // NOI18N

        // The text area stretches on the left, with jButton1 and jButton2 stacked at the right.
        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 940, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jButton1)
                                .addComponent(jButton2))
                        .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButton1)
                        .addGap(18, 18, 18)
                        .addComponent(jButton2)
                        .addContainerGap(78, Short.MAX_VALUE))
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
        );

        jPanel2.add(jPanel6);

        jPanel3.setName("jPanel3"); // NOI18N

        jButtonDelete.setText("Löschen");
        jButtonDelete.setName("jButtonDelete"); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonSave.setText("Speichern");
        jButtonSave.setName("jButtonSave"); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonCopy.setText("Copy");
        jButtonCopy.setName("jButtonCopy"); // NOI18N
        jButtonCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCopyActionPerformed(evt);
            }
        });

        // The three buttons are stacked at the right edge; the polling thread hides this panel
        // when it starts.
        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap(952, Short.MAX_VALUE)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jButtonDelete, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jButtonSave, javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jButtonCopy, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonDelete)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonSave)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCopy)
                        .addContainerGap(19, Short.MAX_VALUE))
        );

        jPanel2.add(jPanel3);

        getContentPane().add(jPanel2);

        pack();
    }

    /**
     * Removes the selected point from the list picked by selectedSpline; with nothing selected,
     * remove(null) finds no match because only new RealCoordinates objects are ever added, so the
     * list stays unchanged.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent e) {
        points.get(selectedSpline).remove(drawPane.selectedPoint);
        drawPane.selectedPoint = null;
        repaint();
    }                                             

    /**
     * Writes the three interpolated curves as labelled byte tables, one db line per 16 values.
     * Each value in 0..100 is scaled by 2.56 and rounded, so 50.0 becomes 0x80 and 25.0 becomes
     * 0x40. A curve never drawn has an empty list, leaving only its two label lines.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent e) {
        try {

            System.out.println("Writing C:\\temp\\sequence.s90");
            BufferedWriter writer = new BufferedWriter(new FileWriter("C:\\temp\\sequence.s90"));
            writer.write("public c_startEffectBrightness\n");
            writer.write("c_startEffectBrightness:\n");
            int i = 0;
            for (Float f : this.points1Interpolated) {
                // Indices 0, 16, 32 and so on start a line with the db prefix; indices 15, 31 and
                // so on end it with a newline, and every other value is followed by a comma.
                if (i % 16 == 0) {
                    writer.write("   db ");
                }

                writer.write(String.format("0x%02x", Math.round(f * 2.56)));
                if (i % 16 == 15) {
                    writer.write("\n");
                } else {
                    writer.write(",");
                }
                i++;
            }
            writer.write("\n\n");
            writer.write("public c_startEffectAmplitude\n");
            writer.write("c_startEffectAmplitude:\n");
            i = 0;
            for (Float f : this.points2Interpolated) {
                if (i % 16 == 0) {
                    writer.write("   db ");
                }
                writer.write(String.format("0x%02x", Math.round(f * 2.56)));
                if (i % 16 == 15) {
                    writer.write("\n");
                } else {
                    writer.write(",");
                }
                i++;
            }
            writer.write("\n\n");
            writer.write("public c_startEffectSpeed\n");
            writer.write("c_startEffectSpeed:\n");
            i = 0;
            for (Float f : this.points3Interpolated) {
                if (i % 16 == 0) {
                    writer.write("   db ");
                }
                writer.write(String.format("0x%02x", Math.round(f * 2.56)));
                if (i % 16 == 15) {
                    writer.write("\n");
                } else {
                    writer.write(",");
                }
                i++;
            }

            writer.close();

        } catch (IOException ex) {
            // A failed write is only printed to the console; the window shows nothing.
            ex.printStackTrace();
        }
    }                                          

    /**
     * Shifts the RPM history ten places toward index 0; the last ten entries keep their values, so
     * they then appear twice, at 480..489 and at 490..499.
     */
    private void jButtonCopyActionPerformed(java.awt.event.ActionEvent e) {
        for (int i = 10; i < dataRPM.length; i++) {
            dataRPM[i - 10] = dataRPM[i];
        }
    }                                          

    private void jSliderMouseDragged(java.awt.event.MouseEvent evt) {                                     
        // Sends parameter 1 with the slider's current value, once for every drag event.
        actionController.sendcmd(Commands.SetParameter(1, ((javax.swing.JSlider) evt.getSource()).getValue()), 0);
    }                                    

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /**
         * Set the Nimbus look and feel
         */
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed; any failure is logged and the default look
            // and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(Motorpruefstand.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Motorpruefstand.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Motorpruefstand.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Motorpruefstand.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs init on the event dispatch thread via invokeLater.
                new Motorpruefstand().init();
            }
        });
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonCopy;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JToggleButton jToggleButtonAccel;
    private javax.swing.JToggleButton jToggleButtonRPM;
    private javax.swing.JToggleButton jToggleButtonStick;
    private javax.swing.JLabel restLabel;
    private javax.swing.JLabel rpmLabel;
    private javax.swing.JLabel accelLabel;
    private javax.swing.JLabel stickPosLabel;
    /**
     * Created in init rather than initComponents; shows the pointer position in plot units.
     */
    private javax.swing.JLabel coordinatesLabel;

    // End of variables declaration
}
