package Control;

import static org.junit.Assert.*;

import db.Commands;
import desktopapplication1.GetSetInit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/**
 * Firmware update after connecting: the update server (its stand-in) lists a newer firmware file for
 * the light module; after the connect it is offered, downloaded, taken into the software database and
 * written through the boot loader; afterwards the module reports the new version and nothing more is offered.
 */
public class UpdateTest {

    static DeviceStandIn device;
    static Process ftp;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB30", "usb");
        // the update server stand-in, started as its README says
        GetSetInit.setInit("FTP_SERVER", "127.0.0.1:2130");
        ftp = new ProcessBuilder("mvn", "-q", "-f", "stubs/ftp/pom.xml", "compile", "exec:java", "-Dexec.args=2130")
                .redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(ftp.getInputStream()));
        for (String line; (line = in.readLine()) != null && !line.contains("Update server stand-in"); ) {
        }
        ac = Program.start();
        // This version appears only after the boot loader has written the new firmware. The 120
        // seconds cover the download plus the write.
        Program.waitFor(() -> device.printed("version V4.31"), 120);
        // after a full update the factory settings are written, ending in a reset of the module
        Program.waitFor(() -> device.printed("reset 02"), 60);
        Program.waitFor(() -> !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
        // Waiting for the process to end lets the server's port be free before the next test class
        // starts.
        ftp.destroy();
        ftp.waitFor();
    }

    @Test
    public void updateAfterConnectWritesNewerFirmware() throws Exception {
        assertTrue(Program.shown("Update(s) für Erweiterungsmodul8 am Server gefunden"));
        assertTrue(Program.shown("Update für 1 Modul(e) gefunden"));
        assertTrue(device.printed("02 Erweiterungsmodul 8: boot loader started"));
        // the module itself reports the new version, once it answers again after its reset
        Program.waitFor(() -> ac.sendcmd(Commands.GetBootloaderVersion(2), 0) == 0 && ac.receivedData.contains("V4.31"), 30);
        // nothing newer now: nothing offered
        int shown = Program.messages.size();
        // The method returns false when nothing is offered. An unchanged message count shows that
        // no dialog was opened either.
        assertFalse(ac.updateHandler(ac.deviceMap, ActionController.UPDATE_HANDLER_CHECK_AFTER_CONNECT));
        assertEquals(shown, Program.messages.size());
    }
}
