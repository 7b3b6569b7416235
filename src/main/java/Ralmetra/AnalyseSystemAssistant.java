/*
 * Shows the result of a full-check AnalyseSystemWorker in a text area. init builds the window on
 * its first call only, puts a running notice into the area, starts the worker, and then shows the
 * connect box and the window. When the worker finishes, its done overwrites the notice with the
 * worker's statusText.
 */
package Ralmetra;

import Algorithms.AnalyseSystemWorker;

import Control.ActionController;

import db.KDictionary;


import javax.swing.JTextArea;

import types.Assistant;

/**
 * System analysieren: startet den AnalyseSystemWorker mit der vollen Prüfung
 * (Kommunikationstest, beschädigte Module, Gerätedaten) und zeigt sein
 * Ergebnis.
 */
public class AnalyseSystemAssistant extends Assistant {

    ActionController actionController;
    JTextArea resultTextArea;

    public AnalyseSystemAssistant() {
        assistantTarget = "SYSTEM";
        assistantKey = "System analysieren";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        if (!classInitialized) {
            classInitialized = true;
            actionController = ActionController.getInstance();
            setTitle(assistantName);
            resultTextArea = addTextArea(800, 500);
        }

        // This is set on every call, so a repeated analysis does not show the old result while the
        // new one runs.
        resultTextArea.setText(KDictionary.getTranslation("Analyse läuft ..."));
        AnalyseSystemWorker worker = new AnalyseSystemWorker(AnalyseSystemWorker.MODE_FULL_CHECK) {
            @Override
            protected void done() {
                // Caret position 0 scrolls to the start of the result instead of its end.
                resultTextArea.setText(statusText);
                resultTextArea.setCaretPosition(0);
            }
        };
        worker.execute();
        // the worker closes the connect box when it is done
        actionController.connectBoxShow();

        setLocationRelativeTo(actionController.getFocusedFrame());
        setVisible(true);
    }
}
