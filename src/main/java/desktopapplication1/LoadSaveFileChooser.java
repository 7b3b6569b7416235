/*
 * Wraps a caller-prepared JFileChooser in a dialog and adds a project comment area and an options
 * toggle that reveals the load/save channel information checkbox. The chooser is embedded as a
 * component, so its own Open/Save and Cancel buttons fire action events, which set status and
 * comments and hide the dialog. When the dialog is modal, the caller's setVisible(true) returns at
 * that point, and the caller then reads status, comments, chooser and loadSavePwmMappingTable. In
 * open mode, picking a .kwp file shows that project's comment; in save mode the caller fills the
 * area through one of the fillProjectComments overloads.
 */
package desktopapplication1;

import Control.EncryptStream;

import db.DeviceMap;
import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

import types.Device;

/**
 * Dialog zum Oeffnen (mode 0) und Speichern (mode 1) von Projekt-, Modul- und Sounddateien.
 * Enthaelt den uebergebenen JFileChooser, daneben den Projektkommentar und ueber den
 * Optionen-Knopf die Auswahl, ob die Kanalinformationen (PWM-Zuordnungstabelle) mit
 * geladen bzw. gespeichert werden. Nach setVisible(true) steht das Ergebnis in
 * {@link #status} (JFileChooser.APPROVE_OPTION / CANCEL_OPTION), die Datei im {@link #chooser}.
 */
public class LoadSaveFileChooser extends JDialog {

    /** JFileChooser.APPROVE_OPTION, wenn eine Datei gewaehlt wurde, sonst CANCEL_OPTION */
    public int status = JFileChooser.CANCEL_OPTION;
    /**
     * Public so the caller can read the selected file from it after the dialog closes.
     */
    public JFileChooser chooser;
    /** der beim Speichern eingegebene Projektkommentar */
    public String comments = "";

    /**
     * Only 0 selects open mode; any other value is handled as save.
     */
    private final int mode;
    /**
     * Set only by fillProjectComments(DeviceMap); it stays null otherwise, which is what
     * getDeviceMap then returns.
     */
    private DeviceMap deviceMap;

    /**
     * @param parent Elternfenster
     * @param modal modal anzeigen
     * @param chooser der vorbereitete Dateiauswahl-Dialog (Filter, Verzeichnis)
     * @param mode 0 = oeffnen, 1 = speichern
     */
    public LoadSaveFileChooser(java.awt.Frame parent, boolean modal, JFileChooser chooser, int mode) {
        super(parent, modal);
        this.chooser = chooser;
        this.mode = mode;
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        setName("loadSaveFileChooser"); // NOI18N
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // Closing the window counts as cancel; the dialog is only hidden, so the caller can still
        // read status.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                status = JFileChooser.CANCEL_OPTION;
            }
        });

        if (mode == 0) {
            setTitle(KDictionary.getTranslation("Öffnen"));
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        } else {
            setTitle(KDictionary.getTranslation("Speichern"));
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        }
        // The embedded chooser fires an action event for both its approve and its cancel button;
        // both are handled in chooserActionPerformed.
        chooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chooserActionPerformed(evt);
            }
        });

        jTextAreaComments = new JTextArea(8, 25);
        jTextAreaComments.setName("jTextAreaComments"); // NOI18N
        jTextAreaComments.setLineWrap(true);
        jTextAreaComments.setWrapStyleWord(true);
        // In open mode the area only shows the comment of the selected project, so it is read-only
        // there.
        jTextAreaComments.setEditable(mode != 0);

        jCheckBoxPwmMappingTable = new JCheckBox(KDictionary.getTranslation(mode == 0 ? "Kanalinformationen laden" : "Kanalinformationen speichern"));
        jCheckBoxPwmMappingTable.setName("jCheckBoxPwmMappingTable"); // NOI18N
        // Channel information is loaded or saved by default unless the user unticks the box.
        jCheckBoxPwmMappingTable.setSelected(true);

        optionsPanel = new JPanel(new BorderLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(KDictionary.getTranslation("Optionen")));
        optionsPanel.add(jCheckBoxPwmMappingTable, BorderLayout.CENTER);
        // The options panel stays hidden until the toggle button is selected.
        optionsPanel.setVisible(false);

        optionsButton = new JToggleButton(KDictionary.getTranslation("Optionen"));
        optionsButton.setName("optionsButton"); // NOI18N
        optionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                optionsPanel.setVisible(optionsButton.isSelected());
                // pack resizes the dialog so the panel that appears or disappears gets room.
                pack();
            }
        });

        JPanel optionsBox = new JPanel(new BorderLayout());
        optionsBox.add(optionsButton, BorderLayout.NORTH);
        optionsBox.add(optionsPanel, BorderLayout.CENTER);

        JPanel commentsPanel = new JPanel(new BorderLayout(0, 5));
        commentsPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
        commentsPanel.add(new JLabel(KDictionary.getTranslation("Projektkommentar")), BorderLayout.NORTH);
        commentsPanel.add(new JScrollPane(jTextAreaComments), BorderLayout.CENTER);
        commentsPanel.add(optionsBox, BorderLayout.SOUTH);

        // beim Oeffnen den Kommentar des gewaehlten Projekts zeigen
        if (mode == 0) {
            // Only in open mode: each change of the selected file reloads the comment shown next
            // to the chooser.
            chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    showProjectComments((File) evt.getNewValue());
                }
            });
        }

        getContentPane().setLayout(new BorderLayout());
        // The chooser goes in the center and the comment column on the east side.
        getContentPane().add(chooser, BorderLayout.CENTER);
        getContentPane().add(commentsPanel, BorderLayout.EAST);
        pack();
    }

    private void chooserActionPerformed(ActionEvent evt) {
        // Only APPROVE_SELECTION counts as a choice; any other command, such as cancel, sets
        // CANCEL_OPTION.
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            status = JFileChooser.APPROVE_OPTION;
            comments = jTextAreaComments.getText();
            // Remembers the chooser's current directory under LAST_PATH_USED in the persistent
            // settings.
            GetSetInit.setInit("LAST_PATH_USED", chooser.getCurrentDirectory().getAbsolutePath());
        } else {
            status = JFileChooser.CANCEL_OPTION;
        }
        // Hiding the dialog ends a modal setVisible(true) in the caller.
        setVisible(false);
    }

    private void showProjectComments(File file) {
        // The area is cleared first, so a deselection (null) or a non-project file doesn't leave
        // the previous project's comment visible.
        jTextAreaComments.setText("");
        // Only existing regular files whose name ends in ".kwp" are read.
        if (file != null && file.isFile() && file.getName().endsWith(".kwp")) {
            Object o = EncryptStream.read(file.getAbsolutePath());
            // If EncryptStream.read returns anything other than a DeviceMap, the area stays empty.
            if (o instanceof DeviceMap) {
                jTextAreaComments.setText(((DeviceMap) o).getProjectComments());
            }
        }
    }

    /** true: Kanalinformationen (PWM-Zuordnungstabelle) laden bzw. speichern */
    public boolean loadSavePwmMappingTable() {
        return jCheckBoxPwmMappingTable.isSelected();
    }

    /** Projekt speichern: Kommentar des Projekts zeigen, die Map wird von getDeviceMap geliefert. */
    public void fillProjectComments(DeviceMap deviceMap) {
        this.deviceMap = deviceMap;
        // The comment is trimmed and made editable, so the text the user edits is what
        // chooserActionPerformed puts into comments.
        jTextAreaComments.setText(deviceMap.getProjectComments().trim());
        jTextAreaComments.setEditable(true);
    }

    /** Modul speichern: ein Modul hat keinen Kommentar, angezeigt werden Name und Version. */
    public void fillProjectComments(Device device) {
        // For example, a device named "Mixer" with romVersion 12 shows "Mixer" and, on the next
        // line, "Version 12" with the translated word. The area is read-only because this text is
        // not a comment.
        jTextAreaComments.setText(String.format("%s\n%s %s", device.getName(), KDictionary.getTranslation("Version"), device.romVersion));
        jTextAreaComments.setEditable(false);
    }

    /**
     * Disabling also deselects the toggle and hides the panel. The checkbox keeps its state, so
     * loadSavePwmMappingTable still returns the last choice.
     */
    public void optionsButtonSetEnabled(boolean enabled) {
        optionsButton.setEnabled(enabled);
        if (!enabled) {
            optionsButton.setSelected(false);
            optionsPanel.setVisible(false);
        }
    }

    /** die zu speichernde Geraeteliste (aus fillProjectComments) */
    public DeviceMap getDeviceMap() {
        return deviceMap;
    }

    private JTextArea jTextAreaComments;
    private JCheckBox jCheckBoxPwmMappingTable;
    private JToggleButton optionsButton;
    private JPanel optionsPanel;
}
