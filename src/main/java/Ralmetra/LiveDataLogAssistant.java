/*
 * Window with one log text area and a one-second Swing timer that counts closeCounter down and
 * hides the window when it reaches zero. setCloseCounter starts such a countdown.
 */
package Ralmetra;

import db.KDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;
import javax.swing.Timer;

import types.Assistant;

/**
 * Fenster für das Live-Daten-Protokoll. closeCounter: Sekunden bis das
 * Fenster sich selbst schließt, -1 = bleibt offen (ActionController.liveDataLogShow).
 */
public class LiveDataLogAssistant extends Assistant {

    JTextArea logTextArea;
    int closeCounter = -1;

    public LiveDataLogAssistant() {
        assistantTarget = "HELPER";
        assistantKey = "Live - Daten Protokoll";
        assistantName = KDictionary.getTranslation(assistantKey);
        setTitle(assistantName);

        logTextArea = addTextArea(600, 400);

        new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only positive counters count down. With 3, the ticks give 2, 1 and 0, and the
                // third tick hides the window. Values 0 and -1 stay unchanged, so the window stays
                // open.
                if (closeCounter > 0 && --closeCounter == 0) {
                    setVisible(false);
                }
            }
        }).start();
    }

    public void setCloseCounter(int seconds) {
        closeCounter = seconds;
    }
}
