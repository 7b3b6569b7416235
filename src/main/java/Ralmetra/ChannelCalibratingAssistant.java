package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import types.Assistant;
import types.Device;
import types.SingleValue;

/**
 * Kanäle einlernen: öffnet die Live-Daten, wo jeder Kanal mit "Einlernen"
 * (Mittelstellung, oben bzw. links, unten bzw. rechts) gelernt und gespeichert
 * wird. Hat sich danach die PWM-Zuordnung des Masters geändert, wird die
 * Systemeinstellung 0xC0 ("Kanäle eingelernt") auf 1 gesetzt, die
 * ActionController.connected prüft.
 */
public class ChannelCalibratingAssistant extends Assistant {

    public ChannelCalibratingAssistant() {
        assistantTarget = "HELPER";
        assistantKey = "Kanäle einlernen";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @Override
    public void init() {
        ActionController actionController = ActionController.getInstance();
        Device master = actionController.deviceMap.getMaster();
        // The saved mapping is taken before the dialog so it can be compared with the mapping
        // afterwards.
        String pwmMappingBefore = master.getPwmMappingTable().getSavedStringValue();

        // modal: returns when the live data window is closed
        new LiveDataAssistant().expose();

        // 0xC0 is set only when the saved mapping text changed. Closing the dialog without storing
        // anything leaves it alone.
        if (pwmMappingBefore.compareTo(master.getPwmMappingTable().getSavedStringValue()) != 0) {
            for (SingleValue globalSetting : master.globalSettingsList) {
                // Every setting with number 0xC0 is set to 1 and saved to the module at once.
                if (globalSetting.valueNumber == 0xc0) {
                    globalSetting.setIntValue(1);
                    actionController.saveGlobalSetting(globalSetting);
                }
            }
        }
    }
}
