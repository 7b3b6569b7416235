/*
 * Builds a window where symbol images from a "PadSymbole" folder are dragged from a palette onto a
 * 2 by 6 grid of pad cells, and each drop is encoded into a character string that can be written
 * to a removable drive. A background worker polls every filesystem root for a "Scripts" directory,
 * records its path, and enables the save button only while one is present. Palette labels start
 * drags that share the dragged file's path through a field, while a translucent ghost image
 * follows the cursor on the glass pane. Each grid cell owns a 16-character slice of the config
 * string: its first eight characters hold two 2-character symbol codes and two 2-character gear
 * flags, and saving writes the whole string to a file under the found directory.
 */
package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import desktopapplication1.DesktopApplication1;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.TransferHandler;

import types.Assistant;

public class VirtualPadDesigner extends Assistant {

    /**
     * Two-column grid of 100x100 image labels, one per palette file, shown on the east side inside
     * a scroll pane.
     */
    private JPanel palettePanel;
    private JPanel gridContainerPanel;
    private JPanel gridPanel;
    private JLabel[] paletteItems;
    /**
     * Holds GridCell instances; the array is created as GridCell[2][6] and stored through this
     * JLabel-typed reference.
     */
    private JLabel[][] gridCells;
    /**
     * Installed as the frame's glass pane so the ghost image is painted above every other
     * component during a drag.
     */
    private GhostGlassPane ghostGlassPane;

    /**
     * Absolute path of the palette file being dragged, set when a drag starts and read by the cell
     * that receives the drop, since the drop reads the image from this path rather than from the
     * transferred data.
     */
    private String dragAndDropObjectName;
    /**
     * Cell n uses characters n*16 to n*16+15: 0-1 first symbol code, 2-3 first gear flag, 4-5
     * second symbol code, 6-7 second gear flag. Cell 11, the highest offset, reaches index 184 at
     * most.
     */
    private String padConfigString = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    /**
     * Written from the background worker thread whenever a "Scripts" directory is found; the save
     * action builds its output path from it.
     */
    public String frSkyPath = "";

    /**
     * The display name is the translation of the key, so the key string must exist in the
     * dictionary.
     */
    public VirtualPadDesigner()
    {
        assistantTarget = "SYSTEM";
        assistantKey = "Virtual Pad Designer";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    // Polls all drive roots for a "Scripts" directory and updates the buttons when its presence changes
    private class DirectoryMonitorSwingWorker extends SwingWorker<Void, Boolean> {
        /**
         * Button references used only inside process, which runs on the event dispatch thread.
         */
        private final JButton button1;
        private final JButton button2;
        private final JButton button3;
        /**
         * Last published state; it starts false to match the initial red "not found" button, so
         * nothing is published until a directory first appears.
         */
        private boolean directoryFound;

        public DirectoryMonitorSwingWorker(JButton button1, JButton button2, JButton button3) {
            super();
            this.button1 = button1;
            this.button2 = button2;
            this.button3 = button3;
            this.directoryFound = false;
        }

        @Override
        protected Void doInBackground() {
            // Loops until the worker thread is interrupted; the only way out is the
            // InterruptedException branch below.
            while (true) {
                boolean found = false;
                // Roots are listed again on each pass so that drives attached after startup are
                // picked up.
                File[] drives = File.listRoots();
                for (File drive : drives) {
                    File myDir = new File(drive, "Scripts");
                    if (myDir.exists() && myDir.isDirectory()) {
                        found = true;
                        // The first root holding the directory wins, and its path stays stored
                        // even after the directory disappears.
                        frSkyPath = myDir.getAbsolutePath();
                        break;
                    }
                }
                // Publishing only on change keeps the UI from being updated every two seconds; for
                // example, found, found, missing yields two publishes, true then false.
                if (found != directoryFound) {
                    directoryFound = found;
                    publish(directoryFound);
                }
                try {
                    Thread.sleep(2000); // check every 2 seconds
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and ends the worker, which stops the polling for
                    // good.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }

        @Override
        protected void process(List<Boolean> chunks) {
            // Several published values can arrive in one batch, so only the newest one decides the
            // button state.
            boolean currentStatus = chunks.get(chunks.size() - 1);
            if (currentStatus) {
                button1.setBackground(Color.GREEN);
                button1.setText("FrSyky Sender gefunden");

                button2.setEnabled(true);
                button3.setEnabled(true);
            } else {
                button1.setBackground(Color.RED);
                button1.setText("FrSyky Sender nicht gefunden");

                button2.setEnabled(false);
                button3.setEnabled(false);
            }
        }
    }
    /**
     * Builds the whole window once, guarded by the inherited classInitialized flag; later calls do
     * nothing.
     */
    @Override
    public void init(){

        if(classInitialized == false){

            setTitle("Virtual Pad Designer Demo");
            setSize(1200, 600);
            setLayout(new BorderLayout());

            // Create ghost glass pane

            ghostGlassPane = new GhostGlassPane();
            // The glass pane stays visible from here on, but paints nothing until a drag gives it
            // an image.
            setGlassPane(ghostGlassPane);
            ghostGlassPane.setVisible(true);

            // Create a panel for the palette with a GridLayout that has multiple columns
            palettePanel = new JPanel(new GridLayout(0, 2, 10, 10)); // Two columns with 10 units of spacing
            palettePanel.setBorder(BorderFactory.createTitledBorder("Palette"));

            // Wrap the palette panel in a JScrollPane
            JScrollPane scrollPane = new JScrollPane(palettePanel);
            scrollPane.setPreferredSize(new Dimension(300, 0)); // Set the preferred width of the scroll pane
            scrollPane.getVerticalScrollBar().setUnitIncrement(50); // Set the scroll speed
            // East side holds the palette; the grid goes in the center and the buttons in the
            // south.
            add(scrollPane, BorderLayout.EAST);

            // Create a panel for the grid with a GridBagLayout
            gridContainerPanel = new JPanel(new GridBagLayout());
            gridContainerPanel.setBackground(Color.DARK_GRAY);
            add(gridContainerPanel, BorderLayout.CENTER);

            // Add the grid panel to the container panel
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.NONE;
            // The 50-pixel inset together with NONE fill keeps the grid at its preferred size,
            // centered in the dark container.
            gbc.insets = new Insets(50, 50, 50, 50);

            // Create the grid panel and add it directly to gridContainerPanel
            gridPanel = new JPanel(new GridBagLayout());
            gridPanel.setBackground(Color.DARK_GRAY);
            gridContainerPanel.add(gridPanel, gbc);

            // Symbol images are read from this folder under the application's document path; if
            // the folder is missing, listFiles returns null and the palette stays empty.
            File directory = new File(DesktopApplication1.getDocPath() + "PadSymbole");

            // Accept only image files and exclude the "_o" and "_w" variants
            File[] imageFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    String lowerName = name.toLowerCase();
                    // Names containing "_o" or "_w" are the top and bottom variants that a drop
                    // loads when a cell gets a second symbol, so they are kept out of the palette.
                    if (lowerName.contains("_o") || lowerName.contains("_w")) {
                        return false;
                    }

                    return lowerName.endsWith(".jpg") || lowerName.endsWith(".png") || lowerName.endsWith(".gif");
                }
            });

            // Height is (count / 2) * 120 with integer division; for example 7 images give 3 * 120
            // = 360 pixels, so an odd last item gets no extra row.
            palettePanel.setPreferredSize(new Dimension(240, ((imageFiles == null ? 0 : imageFiles.length) / 2) * 120));

            if (imageFiles != null) {
                paletteItems = new JLabel[imageFiles.length];
                for (int i = 0; i < imageFiles.length; i++) {
                    // The full path is passed so it can be kept in the icon description and later
                    // recovered by the drag listener.
                    paletteItems[i] = createPaletteItem(imageFiles[i].getAbsolutePath());
                    palettePanel.add(paletteItems[i]);
                }
            }

            // Create grid cells
            gridCells = new GridCell[2][6];
            // One constraints object is reused for all twelve cells; GridBagLayout copies the
            // values on add, so changing gridx and gridy per cell is enough.
            GridBagConstraints cellGbc = new GridBagConstraints();
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 6; j++) {
                    cellGbc.gridx = j;
                    cellGbc.gridy = i;
                    cellGbc.weightx = 1;
                    cellGbc.weighty = 1;
                    cellGbc.fill = GridBagConstraints.BOTH;
                    cellGbc.insets = new Insets(5, 5, 5, 5);

                    GridCell gc = createGridCell();
                    // Row-major index 0 to 11; for example row 1, column 2 gives 8, whose slice of
                    // the config string starts at character 128.
                    gc.offset = (i * 6) + j;
                    gridCells[i][j] = gc;
                    gridPanel.add(gc, cellGbc);
                }
            }
            // Create a panel for buttons and set FlowLayout with center alignment and horizontal gap
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10)); // 10 units horizontal and vertical gap

            // Create buttons with larger text and custom layout
            JButton button1 = new JButton("FrSyky Sender nicht gefunden");
            button1.setOpaque(true);
            button1.setBackground(Color.RED);
            button1.setFont(new Font("Segoe UI", Font.BOLD, 16)); // Larger and bold text
            button1.setPreferredSize(new Dimension(350, 50)); // Larger button size
            button1.setFocusPainted(false); // Remove focus border
            button1.setBorderPainted(false); // Remove button border
            button1.setBounds(10, 10, 100, 20);

            JButton button2 = new JButton("Laden");
            button2.setBackground(new Color(240, 240, 240)); // Light gray color
            button2.setFont(new Font("Segoe UI", Font.BOLD, 16)); // Larger and bold text
            button2.setPreferredSize(new Dimension(150, 50)); // Larger button size
            button2.setFocusPainted(false); // Remove focus border
            button2.setEnabled(false);

            JButton button3 = new JButton("Speichern");
            button3.setBackground(new Color(240, 240, 240)); // Light gray color
            button3.setFont(new Font("Segoe UI", Font.BOLD, 16)); // Larger and bold text
            button3.setPreferredSize(new Dimension(150, 50)); // Larger button size
            button3.setFocusPainted(false); // Remove focus border
            button3.setEnabled(false);

            // Saves the string followed by a line separator to KWPadLS/VirtualPad.cfg under the
            // found directory, replacing any existing file.
            button3.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // PrintWriter throws FileNotFoundException, an IOException, when the file
                        // cannot be created, for example if the KWPadLS folder does not exist; the
                        // catch below reports this in a dialog.
                        PrintWriter out = new PrintWriter(frSkyPath + File.separator + "KWPadLS" + File.separator + "VirtualPad.cfg");
                        out.println(padConfigString);
                        out.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(null, "Speichern fehlgeschlagen: " + ex.getMessage(), "Speichern", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
            JButton button4 = new JButton("<html><b>Demo Modus</b></html>");
            button4.setBackground(new Color(240, 240, 240)); // Light gray color
            button4.setFont(new Font("Segoe UI", Font.BOLD, 16)); // Larger and bold text
            button4.setPreferredSize(new Dimension(150, 50)); // Larger button size
            button4.setFocusPainted(false); // Remove focus border

            // Add buttons to the button panel
            buttonPanel.add(button1);
            buttonPanel.add(button2);
            buttonPanel.add(button3);
            buttonPanel.add(button4);

            // Add the button panel to the south region of the main panel
            add(buttonPanel, BorderLayout.SOUTH);

            // Starts the polling right after the buttons exist, because the worker changes their
            // color, text and enabled state.
            new DirectoryMonitorSwingWorker(button1, button2, button3).execute();


            setLocationRelativeTo(ActionController.getInstance().getFocusedFrame());

            // pack sizes the frame to the components' preferred sizes, so the earlier setSize
            // value does not decide the final size.
            pack();
            setVisible(true);
        }
    }

    /**
     * Builds one palette label with the image scaled to 100x100 and the source path stored as the
     * icon description. A file that cannot be read gives a text-only label.
     */
    private JLabel createPaletteItem(final String imagePath)
    {
        final JLabel label = new JLabel();
        try 
        {
            BufferedImage image = ImageIO.read(new File(imagePath));
            ImageIcon icon = new ImageIcon(image.getScaledInstance(100, 100, Image.SCALE_SMOOTH));
            // The description is the only link from the label back to its file; the drag listener
            // copies it into dragAndDropObjectName.
            icon.setDescription(imagePath);
            label.setIcon(icon);
        } 
        catch (IOException e)
        {
            e.printStackTrace();
            label.setText("Bild konnte nicht geladen werden");
        }

        // The handler exports the label's icon image as copy-only data through ImageTransferable.
        label.setTransferHandler(new TransferHandler("icon") 
        {
            @Override
            protected Transferable createTransferable(JComponent c) 
            {
                return new ImageTransferable(((ImageIcon) ((JLabel) c).getIcon()).getImage());
            }

            @Override
            public int getSourceActions(JComponent c)
            {
                return COPY;
            }
        });

        // This recognizer is what starts drags; its listener sets up the ghost image and the
        // shared file path.
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
                label,
                DnDConstants.ACTION_COPY,
                new MyDragGestureListener());

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        label.setBackground(Color.LIGHT_GRAY);
        label.setOpaque(true);

        return label;
    }

    /**
     * Starts a copy drag from a palette label, records the label's file path for the drop target,
     * and drives the ghost image from drag events.
     */
    private class MyDragGestureListener implements DragGestureListener {
        public void dragGestureRecognized(DragGestureEvent dge) {
            System.out.println("Drag gesture recognized");

            Cursor cursor = null;
            JLabel lbl = (JLabel) dge.getComponent();

            if (dge.getDragAction() == DnDConstants.ACTION_COPY)
            {
                cursor = DragSource.DefaultCopyDrop;
            }
            // The drop target reads this path to load the full-size image and to take the symbol
            // code from the file name.
            dragAndDropObjectName = ((ImageIcon) lbl.getIcon()).getDescription();

            // Copy at 50% alpha; the glass pane paints it with another 50% composite, so the ghost
            // shows at about 25% opacity.
            Image image = makeTranslucentImage(((ImageIcon) lbl.getIcon()).getImage(), 0.5f); // Make the image translucent

            ghostGlassPane.setPoint(new Point(-99999, -99999)); // Keep the ghost image off-screen until the first drag update
            ghostGlassPane.setImage(image); // Set the image
            ghostGlassPane.setVisible(true); // Make the ghost glass pane visible
            ghostGlassPane.repaint(); // Repaint the glass pane

            // The transferable carries the translucent copy; the drop target only checks that it
            // offers the image flavor.
            dge.getDragSource().startDrag(dge, cursor,
                    new ImageTransferable(image),
                    new DragSourceListener() {
                        public void dragEnter(DragSourceDragEvent dsde) {
                            ghostGlassPane.setVisible(true);
                        }

                        public void dragOver(DragSourceDragEvent dsde)
                        {
                            Point location = dsde.getLocation();
                            // Drag locations are in screen coordinates, so the frame origin is
                            // subtracted, and half the icon width moves the image so the cursor
                            // sits at its center. Width is used for both axes since the icons are
                            // 100x100; for example, frame at (200,100) and cursor at (600,400)
                            // give (350,250).
                            location.translate(getLocation().x*-1-(lbl.getIcon().getIconWidth()/2), getLocation().y*-1-(lbl.getIcon().getIconWidth()/2)); // Adjust position relative to the frame
                            ghostGlassPane.setPoint(location);
                            ghostGlassPane.repaint();
                        }

                        public void dropActionChanged(DragSourceDragEvent dsde) {

                        }

                        public void dragExit(DragSourceEvent dse) {
                            ghostGlassPane.setVisible(false);
                        }

                        // Hides the ghost whether the drop succeeded or not.
                        public void dragDropEnd(DragSourceDropEvent dsde) {
                            ghostGlassPane.setVisible(false);
                        }
                    });
        }
    }

    /**
     * Offers a single image as data of the standard image flavor only; any other flavor raises
     * UnsupportedFlavorException.
     */
    private class ImageTransferable implements Transferable {
        private Image image;

        public ImageTransferable(Image image) {
            this.image = image;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{DataFlavor.imageFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!DataFlavor.imageFlavor.equals(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
    }

    /**
     * Draws the image into a new ARGB buffer through a SRC_OVER composite with the given alpha, so
     * an alpha of 0.5 halves the opacity of every pixel. The image's width and height must already
     * be known.
     */
    private BufferedImage makeTranslucentImage(Image image, float alpha) {
        BufferedImage translucentImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = translucentImage.createGraphics();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();
        return translucentImage;
    }
    /**
     * Paints the current drag image at the stored point with half opacity; it does not paint a
     * background, so the rest of the window shows through.
     */
    private class GhostGlassPane extends JComponent {
        private AlphaComposite composite;
        private Point location = new Point(0, 0);
        private BufferedImage dragged;

        public GhostGlassPane() {
            composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        }

        /**
         * Copies the image into its own ARGB buffer, so later painting does not depend on the
         * passed image.
         */
        public void setImage(Image image) {
            dragged = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            Graphics g = dragged.getGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
        }

        public void setPoint(Point location) {
            this.location = location;
        }

        /**
         * Nothing is drawn until setImage has been called once.
         */
        public void paintComponent(Graphics g) {
            if (dragged == null) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.setComposite(composite);
            g2.drawImage(dragged, location.x, location.y, null);
        }
    }

    /**
     * One pad cell of 130x130 pixels that accepts palette drops. It holds at most two symbols in a
     * layered pane and writes their codes into the cell's slice of the config string.
     */
    public class GridCell extends JLabel {
        String firstImageName;
        String secondImageName;

        /**
         * Gives the anonymous listeners inside the cell direct access to this cell's offset.
         */
        GridCell me = this;
        /**
         * Set by init after construction; any change to the config string made while it is still
         * -1 would use a negative index.
         */
        public int offset = -1;
        /**
         * Symbol labels go in DEFAULT_LAYER and gear buttons in the higher PALETTE_LAYER, so the
         * gears stay on top. With no layout manager, each child needs explicit bounds.
         */
        JLayeredPane layeredPane;

        public String getFirstImageName() {
            return firstImageName;
        }

        /**
         * Resets characters offset*16 to offset*16+7 to '0', clearing both symbol codes and both
         * gear flags while leaving the last eight characters of the slice as they are.
         */
        private void clearSymbolCodes() {
            String pre = padConfigString.substring(0, me.offset * 16);
            String post = padConfigString.substring((me.offset * 16) + 8, padConfigString.length());
            padConfigString = pre + "00000000" + post;
        }

        /**
         * Counts the unnamed JLabels in the layered pane, which is the cell's only child; gear
         * buttons are JButtons, so they are not counted.
         */
        private int getSymbolCount() {
            int cnt = 0;
            for (Component c : ((JLayeredPane) this.getComponents()[0]).getComponents()) {
                if (c instanceof JLabel && ((JLabel) c).getName() == null) {
                    cnt++;
                }
            }
            return cnt;
        }

        /**
         * Marks a symbol's gear flag as "11" in the config string; the button name says whether it
         * belongs to the first or second symbol.
         */
        class GearButtonAction implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                JButton source = (JButton) e.getSource();
                System.out.println("Button Name: " + source.getName());
                // "gear1" splits into "" and "1", giving (1-1)*4+2 = 2; "gear2" gives 6. For cell
                // 3, gear2 therefore writes characters 54 and 55.
                int symbolOffset = ((Integer.decode(source.getName().split("gear")[1]) - 1) * 4) + 2;
                String pre = padConfigString.substring(0, (me.offset * 16) + symbolOffset);
                String post = padConfigString.substring((me.offset * 16) + (symbolOffset + 2), padConfigString.length());
                padConfigString = pre + "11" + post;
                System.out.println(padConfigString);
            }
        }

        /**
         * Only names containing "LI" get a gear button. It is placed flush with the right edge, at
         * y 0 for the first symbol and y 65, the lower half, for the second.
         */
        private void checkAndAddGearSymbol(String dragAndDropObjectName, int y_id) {
            if (dragAndDropObjectName.contains("LI")) {
                ImageIcon gearIcon = new ImageIcon(getClass().getResource("/desktopapplication1/resources/gear.png"));
                JButton gearButton = new JButton(gearIcon);
                gearButton.addActionListener(new GearButtonAction());
                gearButton.setName(String.format("gear%d", y_id));
                if (y_id == 1) {
                    gearButton.setBounds(130 - gearIcon.getIconWidth(), 0, gearIcon.getIconWidth(), gearIcon.getIconHeight());
                } else {
                    gearButton.setBounds(130 - gearIcon.getIconWidth(), 65, gearIcon.getIconWidth(), gearIcon.getIconHeight());
                }
                layeredPane.add(gearButton, JLayeredPane.PALETTE_LAYER);
                revalidate();
                repaint();
            }
        }

        /**
         * The cell is a JLabel holding one layered pane through an OverlayLayout; drops go to the
         * DropTarget set below.
         */
        public GridCell() {
            setPreferredSize(new Dimension(130, 130));
            layeredPane = new JLayeredPane();
            layeredPane.setBounds(0, 0, 130, 130); // Adjust to fit the GridCell

            setBackground(new Color(54, 54, 54));
            setOpaque(true);
            setLayout(new OverlayLayout(this));
            layeredPane = new JLayeredPane();
            layeredPane.setPreferredSize(new Dimension(130, 130));
            add(layeredPane);
            // Copies the dragged data into this label's "icon" property.
            setTransferHandler(new TransferHandler("icon"));
            setDropTarget(
                    new DropTarget(this, new DropTargetAdapter() {
                        public void drop(DropTargetDropEvent dtde) {
                            try {
                                Transferable transferable = dtde.getTransferable();

                                // The check only needs the drag to offer the image flavor; the
                                // image actually shown is loaded from dragAndDropObjectName.
                                if (transferable.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                                    int symbolOffset = 0;
                                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                                    // The full file is read rather than the 100x100 palette copy.
                                    BufferedImage tempImage = ImageIO.read(new File(dragAndDropObjectName));
                                    ImageIcon dropIcon = new ImageIcon(tempImage);

                                    // Keeps only the file name, so the underscore split below
                                    // looks at the name and not at folder names.
                                    String filename = dragAndDropObjectName.substring(dragAndDropObjectName.lastIndexOf(File.separator) + 1);
                                    System.out.println(padConfigString);
                                    // The part before the first underscore is the symbol code; for
                                    // example "7_LI.png" gives "7".
                                    String[] parts = filename.split("_");
                                    // A one-character code is padded to two, so "7" becomes "07"
                                    // and fills the two-character slot.
                                    if (parts[0].length() == 1) {
                                        parts[0] = "0" + parts[0];
                                    }
                                    if (dragAndDropObjectName.contains("_D")) {
                                    }

                                    // A third drop restarts the cell: all symbols, gears and codes
                                    // are removed, and the drop then becomes the first symbol.
                                    if (getSymbolCount() >= 2) {
                                        layeredPane.removeAll();
                                        clearSymbolCodes();
                                    } else if (getSymbolCount() == 1) {
                                        // The variant name comes from replacing ".png", so only a
                                        // .png first image gets a different file; any other name
                                        // is read unchanged.
                                        tempImage = ImageIO.read(new File(getFirstImageName().replace(".png", "_O.png")));
                                        ImageIcon tempIcon = new ImageIcon(tempImage);
                                        JLabel tempImageLabel = new JLabel(tempIcon);
                                        layeredPane.removeAll();
                                        tempImageLabel.setBounds(0, 0, 130, 65);
                                        layeredPane.add(tempImageLabel, JLayeredPane.DEFAULT_LAYER);
                                        // removeAll also removed the first symbol's gear, so it is
                                        // added again; its "11" flag in the string is not touched.
                                        checkAndAddGearSymbol(getFirstImageName(), 1);

                                        tempImage = ImageIO.read(new File(dragAndDropObjectName.replace(".png", "_W.png")));
                                        dropIcon = new ImageIcon(tempImage);
                                        symbolOffset = 4;
                                    }
                                    // Writes the two-character code at offset*16 plus 0 or 4; for
                                    // example "07" as the second symbol of cell 2 goes to
                                    // characters 36 and 37.
                                    String pre = padConfigString.substring(0, (me.offset * 16) + symbolOffset);
                                    String post = padConfigString.substring((me.offset * 16) + (symbolOffset + 2), padConfigString.length());
                                    padConfigString = pre + parts[0] + post;
                                    System.out.println(padConfigString);
                                    JLabel imageLabel = new JLabel(dropIcon);

                                    imageLabel.setBounds(0, 0, 130, 130);
                                    // The count is taken after the removals above, so it is 0 for
                                    // an empty or just reset cell, placing the image full-size,
                                    // and 1 after the "_O" label was added, placing it in the
                                    // bottom half.
                                    if (getSymbolCount() == 0) {
                                        firstImageName = dragAndDropObjectName;
                                        imageLabel.setBounds(0, 0, 130, 130);
                                        checkAndAddGearSymbol(dragAndDropObjectName, 1);
                                    } else if (getSymbolCount() == 1) {
                                        secondImageName = dragAndDropObjectName;
                                        imageLabel.setBounds(0, 65, 130, 65);
                                        checkAndAddGearSymbol(dragAndDropObjectName, 2);
                                    }

                                    // Added after the count check, so the count does not include
                                    // this label yet.
                                    layeredPane.add(imageLabel, JLayeredPane.DEFAULT_LAYER);

                                    revalidate();
                                    repaint();

                                    // Signals a completed copy to the drag source.
                                    dtde.dropComplete(true);

                                    // Double-clicking the new image empties the whole cell,
                                    // including the other symbol and both gear flags.
                                    imageLabel.addMouseListener(new MouseAdapter() {
                                        @Override
                                        public void mouseClicked(MouseEvent e) {
                                            if (e.getClickCount() == 2) {
                                                // Remove the image on double click
                                                layeredPane.removeAll();
                                                clearSymbolCodes();
                                                firstImageName = null;
                                                secondImageName = null;
                                                revalidate();
                                                repaint();
                                            }
                                        }
                                    });

                                } else {
                                    dtde.rejectDrop();
                                    System.out.println("Drop rejected: Unsupported data flavor");
                                }
                            } catch (Exception e) {
                                // Any failure, such as an unreadable or missing variant file, is
                                // printed and the drop is rejected.
                                e.printStackTrace();
                                dtde.rejectDrop();
                                System.out.println("Drop rejected: Exception occurred");
                            }
                        }
                    }));
        }
    }

    private GridCell createGridCell() {
        return new GridCell();
    }

    /**
     * Creates and shows the designer on the event dispatch thread, as Swing components must be
     * created there.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new VirtualPadDesigner().setVisible(true);
            }
        });
    }
}
