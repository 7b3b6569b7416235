package Control;

/**
 * Normalisiert Geraeteserien und eingegebene Lizenzcodes auf das erwartete
 * Format (32-stellige Serie, 128 Hex-Zeichen Lizenz).
 */
public final class SoundLicenseCode {

    private static final int SERIAL_LEN = 32;
    private static final int LICENSE_HEX_LEN = 128;

    private SoundLicenseCode() {
    }

    /**
     * Liefert die erste Zeile der Serie, falls sie genau 32 Zeichen lang ist,
     * sonst einen leeren String.
     */
    public static String normalizeSerial(String serialNumber) {
        if (serialNumber == null) {
            return "";
        }
        String s = serialNumber.trim();
        // Only the first line counts. A pasted serial followed by further lines still passes if
        // that first line is exactly 32 characters.
        int nl = s.indexOf('\n');
        if (nl >= 0) {
            s = s.substring(0, nl).trim();
        }
        if (s.length() != SERIAL_LEN) {
            return "";
        }
        return s;
    }

    /**
     * Bereinigt eingefuegte Lizenzbloecke auf reine Hex-Zeichen; liefert nur
     * bei genau 128 Hex-Zeichen ein Ergebnis, sonst einen leeren String.
     */
    public static String normalizeLicenseHex(String raw) {
        if (raw == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // Upper-casing first lets lowercase hex through. Every other character, including spaces
        // and line breaks, is dropped, so "ab cd" becomes "ABCD".
        String up = raw.toUpperCase();
        for (int i = 0; i < up.length(); i++) {
            char c = up.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')) {
                hex.append(c);
            }
        }
        // Vierstelliger Code mit fuehrender 3 wird verworfen
        if (hex.length() == 4 && hex.charAt(0) == '3') {
            return "";
        }
        // 128 hex characters are 64 bytes. Any other count yields an empty string rather than an
        // error.
        return hex.length() == LICENSE_HEX_LEN ? hex.toString() : "";
    }
}
