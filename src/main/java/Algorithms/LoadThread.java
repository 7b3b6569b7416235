/*
 * Reads a device's configuration over the serial link in a SwingWorker and stores it on Device
 * objects. doInBackground loads the device, then for a device of type "m" looks up its partner
 * device classes, attaches the partner devices found and loads them when
 * actionController.oldestTrack is at least TRACK4. It repeats this while actionController.loaded
 * returns true. Each load sends commands through actionController, takes its receivedData reply,
 * hands it to LoadThreadWorker parsers, then runs a LoadOutputsThread for the outputs and finally
 * reads data tags. BasicAlgorithms.startIO and stopIO bracket the command exchanges.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.Commands;

import java.util.LinkedList;

import javax.swing.SwingWorker;

import serial.SerialCom;

import types.Device;
import types.Tuple;

public class LoadThread extends SwingWorker{

    ActionController actionController = ActionController.getInstance();
    SerialCom serialCom;
    Device device;
    /**
     * Holds the latest command reply; load overwrites it for each device it reads.
     */
    String buffer;
    /**
     * One of the LOAD_* constants below; it is passed on to LoadOutputsThread, and LOAD_NO_OUTPUTS
     * skips the output load entirely.
     */
    int loadTarget;
    ActionController.BuildGuiType buildGui;

    /**
     * Values for loadTarget, which LoadOutputsThreadWorker compares to decide which output lists
     * it stores.
     */
    public final static int LOAD_OUTPUTS_ALL = 1;
    public final static int LOAD_OUTPUTS_FIRST_FUNCTION = 2;
    public final static int LOAD_OUTPUTS_SECOND_FUNCTION = 3;
    public final static int LOAD_OUTPUTS_ADDITIONAL_FUNCTION = 4;
    public final static int LOAD_NO_OUTPUTS = 5;

    static Logger logger = Logger.getLogger(ActionController.class.getName());

    public LoadThread(Device dev, int loadTarget, ActionController.BuildGuiType buildGui) {
        this.device = dev;
        this.buildGui = buildGui;
        this.loadTarget = loadTarget;
        // Takes the controller's serial connection at construction time.
        this.serialCom = actionController.serialCom;
    }


    @Override
    public Boolean doInBackground() {
        
        Device subDevice = null;
        
        // Without a device nothing is read and the worker's result is false.
        if (this.device == null){
            return false;
        }

        do{

            logger.debug("START LOADING");
            
            load(this.device);

            // Sub devices are rebuilt from the partner classes after every load, so no entries
            // carry over from an earlier pass.
            this.device.subDevices = null;
            
            logger.debug(String.format("%s loaded, deviceType: %s, partnerDeviceClasses: %s", 
                    this.device.getName(),
                    this.device.getDeviceInfo().type, 
                    String.valueOf(this.device.getDeviceInfo().partnerDeviceClass)
            ));
            
            if (device.getDeviceInfo().partnerDeviceClass != null && device.getDeviceInfo().type.compareTo("m") == 0){
                for (int partnerDeviceClass: device.getDeviceInfo().partnerDeviceClass){
                    subDevice = actionController.deviceMap.getDeviceByDeviceClass(partnerDeviceClass);
                    if (subDevice != null){
                        
                        // Found partner devices are attached either way, but are only read when
                        // the oldest track is TRACK4 or newer.
                        if (actionController.oldestTrack >= Device.TRACK4){ 
                            load(subDevice);
                        }
                                                
                        if (this.device.subDevices == null){
                            this.device.subDevices = new LinkedList<>();
                        }
                        
                        this.device.subDevices.add(subDevice);
                        
                    }
                }
            }
        }while(actionController.loaded(this.device, this.buildGui));

        return true;
    }

    void load(Device device){

        LoadThreadWorker worker = new LoadThreadWorker();

        // Allows three attempts at the main exchange before falling back to the output and data
        // tag steps.
        int tryCtr = 3;
        
        // In demo mode nothing is read from hardware.
        if (actionController.demoMode){
            return;
        }

        while(true){
            try{
                BasicAlgorithms.startIO();

                actionController.setTimeOut(80);

                // Only for the device at address 1 and only while ftxUsbUsed is false; the reply
                // is stored as hex text.
                if (!actionController.ftxUsbUsed && device.backRefAddress == 1){ // PWM Mapping Tabelle

                    actionController.sendcmd(Commands.GetSetPwmMappingTable(), 0);
                    device.getPwmMappingTable().setSavedStringValue(Misc.b2a_hex(actionController.receivedData));
                    
                }
                actionController.sendcmd(Commands.GetScripts(device.backRefAddress), 2);  
                buffer = actionController.receivedData;
                // An empty reply to the script request with argument 2 is repeated with argument
                // 0, with IO stopped before the repeat and started again after it.
                if (buffer.length() == 0){
                    BasicAlgorithms.stopIO();
                    actionController.sendcmd(Commands.GetScripts(device.backRefAddress), 0);  
                    buffer = actionController.receivedData;
                    BasicAlgorithms.startIO();
                }
                actionController.incrementProgressBarValue(10f);
                worker.grepScripts(device, buffer);

                // RS1 devices are marked as ESP with sound and then sent three ASCII queries; the
                // local buffer below shadows the field, so these replies do not replace it.
                if (device.isRS1()){
                    
                    device.isEsp = true;
                    device.hasSound = true;
                    actionController.sendAsciiCmd(String.format("GET_FW_VERSION").getBytes(), 100, true);
                    String buffer = actionController.receivedData;
                    if (buffer.contains("OK")){
                        // The version is the reply's first line with dots removed, so a first line
                        // "4.1.0" gives "410"; a reply without "OK" falls back to "410".
                        device.espVersion = actionController.receivedData.split("\n")[0].replace(".", "");
                    }else{
                        device.espVersion = "410";
                    }
                    
                    // A failing serial number query is ignored so loading continues.
                    try{
                        actionController.sendAsciiCmd(String.format("GET SN").getBytes(), 100, true);
                        buffer = actionController.receivedData;
                    }catch(Exception e){
                    
                    }
                    
                    // The reply is a comma-separated list of number:name pairs; Integer.decode
                    // also accepts a 0x prefix, so "1:A,0x2:B" gives (1, A) and (2, B). A pair
                    // without a colon throws, and the throw counts as a failed attempt.
                    actionController.sendAsciiCmd(String.format("GET LIGHTMODES").getBytes(), 100, true);
                    buffer = actionController.receivedData;
                    actionController.lightModes = new LinkedList<>();
                    for (String p:buffer.split(",")){
                        String[] pinner = p.split(":");
                        actionController.lightModes.add(new Tuple(Integer.decode(pinner[0]), pinner[1]));
                    }
                    
                }

                actionController.setTimeOut(80);

                actionController.sendcmd(Commands.MasterGetAllGlobalSettings(device.backRefAddress), 0);
                buffer = actionController.receivedData;

                actionController.incrementProgressBarValue(10f);
                worker.grepGlobalSettings(device, buffer);


                // Reached only after the whole exchange succeeded; a failure goes to the catch
                // with IO still started.
                BasicAlgorithms.stopIO();

            }catch(Exception e){
                logger.debug(e.getLocalizedMessage());
                // Each failure uses one attempt; earlier failures restart the whole exchange, and
                // the third still loads outputs and data tags before returning.
                tryCtr--;

                if (tryCtr == 0){

                    if (!(loadTarget == LoadThread.LOAD_NO_OUTPUTS) && (device.getNrOfOutputs() > 0 || device.getNrOfAnalogMixers() > 0 || device.getNrOfDigitalMixers() > 0)){

                        logger.debug("Lade Ausgänge ... ");

                        if (!actionController.demoMode){
                            LoadOutputsThread loadOutput = new LoadOutputsThread(device, -1, this.loadTarget, -1, false);
                            loadOutput.execute();

                            // Spins until the outputs are loaded, so the data tag request below
                            // starts only after them.
                            while(!loadOutput.isDone()){}
                        }

                    }

                    if (actionController.demoMode){
                        return;
                    }
                    try{
                        BasicAlgorithms.startIO();
                        actionController.sendcmd(Commands.GetDataTags(), 0);
                        buffer = actionController.receivedData;
                        actionController.grepDataTags(device, buffer);
                        BasicAlgorithms.stopIO();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    return;
                }else{
                    continue;
                }
            }

            // The same output load as in the fallback path, here after a fully successful
            // exchange.
            if (!(loadTarget == LoadThread.LOAD_NO_OUTPUTS) && (device.getNrOfOutputs() > 0 || device.getNrOfAnalogMixers() > 0 || device.getNrOfDigitalMixers() > 0)){

                logger.debug("Lade Ausgänge ... ");

                if (!actionController.demoMode){
                    LoadOutputsThread loadOutput = new LoadOutputsThread(device, -1, this.loadTarget, -1, false);
                    loadOutput.execute();

                    while(!loadOutput.isDone()){}
                }

            }

            if (actionController.demoMode){
                return;
            }
            // Data tag errors are only printed; the load still finishes normally.
            try{
                BasicAlgorithms.startIO();
                actionController.sendcmd(Commands.GetDataTags(), 0);
                buffer = actionController.receivedData;
                actionController.grepDataTags(device, buffer);
                BasicAlgorithms.stopIO();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            
            // Leaves the retry loop after one successful pass.
            break;

        }

    }

}
