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
    public String serverAddress = "https://server.example";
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
        assistantTable = new LinkedList<>();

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
        LinkedList<Assistant> assistantList = getAssistants();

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
}
