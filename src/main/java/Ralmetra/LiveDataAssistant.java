package Ralmetra;

import Algorithms.BasicAlgorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.Commands;
import db.KDictionary;

import desktopapplication1.GetSetInit;

import gui.ChannelBar;
import gui.Stick;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

import types.Assistant;
import types.ComboBoxEntity;
import types.Device;
import types.PwmMapping;
import types.PwmMappingTable;
import types.SimpleGridBagConstraints;
import types.SingleValue;
import types.TLVParser;

public class LiveDataAssistant extends Assistant {

    boolean liveDataSilent = false;
    ActionController actionController;
    LinkedList<Device> devices;
    JCheckBox checkBox;
    JTextField textField;
    JLabel gearLabel;
    HashMap<String, JCheckBox> checkBoxMap = new HashMap<>();
    HashMap<String, String> checkBoxMapReverse = new HashMap<>();
    CmdToSend cmdToSend = null;
    Stick stickLeft, stickRight;
    public Logger logger = Logger.getLogger(LiveDataAssistant.class.getName());
    PwmMappingTable originalPwmMapping;
    int lightModeK1 = 0;
    int lightModeK2 = 0;

    class CmdToSend {
        String cmd;
        IFunction validator;

        public CmdToSend(String cmd, IFunction validator) {
            this.cmd = cmd;
            this.validator = validator;
        }
    }

    public LiveDataAssistant() {
        assistantTarget = "HELPER";
        assistantKey = "Live - Daten";
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    Device master;
    @Override
    public void init() {
        if (classInitialized == false) {
            actionController = ActionController.getInstance();
            master = actionController.deviceMap.getMaster();

            // build Java GUI
            initComponents();
            jScrollPane2.getVerticalScrollBar().setUnitIncrement(25);

            jDebugData.setVisible(false);
            jAdditionalFunctionPanel.setVisible(false);
            jAdditionalFunctionPanelCarrier.setVisible(false);
            jAdditionalFunctionPanelLightAndSound.setVisible(false);
            jAdditionalFunctionPanelLightAndSoundCarrier.setVisible(false);
            jAnalog.setVisible(false);
            jAnalogCarrier.setVisible(false);
            jSUMDCarrier.setVisible(false);
            jChannelSwitches.setVisible(false);
            jChannelSwitchesCarrier.setVisible(false);

            stickLeft = new Stick(250, 250, 10, "K1", KDictionary.getTranslation("Gas"));
            stickRight = new Stick(250, 250, 10, KDictionary.getTranslation("Lenk"), "K2");
            SticksBoard.add(stickLeft);
            SticksBoard.add(stickRight);

            try{
                SingleValue singleValue = master.getGlobalSetting(121);
                if(singleValue == null){
                    singleValue = master.getGlobalSetting(154);
                    if(singleValue == null)
                        singleValue = master.getGlobalSetting(198);
                }
                lightModeK1 = singleValue.getIntValue();
                singleValue = master.getGlobalSetting(121);
                if(singleValue == null){
                    singleValue = master.getGlobalSetting(155);
                    if(singleValue == null)
                        singleValue = master.getGlobalSetting(199);
                }
                lightModeK2 = singleValue.getIntValue();
            } catch (Exception ex){
                lightModeK2 = 0;
            }

            if (master == null) {
                // create dummy master
                master = new Device();
                master.tagsSwitches = new ArrayList<ComboBoxEntity>();
                ComboBoxEntity dummy = new ComboBoxEntity(actionController.fctTagDescr.getName('\u0000'), 5, 0, actionController.fctTagDescr.getComboBoxList(0));
                dummy.text = "Zusatzfunktionen";
                dummy.strap2 = new ArrayList<ComboBoxEntity>();
                for (int i = 0; i < 32; i++) {
                    ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity(String.format("Digitalschalter %d", i), i, 0, actionController.fctTagDescr.getComboBoxList(0)));
                }
                master.tagsSwitches.add(dummy);
                dummy = new ComboBoxEntity(actionController.fctTagDescr.getName('\u0000'), 1, 0, actionController.fctTagDescr.getComboBoxList(0));
                dummy.text = "Grundfunktionen";
                dummy.strap2 = new ArrayList<ComboBoxEntity>();
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Standlicht", 1, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Abblendlicht", 2, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Fernlicht", 3, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Nebelscheinwerfer", 4, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Lichthupe", 5, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Blinker rechts", 24, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Blinker links", 25, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Warnblinker", 8, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Rückfahrlicht", 9, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Bremslicht", 10, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Kurvenlicht rechts", 27, 0, actionController.fctTagDescr.getComboBoxList(0)));
                ((ArrayList<ComboBoxEntity>) dummy.strap2).add(new ComboBoxEntity("Kurvenlicht links", 28, 0, actionController.fctTagDescr.getComboBoxList(0)));
                master.tagsSwitches.add(dummy);
            }
            int ymax = 0;
            for (int i = 0; i < master.tagsSwitches.size(); i++) {
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("Grundfunktionen")) == 0) {
                    SimpleGridBagConstraints sgbc = new SimpleGridBagConstraints(0, 0);
                    for (int j = 0; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        sgbc = actionController.fctTagDescr.getGridBagConstraints(fctName, master.isRS1());
                        if (sgbc != null) {
                            sgbc.insets = new Insets(1, 1 + 4, 1, 1 + 4);

                            if (actionController.ftxUsbUsed == true) {
                                sgbc.gridx = 0;
                                sgbc.gridy = j;
                            }
                            if (sgbc.gridx == 1 && sgbc.gridy > ymax) {
                                ymax = sgbc.gridy;
                            }
                            SimpleGridBagConstraints constraints = sgbc;
                            sgbc.anchor = GridBagConstraints.BASELINE_LEADING;
                            checkBox = new JCheckBox();
                            checkBox.setOpaque(false);
                            checkBox.setText(fctName);
                            checkBox.setName(fctName);
                            checkBox.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent evt) {
                                    String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                    int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                    int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                    cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                                }
                            });
                            jBaseFunctionPanel.add(checkBox, sgbc);

                            // hashmap auffuellen
                            int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                            checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                            checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                        }
                    }
                    if (actionController.deviceMap.getMaster() != null) {
                        gearLabel = new JLabel();
                        gearLabel.setOpaque(false);
                        gearLabel.setName(KDictionary.getTranslation("Gang"));
                        if (sgbc == null) {
                            sgbc = new SimpleGridBagConstraints(0, 0);
                        }
                        sgbc = (SimpleGridBagConstraints) sgbc.clone();
                        sgbc.gridy = ymax + 1;
                        sgbc.gridx = 1;
                        jBaseFunctionPanel.add(gearLabel, sgbc);
                    }
                }
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("Zusatzfunktionen")) == 0) {
                    for (int j = 1; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        checkBox = new JCheckBox();
                        checkBox.setOpaque(false);
                        checkBox.setText(fctName);
                        checkBox.setName(fctName);
                        checkBox.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent evt) {
                                String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                            }
                        });
                        jAdditionalFunctionPanel.add(checkBox);

                        // hashmap auffuellen
                        int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                        checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                        checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                    }
                    jAdditionalFunctionPanel.setVisible(true);
                    jAdditionalFunctionPanelCarrier.setVisible(true);
                }
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("Pad Zusatzfunktionen")) == 0) {
                    for (int j = 1; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        checkBox = new JCheckBox();
                        checkBox.setOpaque(false);
                        checkBox.setText(fctName);
                        checkBox.setName(fctName);
                        checkBox.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent evt) {
                                String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                            }
                        });
                        jAdditionalFunctionPanelLightAndSound.add(checkBox);

                        // hashmap auffuellen
                        int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                        checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                        checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                    }
                    jAdditionalFunctionPanelLightAndSound.setVisible(true);
                    jAdditionalFunctionPanelLightAndSoundCarrier.setVisible(true);
                }
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("Analogeingänge")) == 0) {
                    for (int j = 1; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        checkBox = new JCheckBox();
                        checkBox.setOpaque(false);
                        checkBox.setText(fctName);
                        checkBox.setName(fctName);
                        checkBox.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent evt) {
                                String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                            }
                        });
                        jAnalog.add(checkBox);

                        // hashmap auffuellen
                        int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                        checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                        checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                    }
                    jAnalog.setVisible(true);
                    jAnalogCarrier.setVisible(true);
                }
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("Kanalschalter")) == 0) {
                    for (int j = 0; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        checkBox = new JCheckBox();
                        checkBox.setOpaque(false);
                        checkBox.setText(fctName);
                        checkBox.setName(fctName);
                        checkBox.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent evt) {
                                String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                            }
                        });
                        jChannelSwitches.add(checkBox);

                        // hashmap auffuellen
                        int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                        checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                        checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                    }
                    jChannelSwitches.setVisible(true);
                    jChannelSwitchesCarrier.setVisible(true);
                }
                if (master.tagsSwitches.get(i).text.compareTo(KDictionary.getTranslation("SUMD Digitalschalter")) == 0) {
                    for (int j = 1; j < ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).size(); j++) {
                        String fctName = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).text;
                        checkBox = new JCheckBox();
                        checkBox.setOpaque(false);
                        checkBox.setText(fctName);
                        checkBox.setName(fctName);
                        checkBox.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent evt) {
                                String tagAndOffs = checkBoxMapReverse.get(((JCheckBox) evt.getSource()).getName());
                                int tag = Integer.valueOf(tagAndOffs.substring(0, 2), 16);
                                int bitNr = Integer.valueOf(tagAndOffs.substring(2, 4), 16);
                                cmdToSend = new CmdToSend(Commands.setFctDirect(tag, bitNr, ((JCheckBox) evt.getSource()).isSelected() ? 1 : 0), null);
                            }
                        });
                        jSUMD.add(checkBox);

                        // hashmap auffuellen
                        int val = ((ArrayList<ComboBoxEntity>) master.tagsSwitches.get(i).strap2).get(j).value;
                        checkBoxMap.put(String.format("%02x%02x", master.tagsSwitches.get(i).value, val), checkBox);
                        checkBoxMapReverse.put(fctName, String.format("%02x%02x", master.tagsSwitches.get(i).value, val));
                    }
                    jSUMD.setVisible(true);
                    jSUMDCarrier.setVisible(true);
                }
            }

            jBaseFunctionPanel.updateUI();
            jAdditionalFunctionPanel.updateUI();

            // finish up
            classInitialized = true;
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    thread.interrupted = true;
                    thread.interrupt();
                }
            });
        }
        InputChannelBoard.addPropertyChangeListener("valueChanged", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setPwmMappingEntry( (int) ((long)((Long)evt.getOldValue())) );
            }
        });
        actionController.sendcmd(Commands.GetSetPwmMappingTable(), 0);
        originalPwmMapping = new PwmMappingTable(Misc.b2a_hex(actionController.receivedData));

      
        thread = new GetDebugDataThread();
        thread.start();

        pack();
        setModal(true);
        setLocationRelativeTo(actionController.getFocusedFrame());
        setVisible(true);
    }

    private void setPwmMappingEntry(int outputNr) {
        int valNr = 0;
        PwmMappingTable pwmMappingTable = originalPwmMapping.clone();

        // runs until getComponent throws past the last channel bar
        try {
            while(true) {
                ChannelBar cb = (ChannelBar) InputChannelBoard.getComponent(valNr);
                if (cb.pwmMapping.isValid() == false) {
                    logger.debug(String.format("PwmMapping invalid %s, set standard values", cb.pwmMapping));
                    cb.pwmMapping.reset();
                }
                if (valNr == outputNr || outputNr == -1) {
                    pwmMappingTable.setPwmMapping(valNr, cb.pwmMapping);
                    cb.copyParamsToOrig();
                }
                valNr++;
            }
        } catch (Exception e) {}
        
        if(originalPwmMapping != pwmMappingTable) {
            originalPwmMapping = pwmMappingTable;
            cmdToSend = new CmdToSend(
                Commands.GetSetPwmMappingTable(pwmMappingTable.getTableString())
                ,new IFunction(){
                    @Override
                    public void execute(String receivedData) {
                        actionController.sendcmd(Commands.GetSetPwmMappingTable(), 0);
                        originalPwmMapping = new PwmMappingTable(Misc.b2a_hex(actionController.receivedData));
                        master.getPwmMappingTable().setSavedStringValue(originalPwmMapping.getTableString());
                    }
                }
            );
        }
    }

    private void initComponents() {

        jPanel1Carrier = new JPanel();
        jPanel1 = new JPanel();
        SticksBoard = new JPanel();
        jScrollPane1 = new JScrollPane();
        InputChannelBoard = new JPanel();
        jBaseFunctionPanelCarrier = new JPanel();
        jBaseFunctionPanel = new JPanel();
        jAdditionalFunctionPanelCarrier = new JPanel();
        jAdditionalFunctionPanel = new JPanel();
        jAdditionalFunctionPanelLightAndSoundCarrier = new JPanel();
        jAdditionalFunctionPanelLightAndSound = new JPanel();
        jAnalogCarrier = new JPanel();
        jAnalog = new JPanel();
        jSUMDCarrier = new JPanel();
        jSUMD = new JPanel();
        jChannelSwitchesCarrier = new JPanel();
        jScrollPane2 = new JScrollPane();
        jChannelSwitches = new JPanel();
        jDebugData = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Live Daten");
        setBackground(new Color(231, 237, 249));
        setName("Form"); // NOI18N
        getContentPane().setLayout(new GridBagLayout());

        jPanel1Carrier.setName("jPanel1Carrier"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.PAGE_AXIS));

        SticksBoard.setBackground(new Color(255, 0, 0));
        SticksBoard.setBorder(BorderFactory.createTitledBorder("Eingelernte Werte"));
        SticksBoard.setMaximumSize(new Dimension(32768, 32768));
        SticksBoard.setMinimumSize(new Dimension(600, 300));
        SticksBoard.setName("SticksBoard"); // NOI18N
        SticksBoard.setOpaque(false);
        SticksBoard.setPreferredSize(new Dimension(620, 300));
        SticksBoard.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        jPanel1.add(SticksBoard);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder("Empfängerkanälee"));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jScrollPane1.setMaximumSize(new Dimension(32768, 32768));
        jScrollPane1.setMinimumSize(new Dimension(600, 300));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(620, 330));

        InputChannelBoard.setBackground(new Color(255, 255, 255));
        InputChannelBoard.setMaximumSize(new Dimension(32768, 32768));
        InputChannelBoard.setMinimumSize(new Dimension(480, 280));
        InputChannelBoard.setName("InputChannelBoard"); // NOI18N
        InputChannelBoard.setOpaque(false);
        InputChannelBoard.setLayout(new BoxLayout(InputChannelBoard, BoxLayout.LINE_AXIS));
        jScrollPane1.setViewportView(InputChannelBoard);
        InputChannelBoard.getAccessibleContext().setAccessibleName("Prop Werte Eingang");

        jPanel1.add(jScrollPane1);

        jPanel1Carrier.add(jPanel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        getContentPane().add(jPanel1Carrier, gridBagConstraints);

        jBaseFunctionPanelCarrier.setName("jBaseFunctionPanelCarrier"); // NOI18N
        jBaseFunctionPanelCarrier.setLayout(new GridBagLayout());

        jBaseFunctionPanel.setBorder(BorderFactory.createTitledBorder("Grundfunktionen"));
        jBaseFunctionPanel.setName("jBaseFunctionPanel"); // NOI18N
        jBaseFunctionPanel.setOpaque(false);
        jBaseFunctionPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jBaseFunctionPanelCarrier.add(jBaseFunctionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        getContentPane().add(jBaseFunctionPanelCarrier, gridBagConstraints);

        jAdditionalFunctionPanelCarrier.setMinimumSize(new Dimension(190, 320));
        jAdditionalFunctionPanelCarrier.setName("jAdditionalFunctionPanelCarrier"); // NOI18N
        jAdditionalFunctionPanelCarrier.setPreferredSize(new Dimension(190, 640));
        jAdditionalFunctionPanelCarrier.setLayout(new GridBagLayout());

        jAdditionalFunctionPanel.setBorder(BorderFactory.createTitledBorder("Zusatzfunktionen"));
        jAdditionalFunctionPanel.setName("jAdditionalFunctionPanel"); // NOI18N
        jAdditionalFunctionPanel.setOpaque(false);
        jAdditionalFunctionPanel.setLayout(new BoxLayout(jAdditionalFunctionPanel, BoxLayout.Y_AXIS));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jAdditionalFunctionPanelCarrier.add(jAdditionalFunctionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(jAdditionalFunctionPanelCarrier, gridBagConstraints);

        jAdditionalFunctionPanelLightAndSoundCarrier.setName("jAdditionalFunctionPanelLightAndSoundCarrier"); // NOI18N
        jAdditionalFunctionPanelLightAndSoundCarrier.setPreferredSize(new Dimension(190, 640));
        jAdditionalFunctionPanelLightAndSoundCarrier.setLayout(new GridBagLayout());

        jAdditionalFunctionPanelLightAndSound.setBorder(BorderFactory.createTitledBorder("Zusatzfunktionen"));
        jAdditionalFunctionPanelLightAndSound.setName("jAdditionalFunctionPanelLightAndSound"); // NOI18N
        jAdditionalFunctionPanelLightAndSound.setOpaque(false);
        jAdditionalFunctionPanelLightAndSound.setLayout(new BoxLayout(jAdditionalFunctionPanelLightAndSound, BoxLayout.Y_AXIS));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jAdditionalFunctionPanelLightAndSoundCarrier.add(jAdditionalFunctionPanelLightAndSound, gridBagConstraints);

        getContentPane().add(jAdditionalFunctionPanelLightAndSoundCarrier, new GridBagConstraints());

        jAnalogCarrier.setName("jAnalogCarrier"); // NOI18N
        jAnalogCarrier.setPreferredSize(new Dimension(130, 640));
        jAnalogCarrier.setLayout(new GridBagLayout());

        jAnalog.setBorder(BorderFactory.createTitledBorder("Analogeingänge"));
        jAnalog.setAutoscrolls(true);
        jAnalog.setName("jAnalog"); // NOI18N
        jAnalog.setOpaque(false);
        jAnalog.setLayout(new BoxLayout(jAnalog, BoxLayout.Y_AXIS));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jAnalogCarrier.add(jAnalog, gridBagConstraints);
        jAnalog.getAccessibleContext().setAccessibleName("");

        getContentPane().add(jAnalogCarrier, new GridBagConstraints());

        jSUMDCarrier.setName("jSUMDCarrier"); // NOI18N
        jSUMDCarrier.setPreferredSize(new Dimension(180, 640));
        jSUMDCarrier.setLayout(new GridBagLayout());

        jSUMD.setBorder(BorderFactory.createTitledBorder("SUMD Digitalschalter"));
        jSUMD.setAutoscrolls(true);
        jSUMD.setName("jSUMD"); // NOI18N
        jSUMD.setOpaque(false);
        jSUMD.setLayout(new BoxLayout(jSUMD, BoxLayout.Y_AXIS));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jSUMDCarrier.add(jSUMD, gridBagConstraints);

        getContentPane().add(jSUMDCarrier, new GridBagConstraints());

        jChannelSwitchesCarrier.setName("jChannelSwitchesCarrier"); // NOI18N
        jChannelSwitchesCarrier.setPreferredSize(new Dimension(240, 640));
        jChannelSwitchesCarrier.setLayout(new GridBagLayout());

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new Dimension(240, 640));

        jChannelSwitches.setBorder(BorderFactory.createTitledBorder("Kanalschalter"));
        jChannelSwitches.setAutoscrolls(true);
        jChannelSwitches.setName("jChannelSwitches"); // NOI18N
        jChannelSwitches.setOpaque(false);
        jChannelSwitches.setLayout(new BoxLayout(jChannelSwitches, BoxLayout.Y_AXIS));
        jScrollPane2.setViewportView(jChannelSwitches);

        jChannelSwitchesCarrier.add(jScrollPane2, new GridBagConstraints());

        getContentPane().add(jChannelSwitchesCarrier, new GridBagConstraints());

        jDebugData.setText("jTextField1");
        jDebugData.setMinimumSize(new Dimension(600, 20));
        jDebugData.setName("jDebugData"); // NOI18N
        jDebugData.setPreferredSize(new Dimension(600, 20));
        getContentPane().add(jDebugData, new GridBagConstraints());

        pack();
    }

    GetDebugDataThread thread = new GetDebugDataThread();
    private class GetDebugDataThread extends Thread {

        public boolean interrupted = false;
        private String pwmMapping = "";
        int sleep = 25;

        public GetDebugDataThread() {
        }
        
        private PwmMapping getPwmMappingEntry(int output) {
            if(actionController.ftxUsbUsed == true)
                return new PwmMapping(output, 1900, 1100, 1500, false);
            
            if(pwmMapping.length() == 0) {
                String mappingTable = master.getPwmMappingTable().getStringValue();
                if(mappingTable.isEmpty() == true) { // default mapping
                    actionController.sendcmd(Commands.GetSetPwmMappingTable(), 0);
                    pwmMapping = Misc.b2a_hex(actionController.receivedData);
                } else {
                    pwmMapping = mappingTable;
                }
            }
            PwmMapping p1 = new PwmMapping(pwmMapping,output);
            PwmMapping p2 = new PwmMapping(master.getPwmMappingTable().getSavedStringValue(), output);
            p1.setOrig(p2);
            return p1;
        }
        @Override
        public void run() {
            BasicAlgorithms.startIO(false);
            actionController.setTimeOut(8);
            String pingFrq = GetSetInit.getInit("LIVE_DATA_FRQ");

            if (pingFrq.compareTo("25ms") == 0) {
                sleep = 25;
            }

            if (pingFrq.compareTo("50ms") == 0) {
                sleep = 50;
            }

            if (pingFrq.compareTo("100ms") == 0) {
                sleep = 100;
            }

            if (pingFrq.compareTo("250ms") == 0) {
                sleep = 250;
            }

            if (pingFrq.compareTo("1s") == 0) {
                sleep = 1000;
            }

            while(isInterrupted() == false && interrupted == false) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException ex) {
                    interrupt();
                }
                if (cmdToSend != null) {
                    if (cmdToSend.cmd.length() > 20) {
                        BasicAlgorithms.startIO();
                    }
                    actionController.sendcmd(cmdToSend.cmd, 0);
                    if (cmdToSend.validator != null) {
                        cmdToSend.validator.execute(actionController.receivedData);
                    }
                    if (cmdToSend.cmd.length() > 20) {
                        BasicAlgorithms.stopIO();
                    }
                    cmdToSend = null;
                }
                if(liveDataSilent == true)
                    actionController.sendcmdSilent(Commands.GetLiveData(true), 0, true);
                else
                    actionController.sendcmd(Commands.GetLiveData(true), 0, true);
                if (actionController.lastReceiveFailure != 0) {
                    continue;
                }
                TLVParser tlv = new TLVParser(Misc.b2a_hex(actionController.receivedData));
                try {
                    while (tlv.hasNext()) {
                        tlv.next();
                        switch (tlv.tag) {
                            case 0x08:
                                jDebugData.setText(tlv.data);
                                jDebugData.setVisible(true);
                                continue;
                            case 0x0c:
                                for (int i = 0; i < tlv.length * 8; i++) {
                                    boolean enabledInfo = (tlv.getByteAt(i / 8) & (1 << (i % 8))) != 0;
                                    JCheckBox box = checkBoxMap.get(String.format("%02x%02x", tlv.tag, i + 1));
                                    if (box != null) {
                                        if(box.isSelected() != enabledInfo) {
                                            actionController.handleActiveSpinnerBorders(tlv.tag,i+1, enabledInfo);
                                        }
                                        box.setSelected(enabledInfo);
                                     }
                                  }
                                continue;
                            case 0x01:
                                int gear = (((tlv.getByteAt(0x04) & 0x10) != 0) ? 1 : 0) + ((((tlv.getByteAt(0x04) & 0x20) << 1) != 0) ? 2 : 0);
                                if (gearLabel != null) {
                                    gearLabel.setText(String.format("%s: %d", KDictionary.getTranslation("Gang"), gear));
                                }
                                break;
                            case 0x05:
                                // fall through
                            case 0x06:
                            case 0x0D:
                                break;
                            case 0x44:
                                for (int valNr=0;valNr < tlv.length/2;valNr++) {
                                    int value = tlv.getWordAt(valNr*2);
                                    if (valNr >= InputChannelBoard.getComponentCount()) {
                                        PwmMapping pm = getPwmMappingEntry(valNr);
                                        ChannelBar cb;
                                        if ((valNr == 2)) {
                                            cb = new ChannelBar(InputChannelBoard,Integer.toString(valNr), lightModeK1);
                                        } else if ((valNr == 3)) {
                                            cb = new ChannelBar(InputChannelBoard,Integer.toString(valNr), lightModeK2);
                                        } else {
                                            cb = new ChannelBar(InputChannelBoard,Integer.toString(valNr), 0);
                                        }
                                        InputChannelBoard.add(cb);
                                        cb.setParams(pm);
                                        cb.setValue(value);
                                        cb.setChannelNumber(valNr);
                                    } else {
                                        ((ChannelBar) InputChannelBoard.getComponent(valNr)).setValue(value);
                                    }
                                }
                                pack();
                                continue;
                            case 0x61:
                                int k1 = 0, k2 = 0, gas = 0, steer = 0;
                                for (int valNr = 0; valNr < tlv.length / 2; valNr++) {
                                    int value = tlv.getWordAt(valNr * 2);
                                    switch (valNr) {
                                        case 0:
                                            gas = value;
                                            break;
                                        case 1:
                                            steer  = value;
                                            break;
                                        case 2:
                                            k1 = value;
                                            break;
                                        case 3:
                                            k2 = value;
                                            break;
                                    }
                                }
                                stickLeft.setXYPercent(k1 / 5.0f, gas / 5.0f);
                                stickRight.setXYPercent(steer / 5.0f, k2 / 5.0f);
                                continue;
                            default:
                                continue;
                        }

                        // tags 0x01, 0x05, 0x06 and 0x0D are also evaluated as switch bits
                        assert(true);
                        for (int i = 0; i < tlv.length * 8; i++) {
                            boolean enabledInfo = (tlv.getByteAt(i / 8) & (1 << (i % 8))) != 0;
                            JCheckBox box = checkBoxMap.get(String.format("%02x%02x", tlv.tag, i + 1));
                            if (box != null) {
                                if(box.isSelected() != enabledInfo) {
                                    actionController.handleActiveSpinnerBorders(tlv.tag, i + 1, enabledInfo);
                                }
                                box.setSelected(enabledInfo);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Variables declaration - do not modify
    private JPanel InputChannelBoard;
    private JPanel SticksBoard;
    private JPanel jAdditionalFunctionPanel;
    private JPanel jAdditionalFunctionPanelCarrier;
    private JPanel jAdditionalFunctionPanelLightAndSound;
    private JPanel jAdditionalFunctionPanelLightAndSoundCarrier;
    private JPanel jAnalog;
    private JPanel jAnalogCarrier;
    private JPanel jBaseFunctionPanel;
    private JPanel jBaseFunctionPanelCarrier;
    private JPanel jChannelSwitches;
    private JPanel jChannelSwitchesCarrier;
    private JTextField jDebugData;
    private JPanel jPanel1;
    private JPanel jPanel1Carrier;
    private JPanel jSUMD;
    private JPanel jSUMDCarrier;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;

    // End of variables declaration
    public interface IFunction {

        void execute(String receivedData);
    }
}
