package desktopapplication1;

import Control.ActionController;

import java.io.File;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application: starts the Swing Application Framework
 * and shows the start screen (a {@link DesktopApplication1View} without device).
 * Holds the development switch and the documents folder of the program.
 */
public class DesktopApplication1 extends SingleFrameApplication {

    /** Entwicklungsmodus: wird im Startbildschirm mit Strg + Doppelklick gesetzt */
    public static boolean isDev = false;

    /** Unterordner des Dokumentenordners, beim ersten Start angelegt */
    static final String[] DOC_FOLDERS = { "saved", "examples", "software", "sdcard", "sdcard_original", "premiumsounds", "PadSymbole" };

    /**
     * This is filled by the first getDocPath call and never reset, so a later change of
     * kraftwerk.docpath has no effect while the program runs.
     */
    private static String docPath = null;

    /**
     * At startup create and show the start screen of the application.
     */
    @Override
    protected void startup() {
        ActionController actionController = ActionController.getInstance();
        DesktopApplication1View view = new DesktopApplication1View(this, true, null);
        view.screenType = DesktopApplication1View.ScreenType.STARTSCREEN;
        // The controller must know the start screen and the focused window before the view is
        // shown.
        actionController.setStartScreenWindow(view);
        actionController.setFocusedWindow(view);
        show(view);
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of DesktopApplication1
     */
    public static DesktopApplication1 getApplication() {
        return Application.getInstance(DesktopApplication1.class);
    }

    /** true im Entwicklungsmodus */
    public static boolean isDevEnv() {
        return isDev;
    }

    /**
     * Dokumentenordner des Programms (gespeicherte Dateien, Beispiele, Software, SD-Karten-Kopie ...),
     * mit abschliessendem Trenner. Standard ist ~/KraftwerK, die System-Property kraftwerk.docpath
     * gibt einen anderen Ordner vor. Fehlende Ordner werden beim ersten Aufruf angelegt.
     */
    public static synchronized String getDocPath() {
        // Together with synchronized, this creates the folders and copies the shipped files at
        // most once per run, even if several threads call at the same time.
        if (docPath == null) {
            String path = System.getProperty("kraftwerk.docpath");
            if (path == null || path.isEmpty()) {
                path = System.getProperty("user.home") + File.separator + "KraftwerK";
            }
            for (String folder : DOC_FOLDERS) {
                // mkdirs returns true only when the folder did not exist and was created. An
                // existing folder, even an empty one, is never refilled, and a failed mkdirs
                // copies nothing.
                if (new File(path, folder).mkdirs() && (folder.equals("examples") || folder.equals("PadSymbole"))) {
                    copyShipped(folder, new File(path, folder));
                }
            }
            // Callers can append file names directly, e.g. "/home/u/KraftwerK" becomes
            // "/home/u/KraftwerK/".
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            docPath = path;
        }
        return docPath;
    }

    /** Mit dem Programm ausgelieferte Dateien (Ordner examples/ und PadSymbole/ neben functions/) beim ersten Start kopieren */
    static void copyShipped(String folder, File target) {
        // The relative path is resolved against the working directory. If the folder is missing
        // there, listFiles returns null and nothing is copied.
        File[] shipped = new File(folder).listFiles();
        if (shipped != null) {
            for (File example : shipped) {
                try {
                    // Files.copy fails if the target exists and copies a subfolder without its
                    // contents. Each file is tried on its own, so one failure does not stop the
                    // others.
                    java.nio.file.Files.copy(example.toPath(), new File(target, example.getName()).toPath());
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // The framework creates the application instance and then calls startup.
        launch(DesktopApplication1.class, args);
    }
}
