package Algorithms;

import static org.junit.Assert.*;

import Control.ActionController;
import desktopapplication1.GetSetInit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/** Connect to a port where nothing answers: the failure is reported and Connect can be tried again. */
public class ConnectThreadNoAnswerTest {

    static final String LINK = "/dev/ttyUSB51";
    static Process silent;
    static DeviceStandIn device;

    @AfterClass
    public static void stop() throws Exception {
        if (silent != null) {
            silent.destroy();
            silent.waitFor();
        }
        if (device != null) {
            device.stop();
        }
    }

    /** a pseudo-terminal linked as LINK that never answers */
    static Process startSilentPort() throws Exception {
        Process p = new ProcessBuilder("python3", "-c",
                "import os, signal, sys, tty\n"
                + "m, s = os.openpty(); tty.setraw(s); link = sys.argv[1]\n"
                + "os.symlink(os.ttyname(s), link)\n"
                + "signal.signal(signal.SIGTERM, lambda *a: (os.remove(link), sys.exit(0)))\n"
                + "print(link, flush=True)\n"
                + "while True: signal.pause()\n", LINK).redirectErrorStream(true).start();
        // Reading the script's first line blocks until the symlink exists, so the program cannot
        // scan before LINK is there.
        String first = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertEquals(LINK, first);
        return p;
    }

    @Test
    public void silentPortIsReportedAndConnectCanBeRetried() throws Exception {
        Program.prepareHome();
        // Restricts the serial ports RXTX looks at to LINK.
        System.setProperty("gnu.io.rxtx.SerialPorts", LINK);
        silent = startSilentPort();
        ActionController ac = Program.start();
        Program.waitFor(() -> Program.shown("Gerät nicht gefunden"), 30);
        JButton connect = (JButton) Program.named(ac.connectBox, "connectButton");
        assertTrue(ac.connectBox.isVisible());
        assertTrue(connect.isEnabled());
        assertEquals("", GetSetInit.getInit("LAST_COM_PORT"));

        silent.destroy();
        silent.waitFor();
        silent = null;
        device = new DeviceStandIn(LINK, "usb");
        // Clicks on the Swing event thread and waits until the click is handled.
        SwingUtilities.invokeAndWait(connect::doClick);
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 90);
        assertEquals(LINK, GetSetInit.getInit("LAST_COM_PORT"));
    }
}
