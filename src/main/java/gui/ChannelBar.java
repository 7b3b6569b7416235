/*
 * A calibration panel for one receiver channel: it shows a live pulse value on a vertical slider
 * with an offset and percentage readout, and edits a PwmMapping's plus, minus and middle pulse
 * widths, channel and inversion. Every field edit flows through valueChanged into guiToData, which
 * writes the widgets into pwmMapping and compares it with pwmMappingOrig to switch the button
 * between a calibrate label and a save label. actionHandlerActive is cleared whenever the code
 * itself fills the widgets, so listeners skip intermediate states. The same button runs a
 * four-click calibration over values from setValue, and saves by firing a property change on the
 * parent container.
 */
package gui;

import db.KDictionary;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import types.PwmMapping;

public class ChannelBar extends JPanel {

    public PwmMapping pwmMapping, pwmMappingOrig;
    /**
     * actionHandlerActive becomes true once setParams has filled the widgets; while it is false,
     * the document and combo listeners ignore events. calibrateValueChanged marks unsaved values,
     * which makes the button save instead of advancing calibration.
     */
    boolean actionHandlerActive = false, calibrateValueChanged = false;
    /**
     * Calibration step 0 to 3, advanced by each accepted click and returned to 0 after the third
     * sample.
     */
    int calibrateStatus = 0;
    /**
     * Last raw pulse width passed to setValue; each calibration step samples it.
     */
    int stickValue;
    int upDown = 0;          // Anzeigerichtung des Sliders beim Einlernen ( 1 = oben, 2 = unten )
    /**
     * Only the value 13 is checked; it selects the key-style prompt texts during calibration.
     */
    int type;
    JPanel root;
    /**
     * Index of the Gas entry; channel number = selected index minus this offset, so Gas is channel
     * 0, Lenkung 1 and K1 2.
     */
    int gasOffsetInChannelList;
    /**
     * Used when a transmitter preset is chosen; the default -1 maps to index 2, the unassigned
     * entry.
     */
    int channelNr = -1;

    /**
     * Routes every text change in the three pulse-width fields to valueChanged; a setText can
     * arrive as a remove plus an insert, so one programmatic write may reach valueChanged twice.
     */
    class MyDocumentListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            valueChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            valueChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            valueChanged();
        }
    }

    /**
     * Any difference from the snapshot labels the button Speichern and marks the values pending;
     * equality restores Einlernen. Doing nothing while actionHandlerActive is false keeps the
     * calibration prompts on the button while setParams rewrites the fields.
     */
    private void valueChanged() {
        if (actionHandlerActive) {
            guiToData();
            if (pwmMapping.compareTo(pwmMappingOrig) != 0) {
                jBSave.setText(KDictionary.getTranslation("<html><b>Speichern</b></html>"));
                calibrateValueChanged = true;
            } else {
                jBSave.setText(KDictionary.getTranslation("<html>Einlernen</html>"));
                calibrateValueChanged = false;
            }
        }
    }

    /**
     * Builds the widgets, attaches a change listener to each pulse-width field and replaces the
     * placeholder combo lists with translated ones.
     */
    public ChannelBar(JPanel parent, String name, int type) {
        root = this;
        this.type = type;
        initComponents();
        this.setName(name);
        jTFPlus.getDocument().addDocumentListener(new MyDocumentListener());
        // The parent panel and this bar's name are stored as document properties, readable through
        // Document.getProperty by code holding the document.
        jTFPlus.getDocument().putProperty("source", parent);
        jTFPlus.getDocument().putProperty("source_name", name);
        jTFMinus.getDocument().addDocumentListener(new MyDocumentListener());
        jTFMinus.getDocument().putProperty("source", parent);
        jTFMinus.getDocument().putProperty("source_name", name);
        jTFMiddle.getDocument().addDocumentListener(new MyDocumentListener());
        jTFMiddle.getDocument().putProperty("source", parent);
        jTFMiddle.getDocument().putProperty("source_name", name);

        // Indices 0 and 1 are transmitter presets, 2 is unassigned, and from index 3 on each entry
        // maps to a channel number by subtracting gasOffsetInChannelList.
        String[] channels = {"Jeti/Futaba/FrSky", "Graupner/Spektrum", KDictionary.getTranslation("Nicht zugewiesen"),
            KDictionary.getTranslation("Gas"), KDictionary.getTranslation("Lenkung"),
            "K1", "K2", "K3", "K4", "K5", "K6", "K7", "K8", "K9", "K10", "K11", "K12", "K13", "K14",
            "K15", "K16", "K17", "K18", "K19", "K20", "K21", "K22", "K23", "K24", "K25", "K26", "K27",
            "K28", "K29", "K30", "invalid"};
        gasOffsetInChannelList = 3;
        jCBChannel.setModel(new javax.swing.DefaultComboBoxModel<>(channels));
        jCBInverted.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{KDictionary.getTranslation("Nicht invertiert"), KDictionary.getTranslation("Invertiert")}));
    }

    /**
     * Takes a copy of the current mapping as the new baseline and re-evaluates the label, so after
     * a save it returns to Einlernen when compareTo reports the two as equal. pwmMapping must
     * already be set through setParams.
     */
    public void copyParamsToOrig() {
        pwmMappingOrig = pwmMapping.clone();
        valueChanged();
    }

    public void setChannelNumber(int channelNr) {
        this.channelNr = channelNr;
    }

    /**
     * Slider position depends on upDown: with middle 1500 and value 1300, step 1 shows 1700 and
     * step 2 shows 1300, so during teaching the slider moves toward the side being taught. JSlider
     * clamps values to its 800 to 2200 range.
     */
    public void setValue(int value) {
        stickValue = value;
        if (upDown == 0) {
            jSlider1.setValue(value);
        } else if (upDown == 1) {
            jSlider1.setValue(pwmMapping.middle + Math.abs(value - pwmMapping.middle));
        } else if (upDown == 2) {
            jSlider1.setValue(pwmMapping.middle - Math.abs(value - pwmMapping.middle));
        }
        // Offset from 1500 followed by the raw value, e.g. 1620 gives "120/1620".
        jLCurrent.setText(Integer.toString(value - 1500) + "/" + Integer.toString(value));
        float temp;
        // A zero value shows 0.0% and skips the percentage maths; slider and label are already
        // updated.
        if (value == 0) {
            jLPercentage.setText(String.format("%2.1f%%", 0f));
            return;
        }
        // The percentage is positive toward the plus end and negative toward the minus end,
        // whichever side of middle each lies on.
        if (jCBInverted.getSelectedIndex() == 1) {              // Kanal ist invertiert
            // Inverted mappings, which the save step sets when plus is below middle: with plus
            // 1000, minus 2000 and middle 1500, 1750 gives 250 / -500 = -50.0% and 1250 gives 250
            // / 500 = 50.0%.
            if (value > pwmMapping.middle) {
                temp = value - pwmMapping.middle;
                temp /= (float) (pwmMapping.middle - pwmMapping.minus);
                temp *= 100f;
                jLPercentage.setText(String.format("%2.1f%%", temp));
            } else {
                temp = pwmMapping.middle - value;
                temp /= (float) (pwmMapping.middle - pwmMapping.plus);
                temp *= 100f;
                jLPercentage.setText(String.format("%2.1f%%", temp));
            }
        } else {
            // With plus 2000, minus 1000 and middle 1500, 1750 gives 250 / 500 = 50.0% and 1250
            // gives 250 / -500 = -50.0%.
            if (value > pwmMapping.middle) {                        // Kanal ist nicht invertiert
                temp = value - pwmMapping.middle;
                temp /= (float) (pwmMapping.plus - pwmMapping.middle);
                temp *= 100f;
                jLPercentage.setText(String.format("%2.1f%%", temp));
            } else {
                temp = pwmMapping.middle - value;
                temp /= (float) (pwmMapping.minus - pwmMapping.middle);
                temp *= 100f;
                jLPercentage.setText(String.format("%2.1f%%", temp));
            }
        }
    }

    /**
     * While the combos and fields are set, the flag is false, so the inversion handler does not
     * swap plus and minus, the channel handler does not apply presets and the text listeners do
     * not write back half-filled values. The comparison baseline comes from pm.orig, supplied by
     * the caller.
     */
    public void setParams(PwmMapping pm) {
        actionHandlerActive = false;
        this.pwmMapping = pm;
        pwmMappingOrig = pm.orig;
        jCBInverted.setSelectedIndex(pwmMapping.inverted ? 1 : 0);
        jTFPlus.setText(String.format("%d", pwmMapping.plus));
        jTFMinus.setText(String.format("%d", pwmMapping.minus));
        jTFMiddle.setText(String.format("%d", pwmMapping.middle));
        // Channel 31 is shown as the unassigned entry at index 2; any other channel c goes to
        // index c + 3, e.g. channel 0 to Gas.
        if (pwmMapping.channel == 31) {
            jCBChannel.setSelectedIndex(gasOffsetInChannelList - 1);
        } else {
            // setSelectedIndex throws IllegalArgumentException for an index outside the list, i.e.
            // a channel above 32 or below -4, and the invalid entry is selected instead.
            try {
                jCBChannel.setSelectedIndex(pwmMapping.channel + gasOffsetInChannelList);
            } catch (Exception ex) {
                jCBChannel.setSelectedItem("invalid");
            }
        }
        actionHandlerActive = true;
    }

    /**
     * Fields are parsed in order and the exception is dropped, so a non-numeric minus text leaves
     * minus, middle, channel and inversion at their old values while plus is already updated.
     * Index 2 stores channel 31, the reverse of setParams.
     */
    private void guiToData() {
        if (!actionHandlerActive) {
            return;
        }
        try {
            pwmMapping.plus = Integer.parseInt(jTFPlus.getText());
            pwmMapping.minus = Integer.parseInt(jTFMinus.getText());
            pwmMapping.middle = Integer.parseInt(jTFMiddle.getText());
            if (jCBChannel.getSelectedIndex() == gasOffsetInChannelList - 1) {
                pwmMapping.channel = 31;
            } else {
                pwmMapping.channel = jCBChannel.getSelectedIndex() - gasOffsetInChannelList;
            }
            if (jCBInverted.getSelectedIndex() == 1) {
                pwmMapping.inverted = true;
            } else {
                pwmMapping.inverted = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * E.g. "Channel 0 2000/1000/1500 not inverted"; pwmMapping must be set.
     */
    @Override
    public String toString() {
        return String.format("Channel %d %d/%d/%d %s", pwmMapping.channel, pwmMapping.plus,
                pwmMapping.minus, pwmMapping.middle, pwmMapping.inverted ? "inverted" : "not inverted");
    }

    /**
     * GridBagLayout rows: combos in rows 0 and 1, minus and plus fields side by side in row 2,
     * slider with overlaid percentage in row 3, middle field and current-value label in row 4,
     * button in row 5.
     */
    private void initComponents() {

        jLCurrent = new javax.swing.JLabel();
        jLPercentage = new javax.swing.JLabel();
        jSlider1 = new javax.swing.JSlider();
        jTFPlus = new javax.swing.JTextField();
        jTFMinus = new javax.swing.JTextField();
        jTFMiddle = new javax.swing.JTextField();
        jCBChannel = new javax.swing.JComboBox<>();
        jCBInverted = new javax.swing.JComboBox<>();
        jBSave = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(20, 100));
        setName("Form"); // NOI18N
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(150, 250));
        setLayout(new java.awt.GridBagLayout());

        jLCurrent.setText("1500");
        jLCurrent.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLCurrent.setName("jLCurrent"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(jLCurrent, gridBagConstraints);

        // Shares the slider's grid cell, anchored south-east, so it sits over the slider's lower
        // right.
        jLPercentage.setFont(new java.awt.Font("Tahoma", 1, 13));
        jLPercentage.setText("0%");
        jLPercentage.setName("jLPercentage"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        add(jLPercentage, gridBagConstraints);

        // The range covers the preset end points 1000 to 2000 and 1100 to 1900.
        jSlider1.setMaximum(2200);
        jSlider1.setMinimum(800);
        jSlider1.setOrientation(javax.swing.JSlider.VERTICAL);
        jSlider1.setValue(1500);
        jSlider1.setName("jSlider1"); // NOI18N
        jSlider1.setOpaque(false);
        jSlider1.setPreferredSize(new java.awt.Dimension(30, 120));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        add(jSlider1, gridBagConstraints);

        jTFPlus.setToolTipText("Max Plus");
        jTFPlus.setName("jTFPlus"); // NOI18N
        jTFPlus.setPreferredSize(new java.awt.Dimension(50, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(jTFPlus, gridBagConstraints);

        jTFMinus.setToolTipText("Max Minus");
        jTFMinus.setName("jTFMinus"); // NOI18N
        jTFMinus.setPreferredSize(new java.awt.Dimension(50, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(jTFMinus, gridBagConstraints);

        jTFMiddle.setToolTipText("Mittelstellung");
        jTFMiddle.setName("jTFMiddle"); // NOI18N
        jTFMiddle.setPreferredSize(new java.awt.Dimension(50, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jTFMiddle, gridBagConstraints);

        jCBChannel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Nicht zugewiesen", "Gas", "Lenkung", "K1", "K2", "K3", "K4", "K5", "K6", "K7", "K8", "K9", "K10", "K11", "K12", "K13", "K14"}));
        jCBChannel.setName("jCBChannel"); // NOI18N
        jCBChannel.setPreferredSize(new java.awt.Dimension(110, 20));
        jCBChannel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBChannelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(jCBChannel, gridBagConstraints);

        jCBInverted.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Nicht invertiert", "Invertiert"}));
        jCBInverted.setName("jCBInverted"); // NOI18N
        jCBInverted.setPreferredSize(new java.awt.Dimension(110, 20));
        jCBInverted.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBInvertedActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(jCBInverted, gridBagConstraints);

        // Einlernen is the idle label; valueChanged and the calibration steps replace it.
        jBSave.setText(KDictionary.getTranslation("<html>Einlernen</html>"));
        jBSave.setMaximumSize(new java.awt.Dimension(70, 23));
        jBSave.setMinimumSize(new java.awt.Dimension(70, 23));
        jBSave.setName("jBSave"); // NOI18N
        jBSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBSaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 0);
        add(jBSave, gridBagConstraints);
    }

    private javax.swing.JButton jBSave;
    private javax.swing.JComboBox jCBChannel;
    private javax.swing.JComboBox jCBInverted;
    private javax.swing.JLabel jLCurrent;
    private javax.swing.JLabel jLPercentage;
    private javax.swing.JSlider jSlider1;
    /**
     * Public, so code holding the bar can read or set the fields; text set while
     * actionHandlerActive is true passes through valueChanged into pwmMapping.
     */
    public javax.swing.JTextField jTFMiddle;
    public javax.swing.JTextField jTFMinus;
    public javax.swing.JTextField jTFPlus;

    /**
     * Toggling inversion swaps plus and minus, e.g. 2000/1000 becomes 1000/2000. The fields are
     * rewritten with the flag off so the listeners skip the state where only plus has changed; one
     * valueChanged afterwards reads both fields together.
     */
    private void jCBInvertedActionPerformed(java.awt.event.ActionEvent evt) {
        if (actionHandlerActive) {
            int itemp;
            itemp = pwmMapping.plus;
            pwmMapping.plus = pwmMapping.minus;
            pwmMapping.minus = itemp;
            actionHandlerActive = false;
            jTFPlus.setText(Integer.toString(pwmMapping.plus));
            jTFMinus.setText(Integer.toString(pwmMapping.minus));
            actionHandlerActive = true;
            valueChanged();
        }
    }

    /**
     * With pending values the click saves; otherwise it advances calibration: step 0 prompts for
     * the centre, step 1 samples middle, step 2 samples plus, step 3 samples minus and leaves the
     * values pending so the next click saves.
     */
    private void jBSaveActionPerformed(java.awt.event.ActionEvent evt) {                                       
        if (calibrateValueChanged) {
            // Inversion follows from the sampled ends: plus 1100 with middle 1500 means inverted.
            if (pwmMapping.plus < pwmMapping.middle) {
                pwmMapping.inverted = true;
            } else {
                pwmMapping.inverted = false;
            }
            // With the flag off, jCBInvertedActionPerformed does not swap plus and minus again.
            actionHandlerActive = false;
            jCBInverted.setSelectedIndex(pwmMapping.inverted ? 1 : 0);
            actionHandlerActive = true;
            // getName() must be a number Integer.decode accepts, else NumberFormatException. The
            // int widens into the long overload, so parent listeners get Long values; old and new
            // differ unless the name is -1, so the event is not dropped as unchanged.
            getParent().firePropertyChange("valueChanged", Integer.decode(getName()).intValue(), -1L);
        } else {

            // Step 0 only changes the prompt; no sample is taken.
            switch (calibrateStatus) {
                case 0:     // Start des Einlernens, Aufforderung zur Mittelstellung
                    if (type == 13)
                    {
                        jBSave.setText(KDictionary.getTranslation("Keine Taste"));
                    } else {
                        jBSave.setText(KDictionary.getTranslation("Mittelstellung"));
                    }
                    break;
                case 1:     // Mittelstellung einlesen
                    if (type == 13)
                    {
                        jBSave.setText(KDictionary.getTranslation("Taste oben links"));
                    } else {
                        jBSave.setText(KDictionary.getTranslation("Oben bzw links"));
                    }
                    // upDown 1 mirrors the slider to the upper half while the first end is taught.
                    pwmMapping.middle = stickValue;
                    upDown = 1;
                    // setParams rewrites the fields with the flag off, so valueChanged does not
                    // replace the prompt just set on the button.
                    setParams(pwmMapping);
                    break;
                case 2:     // Erste Stickbewegung einlesen ( mindestens 50 von der Mitte )
                    // A sample closer than 50 to the middle is rejected: with middle 1500, 1530
                    // turns the readout red and returns before calibrateStatus++, so the same step
                    // repeats on the next click.
                    if (Math.abs(stickValue - pwmMapping.middle) < 50) {
                        jLCurrent.setForeground(java.awt.Color.red);
                        return;                 // Noch nicht weitergehen weil < 50
                    }
                    jLCurrent.setForeground(java.awt.Color.black);
                    if (type == 13)
                    {
                        jBSave.setText(KDictionary.getTranslation("Taste oben rechts"));
                    } else {
                        jBSave.setText(KDictionary.getTranslation("Unten bzw rechts"));
                    }
                    upDown = 2;
                    // The first end taught becomes plus whichever side it lies on; inversion is
                    // derived from it when saving.
                    pwmMapping.plus = stickValue;
                    setParams(pwmMapping);
                    break;
                case 3:     // Zweite Stickbewegung einlesen ( mindestens 50 von der Mitte )
                    if (Math.abs(stickValue - pwmMapping.middle) < 50) {
                        jLCurrent.setForeground(java.awt.Color.red);
                        return;                 // Noch nicht weitergehen weil < 50
                    }
                    jLCurrent.setForeground(java.awt.Color.black);
                    jBSave.setText(KDictionary.getTranslation("<html><b>Speichern</b></html>"));
                    calibrateValueChanged = true;
                    // The increment after the switch turns -1 into 0.
                    calibrateStatus = -1;
                    upDown = 0;
                    pwmMapping.minus = stickValue;
                    setParams(pwmMapping);
                    break;
            }
            // Runs after every accepted step.
            calibrateStatus++;
        }
    }

    /**
     * A transmitter preset moves the selection to this bar's own channel (channelNr + 3) and fills
     * standard pulse widths; any other selection is only written into pwmMapping. setChannelNumber
     * must run first, otherwise -1 lands on the unassigned entry.
     */
    private void jCBChannelActionPerformed(java.awt.event.ActionEvent evt) {                                           
        if (actionHandlerActive) {
            if (jCBChannel.getSelectedItem().toString().contains("Futaba")) {
                // This fires the listener again; the nested call sees a channel entry and only
                // runs guiToData and valueChanged.
                jCBChannel.setSelectedIndex(channelNr + gasOffsetInChannelList);
                // With the flag on, resetting inversion can swap plus and minus; the fields are
                // written afterwards, so the preset values win.
                jCBInverted.setSelectedIndex(0);
                // Each setText passes through valueChanged; the guiToData and valueChanged calls
                // below store the complete preset.
                jTFPlus.setText("2000");
                jTFMinus.setText("1000");
                jTFMiddle.setText("1500");
            }
            if (jCBChannel.getSelectedItem().toString().contains("Graupner")) {
                jCBChannel.setSelectedIndex(channelNr + gasOffsetInChannelList);
                jCBInverted.setSelectedIndex(0);
                jTFPlus.setText("1900");
                jTFMinus.setText("1100");
                jTFMiddle.setText("1500");
            }
            guiToData();
            valueChanged();
        }
    }                                          
}
