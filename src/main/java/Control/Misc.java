package Control;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hilfsfunktionen fuer das Protokoll und die Oberflaeche.
 * <p>
 * Binary data (frames, received data, uids) are Strings with one char 0..255
 * per byte; "hex" Strings carry two hex digits per byte.
 */
public class Misc {

    /**
     * Added to a value of the factory settings' output data to mark it as an
     * RGB colour (0xrrggbb) instead of a single byte.
     */
    public static final int RGB_INDICATOR = 0x1000000;

    /**
     * Selected as sound project for a moment to force the sound project to be
     * reloaded; it is no project path and is ignored when loading.
     */
    public static final String FORCED_SOUND_RELOAD = "<FORCED_SOUND_RELOAD>";

    /**
     * Assistant targets in the order in which the assistants are put into the
     * menus: system first.
     */
    public static final String[] AllowedAssistantTypesSystemFirst = {"SYSTEM", "ASSISTANT", "HELPER", "HELP", "CLIPBOARD"};

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * hex text -> binary String ("A480" -> "\u00a4\u0080")
     */
    public static String a2b_hex(String hex) {
        StringBuilder sb = new StringBuilder(hex.length() / 2);
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /**
     * binary String -> hex text, upper case, two digits per byte
     */
    public static String b2a_hex(String data) {
        StringBuilder sb = new StringBuilder(data.length() * 2);
        for (int i = 0; i < data.length(); i++) {
            sb.append(setHex(data.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * binary String -> decimal numbers separated by a space (serial numbers,
     * the format that SingleValue.validateAndCorrect produces)
     */
    public static String b2sd_hex_space(String data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(data.charAt(i) & 0xFF);
        }
        return sb.toString();
    }

    /**
     * one byte as two upper case hex digits
     */
    public static String setHex(char c) {
        // Only the low 8 bits of c are used: 0xA4 gives "A4".
        return "" + HEX[(c >> 4) & 0x0F] + HEX[c & 0x0F];
    }

    /**
     * two hex digits (e.g. a tag from Commands.get) as the char of that byte
     */
    public static char toHexWX(String hex) {
        return (char) Integer.parseInt(hex, 16);
    }

    /**
     * binary data for the log: hex bytes separated by a space
     */
    public static String convertDataStream(String data) {
        StringBuilder sb = new StringBuilder(data.length() * 3);
        for (int i = 0; i < data.length(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(setHex((char) (data.charAt(i) & 0xFF)));
        }
        return sb.toString();
    }

    /**
     * 16 bit value as hex text, low byte first
     */
    public static String toLittleEndianWord(int value) {
        // Example: 0x1234 gives "3412", in lower case, unlike b2a_hex.
        return String.format("%02x%02x", value & 0xFF, (value >> 8) & 0xFF);
    }

    /**
     * byte of a binary String
     *
     * @param data   binary String
     * @param offset offset counted in hex digits (2 per byte)
     */
    public static int getByteValueOutOfString(String data, int offset) {
        // The offset counts hex digits, so offset 4 reads char 2. An odd offset rounds down.
        return data.charAt(offset / 2) & 0xFF;
    }

    /**
     * little endian word of a binary String
     *
     * @param data   binary String
     * @param offset offset counted in hex digits (2 per byte)
     */
    public static int getWordValueOutOfString(String data, int offset) {
        // The next byte is 2 hex digits further on. The chars 0x34, 0x12 give 0x34 + 0x12 * 256 =
        // 0x1234.
        return getByteValueOutOfString(data, offset) + getByteValueOutOfString(data, offset + 2) * 256;
    }

    /**
     * byte of a hex text
     *
     * @param data   hex text
     * @param offset offset in hex digits
     */
    public static int getByteValueOutOfAsciiString(String data, int offset) {
        // Example: "3412" at offset 0 gives 0x34.
        return Integer.parseInt(data.substring(offset, offset + 2), 16);
    }

    /**
     * little endian word of a hex text
     *
     * @param data   hex text
     * @param offset offset in hex digits
     */
    public static int getWordValueOutOfAsciiString(String data, int offset) {
        return getByteValueOutOfAsciiString(data, offset) + getByteValueOutOfAsciiString(data, offset + 2) * 256;
    }

    /**
     * text -> hex text of its characters
     */
    public static String getAscii(String text) {
        return b2a_hex(text);
    }

    /**
     * Checksum over a part of a frame: AA xor all bytes. A frame with a
     * correct checksum byte at its end gives 0.
     */
    public static int calcChecksum(String data, int offset, int length) {
        // Example: the bytes 01 02 give AA ^ 01 ^ 02 = A9. Appending A9 to the frame makes the sum
        // over all three bytes 0.
        int cs = 0xAA;
        for (int i = offset; i < offset + length; i++) {
            cs ^= data.charAt(i);
        }
        return cs & 0xFF;
    }

    /**
     * @return true if the frame at offset with the given length has a good
     * checksum
     */
    public static boolean checkPackage(String data, int offset, int length) {
        // length must include the checksum byte at the end of the frame.
        return calcChecksum(data, offset, length) == 0;
    }

    /**
     * CRC-16/CCITT (polynomial 1021, start value FFFF) of a file, the
     * signature that the RS1 answers to "FILE GET_SIGNATURE" (hex text).
     *
     * @return the crc, or -2 if the file cannot be read
     */
    public static int calcCRCForFile(File file) {
        int crc = 0xFFFF;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file. An empty file gives FFFF.
            while ((n = in.read(buffer)) > 0) {
                for (int i = 0; i < n; i++) {
                    // Most significant bit first: each byte is XORed into the high byte.
                    crc ^= (buffer[i] & 0xFF) << 8;
                    for (int bit = 0; bit < 8; bit++) {
                        crc = ((crc & 0x8000) != 0) ? (crc << 1) ^ 0x1021 : crc << 1;
                    }
                    // The shifts can carry past 16 bits, so the value is cut back to 16 bits after
                    // each byte.
                    crc &= 0xFFFF;
                }
            }
        } catch (IOException e) {
            // -2 cannot be confused with a CRC, because a CRC is always 0..FFFF.
            return -2;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        return crc;
    }
}
