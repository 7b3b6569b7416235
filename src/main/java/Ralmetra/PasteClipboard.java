package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import java.util.LinkedHashSet;
import java.util.LinkedList;

import types.Assistant;
import types.Device;
import types.Output;
import types.OutputDevice;
import types.SingleValue;

/**
 * Fügt die mit CopyClipboard kopierten Ausgänge in die gewählten Ausgänge ein
 * (der Reihe nach, die Kopie wiederholt sich bei mehr Zielen). Die Werte
 * erscheinen als geändert und gehen mit dem Download aufs Modul.
 */
public class PasteClipboard extends Assistant {

    LinkedList<OutputDevice> outputList;

    public PasteClipboard() {
        assistantTarget = "CLIPBOARD";
        assistantKey = "Einfügen";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setInputData(LinkedList list) {
        outputList = list;
    }

    @Override
    public void init() {
        ActionController actionController = ActionController.getInstance();
        LinkedList<OutputDevice> clipBoard = actionController.pasteOutputListFromClipboard();

        // Nothing happens with an empty clipboard or no selection.
        if (clipBoard == null || clipBoard.isEmpty() || outputList == null)
            return;

        // A LinkedHashSet, so each device is redrawn only once, in the order it first appears.
        LinkedHashSet<Device> devices = new LinkedHashSet<Device>();
        for (int i = 0; i < outputList.size(); i++) {
            // Example: 2 copied outputs and 5 targets give copies 0,1,0,1,0. The clipboard is
            // fetched again at i = 2 and i = 4.
            if (i > 0 && i % clipBoard.size() == 0) {
                // each round needs its own copy of the values
                clipBoard = actionController.pasteOutputListFromClipboard();
            }
            Output source = clipBoard.get(i % clipBoard.size()).output;
            Output target = outputList.get(i).output;

            target.outputGlobal = takeOver(source.outputGlobal, target.outputGlobal, target);
            target.outputFirstGlobalSettings = takeOver(source.outputFirstGlobalSettings, target.outputFirstGlobalSettings, target);
            target.outputFirstFunctionSettings = takeOver(source.outputFirstFunctionSettings, target.outputFirstFunctionSettings, target);
            target.outputSecondGlobalSettings = takeOver(source.outputSecondGlobalSettings, target.outputSecondGlobalSettings, target);
            target.outputSecondFunctionSettings = takeOver(source.outputSecondFunctionSettings, target.outputSecondFunctionSettings, target);
            target.outputAdditionalGlobalSettings = takeOver(source.outputAdditionalGlobalSettings, target.outputAdditionalGlobalSettings, target);
            target.outputAdditionalFunctionSettings = takeOver(source.outputAdditionalFunctionSettings, target.outputAdditionalFunctionSettings, target);
            devices.add(target.device);
        }

        for (Device device : devices) {
            // Only devices with an open module window are redrawn.
            if (device.moduleWindowInfo != null) {
                actionController.buildTableGui(device, ActionController.BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
            }
        }
    }

    /**
     * Points the copied values to the target output and gives them the saved
     * values of the target, so that the differences show as changed (like
     * ActionController.loadFileAndMergeIntoShownDevice).
     */
    private LinkedList<SingleValue> takeOver(LinkedList<SingleValue> copied, LinkedList<SingleValue> old, Output target) {
        // The copied list replaces the target's list, so its length wins. Target values past its
        // end are dropped.
        for (int n = 0; n < copied.size(); n++) {
            SingleValue val = copied.get(n);
            val.device = target.device;
            // The back references now point to the target, so saving writes into the target
            // output.
            val.backRefAddr = target.device.backRefAddress;
            val.backRefOutputNr = target.outputNr;
            val.enabled = n >= old.size() || old.get(n).enabled; // not serialised: read back as false
            // The saved value of the target is taken only if the same position holds the same
            // value number. Otherwise the value is marked as changed with INT_SIMULATE_CHANGE and
            // "...".
            if (n < old.size() && old.get(n).valueNumber == val.valueNumber) {
                val.backRefValueOffs = old.get(n).backRefValueOffs;
                val.setSavedIntValueExplicitly(old.get(n).getSavedIntValue());
                val.setSavedStringValueExplicitly(old.get(n).getSavedStringValue());
            } else {
                val.setSavedIntValueExplicitly(SingleValue.INT_SIMULATE_CHANGE);
                val.setSavedStringValueExplicitly("...");
            }
        }
        return copied;
    }
}
