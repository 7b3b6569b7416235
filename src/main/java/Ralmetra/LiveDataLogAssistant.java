package Ralmetra;

import db.KDictionary;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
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

        logTextArea = new JTextArea();
        logTextArea.setEditable(false);
        logTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JScrollPane scrollPane = new JScrollPane(logTextArea);
        scrollPane.setPreferredSize(new Dimension(600, 400));
        getContentPane().add(scrollPane);
        pack();

        new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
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
