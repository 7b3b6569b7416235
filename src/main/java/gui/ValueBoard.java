/*
 * Builds one row of the value table: label and editor pairs for the values of one output, or for a
 * free value list inside an assistant. For an output row, buildValuePanel gathers the values of
 * the selected function level into sourceList and creates one editor per value type, and it runs
 * again whenever that level or a group value changes. Two property events drive the row:
 * "functionChanged" loads the new function's parameters on a worker thread and rebuilds on the
 * event thread, and "comboBoxChanged" rebuilds only when a group value differs. Clicks, hovering
 * and saving are passed to the shared ActionController.
 */
package gui;

import Algorithms.BasicAlgorithms;
import Algorithms.LoadOutputsThread;

import Control.ActionController;

import db.Commands;
import db.FctTagDescr;
import db.KDictionary;

import desktopapplication1.Properties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import types.Assistant;
import types.BasePanel;
import types.ComboBoxEntity;
import types.Device;
import types.Output;
import types.SingleValue;

/**
 * Eine Zeile der Werte-Tabelle: alle Werte eines Ausgangs (Grundeinstellungen,
 * Einstellungen und Parameter der gewaehlten Funktion) als Paare aus
 * Beschriftung und Editor. Component 0 ist das Panel mit diesen Paaren
 * (gerade Indizes: JLabel, ungerade: BasePanel), Component 1 das Panel mit
 * Speichern- und Aufklapp-Knopf.
 * Die Zeile wird per Klick ausgewaehlt (Strg: hinzufuegen, Umschalt: Bereich),
 * zeigt den Ausgang bei "Live - Ausgang 100%" beim Ueberfahren mit der Maus,
 * und startet aus ihrem Kontextmenue die Assistenten fuer den Ausgang.
 * Ein zweiter Konstruktor zeigt eine freie Werteliste in einem Assistenten.
 */
public class ValueBoard extends JPanel {

    /** Helligkeit, mit der ein Ausgang bei "Live - Ausgang 100%" gezeigt wird */
    static final int SHOW_OUTPUT_VALUE = 250;

    /**
     * Shared controller singleton; selection, assistants, saving, table sizing and live output
     * commands all go through it.
     */
    ActionController actionController = ActionController.getInstance();

    /** Das Geraet des Ausgangs (null im Assistenten) */
    public Device dev;
    /** Nummer des Ausgangs im Geraet */
    public int outNr;
    /** Der gezeigte Ausgang (null im Assistenten) */
    public Output output;
    /** 0 = nicht ausgewaehlt, sonst Reihenfolge der Auswahl (1, 2, ...) */
    public int selected = 0;
    /** Die gezeigten Werte in ihrer Reihenfolge */
    public LinkedList<SingleValue> sourceList = new LinkedList<SingleValue>();

    /* Zeilennummer in der Tabelle */
    int index;
    /**
     * The row's own alternating colour, which resetBackgroundColor restores after hover or
     * selection colours.
     */
    Color backgroundColor;
    /**
     * Passed to every editor this row creates.
     */
    boolean showAnimatedBorder = true;
    /* Vorbelegte Werte (im Assistenten) */
    boolean defaultValuesLoaded = false;
    /* Parameter der Funktion wurden nach einem Funktionswechsel mit Vorgabewerten geladen */
    boolean functionDefaultsLoaded = false;

    /* Funktionsgruppen, mit denen die Auswahllisten aufgebaut wurden */
    String builtGroupTags = "";

    JPanel valuePanel;
    JPanel saveClosePanel;
    /**
     * Only created for output rows, so it is null in an assistant; updateSaveButton checks for
     * that before using it.
     */
    JButton saveButton;
    /**
     * Only exists when the device info gives this output a spanParent greater than 1.
     */
    JButton extendButton;
    /**
     * Only exists when the output has second or additional function settings; buildValuePanel sets
     * its F1/F2/F3 text only when it is non-null.
     */
    JButton groupButton;
    JLabel outputLabel;
    /**
     * One adapter is shared by the board, both sub-panels and every label, so hovering or clicking
     * anywhere in the row reaches the same handlers.
     */
    MouseAdapter mouseAdapter;

    /**
     * Zeile der Werte-Tabelle fuer einen Ausgang.
     *
     * @param device Geraet des Ausgangs
     * @param outNr Nummer des Ausgangs
     * @param color 1 oder 2: Farbe der Zeile (abwechselnd)
     * @param index Zeilennummer in der Tabelle
     */
    public ValueBoard(Device device, int outNr, int color, int index) {
        this.dev = device;
        this.outNr = outNr;
        this.index = index;
        // outNr must be a valid index into the device's outputList, or get throws before the row
        // is built.
        this.output = device.outputList.get(outNr);
        // A color of 1 selects colour A; every other value, not only 2, selects colour B.
        this.backgroundColor = (color == 1) ? Properties.getLineColorA() : Properties.getLineColorB();
        commonInit();
    }

    /**
     * Freie Werteliste, z.B. in einem Assistenten.
     *
     * @param source Die zu zeigenden Werte
     * @param defaultValuesLoaded Werte mit ihren Vorgabewerten zeigen
     * @param showAnimatedBorder Ungespeicherte Werte rot umranden
     */
    public ValueBoard(LinkedList<SingleValue> source, boolean defaultValuesLoaded, boolean showAnimatedBorder) {
        // This list is used as given: buildValuePanel only replaces sourceList when output is set,
        // which it is not here.
        this.sourceList = source;
        this.defaultValuesLoaded = defaultValuesLoaded;
        this.showAnimatedBorder = showAnimatedBorder;
        // Assistant rows always use the second line colour.
        this.backgroundColor = Properties.getLineColorB();
        commonInit();
    }

    /**
     * Shared by both constructors, so it must run after dev, output and the flags are set, because
     * output decides whether the save panel and the context menu are created.
     */
    private void commonInit() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.gray));

        valuePanel = new JPanel(new GridBagLayout());
        valuePanel.setName("valuePanel"); // NOI18N
        add(valuePanel, BorderLayout.CENTER);

        // Created even without an output, because setBackgroundColor colours it on every rebuild;
        // it is only added to the row when an output exists.
        saveClosePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        saveClosePanel.setName("saveClosePanel"); // NOI18N
        if (output != null) {
            createSaveClosePanel();
            add(saveClosePanel, BorderLayout.EAST);
        }

        // mouseEntered runs in both modes, but clicks are only forwarded when a device is set, so
        // assistant rows cannot be selected.
        mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                boardMouseEntered();
            }

            @Override
            public void mouseClicked(MouseEvent evt) {
                if (dev != null) {
                    actionController.handleValueBoardMouseClicked(dev, ValueBoard.this, evt.isControlDown(), evt.isShiftDown(), evt.getButton());
                }
            }
        };
        // Swing delivers a mouse event to the deepest component that has a mouse listener, so the
        // sub-panels need the same adapter or clicks on them would never reach the row.
        addMouseListener(mouseAdapter);
        valuePanel.addMouseListener(mouseAdapter);
        saveClosePanel.addMouseListener(mouseAdapter);

        if (output != null) {
            // The popup sits on the board itself; the value panel, labels and editors set
            // inheritsPopupMenu so a right click anywhere in the row shows it.
            setComponentPopupMenu(createAssistantPopupMenu());
            valuePanel.setInheritsPopupMenu(true);
        }

        // Funktionswechsel: Parameter der neuen Funktion laden
        addPropertyChangeListener("functionChanged", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value must be a Long, otherwise the cast throws a ClassCastException.
                functionChanged(((Long) evt.getNewValue()).intValue());
            }
        });
        // Funktionsgruppe geaendert: Auswahlliste der Schaltfunktion neu aufbauen
        addPropertyChangeListener("comboBoxChanged", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // builtGroupTags holds the group values from the last build, e.g. "3,7,"; if one
                // group in sourceList becomes 5 the string is "5,7,", differs, and the row
                // rebuilds. Any other combo change leaves the string equal and is ignored.
                if (getGroupTags().equals(builtGroupTags))
                    return;
                // Runs the rebuild after the current event has been handled, instead of removing
                // the editors while they are still inside that event.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        buildValuePanel();
                    }
                });
            }
        });

        // buildValuePanel first colours the row with the panel's default background; the following
        // call then applies the row's own colour.
        buildValuePanel();
        resetBackgroundColor();
    }

    /** Speichern-Knopf, Auswahl der Funktionsebene und Aufklappen eines Ausgangsblocks */
    private void createSaveClosePanel() {
        // Every output row gets this same fixed size from Properties.
        saveClosePanel.setPreferredSize(Properties.saveClosePanelDimension);

        // Shows the output number counting from 1, so outNr 0 appears as "1".
        outputLabel = new JLabel(String.format("%d", outNr + 1));
        outputLabel.setPreferredSize(new java.awt.Dimension(24, 20));
        saveClosePanel.add(outputLabel);

        saveButton = new JButton(KDictionary.getTranslation("Speichern"));
        saveButton.setMargin(new Insets(1, 4, 1, 4));
        saveButton.setToolTipText(KDictionary.getTranslation("Ausgang auf das Modul speichern"));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveOutput();
            }
        });
        saveClosePanel.add(saveButton);

        // zweite Funktion / Zusatzfunktion
        if (output.outputSecondFunctionSettings.size() > 0 || output.outputAdditionalFunctionSettings.size() > 0) {
            groupButton = new JButton();
            groupButton.setMargin(new Insets(1, 4, 1, 4));
            groupButton.setToolTipText(KDictionary.getTranslation("Funktionsebene"));
            groupButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    switchGroup();
                }
            });
            saveClosePanel.add(groupButton);
        }

        // ein Block aus mehreren Ausgaengen kann aufgeklappt werden
        if (dev.getDeviceInfo() != null && dev.getDeviceInfo().getOutputInfo(outNr) != null
                && dev.getDeviceInfo().getOutputInfo(outNr).spanParent > 1) {
            // The text shows the action that a click will do: "-" collapses a block that is
            // extended, "+" extends it.
            extendButton = new JButton(output.extended ? "-" : "+");
            extendButton.setMargin(new Insets(1, 4, 1, 4));
            extendButton.setToolTipText(KDictionary.getTranslation("Ausgänge einzeln zeigen"));
            extendButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Toggling the flag alone changes nothing on screen; the whole table of the
                    // currently shown device is built again so the block appears or disappears.
                    output.extended = !output.extended;
                    actionController.buildTableGui(actionController.currentlyShownDevice, ActionController.BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
                }
            });
            saveClosePanel.add(extendButton);
        }
    }

    /** Kontextmenue mit den Assistenten fuer diesen Ausgang */
    private JPopupMenu createAssistantPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem saveItem = new JMenuItem(KDictionary.getTranslation("Speichern"));
        saveItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveOutput();
            }
        });
        menu.add(saveItem);

        // Entries that are check box items or target SYSTEM or HELP are left out, so only
        // per-output assistants appear in this menu.
        LinkedList<Assistant> assistants = actionController.getAssistants();
        if (assistants != null && assistants.size() > 0) {
            menu.addSeparator();
            for (Assistant assistant : assistants) {
                if (assistant.checkBoxMenuItem || "SYSTEM".equals(assistant.assistantTarget) || "HELP".equals(assistant.assistantTarget))
                    continue;
                JMenuItem item = new JMenuItem(assistant.assistantName);
                // The assistant name becomes the action command, and startAssistant gets the event
                // together with this row.
                item.setActionCommand(assistant.assistantName);
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        actionController.startAssistant(ValueBoard.this, evt);
                    }
                });
                menu.add(item);
            }
        }
        return menu;
    }

    /** Die Werte, die fuer den Ausgang in der gewaehlten Funktionsebene gezeigt werden */
    private void collectOutputValues() {
        // Builds a new list each time: the output's global values first, then the global and
        // function settings of the selected level. Level 2 is the second function, 3 the
        // additional function, and any other value, including 0 and 1, the first function.
        sourceList = new LinkedList<SingleValue>();
        sourceList.addAll(output.outputGlobal);
        switch (output.getBackRefSelectedGroup()) {
            case 2:
                sourceList.addAll(output.outputSecondGlobalSettings);
                sourceList.addAll(output.outputSecondFunctionSettings);
                break;
            case 3:
                sourceList.addAll(output.outputAdditionalGlobalSettings);
                sourceList.addAll(output.outputAdditionalFunctionSettings);
                break;
            default:
                sourceList.addAll(output.outputFirstGlobalSettings);
                sourceList.addAll(output.outputFirstFunctionSettings);
                break;
        }
    }

    /** Liste der Funktionsparameter der gewaehlten Ebene */
    private LinkedList<SingleValue> getFunctionSettings() {
        // Uses the same level-to-list mapping as collectOutputValues, so both methods must change
        // together.
        switch (output.getBackRefSelectedGroup()) {
            case 2:
                return output.outputSecondFunctionSettings;
            case 3:
                return output.outputAdditionalFunctionSettings;
            default:
                return output.outputFirstFunctionSettings;
        }
    }

    /** Die Werte aller Funktionsgruppen der Zeile (Typ 17, 18, 22) */
    private String getGroupTags() {
        // Joins the values of every group-typed entry, each followed by a comma, e.g. values 3 and
        // 7 give "3,7,"; the order of sourceList matters, and no group values give "".
        StringBuilder tags = new StringBuilder();
        for (SingleValue val : sourceList) {
            if (val.type == 17 || val.type == 18 || val.type == 22)
                tags.append(val.getIntValue()).append(',');
        }
        return tags.toString();
    }

    /** Baut die Paare aus Beschriftung und Editor neu auf */
    void buildValuePanel() {
        // The row is always rebuilt from scratch, because a changed function or level can change
        // both the number and the kind of values.
        valuePanel.removeAll();
        if (output != null) {
            collectOutputValues();
        }
        // Only used to decide which values are shown as freshly loaded defaults after a function
        // change.
        LinkedList<SingleValue> functionSettings = (output != null) ? getFunctionSettings() : null;

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(Properties.inset, Properties.inset, Properties.inset, Properties.inset);
        int column = 0;
        // A switch function editor (type 19/21) or proportional function editor (type 20) uses the
        // nearest visible group value before it in sourceList; a group that is skipped does not
        // count, and 0 is used when none precedes it.
        int lastGroupTag = 0;
        int lastPropGroupTag = 0;

        for (SingleValue val : sourceList) {
            // Skips invisible values, type 0, and values whose plain name contains "DNS" or "do
            // not show".
            if (!val.visible || val.type == 0 || val.getNameNoHtml().contains("DNS") || val.getNameNoHtml().contains("do not show"))
                continue;
            // In an assistant loaded with defaults every value is shown that way; after a function
            // change only the values in the current level's function settings list are, e.g. a
            // global value stays normal.
            boolean defaults = defaultValuesLoaded || (functionDefaultsLoaded && functionSettings != null && functionSettings.contains(val));

            // Gruppe merken: die folgende Schalt-/Proportionalfunktion zeigt deren Funktionen
            if (val.type == 17 || val.type == 22)
                lastGroupTag = val.getIntValue();
            if (val.type == 18)
                lastPropGroupTag = val.getIntValue();

            BasePanel editor = createEditor(val, defaults, lastGroupTag, lastPropGroupTag);
            editor.setEnabled(val.enabled);
            editor.setInheritsPopupMenu(true);

            JLabel label = new JLabel(val.getName());
            label.setFont(label.getFont().deriveFont(java.awt.Font.PLAIN, 10f));
            label.addMouseListener(mouseAdapter);
            label.setInheritsPopupMenu(true);
            // Beschriftung (zweizeilig) ueber dem Editor, nicht breiter als dieser: ActionController.calcTablePanelSize zaehlt nur die Editoren
            label.setPreferredSize(new java.awt.Dimension(editor.getPreferredSize().width, Properties.label1Dimension.height));

            // Each value takes one column, label in row 0 and editor in row 1. Because the label
            // is added first, labels end up at even and editors at odd component indices, which
            // resetSaveButton relies on.
            gbc.gridx = column++;
            gbc.gridy = 0;
            valuePanel.add(label, gbc);
            gbc.gridy = 1;
            valuePanel.add(editor, gbc);
        }
        // Rest der Zeile auffuellen
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridx = column;
        filler.gridy = 0;
        filler.weightx = 1.0;
        JLabel fillLabel = new JLabel();
        valuePanel.add(fillLabel, filler);

        // Stored for the "comboBoxChanged" check, so a rebuild is only triggered by later group
        // changes.
        builtGroupTags = getGroupTags();
        updateSaveButton();
        if (groupButton != null)
            groupButton.setText(String.format("F%d", output.getBackRefSelectedGroup() == 0 ? 1 : output.getBackRefSelectedGroup()));
        // Applies the colour the row currently has (normal, hover or selected) to the new labels
        // as well.
        setBackgroundColor(getBackground());
        valuePanel.revalidate();
        valuePanel.repaint();
    }

    /** Passenden Editor fuer einen Wert erzeugen */
    private BasePanel createEditor(SingleValue val, boolean defaults, int groupTag, int propGroupTag) {
        switch (val.type) {
            case 5:
            case 69:
                return new e_checkBox(val, defaults, showAnimatedBorder);
            case 6:
            case 7:
            case 26:
            case 28:
                // The last argument is 0 for type 6 and 1 for types 7, 26 and 28.
                return new e_textField(val, defaults, showAnimatedBorder, val.type == 6 ? 0 : 1);
            case 8:
            case 9:
                return createStringListComboBox(val, defaults);
            case 16: {
                // In an assistant there is no row device, so the value's own device is used and -1
                // is passed as the output number; with no device at all the list is empty.
                Device device = (dev != null) ? dev : val.getDevice();
                ArrayList<ComboBoxEntity> fctList = (device != null) ? device.getFctListForOutput(dev != null ? outNr : -1) : new ArrayList<ComboBoxEntity>();
                return new e_comboBox(val.getIntValue(), fctList, val, defaults, showAnimatedBorder, 1);
            }
            case 17:
            case 22:
                return new e_comboBox(val.getIntValue(), actionController.getMasterSwitchTags(), val, defaults, showAnimatedBorder, 1);
            case 18:
                return new e_comboBox(val.getIntValue(), actionController.getMasterPropTags(), val, defaults, showAnimatedBorder, 1);
            case 19:
            case 21:
                // Gruppe mit Tag-Beschreibung 0x02 (Schalterbewegungen FULL_M_O_K ... HALF_D_U): Richtungsknoepfe A/B
                for (Object tag : actionController.getMasterSwitchTags())
                    if (((ComboBoxEntity) tag).value == groupTag && Integer.valueOf(0x02).equals(((ComboBoxEntity) tag).strap1))
                        return new e_directionButtonPanel(val, e_directionButtonPanel.BUTTON_PANEL_TYPE_A_B, true, defaults, showAnimatedBorder);
                // If no master switch tag matched the group, the user picks one of the group's
                // functions from a list.
                return new e_comboBox(val.getIntValue(), getFunctionsOfGroup(groupTag), val, defaults, showAnimatedBorder, true, 1);
            case 20:
                // A proportional function editor uses the last proportional group (type 18), not
                // the switch group.
                return new e_comboBox(val.getIntValue(), getFunctionsOfGroup(propGroupTag), val, defaults, showAnimatedBorder, true, 1);
            default:
                // Every type not listed above gets a spinner.
                return new e_spinner(val, defaults, showAnimatedBorder);
        }
    }

    /** Die Funktionen (Schalter) einer Funktionsgruppe fuer die Auswahlliste */
    private ArrayList<ComboBoxEntity> getFunctionsOfGroup(int groupTag) {
        // Returns an empty list when there is no tag description, so the editor then offers no
        // choices.
        ArrayList<ComboBoxEntity> list = new ArrayList<ComboBoxEntity>();
        FctTagDescr fctTagDescr = actionController.fctTagDescr;
        if (fctTagDescr == null)
            return list;
        // Asks for every offset from 0 to 255 of the group, using only its low byte, so group
        // 0x105 is read as 0x05; each offset with non-empty text becomes an entry whose value is
        // the offset.
        for (int offs = 0; offs < 256; offs++) {
            FctTagDescr.FctInfo info = fctTagDescr.getFctInfoForDigiFunction(groupTag & 0xFF, offs);
            if (info != null && info.toString().length() > 0)
                list.add(new ComboBoxEntity(info.toString(), offs));
        }
        return list;
    }

    /** Auswahlliste aus dem Wert "Auswahl;[a, b, c]" (Typ 8/9) */
    private BasePanel createStringListComboBox(SingleValue val, boolean defaults) {
        ArrayList<ComboBoxEntity> list = new ArrayList<ComboBoxEntity>();
        int selectedIndex = 0;
        // Example "b;[a, b, c]": part 0 is "b", part 1 becomes the entries "a", " b", " c", which
        // are trimmed, so "b" matches index 1. If a later entry also matches, it wins.
        String[] parts = val.getStringValue().split(";");
        if (parts.length > 1) {
            String selected = parts[0];
            String[] entries = parts[1].replace("[", "").replace("]", "").trim().split(",");
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].trim().compareTo(selected) == 0)
                    selectedIndex = i;
                list.add(new ComboBoxEntity(entries[i].trim(), i));
            }
        }
        // The found index is written back into the value, and it is 0 when there is no ';' or no
        // entry matches.
        val.setIntValue(selectedIndex);
        return new e_comboBox(selectedIndex, list, val, defaults, showAnimatedBorder, 1);
    }

    /** Nach einem Funktionswechsel die Parameter der neuen Funktion mit Vorgabewerten vom Modul laden */
    void functionChanged(final int newFunction) {
        if (output == null)
            return;
        // The load mode is read once on the event thread before the worker starts and is then
        // passed to the loader unchanged.
        final int loadMode = output.getLoadMode();
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                // The load runs on its own thread so the GUI stays usable while the device
                // answers.
                LoadOutputsThread load = new LoadOutputsThread(dev, outNr, loadMode, newFunction, true);
                boolean ok = load.loadOutputs(outNr, loadMode, newFunction, true);
                if (ok) {
                    // der Funktionswert selbst ist ebenfalls geaendert
                    LinkedList<SingleValue> settings = getFunctionSettings();
                    // Value number 35 in the function settings is set to the new function, so it
                    // matches the function the user just chose.
                    for (SingleValue val : settings) {
                        if (val.valueNumber == 35)
                            val.setIntValue(newFunction);
                    }
                    // Marks the loaded parameters as defaults, which turns the save button red
                    // until the output is saved or the level changes.
                    functionDefaultsLoaded = true;
                }
                // Rebuilds on the event thread even when the load failed, so the row always
                // reflects the values currently in memory.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        buildValuePanel();
                        // Breite der Zeilen an die neue Anzahl der Werte anpassen
                        Container parent = getParent();
                        // The new function can bring a different number of values, so the table
                        // size is recalculated when the parent is a JPanel.
                        if (parent instanceof JPanel)
                            actionController.calcTablePanelSize((JPanel) parent);
                        revalidate();
                        repaint();
                    }
                });
            }
        });
        loader.start();
    }

    /** Zwischen Funktion, zweiter Funktion und Zusatzfunktion umschalten */
    void switchGroup() {
        int group = output.getBackRefSelectedGroup();
        int next = group;
        do {
            // Steps through the cycle 0 to 2 to 3 to 0. A level with an empty function list is
            // skipped; e.g. from 0 with no second-function settings, 2 is skipped and 3 is chosen.
            // From 1 or 3 the next level is 0.
            next = (next == 0) ? 2 : (next == 2 ? 3 : 0);
        } while (next != 0 && next != group
                && ((next == 2 && output.outputSecondFunctionSettings.isEmpty()) || (next == 3 && output.outputAdditionalFunctionSettings.isEmpty())));
        output.setBackRefSelectedGroup(next);
        // Flags for loaded defaults belong to the old level, so they are cleared before the
        // rebuild.
        functionDefaultsLoaded = false;
        buildValuePanel();
    }

    /** Den ganzen Ausgang im Hintergrund auf das Modul speichern */
    void saveOutput() {
        if (output == null)
            return;
        // Turned off so the same output cannot be saved twice at once; for output rows saveButton
        // always exists because createSaveClosePanel ran.
        saveButton.setEnabled(false);
        Thread saver = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    actionController.saveEntireOutput(output);
                } finally {
                    // In finally, so the button is re-enabled on the event thread even when saving
                    // throws.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            saveButton.setEnabled(true);
                            updateSaveButton();
                        }
                    });
                }
            }
        });
        saver.start();
    }

    /** Speichern-Knopf hervorheben, solange der Ausgang ungespeicherte Werte hat */
    void updateSaveButton() {
        if (saveButton == null)
            return;
        // Red while loaded function defaults are still pending or the output reports changed
        // values; black otherwise.
        boolean changed = functionDefaultsLoaded || output.hasChanged();
        saveButton.setForeground(changed ? Color.red : Color.black);
    }

    /**
     * Nach dem Speichern des Ausgangs (ActionController.saveEntireOutput):
     * alle Werte gelten als gespeichert, Rahmen und Speichern-Knopf zuruecksetzen.
     */
    public void resetSaveButton() {
        // Values are marked saved right away, while the borders are redrawn later on the event
        // thread.
        for (SingleValue val : sourceList) {
            if (val.getValueChanged())
                val.setValueSaved();
        }
        functionDefaultsLoaded = false;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Only odd indices hold editors (labels are even), so only editors get their
                // changed-value border updated.
                for (int i = 1; i < valuePanel.getComponentCount(); i += 2) {
                    if (valuePanel.getComponent(i) instanceof BasePanel)
                        ((BasePanel) valuePanel.getComponent(i)).updateBorder();
                }
                updateSaveButton();
            }
        });
    }

    /** Maus ueber der Zeile: hervorheben und bei "Live - Ausgang 100%" den Ausgang zeigen */
    void boardMouseEntered() {
        updateSaveButton();
        if (dev == null || !(getParent() instanceof JPanel))
            return;
        JPanel parent = (JPanel) getParent();
        // The position is the row's index among the parent's components, not outNr; the two
        // differ, e.g. when a block is collapsed.
        int position = -1;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (parent.getComponent(i) == this) {
                position = i;
                break;
            }
        }
        // Read before the controller call, because handleValueBoardMouseEntered may set
        // lastShownOutputOff to this row's position.
        int lastShown = actionController.lastShownOutputOff;
        actionController.handleValueBoardMouseEntered(dev, parent, position);
        // Commands are only sent when live display is on, the controller has just chosen this row,
        // and it differs from the row shown before, so moving the mouse within the row sends
        // nothing again.
        if (actionController.liveShowOutput && actionController.lastShownOutputOff == position && lastShown != position) {
            BasicAlgorithms.startIO();
            if (lastShown != -1) {
                // vorher gezeigten Ausgang aus- und an seine Funktion zurueckgeben
                int lastOutNr = lastShown;
                // Translates the old position back into that row's outNr; if the component there
                // is not a ValueBoard, the position itself is used as the output number.
                if (lastShown < parent.getComponentCount() && parent.getComponent(lastShown) instanceof ValueBoard)
                    lastOutNr = ((ValueBoard) parent.getComponent(lastShown)).outNr;
                actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, lastOutNr, 0x00), 0);
                actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, lastOutNr, 0xff), 0);
            }
            // The output of this row is shown at SHOW_OUTPUT_VALUE, between the IO start and stop
            // calls.
            actionController.sendcmd(Commands.MasterFlushOutPut(dev.backRefAddress, outNr, SHOW_OUTPUT_VALUE), 0);
            BasicAlgorithms.stopIO();
        }
    }

    /**
     * Colours the board, both sub-panels and the labels; editors keep their own background.
     */
    private void setBackgroundColor(Color color) {
        setBackground(color);
        valuePanel.setBackground(color);
        saveClosePanel.setBackground(color);
        for (Component c : valuePanel.getComponents()) {
            if (c instanceof JLabel)
                c.setBackground(color);
        }
    }

    /** Farbe der Zeile, wenn die Maus darueber ist */
    public void setMouseEnteredColor() {
        // Used while the mouse is over the row.
        setBackgroundColor(new Color(255, 250, 205));
    }

    /** Farbe einer ausgewaehlten Zeile */
    public void setSelectedColor() {
        // Used for rows that are selected.
        setBackgroundColor(new Color(184, 207, 229));
    }

    /** Zurueck zur normalen (abwechselnden) Farbe der Zeile */
    public void resetBackgroundColor() {
        // Uses the colour chosen by the constructor.
        setBackgroundColor(backgroundColor);
    }
}
