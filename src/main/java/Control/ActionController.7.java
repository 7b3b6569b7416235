package Control;

import Algorithms.BasicAlgorithms;
import Algorithms.GetterSetter;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;
import db.SoftwareVersions;
import desktopapplication1.ConnectBox;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.DesktopApplication1View;
import desktopapplication1.GetSetInit;
import gui.ValueBoard;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import types.Assistant;
import types.BasePanel;
import types.Device;
import types.Output;
import types.OutputDevice;
import types.SingleValue;
import types.Software;
import types.Tuple;
import types.UpdateInfo;
import types.UpdateInfoList;

public class ActionController extends AbstractAction
{
    public DeviceMap  deviceMap;
    public LinkedList<Assistant> assistantTable = null;
    public int  lastReceiveFailure;
    public String receivedData;                 //received data from last command

    public boolean  liveShowOutput;
    public int      lastShownOutputOff = -1;
    public boolean  askForUpdate = true;
    public Logger   logger = Logger.getLogger(ActionController.class.getName());       //logger

    public LinkedList<Tuple>   menuItemToggleButtonPairs;

    public DesktopApplication1View      focusedWindow;
    public ConnectBox                   connectBox;

    private boolean swDbFailureShown = false;                     //ShowMessage once for SW Database Failure
    public int      oldestTrack = 9;
    private boolean updateExecuted = false;
    public boolean  checkDevicesOnline = true;

    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf_dateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    SimpleDateFormat sdf_dateTimeShort = new SimpleDateFormat("ddMMyyyy_HHmmss");
    ValueBoard lastSelectedBoard;
    int lastSelectedIndex;

    public static enum BuildGuiType
    {
        NONE,
        CLOSE_CONNECT_BOX,
        STARTSCREEN,
        VALUE_TABLE_NEW_WINDOW,
        VALUE_TABLE_EXISTING_WINDOW,
    };

    public boolean updateHandler(DeviceMap devMap, int mode, int targetAddress)
    {
        LinkedList deviceList = null;
        boolean updateProcessed = false;
        int nrOfUpdatedModules = 0;
        UpdateInfoList updateInfoList = new UpdateInfoList();
        int nrOfUpdates = 0;
        int nrOfServerUpdates = 0;
        boolean connectBoxExposed = false;

        if (!askForUpdate) return false;

        	/* Abort if the software database is empty */
        if (SoftwareVersions.isEmpty() )
        {
            if (!swDbFailureShown)
            {
                JOptionPane.showMessageDialog(this.getFocusedFrame(),
                    String.format(KDictionary.getTranslation("Software Datenbank ist leer. Bitte installieren Sie das ControlPanel neu.")),
                    KDictionary.getTranslation("Fehler"), JOptionPane.ERROR_MESSAGE);
                swDbFailureShown = true;
            }
            return false;
        }

        if (devMap == null) devMap = deviceMap;
        if (devMap == null) return false;

        deviceList = devMap.getAllDevices(false, false, false);

        /* Check if any software update for a module is available */
        if (updateInfoList.size() == 0 || mode == 2)
        {
            if (deviceList != null)
            {
                Iterator iter = deviceList.iterator();
                while (iter.hasNext())
                {
                    Device device = (Device)iter.next();
                    if (targetAddress > -1 && device.backRefAddress != targetAddress) continue;
                    
                    LinkedList swList = null;
                    LinkedList<Software> bootloaderList = null;
                    swList = SoftwareVersions.checkForUpdate(device, device.romVersion);
                    if (swList != null && !swList.isEmpty())
                    {
                        if (device.bootLoaderVersion.compareTo("V9.99") == 0)
                        {
                            // Dirty Device, so if a new ROM was found set the bootloader version virtual to zero
                            bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, "V0.00");
                        }
                        else
                        {
                            bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, device.bootLoaderVersion);
                        }
                    }

                    if (bootloaderList != null)
                    {
                        swList = SoftwareVersions.checkForUpdate(device, "V0.00");
                    }

                    if (bootloaderList != null && swList == null)
                    {
                    	// New bootloader found (due to version 9.99 found)
                    	// determine a target application software
                    	swList = SoftwareVersions.getLatestSoftwareVersion(device.deviceId);
                        if (swList == null)
                        {
                            logger.debug("ERROR: New bootloader Software found, but no application software");
                        }
                    }

                    if (bootloaderList != null || (swList!= null && !swList.isEmpty()))
                    {
                        nrOfUpdatedModules++;
                        updateInfoList.add(new UpdateInfo(device, swList, bootloaderList));
                    }
                    setProgressBarValue(0);
                }
            }
        }

        LinkedList<Device> serverUpdateDevices = new LinkedList<Device>();

        if (updateInfoList.size() > 0)
        {
            int answer;

            Iterator iter = updateInfoList.getUpdateInfoList().iterator();
            while (iter.hasNext())
            {
                UpdateInfo info = (UpdateInfo)iter.next();
                if (info.swList != null)
                {
                    for (Software s : info.swList) if (s.isServerModule()) {nrOfServerUpdates++; serverUpdateDevices.add(info.device);}
                    nrOfUpdates += info.swList.size();
                }
                if (info.bootloaderList != null)
                {
                    for (Software s : info.bootloaderList) if (s.isServerModule()) {nrOfServerUpdates++; serverUpdateDevices.add(info.device);}
                    nrOfUpdates += info.bootloaderList.size();
                }
            }

            if (mode == 3 && nrOfServerUpdates == 0) return false;

            logger.info(KDictionary.getTranslation("Update gefunden ..."));
            if (mode == 0 || mode == 2)
            {
                answer = JOptionPane.OK_OPTION;
            }
            else
            {
                if (nrOfServerUpdates > 0)
                {
                    String devices = "";
                    for (Device dev : serverUpdateDevices)
                    {
                        devices = devices.concat(dev.getTrimmedName() + ", ");
                    }
                    devices = devices.substring(0, devices.length() - 2);

                    int answer1 = JOptionPane.showConfirmDialog(this.getFocusedFrame(),
                        String.format(KDictionary.getTranslation("Update(s) für %s am Server gefunden! Sollen diese heruntergeladen werden? (empfohlen)"), devices),
                        KDictionary.getTranslation("Frage"), JOptionPane.YES_NO_OPTION);

                    if (answer1 == JOptionPane.NO_OPTION) return false;

                    SoftwareVersions.downloadSoftwareVersions(updateInfoList);
                }

                answer = JOptionPane.showConfirmDialog(this.getFocusedFrame(),
                    String.format(KDictionary.getTranslation("Update für %d Modul(e) gefunden! Geschätzte Dauer %d Minuten! Update durchführen? (empfohlen)"),
                    nrOfUpdatedModules, Math.round((double)nrOfUpdates * 0.5)), KDictionary.getTranslation("Frage"), JOptionPane.YES_NO_CANCEL_OPTION);

                connectBox.setModal(false);
                connectBoxShow();
                connectBoxExposed = true;
            }

            if (answer == JOptionPane.CANCEL_OPTION)
            {
                System.exit(0);
            }
            else if (answer == JOptionPane.NO_OPTION)
            {
                askForUpdate = false;
            }
            else if (answer == JOptionPane.YES_OPTION)
            {
                if (oldestTrack < 4)
                {
                    JOptionPane.showMessageDialog(this.getFocusedFrame(), KDictionary.getTranslation("Es wurden ältere Module gefunden! Dadurch ist es leider notwendig nach jedem Update das System neuzustarten!"));
                }

                for (UpdateInfo updateInfo : updateInfoList.getUpdateInfoList())
                {
                    if (updateInfo.bootloaderList != null)
                    {
                        // if bootloader has to be updated and the connection is esp and current bootloader version is V4.03 or lower then pass modul update to next start
                        if (this.deviceMap.getMaster().isEsp && updateInfo.device.bootLoaderVersion.compareTo("V4.03") <= 0 && updateInfo.device.getName().contains("intern"))
                        {
                            logger.debug("master is esp, device is internal and bootloader version of current device is <= V4.03");
                            GetSetInit.setInit("NEXT_START", String.format("UPDATE %d;%s;%s;%s;%s", updateInfo.device.backRefAddress, updateInfo.device.deviceId, updateInfo.device.romVersion,
                            updateInfo.device.bootLoaderVersion, Misc.b2a_hex(updateInfo.device.uid)));
                            this.sendcmd(Commands.StartBootloader(updateInfo.device.backRefAddress), 3);
                            JOptionPane.showConfirmDialog(ActionController.getInstance().getFocusedFrame(),
                            KDictionary.getTranslation( "Bitte starten Sie das ControlPanel neu! NICHT das Modell! Das Update erfolgt nach dem Neustart." ), KDictionary.getTranslation("Hinweis"), JOptionPane.OK_CANCEL_OPTION);
                            System.exit(0);
                        }
                    }
                }

                // Save all settings before updating

                String basePath = DesktopApplication1.getDocPath() + "saved\\";

                if (mode != 0 && mode != 2)
                {
                    deviceMap.setProjectComments(String.format("Update vom %s\n", sdf_dateTime.format(cal.getTime())));
                    File file = new File(basePath + String.format("update_%s.kwp", sdf_dateTimeShort.format(cal.getTime())));

                    JOptionPane.showMessageDialog(this.getFocusedFrame(), String.format(KDictionary.getTranslation("Einstellungen werden gespeichert unter %s"), file.getName()),
                        KDictionary.getTranslation("Hinweis"), JOptionPane.INFORMATION_MESSAGE);

                    // Backup Outputs
                    for (Device dev : deviceMap.getAllDevices(false, false, false))
                    {
                        if (!dev.outputsLoaded && !dev.outputsLoaded)
                        {
                            loadDevice(dev.backRefAddress, BuildGuiType.NONE);
                        }
                    }

                    EncryptStream.write(file.getAbsolutePath(), deviceMap);
                }

                updateProcessed = executeUpdates(updateInfoList, mode, nrOfUpdates);
            }
        }

        if (connectBoxExposed)
        {
            connectBoxDispose();
            connectBox.setModal(true);
        }

        this.enablePing();

        return updateProcessed;
    }

    public LinkedList getSelectedValueBoards()
    {
        LinkedList ret = new LinkedList();
        HashMap tempMap = new HashMap();
        ValueBoard board;
        try
        {
            for (int i = 0; i < getCurrentlyFocusedDevice().getNrOfOutputs(); i++)
            {
                board = (ValueBoard) focusedWindow.wsi.containerPanel.getComponent(i);
                if (board.selected > 0)
                {
                    tempMap.put(board.selected, board);
                }
            }

            // Selection numbers start at 1 and may reach the number of outputs
            for (int i = 0; i <= getCurrentlyFocusedDevice().getNrOfOutputs(); i++)
            {
                if (tempMap.get(i) != null)
                {
                    ret.add(tempMap.get(i));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    public void handleValueBoardMouseEntered(Device device, JPanel panel, int outNr)
    {
        ValueBoard board;

        for (int i = 0; i < 256; i++)
        {
            try
            {
                board = (ValueBoard) panel.getComponent(i);
            } catch (Exception e)
            {
                return;
            }

            if (board.selected == 0)
            {
                if (i == outNr)
                {
                    board.setMouseEnteredColor();
                    if (liveShowOutput)
                    {
                        lastShownOutputOff = i;
                    }
                } else
                {
                    board.resetBackgroundColor();
                }
            }
        }
    }

    public void handleValueBoardMouseClicked(Device device, JPanel valueBoardPanel, boolean isControlDown, boolean isShiftDown, int buttonNr)
    {
        ValueBoard board;
        int i, counter = 0;
        int max;

        if (buttonNr != MouseEvent.BUTTON1) return;

        max = 0;
        for (i = 0; i < valueBoardPanel.getParent().getComponentCount(); i++)
        {
            try
            {
                board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);
                if (board.selected > 0) counter++;
                max++;
            } catch (Exception e) { e.printStackTrace(); }
        }

        if (isShiftDown && lastSelectedBoard != null)
        {
            counter = 0;
            int currentIndex = 0;
            for (i = 0; i < max; i++)
            {
                board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);

                if (board == valueBoardPanel)
                {
                    currentIndex = i;
                    break;
                }
            }

            for (i = 0; i < max; i++)
            {
                if (currentIndex > lastSelectedIndex)
                {
                    if (i >= lastSelectedIndex && i <= currentIndex)
                    {
                        board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);
                        counter++;
                        board.selected = counter;
                        board.setSelectedColor();
                    }
                } else
                {
                    if (i >= currentIndex && i <= lastSelectedIndex)
                    {
                        board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);
                        counter++;
                        board.selected = counter;
                        board.setSelectedColor();
                    }
                }
            }
            return;
        }

        if (!isControlDown) counter = 0;

        for (i = 0; i < max; i++)
        {
            board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);

            if (board == valueBoardPanel)
            {
                lastSelectedBoard = board; lastSelectedIndex = i;

                if (isControlDown)
                {
                    if (counter > 0)
                    {
                        if (board.selected == 0)
                        {
                            counter++;
                            board.selected = counter;
                        } else
                        {
                            board.selected = 0;
                            counter--;
                        }
                    } else
                    {
                        counter++;
                        board.selected = counter;
                    }
                } else
                {
                    counter++;
                    board.selected = counter;
                }

                if (board.selected > 0)
                {
                    board.setSelectedColor();
                } else
                {
                    board.resetBackgroundColor();
                }
            } else
            {
                if (!isControlDown)
                {
                    board.selected = 0;
                    board.resetBackgroundColor();
                }
            }
        }

        for (i = 0; i < max; i++)
        {
            board = (ValueBoard) valueBoardPanel.getParent().getComponent(i);
            if (board.selected > 0)
            {
                logger.trace(String.format("Selected: %s", board.output.toString()));
            }
        }
    }

    public void registerMenuItemToggleButtonPairs(JMenuItem menuItem, JToggleButton toggleButton)
    {
        Tuple<JMenuItem, JToggleButton> t = new Tuple<JMenuItem, JToggleButton>(menuItem, toggleButton);
        menuItemToggleButtonPairs.add(t);
    }

    public Tuple<JMenuItem, JToggleButton> getMenuItemToggleButtonPairs(JMenuItem menuItem)
    {
        for (Tuple t : menuItemToggleButtonPairs)
        {
            if (t.x == menuItem)
            {
                return t;
            }
        }

        return null;
    }

    public Tuple<JMenuItem, JToggleButton> getMenuItemToggleButtonPairs(JToggleButton toggleButton)
    {
        for (Tuple t : menuItemToggleButtonPairs)
        {
            if (t.y == toggleButton)
            {
                return t;
            }
        }

        return null;
    }

    public void startAssistant(ValueBoard currentSelectedBoard, ActionEvent evt)
    {
        LinkedList<ValueBoard> selectedBoards = null;
        LinkedList l;
        Assistant target = null;

        for (Assistant a : assistantTable)
        {
            if (a.assistantName.equals(evt.getActionCommand()))
            {
                target = a;
                break;
            }
        }

        if (ActionController.getInstance().ftxUsbUsed)
        {
            JOptionPane.showMessageDialog(this.getFocusedFrame(), String.format("\"%s\" ist nur in Kombination mit einem Lichtassistent (KLM) verfügbar.", target.assistantName));
            return;
        }

        if (this.focusedWindow.screenType == DesktopApplication1View.ScreenType.STARTSCREEN)
        {
            target.setInputData(null);
        } else
        {
            selectedBoards = getSelectedValueBoards();

            if (selectedBoards.size() <= 0 && currentSelectedBoard != null)
            {
                l = new LinkedList();
                l.add(new OutputDevice(currentSelectedBoard.dev, currentSelectedBoard.dev.outputList.get(currentSelectedBoard.outNr)));
                target.setInputData(l);
            } else
            {
                l = new LinkedList();
                for (ValueBoard board : selectedBoards)
                {
                    l.add(new OutputDevice(board.dev, board.dev.outputList.get(board.outNr)));
                }
                target.setInputData(l);
            }
        }

        target.expose();
    }

    public boolean checkIfDeviceIsAccessible(Device device, boolean showGuiMessage)
    {
        String uid = "";
        if (deviceMap == null) return true;
        if (deviceMap.getMaster() != null)
        {
        	checkDevicesOnline = false;
        	if (checkDevicesOnline) return true;

        }
        if (device.backRefAddress == 1 || device.backRefAddress == 254) return true;
        if (device.romVersion.compareTo("V4.23") < 0) return true;
        logger.trace(String.format("Check if device is accessible: %s", device.toString()));

        sendcmd(Commands.checkDeviceActive(device.backRefAddress), 0);
        if (lastReceiveFailure == 131 || receivedData.length() == 0)
        {
        	// No answer: restart IO and ask once more
            BasicAlgorithms.startIO();
            sleep(500);
            BasicAlgorithms.startIO();
            sleep(500);
            BasicAlgorithms.startIO();
            try { Thread.sleep(100); } catch (InterruptedException ex) { logger.exception(ex.toString());  ex.printStackTrace(); };

            sendcmd(Commands.checkDeviceActive(device.backRefAddress), 0);
        }

        if (lastReceiveFailure != 131 && receivedData.length() != 0)
        {
            if (receivedData.length() == 4)
            {
               uid = receivedData;

               if (device.uid != null && uid.length() > 0 && uid.compareTo(device.uid) != 0)
               {
                   logger.trace(String.format("Uid changed: %s", device.toString()));
                   if (showGuiMessage)
                   {
                       JOptionPane.showMessageDialog(ActionController.getInstance().getFocusedFrame(), KDictionary.getTranslation("Geräte UID hat sich geändert"), KDictionary.getTranslation("Fehler"), JOptionPane.ERROR_MESSAGE);
                   }
                   return false;
               }
            }
            return true;
        } else
        {
            if (showGuiMessage)
            {
                if (!updateExecuted) {
                    logger.trace(String.format("Device not accessible: %s", device.toString()));
                    JOptionPane.showMessageDialog(ActionController.getInstance().getFocusedFrame(), String.format(KDictionary.getTranslation("%s antwortet nicht"), device.getName()),
                        KDictionary.getTranslation("Fehler"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        return false;
    }

    public void saveAllChangedOutputSettings(SingleValue val)
    {
        int i, state = 0;
        LinkedList settings = null;
        Device dev = deviceMap.getDevice(val.backRefAddr);
        int type = 0;

        final int GLOBAL = 1, FIRST = 2, SECOND = 3, ADDITIONAL = 4;

        if (!checkIfDeviceIsAccessible(dev, true)) return;
        BasicAlgorithms.startAtomicIO();

        for (i = 0; i < dev.getNrOfOutputs(); i++)
        {
            for (state = 0; state <= 2; state++)
            {
                switch (state)
                {
                    case 0: settings = dev.outputList.get(i).outputFirstFunctionSettings; type = FIRST; break;
                    case 1: settings = dev.outputList.get(i).outputGlobal; type = GLOBAL; break;
                    case 2: settings = dev.outputList.get(i).outputSecondFunctionSettings; type = SECOND; break;
                    case 3: settings = dev.outputList.get(i).outputAdditionalFunctionSettings; type = ADDITIONAL; break;
                }

                switch (type)
                {
                    case GLOBAL:
                        Iterator iter = settings.iterator();
                        SingleValue current;
                        while (iter.hasNext())
                        {
                            current = (SingleValue) iter.next();                         
                            if (current.getValueChanged())
                            {                     
                                GetterSetter.setOutputSetting( current);
                            }
                        }
                        break;

                    case FIRST:
                    case SECOND:
                    case ADDITIONAL:
                        iter = settings.iterator();
                        while (iter.hasNext())
                        {
                            current = (SingleValue) iter.next();
                            if (current.getValueChanged())
                            {
                                GetterSetter.setFunctionForOutput(settings);
                                break;
                            }
                        }
                        break;
                }
            }
        }

        BasicAlgorithms.stopAtomicIO();
    }

    public boolean saveChangedOutputSettings(SingleValue val, boolean forceDirect, boolean updateChild)
    {
        boolean valueChanged = false;
        Device dev = deviceMap.getDevice(val.backRefAddr);

        if (val.getIntValueChanged() || val.getStringValueChanged())
        {
            if (!checkIfDeviceIsAccessible(dev, true)) return valueChanged;

            if (val.getDefaultValuesLoaded() && !forceDirect)
            {                          
                    GetterSetter.setFunctionForOutput( dev.outputList.get(val.backRefOutputNr % dev.getMaxNrOfOutputs())); // Function auf Modul
             } else
             {
                GetterSetter.setOutputSetting(val);                                           // Out am Modul

                val.setValueSaved();
            }
            valueChanged = true;
        }

        if (!updateChild) updateBorders(dev, val);        return valueChanged;
    }

    public void updateBorders(Device dev, SingleValue val)
    {
        try
        {
            ValueBoard vb = deviceMap.getValueBoard(val.backRefAddr, val.backRefOutputNr % dev.getMaxNrOfOutputs());

            if (vb != null)
            {
                JPanel valuePanel = (JPanel) vb.getComponent(0);
                for (int i = 1; i < valuePanel.getComponentCount(); i += 2)
                {
                    ((BasePanel) valuePanel.getComponent(i)).updateBorder();
                }
            }
        } catch (Exception e) { logger.exception(e.toString());e.printStackTrace(); }
    }

    public void saveFunction(Output output)
    {
        if (!checkIfDeviceIsAccessible(output.device, true)) return;
        GetterSetter.setFunctionForOutput( output);

        SingleValue val = output.outputFirstFunctionSettings.get(0);
        try
        {
            updateBorders(deviceMap.getDevice(val.backRefAddr), val);
        } catch (Exception e)   { logger.exception(e.toString());e.printStackTrace(); }
     }

    public void saveChangedOutputSettingsList(LinkedList<SingleValue> list)
    {
        if (!checkIfDeviceIsAccessible(deviceMap.getDevice(list.get(0).backRefAddr), true)) return;

        for (SingleValue val : list)
        {
            GetterSetter.setOutputSetting(val);
            val.setValueSaved();
        }
    }
}
