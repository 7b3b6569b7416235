/*
 * Builds and drives a Swing main window that shows either the start screen (no device, startScreen
 * true) or one device's module view, and sends the user's control actions to the shared
 * ActionController singleton. The constructor lays out the widgets, turns knob property changes
 * into ASCII commands and registers buttons and panels with the controller. On focus it starts a
 * SwingWorker that, while the frame is visible, copies the controller's top-panel strings into the
 * text fields every 50 ms. The lighting, engine and option toggles send device commands and mirror
 * their state into every window's WindowStructureInfo, whose list order is fixed by
 * getWindowStructureInfo. Open and save go through createChooser and LoadSaveFileChooser, and the
 * file type follows whether shownDevice is null, a sound list or a module.
 */
package desktopapplication1;

import Ralmetra.DeviceInfoAssistant;
import Ralmetra.GlobalSettingsAssistant;
import Ralmetra.LiveDataAssistant;
import Ralmetra.ShowErrorLog;

import Control.ActionController;
import Control.ActionController.BuildGuiType;
import Control.EncryptStream;
import Control.Logger;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;
import db.VersionLog;

import gui.JKnob;
import gui.SoundPanel;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.python.google.common.io.Files;

import types.Device;
import types.WindowStructureInfo;

/**
 * The application's main frame.
 */
public class DesktopApplication1View extends FrameView {
    /**
     * Public view mode; this class only initialises screenType to NONE and never reads or changes
     * it.
     */
    public enum ScreenType { NONE, OUTPUTS, STARTSCREEN};
    /**
     * Shared controller singleton; every handler in this class routes commands, window lists and
     * dialogs through it, so state set here is seen by all windows.
     */
    ActionController actionController = ActionController.getInstance();
    /**
     * Last title built by setCustomTitle, base title plus module name plus optional file name.
     */
    String currentTitle;
    /**
     * Field initialisers run right after super(app), so this is the frame FrameView holds for this
     * view; setCustomTitle writes the title to it.
     */
    JFrame currentFrame = getFrame();
    /**
     * Set by saveFileDialog after a successful save; when not null, a plain Save writes to it
     * again without showing the chooser, and setCustomTitle appends its name.
     */
    public File currentlyOpenedFile = null;
    /**
     * True for the window built without a device; it selects the fixed title, the one-time
     * controller init on first focus, and ending the JVM when the window closes.
     */
    boolean startScreen = true;
    
    /**
     * Device shown in this window; null on the start screen, which several handlers test to choose
     * project versus module behaviour.
     */
    public Device shownDevice;
    /**
     * Widget bundle for this window, built once in the constructor and also stored on the device
     * as moduleWindowInfo.
     */
    public WindowStructureInfo wsi;
    /**
     * Reference to the outer view for the anonymous listeners and the worker, where plain this
     * would name the inner object.
     */
    private DesktopApplication1View me = this;
    /**
     * Becomes true on the first focus gain, so the assistant, module and example menus are filled
     * only once per window.
     */
    boolean menusFilled = false;
    /**
     * Background poller for the top panel; null until the first focus gain, replaced only after
     * the previous one has finished.
     */
    SwingWorker topPanelWorker;
    /**
     * Per-view logger named after the inherited toString of this view; records session start and
     * stop and save failures.
     */
    public Logger logger = Logger.getLogger(super.toString());
    public ScreenType screenType = ScreenType.NONE;
    JKnob volume;
    JKnob volumeMP3;
    /**
     * Milliseconds at construction, used to log the session length in seconds when the window
     * closes.
     */
    long    startTimeStamp;

    /**
     * initComponents must run first because every later step uses the fields it creates.
     * isStartScreen and _device decide the mode; _device may be null, and then no window info is
     * attached to a device.
     */
    public DesktopApplication1View(  Application app, boolean isStartScreen, Device _device) {
        super(app);
        this.startScreen = isStartScreen;
        this.shownDevice = _device;
        
        initComponents();
        // The panelized-GUI button is built by initComponents but taken out of the toolbar here,
        // so it never appears in this window.
        systemButtons.remove(showPanelizedGuiButton);
        // The knob is given the property name volumeChange, the same name the root-pane listener
        // below subscribes to; the first two arguments are passed through unchanged.
        volume = new JKnob(22, 0, "volumeChange");
        jpVolume.add(volume);
        
        volumeMP3 = new JKnob(22, 0, "volumeChangeMP3");
        jpVolumeMP3.add(volumeMP3);
        // The MP3 knob is created and wired but its panel starts hidden; nothing in this class
        // makes it visible again.
        jpVolumeMP3.setVisible(false);
        getRootPane().addPropertyChangeListener("volumeChange", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new property value must be an Integer, since it is cast to int; for example
                // 37 becomes the bytes of "SET VOLUME 37" and is sent with 100 and true as the
                // remaining options.
                actionController.sendAsciiCmd(String.format("SET VOLUME %d", (int)evt.getNewValue()).getBytes(), 100, true, null); 
            }
        });
        getRootPane().addPropertyChangeListener("volumeChangeMP3", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Same pattern for the second knob: a value of 12 is sent as "SET MP3_VOLUME 12".
                actionController.sendAsciiCmd(String.format("SET MP3_VOLUME %d", (int)evt.getNewValue()).getBytes(), 100, true, null); 
            }
        });

        // The RS1-only controls stay visible unless the controller and its device map exist and
        // the master reports it is not RS1; with no device map yet, they remain shown.
        if (actionController != null && actionController.deviceMap != null && !actionController.deviceMap.getMaster().isRS1())
            hideRs1Buttons();

        // The lower split pane with the parameter panels starts hidden; the public bottomSplitPane
        // field lets other code show it.
        bottomSplitPane.setVisible(false);

        // These controller fields are plain assignments, so each newly built window overwrites
        // them and they end up pointing at the toggles of the most recent window.
        actionController.liveShowOutputButton = this.liveShowOutput;
        actionController.liveUpdateButton = this.liveUpdate;
        
        // A throwaway label supplies the default font's ascent in pixels, which
        // Properties.initialize receives as its only argument.
        JLabel test = new JLabel();
        Properties.initialize( test.getFontMetrics(test.getFont()).getAscent() );

        // Unit increments of 100 and 50 pixels make one wheel or arrow step move the large panels
        // noticeably rather than by a single pixel.
        topScrollPane.getVerticalScrollBar().setUnitIncrement(100);
        topScrollPane.getHorizontalScrollBar().setUnitIncrement(100);
        subSplitScrollPane.getVerticalScrollBar().setUnitIncrement(50);
        subSplitScrollPane.getHorizontalScrollBar().setUnitIncrement(50);
        
        // The title and version must be set before setCustomTitle, because getBaseTitle reads both
        // from Properties.
        Properties.applicationTitle = "KraftwerK - ControlPanel";
        // load application version string
        Properties.applicationVersion = VersionLog.getCurrentVersion();
        setCustomTitle();
        // Overrides the lighter background that initComponents gave containerPanel.
        containerPanel.setBackground( new Color(69, 64, 66) );
        // When a component fires outputExtended on the container, the value table of this window's
        // device is rebuilt in place instead of opening a new window.
        containerPanel.addPropertyChangeListener("outputExtended", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                actionController.buildTableGui(shownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
            }
        });
        // The designer-built menu contents are discarded, including the single item in
        // assistantMenu; the controller refills the menus later from the focus handler.
        systemMenu.removeAll();        
        helperMenu.removeAll();        
        assistantMenu.removeAll();     
        // The error button stays hidden until the controller, which now holds a reference to it,
        // decides to show it.
        errorInfoButton.setVisible(false);
        actionController.setErrorInfoButton(errorInfoButton);
        actionController.setMenuOptions( expertOptionsMenuItem, null );
        actionController.registerLightingPanel(lightingPanel);
        // Built after initComponents so every button in the lists exists; attaching it to the
        // device lets code that has the device find this window's widgets.
        wsi = getWindowStructureInfo();
        if (_device != null) 
            _device.moduleWindowInfo = wsi;      
        logger.infoNoPrint( String.format("Start session %s", getBaseTitle()));
        startTimeStamp = System.currentTimeMillis();
        // Logs elapsed whole seconds; for example 125400 ms since construction gives 125 by
        // integer division.
        getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                logger.infoNoPrint(String.format("Stop session: %d Sekunden", (System.currentTimeMillis()-startTimeStamp)/1000));
            }
            
        });
        // Every focus gain marks this view as the controller's focused window, which the dialogs
        // use as their parent frame.
        getFrame().addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                actionController.setFocusedWindow(me);
                // Only the start screen initialises the controller, and the initialized flag makes
                // this happen once for the whole program before the first systemConnect.
                if(startScreen && !actionController.initialized) {
                    actionController.init();
                    actionController.initialized = true;
                    actionController.systemConnect();
                }
                // On the first focus menusFilled is false, so the short-circuit never touches the
                // still-null worker; later, a new poller is started only when the previous one has
                // finished, which happens after the frame was hidden, so two pollers never run at
                // once.
                if (!menusFilled || topPanelWorker.isDone()) {
                    // Captured before menusFilled is set so the worker knows whether this run must
                    // fill the menus.
                    final boolean fillMenus = !menusFilled;
                    menusFilled = true;
                    topPanelWorker = new SwingWorker() {
                        @Override
                        protected Object doInBackground() throws Exception {
                            if (fillMenus) {
                                actionController.fillAssistantMenus(me.menuBar);
                                actionController.fillModuleMenus(me.menuBar);
                                actionController.fillExamplesMenus(me.menuBar, me);    
                            }
                            // refreshes the top panel while the window is open; it starts again when the window is shown again
                            while(me.getFrame().isVisible()) {
                                try {
                                    // A 50 ms pause gives about 20 refreshes per second of the
                                    // top-panel fields.
                                    Thread.sleep(50);
                                    // invokeAndWait blocks this worker until the event thread has
                                    // applied the values, so updates cannot pile up in the event
                                    // queue.
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        @Override
                                        public void run() {
                                            me.jtfRPM.setText(actionController.guiTopPanelRpm);
                                            me.jtfVoltage.setText(actionController.guiTopPanelVoltage);
                                            // A leading "!" in the controller's voltage string
                                            // marks an alarm: "!10.2V" is shown in red, "12.4V" in
                                            // green. A null string throws here, and the catch
                                            // below skips that round.
                                            if (actionController.guiTopPanelVoltage.startsWith("!"))
                                                me.jtfVoltage.setForeground(Color.red);
                                            else
                                                me.jtfVoltage.setForeground(Color.green);
                                            me.jtfBecCurrent.setText(actionController.guiTopPanelBecCurrent);
                                            me.jtfTemperature.setText(actionController.guiTopPanelTemperature);
                                            me.jtfGears.setText(actionController.guiTopPanelGears);
                                            me.volume.setValue(actionController.guiTopPanelVolume);
                                            me.volumeMP3.setValue(actionController.guiTopPanelVolumeMP3);
                                        }
                                    });
                                }catch( Exception e1) {
                                    // nothing to do
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void done() {
                            // do nothing
                        }
                        
                    };
                    topPanelWorker.execute();      
                }
            }
        });        
        // A second closing listener; both run on close. It stops playback of every sound entry,
        // and on the start screen flushes the log and ends the JVM, which closes all other windows
        // too.
        getFrame().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) { 
                for (SoundPanel sb : actionController.soundEntries) {
                    sb.setPlay(false, null);
                }
                if (startScreen) {
                    logger.flush();
                    System.exit(0);
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // After the window is disposed, the sound settings worker of the shown device is
                // cancelled when that device has one; the start screen, with shownDevice null,
                // skips this.
                if (shownDevice != null && shownDevice.moduleWindowInfo.soundBaseSettings != null)
                    shownDevice.moduleWindowInfo.soundBaseSettings.cancelWorker();
            }
        });
        // Bindings go into the component's default input map, which in Swing is the one used while
        // that component has focus. Ctrl+S and Ctrl+Shift+S differ only in modifiers, so they map
        // to separate actions.
        getComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK),"jump_to_startscreen");
        getComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK),"downloadtomodule");
        getComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK),"fileopen");
        getComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK),"filesave");
        getComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK+InputEvent.SHIFT_MASK),"filesaveas");
        
        // Ctrl+G brings the controller's start-screen frame to the front without changing this
        // window.
        getComponent().getActionMap().put("jump_to_startscreen", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                actionController.getStartScreenFrame().toFront();
                return;
            }
        });
        // Ctrl+D opens the download assistant; downloadButton ignores its event argument, so null
        // is fine.
        getComponent().getActionMap().put("downloadtomodule", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                downloadButton(null);
                return;
            }
        });
        getComponent().getActionMap().put("fileopen", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Ctrl+O runs the same open path as the toolbar button and the menu item.
                openFileDialog();
                return;
            }
        });
        getComponent().getActionMap().put("filesave", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Ctrl+S saves to currentlyOpenedFile when set and otherwise asks for a file;
                // Ctrl+Shift+S always asks.
                saveFileDialog(false);
                return;
            }
        });
        getComponent().getActionMap().put("filesaveas", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                saveFileDialog(true);
                return;
            }
        });
    }

    
    /**
     * Title is base title, then the device name or a fixed string for the start screen, then " - "
     * and the current file name if any; for example a module named Motor with demo.kws open gives
     * base + "Motor - demo.kws". For a non-start window shownDevice must not be null.
     */
    public void setCustomTitle() {
        String moduleName = "www.shop.example";
        if  (!startScreen)
            moduleName = shownDevice.getName();
        currentTitle = getBaseTitle() + moduleName;
        if (currentlyOpenedFile != null) 
            currentTitle += " - " + currentlyOpenedFile.getName();
        currentFrame.setTitle(currentTitle);
    }
    
    /**
     * Used to flag a state in red on the top bar; resetTopPanelBackGround restores the light grey
     * 240,240,240.
     */
    public void setTopPanelBackGroundRed() {
        topPanel.setBackground(Color.red);
    }
    public void resetTopPanelBackGround() {
        topPanel.setBackground( new Color(240, 240, 240) );   
    }
    /**
     * Application title, a space, the version and " - "; callers append the module name directly
     * after it.
     */
    public String getBaseTitle() {
        return Properties.applicationTitle + " " + Properties.applicationVersion + " - ";
    }
    /**
     * Shows the engine buttons, the live value fields and the volume knob together; the MP3 knob
     * is not included.
     */
    public void showRs1Buttons() {
        startButton.setVisible(true);
        loadButton.setVisible(true);
        retarderButton.setVisible(true);
        jtfVoltage.setVisible(true);
        jtfBecCurrent.setVisible(true);
        jtfTemperature.setVisible(true);
        jtfRPM.setVisible(true);
        jtfGears.setVisible(true);
        jpVolume.setVisible(true);
    }
    /**
     * Counterpart of showRs1Buttons, called from the constructor when the master device is not
     * RS1.
     */
    public void hideRs1Buttons() {
        startButton.setVisible(false);
        loadButton.setVisible(false);
        retarderButton.setVisible(false);
        jtfVoltage.setVisible(false);
        jtfBecCurrent.setVisible(false);
        jtfTemperature.setVisible(true);
        jtfRPM.setVisible(false);
        jtfGears.setVisible(false);
        jpVolume.setVisible(false);
    }
    /**
     * The dialog is created once, parented to and centred on the focused frame of the first call;
     * later calls reuse it wherever that frame is.
     */
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = actionController.getFocusedFrame();
            aboutBox = new DesktopApplication1AboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        DesktopApplication1.getApplication().show(aboutBox);
    }

    /**
     * Same lazy, create-once pattern as showAboutBox, for the settings window.
     */
    public void showSettingsWindows() {
        if (settingsWindow == null) {
            JFrame mainFrame = actionController.getFocusedFrame();
            settingsWindow = new DesktopApplication1Settings(mainFrame);
            settingsWindow.setLocationRelativeTo(mainFrame);
        }
        DesktopApplication1.getApplication().show(settingsWindow);
    }
    enum SaveAsFileChooser { PROJECT, MODULE, SOUND };
    /**
     * Builds a new chooser per call. PROJECT offers the sound filter and a combined filter for all
     * three extensions, with the combined one selected; MODULE on a non-sound device selects kws
     * only; MODULE on a sound list and SOUND both select kcfg. The MODULE check reads shownDevice,
     * so MODULE needs a device.
     */
    private JFileChooser createChooser(SaveAsFileChooser fileType) {
        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filterProjekt = new FileNameExtensionFilter(KDictionary.getTranslation("Kraftwerk Projekt Dateien"), "kwp");
        FileNameExtensionFilter filterModule = new FileNameExtensionFilter(KDictionary.getTranslation("Kraftwerk Modul Dateien"), "kws");        
        FileNameExtensionFilter filterSound = new FileNameExtensionFilter(KDictionary.getTranslation("Kraftwerk Sound Dateien"), "kcfg");        
        FileNameExtensionFilter filterAll = new FileNameExtensionFilter(KDictionary.getTranslation("Kraftwerk Dateien"), "kwp", "kws", "kcfg");        
       
        if (fileType == SaveAsFileChooser.PROJECT) {
            chooser.addChoosableFileFilter(filterSound);
            chooser.addChoosableFileFilter(filterAll);
            chooser.setFileFilter(filterAll);
        } else if (fileType==SaveAsFileChooser.MODULE && !shownDevice.isSoundList)
            chooser.setFileFilter(filterModule);
        else {
            chooser.setFileFilter(filterSound);
        }
        
        // Starts in the LAST_PATH_USED directory when it is set and still exists; when set but
        // missing, the chooser keeps its default start folder; only an empty setting falls back to
        // the saved folder under the document path.
        String path = GetSetInit.getInit( "LAST_PATH_USED" );
        if (path.length()>0) {
            File p = new File(path);
            if (p.exists()) 
                chooser.setCurrentDirectory(p);
        }
        else
            chooser.setCurrentDirectory(new File(DesktopApplication1.getDocPath() + "saved"));
    
        return chooser;
    }
    /**
     * Result of the last open dialog, recorded even when the user cancelled.
     */
    File selectedFile;
    /**
     * Whether the last open dialog asked to include the PWM mapping table, also recorded on
     * cancel.
     */
    boolean loadSavePwmMappingTable;
    @Action
    public void openFileDialog() {
        JFileChooser chooser = createChooser(shownDevice==null ? SaveAsFileChooser.PROJECT: SaveAsFileChooser.MODULE);
        LoadSaveFileChooser loadSaveDialog = new LoadSaveFileChooser(actionController.getFocusedFrame(), true, chooser, 0 );        
        loadSaveDialog.setVisible(true);
        int returnVal = loadSaveDialog.status;
        selectedFile = loadSaveDialog.chooser.getSelectedFile();
        loadSavePwmMappingTable = loadSaveDialog.loadSavePwmMappingTable();
        if(returnVal == JFileChooser.APPROVE_OPTION) {  
            actionController.openFile(loadSaveDialog.chooser.getSelectedFile(), loadSaveDialog.loadSavePwmMappingTable(), this);
        }
    }
    void syncWindows() {
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-generated layout: menus first, then the top toolbar panel with system buttons,
        // lighting and engine controls, live value fields and assistant buttons, then the split
        // panes for the main content.
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        connectMenuItem = new javax.swing.JMenuItem();
        loadMenuItem = new javax.swing.JMenuItem();
        openMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();
        saveAsMenuItem = new javax.swing.JMenuItem();
        // The exit and about items and the file menu are locals, not fields, so they cannot be
        // reached after this method returns.
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        moduleMenu = new javax.swing.JMenu();
        examplesMenu = new javax.swing.JMenu();
        systemMenu = new javax.swing.JMenu();
        helperMenu = new javax.swing.JMenu();
        assistantMenu = new javax.swing.JMenu();
        jTempMenuItem = new javax.swing.JMenuItem();
        optionsMenu = new javax.swing.JMenu();
        settingsMenuItem = new javax.swing.JMenuItem();
        expertOptionsMenuItem = new javax.swing.JRadioButtonMenuItem();
        helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        mainPanel = new javax.swing.JPanel();
        topPanel = new javax.swing.JPanel();
        paddingPanel1 = new javax.swing.JPanel();
        systemButtons = new javax.swing.JPanel();
        errorInfoButton = new javax.swing.JButton();
        showPanelizedGuiButton = new javax.swing.JButton();
        reconnectButton = new javax.swing.JButton();
        reloadGuiButton = new javax.swing.JButton();
        openButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        saveAsButton = new javax.swing.JButton();
        downloadButton = new javax.swing.JButton();
        paddingPanel2 = new javax.swing.JPanel();
        lightingPanel = new javax.swing.JPanel();
        lichtAusButton = new javax.swing.JButton();
        standlichtButton = new javax.swing.JToggleButton();
        abblendlichtButton = new javax.swing.JToggleButton();
        fernlichtButton = new javax.swing.JToggleButton();
        nebelscheinwerferButton = new javax.swing.JToggleButton();
        nebelschlussleuchteButton = new javax.swing.JToggleButton();
        blinkerWarnButton = new javax.swing.JToggleButton();
        blinkerLinksButton = new javax.swing.JToggleButton();
        blinkerRechtsButton = new javax.swing.JToggleButton();
        paddingPanel5 = new javax.swing.JPanel();
        startButton = new javax.swing.JToggleButton();
        retarderButton = new javax.swing.JToggleButton();
        loadButton = new javax.swing.JToggleButton();
        jtfVoltage = new javax.swing.JTextField();
        jtfBecCurrent = new javax.swing.JTextField();
        jtfTemperature = new javax.swing.JTextField();
        jtfRPM = new javax.swing.JTextField();
        jtfGears = new javax.swing.JTextField();
        jpVolume = new javax.swing.JPanel();
        jpVolumeMP3 = new javax.swing.JPanel();
        paddingPanel4 = new javax.swing.JPanel();
        assistantPanel = new javax.swing.JPanel();
        startLiveDataAssistant = new javax.swing.JButton();
        startDeviceInfoAssistant = new javax.swing.JButton();
        startSystemSettings = new javax.swing.JButton();
        liveShowOutput = new javax.swing.JToggleButton();
        liveUpdate = new javax.swing.JToggleButton();
        endPaddingPanel = new javax.swing.JPanel();
        extendedTopPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        topBottomSplitPane = new javax.swing.JSplitPane();
        topScrollPane = new javax.swing.JScrollPane();
        containerPanel = new javax.swing.JPanel();
        bottomSplitPane = new javax.swing.JSplitPane();
        setParametersPanel = new javax.swing.JPanel();
        subSplitScrollPane = new javax.swing.JScrollPane();
        subSplitContainerPanel = new javax.swing.JPanel();

        // A preferred width of 1900 pixels sizes the menu bar for a wide window; the height of 26
        // keeps it to one row.
        menuBar.setMaximumSize(new java.awt.Dimension(32768, 32768));
        menuBar.setMinimumSize(null);
        menuBar.setName("menuBar"); // NOI18N
        menuBar.setPreferredSize(new java.awt.Dimension(1900, 26));

        fileMenu.setText(KDictionary.getTranslation("Datei"));
        fileMenu.setName("fileMenu"); // NOI18N
        fileMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileMenuActionPerformed(evt);
            }
        });

        connectMenuItem.setText(KDictionary.getTranslation("Verbinden"));
        connectMenuItem.setName("connectMenuItem"); // NOI18N
        connectMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(connectMenuItem);

        loadMenuItem.setText(KDictionary.getTranslation("Neu Laden"));
        loadMenuItem.setName("loadMenuItem"); // NOI18N
        loadMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(loadMenuItem);

        openMenuItem.setText(KDictionary.getTranslation("Öffnen"));
        openMenuItem.setName("openMenuItem"); // NOI18N
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(openMenuItem);

        saveMenuItem.setText(KDictionary.getTranslation("Speichern"));
        saveMenuItem.setName("saveMenuItem"); // NOI18N
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveMenuItem);

        saveAsMenuItem.setText(KDictionary.getTranslation("Speichern unter"));
        saveAsMenuItem.setName("saveAsMenuItem"); // NOI18N
        saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveAsMenuItem);

        exitMenuItem.setText(KDictionary.getTranslation("Beenden"));
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        moduleMenu.setText(KDictionary.getTranslation("Module"));
        moduleMenu.setName("moduleMenu"); // NOI18N
        menuBar.add(moduleMenu);

        examplesMenu.setText(KDictionary.getTranslation("Beispiele"));
        examplesMenu.setName("examplesMenu"); // NOI18N
        menuBar.add(examplesMenu);

        systemMenu.setText(KDictionary.getTranslation("System"));
        systemMenu.setName("systemMenu"); // NOI18N
        menuBar.add(systemMenu);

        helperMenu.setText(KDictionary.getTranslation("Programmierhilfen"));
        helperMenu.setName("helperMenu"); // NOI18N
        menuBar.add(helperMenu);

        // Holds one designer item here, but the constructor empties this menu before the
        // controller fills it.
        assistantMenu.setText(KDictionary.getTranslation("Ralmetra"));
        assistantMenu.setName("assistantMenu"); // NOI18N

        jTempMenuItem.setText(KDictionary.getTranslation("Geräteinformationen"));
        jTempMenuItem.setName("jTempMenuItem"); // NOI18N
        jTempMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTempMenuItemActionPerformed(evt);
            }
        });
        assistantMenu.add(jTempMenuItem);

        menuBar.add(assistantMenu);

        optionsMenu.setText(KDictionary.getTranslation("Optionen"));
        optionsMenu.setName("optionsMenu"); // NOI18N

        settingsMenuItem.setText(KDictionary.getTranslation("Einstellungen"));
        settingsMenuItem.setName("settingsMenuItem"); // NOI18N
        settingsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                settingsMenuItemActionPerformed(evt);
            }
        });
        optionsMenu.add(settingsMenuItem);

        // Expert options start selected; the constructor hands this item to the controller, and
        // setExpertOptions stores its state when toggled.
        expertOptionsMenuItem.setSelected(true);
        expertOptionsMenuItem.setText(KDictionary.getTranslation("Expertenoptionen"));
        expertOptionsMenuItem.setName("expertOptionsMenuItem"); // NOI18N
        expertOptionsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expertOptionsMenuItemActionPerformed(evt);
            }
        });
        optionsMenu.add(expertOptionsMenuItem);

        menuBar.add(optionsMenu);

        helpMenu.setText(KDictionary.getTranslation("Hilfe"));
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setText(KDictionary.getTranslation("Über..."));
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        // The main panel stacks the top toolbar, the extended top panel and the split area
        // vertically.
        mainPanel.setBackground(new java.awt.Color(102, 102, 255));
        mainPanel.setMinimumSize(new java.awt.Dimension(1600, 333));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new java.awt.Dimension(1900, 800));
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

        // Fixing the maximum height at 50 keeps the toolbar from stretching when the window grows.
        topPanel.setMaximumSize(new java.awt.Dimension(32767, 50));
        topPanel.setMinimumSize(new java.awt.Dimension(1800, 50));
        topPanel.setName("topPanel"); // NOI18N
        topPanel.setPreferredSize(new java.awt.Dimension(1900, 50));
        topPanel.setLayout(new javax.swing.BoxLayout(topPanel, javax.swing.BoxLayout.LINE_AXIS));

        // Transparent 10-pixel spacer; the GroupLayout with a single gap only gives it a size.
        paddingPanel1.setMaximumSize(new java.awt.Dimension(10, 50));
        paddingPanel1.setMinimumSize(new java.awt.Dimension(10, 50));
        paddingPanel1.setName("paddingPanel1"); // NOI18N
        paddingPanel1.setOpaque(false);
        paddingPanel1.setPreferredSize(new java.awt.Dimension(10, 50));

        javax.swing.GroupLayout paddingPanel1Layout = new javax.swing.GroupLayout(paddingPanel1);
        paddingPanel1.setLayout(paddingPanel1Layout);
        paddingPanel1Layout.setHorizontalGroup(
            paddingPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        paddingPanel1Layout.setVerticalGroup(
            paddingPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        topPanel.add(paddingPanel1);

        systemButtons.setName("systemButtons"); // NOI18N
        systemButtons.setOpaque(false);
        systemButtons.setLayout(new javax.swing.BoxLayout(systemButtons, javax.swing.BoxLayout.LINE_AXIS));

        // Each icon is loaded from the classpath, and a missing resource makes the ImageIcon
        // constructor fail, so these resource files must ship with the class.
        errorInfoButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        errorInfoButton.setForeground(new java.awt.Color(255, 0, 0));
        errorInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_achtung.png"))); // NOI18N
        errorInfoButton.setToolTipText("Fehler und Warnungen");
        errorInfoButton.setMaximumSize(new java.awt.Dimension(56, 44));
        errorInfoButton.setMinimumSize(new java.awt.Dimension(56, 44));
        errorInfoButton.setName("errorInfoButton"); // NOI18N
        errorInfoButton.setPreferredSize(new java.awt.Dimension(56, 44));
        errorInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showErrorLog(evt);
            }
        });
        systemButtons.add(errorInfoButton);

        // Built like the other system buttons, but the constructor removes it from systemButtons
        // right after this method runs.
        showPanelizedGuiButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        showPanelizedGuiButton.setForeground(new java.awt.Color(255, 0, 0));
        showPanelizedGuiButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_panelizedGui.png"))); // NOI18N
        showPanelizedGuiButton.setToolTipText("Zeige Übersicht");
        showPanelizedGuiButton.setMaximumSize(new java.awt.Dimension(56, 44));
        showPanelizedGuiButton.setMinimumSize(new java.awt.Dimension(56, 44));
        showPanelizedGuiButton.setName("showPanelizedGuiButton"); // NOI18N
        showPanelizedGuiButton.setPreferredSize(new java.awt.Dimension(56, 44));
        showPanelizedGuiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPanelizedGuiButton(evt);
            }
        });
        systemButtons.add(showPanelizedGuiButton);

        reconnectButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        reconnectButton.setForeground(new java.awt.Color(255, 0, 0));
        reconnectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_reconnect.png"))); // NOI18N
        reconnectButton.setToolTipText("Neu verbinden");
        reconnectButton.setMaximumSize(new java.awt.Dimension(56, 44));
        reconnectButton.setMinimumSize(new java.awt.Dimension(56, 44));
        reconnectButton.setName("reconnectButton"); // NOI18N
        reconnectButton.setPreferredSize(new java.awt.Dimension(50, 50));
        reconnectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reconnectButton(evt);
            }
        });
        systemButtons.add(reconnectButton);

        reloadGuiButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        reloadGuiButton.setForeground(new java.awt.Color(255, 0, 0));
        reloadGuiButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_refresh.png"))); // NOI18N
        reloadGuiButton.setToolTipText("Lade Modul neu");
        reloadGuiButton.setMaximumSize(new java.awt.Dimension(56, 44));
        reloadGuiButton.setMinimumSize(new java.awt.Dimension(56, 44));
        reloadGuiButton.setName("reloadGuiButton"); // NOI18N
        reloadGuiButton.setPreferredSize(new java.awt.Dimension(50, 50));
        reloadGuiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadGuiButton(evt);
            }
        });
        systemButtons.add(reloadGuiButton);

        openButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        openButton.setForeground(new java.awt.Color(255, 0, 0));
        openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_open.png"))); // NOI18N
        openButton.setToolTipText("Öffnen");
        openButton.setMaximumSize(new java.awt.Dimension(56, 44));
        openButton.setMinimumSize(new java.awt.Dimension(56, 44));
        openButton.setName("openButton"); // NOI18N
        openButton.setPreferredSize(new java.awt.Dimension(50, 50));
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openButton(evt);
            }
        });
        systemButtons.add(openButton);

        saveButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        saveButton.setForeground(new java.awt.Color(255, 0, 0));
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_save.png"))); // NOI18N
        saveButton.setToolTipText("Speichern");
        saveButton.setMaximumSize(new java.awt.Dimension(56, 44));
        saveButton.setMinimumSize(new java.awt.Dimension(56, 44));
        saveButton.setName("saveButton"); // NOI18N
        saveButton.setPreferredSize(new java.awt.Dimension(50, 50));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButton(evt);
            }
        });
        systemButtons.add(saveButton);

        saveAsButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        saveAsButton.setForeground(new java.awt.Color(255, 0, 0));
        saveAsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_saveas.png"))); // NOI18N
        saveAsButton.setToolTipText("Speichern unter");
        saveAsButton.setMaximumSize(new java.awt.Dimension(56, 44));
        saveAsButton.setMinimumSize(new java.awt.Dimension(56, 44));
        saveAsButton.setName("saveAsButton"); // NOI18N
        saveAsButton.setPreferredSize(new java.awt.Dimension(50, 50));
        saveAsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsButton(evt);
            }
        });
        systemButtons.add(saveAsButton);

        downloadButton.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        downloadButton.setForeground(new java.awt.Color(255, 0, 0));
        downloadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_download.png"))); // NOI18N
        downloadButton.setToolTipText("Download");
        downloadButton.setMaximumSize(new java.awt.Dimension(56, 44));
        downloadButton.setMinimumSize(new java.awt.Dimension(56, 44));
        downloadButton.setName("downloadButton"); // NOI18N
        downloadButton.setPreferredSize(new java.awt.Dimension(50, 50));
        downloadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                downloadButton(evt);
            }
        });
        systemButtons.add(downloadButton);

        topPanel.add(systemButtons);

        paddingPanel2.setMaximumSize(new java.awt.Dimension(10, 50));
        paddingPanel2.setMinimumSize(new java.awt.Dimension(10, 50));
        paddingPanel2.setName("paddingPanel2"); // NOI18N
        paddingPanel2.setOpaque(false);
        paddingPanel2.setPreferredSize(new java.awt.Dimension(20, 50));

        javax.swing.GroupLayout paddingPanel2Layout = new javax.swing.GroupLayout(paddingPanel2);
        paddingPanel2.setLayout(paddingPanel2Layout);
        paddingPanel2Layout.setHorizontalGroup(
            paddingPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        paddingPanel2Layout.setVerticalGroup(
            paddingPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        topPanel.add(paddingPanel2);

        lightingPanel.setName("lightingPanel"); // NOI18N
        lightingPanel.setOpaque(false);
        lightingPanel.setLayout(new javax.swing.BoxLayout(lightingPanel, javax.swing.BoxLayout.LINE_AXIS));

        // Plain button, not a toggle, so it has no selected state; it sits at index 0 of the light
        // list and handlers never read it.
        lichtAusButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_licht_aus.png"))); // NOI18N
        lichtAusButton.setMaximumSize(new java.awt.Dimension(56, 44));
        lichtAusButton.setMinimumSize(new java.awt.Dimension(56, 44));
        lichtAusButton.setName("lichtAusButton"); // NOI18N
        lichtAusButton.setPreferredSize(new java.awt.Dimension(56, 44));
        lichtAusButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lichtAusButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(lichtAusButton);
        lichtAusButton.getAccessibleContext().setAccessibleName("Licht aus");

        // The lighting toggles show a second icon while selected, so their pressed state is
        // visible on screen.
        standlichtButton.setBackground(new java.awt.Color(0, 0, 0));
        standlichtButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_standlicht.png"))); // NOI18N
        standlichtButton.setMaximumSize(new java.awt.Dimension(56, 44));
        standlichtButton.setMinimumSize(new java.awt.Dimension(56, 44));
        standlichtButton.setName("standlichtButton"); // NOI18N
        standlichtButton.setPreferredSize(new java.awt.Dimension(56, 44));
        standlichtButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_standlicht_ein.png"))); // NOI18N
        standlichtButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                standlichtButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(standlichtButton);
        standlichtButton.getAccessibleContext().setAccessibleName("Standlicht");

        abblendlichtButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_abblendlicht.png"))); // NOI18N
        abblendlichtButton.setMaximumSize(new java.awt.Dimension(56, 44));
        abblendlichtButton.setMinimumSize(new java.awt.Dimension(56, 44));
        abblendlichtButton.setName("abblendlichtButton"); // NOI18N
        abblendlichtButton.setPreferredSize(new java.awt.Dimension(56, 44));
        abblendlichtButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_abblendlicht_ein.png"))); // NOI18N
        abblendlichtButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abblendlichtButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(abblendlichtButton);
        abblendlichtButton.getAccessibleContext().setAccessibleName("Abblendlicht");

        fernlichtButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_fernlicht.png"))); // NOI18N
        fernlichtButton.setMaximumSize(new java.awt.Dimension(56, 44));
        fernlichtButton.setMinimumSize(new java.awt.Dimension(56, 44));
        fernlichtButton.setName("fernlichtButton"); // NOI18N
        fernlichtButton.setPreferredSize(new java.awt.Dimension(56, 44));
        fernlichtButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_fernlicht_ein.png"))); // NOI18N
        fernlichtButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fernlichtButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(fernlichtButton);
        fernlichtButton.getAccessibleContext().setAccessibleName("Fernlicht");

        nebelscheinwerferButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_nebelscheinwerfer.png"))); // NOI18N
        nebelscheinwerferButton.setMaximumSize(new java.awt.Dimension(56, 44));
        nebelscheinwerferButton.setMinimumSize(new java.awt.Dimension(56, 44));
        nebelscheinwerferButton.setName("nebelscheinwerferButton"); // NOI18N
        nebelscheinwerferButton.setPreferredSize(new java.awt.Dimension(56, 44));
        nebelscheinwerferButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_nebelscheinwerfer_ein.png"))); // NOI18N
        nebelscheinwerferButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nebelscheinwerferButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(nebelscheinwerferButton);
        nebelscheinwerferButton.getAccessibleContext().setAccessibleName("Nebelscheinwerfer");

        nebelschlussleuchteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_nebelschlussleuchte.png"))); // NOI18N
        nebelschlussleuchteButton.setMaximumSize(new java.awt.Dimension(56, 44));
        nebelschlussleuchteButton.setMinimumSize(new java.awt.Dimension(56, 44));
        nebelschlussleuchteButton.setName("nebelschlussleuchteButton"); // NOI18N
        nebelschlussleuchteButton.setPreferredSize(new java.awt.Dimension(56, 44));
        nebelschlussleuchteButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_nebelschlussleuchte_ein.png"))); // NOI18N
        nebelschlussleuchteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nebelschlussleuchteButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(nebelschlussleuchteButton);
        nebelschlussleuchteButton.getAccessibleContext().setAccessibleName("Nebelschlussleuchte");

        blinkerWarnButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_warnblinker.png"))); // NOI18N
        blinkerWarnButton.setMaximumSize(new java.awt.Dimension(56, 44));
        blinkerWarnButton.setMinimumSize(new java.awt.Dimension(56, 44));
        blinkerWarnButton.setName("blinkerWarnButton"); // NOI18N
        blinkerWarnButton.setPreferredSize(new java.awt.Dimension(56, 44));
        blinkerWarnButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_warnblinker_ein.png"))); // NOI18N
        blinkerWarnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                blinkerWarnButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(blinkerWarnButton);
        blinkerWarnButton.getAccessibleContext().setAccessibleName("Warnblinker");

        // The turn-signal toggles are half width, 28 pixels, so the pair takes the room of one
        // normal button.
        blinkerLinksButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/26x40_blinker_links.png"))); // NOI18N
        blinkerLinksButton.setMaximumSize(new java.awt.Dimension(28, 44));
        blinkerLinksButton.setMinimumSize(new java.awt.Dimension(28, 44));
        blinkerLinksButton.setName("blinkerLinksButton"); // NOI18N
        blinkerLinksButton.setPreferredSize(new java.awt.Dimension(28, 44));
        blinkerLinksButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/26x40_blinker_links_ein.png"))); // NOI18N
        blinkerLinksButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                blinkerLinksButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(blinkerLinksButton);
        blinkerLinksButton.getAccessibleContext().setAccessibleName("Blinker links");

        blinkerRechtsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/26x40_blinker_rechts.png"))); // NOI18N
        blinkerRechtsButton.setMaximumSize(new java.awt.Dimension(28, 44));
        blinkerRechtsButton.setMinimumSize(new java.awt.Dimension(28, 44));
        blinkerRechtsButton.setName("blinkerRechtsButton"); // NOI18N
        blinkerRechtsButton.setPreferredSize(new java.awt.Dimension(28, 44));
        blinkerRechtsButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/26x40_blinker_rechts_ein.png"))); // NOI18N
        blinkerRechtsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                blinkerRechtsButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(blinkerRechtsButton);
        blinkerRechtsButton.getAccessibleContext().setAccessibleName("Blinker rechts");

        paddingPanel5.setMaximumSize(new java.awt.Dimension(10, 50));
        paddingPanel5.setMinimumSize(new java.awt.Dimension(10, 50));
        paddingPanel5.setName("paddingPanel5"); // NOI18N
        paddingPanel5.setOpaque(false);
        paddingPanel5.setPreferredSize(new java.awt.Dimension(20, 50));

        javax.swing.GroupLayout paddingPanel5Layout = new javax.swing.GroupLayout(paddingPanel5);
        paddingPanel5.setLayout(paddingPanel5Layout);
        paddingPanel5Layout.setHorizontalGroup(
            paddingPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        paddingPanel5Layout.setVerticalGroup(
            paddingPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        lightingPanel.add(paddingPanel5);

        // The engine toggle switches to the stop icon while selected; its handler sends the same
        // command in both states.
        startButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_enginestart.jpg"))); // NOI18N
        startButton.setMaximumSize(new java.awt.Dimension(56, 44));
        startButton.setMinimumSize(new java.awt.Dimension(56, 44));
        startButton.setName("startButton"); // NOI18N
        startButton.setPreferredSize(new java.awt.Dimension(56, 44));
        startButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_enginestop.jpg"))); // NOI18N
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(startButton);
        startButton.getAccessibleContext().setAccessibleName("Motor");

        retarderButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_retarder.jpg"))); // NOI18N
        retarderButton.setMaximumSize(new java.awt.Dimension(56, 44));
        retarderButton.setMinimumSize(new java.awt.Dimension(56, 44));
        retarderButton.setName("retarderButton"); // NOI18N
        retarderButton.setPreferredSize(new java.awt.Dimension(56, 44));
        retarderButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_retarder_active.jpg"))); // NOI18N
        retarderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                retarderButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(retarderButton);
        retarderButton.getAccessibleContext().setAccessibleName("Retarder");

        loadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_load.jpg"))); // NOI18N
        loadButton.setMaximumSize(new java.awt.Dimension(56, 44));
        loadButton.setMinimumSize(new java.awt.Dimension(56, 44));
        loadButton.setName("loadButton"); // NOI18N
        loadButton.setPreferredSize(new java.awt.Dimension(56, 44));
        loadButton.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_load_active.jpg"))); // NOI18N
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });
        lightingPanel.add(loadButton);
        loadButton.getAccessibleContext().setAccessibleName("Last");

        // Placeholder texts stay until the top-panel worker first copies the controller's strings
        // into these fields.
        jtfVoltage.setBackground(new java.awt.Color(0, 0, 0));
        jtfVoltage.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        jtfVoltage.setForeground(new java.awt.Color(51, 255, 0));
        jtfVoltage.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jtfVoltage.setText("--.--V");
        jtfVoltage.setMaximumSize(new java.awt.Dimension(80, 44));
        jtfVoltage.setMinimumSize(new java.awt.Dimension(80, 44));
        jtfVoltage.setName("jtfVoltage"); // NOI18N
        jtfVoltage.setPreferredSize(new java.awt.Dimension(80, 44));
        lightingPanel.add(jtfVoltage);
        jtfVoltage.getAccessibleContext().setAccessibleName("VoltageTextField");

        jtfBecCurrent.setBackground(new java.awt.Color(0, 0, 0));
        jtfBecCurrent.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        jtfBecCurrent.setForeground(new java.awt.Color(51, 255, 0));
        jtfBecCurrent.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jtfBecCurrent.setText("--.--A");
        jtfBecCurrent.setMaximumSize(new java.awt.Dimension(80, 44));
        jtfBecCurrent.setMinimumSize(new java.awt.Dimension(80, 44));
        jtfBecCurrent.setName("jtfBecCurrent"); // NOI18N
        jtfBecCurrent.setPreferredSize(new java.awt.Dimension(80, 44));
        lightingPanel.add(jtfBecCurrent);
        jtfBecCurrent.getAccessibleContext().setAccessibleName("CurrentTextField");

        jtfTemperature.setBackground(new java.awt.Color(0, 0, 0));
        jtfTemperature.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        jtfTemperature.setForeground(new java.awt.Color(51, 255, 0));
        jtfTemperature.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jtfTemperature.setText("--°C");
        jtfTemperature.setMaximumSize(new java.awt.Dimension(80, 44));
        jtfTemperature.setMinimumSize(new java.awt.Dimension(80, 44));
        jtfTemperature.setName("jtfTemperature"); // NOI18N
        jtfTemperature.setPreferredSize(new java.awt.Dimension(80, 44));
        lightingPanel.add(jtfTemperature);

        jtfRPM.setBackground(new java.awt.Color(0, 0, 0));
        jtfRPM.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        jtfRPM.setForeground(new java.awt.Color(51, 255, 0));
        jtfRPM.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jtfRPM.setText("0rpm");
        jtfRPM.setMaximumSize(new java.awt.Dimension(110, 44));
        jtfRPM.setMinimumSize(new java.awt.Dimension(110, 44));
        jtfRPM.setName("jtfRPM"); // NOI18N
        jtfRPM.setPreferredSize(new java.awt.Dimension(110, 44));
        lightingPanel.add(jtfRPM);
        jtfRPM.getAccessibleContext().setAccessibleName("RpmTextField");

        jtfGears.setBackground(new java.awt.Color(0, 0, 0));
        jtfGears.setFont(new java.awt.Font("Tahoma", 1, 20)); // NOI18N
        jtfGears.setForeground(new java.awt.Color(51, 255, 0));
        jtfGears.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jtfGears.setText("0/0");
        jtfGears.setMaximumSize(new java.awt.Dimension(80, 44));
        jtfGears.setMinimumSize(new java.awt.Dimension(80, 44));
        jtfGears.setName("jtfGears"); // NOI18N
        jtfGears.setPreferredSize(new java.awt.Dimension(80, 44));
        lightingPanel.add(jtfGears);

        // GridBagLayout with one child centres the knob added in the constructor inside the fixed
        // 58 by 44 slot.
        jpVolume.setMaximumSize(new java.awt.Dimension(58, 44));
        jpVolume.setMinimumSize(new java.awt.Dimension(58, 44));
        jpVolume.setName("jpVolume"); // NOI18N
        jpVolume.setOpaque(false);
        jpVolume.setPreferredSize(new java.awt.Dimension(58, 44));
        jpVolume.setLayout(new java.awt.GridBagLayout());
        lightingPanel.add(jpVolume);
        jpVolume.getAccessibleContext().setAccessibleName("VolumeKnob");

        jpVolumeMP3.setMaximumSize(new java.awt.Dimension(58, 44));
        jpVolumeMP3.setMinimumSize(new java.awt.Dimension(58, 44));
        jpVolumeMP3.setName("jpVolumeMP3"); // NOI18N
        jpVolumeMP3.setOpaque(false);
        jpVolumeMP3.setPreferredSize(new java.awt.Dimension(58, 44));
        jpVolumeMP3.setLayout(new java.awt.GridBagLayout());
        lightingPanel.add(jpVolumeMP3);

        topPanel.add(lightingPanel);

        paddingPanel4.setMaximumSize(new java.awt.Dimension(10, 50));
        paddingPanel4.setMinimumSize(new java.awt.Dimension(10, 50));
        paddingPanel4.setName("paddingPanel4"); // NOI18N
        paddingPanel4.setOpaque(false);
        paddingPanel4.setPreferredSize(new java.awt.Dimension(20, 50));

        javax.swing.GroupLayout paddingPanel4Layout = new javax.swing.GroupLayout(paddingPanel4);
        paddingPanel4.setLayout(paddingPanel4Layout);
        paddingPanel4Layout.setHorizontalGroup(
            paddingPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );
        paddingPanel4Layout.setVerticalGroup(
            paddingPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        topPanel.add(paddingPanel4);

        assistantPanel.setName("assistantPanel"); // NOI18N
        assistantPanel.setOpaque(false);
        assistantPanel.setLayout(new javax.swing.BoxLayout(assistantPanel, javax.swing.BoxLayout.LINE_AXIS));

        startLiveDataAssistant.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_LiveData.png"))); // NOI18N
        startLiveDataAssistant.setToolTipText("Live Daten");
        startLiveDataAssistant.setMaximumSize(new java.awt.Dimension(56, 44));
        startLiveDataAssistant.setMinimumSize(new java.awt.Dimension(56, 44));
        startLiveDataAssistant.setName("startLiveDataAssistant"); // NOI18N
        startLiveDataAssistant.setPreferredSize(new java.awt.Dimension(56, 44));
        startLiveDataAssistant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startLiveDataAssistantActionPerformed(evt);
            }
        });
        assistantPanel.add(startLiveDataAssistant);

        startDeviceInfoAssistant.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_info.png"))); // NOI18N
        startDeviceInfoAssistant.setToolTipText("Geräteinformation");
        startDeviceInfoAssistant.setMaximumSize(new java.awt.Dimension(56, 44));
        startDeviceInfoAssistant.setMinimumSize(new java.awt.Dimension(56, 44));
        startDeviceInfoAssistant.setName("startDeviceInfoAssistant"); // NOI18N
        startDeviceInfoAssistant.setPreferredSize(new java.awt.Dimension(56, 44));
        startDeviceInfoAssistant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startDeviceInfoAssistantActionPerformed(evt);
            }
        });
        assistantPanel.add(startDeviceInfoAssistant);

        startSystemSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_settings.png"))); // NOI18N
        startSystemSettings.setToolTipText("Systemeinstellungen");
        startSystemSettings.setMaximumSize(new java.awt.Dimension(56, 44));
        startSystemSettings.setMinimumSize(new java.awt.Dimension(56, 44));
        startSystemSettings.setName("startSystemSettings"); // NOI18N
        startSystemSettings.setPreferredSize(new java.awt.Dimension(56, 44));
        startSystemSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startSystemSettingsActionPerformed(evt);
            }
        });
        assistantPanel.add(startSystemSettings);

        // Option toggles: liveShowOutput is index 0 and liveUpdate index 1 in the option list that
        // their handlers mirror across windows.
        liveShowOutput.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_showoutput.png"))); // NOI18N
        liveShowOutput.setToolTipText("Live Ausgang 100%");
        liveShowOutput.setMaximumSize(new java.awt.Dimension(56, 44));
        liveShowOutput.setMinimumSize(new java.awt.Dimension(56, 44));
        liveShowOutput.setName("liveShowOutput"); // NOI18N
        liveShowOutput.setPreferredSize(new java.awt.Dimension(56, 44));
        liveShowOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                liveShowOutputActionPerformed(evt);
            }
        });
        assistantPanel.add(liveShowOutput);

        liveUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/desktopapplication1/resources/52x40_LiveUpdate.png"))); // NOI18N
        liveUpdate.setToolTipText("Live Update");
        liveUpdate.setMaximumSize(new java.awt.Dimension(56, 44));
        liveUpdate.setMinimumSize(new java.awt.Dimension(56, 44));
        liveUpdate.setName("liveUpdate"); // NOI18N
        liveUpdate.setPreferredSize(new java.awt.Dimension(56, 44));
        liveUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                liveUpdateActionPerformed(evt);
            }
        });
        assistantPanel.add(liveUpdate);

        topPanel.add(assistantPanel);

        // Preferred width 750 with a growable gap absorbs the remaining width so the buttons stay
        // packed on the left.
        endPaddingPanel.setName("endPaddingPanel"); // NOI18N
        endPaddingPanel.setOpaque(false);
        endPaddingPanel.setPreferredSize(new java.awt.Dimension(750, 50));

        javax.swing.GroupLayout endPaddingPanelLayout = new javax.swing.GroupLayout(endPaddingPanel);
        endPaddingPanel.setLayout(endPaddingPanelLayout);
        endPaddingPanelLayout.setHorizontalGroup(
            endPaddingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        endPaddingPanelLayout.setVerticalGroup(
            endPaddingPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        topPanel.add(endPaddingPanel);

        mainPanel.add(topPanel);

        // Preferred size 0 by 0 keeps this panel out of sight until other code adds components to
        // it through WindowStructureInfo.
        extendedTopPanel.setMaximumSize(new java.awt.Dimension(32768, 32768));
        extendedTopPanel.setName("extendedTopPanel"); // NOI18N
        extendedTopPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        extendedTopPanel.setLayout(new javax.swing.BoxLayout(extendedTopPanel, javax.swing.BoxLayout.LINE_AXIS));
        mainPanel.add(extendedTopPanel);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(1900, 257));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        // The vertical split puts the scrollable container on top with the divider at 800 pixels;
        // the lower part is the hidden bottom split.
        topBottomSplitPane.setDividerLocation(800);
        topBottomSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        topBottomSplitPane.setName("topBottomSplitPane"); // NOI18N
        topBottomSplitPane.setPreferredSize(new java.awt.Dimension(1900, 257));

        topScrollPane.setBorder(null);
        topScrollPane.setMaximumSize(new java.awt.Dimension(32768, 32768));
        topScrollPane.setName("topScrollPane"); // NOI18N
        topScrollPane.setRequestFocusEnabled(false);

        containerPanel.setBackground(new java.awt.Color(204, 204, 255));
        containerPanel.setMaximumSize(new java.awt.Dimension(32768, 32768));
        containerPanel.setName("containerPanel"); // NOI18N
        containerPanel.setRequestFocusEnabled(false);
        // The container's mouse listener is the only way to enter developer mode; see
        // containerPanelMouseClicked.
        containerPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                containerPanelMouseClicked(evt);
            }
        });
        containerPanel.setLayout(new javax.swing.BoxLayout(containerPanel, javax.swing.BoxLayout.X_AXIS));
        topScrollPane.setViewportView(containerPanel);

        topBottomSplitPane.setLeftComponent(topScrollPane);

        // Divider at 0 gives the right, scrollable panel the whole width at start.
        bottomSplitPane.setDividerLocation(0);
        bottomSplitPane.setMinimumSize(new java.awt.Dimension(787, 250));
        bottomSplitPane.setName("bottomSplitPane"); // NOI18N
        bottomSplitPane.setPreferredSize(new java.awt.Dimension(1787, 250));

        setParametersPanel.setBackground(new java.awt.Color(102, 255, 102));
        setParametersPanel.setMaximumSize(new java.awt.Dimension(65536, 65536));
        setParametersPanel.setMinimumSize(new java.awt.Dimension(780, 100));
        setParametersPanel.setName("setParametersPanel"); // NOI18N
        setParametersPanel.setPreferredSize(new java.awt.Dimension(780, 100));
        setParametersPanel.setRequestFocusEnabled(false);
        setParametersPanel.setLayout(new javax.swing.BoxLayout(setParametersPanel, javax.swing.BoxLayout.LINE_AXIS));
        bottomSplitPane.setLeftComponent(setParametersPanel);

        subSplitScrollPane.setBackground(new java.awt.Color(255, 0, 0));
        subSplitScrollPane.setMaximumSize(null);
        subSplitScrollPane.setMinimumSize(new java.awt.Dimension(780, 100));
        subSplitScrollPane.setName("subSplitScrollPane"); // NOI18N
        subSplitScrollPane.setPreferredSize(new java.awt.Dimension(1780, 100));

        subSplitContainerPanel.setName("subSplitContainerPanel"); // NOI18N
        subSplitContainerPanel.setPreferredSize(new java.awt.Dimension(1780, 799));

        // Generated fixed-gap layout so the sub-container has a size even while empty.
        javax.swing.GroupLayout subSplitContainerPanelLayout = new javax.swing.GroupLayout(subSplitContainerPanel);
        subSplitContainerPanel.setLayout(subSplitContainerPanelLayout);
        subSplitContainerPanelLayout.setHorizontalGroup(
            subSplitContainerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1780, Short.MAX_VALUE)
        );
        subSplitContainerPanelLayout.setVerticalGroup(
            subSplitContainerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 799, Short.MAX_VALUE)
        );

        subSplitScrollPane.setViewportView(subSplitContainerPanel);

        bottomSplitPane.setRightComponent(subSplitScrollPane);

        topBottomSplitPane.setRightComponent(bottomSplitPane);

        jPanel1.add(topBottomSplitPane);

        mainPanel.add(jPanel1);

        // FrameView takes the main panel as its content and this menu bar as the frame's menu bar.
        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>//GEN-END:initComponents

    private void jTempMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {
    }

    /**
     * Mirrors the pressed state into option index 1 of every window. setSelected does not fire
     * action events in Swing, so the other windows' handlers are not triggered again. The
     * controller flag is set last.
     */
    private void liveUpdateActionPerformed(java.awt.event.ActionEvent evt)  {
        JToggleButton toggleButton = (JToggleButton)evt.getSource();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.optionButtons.get(1).setSelected( toggleButton.isSelected() );
            }
        }
        // the menu entries of every window: a window's entry may be paired with another window's switch of that name
        for (types.Tuple pair : actionController.menuItemToggleButtonPairs)
            if (pair.y != null && toggleButton.getName().equals(((JToggleButton) pair.y).getName()))
                ((javax.swing.JMenuItem) pair.x).setSelected(toggleButton.isSelected());
        ActionController.getInstance().setLiveUpdateEnable(toggleButton.isSelected());
    }

    /**
     * Same as liveUpdateActionPerformed but for option index 0 and the controller's show-output
     * flag.
     */
    private void liveShowOutputActionPerformed(java.awt.event.ActionEvent evt)  {
        JToggleButton toggleButton = (JToggleButton)evt.getSource();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.optionButtons.get(0).setSelected( toggleButton.isSelected() );
            }
        }
        // the menu entries of every window: a window's entry may be paired with another window's switch of that name
        for (types.Tuple pair : actionController.menuItemToggleButtonPairs)
            if (pair.y != null && toggleButton.getName().equals(((JToggleButton) pair.y).getName()))
                ((javax.swing.JMenuItem) pair.x).setSelected(toggleButton.isSelected());
        ActionController.getInstance().setLiveShowOutput(toggleButton.isSelected());
    }


    /**
     * Opens a new settings assistant for this window's device, null on the start screen.
     */
    private void startSystemSettingsActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_startSystemSettingsActionPerformed
        GlobalSettingsAssistant assistant = new GlobalSettingsAssistant();
        assistant.setInputData(shownDevice);
        assistant.expose();
    }//GEN-LAST:event_startSystemSettingsActionPerformed

    /**
     * Opens a new device information assistant for shownDevice each time.
     */
    private void startDeviceInfoAssistantActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_startDeviceInfoAssistantActionPerformed
        DeviceInfoAssistant assistant = new DeviceInfoAssistant();
        assistant.setInputData(shownDevice);
        assistant.expose();
    }//GEN-LAST:event_startDeviceInfoAssistantActionPerformed

    /**
     * The command list comes in groups of three, each 1, a function number and 0 or 1. Switching
     * on sends 6 on and 7 and 8 off; switching off sends only 6 off. Each window's light index 8
     * follows the button, and on also clears index 7, so the two turn signals exclude each other
     * on screen.
     */
    private void blinkerRechtsButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean currentToggledBlinkerState = blinkerRechtsButton.isSelected();
        if (currentToggledBlinkerState) {
            int[]fctDirectList = { 1, 6, 1, 1, 7, 0, 1, 8, 0 };
            actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
        } else {
            int[]fctDirectList = { 1, 6, 0 };
            actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
        }
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (currentToggledBlinkerState) {
                    mwi.lichtButtons.get(8).setSelected(true);
                    mwi.lichtButtons.get(7).setSelected(false);
                } else
                    mwi.lichtButtons.get(8).setSelected(false);
            }
            
        }
    }

    /**
     * Mirror image of the right-hand handler: function 7 on with 6 and 8 off, light index 7
     * selected and index 8 cleared in every window.
     */
    private void blinkerLinksButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean currentToggledBlinkerState = blinkerLinksButton.isSelected();
        if (currentToggledBlinkerState) {
            int[]fctDirectList = { 1, 7, 1, 1, 6, 0, 1, 8, 0 };
            actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
        } else {
            int[]fctDirectList = { 1, 7, 0 };
            actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
        }
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (currentToggledBlinkerState) {
                    mwi.lichtButtons.get(7).setSelected(true);
                    mwi.lichtButtons.get(8).setSelected(false);
                } else {
                    mwi.lichtButtons.get(7).setSelected(false);                    
                }
            }
        }
    }//GEN-LAST:event_blinkerLinksButtonActionPerformed

    /**
     * Function 8 takes the button state and functions 7 and 6 are always sent off; on screen only
     * light index 6 follows, and the turn-signal toggles keep whatever state they had.
     */
    private void blinkerWarnButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean currentToggledBlinkerState = blinkerWarnButton.isSelected();
        int[]fctDirectList = { 1, 8, blinkerWarnButton.isSelected() ? 1 : 0, 1, 7, 0, 1, 6, 0 };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.lichtButtons.get(6).setSelected(currentToggledBlinkerState);
            }
        }
    }//GEN-LAST:event_blinkerWarnButtonActionPerformed

    /**
     * Selecting forces light indices 1 and 2 on together with index 5 in every window; deselecting
     * clears only index 5. The list is built after the loop so the states sent include the forced
     * ones when this window's own buttons are among those updated: from all off, the result is
     * {1,1,1, 1,2,1, 1,11,1}.
     */
    private void nebelschlussleuchteButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean isSelected = nebelschlussleuchteButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (isSelected) {
                    mwi.lichtButtons.get(1).setSelected(true);
                    mwi.lichtButtons.get(2).setSelected(true);
                    mwi.lichtButtons.get(5).setSelected(true);
                } else
                    mwi.lichtButtons.get(5).setSelected(false);
            }
        }
        int[]fctDirectList = { 
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 11, nebelschlussleuchteButton.isSelected() ? 1 : 0 
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }

    /**
     * Same pattern with light index 4 and function 4: on forces indices 1, 2 and 4; off clears
     * only 4.
     */
    private void nebelscheinwerferButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean isSelected = nebelscheinwerferButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (isSelected) {
                    mwi.lichtButtons.get(1).setSelected(true);
                    mwi.lichtButtons.get(2).setSelected(true);
                    mwi.lichtButtons.get(4).setSelected(true);
                } else
                    mwi.lichtButtons.get(4).setSelected(false);
            }
        }
        int[]fctDirectList = { 
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 4, nebelscheinwerferButton.isSelected() ? 1 : 0 
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }//GEN-LAST:event_nebelscheinwerferButtonActionPerformed

    /**
     * On forces indices 1 to 3; off clears 3 to 5, so both fog toggles go off with it. Then five
     * triples, functions 1, 2, 3, 4 and 11, carry the current states of this window's toggles.
     */
    private void fernlichtButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean isSelected = fernlichtButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (isSelected) {
                    mwi.lichtButtons.get(1).setSelected(true);
                    mwi.lichtButtons.get(2).setSelected(true);
                    mwi.lichtButtons.get(3).setSelected(true);
                } else {
                    mwi.lichtButtons.get(3).setSelected(false);
                    mwi.lichtButtons.get(4).setSelected(false);
                    mwi.lichtButtons.get(5).setSelected(false);
                }
            }
        }
        int[]fctDirectList = { 
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 3, fernlichtButton.isSelected() ? 1 : 0,
            1, 4, nebelscheinwerferButton.isSelected() ? 1 : 0,
            1, 11, nebelschlussleuchteButton.isSelected() ? 1 : 0
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }//GEN-LAST:event_fernlichtButtonActionPerformed

    /**
     * On forces indices 1 and 2 and clears 3; off clears 2 to 5 but leaves 1. The same five
     * triples as in fernlichtButtonActionPerformed follow.
     */
    private void abblendlichtButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean isSelected = abblendlichtButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (isSelected) {
                    mwi.lichtButtons.get(1).setSelected(true);
                    mwi.lichtButtons.get(2).setSelected(true);
                    mwi.lichtButtons.get(3).setSelected(false);
                } else {
                    mwi.lichtButtons.get(2).setSelected(false);
                    mwi.lichtButtons.get(3).setSelected(false);
                    mwi.lichtButtons.get(4).setSelected(false);
                    mwi.lichtButtons.get(5).setSelected(false);
                }
            }
        }
        int[]fctDirectList = { 
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 3, fernlichtButton.isSelected() ? 1 : 0,
            1, 4, nebelscheinwerferButton.isSelected() ? 1 : 0,
            1, 11, nebelschlussleuchteButton.isSelected() ? 1 : 0
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }//GEN-LAST:event_abblendlichtButtonActionPerformed

    /**
     * On keeps only index 1 of the five; off clears 1 to 5. Unlike the other light handlers, the
     * list starts with a fixed {1, 22, 1} triple in both cases before the five state triples.
     */
    private void standlichtButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        boolean isSelected = standlichtButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                if (isSelected) {
                    mwi.lichtButtons.get(1).setSelected(true);
                    mwi.lichtButtons.get(2).setSelected(false);
                    mwi.lichtButtons.get(3).setSelected(false);
                } else {
                    mwi.lichtButtons.get(1).setSelected(false);
                    mwi.lichtButtons.get(2).setSelected(false);
                    mwi.lichtButtons.get(3).setSelected(false);
                    mwi.lichtButtons.get(4).setSelected(false);
                    mwi.lichtButtons.get(5).setSelected(false);
                }
            }
        }
        int[]fctDirectList = { 
            1, 22, 1,
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 3, fernlichtButton.isSelected() ? 1 : 0,
            1, 4, nebelscheinwerferButton.isSelected() ? 1 : 0,
            1, 11, nebelschlussleuchteButton.isSelected() ? 1 : 0
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }//GEN-LAST:event_standlichtButtonActionPerformed


    /**
     * Clears light indices 1 to 5 in every window but leaves the turn signals, indices 6 to 8,
     * alone, then sends the five state triples, all 0 when this window's toggles were among those
     * cleared.
     */
    private void lichtAusButtonActionPerformed(java.awt.event.ActionEvent evt)  {
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.lichtButtons.get(1).setSelected(false);
                mwi.lichtButtons.get(2).setSelected(false);
                mwi.lichtButtons.get(3).setSelected(false);
                mwi.lichtButtons.get(4).setSelected(false);
                mwi.lichtButtons.get(5).setSelected(false);
            }
        }
        int[]fctDirectList = { 
            1, 1, standlichtButton.isSelected() ? 1 : 0,
            1, 2, abblendlichtButton.isSelected() ? 1 : 0,
            1, 3, fernlichtButton.isSelected() ? 1 : 0,
            1, 4, nebelscheinwerferButton.isSelected() ? 1 : 0,
            1, 11, nebelschlussleuchteButton.isSelected() ? 1 : 0
        };
        actionController.sendcmd(Commands.setFctDirect(fctDirectList), 0);
    }//GEN-LAST:event_lichtAusButtonActionPerformed

    /**
     * On the start screen this reconnects the whole system; in a device window it reloads that
     * device by its back-reference address into the existing window.
     */
    private void reloadGuiButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_reloadGuiButton
        if(shownDevice==null)
            actionController.systemConnect();
        else
            actionController.loadDevice(shownDevice.backRefAddress, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);

    }//GEN-LAST:event_reloadGuiButton

    /**
     * Same call as the Connect menu item, through reconnect.
     */
    private void reconnectButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_reconnectButton
        actionController.systemConnect();
    }//GEN-LAST:event_reconnectButton

    private void showPanelizedGuiButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_showPanelizedGuiButton
        actionController.showStartScreen(false);
    }//GEN-LAST:event_showPanelizedGuiButton

    /**
     * Opens a new error-log assistant on each click.
     */
    private void showErrorLog(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_showErrorLog
        ShowErrorLog showErrorLogAssistant = new ShowErrorLog();
        showErrorLogAssistant.expose();
    }//GEN-LAST:event_showErrorLog

    /**
     * Reuses the reload button logic; the menu event is passed on but never read.
     */
    private void loadMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_loadMenuItemActionPerformed
        reloadGuiButton(evt);
    }//GEN-LAST:event_loadMenuItemActionPerformed

    private void connectMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_connectMenuItemActionPerformed
        reconnect();
    }//GEN-LAST:event_connectMenuItemActionPerformed

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_openMenuItemActionPerformed
        openFileDialog();
    }//GEN-LAST:event_openMenuItemActionPerformed

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_saveMenuItemActionPerformed
        saveFileDialog(false);
    }//GEN-LAST:event_saveMenuItemActionPerformed

    private void saveAsMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_saveAsMenuItemActionPerformed
        saveFileDialog(true);
    }//GEN-LAST:event_saveAsMenuItemActionPerformed

    /**
     * Ends the JVM at once; the window listeners' sound stop and log flush do not run on this
     * path.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_exitMenuItemActionPerformed
        System.exit(0);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_aboutMenuItemActionPerformed
        showAboutBox();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void settingsMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_settingsMenuItemActionPerformed
        showSettingsWindows();
    }//GEN-LAST:event_settingsMenuItemActionPerformed

    private void fileMenuActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_fileMenuActionPerformed
        openFileDialog();
    }//GEN-LAST:event_fileMenuActionPerformed

    /**
     * The radio item has already changed its selected state when this runs, so setExpertOptions
     * stores the new value.
     */
    private void expertOptionsMenuItemActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_expertOptionsMenuItemActionPerformed
        setExpertOptions();        
    }//GEN-LAST:event_expertOptionsMenuItemActionPerformed

    /**
     * Opens a new live-data assistant without input data.
     */
    private void startLiveDataAssistantActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_startLiveDataAssistantActionPerformed
        LiveDataAssistant assistant = new LiveDataAssistant();
        assistant.expose();
    }//GEN-LAST:event_startLiveDataAssistantActionPerformed

    private void openButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_openButton
        openFileDialog();
    }//GEN-LAST:event_openButton

    private void saveButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_saveButton
        saveFileDialog(false);
    }//GEN-LAST:event_saveButton

    private void saveAsButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_saveAsButton
        saveFileDialog(true);
    }//GEN-LAST:event_saveAsButton

    /**
     * The event is never read, so the save path and the Ctrl+D binding call this with null. The
     * controller's download assistant is reused: its input is cleared, then it is shown.
     */
    private void downloadButton(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_downloadButton
        actionController.downloadAssistant.setInputData(null);
        actionController.downloadAssistant.expose();
    }//GEN-LAST:event_downloadButton

    /**
     * The same START_STOP command is sent whether the toggle turns on or off; only the toggle's
     * own state is mirrored into engine index 0 of every window.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_startButtonActionPerformed
        actionController.sendAsciiCmd("ENGINE START_STOP".getBytes(), 100, true);
        boolean isSelected = startButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.engineButtons.get(0).setSelected( isSelected );
            }
        }
    }//GEN-LAST:event_startButtonActionPerformed

    /**
     * Sends the retarder command and mirrors the toggle into engine index 1 of every window.
     */
    private void retarderButtonActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_retarderButtonActionPerformed
        actionController.sendAsciiCmd("SETFCT RETARDER".getBytes(), 100, true);
        boolean isSelected = retarderButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.engineButtons.get(1).setSelected( isSelected );
            }
        }
    }//GEN-LAST:event_retarderButtonActionPerformed

    /**
     * Sends the load command and mirrors the toggle into engine index 2 of every window.
     */
    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt)  {//GEN-FIRST:event_loadButtonActionPerformed
        actionController.sendAsciiCmd("SETFCT LOAD".getBytes(), 100, true);
        boolean isSelected = loadButton.isSelected();
        for (WindowStructureInfo mwi : actionController.getAllWindowStructureInfos()) {
            if (mwi != null) {
                mwi.engineButtons.get(2).setSelected( isSelected );
            }
        }
    }//GEN-LAST:event_loadButtonActionPerformed

    /**
     * Exactly two clicks with Ctrl held turn on developer mode for the whole application; each
     * further such double click calls registerDevAssistants again.
     */
    private void containerPanelMouseClicked(java.awt.event.MouseEvent evt)  {//GEN-FIRST:event_containerPanelMouseClicked
        if(evt.getClickCount()==2 && ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0)) {
            DesktopApplication1.isDev = true;
            actionController.registerDevAssistants();
        }
    }//GEN-LAST:event_containerPanelMouseClicked

    /**
     * The config name is the text before the first dot of dest: "demo.kcfg" gives demo.kcfg again,
     * but "a.b.kcfg" writes a.kcfg in the same folder. FileWriter replaces any old content; the
     * engine settings string comes first, then one line per sound entry.
     */
    public void saveSoundConfig(File dest) {
        String projectName = dest.getName().split("\\.")[0];
        try {
            File cfg = Paths.get(dest.getParent(), projectName+".kcfg").toFile();
            if(!cfg.exists()) 
                cfg.createNewFile();
            FileWriter cfgWriter = new FileWriter(cfg);
            cfgWriter.write(actionController.engineSettings.getConfigString());
            for (SoundPanel sb : actionController.soundEntries) {
                try {
                    // Each converted sound file is copied next to the config, and the file: field
                    // of its line, up to the next semicolon, is rewritten to the bare name, so
                    // ";file:/tmp/conv/a.wav;" becomes ";file:a.wav;".
                    Path to = Paths.get(dest.getParent(), sb.getConvertedFile().getName());
                    Files.copy(sb.getConvertedFile().getAbsoluteFile(), to.toFile());
                    cfgWriter.write(sb.getConfigLine(dest.getName()).replaceFirst(";file:[^;]*", ";file:" + to.getFileName())+"\n");      
                } catch(Exception ex) {
                    // A failure for one sound entry is logged with its config line and skipped, so
                    // the other entries are still written.
                    logger.error("Can't write "+sb.getConfigLine(dest.getName()));                    
                }
            }
            cfgWriter.close();
        } catch (IOException ex) {
            // Failures creating or opening the config file are only printed; the caller still
            // records dest as the open file.
            ex.printStackTrace();
        }
    }
    /**
     * Picks the extension and chooser from the window: no device gives .kwp projects, a sound list
     * gives .kcfg, any other device gives .kws. The dialog is built with mode 1; the project
     * variant is seeded with comments from the whole device map and has its options button
     * enabled, a device window from the single device with it disabled.
     */
    public void saveFileDialog(boolean saveAs) {
        
        String extension;
        JFileChooser chooser;
        if(shownDevice==null) {
            extension = ".kwp";
            chooser = createChooser(SaveAsFileChooser.PROJECT);
        } else if(shownDevice.isSoundList) {
            extension = ".kcfg";
            chooser = createChooser(SaveAsFileChooser.SOUND);
        } else {
            extension = ".kws";
            chooser = createChooser(SaveAsFileChooser.MODULE);            
        }
        LoadSaveFileChooser loadSaveDialog = new LoadSaveFileChooser(actionController.getFocusedFrame(), true, chooser, 1 );
        if(shownDevice==null) {
            loadSaveDialog.fillProjectComments(actionController.deviceMap);
            loadSaveDialog.optionsButtonSetEnabled(true);
        } else {
            loadSaveDialog.fillProjectComments(shownDevice);
            loadSaveDialog.optionsButtonSetEnabled(false);
        }
        int returnVal;
        boolean fileFound = false;
        File file = null;
        // A plain save with a known file skips the dialog loop entirely; saveAs clears that so the
        // user always picks a name.
        if (currentlyOpenedFile != null) {
            fileFound = true;
            file = currentlyOpenedFile;
        } 
        if (saveAs) {
            fileFound = false;
            file = null;
        }

        // Loops until a decision: "No" on the overwrite prompt reopens the dialog, "Cancel" or
        // closing the chooser ends with file null. The extension test is case-sensitive, so "demo"
        // becomes "demo.kws" and "demo.KWS" becomes "demo.KWS.kws".
        while (!fileFound) {
            loadSaveDialog.setVisible(true);
            returnVal = loadSaveDialog.status;

            if(returnVal == JFileChooser.APPROVE_OPTION) {
                file = loadSaveDialog.chooser.getSelectedFile();
                if(!file.getName().endsWith(extension)) {
                    file = new File(file.getAbsolutePath() + extension);
                }            
                if(file.exists()) {
                    returnVal = JOptionPane.showConfirmDialog(null,  file.getName() + " " + KDictionary.getTranslation("besteht bereits. Möchten Sie die Datei überschreiben?"), "Fehler", JOptionPane.YES_NO_CANCEL_OPTION);                
                    if(returnVal == JOptionPane.YES_OPTION) {
                        fileFound = true;
                    } else if(returnVal == JOptionPane.CANCEL_OPTION) {
                        fileFound = true;
                        file = null; // vermeidet nachfolgendes speichern
                    }
                } else {
                    fileFound = true;
                }
            } else {
                fileFound = true;
                file = null; // vermeidet nachfolgendes speichern
            }
        }
        if(file != null) {
            if(shownDevice != null && shownDevice.isSoundList) {
                saveSoundConfig(file);
            } else if(shownDevice != null) {
                // Before a module file is written, the download assistant is opened, then the
                // device is written encrypted to the chosen path.
                downloadButton(null);
                EncryptStream.write(file.getAbsolutePath(), shownDevice);
            } else {
                // For a project, each device whose outputs are not yet loaded is loaded first, so
                // their data is present when the map is written.
                DeviceMap toSave = loadSaveDialog.getDeviceMap();
                for(Device device : toSave.getAllDevices(false, false, false)) {
                    if(!device.outputsLoaded && !device.outputsLoaded) {
                        actionController.loadDevice(device.backRefAddress, BuildGuiType.CLOSE_CONNECT_BOX);
                    }    
                }  
                
                // With a device at address 1, the dialog's comments plus a newline become the
                // project comments. If the user chose not to save the PWM mapping table, its
                // string is blanked for the write and then restored, so the table in memory is
                // unchanged afterwards.
                if(toSave.getDevice(1) != null) {
                    toSave.setProjectComments( loadSaveDialog.comments +"\n");
                    String pwmMappingBak = toSave.getDevice(1).getPwmMappingTable().getStringValue();
                    if(!loadSaveDialog.loadSavePwmMappingTable())
                        toSave.getDevice(1).getPwmMappingTable().setStringValue("");
                    EncryptStream.write(file.getAbsolutePath(), loadSaveDialog.getDeviceMap());
                    toSave.getDevice(1).getPwmMappingTable().setStringValue(pwmMappingBak);
                } else
                    EncryptStream.write(file.getAbsolutePath(), loadSaveDialog.getDeviceMap());
            }
            // Only a completed save updates the remembered file and the title; a cancelled one
            // leaves both as they were.
            currentlyOpenedFile = file;
            setCustomTitle();
        }
    }

    

    /**
     * The list order is a contract the handlers rely on: lights 0 to 8 (off, stand, abblend, fern,
     * two fog, warn, left, right), engine 0 to 2 (start, retarder, load), options 0 and 1. Each
     * call builds a new WindowStructureInfo; the constructor keeps the one in wsi.
     */
    public WindowStructureInfo getWindowStructureInfo() {
        LinkedList<AbstractButton> lightButtons = new LinkedList<>();
        lightButtons.add(lichtAusButton);
        lightButtons.add(standlichtButton);
        lightButtons.add(abblendlichtButton);
        lightButtons.add(fernlichtButton);
        lightButtons.add(nebelscheinwerferButton);
        lightButtons.add(nebelschlussleuchteButton);
        lightButtons.add(blinkerWarnButton);
        lightButtons.add(blinkerLinksButton);
        lightButtons.add(blinkerRechtsButton);
        LinkedList<AbstractButton> engineButtons = new LinkedList<>();
        engineButtons.add(startButton);
        engineButtons.add(retarderButton);
        engineButtons.add(loadButton);
        LinkedList<AbstractButton> optionButtons = new LinkedList<>();
        optionButtons.add(liveShowOutput);
        optionButtons.add(liveUpdate);
        WindowStructureInfo wsi = new WindowStructureInfo(containerPanel, extendedTopPanel, lightButtons,  engineButtons, optionButtons, topScrollPane, getFrame(),   me.menuBar, shownDevice);
        // Back-reference so code holding only the structure can reach this view.
        wsi.dav = this;
        return wsi;
    }
    
    /**
     * Public entry used by the Connect menu item; same effect as the reconnect button.
     */
    public void reconnect() {
        actionController.systemConnect();
    }

    /**
     * Reloads the shown device into this window; needs a device, so it is not for the start
     * screen.
     */
    public void reload() {
        actionController.loadDevice(shownDevice.backRefAddress, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
    }

    public void setLiveDataLog() {
    }

    /**
     * Persists the menu item's state as the text "true" or "false", then rebuilds the value table
     * of this window's device in place.
     */
    public void setExpertOptions() {
        GetSetInit.setInit("EXPERT_OPTIONS_ENABLED", expertOptionsMenuItem.isSelected()? "true": "false");
        actionController.buildTableGui(shownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToggleButton abblendlichtButton;
    private javax.swing.JMenu assistantMenu;
    private javax.swing.JPanel assistantPanel;
    private javax.swing.JToggleButton blinkerLinksButton;
    private javax.swing.JToggleButton blinkerRechtsButton;
    private javax.swing.JToggleButton blinkerWarnButton;
    /**
     * Public so code outside this class can show the lower split, which the constructor hides.
     */
    public javax.swing.JSplitPane bottomSplitPane;
    private javax.swing.JMenuItem connectMenuItem;
    private javax.swing.JPanel containerPanel;
    private javax.swing.JButton downloadButton;
    private javax.swing.JPanel endPaddingPanel;
    private javax.swing.JButton errorInfoButton;
    private javax.swing.JMenu examplesMenu;
    private javax.swing.JRadioButtonMenuItem expertOptionsMenuItem;
    private javax.swing.JPanel extendedTopPanel;
    private javax.swing.JToggleButton fernlichtButton;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenu helperMenu;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JMenuItem jTempMenuItem;
    private javax.swing.JPanel jpVolume;
    private javax.swing.JPanel jpVolumeMP3;
    private javax.swing.JTextField jtfBecCurrent;
    private javax.swing.JTextField jtfGears;
    private javax.swing.JTextField jtfRPM;
    private javax.swing.JTextField jtfTemperature;
    private javax.swing.JTextField jtfVoltage;
    private javax.swing.JButton lichtAusButton;
    private javax.swing.JPanel lightingPanel;
    private javax.swing.JToggleButton liveShowOutput;
    private javax.swing.JToggleButton liveUpdate;
    private javax.swing.JToggleButton loadButton;
    private javax.swing.JMenuItem loadMenuItem;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu moduleMenu;
    private javax.swing.JToggleButton nebelscheinwerferButton;
    private javax.swing.JToggleButton nebelschlussleuchteButton;
    private javax.swing.JButton openButton;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenu optionsMenu;
    private javax.swing.JPanel paddingPanel1;
    private javax.swing.JPanel paddingPanel2;
    private javax.swing.JPanel paddingPanel4;
    private javax.swing.JPanel paddingPanel5;
    private javax.swing.JButton reconnectButton;
    private javax.swing.JButton reloadGuiButton;
    private javax.swing.JToggleButton retarderButton;
    private javax.swing.JButton saveAsButton;
    private javax.swing.JMenuItem saveAsMenuItem;
    private javax.swing.JButton saveButton;
    private javax.swing.JMenuItem saveMenuItem;
    /**
     * Public so code outside this class can fill the left side of the lower split.
     */
    public javax.swing.JPanel setParametersPanel;
    private javax.swing.JMenuItem settingsMenuItem;
    private javax.swing.JButton showPanelizedGuiButton;
    private javax.swing.JToggleButton standlichtButton;
    private javax.swing.JToggleButton startButton;
    private javax.swing.JButton startDeviceInfoAssistant;
    private javax.swing.JButton startLiveDataAssistant;
    private javax.swing.JButton startSystemSettings;
    private javax.swing.JPanel subSplitContainerPanel;
    /**
     * Public so code outside this class can reach the right side of the lower split; its scroll
     * step is set to 50 in the constructor.
     */
    public javax.swing.JScrollPane subSplitScrollPane;
    private javax.swing.JPanel systemButtons;
    private javax.swing.JMenu systemMenu;
    private javax.swing.JSplitPane topBottomSplitPane;
    private javax.swing.JPanel topPanel;
    private javax.swing.JScrollPane topScrollPane;
    // End of variables declaration//GEN-END:variables


    private JDialog aboutBox;
    /**
     * Created on first use by showSettingsWindows and then reused, like aboutBox.
     */
    private JDialog settingsWindow;
 
}
