package Control;

import Algorithms.BasicAlgorithms;
import Algorithms.ConnectThread;
import Algorithms.LoadThread;
import Algorithms.RestoreFactorySettingsThread;

import Ralmetra.DeviceInfoAssistant;
import Ralmetra.LoggingAssistant;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;
import desktopapplication1.ConnectBox;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.DesktopApplication1View;
import gui.ValueBoard;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import serial.SerialCom;
import types.Device;
import types.Output;
import types.SingleValue;
import types.Tuple;

/**
 * Contains the communication logic for the project. ActionController is the
 * top-level object that manages the connection to the hardware and includes
 * the algorithms for communication.
 */
public class ActionController extends AbstractAction
{
    /**
     * buildGuiType contains the possible GUI representations.
     */
    public enum BuildGuiType
    {
        NONE,
        CLOSE_CONNECT_BOX,
        STARTSCREEN,
        VALUE_TABLE_NEW_WINDOW,
        VALUE_TABLE_EXISTING_WINDOW
    }

    private static ActionController INSTANCE = new ActionController();

    /** Simulates a complete network. */
    public boolean demoMode = false;
    
    /**
     * contains all the known regular or virtual devices of the connected
     * network.
     */
    public DeviceMap deviceMap;

    /** the virtual sound device */
    public Device soundDevice;
    
    /** contains the serial communication object */
    public SerialCom serialCom = null;

    /** this object takes care of incoming log-messages */
    public Logger logger = Logger.getLogger(ActionController.class.getName());

    /** the text area for the connect-box */
    private JTextArea connectBoxTextArea;

    /** the text area for the log-messages */
    private JTextArea loggingTextArea;

    /** the window-object for the connect-box */
    public ConnectBox connectBox;

    /** the name of the serial port */
    public String port = "";

    /** contains the error-code of the last receice-process */
    public int lastReceiveFailure;

    /** the progress-bar of the connect-box */
    private JProgressBar progressBar;

    /** contains the dimensions of the screen */
    Dimension screenDimensions;

    /**
     * this object takes care of the handling of unknown modules new to the
     * current network
     */
    private DeviceInfoAssistant deviceInfoAssistant = null;

    /** this object takes care of incoming log-messages */
    public LoggingAssistant loggingAssistant = null;

    /** set if a serial port was found */
    public boolean portFound = false;

    /**
     * mappings of function numbers to the names shown on the lighting panel
     */
    public LinkedList<Tuple> lightingPanelMappings;

    /** the display name of the entry for a new sound project */
    public String soundnameNewProject;

    /** set if the SendCmdTrace should be enabled (dump requests into log) */
    boolean sendCmdTraceEnable = true;
    
    /** set if the SendCmdSilentTrace should be enabled (dump requests into log) */
    boolean sendCmdSilentTraceEnable = false;


    /**
     * contains a list with the opened main windows - for connection break these
     * have to be closed
     */
    LinkedList<DesktopApplication1View> openWindows = new LinkedList<DesktopApplication1View>();

    /**
     * writes a global setting to its device and marks the setting as saved.
     */
    public void saveGlobalSetting(SingleValue val)
    {
        Device dev = deviceMap.getDevice(val.backRefAddr);
        setTimeOut(128);

        if (val.valueNumber == 47)
        {
            Device devSchaltausgaenge = deviceMap.getDeviceByDeviceClass(70);
            if (devSchaltausgaenge != null)
                sendcmd(Commands.SetIrEnabled(devSchaltausgaenge.backRefAddress, val.getIntValue()), 0);
        }

        if (checkIfDeviceIsAccessible(dev, true) == false)
            return;

        sendcmd(Commands.SetGlobalSetting(dev.backRefAddress, val), 0);
        val.setValueSaved();
        resetTimeOut();
    }

    /**
     * set a global setting via the tag
     * 
     * @param device
     *            the device the setting belongs to
     * @param tag
     *            the tag, that identifies the single val
     * @param value
     *            the new value for this setting
     */
    public void setGlobalSettingByTag(Device device, int tag, int value)
    {
        Iterator<SingleValue> gsIter = device.globalSettingsList.iterator();

        while (gsIter.hasNext())
        {
            SingleValue setting = gsIter.next();
            if (tag == setting.valueNumber)
            {
                setting.setSavedIntValue(value);
                sendcmd(Commands.SetGlobalSetting(device.backRefAddress, setting), 0);
                break;
            }
        }
    }

    /** The task that takes care of the download to some modul */
    class SaveEntireDeviceThread extends SwingWorker<Boolean, Void>
    {
        Device device;

        public SaveEntireDeviceThread(Device dev)
        {
            this.device = dev;
        }

        @Override
        public Boolean doInBackground()
        {
            BasicAlgorithms.startAtomicIO();

            int progressBarAddValue = 100 / (device.getMaxNrOfOutputs() + 2);

            ActionController.getInstance().setProgressBarValue(0);

            for (int outputNr = 0; outputNr < device.getNrOfOutputs(); outputNr++)
            {
                Output output = device.outputList.get(outputNr);

                if (output.hasChanged() == true)
                {
                    saveEntireOutput(output);
                }

                ActionController.getInstance().incrementProgressBarValue(progressBarAddValue);
            }

            logger.info(String.format(KDictionary.getTranslation("Lade Modul %s"), device.getName()));

            for (int globalSettingNr = 0; globalSettingNr < device.globalSettingsList.size(); globalSettingNr++)
            {
                if (device.globalSettingsList.get(globalSettingNr).getValueChanged() == true)
                {
                    saveGlobalSetting(device.globalSettingsList.get(globalSettingNr));
                    incrementProgressBarValue(1);
                }
            }

            if (device.backRefAddress == 1)
            {
                SingleValue pwmMappingTable = device.getPwmMappingTable();

                sendcmd(Commands.GetSetPwmMappingTable(pwmMappingTable.getStringValue()), 0);
                pwmMappingTable.setValueSaved();
            }
            resetDevice(device);
            setProgressBarValue(0);

            connectBoxDispose();
            BasicAlgorithms.stopAtomicIO();

            return true;
        }
    }

    /** This function manages the download to the selected modul */
    public void saveEntireDevice(Device device)
    {
        if (checkIfDeviceIsAccessible(device, true) == false)
            return;

        logger.info(KDictionary.getTranslation("Download auf Modul") + ": " + device.getName());

        // save the device in the background
        SaveEntireDeviceThread t = new SaveEntireDeviceThread(device);
        t.execute();
        connectBoxShow();

        if (device.subDevices != null)
            for (Device subDevice : device.subDevices)
                saveEntireDevice(subDevice);
    }

    /** This function manages the download to the selected output. */
    public boolean saveEntireOutput(Output output)
    {

        if (output.device.available == false)
            return false;

        try
        {
            // a span of more than one output is saved as a block, unless the
            // output is extended
            int spanParent = output.getOutputInfo().spanParent;
            boolean blockChange = spanParent > 1 && output.extended == false ? true : false;

            // otherwise only this output is saved
            if (blockChange == false)
                spanParent = 1;

            setTimeOut(128);
            if (checkIfDeviceIsAccessible(output.device, true) == false)
                return false;

            int backRefSelectedGroup = output.backRefSelectedGroup;

            output.backRefSelectedGroup = 0;

            int i = 0;

            // first global settings
            Output clone = (Output) output.clone();

            for (i = clone.outputNr; i < output.outputNr + spanParent; i++)
            {
                clone.overwriteOutputNr(i);
                for (Iterator<SingleValue> iter = clone.outputFirstGlobalSettings.iterator(); iter.hasNext();)
                {
                    SingleValue val = iter.next();
                    saveChangedOutputSettings(val, true, true);
                }
            }

            // function
            clone = (Output) output.clone();
            for (i =  clone.outputNr; i < output.outputNr + spanParent; i++)
            {
                clone.overwriteOutputNr(i);
                saveFunction(clone);
            }

            // output global settings
            clone = (Output) output.clone();
            for (i = clone.outputNr; i < output.outputNr + spanParent; i++)
            {
                clone.overwriteOutputNr(i);
                for (Iterator<SingleValue> iter = clone.outputGlobal.iterator(); iter.hasNext();)
                {
                    SingleValue val = iter.next();
                    saveChangedOutputSettings(val, true, true);
                }
            }

            // second global
            if (output.outputSecondGlobalSettings.size() > 0)
            {
                output.backRefSelectedGroup = 2;
                clone = (Output) output.clone();
                for (i = clone.outputNr; i < output.outputNr + spanParent; i++)
                {
                    clone.overwriteOutputNr(i);

                    for (Iterator<SingleValue> iter = clone.outputSecondGlobalSettings.iterator(); iter.hasNext();)
                    {
                        SingleValue val = iter.next();
                        saveChangedOutputSettings(val, true, true);
                    }

                    saveFunction(clone);
                }
                output.backRefSelectedGroup = backRefSelectedGroup;
            }

            // additional global
            if (output.outputAdditionalGlobalSettings.size() > 0)
            {
                output.backRefSelectedGroup = 3;
                clone = (Output) output.clone();
                for (i = clone.outputNr; i < output.outputNr + spanParent; i++)
                {
                    clone.overwriteOutputNr(i);

                    for (Iterator<SingleValue> iter = clone.outputAdditionalGlobalSettings.iterator(); iter.hasNext();)
                    {
                        SingleValue val = iter.next();
                        saveChangedOutputSettings(val, true, true);
                    }

                    saveFunction(clone);
                }
                output.backRefSelectedGroup = backRefSelectedGroup;
            }

            // reload the module window after a block change
            if (blockChange == true && output.device.moduleWindowInfo != null)
            {
                LoadThread loadthread = new LoadThread(output.device, 1, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);

                loadthread.execute();
                connectBoxShow();
                while (loadthread.isDone() == false)
                {
                }
            }
            resetTimeOut();

        } catch (CloneNotSupportedException ex)
        {
            ex.printStackTrace();
        }

        ValueBoard valueBoard = deviceMap.getValueBoard(output.device.backRefAddress, output.outputNr);
        if (valueBoard != null)
            valueBoard.resetSaveButton();

        return true;
    }

    /** serial communication - get the current port */
    public String getPort()
    {
        return port;
    }

    /** serial communication - get the current connection status */
    public boolean getPortFound()
    {
        return portFound;
    }

    /**
     * Creates the connect box once and places it relative to the main frame.
     */
    public void initializeConnectBox()
    {
        if (connectBox == null)
        {
            JFrame mainFrame = DesktopApplication1.getApplication().getMainFrame();
            connectBox = new ConnectBox(null, true);
            connectBox.setLocationRelativeTo(mainFrame);

        }
    }

    /** maps function numbers to the names shown on the lighting panel */
    public void initLightPanelMappings()
    {
        lightingPanelMappings = new LinkedList<Tuple>();

        lightingPanelMappings.add(new Tuple(0, "Standlicht"));
        lightingPanelMappings.add(new Tuple(1, "Abblendlicht"));
        lightingPanelMappings.add(new Tuple(2, "Fernlicht"));
        lightingPanelMappings.add(new Tuple(3, "Nebelscheinwerfer"));
        lightingPanelMappings.add(new Tuple(10, "Nebelschlussleuchte"));
        lightingPanelMappings.add(new Tuple(6, "Blinker links"));
        lightingPanelMappings.add(new Tuple(5, "Blinker rechts"));
        lightingPanelMappings.add(new Tuple(7, "Warnblinker"));
        lightingPanelMappings.add(new Tuple(13, "Motor"));
        lightingPanelMappings.add(new Tuple(40, "Retarder"));
        lightingPanelMappings.add(new Tuple(43, "Last"));
    }

    /** Initializes logging, databases, assistants and the connect box */
    public void init()
    {
        // register logging text areas
        logger.setInfoTextArea(connectBoxTextArea);
        logger.setDebugTextArea(loggingTextArea);
        
        initDBs();

        registerAssistants();
        loggingAssistant.init();

        initializeConnectBox();
        initLightPanelMappings();
        soundnameNewProject = KDictionary.getTranslation("<html><b>Neues Projekt...</b></html>");
    }

    /**
     * Create an empty INSTANCE. Contains constructor of the ActionController.
     */
    private ActionController()
    {
        screenDimensions = new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height);

    }

    /**
     * Returns the single instance of the class.
     */
    public static ActionController getInstance()
    {
        return INSTANCE;
    }

    /** Loads the factory settings for the selected device */
    public void restoreFactorySettings(Device device)
    {
        if (checkIfDeviceIsAccessible(device, true) == false)
            return;

        if (checkConnection() == true)
        {
            RestoreFactorySettingsThread thread = new RestoreFactorySettingsThread(device, true, true, true);
            thread.execute();
            connectBoxShow();
        }
    }

    /**
     * Manages the loading (I/O) process for the given module with the given GUI
     * for progressbar-display and the data linking. Contains a reconnect-routine
     * for the corresponding device.
     */
    public void loadDevice(int addr, BuildGuiType buildGui)
    {
        setProgressBarValue(0);

        int reconnectCounter = 1;
        boolean repeatRelinking = true;

        Device device;

        if (checkConnection() == false)
            return;

        BasicAlgorithms.startIO();

        // try to read device info
        int lastReceiveFailureSum = 0;

        String uid = Commands.getUid(addr);

        lastReceiveFailureSum = sendcmd(uid, 0);
        if (lastReceiveFailureSum != 0 && repeatRelinking)
        {
            // the device did not answer: connect again and look the device
            // up by its uid, as its address may have changed

            String uid1;

            device = deviceMap.getDevice(addr);
            uid1 = device.uid;

            ConnectThread connectThread = new ConnectThread(true);

            connectThread.execute();

            for (Device dev : deviceMap.getAllDevices(false, false, true))
            {
                if (dev.uid.compareTo(uid1) == 0)
                {
                    addr = dev.backRefAddress;
                    break;
                }
            }
        }

        device = deviceMap.getDevice(addr);
        logger.info(String.format(KDictionary.getTranslation("Lade %s"), device.getName()));

        LoadThread loadthread = new LoadThread(device, reconnectCounter, buildGui);
        loadthread.execute();

        // wait until the load thread has finished
        while (loadthread.isDone() == false)
        {
        }

    }

    /**
     * Manages the reset-routine. For this purpose there are a corresponding
     * reset-command, an adapted timeout and the re-initialization of the I/O.
     */
    public void resetDevice(Device device)
    {
        int nrOfTries = 10;

        while (nrOfTries-- > 0)
        {
            setTimeOut(25);
            sendcmd(Commands.ResetModule(device.backRefAddress), 0);

            int sleep = 1000;

            // the device at address 1 needs more time after a reset
            if (device.backRefAddress == 1)
            {
                sleep = 2000;
            }

            try
            {
                Thread.sleep(sleep);
            } catch (InterruptedException e)
            {
                logger.exception(e.toString());
                e.printStackTrace();
            }

            setTimeOut(8);

            progressBar.setValue(0);
            sendcmd(Commands.StartIo(device.backRefAddress), 0);
            if (lastReceiveFailure == 0)
                break;
        }
    }

    /**
     * Closes all open windows, leaves the demo mode and connects to the system
     * in the background.
     */
    public void systemConnect()
    {
        // close all open windows
        for (DesktopApplication1View dav : openWindows)
            dav.getFrame().dispose();

        demoMode = false;

        if (checkConnection() == true)
        {
            ConnectThread connectThread = new ConnectThread();

            connectThread.execute();
            disableConnectBoxButtons();
            connectBoxShow();
        }
    }

    /**
     * Builds the value table GUI for a device in the given representation.
     */
    class BuildGuiTask extends SwingWorker<Boolean, Void>
    {
        Device dev;
        BuildGuiType buildGuiType;

        public BuildGuiTask(Device dev, BuildGuiType buildGuiType)
        {
            this.dev = dev;
            this.buildGuiType = buildGuiType;
        }

        @Override
        public Boolean doInBackground()
        {
            buildTableGui(dev, buildGuiType);
            return true;
        }
    }

    /** Reacts on the selection of a module from the menu list or a menu button. */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        BuildGuiType buildGuiType = BuildGuiType.NONE;

        // log some info about the current event
        logger.debug("actionPerformed: " + e.getActionCommand() + " ");

        // choose the GUI representation from the command
        if (e.getActionCommand().startsWith("menuModuleListSelected"))
        {
            buildGuiType = BuildGuiType.VALUE_TABLE_EXISTING_WINDOW;
        }

        if (e.getActionCommand().startsWith("menuModuleButtonSelected"))
        {
            buildGuiType = BuildGuiType.VALUE_TABLE_NEW_WINDOW;
        }

        logger.debug("actionPerformed (guiType): " + buildGuiType + " ");

        if (buildGuiType != BuildGuiType.NONE && checkConnection() == true)
        {

            // the address follows "Selected" in the command
            int addr = Integer.parseInt(e.getActionCommand().split("Selected")[1], 10);

            // address 1000 is the sound device
            if (addr == 1000)
            {
                Thread t = new Thread(new BuildGuiTask(soundDevice, buildGuiType));
                t.start();

                while (t.isAlive())
                {
                }

                loadSounds();

                return;
            }

            Device dev = deviceMap.getDevice(addr);

            if (dev.deviceClassDecoded.compareTo("def") == 0)
            {
                // DeviceClass must be set by user -> dialog
                logger.debug("deviceClass nicht gesetzt");

                JOptionPane.showMessageDialog(getInstance().getFocusedFrame(), "Der Gerätetyp ist nicht gesetzt. Bitte wählen Sie im folgenden Fenster aus, um welches Gerät es sich handelt und klicken Sie auf \"Speichern\"", "Hinweis",
                        JOptionPane.INFORMATION_MESSAGE);
                deviceInfoAssistant.setInputData(dev);
                deviceInfoAssistant.expose();

            } else if (dev.romVersion.compareTo("V9.99") != 0 && dev.status != 0)
            {
                BasicAlgorithms.startAtomicIO();
                /*
                 * Only try to load if there are outputs
                 */
                if (dev.getNrOfOutputs() > 0)
                {

                    if (dev.outputsLoaded == true)
                    {
                        if (dev.subDevices != null)
                            for (Device subDevice : dev.subDevices)
                            {
                                if (subDevice.outputsLoaded == true)
                                    continue;
                                loadDevice(subDevice.backRefAddress, BuildGuiType.NONE);
                            }
                    } else
                    {
                        loadDevice(addr, BuildGuiType.NONE);
                    }

                    if (demoMode == false)
                        checkDeviceClassAndId(dev);

                    BasicAlgorithms.stopAtomicIO();

                    Thread t = new Thread(new BuildGuiTask(dev, buildGuiType));
                    t.start();

                    while (t.isAlive())
                    {
                    }
                }

                // If a device doesn't have outputs display a notice
                else
                {
                    JOptionPane.showMessageDialog(
                        getInstance().getFocusedFrame(),
                        KDictionary.getTranslation(
                                "Ausgewähltes Gerät hat keine Ausgänge! Sie können lediglich Systemeinstellungen über das Menü vornehmen!"),
                        KDictionary.getTranslation("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
                }
            } else
            {
                // open device info dialog for editing rom version 9.99 device
                // info
                logger.debug("RomVersion == 9.99");
                deviceInfoAssistant.setInputData(dev);
                deviceInfoAssistant.expose();
            }
        }
    }

    /**
     * Creates a data-block for the given module. Returns a String after it has
     * passed through the values of the given module.
     */
    public String createDataBlock(Device dev)
    {
        String dataBlock = "\u0006" + (char) (2 * dev.getNrOfOutputs() * 9);

        for (int i = 0; i < dev.getNrOfOutputs(); i++)
            for (int j = 0; j < 9; j++)
                try
                {
                    dataBlock += (char) dev.outputList.get(i).outputFirstFunctionSettings.get(j).getIntValue();
                } catch (Exception e)
                {
                    logger.exception(e.toString());
                    e.printStackTrace();
                    dataBlock += '\0';
                }

        for (int i = 0; i < dev.getNrOfOutputs(); i++)
            for (int j = 0; j < 9; j++)
                try
                {
                    dataBlock += (char) dev.outputList.get(i).outputSecondFunctionSettings.get(j).getIntValue();
                } catch (Exception e)
                {
                    logger.exception(e.toString());
                    e.printStackTrace();
                    dataBlock += '\0';
                }

        return dataBlock;
    }

    /**
     * Loopback-command for checking the bus-integrity. Returns 0 if a response
     * on this command is received within 50 loops, -1 otherwise.
     */
    public int reconnect()
    {
        // Timeout: 50 Durchlaeufe
        int loopCounter = 50;
        String buffer = "";
        int checksum;

        logger.debug("reconnect");

        do
        {
            try
            {
                Thread.sleep(100);
            } catch (Exception e)
            {
                logger.exception(e.toString());
                e.printStackTrace();
            }

            loopCounter--;
            serialCom.clearBuffer();
            buffer = Commands.loopBack(1);

            try
            {
                serialCom.send(buffer);
            } catch (Exception e)
            {
                logger.exception(e.toString());
                e.printStackTrace();
                return -1;
            }

            serialCom.startListening(50);
            buffer = serialCom.getBuffer();
            logger.trace(String.format("reconnect response: %s", Misc.convertDataStream(buffer)));

            checksum = 0;
            for (int i = 0; i < buffer.length(); i++)
                checksum ^= (int) buffer.charAt(i);
            checksum &= 0xFF;

        } while ((checksum != 170 || buffer.charAt(5) != Misc.toHexWX(Commands.get("TAG_LOOP_BACK"))) && loopCounter > 0);

        if (loopCounter == 0)
            return -1;
        else
            return 0;
    }

    /**
     * Returns the sendcmd options for a master command with the given number
     * of tries.
     */
    public int calculateSendCmdMasterMultipleTries(int multipleTries)
    {
        return 0x100 | multipleTries;
    }

    String convertAsciiToString(int[] data)
    {
        StringBuilder sb = new StringBuilder(data.length);

        for (int i = 0; i < data.length; i++)
        {
            if (data[i] < 0)
                throw new IllegalArgumentException();
            sb.append((char) data[i]);
        }
        return sb.toString();
    }

    /**
     * The routine for sending Serial commands. For every command the progress
     * bar is incremented by 0.8.
     */
    public int sendcmd(String cmd, int options)
    {
        if (checkConnection())
        {
            incrementProgressBarValue(0.8f);
            return sendcmdinternal(cmd, options, sendCmdTraceEnable, true);
        }
        return 0;
    }
    
    public int sendcmd(String cmd, int options, boolean resetWatchDog)
    {
        if (checkConnection())
        {
            incrementProgressBarValue(0.8f);
            return sendcmdinternal(cmd, options, sendCmdTraceEnable, resetWatchDog);
        }
        return -1;
    }
    
    public int sendcmdSilent(String cmd, int options, boolean resetWatchDog)
    {
        if (checkConnection())
        {
            return sendcmdinternal(cmd, options, sendCmdSilentTraceEnable, resetWatchDog);
        }
        return -1;
    }
}
// End of class ActionController
