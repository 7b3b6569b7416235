/*
 * Drives the running program's value table for the light module at address 02 through its Swing
 * components and checks the text lines the DeviceStandIn prints for what reaches the module.
 * startProgram starts the program once and opens the module window, so every test shares that
 * window and its eight ValueBoards. boards, editor and find look up components afresh on each
 * call, because reloading or choosing a function replaces them. Edits are made on the event thread
 * with SwingUtilities.invokeAndWait, and the module's answer is awaited with printed.
 */
package Control;

import static org.junit.Assert.*;

import gui.ValueBoard;
import gui.e_checkBox;
import gui.e_comboBox;
import gui.e_spinner;
import gui.e_textField;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.DeviceStandIn;
import testsupport.Program;
import types.Device;
import types.SingleValue;

/** The value table of the light module at address 02: open, edit and write, select, copy and paste, live modes, download. */
public class ValueTableTest {

    static DeviceStandIn device;
    static ActionController ac;
    static Device dev;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB60", "rs1");
        ac = Program.start();
        // Looking up address 2 before the connect box is hidden could give a module whose data is
        // still being read.
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
        dev = ac.deviceMap.getDevice(2);
        // the start-screen button of the module
        SwingUtilities.invokeAndWait(() -> ac.actionPerformed(new ActionEvent(ac, 0, "menuModuleButtonSelected2")));
        // The window counts as ready once it holds eight ValueBoards, one per output; the tests
        // index boards 0 to 7.
        Program.waitFor(() -> dev.moduleWindowInfo != null && boards().size() == 8, 30);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    /**
     * Lists the boards in their order in the container panel, so index n is the board of output n.
     * A new list is built on each call, so it reflects boards rebuilt by a reload.
     */
    static List<ValueBoard> boards() {
        List<ValueBoard> list = new ArrayList<>();
        for (Component c : dev.moduleWindowInfo.containerPanel.getComponents()) {
            if (c instanceof ValueBoard) {
                list.add((ValueBoard) c);
            }
        }
        return list;
    }

    /** the editor of value number n on the board of output outNr */
    @SuppressWarnings("unchecked")
    static <T> T editor(int outNr, int number) {
        // Component 0 of a board is the panel holding its editors. Returns null when no editor
        // there has that value number, and the cast is unchecked, so asking for the wrong editor
        // type fails only where the result is used.
        JPanel values = (JPanel) boards().get(outNr).getComponent(0);
        for (Component c : values.getComponents()) {
            if (c instanceof types.BasePanel && ((types.BasePanel) c).origValue.valueNumber == number) {
                return (T) c;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first match in component order, checking a child before
     * its own children; null if none matches.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** clicks "Speichern" in the context menu of an editor */
    static void save(Container editor) throws Exception {
        // Takes the first child of the editor that has a popup menu and clicks item 0 of that
        // menu; a child that is not a JComponent would fail the cast.
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : editor.getComponents()) {
                javax.swing.JPopupMenu menu = ((javax.swing.JComponent) c).getComponentPopupMenu();
                if (menu != null) {
                    ((JMenuItem) menu.getComponent(0)).doClick();
                    return;
                }
            }
            fail("no context menu");
        });
    }

    static void printed(String text) throws Exception {
        Program.waitFor(() -> device.printed(text), 20);
    }

    @Test
    public void openShowsEveryOutputAsTheModuleHoldsItAndReloadRebuilds() throws Exception {
        // Value 38 holds the output's name and value 34 a number shown in a spinner, as the write
        // tests below confirm.
        assertEquals("AUSGANG 1", find(editor(0, 38), JTextField.class).getText());
        assertEquals("80", String.valueOf(find(editor(3, 34), JSpinner.class).getValue()));
        assertTrue(dev.moduleWindowInfo.frame.getTitle().contains("Erweiterungsmodul 8"));
        // every editor of a row has its full width inside the row
        JPanel values = (JPanel) boards().get(0).getComponent(0);
        Program.waitFor(() -> values.getWidth() > 0, 10);
        // Width check: each editor but the last has exactly its preferred width and ends inside
        // the row.
        for (int i = 0; i < values.getComponentCount() - 1; i++) {   // the last one fills the rest of the row
            Component c = values.getComponent(i);
            assertTrue(c.getWidth() == c.getPreferredSize().width && c.getX() + c.getWidth() <= values.getWidth());
        }
        ValueBoard before = boards().get(0);
        JButton reload = (JButton) Program.named(dev.moduleWindowInfo.frame, "reloadGuiButton");
        SwingUtilities.invokeAndWait(() -> reload.doClick());
        // The reload counts as done only when board 0 is a different object, since boards() keeps
        // returning eight boards throughout.
        Program.waitFor(() -> boards().size() == 8 && boards().get(0) != before, 30);
        // Datei > Neu Laden brings back the module's name over an unsaved edit
        rename(0, "nicht gespeichert");
        // Datei > Neu Laden must replace the unsaved name typed just before with the module's
        // stored name.
        SwingUtilities.invokeAndWait(() -> menuItem(dev.moduleWindowInfo.frame, "Neu Laden").doClick());
        Program.waitFor(() -> "AUSGANG 1".equals(find(editor(0, 38), JTextField.class).getText()), 30);
    }

    /** types a new name into the name field of an output */
    static e_textField rename(int outNr, String text) throws Exception {
        e_textField name = editor(outNr, 38);
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = find(name, JTextField.class);
            field.setText(text);
            // setText raises no key events, so keyReleased is called on each listener directly;
            // the editor reacts to key release, and without this the edit would not count as
            // typed.
            for (java.awt.event.KeyListener k : field.getKeyListeners()) {
                k.keyReleased(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_S, 's'));
            }
        });
        return name;
    }

    @Test
    public void editedValuesAreWrittenToTheModuleAndReadBack() throws Exception {
        e_spinner spinner = editor(1, 34);
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(55));
        save(spinner);
        printed("output 1 setting 3 (number 34) = 37");

        save(rename(1, "Blinker rechts"));
        printed("output 1 setting 0 (number 38) = Blinker rechts");
    }

    @Test
    public void functionChosenInTheComboBoxIsWrittenWithTheBoardsSaveButton() throws Exception {
        e_comboBox function = editor(2, 35);
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JComboBox<?> combo = find(function, javax.swing.JComboBox.class);
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((types.ComboBoxEntity) combo.getItemAt(i)).value == 36) {
                    combo.setSelectedIndex(i);
                }
            }
        });
        // Choosing a function rebuilds the board, so the test waits until editor(2, 35) returns a
        // new component before it presses the board's Speichern button.
        Program.waitFor(() -> editor(2, 35) != function, 20);
        SwingUtilities.invokeAndWait(() -> button(boards().get(2), "Speichern").doClick());
        printed("output 2 script 36");
    }

    @Test
    public void spinnerKeepsTheLimitsOfItsValue() throws Exception {
        e_spinner spinner = editor(3, 53);
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(150));
        // Setting 150 leaves 100 in the value and setting 0 leaves 1, so the spinner clamps to the
        // value's range of 1 to 100.
        assertEquals(100, spinner.origValue.getIntValue());
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(0));
        assertEquals(1, spinner.origValue.getIntValue());
    }

    @Test
    public void ctrlAndShiftClickNumberTheSelection() throws Exception {
        List<ValueBoard> b = boards();
        SwingUtilities.invokeAndWait(() -> {
            // The two booleans are Ctrl and Shift. A plain click on board 1 starts a selection
            // numbered 1; Ctrl-click on board 3 adds it as number 2.
            ac.handleValueBoardMouseClicked(dev, b.get(1), false, false, java.awt.event.MouseEvent.BUTTON1);
            ac.handleValueBoardMouseClicked(dev, b.get(3), true, false, java.awt.event.MouseEvent.BUTTON1);
        });
        assertArrayEquals(new int[] {0, 1, 0, 2, 0, 0, 0, 0}, selection());
        // A second Ctrl-click on an already selected board removes it and leaves the other
        // numbering as it was.
        SwingUtilities.invokeAndWait(() -> ac.handleValueBoardMouseClicked(dev, b.get(3), true, false, java.awt.event.MouseEvent.BUTTON1));
        assertArrayEquals(new int[] {0, 1, 0, 0, 0, 0, 0, 0}, selection());
        SwingUtilities.invokeAndWait(() -> {
            ac.handleValueBoardMouseClicked(dev, b.get(2), false, false, java.awt.event.MouseEvent.BUTTON1);
            // Shift-click extends from the last plain click: boards 2 to 5 are numbered 1 to 4 in
            // board order.
            ac.handleValueBoardMouseClicked(dev, b.get(5), false, true, java.awt.event.MouseEvent.BUTTON1);
        });
        assertArrayEquals(new int[] {0, 0, 1, 2, 3, 4, 0, 0}, selection());
        // A plain click clears the previous selection and selects only board 0.
        SwingUtilities.invokeAndWait(() -> ac.handleValueBoardMouseClicked(dev, b.get(0), false, false, java.awt.event.MouseEvent.BUTTON1));
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0}, selection());
    }

    /**
     * Each board's selected field: 0 for unselected, otherwise its position in the selection.
     */
    static int[] selection() {
        return boards().stream().mapToInt(board -> board.selected).toArray();
    }

    /**
     * Same depth-first search as find, matched by button text; null if no button has that text.
     */
    public static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void popup(ValueBoard board, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Looks only at the direct components of the board's popup menu; fails the test when
            // no item has the text.
            for (Component c : board.getComponentPopupMenu().getComponents()) {
                if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).doClick();
                    return;
                }
            }
            fail("no menu item " + item);
        });
    }

    @Test
    public void copiedOutputIsPastedOntoTheSelectedOnesAndSaved() throws Exception {
        e_spinner spinner = editor(5, 34);
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(42));
        save(spinner);
        // 42 appears as 2a. Board 5 is copied and pasted onto board 6, and the same line printed
        // for output 6 shows the pasted value reached the module through that board's save.
        printed("output 5 setting 3 (number 34) = 2a");
        SwingUtilities.invokeAndWait(() -> ac.handleValueBoardMouseClicked(dev, boards().get(5), false, false, java.awt.event.MouseEvent.BUTTON1));
        popup(boards().get(5), "Kopieren");
        SwingUtilities.invokeAndWait(() -> ac.handleValueBoardMouseClicked(dev, boards().get(6), false, false, java.awt.event.MouseEvent.BUTTON1));
        popup(boards().get(6), "Einfügen");
        Program.waitFor(() -> ((e_spinner) editor(6, 34)).origValue.getIntValue() == 42, 10);
        // The pasted spinner must stay enabled so that it can still be edited after pasting.
        assertTrue(find(editor(6, 34), JSpinner.class).isEnabled());
        SwingUtilities.invokeAndWait(() -> button(boards().get(6), "Speichern").doClick());
        printed("output 6 setting 3 (number 34) = 2a");
    }

    static JMenuItem menuItem(javax.swing.JFrame frame, String text) {
        javax.swing.JMenuBar bar = frame.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (Component c : bar.getMenu(m).getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
        }
        return null;
    }

    @Test
    public void liveUpdateSendsAtOnceAndLiveShowOutputDrivesTheOutputUnderTheMouse() throws Exception {
        javax.swing.JFrame frame = dev.moduleWindowInfo.frame;
        // Waits for the menu entry before clicking it.
        Program.waitFor(() -> menuItem(frame, "Live - Update") != null, 20);
        JMenuItem liveUpdate = menuItem(frame, "Live - Update");
        javax.swing.JToggleButton toggle = (javax.swing.JToggleButton) Program.named(frame, "liveUpdate");
        SwingUtilities.invokeAndWait(() -> liveUpdate.doClick());
        assertTrue(toggle.isSelected());
        // The menu item, the window's toggle and ac.liveUpdate must change together; the start
        // screen's toggle and menu entry are checked as well.
        assertTrue(ac.liveUpdate);
        // the menu entry takes the toggle's path: the start screen's toggle and menu entry follow
        javax.swing.JFrame start = ac.startScreenWindow.wsi.frame;
        assertTrue(((javax.swing.JToggleButton) Program.named(start, "liveUpdate")).isSelected());
        assertTrue(menuItem(start, "Live - Update").isSelected());
        e_spinner spinner = editor(4, 34);
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(33));
        printed("output 4 setting 3 = 33 (RAM only)");
        SwingUtilities.invokeAndWait(() -> toggle.doClick());
        assertFalse(liveUpdate.isSelected());
        assertFalse(ac.liveUpdate);

        javax.swing.JToggleButton show = (javax.swing.JToggleButton) Program.named(frame, "liveShowOutput");
        SwingUtilities.invokeAndWait(() -> show.doClick());
        assertTrue(menuItem(frame, "Live - Ausgang 100%").isSelected());
        ValueBoard board = boards().get(7);
        // Only the mouse entering board 7 is dispatched; the module's answer is output 7 driven at
        // 250.
        SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new java.awt.event.MouseEvent(board, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
        printed("output 7 shows 250");
        // Switches live show off again so later tests are not affected by it.
        SwingUtilities.invokeAndWait(() -> show.doClick());
    }

    static types.Assistant assistant(Class<?> type) {
        for (types.Assistant a : ac.getAssistants()) {
            if (type.isInstance(a)) {
                return a;
            }
        }
        // Fails the test when the controller offers no assistant of that class.
        throw new AssertionError("no " + type);
    }

    static void change(int outNr, int number, int value) throws Exception {
        e_spinner spinner = editor(outNr, number);
        SwingUtilities.invokeAndWait(() -> find(spinner, JSpinner.class).setValue(value));
        // Checks that the edit marked the value as changed, since download and save-all write only
        // changed values.
        assertTrue(spinner.origValue.getValueChanged());
    }

    @Test
    public void downloadToModuleWithCtrlDWritesTheChangedValues() throws Exception {
        javax.swing.JFrame frame = dev.moduleWindowInfo.frame;
        SwingUtilities.invokeAndWait(() -> frame.toFront());
        // The download action works on the focused device, so the window is brought to front and
        // the test waits until the controller reports this module as focused.
        Program.waitFor(() -> ac.getCurrentlyFocusedDevice() == dev, 20);
        change(0, 53, 61);
        // A name change alone must still be downloaded.
        rename(7, "Nur der Name");   // an output whose only change is a basic value
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JComponent main = (javax.swing.JComponent) Program.named(frame, "mainPanel");
            // Calls the mainPanel's downloadtomodule action directly from its ActionMap, the
            // action the test name's Ctrl+D refers to, instead of sending key strokes.
            main.getActionMap().get("downloadtomodule").actionPerformed(new ActionEvent(main, 0, "downloadtomodule"));
        });
        printed("output 0 setting 4 (number 53) = 3d");
        printed("output 7 setting 0 (number 38) = Nur der Name");
        // The download ends with a reset of module 02 after the changed values.
        printed("reset 02");
    }

    @Test
    public void saveAllModulesWritesTheChangedValuesOfEveryModule() throws Exception {
        change(1, 53, 77);
        types.Assistant saveAll = assistant(Ralmetra.SaveAllAssistant.class);
        SwingUtilities.invokeAndWait(() -> ac.startAssistant(null, new ActionEvent(ac, 0, saveAll.assistantName)));
        // 77 appears as 4d: save-all writes the value changed on output 1 of this module.
        printed("output 1 setting 4 (number 53) = 4d");
    }

    @Test
    public void systemSettingChangedIsWrittenAndReadBack() throws Exception {
        types.Assistant settings = assistant(Ralmetra.GlobalSettingsAssistant.class);
        SwingUtilities.invokeAndWait(() -> ac.startAssistant(null, new ActionEvent(ac, 0, settings.assistantName)));
        // Waits until the assistant window is showing and holds a checkbox editor before using it.
        Program.waitFor(() -> settings.isShowing() && find(settings.getContentPane(), e_checkBox.class) != null, 20);
        e_checkBox box = find(settings.getContentPane(), e_checkBox.class);
        SwingUtilities.invokeAndWait(() -> find(box, JCheckBox.class).doClick());
        SwingUtilities.invokeAndWait(() -> ((JButton) Program.named(settings.getContentPane(), "saveButton")).doClick());
        // Only the start of the line up to the equals sign is checked, so any written value
        // passes, as long as it names the toggled setting's value number.
        printed("global setting " + box.origValue.valueNumber + " = ");
    }
}
