/*
 * Runs the program against a DeviceStandIn and tests the start screen's top panel: the lighting
 * buttons, each of which must make the device print a given function list, and the live values
 * together with the volume knob. Setup waits until device 2 is in the device map and the connect
 * box is hidden. click() chains the steps: it presses a button on the event thread, waits for the
 * device output, and then waits for two fresh top-panel voltages so that the button states are
 * refreshed before the next press.
 */
package desktopapplication1;

import static org.junit.Assert.*;

import Control.ActionController;
import java.awt.AWTEvent;
import java.awt.event.MouseWheelEvent;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.DeviceStandIn;
import testsupport.Program;

/** The top panel of the start screen on an RS1: the lighting buttons, the live values and the volume knob. */
public class StartScreenTopPanelTest {

    static DeviceStandIn device;
    static ActionController ac;

    @BeforeClass
    public static void startProgram() throws Exception {
        Program.prepareHome();
        device = new DeviceStandIn("/dev/ttyUSB53", "rs1");
        ac = Program.start();
        Program.waitFor(() -> ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    /**
     * Works only with a button name that Program.named finds in the start screen frame;
     * expectedFunctions must match the device's printed list exactly after "tag 01: ".
     */
    static void click(String button, String expectedFunctions) throws Exception {
        AbstractButton b = (AbstractButton) Program.named(ac.getStartScreenFrame(), button);
        SwingUtilities.invokeAndWait(b::doClick);
        Program.waitFor(() -> device.printed("functions: tag 01: " + expectedFunctions), 30);
        // the next full ping shows the stand-in's state on the buttons (its voltage follows the buttons' status)
        for (int ping = 0; ping < 2; ping++) {
            // Clearing the field and waiting for it to be non-empty again shows that a ping has
            // written it since.
            ac.guiTopPanelVoltage = "";
            Program.waitFor(() -> !ac.guiTopPanelVoltage.isEmpty(), 30);
        }
    }

    static String text(String field) {
        return ((JTextField) Program.named(ac.getStartScreenFrame(), field)).getText();
    }

    @Test
    public void lightingButtonsSwitchFunctionsOfTheSystem() throws Exception {
        // Each press adds to the list: parking light gives 1 and 22, dipped beam adds 2, main beam
        // adds 3, and so on.
        click("standlichtButton", "1 22");
        click("abblendlichtButton", "1 2 22");
        click("fernlichtButton", "1 2 3 22");
        click("nebelscheinwerferButton", "1 2 3 4 22");
        click("nebelschlussleuchteButton", "1 2 3 4 11 22");
        click("blinkerLinksButton", "1 2 3 4 7 11 22");
        // The right indicator replaces 7 with 6, and the hazard button then replaces it with 8, so
        // only one of the three indicator functions is ever active.
        click("blinkerRechtsButton", "1 2 3 4 6 11 22");
        click("blinkerWarnButton", "1 2 3 4 8 11 22");
        assertFalse(((AbstractButton) Program.named(ac.getStartScreenFrame(), "blinkerRechtsButton")).isSelected());
        // Lights off leaves only the hazard function 8 and 22, and the hazard button stays
        // selected.
        click("lichtAusButton", "8 22");
        assertFalse(((AbstractButton) Program.named(ac.getStartScreenFrame(), "standlichtButton")).isSelected());
        assertTrue(((AbstractButton) Program.named(ac.getStartScreenFrame(), "blinkerWarnButton")).isSelected());
    }

    @Test
    public void topPanelShowsLiveValuesAndVolumeKnobSetsVolume() throws Exception {
        // Waits for the first ping to fill the fields; the other values are read right after it.
        Program.waitFor(() -> "12.30V".equals(text("jtfVoltage")), 10);
        assertEquals("1.20A", text("jtfBecCurrent"));
        assertEquals("25.0\u00B0C", text("jtfTemperature"));
        assertEquals("0rpm", text("jtfRPM"));
        assertEquals("N", text("jtfGears"));
        // The knob's tooltip shows the starting volume of 80.
        assertEquals("80 %", ac.startScreenWindow.volume.getToolTipText());

        // engine on: rpm and gear come from the system
        SwingUtilities.invokeAndWait(((AbstractButton) Program.named(ac.getStartScreenFrame(), "startButton"))::doClick);
        Program.waitFor(() -> text("jtfRPM").matches("[1-9][0-9]+rpm") && "D".equals(text("jtfGears")), 10);

        // one notch up on the volume knob
        SwingUtilities.invokeAndWait(() -> {
            gui.JKnob knob = ac.startScreenWindow.volume;
            // A wheel rotation of -1 is one notch up, so the volume goes from 80 to 81.
            knob.dispatchEvent(new MouseWheelEvent(knob, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
                    10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        });
        // First the command must reach the device, and then the value must come back into the
        // controller and the tooltip.
        Program.waitFor(() -> device.printed("volume = 81"), 30);
        Program.waitFor(() -> ac.guiTopPanelVolume == 81 && "81 %".equals(ac.startScreenWindow.volume.getToolTipText()), 30);
    }
}
