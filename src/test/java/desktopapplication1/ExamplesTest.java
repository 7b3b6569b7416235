package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;
import gui.StartScreenButton;

import java.awt.Component;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.DeviceStandIn;
import testsupport.Program;

/**
 * The example project shipped in examples/ (saved from the USB interface, the RS1 and a light module),
 * opened from the Examples menu with the PC plugged into the RS1: the USB interface of the project is missing.
 */
public class ExamplesTest {

    static DeviceStandIn device;
    static ActionController ac;
    static File home;

    @BeforeClass
    public static void startProgram() throws Exception {
        home = Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB82", "rs1");
        ac = Program.start();
        // The test starts only once the module at address 2 is known and the connect box has
        // closed.
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    static JMenuItem item(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            // Every component of a searched menu must be a JMenuItem (a JMenu is one). Any other
            // component makes this cast throw.
            if (((JMenuItem) c).getText().equals(text)) {
                return (JMenuItem) c;
            }
        }
        // null when no item has that text. The next lookup on it then fails.
        return null;
    }

    @Test
    public void examplesMenuOpensTheShippedProjectUnderItsPath() throws Exception {
        assertTrue(new File(home, "docs/examples/RS1_Lichtmodul.kwp").isFile());
        JMenu examples = (JMenu) Program.named(ac.startScreenWindow.getFrame().getRootPane(), "examplesMenu");
        // Waits up to 30 seconds for the Examples menu to receive its entries.
        Program.waitFor(() -> examples.getMenuComponentCount() > 0, 30);
        JMenu rs1 = (JMenu) item(examples, "RS1");
        JMenu lighting = (JMenu) item(rs1, "Beleuchtung");
        JMenuItem example = item(lighting, "RS1 mit Lichtmodul");

        // invokeLater keeps the test thread free to wait while the project opens on the event
        // thread.
        SwingUtilities.invokeLater(() -> example.doClick());
        DesktopApplication1View start = ac.startScreenWindow;
        // Opening is done once the title names the project file and the connect box has closed.
        Program.waitFor(() -> start.getFrame().getTitle().endsWith(" - RS1_Lichtmodul.kwp") && !ac.connectBox.isVisible(), 60);

        // the RS1 and the light module are matched; the project's USB interface is not connected and shown disabled
        for (Component c : start.wsi.containerPanel.getComponents()) {
            StartScreenButton b = (StartScreenButton) c;
            // The message is the device name. Every button is enabled except the USB interface's.
            assertEquals(b.device.getName(), !b.device.getName().equals("USBInterfaceMultibus"), b.isEnabled());
        }
        assertNotNull(ac.deviceMap.getDevice(2));
        // The project's three devices: USB interface, RS1 and light module.
        assertEquals(3, ac.deviceMap.getAllDevices(false, false, false).size());
    }
}
