/*
 * Pins the hex, decimal and little-endian conversions of Misc on fixed inputs. It also pins the
 * CRC of a file, including the -2 result for a file that does not exist.
 */
package Control;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Hex and byte conversions as the protocol code and the parsers use them. */
public class MiscTest {

    @Test
    public void hexToBinaryAndBack() {
        // Ten hex digits in mixed case give five characters, each holding one byte value, and
        // b2a_hex returns them in upper case.
        String bin = Misc.a2b_hex("A4807f00FF");
        assertEquals(5, bin.length());
        assertEquals(0xA4, bin.charAt(0));
        assertEquals(0xFF, bin.charAt(4));
        assertEquals("A4807F00FF", Misc.b2a_hex(bin));
        assertEquals("A4 80 7F 00 FF", Misc.convertDataStream(bin));
        assertEquals("164 128 127 0 255", Misc.b2sd_hex_space(bin));
        assertEquals("5253", Misc.getAscii("RS"));
    }

    @Test
    public void littleEndianWordsInHexTextAndBinary() {
        // 1500 is 0x05DC, so writing the low byte first gives "dc05", in lower case.
        String hex = "00" + Misc.toLittleEndianWord(1500);
        assertEquals("00dc05", hex);
        assertEquals(1500, Misc.getWordValueOutOfAsciiString(hex, 2));
        // offsets into binary data are counted in hex digits, as PwmMapping reads them
        assertEquals(1500, Misc.getWordValueOutOfString(Misc.a2b_hex(hex), 2));
        assertEquals(0xDC, Misc.getByteValueOutOfString(Misc.a2b_hex(hex), 2));
    }

    @Test
    public void crcOfFileAndMissingFile() throws Exception {
        File f = File.createTempFile("crc", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), "123456789".getBytes("US-ASCII"));
        assertEquals(0x29B1, Misc.calcCRCForFile(f));
        assertEquals(-2, Misc.calcCRCForFile(new File(f.getPath() + ".missing")));
    }
}
