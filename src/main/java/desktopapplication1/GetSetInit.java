package desktopapplication1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dauerhafte Einstellungen (Schluessel/Wert) zwischen zwei Programmstarts,
 * z.B. LANGUAGE, LAST_COM_PORT, RS1_MAX_BAUD, VERSION, NEXT_START.
 * Gespeichert als Properties-Datei, standardmaessig ~/.kraftwerk/settings.properties;
 * die System-Property "kraftwerk.settings" gibt eine andere Datei vor.
 */
public class GetSetInit {

    public static final String SETTINGS_PROPERTY = "kraftwerk.settings";

    /**
     * The property is read at every call, so a changed kraftwerk.settings applies to the next
     * access.
     */
    static File getSettingsFile() {
        String path = System.getProperty(SETTINGS_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getProperty("user.home") + File.separator + ".kraftwerk" + File.separator + "settings.properties";
        }
        return new File(path);
    }

    /**
     * A missing or unreadable file gives empty settings, so every getInit returns its default.
     */
    private static java.util.Properties load(File file) {
        java.util.Properties settings = new java.util.Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            } catch (IOException e) {
                System.err.println("GetSetInit: can't read " + file + ": " + e.getMessage());
            }
        }
        return settings;
    }

    /** Wert zu key, "" wenn nicht gesetzt. */
    public static String getInit(String key) {
        return getInit(key, "");
    }

    /** Wert zu key, defaultValue wenn nicht gesetzt. */
    public static synchronized String getInit(String key, String defaultValue) {
        // Every call reads the whole file again, with no cache, so changes written by other
        // processes are seen.
        return load(getSettingsFile()).getProperty(key, defaultValue);
    }

    /** Setzt key auf value und schreibt die Datei sofort. */
    public static synchronized void setInit(String key, String value) {
        File file = getSettingsFile();
        java.util.Properties settings = load(file);
        // This is read, change, write of the whole file, so other keys are kept. synchronized only
        // guards against threads of this JVM.
        settings.setProperty(key, value);
        // A bare file name has no parent, and then no folder is created.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Properties.store writes this comment plus a date line, then all keys, escaped as
            // needed.
            settings.store(out, "KraftwerK ControlPanel");
        } catch (IOException e) {
            System.err.println("GetSetInit: can't write " + file + ": " + e.getMessage());
        }
    }
}
