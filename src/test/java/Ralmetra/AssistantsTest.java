/*
 * Drives the running desktop program through its assistants and checks what reaches the device or
 * the screen. A single program and one `DeviceStandIn` on /dev/ttyUSB71 are started once for the
 * whole class and shared by every test, so each test closes the windows it opens, some in finally
 * blocks. The tests find windows, components and menu items by walking the live Swing trees with
 * the helpers below, act on the event thread, and then poll with `Program.waitFor` until the
 * expected text appears in the device's output or in the window. The spline test at the end needs
 * no program and checks `SplineInterpolator` alone.
 */
package Ralmetra;

import static org.junit.Assert.*;

import Control.ActionController;
import desktopapplication1.DesktopApplication1;
import db.DeviceMap;
import gui.ChannelBar;
import gui.DirectionButton;
import gui.e_comboBox;
import gui.e_directionButtonPanel;
import gui.StartScreenButton;
import gui.Stick;
import gui.ValueBoard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Control.EncryptStream;
import testsupport.DeviceStandIn;
import testsupport.Program;
import types.Device;
import types.SingleValue;
import types.ComboBoxEntity;
import types.SplineInterpolator;

/**
 * The assistants, each started from its menu entry of the running program with the stand-in
 * plugged in as RS1 (text commands on; behind the USB interface the program refuses assistants).
 * Development mode is switched on as a user does it (Ctrl + double-click on the start screen).
 */
public class AssistantsTest {

    /**
     * Shared by every test; `printed` on it is how the tests see what the program sent to the
     * device.
     */
    static DeviceStandIn device;
    /**
     * The running program's controller, read directly for its device map, windows, assistants and
     * menu tags.
     */
    static ActionController ac;
    static File home;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The home is prepared before anything starts, and the device is opened before
        // `Program.start`, so it is already there when the program connects.
        home = Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB71", "rs1");
        ac = Program.start();
        // Startup counts as done only when module address 2 is in the device map and the connect
        // box has gone; every test after this relies on module 2 being present.
        Program.waitFor(() -> ac.deviceMap != null && ac.deviceMap.getDevice(2) != null
                && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** clicks the menu entry of that text in the menu bar of frame, later on the event thread */
    static void clickMenu(JFrame frame, String text) throws Exception {
        // the menus are filled in the background when the window first gets the focus
        Program.waitFor(() -> findMenuItem(frame.getJMenuBar(), text) != null, 20);
        // Looked up a second time because the condition lambda above cannot hand its result back.
        JMenuItem item = findMenuItem(frame.getJMenuBar(), text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /**
     * Depth-first search through menus and submenus that returns the first item whose text matches
     * exactly, or null if there is none; a null text on the caller's side would throw.
     */
    static JMenuItem findMenuItem(MenuElement m, String text) {
        for (MenuElement e : m.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = findMenuItem(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the shown window of that class */
    static <T extends Window> T shown(Class<T> type) throws Exception {
        // Polls because windows are opened later on the event thread by `clickMenu` and
        // `invokeLater`.
        Program.waitFor(() -> find(type) != null, 30);
        return find(type);
    }

    @SuppressWarnings("unchecked")
    static <T extends Window> T find(Class<T> type) {
        // Only showing windows count, so a window of the same class that an earlier test hid is
        // skipped.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return (T) w;
            }
        }
        return null;
    }

    /**
     * Depth-first, checking each child before descending into it, so the topmost match in
     * component order wins.
     */
    static <T extends Component> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Because of the `else`, a component that matches is not searched further, so matches nested
     * inside another match are not collected.
     */
    static <T extends Component> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> found = new LinkedList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            // `String.valueOf` turns a null button text into "null" instead of throwing;
            // `contains` means a partial text like "Speichern" also finds longer labels.
            if (child instanceof AbstractButton && String.valueOf(((AbstractButton) child).getText()).contains(text)) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void close(Window w) throws Exception {
        // Both steps run on the event thread and the caller waits for them; the closing event lets
        // the window's own listeners react, and `setVisible(false)` makes sure `find` no longer
        // sees it even if those listeners keep it open.
        SwingUtilities.invokeAndWait(() -> {
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            w.setVisible(false);
        });
    }

    /**
     * Reads a private field by reflection; it must be declared on exactly class `c`, since
     * `getDeclaredField` does not search superclasses.
     */
    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** opens the module's window from its start screen button and selects its first n outputs */
    static JFrame moduleWindowWithSelectedOutputs(int address, int n) throws Exception {
        // Opening is skipped when the module already has its window, so a second call reuses it
        // and only the selection is made again.
        Device dev = ac.deviceMap.getDevice(address);
        if (dev.moduleWindowInfo == null) {
            for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                // Clicks every start screen button whose device has that address, waiting on each
                // click.
                if (c instanceof StartScreenButton && ((StartScreenButton) c).device.backRefAddress == address) {
                    SwingUtilities.invokeAndWait(((StartScreenButton) c)::doClick);
                }
            }
            // Waits until the window exists and its panel holds at least one component per output,
            // so that `getComponent(i)` below does not run past the end.
            Program.waitFor(() -> dev.moduleWindowInfo != null
                    && dev.moduleWindowInfo.containerPanel.getComponentCount() >= dev.getNrOfOutputs(), 60);
        }
        Container table = dev.moduleWindowInfo.containerPanel;
        // The selection calls go through the focused window, so this waits for the module window
        // to have the focus first.
        Program.waitFor(() -> ac.focusedWindow.wsi == dev.moduleWindowInfo, 10);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < n; i++) {
                // Assumes the first n components of the panel are `ValueBoard`s; the third
                // argument is false only for the first board, and the Rundumlicht test's count of
                // 3 shows that the later calls add to the selection.
                ac.handleValueBoardMouseClicked(dev, (ValueBoard) table.getComponent(i), i > 0, false, 1);
            }
        });
        return dev.moduleWindowInfo.frame;
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void rundumlichtWritesTheEffectIntoTheSelectedOutputs() throws Exception {
        // Selects outputs 0, 1 and 2 of module 2 before the assistant opens, because the assistant
        // takes the outputs that are selected when it starts.
        JFrame frame = moduleWindowWithSelectedOutputs(2, 3);
        clickMenu(frame, "Rundumlicht Assistent");
        // `getAssistants` hands back the assistant object; it is cast so that its `outputInModel`
        // can be read.
        RundumlichtAssistent assistant = (RundumlichtAssistent) ac.getAssistants("Rundumlicht");
        Program.waitFor(assistant::isShowing, 30);
        assertEquals(3, assistant.outputInModel.getSize());
        // the group of switch moves (tag description 0x02; the stand-in's tag 05): its switch is set with direction buttons A/B
        SwingUtilities.invokeAndWait(() -> {
            for (e_comboBox group : all(assistant.getContentPane(), e_comboBox.class)) {
                // Only the combo box whose value number is 64 gets the master switch tag whose
                // value is 5; every other group keeps its choice.
                if (group.origValue.valueNumber == 64) {
                    for (Object tag : ac.getMasterSwitchTags()) {
                        if (((ComboBoxEntity) tag).value == 5) {
                            group.setSelectedItem(tag);
                        }
                    }
                }
            }
        });
        // The direction button panel is looked for only after that choice, and the wait covers the
        // time it takes to appear.
        Program.waitFor(() -> first(assistant.getContentPane(), e_directionButtonPanel.class) != null, 10);
        e_directionButtonPanel moves = first(assistant.getContentPane(), e_directionButtonPanel.class);
        SwingUtilities.invokeAndWait(first(moves, DirectionButton.class)::doClick);
        int move = moves.origValue.getIntValue();
        // The value after the first press has to differ from 23, so the press is shown to have
        // changed it; the later writes use whatever value this produced.
        assertNotEquals(23, move);
        // switch B, then A back to the same move: the value follows the button pressed last
        SwingUtilities.invokeAndWait(all(moves, DirectionButton.class).get(1)::doClick);
        SwingUtilities.invokeAndWait(first(moves, DirectionButton.class)::doClick);
        assertEquals(move, moves.origValue.getIntValue());

        SwingUtilities.invokeAndWait(button(assistant.getContentPane(), "Speichern")::doClick);
        // Output 2 is the last of the three outputs written, so once it is printed the remaining
        // expected lines can be checked with a short wait.
        Program.waitFor(() -> device.printed("output 2 script 20"), 30);
        // each output: number of outputs of the effect and its own position
        Program.waitFor(() -> device.printed("02 Erweiterungsmodul 8: output 0 script 20, parameters 64=5 66=" + move + " 122=100 13=3 14=1")
                && device.printed("output 2 script 20, parameters 64=5 66=" + move + " 122=100 13=3 14=3")
                && device.printed("output 1 setting 3 (number 34)"), 10);
        // Saving also closes the assistant, which the next tests depend on when they open their
        // own windows.
        assertFalse(assistant.isShowing());
    }

    @Test
    public void knightRiderEffectTimingsPerOutput() throws Exception {
        // Called without opening the window: the input data is set directly and the value panel is
        // built by hand when the assistant has not built it yet.
        KnightRiderEffektAssistent assistant = (KnightRiderEffektAssistent) ac.getAssistants("Knight Rider");
        LinkedList<Object> outputs = new LinkedList<>();
        Device dev = ac.deviceMap.getDevice(2);
        // Wraps the first four outputs of module 2, so the effect spans four outputs.
        for (int i = 0; i < 4; i++) {
            outputs.add(new types.OutputDevice(dev, dev.outputList.get(i)));
        }
        SwingUtilities.invokeAndWait(() -> {
            assistant.setInputData(outputs);
            if (assistant.valueBoard == null) {
                assistant.valueBoardPanel = new javax.swing.JPanel();
                assistant.createValuePanel();
            }
        });
        // Index 2 is zero-based; the position written as value 14 is the index plus one, so index
        // 2 gives 3 here and index 0 gives 1 in the last assertion.
        LinkedList<SingleValue> third = assistant.generateFunctionList(2);
        // script 22, total 4 outputs, this one the third, start delay from the panel
        assertEquals(22, third.get(0).getIntValue());
        assertEquals(4, value(third, 13));
        assertEquals(3, value(third, 14));
        // The start delay (value 15) is read from the seventh entry of the panel's source list, so
        // it follows whatever that entry holds.
        assertEquals(assistant.valueBoard.sourceList.get(6).getIntValue(), value(third, 15));
        assertEquals(1, value(assistant.generateFunctionList(0), 14));
    }

    /**
     * Returns the first value with that number; a missing value fails the test instead of yielding
     * a default such as 0.
     */
    static int value(LinkedList<SingleValue> list, int valueNumber) {
        for (SingleValue v : list) {
            if (v.valueNumber == valueNumber) {
                return v.getIntValue();
            }
        }
        throw new AssertionError("no value " + valueNumber);
    }

    @Test
    public void deviceInfoShowsTheModulesAndItsActionsReachThem() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "Geräteinformationen");
        DeviceInfoAssistant info = shown(DeviceInfoAssistant.class);
        JComboBox<?> devices = (JComboBox<?>) Program.named(info.getContentPane(), "DeviceComboBox");
        // The combo box must list exactly the devices that `getAllDevices(false, true, false)`
        // returns.
        assertEquals(ac.deviceMap.getAllDevices(false, true, false).size(), devices.getItemCount());
        SwingUtilities.invokeAndWait(() -> devices.setSelectedItem(ac.deviceMap.getDevice(2)));
        // The labels are filled in from the selection made just before, on the event thread, so
        // they can be read directly after `invokeAndWait`.
        assertEquals("02", ((JLabel) Program.named(info.getContentPane(), "LabelAddress")).getText());
        assertEquals("V4.30", ((JLabel) Program.named(info.getContentPane(), "LabelSWVersion")).getText());
        assertEquals("0F30F012", ((JLabel) Program.named(info.getContentPane(), "LabelUID")).getText());

        SwingUtilities.invokeAndWait(button(info.getContentPane(), "Zeige Gerät")::doClick);
        // The module reports "shows 250" on output 0 once the program has sent the show command to
        // it.
        Program.waitFor(() -> device.printed("02 Erweiterungsmodul 8: output 0 shows 250"), 20);
        // Clicked a second time before the window is closed; nothing is checked after this click.
        SwingUtilities.invokeAndWait(button(info.getContentPane(), "Zeige Gerät")::doClick);
        close(info);
    }

    @Test
    public void liveDataShowsTheStreamedValues() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "Live - Daten");
        LiveDataAssistant live = shown(LiveDataAssistant.class);
        try {
            // eight receiver channels (tag 44) and the sticks (tag 61) of the stand-in's stream
            Program.waitFor(() -> all(live.getContentPane(), ChannelBar.class).size() == 8, 30);
            Stick gas = first(live.getContentPane(), Stick.class);
            // Reads the private `yPercent` of the first stick as a `Float`; a value above 1 in
            // either direction shows that the streamed values have moved the stick.
            Program.waitFor(() -> Math.abs((Float) field(gas, Stick.class, "yPercent")) > 1f, 30);
        } finally {
            close(live);
        }
    }

    @Test
    public void loggingAndErrorLogShowTheirTexts() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "Protokoll");
        LoggingAssistant log = shown(LoggingAssistant.class);
        // The log already holds the text written while the module overview was loaded at startup,
        // so no waiting is needed.
        assertTrue(first(log.getContentPane(), JTextArea.class).getText().contains("Lade Modulübersicht"));
        close(log);

        // the RS1's error log, read when connecting, behind the error button of the start screen
        JButton errorButton = (JButton) Program.named(ac.getStartScreenFrame().getContentPane(), "errorInfoButton");
        // The button is visible only if an error log was read while connecting.
        assertTrue(errorButton.isVisible());
        // `invokeLater` rather than `invokeAndWait`: if the window it opens is modal, `doClick`
        // would not return until the window closed, and the test would hang.
        SwingUtilities.invokeLater(errorButton::doClick);
        ShowErrorLog errors = shown(ShowErrorLog.class);
        assertTrue(first(errors.getContentPane(), JTextArea.class).getText().contains("[I001] SD card mounted"));
        close(errors);
    }

    @Test
    public void systemAnalysisReports() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "System analysieren");
        AnalyseSystemAssistant analysis = shown(AnalyseSystemAssistant.class);
        JTextArea result = first(analysis.getContentPane(), JTextArea.class);
        // "Seriennummer" comes at the end of the report, so it marks the analysis as finished; the
        // long timeout covers the checks of all modules.
        Program.waitFor(() -> result.getText().contains("Seriennummer"), 90);
        String text = result.getText();
        // Each assertion passes the whole report as its message, so a failure shows what the
        // analysis actually wrote.
        assertTrue(text, text.contains("Keine beschädigten Module gefunden"));
        assertTrue(text, text.contains("RS1: 100 / 100 ... sehr gut"));
        assertTrue(text, text.contains("Erweiterungsmodul 8 (02)"));
        assertTrue(text, text.contains("Seriennummer: 479801004711"));
        close(analysis);
    }

    @Test
    public void motorTestBenchDrawsTheSplineCurveAndWritesIt() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "Motorprüfstand");
        Motorpruefstand bench = shown(Motorpruefstand.class);
        // The file the bench's save button writes to; it is deleted in finally so later runs start
        // without it.
        File written = new File("C:\\temp\\sequence.s90");
        try {
            // two points clicked into the first curve: the spline through them is drawn
            Program.waitFor(() -> bench.drawPane.g2d != null, 20);
            SwingUtilities.invokeAndWait(() -> {
                // The clicks land at (200, 500) and (600, 100) in pane pixels, since y is 700 - x;
                // the second point is higher on screen, which is why the curve is expected to
                // rise.
                for (int x : new int[]{200, 600}) {
                    bench.drawPane.dispatchEvent(new java.awt.event.MouseEvent(bench.drawPane,
                            java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, x, 700 - x, 1, false, java.awt.event.MouseEvent.BUTTON1));
                }
            });
            assertEquals(2, bench.points1.size());
            // 500 interpolated values are expected for the curve through the two points.
            Program.waitFor(() -> bench.points1Interpolated.size() == 500, 20);
            // the curve through them rises; the pane works it out when it paints
            float[] ends = new float[2];
            Program.waitFor(() -> {
                // The values are read on the event thread because the pane computes them while
                // painting; the outer wait repeats until the first value is below the last.
                SwingUtilities.invokeAndWait(() -> {
                    ends[0] = bench.points1Interpolated.get(0);
                    ends[1] = bench.points1Interpolated.get(499);
                });
                return ends[0] < ends[1];
            }, 20);
            float low = ends[0], high = ends[1];
            // painted again, the pane still shows the curve (black) at its end
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(bench.drawPane.getWidth(), bench.drawPane.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            SwingUtilities.invokeAndWait(() -> bench.drawPane.paint(image.getGraphics()));
            java.awt.Point end = bench.drawPane.calculatePanelCoordinates(49.9f, high);
            // Masking away the alpha byte leaves 0 only for a black pixel at the point
            // `calculatePanelCoordinates` gives for the curve's end value.
            assertEquals(0, image.getRGB(end.x, end.y) & 0xFFFFFF);

            SwingUtilities.invokeAndWait(((JButton) Program.named(bench.getContentPane(), "jButtonSave"))::doClick);
            String text = new String(java.nio.file.Files.readAllBytes(written.toPath()), "UTF-8");
            // The first data byte is the start value scaled by 2.56 and rounded; for example a
            // start value of 50 gives 128, written as "0x80".
            assertTrue(text.startsWith("public c_startEffectBrightness\nc_startEffectBrightness:\n   db "
                    + String.format("0x%02x", Math.round(low * 2.56))));
        } finally {
            written.delete();
            close(bench);
        }
    }

    @Test
    public void padDesignerListsTheSymbols() throws Exception {
        clickMenu(ac.getStartScreenFrame(), "Virtual Pad Designer");
        VirtualPadDesigner designer = shown(VirtualPadDesigner.class);
        JLabel symbol = first((Container) field(designer, VirtualPadDesigner.class, "palettePanel"), JLabel.class);
        assertNotNull(symbol);
        // The icon's text must end in two digits, an underscore, letters and ".png".
        assertTrue(symbol.getIcon().toString().matches(".*[0-9][0-9]_[A-Za-z]+\\.png"));

        // two symbols dropped on one cell: their numbers in its upper and lower half
        Field dragged = VirtualPadDesigner.class.getDeclaredField("dragAndDropObjectName");
        dragged.setAccessible(true);
        Component cell = ((JLabel[][]) field(designer, VirtualPadDesigner.class, "gridCells"))[0][0];
        for (String name : new String[]{"01_Hupe.png", "02_Motor.png"}) {
            // Sets the designer's private drag name to the symbol file's full path, as a drag from
            // the palette would, before each drop.
            dragged.set(designer, DesktopApplication1.getDocPath() + "PadSymbole" + File.separator + name);
            // Both drops go to cell [0][0], so the asserted prefix of the configuration string
            // holds both symbol numbers.
            SwingUtilities.invokeAndWait(() -> cell.getDropTarget().drop(new SymbolDrop(cell)));
        }
        assertTrue(((String) field(designer, VirtualPadDesigner.class, "padConfigString")).startsWith("0100020000000000"));
        close(designer);
    }

    /** a palette symbol dropped on a cell of the pad, as drag and drop hands it over */
    static class SymbolDrop extends DropTargetDropEvent {
        SymbolDrop(Component cell) {
            // Built on the cell's own drop target context, with copy as both the drop action and
            // the source actions.
            super(cell.getDropTarget().getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
        }

        @Override
        public Transferable getTransferable() {
            return new Transferable() {
                // Offers only the image flavor, yet the data it returns is null, so the symbol
                // reaches the designer only through the drag name set above.
                public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[]{DataFlavor.imageFlavor}; }
                public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.imageFlavor.equals(flavor); }
                public Object getTransferData(DataFlavor flavor) { return null; }
            };
        }

        /**
         * Left empty so that the handler's accept call does not reach the drop target context,
         * where no drag is in progress; the same holds for the two methods below.
         */
        @Override
        public void acceptDrop(int dropAction) {
        }

        @Override
        public void rejectDrop() {
        }

        @Override
        public void dropComplete(boolean success) {
        }
    }

    @Test
    public void editSavedFileWritesTheEditedProjectBack() throws Exception {
        File saved = new File(DesktopApplication1.getDocPath() + "saved", "project.kws");
        File other = new File(saved.getParentFile(), "other.kws");
        // Both files are written from the current device map, so they start with the same
        // headline; `otherHeadLine` is then the value `other.kws` must still have after the save.
        EncryptStream.write(saved.getAbsolutePath(), ac.deviceMap);
        EncryptStream.write(other.getAbsolutePath(), ac.deviceMap);
        String otherHeadLine = ((DeviceMap) EncryptStream.read(other.getAbsolutePath())).getHeadLine();
        // only in development mode, which the user switches on by Ctrl + double-click on the start screen
        Program.waitFor(() -> findMenuItem(ac.getStartScreenFrame().getJMenuBar(), "Virtual Pad Designer") != null, 20);
        // Waiting for another item first makes sure the menus are filled, so the missing entry
        // really is missing and not just not loaded yet.
        assertNull(findMenuItem(ac.getStartScreenFrame().getJMenuBar(), "Edit Saved Files"));
        JPanel startScreen = ac.startScreenWindow.wsi.containerPanel;
        // A click count of 2 with Ctrl held, sent to the start screen panel, switches development
        // mode on and adds the entry.
        SwingUtilities.invokeAndWait(() -> startScreen.dispatchEvent(new MouseEvent(startScreen, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1)));
        clickMenu(ac.getStartScreenFrame(), "Edit Saved Files");
        EditSavedFile edit = shown(EditSavedFile.class);
        JList<?> list = (JList<?>) Program.named(edit.getContentPane(), "jListRemoteObjects");
        // The list shows the two files written above, and nothing else may be in the saved folder.
        assertEquals(2, list.getModel().getSize());
        // Whichever index holds `project.kws` is the one clicked, since the list order is not
        // fixed.
        int clicked = saved.equals(list.getModel().getElementAt(0)) ? 0 : 1;
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedIndex(clicked);
            // The listeners are called directly, so the file is loaded as if it had been clicked;
            // the event id 0 matters only to listeners that check it.
            for (java.awt.event.MouseListener l : list.getMouseListeners()) {
                l.mouseClicked(new java.awt.event.MouseEvent(list, 0, 0, 0, 5, 5, 1, false));
            }
            // the arrow key moves the selection on to the other file before saving
            list.setSelectedIndex(1 - clicked);
            ((JTextField) Program.named(edit.getContentPane(), "jTextFieldHeadLine")).setText("Neue Überschrift");
            ((JButton) Program.named(edit.getContentPane(), "jButton2")).doClick();
        });
        // The new headline must land in the file that was clicked, not in the file selected when
        // saving, and the other file must keep its old headline.
        assertEquals("Neue Überschrift", ((DeviceMap) EncryptStream.read(saved.getAbsolutePath())).getHeadLine());
        assertEquals(otherHeadLine, ((DeviceMap) EncryptStream.read(other.getAbsolutePath())).getHeadLine());
        close(edit);
    }

    // ------------------------------------------------------------------ the spline rule

    @Test
    public void splineRunsThroughItsPointsWithoutOvershoot() {
        java.util.List<Float> x = java.util.Arrays.asList(0f, 1f, 2f, 3f);
        java.util.List<Float> y = java.util.Arrays.asList(0f, 10f, 10f, 40f);
        // Points (0,0), (1,10), (2,10), (3,40): a plain cubic spline could dip below 10 between
        // the two equal points or overshoot near the end, and the assertions below rule that out.
        SplineInterpolator s = SplineInterpolator.createMonotoneCubicSpline(x, y);
        for (int i = 0; i < 4; i++) {
            assertEquals(y.get(i), s.interpolate(x.get(i)), 1e-4);
        }
        // flat between the two equal points, rising between the others, held outside
        assertEquals(10f, s.interpolate(1.5f), 1e-4);
        // Starts below the first value 0, so the first step passes, and each later value may not
        // fall by more than the tolerance; because of float rounding in `t` the loop may stop just
        // short of 3.
        float previous = -1;
        for (float t = 0; t <= 3; t += 0.05f) {
            float v = s.interpolate(t);
            assertTrue(v >= previous - 1e-4 && v <= 40f);
            previous = v;
        }
        // Outside the points the curve holds the end values: 40 past the last point and 0 before
        // the first.
        assertEquals(40f, s.interpolate(5f), 1e-4);
        assertEquals(0f, s.interpolate(-1f), 1e-4);
    }
}
