/*
 * Bundles references to one window's frame, menu bar, panels, scroll pane, button groups and
 * device so they can be passed around as one object. The constructor sets these; dav and
 * soundBaseSettings stay null until assigned through their public fields, and subPanels starts
 * empty and grows through addSubPanel.
 */
package types;

import desktopapplication1.DesktopApplication1View;

import gui.SoundBaseSettings;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WindowStructureInfo {

    public JPanel containerPanel;
    public JPanel extendedTopPanel;
    /**
     * Button groups by kind, holding the caller's lists directly rather than copies.
     */
    public LinkedList<AbstractButton> lichtButtons;
    public LinkedList<AbstractButton> optionButtons;
    public LinkedList<AbstractButton> engineButtons;
    public JScrollPane scrollPane;
    public DesktopApplication1View dav;
    public JFrame frame;
    public JMenuBar menubar;

    // members to keep track of additional addings
    public Device device;
    public SoundBaseSettings soundBaseSettings;
    public ArrayList<JPanel> subPanels = new ArrayList<JPanel>();

    public WindowStructureInfo(JPanel containerPanel, JPanel extendedTopPanel,
                               LinkedList<AbstractButton> lichtButtons,
                               LinkedList<AbstractButton> engineButtons,
                               LinkedList<AbstractButton> optionButtons,
                               JScrollPane scrollPane,
                               JFrame frame, JMenuBar menubar, Device device) {
        this.containerPanel = containerPanel;
        this.extendedTopPanel = extendedTopPanel;
        this.lichtButtons = lichtButtons;
        this.engineButtons = engineButtons;
        this.optionButtons = optionButtons;
        this.scrollPane = scrollPane;
        this.frame = frame;
        this.menubar = menubar;
        this.device = device;
    }

    public void addSubPanel(int nr, JPanel panel)
    {
        // Inserts at position nr and shifts later panels up; nr must lie between 0 and the current
        // size, else IndexOutOfBoundsException, so panels must be added in an order that keeps
        // each index valid.
        subPanels.add(nr, panel);
    }
}
