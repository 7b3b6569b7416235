/*
 * A background worker that reads the settings of one output, or of all outputs, from a device and
 * hands them to LoadOutputsThreadWorker for parsing. doInBackground calls loadOutputs up to three
 * times and sets device.outputsLoaded after the first attempt that returns true; the worker itself
 * always reports true. Each attempt sits between BasicAlgorithms.startIO and stopIO and raises the
 * reply timeout to 240 while reading, then restores 8. An exception, or a receive failure while
 * reading a single output, makes the attempt return false.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.Commands;

import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import serial.SerialCom;

import types.Device;

public class LoadOutputsThread extends SwingWorker {

    int 		outputNr;
    int			loadTarget;
    int			selectedScript;
    boolean		loadDefaultValues;

    ActionController actionController;
    SerialCom serialCom;
    Device		device;
    JTextArea	box;

    static Logger logger = Logger.getLogger(ActionController.class.getName());

    public LoadOutputsThread() {

    }

    public LoadOutputsThread(Device device, int outputNr, int loadTarget, int selectedScript, boolean loadDefaultValues) {

        this.device = device;
        this.outputNr = outputNr;
        this.selectedScript = selectedScript;
        this.loadDefaultValues = loadDefaultValues;
        this.loadTarget = loadTarget;

        actionController = ActionController.getInstance();
        serialCom = actionController.serialCom;
       }

    @Override
    public Boolean doInBackground() {
        // up to three attempts
        int tryCounter = 0;
        // The post-increment runs attempts with counter values 0, 1 and 2, so there are at most
        // three.
        while (tryCounter++ < 3) {
            if (loadOutputs(outputNr, loadTarget, selectedScript, loadDefaultValues)) {
                device.outputsLoaded = true;
                break;
            }
        }

        return true;
    }

    @Override
    public void done() {

    }
    /**
     *  loadOutputs
     * @param output
     * @param loadTarget
     * @param selectedScript
     * @param loadDefaultValues
     * @return true wenn ok, false wenn nok
     */

    public boolean loadOutputs(int output, int loadTarget, int selectedScript, boolean loadDefaultValues) {

        boolean selectScript = true;

        LoadOutputsThreadWorker worker = new LoadOutputsThreadWorker();

        BasicAlgorithms.startIO();

        try {
            // An output of -1 requests all outputs. A non-negative number is first converted by
            // the device for the given load target.
            if (output >= 0) {
                output = device.convertOutputNr(output, loadTarget);
            }

            // A script of -1 requests script 0 with selectScript true. Script 0 requests script 0
            // with selectScript false. Any other number is passed on with selectScript true.
            if (selectedScript == -1)	selectedScript = 0;
            else if (selectedScript == 0) selectScript = false;

            serialCom.clearBuffer();
            actionController.setTimeOut(240);

            String outputSettings = "";
            if (output == -1) {
                actionController.sendcmd(Commands.MasterGetAllOutputSettings(device.backRefAddress, 0), 0);
                outputSettings = actionController.receivedData;
            } else {
                if (actionController.demoMode) {
                    // dummy
                    outputSettings = "";
                } else {

                    actionController.sendcmd(Commands.GetOutPutSettings(device.backRefAddress, output, selectedScript), 0);

                    if (actionController.lastReceiveFailure != 0) {
                        // The I/O is stopped before returning early, so a failed read still closes
                        // what startIO opened.
                        BasicAlgorithms.stopIO();
                        return false;
                    }

                    // answer is prefixed with the output number and its length
                    outputSettings = Misc.a2b_hex(String.format("%02x%02x", output, actionController.receivedData.length()))
                            + actionController.receivedData;
                }
            }
            actionController.setTimeOut(8);

            actionController.incrementProgressBarValue(1);

            // The settings are parsed only when the last receive succeeded.
            if (actionController.lastReceiveFailure == 0) {

                if (box != null) {
                    actionController.incrementProgressBarValue(1);
                }

                worker.grepOutputSettings(device, outputSettings, loadTarget, output, loadDefaultValues, selectScript);

            }
        } catch (Exception e) {
            // On any exception the I/O is stopped and false is returned, so doInBackground tries
            // again.
            logger.exception (e.toString());
            BasicAlgorithms.stopIO();
            return false;
        }
        BasicAlgorithms.stopIO();

        return true;
    }

}
