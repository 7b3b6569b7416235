/*
 * Writes a device's factory settings, taken from its InfoPerDeviceClass, back to the device over
 * the controller's command link. worker first reads the device with a LoadThread so that
 * globalSettingsList is current, then sends each factory global setting whose tag matches a loaded
 * value. It then writes the name, output count, device class and per-output names, bytes, colours
 * and function data, and resets the device. doInBackground runs worker for the device and, when
 * asked, for each sub device in turn, then may dispose the connection box; nested LoadThreads are
 * waited for by spinning on isDone.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.Commands;
import db.KDictionary;

import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingWorker;

import types.Device;
import types.InfoPerDeviceClass;
import types.SingleValue;

public class RestoreFactorySettingsThread extends SwingWorker{

    Device device;
    ActionController actionController = ActionController.getInstance();
    /**
     * When true, the device is read again after the reset.
     */
    boolean loadOutputAndCloseConnect;
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    /**
     * When true, connectBoxDispose runs after all devices are written.
     */
    boolean dispose = false;
    /**
     * When true, the device's sub devices get the same restore.
     */
    boolean setSubDevices = false;
    
    public void worker(){
        
        BasicAlgorithms.startIO();
        InfoPerDeviceClass.GlobalSetting fsGs;
        actionController.setProgressBarValue(0);
        InfoPerDeviceClass factorySettings = this.device.getDeviceInfo();

        // Nothing is written without factory data or for deviceClass 255; IO is stopped again
        // before returning.
        if (factorySettings == null || this.device.getDeviceInfo().deviceClass == 255){
            BasicAlgorithms.stopIO();
            return;
        }else{
            logger.info(KDictionary.getTranslation("Wiederherstellen der Werkseinstellungen ... <<"));
        }

        // Retries once after a one-second pause with IO restarted; if the device is still not
        // reachable, the restore ends.
        if (!actionController.checkIfDeviceIsAccessible(device, true)){
            try{
                BasicAlgorithms.stopIO();
                Thread.sleep(1000);
                BasicAlgorithms.startIO();
            }catch(Exception e){
                logger.exception(e.toString());
                e.printStackTrace();
            }
            if (!actionController.checkIfDeviceIsAccessible(device, true)){
                return;
            }
        }

        if (!factorySettings.globalSettingsMap.isEmpty()){

            // Loads the device first so globalSettingsList holds values to match against; IO is
            // started again afterwards.
            LoadThread load = new LoadThread(this.device, LoadThread.LOAD_OUTPUTS_ALL, ActionController.BuildGuiType.NONE);
            load.execute();
            while(!load.isDone()){}
            BasicAlgorithms.startIO();

            actionController.setTimeOut(240);
            Set fs = factorySettings.globalSettingsMap.keySet();

            int fsTag;
            for(Iterator fsIter = fs.iterator(); fsIter.hasNext(); ) {
                fsTag = (int)(fsIter.next());
                int gsOffset = 0;

                for (Iterator gsIter = device.globalSettingsList.iterator(); gsIter.hasNext(); ) {
                    SingleValue setting = (SingleValue) gsIter.next();
                    fsGs = (InfoPerDeviceClass.GlobalSetting)factorySettings.globalSettingsMap.get(fsTag);
                    // Every loaded setting whose valueNumber equals the factory tag gets the
                    // factory value, which is saved locally and sent.
                    if ( fsGs.tag == setting.valueNumber ){
                        setting.setSavedIntValue(fsGs.value);

                        actionController.sendcmd(Commands.SetGlobalSetting(device.backRefAddress, setting), 0);
                    }
                    gsOffset++;
                }
            }
        }

        actionController.setTimeOut(240);
        actionController.sendcmd(Commands.GetNrOfOutputs(device.backRefAddress), 0);
        // The maximum output count is the reply's second char; a shorter reply leaves the current
        // count unchanged.
        if (actionController.receivedData.length() >= 2){
            device.setMaxNrOfOutputs((int)actionController.receivedData.charAt(1));
        }
        actionController.sendcmd(Commands.SetGlobalSettingString(device.backRefAddress, 0, factorySettings.name), 0);
        device.setName(factorySettings.name.trim());

        actionController.sendcmd(Commands.setNrOfOutputs(device.backRefAddress, factorySettings.getNrOfOutputs()), 0);
        device.setNrOfOutputs(factorySettings.getNrOfOutputs());
        device.setDeviceClass(factorySettings.deviceClass);

        actionController.setProgressBarValue(0);

        int nrOfOutputs = factorySettings.getNrOfOutputs();
        int globalDataOffset = 0;
        int[] fctData;
        InfoPerDeviceClass.OutputInfo outputInfo;
        int output;

        // The first half of the passes writes primary outputs and the second half their second
        // settings, skipping outputs that have no second info.
        for (int i = 0; i < (nrOfOutputs * 2); i++){

            if (i < nrOfOutputs){
                outputInfo = factorySettings.getOutputInfo(i);
                output = outputInfo.outputNr;

                actionController.sendcmd(Commands.SetOutputSettingString(device.backRefAddress, output, 0, outputInfo.outputName), 0);
                fctData = factorySettings.getOutputInfo(output).fctData;
                // Byte settings of primary outputs start at index 1, after the name string written
                // at index 0.
                globalDataOffset = 1;
            }else{
                outputInfo = factorySettings.getSecondOutputInfo(i - nrOfOutputs);
                if (outputInfo == null) continue;

                // Second settings address the output shifted by the maximum output count: with 8,
                // output 2 becomes 10. They have no name, so their bytes start at index 0.
                output = outputInfo.outputNr + device.getMaxNrOfOutputs();
                fctData = factorySettings.getSecondOutputInfo(outputInfo.outputNr).fctData;
                globalDataOffset = 0;
            }

            if (outputInfo.globalData != null){

                for (int j = 0; j < outputInfo.globalData.length; j++){

                    // Values below 256 are plain bytes; larger ones carry Misc.RGB_INDICATOR and
                    // are sent as six hex digits of the remainder, e.g. 0xFF8000 gives "ff8000".
                    if (outputInfo.globalData[j] < 256){
                        actionController.sendcmd(Commands.SetOutputSettingByte(device.backRefAddress, output, j + globalDataOffset, outputInfo.globalData[j]), 0);
                    }else{
                        actionController.sendcmd(Commands.SetOutputSettingRGB(device.backRefAddress, output, j + globalDataOffset, String.format("%06x", outputInfo.globalData[j] - Misc.RGB_INDICATOR)), 0);
                    }

                }

            }

            if (fctData != null) actionController.sendcmd(Commands.SetFunctionForOutputPlain(device.backRefAddress, output, true, fctData), 0);

        }

        actionController.setProgressBarValue(0);

        // Resets the device after all writes and before the optional reload.
        actionController.resetDevice(device);

        BasicAlgorithms.stopIO();
        logger.info("fertig\n");

        if (loadOutputAndCloseConnect){

            LoadThread load = new LoadThread(this.device, LoadThread.LOAD_OUTPUTS_ALL, ActionController.BuildGuiType.NONE);
            load.execute();
            while(!load.isDone()){}
        }

    }
    public RestoreFactorySettingsThread(Device dev, boolean loadOutputAndCloseConnect, boolean dispose, boolean setSubDevices){
        this.device = dev;
        this.loadOutputAndCloseConnect = loadOutputAndCloseConnect;
        this.dispose = dispose;
        this.setSubDevices = setSubDevices;
    }

    @Override
    public Boolean doInBackground(){

        this.worker();
        
        // this.device is switched to each sub device in turn, so worker restores that device;
        // afterwards the field holds the last sub device.
        if (device.subDevices != null && this.setSubDevices){
            for (Device subDevice:device.subDevices){
                this.device = subDevice;
                this.worker();
            }
        }
        
        if (this.dispose)
            actionController.connectBoxDispose();
        return true;
    }

}
