package db;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Program;
import types.Device;
import types.InfoPerDeviceClass;

/** The merged factory settings: device classes, the default class and the demo devices. */
public class FactorySettingsTest {

    static FactorySettings fs;

    @BeforeClass
    public static void prepare() throws Exception {
        // the demo devices need the function list that the program loads at its start
        fs = Program.start().deviceFactorySettings;
    }

    @Test
    public void knownClassesAndIds() {
        // 0xFE is the USB interface class and 0x3E a light module class.
        InfoPerDeviceClass usb = fs.getDeviceInfoPerDeviceClass(0xFE);
        assertEquals("usbinterface", usb.key);
        InfoPerDeviceClass light = fs.getDeviceInfoPerDeviceClass(0x3E);
        assertEquals("ACTROS vorne links", light.name.trim());
        // A known device id lists its own classes.
        assertTrue(fs.getDeviceList("BCS - LIGHT 32k").contains(light));
    }

    @Test
    public void unknownClassFallsBackToDefault() {
        // 0x0F has no entry, so the lookup gives null. A device of that class still decodes, to
        // the default class 0xFF named "def".
        assertNull(fs.getDeviceInfoPerDeviceClass(0x0F));
        assertEquals(0xFF, fs.getDefaultDeviceInfo().deviceClass);
        Device dev = new Device();
        dev.setDeviceClass(0x0F);
        assertEquals("def", dev.deviceClassDecoded);
        // an unknown device id lists every class to choose from
        assertTrue(fs.getDeviceList("no such module").size() > 10);
    }

    @Test
    public void demoDeviceHasItsOutputs() {
        // The demo device of class 0x3E is built at address 3 with all 9 outputs named, checked
        // here at the first and the last one.
        Device dev = fs.getDemoDevice(0x3E, 3);
        assertEquals(3, dev.backRefAddress);
        assertEquals(0x3E, dev.getDeviceClass());
        assertEquals("ACTROS vorne links", dev.getName().trim());
        assertEquals(9, dev.getNrOfOutputs());
        assertEquals("Fernlicht", outputName(dev, 0));
        assertEquals("Tagfahrlicht", outputName(dev, 8));
    }

    /** the output's name setting (number 26) */
    static String outputName(Device dev, int outNr) {
        for (types.SingleValue v : dev.outputList.get(outNr).outputGlobal) {
            if (v.valueNumber == 0x26) {
                return v.getStringValue().trim();
            }
        }
        // null when the output has no such setting.
        return null;
    }
}
