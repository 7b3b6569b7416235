/*
 * Draws an audio waveform on a zoomable grid of 25 columns by 10 rows, with editable spline
 * curves, vertical marker lines, a playback position bar, and the file name and duration on top.
 * Mouse clicks become grid coordinates (x in columns 0..25, y in percent 0..100) that add, select,
 * move or delete markers and spline control points, and Ctrl plus the wheel changes the zoom.
 * guiCheckGuiPainted recomputes the shared layout fields (origin, cell sizes, drawable area) from
 * the current size and zoom. Every coordinate conversion and draw method reads those fields, so it
 * must run before they are used. paintComponent draws the layers in a fixed order and keeps its
 * Graphics2D in a field, which the input handlers reuse to redraw after edits.
 */
package gui;

import Control.Logger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import types.SplineInterpolator;

public class DrawPane extends JPanel
{
  Logger logger = Logger.getLogger(getName());
  int nr_rows = 10;
  int nr_cols = 25;
  int nr_of_points = 250;
  /**
   * Horizontal magnification, which the wheel handler keeps at 1 or above; guiCheckGuiPainted
   * multiplies the panel width by it.
   */
  float zoom = 1;
  /**
   * Percent (0..100) of the visible area under the cursor at the last Ctrl+wheel step; drawSplines
   * resets it to 50 whenever zoom is 1.
   */
  float zoomBase = 50;

  int width, height;
  /**
   * Evaluated while width and height are still 0, so both step sizes start at 0 until
   * guiCheckGuiPainted recomputes them.
   */
  int width_steps = width / (nr_cols + 2);
  int height_steps = height / (nr_rows + 2);
  int zero_x;
  int zero_y;
  int height_area;
  int width_area;
  int visible_width_max;

  boolean guiPainted=false;
  /**
   * Graphics copy from the latest paintComponent call; the input handlers draw on it after edits,
   * so it is null before the first paint.
   */
  Graphics2D g2d;
  RealCoordinates selectedPoint;
  int[] sequenceData = new int[256];
  float[] sequenceDataFloat = new float[256];
  int selectedSpline=0;
  /**
   * One list of RealCoordinates per spline, re-sorted by x after each edit; null until hasSplines
   * is called, and while null, spline editing and drawing are off.
   */
  ArrayList<ArrayList> points;
  /**
   * for each spline, all interpolated points
   */
  ArrayList <ArrayList> pointsInterpolated = new ArrayList();
  /**
   * Vertical coordinates that will be displayed as a line
   */
  ArrayList <RealCoordinates> verticals;
  ArrayList <JToggleButton> toggleButtons = new ArrayList<>();
  /**
   * Upper limit on the number of markers; addVertical drops the oldest marker when a new one would
   * exceed it.
   */
  int maxVerticals = 999;
  File fileIn;
  String filePath;
  /**
   * Playback position in percent of the grid width; any negative value hides the bar.
   */
  public float wavePositionPercent=-1;
  public float scale;
  byte[] audioData;
  /**
   * Frame size used to slice audioData; stays 2 for data passed in directly and is replaced by the
   * file's frame size when drawWave loads fileIn.
   */
  int bytesPerFrame=2;
  boolean selected=false;
  /**
   * Guards commonInit so that repeated calls from updateData do not register a second set of
   * listeners.
   */
  private boolean listenersAdded=false;

  public DrawPane()
  {
    commonInit();
  }

  public DrawPane(byte[] audioData, String filePath, float scale)
  {
    this.audioData=audioData;
    this.scale = scale;
    this.filePath = filePath;
    commonInit();
  }

  public DrawPane(File f, String filePath, float scale)
  {
    fileIn = f;
    this.scale = scale;
    this.filePath = filePath;
    commonInit();
  }

  /**
   * Replaces the audio bytes, path and scale; commonInit then only requests focus again, because
   * the listeners already exist.
   */
  public void updateData(byte[] audioData, String filePath, float scale)
  {
    this.audioData=audioData;
    this.scale=scale;
    this.filePath = filePath;
    commonInit();
  }

  public void setSelected (boolean selected)
  {
    this.selected = selected;
  }

  private void commonInit()
  {
    setFocusable(true);
    // Keyboard focus is needed for keyTyped to receive the Delete key.
    requestFocus();
    if(listenersAdded) return;
    listenersAdded=true;
    // zooming only with Ctrl held, otherwise the wheel event goes to the parent
    addMouseWheelListener(new MouseWheelListener() {

                     public void mouseWheelMoved(MouseWheelEvent e)
                     {
                         if((e.getModifiers() & InputEvent.CTRL_MASK) ==0)
                         {
                           getParent().dispatchEvent(e);
                           return;
                         }
                         int x = e.getX();
                         x-=zero_x;
                         // Cursor position as a percent of the visible grid: with zero_x 20 and
                         // visible_width_max 500, a cursor at x 270 gives 250/480*100, about 52.
                         float relativeX = (float)x/(visible_width_max-zero_x)*100;
                         if(relativeX<0) relativeX=0;
                         if(relativeX>100) relativeX=100;
                         zoomBase = relativeX;

                         // Scrolling up gives a negative rotation, so each notch up raises the
                         // zoom by one and each notch down lowers it, with a floor of 1.
                         zoom+=e.getWheelRotation()*-1;

                         if(zoom<1) zoom=1;
                         int width = (int)(getSize().width*zoom);
                         int height = getSize().height;

                         repaint();
                     }
    });
    addMouseMotionListener(new MouseMotionListener()
    {

      @Override
      public void mouseDragged(MouseEvent e)
      {
      }

      @Override
      public void mouseMoved(MouseEvent e)
      {
        // The result is dropped; the call keeps the layout fields in step with the current size
        // and zoom.
        calculateRealCoordinates(e.getX(), e.getY());
      }
    });
    addKeyListener(new KeyListener()
     {

       @Override
       public void keyTyped(KeyEvent e)
       {
         System.out.println("key pressed");
         System.out.println(e.getKeyChar());
         System.out.println(selectedPoint);
         if(e.getKeyChar()=='\u007f'&&selectedPoint!=null)
         {
           verticals.remove(selectedPoint);
           selectedPoint = null;
           drawVertical(g2d);
           updateUI();
         }
       }

       @Override
       public void keyPressed(KeyEvent e)
       {
       }

       @Override
       public void keyReleased(KeyEvent e)
       {
       }
     }
    );
    addMouseListener(new MouseListener()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
          requestFocus();
          RealCoordinates c;
          // Click converted to grid units, x in columns 0..25 and y in percent, each rounded to
          // one decimal.
          c = calculateRealCoordinates(e.getX(), e.getY());
          if(verticals!=null)
          {
            selectedPoint=null;
            for (RealCoordinates p : verticals)
            {
              // A marker is hit when its column distance divided by zoom is below 0.3; at zoom 1 a
              // click at 12.5 hits a marker at 12.3 but not one at 12.9. The first hit in list
              // order wins.
              if(Math.abs(p.x-c.x)/zoom<0.3)
              {
                selectedPoint = p;
                break;
              }
            }
            // A click that hits no marker adds one there, so the first click of a double click
            // creates a marker that the second click (count 2) then finds and removes.
            if(selectedPoint==null)
            {
              addVertical(c);
            }

            if(e.getClickCount()==2) //select delete point
            {
              if(selectedPoint!=null)
              {
                verticals.remove(selectedPoint);
                selectedPoint = null;
              }
            }

            drawVertical(g2d);

          }
          // Only the spline at index selectedSpline is edited; the click coordinates c are shared
          // with the marker branch above.
          if(points!=null && points.size()>0)
          {

            selectedPoint=null;
            System.out.println(selectedSpline);
            System.out.println(points);
            ArrayList <RealCoordinates> pointsOfSpline = (ArrayList<RealCoordinates>) points.get(selectedSpline);
            for (RealCoordinates p : pointsOfSpline)
            {
              // Same x tolerance as for markers; a hit that also matches in y selects the point,
              // otherwise the point jumps to the click and c is cleared so no second point is
              // added at that column.
              if(Math.abs(p.x-c.x)/zoom<0.3)
              {
                if(Math.abs(p.y-c.y)/zoom<0.3) //we catched the point
                {
                  selectedPoint = p;
                }else //we catched the point in x-coordinate, so move point in y-direction and deny to add a new one at this coordinates
                {
                  p.x=c.x;
                  p.y=c.y;
                  c=null;
                }
                break;
              }
            }

            if(selectedPoint==null)
            {
              if(c!=null) points.get(selectedSpline).add(c);
              // Sorting also runs when nothing was added, which restores x order after a point has
              // been moved past its neighbours.
              Collections.sort(points.get(selectedSpline));
            }

            if(e.getClickCount()==2) //select delete point
            {
              if(selectedPoint!=null)
              {
                points.get(selectedSpline).remove(selectedPoint);
                selectedPoint=null;
              }
            }

            drawSplines(g2d);
          }
          updateUI();
      }

      @Override
      public void mousePressed(MouseEvent e)
      {

      }

      @Override
      public void mouseReleased(MouseEvent e)
      {

      }

      @Override
      public void mouseEntered(MouseEvent e)
      {

      }

      @Override
      public void mouseExited(MouseEvent e)
      {

      }
    });
  }

  public void setMaxVerticals(int maxVerticals){
    this.maxVerticals=maxVerticals;
    enableVerticals();
  }

  public void enableVerticals()
  {
    // A null list means markers are off: mouseClicked skips them and drawVertical draws nothing.
    if(verticals ==null) verticals = new ArrayList<>();
  }

  public void addVertical(float v){
    // v is a fraction of the grid width; for example 0.5 becomes column 12.5.
    RealCoordinates rc = new RealCoordinates(v*nr_cols,0);
    addVertical(rc);
  }

  public void addVertical(RealCoordinates rc){
    if(verticals==null) verticals=new ArrayList<>();
    // A limit of 0 or less stops all adding, though the list is still created.
    if(maxVerticals<=0) return; //set maxVertical-size to support this behavior
    // At the limit the oldest marker (index 0) is removed first; with a limit of 1, each new
    // marker replaces the previous one.
    if(verticals.size()+1>maxVerticals) verticals.remove(0);
    verticals.add(rc);
  }

  public void removeVertical(float v){
    if(verticals==null) return;
    for (RealCoordinates rc : verticals)
    {
      // Matches in column units within 0.001; the loop stops after the first removal, because
      // removing and then continuing the for-each would throw ConcurrentModificationException.
      if(Math.abs(rc.x-(v*nr_cols))<0.001)
      {
        verticals.remove(rc);
        break;
      }
    }
  }

  public ArrayList getVerticals(){
    ArrayList ret = new ArrayList();
    if(verticals!=null)
    for (RealCoordinates rc : verticals) ret.add(rc.x/nr_cols);
    return ret;
  }

  public void hasSplines()
  {
    // Creating the list turns on spline editing in mouseClicked and drawing in drawSplines.
    if(points==null) points = new ArrayList<>();
  }

  public void addSpline()
  {
  }

  /**
   * Grid point with x in columns (0..25) and y in percent (0..100).
   */
  public class RealCoordinates implements Comparable
  {
    float x,y;

    public RealCoordinates(float x, float y)
    {
      this.x=x;
      this.y=y;
    }

    @Override
    public String toString()
    {
      return String.format("%5.2f : %5.2f", x, y);
    }

    @Override
    public int compareTo(Object t)
    {
      // Ordering uses x only, so Collections.sort arranges spline points left to right, and points
      // with equal x compare as equal.
      return Float.compare(x, ((RealCoordinates)t).x);
    }
  }

  public float round(float f, int decimals){
    // round(3.14159f, 1): zeros is 10, Math.round(31.4159) is 31, and the result is 3.1.
    int zeros = (int) Math.pow(10, decimals);
    return (float)Math.round(f*zeros)/zeros;
  }

  public float limit100(float v){
    if(v>100) v = 100;
    if(v<0) v=0;
    return v;
  }

  public RealCoordinates calculateRealCoordinates(int x, int y){

    guiCheckGuiPainted();

    // Worked example: a 540x300 panel at zoom 1 gives width_steps 20, zero_x 20, width_area 500,
    // height_steps 25, zero_y 290 and height_area 250, so the point (270, 165) maps to 50 and 50.
    float real_x = (x-zero_x)*100/(float)width_area;
    float real_y = (zero_y-y)*100/(float)height_area;

    //limit real_x and real_y into panel bound
    real_x = limit100(real_x);
    real_y = limit100(real_y);

    //scale real_x from 0..100 to the 25 raster columns
    real_x *= 0.25;

    // x ends up in columns (50 percent becomes 12.5); both values are rounded to one decimal so
    // they line up with the 0.1-column samples in drawSplines.
    return new RealCoordinates(round(real_x, 1),round(real_y, 1));
  }

  public Point calculatePanelCoordinates(float x, float y)
  {
    guiCheckGuiPainted();
    // Inverse of calculateRealCoordinates, without clamping or rounding: column 12.5 and 50
    // percent map back to (270, 165) in the example panel.
    int panel_x = zero_x+Math.round(width_area*x/(float)25);
    int panel_y = zero_y-Math.round(height_area*y/(float)100);
    return new Point(panel_x, panel_y);
  }

  private void guiCheckGuiPainted()
  {
    // Zoom stretches only the layout width; height, zero_y and the row spacing are unaffected. A
    // zero width is logged and the computation still goes on.
    width = (int)(getSize().width*zoom);
    if(width==0) logger.error("Gui not printed yet");
    height = getSize().height;
    width_steps = width / (nr_cols + 2);
    height_steps = height / (nr_rows + 2);
    zero_x = width_steps;
    zero_y = height-10;
    height_area = height_steps * nr_rows;
    width_area = width_steps * nr_cols;
    // Uses the unzoomed component width, so at zoom 2 on a 540-wide panel zero_x is 40, width_area
    // 1000 and visible_width_max 460; the draw methods clip content past this limit.
    visible_width_max=getWidth()-2*zero_x;
    guiPainted=true;
  }

  public void drawVertical(Graphics2D g2d)
  {
    if(verticals==null) return;

    ArrayList <Integer> x = new ArrayList();
    ArrayList <Integer> y = new ArrayList();

    //draw verticals
    for (RealCoordinates c : verticals)
    {
      // The selected marker is found by equal x and drawn with a 2px stroke; the others get 0.5px.
      if (selectedPoint != null && c.x == selectedPoint.x)
      {
        g2d.setStroke(new BasicStroke(2));
      } else
      {
        g2d.setStroke(new BasicStroke(0.5f));
      }
      g2d.setColor(new Color(0, 0, 0));

      Point p = calculatePanelCoordinates(c.x,0);
      // Markers span the whole panel height, not just the grid.
      g2d.drawLine(p.x, 0, p.x, height);
    }
  }

  public void drawBackground( Graphics2D g2d)
  {
    guiCheckGuiPainted();

    setBackground(new Color(200, 200, 200));
    g2d.setStroke(new BasicStroke(1));

    g2d.setColor(new Color(180, 180, 180));
    int i;
    //horizontal lines
    for (i = 1; i <= nr_rows; i++) {
      g2d.drawLine(zero_x, zero_y - height_steps * i, zero_x+visible_width_max, zero_y - height_steps * i);
    }
    for (i = 0; i <= nr_cols; i++) {
      int line_x = zero_x + width_steps * i;
      // Column lines past visible_width_max are skipped, which hides the right-hand columns when
      // zoomed.
      if (line_x<=visible_width_max) g2d.drawLine(line_x, zero_y, line_x, zero_y - height_steps * nr_rows);
    }
    // Leaves a 3px black stroke on the shared Graphics for the layers drawn after this one.
    g2d.setStroke(new BasicStroke(3));
    g2d.setColor(new Color(0, 0, 0));
  }

  public void drawWavePositionBar (Graphics2D g2d)
  {
    // Once playback passes 99.9 percent the value is reset to -1, which hides the bar until a new
    // position is set.
    if(wavePositionPercent>99.9) wavePositionPercent=-1;

    g2d.setStroke(new BasicStroke(0.5f));
    g2d.setColor(new Color(0, 0, 0));
    if (wavePositionPercent >= 0 && wavePositionPercent <= 100)
    {
      // For example, 25 percent with zero_x 20 and width_area 500 draws at x 145.
      int x_pos = zero_x+(int)(width_area*wavePositionPercent/100);
      g2d.drawLine(x_pos, 0, x_pos, height);
    }
  }

  public void drawSplines(Graphics2D g2d)
  {

    if(points==null) return;

    for(int splineNr=0;splineNr<points.size();splineNr++)
    {

    ArrayList<Float> x = new ArrayList();
    ArrayList<Float> y = new ArrayList();

    for (RealCoordinates c : (ArrayList<RealCoordinates>) points.get(splineNr))
    {
      x.add(c.x);
      y.add(c.y);
    }

    g2d.setStroke(new BasicStroke(0.5f));

    //draw spline
    Color backup = g2d.getColor();
    // Splines 0 to 2 are black, red and green; any later spline keeps the current colour, which is
    // restored at the end of each pass.
    switch(splineNr){
      case 0: g2d.setColor(new Color(0,0,0));break;
      case 1: g2d.setColor(new Color(255,0,0));break;
      case 2: g2d.setColor(new Color(0,255,0));break;
    }
    // A new interpolator is built from the control points on every paint, and the instance
    // returned by createMonotoneCubicSpline is the one that gets sampled.
    SplineInterpolator si = new SplineInterpolator(x, y, sequenceDataFloat);
    si = si.createMonotoneCubicSpline(x, y);
    if (zoom == 1) zoomBase = 50;
    pointsInterpolated.get(splineNr).clear();
    // Takes 250 samples at 0.1-column steps, j from 0.0 to 24.9, clamps each to 0..100 and stores
    // it at index i of this spline's interpolated list, replacing the previous paint's values.
    for (int i = 0; i < nr_of_points; i++) {
      float j = i / 10f;
      float ip = limit100(si.interpolate(j));

      pointsInterpolated.get(splineNr).add(i,ip);

      //do draw?
      Point p = calculatePanelCoordinates(j, ip);
      // Only samples between zero_x and visible_width_max are drawn, but the interpolated list is
      // still filled with all 250 values.
      if(p.x<=visible_width_max && p.x>=zero_x)
       {

         //exist the point as a single point? (1 = point, 2 = selected point)
         int found = 0;
         for (float x1 : x)
         {
           // Exact float equality works because control-point x values and j are both formed as an
           // integer divided by 10 in float.
           if (x1 == j)
           {
             found = 1;
             break;
           }
         }

         if (selectedPoint != null && j == selectedPoint.x && ip == selectedPoint.y)
           found = 2;

         // A selected point gets a 6px ring and, since found is not 1, also the 2px dot of the
         // else branch; control points get a 4px ring, and the remaining samples get 2px dots that
         // together trace the curve.
         if (found==2)
         {
           g2d.draw(new Ellipse2D.Double(p.x - 3, p.y - 3, 6, 6)); //selected point
         }

         if (found==1)
         {
           g2d.draw(new Ellipse2D.Double(p.x - 2, p.y - 2, 4, 4)); //point
         } else
         {
           g2d.draw(new Ellipse2D.Double(p.x - 1, p.y - 1, 2, 2)); //line
         }
       }
    }
    g2d.setColor(backup);
    }
  }

  public float average(byte[] array, int entrySize, int start, int end)
  {
    float avg = 0;
    for(int i=start;i<end;)
    {
      float value;
      value = (float)array[i++];
      value = (float)array[i++]*256;
      avg+=value;
    }
    // Divides by the byte span end-start; an empty range gives 0/0, which is NaN in float
    // arithmetic.
    avg /= (end-start);
    return avg;
  }

  public float min(byte[] array, int entrySize, int start, int end)
  {
    int min = Integer.MAX_VALUE;
    for(int i=start;i<end;)
    {
      int value;
      // Two-byte entries are read little-endian and cast to short for the sign, so bytes 0x00,
      // 0x80 give -32768; other sizes read one signed byte per step. An empty range returns
      // Integer.MAX_VALUE.
      if(entrySize==2) value= (short)(((array[i + 1] & 0xFF) << 8) | (array[i ] & 0xFF)); else value=array[i];
      i+=entrySize;
      if(value<min) min=value;
    }
    return min;
  }

  public float max(byte[] array, int entrySize, int start, int end)
  {
    int max = Integer.MIN_VALUE;
    for(int i=start;i<end;)
    {
      int value;
      // Same decoding as min; an empty range returns Integer.MIN_VALUE.
      if(entrySize==2) value= (short)(((array[i + 1] & 0xFF) << 8) | (array[i ] & 0xFF)); else value=array[i];
      i+=entrySize;
      if(value>max) max=value;
    }
    return max;
  }

  public void drawInfo(Graphics2D g2d)
  {
    // In paintComponent this runs after drawWave, which loads audioData from fileIn; the duration
    // below reads audioData directly.
    if(fileIn==null && audioData==null) return;
    int maxStringLen = 35;
    String filePath = this.filePath;
    Font font = new Font("Tahoma", Font.PLAIN, 18);
    g2d.setColor(new Color(80, 80, 80));
    g2d.setFont(font);

    TimeZone tz = TimeZone.getTimeZone("UTC");
    SimpleDateFormat df = new SimpleDateFormat("mm:ss:SSS");
    df.setTimeZone(tz);
    // Assumes 44100 frames per second of 2 bytes each: 176400 bytes give 2000 ms, shown as
    // 00:02:000. UTC keeps a time-zone offset out of the elapsed time.
    String wavLength = df.format(new Date(audioData.length*1000l / 44100l/2));

    FontMetrics fontMetrics =g2d.getFontMetrics();

    g2d.drawString(wavLength, Math.round(width * 0.95) - fontMetrics.stringWidth(wavLength), Math.round(height * 0.95));

    // Long paths keep only their last 35 characters, behind a "... " prefix.
    if (filePath.length() > maxStringLen) {
      filePath = "... " + filePath.substring(filePath.length() - maxStringLen);
    }
    g2d.drawString(filePath, 10, Math.round(height * 0.95));
  }

  public void drawWave(Graphics2D g2d)
  {
    if(fileIn==null && audioData==null) return;

    // The file is read once, on the first paint; after that the bytes stay in audioData.
    if (audioData==null )
    {
      int numBytesRead = 0;
      try
      {
        AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(fileIn);
        bytesPerFrame = audioInputStream.getFormat().getFrameSize();
        if (bytesPerFrame == AudioSystem.NOT_SPECIFIED)
        {
          // some audio formats may have unspecified frame size
          // in that case we may read any amount of bytes
          bytesPerFrame = 1;
        }
        audioData = new byte[(int) (audioInputStream.getFrameLength() * bytesPerFrame)];

        numBytesRead = audioInputStream.read(audioData);
        audioInputStream.close();
      } catch (Exception ex)
      {
        ex.printStackTrace();
        // A failed read clears both sources, so later paints return at the first check instead of
        // trying again.
        fileIn = null;
        audioData = null;
        return;
      }
    }
    float average;
    float amplitude;
    float min;
    float max;
    // Frames per screen pixel across the grid, rounded down: 441000 bytes of 2-byte frames over
    // 500 pixels give 441. With fewer frames than pixels the result is 0, and every range is
    // empty.
    int framesPerPixel = (int)Math.floor(audioData.length/(float)bytesPerFrame / (float)(width_steps * nr_cols));
    int pixel = 0;
    for (int x = zero_x; x < zero_x+width_steps * nr_cols; x++)
    {
      // Each pixel covers a half-open byte range; pixel 3 with 2-byte frames and 441 frames per
      // pixel covers bytes 2646 to 3527.
      average = average(audioData, bytesPerFrame,(pixel*bytesPerFrame)*framesPerPixel , (pixel+1)*bytesPerFrame*framesPerPixel);
      average*=scale;
      min = min(audioData,bytesPerFrame, (pixel*bytesPerFrame)*framesPerPixel , (pixel+1)*bytesPerFrame*framesPerPixel);
      min*=scale;
      max = max(audioData, bytesPerFrame,(pixel*bytesPerFrame)*framesPerPixel , (pixel+1)*bytesPerFrame*framesPerPixel);
      max*=scale;

      // Dividing by 1024 maps a full-scale 16-bit sample (about ±32768 at scale 1) to about ±32
      // percent; adding 50 to the average centres the trace on the grid.
      min/=1024;
      max/=1024;
      average/=1024;
      average+=50;

      amplitude = Math.abs(max)-Math.abs(min);

      // Draws a vertical line from average+max to average+min, with grid percent turned into panel
      // y the same way as in calculatePanelCoordinates.
      int y1 = zero_y - Math.round(height_area * (average + max) / (float) 100);
      int y2 = zero_y - Math.round(height_area * (average + min) / (float) 100);
      if(selected)
        g2d.setColor(new Color(0, 0, 255));
      else
       g2d.setColor(new Color(0, 0, 200));
      g2d.setStroke(new BasicStroke(0.5f));
      g2d.draw(new Line2D.Float(x, y1, x, y2));
      pixel++;
    }
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // The copy is kept in g2d for the input handlers. Each layer is drawn over the previous one,
    // and drawWave must come before drawInfo because it loads the audio.
    g2d = (Graphics2D) g.create();
    drawBackground(g2d);
    drawSplines(g2d);
    drawVertical(g2d);
    drawWave(g2d);
    drawInfo(g2d);
    drawWavePositionBar(g2d);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }
}
