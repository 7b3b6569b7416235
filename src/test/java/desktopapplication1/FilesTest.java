/*
 * These JUnit tests drive the running Swing program against a DeviceStandIn on a serial port and
 * check opening, saving and save-as of module (.kws) and project (.kwp) files. startProgram runs
 * once before all tests, and every test then shares the same program, device and home folder, so
 * files written and values changed by one test stay in place for the next. A file dialog is
 * answered by answerFileDialog, which must be called before the click that opens the dialog,
 * because its thread waits for the dialog to appear. The other helpers find module windows,
 * settings and their spinners by walking the Swing component tree, and assertions go through the
 * model, the window titles, the shown messages or what the device printed.
 */
package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;
import Control.EncryptStream;
import db.DeviceMap;
import db.ValueInfoMap;
import gui.StartScreenButton;
import types.BasePanel;
import types.Device;
import types.SingleValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.DeviceStandIn;
import testsupport.Program;

/** Open, save and save-as of modules (.kws) and projects (.kwp), with the RS1 (the PC on it) and a light module connected. */
public class FilesTest {

    /**
     * The simulated RS1; tests call printed on it to check what the program wrote to the device.
     */
    static DeviceStandIn device;
    /**
     * Controller of the running program, giving the tests deviceMap, connectBox, startScreenWindow
     * and guiTopPanelTemperature.
     */
    static ActionController ac;
    /**
     * Folder from Program.prepareHome; each test creates its files in it.
     */
    static File home;
    /** the folder the last file dialog showed when it opened */
    static volatile File dialogFolder;

    /**
     * The device is created before the program starts. The wait holds the tests back until the
     * module at address 2 is known and the connect box is hidden, that is, until both modules have
     * been read.
     */
    @BeforeClass
    public static void startProgram() throws Exception {
        home = Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB81", "rs1");
        ac = Program.start();
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Only the simulated device is stopped here; the program is left as it is.
        device.stop();
    }

    /** Answers the next open/save dialog as the user would: comment, pwm-mapping option, file (null = cancel). */
    static void answerFileDialog(final File file, final String comment, final boolean pwmMapping) {
        // The answer runs on its own thread so it can wait for the dialog that the caller's next
        // click opens, while the caller returns at once.
        Thread t = new Thread(() -> {
            try {
                // Polls dialog() until a LoadSaveFileChooser is showing.
                Program.waitFor(() -> dialog() != null, 30);
                // The dialog's fields are read and changed on the event thread.
                SwingUtilities.invokeAndWait(() -> {
                    LoadSaveFileChooser d = dialog();
                    // The folder is recorded before anything is changed, so it is the folder the
                    // dialog opened in.
                    dialogFolder = d.chooser.getCurrentDirectory();
                    // A null comment leaves the comment text as it was.
                    if (comment != null) {
                        ((JTextArea) Program.named(d, "jTextAreaComments")).setText(comment);
                    }
                    ((JCheckBox) Program.named(d, "jCheckBoxPwmMappingTable")).setSelected(pwmMapping);
                    // A null file cancels, which fileDialogComesBackToTheLastFolderUsed uses only
                    // to observe the folder.
                    if (file == null) {
                        d.chooser.cancelSelection();
                    } else {
                        // Setting the folder, then the file, then approving acts like a user
                        // picking the file; the absolute file makes a relative path resolve
                        // against the working directory.
                        d.chooser.setCurrentDirectory(file.getAbsoluteFile().getParentFile());
                        d.chooser.setSelectedFile(file.getAbsoluteFile());
                        d.chooser.approveSelection();
                    }
                });
            } catch (Exception e) {
                // An error here is only printed, and the test then stops at its own wait on the
                // title or result.
                e.printStackTrace();
            }
        });
        // A daemon thread that is still waiting does not keep the JVM alive after the tests end.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns the first showing LoadSaveFileChooser among all windows, or null when none is
     * showing.
     */
    static LoadSaveFileChooser dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof LoadSaveFileChooser && w.isShowing()) {
                return (LoadSaveFileChooser) w;
            }
        }
        return null;
    }

    /** clicks a toolbar button of the view, as the user does */
    static void click(DesktopApplication1View view, String name) {
        // invokeLater lets the test thread return at once and wait for the result on its own
        // terms.
        SwingUtilities.invokeLater(() -> ((AbstractButton) Program.named(view.getFrame().getRootPane(), name)).doClick());
    }

    /** opens the module window of the module at addr from its start-screen button */
    static DesktopApplication1View moduleWindow(int addr) throws Exception {
        // A null moduleWindowInfo means no window was opened for this device yet. In that case the
        // start-screen button whose device is this same object is clicked; an open window is
        // returned without a click. Every component of containerPanel is cast to
        // StartScreenButton.
        Device dev = ac.deviceMap.getDevice(addr);
        if (dev.moduleWindowInfo == null) {
            SwingUtilities.invokeAndWait(() -> {
                for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                    if (((StartScreenButton) c).device == dev) {
                        ((StartScreenButton) c).doClick();
                    }
                }
            });
            // The view is ready only when both the window info and its view exist.
            Program.waitFor(() -> dev.moduleWindowInfo != null && dev.moduleWindowInfo.dav != null, 30);
        }
        return dev.moduleWindowInfo.dav;
    }

    /**
     * Returns the first setting of output outNr whose name contains name, or null. Because it
     * matches a substring, "Helligkeit" finds the first name that has it anywhere.
     */
    static SingleValue setting(Device dev, int outNr, String name) {
        for (SingleValue v : dev.outputList.get(outNr).outputFirstFunctionSettings) {
            if (v.getName().contains(name)) {
                return v;
            }
        }
        return null;
    }

    /** the spinner the window shows for that setting */
    static JSpinner spinner(Container c, SingleValue val) {
        // Depth-first search for the BasePanel whose origValue is this very object (identity, not
        // equality), returning its "jSpinner1". For that reason the tests look a setting up again
        // after a file is opened.
        for (Component child : c.getComponents()) {
            if (child instanceof BasePanel && ((BasePanel) child).origValue == val) {
                return (JSpinner) Program.named((Container) child, "jSpinner1");
            }
            if (child instanceof Container) {
                JSpinner found = spinner((Container) child, val);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the value the window shows for that setting, with "disabled" when it cannot be changed */
    static String shown(DesktopApplication1View view, SingleValue val) {
        JSpinner s = spinner(view.getFrame().getContentPane(), val);
        // For example, an enabled spinner at 40 gives "40", a disabled one gives "disabled 40",
        // and no spinner for the value gives null.
        return s == null ? null : s.isEnabled() ? String.valueOf(s.getValue()) : "disabled " + s.getValue();
    }

    static void openFile(File file, DesktopApplication1View view) throws Exception {
        // This returns before the file is open, so callers wait for a title or value afterwards.
        SwingUtilities.invokeLater(() -> ac.openFile(file, true, view));
    }

    @Test
    public void moduleSavedAndOpenedAgainShowsSavedValues() throws Exception {
        DesktopApplication1View view = moduleWindow(2);
        File file = new File(home, "light.kws");
        // Saved with the PWM mapping option on, then changed by 7; if saved is 50, the spinner
        // goes to 57 and must show 50 again once the file is reopened.
        int saved = setting(view.shownDevice, 0, "Helligkeit").getIntValue();
        answerFileDialog(file, null, true);
        click(view, "saveAsButton");
        Program.waitFor(() -> view.getFrame().getTitle().endsWith(" - light.kws") && !ac.connectBox.isVisible(), 30);

        // The spinner is given a String, and the assertion after it shows the model took the new
        // number.
        SwingUtilities.invokeAndWait(() -> spinner(view.getFrame().getContentPane(), setting(view.shownDevice, 0, "Helligkeit")).setValue(String.valueOf(saved + 7)));
        assertEquals(saved + 7, setting(view.shownDevice, 0, "Helligkeit").getIntValue());
        openFile(file, view);
        Program.waitFor(() -> String.valueOf(saved).equals(shown(view, setting(view.shownDevice, 0, "Helligkeit"))), 30);
        assertEquals(saved, setting(view.shownDevice, 0, "Helligkeit").getIntValue());
        assertTrue(view.getFrame().getTitle(), view.getFrame().getTitle().endsWith("Erweiterungsmodul 8 - light.kws"));

        // a value read from the file, changed and saved with its output, is kept as the default of its own number
        SingleValue opened = setting(view.shownDevice, 0, "Helligkeit");
        // After reopening, the value is changed to saved+3 and the output's value board is saved
        // with "Speichern"; ValueInfoMap must then hold saved+3 as the default of that value
        // number.
        SwingUtilities.invokeAndWait(() -> spinner(view.getFrame().getContentPane(), opened).setValue(String.valueOf(saved + 3)));
        SwingUtilities.invokeAndWait(Control.ValueTableTest.button(ac.deviceMap.getValueBoard(2, 0), "Speichern")::doClick);
        Program.waitFor(() -> ValueInfoMap.getSingleValue(opened.valueNumber).defValue == saved + 3, 30);
    }

    /** An RS1 file opened gives the Motorprofil (a combo setting) its option list once, and the download writes it so. */
    @Test
    public void rs1FileOpenedWritesTheComboSettingAsSaved() throws Exception {
        // Global setting 61703 is the Motorprofil. standard.kws is saved with its current value,
        // then the value is set to "Sport" in the model as its combo box would set it.
        DesktopApplication1View view = moduleWindow(1);
        answerFileDialog(new File(home, "standard.kws"), null, true);
        click(view, "saveAsButton");
        Program.waitFor(() -> view.getFrame().getTitle().endsWith(" - standard.kws") && !ac.connectBox.isVisible(), 30);
        view.shownDevice.getGlobalSetting(61703).setStringValue("Sport"); // as its combo box sets it
        answerFileDialog(new File(home, "sport.kws"), null, true);
        click(view, "saveAsButton"); // writes the changed values first
        // The device must receive the value followed by its option list, [Standard,Sport], exactly
        // once.
        Program.waitFor(() -> device.printed("global setting 61703 = Sport;[Standard,Sport]") && !ac.connectBox.isVisible(), 30);

        openFile(new File(home, "standard.kws"), view);
        Program.waitFor(() -> view.getFrame().getTitle().endsWith(" - standard.kws"), 30);
        // After standard.kws is opened, the setting holds the saved value with a single option
        // list.
        assertEquals("Standard;[Standard,Sport]", view.shownDevice.getGlobalSetting(61703).getStringValue());
        click(view, "downloadButton");
        Program.waitFor(() -> device.printed("global setting 61703 = Standard"), 30);
        // After the download, the option list followed by a semicolon must never appear in what
        // the device printed.
        assertFalse(device.printed("[Standard,Sport];"));
    }

    @Test
    public void projectSavedWithCommentAndOpenedAgainMatchesConnectedModules() throws Exception {
        DesktopApplication1View start = ac.startScreenWindow;
        String pwmMapping = ac.deviceMap.getDevice(1).getPwmMappingTable().getStringValue();
        File file = new File(home, "project.kwp");
        // The name is given without an extension, yet the file checked is project.kwp. The PWM
        // mapping option is off.
        answerFileDialog(new File(home, "project"), "Mein Projekt", false);
        click(start, "saveAsButton");
        Program.waitFor(() -> start.getFrame().getTitle().endsWith(" - project.kwp"), 30);

        // The saved map is read back directly with EncryptStream.read. The comment gains a
        // trailing newline, the saved PWM table is empty, and the connected RS1 keeps its own
        // table.
        DeviceMap saved = (DeviceMap) EncryptStream.read(file.getAbsolutePath());
        assertEquals("Mein Projekt\n", saved.getProjectComments());
        assertEquals("", saved.getDevice(1).getPwmMappingTable().getStringValue());
        assertEquals(pwmMapping, ac.deviceMap.getDevice(1).getPwmMappingTable().getStringValue());
        assertEquals(2, saved.getAllDevices(false, false, false).size());

        Device light = ac.deviceMap.getDevice(2);
        // The light module's second output is raised by 5 in the model only; opening the project
        // must bring it back to the saved value.
        int value = setting(light, 1, "Helligkeit").getIntValue();
        setting(light, 1, "Helligkeit").setIntValue(value + 5);
        openFile(file, start);
        Program.waitFor(() -> setting(ac.deviceMap.getDevice(2), 1, "Helligkeit").getIntValue() == value && !ac.connectBox.isVisible(), 30);
        assertTrue(start.getFrame().getTitle().endsWith(" - project.kwp"));
        assertEquals(value, setting(ac.deviceMap.getDevice(2), 1, "Helligkeit").getIntValue());
        assertEquals(2, ac.deviceMap.getAllDevices(false, false, false).size());
        // Every start-screen button must be enabled after the project is opened.
        int buttons = 0;
        for (Component c : start.wsi.containerPanel.getComponents()) {
            assertTrue(((StartScreenButton) c).device.getName(), c.isEnabled());
            buttons++;
        }
        assertEquals(3, buttons); // RS1, its sound settings, light module
    }

    @Test
    public void invalidFilesShowTheMessageAndChangeNothing() throws Exception {
        File project = new File(home, "broken.kwp");
        File module = new File(home, "broken.kws");
        // The project file holds plain text and the module file is empty; both must be rejected.
        Files.write(project.toPath(), "kein Projekt".getBytes());
        Files.write(module.toPath(), new byte[0]);
        DesktopApplication1View start = ac.startScreenWindow;
        String title = start.getFrame().getTitle();

        openFile(project, start);
        Program.waitFor(() -> Program.shown("Ung\u00fcltige Datei: broken.kwp"), 30);
        // The connect box must close again, and the title and device count must be unchanged, so a
        // rejected file leaves the project as it was.
        Program.waitFor(() -> !ac.connectBox.isVisible(), 10);
        assertEquals(title, start.getFrame().getTitle());
        assertEquals(2, ac.deviceMap.getAllDevices(false, false, false).size());

        DesktopApplication1View view = moduleWindow(2);
        String moduleTitle = view.getFrame().getTitle();
        openFile(module, view);
        Program.waitFor(() -> Program.shown("Ung\u00fcltige Datei: broken.kws"), 30);
        assertEquals(moduleTitle, view.getFrame().getTitle());
    }

    @Test
    public void fileDialogComesBackToTheLastFolderUsed() throws Exception {
        File folder = new File(home, "elsewhere");
        folder.mkdirs();
        DesktopApplication1View start = ac.startScreenWindow;
        answerFileDialog(new File(folder, "p.kwp"), null, true);
        click(start, "saveAsButton");
        Program.waitFor(() -> start.getFrame().getTitle().endsWith(" - p.kwp"), 30);
        // The folder of the last save is stored under LAST_PATH_USED.
        assertEquals(folder.getAbsolutePath(), GetSetInit.getInit("LAST_PATH_USED"));

        // Cleared so the wait sees only the folder of the dialog opened next.
        dialogFolder = null;
        // Cancelled, since only the folder the open dialog starts in is checked.
        answerFileDialog(null, null, true);
        click(start, "openButton");
        Program.waitFor(() -> dialogFolder != null, 30);
        assertEquals(folder.getAbsoluteFile(), dialogFolder.getAbsoluteFile());
    }

    /** Save as onto an existing file: the overwrite question is asked, and "Ja" overwrites it. */
    @Test
    public void saveAsOntoAnExistingFileAsksAndOverwrites() throws Exception {
        File file = new File(home, "exists.kwp");
        // A one-byte file already exists under the chosen name.
        Files.write(file.toPath(), new byte[] { 1 });
        answerFileDialog(file, "ueberschrieben", true);
        click(ac.startScreenWindow, "saveAsButton");
        // The title changing shows the save went through after the overwrite question.
        Program.waitFor(() -> ac.startScreenWindow.getFrame().getTitle().endsWith(" - exists.kwp"), 30);
        assertTrue(Program.shown("exists.kwp besteht bereits"));
        // The file now holds the new project, with the comment ending in a newline.
        assertEquals("ueberschrieben\n", ((DeviceMap) EncryptStream.read(file.getAbsolutePath())).getProjectComments());
    }

    /** A module file opened in the window of a module of another class: the shown module keeps its outputs and identity. */
    @Test
    public void moduleFileOfAnotherClassMergesIntoTheShownModule() throws Exception {
        // The light module is saved so its file can be opened in the RS1 window.
        DesktopApplication1View lightView = moduleWindow(2);
        File file = new File(home, "other.kws");
        answerFileDialog(file, null, true);
        click(lightView, "saveAsButton");
        Program.waitFor(() -> lightView.getFrame().getTitle().endsWith(" - other.kws") && !ac.connectBox.isVisible(), 30);

        DesktopApplication1View rs1View = moduleWindow(1);
        Device rs1 = rs1View.shownDevice;
        String uid = rs1.uid;
        int outputs = rs1.getNrOfOutputs();
        openFile(file, rs1View);
        Program.waitFor(() -> rs1View.getFrame().getTitle().endsWith(" - other.kws"), 30);
        // The RS1 keeps its object, uid and output count, takes over the light module's
        // first-output setting, and no invalid-file message appears.
        assertSame(rs1, rs1View.shownDevice);
        assertEquals(uid, rs1.uid);
        assertEquals(outputs, rs1.getNrOfOutputs());
        assertNotNull(setting(rs1, 0, "Helligkeit")); // the light module's first output
        assertFalse(Program.shown("Ung\u00fcltige Datei: other.kws"));
    }

    /** a module window refreshes its top panel while it is open: closed, it stops, and opened again, it goes on */
    @Test
    public void moduleWindowRefreshesItsTopPanelWhileOpen() throws Exception {
        // The worker refreshing the top panel must be running while the window is open.
        DesktopApplication1View view = moduleWindow(1);
        Program.waitFor(() -> view.topPanelWorker != null && !view.topPanelWorker.isDone(), 30);
        SwingUtilities.invokeAndWait(() -> {
            // The closing event runs the frame's window listeners, and setVisible(false) hides it
            // as a real close would.
            view.getFrame().dispatchEvent(new WindowEvent(view.getFrame(), WindowEvent.WINDOW_CLOSING));
            view.getFrame().setVisible(false);
        });
        Program.waitFor(() -> view.topPanelWorker.isDone(), 10);

        SwingUtilities.invokeAndWait(() -> {
            // moduleWindow cannot be reused here, because moduleWindowInfo is still set and it
            // would skip the click.
            for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                if (((StartScreenButton) c).device == view.shownDevice) {
                    ((StartScreenButton) c).doClick();
                }
            }
        });
        Program.waitFor(() -> !view.topPanelWorker.isDone(), 30);
        // Once refreshing again, the temperature field must match the controller's
        // guiTopPanelTemperature.
        Program.waitFor(() -> ((JTextField) Program.named(view.getFrame(), "jtfTemperature")).getText().equals(ac.guiTopPanelTemperature), 10);
    }
}
