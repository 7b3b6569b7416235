/*
 * Checks the frames built by Commands against Misc's rules: a whole frame sums to zero, one
 * flipped bit is caught, and a long payload switches to an extended length field.
 */
package db;

import static org.junit.Assert.*;

import Control.Misc;
import org.junit.Test;

/** The frames that Commands builds carry the checksum that the program and the modules check. */
public class CommandsTest {

    @Test
    public void frameHasHeaderAndPassesChecksum() {
        String frame = Commands.getUid(1);
        assertEquals("A4807F01FE24002A", Misc.b2a_hex(frame));
        // The checksum over the full frame, its checksum byte included, comes to 0.
        assertEquals(0, Misc.calcChecksum(frame, 0, frame.length()));
        assertTrue(Misc.checkPackage(frame, 0, frame.length()));
    }

    @Test
    public void changedByteFailsChecksum() {
        String frame = Commands.SetOutputSettingByte(2, 3, 4, 100);
        char[] damaged = frame.toCharArray();
        // Flips the lowest bit of one character, so the frame no longer sums to zero.
        damaged[8] ^= 0x01;
        assertFalse(Misc.checkPackage(new String(damaged), 0, damaged.length));
    }

    @Test
    public void longPayloadUsesExtendedLength() {
        String frame = Commands.loopBackGenerateData(1, 300);
        assertEquals(0xFF, frame.charAt(6));
        assertEquals(300, frame.charAt(7) * 256 + frame.charAt(8));
        // 7 header characters, 2 length characters, 300 payload characters and 1 checksum
        // character.
        assertEquals(7 + 2 + 300 + 1, frame.length());
        assertTrue(Misc.checkPackage(frame, 0, frame.length()));
    }

    @Test
    public void tagNamesGiveTheTagByte() {
        new Commands();
        assertEquals(Commands.loopBack(1).charAt(5), Misc.toHexWX(Commands.get("TAG_LOOP_BACK")));
    }
}
