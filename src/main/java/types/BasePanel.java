package types;

import Control.ActionController;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Basis aller Werte-Editoren (e_spinner, e_comboBox, e_checkBox, e_textField,
 * e_directionButtonPanel) in der Werte-Tabelle und in den Assistenten.
 * Haelt den bearbeiteten Wert, ob ein ungespeicherter Wert rot umrandet wird
 * und das Kontextmenue zum Speichern.
 */
public class BasePanel extends JPanel {

    /** Der Wert, den dieses Panel anzeigt und bearbeitet */
    public SingleValue origValue;
    /** Ungespeicherte oder vorbelegte Werte werden rot umrandet */
    public boolean showAnimatedBorder = true;
    /** Kontextmenue mit "Speichern" und "Alle speichern" */
    protected JPopupMenu jPopupMenu1;

    /** Baut das Kontextmenue mit "Speichern" und "Alle speichern" auf */
    public void createPopupMenu() {
        // jPopupMenu1 is null until this runs, and each call builds a fresh menu, replacing the
        // previous one.
        jPopupMenu1 = new JPopupMenu();
        // The names let code look the menu and its items up by name; they are not translated,
        // hence NOI18N.
        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        JMenuItem saveItem = new JMenuItem();
        saveItem.setText("Speichern");
        saveItem.setName("jMenuItemSave"); // NOI18N
        saveItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                save(evt);
            }
        });
        jPopupMenu1.add(saveItem);

        JMenuItem saveAllItem = new JMenuItem();
        saveAllItem.setText("Alle speichern");
        saveAllItem.setName("jMenuItemSaveAll"); // NOI18N
        saveAllItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveAll(evt);
            }
        });
        jPopupMenu1.add(saveAllItem);
    }

    /** Speichert diesen Wert auf dem Modul */
    public void save(ActionEvent evt) {
        // Only this value is saved and the border is not refreshed here, unlike saveAll;
        // updateBorder exists for calling afterwards.
        ActionController.getInstance().saveChangedOutputSettings(origValue, false, false);
    }

    /** Speichert alle geaenderten Werte des Moduls, zu dem dieser Wert gehoert */
    public void saveAll(ActionEvent evt) {
        ActionController.getInstance().saveAllChangedOutputSettings(origValue);
        // Refreshes the border so that, once saved, the value is no longer framed red.
        handleChangedBorder();
    }

    /** Passt den Rahmen an den Zustand des Wertes an; von den Editoren ueberschrieben */
    public void handleChangedBorder() {
    }

    /** Wird nach dem Speichern aufgerufen, damit der Rahmen den gespeicherten Zustand zeigt */
    public void updateBorder() {
        // Only delegates, so editors override handleChangedBorder alone and both paths follow.
        handleChangedBorder();
    }
}
