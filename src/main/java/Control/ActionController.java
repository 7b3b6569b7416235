package Control;
import Algorithms.SoundSdCardHelper;

import Ralmetra.DeviceInfoAssistant;
import Ralmetra.LiveDataLogAssistant;
import Ralmetra.LoggingAssistant;
import Ralmetra.SaveDeviceAssistant;

import db.Commands;
import db.DemoMode;
import db.DeviceMap;
import db.FactorySettings;
import db.FctTagDescr;
import db.KDictionary;
import db.SoftwareVersions;
import db.ValueInfoMap;
import db.VersionLog;
import desktopapplication1.ConnectBox;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.DesktopApplication1Language;
import desktopapplication1.DesktopApplication1View;
import desktopapplication1.GetSetInit;
import gui.SoundPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

import serial.SerialCom;

import types.Assistant;
import types.BasePanel;
import types.Device;
import types.EngineSettings;
import types.Functions;
import types.OutputDevice;
import types.SoundTypes;
import types.Tuple;
import Algorithms.BasicAlgorithms;
import Algorithms.LoadThread;
import Algorithms.RestoreFactorySettingsThread;
import Algorithms.SwUpdateThread;
import Ralmetra.GlobalSettingsAssistantPanel;
import gui.CustomSlider;
import gui.e_spinner;
import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import types.Output;
import types.SingleValue;
import types.Software;
import types.WindowStructureInfo;
import Algorithms.ConnectThread;
import desktopapplication1.ApplicationUpdateThread;
import desktopapplication1.Properties;
import gui.SoundBaseSettings;
import gui.ValueBoard;
import types.TLVParser;
import gui.StartScreenButton;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import types.ComboBoxEntity;
import types.InfoPerDeviceClass;
import types.StartScreenDimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Collections;
import java.util.Comparator;
import types.StringRepresentator;
import gui.DeviceSelector;
import java.awt.FlowLayout;
import types.UpdateInfo;
import types.UpdateInfoList;
import Algorithms.GetterSetter;
import java.awt.event.MouseEvent;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class ActionController extends AbstractAction {

    public enum BuildGuiType {
        NONE,
        CLOSE_CONNECT_BOX,
        STARTSCREEN,
        VALUE_TABLE_NEW_WINDOW,
        VALUE_TABLE_EXISTING_WINDOW
    }

    public static final int UPDATE_HANDLER_CHECK_AFTER_SERVER_CHECK = 3;
    public static final int UPDATE_HANDLER_FORCE_DIRECT_UPDATE = 2;
    public static final int UPDATE_HANDLER_CHECK_AFTER_CONNECT = 1;
    public static final int UPDATE_HANDLER_NO_USER_INTERACTION = 0;
    public String soundnameNewProject;
    boolean sendCmdTraceEnable = true;
    boolean sendCmdSilentTraceEnable = false;
    private static ActionController INSTANCE = new ActionController();
    public boolean demoMode = false;
    public int serialTimeOutTimer = 150;
    public int serialTimeOut = 150;
    public int serialTimeOutLast = 150;
    public ValueInfoMap valueInfoMap;
    public FctTagDescr fctTagDescr;
    public DeviceMap deviceMap;
    public Device currentlyShownDevice;
    public Device soundDevice;
    public SerialCom serialCom = null;
    private LinkedList fctList;
    private JTextArea connectBoxTextArea;
    private JTextArea loggingTextArea;
    public ConnectBox connectBox;
    public DefaultComboBoxModel CBPortModel = new DefaultComboBoxModel<>();
    public String port = "";
    public int lastReceiveFailure;
    public String receivedData;
    public String receivedDataInclFrame;
    public final int sendCmdDefault = 0;
    public final int sendCmdTryHard = 25;
    public final int sendCmdTerminate = -1;
    public final int sendCmdMasterMultipleTries = 256;
    public final int sendCmdMasterPing = 512;
    public boolean ftxUsbUsed = false;
    public boolean motherResponsive = true;
    private JProgressBar progressBar;
    private JButton connectButton;
    private JButton demoModeButton;
    private JButton errorInfoButton;
    public FactorySettings deviceFactorySettings;
    Dimension screenDimensions;
    public LinkedList<Assistant> assistantTable = null;
    private DeviceInfoAssistant deviceInfoAssistant = null;
    public SaveDeviceAssistant downloadAssistant = null;
    private LiveDataLogAssistant liveDataLogAssistant = null;
    public LoggingAssistant loggingAssistant = null;
    private JRadioButtonMenuItem expertOptionsMenuItem;
    private JRadioButtonMenuItem liveDataLogShowMenuItem;
    public boolean portFound = false;
    public int coordinateX = -1;
    public int coordinateY = -1;
    HashMap<Integer, LinkedList> spinnerMap;
    LinkedList<BasePanel> switchFunctionsList;
    public boolean liveUpdate;
    public JToggleButton liveUpdateButton;
    public boolean liveShowOutput;
    public JToggleButton liveShowOutputButton;
    public int lastShownOutputOff = -1;
    public boolean askForUpdate = true;
    public Logger logger = Logger.getLogger(ActionController.class.getName());
    LinkedList<OutputDevice> clipBoard;
    public String errors = "";
    public LinkedList<Tuple> menuItemToggleButtonPairs;
    public LinkedList<Tuple> systemData;
    public LinkedList<Tuple> lightingPanelMappings;
    public LinkedList<Tuple> lightModes;
    boolean applicationUpdateChecked = false;
    private boolean initialAnalysationDone = false;
    public DesktopApplication1View startScreenWindow;
    public DesktopApplication1View focusedWindow;
    public boolean initialized = false;
    private boolean serialConnectionEstablished = true;
    private boolean swDbFailureShown = false;
    private boolean connectionFailureShown = false;
    public JMenu moduleMenu = new JMenu();
    public Assistant channelCalibrating = null;
    public Assistant deviceInformation = null;
    public int oldestTrack = 9;
    private boolean updateExecuted = false;
    private boolean moduleDidntRespond = false;
    private String language = "";
    public boolean damagedModulesFound;
    public boolean atomicIo = false;
    public boolean checkDevicesOnline = true;
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdf_dateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    SimpleDateFormat sdf_dateTimeShort = new SimpleDateFormat("ddMMyyyy_HHmmss");
    LinkedList<DesktopApplication1View> openWindows = new LinkedList<>();
    public Tuple<Integer, File> espFirmware;
    public String espSerial;
    public String soundFilesPath;
    public String soundProjectName;
    public LinkedList<SoundPanel> soundEntries = new LinkedList<>();
    public EngineSettings engineSettings = new EngineSettings();
    JLabel soundBaseSettingsLoadingLabel;
    boolean soundsAreLoading = false;
    boolean soundsAreLoaded = false;
    public SoundTypes soundTypes = new SoundTypes();
    public ArrayList<String> soundConfigFiles;
    public ArrayList licFiles;
    public JButton soundLoadButton;
    public JButton soundLoadFromModuleButton;
    public String selectedSoundProject = "/sdcard/dummy";
    public String selectedSoundProjectPath = "/sdcard/dummy";
    float progress = 0.0F;
    public SoundSdCardHelper soundSdCardHelper;
    public String serverAddress = GetSetInit.getInit("SOUND_SERVER", "https://server.example");
    public String guiTopPanelRpm;
    public String guiTopPanelVoltage;
    public String guiTopPanelBecCurrent;
    public String guiTopPanelTemperature;
    public String guiTopPanelGears;
    public int guiTopPanelVolume;
    public int guiTopPanelVolumeMP3;
    public LinkedList soundProjectFiles;
    public String lastFileOpenPath;
    public JPanel lightingPanel;
    boolean finalAsk;
    boolean finalDeleteFromSd;

    public void initDBs() {
        logger.debug("initDBs");
        logger.infoNoPrint(System.getProperty("java.version"));

        valueInfoMap = new ValueInfoMap();
        fctTagDescr = new FctTagDescr();
        deviceMap = new DeviceMap();
        systemData = new LinkedList<>();
        menuItemToggleButtonPairs = new LinkedList<>();
        soundProjectFiles = new LinkedList<>();

        new Commands();
        new DemoMode();
        new KDictionary();

        // default and migration of the old maximum baud rate to 1Mbit
        if (GetSetInit.getInit("RS1_MAX_BAUD").isEmpty()) {
            GetSetInit.setInit("RS1_MAX_BAUD", "1Mbit");
        }
        if (GetSetInit.getInit("RS1_MAX_BAUD").equals("115.200kbit")) {
            GetSetInit.setInit("RS1_MAX_BAUD", "1Mbit");
        }

        expertOptionsMenuItem.setSelected(GetSetInit.getInit("EXPERT_OPTIONS_ENABLED").compareTo("true") == 0);

        fctList = new Functions().getFctList();
        deviceFactorySettings = new FactorySettings();
        spinnerMap = new HashMap<>();
        switchFunctionsList = new LinkedList<>();
        SoftwareVersions.SoftwareVersions();
        VersionLog.getVersionInfo();
        soundSdCardHelper = new SoundSdCardHelper();
    }

    public void sleep(int milisec) {
        try {
            Thread.sleep(milisec);
        } catch (Exception e) {
            logger.exception(e.toString());
            e.printStackTrace();
        }
    }

    public String getLanguage() {
        if (language.isEmpty()) {
            language = GetSetInit.getInit("LANGUAGE");
            if (language.isEmpty()) {
                DesktopApplication1Language dal = new DesktopApplication1Language(DesktopApplication1.getApplication().getMainFrame(), true);
                dal.setVisible(true);
                language = GetSetInit.getInit("LANGUAGE", "DE");
            }
        }

        return language;
    }

    public StringBuffer getUrlResponse(String url_string) {
        StringBuffer response = new StringBuffer();
        try {
            URL url = new URL(url_string);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

        } catch (Exception ex) {ex.printStackTrace();}
        return response;
    }

    public LinkedList getFunctionList() {
        return fctList;
    }

    public void registerAssistants() {
        String[] assistantsTemp;

        if (DesktopApplication1.isDevEnv()) {
            assistantsTemp = new String[]{
                "RundumlichtAssistent",
                "KnightRiderEffektAssistent",
                "GlobalSettingsAssistant",
                "DeviceInfoAssistant",
                "LiveDataAssistant",
                "LiveShowOutput",
                "LiveUpdate",
                "SaveDeviceAssistant",
                "SaveAllAssistant",
                "AnalyseSystemAssistant",
                "ChannelCalibratingAssistant",
                "LoggingAssistant",
                "CopyClipboard",
                "PasteClipboard",
                "ContactFormular",
                "DebugAssistant",
                "Motorpruefstand",
                "VirtualPadDesigner",
                "TestAssistant",
                "UpdateAssistant",
                "EditSavedFile"
            };

        } else {
            assistantsTemp = new String[]{"RundumlichtAssistent",
                "KnightRiderEffektAssistent",
                "GlobalSettingsAssistant",
                "DeviceInfoAssistant",
                "LiveDataAssistant",
                "LiveShowOutput",
                "LiveUpdate",
                "SaveDeviceAssistant",
                "SaveAllAssistant",
                "AnalyseSystemAssistant",
                "ChannelCalibratingAssistant",
                "LoggingAssistant",
                "CopyClipboard",
                "PasteClipboard",
                "ContactFormular",
                "Motorpruefstand",
                "VirtualPadDesigner"};
        }

        List<String> assistants = new LinkedList<>(Arrays.asList(assistantsTemp));
        if (assistantTable == null) assistantTable = new LinkedList<>();
        for (Assistant registered : assistantTable) assistants.remove(registered.getClass().getSimpleName());

        // assistants are instantiated by class name from the Ralmetra package
        for (String currAssistant : assistants) {
            Assistant newAssistantInstance = null;
            try {
                URLClassLoader urlClassLoader = new URLClassLoader(new URL[0]);
                Class newClass = urlClassLoader.loadClass("Ralmetra." + currAssistant);

                newAssistantInstance = (Assistant) newClass.newInstance();
                newAssistantInstance.setTitle(currAssistant);

                if (currAssistant.compareTo("DeviceInfoAssistant") == 0)
                    deviceInfoAssistant = (DeviceInfoAssistant) newAssistantInstance;
                else if (currAssistant.compareTo("SaveDeviceAssistant") == 0)
                    downloadAssistant = (SaveDeviceAssistant) newAssistantInstance;

                if (currAssistant.compareTo("LoggingAssistant") == 0) {
                    loggingAssistant = (LoggingAssistant) newAssistantInstance;
                }

                assistantTable.add(newAssistantInstance);
            } catch (Exception e) {
                logger.exception(e.toString());
                e.printStackTrace();
            }
        }
    }

    public LinkedList<Assistant> getAssistants() {
        return assistantTable;
    }

    /** Development mode switched on: the assistants of the development list join those registered and the menus of the open windows */
    public void registerDevAssistants() {
        int registered = assistantTable.size();
        registerAssistants();
        for (WindowStructureInfo wsi : getAllWindowStructureInfos())
            fillAssistantMenus(wsi.menubar, new LinkedList<>(assistantTable.subList(registered, assistantTable.size())));
    }

    public Assistant getAssistants(String namePart) {
        for (Assistant assistant : assistantTable)
            if (assistant.assistantName.contains(namePart)) {
                return assistant;
            }

        return null;
    }

    public boolean checkConnectionSilent() {
        return serialConnectionEstablished;
    }

    public boolean checkConnection() {
        if (serialConnectionEstablished == false) {
            showConnectionWarning();
            return false;
        }

        connectionFailureShown = false;
        return true;
    }

    public void showConnectionWarning() {
        if (!connectionFailureShown) {
            JOptionPane.showMessageDialog(
                getFocusedFrame(),
                "System nicht verbunden. Pr\u00fcfen Sie, ob das Modell eingeschaltet und das USB Kabel angeschlossen ist.",
                "Warnung",
                JOptionPane.ERROR_MESSAGE
            );
            connectionFailureShown = true;
        }
    }

    File selectedFileTemp;
    boolean loadSavePwmMappingTableTemp;
    DesktopApplication1View davTemp;

    public void openFile(File selectedFile, boolean loadSavePwmMappingTable, DesktopApplication1View dav) {
        selectedFileTemp = selectedFile;
        loadSavePwmMappingTableTemp = loadSavePwmMappingTable;
        davTemp = dav;
        try {
            if (selectedFile.getAbsolutePath().endsWith(".kws")) {
                Device temp = (Device) EncryptStream.read(selectedFile.getAbsolutePath());
                if (dav.shownDevice == null)
                    JOptionPane.showMessageDialog(getInstance().getFocusedFrame(), "Kein Modul ausgew\u00e4hlt.", "Fehler", JOptionPane.ERROR_MESSAGE);

                loadFileAndMergeIntoShownDevice(dav.shownDevice, temp);
                loaded(dav.shownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);

                dav.currentlyOpenedFile = selectedFile;
                dav.setCustomTitle();

            } else if (selectedFile.getAbsolutePath().endsWith(".kwp")) {
                // load the project in the background while the connect box is shown
                SwingWorker worker = new SwingWorker() {
                    @Override
                    protected Object doInBackground() throws Exception {
                        DeviceMap temp = (DeviceMap) EncryptStream.read(selectedFileTemp.getAbsolutePath());
                        matchDevices(temp, true, false);

                        if (!loadSavePwmMappingTableTemp)
                            deviceMap.getMaster().getPwmMappingTable().getOrigValue();

                        davTemp.currentlyOpenedFile = selectedFileTemp;
                        davTemp.setCustomTitle();
                        showStartScreen(true);
                        connectBoxDispose();
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                        } catch (Exception e) { // the worker's failure does not reach the catch below
                            connectBoxDispose();
                            JOptionPane.showMessageDialog(null, "Ung\u00fcltige Datei: " + selectedFileTemp.getName(), "Fehler", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                };
                worker.execute();

                connectBoxShow();
            } else if (selectedFile.getAbsolutePath().endsWith(".kcfg")) {
                try {
                    if ((soundDevice.moduleWindowInfo != null) && (soundDevice.moduleWindowInfo.soundBaseSettings != null))
                        soundDevice.moduleWindowInfo.soundBaseSettings.jLabelStatus.setText("");

                    soundEntries = new LinkedList<>();
                    soundProjectName = selectedFile.getName().split("\\.")[0];

                    String cfg = new String(Files.readAllBytes(selectedFile.toPath()));
                    parseKraftwerkConfig(cfg, selectedFile.getParent());
                    loadSoundDeviceAndBuildGui();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                soundDevice.moduleWindowInfo.dav.currentlyOpenedFile = selectedFile;
                soundDevice.moduleWindowInfo.dav.setCustomTitle();
            }

        } catch (Exception e) {
            logger.trace(e.getLocalizedMessage());
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Ung\u00fcltige Datei: " + selectedFile.getName(), "Fehler", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    public JMenu findMenuInMenuBar(JMenuBar menuBar, String moduleName) {
        for (Component c : menuBar.getComponents())
            if (c.getName().equals(moduleName))
                return (JMenu) c;

        return null;
    }

    public void fillExamplesMenus(JMenuBar menuBar, DesktopApplication1View dav) {
        davTemp = dav;
        File[] examples = (new File(DesktopApplication1.getDocPath() + "/examples/")).listFiles();

        for (File exampleFile : examples) {
            JMenu root = findMenuInMenuBar(menuBar, "examplesMenu");

            try {
                DeviceMap deviceMap = (DeviceMap) EncryptStream.read(exampleFile.getAbsolutePath());

                if ((deviceMap.getHeadLine() == null) || (deviceMap.getHeadLine().isEmpty()))
                    continue;

                // the path " - " separated names the submenus, created where missing
                String path = deviceMap.getPath();
                boolean found = false;
                JMenu iter = root;
                int i = 0;

                for (String pathPart : path.split(" - ")) {
                    for (int j = 0; j < iter.getItemCount(); j++) {
                        Component component = iter.getItem(j);

                        if (component.getClass() == JMenu.class) {
                            if (((JMenu) component).getText().compareTo(pathPart) == 0) {
                                iter = (JMenu) component;
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        JMenu jMenu = new JMenu();
                        jMenu.setText(pathPart);
                        iter.add(jMenu);
                        iter = jMenu;
                    }

                    found = false;
                    i++;
                }

                JMenuItem jTempMenuItem = new javax.swing.JMenuItem();
                jTempMenuItem.setText(deviceMap.getHeadLine());
                jTempMenuItem.setActionCommand(exampleFile.getAbsolutePath());
                jTempMenuItem.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        systemConnect();
                        openFile(new File(evt.getActionCommand()), false, davTemp);
                    }
                });
                iter.add(jTempMenuItem);

            } catch (Exception ex) {
                logger.info(String.format("Can't load %s", exampleFile.getName()));
                exampleFile.delete();
            }
        }
    }

    public void fillAssistantMenus(JMenuBar menuBar) {
        fillAssistantMenus(menuBar, getAssistants());
    }

    public void fillAssistantMenus(JMenuBar menuBar, LinkedList<Assistant> assistantList) {

        JMenuItem jTempMenuItem = null;
        JMenu systemMenu = findMenuInMenuBar(menuBar, "systemMenu");
        JMenu helperMenu = findMenuInMenuBar(menuBar, "helperMenu");
        JMenu helpMenu = findMenuInMenuBar(menuBar, "helpMenu");
        JMenu assistantMenu = findMenuInMenuBar(menuBar, "assistantMenu");

        for (int i = 0; i < Misc.AllowedAssistantTypesSystemFirst.length; i++) {
            for (Assistant assistant : assistantList) {
                if (assistant.assistantTarget.equals(Misc.AllowedAssistantTypesSystemFirst[i])) {
                    if (assistant.checkBoxMenuItem == false) {
                        jTempMenuItem = new javax.swing.JMenuItem();
                        jTempMenuItem.setText(assistant.assistantName);
                        jTempMenuItem.addActionListener(new java.awt.event.ActionListener() {
                            public void actionPerformed(java.awt.event.ActionEvent evt) {
                                startAssistant(null, evt);
                            }
                        });

                        if (assistant.assistantTarget.compareTo("SYSTEM") == 0) {
                            systemMenu.add(jTempMenuItem);
                        } else if (assistant.assistantTarget.compareTo("HELPER") == 0) {
                            helperMenu.add(jTempMenuItem);
                        } else if (assistant.assistantTarget.compareTo("HELP") == 0) {
                            helpMenu.add(jTempMenuItem);
                        } else if (assistant.assistantTarget.compareTo("CLIPBOARD") != 0) {
                            assistantMenu.add(jTempMenuItem);
                        }
                    } else {
                        JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem();
                        checkBoxMenuItem.setText(assistant.assistantName);
                        checkBoxMenuItem.addActionListener(assistant);
                        if (assistant.assistantKey.equals("Live - Update")) {
                            registerMenuItemToggleButtonPairs(checkBoxMenuItem, liveUpdateButton);
                        } else if (assistant.assistantKey.equals("Live - Ausgang 100%")) {
                            registerMenuItemToggleButtonPairs(checkBoxMenuItem, liveShowOutputButton);
                        }

                        if (assistant.assistantTarget.compareTo("SYSTEM") == 0)
                            systemMenu.add(checkBoxMenuItem);
                        else if (assistant.assistantTarget.compareTo("HELPER") == 0)
                            helperMenu.add(checkBoxMenuItem);
                        else if (assistant.assistantTarget.compareTo("HELP") == 0)
                            helpMenu.add(checkBoxMenuItem);
                        else if (assistant.assistantTarget.compareTo("CLIPBOARD") != 0)
                            assistantMenu.add(checkBoxMenuItem);
                    }
                }
            }
        }
    }

    public void serialConnectionLost() {
        startScreenWindow.setTopPanelBackGroundRed();
        serialConnectionEstablished = false;
    }

    public void serialConnectionEstablished() {
        startScreenWindow.resetTopPanelBackGround();
        serialConnectionEstablished = true;
    }

    public DesktopApplication1View.ScreenType getFocusedWindowScreenType() {
        return focusedWindow.screenType;
    }

    public JFrame getFocusedFrame() {
        return focusedWindow.wsi.frame;
    }

    public JFrame getStartScreenFrame() {
        return startScreenWindow.wsi.frame;
    }

    public void registerSwitchedFunctions(BasePanel basePanel) {
        switch (basePanel.origValue.key) {
        case 0x21:
        case 0x40:
        case 0x42:
        case 0x76:
        case 0x77:
        case 0x78:
        case 0x7A:
            switchFunctionsList.add(basePanel);
        }
    }

	









	

	public void registerSpinner(e_spinner _spinner) {

        registerSwitchedFunctions(_spinner);
        LinkedList list = spinnerMap.get(_spinner.origValue.key);
        if (list == null) {

            list = new LinkedList();
            list.add(_spinner);
            spinnerMap.put(_spinner.origValue.key, list);
        } else {

            list.add(_spinner);

            spinnerMap.put(_spinner.origValue.key, list);
        }
    }
    public void handleActiveSpinnerBorders(int _tag, int _addr, boolean _add) {

    }

	public DefaultComboBoxModel fillCBPort() {

        Object selectItem = null;
        if (CBPortModel.getSize() > 0) {

            selectItem = CBPortModel.getSelectedItem();
        }
        if (serialCom == null) {

            serialCom = new SerialCom();
        }
        String[] _myPorts = serialCom.getPorts().split(";");
        CBPortModel.removeAllElements();
        CBPortModel.addElement("Automatisch");
        CBPortModel.setSelectedItem("Automatisch");
        for (int i = 0; i < _myPorts.length; i++) {
            if (_myPorts[i].length() > 0) {
                CBPortModel.addElement(_myPorts[i]);
                if (selectItem != null && (_myPorts[i].compareTo((String) selectItem) == 0)) {

                    CBPortModel.setSelectedItem(_myPorts[i]);
                }
            }
        }
        if (selectItem == null) {

            CBPortModel.setSelectedItem("Automatisch");
        }
        return CBPortModel;
    }

	public void copyOutputListToClipboard(LinkedList<OutputDevice> _list) {
		clipBoard = _list;
	}

	@SuppressWarnings("unchecked")
	public LinkedList<OutputDevice> pasteOutputListFromClipboard() {
		
		//Serialize to a byte array
		ObjectOutputStream oos = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
			oos = new ObjectOutputStream(bos) ;
			oos.writeObject(clipBoard);
			oos.flush();
			oos.close();
			bos.close();
			byte [] byteData = bos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			return (LinkedList<OutputDevice>) new ObjectInputStream(bais).readObject();
		} catch (ClassNotFoundException e) {
			logger.exception(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			logger.exception(e.getMessage());
			e.printStackTrace();
		}
		finally {
			try {
				oos.close();
			} catch (IOException e) {
				logger.exception(e.getMessage());
				e.printStackTrace();
			}
		} 
		return null;
	}

    public void setStartScreenWindow(DesktopApplication1View _dav) {
        startScreenWindow = _dav;
    }

    public void setFocusedWindow(DesktopApplication1View _dav) {
        focusedWindow = _dav;
    }


	public void setConnectBoxInfo(ConnectBox _dia,JTextArea _txt) {

		connectBox = _dia;
		connectBoxTextArea = _txt;
		logger.setInfoTextArea(connectBoxTextArea);
	}

	public void setLoggingTextArea(JTextArea _txt) {

		loggingTextArea = _txt;
		logger.setDebugTextArea(loggingTextArea);
	}

	public void liveDataLogShow() {

		liveDataLogAssistant.setCloseCounter(-1);
		liveDataLogAssistant.setVisible(true);
	}

	public void connectBoxShow() {

		connectBoxShow(null);
	}

	public void connectBoxShow(Dialog _parent) {

        connectBox.setVisible(true);
    }

    public void connectBoxDispose() {

        if(connectBox.isVisible()) {

            connectBox.setVisible(false);
        }
    }



	public void setCBPortModel(DefaultComboBoxModel _model) {

		CBPortModel = _model;
	}
	public void setProgressBar(JProgressBar bar) {

		progressBar = bar;
	}



    public void setProgressBarValue(float _value) {

		progress = _value;
		try {
			progressBar.setValue(Math.round(progress));
		} catch (Exception e) {
			logger.exception(e.toString());
			e.printStackTrace();
		}
	}

	public void incrementProgressBarValue(float _inc) {  
		
		progress += _inc;
		try {
			progressBar.setValue(Math.round(progress));
		} catch (Exception e) {
			logger.exception(e.toString());
			e.printStackTrace();
		}
	}

	public void setMenuOptions(
            JRadioButtonMenuItem _optMen,
            JRadioButtonMenuItem _liv) {
		
		if (_optMen != null) {
            
			expertOptionsMenuItem = _optMen;
        }
	}

	public boolean extremeValuesActive() {

        return expertOptionsMenuItem.isSelected();
	}

	public void setLiveDataLogShow(boolean _val) {

		liveDataLogShowMenuItem.setSelected(_val);
	}
	public boolean getLiveDataLogShow() {

		return liveDataLogShowMenuItem.isSelected();
	}
	public void setConnectBoxButtons(JButton _conButt, JButton _demoModButt) {

		connectButton = _conButt;
        demoModeButton = _demoModButt;
	}
	public void setErrorInfoButton(JButton _b) {

		errorInfoButton = _b;
	}

	public void disableConnectBoxButtons() {

        if (connectButton != null) {

			connectButton.setEnabled(false);
        }
        if (demoModeButton != null) {

            demoModeButton.setEnabled(false);
        }

    }

    public void enableConnectBoxButtons() {

        connectButton.setEnabled(true);
        demoModeButton.setEnabled(true);
    }

    public void setLiveUpdateEnable(boolean _on) {

		liveUpdate = _on;
	}

	public void setLiveShowOutput(boolean _on) {

		liveShowOutput = _on;
		if (!_on && lastShownOutputOff != -1) {
			
			sendcmd(Commands.MasterFlushOutPut(currentlyShownDevice.backRefAddress, lastShownOutputOff, 0x00), 0);
			sendcmd(Commands.MasterFlushOutPut(currentlyShownDevice.backRefAddress, lastShownOutputOff, 0xff), 0);
			lastShownOutputOff = -1;
		}
	}

	public LinkedList getOutputListOfDevice(Device _device, boolean _clone) {

		if (!_device.outputsLoaded) {

			loadDevice(_device.backRefAddress, BuildGuiType.CLOSE_CONNECT_BOX);
		}
		if (!_clone) {
			return _device.outputList;
		}

		LinkedList returnList = new LinkedList();
		for (Iterator iter = _device.outputList.iterator(); iter.hasNext();) {
			Output op = (Output) iter.next();
			try {
				returnList.add(op.clone());
			} catch (Exception e) {
				logger.exception(e.toString());
				e.printStackTrace();
			}
		}
		return returnList;
	}

    public LinkedList<WindowStructureInfo> getAllWindowStructureInfos() {

        LinkedList<WindowStructureInfo> returnList = new LinkedList<WindowStructureInfo>();
        returnList.add(startScreenWindow.wsi);
        for (Device dev : deviceMap.getAllDevices(false, false, true)) {
            if (dev.moduleWindowInfo != null) {

                returnList.add(dev.moduleWindowInfo);
            }
        }
        return returnList;
    }

    private Device createUsbInterfaceDevice() {

        Device usb = new Device();
        usb.backRefAddress = 254;
        sendcmd(Commands.GetDeviceId(usb.backRefAddress), 2);
        usb.deviceId = receivedData;
        usb.setName(receivedData);
        sendcmd(Commands.StartBootloader(usb.backRefAddress), 2);
        sendcmd(Commands.LeaveBootloader(usb.backRefAddress), 2);
        usb.setDeviceClass(0);
        if (lastReceiveFailure == 130 || receivedData.length() == 0) {

            usb.romVersion = "V9.99";
        } else {

            usb.romVersion = receivedData.substring(31,36);
            usb.bootLoaderVersion = receivedData.substring(26,31);
        }
        return usb;
    }

	public Device checkUsbInterfaceUpdate() {

        Device ftxUsbIf = null;
        ExecutorService updateThreadService = Executors.newFixedThreadPool(1);

		if (ftxUsbUsed) {
            ftxUsbIf = createUsbInterfaceDevice();

			LinkedList swList = SoftwareVersions.checkForUpdate(ftxUsbIf, ftxUsbIf.romVersion);
			if(swList.size() > 0) {
				
				logger.info("USB Interface Update");
				Future<Boolean> swUpdateThread = updateThreadService.submit(
                        new SwUpdateThread(ftxUsbIf,((Software)swList.get(0)).getStream(),false, false));
		        try {
                    swUpdateThread.get();
                } catch (InterruptedException exc) {

                    logger.exception(exc.toString());
                    exc.printStackTrace();
                } catch (ExecutionException exc) {

                    logger.exception(exc.toString());
                    exc.printStackTrace();
                }
				ftxUsbIf = createUsbInterfaceDevice();
            }
		}
        return ftxUsbIf;
    }


    public boolean connected(DeviceMap _deviceMap, boolean _justConnect, boolean _damagedModulesFound) {
        boolean startWatchDog = true;
        damagedModulesFound = _damagedModulesFound;
        boolean returnValue = true;
		try {
            deviceMap = _deviceMap;
            if (!_justConnect && deviceMap.size() > 0) {

                fillModuleMenus(startScreenWindow.wsi.menubar);
                BasicAlgorithms.startAtomicIO();
                Device master = deviceMap.getMaster();
                LoadThread load = new LoadThread(master, 1, BuildGuiType.STARTSCREEN);
                load.execute();
                while (!load.isDone()) {}
                //StartScreen Module Updates
                if (!damagedModulesFound) {

                    SoftwareVersions.setServerUpdates(getFtpFileList("/updates/software", ".ssc"), downloadFTPFileToBuffer("/updates/software/firmwareVersions.txt"));
                    updateHandler(_deviceMap, UPDATE_HANDLER_CHECK_AFTER_CONNECT);
                }
                if (deviceMap.getMaster() != null) {
                    if (deviceMap.getMaster().romVersion.compareTo("V4.17") < 0) {

                        checkDevicesOnline = false;
                    }
                    if (deviceMap.getMaster().isEsp) {
                        sendAsciiCmd("STOP_MSC".getBytes(), 200, true,  null);
                        sendAsciiCmd("FILE OPEN /spiffs/globals".getBytes(), 200, true, null);
						if (receivedData.contains("\nOK\n")) {
							String globals = "";
							while (true) {
								sendAsciiCmd("FILE READ 10240".getBytes(), 200, true, null);
		                        String temp = receivedData.substring(0, receivedData.length() - 4);
		                        if (temp.length() == 0) {

		                            break;
		                        }
		                        globals += temp;
                                }
							if (globals.contains("003a:5:0010")) {
								
								globals = globals.replace("003a:5:0010\n","");
								String fileName = "/spiffs/globals";
								int chunkSize = soundSdCardHelper.getRs1ChunkSize();
								sendAsciiCmd(String.format("FILE CREATE " + fileName).getBytes(), 100, true, null);
								byte[] os = globals.getBytes();
								int filePos = 0;
								do {
									if (os.length - filePos < chunkSize) {
										chunkSize = os.length - filePos;
									}
									byte[] fragment = new byte[chunkSize + "FILE WRITE ".length()];

									System.arraycopy("FILE WRITE ".getBytes(), 0, fragment, 0, "FILE WRITE ".length());
									System.arraycopy(os, filePos, fragment, "FILE WRITE ".length(), chunkSize);

									sendAsciiCmd(fragment, 1000, false, "FILE WRITE");
									filePos += chunkSize;
								} while (filePos < os.length);

								sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);

							}

	                        if (globals.contains("f800:2:0000\nf800:2:0000")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
	                        if (globals.contains("          007f:5:0001")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
	                        if (globals.contains("f001:2:000f\nf800:2:001b\nf801:2:0000\nf802:2:0001\n")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
							
						}

						sendAsciiCmd("GET SD_CONTENTS /sdcard/".getBytes(),200,true,null);
						if (!receivedData.contains("Firmware")) {
							logger.infoNoPrint("Firmware Verzeichnis existiert nicht: Wird angelegt.");
							sendAsciiCmd("DIRECTORY CREATE /sdcard/Firmware".getBytes(),200,true,null);
						}
						sendAsciiCmd(String.format("WRITE_TO_LOG %s\n",sdf_dateTime.format(cal.getTime())).getBytes(),200,true,null);
						sendAsciiCmd("GET_ERROR_LOG".getBytes(),200,true,null);
						errors = receivedData.replace("\nOK\n","");
						if (receivedData.contains("AuthErrorCRC")) {
							logger.infoNoPrint("CODERED: AuthErrorCRC");
							sendAsciiCmd("START_IO".getBytes(),500,true,null);
							sendcmd(Misc.a2b_hex("A4807F01FE24002A"), 0);
							String cmd = "A4807FFEFECC08"+Misc.b2a_hex(receivedData)+"03054711";
							cmd = Misc.a2b_hex(cmd);
							cmd += Commands.getCheckSum(cmd);
							sendcmd(cmd, 0);
							sendAsciiCmd("GET_SN".getBytes(),500,true,null);
							cmd = ("SYNC_AUTH "+ receivedData.substring(4, 12));
							logger.infoNoPrint(receivedData);
							sendAsciiCmd(cmd.getBytes(),500,true,null);
							sendAsciiCmd("STOP_IO".getBytes(),500,true,null);
						}
						try {
							sendAsciiCmd("GET SELECTED_SOUND".getBytes(),100,true,null);
							selectedSoundProject = receivedData.split("\n")[0];
							selectedSoundProjectPath = selectedSoundProject.substring(0, selectedSoundProject.lastIndexOf("/"));
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
			                soundSdCardHelper.readFileFromEsp(baos,selectedSoundProjectPath+"/tags.cfg");
							String tagsCfg = baos.toString();
							BufferedReader reader = new BufferedReader(new StringReader(tagsCfg));
					        String line;

					        // Jede Zeile verarbeiten
					        while ((line = reader.readLine()) != null) {
					            String[] parts = line.split(":", 2); // nur bis zum ersten Doppelpunkt splitten

					            if (parts.length == 2) {
					                String tagHex = parts[0].trim();               // z. B. "0x10"
					                int tag = Integer.parseInt(tagHex.substring(2), 16);    // -> 16

					                String listStr = parts[1].replaceAll("[\\[\\]]", "").trim(); // Klammern entfernen

					                String[] values = listStr.split("\\s*,\\s*");  // Komma + evtl. Leerzeichen
					                int counter = fctTagDescr.getFirstOffsetForTagDescription(tag);
					                for (int i = 0; i < values.length; i++) {
					                    String key = String.format("%02X_%02X", tag,i + counter);
					                    String value = values[i];
					                    fctTagDescr.setDescription(key, value);
					                }
					            }
					        }
	                    } catch (Exception ex) {

	                        logger.info(String.format("Noch kein Soundprojekt vorhanden"));
	                    }

                    }

                    for (Iterator i = deviceMap.getMaster().globalSettingsList.iterator(); i.hasNext(); ) {

                        SingleValue sv = ((SingleValue)i.next());
                        if (sv.valueNumber == 0xc0 && sv.getIntValue() == 0) {

                        	int response = JOptionPane.showConfirmDialog(getFocusedFrame(),
                        			KDictionary.getTranslation("Bitte lernen Sie jetzt die Kanäle ein."),
                        			KDictionary.getTranslation("Die Kanäle wurden noch nicht eingelernt."),
                        			JOptionPane.YES_NO_OPTION);
                            if (response == JOptionPane.OK_OPTION) {

                            	for (Assistant assistant : assistantTable) {
                                    if (assistant.assistantKey.contains("einlernen")) {
                                        channelCalibrating = assistant;
                                        break;
                                    }
                                }
                                if (channelCalibrating != null) {
                                    startWatchDog = false;
                                    channelCalibrating.expose();
                                }
                            }
                        }
                    }
                }
                for (int i = 2; i <= deviceMap.size(); i++) {
                    Device dev = deviceMap.getDevice(i);
                    if (dev != null) {
                        if ((dev.getName().startsWith("BCS - ") || dev.getName().startsWith("PWMtoSUMD")) && dev.deviceClassDecoded.compareTo("def") != 0) {
                            logger.info(String.format("Werkseinstellungen nicht korrekt gesetzt für %s", dev.deviceClassDecoded));
                            RestoreFactorySettingsThread rsft = new RestoreFactorySettingsThread(dev, true, true, false);
                            rsft.execute();
                            connectBoxShow();
                            while (!rsft.isDone()) {}
                        }
                    }
                }
			}
            StringBuffer allDevicesInfo = new StringBuffer();
            for (Device dev : deviceMap.getAllDevices(true, true, false)) {
                allDevicesInfo.append(dev.deviceId);
                allDevicesInfo.append(" ");
                allDevicesInfo.append(dev.getName());
                allDevicesInfo.append(" (");
                allDevicesInfo.append(dev.bootLoaderVersion);
                allDevicesInfo.append("/");
                allDevicesInfo.append(dev.romVersion);
                allDevicesInfo.append("/");
                allDevicesInfo.append(dev.espVersion);
                allDevicesInfo.append(");");
            }
            allDevicesInfo.append("\n");
			logger.infoNoPrint("AllDevicesInfo " + allDevicesInfo);
            GlobalSettingsAssistantPanel globalSettingsAssistantPanel = new GlobalSettingsAssistantPanel(null);
            if (!ftxUsbUsed) {

            }
            startScreenWindow.subSplitScrollPane.setViewportView(globalSettingsAssistantPanel);
            startScreenWindow.wsi.containerPanel.repaint();
            CustomSlider customSlider = new CustomSlider(1);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(2);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(3);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(4);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(5);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(6);
            startScreenWindow.setParametersPanel.add(customSlider);
            startScreenWindow.getFrame().pack();
            if (startWatchDog) {
                enablePing();
            }
            if (moduleDidntRespond && updateExecuted) {
                JOptionPane.showConfirmDialog(getFocusedFrame(),
                    "Bitte starten Sie das Modell und das ControlPanel neu.",
                    "Neustart benötigt.",
                    JOptionPane.CANCEL_OPTION);
            }
			if (!errors.isEmpty()) {
				errorInfoButton.setVisible(true);
				logger.info("Errors "+ errors);
			}
            for (WindowStructureInfo mwi : getAllWindowStructureInfos()) {
            	if (!deviceMap.getMaster().isRS1()) {
            		mwi.dav.hideRs1Buttons();
            	}
            }
        } catch (Exception ex) {

            logger.exception(ex.toString());
            returnValue = false;
        }
        return returnValue;
	}



	
	
	
	
	
	
	public void registerLightingPanel(JPanel lightingPanel){
		this.lightingPanel = lightingPanel;
	}
	
	public void disablePing(){
		if(serialCom == null || serialCom.watchDog == null)
			return;
		
		serialCom.watchDog.disablePing();
	}
	
	public void enablePing(){
		if(ftxUsbUsed)
			return;
		
		if(serialCom.watchDog == null){
			//WatchDog initialisieren
			serialCom.activateWatchdog(Commands.Ping(true, 0x00), sendCmdMasterPing);	
		}else{
			serialCom.watchDog.enablePing();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void handlePing(String data){
		boolean repaintStartScreen = false;
		try {
			if(!this.applicationUpdateChecked){
				ApplicationUpdateThread applUpdate = new ApplicationUpdateThread();
				applUpdate.start();
				this.applicationUpdateChecked = true;
			}
			if(data.length() == 0){
				//maybe timeout?
				return;
			}
			TLVParser tlv = new TLVParser(Misc.b2a_hex(data));
			while(tlv.hasNext()){
				tlv.next();
				switch(tlv.tag){
					case 0x01:
						//Lighting Control Panel Status
						for(Tuple t:this.lightingPanelMappings){
							//check button
							int offs = (Integer)t.x;
							String src = (String)t.y;
							if(offs < (tlv.length*8)){
							    //check src
								for(Component c:this.lightingPanel.getComponents()){
									if(c.getClass() == JToggleButton.class){
										if(((JToggleButton) c).getAccessibleContext().getAccessibleName().compareTo(src) == 0){
											((JToggleButton) c).setSelected((tlv.getByteAt(offs/8) & 1<<(offs%8))>0);
										}
									}
								}
							}
						}
					break;
					case 0x0e:{
						// Display0 Status
						String tlvdata = Misc.a2b_hex(tlv.data);
						String v = tlvdata.substring(0, 6);
						v = v.substring(1);
						if(v.startsWith("0"))
							v = v.substring(1);
						this.guiTopPanelVoltage = v+"V";
						String c = tlvdata.substring(8, 12);
						this.guiTopPanelBecCurrent = c+"A";
						try{
							if(tlvdata.substring(15, 18).compareTo("inf") != 0)
								this.guiTopPanelTemperature = tlvdata.substring(13, 17)+"\u00B0C";
						}catch(Exception excl){}
						break;
					}case 0x0f:{
						//Display0 Modus
						String tlvdata = Misc.a2b_hex(tlv.data);
						String [] parts = tlvdata.split(" ");
						int rpm = Integer.parseInt(parts[0], 10);
						if(rpm < 10)
							rpm = 0;
						this.guiTopPanelRpm = String.format(KDictionary.getTranslation("%drpm"), rpm);
						if(parts.length > 1){
							this.guiTopPanelGears = parts[1];
						}
						break;
					}case 0x10:{
						//System Volume
						this.guiTopPanelVolume = Integer.parseInt(Misc.a2b_hex(tlv.data), 10);
						break;
					}case 0x12:
						//MP3 System Volume
						this.guiTopPanelVolumeMP3 = Integer.parseInt(Misc.a2b_hex(tlv.data), 10);
					break;
					case 0x24:{
						//I2C Bus ping
						if(this.checkDevicesOnline == false)
							continue;
						int address = tlv.getByteAt(0);
						if(tlv.length == 2){
							if(tlv.getByteAt(1) == 0x00){
								//"no more devices on the bus"
								Device device = deviceMap.getDevice(address);
								if(device != null && device.available == true){
									device.setPingResult(false);
									if(device.available == false)
										repaintStartScreen = true;
								}
							}else if(tlv.getByteAt(1) == 0xff){
								//"receive error"
								if(address == 0xff){
									//only usefull when one new device is found
									logger.info(String.format("More than one new device found: %02x, connecting incremental", address));
									
									//wait a bit
									try{
										Thread.sleep(500);
									}catch(Exception excl){
										this.logger.exception(excl.toString());
										excl.printStackTrace();
									}
	
									ConnectThread c = new ConnectThread(true);
									c.setIncremental();
									c.execute();
									repaintStartScreen = true;
								}else{
									logger.info(String.format("Receive error for device %02x, accepted as ok", address));
								}
							}
						}else{
							//parse device UID
							//this, however, is extremely usefull when only one new device is found
							long uid = 0;
							boolean done = false;
							uid |= tlv.getByteAt(4);
							uid |= (tlv.getByteAt(3)<<8) & 0xFFFFFFFFL;
							uid |= (tlv.getByteAt(2)<<16) & 0xFFFFFFFFL;
							uid |= (tlv.getByteAt(1)<<24) & 0xFFFFFFFFL;
	
							if(address == 0xff){
								//first, check if we already know this device (by UID) and it's just not assigned properly
								logger.info(String.format("New device found: %02x (%08x)",address, uid));
								//iterate through all known devices
								for(Device dev:deviceMap.getAllDevices(false, false, false)){
									if(dev.available == true)
										continue;
									//if it matches, set the address. else... well...
									if(Long.decode("0x" + (Misc.b2a_hex(dev.uid))) == uid){
										//check is device is active
										this.sendcmd(Commands.checkDeviceActive(0xff), 0x00);
										if(receivedData.length() > 0){
											//this way, we known this device already. adjust the address
											logger.info(String.format("Module found in deviceMap, setting address: %02x (%08x)", dev.backRefAddress,uid));
											dev.available = true;
											this.sendcmd(Commands.setAddress(0xff, dev.backRefAddress), 0x00);
											done = true;
											repaintStartScreen = true;
										}else{
											//we get no reply: device already (in process of) updating
											logger.info(String.format("Device active check failed: More than one new device found!"));
										}
										break;
									}
								}
								if(!done){
									logger.info(String.format("connecting incremental"));
									//wait a bit
									try{
										Thread.sleep(500);
									}catch(Exception excl){
										this.logger.exception(excl.toString());
										excl.printStackTrace();
									}
	
									ConnectThread c = new ConnectThread(true);
									c.setIncremental();
									c.execute();
									repaintStartScreen = true;
								}
							}else{
								Device device = deviceMap.getDevice(address);
								if(device != null){
									if(device.setPingResult(true)){
										repaintStartScreen = true;
									}
								}
							}
						}
						break;
					}
				}
			}
			
			if(repaintStartScreen == true){
				this.showStartScreen(true);
			}
		} catch (Exception e) {
			this.logger.exception(e.toString());
			e.printStackTrace();
		}
	}
	
	public void fillModuleMenus(JMenuBar menuBar){
		this.moduleMenu.removeAll();
		Iterator<Device> iter = this.deviceMap.getAllDevices(false, true, true).iterator();
		while(iter.hasNext()){
			Device dev = iter.next();
			JMenuItem menuItem = new JMenuItem();
			menuItem.setAction(ActionController.getInstance());
			menuItem.setActionCommand("menuModuleListSelected" + dev.backRefAddress);
			menuItem.setText(dev.toString());
	        moduleMenu.add(menuItem);
		}
		if(menuBar != null){
			//cause a window to be filled in
			JMenu currentMenu = this.findMenuInMenuBar(menuBar, "moduleMenu");
			this.copyModuleMenu(currentMenu, moduleMenu);
		}else{	
			//cause all 'closed' windows to be filled in
			JMenu currentMenu = this.findMenuInMenuBar(startScreenWindow.wsi.menubar, "moduleMenu");
			this.copyModuleMenu(currentMenu, moduleMenu);
			Iterator<Device> device_iter = this.deviceMap.getAllDevices(false, false, true).iterator();
			while(device_iter.hasNext()){
				Device dev = device_iter.next();
				if(dev.moduleWindowInfo != null){
					currentMenu = this.findMenuInMenuBar(dev.moduleWindowInfo.menubar, "moduleMenu");
					this.copyModuleMenu(currentMenu, moduleMenu);
				}
			}
		}
	}
		
	private void copyModuleMenu(JMenu targetMenu, JMenu sourceMenu){
		targetMenu.removeAll();
		for(Component mi : sourceMenu.getMenuComponents()){
			JMenuItem src = (JMenuItem) mi;
			JMenuItem copy = new JMenuItem();
			copy.setAction(src.getAction());
			copy.setActionCommand(src.getActionCommand());
			copy.setText(src.getText());
			targetMenu.add(copy);
		}
	}
	
	public Dimension calcTablePanelSize(JPanel panel){
		int width = 0;
		int height = 0;
		int heightTail = 40;
		int sumWidth = 0;
		//get max width
		int biggestWidth = 500; //minimum size
		
		
		
		
		for(int i=0;i<panel.getComponentCount();i++){
            sumWidth = 0;
            if(panel.getComponent(i).getClass() == JButton.class){
            	continue;
            }
            JPanel panelTemp = (JPanel)panel.getComponent(i);
            if(panelTemp.getClass() == ValueBoard.class){
                // Grid Bag Panel
                Component[] components = ((JPanel)panelTemp.getComponent(0)).getComponents();
                for(int j=1;j<components.length;j+=2){
                    sumWidth += components[j].getPreferredSize().width + 2*Properties.inset;
                }
            }else if(panelTemp.getClass() == SoundPanel.class){
                //Sound Panel
                sumWidth = Properties.soundPanelWidth;
            }

            if(sumWidth > biggestWidth)
                biggestWidth = sumWidth;
        }
		
		
		for(int i=0; i<panel.getComponentCount();i++){
            
            Dimension d;
        	if(panel.getComponent(i).getClass() == ValueBoard.class){
                
                //add inset stuff
                d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.panelHeight);
                panel.getComponent(i).setPreferredSize(d);
            }
            else if(panel.getComponent(i).getClass() == JButton.class){
            	d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, 50);
                panel.getComponent(i).setPreferredSize(d);
                
            }else if(panel.getComponent(i).getClass() == SoundPanel.class){
                d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.soundPanelHeight);
                panel.getComponent(i).setPreferredSize(d);
                heightTail = 140;
            }else if(panel.getComponent(i).getClass() == SoundBaseSettings.class){
            	d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.soundBaseSettingsPanelHeight);
                panel.getComponent(i).setPreferredSize(d);
                heightTail = 140;
            }else{
            	d = new Dimension(0,0);
            }
            height += d.height;
        }

        width = biggestWidth + Properties.saveClosePanelDimension.width + 20;
        height += heightTail;
		return new Dimension(width, height);
	}
	
	
	public void setFrameSize(boolean maximizeAllowed, WindowStructureInfo wsi, Dimension panelDimension, boolean pack){
		int previousExtendedState = ((JFrame)wsi.containerPanel.getRootPane().getParent()).getExtendedState();
		maximizeAllowed = false;
		Dimension frameDimension = (Dimension)panelDimension.clone();
		
		frameDimension.width += 130;
		frameDimension.height += Properties.panelHeight;
		frameDimension.height += 160;
		
		if(frameDimension.width < Properties.mainFrameMinWidth)
			frameDimension.width = Properties.mainFrameMinWidth;
		wsi.containerPanel.setPreferredSize(panelDimension);
		wsi.containerPanel.getParent().setPreferredSize(panelDimension);
			
		((JFrame)wsi.containerPanel.getRootPane().getParent()).setPreferredSize(frameDimension);
		((JFrame)wsi.containerPanel.getRootPane().getParent()).setExtendedState(previousExtendedState);
	}
	
    
    public float calcRPM(int speed, boolean running, boolean reverse){
    float pedal_position = 0;
    float current_speed = 0;
    float current_turbo_speed = 0;
	float temp;
	
	int min_rpm_local = engineSettings.min_rpm;
    float max_deceleration_local = engineSettings.max_deceleration*-1;
    float max_deceleration_turbo_local = engineSettings.max_deceleration*-1;
	
	pedal_position = speed / 500.0f;

	if(running == false){
		pedal_position = 0;
		min_rpm_local = -1;
	}	
	
	current_speed = (engineSettings.rpm-min_rpm_local) / (engineSettings.max_rpm - min_rpm_local);
	current_turbo_speed = (engineSettings.rpm_turbo-min_rpm_local) / (engineSettings.max_rpm - min_rpm_local);
	
	if(reverse == false){
		// calculation when driving forward
		temp = pedal_position;
		if(temp < 0.0f){
			temp = 0;
		}
	}else{
		// calculation when driving in reverse
		temp = pedal_position;
		if(temp < 0.0f){
			// must get a inverted number
			temp = temp * -1;
		}
		pedal_position = pedal_position * -1;
	}
	//acceleration is the difference between the current speed
	//and the requested pedal position times 100
	//same for turbo acceleration
	engineSettings.acceleration = (temp-current_speed)*100;
	engineSettings.acceleration_turbo = (temp-current_turbo_speed)*100;
	
		if(pedal_position < -0.1){
			max_deceleration_local += pedal_position*16;
		}
		
		//will not accept rates faster than our maximum of acceleration
		if(engineSettings.acceleration > 0.1){
			if(engineSettings.acceleration > engineSettings.max_acceleration){
				engineSettings.acceleration = engineSettings.max_acceleration;
			}
		//will not accept rates slower than our maximum of deceleration	
		}else if(engineSettings.acceleration < -0.1){
			if(engineSettings.acceleration < max_deceleration_local){
				engineSettings.acceleration = max_deceleration_local;
			}
		}else{
			//there is no acceleration
			engineSettings.acceleration = 0;
		}
		
		//will not accept rates faster than our maximum of acceleration
		if(engineSettings.acceleration_turbo > 0.1){
			if(engineSettings.acceleration_turbo > engineSettings.max_acceleration_turbo){
				engineSettings.acceleration_turbo = engineSettings.max_acceleration_turbo;
			}
		//will not accept rates slower than our maximum of deceleration	
		}else if(engineSettings.acceleration_turbo < -0.1){
			if(engineSettings.acceleration_turbo < max_deceleration_turbo_local){
				engineSettings.acceleration_turbo = max_deceleration_turbo_local;
			}
		}
		
		
		
		//rpm ramping...
		/*
		 * Here we simulate the effect of inertia and damping of the engine
		 */
	
		
		//map G to acceleration
		if(engineSettings.acceleration > engineSettings.acceleration_dynamic_worker){
			if((engineSettings.acceleration - engineSettings.acceleration_dynamic_worker) < engineSettings.engine_dynamic){
				engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
			}else{
				engineSettings.acceleration_dynamic_worker+=engineSettings.engine_dynamic;
			}
		}else if(engineSettings.acceleration < engineSettings.acceleration_dynamic_worker){
			//if the previous rate is higher...
			if((engineSettings.acceleration_dynamic_worker - engineSettings.acceleration) < engineSettings.engine_dynamic){
				engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
			}else{
				engineSettings.acceleration_dynamic_worker-=engineSettings.engine_dynamic;
			}
		}else{
			//rates are equal
			engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
		}	
		
		engineSettings.rpm+=engineSettings.acceleration_dynamic_worker;
		engineSettings.rpm_turbo+=engineSettings.acceleration_turbo;
		
		
		
		//limit to the rpm range
		if(engineSettings.rpm > engineSettings.max_rpm){
			engineSettings.rpm = engineSettings.max_rpm;
		}
		if(engineSettings.rpm < min_rpm_local){
			engineSettings.rpm = min_rpm_local;
		}
		
		//controlling the turbo rpm
		if(engineSettings.rpm_turbo < min_rpm_local){
			engineSettings.rpm_turbo = min_rpm_local;
		}
		
		
		//convert to a range of 0...1 for hardware output
		return (engineSettings.rpm-min_rpm_local)/(engineSettings.max_rpm-engineSettings.min_rpm);
	}
    
	
	//Hilfsfunktionen zum Delay der Load und Retarderanzeige
	public void handle_delay_load(){
		float tLoadDiff = engineSettings.load - engineSettings.delayed_load_worker;
		float temp = engineSettings.delayed_load / 100.0f;
		if(tLoadDiff < 0){
			tLoadDiff = tLoadDiff * -1;
		}
		if(tLoadDiff < 0.05){
			engineSettings.delayed_load_worker = engineSettings.load;
		}else{
			if(engineSettings.load > engineSettings.delayed_load_worker){
				engineSettings.delayed_load_worker += temp;
			}else if(engineSettings.load < engineSettings.delayed_load_worker){
				engineSettings.delayed_load_worker -= temp;
			}

		}
	}
	
	public void handle_delay_retarder(){
		float tRetarder = engineSettings.bRetarder;
		float tLoadDiff = tRetarder - engineSettings.delayed_retarder_worker;
		float temp = engineSettings.delayed_retarder / 100.0f;
		if(tLoadDiff < 0){
			tLoadDiff = tLoadDiff * -1;
		}
		if(tLoadDiff < 0.05){
			engineSettings.delayed_retarder_worker = tRetarder;
		}else{
			if(tRetarder > engineSettings.delayed_retarder_worker){
				engineSettings.delayed_retarder_worker += temp;
			}else if(tRetarder < engineSettings.delayed_retarder_worker){
				engineSettings.delayed_retarder_worker -= temp;
			}
		}
	}
	
	private LinkedList<Tuple<String,Integer>> walkSD(String path, boolean addPath){
		LinkedList<Tuple<String,Integer>> returnList = new LinkedList<>();
		if(addPath)
			returnList.add(new Tuple(path, 0));
		sendAsciiCmd(String.format("GET SD_CONTENTS %s",path).getBytes(), 2000, true, null);
		for(String fileInfo:receivedData.split(";")){
			if(fileInfo.equals("\nOK\n"))
				continue; //end of path list
			String[] info = fileInfo.split(":");
			if(info[0].contains("System Volume Information") || info[0].contains("OK\n"))
				continue;
			if(info[1].compareTo("directory") == 0){
				returnList.addAll(walkSD(path + "/" + info[0], true));
			}else{
				returnList.add(new Tuple(String.format("%s/%s",path, info[0]), Integer.decode(info[2])));
			}
		}
		return returnList;
	}
	
	private LinkedList<Tuple<String,Integer>> walkSDlocal(String path, boolean addPath){
		LinkedList<Tuple<String,Integer>> returnList = new LinkedList<Tuple<String,Integer>>();
		if(addPath)
			returnList.add(new Tuple(path, 0));
		File folder = new File(path);
		for(File file:folder.listFiles()){
			if(file.isDirectory()){
				returnList.addAll(walkSDlocal(path+"/"+file.getName(),true));
			}else{
				if(!file.getName().endsWith(".sndpre"))
					returnList.add(new Tuple(file.getAbsolutePath(), (int)Math.round(file.lastModified()/1000.0)));
			}
		}
		return returnList;
	}
        
        private boolean evalTimeStamp(int a, int b){
            if(Math.abs(a-b) > 26*60*60)
                return false;
            if((Math.abs(a-b))%3600>5)
                return false;
            return true;
        }

    
    
    

    
    
    
    
    //Algorithms
    
    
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
                    sdFilesComputer = walkSDlocal(DesktopApplication1.getDocPath() + "sdcard_original/", false);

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
                                    File file = new File(DesktopApplication1.getDocPath() + "/" + s.x);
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
        updateSoundsBoardsPlay(PLAYSTATUS_ENGINE_RUNNING);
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
        if((playStatusEngineRunning == false) && (playStatus == PLAYSTATUS_ENGINE_RUNNING) && currentPlayStatus)
        {
            //the engine runs once Motor Start's start sound has ended (or there is none)
            for(SoundPanel sb: soundEntries)
                if((sb.soundType.key == SoundTypes.ENGINE_START) && sb.isPlaying())
                    return;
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
                if(sb.soundType.key == SoundTypes.ENGINE_START)
                {
                   sb.startPlay(false); 
                }
            }
            currentPlayStatus = true;
        }
        
        if(playStatus == PLAYSTATUS_ENGINE_STOP)
        {
            playStatusEngineRunning = false;
            currentPlayStatus = false;
            
            for(SoundPanel sb: soundEntries)
            {
                //play soundboards of sound type 6
                if(sb.soundType.key == SoundTypes.ENGINE_STOP)
                {
                   sb.startPlay(false); 
                }
                if(sb.soundType.isEngineSound())
                {
                   sb.setPlay(false, null);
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
        
        return st.translateToSnippetName(maxNumber+1);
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
                            ((SingleValue)targetList.get(settingNr)).enabled = ((SingleValue)targetCloneList.get(settingNr)).enabled; // not serialised: read back as false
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
                if(device.status == Device.DAMAGED)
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





    //Eine Klasse zum asynchronen Erstellen des Sound Panels

    //******************************
    //Sound
    //******************************

    public void switchToSoundsLoaded() {
        if (soundDevice != null && soundDevice.moduleWindowInfo != null && soundDevice.moduleWindowInfo.soundBaseSettings != null) {
            soundDevice.moduleWindowInfo.soundBaseSettings.updateValues();
            soundDevice.moduleWindowInfo.soundBaseSettings.setVisible(true);
            soundBaseSettingsLoadingLabel.setVisible(false);
            soundLoadButton.setText(KDictionary.getTranslation("Neuer Soundeintrag"));
        }
        soundsAreLoading = false;
    }

    //Die Sound Konfiguration zeilenweise auswerten
    public void parseKraftwerkConfig(String cfg, String parent) {
        soundEntries.clear();
        for (String line : cfg.split("\n")) {
            if (line.startsWith("name")) {
                SoundPanel sb = new SoundPanel(line, null);
                if (sb.getConvertedFile().toString().length() > 0) {
                    soundEntries.add(sb);
                    if (sb.getConvertedFile().toString().startsWith(File.separator + "sdcard"))
                        sb.setConvertedFile(new File(parent, sb.getConvertedFile().getPath().replace(".snd", ".sndpre")));
                    else
                        sb.setConvertedFile(new File(parent, sb.getConvertedFile().getName()));
                }
            } else
                engineSettings.loadConfigFromString(line);
        }
    }

    //Das asynchrone Laden der Sounds
    public void loadSoundDeviceAndBuildGui() {
        //1. In einem Task das Gui aufbauen
        Thread tgui = new Thread(new BuildGuiTask(soundDevice, BuildGuiType.VALUE_TABLE_NEW_WINDOW));
        tgui.start();

        //2. In einem Task die Sound Geschichte laden
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //Danach die Sound Einträge...
                soundsAreLoading = true;
                while (true) {
                    try {
                        for (SoundPanel sb : soundEntries)
                            if (!sb.waveDataDrawn())
                                sb.loadWaveData();
                        switchToSoundsLoaded();
                        return;
                    } catch (Exception ex) {
                    }
                }
            }
        });
        thread.start();

        //Warten, bis das Gui aufgebaut ist
        while (tgui.isAlive()) {
        }
        logger.debug("loadSoundDeviceAndBuildGui done");
    }

    public void updateSoundQualityHint(String name) {
        if (name != null && name.contains("ecfg")) {
            soundDevice.moduleWindowInfo.soundBaseSettings.jLabelStatus.setText(KDictionary.getTranslation("ACHTUNG: Die Tonqualität am PC ist bei mitgelieferten Sounds reduziert!"));
        } else {
            soundDevice.moduleWindowInfo.soundBaseSettings.jLabelStatus.setText("");
        }
    }

    void loadSounds() {
        if (soundDevice.moduleWindowInfo.soundBaseSettings.isInitialized())
            return;
        //Erstmal in einem nebenlaeufigen Prozess das Verzeichnis der SD Karte holen und auswerten
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //ping deaktvieren!
                    disablePing();
                    logger.info(KDictionary.getTranslation("Suche nach Sounds am Modul"));
                    sendAsciiCmd("STOP_MSC".getBytes(), 2000, true, null);
                    incrementProgressBarValue(2);
                    soundConfigFiles = new ArrayList<String>();
                    licFiles = new ArrayList<String>();
                    sendAsciiCmd("GET SD_CONTENTS".getBytes(), 2000, true, null);
                    String[] dirs = receivedData.split(";");
                    for (String s : dirs) {
                        //Im directory nach config file suchen
                        if (!s.contains("OK\n") && !s.startsWith("System Volume Information")) {
                            incrementProgressBarValue(2);
                            String[] directory = s.split(":");
                            if (!directory[1].equals("file")) {
                                sendAsciiCmd(String.format("GET SD_CONTENTS /sdcard/%s", directory[0]).getBytes(), 2000, true, null);
                                String dirs2[] = receivedData.split(";");
                                for (String s2 : dirs2) {
                                    String[] filename = s2.split(":");
                                    if (filename[0].endsWith(".kcfg") || filename[0].endsWith(".ecfg")) {
                                        String[] fileParts = filename[0].split("\\.");
                                        String currentFilename = fileParts[0];
                                        String currentExtension = fileParts[1];
                                        if (fileParts.length == 3) {//Dateiname enthaelt selbst einen Punkt
                                            currentFilename = fileParts[0] + "." + fileParts[1];
                                            currentExtension = fileParts[2];
                                        }
                                        if (currentFilename.toLowerCase().equals(directory[0].toLowerCase()) && (//kcfg nur uebernehmen, wenn kein entsprechendes ecfg vorhanden ist!
                                                currentExtension.equals("ecfg") || soundConfigFiles.indexOf(String.format("/sdcard/%s/%s", directory[0], currentFilename + ".ecfg")) == -1)) {
                                            soundConfigFiles.add(String.format("/sdcard/%s/%s", directory[0], filename[0]));
                                        }
                                    }
                                    if (filename[0].endsWith(".lic"))
                                        licFiles.add(String.format("/sdcard/%s/%s", directory[0], filename[0]));
                                }
                            }
                        }
                    }
                    logger.debug("load done");
                    //Aktuelle Auswahl holen
                    sendAsciiCmd("GET SELECTED_SOUND".getBytes(), 100, true, null);
                    selectedSoundProject = receivedData.split("\n")[0];
                    soundDevice.moduleWindowInfo.soundBaseSettings.setProjectChangeEventOnOff(false);
                    Iterator iter = soundConfigFiles.iterator();
                    while (iter.hasNext())
                        soundDevice.moduleWindowInfo.soundBaseSettings.addProject((String) iter.next());
                    soundDevice.moduleWindowInfo.soundBaseSettings.addProject(new StringRepresentator(KDictionary.getTranslation(soundnameNewProject)));
                    soundDevice.moduleWindowInfo.soundBaseSettings.setProjectChangeEventOnOff(true);
                    connectBoxDispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
        //Connect Box anzeigen, solange das Verzeichnis geholt und ausgewertet wird
        connectBoxShow();
        soundDevice.moduleWindowInfo.soundBaseSettings.setSelectedProject(selectedSoundProject);
    }

    //Wird intern aufgerufen 
    void setSoundType(File file, SoundPanel sb) {
        String filename = file.getName().toLowerCase();
        if (filename.contains("start") || filename.contains("anlass")) {//Einmal-Sound
            if (filename.contains("bad"))
                sb.setSoundType(SoundTypes.ENGINE_START_BAD);
            else {//normaler Einmalsound
                sb.setSoundType(SoundTypes.ENGINE_START);
                sb.setMaxVerticals(1);
                sb.setBreaksAtPercent(0.15f);
            }

        }
        if (filename.contains("stop") || filename.contains("abstell")) {
            sb.setSoundType(SoundTypes.ENGINE_STOP);
            sb.setMaxVerticals(1);
            sb.setMaxVerticals(1);
            sb.setBreaksAtPercent(0.15f);
        }
        if (filename.contains("reverse") || filename.contains("rueckfahrwarner")) {
            sb.setSoundType(SoundTypes.REVERSE);

        }
        if (filename.contains("turbo"))
            sb.setSoundType(SoundTypes.TURBO);
    }

    public int addOutputsToPanel(JPanel panel, final Device device, final int startValue, int color) {
        int i, tableHeight = startValue;
        if (!device.isSoundList) {
            i = 0;
            while ((i < device.getNrOfAllOutputElements()) && device.outputList.get(i).outputGlobal.size() != 0) {
                int spanParent = device.getDeviceInfo().getOutputInfo(i).spanParent;
                if (spanParent >= 0 || (device.outputList.get(i + spanParent).extended)) {
                    if (!device.outputList.get(i).toString().startsWith("DNS")) {
                        ValueBoard board;
                        if ((color % 2) == 0) {
                            board = new ValueBoard(device, i, 2, tableHeight++);
                        } else {
                            board = new ValueBoard(device, i, 1, tableHeight++);
                        }
                        panel.add(board);
                        deviceMap.addValueBoard(device.backRefAddress, i, board);
                    }
                }
                i++;
            }
        } else {//List mit Sounds am Modul
            if (soundBaseSettingsLoadingLabel == null)
                soundBaseSettingsLoadingLabel = new JLabel();
            if (soundEntries.size() > 0) {
                soundBaseSettingsLoadingLabel.setText("                                                                         Loading ...");
                soundBaseSettingsLoadingLabel.setFont(new java.awt.Font("Tahoma", 1, 18));
            }
            if (device.moduleWindowInfo.soundBaseSettings == null) {
                device.moduleWindowInfo.soundBaseSettings = new SoundBaseSettings();
                device.moduleWindowInfo.soundBaseSettings.setVisible(false);
                device.moduleWindowInfo.soundBaseSettings.setPreferredSize(new java.awt.Dimension(Properties.soundPanelWidth, Properties.soundBaseSettingsPanelHeight));
                device.moduleWindowInfo.extendedTopPanel.add(device.moduleWindowInfo.soundBaseSettings);
                //nun wird die Höhe für extendedPanel in allen Frames festgelegt
                device.moduleWindowInfo.extendedTopPanel.setPreferredSize(new Dimension(Properties.soundPanelWidth, Properties.soundBaseSettingsPanelHeight + 50));
                //Label zum anzeigen,dass geladen wird
                device.moduleWindowInfo.extendedTopPanel.add(soundBaseSettingsLoadingLabel);
            }
            device.moduleWindowInfo.extendedTopPanel.repaint();
            device.moduleWindowInfo.soundBaseSettings.updateValues();
            for (SoundPanel sb : soundEntries)
                panel.add(sb);
            if (device.moduleWindowInfo != null) {
                setFrameSize(true, device.moduleWindowInfo, calcTablePanelSize(panel), false);
            }
            //SoundProjekt per Dragndrop einfügen
            panel.setDropTarget(new DropTarget() {
                @Override
                public synchronized void drop(DropTargetDropEvent evt) {
                    try {
                        if (soundsAreLoading)
                            return;
                        evt.acceptDrop(DnDConstants.ACTION_COPY);
                        droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (droppedFiles.size() > 1) {
                                    //Ermittle die Reihenfolge, wenn die Dateinamen "drehzahlen" enthalten
                                    LinkedList<Tuple> tupleArray = new LinkedList<Tuple>();
                                    Pattern digitRegex = Pattern.compile("\\d\\d*");
                                    for (File file : droppedFiles) {
                                        incrementProgressBarValue(1);
                                        //Ermittle die Drehzahl im Dateinamen, z.B. 800
                                        Matcher m = digitRegex.matcher(file.getName());
                                        int temp;
                                        m.find();
                                        try {
                                            temp = Integer.parseInt(m.group());
                                        } catch (Exception ex) {
                                            temp = -1;
                                        }
                                        if (temp == -1 && file.getName().toLowerCase().contains("ralenti")) {
                                            temp = soundDevice.moduleWindowInfo.soundBaseSettings.getMinRpm();
                                        }
                                        tupleArray.add(new Tuple(temp, file));
                                    }
                                    //Sortieren
                                    LinkedList<Tuple<Integer, File>> elements = new LinkedList<Tuple<Integer, File>>();
                                    for (int i = 0; i < tupleArray.size(); i++) {
                                        elements.add(tupleArray.get(i));
                                    }
                                    Collections.sort(elements, new Comparator<Tuple>() {
                                        @Override
                                        public int compare(Tuple a, Tuple b) {
                                            if ((Integer) a.x > (Integer) b.x) {
                                                return 1;
                                            } else if ((Integer) a.x < (Integer) b.x) {
                                                return -1;
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });

                                    float progressBarStep = 100.0f / elements.size();
                                    for (int i = 0; i < elements.size(); i++) {
                                        File file = elements.get(i).y;
                                        logger.info(String.format(KDictionary.getTranslation("Lade und konvertiere: %s"), file.getName()));
                                        SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                                        sb.setSoundChanged(null);
                                        int max;
                                        if (i < elements.size() - 1)
                                            max = elements.get(i + 1).x;
                                        else
                                            max = (int) (soundDevice.moduleWindowInfo.soundBaseSettings.getMaxRpm() * 1.1);
                                        sb.setRpmBand((int) (elements.get(i).x * 0.8), elements.get(i).x, max);
                                        soundEntries.add(sb);
                                        try {
                                            sb.openConvertAndDrawSoundFile(file, file.getCanonicalPath());
                                            setSoundType(file, sb);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        incrementProgressBarValue(progressBarStep);
                                    }
                                } else {
                                    File file = droppedFiles.get(0);
                                    logger.info(String.format(KDictionary.getTranslation("Lade und konvertiere: %s"), file.getName()));
                                    SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                                    sb.setSoundChanged(null);
                                    soundEntries.add(sb);
                                    try {
                                        sb.openConvertAndDrawSoundFile(file, file.getCanonicalPath());
                                        setSoundType(file, sb);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                connectBoxDispose();
                            }
                        });
                        thread.start();
                        connectBoxShow();

                        buildTableGui(currentlyShownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
                        soundsAreLoading = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            soundLoadButton = new JButton();
            soundLoadButton.setText(KDictionary.getTranslation("Neuer Sound"));
            soundLoadButton.setFont(new java.awt.Font("Tahoma", 1, 14));
            soundLoadButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                    sb.setSoundChanged(null);//SoundBoard wird neuer Sound
                    soundEntries.add(sb);
                    buildTableGui(currentlyShownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
                    switchToSoundsLoaded();
                }
            });
            panel.add(soundLoadButton);
        }
        return device.getNrOfAllOutputElements();
    }

    public void saveAllSounds() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                float progressBarStep = 200 / soundEntries.size();
                setProgressBarValue(0);
                for (SoundPanel sb : soundEntries) {
                    if (sb.isSoundChanged()) {
                        sb.saveSoundboardToModule();
                    }
                    incrementProgressBarValue(progressBarStep);
                }
                try {
                    Thread.sleep(250);
                } catch (Exception ex) {
                }
                setProgressBarValue(0);
                connectBoxDispose();
            }
        });
        thread.start();
        connectBoxShow();
    }



    public void selectSoundAndGetSoundConfig(final String cfg_file) {
        this.finalCfgFile = cfg_file;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalCfgFile != null) {
                        logger.info(String.format("Lade Sound %s", finalCfgFile));
                        disablePing();
                        sendAsciiCmd(String.format("SELECT SOUND %s", finalCfgFile).getBytes(), 7000, true, null);
                        for (int i = 0; i < 10; i++) {
                            try {
                                Thread.sleep(100);
                                incrementProgressBarValue(2);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    logger.info(KDictionary.getTranslation("Lade Soundkonfiguration"));
                    incrementProgressBarValue(2);
                    do {
                        sendAsciiCmd(String.format("GET SOUND CONFIG").getBytes(), 1000, true, null);
                    } while (receivedData.length() < 10);
                    sendAsciiCmd(String.format("GET SOUND CONFIG").getBytes(), 1000, true, null);
                    String cfg = receivedData.replace("OK\n", "");
                    parseKraftwerkConfig(cfg, DesktopApplication1.getDocPath());
                    connectBoxDispose();//hide
                    loadSoundDeviceAndBuildGui();
                    switchToSoundsLoaded();
                    sendAsciiCmd(String.format("GET SELECTED_SOUND").getBytes(), 1000, true, null);
                    logger.info(String.format(KDictionary.getTranslation("Ausgewählter Sound: %s"), receivedData.replace("\nOK\n", "")));
                    enablePing();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
        connectBoxShow();
        setProgressBarValue(0);
    }


    public void loadAllProjectFiles(String projectPath) {
        this.finalProjectPath = projectPath;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalProjectPath.compareTo(Misc.FORCED_SOUND_RELOAD) == 0)
                        return;
                    soundProjectFiles.clear();
                    soundProjectFiles.add("");
                    for (Tuple<String, Integer> t : walkSD(finalProjectPath.substring(0, finalProjectPath.lastIndexOf("/")), false))
                        if (t.x.endsWith(".seq"))
                            soundProjectFiles.add(t.x);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }


	
    
    // Below 4 a restart of the model and the ControlPanel is requested after an update

    
    /**
     * Match the devices which were loaded from a file with the currently scanned ones.
     * @param loadedDevices The symbolic representation of a model read from a file.
     */
    public void matchDevices(DeviceMap loadedDevices, boolean showErrorneous, boolean loadedFromBus)
    {
        disablePing();
        
        // First step: Match devices based on UID only
        LinkedList<Device> tempMap = loadedDevices.getAllDevices(false, false, false);
        for (Device deviceLoaded : tempMap)
        {
            for (Device deviceFromMap : deviceMap.getAllDevices(false, false, false))
            {
                if (deviceLoaded.uid.compareTo(deviceFromMap.uid) == 0)
                {
                    logger.trace(String.format("Match by UID: %s", deviceLoaded.getName()));
                    //Check if the devicemap contains the outputs
                    if (deviceFromMap.outputsLoaded == false)
                    {
                        //load the outputs!
                        loadDevice(deviceFromMap.backRefAddress, BuildGuiType.NONE);
                    }
                                        
                    loadFileAndMergeIntoShownDevice(deviceFromMap, deviceLoaded);
                    loadedDevices.remove(deviceLoaded);
                    // Matching on UID, but not on backrefaddr?
                    // --> Mark the device from the map as available
                    if( loadedFromBus == true && (deviceLoaded.backRefAddress != deviceFromMap.backRefAddress))
                    {
                        deviceFromMap.available = true;
                    }
                    break;
                }
            }
        }
        
        // Second step: Match based on deviceclass if and only if UID match was not possible
        tempMap = loadedDevices.getAllDevices(false, false, false);
        for (Device deviceLoaded : tempMap)
        {
            // Gather all possible matches for the loaded device
            LinkedList<Device> possibleTargets = new LinkedList<Device>();
            
            for (Device deviceFromMap : deviceMap.getAllDevices(false, false, false))
            {
                if (deviceLoaded.getDeviceClass() == deviceFromMap.getDeviceClass())
                {
                    if(!deviceFromMap.matched)
                    {
                        logger.trace(String.format("Match by deviceclass: %s", deviceLoaded.getName()));
                    
                        //Check if the devicemap contains the outputs
                        if (deviceFromMap.outputsLoaded == false)
                        {
                            //load the outputs!
                            loadDevice(deviceFromMap.backRefAddress, BuildGuiType.NONE);
                        }
                        possibleTargets.add(deviceFromMap);
                        loadedDevices.remove(deviceLoaded);
                    }
                }
            }
            
            if (possibleTargets.size() == 1)
            {
                loadFileAndMergeIntoShownDevice(possibleTargets.get(0), deviceLoaded);
                possibleTargets.get(0).matched = true;
            }
            
            if (possibleTargets.size() > 1)
            {
                DeviceSelector ds = new DeviceSelector(this.getStartScreenFrame(), true, deviceLoaded, possibleTargets);
                ds.setVisible(true);
                
                loadFileAndMergeIntoShownDevice(ds.getSelectedDevice(), deviceLoaded);
                ds.getSelectedDevice().matched = true;
            }
        }
        
        for (Device deviceFromFile: loadedDevices.getAllDevices(false, false, false))
        {
            if (deviceFromFile != null)
            {
                if(showErrorneous || deviceFromFile.status == Device.OK)
                {
                    if (deviceFromFile.backRefAddress != 0xFE && deviceFromFile.backRefAddress != 0xFF &&
                            deviceFromFile.status == Device.OK /* Check if status of loaded device is ok */)
                    {
                        deviceFromFile.backRefAddress = deviceMap.getHighestDeviceAddress() + 1;
                    }
                    deviceMap.putDevice(deviceFromFile);
                }
            }
        }
    } // End matchDevices
    
    /**
     * Build the table for a device and add it either in a new window or
     * add it to the table of the focused window.
     * @param device The device to be added
     * @param buildGui See public enum BuildGuiType
     */
    public void buildTableGui(Device device, BuildGuiType buildGui)
    {
        if (device == null)
        	return;

        DesktopApplication1View view = null;
        WindowStructureInfo wsi;
        
        // Check whether there is already an open window for the device to display.
        // In such case we just pop the window to display up.
        if (device.moduleWindowInfo != null)
        {
        	wsi = device.moduleWindowInfo;
        }
        // Create a new window for the module specified
        else if (buildGui == BuildGuiType.VALUE_TABLE_NEW_WINDOW)
        {
        	view = new DesktopApplication1View(DesktopApplication1.getApplication(), false, device);
        	openWindows.add(view);
        	
        	view.screenType = DesktopApplication1View.ScreenType.OUTPUTS;
        	DesktopApplication1.getApplication().show(view);
        	wsi = view.getWindowStructureInfo();
        }
        // Update the information in the current window by replacing all elements with elements for the module specified
        else
        {
        	wsi = this.focusedWindow.wsi;
        	device.moduleWindowInfo = wsi;
        	this.focusedWindow.wsi.frame.setTitle(this.focusedWindow.getBaseTitle() + device.getName());
        }
        
        currentlyShownDevice = device;

        FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 0, 0);
        fl.setVgap(1);

        wsi.containerPanel.setLayout(fl);

        wsi.containerPanel.removeAll();
        
        addOutputsToPanel(wsi.containerPanel, device, 0, 0);
        
        if (device.subDevices != null)
        {
            for (Device subDevice : device.subDevices)
            {
                addOutputsToPanel(wsi.containerPanel, subDevice, device.getNrOfAllOutputElements(), 1);
            }
        }
        
        setFrameSize(true, wsi, calcTablePanelSize(wsi.containerPanel), false);

        wsi.containerPanel.getRootPane().revalidate();

        if (device.moduleWindowInfo != null)
        {
        	device.moduleWindowInfo.frame.setVisible(true);
        }
    } // End buildTableGui
    
    /*
     * Gibt an, was nach dem Laden des Gerätes passieren soll.
     * Werte: 
     * 	  NONE - Es soll nur das Gerät geladen und abgelegt werden.
     * 	  CLOSE_CONNECT_BOX - Es soll die ConnectBox geschlossen werden.
     * 	  STARTSCREEN - Es wird nur der Fortschrittsbalken erhöht.
     * 	  VALUE_TABLE_NEW_WINDOW - Es soll die ConnectBox geschlossen und ein neues Fenster geöffnet werden.
     * 	  VALUE_TABLE_EXISTING_WINDOW - Es soll die ConnectBox geschlossen und das fokusierte Gerät wird ersetzt.
     */
    
    /*
     * Wird nach dem Laden eines Gerätes aufgerufen; liefert true bei einem Fehler.
     */
	public boolean loaded(Device d, BuildGuiType buildGui)
	{
		if (initialAnalysationDone == false && this.ftxUsbUsed == false)
		{
			initialAnalysationDone = true;
		}

		/*
		 * ConnectBox wird geschlossen.
		 */
		if (buildGui == BuildGuiType.CLOSE_CONNECT_BOX)
		{
			connectBoxDispose();
			BasicAlgorithms.stopAtomicIO();
		}
		
		/* 
		 * Progress bar wird erhöht.
		 */
		if (buildGui == BuildGuiType.STARTSCREEN)
		{
			incrementProgressBarValue(10);
		}

		/*
		 * Das Gerät wird aufgebaut.
		 */
		if (buildGui == BuildGuiType.VALUE_TABLE_EXISTING_WINDOW
				|| buildGui == BuildGuiType.VALUE_TABLE_NEW_WINDOW)
		{
			try
			{
				incrementProgressBarValue(10);

				/*
				 * Baut das Fenster auf ...
				 */
				connectBoxDispose();
				BasicAlgorithms.stopAtomicIO();
				
				buildTableGui(d, buildGui);
			}
			catch (Exception ex)
			{
				logger.exception(ex.toString());
				ex.printStackTrace();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes a deep copy of an object in memory. Please note that the target
	 * object must be serializable.
	 * @param original The object to deepcopy.
	 * @return A deep copy of the specified object.
	 */
    public Object deepCopy(Object original)
    {
    	try
    	{
	       ByteArrayOutputStream baos = new ByteArrayOutputStream();
	       ObjectOutputStream oos = new ObjectOutputStream(baos);
	
	       oos.writeObject(original);
	
	       ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
	       ObjectInputStream ois = new ObjectInputStream(bais);
	
	       return ois.readObject();
    	} catch (IOException e) 
    	{
			logger.exception(e.toString());
			e.printStackTrace();
		} catch (ClassNotFoundException e) 
    	{
			logger.exception(e.toString());
			e.printStackTrace();
		}
    	
    	return null;
    }

    
    /** Performs a firmware update for a specific SW version */
    public void updateRS1(File f, boolean syncSDCard)
    {
        /* Store file on the ESP SD card */
        soundSdCardHelper.sendFileToEspSdCard("Firmware", f);
        
        /* Start update procedure */
    	logger.info(KDictionary.getTranslation("Starte Update... <<"));
        sendAsciiCmd(String.format("START UPDATE /sdcard/Firmware/%s", f.getName()).getBytes(), 1000, true, null);
        receiveRs1Output("Free heap (8)", 10000, true);
        if(syncSDCard)
        {
        	logger.info("Synchronisiere SD Karte...");
            sendAsciiCmd("GET_REV".getBytes(), 500, true, null);
            syncSDCard(false, false);
        }
        setProgressBarValue(0);
    }
    
    /**
     * Performs all the required updates on a {@link types.Device}.
     * Therefore the update will only be done if necessary. This
     * includes updates of both, the application software and the 
     * bootloader.
     * The respective {@link types.Device} is modified in the process.
     * @param device The device to be updated.
     */
    public void updateDevice(Device device)
	{
		int nrOfUpdates = 0;
        UpdateInfoList updateInfoList = new UpdateInfoList();
        LinkedList<Software> swList = new LinkedList<Software>();
        LinkedList<Software> bootloaderList = null;
        
        swList = SoftwareVersions.checkForUpdate(device, device.romVersion);
        
        //Is there a update for the device?
        if (swList != null && !swList.isEmpty())
        {
            if(device.bootLoaderVersion.compareTo("V9.99") == 0)
            {
            	/* Manipulate the BootloaderVersion to be sure that new bootloader is flashed */
            	bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, "V0.00");
            }
            else
            {
            	bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, device.bootLoaderVersion);
            }
        }
        
        if (bootloaderList != null)
        {
        	/* Manipulate the SwVersion to be sure that a full-update is done */
        	swList = SoftwareVersions.checkForUpdate(device, "V0.00");
        }
        
        if (bootloaderList != null && swList == null)
        {
        	/* Bootloader special case */
        	swList = SoftwareVersions.getLatestSoftwareVersion(device.deviceId);
        	if (swList == null)
        	{
        		logger.debug("ERROR: New bootloader Software found, but no application software");
        	}
        }
        
        if (bootloaderList != null || (swList != null && !swList.isEmpty()))
        {
        	updateInfoList.add(new UpdateInfo(device, swList, bootloaderList));
        	if (bootloaderList != null)
        	{
        		nrOfUpdates += bootloaderList.size();
        	}
        	if (swList != null)
        	{
        		nrOfUpdates += swList.size();
        	}
        }
		executeUpdates(updateInfoList, UPDATE_HANDLER_FORCE_DIRECT_UPDATE, nrOfUpdates);
	}
    
    /* Helper method to distribute updates over all devices in the map */
    private boolean executeUpdates(UpdateInfoList updateInfoList, int mode, int nrOfUpdates)
    {
        boolean updateProcessed = false;	
    	boolean lastUpdateSuccessful = false;
        boolean fullUpdate = false;
        Iterator<UpdateInfo> iter;
        ExecutorService service = Executors.newFixedThreadPool(1); //we only create a thread, that is allowed to work.
        int updateCntr = 1;

        iter = updateInfoList.getUpdateInfoList().iterator();
        while(iter.hasNext())
        {
        	fullUpdate = false;
        	UpdateInfo updateInfo = iter.next();
        	
            if (!checkIfDeviceIsAccessible(updateInfo.device, true))
            {
                continue;
            }

            if(updateInfo.device.backRefAddress > 1)
            {
                BasicAlgorithms.forceStartIOSending();
            }
            
            if(updateInfo.bootloaderList != null)
            {	/* Update the bootloaders first */
                for(Software bootloader : updateInfo.bootloaderList)
                {
                	logger.info(String.format(KDictionary.getTranslation("%d / %d: Starte Bootloader Update %s f\u00fcr '%s' ... <<"), 
                    		updateCntr++,
                    		nrOfUpdates,
                    		bootloader.getVersionString(), 
                    		updateInfo.device.getName()));	
                	logger.debug(String.format("Update device %s (%d) bootloader from %s to %s", 
                			updateInfo.device.getName(), 
                			updateInfo.device.backRefAddress, 
                			updateInfo.device.bootLoaderVersion, 
                			bootloader.getVersionString()));
    			    //Update the bootloader:
                	Future<Boolean> task = service.submit(new SwUpdateThread(updateInfo.device, bootloader.getStream(), false, false));
                	try 
                	{
						lastUpdateSuccessful = task.get();
					} catch (InterruptedException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					} catch (ExecutionException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					}
					
					if (!lastUpdateSuccessful)
					{
						if (mode != UPDATE_HANDLER_FORCE_DIRECT_UPDATE && mode != UPDATE_HANDLER_NO_USER_INTERACTION)
						{
							JOptionPane.showMessageDialog(
									getInstance().getFocusedFrame(),
									KDictionary.getTranslation("Fehler w\u00e4hrend des Updates!"),
									KDictionary.getTranslation("Fehler"),
									JOptionPane.ERROR_MESSAGE);
						}
						logger.info(" Fehler\n");
						
						connectBoxDispose();
	            		return false;
					}
					else
					{
						updateProcessed = true;
					}
    			    
                    /* Wait a second before continuing */
                    try{ Thread.sleep(1000); }catch(Exception e){
                        logger.exception(e.toString());
                        e.printStackTrace();
                    }
                    
                    //Bootloaderversion auslesen
                    sendcmd(Commands.GetBootloaderVersion(updateInfo.device.backRefAddress),0);
                    updateInfo.device.bootLoaderVersion = bootloader.getVersionString();

                	iter = updateInfoList.getUpdateInfoList().iterator();
                    logger.info("fertig\n");
                }        
                updateInfo.bootloaderList = null;
            }

            Software sw = null;
            /* Update application software */
            for(int i = 0; updateInfo.swList != null && i < updateInfo.swList.size(); i++)
            {
                setProgressBarValue(0);
                sw = updateInfo.swList.get(i);

                sw = SoftwareVersions.checkStream(sw);
            	
            	if (sw.getTarget().contains("UPDATE") == false)
            	{
            		fullUpdate = true;
            	}
            	
                logger.info(String.format(KDictionary.getTranslation("%d / %d: Starte Software Update %s f\u00fcr '%s' ... <<"),
                		updateCntr++,
                		nrOfUpdates,
                		sw.getVersionString(), 
                		updateInfo.device.getName()));
                logger.debug(String.format("Update device %s (%d) software from %s to %s", 
                		sw.getTarget(), 
                		updateInfo.device.backRefAddress, 
                		updateInfo.device.romVersion, 
                		sw.getVersionString()));
                updateExecuted = true;
                
    			    Future<Boolean> task = service.submit(new SwUpdateThread(updateInfo.device, sw.getStream(), false, false));
                	try {
						lastUpdateSuccessful = task.get();
					} catch (InterruptedException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					} catch (ExecutionException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					}
				
					if (!lastUpdateSuccessful)
					{
						if (mode != UPDATE_HANDLER_FORCE_DIRECT_UPDATE && mode != UPDATE_HANDLER_NO_USER_INTERACTION)
						{
							JOptionPane.showConfirmDialog(
									getInstance().getFocusedFrame(),
									KDictionary.getTranslation("Fehler w\u00e4hrend des Updates. Bitte starten Sie das Modell und das ControlPanel neu!"),
									KDictionary.getTranslation("Fehler"),
									JOptionPane.OK_CANCEL_OPTION);

							System.exit(-1);
						}
						logger.info(" Fehler");    		    				
					}
					else
					{
						updateInfo.device.status = Device.OK;
					}
					updateProcessed =  true;
                
                logger.info(KDictionary.getTranslation("fertig"));
                updateInfo.swList.remove(i--);
                
                /* Warten, bis das Gerät an Adresse 1 wieder auf den Loopback antwortet */
                if(updateInfo.device.backRefAddress == 1)
                {
                    do{
                        logger.trace("Warte 1s");
                        try{ Thread.sleep(1000); }catch(InterruptedException e){
                        	logger.exception(e.toString());
                        	e.printStackTrace();
                        }
                        logger.trace("gewartet");
                    }while(sendcmd(Commands.loopBack(updateInfo.device.backRefAddress),0) != 0);
                    
                    //Startet das Einlesen wieder
                    BasicAlgorithms.startIO();
                }
            }

            BasicAlgorithms.storeAtomicIO();
            setTimeOut(8);
            
            BasicAlgorithms.stopAtomicIO();
            
            /* Wait a second before continuing */
            logger.trace("Warte 1s");
            try{ Thread.sleep(1000); }catch(InterruptedException e){
            	logger.exception(e.toString());
            	e.printStackTrace();
            }
            logger.trace("gewartet");
            
            /* At the end, set the version of the corresponding device */
            if (sw != null)
                updateInfo.device.romVersion = sw.getVersionString();

            setProgressBarValue(0);
            BasicAlgorithms.startAtomicIO();

            BasicAlgorithms.restoreAtomicIO();

            if(updateInfo.device.getDeviceClass() == 0)
            {
                sendcmd(Commands.GetDeviceClassification(updateInfo.device.backRefAddress), 0);
                updateInfo.device.setDeviceClass(receivedData.charAt(0));
            }
            else if(updateInfo.device.getDeviceClass() < 0x100)
            {

                sendcmd(Commands.GetDeviceClassification(updateInfo.device.backRefAddress), 0);
                
                // Direkt vor dem überspielen der Änderung wird die Klasse nochmal überprüft, nur zur Sicherheit
                if(receivedData.length() == 2)
                {
                    byte[] data = receivedData.getBytes();

                    if((data[0] & 0xFF) == ((data[1] ^ 0xFF) & 0xFF))
                    {
                        sendcmd(Commands.setDeviceClassification(updateInfo.device.backRefAddress, updateInfo.device.getDeviceClass()), 0);
                        updateInfo.device.setDeviceClass(updateInfo.device.getDeviceClass());
                    }
                }
            }
            
        	/** Only after a successful full software update of a device
        	 * with status 1 the factory settings are restored.
        	 */
        	if (fullUpdate && lastUpdateSuccessful && updateInfo.device.status == Device.OK)
        	{
            	/* Rewrite factory settings after a full software update has been done */
        		RestoreFactorySettingsThread tvt = new RestoreFactorySettingsThread(updateInfo.device, false, false, false);
        		tvt.execute();
        		
        		/* Wait for the task to be completed before proceeding. */
        		while(!tvt.isDone());             
        	}
            
        	updateInfoList.remove(updateInfo);
        	iter = updateInfoList.getUpdateInfoList().iterator();

        	/** For old tracks ask the user to restart the model and the ControlPanel.
        	 */
        	if (oldestTrack < Device.TRACK4)
        	{
        		JOptionPane.showConfirmDialog(
        				getFocusedFrame(),
        				"Bitte starten Sie das Modell und das ControlPanel neu.",
        				"Neustart ben\u00f6tigt.",
        				JOptionPane.OK_CANCEL_OPTION);

                System.exit(0);	
        	}
        }    
        return updateProcessed;
    }
    
    /** Calls <code>updateHandler</code> with a target address of -1.
     * @param devMap Devices to be updated.
     * @param mode Update mode to be used.
     * @return The result of updateHandler.
     */
    public boolean updateHandler(DeviceMap devMap, int mode)
    {
    	return updateHandler(devMap, mode, -1);
    }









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
        if (updateInfoList.size() == 0 || mode == UPDATE_HANDLER_FORCE_DIRECT_UPDATE)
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

            if (mode == UPDATE_HANDLER_CHECK_AFTER_SERVER_CHECK && nrOfServerUpdates == 0) return false;

            logger.info(KDictionary.getTranslation("Update gefunden ..."));
            if (mode == UPDATE_HANDLER_NO_USER_INTERACTION || mode == UPDATE_HANDLER_FORCE_DIRECT_UPDATE)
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
                    nrOfUpdatedModules, Math.round(nrOfUpdates * 0.5)), KDictionary.getTranslation("Frage"), JOptionPane.YES_NO_CANCEL_OPTION);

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
                if (oldestTrack < Device.TRACK4)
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

                if (mode != UPDATE_HANDLER_NO_USER_INTERACTION && mode != UPDATE_HANDLER_FORCE_DIRECT_UPDATE)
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
        menuItemToggleButtonPairs.add(new Tuple<JMenuItem, JToggleButton>(menuItem, toggleButton));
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

    /**
     * buildGuiType contains the possible GUI representations.
     */


    /** Simulates a complete network. */
    
    /**
     * contains all the known regular or virtual devices of the connected
     * network.
     */

    /** the virtual sound device */
    
    /** contains the serial communication object */

    /** this object takes care of incoming log-messages */

    /** the text area for the connect-box */

    /** the text area for the log-messages */

    /** the window-object for the connect-box */

    /** the name of the serial port */

    /** contains the error-code of the last receice-process */

    /** the progress-bar of the connect-box */

    /** contains the dimensions of the screen */

    /**
     * this object takes care of the handling of unknown modules new to the
     * current network
     */

    /** this object takes care of incoming log-messages */

    /** set if a serial port was found */

    /**
     * mappings of function numbers to the names shown on the lighting panel
     */

    /** the display name of the entry for a new sound project */

    /** set if the SendCmdTrace should be enabled (dump requests into log) */
    
    /** set if the SendCmdSilentTrace should be enabled (dump requests into log) */


    /**
     * contains a list with the opened main windows - for connection break these
     * have to be closed
     */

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
            Output clone = output.clone();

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
            clone = output.clone();
            for (i =  clone.outputNr; i < output.outputNr + spanParent; i++)
            {
                clone.overwriteOutputNr(i);
                saveFunction(clone);
            }

            // output global settings
            clone = output.clone();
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
                clone = output.clone();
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
                clone = output.clone();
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
        int receiveFailure = 0;

        String getUidCmd = Commands.getUid(addr);

        receiveFailure = sendcmd(getUidCmd, 0);
        if (receiveFailure != 0 && repeatRelinking)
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
        serialConnectionEstablished();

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

            } else if (dev.romVersion.compareTo("V9.99") != 0 && dev.status != Device.DAMAGED)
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
        return sendCmdMasterMultipleTries | multipleTries;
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




    
    public synchronized int sendcmdinternal(String cmd, int tryCounter, boolean enableTrace, boolean resetWatchDog)
    {
        int localSerialTimeOutTimer = serialTimeOutTimer;
        int retries = 5;
        String Msg1 = "";
        String Msg2 = "";
        boolean lengthVarHigh = false;
        
        if (ftxUsbUsed)
        {
            localSerialTimeOutTimer *= 5;
        }
        
        int lowLength = 0;
        int totalTime = 0;
        int currentLen = 0;
        int currentOffs = 0;
        boolean lenghtSet = false;
        boolean chainingContinues = false;
        boolean repeat = true;

        //For demo mode, we just return 0
        if (demoMode)
        {
            return 0;
        }

        //Option 0x200: fixed timeout and a single try
        if (tryCounter == sendCmdMasterPing)
        {
            localSerialTimeOutTimer = 192;
            retries = 1;
        }
        //Option -1: default retries, the application exits on failure
        else if (tryCounter == sendCmdTerminate)
        {
            retries = 5;
        }
        //Bit 0x100 set: the lower bits multiply the timeout and are put into the frame header
        else if ((tryCounter & sendCmdMasterMultipleTries) == sendCmdMasterMultipleTries)
        {
            int times = (tryCounter & ~sendCmdMasterMultipleTries);
            localSerialTimeOutTimer = localSerialTimeOutTimer * times;
            tryCounter = 1;
            cmd = "¤" + (char)(0x80 + times) + (char)(~(0x80 + times) & 0xff) + cmd.substring(3);
        }
        else if ((tryCounter == sendCmdDefault) || (tryCounter == sendCmdTerminate))
        {
            retries = 5;
        }
        else
        {
            retries = tryCounter;
        }
        Msg1 = cmd.substring(0, 3);

        receivedData = new String();

        while (retries > 0)
        {
            if (serialCom != null && serialCom.watchDog != null && resetWatchDog)
            {
                serialCom.watchDog.reset();
            }

            lastReceiveFailure = 0;
            serialCom.clearBuffer();

            if (enableTrace)
            {

                logger.trace(String.format(">>> (%d) %s", localSerialTimeOutTimer, Misc.convertDataStream(cmd)));
            }

            lenghtSet = false;
            String buffer = "";

            try
            {
                serialCom.send(cmd);
            }
            catch (Exception ex)
            {
                //Reinitialise the port until it succeeds
                serialCom.deinit();
                while (true)
                {
                    try
                    {
                        serialCom.init();
                        serialConnectionLost();
                        break;
                    }
                    catch (Exception ex1)
                    {
                        logger.debug("No response");
                        lastReceiveFailure = 0x83;
                    }
                }
            }

            totalTime = 0;

            while (true)
            {

                serialCom.startListening(5);
                totalTime += 5;
                buffer = serialCom.getBuffer();
                
                if (serialCom.isOverflow())
                {
                    lastReceiveFailure = 0x84;
                    receivedData = buffer;
                    return lastReceiveFailure;
                }

                try
                {
                    //Search the start of the answer frame
                    if (buffer.length() > 3)
                    {
                        currentOffs = buffer.indexOf(Msg1, currentOffs);
                        if (currentOffs == -1)
                        {
                            currentOffs = buffer.length() - 3;
                        }
                    }
                    
                    if ((buffer.length() >= currentOffs + 8) && !lenghtSet)
                    {
                        lenghtSet = true;
                    
                        //Versatile Tag, envelope
                        if (buffer.charAt(currentOffs + 6) == 0xff)
                        {
                            //Extended envelope
                            lowLength = ((int)buffer.charAt(currentOffs + 6 + 1)) * 256 + buffer.charAt(currentOffs + 6 + 2);
                            currentLen = (7) + lowLength + 3;
                            lengthVarHigh = true;
                        }
                        else if ((buffer.charAt(currentOffs + 6) & 0x80) == 0 )
                        {
                            //Send telegrams with leading payload length byte, max. package length: 7F
                            lowLength = (int) buffer.charAt(currentOffs + 6);
                            currentLen = (7) + lowLength + 1;
                        }
                        else 
                        {
                            //Receive telegrams, with envelope 
                            lowLength = (((int)buffer.charAt(currentOffs + 6)) & 0x1f) * 256 + buffer.charAt(currentOffs + 6 + 1);
                            currentLen = (8) + lowLength + 1;
                                                    
                            if ((buffer.charAt(currentOffs + 6) & 0x60) != 0)
                            {
                                chainingContinues = true;
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    logger.exception (ex.toString());
                    ex.printStackTrace();
                }

                if (totalTime > localSerialTimeOutTimer)
                {
                    logger.debug("Not enough data received");
                    lastReceiveFailure = 0x83;
                    currentOffs = 0;
                    break;
                }
                if (lenghtSet)
                {
                    if ((!chainingContinues) && (buffer.length() >= currentLen))
                    {
                        if (Misc.calcChecksum(buffer, currentOffs, currentLen)  != 0)
                        {
                            logger.debug(String.format("Received package corrupted: %s", buffer));
                            lastReceiveFailure = 0x81;
                        }
                        else
                        {
                            if (lengthVarHigh)
                            {
                                receivedData = buffer.substring(currentOffs + 7 + 2, currentOffs +  currentLen - 1);
                            }
                            //more than 128 bytes in package
                            else if  (currentLen > 128)
                            {
                                receivedData = buffer.substring(currentOffs + 7 + 1, currentOffs + currentLen - 1);
                            }
                            else
                            {
                                receivedData = buffer.substring(currentOffs + 7, currentOffs + currentLen - 1);
                            }
                        }
                        break;
                    }
                    else if ((chainingContinues) && (buffer.length() >= currentOffs + currentLen))
                    {
                        try
                        {
                            if (Misc.checkPackage(buffer, currentOffs, currentLen))
                            {
                            
                                receivedData += buffer.substring(currentOffs + 6 + 2, currentOffs + currentLen - 1);
                                lenghtSet = false;
                                //Last chained package reached
                                if ((buffer.toCharArray()[currentOffs + 6] & 0x40) == 0)
                                {
                                    repeat = false;
                                }
                                currentOffs += currentLen;
                                totalTime = 0;
                            }
                            else
                            {
                                break;
                            }
                        }
                        catch (Exception ex)
                        {
                            logger.exception (ex.toString());
                            ex.printStackTrace();
                            break;
                        }
                    }
                }
                if (!repeat)
                {
                    break;
                }


            }

            retries--;
            
            if (enableTrace)
            {
                logger.trace(String.format("<<< %s", Misc.convertDataStream(buffer)));
            }


            //Evaluate the answer, any failure leads to the next try
            if (buffer.length() > 5 && lastReceiveFailure == 0)
            {

                //Destination address
                if (buffer.charAt(0x03) != 0xfe)
                {
                    Msg2 = "NOK: Wrong destination address ";
                    lastReceiveFailure = 0xfe;
                    continue;
                }

                if (buffer.charAt(0x05) == 0x81)
                {
                    Msg2 = "NOK: Checksum invalid ";
                    lastReceiveFailure = 0x81;
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x80)
                {
                    Msg2 = "NOK: Length invalid ";
                    lastReceiveFailure = 0x80;
                    sleep(500);
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x82)
                {
                    Msg2 = "NOK: Tag not supported ";
                    lastReceiveFailure = 0x82;
                    return lastReceiveFailure;
                }
                else if (buffer.charAt(0x05) == 0x90)
                {
                    Msg2 = "NOK: Info Tag received ";
                    lastReceiveFailure = 0x90;
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x83)
                {
                    Msg2 = "NOK: No response ";
                    lastReceiveFailure = 0x83;
                    continue;
                }
                else if (buffer.charAt(0x05) != cmd.charAt(0x05))
                {
                    Msg2 = "NOK: Wrong tag received ";
                    lastReceiveFailure = 0xff;
                    continue;
                }
                else if (buffer.charAt(0x03) != 0xfe)
                {
                    Msg2 = "NOK: Wrong destination address";
                    lastReceiveFailure = 0xff;
                    continue;
                }
                else if (buffer.length() < 8 || !chainingContinues && buffer.length() != currentLen)
                {
                    Msg2 = "NOK: No response";
                    lastReceiveFailure = 0x83;
                    continue;
                }

                if (enableTrace)
                {
                    logger.trace(String.format("OK: %s", Misc.convertDataStream(receivedData)));
                }
                receivedDataInclFrame = buffer;
                return 0;
            }
        }

        if (enableTrace && !Msg2.isEmpty() && enableTrace)
        {
            logger.debug(Msg2);
        }

        if (tryCounter == sendCmdTerminate)
        {
            JOptionPane.showMessageDialog(getFocusedFrame(), "Kommunikationsproblem! Starten Sie das System neu!", "Fehler", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        return lastReceiveFailure;
    }


    public synchronized int sendAsciiCmd(byte[] cmd, int timeout, boolean tick)
    {
        return sendAsciiCmd(cmd, timeout, tick, null);
    }
    
    public synchronized int sendAsciiCmd(byte[] cmd, int timeout, boolean tick, String command)
    {
        receivedData = "";
        if (ftxUsbUsed)
        {
            return 0;
        }

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        if (command != null)
        {
            logger.trace(command);
        }
        else
        {
            logger.trace(new String(cmd) + "...");
            logger.trace(String.format("Binary data: %d bytes" , cmd.length));
        }

        serialCom.clearBuffer();

        try
        {
            serialCom.sendBinary(cmd);
        }
        catch (Exception ex)
        {
        }
        while (timeout > 0)
        {
            //Reset Watchdog
            if (serialCom != null && serialCom.watchDog != null)
            {
                serialCom.watchDog.reset();
            }
            if (tick)
            {
                incrementProgressBarValue(1);
            }
            serialCom.startListening(50);
            String s = serialCom.getBuffer();

            //Stop when the answer is complete with "OK" or the buffer overflows
            if ((receivedData.length() == 0 || s.length() != receivedData.length() || !receivedData.contains("OK\n")) && !serialCom.isOverflow())
            {
                timeout -= 50;
                receivedData = s;
            }
            else
            {
                break;
            }
        }

        if (sendCmdTraceEnable)
        {
            if (receivedData.length() > 50)
            {
                logger.trace(receivedData.substring(0, 50) + " ...");
            }
            else
            {
                logger.trace(receivedData);
            }
        }

        return receivedData.length();

    }

    public boolean receiveRs1Output(String waitfor, int timeout, boolean tick)
    {

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        receivedData = "";

        while (timeout > 0)
        {
            String s = "";
            //Reset Watchdog
            if (serialCom != null && serialCom.watchDog != null)
            {
                serialCom.watchDog.reset();
            }
            if (tick)
            {
                incrementProgressBarValue(1);
            }
            serialCom.clearBuffer();
            serialCom.startListening(50);
            s = serialCom.getBuffer();

            //Log the output without the terminal colour codes
            if (s.length() > 0)
            {
                logger.info (s.replace("\u001B[0;32m", "").replace("\u001B[0m", ""));
            }

            try
            {
                serialCom.send("");                            
            }
            catch (Exception ex)
            {
                serialCom.deinit();
                sleep(2000);
                if (!serialCom.init())
                {
                    JOptionPane.showConfirmDialog(getFocusedFrame(), KDictionary.getTranslation("Bitte starten Sie das ControlPanel neu."), KDictionary.getTranslation("Neustart benötigt."), JOptionPane.OK_CANCEL_OPTION);
                    System.exit(0);
                }                
            }
            
            receivedData += s;

            if (receivedData.contains(waitfor))
            {
                return true;
            }

            timeout -= 50;
        }
        return false;
    }


    public synchronized void clearSerialBuffer()
    {
        serialCom.clearBuffer();

    }

    public synchronized void readcmddata()
    {
        if (demoMode)
        {
            return;
        }

        receivedData = new String();

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        int totalTime = 0;
        serialCom.startListening(5);

        do
        {
            //We will try the first 50 ms
            receivedData = serialCom.getBuffer();
            //Further 5 milliseconds waiting
            totalTime += 5;
            try
            {
                Thread.sleep(5);
            }
            catch (Exception ex)
            {
            }
        }
        while (receivedData.length() < 2 && totalTime <= 50);

        serialCom.clearBuffer();

        //Empty result is no error here
        logger.trace(String.format(">>>>> %s", Misc.convertDataStream(receivedData)));
    }

    public void setTimeOut(int timeOut)
    {
        setTimeOut(timeOut, sendCmdTryHard);
    }

    public void setTimeOut(int timeOut, int tryCounter)
    {
        serialTimeOutLast = serialTimeOut;
        serialTimeOut = timeOut;
        serialTimeOutTimer = 80;

        sendcmd(Commands.SetTimeOut(timeOut), tryCounter);
        serialTimeOutTimer = timeOut * 5 * 2;
    }

    public void setTimeOut(int timeOut, int tryCounter, boolean dontSend)
    {
        serialTimeOutLast = serialTimeOut;
        serialTimeOut = timeOut;
        serialTimeOutTimer = timeOut * 5 * 2;
    }

    public void resetTimeOut()
    {
        setTimeOut(serialTimeOutLast);
    }

    LinkedList listFTPDirectory(FTPClient ftpClient, String parentDir, String currentDir, int level) throws IOException
    {
        LinkedList files = new LinkedList();
        String dirToList = parentDir;

        if (!currentDir.equals(""))
        {
            dirToList += "/" + currentDir;
        }

        FTPFile[] subFiles = ftpClient.listFiles(dirToList);

        if (subFiles != null && subFiles.length > 0)
        {
            for (FTPFile aFile : subFiles)
            {
                String currentFileName = aFile.getName();
                if (currentFileName.equals(".") || currentFileName.equals(".."))
                {
                    // skip parent directory and the directory itself
                    continue;
                }

                for (int i = 0; i < level; i++);

                if (aFile.isDirectory())
                {
                    listFTPDirectory(ftpClient, dirToList, currentFileName, level + 1);
                }
                else
                {
                    files.add(currentFileName);
                }
            }
        }

        return files;
    }

    public LinkedList getFtpFileList(String path)
    {
        return getFtpFileList(path, "*");
    }

    public LinkedList getFtpFileList(String path, String ending)
    {
        LinkedList list = new LinkedList();
        try
        {
            FTPClient client = connectFtp();

            for (Object element : listFTPDirectory(client, path, "", 0))
            {
                if (ending.compareTo("*") == 0 || element.toString().endsWith(ending))
                {
                    list.add(element);
                }
            }
            client.logout();
            client.disconnect();
        }
        catch (IOException e)
        {
            logger.info(String.format("Can't connect to server: %s", e.getLocalizedMessage()));
        }
        return list;

    }

    /** Connects to the update server named by the setting FTP_SERVER ("host" or "host:port"). */
    FTPClient connectFtp() throws IOException
    {
        String[] server = GetSetInit.getInit("FTP_SERVER", "ftp-server.example").split(":");
        FTPClient client = new FTPClient();

        client.connect(server[0], server.length > 1 ? Integer.parseInt(server[1]) : 21);

        client.enterLocalPassiveMode();

        client.login("FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER");

        client.setFileType(FTP.BINARY_FILE_TYPE);
        return client;
    }

    public boolean downloadFTPFile(String targetFile, String srcFile)
    {
        try
        {
            FTPClient client = connectFtp();
            File target = new File(targetFile);
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            boolean ok = client.retrieveFile(srcFile, out);
            out.close();
            client.logout();
            client.disconnect();
            if (!ok)
            {
                target.delete();
            }
            return ok;
        }
        catch (IOException e)
        {
            logger.info(String.format("Can't download %s: %s", srcFile, e.getLocalizedMessage()));
            return false;
        }
    }

    private static String jsonEscapeForApi(String value)
    {
        if (value == null)
        {
            return "";
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String jsonStringField(String json, String key)
    {
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:\\\\.|[^\"])*)\"");
        Matcher m = p.matcher(json);
        if (!m.find())
        {
            return "";
        }
        return m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
    }

    private String postCustomerApiJson(String path, String jsonBody) throws IOException
    {
        String base = serverAddress;
        while (base.endsWith("/"))
        {
            base = base.substring(0, base.length() - 1);
        }
        URL url = new URL(base + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setRequestProperty("Accept", "application/json");
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        os.write(jsonBody.getBytes("UTF-8"));
        os.close();
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream(), "UTF-8"));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null)
        {
            response.append(line);
        }
        in.close();
        return response.toString();
    }

    public String downloadFileFromUrl(String downloadUrl, String filename, JProgressBar progressBar)
    {
        if (downloadUrl == null || downloadUrl.trim().length() == 0 || filename == null || filename.trim().length() == 0)
        {
            return null;
        }

        try
        {
            File outputDir = new File(DesktopApplication1.getDocPath() + "\\premiumsounds");
            if (!outputDir.exists())
            {
                outputDir.mkdirs();
            }

            File outputFile = new File(outputDir, filename);
            Path dirPath = outputDir.getCanonicalFile().toPath();
            Path outputPath = outputFile.getCanonicalFile().toPath();
            if (!outputPath.startsWith(dirPath) || outputPath.equals(dirPath))
            {
                throw new IOException(String.format("Invalid file name: %s", filename));
            }
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);

            int contentLength = conn.getContentLength();
            InputStream in = conn.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(in);
            FileOutputStream fos = new FileOutputStream(outputFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            byte[] data = new byte[8192];
            int read;
            int total = 0;
            while ((read = bin.read(data)) > 0)
            {
                total += read;
                bos.write(data, 0, read);
                if (progressBar != null)
                {
                    if (contentLength > 0)
                    {
                        progressBar.setValue(Math.min(100, (int) ((total * 100L) / contentLength)));
                    }
                    else
                    {
                        //Unknown size: approximate progress, never reaching 100
                        progressBar.setValue(Math.min(99, total / 4000));
                    }
                }
            }

            bos.close();
            bin.close();
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return filename;
        }
        catch (Exception ex)
        {
            logger.info(String.format("Download failed: %s", ex.getLocalizedMessage()));
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return null;
        }
    }

    public String downloadPremiumSound(String email, String password, String licenseCode, String preferredFileName, JProgressBar progressBar)
    {
        return downloadPremiumSound(email, password, licenseCode, preferredFileName, progressBar, null);
    }

    public String downloadPremiumSound(String email, String password, String licenseCode, String preferredFileName, JProgressBar progressBar, Integer version)
    {
        try
        {
            String versionPart = version == null ? "" : String.format(",\"version\":%d", version);
            String json = String.format("{\"email\":\"%s\",\"password\":\"%s\",\"license_code\":\"%s\"%s}",
                    jsonEscapeForApi(email),
                    jsonEscapeForApi(password),
                    jsonEscapeForApi(licenseCode),
                    versionPart);
            String response = postCustomerApiJson("/api/v1/customer/sounds/download", json);
            if (response == null || !response.replace(" ", "").contains("\"status\":\"OK\""))
            {
                logger.error(String.format("Premium sound download API error: %s", response));
                if (progressBar != null)
                {
                    progressBar.setValue(0);
                }
                return null;
            }

            String downloadUrl = jsonStringField(response, "download_url");
            String filename = jsonStringField(response, "filename");
            if (filename.length() == 0)
            {
                filename = preferredFileName;
            }

            if (downloadUrl.length() == 0 || filename.length() == 0)
            {
                logger.error(String.format("Premium sound download API missing fields: %s", response));
                if (progressBar != null)
                {
                    progressBar.setValue(0);
                }
                return null;
            }

            return downloadFileFromUrl(downloadUrl, filename, progressBar);
        }
        catch (Exception ex)
        {
            logger.info(String.format("Download failed: %s", ex.getLocalizedMessage()));
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return null;
        }
    }

    public String downloadFTPFileToBuffer(String srcFile)
    {
        try
        {
            FTPClient client = connectFtp();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            boolean ok = client.retrieveFile(srcFile, out);
            client.logout();
            client.disconnect();
            return ok ? out.toString("ISO-8859-1") : "";
        }
        catch (IOException e)
        {
            logger.info(String.format("Can't download %s: %s", srcFile, e.getLocalizedMessage()));
            return "";
        }
    }
}
