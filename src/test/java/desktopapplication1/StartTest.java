/*
 * Runs one program for all tests against a serial port that accepts every byte and never answers.
 * The port is a Python pseudo-terminal, named to the program through the gnu.io.rxtx.SerialPorts
 * property. The tests build on each other in name order: t2 waits for the failed search, t3 enters
 * demo mode from the connect box, t4 opens and closes the dialogs from the menus, and t5 toggles
 * the expert option. A daemon thread watches from before start-up for a language dialog and
 * records it in languageAsked, which t1 expects to stay false.
 */
package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;
import gui.StartScreenButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import testsupport.Program;

/**
 * The start as DesktopApplication1 joins it, with a serial port that does not answer: start screen,
 * connect box, demo mode, the Help and Options menus. The methods run in name order on one program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    static final String PORT = "/dev/ttyUSB10";
    static Process silentPort;
    static ActionController ac;
    /**
     * Set once a language dialog is seen showing, and the watch thread then stops.
     */
    static boolean languageAsked;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        // Stored as false before start, so t5 can expect the menu item to be unselected.
        GetSetInit.setInit("EXPERT_OPTIONS_ENABLED", "false");
        silentPort = silentPort(PORT);
        // Set before Program.start so that the port list offered in the connect box contains the
        // link.
        System.setProperty("gnu.io.rxtx.SerialPorts", PORT);
        Thread watch = new Thread(() -> {
            // Polls every 50 ms and stops only when a dialog is seen or the thread is interrupted;
            // because it is a daemon, it does not keep the JVM alive.
            while (!languageAsked) {
                languageAsked = window(DesktopApplication1Language.class) != null;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watch.setDaemon(true);
        watch.start();
        ac = Program.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        silentPort.destroy();
        // Waiting for the process to end gives its SIGTERM handler time to remove the link.
        silentPort.waitFor();
    }

    /** a pseudo-terminal linked as link that takes everything and never answers */
    static Process silentPort(String link) throws Exception {
        // Opens a pty pair, sets the slave to raw, links its name at link (replacing any old
        // entry), removes the link on SIGTERM and prints the link as a ready signal. It then reads
        // the master forever and throws everything away, so no reply ever comes.
        String script = "import os,pty,tty,sys,signal\n"
                + "m,s=pty.openpty(); tty.setraw(s); link=sys.argv[1]\n"
                + "if os.path.lexists(link): os.unlink(link)\n"
                + "os.symlink(os.ttyname(s),link)\n"
                + "signal.signal(signal.SIGTERM,lambda *a:(os.unlink(link),os._exit(0)))\n"
                + "print(link,flush=True)\n"
                + "while True: os.read(m,4096)\n";
        Process p = new ProcessBuilder("python3", "-c", script, link).redirectErrorStream(true).start();
        // Blocks until the script prints the link, so the link exists before the program scans for
        // ports.
        String first = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertEquals(link, first);
        return p;
    }

    static Window window(Class<?> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /**
     * Searches by name only the direct components of each menu, so an item nested inside a submenu
     * is not found and null is returned.
     */
    static JMenuItem menuItem(String name) {
        JMenuBar bar = ac.startScreenWindow.getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (name.equals(c.getName())) {
                    return (JMenuItem) c;
                }
            }
        }
        return null;
    }

    /** clicks later on the event thread: a modal window that opens would block invokeAndWait */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * Hides the window on the event thread and then waits until it is no longer showing.
     */
    static void close(Window w) throws Exception {
        SwingUtilities.invokeLater(() -> w.setVisible(false));
        Program.waitFor(() -> !w.isShowing(), 10);
    }

    /**
     * Collects only StartScreenButtons that are showing; it recurses into other containers but
     * never into a button.
     */
    static void collect(Container c, List<StartScreenButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof StartScreenButton && child.isShowing()) {
                found.add((StartScreenButton) child);
            } else if (child instanceof Container) {
                collect((Container) child, found);
            }
        }
    }

    @Test
    public void t1_startsToStartScreenWithoutAskingLanguage() {
        assertTrue(ac.startScreenWindow.getFrame().isShowing());
        assertEquals(DesktopApplication1View.ScreenType.STARTSCREEN, ac.startScreenWindow.screenType);
        assertTrue(ac.startScreenWindow.getFrame().getTitle().contains("KraftwerK - ControlPanel"));
        assertFalse("LANGUAGE is set: no language question", languageAsked);
    }

    @Test
    public void t2_connectBoxListsPortAndReportsNoSystem() throws Exception {
        Program.waitFor(() -> Program.shown("Gerät nicht gefunden"), 60);
        Program.waitFor(() -> Program.named(ac.connectBox, "connectButton").isEnabled(), 10);
        assertTrue(ac.connectBox.isVisible());
        assertTrue(ac.CBPortModel.getIndexOf(PORT) >= 0);
        assertTrue(Program.named(ac.connectBox, "demoModeButton").isEnabled());
    }

    @Test
    public void t3_demoModeShowsDemoModules() throws Exception {
        click((JButton) Program.named(ac.connectBox, "demoModeButton"));
        Program.waitFor(() -> !ac.connectBox.isVisible(), 60);
        assertTrue(ac.demoMode);
        List<String> shown = new ArrayList<>();
        // The list is rebuilt on each poll, so at the end it holds the names seen in the poll
        // where the count matched.
        Program.waitFor(() -> {
            List<StartScreenButton> buttons = new ArrayList<>();
            collect(ac.startScreenWindow.getFrame().getContentPane(), buttons);
            shown.clear();
            for (StartScreenButton b : buttons) {
                shown.add(b.device.getName().trim());
            }
            // Demo mode must show exactly five module buttons.
            return shown.size() == 5;
        }, 30);
        assertTrue(shown.toString(), shown.contains("KLM 4/16 Lichtassistent"));
        assertTrue(shown.toString(), shown.contains("ACTROS hinten rechts"));
    }

    @Test
    public void t4_helpAboutAndOptionsSettings() throws Exception {
        click(menuItem("aboutMenuItem"));
        Program.waitFor(() -> window(DesktopApplication1AboutBox.class) != null, 10);
        close(window(DesktopApplication1AboutBox.class));
        click(menuItem("settingsMenuItem"));
        Program.waitFor(() -> window(DesktopApplication1Settings.class) != null, 10);
        close(window(DesktopApplication1Settings.class));
    }

    @Test
    public void t5_expertOptionsAreStored() throws Exception {
        JMenuItem expert = menuItem("expertOptionsMenuItem");
        // Unselected because setup stored false, so the click must write "true" back to the
        // settings.
        assertFalse("initDBs reads the stored setting", expert.isSelected());
        click(expert);
        Program.waitFor(() -> "true".equals(GetSetInit.getInit("EXPERT_OPTIONS_ENABLED")), 10);
    }
}
