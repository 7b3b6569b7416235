package gui;

import Control.ActionController;

import desktopapplication1.Properties;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Panel that draws a direction button or a pair of direction buttons.
 * If used a pair of buttons a special type constant must be set during the
 * constructor call.
 *
 */
public class e_directionButtonPanel extends types.BasePanel {

    /** Constant used for direction buttons to switch their group and two buttons */
    public static final int BUTTON_PANEL_TYPE_GROUP_A_B = 6;
    /** Constant used for direction buttons to switch two buttons */
    public static final int BUTTON_PANEL_TYPE_A_B = 2;
    /** Constant used for direction buttons to switch two buttons in both directions */
    public static final int BUTTON_PANEL_TYPE_A_B_BOTH_DIRECTIONS = 4;
    /** Constant used for direction buttons to switch one button */
    public static final int BUTTON_PANEL_TYPE_A = 1;
    /* Current combined value of the switched positions */
    int intValue;
    /* Current used pattern for the buttons */
    int type;
    /* Direction of the buttons */
    boolean vertical;
    /* The tooltip of the buttons */
    String toolTip = "SWT_";
    /* Indicates that the values have been loaded from a predefined list */
    boolean defaultValuesLoaded;

    /** Create an empty button panel, just for demonstration purposes*/
    public e_directionButtonPanel() {
        initComponents();
    }

    /** Create a filled button panel
     * @param value The output which contains the concerness value information
     * @param type Type of the buttons form the group A, A_B or A_B_Both_Directions
     * @param vertical Draw the buttons vertical instead of horizontal
     * @param defaultValuesLoaded Special background for non saved values
     * @param showAnimatedBorder Paint the animatedBorder
     */
    public e_directionButtonPanel(types.SingleValue value, int type, boolean vertical, boolean defaultValuesLoaded, boolean showAnimatedBorder) {
        commonInit(value, type, vertical, defaultValuesLoaded, showAnimatedBorder);
    }

    /** Create a filled button panel
     * @param value The output which contains the concerness value information
     * @param type Type of the buttons form the group A, A_B or A_B_Both_Directions
     * @param vertical Draw the buttons vertical instead of horizontal
     * @param defaultValuesLoaded Special background for non saved values
     */
    public e_directionButtonPanel(types.SingleValue value, int type, boolean vertical, boolean defaultValuesLoaded) {
        commonInit(value, type, vertical, defaultValuesLoaded, true);
    }

    /**
     * Common initialisations using multiple constructor calls.
     *
     * @param value The output which controls this panel
     * @param type Type of the buttons form the group A, A_B or A_B_Both_Directions
     * @param vertical Draw the buttons vertical instead of horizontal
     * @param defaultValuesLoaded Special background for non saved values
     * @param showAnimBorder Paint the animatedBorder
     */
    private void commonInit(types.SingleValue value, int type, boolean vertical, boolean defaultValuesLoaded, boolean showAnimBorder) {

        // The panel keeps the passed value; every later read and write goes through origValue.
        origValue = value;
        intValue = this.origValue.getIntValue();
        this.type = type;
        this.vertical = vertical;
        defaultValuesLoaded = origValue.orDefaultValuesLoaded(defaultValuesLoaded);
        this.showAnimatedBorder = showAnimBorder;

        int statesPerSwitch = 0;
        int switchType = 0;
        boolean btnGroupavailable = false;
        boolean btnAavailable = true;
        boolean btnBavailable = true;

        this.setEnabled(true);
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();

        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        jMenuItem1.setText("Speichern");
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // The low 7 bits hold a 1-based position, while the buttons take a 0-based index (stored 7
        // gives index 6). A stored 0 is replaced by 1 in origValue, but intValue stays 0. A
        // nonzero value with zero low bits, such as 0x80, is left unchanged.
        if ((intValue & 0x7F) > 0)
            intValue--;
        else
            if (intValue == 0)
                origValue.setIntValue(1);
        this.setMaximumSize(Properties.directionButtonsPanelDimension);
        this.setMinimumSize(Properties.directionButtonsPanelDimension);
        this.setName("Form");
        this.setPreferredSize(Properties.directionButtonsPanelDimension);
        this.setLayout(new java.awt.GridBagLayout());

        // Generate buttons according to the defined type
        switch (type) {
            // type must be one of the four constants. For any other value statesPerSwitch stays 0,
            // btnB stays enabled and the division below throws ArithmeticException.
            case BUTTON_PANEL_TYPE_A:
                switchType = DirectionButton.SWITCH_TYPE_FULL;
                statesPerSwitch = 6;
                btnBavailable = false;
                break;
            // GROUP_A_B deliberately falls through to A_B. It gets the same switch type and states
            // per switch, plus the group button.
            case BUTTON_PANEL_TYPE_GROUP_A_B:
                btnGroupavailable = true;
            case BUTTON_PANEL_TYPE_A_B:
                switchType = DirectionButton.SWITCH_TYPE_FULL;
                statesPerSwitch = 6;
                break;
            case BUTTON_PANEL_TYPE_A_B_BOTH_DIRECTIONS:
                switchType = DirectionButton.SWITCH_TYPE_FULL_HALF;
                statesPerSwitch = 12;
                toolTip = "STICK_";
                break;
        }
        if (btnBavailable) {
            // Only one button shows the position and the other gets -1. With 6 states per switch,
            // index 8 gives 8 / 6 = 1, so btnB shows 8 - 6 = 2.
            if ((intValue & 0x7F) / statesPerSwitch == 0) {
                btnA = new DirectionButton(switchType, intValue, toolTip + "A", vertical, true);
                btnB = new DirectionButton(switchType, -1, toolTip + "B", vertical, true);
            } else {
                btnA = new DirectionButton(switchType, -1, toolTip + "A", vertical, true);
                btnB = new DirectionButton(switchType, intValue - statesPerSwitch, toolTip + "B", vertical, true);
            }
        } else {
            btnA = new DirectionButton(switchType, intValue, toolTip + "A", vertical, true);
        }

        if (btnGroupavailable) {
            // Init group button
            btnGrp = new DirectionButton(1, intValue / 12, "SWT_GR", true, true);
            // The group button gets the shared menu before the joins below. It ends up showing
            // every merged entry as well.
            btnGrp.setComponentPopupMenu(jPopupMenu1);
            this.add(btnGrp, new java.awt.GridBagConstraints());

        }
        if (btnAavailable) {
            btnA.setName(""); // NOI18N
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
            // The joins accumulate into the one shared menu. After btnA it reads [A entries,
            // separator, save]. After btnB it reads [B entries, separator, A entries, separator,
            // save], and all buttons use it.
            joinPopupMenuEntries(btnA, jPopupMenu1);
            this.add(btnA, gridBagConstraints);
        }

        if (btnBavailable) {
            btnB.setName(""); // NOI18N
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
            joinPopupMenuEntries(btnB, jPopupMenu1);
            this.add(btnB, gridBagConstraints);
        }

        // Adds a listener to this panel to check if some of the buttons has been pressed
        this.addPropertyChangeListener("buttonPressed", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {

                // The event value must be a Long, or the cast throws. It is narrowed to a byte, so
                // 200 arrives as -56.
                origValue.setIntValue(((Long) pce.getNewValue()).byteValue());
                if (showAnimatedBorder) {
                    // Only btnA carries the red border, even in pairs. Red means the value differs
                    // from the saved one or defaults were loaded.
                    if (!origValue.getIntValueChanged() && !origValue.getDefaultValuesLoaded()) {
                        btnA.disableRedBorder();
                    } else {
                        btnA.enableRedBorder();
                    }
                }
            }

        });

        // Enable red marked border if there are not-saved values
        if (showAnimatedBorder && (origValue.getIntValueChanged() || origValue.getDefaultValuesLoaded())) {
            btnA.enableRedBorder();
            // enable/disableRedBorder only choose the border state; setBorder applies it.
            btnA.setBorder();
        } else {
            btnA.disableRedBorder();
            btnA.setBorder();
        }

        // Add this panel to the ActionController
        ActionController.getInstance().registerSwitchedFunctions(this);
    }

    /** Set the borders of this button according to the current values */
    @Override
    public void handleChangedBorder() {
        if (showAnimatedBorder) {
            if (!origValue.getIntValueChanged() && !origValue.getDefaultValuesLoaded()) {
                btnA.disableRedBorder();
                btnA.setBorder();
            } else {
                btnA.enableRedBorder();
                btnA.setBorder();
            }
        }

    }

    /** Put the popup entries of the button in front of the given menu's entries and assign the menu to the button */
    private void joinPopupMenuEntries(JButton btn, JPopupMenu popupMenu) {
        // Take a snapshot before removeAll, which empties the menu.
        Component comps[] = popupMenu.getComponents();
        popupMenu.removeAll();
        // The button must already own a popup menu, or this throws NullPointerException. Adding a
        // component to another container removes it from its old parent, so the button's own menu
        // is emptied.
        for (Component comp : btn.getComponentPopupMenu().getComponents()) {
            popupMenu.add(comp);
        }
        // The separator keeps the button's entries apart from the entries already collected.
        popupMenu.addSeparator();
        for (Component comp : comps) {
            popupMenu.add(comp);
        }
        btn.setComponentPopupMenu(popupMenu);
    }

    /**
     * Used only by the demonstration constructor. It shows all three buttons with fixed borders
     * and no value attached.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        btnGrp = new gui.DirectionButton();
        btnA = new gui.DirectionButton();
        btnB = new gui.DirectionButton();

        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        jMenuItem1.setText("Speichern");
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        this.setMaximumSize(Properties.directionButtonsPanelDimension);
        this.setMinimumSize(Properties.directionButtonsPanelDimension);
        this.setOpaque(false);
        this.setPreferredSize(Properties.directionButtonsPanelDimension);
        this.setLayout(new java.awt.GridBagLayout());

        btnGrp.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        btnGrp.setName(""); // NOI18N
        btnGrp.setOpaque(true);
        this.add(btnGrp, new java.awt.GridBagConstraints());

        btnA.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        btnA.setName(""); // NOI18N
        btnA.setOpaque(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        this.add(btnA, gridBagConstraints);

        btnB.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        btnB.setName("btnB"); // NOI18N
        btnB.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 16, 0, 0);
        this.add(btnB, gridBagConstraints);

    }

    /**
     * Saves the panel's value through the controller.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        ActionController.getInstance().saveChangedOutputSettings(origValue, false, false);
    }

    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private DirectionButton btnGrp;
    private DirectionButton btnA;
    private DirectionButton btnB;
}
