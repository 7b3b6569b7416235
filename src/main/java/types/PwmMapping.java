package types;

import Control.Misc;

/**
 * Class to handle the PWM output mapping datatype. <br>
 * This class is able to convert the hexString value to PwmMapping objects.
 * And the opposite.
 */
public class PwmMapping implements Comparable, Cloneable {

    public int channel, plus, minus, middle;

    public boolean inverted;

    /**
     * We remember the state when used the first time, if user needs to revert the
     * changes. May also used to overwrite invalid values.
     */
    public PwmMapping orig;

    /**
     * Creates a Mapping from a hex string.
     *
     * @param data   the hex string from the PwmUsedMapping tag
     * @param output Number of output
     */
    public PwmMapping(String data, int output) {

        String hex_data = Misc.a2b_hex(data);
        // Each output takes 14 positions: 2 for the mapping byte and 4 for each of three words,
        // e.g. output 2 starts at 28.
        int offset = output * 14;

        /* get mapped channel (Bit 0..5), invert channel (bit 6) */
        int mapping = Misc.getByteValueOutOfString(hex_data, offset);

        // Bits 0-5 are the channel and bit 6 is the invert flag, e.g. 0x45 gives channel 5,
        // inverted.
        channel = mapping & 0x3F;
        inverted = (mapping & 0x40) != 0;
        offset += 2;

        /* get u16 Plus value */
        plus = Misc.getWordValueOutOfString(hex_data, offset);
        offset += 4;
        /* get u16 Minus value */
        minus = Misc.getWordValueOutOfString(hex_data, offset);
        offset += 4;
        /* get u16 Middle value */
        middle = Misc.getWordValueOutOfString(hex_data, offset);
        offset += 4;

    }

    public PwmMapping(int channel, int plus, int minus, int middle, boolean inverted) {
        this.channel = channel;
        this.plus = plus;
        this.minus = minus;
        this.middle = middle;
        this.inverted = inverted;
    }

    public void setOrig(PwmMapping orig) {
        this.orig = orig;
    }

    @Override
    public int compareTo(Object o) {

        // Returns 0 only when all five fields match and 1 otherwise, never negative. It signals
        // equality, not order. A non-PwmMapping argument throws ClassCastException.
        PwmMapping other = (PwmMapping) o;

        if (this.channel != other.channel) {
            return 1;
        }
        if (this.plus != other.plus) {
            return 1;
        }
        if (this.minus != other.minus) {
            return 1;
        }
        if (this.middle != other.middle) {
            return 1;
        }
        if (this.inverted != other.inverted) {
            return 1;
        }

        return 0;
    }

    @Override
    public PwmMapping clone() {
        try {
            return (PwmMapping) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public boolean isValid() {

        // A middle of 0 counts as valid without checking plus and minus. Otherwise all three must
        // lie in 500..2500 inclusive.
        if (middle == 0)
            return true;
        if (middle > 2500 || middle < 500)
            return false;
        if (plus > 2500 || plus < 500)
            return false;
        if (minus > 2500 || minus < 500)
            return false;
        return true;
    }

    /**
     * Reset this mapping to default values.
     */
    public void reset() {
        // Leaves channel and orig unchanged.
        this.middle = 1500;
        this.plus = 2000;
        this.minus = 1000;
        this.inverted = false;
    }

    /**
     * Outputs the config string from the object in little endian.
     *
     * @return can be set as new PwmConfig
     */
    public String getConfigString() {
        // The channel must fit in 6 bits or it spills into the invert bit, e.g. channel 5 inverted
        // gives "45".
        String temp = String.format("%02x", channel | (inverted ? 0x40 : 0));
        temp += Misc.toLittleEndianWord(plus);
        temp += Misc.toLittleEndianWord(minus);
        temp += Misc.toLittleEndianWord(middle);

        return temp;
    }

    @Override
    public String toString() {
        return String.format("PwmMapping %d %d/%d/%d %s", channel, plus, minus, middle,
                inverted ? "inverted" : "not inverted");
    }

}
