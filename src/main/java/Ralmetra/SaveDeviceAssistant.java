package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import types.Assistant;
import types.Device;

/**
 * Download auf Modul (Knopf "Download", Strg-D): schreibt die geänderten
 * Werte des im Fenster gezeigten Moduls aufs Modul
 * (ActionController.saveEntireDevice).
 */
public class SaveDeviceAssistant extends Assistant {

    public SaveDeviceAssistant() {
        assistantTarget = "SYSTEM";
        assistantKey = "Download auf Modul";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        ActionController actionController = ActionController.getInstance();
        // Only the module of the focused window is written; the other modules are left unchanged.
        Device device = actionController.getCurrentlyFocusedDevice();

        // the start screen shows no module
        if (device != null) {
            actionController.saveEntireDevice(device);
        }
    }
}
