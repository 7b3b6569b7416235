package Control;

import static org.junit.Assert.*;

import db.Commands;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/** The answers that sendcmdinternal refuses: wrong tag, checksum error 81, tag not supported 82, no answer 83. */
public class SendCmdErrorsTest {

    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB54", "usb");
        ac = Program.start();
        // Waiting until module 2 is known and the connect box is gone keeps connect traffic out of
        // the tests' commands.
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    @Test
    public void tagNotSupported() {
        // The code comes back as the result and also stays in lastReceiveFailure.
        assertEquals(0x82, ac.sendcmd(Commands.Custom(1, "7E00"), 0));
        assertEquals(0x82, ac.lastReceiveFailure);
    }

    @Test
    public void checksumErrorAfterAllTries() {
        String good = Commands.loopBack(1);
        // Only the lowest bit of the last character is flipped, so the checksum no longer matches.
        String broken = good.substring(0, good.length() - 1) + (char) (good.charAt(good.length() - 1) ^ 0x01);
        assertEquals(0x81, ac.sendcmd(broken, 2));
        // The same frame unchanged still gets 0, so the error leaves the line usable.
        assertEquals(0, ac.sendcmd(good, 0));
    }

    @Test
    public void noAnswer() {
        // no module at address 05: the bus answers "no response"
        assertEquals(0x83, ac.sendcmd(Commands.loopBack(5), 2));
        // nothing at all comes back (the bus drops what does not start with A4)
        String silent = (char) 0x55 + Commands.loopBack(1).substring(1);
        assertEquals(0x83, ac.sendcmd(silent, 0x200));
    }

    @Test
    public void wrongTagIsRefusedAndTriedAgain() throws Exception {
        // a header sent before, with a length that takes the next request in as its payload and checksum:
        // the bus then answers a loop back (tag 05) to the request for the device id (tag 06)
        String header = "" + (char) 0xA4 + (char) 0x80 + (char) 0x7F + (char) 0xFE + (char) 0xA7 + (char) 0x05 + (char) 0x07;
        ac.serialCom.send(header);
        // 0xff for the wrong tag; receivedData then holds seven characters equal to the start of
        // the request itself.
        assertEquals(0xff, ac.sendcmd(Commands.GetDeviceId(254), 1));
        assertEquals(Commands.GetDeviceId(254).substring(0, 7), ac.receivedData);
        // a second try gets the right answer
        ac.serialCom.send(header);
        // A second send after the same header gets the device id.
        assertEquals(0, ac.sendcmd(Commands.GetDeviceId(254), 2));
        assertTrue(ac.receivedData.startsWith("USBInterfaceMultibus"));
    }
}
