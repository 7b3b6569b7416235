/*
 * Runs a forced update of one device in a background worker, optionally after a confirmation
 * dialog, setting the controller's askForUpdate flag for the duration and restoring it afterwards.
 */
package Control;

import db.KDictionary;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import types.Device;

public class UpdateHandler extends SwingWorker<Boolean, Void> {
    Device device;
    boolean showHint;
    ActionController actionController = ActionController.getInstance();
    
    public UpdateHandler(Device device, boolean showHint) {
        this.device = device;
        this.showHint = showHint;
    }
    
    @Override
    protected Boolean doInBackground() {
                    
        actionController.disablePing();
        actionController.setProgressBarValue(0.0F);
        
        // The dialog is skipped when showHint is false or romVersion equals "V9.99"; cancelling
        // ends the worker with false.
        if(showHint && device.romVersion.compareTo("V9.99") != 0 && JOptionPane.showConfirmDialog(null, KDictionary.getTranslation("Vorsicht: Alle Einstellungen werden gelöscht!"),  KDictionary.getTranslation("Hinweis"),JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return false;
        }
        boolean askTemp = actionController.askForUpdate;
        actionController.askForUpdate = true;

        device.romVersion = "V0.00";
        actionController.updateHandler(null, ActionController.UPDATE_HANDLER_FORCE_DIRECT_UPDATE, device.backRefAddress);
        
        actionController.connectBoxDispose();
        actionController.askForUpdate = askTemp;
       
        return false;
    }
    
    
    @Override
    protected void done() {
        // Also runs after the early return on cancel, so the connect box is disposed on that path
        // too.
        actionController.connectBoxDispose();
    }
}
