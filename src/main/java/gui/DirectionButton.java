package gui;

import db.KDictionary;

import desktopapplication1.Properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Ein Knopf von e_directionButtonPanel, der eine Schalterbewegung eines
 * Senderkanals zeigt (kurz/lang/dauernd, oben/unten, voller oder halber Ausschlag)
 * bzw. die Schaltergruppe. Jeder Klick schaltet zur naechsten Stellung; das
 * Kontextmenue waehlt eine Stellung direkt. Der kombinierte Wert aller Knoepfe
 * des Panels wird dem Panel als Property "buttonPressed" gemeldet.
 */
public class DirectionButton extends JButton {

    /** Schaltertyp: sechs Bewegungen bei vollem Ausschlag */
    public static final int SWITCH_TYPE_FULL = 0;
    /** Schaltertyp: Auswahl der Schaltergruppe */
    public static final int SWITCH_TYPE_GROUP = 1;
    /** Schaltertyp: zwoelf Bewegungen bei vollem und halbem Ausschlag (Knueppel) */
    public static final int SWITCH_TYPE_FULL_HALF = 2;
    /** Anzahl der Schaltergruppen */
    static final int NR_OF_GROUPS = 10;
    /** Stellungen je Schalter innerhalb einer Gruppe */
    static final int STATES_PER_GROUP = 12;

    /* Bewegungen, Reihenfolge wie in types.SwitchType (FULL_M_O_K ... HALF_D_U) */
    static final String[] MOVE_NAMES = {
        "Mitte - oben kurz", "Mitte - unten kurz", "Mitte - oben lang", "Mitte - unten lang",
        "Dauer oben", "Dauer unten",
        "Halb: Mitte - oben kurz", "Halb: Mitte - unten kurz", "Halb: Mitte - oben lang", "Halb: Mitte - unten lang",
        "Halb: Dauer oben", "Halb: Dauer unten"
    };
    /**
     * Six symbols for the six full-throw moves. Half-throw states 6..11 reuse them with a "½"
     * prefix in updateView.
     */
    static final String[] MOVE_SYMBOLS_VERTICAL = {"\u2191", "\u2193", "\u21d1", "\u21d3", "\u2912", "\u2913"};
    static final String[] MOVE_SYMBOLS_HORIZONTAL = {"\u2192", "\u2190", "\u21d2", "\u21d0", "\u21e5", "\u21e4"};

    int switchType = SWITCH_TYPE_FULL;
    /* aktuelle Stellung, -1 = nicht aktiv */
    int state = -1;
    boolean vertical = true;
    boolean editable = true;
    String toolTipKey = "";
    /**
     * The value last reported to the panel, used as the old value of the next "buttonPressed"
     * change. Starts at -1.
     */
    long lastValue = -1;

    boolean redBorderEnabled = false;
    Border defaultBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
    Border borderRed = BorderFactory.createLineBorder(Color.red, 2);

    /** Leerer Knopf, nur fuer den Formulareditor */
    public DirectionButton() {
        super("-");
    }

    /**
     * @param switchType SWITCH_TYPE_FULL, SWITCH_TYPE_GROUP oder SWITCH_TYPE_FULL_HALF
     * @param state Anfangsstellung, -1 fuer "nicht aktiv"
     * @param toolTip Schluessel des Tooltips (z.B. "SWT_A", "STICK_B", "SWT_GR")
     * @param vertical Pfeile senkrecht statt waagrecht zeichnen
     * @param editable Stellung per Klick und Kontextmenue aenderbar
     */
    public DirectionButton(int switchType, int state, String toolTip, boolean vertical, boolean editable) {
        super();
        this.switchType = switchType;
        this.vertical = vertical;
        this.editable = editable;
        this.toolTipKey = toolTip;
        // Switch states wrap at the number of states, e.g. 14 on a SWITCH_TYPE_FULL button (6
        // states) becomes 2. Group states are not wrapped but clamped just below. A negative state
        // stays negative (inactive).
        if (state >= 0 && switchType != SWITCH_TYPE_GROUP) {
            state = state % getNrOfStates();
        }
        // A state too large is clamped to the last one, e.g. 15 on a group button becomes 9.
        if (state >= getNrOfStates()) {
            state = getNrOfStates() - 1;
        }
        this.state = state;

        setFont(new Font("SansSerif", Font.BOLD, 12));
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        if (Properties.directionButtonsDimension != null) {
            setPreferredSize(Properties.directionButtonsDimension);
            setMinimumSize(Properties.directionButtonsDimension);
        }
        setFocusPainted(false);
        setOpaque(true);
        // Must come after switchType and editable are set, because the item count and item
        // enablement depend on them.
        createPopupMenu();
        updateView();

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (DirectionButton.this.editable) {
                    // A click cycles through the states: from -1 it goes to 0, and after the last
                    // state it wraps back to 0.
                    setState((DirectionButton.this.state + 1) % getNrOfStates());
                }
            }
        });
    }

    /** Anzahl der Stellungen dieses Knopfes */
    int getNrOfStates() {
        switch (switchType) {
            case SWITCH_TYPE_GROUP:
                return NR_OF_GROUPS;
            case SWITCH_TYPE_FULL_HALF:
                return 12;
            default:
                return 6;
        }
    }

    /** Der Knopf fuer Schalter B liegt um die Stellungen von Schalter A versetzt */
    boolean isButtonB() {
        // Only the suffix "B" of the tooltip key counts, e.g. "STICK_B". A null key means button
        // A.
        return toolTipKey != null && toolTipKey.endsWith("B");
    }

    String getStateName(int s) {
        if (switchType == SWITCH_TYPE_GROUP) {
            // Groups are shown 1-based, so state 0 is "Gruppe 1".
            return String.format("%s %d", KDictionary.getTranslation("Gruppe"), s + 1);
        }
        return KDictionary.getTranslation(MOVE_NAMES[s]);
    }

    void createPopupMenu() {
        JPopupMenu popupMenu = new JPopupMenu();
        for (int i = 0; i < getNrOfStates(); i++) {
            final int newState = i;
            JMenuItem item = new JMenuItem(getStateName(i));
            // Buttons that are not editable still show the menu, but with disabled items.
            item.setEnabled(editable);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    setState(newState);
                }
            });
            popupMenu.add(item);
        }
        setComponentPopupMenu(popupMenu);
    }

    /** Text und Tooltip an die Stellung anpassen */
    void updateView() {
        String tip = KDictionary.getTranslation(toolTipKey);
        if (state < 0) {
            setText("-");
        } else if (switchType == SWITCH_TYPE_GROUP) {
            setText(Integer.toString(state + 1));
            tip += ": " + getStateName(state);
        } else {
            String[] symbols = vertical ? MOVE_SYMBOLS_VERTICAL : MOVE_SYMBOLS_HORIZONTAL;
            // States 6..11 are the half-throw moves of states 0..5.
            setText((state >= 6 ? "\u00bd" : "") + symbols[state % 6]);
            tip += ": " + getStateName(state);
        }
        setToolTipText(tip);
    }

    /**
     * Setzt die Stellung, nimmt bei Schalter A/B den anderen Knopf zurueck und
     * meldet den kombinierten Wert dem Panel.
     */
    public void setState(int newState) {
        state = newState;
        updateView();
        // A button not yet added to a panel only updates its own view and reports nothing.
        Container parent = getParent();
        if (parent == null) {
            return;
        }
        int group = 0;
        int value = -1;
        for (Component c : parent.getComponents()) {
            if (!(c instanceof DirectionButton)) {
                continue;
            }
            DirectionButton btn = (DirectionButton) c;
            if (btn.switchType == SWITCH_TYPE_GROUP) {
                // An inactive group button (-1) counts as group 0.
                group = Math.max(btn.state, 0);
            } else if (btn != this && switchType != SWITCH_TYPE_GROUP && btn.state >= 0) {
                // nur ein Schalter (A oder B) kann aktiv sein
                btn.state = -1;
                btn.updateView();
            }
        }
        // The second pass runs after the clearing, so at most the one remaining switch button
        // gives the value. B is offset by its number of states, e.g. state 2 on a FULL button B
        // gives 8.
        for (Component c : parent.getComponents()) {
            if (c instanceof DirectionButton) {
                DirectionButton btn = (DirectionButton) c;
                if (btn.switchType != SWITCH_TYPE_GROUP && btn.state >= 0) {
                    value = btn.state + (btn.isButtonB() ? btn.getNrOfStates() : 0);
                }
            }
        }
        // Werte beginnen bei 1 (siehe e_directionButtonPanel)
        long newValue = group * STATES_PER_GROUP + value + 1;
        // No event is fired when newValue equals lastValue.
        parent.firePropertyChange("buttonPressed", lastValue, newValue);
        // Every button stores the reported value, so the next change from any of them passes it as
        // the old value.
        for (Component c : parent.getComponents()) {
            if (c instanceof DirectionButton) {
                ((DirectionButton) c).lastValue = newValue;
            }
        }
    }

    public int getState() {
        return state;
    }

    public void enableRedBorder() {
        redBorderEnabled = true;
        setBorder();
    }

    public void disableRedBorder() {
        redBorderEnabled = false;
        setBorder();
    }

    /** Setzt den Rahmen: rot fuer ungespeicherte Werte */
    public void setBorder() {
        // The overload without arguments picks the red or the etched border from redBorderEnabled.
        setBorder(redBorderEnabled ? borderRed : defaultBorder);
    }
}
