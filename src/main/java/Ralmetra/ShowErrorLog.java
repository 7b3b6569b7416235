/*
 * Shows the modules' error log text (ActionController.errors) in a read-only, scrollable window
 * placed over the focused frame; the constructor only sets the target, key and translated name,
 * and init builds and opens the window.
 */
package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import types.Assistant;

/**
 * Fehler und Warnungen (Knopf des Startbildschirms): zeigt das Fehlerprotokoll
 * der Module (ActionController.errors, gelesen beim Verbinden mit GET_ERROR_LOG
 * bzw. von der Systemanalyse).
 */
public class ShowErrorLog extends Assistant {

    public ShowErrorLog() {
        assistantTarget = "SYSTEM";
        assistantKey = "Fehler und Warnungen";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        ActionController actionController = ActionController.getInstance();
        setTitle(assistantName);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The text is set once here, so a later change of ActionController.errors does not show in
        // an open window.
        JTextArea errorTextArea = new JTextArea(actionController.errors);
        errorTextArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(errorTextArea);
        scrollPane.setPreferredSize(new Dimension(500, 300));
        getContentPane().add(scrollPane);
        // pack sizes the window around the 500 x 300 preferred size of the scroll pane set above,
        // so it must come after the pane is added.
        pack();
        setLocationRelativeTo(actionController.getFocusedFrame());
        setVisible(true);
    }
}
