/*
 * Runs a Swing dialog for editing a device's global settings, with a device combo box, a scrolled
 * settings panel and a tab of function-tag tables. `init` does its one-time setup behind
 * `classInitialized`, then packs, shows and schedules a layout refresh on every call. Changing the
 * device, firing a "comboBoxChanged" property or Ctrl+double-clicking the scroll pane all go
 * through `rebuildGlobalSettingsTable`, which rebuilds the shared `globalSettingsPanel` for the
 * selected device. The save button starts a background thread that sends each changed value and
 * then reinitialises or resets the device. Closing the window writes the three tag lists to a
 * tags.cfg file.
 */
package Ralmetra;

import Algorithms.BasicAlgorithms;

import Control.ActionController;

import db.Commands;
import db.KDictionary;

import gui.HashMapTablePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import types.Assistant;
import types.BasePanel;
import types.Device;
import types.SingleValue;

/**
 * Acts as its own `ActionListener`, and in the shown code only the save button is registered with
 * it, so `actionPerformed` here always means "save".
 */
public class GlobalSettingsAssistant extends Assistant implements ActionListener {

    ActionController actionController;
    LinkedList<Device> devices;
    GridBagLayout layout;
    int comboBoxK1K2CommonIndex = -1;
    private GlobalSettingsAssistantPanel globalSettingsPanel;
    private JComboBox DeviceComboBox;
    private JPanel deviceSelectionPanel;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;

    /**
     * Creates new form GlobalSettingsAssistant
     */
    public GlobalSettingsAssistant() {
        assistantTarget = "SYSTEM";
        assistantKey = KDictionary.getTranslation("Systemeinstellungen");
        assistantName = KDictionary.getTranslation(assistantKey);
        // Rebuilds the table in place without swapping the viewport; before `init` creates
        // `globalSettingsPanel`, the rebuild returns at its null guard, so early events do
        // nothing.
        this.addPropertyChangeListener("comboBoxChanged", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                rebuildGlobalSettingsTable((Device) DeviceComboBox.getSelectedItem(), false);
            }
        });

    }

    /**
     * The guarded block builds components only once per instance; later calls only reposition,
     * pack, show the window and queue a refresh.
     */
    public void init() {
        // <editor-fold>
        if (!classInitialized) {
            actionController = ActionController.getInstance();
            devices = actionController.deviceMap.getAllDevices(false, true, false);
            initComponents();
            jScrollPane1.getVerticalScrollBar().setUnitIncrement(16);
            this.setTitle(assistantName);
            layout = new GridBagLayout();
            // The model is built from an array snapshot of `devices`, so devices added to the map
            // afterwards do not appear in the box.
            DeviceComboBox.setModel(new DefaultComboBoxModel<>(devices.toArray()));
            Device device = actionController.getCurrentlyFocusedDevice();
            // Falls back to the master device when nothing is focused or the focused device is a
            // sound list.
            if (device == null || device.isSoundList) device = actionController.deviceMap.getMaster();
            if (device != null && device.isEsp) device.globalSettingsList.clear();
            // Selecting an item fires the combo box action listener, but `globalSettingsPanel` is
            // still null here, so only `pack` and the deferred refresh run; the table is built
            // explicitly two lines below.
            DeviceComboBox.setSelectedItem(device);
            globalSettingsPanel = new GlobalSettingsAssistantPanel(this);
            // Passes true because the panel instance is new and must be installed as the scroll
            // pane's viewport view.
            rebuildGlobalSettingsTable((Device) DeviceComboBox.getSelectedItem(), true);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            JButton saveButton = new JButton();
            saveButton.setActionCommand("saveGlobalSetting");
            ImageIcon originalIcon = new ImageIcon(getClass().getResource("/desktopapplication1/resources/save.gif"));
            // Scales the icon to 24x24 so it fits inside the 31x31 preferred button size.
            Image scaledImage = originalIcon.getImage().getScaledInstance(24, 24, Image.SCALE_SMOOTH);
            ImageIcon resizedIcon = new ImageIcon(scaledImage);
            saveButton.setIcon(resizedIcon);
            saveButton.setName("saveButton");
            saveButton.setPreferredSize(new Dimension(31, 31));
            saveButton.addActionListener(this);
            gridBagConstraints = new GridBagConstraints();
            // Column 2 places the button to the right of the label (column 0) and the combo box
            // (column 1), with a 50-pixel left gap.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 50, 2, 2);
            deviceSelectionPanel.add(saveButton, gridBagConstraints);
            classInitialized = true;
            HashMapTablePanel hmtp;
            // function tag tables: 0x90, 0x08, 0x26
            hmtp = new HashMapTablePanel(144);
            hmtp.setName(hmtp.getName());
            jTabbedPane2.add(hmtp);
            hmtp = new HashMapTablePanel(8);
            hmtp.setName(hmtp.getName());
            jTabbedPane2.add(hmtp);
            hmtp = new HashMapTablePanel(38);
            hmtp.setName(hmtp.getName());
            jTabbedPane2.add(hmtp);
            // `windowClosed` fires after the window is disposed, which the `DISPOSE_ON_CLOSE`
            // setting from `initComponents` triggers.
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(final WindowEvent e) {
                    // Produces one line per tag table, each prefixed by its hex tag in the same
                    // order as the tabs (144 = 0x90, 8 = 0x08, 38 = 0x26), for example
                    // "0x90:<list>\n0x08:<list>\n0x26:<list>\n".
                    String buffer = String.format("0x90:%s\n0x08:%s\n0x26:%s\n",
                            actionController.fctTagDescr.getStringList(144),
                            actionController.fctTagDescr.getStringList(8),
                            actionController.fctTagDescr.getStringList(38)
                    );
                    // `getBytes()` without an argument encodes with the platform default charset.
                    actionController.soundSdCardHelper.createFileOnEspSdCard(actionController.selectedSoundProjectPath, "tags.cfg", buffer.getBytes());
                }

            });

        }
        // </editor-fold>
        setLocationRelativeTo(actionController.getFocusedFrame());

        pack();
        this.setVisible(classInitialized);
        // Deferred so the revalidate/repaint pass runs on the event thread after the pack and show
        // calls have been processed.
        refreshGlobalSettingsLayoutLater();
    }

    @Override
    public void setInputData(LinkedList valBoardList) {

    }

    /**
     * Rebuilds the existing panel for `device`; `resetViewport` is needed only when
     * `globalSettingsPanel` was replaced by a new instance, because the scroll pane otherwise
     * keeps showing the old one.
     */
    private void rebuildGlobalSettingsTable(Device device, boolean resetViewport) {
        if (globalSettingsPanel == null) return;
        globalSettingsPanel.createGlobalSettingsTable(device);
        if (resetViewport) jScrollPane1.setViewportView(globalSettingsPanel);
        refreshGlobalSettingsLayout();
    }

    /**
     * Revalidates and repaints from the innermost panel outwards through the viewport, scroll pane
     * and tabbed pane to the window, so size changes in the rebuilt table propagate up to the top
     * level.
     */
    private void refreshGlobalSettingsLayout() {
        if (globalSettingsPanel == null) return;
        globalSettingsPanel.revalidate();
        globalSettingsPanel.repaint();
        jScrollPane1.getViewport().revalidate();
        jScrollPane1.getViewport().repaint();
        jScrollPane1.revalidate();
        jScrollPane1.repaint();
        jTabbedPane1.revalidate();
        jTabbedPane1.repaint();
        validate();
        repaint();
    }

    /**
     * Wraps the refresh in `invokeLater` so callers can queue it after their own `pack` or
     * visibility changes.
     */
    private void refreshGlobalSettingsLayoutLater() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshGlobalSettingsLayout();
            }
        });
    }

    /**
     * Does device I/O on its own thread, so the event thread is not blocked while values are
     * written and the module is reset.
     */
    public class SaveGlobalSettingsThread extends Thread {
        @Override
        public void run() {
            // The device is read once at start, so changing the combo box during a save does not
            // redirect the remaining writes or the reset.
            Device device = (Device) DeviceComboBox.getSelectedItem();

            BasicAlgorithms.startIO();
            // Sets a timeout of 128 for the duration of the writes; it is restored by
            // `resetTimeOut` after the loop.
            actionController.setTimeOut(128);
            for (SingleValue globalSetting : globalSettingsPanel.getSettingsList()) {
                // Sends only the entries flagged as changed; unchanged settings cost no I/O.
                if (globalSetting.getValueChanged()) {
                    actionController.saveGlobalSetting(globalSetting);
                    // Refreshes the device's name from the string value of the first entry in its
                    // own `globalSettingsList` after each saved setting.
                    device.setName(device.globalSettingsList.get(0).getStringValue());
                    for (int i = 0; i < globalSettingsPanel.getComponentCount(); i++) {
                        // Matches on the runtime class name, so a component of class
                        // gui.e_Something gets its border updated, while any class outside package
                        // gui or not starting with e_ is skipped; this scan repeats once per
                        // changed setting.
                        if (globalSettingsPanel.getComponent(i).getClass().toString().startsWith("class gui.e_")) {
                            ((BasePanel) globalSettingsPanel.getComponent(i)).updateBorder();
                        }
                    }

                }

            }
            // Runs once after all writes, whether or not any value changed.
            actionController.fillModuleMenus(null);
            actionController.showStartScreen(true);
            actionController.resetTimeOut();
            // ESP devices are told to reinitialise with the ASCII command "REINIT"; other devices
            // get a module reset command addressed to their `backRefAddress`.
            if (device.isEsp) {
                actionController.sendAsciiCmd("REINIT".getBytes(), 100, true);
            } else {
                actionController.sendcmd(Commands.ResetModule(device.backRefAddress), 1);
            }

            try {
                // Waits 500 ms after the reset command before ending the I/O bracket; an interrupt
                // is ignored.
                Thread.sleep(500);
            } catch (Exception e) {

            }
            BasicAlgorithms.stopIO();
        }

    }

    public void actionPerformed(ActionEvent e) {
        // Each action event starts a new, independent save thread.
        new SaveGlobalSettingsThread().start();
    }

    /**
     * This method is called from within the init method to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold >//GEN-BEGIN:initComponents
    private void initComponents() {

        deviceSelectionPanel = new JPanel();
        jLabel1 = new JLabel();
        DeviceComboBox = new JComboBox<>();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTabbedPane2 = new JTabbedPane();

        // Disposing on close is what makes the `windowClosed` listener added in `init` fire.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new Color(231, 237, 249));
        setMinimumSize(new Dimension(900, 800));
        setName("Form"); // NOI18N

        deviceSelectionPanel.setMaximumSize(null);
        deviceSelectionPanel.setMinimumSize(new Dimension(1300, 80));
        deviceSelectionPanel.setName("deviceSelectionPanel"); // NOI18N
        deviceSelectionPanel.setPreferredSize(new Dimension(1300, 80));
        deviceSelectionPanel.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Gerät");
        jLabel1.setName("jLabel1"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 55);
        deviceSelectionPanel.add(jLabel1, gridBagConstraints);

        DeviceComboBox.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        DeviceComboBox.setName("DeviceComboBox"); // NOI18N
        DeviceComboBox.setPreferredSize(new Dimension(300, 40));
        // This listener also fires on programmatic `setSelectedItem` calls, such as the one in
        // `init`, not only on user choices.
        DeviceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DeviceComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        deviceSelectionPanel.add(DeviceComboBox, gridBagConstraints);

        jTabbedPane1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.setPreferredSize(new Dimension(1300, 850));

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(800, 800));
        // The click handler on the scroll pane is the entry point for the Ctrl+double-click that
        // reveals the DNS settings.
        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });
        jTabbedPane1.addTab("Einstellungen", jScrollPane1);

        jTabbedPane2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jTabbedPane2.setName("jTabbedPane2"); // NOI18N

        jTabbedPane1.addTab("Funktionsnamen", jTabbedPane2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // In `addComponent(c, min, pref, max)`, -2 is `GroupLayout.PREFERRED_SIZE` and -1 is
        // `DEFAULT_SIZE`, so the device panel is fixed at a width of 1713 and the tabbed pane at
        // 1745.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(deviceSelectionPanel, -2, 1713, -2))
                                        .addComponent(jTabbedPane1, -2, 1745, -2))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The selection panel is fixed at a height of 142, while the tabbed pane prefers 1103 but
        // can stretch up to `Short.MAX_VALUE` to fill extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(deviceSelectionPanel, -2, 142, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTabbedPane1, -1, 1103, Short.MAX_VALUE))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Einstellungen");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void DeviceComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DeviceComboBoxActionPerformed
        actionDeviceChanged();
    }//GEN-LAST:event_DeviceComboBoxActionPerformed

    private void jScrollPane1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        // Ctrl + double click shows the hidden DNS settings
        if (evt.getClickCount() == 2 && (evt.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            // A fresh panel is created so that `showDNS` is applied before the table is built; the
            // rebuild must then reset the viewport to the new instance.
            globalSettingsPanel = new GlobalSettingsAssistantPanel(this);
            globalSettingsPanel.showDNS();
            rebuildGlobalSettingsTable((Device) DeviceComboBox.getSelectedItem(), true);
            // Sets a new preferred window size of 1200x800, which the following `pack` applies.
            this.setPreferredSize(new Dimension(1200, 800));
            pack();
            refreshGlobalSettingsLayoutLater();
        }
    }//GEN-LAST:event_jScrollPane1MouseClicked

    /**
     * Standalone entry point that tries the Nimbus look and feel, keeps the default when Nimbus is
     * not installed, logs any failure at SEVERE level, and creates the window on the event thread.
     */
    public static void main(String args[]) {
		/* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(GlobalSettingsAssistant.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(GlobalSettingsAssistant.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(GlobalSettingsAssistant.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(GlobalSettingsAssistant.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>
		/* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GlobalSettingsAssistant().setVisible(true);
            }
        });
    }

    /**
     * Rebuilds only when both a selection and a panel exist; any exception is printed, and `pack`
     * plus the deferred refresh still run so the window resizes to the new content.
     */
    public void actionDeviceChanged() {
        try {
            if (DeviceComboBox.getSelectedItem() != null && globalSettingsPanel != null) {
                rebuildGlobalSettingsTable((Device) DeviceComboBox.getSelectedItem(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
        refreshGlobalSettingsLayoutLater();

    }
}
