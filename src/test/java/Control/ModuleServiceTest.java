/*
 * Runs one program against a DeviceStandIn of kind "rs1" and a local HTTP server that announces
 * version 9999.1. It then drives three module services: restoring a module's factory settings
 * through the device information assistant, resetting a module, and sending an RS1 firmware file.
 * Results are read from the program's fields and from the lines the device records in its output
 * list. Those lines are counted before and after each action, so lines left by earlier tests do
 * not count.
 */
package Control;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import db.Commands;
import desktopapplication1.GetSetInit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;
import types.Assistant;
import types.Device;

/**
 * With the PC at the RS1: factory settings of a module from the device information window, module
 * reset, RS1 firmware update from a file, and the application update check after connecting.
 */
public class ModuleServiceTest {

    static DeviceStandIn device;
    static ActionController ac;
    static HttpServer updateServer;
    static final String NEW_VERSION = "Eine neue Version des ControlPanels ist verfügbar: 9999.1";

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        // application update server: announces a newer ControlPanel
        updateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updateServer.createContext("/_downloads/ControlPanel_version.txt", ex -> {
            byte[] body = "9999.1\n".getBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        updateServer.start();
        // Stored before Program.start, so the update check of the started program asks this local
        // server.
        GetSetInit.setInit("UPDATE_SERVER", "http://127.0.0.1:" + updateServer.getAddress().getPort() + "/");
        device = new DeviceStandIn("/dev/ttyUSB31", "rs1");
        ac = Program.start();
        // the check runs once the connect has ended and the ping has started
        Program.waitFor(() -> Program.shown(NEW_VERSION), 90);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
        updateServer.stop(0);
    }

    static int count(String text) {
        // Holds the lock of the output list while streaming it, so lines added in the meantime
        // cannot break the count.
        synchronized (device.output) {
            return (int) device.output.stream().filter(l -> l.contains(text)).count();
        }
    }

    @Test
    public void applicationUpdateCheckAfterConnect() throws Exception {
        assertTrue(Program.shown(NEW_VERSION));
    }

    @Test
    public void factorySettingsFromDeviceInformation() throws Exception {
        // Renames output 0 of module 2, which gives the restore below a change to undo. loadDevice
        // with BuildGuiType.NONE then reloads the module into the device map.
        ac.sendcmd(Commands.SetOutputSettingString(2, 0, 0, "GEAENDERT"), 0);
        ac.loadDevice(2, ActionController.BuildGuiType.NONE);
        Device light = ac.deviceMap.getDevice(2);
        assertTrue(light.outputList.get(0).toString().startsWith("GEAENDERT"));
        int resets = count("reset 02");

        // System menu "Geräteinformationen": choose the light module, press "Werkseinstellungen"
        SwingUtilities.invokeLater(() -> ac.startAssistant(null, new ActionEvent(this, 0, "Geräteinformationen")));
        Program.waitFor(() -> info() != null && info().isShowing(), 20);
        // The selection and the click run in one EDT task, so the button acts on the light module.
        SwingUtilities.invokeLater(() -> {
            ((JComboBox) Program.named(info(), "DeviceComboBox")).setSelectedItem(light);
            ((JButton) Program.named(info(), "jButtonRestoreFactorySettings")).doClick();
        });
        Program.waitFor(() -> count("reset 02") > resets, 60);
        Program.waitFor(() -> device.printed("02 Erweiterungsmodul 8: output 0 setting 0 (number 38) = AUSGANG 1"), 10);
        // read back from the module after the restore
        Program.waitFor(() -> ac.deviceMap.getDevice(2).outputList.get(0).toString().startsWith("AUSGANG 1"), 30);
        // Hidden so the assistant does not stay open for the later tests.
        SwingUtilities.invokeAndWait(() -> info().setVisible(false));
    }

    /**
     * Searches assistantTable by key on each call and returns null while no assistant with that
     * key is in it.
     */
    static Assistant info() {
        for (Assistant a : ac.assistantTable) {
            if (a.assistantKey.equals("Geräteinformationen")) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void resetModule() throws Exception {
        int resets = count("reset 02");
        ac.resetDevice(ac.deviceMap.getDevice(2));
        // Waits for exactly one more reset line, not just for more of them.
        Program.waitFor(() -> count("reset 02") == resets + 1, 10);
        assertEquals(0, ac.lastReceiveFailure);
    }

    @Test
    public void rs1FirmwareUpdateFromFile() throws Exception {
        File dir = Files.createTempDirectory("rs1fw").toFile();
        File firmware = new File(dir, "RS1_606.bin");
        // Writes 2000 zero bytes; the expected version 6.06 matches the 606 in the file name, not
        // anything in the content.
        Files.write(firmware.toPath(), new byte[2000]);
        ac.updateRS1(firmware, false);
        Program.waitFor(() -> device.printed("RS1 update from /sdcard/Firmware/RS1_606.bin, version 6.06"), 10);
        ac.sendAsciiCmd("GET_FW_VERSION".getBytes(), 500, true);
        assertTrue(ac.receivedData, ac.receivedData.startsWith("6.06"));
        // The file is deleted first, because a directory that still holds it cannot be deleted.
        firmware.delete();
        dir.delete();
    }
}
