/*
 * Shows a dialog listing the languages from KDictionary.getAllLanguages. Each entry is split at
 * ";" into a code and a display name, and the two are kept in arrays with the same indexes.
 * Pressing OK stores the selected code through GetSetInit under LANGUAGE and disposes the dialog;
 * closing the window stores nothing.
 */
package desktopapplication1;

import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fragt beim ersten Start die Sprache ab (Liste aus resources/languages, Zeilen "KUERZEL;Name")
 * und legt das Kuerzel als Einstellung LANGUAGE ab.
 * Die Texte sind absichtlich nicht uebersetzt: die Uebersetzung braucht die Sprache erst.
 */
public class DesktopApplication1Language extends JDialog {

    public DesktopApplication1Language(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        setTitle("KraftwerK - Sprache / Language");
        setName("languageDialog"); // NOI18N
        // Closing the window disposes the dialog without reaching okButtonActionPerformed, so no
        // language is stored.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Zeilen "KUERZEL;Name": angezeigt wird der Name
        Object[] languages = KDictionary.getAllLanguages();
        codes = new String[languages.length];
        String[] names = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            // For example, "EN;English" gives code "EN" and name "English". An entry without ";"
            // uses its code as the name.
            String[] info = languages[i].toString().split(";");
            codes[i] = info[0].trim();
            names[i] = info.length > 1 ? info[1].trim() : codes[i];
        }
        // The combo box shows only the names; the selected index maps back to codes.
        jComboBoxLanguage = new JComboBox(names);
        jComboBoxLanguage.setName("jComboBoxLanguage"); // NOI18N

        okButton = new JButton("OK");
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(new JLabel("Bitte wählen Sie die Sprache / Please choose your language:"), BorderLayout.NORTH);
        mainPanel.add(jComboBoxLanguage, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        int selected = jComboBoxLanguage.getSelectedIndex();
        // getSelectedIndex is -1 when the list is empty; then nothing is stored and the dialog
        // just closes.
        if (selected >= 0) {
            GetSetInit.setInit("LANGUAGE", codes[selected]);
        }
        dispose();
    }

    private String[] codes;
    private JComboBox jComboBoxLanguage;
    private JButton okButton;
}
