package Control;
import Algorithms.SoundSdCardHelper;
import db.DeviceMap;
import db.FactorySettings;
import db.FctTagDescr;
import db.KDictionary;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.DesktopApplication1View;
import gui.SoundPanel;
import gui.StartScreenButton;
import gui.ValueBoard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import types.ComboBoxEntity;
import types.Device;
import types.InfoPerDeviceClass;
import types.Output;
import types.SingleValue;
import types.SoundTypes;
import types.StartScreenDimension;
import types.Tuple;

public class ActionController extends AbstractAction
{
    public boolean demoMode = false;
    
    public FctTagDescr fctTagDescr;
    public DeviceMap deviceMap;
    
    public Device soundDevice;
    
    public String receivedData; //rxBuffer
    public boolean ftxUsbUsed = false;
    public FactorySettings deviceFactorySettings;

    public Logger logger = Logger.getLogger(ActionController.class.getName());
    
    public DesktopApplication1View startScreenWindow;
    
    public DesktopApplication1View focusedWindow;
    
    public LinkedList<SoundPanel> soundEntries = new LinkedList<>();
    
    //Algorithms
    public ArrayList<String> soundConfigFiles;
    public SoundSdCardHelper soundSdCardHelper;
    
    boolean finalAsk, finalDeleteFromSd;
    
    public void syncSDCard(boolean ask, boolean deleteFromSd)
    {
        finalAsk = ask;
        finalDeleteFromSd = deleteFromSd;
        
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                LinkedList<Tuple<String, Integer>> sdFilesModule = new LinkedList<>();
                LinkedList<Tuple<String, Integer>> sdFilesComputer = new LinkedList<>();
                LinkedList<String> sdFilesComputerTranslated = new LinkedList<>();
                LinkedList<Tuple<String, Integer>> sdFilesCommonModuleBased = new LinkedList<>();
                
                try
                {
                    disablePing();
                    sdFilesModule = walkSD("/sdcard", false);
                    sdFilesComputer = walkSDlocal(DesktopApplication1.getDocPath() + "sdcard_original\\", false);

                    //translate "sdcard_original" to "sdcard" in computer syntax
                    for(Tuple<String, Integer> s: sdFilesComputer)
                    {
                        //replace "\\" or "//" with "/"
                        s.x = s.x.replace("\\", "/").replace("//", "/");
                        String[] parts = s.x.split("/sdcard_original/");
                        sdFilesComputerTranslated.add("/sdcard/" + parts[1]);
                    }

                    //find common files module (raw) and computer (translated) by name
                    for(Tuple<String, Integer> s: sdFilesModule)
                    {
                        if(sdFilesComputerTranslated.contains(s.x)) sdFilesCommonModuleBased.add(s);
                    }

                    //evaluate timestamp, if equal: remove from computer list
                    for(Tuple<String, Integer> s: sdFilesCommonModuleBased)
                    {
                        for(Tuple<String, Integer> t: sdFilesComputer)
                        {
                            if(t.x.split("/sdcard_original/")[1].equals(s.x.split("/sdcard/")[1]))
                            {
                                if(evalTimeStamp(t.y, s.y)) sdFilesComputerTranslated.remove(s.x);
                                else logger.debug(String.format("%s: %d %d %d", t.x, t.y, s. y, t.y - s. y));
                                break;
                            }
                        }
                        sdFilesModule.remove(s);
                    }

                    if(sdFilesModule.size() != 0 || sdFilesComputerTranslated.size() != 0)
                    {
                        //delete not mentioned files
                        LinkedList keepFiles = new LinkedList<>();
                        //keep custom files

                        for(Tuple<String, Integer> s: sdFilesModule)
                        {
                            if(s.x.contains(".custom") || s.x.contains(".kcfg"))
                            {
                                String[] parts = s.x.split("/");
                                if(finalAsk)
                                {
                                    int answer = JOptionPane.showConfirmDialog(
                                                    getFocusedFrame(), 
                                                    String.format(KDictionary.getTranslation("Anpassungen f\u00fcr \"%s\" zur\u00fccksetzen?"), parts[2].toUpperCase()), 
                                                    KDictionary.getTranslation("Frage"),
                                                    JOptionPane.YES_NO_CANCEL_OPTION);
                                    if(answer == JOptionPane.NO_OPTION)
                                    {
                                        //do not reset: keep customizations
                                        keepFiles.add(parts[2]);

                                    }
                                    else if(answer == JOptionPane.CANCEL_OPTION)
                                    {
                                        connectBoxDispose();
                                        enablePing();
                                        return;
                                    }

                                    //when answered yes --> dont add to keep files
                                }
                                else keepFiles.add(parts[2]);
                            }
                        }
                        for(Tuple<String, Integer> s: sdFilesModule)
                        {
                            String[] parts = s.x.split("/");
                            if((s.x.contains(".bak") || s.x.contains(".kcfg")) || !keepFiles.contains(parts[2]))
                            {
                                if(finalDeleteFromSd)
                                {
                                    logger.info(String.format(KDictionary.getTranslation("L\u00f6sche Datei %s"), s.x));
                                    sendAsciiCmd(String.format("FILE DELETE %s", s.x).getBytes(), 1000, true, null);
                                    //delete backup files locally
                                    File file = new File(DesktopApplication1.getDocPath() + "\\" + s.x);
                                    file.delete();
                                }
                            }
                        }

                        //upload changed files, then find selected sound and reload sound config file afterwards
                        String s;

                        for(String tr: sdFilesComputerTranslated)
                        {
                            s = tr;
                            s = s.replace("/sdcard/", "/sdcard_original/");
                            File f = new File(DesktopApplication1.getDocPath(), s);
                            soundSdCardHelper.sendFileToEspSdCard(s.substring(0, s.lastIndexOf("/")), f);
                        }
                        sendAsciiCmd(String.format("GET SELECTED_SOUND").getBytes(), 100, true, null);
                        sendAsciiCmd(String.format("SELECT SOUND %s", receivedData.split("\n")[0]).getBytes(), 7000, true, null);
                        if(receivedData.contains("\nNOK\n"))
                        {
                            //fall back to the first "scania" project
                            for(String sc: soundConfigFiles)
                            {
                                if(sc.toLowerCase().contains("scania"))
                                {
                                    sendAsciiCmd(String.format("SELECT SOUND %s", sc).getBytes(), 7000, true, null);
                                    soundDevice.moduleWindowInfo.soundBaseSettings.setSelectedProject(sc);
                                    break;
                                }
                            }
                        }
                        selectSoundAndGetSoundConfig(null); //sending asks module (hopefully) for all files
                    }
                    else logger.info(KDictionary.getTranslation("Keine Unterschiede gefunden. SD Karte ist aktuell!"));
                    
                    connectBoxDispose();

                    enablePing();
                }
                catch(Exception ex) {ex.printStackTrace();}
            }
        });
        thread.start();
        connectBoxShow();
        while(thread.isAlive());
    }
    
    public void updateSoundBoardsRpm(int value)
    {
        for(SoundPanel sb: soundEntries)
        {
            sb.setRpm(value);
        } 
    }
    
    boolean currentPlayStatus = false;
    ArrayList<String> currentPlayFilter;
    
    public final int PLAYSTATUS_ENGINE_START = 1;
    public final int PLAYSTATUS_ENGINE_STOP = 2;
    public final int PLAYSTATUS_ENGINE_RUNNING = 3;
    public final int PLAYSTATUS_ENGINE_STALLING = 4;
    boolean playStatusEngineRunning = false;
    
    public void updateSoundsBoardsPlay(int playStatus)
    {
        if((playStatusEngineRunning == false) && (playStatus == PLAYSTATUS_ENGINE_RUNNING))
        {
            playStatusEngineRunning = true;
        
            for(SoundPanel sb: soundEntries)
            {
                //find soundboards that are engine sounds and play them immediately
                if(sb.soundType.isEngineSound())
                {
                    sb.startPlay(false);
                }
            }
        }
        
        if((playStatusEngineRunning == false) && (playStatus == PLAYSTATUS_ENGINE_STALLING))
        {
            for(SoundPanel sb: soundEntries)
            {
                //engine sound present: mark engine as not running
                if(sb.soundType.isEngineSound())
                {
                   playStatusEngineRunning = false; 
                }
            }
        }
        
        if(playStatus == PLAYSTATUS_ENGINE_START)
        {
            for(SoundPanel sb: soundEntries)
            {
                //play soundboards of sound type 5
                if(sb.soundType.key == 5)
                {
                   sb.startPlay(false); 
                }
            }
        }
        
        if(playStatus == PLAYSTATUS_ENGINE_STOP)
        {
            playStatusEngineRunning = false;
            
            for(SoundPanel sb: soundEntries)
            {
                //play soundboards of sound type 6
                if(sb.soundType.key == 6)
                {
                   sb.startPlay(false); 
                }
            }
        }
    }
    
    String lastDataTagsBuffer;  
    List<File> droppedFiles;
    String finalCfgFile, finalProjectPath;
    
    ValueBoard lastSelectedBoard;
    int lastSelectedIndex;
        
    public String getSnippetName(SoundTypes st)
    {
        int maxNumber = -1;
        int temp = 0;
        
        Pattern digitRegex = Pattern.compile("\\d\\d*");
        
        for(SoundPanel sb: soundEntries)
        {
            if((sb.soundType != null) && (sb.soundTag != null))
            {
                //search for current type
                if(sb.soundType.key == st.current.key) 
                {

                    //search for digits in sound tag
                    Matcher matcher = digitRegex.matcher(sb.soundTag);
                    while (matcher.find()) 
                    {
                      temp = Integer.parseInt(matcher.group());
                    }

                    if(temp > maxNumber) maxNumber = temp;
                }
            }
        }
        
        String snipName = st.translateToSnippetName(maxNumber+1);
        
        return snipName;
    }
    
    public DeviceMap createDemoConfig()
    {
        DeviceMap deviceMap = new DeviceMap();
        int i = 1;
        
        demoMode = true;
        
        FactorySettings fs = new FactorySettings();
        Device device;
        
        device = fs.getDemoDevice(69, i++); deviceMap.addDevice(device);
        device = fs.getDemoDevice(62, i++); deviceMap.addDevice(device);
        device = fs.getDemoDevice(63, i++); deviceMap.addDevice(device);
        device = fs.getDemoDevice(58, i++); deviceMap.addDevice(device);
        device = fs.getDemoDevice(59, i++); deviceMap.addDevice(device);
        
        return deviceMap;
    }
    
    public Device getCurrentlyFocusedDevice()
    {
        return focusedWindow.wsi.device;
    }
    
    public Device loadFileAndMergeIntoShownDevice(Device targetDevice, Device sourceDevice)
    {
        sourceDevice.uid = targetDevice.uid; //set "false" uid
        //merge into ui:
        int highestOutNr = targetDevice.getNrOfOutputs();
        if(sourceDevice.getNrOfOutputs() < highestOutNr) highestOutNr = sourceDevice.getNrOfOutputs();

        for(int outNr = 0; outNr < highestOutNr; outNr++)
        {
            Output currentTargetOutput = targetDevice.outputList.get(outNr);

            Output currentSourceOutput = sourceDevice.outputList.get(outNr);

            //copying backRefs
            try
            {
                Output targetClone = currentTargetOutput.clone();
                LinkedList targetList = new LinkedList<>();
                LinkedList targetCloneList = new LinkedList<>();
                
                for(int state = 0; state < 5; state++)
                {
                    switch(state)
                    {
                        case 0:
                            targetList = currentTargetOutput.outputGlobal = currentSourceOutput.outputGlobal;
                            targetCloneList = targetClone.outputGlobal;
                            break;
                            
                        case 1:
                            targetList = currentTargetOutput.outputFirstGlobalSettings = currentSourceOutput.outputFirstGlobalSettings;
                            targetCloneList = targetClone.outputFirstGlobalSettings;
                            break;
                            
                        case 2:
                            targetList = currentTargetOutput.outputFirstFunctionSettings = currentSourceOutput.outputFirstFunctionSettings;
                            targetCloneList = targetClone.outputFirstFunctionSettings;
                            break;
                            
                        case 3:
                            targetList = currentTargetOutput.outputSecondGlobalSettings = currentSourceOutput.outputSecondGlobalSettings;
                            targetCloneList = targetClone.outputSecondGlobalSettings;
                            break;
                            
                        case 4:
                            targetList = currentTargetOutput.outputSecondFunctionSettings = currentSourceOutput.outputSecondFunctionSettings;
                            targetCloneList = targetClone.outputSecondFunctionSettings;
                            break;
                            
                        default: break;
                    }
                    
                    for(int settingNr = 0; settingNr < targetList.size(); settingNr++)
                    {
                        try
                        {
                            ((SingleValue)targetList.get(settingNr)).backRefAddr = ((SingleValue)targetCloneList.get(0)).backRefAddr;
                            ((SingleValue)targetList.get(settingNr)).setSavedIntValueExplicitly(((SingleValue)targetCloneList.get(settingNr)).getIntValue());
                            ((SingleValue)targetList.get(settingNr)).setSavedStringValueExplicitly(((SingleValue)targetCloneList.get(settingNr)).getStringValue());
                        } catch(IndexOutOfBoundsException e) //file has less functions than needed 
                        {
                            ((SingleValue)targetList.get(settingNr)).setSavedIntValueExplicitly(-10000);
                            ((SingleValue)targetList.get(settingNr)).setSavedStringValueExplicitly("...");
                        }   
                    }   
                }
            }
            catch (CloneNotSupportedException e) {logger.exception(e.toString()); e.printStackTrace();} //that cant happen
        }

        Iterator<SingleValue> iterLoaded = sourceDevice.globalSettingsList.iterator();
        while(iterLoaded.hasNext())
        {
            SingleValue setting = iterLoaded.next();
            Iterator<SingleValue> iterTarget = targetDevice.globalSettingsList.iterator();
            while(iterTarget.hasNext())
            {
                SingleValue targetSetting = iterTarget.next();
                if(targetSetting.valueNumber == setting.valueNumber)
                {
                    targetSetting.setStringValue(setting.getStringValue());
                    targetSetting.setIntValue(setting.getIntValue());
                    break;
                }
            }
        }
        targetDevice.getPwmMappingTable().setStringValue(sourceDevice.getPwmMappingTable().getStringValue());
        
        return targetDevice;
    }
    
    public boolean checkDeviceClassAndId(Device device)
    {
        InfoPerDeviceClass factorySettings;
        factorySettings = deviceFactorySettings.getDeviceInfoPerDeviceClass(device.getDeviceClass());
        if(factorySettings != null)
        {
            if((factorySettings.deviceClass == 255) || (factorySettings.deviceClass == 0))
            {
                factorySettings = null;
            }
        }
        
        if(factorySettings == null)
        {
            try
            {
                logger.debug(String.format("Device Class invalid: %s (0x%02x)", device.toString(), device.getDeviceInfo().deviceClass));
            }
            catch(Exception e)
            {
                logger.debug(String.format("Device Class invalid: %s", device.toString()));
            }
            return true;
        }
        device.deviceClassDecoded = factorySettings.deviceClassDecoded;
            
        boolean deviceIdFound = false;
        for(String devId: factorySettings.deviceId)
        {
            if(devId.compareTo(device.deviceId) == 0)
            {
                deviceIdFound = true;
                break;
            }
        }
        if(deviceIdFound == false) //when not found correct deviceId
        {
            if(factorySettings.deviceId.length == 1) //and only one possible
            {
                //replace bogus deviceId
                device.deviceId = factorySettings.deviceId[0];
                return true;
            }
            else //when not possible --> exit
            {
                JOptionPane.showMessageDialog(
                    getFocusedFrame(), 
                    String.format("Ger\u00e4t konnte nicht eindeutig identifiziert werden. Bitte kontaktieren Sie den Hersteller."), 
                    "Fehler", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    public void grepDataTags(Device device, String buffer)
    {
        //gets a string, looks of all data tags and possibly spare data tags
        
        //empty buffer: reuse last buffer
        if(!buffer.isEmpty()) lastDataTagsBuffer = buffer;
        else buffer = lastDataTagsBuffer;
        
        //prepare filter lists
        device.tagsSwitches = new ArrayList<ComboBoxEntity>();
        device.tagsProp = new ArrayList<ComboBoxEntity>();
        
        //parse data tags
        device.tagsSwitches.add(new ComboBoxEntity(fctTagDescr.getName('\000'), '\000', Integer.valueOf(0), fctTagDescr.getComboBoxList('\000')));
        device.tagsProp.add(new ComboBoxEntity(fctTagDescr.getName('\000'), '\000', Integer.valueOf(0), fctTagDescr.getComboBoxList('\000')));
        
        if(buffer.length() > 0)
        {
            int dataLen = buffer.length();
            int cntr = 0;
            String temp;
            while(dataLen > 0)
            {
                //tag descr. in receive order needed!
                fctTagDescr.setTagDescrForTag(buffer.charAt(cntr), buffer.charAt(cntr+1)); //store received tag, otherwise, "not found" will be returned

                temp = fctTagDescr.getName(buffer.charAt(cntr+1));
                if(temp == null) temp = "not found";
                ComboBoxEntity comboBoxEntity = new ComboBoxEntity(temp, buffer.charAt(cntr), Integer.valueOf(buffer.charAt(cntr+1)), fctTagDescr.getComboBoxList(buffer.charAt(cntr+1)));
                if("switch".equals(temp = fctTagDescr.getType(buffer.charAt(cntr+1))))
                {
                    device.tagsSwitches.add(comboBoxEntity);
                }
                else if("prop".equals(temp))
                {
                    device.tagsProp.add(comboBoxEntity);
                }
                
                dataLen -= 2;
                cntr += 2;
            }
        }
    }
    
    public ArrayList getMasterSwitchTags()
    {
        if(ftxUsbUsed)
        {
            ArrayList switches = new ArrayList();
            switches.add(new ComboBoxEntity(fctTagDescr.getName('\000'), '\000', Integer.valueOf(0), fctTagDescr.getComboBoxList('\000')));
            return switches;
        }
        else return deviceMap.getMaster().tagsSwitches;
    }
    
    public ArrayList getMasterPropTags()
    {
        if(ftxUsbUsed)
        {
            ArrayList prop = new ArrayList();
            prop.add(new ComboBoxEntity(fctTagDescr.getName('\000'), '\000', Integer.valueOf(0), fctTagDescr.getComboBoxList('\000')));
            return prop;
        }
        else return deviceMap.getMaster().tagsProp;
    }
    
    public void showStartScreen(boolean build)
    {
        int x = 0, y = 0, y_max = 0, y_frontMax = 0, y_master_max = 0, typeIndex, devicesIndex;
        GridBagConstraints gridBagConstraints;
        
        if(build)
        {
            //erase all components
            for(Component c: startScreenWindow.wsi.containerPanel.getComponents())
            {
                startScreenWindow.wsi.containerPanel.remove(c);
                
                Device dev = ((StartScreenButton)c).device;
                //clear all hidden windows
                if((dev.moduleWindowInfo != null) && (deviceMap.isDeviceInMap(dev.uid) == false)) dev.moduleWindowInfo.frame.dispose(); //kill windows for removed device from deviceMap!
            }
                
            startScreenWindow.wsi.containerPanel.setLayout(new GridBagLayout());
            
            //insert master elements
            x = 0; y = 0;
            StartScreenButton scb;
            
            String[] typeList = {"vr", "vl", "hr", "hl"};
            typeIndex = 0;

            //where is the master?
            LinkedList<Device> allDevices = deviceMap.getAllDevices(true, false, false);
            for(devicesIndex = 0; devicesIndex < allDevices.size(); devicesIndex++)
            {
                Device device = allDevices.get(devicesIndex);
                if((device.getDeviceInfo() != null) && (device.getDeviceInfo().type.compareTo("m") == 0))
                {
                    scb = new StartScreenButton(device, 0, y, true);
                    startScreenWindow.wsi.containerPanel.add(scb, scb.gridBagConstraints);
                    allDevices.remove(device);
                    devicesIndex = -1; //restart loop search
                    y++;
                    y_master_max++;
                    
                    if(device.hasSound)
                    {
                        try
                        {
                            soundDevice = device.clone();
                            soundDevice.backRefAddress = 1000;
                            soundDevice.subDevices = null;
                            soundDevice.isSoundList = true;
                            soundDevice.setDeviceClass(device.getDeviceClass());
                            soundDevice.setName(device.getName() + " Soundeinstellungen");
                            soundDevice.setNrOfOutputs(0);
                            soundDevice.setDeviceClass(76);
                            
                            scb = new StartScreenButton(soundDevice, 0, y, false);
                            startScreenWindow.wsi.containerPanel.add(scb, scb.gridBagConstraints);
                            y++;
                            y_master_max++;
                        } catch (CloneNotSupportedException ex) {ex.printStackTrace();}
                    }
                }
            }
            if(x == 0) y_max = y - 1; else y_max = y;

            //insert position elements (vr, vl, hr, hl)
            x = 1; y = 0;
            for(typeIndex = 0; typeIndex < typeList.length; typeIndex++)
            {
                if(typeList[typeIndex].contains("h")) y = y_frontMax;

                for(devicesIndex = 0; devicesIndex < allDevices.size(); devicesIndex++)
                {
                    Device device = allDevices.get(devicesIndex);
                    if((device.getDeviceInfo() != null) && (device.getDeviceInfo().type.compareTo(typeList[typeIndex]) == 0))
                    {
                        if((typeList[typeIndex].compareTo("vr") == 0) || (typeList[typeIndex].compareTo("hl") == 0)) x = 1;
                        else x = 2;
                        scb = new StartScreenButton(device, x, y, true);
                        startScreenWindow.wsi.containerPanel.add(scb, scb.gridBagConstraints);
                        allDevices.remove(device);
                        devicesIndex = -1; //restart loop search
                        y++;
                    }
                }
                
                if(y > y_max) y_max = y;
                if(typeList[typeIndex].contains("v"))
                {
                    if(y > y_frontMax) y_frontMax = y;
                }
                y = 0;
            }

            x = 1;
            for(devicesIndex = 0; devicesIndex < allDevices.size(); devicesIndex++)
            {
                Device device = allDevices.get(devicesIndex);
                if((device.getDeviceInfo() != null) && ((device.getDeviceInfo() == null) || (device.getDeviceInfo().type.compareTo("ext") == 0)))
                {
                    scb = new StartScreenButton(device, x, y_max, true);
                    startScreenWindow.wsi.containerPanel.add(scb, scb.gridBagConstraints);
                    allDevices.remove(device);
                    devicesIndex = -1; //restart loop search
                    x++;
                    if(x > 2)
                    {
                        y_max++;
                        x = 1;
                    }
                }
            }
            if(x == 2) y_max++;
            if(y_max < 2) y_max++;
            
            //insert unknown modules
            for(devicesIndex = 0; devicesIndex < allDevices.size(); devicesIndex++)
            {
                Device device = allDevices.get(devicesIndex);
                if(device.status == 0)
                {
                    scb = new StartScreenButton(device, 0, y_master_max++, true);
                    startScreenWindow.wsi.containerPanel.add(scb, scb.gridBagConstraints);
                }
            }
                
            setFrameSize(false, startScreenWindow.wsi, new StartScreenDimension(y_max), false);
        }
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0; gridBagConstraints.gridy = 0;
        
        startScreenWindow.getFrame().pack();
        startScreenWindow.getFrame().validate();
        startScreenWindow.getFrame().repaint();
    }
}
