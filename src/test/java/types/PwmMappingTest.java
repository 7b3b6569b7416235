/*
 * Parses a two-channel table, checks each field, writes it back as hex and checks range validation
 * and reset.
 */
package types;

import static org.junit.Assert.*;

import org.junit.Test;

/** The PWM mapping table of the USB interface: 7 bytes per channel (channel | 40 inverted, plus, minus, middle). */
public class PwmMappingTest {

    // channel 0: 2000/1000/1500; channel 4 inverted: 1268/1590/1556
    static final String TABLE = "00D007E803DC05" + "44F40436071406";

    @Test
    public void tableReadsChannelsAndWritesThemBack() {
        // Each word is low byte first, so D007 is 0x07D0, 2000; the second entry's 44 is 0x40 | 4,
        // channel 4 inverted.
        PwmMappingTable t = new PwmMappingTable(TABLE);
        PwmMapping first = t.getPwmMapping(0);
        assertEquals(0, first.channel);
        assertEquals(2000, first.plus);
        assertEquals(1000, first.minus);
        assertEquals(1500, first.middle);
        PwmMapping second = t.getPwmMapping(1);
        assertEquals(4, second.channel);
        assertTrue(second.inverted);
        // The table string is compared upper-cased, while getConfigString yields lower case.
        assertEquals(TABLE, t.getTableString().toUpperCase());
        assertEquals("44f40436071406", second.getConfigString());
        assertTrue(t.isValid());
    }

    @Test
    public void outOfRangeValuesMakeTheTableInvalidUntilReset() {
        PwmMappingTable t = new PwmMappingTable(TABLE);
        t.getPwmMapping(1).plus = 3000;
        assertFalse(t.isValid());
        // Reset keeps channel 4 but clears the inverted bit and sets 2000/1000/1500, as the config
        // string shows.
        t.getPwmMapping(1).reset();
        assertTrue(t.isValid());
        assertEquals("04d007e803dc05", t.getPwmMapping(1).getConfigString());
    }
}
