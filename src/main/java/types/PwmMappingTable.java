/*
 * Holds one PwmMapping per output channel. The mappings are parsed from a hex table string at 14
 * characters per channel and written back in the same layout. Each channel is one flag byte (the
 * channel number, plus 0x40 when inverted), followed by plus, minus and middle as 16-bit values,
 * low byte first. Tables compare by their serialized text. clone gives the copy its own list,
 * filled with clones of each mapping.
 */
package types;

import Control.Misc;

import java.util.ArrayList;

public class PwmMappingTable implements Comparable<PwmMappingTable>, Cloneable {

    //
    // ####################################################################**
    // private Fields
    // ####################################################################**
    //
    private ArrayList<PwmMapping> pmArray = new ArrayList();

    /**
     * Derived from the string length in the constructor. isValid and both serializers iterate only
     * this many entries, so it must match the size of pmArray.
     */
    int numberOfChannels;

    //
    // ####################################################################**
    // constructor
    // ####################################################################**
    //
    public PwmMappingTable(String pwmMappingTable) {
        // every channel takes 14 hex characters of the mapping table string
        numberOfChannels = pwmMappingTable.length() / 14;
        // Characters beyond a multiple of 14 are ignored; for example, a 30-character string
        // yields 2 channels.
        for (int i = 0; i < numberOfChannels; i++) {
            pmArray.add(new PwmMapping(pwmMappingTable, i));
        }
    }

    //
    // ####################################################################**
    // methods
    // ####################################################################**
    //
    /**
     * Get info about valid state of PwmMappingTable
     *
     * @return returns valid assigned value
     */
    public boolean isValid() {
        // Stops at the first invalid mapping, and a table with zero channels counts as valid.
        for (int i = 0; i < numberOfChannels; i++) {
            if (!pmArray.get(i).isValid()) {
                return false;
            }
        }
        return true;
    }

    public void setPwmMapping(int outputNumber, PwmMapping pm) {
        // Replaces an existing entry only, so an outputNumber outside 0 to size-1 throws
        // IndexOutOfBoundsException from ArrayList.
        pmArray.set(outputNumber, pm);
    }

    public PwmMapping getPwmMapping(int outputNumber) {
        return pmArray.get(outputNumber);
    }

    /**
     * Serializes the argument table. First, each pmt entry takes inverted, plus, minus and middle
     * from this table's first entry with the same channel, but only where both plus values are
     * nonzero. The pmt entries are changed in place.
     */
    public String getTableString(PwmMappingTable pmt) {
        String returnString = "";
        int index;
        // synchronize info from both tables
        for (int i = 0; i < pmt.numberOfChannels; i++) {
            PwmMapping pmParameter = pmt.pmArray.get(i);
            index = 0;
            while (index < numberOfChannels) {
                PwmMapping pwmClass = pmArray.get(index);
                if (pmParameter.channel == pwmClass.channel) {
                    if (pmParameter.plus != 0 && pwmClass.plus != 0) {
                        pmParameter.inverted = pwmClass.inverted;
                        pmParameter.plus = pwmClass.plus;
                        pmParameter.minus = pwmClass.minus;
                        pmParameter.middle = pwmClass.middle;
                        // The break leaves only the inner search, so each pmt entry takes values
                        // from at most one match.
                        break;
                    }
                }
                index++;
            }
        }
        for (int i = 0; i < pmt.numberOfChannels; i++) {
            PwmMapping pm = pmt.pmArray.get(i);
            // For example, channel 3 inverted gives 0x43, written "43".
            returnString += String.format("%02x", pm.channel | (pm.inverted ? 0x40 : 0));
            // Low byte first: plus 1500 (0x05dc) is written "dc05".
            returnString += String.format("%02x%02x", pm.plus & 0xff, pm.plus >> 8);
            returnString += String.format("%02x%02x", pm.minus & 0xff, pm.minus >> 8);
            returnString += String.format("%02x%02x", pm.middle & 0xff, pm.middle >> 8);
        }
        return returnString;
    }

    public String getTableString() {
        String returnString = "";
        int channels = numberOfChannels;
        // Only the first 16 channels are written, so compareTo ignores any channels past that.
        if (channels > 16)
        {
            channels = 16;
        }
        for (int i = 0; i < channels; i++) {
            PwmMapping pm = pmArray.get(i);
            returnString += String.format("%02x", pm.channel | (pm.inverted ? 0x40 : 0));
            returnString += String.format("%02x%02x", pm.plus & 0xff, pm.plus >> 8);
            returnString += String.format("%02x%02x", pm.minus & 0xff, pm.minus >> 8);
            returnString += String.format("%02x%02x", pm.middle & 0xff, pm.middle >> 8);
        }
        return returnString;
    }

    public String getPrettyPrint(String pwmMappingString) {
        String statusText = "   Kanal Mapping:\n";
        int offset = 0;
        // After decoding, each channel spans 7 chars: a status byte and three two-byte values.
        pwmMappingString = Misc.a2b_hex(pwmMappingString);
        int numberOfChannels = pwmMappingString.length() / 7;
        for (int i = 0; i < numberOfChannels; i++) {
            statusText += String.format("      Kanal %d: ", i + 1);
            int status = pwmMappingString.charAt(offset++);
            // The low four bits of the status are shown as the channel number, and any bit of 0x30
            // marks it invers.
            statusText += String.format(" (%d", status & 0x0f);
            if ((status & 0x30) > 0) {
                statusText += " - invers";
            }
            statusText += "): ";
            for (int j = 0; j < 3; j++) {
                // Little-endian: chars 0xdc then 0x05 print as 1500.
                statusText += String.format("%4d ", pwmMappingString.charAt(offset + 1) * 256 + pwmMappingString.charAt(offset));
                offset += 2;
            }
            statusText += "\n";
        }
        return statusText;
    }

    @Override
    public int compareTo(PwmMappingTable o) {
        // Ordering is lexicographic on the hex text, not numeric per channel.
        return getTableString().compareTo(o.getTableString());
    }

    @Override
    public PwmMappingTable clone() {
        try {
            // super.clone copies numberOfChannels but shares pmArray, hence the new list below.
            PwmMappingTable copy = (PwmMappingTable) super.clone();
            copy.pmArray = new ArrayList<>();
            for (PwmMapping pm : pmArray) {
                copy.pmArray.add(pm.clone());
            }
            return copy;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        // Reached only when cloning fails, after the stack trace is printed.
        return null;
    }
}
