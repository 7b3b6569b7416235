/*
 * Shows the entries of one function tag description as a two-column table of hex number and
 * editable name, taking the shared FctTagDescr from the ActionController singleton. The
 * constructor copies numbers and names once into two parallel lists that the inner table model
 * reads. An edited name is written both into FctTagDescr, under a key built from tag and entry
 * number, and into the local list, so the table shows the new text without rereading FctTagDescr.
 */
package gui;

import Control.ActionController;

import db.FctTagDescr;
import db.KDictionary;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import types.ComboBoxEntity;

/**
 * Tabelle der Funktionsnamen einer Funktions-Tag-Beschreibung (z.B. 0x90,
 * 0x08, 0x26) aus ActionController.fctTagDescr. Die Namen sind editierbar und
 * werden direkt in fctTagDescr geschrieben (GlobalSettingsAssistant schreibt
 * sie beim Schliessen als tags.cfg auf die SD-Karte).
 */
public class HashMapTablePanel extends JPanel {

    int tagDescr;
    FctTagDescr fctTagDescr;
    /* Nummern und Namen der Eintraege */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<String> names = new ArrayList<String>();

    /** @param tagDescr Nummer der Tag-Beschreibung, deren Eintraege gezeigt werden */
    public HashMapTablePanel(int tagDescr) {
        this.tagDescr = tagDescr;
        this.fctTagDescr = ActionController.getInstance().fctTagDescr;
        // numbers and names are filled in step, so one row index addresses both lists.
        for (ComboBoxEntity entry : fctTagDescr.getComboBoxList(tagDescr)) {
            numbers.add(entry.value);
            names.add(entry.text);
        }

        String name = fctTagDescr.getName((char) tagDescr);
        // Example: tag 0x26 with name N gives the component name "0x26 N"; a null name gives just
        // "0x26".
        setName(String.format("0x%02X%s", tagDescr, name == null ? "" : " " + name));

        JTable table = new JTable(new TagTableModel());
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        setLayout(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    class TagTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return numbers.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? KDictionary.getTranslation("Nr") : KDictionary.getTranslation("Name");
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Only the name column is editable; the number column is formatted as two hex digits,
            // e.g. 8 shows as 08.
            return column == 0 ? String.format("%02X", numbers.get(row)) : names.get(row);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            String text = value.toString();
            // Example: tag 0x90 and entry number 3 give the key "90_03".
            fctTagDescr.setDescription(String.format("%02X_%02X", tagDescr, numbers.get(row)), text);
            names.set(row, text);
            fireTableCellUpdated(row, column);
        }
    }
}
