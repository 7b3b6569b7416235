package Algorithms;

import static org.junit.Assert.*;

import Control.ActionController;
import desktopapplication1.GetSetInit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/** Connect: the program finds the stand-in's port, the USB interface and the modules behind it. */
public class ConnectThreadTest {

    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB91", "usb");
        ac = Program.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    @Test
    public void connectFindsInterfaceAndModules() throws Exception {
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null, 60);
        assertEquals("/dev/ttyUSB91", GetSetInit.getInit("LAST_COM_PORT"));
        assertTrue(ac.deviceMap.getDevice(1).isRS1());
        assertEquals("V4.30", ac.deviceMap.getDevice(2).romVersion);
        assertFalse(ac.connectBox.isVisible());
    }
}
