/*
 * Walks a character string of tag-length-value records in which each byte takes two characters:
 * next reads a tag and a length, cuts 2 × length characters as data and moves offs past the
 * record. The public tag, length and data fields describe the last record read, and getByteAt and
 * getWordAt index into that data, so next must be called first.
 */
package types;

import Control.Misc;

import java.util.Iterator;

public class TLVParser implements Iterator {

    private String tlv;
    private int offs;
    public int tag;
    public int length;
    public String data;

    public TLVParser(String tlv) {
        super();
        this.tlv = tlv;
        this.offs = 0;
    }

    public String toString() {
        return String.format("Tag: %02x, length: %02d offset: %02d", tag, length, offs);
    }

    public boolean hasNext() {
        return offs < tlv.length();
    }

    public String next() {
        tag = Misc.getByteValueOutOfAsciiString(tlv, offs);
        offs += 2;
        length = Misc.getByteValueOutOfAsciiString(tlv, offs);
        offs += 2;
        // A record of length 3 spans 4 + 6 = 10 characters; a shorter remainder makes substring
        // throw.
        data = tlv.substring(offs, offs + (2 * length));
        offs += 2 * length;
        return data;
    }

    public int getByteAt(int offs) {
        // offs here counts bytes within data and is doubled into a character offset.
        return Misc.getByteValueOutOfAsciiString(data, offs * 2);
    }

    public int getWordAt(int offs) {
        return Misc.getWordValueOutOfAsciiString(data, offs * 2);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
