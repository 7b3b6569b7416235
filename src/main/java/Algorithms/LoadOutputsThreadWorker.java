/*
 * Decodes a buffer of per-output setting records into the SingleValue lists held by each output of
 * a Device. grepOutputSettings walks the records in order, and each record holds pairs of a value
 * number char and a value char, some followed by extra string chars. Marker values split a record:
 * in group 0, values before a '"', '8' or '¶' marker go to outputGlobal, values before '#' become
 * the group's global settings, and the rest become the group's function settings. Which lists are
 * stored depends on loadTarget, compared with the LoadThread constants, and the value group
 * selects the first, second or additional lists.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.ValueInfoMap;

import java.util.LinkedList;

import types.Device;
import types.SingleValue;

public class LoadOutputsThreadWorker{

    static Logger logger = Logger.getLogger(ActionController.class.getName());
    ActionController actionController = ActionController.getInstance();

    public LoadOutputsThreadWorker(){
    }
    
    /**
     * Parses buffer from output loadOutputNr, or from output 0 through every group when it is -1.
     * A true loadDefaultValues replaces read values with each template's defValue, and a false
     * loadFctParameters cuts each record at its '#' value. Results go straight into
     * device.outputList, which must hold an entry for every output number reached.
     */
    public void grepOutputSettings(Device device, String buffer, int loadTarget, int loadOutputNr, boolean loadDefaultValues, boolean loadFctParameters){

        int offset      = 0;
        int valOffs     = 0;
        int loopEndOffs = 0;
        
        boolean scriptNrReached = false;
        
        LinkedList localList =  new LinkedList();
        int outputNr = loadOutputNr;
        int valueGroup;

        if (loadOutputNr == -1){            // -1 => lade alle Ausgänge
            outputNr = 0;
            valueGroup  = -1;               // -1 und += 1 => 0 für Grundeinstellungen
        }else{
            // With one output selected, its group is fixed: with 8 outputs per device,
            // loadOutputNr 10 gives group 1 and, after the modulo below, output 2.
            valueGroup = outputNr / device.getMaxNrOfOutputs();
        }

        while (offset < buffer.length()-1){

            valOffs = 0;
            // Skips the record's first char without using its value.
            buffer.charAt(offset++);
            // The length counts from the length char itself, because the left offset is read
            // before the post-increment: a length char at index 1 with value 5 gives loopEndOffs
            // 6, so the values sit at indexes 2 to 5.
            loopEndOffs = offset + buffer.charAt(offset++);
            // When all outputs are loaded, each wrap of the output counter to 0 starts the next
            // group: with 8 outputs, records 0 to 7 are group 0, 8 to 15 group 1, and 16 to 23
            // group 2.
            if (((outputNr % device.getMaxNrOfOutputs()) == 0) && loadOutputNr == -1){
                valueGroup += 1;
            }
            outputNr = outputNr % device.getMaxNrOfOutputs();

            while (offset <  loopEndOffs){

                char number = buffer.charAt(offset++);

                SingleValue val;

                try{
                    val = ValueInfoMap.getSingleValue(number).clone();
                }catch(CloneNotSupportedException e){
                    val = null;
                }
                
                // outputOffset places the value in its group, e.g. group 2 with 8 outputs gives
                // 16.
                val.outputOffset = device.getMaxNrOfOutputs() * valueGroup;
                val.setIntValue(buffer.charAt(offset));

                // Defaults apply only where the template's defValue is not 255 and the value
                // number is not 35; otherwise the char just read is kept.
                if (loadDefaultValues && !(val.defValue == 255) && (val.valueNumber != 35) ){
                    val.setIntValue(val.defValue);
                }
                
                // offset now points past the value char, so the string cases below step back one
                // to include it.
                offset++;
                
                try{
                    if (actionController.valueInfoMap.getSingleValue(number).type == 6) {
                        // Type 6 reads device.nameLength chars starting at the value char; one of
                        // them is already consumed, so offset advances by the rest.
                        String temp = buffer.substring(offset - 1, offset - 1 + device.nameLength);
                        val.setStringValue(temp.trim());
                        offset += temp.length() - 1;
                    }
                    else if ((actionController.valueInfoMap.getSingleValue(number).type == 26) || (actionController.valueInfoMap.getSingleValue(number).type == 28)) {   //Blitzkombianle, S0-Kanal
                        // These types take three chars from the value char on, store them as hex
                        // text, and skip the two chars beyond the value char.
                        String temp = buffer.substring(offset - 1, offset - 1 + 3);
                        temp = Misc.b2a_hex(temp);
                        val.setStringValue(temp);
                        offset += 2;
                    }
                    
                }catch(Exception e){
                    // A failed string read is only logged, and the value keeps its int.
                    logger.exception(e.getMessage());
                }

                logger.trace(val.toString());

                // A ')' entry is not stored as a value: its value becomes the output's option, and
                // the global-settings lock is re-armed for the values that follow.
                if (number != ')'){

                    val.backRefAddr         = device.backRefAddress;
                    val.backRefOutputNr     = outputNr;
                    // valOffs numbers the stored values within one record from 0; ')' entries do
                    // not count.
                    val.backRefValueOffs    = valOffs++;

                    // Without function parameters, the '#' value is stored as 0 and the rest of
                    // the record is skipped once the inner loop checks its condition again.
                    if(!loadFctParameters && number == '#'){
                        val.setIntValue(0);
                        offset = loopEndOffs; // um die Schleife zu verlassen
                    }

                    switch(number){
                        case '"':
                        case '8':
                        case '¶':
                            // In group 0 these markers close the output's global list; the marker
                            // value itself goes into the fresh list after the switch.
                            if (valueGroup == 0){
                                if (loadTarget == LoadThread.LOAD_OUTPUTS_ALL) device.outputList.get(outputNr).outputGlobal = localList;
                                localList = new LinkedList();
                            }
                            break;
                        case '#':
                            scriptNrReached = true;
                            // If the output has no global list yet, the values so far become that
                            // list instead of the group's global settings.
                            if (device.outputList.get(outputNr).outputGlobal.isEmpty()){
                                if (loadTarget == LoadThread.LOAD_OUTPUTS_ALL) device.outputList.get(outputNr).outputGlobal = localList;
                                localList = new LinkedList();
                                break;
                            }
                            // Otherwise the values between the earlier marker and '#' become this
                            // group's global settings, kept only for the matching target or
                            // LOAD_OUTPUTS_ALL.
                            if (valueGroup == 0){
                                if (loadTarget == LoadThread.LOAD_OUTPUTS_FIRST_FUNCTION || loadTarget == LoadThread.LOAD_OUTPUTS_ALL)
                                    device.outputList.get(outputNr).outputFirstGlobalSettings = localList;
                            } else if (valueGroup == 1){
                                if (loadTarget == LoadThread.LOAD_OUTPUTS_SECOND_FUNCTION || loadTarget == LoadThread.LOAD_OUTPUTS_ALL)
                                    device.outputList.get(outputNr).outputSecondGlobalSettings = localList;
                            } else if (valueGroup == 2){
                                if (loadTarget == LoadThread.LOAD_OUTPUTS_ADDITIONAL_FUNCTION || loadTarget == LoadThread.LOAD_OUTPUTS_ALL)
                                    device.outputList.get(outputNr).outputAdditionalGlobalSettings = localList;
                            }
                            localList = new LinkedList();
                            break;
                        default:
                            break;
                    }

                    // vor der Skriptnummer: nicht änderbare Grundeinstellungen sperren

                    if (!scriptNrReached){
                        // Values ahead of the '#' in a record are disabled when the device reports
                        // this output's global settings as not modifiable.
                        if (!device.outputGlobalSettingsModifiable(outputNr)){
                            val.enabled = false;
                        }
                    }

                    localList.add(val);

                }else{
                    device.outputList.get(outputNr).option = val.getIntValue();
                    scriptNrReached = false;
                }

            }

            // Whatever follows '#' up to the record end becomes the group's function settings; for
            // targets that were not requested, the list is simply replaced below.
            if (valueGroup == 0){
                if (loadTarget == LoadThread.LOAD_OUTPUTS_ALL || loadTarget == LoadThread.LOAD_OUTPUTS_FIRST_FUNCTION)
                    device.outputList.get(outputNr).outputFirstFunctionSettings = localList;
            } else if (valueGroup == 1){
                if (loadTarget == LoadThread.LOAD_OUTPUTS_ALL || loadTarget == LoadThread.LOAD_OUTPUTS_SECOND_FUNCTION)
                    device.outputList.get(outputNr).outputSecondFunctionSettings = localList;
            } else if (valueGroup == 2){
                if (loadTarget == LoadThread.LOAD_OUTPUTS_ALL || loadTarget == LoadThread.LOAD_OUTPUTS_ADDITIONAL_FUNCTION)
                    device.outputList.get(outputNr).outputAdditionalFunctionSettings = localList;
            }

            // outputNr was already reduced by the modulo, so the count reaches the output count
            // here and wraps at the top of the next record.
            outputNr +=1;
            localList = new LinkedList();
            
        }

    }

}
