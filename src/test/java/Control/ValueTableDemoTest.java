/*
 * Checks demo mode end to end, with no device attached. The test starts the program and clicks the
 * connect box's demo button, then waits until the module at address 2 exists. It opens that
 * module's window through the start-screen action command and compares the value boards it shows
 * with the module's outputs.
 */
package Control;

import static org.junit.Assert.*;

import gui.ValueBoard;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import testsupport.Program;
import types.Device;

/** Demo mode: a module opened from the start screen shows its outputs from the factory settings. */
public class ValueTableDemoTest {

    @Test
    public void moduleOpenedInDemoModeShowsItsOutputs() throws Exception {
        Program.prepareHome();
        ActionController ac = Program.start();
        JButton demo = (JButton) Program.named(ac.connectBox, "demoModeButton");
        SwingUtilities.invokeAndWait(() -> demo.doClick());
        // All three conditions are polled together, because demo mode, the device map entry and
        // the closing connect box do not appear in one step.
        Program.waitFor(() -> ac.demoMode && ac.deviceMap.getDevice(2) != null && !ac.connectBox.isVisible(), 30);
        Device dev = ac.deviceMap.getDevice(2);
        SwingUtilities.invokeAndWait(() -> ac.actionPerformed(new ActionEvent(ac, 0, "menuModuleButtonSelected2")));
        Program.waitFor(() -> dev.moduleWindowInfo != null && dev.moduleWindowInfo.containerPanel.getComponentCount() > 0, 20);
        Component[] boards = dev.moduleWindowInfo.containerPanel.getComponents();
        // The window shows exactly one ValueBoard per output, so a missing or extra board fails
        // here before any content is checked.
        assertEquals(dev.getNrOfOutputs(), boards.length);
        JTextField name = (JTextField) Program.named((ValueBoard) boards[0], "jTextField1");
        assertEquals(dev.outputList.get(0).toString().trim(), name.getText().trim());
        assertFalse(name.getText().trim().isEmpty());
    }
}
