/*
 * Shows a Swing dialog with the identity, firmware versions, address and class of one device
 * picked from the controller's device map, and offers actions on that device. init builds the form
 * once, then on every call reloads the device list and refreshes the fields. Changing the
 * selection runs actionDeviceChanged, which refills the fields through fillDataFields and then
 * offers a firmware update for damaged modules. Most actions read the selected device from
 * DeviceComboBox and send commands through the shared ActionController, often between
 * BasicAlgorithms.startIO and stopIO. Components described as "backdoor" form a service panel
 * shown by Ctrl plus double-click, and components tagged "ESP" are shown only for devices flagged
 * isEsp.
 */
package Ralmetra;

import Algorithms.BasicAlgorithms;
import Algorithms.SwUpdateThread;

import Control.ActionController;
import Control.Logger;
import Control.Misc;
import Control.UpdateHandler;

import db.Commands;
import db.KDictionary;
import db.SoftwareVersions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import types.Assistant;
import types.Device;
import types.InfoPerDeviceClass;
import types.Software;

/**
 * Extends Assistant, whose fields assistantTarget, assistantKey, assistantName and
 * classInitialized are set and read here. setInputData and init are the overridden entry points,
 * and setInputData only has an effect on the first init if it is called before it.
 */
public class DeviceInfoAssistant extends Assistant  {
    /**
     * Controller singleton fetched in init. Every command, timeout, connect-box call and device
     * map lookup goes through it, so no handler can work before init has run.
     */
    ActionController    actionController;
    /**
     * Style 0 is Font.PLAIN and is used for the caption labels in column 0 of the info grid.
     */
    Font tableFont = new Font("Verdana", 0, 12)  ;
    /**
     * Style 1 is Font.BOLD and is used for the value labels in column 1 and for the device class
     * combo box.
     */
    Font tableFontBold = new Font("Verdana", 1, 12)  ;
    /**
     * Back-reference address of the device last shown by fillDataFields. VerifyFlash, LoopBack and
     * StopStreaming send to this stored address instead of reading the combo box again, so they
     * target whatever was last displayed.
     */
    int currentDeviceBackRefAddr;
    /**
     * Device the dialog is about. setInputData sets it before the first init, init falls back to
     * the master when it is still null, and actionDeviceChanged replaces it on every selection.
     * fillDataFields reads its ESP fields directly.
     */
    Device device;
    /**
     * Registered under the ActionController class name, so entries from this dialog appear under
     * the controller's logger.
     */
    Logger logger = Logger.getLogger(ActionController.class.getName());
    /**
     * Stream worker handle. The stop-streaming handler cancels it only when it is not null.
     */
    GetStreamDataThread getStreamDataThread;
    /**
     * Hex text of the last frame read by GetStreamDataThread. It is written on the worker thread
     * and read later by the runnable that the worker posts to the event thread.
     */
    String buffer;
    /**
     * File chosen in either file-transfer handler. The background transfer thread reads this
     * field, not a local copy, so it always refers to the most recent choice.
     */
    File finalFile;

    /**
     * assistantKey is also the KDictionary lookup key, so assistantName is its translation;
     * renaming the key changes both the identity and the displayed name.
     */
    public DeviceInfoAssistant() {
        super();
        assistantTarget = "SYSTEM";
        assistantKey = "Geräteinformationen";
        assistantName = KDictionary.getTranslation(assistantKey);
    }
         
    /**
     * Builds the components once, then on every call rebuilds the device list, selects the stored
     * device, refreshes all fields and shows the dialog over the controller's focused frame.
     */
    @Override
    public void init(){
    // Guarded by classInitialized so that components, the software list and the starting
    // visibility are set up only once per instance. Later calls reuse the same widgets and only
    // repopulate them.
    if (!classInitialized){
            classInitialized = true;            
            actionController = ActionController.getInstance();
            initComponents();
            actionController.disablePing();
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            jSoftwareVersions.setModel(model);
            // Fills the admin version selector with the latest software versions for an empty
            // filter. fireSwUpdate later takes the firmware stream from whichever entry is
            // selected here.
            for (Software sw: SoftwareVersions.getLatestSoftwareVersion("")){
                model.addElement(sw);
            }
            // Without an earlier setInputData call, the master device from the device map is the
            // one shown.
            if (device == null){
                device = actionController.deviceMap.getMaster();
            }
            // hide service components; show sound engine fields only for ESP devices
            for (Component c : jPanel2.getComponents()){
                // Components without an accessible description are skipped. Only the exact tags
                // "backdoor" and "ESP" are acted on, compared with compareTo == 0.
                if (c.getAccessibleContext().getAccessibleDescription()!= null){
                    if (c.getAccessibleContext().getAccessibleDescription().compareTo("backdoor") == 0){
                        // Service components start hidden; jPanel2MouseClicked is the only place
                        // that makes them visible again.
                        c.setVisible(false);
                    }
                    else if (c.getAccessibleContext().getAccessibleDescription().compareTo("ESP") == 0)            
                        if (device!= null && device.isEsp)  
                            c.setVisible(true);                 
                }
            }
        }
        // Runs on every call, so devices added to the map since the dialog was last opened appear
        // in the selector.
        LinkedList devices = actionController.deviceMap.getAllDevices(false,true, false );
        DefaultComboBoxModel model = new DefaultComboBoxModel( devices.toArray());
        DeviceComboBox.setModel(model);
        // In Swing, JComboBox.setSelectedItem notifies action listeners, so
        // DeviceComboBoxActionPerformed, and with it actionDeviceChanged, also runs here before
        // the explicit fillDataFields on the next line.
        DeviceComboBox.setSelectedItem(device);        
        fillDataFields();
        setLocationRelativeTo(actionController.getFocusedFrame());
        // pack runs after the tagged components have been hidden, so the window is sized without
        // the service rows.
        pack();        
        setVisible(true);
    }
    
//GEN-BEGIN:initComponents
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // The content pane stacks three parts vertically. First is a top panel with the device
    // selector and the Show, Reset and Factory buttons, then a separator. Last is jPanel2, a
    // GridBagLayout grid whose columns 0 and 1 pair captions with values in rows 0 to 11 and whose
    // rows 12 to 17 hold service controls.
    jPanel1 = new JPanel();
    jPanel4 = new JPanel();
    DeviceComboBox = new JComboBox<>();
    jPanel3 = new JPanel();
    jButtonRestoreFactorySettings = new JButton();
    jToggleButtonShowDevice = new JToggleButton();
    jButtonReset = new JButton();
    jSeparator1 = new JSeparator();
    jPanel2 = new JPanel();
    LabelImage = new JLabel();
    ButtonSaveDeviceClassification = new JButton();
    LName = new JLabel();
    LSWVersion = new JLabel();
    LBootloaderVersion = new JLabel();
    LAddresse = new JLabel();
    LNrOfOutputs = new JLabel();
    LFabDate = new JLabel();
    Luid = new JLabel();
    LDeviceClass = new JLabel();
    LDeviceId = new JLabel();
    LabelName = new JLabel();
    LabelSWVersion = new JLabel();
    LabelBootloaderVersion = new JLabel();
    LabelAddress = new JLabel();
    LabelNrOfOutputs = new JLabel();
    LabelFabricationDate = new JLabel();
    LabelUID = new JLabel();
    ComboBoxDeviceClassification = new JComboBox<>();
    LabelDeviceId = new JLabel();
    ButtonSaveAllDeviceClassification = new JButton();
    ButtonUpdateAllSoftware = new JButton();
    ButtonSelfTest = new JButton();
    ButtonUpdateBootloader = new JButton();
    jSoftwareVersions = new JComboBox<>();
    ButtonFireSwUpdateAdmin = new JButton();
    ResetChannelMapping = new JButton();
    ButtonUpdateSoftware1 = new JButton();
    jButtonBootloaderActive = new JButton();
    jButtonStartBootloader = new JButton();
    jButtonLeaveBootloader = new JButton();
    jButtonCorrectCks = new JButton();
    jButtonAuthenticate = new JButton();
    jButtonVerifyFlash = new JButton();
    jButtonLoopBack = new JButton();
    jButtonStreamLiveData = new JButton();
    jButtonStreamStopStreaming = new JButton();
    jButtonSetAllDevicesToNew = new JButton();
    jButtonTransmitFileToRS1 = new JButton();
    LEspVersion = new JLabel();
    LabelEspVersion = new JLabel();
    jButtonStartUpdate1 = new JButton();
    jTextField1 = new JTextField();
    ButtonStartIO = new JButton();
    ButtonStopIO = new JButton();
    ButtonSA = new JButton();
    jButtonTransmitFileToRS1Spiffs = new JButton();

    // Closing disposes the window. A later init shows the same components again, because
    // classInitialized stays true and initComponents is not called a second time.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Geräteinformationen");
    setBackground(new Color(221, 221, 255));
    setMinimumSize(new Dimension(600, 457));
    setName("Form");
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

    jPanel1.setMaximumSize(new Dimension(465, 108));
    jPanel1.setName("jPanel1");
    jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.PAGE_AXIS));

    jPanel4.setName("jPanel4");
    jPanel4.setOpaque(false);
    jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 20));

    DeviceComboBox.setMinimumSize(new Dimension(220, 18));
    DeviceComboBox.setName("DeviceComboBox");
    DeviceComboBox.setPreferredSize(new Dimension(220, 20));
    // Every action event on the selector, including the one that setSelectedItem fires in init,
    // leads to actionDeviceChanged.
    DeviceComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        DeviceComboBoxActionPerformed(evt);
      }
    });
    jPanel4.add(DeviceComboBox);

    jPanel1.add(jPanel4);

    jPanel3.setName("jPanel3");
    jPanel3.setOpaque(false);
    jPanel3.setLayout(new GridBagLayout());

    jButtonRestoreFactorySettings.setText("Werkseinstellungen");
    jButtonRestoreFactorySettings.setActionCommand("");
    jButtonRestoreFactorySettings.setMaximumSize(new Dimension(60000, 60000));
    jButtonRestoreFactorySettings.setMinimumSize(new Dimension(130, 23));
    jButtonRestoreFactorySettings.setName("jButtonRestoreFactorySettings");
    jButtonRestoreFactorySettings.setPreferredSize(new Dimension(130, 23));
    jButtonRestoreFactorySettings.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonRestoreFactorySettingsActionPerformed(evt);
      }
    });
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(10, 15, 15, 10);
    // The top row order is set by gridx alone: Show Device is 0, Reset is 1 and Factory Settings
    // is 2, each with the same insets.
    jPanel3.add(jButtonRestoreFactorySettings, gridBagConstraints);

    jToggleButtonShowDevice.setText("Zeige Gerät");
    jToggleButtonShowDevice.setMaximumSize(new Dimension(100, 23));
    jToggleButtonShowDevice.setMinimumSize(new Dimension(100, 23));
    jToggleButtonShowDevice.setName("jToggleButtonShowDevice");
    jToggleButtonShowDevice.setPreferredSize(new Dimension(130, 23));
    jToggleButtonShowDevice.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jToggleButtonShowDeviceActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(10, 15, 15, 10);
    jPanel3.add(jToggleButtonShowDevice, gridBagConstraints);

    jButtonReset.setText("Reset");
    jButtonReset.setActionCommand("");
    jButtonReset.setMaximumSize(new Dimension(60000, 60000));
    jButtonReset.setMinimumSize(new Dimension(100, 23));
    jButtonReset.setName("jButtonReset");
    jButtonReset.setPreferredSize(new Dimension(130, 23));
    jButtonReset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonResetActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(10, 15, 15, 10);
    jPanel3.add(jButtonReset, gridBagConstraints);

    jPanel1.add(jPanel3);

    getContentPane().add(jPanel1);

    jSeparator1.setBackground(new Color(231, 237, 249));
    jSeparator1.setName("jSeparator1");
    jSeparator1.setOpaque(true);
    jSeparator1.setPreferredSize(null);
    getContentPane().add(jSeparator1);

    jPanel2.setName("jPanel2");
    // Clicks on the panel background arrive here. This listener is the only way to reveal the
    // service components.
    jPanel2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jPanel2MouseClicked(evt);
      }
    });
    jPanel2.setLayout(new GridBagLayout());

    LabelImage.setBackground(new Color(255, 255, 0));
    LabelImage.setMaximumSize(new Dimension(210, 160));
    LabelImage.setName("LabelImage");
    LabelImage.setPreferredSize(new Dimension(200, 150));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 11;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 30, 10);
    // The image sits in row 11, below the software selector in row 10. fillDataFields and the
    // class combo's item listener fill it with pictures scaled to 200 by 160.
    jPanel2.add(LabelImage, gridBagConstraints);

    ButtonSaveDeviceClassification.setText("Speichern");
    ButtonSaveDeviceClassification.setName("ButtonSaveDeviceClassification");
    ButtonSaveDeviceClassification.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonSaveDeviceClassificationActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    // Placed in row 8 next to the device id value. fillDataFields shows it only while the device
    // has class 0 or 0xff.
    jPanel2.add(ButtonSaveDeviceClassification, gridBagConstraints);

    LName.setBackground(new Color(221, 221, 255));
    LName.setFont(tableFont);
    LName.setText("Name:");
    LName.setHorizontalTextPosition(SwingConstants.RIGHT);
    LName.setName("LName");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LName, gridBagConstraints);

    LSWVersion.setFont(tableFont);
    LSWVersion.setText("SW - Version:");
    LSWVersion.setName("LSWVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LSWVersion, gridBagConstraints);

    LBootloaderVersion.setFont(tableFont);
    LBootloaderVersion.setText("Bootloader Version:");
    LBootloaderVersion.setName("LBootloaderVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LBootloaderVersion, gridBagConstraints);

    LAddresse.setFont(tableFont);
    LAddresse.setText("Adresse:");
    LAddresse.setName("LAddresse");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LAddresse, gridBagConstraints);
    // Tagged "backdoor", so the address caption in row 4 and its value are hidden until the
    // service panel is revealed.
    LAddresse.getAccessibleContext().setAccessibleDescription("backdoor");

    LNrOfOutputs.setFont(tableFont);
    LNrOfOutputs.setText("Anzahl der Ausgänge:");
    LNrOfOutputs.setName("LNrOfOutputs");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LNrOfOutputs, gridBagConstraints);

    LFabDate.setFont(tableFont);
    LFabDate.setText("Produktionsdatum:");
    LFabDate.setName("LFabDate");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LFabDate, gridBagConstraints);
    // An empty description matches neither tag, so the production date stays visible in every
    // mode.
    LFabDate.getAccessibleContext().setAccessibleDescription("");

    Luid.setFont(tableFont);
    Luid.setText("UID:");
    Luid.setName("Luid");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(Luid, gridBagConstraints);
    // Like the address row, the UID caption and its value are service-only.
    Luid.getAccessibleContext().setAccessibleDescription("backdoor");

    LDeviceClass.setFont(tableFont);
    LDeviceClass.setText("Gerätetyp:");
    LDeviceClass.setName("LDeviceClass");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 9;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LDeviceClass, gridBagConstraints);

    LDeviceId.setFont(tableFont);
    LDeviceId.setText("Gerät:");
    LDeviceId.setName("LDeviceId");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LDeviceId, gridBagConstraints);

    LabelName.setFont(tableFontBold);
    LabelName.setMaximumSize(new Dimension(200, 14));
    LabelName.setMinimumSize(new Dimension(200, 14));
    LabelName.setName("LabelName");
    LabelName.setPreferredSize(new Dimension(200, 14));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelName, gridBagConstraints);

    LabelSWVersion.setFont(tableFontBold);
    LabelSWVersion.setName("LabelSWVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelSWVersion, gridBagConstraints);

    LabelBootloaderVersion.setFont(tableFontBold);
    LabelBootloaderVersion.setName("LabelBootloaderVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelBootloaderVersion, gridBagConstraints);

    LabelAddress.setFont(tableFontBold);
    LabelAddress.setName("LabelAddress");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelAddress, gridBagConstraints);
    LabelAddress.getAccessibleContext().setAccessibleDescription("backdoor");

    LabelNrOfOutputs.setFont(tableFontBold);
    LabelNrOfOutputs.setName("LabelNrOfOutputs");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelNrOfOutputs, gridBagConstraints);

    LabelFabricationDate.setFont(tableFontBold);
    LabelFabricationDate.setName("LabelFabricationDate");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelFabricationDate, gridBagConstraints);
    LabelFabricationDate.getAccessibleContext().setAccessibleDescription("");

    LabelUID.setFont(tableFontBold);
    LabelUID.setName("LabelUID");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelUID, gridBagConstraints);
    LabelUID.getAccessibleContext().setAccessibleDescription("backdoor");

    ComboBoxDeviceClassification.setFont(tableFontBold);
    ComboBoxDeviceClassification.setMinimumSize(new Dimension(220, 23));
    ComboBoxDeviceClassification.setName("ComboBoxDeviceClassification");
    ComboBoxDeviceClassification.setPreferredSize(new Dimension(220, 23));
    // Only a triple click acts on this combo: it resets the device class. Normal selections go
    // through the item listener registered below.
    ComboBoxDeviceClassification.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        ComboBoxDeviceClassificationMouseClicked(evt);
      }
    });
    ComboBoxDeviceClassification.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        ComboBoxDeviceClassificationItemStateChanged(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 9;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(ComboBoxDeviceClassification, gridBagConstraints);

    LabelDeviceId.setFont(tableFontBold);
    LabelDeviceId.setName("LabelDeviceId");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelDeviceId, gridBagConstraints);

    ButtonSaveAllDeviceClassification.setText("Alle Speichern");
    ButtonSaveAllDeviceClassification.setMaximumSize(new Dimension(79, 23));
    ButtonSaveAllDeviceClassification.setName("ButtonSaveAllDeviceClassification");
    ButtonSaveAllDeviceClassification.setPreferredSize(new Dimension(79, 23));
    ButtonSaveAllDeviceClassification.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonSaveAllDeviceClassificationActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 12;
    jPanel2.add(ButtonSaveAllDeviceClassification, gridBagConstraints);
    // Rows 12 to 17 are filled almost entirely with controls tagged "backdoor", and together they
    // make up the service panel.
    ButtonSaveAllDeviceClassification.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonUpdateAllSoftware.setText("UpdateAll");
    ButtonUpdateAllSoftware.setName("ButtonUpdateAllSoftware");
    ButtonUpdateAllSoftware.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonUpdateAllSoftwareActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 15;
    jPanel2.add(ButtonUpdateAllSoftware, gridBagConstraints);
    ButtonUpdateAllSoftware.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonSelfTest.setText("SelfTest");
    ButtonSelfTest.setMaximumSize(new Dimension(79, 23));
    ButtonSelfTest.setMinimumSize(new Dimension(79, 23));
    ButtonSelfTest.setName("ButtonSelfTest");
    ButtonSelfTest.setPreferredSize(new Dimension(79, 23));
    ButtonSelfTest.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonSelfTestActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 15;
    jPanel2.add(ButtonSelfTest, gridBagConstraints);
    ButtonSelfTest.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonUpdateBootloader.setText("UpdateBootloader");
    ButtonUpdateBootloader.setName("ButtonUpdateBootloader");
    ButtonUpdateBootloader.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonUpdateBootloaderActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 15;
    jPanel2.add(ButtonUpdateBootloader, gridBagConstraints);
    ButtonUpdateBootloader.getAccessibleContext().setAccessibleDescription("backdoor");

    jSoftwareVersions.setMinimumSize(new Dimension(220, 23));
    jSoftwareVersions.setName("jSoftwareVersions");
    jSoftwareVersions.setPreferredSize(new Dimension(220, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 10;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(jSoftwareVersions, gridBagConstraints);
    // The software selector and the Fire button beside it in row 10 are both service controls and
    // are used together by fireSwUpdate.
    jSoftwareVersions.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonFireSwUpdateAdmin.setText("Fire!!");
    ButtonFireSwUpdateAdmin.setName("ButtonFireSwUpdateAdmin");
    ButtonFireSwUpdateAdmin.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonFireSwUpdateAdminActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 10;
    jPanel2.add(ButtonFireSwUpdateAdmin, gridBagConstraints);
    ButtonFireSwUpdateAdmin.getAccessibleContext().setAccessibleDescription("backdoor");

    ResetChannelMapping.setText("RS1 Reset Kanäle");
    ResetChannelMapping.setActionCommand("Reset PwmMapping");
    ResetChannelMapping.setMaximumSize(new Dimension(150, 25));
    ResetChannelMapping.setMinimumSize(new Dimension(150, 25));
    ResetChannelMapping.setName("ResetChannelMapping");
    ResetChannelMapping.setPreferredSize(new Dimension(150, 25));
    ResetChannelMapping.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ResetChannelMappingActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(10, 15, 15, 10);
    // Anchored EAST in the same cell as the ESP version value. fillDataFields shows it only for
    // ESP devices, and its empty description keeps it out of both hide and reveal loops.
    jPanel2.add(ResetChannelMapping, gridBagConstraints);
    ResetChannelMapping.getAccessibleContext().setAccessibleDescription("");

    ButtonUpdateSoftware1.setText("Update");
    ButtonUpdateSoftware1.setMaximumSize(new Dimension(150, 25));
    ButtonUpdateSoftware1.setMinimumSize(new Dimension(150, 25));
    ButtonUpdateSoftware1.setName("ButtonUpdateSoftware1");
    ButtonUpdateSoftware1.setPreferredSize(new Dimension(150, 25));
    ButtonUpdateSoftware1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonUpdateSoftware1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(10, 15, 15, 10);
    // Anchored EAST in the cell of the SW version value. It has no tag, so it stays visible for
    // every device.
    jPanel2.add(ButtonUpdateSoftware1, gridBagConstraints);

    jButtonBootloaderActive.setText("BootloaderActive?");
    jButtonBootloaderActive.setMaximumSize(new Dimension(135, 25));
    jButtonBootloaderActive.setMinimumSize(new Dimension(135, 25));
    jButtonBootloaderActive.setName("jButtonBootloaderActive");
    jButtonBootloaderActive.setPreferredSize(new Dimension(135, 25));
    jButtonBootloaderActive.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonBootloaderActiveActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonBootloaderActive, gridBagConstraints);
    jButtonBootloaderActive.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonStartBootloader.setText("StartBootloader");
    jButtonStartBootloader.setMaximumSize(new Dimension(135, 25));
    jButtonStartBootloader.setMinimumSize(new Dimension(135, 25));
    jButtonStartBootloader.setName("jButtonStartBootloader");
    jButtonStartBootloader.setPreferredSize(new Dimension(135, 25));
    jButtonStartBootloader.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonStartBootloaderActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonStartBootloader, gridBagConstraints);
    jButtonStartBootloader.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonLeaveBootloader.setText("LeaveBootloader");
    jButtonLeaveBootloader.setMaximumSize(new Dimension(135, 25));
    jButtonLeaveBootloader.setMinimumSize(new Dimension(135, 25));
    jButtonLeaveBootloader.setName("jButtonLeaveBootloader");
    jButtonLeaveBootloader.setPreferredSize(new Dimension(135, 25));
    jButtonLeaveBootloader.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonLeaveBootloaderActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonLeaveBootloader, gridBagConstraints);
    jButtonLeaveBootloader.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonCorrectCks.setText("CorrectChks");
    jButtonCorrectCks.setMaximumSize(new Dimension(135, 25));
    jButtonCorrectCks.setMinimumSize(new Dimension(135, 25));
    jButtonCorrectCks.setName("jButtonCorrectCks");
    jButtonCorrectCks.setPreferredSize(new Dimension(135, 25));
    jButtonCorrectCks.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonCorrectCksActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 13;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonCorrectCks, gridBagConstraints);
    jButtonCorrectCks.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonAuthenticate.setText("Authenticate");
    jButtonAuthenticate.setMaximumSize(new Dimension(135, 25));
    jButtonAuthenticate.setMinimumSize(new Dimension(135, 25));
    jButtonAuthenticate.setName("jButtonAuthenticate");
    jButtonAuthenticate.setPreferredSize(new Dimension(135, 25));
    jButtonAuthenticate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonAuthenticateActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 14;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonAuthenticate, gridBagConstraints);
    jButtonAuthenticate.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonVerifyFlash.setText("VerifyFlash");
    jButtonVerifyFlash.setMaximumSize(new Dimension(135, 25));
    jButtonVerifyFlash.setMinimumSize(new Dimension(135, 25));
    jButtonVerifyFlash.setName("jButtonVerifyFlash");
    jButtonVerifyFlash.setPreferredSize(new Dimension(135, 25));
    jButtonVerifyFlash.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonVerifyFlashActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 14;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonVerifyFlash, gridBagConstraints);
    jButtonVerifyFlash.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonLoopBack.setText("LoopBack");
    jButtonLoopBack.setMaximumSize(new Dimension(135, 25));
    jButtonLoopBack.setMinimumSize(new Dimension(135, 25));
    jButtonLoopBack.setName("jButtonLoopBack");
    jButtonLoopBack.setPreferredSize(new Dimension(135, 25));
    jButtonLoopBack.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonLoopBackActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 12;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonLoopBack, gridBagConstraints);
    jButtonLoopBack.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonStreamLiveData.setText("StreamLiveData");
    jButtonStreamLiveData.setMaximumSize(new Dimension(135, 25));
    jButtonStreamLiveData.setMinimumSize(new Dimension(135, 25));
    jButtonStreamLiveData.setName("jButtonStreamLiveData");
    jButtonStreamLiveData.setPreferredSize(new Dimension(135, 25));
    jButtonStreamLiveData.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonStreamLiveDataActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 14;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonStreamLiveData, gridBagConstraints);
    jButtonStreamLiveData.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonStreamStopStreaming.setText("StopStreaming");
    jButtonStreamStopStreaming.setMaximumSize(new Dimension(135, 25));
    jButtonStreamStopStreaming.setMinimumSize(new Dimension(135, 25));
    jButtonStreamStopStreaming.setName("jButtonStreamStopStreaming");
    jButtonStreamStopStreaming.setPreferredSize(new Dimension(135, 25));
    jButtonStreamStopStreaming.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonStreamStopStreamingActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 14;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonStreamStopStreaming, gridBagConstraints);
    jButtonStreamStopStreaming.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonSetAllDevicesToNew.setText("SetAllDevicesToNew");
    jButtonSetAllDevicesToNew.setMaximumSize(new Dimension(135, 25));
    jButtonSetAllDevicesToNew.setMinimumSize(new Dimension(135, 25));
    jButtonSetAllDevicesToNew.setName("jButtonSetAllDevicesToNew");
    jButtonSetAllDevicesToNew.setPreferredSize(new Dimension(135, 25));
    jButtonSetAllDevicesToNew.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonSetAllDevicesToNewActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 12;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonSetAllDevicesToNew, gridBagConstraints);
    jButtonSetAllDevicesToNew.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonTransmitFileToRS1.setText("SendFileToRS1SdCard");
    jButtonTransmitFileToRS1.setMaximumSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1.setMinimumSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1.setName("jButtonTransmitFileToRS1");
    jButtonTransmitFileToRS1.setPreferredSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonTransmitFileToRS1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 16;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonTransmitFileToRS1, gridBagConstraints);
    jButtonTransmitFileToRS1.getAccessibleContext().setAccessibleDescription("backdoor");

    LEspVersion.setFont(tableFont);
    LEspVersion.setText("SW SoundEngine Version:");
    LEspVersion.setName("LEspVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 40, 10, 10);
    jPanel2.add(LEspVersion, gridBagConstraints);
    // The ESP version caption and its value both carry the "ESP" tag that init and
    // actionDeviceChanged check.
    LEspVersion.getAccessibleContext().setAccessibleDescription("ESP");

    LabelEspVersion.setFont(tableFontBold);
    LabelEspVersion.setName("LabelEspVersion");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 20, 10, 10);
    jPanel2.add(LabelEspVersion, gridBagConstraints);
    LabelEspVersion.getAccessibleContext().setAccessibleDescription("ESP");

    jButtonStartUpdate1.setText("SendTo RS1");
    jButtonStartUpdate1.setMaximumSize(new Dimension(160, 25));
    jButtonStartUpdate1.setMinimumSize(new Dimension(160, 25));
    jButtonStartUpdate1.setName("jButtonStartUpdate1");
    jButtonStartUpdate1.setPreferredSize(new Dimension(160, 25));
    jButtonStartUpdate1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonStartUpdate1ActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 17;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonStartUpdate1, gridBagConstraints);
    jButtonStartUpdate1.getAccessibleContext().setAccessibleDescription("backdoor");

    jTextField1.setName("jTextField1");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 17;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    // Free-text field for raw ASCII commands. The SendTo, StartIO and StopIO handlers replace its
    // contents with the controller's reply.
    jPanel2.add(jTextField1, gridBagConstraints);
    jTextField1.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonStartIO.setText("StartIO");
    ButtonStartIO.setMaximumSize(new Dimension(79, 23));
    ButtonStartIO.setMinimumSize(new Dimension(79, 23));
    ButtonStartIO.setName("ButtonStartIO");
    ButtonStartIO.setPreferredSize(new Dimension(79, 23));
    ButtonStartIO.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonStartIOActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 16;
    jPanel2.add(ButtonStartIO, gridBagConstraints);
    ButtonStartIO.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonStopIO.setText("StopIO");
    ButtonStopIO.setMaximumSize(new Dimension(79, 23));
    ButtonStopIO.setMinimumSize(new Dimension(79, 23));
    ButtonStopIO.setName("ButtonStopIO");
    ButtonStopIO.setPreferredSize(new Dimension(79, 23));
    ButtonStopIO.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonStopIOActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 16;
    jPanel2.add(ButtonStopIO, gridBagConstraints);
    ButtonStopIO.getAccessibleContext().setAccessibleDescription("backdoor");

    ButtonSA.setText("SA");
    ButtonSA.setMaximumSize(new Dimension(79, 23));
    ButtonSA.setMinimumSize(new Dimension(79, 23));
    ButtonSA.setName("ButtonSA");
    ButtonSA.setPreferredSize(new Dimension(79, 23));
    ButtonSA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ButtonSAActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 15;
    jPanel2.add(ButtonSA, gridBagConstraints);
    ButtonSA.getAccessibleContext().setAccessibleDescription("backdoor");

    jButtonTransmitFileToRS1Spiffs.setText("SendFileToRS1Spiffs");
    jButtonTransmitFileToRS1Spiffs.setMaximumSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1Spiffs.setMinimumSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1Spiffs.setName("jButtonTransmitFileToRS1Spiffs");
    jButtonTransmitFileToRS1Spiffs.setPreferredSize(new Dimension(160, 25));
    jButtonTransmitFileToRS1Spiffs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonTransmitFileToRS1SpiffsActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 16;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel2.add(jButtonTransmitFileToRS1Spiffs, gridBagConstraints);
    jButtonTransmitFileToRS1Spiffs.getAccessibleContext().setAccessibleDescription("backdoor");

    getContentPane().add(jPanel2);

    // This first pack sizes the window with every component visible. init packs again after the
    // tagged components have been hidden.
    pack();
  }// </editor-fold>
  //GEN-END:initComponents

    private void checkAndRepairDamagedModuls() {
        // Offers a firmware update when the selected device reports DAMAGED; an empty selection
        // and class 0 are skipped. actionDeviceChanged calls it after fillDataFields, so the
        // fields already show the damaged state when the question appears.
        Device device = (Device)DeviceComboBox.getSelectedItem();
        if (device == null || device.getDeviceClass() == 0)
            return;
        if (device.status == Device.DAMAGED ){
            // The confirm dialog is modal and blocks the event thread until answered. Only YES
            // starts swUpdate; NO or closing the dialog leaves the module as it is.
            int answer = JOptionPane.showConfirmDialog(this, String.format(KDictionary.getTranslation("Modul beschädigt. Firmwareupdate durchführen? (empfohlen)")), "Frage", JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION)    
                swUpdate();
        }    
        return;
    }
        private void ComboBoxDeviceClassificationMouseClicked(MouseEvent evt) {//GEN-FIRST:event_ComboBoxDeviceClassificationMouseClicked
            // Three clicks in a row reset the class of the selected device to the unclassified
            // value 0xff, which re-opens classification in fillDataFields.
            if (evt.getClickCount()== 3){
                Device device = (Device)DeviceComboBox.getSelectedItem();
                // The uid is logged as hex via Misc.b2a_hex, so a manual reset can be traced to
                // one physical module.
                logger.debug(String.format("DeviceID reset manually for device %s (%s)", device.getName(), Misc.b2a_hex(device.uid)));
                resetDeviceClass();
            }
        }

        private void jPanel2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jPanel2MouseClicked
            // Ctrl + double click reveals the hidden service components
            if (evt.getClickCount()== 2 && (evt.getModifiers() & MouseEvent.CTRL_MASK) != 0){
                for (Component c : jPanel2.getComponents()){
                    if (c.getAccessibleContext().getAccessibleDescription()!= null)            
                        if (c.getAccessibleContext().getAccessibleDescription().compareTo("backdoor") == 0)                 
                            c.setVisible(true);
                }
                // Repacking lets the window grow to fit the rows that have just been shown.
                pack();
            }
        }//GEN-LAST:event_jPanel2MouseClicked

        /**
         * Sends the module reset command for the selected device; see resetDevice.
         */
        private void jButtonResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
            resetDevice();
        }//GEN-LAST:event_jButtonResetActionPerformed

        /**
         * Delegates to restoreFactorySettings, which this button can only reach while
         * fillDataFields has it enabled for a classified device.
         */
        private void jButtonRestoreFactorySettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRestoreFactorySettingsActionPerformed
            restoreFactorySettings();
        }//GEN-LAST:event_jButtonRestoreFactorySettingsActionPerformed

        private void ButtonUpdateSoftware1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonUpdateSoftware1ActionPerformed
            swUpdate();
        }//GEN-LAST:event_ButtonUpdateSoftware1ActionPerformed

        private void ButtonUpdateBootloaderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonUpdateBootloaderActionPerformed
            updateBootloader();
        }//GEN-LAST:event_ButtonUpdateBootloaderActionPerformed

        private void ButtonSelfTestActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonSelfTestActionPerformed
            SelfTest();
        }//GEN-LAST:event_ButtonSelfTestActionPerformed

        private void ResetChannelMappingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ResetChannelMappingActionPerformed
            // Resets the channel mapping and then reads the table back, all inside one
            // startIO/stopIO bracket. This handler works on the master's stored table whichever
            // device is selected.
            BasicAlgorithms.startIO();
            actionController.sendAsciiCmd("RESET_PWM_MAPPING".getBytes(), 500, true);
            actionController.sendcmd(Commands.GetSetPwmMappingTable(), 0);
            // The master's saved mapping string is overwritten with the hex form of the table read
            // right after the reset.
            actionController.deviceMap.getMaster().getPwmMappingTable().setSavedStringValue(Misc.b2a_hex(actionController.receivedData));
            BasicAlgorithms.stopIO();
        }//GEN-LAST:event_ResetChannelMappingActionPerformed

        private void ButtonUpdateAllSoftwareActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonUpdateAllSoftwareActionPerformed
            swUpdateAll();
        }//GEN-LAST:event_ButtonUpdateAllSoftwareActionPerformed

        private void ButtonSaveAllDeviceClassificationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonSaveAllDeviceClassificationActionPerformed
            saveAllDeviceClassification();
        }//GEN-LAST:event_ButtonSaveAllDeviceClassificationActionPerformed

        private void ButtonSaveDeviceClassificationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonSaveDeviceClassificationActionPerformed
            saveDeviceClassification();
        }//GEN-LAST:event_ButtonSaveDeviceClassificationActionPerformed

        private void ButtonFireSwUpdateAdminActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonFireSwUpdateAdminActionPerformed
            fireSwUpdate();
        }//GEN-LAST:event_ButtonFireSwUpdateAdminActionPerformed

        private void DeviceComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DeviceComboBoxActionPerformed
            actionDeviceChanged();
        }//GEN-LAST:event_DeviceComboBoxActionPerformed

        private void jButtonBootloaderActiveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonBootloaderActiveActionPerformed
            // The bootloader buttons read the combo selection on every click and pass 0 as the
            // second sendcmd argument, the same value the sendcmd helper uses.
            Device dev = (Device)DeviceComboBox.getSelectedItem();  
            actionController.sendcmd(Commands.GetBootloaderActive(dev.backRefAddress), 0);
        }//GEN-LAST:event_jButtonBootloaderActiveActionPerformed

        private void jButtonStartBootloaderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStartBootloaderActionPerformed
            
            Device dev = (Device)DeviceComboBox.getSelectedItem();
           
            actionController.sendcmd(Commands.StartBootloader(dev.backRefAddress), 0);
        }//GEN-LAST:event_jButtonStartBootloaderActionPerformed

        private void jButtonCorrectCksActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCorrectCksActionPerformed
            Device dev = (Device)DeviceComboBox.getSelectedItem();
            actionController.sendcmd(Commands.CorrectROMChecksum(dev.backRefAddress), 0);
        }//GEN-LAST:event_jButtonCorrectCksActionPerformed

        private void jButtonLeaveBootloaderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLeaveBootloaderActionPerformed
            Device dev = (Device)DeviceComboBox.getSelectedItem();
            actionController.sendcmd(Commands.LeaveBootloader(dev.backRefAddress), 0);
        }//GEN-LAST:event_jButtonLeaveBootloaderActionPerformed

        private void jButtonAuthenticateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAuthenticateActionPerformed
 
            // Fixed parameter string passed unchanged to Commands.Custom for the selected device's
            // address.
            String parameter =  "6114ba39e785aa460888b231ef8da24e0080aa29f795"; 
            Device dev = (Device)DeviceComboBox.getSelectedItem();
            actionController.sendcmd(Commands.Custom(dev.backRefAddress, parameter), 0);
        }//GEN-LAST:event_jButtonAuthenticateActionPerformed

        private void jButtonVerifyFlashActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonVerifyFlashActionPerformed
            // Uses currentDeviceBackRefAddr, the address stored by the last fillDataFields, rather
            // than the current combo selection.
            sendcmd(Commands.BootloaderVerifyFlash(currentDeviceBackRefAddr));
        }//GEN-LAST:event_jButtonVerifyFlashActionPerformed

        private void jButtonLoopBackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLoopBackActionPerformed
            sendcmd(Commands.loopBack(currentDeviceBackRefAddr));
        }//GEN-LAST:event_jButtonLoopBackActionPerformed

        private void jButtonStreamLiveDataActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStreamLiveDataActionPerformed
            actionController.disablePing();
        }//GEN-LAST:event_jButtonStreamLiveDataActionPerformed

        private void jButtonStreamStopStreamingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStreamStopStreamingActionPerformed
            // cancel(true) sets the worker's cancelled flag, which its loop checks before each
            // read, and may interrupt it. The loop-back command is sent whether or not a worker
            // existed.
            if (getStreamDataThread != null)
                getStreamDataThread.cancel(true);
            sendcmd(Commands.loopBack(currentDeviceBackRefAddr));
        }//GEN-LAST:event_jButtonStreamStopStreamingActionPerformed

        private void jButtonSetAllDevicesToNewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetAllDevicesToNewActionPerformed
            // SetAllDevicesToNew takes no address and goes through the sendcmd helper.
            sendcmd(Commands.SetAllDevicesToNew());
        }//GEN-LAST:event_jButtonSetAllDevicesToNewActionPerformed

        private void jButtonTransmitFileToRS1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTransmitFileToRS1ActionPerformed
            // The chooser has no parent component. Cancelling leaves finalFile and the connect box
            // untouched.
            JFileChooser jfc = new JFileChooser("I:\\sound");
            int returnValue = jfc.showOpenDialog(null);
          
            if (returnValue == JFileChooser.APPROVE_OPTION){
                finalFile =  jfc.getSelectedFile();
                // The transfer runs on its own thread, so the event thread is free to show the
                // connect box right after start().
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            actionController.soundSdCardHelper.sendFileToEspSdCard("", finalFile);
                            actionController.connectBoxDispose();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // On failure the stack trace is printed, then reportTransferFailure
                            // closes the connect box and shows the exception text in a dialog.
                            reportTransferFailure(ex);
                        }
                    }
                });
                thread.start();
                // Shown on the event thread after the transfer thread has started. The success
                // path and reportTransferFailure both dispose it.
                actionController.connectBoxShow();
            }
            
        }//GEN-LAST:event_jButtonTransmitFileToRS1ActionPerformed
        
        private void jButtonStartUpdate1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStartUpdate1ActionPerformed
            // Sends the field's text as raw bytes with 5000 as the numeric argument, ten times the
            // value StartIO and StopIO use. The field is then overwritten with receivedData, so
            // the command text is replaced by the reply.
            actionController.sendAsciiCmd(jTextField1.getText().getBytes(), 5000, true);
            jTextField1.setText(actionController.receivedData);
        }//GEN-LAST:event_jButtonStartUpdate1ActionPerformed

        private void ButtonStartIOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonStartIOActionPerformed
            // Sends the fixed ASCII command START_IO and shows the reply in the free-text field.
            actionController.sendAsciiCmd("START_IO".getBytes(), 500, true);
            jTextField1.setText(actionController.receivedData);
        }//GEN-LAST:event_ButtonStartIOActionPerformed

        private void ButtonStopIOActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonStopIOActionPerformed
            // Counterpart of StartIO: sends STOP_IO and shows the reply in the same field.
            actionController.sendAsciiCmd("STOP_IO".getBytes(), 500, true);
            jTextField1.setText(actionController.receivedData);
        }//GEN-LAST:event_ButtonStopIOActionPerformed

        private void ButtonSAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ButtonSAActionPerformed
        }//GEN-LAST:event_ButtonSAActionPerformed

        private void jButtonTransmitFileToRS1SpiffsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonTransmitFileToRS1SpiffsActionPerformed
            JFileChooser jfc = new JFileChooser("I:\\sound");
            int returnValue = jfc.showOpenDialog(null);
          
            if (returnValue == JFileChooser.APPROVE_OPTION){
                // Same flow as the SD card handler, except that the helper call is
                // sendFileToEspSpiffs, which takes only the file.
                finalFile =  jfc.getSelectedFile();
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            actionController.soundSdCardHelper.sendFileToEspSpiffs(finalFile);
                            actionController.connectBoxDispose();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            reportTransferFailure(ex);
                        }
                    }
                });
                thread.start();
                actionController.connectBoxShow();
            }
        }//GEN-LAST:event_jButtonTransmitFileToRS1SpiffsActionPerformed

    /**
     * Shorthand for actionController.sendcmd with 0 as the second argument. The service handlers
     * use it, so all of them send with the same setting.
     */
    public void sendcmd(String cmd){
        actionController.sendcmd(cmd, 0);        
    }

   /**
    * SwingWorker that reads frames from the controller in a background loop. Each frame is stored
    * in the shared buffer field and then posted to the event thread for decoding.
    */
   private class GetStreamDataThread extends SwingWorker 
   {
        @Override
        public String doInBackground() { 
            try {
                // Pending serial data is cleared before the first read.
                actionController.clearSerialBuffer();
                // At most 9999 frames are read. Cancellation is checked before each read, so a
                // cancel takes effect only after the read in progress returns.
                for (int i=0;i< 9999;i++){
                    if(isCancelled())
                        break;            
                    actionController.readcmddata();
                    // The frame is stored hex-encoded in the shared field, and the posted runnable
                    // decodes it back.
                    buffer  = Misc.b2a_hex(actionController.receivedData);            
                    SwingUtilities.invokeLater(new Runnable() 
                    {
                        @Override
                        public void run() {
                            // a2b_hex turns the hex text back into characters. The first two form
                            // a little-endian 16-bit value: characters 0x34 then 0x12 give 0x12 *
                            // 256 + 0x34 = 0x1234, which is 4660.
                            String temp = Misc.a2b_hex(buffer);
                            int value = temp.charAt(1) * 256 + temp.charAt(0);
                            
                        }
                    }); 
                }

            }
            catch (Exception e){}  
           return new String("");
        } 
    };    
    
    /**
     * Can be called from any thread. The connect box is disposed at once, and the error dialog is
     * posted to the event thread with ex.toString() as its text.
     */
    private void reportTransferFailure(final Exception ex){
        actionController.connectBoxDispose();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(DeviceInfoAssistant.this, ex.toString(), KDictionary.getTranslation("Fehler"), JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    /**
     * Stores the device to show. It must be a Device, because the cast fails otherwise. It only
     * takes effect on display when init or a selection change runs afterwards.
     */
    @Override
    public void setInputData(Object dev){
        device = (Device)dev;
    }
    
    private void ComboBoxDeviceClassificationItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_ComboBoxDeviceClassificationItemStateChanged
        // Only the SELECTED half of an item change is handled; the DESELECTED event for the
        // previous entry is ignored.
        if (evt.getStateChange() == ItemEvent.SELECTED)  {
            // Choosing a class disables factory restore, the same state fillDataFields sets for
            // unclassified devices.
            jButtonRestoreFactorySettings.setEnabled(false);
            try{
                // The picture is loaded from the resources folder under deviceClassDecoded plus
                // ".jpg". A missing resource or an entry that is not an InfoPerDeviceClass throws,
                // and the empty catch leaves the current picture in place.
                ImageIcon ico = new ImageIcon(getClass().getResource( "/desktopapplication1/resources/"+((InfoPerDeviceClass)evt.getItem()).deviceClassDecoded+".jpg"));
                ico.setImage(ico.getImage().getScaledInstance( 200, 160,  java.awt.Image.SCALE_SMOOTH ) );                
                // getIconHeight is -1 when the image failed to load. In that case the label is
                // cleared instead of showing an empty icon.
                if (ico.getIconHeight() != -1)
                    LabelImage.setIcon(ico);
                else
                    LabelImage.setIcon(null);    
            }
            catch (Exception e){}  
        }
    }//GEN-LAST:event_ComboBoxDeviceClassificationItemStateChanged

    private void jToggleButtonShowDeviceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonShowDeviceActionPerformed
    Device dev = (Device)DeviceComboBox.getSelectedItem();
        // The selected state sends 250 to outputs 0, 1 and 2 of the selected device, and the
        // released state sends 0 to the same three outputs. Each burst runs between startIO and
        // stopIO.
        if (jToggleButtonShowDevice.isSelected()){
            BasicAlgorithms.startIO();
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 0, 250), 0);
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 1, 250), 0);
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 2, 250), 0);                           
            BasicAlgorithms.stopIO();            
        }
        else    {
            BasicAlgorithms.startIO();            
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 0, 0), 0);
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 1, 0), 0);
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, 2, 0), 0);                              
            BasicAlgorithms.stopIO();            
        }  
    }//GEN-LAST:event_jToggleButtonShowDeviceActionPerformed
    
    /**
     * Marks the selected device as unclassified (0xff), both in the local object and on the
     * device. The value 0xff makes fillDataFields offer the class list again.
     */
    private void resetDeviceClass(){
        Device dev = (Device)DeviceComboBox.getSelectedItem();
        BasicAlgorithms.startIO();

        // The local object is updated before the command is sent, so it holds 0xff even when the
        // command fails.
        dev.setDeviceClass(0xff);
        
        actionController.setTimeOut(25);
        // fillDataFields runs only when sendcmd returns 0. Any other return leaves the fields
        // showing the old class, although the timeout was already set to 25.
        if (actionController.sendcmd(Commands.setDeviceClassification(dev.backRefAddress, 0xff), 0) == 0)
            fillDataFields();
         
        BasicAlgorithms.stopIO();
    }
    
     /**
      * Copies every property of the selected device into the value labels, decides how the version
      * and class rows look, and stores its address in currentDeviceBackRefAddr. An empty selection
      * returns before anything changes.
      */
     private void fillDataFields(){
    
        Device currentDevice = (Device)DeviceComboBox.getSelectedItem();
        if (currentDevice == null)
            return;
        boolean swFound = false;
        currentDeviceBackRefAddr = currentDevice.backRefAddress;
        
        String espVersionText;
        // "N/A" is shown unchanged. Otherwise the first character becomes the major part:
        // espVersion "123" is shown as "V1.23".
        if ( device.espVersion.compareTo("N/A") == 0)
            espVersionText = device.espVersion;
        else
            espVersionText = String.format("V%s.%s", device.espVersion.charAt(0), device.espVersion.substring(1));
        if (device.isEsp){
            ResetChannelMapping.setVisible(true);
            // Update notes are checked only for ESP devices. With espVersion "123", Integer.decode
            // gives 123, so an espFirmware.x of 124 appends the update note while 123 does not.
            if (this.actionController.espFirmware != null && this.actionController.espFirmware.x > Integer.decode(device.espVersion)){
                 espVersionText = espVersionText + " (Update verfügbar)";
            }
        }    
        else {
            ResetChannelMapping.setVisible(false);
        }
        LabelEspVersion.setText(espVersionText);
        LabelBootloaderVersion.setText(currentDevice.bootLoaderVersion);
        
        LabelName.setText(currentDevice.getName());
        LabelNrOfOutputs.setText(Integer.toString(currentDevice.getNrOfOutputs()));

        LinkedList swList;
        String swVersion = currentDevice.romVersion;
        // "V9.99" or a DAMAGED status makes the check run against "V0.00", so any available
        // version counts as an update.
        if (swVersion .compareTo("V9.99") == 0 || currentDevice.status == Device.DAMAGED)
            swList = SoftwareVersions.checkForUpdate(currentDevice, "V0.00");
        else
            swList = SoftwareVersions.checkForUpdate(currentDevice, currentDevice.romVersion);
        swFound = swList.size() > 0;
        
        // A device with status OK shows its version, plus a translated update note when a newer
        // version was found. Any other status shows the version in parentheses when an update
        // exists, and the translated contact-manufacturer text when none does.
        if (currentDevice.status == Device.OK){
            if (swFound)
                LabelSWVersion.setText(String.format(KDictionary.getTranslation("%s (Update verfügbar)"), swVersion));
            else
                LabelSWVersion.setText(swVersion);
        }
        else {
            if (swFound)
                LabelSWVersion .setText(String.format("(%s)", swVersion));
            else
                LabelSWVersion .setText(String.format(KDictionary.getTranslation("Kontaktieren Sie den Hersteller"), swVersion));
        }    
            
        // The production date is decoded from the uid by the device object, and the UID row shows
        // the same bytes as hex.
        LabelFabricationDate.setText(currentDevice.uidDecode());
        LabelUID.setText(Misc.b2a_hex(currentDevice.uid));
        LabelDeviceId.setText(currentDevice.deviceId);
        
        try{
            // Damaged devices are skipped here. For other devices, a successful debug-data reply
            // with an address above 1 and the value 0x16 at offset 8*2 appends "+" to the device
            // id. Any exception from the request or the parse is ignored.
            if (currentDevice.status != Device.DAMAGED){
                actionController.sendcmd(Commands.GetDebugData(currentDevice.backRefAddress, 0), 0);
                if (actionController.lastReceiveFailure == 0)
                    if (currentDevice.backRefAddress > 1 && Misc.getByteValueOutOfString(actionController.receivedData, 8*2) == 0x16)
                        LabelDeviceId.setText(LabelDeviceId.getText() + "+");
            }            
        } catch(Exception e){};
            
        // Class 0 or 0xff means unclassified. The combo then lists the factory-setting candidates
        // for the device id, is enabled, shows the Save button and disables factory restore.
        if (currentDevice.getDeviceClass() == 0 || currentDevice.getDeviceClass() == 0xff){
            DefaultComboBoxModel ComboBoxModelDeviceClassification = new DefaultComboBoxModel(actionController.deviceFactorySettings.getDeviceList(currentDevice.deviceId).toArray());
            ComboBoxDeviceClassification.setModel(ComboBoxModelDeviceClassification); 
            ComboBoxDeviceClassification.setEnabled(true);
            ButtonSaveDeviceClassification.setVisible(true);
            jButtonRestoreFactorySettings.setEnabled(false);
        }    
        else{
            DefaultComboBoxModel ComboBoxModelDeviceClassification = new DefaultComboBoxModel();
            ComboBoxModelDeviceClassification.addElement(currentDevice.getDeviceInfo());
            // A classified device gets a fixed two-entry list: its own class info plus a blank
            // string. The disabled combo also hides Save, UpdateAll and UpdateBootloader and
            // enables factory restore.
            ComboBoxModelDeviceClassification.addElement(new String("        "));
            ComboBoxDeviceClassification.setModel(ComboBoxModelDeviceClassification); 
            ComboBoxDeviceClassification.setEnabled(false);
            ButtonSaveDeviceClassification.setVisible(false);
            ButtonUpdateAllSoftware.setVisible(false);
            ButtonUpdateBootloader.setVisible(false);
            jButtonRestoreFactorySettings.setEnabled(true);

        }
       
        // The address is shown as two uppercase hex digits: backRefAddress 10 becomes "0A" and 255
        // becomes "FF".
        LabelAddress.setText(String.format("%02X", currentDevice.backRefAddress));    
        // The picture name is the decoded class in lower case plus ".jpg", scaled to 200 by 160. A
        // missing resource clears the label, while a null decoded class keeps the previous
        // picture.
        if (currentDevice.deviceClassDecoded != null){
            URL url = getClass().getResource( "/desktopapplication1/resources/"+currentDevice.deviceClassDecoded.toLowerCase()+".jpg");
            if (url != null){
                ImageIcon ico = new ImageIcon(url);
                ico.setImage(ico.getImage().getScaledInstance( 200, 160,  java.awt.Image.SCALE_SMOOTH ) );                
                LabelImage.setIcon(ico);
            }    
            else 
                LabelImage.setIcon(null);
        }
    }
     
    /**
     * Sends the self-test command to the selected device; no reply is read here.
     */
    public void SelfTest(){
        Device dev = (Device)DeviceComboBox.getSelectedItem();
        actionController.sendcmd(Commands.SelfTest(dev.backRefAddress), 0);
    }
    
    /**
     * Flashes the firmware chosen in jSoftwareVersions onto the selected device, using a
     * single-thread executor that runs SwUpdateThread. The calling thread waits for the whole
     * update.
     */
    public void fireSwUpdate(){
        ExecutorService service = Executors.newFixedThreadPool(1);
        // startIO runs before the task is submitted, so the update thread starts with IO already
        // enabled.
        BasicAlgorithms.startIO();    
        Future<Boolean> task = service.submit(new SwUpdateThread((Device)DeviceComboBox.getSelectedItem(),((Software)jSoftwareVersions.getSelectedItem()).getStream(),false, true));
        actionController.connectBoxShow();
        try {
            // get() blocks until SwUpdateThread finishes. Interruption and execution errors are
            // logged as SEVERE, and the connect box is disposed in every case.
            task.get();
        } catch (InterruptedException ex) {
            Logger.getLogger(ActionController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExecutionException ex) {
            Logger.getLogger(ActionController.class.getName()).log(Level.SEVERE, null, ex);
        }
        actionController.connectBoxDispose();
    }
    
    /**
     * Placeholder that only logs that bootloader updates are not supported; the button reaches
     * nothing else.
     */
    public void updateBootloader(){
        logger.info("UpdateBootloader not supported");
        return;
    }
    
    /**
     * Runs for every selection event. It stores the new device, shows the ESP-tagged fields only
     * when that device is an ESP, refreshes the fields, and then offers a repair when the device
     * is damaged.
     */
    public void actionDeviceChanged(){
        device = (Device)DeviceComboBox.getSelectedItem();
        for (Component c : jPanel2.getComponents()){
            if (c.getAccessibleContext().getAccessibleDescription() != null)
                if (c.getAccessibleContext().getAccessibleDescription().compareTo("ESP") == 0){
                    if (device!= null && device.isEsp)
                        c.setVisible( true );
                    else
                        c.setVisible(false);
                }
        }
        fillDataFields();
        checkAndRepairDamagedModuls();
     
    }  

    /**
     * Applies the class selected in the combo to every non-master device whose class info is 255.
     * Each match goes through the full worker, including a field refresh and a return to the start
     * screen.
     */
    public void saveAllDeviceClassification(){
        InfoPerDeviceClass selectedDeviceClass = (InfoPerDeviceClass)ComboBoxDeviceClassification.getSelectedItem();
        for (Iterator iter = actionController.deviceMap.getAllDevices(false, false, true).iterator(); iter.hasNext();) { 
            Device currentDevice = (Device)iter.next();
            // The master is excluded, and only devices still reporting 255 in getDeviceInfo() are
            // changed, so devices that already have a class keep it.
            if (!currentDevice.isMaster() && currentDevice.getDeviceInfo().deviceClass == 255) 
                saveDeviceClassificationWorker(currentDevice, selectedDeviceClass);
        }              
    }

    /**
     * Applies the combo's class to the selected device. The class is set and checked against the
     * id through checkDeviceClassAndId before the worker writes it to the device.
     */
    public void saveDeviceClassification(){

        InfoPerDeviceClass selectedDeviceClass = (InfoPerDeviceClass)ComboBoxDeviceClassification.getSelectedItem();
        Device currentDevice = (Device)DeviceComboBox.getSelectedItem();
        currentDevice.setDeviceClass(selectedDeviceClass.deviceClass);
        actionController.checkDeviceClassAndId(currentDevice);
        saveDeviceClassificationWorker(currentDevice, selectedDeviceClass);
    }
    
    /**
     * Writes a class to one device. A device on "V9.99" first gets swUpdate, which also skips the
     * factory restore afterwards. Every run ends by refreshing the fields, rebuilding the module
     * menus and showing the start screen.
     */
    public void saveDeviceClassificationWorker(Device currentDevice, InfoPerDeviceClass selectedDeviceClass){
        boolean updated = false;
        currentDevice.setDeviceClass(selectedDeviceClass.deviceClass);
        if (currentDevice.romVersion.compareTo("V9.99") == 0){
            swUpdate();
            updated = true;
        }
        BasicAlgorithms.startIO();
        actionController.setTimeOut(25);
        // The classification command is sent with a timeout of 25 between startIO and stopIO. The
        // local class is set again after the command, so it matches the value sent whatever
        // happened during the exchange.
        actionController.sendcmd(Commands.setDeviceClassification(currentDevice.backRefAddress, selectedDeviceClass.deviceClass), 0);
        currentDevice.setDeviceClass(selectedDeviceClass.deviceClass);
        BasicAlgorithms.stopIO();             
        // A device that was just updated skips the factory restore. All other devices get their
        // factory settings for the new class.
        if (!updated)
            actionController.restoreFactorySettings(currentDevice);
        fillDataFields();
        actionController.fillModuleMenus(null);        
        actionController.showStartScreen(true);
    }
    
    /**
     * Restores factory settings on the selected device. ESP devices first get the ASCII
     * factory-settings command, and devices on "V9.99" or "V0.00" run swUpdate before the
     * controller restore.
     */
    public void restoreFactorySettings(){
        Device dev = (Device)DeviceComboBox.getSelectedItem();      
        if (dev.isEsp)
            actionController.sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 1000, true);        
        // "V9.99" and "V0.00" both trigger the update; any other version goes straight to the
        // controller's restore.
        if (dev.romVersion.compareTo("V9.99") == 0 || dev.romVersion.compareTo("V0.00") == 0)
            swUpdate();
        actionController.restoreFactorySettings(dev);
        // The connect box is disposed after the controller restore, which also closes the one
        // swUpdate may have opened.
        actionController.connectBoxDispose();
    }
        
    /**
     * Sends the module reset command to the selected device; no reply is read here.
     */
    public void resetDevice(){
        Device dev = (Device)DeviceComboBox.getSelectedItem();
        actionController.sendcmd(Commands.ResetModule(dev.backRefAddress), 0);        
    }
    
    /**
     * Placeholder that only logs that updating all devices is not supported.
     */
    public void swUpdateAll(){
        logger.info("UpdateAll not supported");
        return;
    }
    
    /**
     * Starts an UpdateHandler for the selected device and shows the connect box. The three labels
     * then read the device's name and versions as they stand when connectBoxShow returns.
     */
    void swUpdate(){
        Device device = (Device)DeviceComboBox.getSelectedItem();
        new UpdateHandler(device, true).execute();
        actionController.connectBoxShow();
        LabelName.setText(device.getName());
        LabelSWVersion.setText(device.romVersion);
        LabelBootloaderVersion.setText(device.bootLoaderVersion);      
    }
    
    /**
     * Writes a fixed mapping table to the device with the timeout raised to 50, and restores the
     * controller's default timeout afterwards.
     */
    public void setChannelLearningToDefault(){
        actionController.setTimeOut(50);
        actionController.sendcmd(Commands.GetSetPwmMappingTable("00D007E803DC0501D007E803DC0502D007E803DC0503D007E803DC0544F4043607140645D9040E07F405066C074C04DC05076C074C04DC0508D007E803DC05096C074C04DC050A6C074C04DC050BD007E803DC050CD007E803DC050DD007E803DC050ED007E803DC050FD007E803DC05"), 0);
        actionController.resetTimeOut();        
    }    
        
//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private JButton ButtonFireSwUpdateAdmin;
    private JButton ButtonSA;
    private JButton ButtonSaveAllDeviceClassification;
    private JButton ButtonSaveDeviceClassification;
    private JButton ButtonSelfTest;
    private JButton ButtonStartIO;
    private JButton ButtonStopIO;
    private JButton ButtonUpdateAllSoftware;
    private JButton ButtonUpdateBootloader;
    private JButton ButtonUpdateSoftware1;
    /**
     * Holds either the factory-setting candidates (InfoPerDeviceClass) or a two-entry list of
     * class info and a blank string, depending on whether the device is classified.
     */
    private JComboBox ComboBoxDeviceClassification;
    /**
     * Device selector whose selection drives every handler that reads getSelectedItem. Its action
     * listener runs actionDeviceChanged.
     */
    private JComboBox DeviceComboBox;
    private JLabel LAddresse;
    private JLabel LBootloaderVersion;
    private JLabel LDeviceClass;
    private JLabel LDeviceId;
    private JLabel LEspVersion;
    private JLabel LFabDate;
    private JLabel LName;
    private JLabel LNrOfOutputs;
    private JLabel LSWVersion;
    private JLabel LabelAddress;
    private JLabel LabelBootloaderVersion;
    private JLabel LabelDeviceId;
    private JLabel LabelEspVersion;
    private JLabel LabelFabricationDate;
    private JLabel LabelImage;
    private JLabel LabelName;
    private JLabel LabelNrOfOutputs;
    private JLabel LabelSWVersion;
    private JLabel LabelUID;
    private JLabel Luid;
    private JButton ResetChannelMapping;
    private JButton jButtonAuthenticate;
    private JButton jButtonBootloaderActive;
    private JButton jButtonCorrectCks;
    private JButton jButtonLeaveBootloader;
    private JButton jButtonLoopBack;
    private JButton jButtonReset;
    private JButton jButtonRestoreFactorySettings;
    private JButton jButtonSetAllDevicesToNew;
    private JButton jButtonStartBootloader;
    private JButton jButtonStartUpdate1;
    private JButton jButtonStreamLiveData;
    private JButton jButtonStreamStopStreaming;
    private JButton jButtonTransmitFileToRS1;
    private JButton jButtonTransmitFileToRS1Spiffs;
    private JButton jButtonVerifyFlash;
    private JPanel jPanel1;
    /**
     * Info grid and service panel; its children's accessible descriptions control the hide, reveal
     * and ESP toggling.
     */
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    /**
     * Filled once in init with the latest software versions; fireSwUpdate reads its selected
     * entry.
     */
    private JComboBox jSoftwareVersions;
    /**
     * Used both as command input and as reply output for the raw ASCII command buttons.
     */
    private JTextField jTextField1;
    private JToggleButton jToggleButtonShowDevice;
    // End of variables declaration//GEN-END:variables
}
