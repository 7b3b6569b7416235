/*
 * Keeps the outputs handed in through setInputData and passes them to ActionController's clipboard
 * when init runs.
 */
package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import java.util.LinkedList;

import types.Assistant;

/**
 * Kopiert die gewählten Ausgänge (OutputDevice) in die Zwischenablage des
 * ControlPanels; PasteClipboard fügt sie wieder ein.
 */
public class CopyClipboard extends Assistant {

    LinkedList outputList;

    public CopyClipboard() {
        assistantTarget = "CLIPBOARD";
        assistantKey = "Kopieren";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void setInputData(LinkedList list) {
        outputList = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init() {
        // A null or empty selection leaves the clipboard as it is instead of replacing it with
        // nothing.
        if (outputList != null && !outputList.isEmpty()) {
            ActionController.getInstance().copyOutputListToClipboard(outputList);
        }
    }
}
