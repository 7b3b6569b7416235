/*
 * Tests the connection watch against a DeviceStandIn on one link. While the ping runs it keeps the
 * connection and fills the top panel; stopping the device turns the panel red and makes
 * checkConnectionSilent fail. A new DeviceStandIn on the same link, together with Reconnect,
 * brings everything back. The device field is replaced during the test, so stop() ends whichever
 * device is current.
 */
package serial;

import static org.junit.Assert.*;

import Control.ActionController;
import java.awt.Color;
import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/** Connection watch: the ping keeps the connection, a lost system turns the top panel red, Reconnect brings it back. */
public class SerialWatchDogTest {

    static final String LINK = "/dev/ttyUSB52";
    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn(LINK, "rs1");
        ac = Program.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    /**
     * Red is read from the background of the component named topPanel.
     */
    static boolean red() {
        return Color.red.equals(Program.named(ac.getStartScreenFrame(), "topPanel").getBackground());
    }

    @Test
    public void lostConnectionTurnsRedAndReconnectBringsItBack() throws Exception {
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
        // the ping runs and keeps the connection: its values reach the top panel
        JTextField voltage = (JTextField) Program.named(ac.getStartScreenFrame(), "jtfVoltage");
        Program.waitFor(() -> "12.30V".equals(voltage.getText()), 10);
        // Clearing the value and seeing it return shows that a new ping arrived, not just an old
        // value left in place.
        ac.guiTopPanelVoltage = "";
        Program.waitFor(() -> "12.30V".equals(ac.guiTopPanelVoltage), 10);
        assertTrue(ac.checkConnectionSilent());
        assertFalse(red());

        device.stop();
        Program.waitFor(SerialWatchDogTest::red, 10);
        assertFalse(ac.checkConnectionSilent());

        // The new device is created before Reconnect is pressed, so the reconnect finds something
        // on the link.
        device = new DeviceStandIn(LINK, "rs1");
        Component reconnect = Program.named(ac.getStartScreenFrame(), "reconnectButton");
        // Clicked later on the event thread, so the test thread is not held while the reconnect
        // runs on that thread.
        SwingUtilities.invokeLater(((JButton) reconnect)::doClick);
        Program.waitFor(() -> ac.checkConnectionSilent() && !red() && !ac.connectBox.isVisible()
                && ac.deviceMap.getDevice(2) != null, 90);
        // the ping runs again on the new port
        ac.guiTopPanelVoltage = "";
        Program.waitFor(() -> "12.30V".equals(ac.guiTopPanelVoltage), 10);
    }
}
