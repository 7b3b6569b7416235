/*
 * Collects the effect parameters on a ValueBoard and the selected outputs in a list model, then
 * writes the effect into each output when Speichern is pressed. createValuePanel fixes the order
 * of the board's sourceList, which generateFunctionList and actionPerformed read by index. init
 * builds the window once and shows it only when outputs were given through setInputData.
 * actionPerformed sets each output's switch-on and switch-off speed, builds the function list for
 * its position and writes it with GetterSetter, then rebuilds the value tables of open module
 * windows.
 */
package Ralmetra;

import Algorithms.GetterSetter;

import Control.ActionController;

import db.KDictionary;
import db.ValueInfoMap;

import gui.ValueBoard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import types.Assistant;
import types.Device;
import types.Output;
import types.OutputDevice;
import types.SingleValue;

/**
 * Rundumlicht-Assistent: verteilt einen umlaufenden Lichteffekt auf die
 * gewählten Ausgänge. Jeder Ausgang bekommt die Funktion (Skript 20) mit der
 * Gesamtanzahl der Ausgänge und seiner Position im Umlauf; Ein- und
 * Ausschaltgeschwindigkeit werden als Ausgangseinstellungen gesetzt.
 * Unterklassen (KnightRiderEffektAssistent) ersetzen createValuePanel und
 * generateFunctionList. sourceList des ValueBoards: 0 = Einschalt-,
 * 1 = Ausschaltgeschwindigkeit, ab 2 die Funktionsparameter.
 */
public class RundumlichtAssistent extends Assistant {

    ActionController actionController;
    /** the parameters of the effect */
    protected ValueBoard valueBoard;
    protected JPanel valueBoardPanel;
    /** the selected outputs in the order of the effect */
    protected DefaultListModel outputInModel = new DefaultListModel();

    public RundumlichtAssistent() {
        assistantTarget = "ASSISTANT";
        // "Rundumlicht Assistent", "Knight Rider Effekt Assistent", ...
        assistantKey = getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1 $2");
        assistantName = KDictionary.getTranslation(assistantKey);
    }

    public void createValuePanel() {
        // The order is fixed: index 0 is read for value 34 and index 1 for value 53 in
        // actionPerformed, and indexes 2 to 5 in generateFunctionList. A subclass that changes
        // this list must keep these positions or override both readers.
        LinkedList<SingleValue> source = new LinkedList<SingleValue>();

        source.add(ValueInfoMap.getSingleValue(34));
        source.add(ValueInfoMap.getSingleValue(53));
        SingleValue val = ValueInfoMap.getSingleValue(64);
        val.setIntValue(1);         // Grundfunktionen
        source.add(val);
        val = ValueInfoMap.getSingleValue(66);
        val.setIntValue(0x17);      // Rundumlicht
        source.add(val);
        source.add(ValueInfoMap.getSingleValue(122));
        source.add(ValueInfoMap.getSingleValue(103));

        valueBoard = new ValueBoard(source, true, false);
        valueBoard.setBorder(null);
        // valueBoardPanel must already exist, which init ensures by creating it just before this
        // call.
        valueBoardPanel.add(valueBoard);
    }

    /**
     * The function settings of one output: function number first, then its
     * parameters.
     * @param functionIndex position of the output within the effect (0 = first)
     */
    @SuppressWarnings("unchecked")
    public LinkedList generateFunctionList(int functionIndex) {
        LinkedList functionSettingsList = new LinkedList();

        // Function number 20 is put first, with saved value 0, so it differs from its saved value.
        SingleValue val = ValueInfoMap.getSingleValue(35);
        val.setSavedIntValue(0);
        val.setIntValue(20);
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(64);
        // Indexes 2, 3 and 4 are the values 64, 66 and 122 that createValuePanel put on the board.
        val.setIntValue(valueBoard.sourceList.get(2).getIntValue());
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(66);
        val.setIntValue(valueBoard.sourceList.get(3).getIntValue());
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(122);
        val.setIntValue(valueBoard.sourceList.get(4).getIntValue());
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(13);
        // This is the total count of outputs in the effect, including any that actionPerformed
        // later skips.
        val.setIntValue(outputInModel.getSize());
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(14);
        // Positions are counted from 1. With 4 outputs, the one at index 2 gets 4 here and 3 at
        // value 14.
        val.setIntValue(functionIndex + 1);
        functionSettingsList.add(val);
        val = ValueInfoMap.getSingleValue(103);
        // Index 5 is value 103, the last field of the board.
        val.setIntValue(valueBoard.sourceList.get(5).getIntValue());
        functionSettingsList.add(val);

        return functionSettingsList;
    }

    @Override
    public void init() {
        if (!classInitialized) {
            classInitialized = true;
            actionController = ActionController.getInstance();
            setTitle(assistantName);

            valueBoardPanel = new JPanel();
            // The panel is created first because createValuePanel adds the board into it.
            createValuePanel();
            valueBoard.setPreferredSize(valueBoard.getMinimumSize());   // narrowest board that shows all its fields

            JButton saveButton = new JButton(KDictionary.getTranslation("Speichern"));
            saveButton.addActionListener(this);

            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(valueBoardPanel, BorderLayout.NORTH);
            getContentPane().add(new JScrollPane(new JList(outputInModel)), BorderLayout.CENTER);
            getContentPane().add(saveButton, BorderLayout.SOUTH);
        }

        // Without selected outputs, a hint is shown and the window stays hidden. The layout built
        // above is kept for the next call.
        if (outputInModel.isEmpty()) {
            JOptionPane.showMessageDialog(actionController.getFocusedFrame(),
                    KDictionary.getTranslation("Bitte wählen Sie zuerst die Ausgänge aus."), assistantName,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // pack runs before setLocationRelativeTo, so the window's final size is known when it is
        // placed.
        pack();
        setLocationRelativeTo(actionController.getFocusedFrame());
        setVisible(true);
    }

    @Override
    public void setInputData(LinkedList list) {
        // The previous selection is dropped. A null list leaves the model empty, so init then
        // shows the hint.
        outputInModel.clear();
        if (list != null) {
            for (Object outputDevice : list) {
                outputInModel.addElement(outputDevice);
            }
        }
    }

    /** Speichern: writes the effect into every selected output of the module */
    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(ActionEvent e) {
        // A LinkedHashSet rebuilds each device's table only once, in the order the devices were
        // first met.
        LinkedHashSet<Device> devices = new LinkedHashSet<Device>();

        for (int i = 0; i < outputInModel.getSize(); i++) {
            OutputDevice outputDevice = (OutputDevice) outputInModel.get(i);
            Device device = outputDevice.device;
            Output output = outputDevice.output;

            // An inaccessible device is skipped, but i still counts it, so the remaining outputs
            // keep their positions in the effect.
            if (!actionController.checkIfDeviceIsAccessible(device, true))
                continue;
            devices.add(device);

            // switch on / off speed of the output
            LinkedList<SingleValue> settings = new LinkedList<SingleValue>(output.outputGlobal);
            // The copy only joins the two lists for the search; the values in it are the output's
            // own, so setting them changes the output.
            settings.addAll(output.outputFirstGlobalSettings);
            for (SingleValue val : settings) {
                // Only values 34 and 53 are written, from board indexes 0 and 1. All other
                // settings are passed over without saving.
                if (val.valueNumber == 34) {
                    val.setIntValue(valueBoard.sourceList.get(0).getIntValue());
                } else if (val.valueNumber == 53) {
                    val.setIntValue(valueBoard.sourceList.get(1).getIntValue());
                } else {
                    continue;
                }
                actionController.saveChangedOutputSettings(val, true, true);
            }

            // the function with its position in the effect
            LinkedList<SingleValue> function = generateFunctionList(i);
            // The new function values take consecutive offsets starting at the output's first
            // existing function setting, or at 0 if it has none. Starting at 10, the seven values
            // get 10 to 16.
            int valueOffs = output.outputFirstFunctionSettings.isEmpty() ? 0
                    : output.outputFirstFunctionSettings.get(0).backRefValueOffs;
            for (SingleValue val : function) {
                val.device = device;
                val.backRefAddr = device.backRefAddress;
                val.backRefOutputNr = output.outputNr;
                val.backRefValueOffs = valueOffs++;
            }
            // Every value must carry its device and back-references before this call, which is why
            // they are filled in first.
            GetterSetter.setFunctionForOutput(function);
            for (SingleValue val : function) {
                // Marked as saved only after setFunctionForOutput, so the table does not show them
                // as changed.
                val.setValueSaved();
            }
            // The new list replaces the old function settings, so the rebuilt table below shows
            // the written effect.
            output.outputFirstFunctionSettings = function;
        }

        for (Device device : devices) {
            // Only devices with an open module window are rebuilt.
            if (device.moduleWindowInfo != null) {
                actionController.buildTableGui(device, ActionController.BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
            }
        }
        setVisible(false);
    }
}
