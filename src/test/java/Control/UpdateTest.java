package Control;

import static org.junit.Assert.*;

import db.Commands;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/**
 * Firmware update after connecting: a newer firmware file for the light module in software/ is
 * taken into the software database at start, offered after the connect and written through the
 * boot loader; afterwards the module reports the new version and nothing more is offered.
 */
public class UpdateTest {

    static final File SSC = new File("software/BCS_LIGHT_32k_431.ssc");
    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB30", "usb");
        Files.copy(new File("stubs/ftp/root/updates/software/BCS_LIGHT_32k_431.ssc").toPath(), SSC.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        try {
            ac = Program.start();
            Program.waitFor(() -> device.printed("version V4.31"), 120);
            // after a full update the factory settings are written, ending in a reset of the module
            Program.waitFor(() -> device.printed("reset 02"), 60);
            Program.waitFor(() -> !ac.connectBox.isVisible(), 60);
            Thread.sleep(2000);
        } finally {
            SSC.delete();
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    @Test
    public void updateAfterConnectWritesNewerFirmware() throws Exception {
        assertTrue(Program.shown("Update für 1 Modul(e) gefunden"));
        assertTrue(device.printed("02 Erweiterungsmodul 8: boot loader started"));
        // the module itself reports the new version
        ac.sendcmd(Commands.GetBootloaderVersion(2), 0);
        assertTrue(ac.receivedData, ac.receivedData.contains("V4.31"));
        // nothing newer now: nothing offered
        int shown = Program.messages.size();
        assertFalse(ac.updateHandler(ac.deviceMap, ActionController.UPDATE_HANDLER_CHECK_AFTER_CONNECT));
        assertEquals(shown, Program.messages.size());
    }
}
