package gui;

import Control.ActionController;

import db.Commands;

import desktopapplication1.Properties;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

import types.Device;
import types.SpinnerPercentageModel;
import types.SpinnerSecondsOffModel;
import types.SpinnerTimingModel;

/**
 * Displays the value of a switched function in a spinner.
 * The data model of the spinner depends on the unit of the given output
 * value. The min and max value depend on the borders of the value and on
 * whether extreme values are active.
 *
 */
public class e_spinner extends types.BasePanel {

    /**
     * Guards the change listener. It stays false until the model is built and while
     * procSpecialValues runs, so change events raised then neither convert nor send.
     */
    boolean stateHandlerActive = false;
    /* Tells if the device where this panel belongs to just has been checked */
    boolean deviceChecked = false;
    /* Initial value of the spinner */
    int initValue = 30;
    /* Reference to an instance of the ActionController */
    ActionController actionController = ActionController.getInstance();
    /* Last border state of the spinner */
    Border lastBorder;
    /**
     * Border that marks the active spinner. setActiveBorder compares it by identity.
     */
    Border blueBorder;
    /* List with special values of this spinner */
    private LinkedList specialPercentageList = new LinkedList();
    /* Model with values shown by the list in this panel */
    private SpinnerListModel listModel;
    /* Device of the shown value */
    Device device;
    /* Last switched value */
    int lastValue = -1;

    /** Creates empty output spinner, just for demonstration purposes */
    public e_spinner() {
        initComponents();
        jSpinner1.setComponentPopupMenu(jPopupMenu1);
        stateHandlerActive = true;
    }

    /** Creates filled output spinner
     * @param value The output which contains the concerness value information
     * @param defaultValueLoaded Special background for non saved values
     * @param showAnimatedBorder Paint the animatedBorder
     */
    public e_spinner(types.SingleValue value, boolean defaultValueLoaded, boolean showAnimatedBorder) {
        commonInit(value, defaultValueLoaded, showAnimatedBorder);
    }

    /** Creates filled output spinner with animated border
     * @param value The output which contains the concerness value information
     * @param defaultValueLoaded Special background for non saved values
     */
    public e_spinner(types.SingleValue value, boolean defaultValueLoaded) {
        commonInit(value, defaultValueLoaded, true);
    }

    @Override
    public void setEnabled(boolean enable) {
        jSpinner1.setEnabled(enable);
    }

    /** Common initializations using multiple constructor calls */
    private void commonInit(types.SingleValue value, boolean defaultValueLoaded, boolean showAnimatedBorder) {
        origValue = value;
        // The flag is merged into the value first and then read back, so a flag already set on the
        // value also counts.
        origValue.orDefaultValuesLoaded(defaultValueLoaded);
        defaultValueLoaded = origValue.getDefaultValuesLoaded();
        this.showAnimatedBorder = showAnimatedBorder;

        // A defValue of 0xFF means no default, so the current value is used instead.
        if (defaultValueLoaded && origValue.defValue != 0xFF) {
            initValue = origValue.defValue;
            modelSaved = origValue.defValue;
        } else {
            initValue = origValue.getIntValue();
            modelSaved = origValue.getIntValue();
        }

        // Set the min and max boarder for this
        if (actionController.extremeValuesActive()) {
            modelMin = value.lowerBorderExt;
            modelMax = value.upperBorderExt;
        } else {
            modelMin = value.lowerBorder;
            modelMax = value.upperBorder;
        }
        // If the saved value doesn't matches the limits give it the minimum
        // of the model
        if (modelSaved < modelMin) {
            initValue = modelMin;
        }
        // If the saved value doesn't matches the limits give it the maximum
        // of the model
        if (modelSaved > modelMax && modelSaved != 0xFF) {
            initValue = modelMax;
        }
        // This must run before initSpecialValues, which builds the model from
        // origValue.getIntValue().
        origValue.setIntValue(initValue);

        device = actionController.deviceMap.getDevice(origValue.backRefAddr);

        // Init spinner
        initComponents();
        initSpecialValues();
        // Init special textfield area
        textField = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
        textField.setHorizontalAlignment(JTextField.RIGHT);
        textField.setSelectedTextColor(new java.awt.Color(192, 192, 192));
        jSpinner1.setComponentPopupMenu(jPopupMenu1);

        // Enable red marked border if there are not-saved values
        if (this.showAnimatedBorder && (defaultValueLoaded || origValue.getIntValueChanged())) {
            jSpinner1.setBorder(BorderFactory.createLineBorder(java.awt.Color.red, 2));
        }
        stateHandlerActive = true;
        actionController.registerSpinner(this);
        // Captured after the red border is chosen, so resetActiveBorder restores it.
        lastBorder = jSpinner1.getBorder();
        blueBorder = BorderFactory.createLineBorder(java.awt.Color.blue, 3);
    }

    /** Set the borders of this button according to the current values */
    @Override
    public void handleChangedBorder() {
        if (showAnimatedBorder) {
            if (!origValue.getIntValueChanged() && !origValue.getDefaultValuesLoaded()) {
                jSpinner1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
            } else {
                jSpinner1.setBorder(BorderFactory.createLineBorder(java.awt.Color.red, 2));
            }
        }
    }

    /** Mark this component as the active one if it isn't already. */
    public void setActiveBorder() {
        // The identity check keeps repeated calls from storing the blue border as lastBorder.
        if (jSpinner1.getBorder() != blueBorder) {
            lastBorder = jSpinner1.getBorder();
            jSpinner1.setBorder(blueBorder);
        }
    }

    /** Reset the active border back to the form of the last border */
    public void resetActiveBorder() {
        jSpinner1.setBorder(lastBorder);
    }

    /** Set the spinner model and the unit label according to the unit of the value. */
    void initSpecialValues() {

        // The model is chosen by unit. "per" always uses the extended borders and "%%" always the
        // normal ones. The other units use modelMin/modelMax, which depend on extremeValuesActive.
        if (origValue.unit.compareTo("per") == 0) {
            jSpinner1.setModel(new SpinnerTimingModel(origValue.getIntValue(), origValue.lowerBorderExt, origValue.upperBorderExt));
            JFormattedTextField tf = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
            tf.setEditable(true);
            tf.setBackground(java.awt.Color.white);
            jUnitLabel.setText(((SpinnerTimingModel) jSpinner1.getModel()).getUnit());
        } else if (origValue.unit.compareTo("%%") == 0) {
            jSpinner1.setModel(new SpinnerPercentageModel(origValue.getIntValue(), origValue.lowerBorder, origValue.upperBorder, true));
            JFormattedTextField tf = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
            tf.setEditable(true);
            tf.setBackground(java.awt.Color.white);
            jUnitLabel.setText("%");
        } else if (origValue.unit.compareTo("%") == 0) {
            jSpinner1.setModel(new SpinnerPercentageModel(origValue.getIntValue(), modelMin, modelMax, false));
            JFormattedTextField tf = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
            tf.setEditable(true);
            tf.setBackground(java.awt.Color.white);
            jUnitLabel.setText("%");
        } else if (origValue.unit.compareTo("s_aus") == 0) {
            jSpinner1.setModel(new SpinnerSecondsOffModel(origValue.getIntValue(), modelMin, modelMax));
            JFormattedTextField tf = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
            tf.setEditable(true);
            tf.setBackground(java.awt.Color.white);
            jUnitLabel.setText("s");
        } else {
            if (origValue.div > 1) {
                // Float arguments pick SpinnerNumberModel's double constructor, so the values are
                // Double, matching the cast in procSpecialValues. With div 10, raw 25 shows as 2.5
                // and steps by 0.1.
                jSpinner1.setModel(new SpinnerNumberModel((float) origValue.getIntValue() / origValue.div, (float) modelMin / origValue.div, (float) modelMax / origValue.div, (float) 1 / origValue.div));
            } else {
                // procSpecialValues reads this model's value as a String and parses it.
                jSpinner1.setModel(new SpinnerPercentageModel(origValue.getIntValue(), modelMin, modelMax, false));
            }
            JFormattedTextField tf = ((JSpinner.DefaultEditor) jSpinner1.getEditor()).getTextField();
            tf.setEditable(true);
            tf.setBackground(java.awt.Color.white);
            jUnitLabel.setText(origValue.unit);
        }
    }

    /**
     * Convert values changes of this spinner to the value
     * which should be written to the device.
     */
    void procSpecialValues() {

        stateHandlerActive = false;
        // Branch order matters. "kHz" with div <= 1 and "%%" are matched before the div > 1
        // branch, and "s_aus" with div > 1 falls into the float branch.
        if (origValue.unit.compareTo("per") == 0) {
            SpinnerTimingModel model = (SpinnerTimingModel) jSpinner1.getModel();
            jUnitLabel.setText(model.getUnit());
            origValue.setIntValue(model.getRealValue());
        } else if (origValue.unit.compareTo("kHz") == 0 && origValue.div <= 1) {
            origValue.setIntValue(Integer.parseInt((String) jSpinner1.getValue()));
        } else if (origValue.unit.compareTo("%%") == 0) {
            String stemp = (String) jSpinner1.getValue();
            // The spinner's special entries become internal values: "---" becomes 0 and "Aus"
            // becomes -1. The state handler maps them again before sending.
            if (stemp.compareTo("---") == 0) {
                origValue.setIntValue(0);
            } else if (stemp.compareTo("Aus") == 0) {
                origValue.setIntValue(-1);
            } else {
                origValue.setIntValue(Integer.parseInt(stemp));
            }
        } else if (origValue.div > 1) {
            // The display value is scaled back to the raw value. 2.5 with div 10 gives round(25.0)
            // = 25.
            Float ftemp = (float) ((Double) jSpinner1.getValue()).doubleValue();
            ftemp *= origValue.div;
            origValue.setIntValue(Math.round(ftemp));
        } else if (origValue.unit.compareTo("s_aus") == 0) {
            String stemp = (String) jSpinner1.getValue();
            if (stemp.compareTo("Aus") == 0) {
                origValue.setIntValue(0);
            } else {
                SpinnerSecondsOffModel model = (SpinnerSecondsOffModel) jSpinner1.getModel();
                origValue.setIntValue(model.getRealValue());
            }
        } else {
            // The value must be a numeric String, or ClassCastException or NumberFormatException
            // is thrown.
            origValue.setIntValue(Integer.parseInt((String) jSpinner1.getValue()));
        }
        stateHandlerActive = true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jSpinner1 = new javax.swing.JSpinner();
        jUnitLabel = new javax.swing.JLabel();

        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        jMenuItem1.setText("Speichern");
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        this.setMaximumSize(Properties.size1Dimension);
        this.setMinimumSize(Properties.size1Dimension);
        this.setPreferredSize(Properties.size1Dimension);

        jSpinner1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jSpinner1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jSpinner1.setInheritsPopupMenu(true);
        jSpinner1.setMaximumSize(new java.awt.Dimension(105, 18));
        jSpinner1.setMinimumSize(new java.awt.Dimension(46, 18));
        jSpinner1.setName("jSpinner1"); // NOI18N
        jSpinner1.setPreferredSize(new java.awt.Dimension(46, 18));
        jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });

        jUnitLabel.setName("jUnitLabel"); // NOI18N
        jUnitLabel.setOpaque(true);
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jUnitLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jSpinner1, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                .addComponent(jUnitLabel))
        );
        
    }

    /**
     * The steps run in order: convert the spinner value, update the border, send if live update is
     * on, then track the default.
     */
    private void jSpinner1StateChanged(ChangeEvent evt) {
        if (stateHandlerActive) {
            procSpecialValues();
            handleChangedBorder();
            if (actionController.liveUpdate) {
                int value = origValue.getIntValue();
                // Map the special values to the values sent to the device
                if (value == 0) {
                    value = 0xFF;
                } else if (value == -1) {
                    value = 0;
                }
                // After the mapping the value can never be -1, so the first change is always sent.
                // Later, unchanged values are not sent again.
                if (value != lastValue) {
                    actionController.sendcmd(Commands.SetRamValue(origValue.backRefAddr, origValue.backRefOutputNr, origValue.backRefValueOffs, value), 0);
                    lastValue = value;
                }
            }
            // While defaults are loaded, defValue follows the edits.
            if (origValue.defaultValueLoaded) {
                origValue.defValue = origValue.getIntValue();
            }
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        ActionController.getInstance().saveChangedOutputSettings(origValue, false, false);
    }
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JSpinner jSpinner1;
    private javax.swing.JLabel jUnitLabel;
    /**
     * These starting values only matter for the demonstration constructor; commonInit overwrites
     * them.
     */
    private int modelMin = -100, modelMax = 100, modelSaved = 30;
    private JTextField textField;
}
