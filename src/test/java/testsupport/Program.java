package testsupport;

import Control.ActionController;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.GetSetInit;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/**
 * Starts the program as its main class does, in this test JVM (one per test class), with its
 * settings and documents in a fresh folder below target/. Message boxes are answered with their
 * default button and their texts kept in {@link #messages}.
 */
public class Program {

    public static final List<String> messages = new ArrayList<>();
    public static ActionController actionController;

    /** Settings and documents folder of this run; LANGUAGE set so that the first-start question is not asked. */
    public static File prepareHome() throws Exception {
        // nanoTime gives each run its own folder, so no settings carry over from an earlier run.
        File home = new File("target/test-home/" + System.nanoTime());
        home.mkdirs();
        System.setProperty("kraftwerk.settings", new File(home, "settings.properties").getAbsolutePath());
        System.setProperty("kraftwerk.docpath", new File(home, "docs").getAbsolutePath());
        GetSetInit.setInit("LANGUAGE", "DE");
        // This is set only when a test such as DeviceStandIn has not chosen a port; the program
        // then lists only this name.
        if (System.getProperty("gnu.io.rxtx.SerialPorts") == null) {
            System.setProperty("gnu.io.rxtx.SerialPorts", "/dev/ttyNONE");
        }
        return home;
    }

    /** Starts the program and waits until its start screen and connect box are up and the connect attempt has ended. */
    public static ActionController start() throws Exception {
        if (System.getProperty("kraftwerk.settings") == null) {
            prepareHome();
        }
        // Started before launch, so boxes shown while the program starts up are answered too.
        answerMessageBoxes();
        Application.launch(DesktopApplication1.class, new String[0]);
        actionController = ActionController.getInstance();
        // launch can return before the windows exist, so this polls for up to 30 s.
        waitFor(() -> actionController.connectBox != null && actionController.startScreenWindow != null, 30);
        // the attempt begins at the start screen's first focus (init, then systemConnect, which shows the box with
        // its buttons disabled); read on the event thread, it has ended when the box is closed or its buttons are usable
        waitFor(() -> onEdt(() -> actionController.initialized && (!actionController.connectBox.isVisible()
                || named(actionController.connectBox, "connectButton").isEnabled())), 60);
        return actionController;
    }

    /** condition read on the event thread */
    static boolean onEdt(Callable<Boolean> condition) throws Exception {
        // The FutureTask hands back the Boolean, and get rethrows anything the condition threw
        // (wrapped in ExecutionException).
        FutureTask<Boolean> task = new FutureTask<>(condition);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * Closes each message box (its default button) and keeps its text. A box is answered in the pass after the one
     * that first sees it showing: by then its asking thread waits in it and its "shown" event has reset its value.
     */
    static void answerMessageBoxes() {
        Set<Window> seen = new HashSet<>();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(200);
                    SwingUtilities.invokeAndWait(() -> {
                        // A window that has closed is dropped, so it counts as new if it opens
                        // again.
                        seen.removeIf(w -> !w.isShowing());
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                JOptionPane pane = find((JDialog) w);
                                // add returns false only for a box seen in an earlier pass, so a
                                // box is answered on its second sighting at the earliest.
                                if (pane != null && !seen.add(w)) {
                                    synchronized (messages) {
                                        messages.add(String.valueOf(pane.getMessage()));
                                    }
                                    Object[] options = pane.getOptions();
                                    // The first custom option is used, or OK_OPTION when the box
                                    // has standard buttons; the value has to be set before hiding.
                                    pane.setValue(options != null && options.length > 0 ? options[0] : JOptionPane.OK_OPTION);
                                    // Hiding the modal dialog releases the asking thread, which
                                    // then reads the value set above.
                                    w.setVisible(false);
                                    seen.remove(w);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
        // A daemon thread, so the endless loop does not keep the JVM running after the tests.
        t.setDaemon(true);
        t.start();
    }

    /** the component of that name inside c */
    public static java.awt.Component named(java.awt.Container c, String name) {
        // Depth first, and the first match wins; null when no component has the name.
        for (java.awt.Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof java.awt.Container) {
                java.awt.Component found = named((java.awt.Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JOptionPane find(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof java.awt.Container) {
                JOptionPane p = find((java.awt.Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** true when a message box containing text was shown */
    public static boolean shown(String text) {
        synchronized (messages) {
            for (String m : messages) {
                if (m.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
        // The 1000L keeps the multiplication in long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // With seconds 0 or less, the condition is never called and the method throws at once.
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out after " + seconds + " s");
    }
}
