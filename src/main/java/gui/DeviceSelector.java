/*
 * Shows a modal or modeless dialog that lists candidate devices in the order of possibleTargets
 * and allows a single selection, preselecting the first row. Because rows are built in list order,
 * a row index maps straight back into possibleTargets in getSelectedDevice. The OK button, which
 * is also the root pane's default button, only disposes the dialog. The caller reads the choice
 * afterwards through getSelectedDevice.
 */
package gui;

import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import types.Device;

/**
 * Auswahl beim Oeffnen eines Projekts: passt ein Modul aus der Datei zu mehreren Modulen
 * gleichen Typs im System, waehlt der Benutzer hier das Zielmodul.
 * Ohne Auswahl gilt das erste moegliche Modul.
 */
public class DeviceSelector extends JDialog {

    /**
     * Kept after construction because getSelectedDevice indexes into it with the list's row index,
     * so it must keep its order while the dialog is in use.
     */
    LinkedList<Device> possibleTargets;

    public DeviceSelector(java.awt.Frame parent, boolean modal, Device deviceLoaded, LinkedList<Device> possibleTargets) {
        super(parent, modal);
        this.possibleTargets = possibleTargets;
        initComponents(deviceLoaded);
        setLocationRelativeTo(parent);
    }

    private void initComponents(Device deviceLoaded) {
        setTitle(KDictionary.getTranslation("Modul auswählen"));
        setName("deviceSelector"); // NOI18N
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        DefaultListModel listModel = new DefaultListModel();
        for (Device dev : possibleTargets) {
            // Each row shows the name plus the device's backRefAddress as two hex digits, e.g.
            // address 10 becomes 0A and 5 becomes 05.
            listModel.addElement(String.format("%s (%s %02X)", dev.getName(), KDictionary.getTranslation("Adresse"), dev.backRefAddress));
        }
        jListTargets = new JList(listModel);
        jListTargets.setName("jListTargets"); // NOI18N
        jListTargets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListTargets.setSelectedIndex(0);
        // Shows at most eight rows before the scroll pane scrolls; fewer candidates shrink the
        // list to their count.
        jListTargets.setVisibleRowCount(Math.min(8, possibleTargets.size()));

        okButton = new JButton("OK");
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(new JLabel("<html>" + String.format(KDictionary.getTranslation("Das Modul %s aus der Datei passt zu mehreren Modulen im System."), deviceLoaded.getName())
                + "<br>" + KDictionary.getTranslation("Bitte wählen Sie das Zielmodul:") + "</html>"), BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(jListTargets), BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /** das gewaehlte Zielmodul (ohne Auswahl das erste) */
    public Device getSelectedDevice() {
        int index = jListTargets.getSelectedIndex();
        // No selection (index -1) falls back to row 0, so this call needs at least one candidate
        // in possibleTargets.
        return possibleTargets.get(index < 0 ? 0 : index);
    }

    private JList jListTargets;
    private JButton okButton;
}
