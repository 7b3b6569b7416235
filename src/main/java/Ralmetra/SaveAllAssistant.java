package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import types.Assistant;
import types.Device;

/**
 * Download auf alle Module: schreibt die geänderten Werte jedes Moduls des
 * Systems aufs Modul (ActionController.saveEntireDevice).
 */
public class SaveAllAssistant extends Assistant {

    public SaveAllAssistant() {
        assistantTarget = "SYSTEM";
        assistantKey = "Download auf alle Module";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        ActionController actionController = ActionController.getInstance();

        // Each module returned is written in turn with saveEntireDevice. With no modules, nothing
        // is sent.
        for (Device device : actionController.deviceMap.getAllDevices(false, false, false)) {
            actionController.saveEntireDevice(device);
        }
    }
}
