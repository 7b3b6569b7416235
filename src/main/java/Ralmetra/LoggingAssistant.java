/*
 * Builds the logging window once and hands its text area to ActionController as the logging
 * output. expose runs the same setup first and then shows the window.
 */
package Ralmetra;

import Control.ActionController;

import db.KDictionary;


import javax.swing.JTextArea;

import types.Assistant;

/**
 * Protokollfenster: init (beim Start aus ActionController.init) meldet seine
 * Textfläche beim Logger als Debug-Ausgabe an, expose zeigt das Fenster.
 */
public class LoggingAssistant extends Assistant {

    ActionController actionController;
    JTextArea loggingTextArea;

    public LoggingAssistant() {
        assistantTarget = "HELP";
        assistantKey = "Protokoll";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        // Guarded so that the text area is created and registered only once, however often init or
        // expose runs.
        if (!classInitialized) {
            classInitialized = true;
            actionController = ActionController.getInstance();
            setTitle(assistantName);
            loggingTextArea = addTextArea(800, 500);
            actionController.setLoggingTextArea(loggingTextArea);
        }
    }

    @Override
    public void expose() {
        // Runs init first so that actionController is set before it is used below.
        init();
        setLocationRelativeTo(actionController.getFocusedFrame());
        setVisible(true);
    }
}
