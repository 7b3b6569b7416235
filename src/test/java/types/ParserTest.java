/*
 * Decodes hex payloads with the two readers and checks each field, so the tests pin down the byte
 * order and signedness the readers use.
 */
package types;

import static org.junit.Assert.*;

import Control.Misc;
import Control.ReceivedDataParser;
import org.junit.Test;

/** Reading the payload of an answer: the TLV list of ping/live data and the byte/word reader. */
public class ParserTest {

    @Test
    public void tlvListOfAnAnswer() {
        // 01: 2 bytes lighting panel bits, 0E: display text "AB", 24: empty
        String payload = Misc.a2b_hex("0102" + "3412" + "0E02" + "4142" + "2400");
        // The payload goes to hex and back, so the parser reads a hex string; after tag 01 and
        // length 02 come bytes 34 12, read low byte first as 0x1234.
        TLVParser tlv = new TLVParser(Misc.b2a_hex(payload));
        assertTrue(tlv.hasNext());
        tlv.next();
        assertEquals(0x01, tlv.tag);
        assertEquals(2, tlv.length);
        assertEquals(0x1234, tlv.getWordAt(0));
        assertEquals(0x12, tlv.getByteAt(1));
        tlv.next();
        assertEquals(0x0E, tlv.tag);
        assertEquals("4142", tlv.data);
        tlv.next();
        assertEquals(0x24, tlv.tag);
        assertEquals(0, tlv.length);
        assertFalse(tlv.hasNext());
    }

    @Test
    public void receivedDataBytesWordsAndText() {
        ReceivedDataParser rdp = new ReceivedDataParser(Misc.a2b_hex("05" + "DC05" + "FFFF" + "4142"));
        assertEquals(5, rdp.getByte());
        assertEquals(1500, rdp.getWord());
        // FFFF reads as -1, so words are signed.
        assertEquals(-1, rdp.getWord());
        // Two bytes remain, so next() is true; after getString(2) none do.
        assertTrue(rdp.next());
        assertEquals("4142", rdp.getString(2));
        assertFalse(rdp.next());
    }
}
