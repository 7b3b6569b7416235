/*
 * Builds a reusable settings dialog with four combo boxes: language, RS1 baud rate, ping rate and
 * live data rate. loadSettings selects the stored values, both after construction and on Cancel,
 * so Cancel drops any unsaved choices. Save writes each choice to GetSetInit as the text shown in
 * its combo box, and writes the language only if it changed, with a notice that it takes effect
 * after a restart. Both buttons hide the dialog instead of disposing it, so the same instance can
 * be shown again.
 */
package desktopapplication1;

import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Einstellungsfenster (Optionen - Einstellungen): Sprache, maximale Baudrate zum RS1,
 * Ping-Frequenz der Verbindungsueberwachung und Abfragefrequenz der Live-Daten.
 * Die Werte stehen in GetSetInit (LANGUAGE, RS1_MAX_BAUD, PING_FRQ, LIVE_DATA_FRQ).
 */
public class DesktopApplication1Settings extends JDialog {

    /**
     * These strings are stored as the setting values as they are, and loadSettings selects by
     * equal text. Renaming an entry would leave values already stored under the old text
     * unmatched.
     */
    static final String[] RS1_BAUD_RATES = { "230.400kbit", "460.800kbit", "921.600kbit", "1Mbit", "2Mbit" };
    static final String[] PING_FRQS = { "Aus", "0.1s", "0.5s", "1s", "5s" };
    static final String[] LIVE_DATA_FRQS = { "25ms", "50ms", "100ms", "250ms", "1s" };

    /**
     * Shares its indexes with the names in jComboBoxLanguage, so the selected index picks the
     * code.
     */
    private String[] languageCodes;

    public DesktopApplication1Settings(java.awt.Frame parent) {
        super(parent);
        initComponents();
        loadSettings();
    }

    private void initComponents() {
        setTitle(KDictionary.getTranslation("Einstellungen"));
        setName("settingsWindow"); // NOI18N
        // Closing the window only hides it, so the dialog can be shown again without being
        // rebuilt.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        Object[] languages = KDictionary.getAllLanguages();
        languageCodes = new String[languages.length];
        String[] languageNames = new String[languages.length];
        // Same split as the first-start language dialog: "CODE;Name", with the code used as the
        // name when there is no ";".
        for (int i = 0; i < languages.length; i++) {
            String[] info = languages[i].toString().split(";");
            languageCodes[i] = info[0].trim();
            languageNames[i] = info.length > 1 ? info[1].trim() : languageCodes[i];
        }
        jComboBoxLanguage = new JComboBox(languageNames);
        jComboBoxLanguage.setName("jComboBoxLanguage"); // NOI18N
        jComboBoxRs1Baud = new JComboBox(RS1_BAUD_RATES);
        jComboBoxRs1Baud.setName("jComboBoxRs1Baud"); // NOI18N
        jComboBoxPingFrq = new JComboBox(PING_FRQS);
        jComboBoxPingFrq.setName("jComboBoxPingFrq"); // NOI18N
        jComboBoxLiveDataFrq = new JComboBox(LIVE_DATA_FRQS);
        jComboBoxLiveDataFrq.setName("jComboBoxLiveDataFrq"); // NOI18N

        JPanel settingsPanel = new JPanel(new GridBagLayout());
        settingsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(settingsPanel, 0, KDictionary.getTranslation("Sprache"), jComboBoxLanguage);
        addRow(settingsPanel, 1, KDictionary.getTranslation("Maximale Baudrate RS1"), jComboBoxRs1Baud);
        addRow(settingsPanel, 2, KDictionary.getTranslation("Ping Frequenz"), jComboBoxPingFrq);
        addRow(settingsPanel, 3, KDictionary.getTranslation("Live Daten Frequenz"), jComboBoxLiveDataFrq);

        saveButton = new JButton(KDictionary.getTranslation("Speichern"));
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        cancelButton = new JButton(KDictionary.getTranslation("Abbrechen"));
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadSettings();
                setVisible(false);
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(settingsPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(saveButton);
        pack();
    }

    /**
     * Label in column 0; the combo box in column 1 stretches with the width through fill and
     * weightx.
     */
    private void addRow(JPanel panel, int row, String label, JComboBox comboBox) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 3, 3, 10);
        panel.add(new JLabel(label + ":"), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(3, 3, 3, 3);
        panel.add(comboBox, c);
    }

    /** setzt die Auswahlfelder auf die gespeicherten Werte */
    private void loadSettings() {
        // "DE" is used when no language is stored. If no code matches, the combo box keeps its
        // current selection; the loop has no break, so with duplicate codes the last match wins.
        String language = GetSetInit.getInit("LANGUAGE", "DE");
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(language)) {
                jComboBoxLanguage.setSelectedIndex(i);
            }
        }
        // For a non-editable JComboBox, setSelectedItem leaves the selection unchanged when the
        // value isn't in the list. The defaults "1Mbit", "0.1s" and "25ms" are all entries of the
        // arrays above.
        jComboBoxRs1Baud.setSelectedItem(GetSetInit.getInit("RS1_MAX_BAUD", "1Mbit"));
        jComboBoxPingFrq.setSelectedItem(GetSetInit.getInit("PING_FRQ", "0.1s"));
        jComboBoxLiveDataFrq.setSelectedItem(GetSetInit.getInit("LIVE_DATA_FRQ", "25ms"));
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
        // An index of -1 (empty language list) skips the language part, but the other three values
        // are still saved.
        if (jComboBoxLanguage.getSelectedIndex() >= 0) {
            String language = languageCodes[jComboBoxLanguage.getSelectedIndex()];
            // Writes the language and shows the restart notice only when the code differs from the
            // stored one; for example, picking "DE" with nothing stored changes nothing.
            if (!language.equals(GetSetInit.getInit("LANGUAGE", "DE"))) {
                GetSetInit.setInit("LANGUAGE", language);
                JOptionPane.showMessageDialog(this, KDictionary.getTranslation("Die Sprache wird nach einem Neustart übernommen."),
                        KDictionary.getTranslation("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // Stores the shown text, for example "1Mbit" or "Aus", which loadSettings later matches by
        // equal text.
        GetSetInit.setInit("RS1_MAX_BAUD", jComboBoxRs1Baud.getSelectedItem().toString());
        GetSetInit.setInit("PING_FRQ", jComboBoxPingFrq.getSelectedItem().toString());
        GetSetInit.setInit("LIVE_DATA_FRQ", jComboBoxLiveDataFrq.getSelectedItem().toString());
        setVisible(false);
    }

    private JComboBox jComboBoxLanguage;
    private JComboBox jComboBoxRs1Baud;
    private JComboBox jComboBoxPingFrq;
    private JComboBox jComboBoxLiveDataFrq;
    private JButton saveButton;
    private JButton cancelButton;
}
