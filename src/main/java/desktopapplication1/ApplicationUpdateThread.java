/*
 * Checks once, on its own thread, for a newer application version: it reads the first line of the
 * version file on the configured update server and compares it with the running version. If that
 * is newer, it shows a message with the download link. No answer, an empty answer and every
 * failure are only logged, so the user sees nothing then.
 */
package desktopapplication1;

import Control.ActionController;
import Control.Logger;

import db.KDictionary;
import db.VersionLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

/**
 * Prueft einmal nach dem Verbinden, ob es eine neuere Version des ControlPanels gibt.
 * Der Update-Server (Einstellung UPDATE_SERVER) liefert unter _downloads/ControlPanel_version.txt
 * die neueste Version (z.B. "2026.3"); ist sie neuer als die laufende, wird der Benutzer
 * auf den Download (_downloads/ControlPanel_jre_&lt;Version ohne Punkt&gt;.exe) hingewiesen.
 * Ist der Server nicht erreichbar, wird das nur ins Log geschrieben.
 */
public class ApplicationUpdateThread extends Thread {

    Logger logger = Logger.getLogger(ActionController.class.getName());

    @Override
    public void run() {
        String server = GetSetInit.getInit("UPDATE_SERVER", "https://downloads.example");
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String currentVersion = VersionLog.getCurrentVersion();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(server + "/_downloads/ControlPanel_version.txt").openConnection();
            con.setRequestMethod("GET");
            // Five second connect and read limits keep this thread from hanging on an unreachable
            // server.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String newestVersion = in.readLine();
            in.close();
            if (newestVersion == null) {
                logger.infoNoPrint("Update-Server liefert keine Version");
                return;
            }
            newestVersion = newestVersion.trim();
            logger.infoNoPrint(String.format("ControlPanel %s, neueste Version %s", currentVersion, newestVersion));
            if (isNewer(newestVersion, currentVersion)) {
                // Dots are dropped from the version in the file name, e.g. "2026.3" gives
                // "ControlPanel_jre_20263.exe".
                String download = String.format("%s/_downloads/ControlPanel_jre_%s.exe", server, newestVersion.replace(".", ""));
                JOptionPane.showMessageDialog(ActionController.getInstance().getFocusedFrame(),
                        String.format(KDictionary.getTranslation("Eine neue Version des ControlPanels ist verfügbar: %s"), newestVersion) + "\n" + download,
                        KDictionary.getTranslation("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // Network errors, an HTTP error status (getInputStream throws then) and a version part
            // that is not a number (parseInt in isNewer) all end here.
            logger.infoNoPrint(String.format("Update-Prüfung über %s fehlgeschlagen: %s", server, ex.toString()));
        }
    }

    /** vergleicht Versionen der Form "2026.2" teilweise numerisch */
    static boolean isNewer(String version, String reference) {
        // Parts are compared as integers left to right, missing parts count as 0, and the first
        // difference decides: "2026.10" against "2026.9" is newer, while "2026" against "2026.0"
        // is not.
        String[] v = version.split("\\.");
        String[] r = reference.split("\\.");
        for (int i = 0; i < Math.max(v.length, r.length); i++) {
            int a = i < v.length ? Integer.parseInt(v[i].trim()) : 0;
            int b = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
