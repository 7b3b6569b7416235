/*
 * Tests the premium-sound browser against a Python licence server started as a child process and a
 * DeviceStandIn opened on a serial link; the server's output lines are collected as a request log.
 * Setup sets SOUND_SERVER before Program.start so that the program uses the local port, and it
 * waits until the sound device is known. The first test clicks from the start screen to the sound
 * settings and then to the browser, signs in, and checks the refusal, the sync request and that no
 * .lic file appears. The second test calls SoundLicenseCode's normalizers directly.
 */
package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;
import Control.SoundLicenseCode;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import gui.StartScreenButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.DeviceStandIn;
import testsupport.Program;

/** Premium sounds: the browser reads the RS1's serial number and licences and asks the (refusing) licence server. */
public class PremiumSoundBrowserTest {

    static final int PORT = 18920;
    static DeviceStandIn device;
    static Process licenceServer;
    /**
     * Every server output line after the first one; the list is guarded by synchronizing on itself
     * because the reader thread appends while a test reads.
     */
    static final List<String> requests = new ArrayList<>();
    static ActionController ac;
    static File home;

    @BeforeClass
    public static void startProgram() throws Exception {
        home = Program.prepareHome();
        GetSetInit.setInit("SOUND_SERVER", "http://127.0.0.1:" + PORT);
        licenceServer = new ProcessBuilder("python3", "stubs/licence_server.py", String.valueOf(PORT)).redirectErrorStream(true).start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(licenceServer.getInputStream()));
        // readLine blocks until the server prints its first line, and that line must name the
        // port, so the program never starts before the server has spoken.
        assertTrue(in.readLine().contains(String.valueOf(PORT)));
        Thread reader = new Thread(() -> {
            try {
                // Reads until the server's output ends; any exception simply ends the thread.
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (requests) {
                        requests.add(line);
                    }
                }
            } catch (Exception e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        device = new DeviceStandIn("/dev/ttyUSB21", "rs1");
        ac = Program.start();
        // The sound device must exist first, because the test finds its start screen button by
        // comparing against it.
        Program.waitFor(() -> ac.soundDevice != null, 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
        licenceServer.destroy();
    }

    /**
     * True when any logged line contains "POST " plus the path, so a line naming POST
     * /api/v1/customer/licenses/sync matches requested("/api/v1/customer/licenses/sync").
     */
    static boolean requested(String path) {
        synchronized (requests) {
            return requests.stream().anyMatch(l -> l.contains("POST " + path));
        }
    }

    /** the browser opens from the sound settings, signs in with the RS1's data, shows the server's refusal; no licence is made */
    @Test
    public void signInIsRefusedAndShown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                // Only the button bound to the sound device is clicked, compared by identity and
                // not by name.
                if (((StartScreenButton) c).device == ac.soundDevice) {
                    ((AbstractButton) c).doClick();
                }
            }
        });
        // Waits until the sound base settings window is showing and the connect box has gone,
        // before the premium button inside it is pressed.
        Program.waitFor(() -> ac.soundDevice.moduleWindowInfo != null && ac.soundDevice.moduleWindowInfo.soundBaseSettings != null
                && ac.soundDevice.moduleWindowInfo.soundBaseSettings.isVisible() && !ac.connectBox.isVisible(), 60);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) Program.named(ac.soundDevice.moduleWindowInfo.soundBaseSettings, "jBOpenPremiumSettings")).doClick());
        // A one-element array lets the polling lambda hand the found frame back out.
        final PremiumSoundBrowser[] browser = new PremiumSoundBrowser[1];
        Program.waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof PremiumSoundBrowser && f.isShowing()) {
                    browser[0] = (PremiumSoundBrowser) f;
                }
            }
            return browser[0] != null;
        }, 10);
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) Program.named(browser[0], "jTFemail")).setText("kunde@example.com");
            ((JTextField) Program.named(browser[0], "jPassword")).setText("geheim");
            ((AbstractButton) Program.named(browser[0], "jButton1")).doClick();
        });
        JTextArea log = (JTextArea) Program.named(browser[0], "jLogArea");
        // The refusal text in the log shows that the server's answer came back to the browser.
        Program.waitFor(() -> log.getText().contains("Benutzername oder Passwort falsch"), 20);
        assertTrue(log.getText().contains("LICENSE_CODES-Zeilen, 0 Lizenz(en) fuer Sync"));
        assertTrue(requested("/api/v1/customer/licenses/sync"));
        // nothing licensed: no licence file on the card or in the documents
        assertFalse(device.printed(".lic"));
        // try-with-resources closes the directory walk.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(home.toPath())) {
            // Joining the names of all .lic files gives "" only when there are none, and otherwise
            // lists them in the failure message.
            assertEquals("", files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".lic")).collect(Collectors.joining(",")));
        }
    }

    /** SoundLicenseCode: a pasted licence block is cleaned to its 128 hex digits; any other length is rejected (""), as is a serial not 32 long */
    @Test
    public void licenceCodesOfTheWrongLengthAreRejected() {
        // 128 hex digits: 0 to f, repeated eight times.
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 128; i++) {
            hex.append("0123456789abcdef".charAt(i % 16));
        }
        // Split after 64 digits with a newline and spaces, the way pasted text looks; the
        // normalizer must drop the whitespace and upper-case the rest.
        String pasted = hex.substring(0, 64) + "\n  " + hex.substring(64);
        assertEquals(hex.toString().toUpperCase(), SoundLicenseCode.normalizeLicenseHex(pasted));
        // 127 and 129 digits are both rejected, so the length must be exactly 128.
        assertEquals("", SoundLicenseCode.normalizeLicenseHex(hex.substring(1)));
        assertEquals("", SoundLicenseCode.normalizeLicenseHex(hex + "A"));
        assertEquals("", SoundLicenseCode.normalizeLicenseHex("3A4B"));
        // A 12-digit serial gives "", while the 32-character serial below survives with its
        // leading space and trailing OK line removed.
        assertEquals("", SoundLicenseCode.normalizeSerial("479801004711\nOK"));
        String serial = "0123456789ABCDEF0123456789ABCDEF";
        assertEquals(serial, SoundLicenseCode.normalizeSerial(" " + serial + "\nOK\n"));
    }
}
