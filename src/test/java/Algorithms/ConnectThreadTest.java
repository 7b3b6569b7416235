/*
 * Starts the program once against a DeviceStandIn of kind "usb" on /dev/ttyUSB50. Once the start
 * screen has filled, it checks the result of the connect from several sides: the port list, the
 * saved LAST_COM_PORT setting, the ftxUsbUsed flag, the device map, the hidden connect box and the
 * texts of the start screen buttons.
 */
package Algorithms;

import static org.junit.Assert.*;

import Control.ActionController;
import desktopapplication1.GetSetInit;
import gui.StartScreenButton;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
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
        // Created before Program.start, so the port already exists when the program looks for
        // devices.
        device = new DeviceStandIn("/dev/ttyUSB50", "usb");
        ac = Program.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    @Test
    public void connectFindsInterfaceAndModules() throws Exception {
        // Waits for at least four start screen components, because the connect results below are
        // only read after that point.
        Program.waitFor(() -> ac.startScreenWindow.wsi.containerPanel.getComponentCount() >= 4, 60);
        // The index must be greater than zero, so the port has to sit after the first entry of the
        // list.
        assertTrue(ac.CBPortModel.getIndexOf("/dev/ttyUSB50") > 0);
        assertEquals("/dev/ttyUSB50", GetSetInit.getInit("LAST_COM_PORT"));
        assertTrue(ac.ftxUsbUsed);
        assertTrue(ac.deviceMap.getDevice(1).isRS1());
        assertEquals("V4.30", ac.deviceMap.getDevice(2).romVersion);
        assertFalse(ac.connectBox.isVisible());
        // the start screen shows each module with its name, address and version
        List<String> texts = new ArrayList<>();
        for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
            // Every component in the panel is cast to StartScreenButton, so any other kind of
            // component fails the test with a ClassCastException.
            texts.add(((StartScreenButton) c).getText());
        }
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("RS1") && t.contains("01 - V4.30")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Erweiterungsmodul 8") && t.contains("02 - V4.30")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("USBInterfaceMultibus") && t.contains("FE - V4.20")));
    }
}
