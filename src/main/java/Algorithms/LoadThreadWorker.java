/*
 * Parses raw replies read by LoadThread into fields of a Device. grepGlobalSettings turns a reply
 * into device.globalSettingsList, one SingleValue per record: it clones the ValueInfoMap template
 * for the record's number, then overwrites the clone's type and value with the ones from the
 * reply. grepScripts treats each char of its reply as a function number and fills the selection
 * lists for SC, SERCO and LIGHT devices from the controller's known functions.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.KDictionary;
import db.ValueInfoMap;

import desktopapplication1.DesktopApplication1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import types.ComboBoxEntity;
import types.Device;
import types.Function;
import types.SingleValue;

public class LoadThreadWorker{

    static Logger logger = Logger.getLogger(ActionController.class.getName());
    ActionController actionController = ActionController.getInstance();

    public LoadThreadWorker(){

    }

    /**
     * Replaces device.globalSettingsList on each call; an empty buffer leaves the list empty.
     */
    public void grepGlobalSettings(Device device, String buffer){

        int offset = 0;
        int valNumber = 0;

        SingleValue val;

        device.globalSettingsList = new LinkedList();
        
        while (offset < buffer.length()){
            int header_length;
            int length;

            // TRACK4 and newer records begin with their own length char; older replies have none,
            // so the first record is taken as 22 long and each later one as 3.
            if (device.getVersionTrack() >= Device.TRACK4){   // neues verfahren
                length = buffer.charAt(offset++);
            } else {                                // altes Verfahren (nur Name mit Längenangabe seperat)
                if (valNumber == 0) length = 22;
                else length = 3;
            }

            header_length = 2;  // 2 Byte für Adresse + anz Byte
            int number = buffer.charAt(offset++);
            // A number char with high nibble 0xf starts a two-byte number: 0xF1 followed by 0x05
            // gives 0xF105, and the header grows to 3, so string lengths shrink by one more.
            if ((number & 0xf0) == 0xf0){
                header_length = 3;
                number = (number << 8) + buffer.charAt(offset++);
            }
            try{
                val = ValueInfoMap.getSingleValue(number).clone();
            }catch(CloneNotSupportedException e){
                val = null;
            }

            valNumber +=1;
            // backRefValueOffs counts records from 1.
            val.backRefValueOffs = valNumber;
            val.backRefAddr = device.backRefAddress;
            int valtype = buffer.charAt(offset++);

            if (val.type != -1  && val.type != valtype){
            }
            // The type sent by the device replaces the template's type and decides how the value
            // is read.
            val.type = valtype;

            switch (val.type){
                case 6:
                    // String values take length minus header chars: length 22 with a one-byte
                    // number gives 20 chars. For number 38 the text also becomes the device name.
                    String stemp = buffer.substring(offset, offset + length - header_length);   //LAENGE
                    val.setSavedStringValue(stemp.trim());
                    offset += stemp.length();
                    if (number == 38) {
                        device.setName(val.getStringValue());
                    }
                    break;
                case 7:
                    String stemp2 = buffer.substring(offset, offset + length - header_length);   //LAENGE fuer Seriennummer
                    // Serial number chars are stored as the text Misc.b2sd_hex_space makes from
                    // them.
                    val.setSavedStringValue(Misc.b2sd_hex_space(stemp2));
                    offset += stemp2.length();
                    break;
                case 8:
                case 9:
                    String temp = buffer.substring(offset, offset + length - header_length);   //LAENGE
                    val.setSavedStringValue(temp.trim());
                    offset += temp.length();
                    break;
                default:
                    // Every other type reads one char, whatever the record length says.
                    val.setSavedIntValue(buffer.charAt(offset++));
                    break;    
            }
            logger.trace(val.toString());
            device.globalSettingsList.add(val);
        }
    }

    /**
     * Rebuilds fctListLight, fctListSc and fctListSerco, each starting with a "keine" entry of
     * value 0.
     */
    public void grepScripts(Device device, String buffer){

        boolean found;
        Function fctTemp;

        device.fctListLight = new ArrayList<ComboBoxEntity>();
        device.fctListLight.add(new ComboBoxEntity(KDictionary.getTranslation("keine"), 0));

        device.fctListSc = new ArrayList<ComboBoxEntity>();
        device.fctListSc.add(new ComboBoxEntity(KDictionary.getTranslation("keine"), 0));

        device.fctListSerco = new ArrayList<ComboBoxEntity>();
        device.fctListSerco.add(new ComboBoxEntity(KDictionary.getTranslation("keine"), 0));

        // Functions
        
        if (buffer.length() > 0){

            int dataLen = buffer.length();
            int offset = 0;
            
            while (dataLen > 0){
                found = false;
                fctTemp = null;

                // Looks the number up in the controller's function list; with no match, fctTemp is
                // left at the last entry and replaced below.
                for(Iterator iter = actionController.getFunctionList().iterator(); iter.hasNext();){
                    fctTemp = (Function)iter.next();
                    if (fctTemp.number == buffer.charAt(offset)){
                        found = true;
                        break;
                    }
                }
                
                if(!found){
                    // An unknown number gets a new Function, which is added to all three lists.
                    fctTemp = new Function(buffer.charAt(offset));
                    device.fctListSc.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                    device.fctListSerco.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                    device.fctListLight.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                }
                // Number 0 adds nothing beyond the placeholder, and numbers 0xf0 and above are
                // listed only in the development environment. Each list takes the function only
                // when checkDevID passes for that list's device name.
                if ((fctTemp.number != 0) && (!(fctTemp.number >= 0xf0) || DesktopApplication1.isDevEnv())){
                    if (fctTemp.checkDevID("BCS - SC")){
                        device.fctListSc.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                    }
                    if (fctTemp.checkDevID("BCS - SERCO")){
                        device.fctListSerco.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                    }
                    if (fctTemp.checkDevID("BCS - LIGHT")){
                        device.fctListLight.add(new ComboBoxEntity(fctTemp.getName(), fctTemp.number, fctTemp));
                    }
                }
                dataLen--;
                offset++;
            }
        }
        // A list holding only the placeholder is emptied, so an empty list means no functions to
        // choose.
        if (device.fctListLight.size() == 1){
            device.fctListLight.clear();
        }
        if (device.fctListSc.size() == 1){
            device.fctListSc.clear();
        }
        if (device.fctListSerco.size() == 1){
            device.fctListSerco.clear();
        }

    }

}
