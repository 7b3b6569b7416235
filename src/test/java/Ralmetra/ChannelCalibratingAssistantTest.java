package Ralmetra;

import static org.junit.Assert.*;

import Control.ActionController;
import gui.ChannelBar;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.DeviceStandIn;
import testsupport.Program;
import types.SingleValue;

/** Channel calibration: offered after connecting while the master's setting C0 (channels learned) is 0. */
public class ChannelCalibratingAssistantTest {

    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB72", "rs1");
        ac = Program.start();
        // Tests start only once the module at address 2 is known and the connect box has closed,
        // waiting up to 60 seconds.
        Program.waitFor(() -> ac.deviceMap != null && ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    @Test
    public void offeredAfterConnectingAndStoresTheLearnedChannels() throws Exception {
        // the RS1 forgets its learned channels, then the program connects again
        for (SingleValue v : ac.deviceMap.getMaster().globalSettingsList) {
            // 0xc0 is setting 192, the number the device prints. Saving 0 makes the next connect
            // offer the calibration.
            if (v.valueNumber == 0xc0) {
                v.setIntValue(0);
                ac.saveGlobalSetting(v);
            }
        }
        // The device must confirm the stored 0 before the program connects again.
        Program.waitFor(() -> device.printed("global setting 192 = 00"), 10);
        // invokeLater leaves the test thread free to wait for the assistant while connecting runs
        // on the event thread.
        SwingUtilities.invokeLater(ac::systemConnect);

        // the question is answered with yes: the live data open for learning
        Program.waitFor(() -> AssistantsTest.find(LiveDataAssistant.class) != null, 90);
        assertTrue(Program.shown("Bitte lernen Sie jetzt die Kanäle ein."));
        LiveDataAssistant live = AssistantsTest.find(LiveDataAssistant.class);
        // All eight channel bars must exist before the first one is taken.
        Program.waitFor(() -> AssistantsTest.all(live.getContentPane(), ChannelBar.class).size() == 8, 30);
        ChannelBar channel = AssistantsTest.first(live.getContentPane(), ChannelBar.class);

        // learn channel 0 with another upper end and store it
        SwingUtilities.invokeAndWait(() -> {
            channel.jTFPlus.setText("1950");
            ((JButton) Program.named(channel, "jBSave")).doClick();
        });
        Program.waitFor(() -> device.printed("PWM mapping table: 009e07"), 20);

        // The saved table is compared without regard to the case of its hex digits.
        Program.waitFor(() -> ac.deviceMap.getMaster().getPwmMappingTable().getSavedStringValue().startsWith("009E07")
                || ac.deviceMap.getMaster().getPwmMappingTable().getSavedStringValue().startsWith("009e07"), 20);

        // learning by the stick: centre, one end, the other end, store; the next learning starts again at the centre
        JButton learn = (JButton) Program.named(channel, "jBSave");
        // Each click moves the button to its next caption. A step clicks only while its caption is
        // not yet shown, so a click still being processed is not repeated.
        for (String next : new String[] {"Mittelstellung", "Oben bzw links", "Unten bzw rechts", "Speichern", "Einlernen"}) {
            Program.waitFor(() -> {
                if (!learn.getText().contains(next)) {
                    SwingUtilities.invokeAndWait(learn::doClick);
                }
                return learn.getText().contains(next);
            }, 30);
        }
        // One click after "Einlernen" starts a new learning, which shows the centre step again.
        SwingUtilities.invokeAndWait(learn::doClick);
        assertTrue(learn.getText().contains("Mittelstellung"));

        // closing the window marks the channels as learned
        SwingUtilities.invokeAndWait(() -> {
            // The dispatched closing event runs the window's close handling, which stores the
            // learned flag. The window is then hidden as a real close would hide it.
            live.dispatchEvent(new WindowEvent(live, WindowEvent.WINDOW_CLOSING));
            live.setVisible(false);
        });
        // 01 is the learned flag written back to setting 192.
        Program.waitFor(() -> device.printed("global setting 192 = 01"), 20);
    }
}
