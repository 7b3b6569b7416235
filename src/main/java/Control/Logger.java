package Control;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Einfacher Logger des ControlPanels.
 * Schreibt auf stdout/stderr und haengt die Meldungen an die Textfelder an:
 * das Info-Feld (Verbindungsdialog) zeigt nur die Meldungen fuer den Benutzer (info),
 * das Debug-Feld (Logging-Fenster) zeigt alle Meldungen mit Zeit und Stufe.
 * Die Textfelder gelten fuer alle Logger, egal unter welchem Namen sie geholt wurden.
 */
public class Logger {

    /**
     * One Logger per name. getLogger is synchronized so that concurrent callers get the same
     * instance.
     */
    private static final HashMap<String, Logger> loggers = new HashMap<String, Logger>();

    /**
     * Both fields are static, so setting a text area on any logger sets it for every logger.
     */
    private static JTextArea debugTextArea;
    private static JTextArea infoTextArea;

    /**
     * SimpleDateFormat is not thread-safe, so write() locks on it while formatting.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    private Logger() {
    }

    public static synchronized Logger getLogger(String name) {
        Logger logger = loggers.get(name);
        if (logger == null) {
            logger = new Logger();
            loggers.put(name, logger);
        }
        return logger;
    }

    public void setDebugTextArea(JTextArea textArea) {
        debugTextArea = textArea;
    }

    public void setInfoTextArea(JTextArea textArea) {
        infoTextArea = textArea;
    }

    public void trace(String msg) {
        write("TRACE", msg, false, false);
    }

    public void debug(String msg) {
        write("DEBUG", msg, false, false);
    }

    /** Meldung fuer den Benutzer: erscheint auch im Info-Feld. */
    public void info(String msg) {
        write("INFO", msg, false, true);
    }

    /** Info nur ins Log, nicht ins Info-Feld. */
    public void infoNoPrint(String msg) {
        write("INFO", msg, false, false);
    }

    public void error(String msg) {
        write("ERROR", msg, true, false);
    }

    public void exception(String msg) {
        write("EXCEPTION", msg, true, false);
    }

    /** Fuer Aufrufer im Stil von java.util.logging. */
    public void log(Level level, String msg, Throwable thrown) {
        String text = (msg == null ? "" : msg) + (thrown == null ? "" : thrown.toString());
        // SEVERE and above go to stderr as EXCEPTION. Every lower level, WARNING included, is
        // logged as info and also shows in the info area.
        if (level.intValue() >= Level.SEVERE.intValue()) {
            exception(text);
        } else {
            info(text);
        }
    }

    /**
     * Text unveraendert ausgeben, ohne Zeit und Stufe.
     * Endet der Text auf "<<", geht die naechste Ausgabe in derselben Zeile weiter.
     */
    public void direct(String msg) {
        // "abc<<" prints "abc" with no line break; "abc" prints "abc\n". There is no time or
        // level.
        String text = msg.endsWith("<<") ? msg.substring(0, msg.length() - 2) : msg + "\n";
        System.out.print(text);
        append(debugTextArea, text);
    }

    public void flush() {
        System.out.flush();
        System.err.flush();
    }

    private void write(String level, String msg, boolean toStderr, boolean toInfoArea) {
        String line;
        synchronized (timeFormat) {
            line = String.format("%s %-5s %s", timeFormat.format(new Date()), level, msg);
        }
        if (toStderr) {
            System.err.println(line);
        } else {
            System.out.println(line);
        }
        // The info area gets only the bare message, with no time or level.
        append(debugTextArea, line + "\n");
        if (toInfoArea) {
            append(infoTextArea, msg + "\n");
        }
    }

    private static void append(final JTextArea textArea, final String text) {
        // Until a text area is registered, output goes only to the console.
        if (textArea == null) {
            return;
        }
        // The Swing area is changed only on the event dispatch thread; invokeLater keeps the
        // appends in order. Moving the caret to the end scrolls to the newest line.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textArea.append(text);
                textArea.setCaretPosition(textArea.getDocument().getLength());
            }
        });
    }
}
