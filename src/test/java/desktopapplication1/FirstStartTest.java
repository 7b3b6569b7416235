/*
 * Checks the first launch with no settings file: a daemon thread waits for the language dialog,
 * chooses English on the event thread and presses OK. The test then checks that "EN" was stored
 * and is reported by the controller, and that the menus are in English. The chooser thread is
 * started before Program.start so that it is already watching when the dialog opens during
 * start-up.
 */
package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Program;

/** The very first start (no LANGUAGE stored): the program asks for the language and keeps the choice. */
public class FirstStartTest {

    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        File home = Program.prepareHome();
        // Deleting the settings file is what makes this a first start, and the assert fails the
        // setup if the file was not there to delete.
        assertTrue(new File(home, "settings.properties").delete());
        Thread chooser = new Thread(() -> {
            try {
                Program.waitFor(() -> language() != null, 60);
                Window dialog = language();
                SwingUtilities.invokeAndWait(() -> {
                    ((JComboBox) Program.named(dialog, "jComboBoxLanguage")).setSelectedItem("English");
                    ((JButton) Program.named(dialog, "okButton")).doClick();
                });
            } catch (Exception e) {
                // An exception here ends only the chooser thread, so the failure shows up later in
                // the language checks.
                throw new RuntimeException(e);
            }
        });
        // A daemon thread, so a chooser that is still waiting does not keep the JVM alive after
        // the tests.
        chooser.setDaemon(true);
        chooser.start();
        ac = Program.start();
    }

    static Window language() {
        for (Window w : Window.getWindows()) {
            // Only a dialog that is showing counts, so one that is created but hidden or already
            // closed gives null.
            if (w instanceof DesktopApplication1Language && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void languageIsAskedStoredAndUsed() throws Exception {
        assertEquals("EN", GetSetInit.getInit("LANGUAGE"));
        assertEquals("EN", ac.getLanguage());
        // The last menu of the bar must carry the English title, which shows that the stored
        // language is used.
        assertEquals("Help", ac.startScreenWindow.getMenuBar().getMenu(ac.startScreenWindow.getMenuBar().getMenuCount() - 1).getText());
        Program.waitFor(() -> Program.shown("Device not found"), 30);
    }
}
