/*
 * Builds a Swing form from a device's global settings list and picks a control for each setting
 * from its type and valueNumber: spinner, check box, text field or combo box. Labels and controls
 * go in pairs on a GridBagLayout, with two settings per row. createGlobalSettingsTable clears and
 * rebuilds the panel on each call and collects the edited values in sessionSettingsList, which
 * getSettingsList returns. A channel mode set to 15 arms a per-channel counter in customIndex. The
 * custom-node settings that follow use that counter, together with customRootNode and mapping, to
 * choose which list entry to edit and where to place it in a Direkt / Memory kurz / Memory lang
 * grid.
 */
package Ralmetra;

import Control.ActionController;

import db.KDictionary;
import db.ValueInfoMap;

import gui.e_checkBox;
import gui.e_comboBox;
import gui.e_spinner;
import gui.e_textField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import types.Assistant;
import types.ComboBoxEntity;
import types.Device;
import types.SingleValue;
import types.Tuple;

/**
 * The panel is empty until createGlobalSettingsTable runs, and each later call replaces all of its
 * components.
 */
public class GlobalSettingsAssistantPanel extends JPanel {

	/**
	 * Shared controller, taken once from its singleton. It is used to load a device whose settings
	 * list is empty and to read the optional lightModes list.
	 */
	private ActionController actionController;
	/**
	 * Each build assigns a new list here, before the null-device check. So after a build with a
	 * null device it is empty, and before any build it is null.
	 */
	private LinkedList<SingleValue> sessionSettingsList;
	/**
	 * Handed only to the combo boxes built by createChannelMode. All other combo boxes use the
	 * e_comboBox constructor without this argument.
	 */
	private Assistant propertyChangeTarget;
	/**
	 * While true, settings whose name contains "do not show" or "DNS" get no control or label.
	 */
	private boolean hideDNS=true;

	/**
	 * Only stores collaborators and sets the layout; no settings are read until
	 * createGlobalSettingsTable is called.
	 */
	public GlobalSettingsAssistantPanel(Assistant propertyChangeTarget) {
			
		actionController = ActionController.getInstance();
		this.propertyChangeTarget = propertyChangeTarget;
		setLayout(new GridBagLayout());			
	}
	
	/**
	 * Builds a channel mode combo box from mode ids, labelled through ValueInfoMap. When the
	 * current mode is 15, it sets the channel's slot in customIndex from -1 to 0. That is the
	 * signal for the custom-node settings that follow in the same build to be shown and laid out.
	 */
	private e_comboBox createChannelMode(SingleValue valueTemp, int[] customIndex, int[] supportedLightModes){
		// Common handling for different channel types like LightK1 and LightRS1
		ArrayList<ComboBoxEntity> tempList = new ArrayList<ComboBoxEntity>();
		for (int id : supportedLightModes) {
			// The entries keep the order of the array, so the array decides the display order and
			// not the numeric id order.
			tempList.add(new ComboBoxEntity(ValueInfoMap.translateLightMode(id), id));
		}
		e_comboBox comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, propertyChangeTarget, 1);
				
		// The slot is derived from valueNumber as in helperCalcCustomIndex for the lower ranges.
		// For example, 156 gives 156-154 = 2 and 61443 gives 61443-61441 = 2.
		if (valueTemp.getIntValue() == 15) {
			// Custom mode
			if (valueTemp.valueNumber >= 61441) {
				// Slot 0 means the next custom node of this channel is its first one. The
				// custom-node handling then also draws the column and row headers.
				customIndex[valueTemp.valueNumber-61441] = 0;					
			}
			else if (valueTemp.valueNumber >= 198){
				// LightK1/LightK2 (198, 199)
				customIndex[valueTemp.valueNumber-198] = 0;
			}
			else {
				// LightK1..K14 (154-167)
				customIndex[valueTemp.valueNumber-154] = 0;				
			}
		}

		return comboBox;
	}

	/**
	 * Same as the int[] variant, except that labels and ids come from a list of tuples instead of
	 * being translated from ids.
	 */
	private e_comboBox createChannelMode(SingleValue valueTemp, int[] customIndex, LinkedList<Tuple> lightModes){
		// Common handling for different channel types like LightK1 and LightRS1
		ArrayList<ComboBoxEntity> tempList = new ArrayList<ComboBoxEntity>();
		for (Tuple t : lightModes) {
			// x must hold an Integer id and y a String label, or the casts throw
			// ClassCastException.
			tempList.add(new ComboBoxEntity((String)t.y, (int)t.x));
		}
		e_comboBox comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, propertyChangeTarget, 1);
				
		if (valueTemp.getIntValue() == 15) {
			// Custom mode
			if (valueTemp.valueNumber >= 61441) {
				customIndex[valueTemp.valueNumber-61441] = 0;					
			}
			else if (valueTemp.valueNumber >= 198){
				// LightK1/LightK2 (198, 199)
				customIndex[valueTemp.valueNumber-198] = 0;
			}
			else {
				// LightK1..K14 (154-167)
				customIndex[valueTemp.valueNumber-154] = 0;				
			}
		}

		return comboBox;
	}

	/**
	 * Only affects the next createGlobalSettingsTable call. Nothing in this class sets hideDNS
	 * back to true.
	 */
	public void showDNS() {
		this.hideDNS=false;
	}
	/**
	 * Returns the list filled by the last build: every setting that got a control, plus the
	 * skipped ones that the loop re-adds at the start of the next iteration.
	 */
	public LinkedList<SingleValue> getSettingsList() {
		return sessionSettingsList;
	}

	/**
	 * Maps a setting number to the customIndex slot it belongs to. In the 61441+ range it finds
	 * the bucket of 16 numbers starting at 63488. For example, 63530 is at least 63520 but below
	 * 63536, so it gives 2. Numbers from 198 count from 198, and lower numbers count from 154, so
	 * 170 gives 16.
	 */
	private int helperCalcCustomIndex(SingleValue val) {
		if (val.valueNumber >= 61441) {
			int[] cfgValuesCustomMode = {63488, 63504, 63520, 63536, 63552, 63568, 63584, 63600,
					63616, 63632, 63648, 63664, 63680, 63696, 63712, 63728, 63744, 63760,
					63776, 63792, 63808, 63824, 63840, 63856, 63872, 63888, 63904, 63920,
					63936, 63952, 63968, 63984
			};
			// Scanning from the highest threshold down returns the first (largest) start not above
			// valueNumber. Numbers at or above 63984 all fall into bucket 31.
			for (int i=cfgValuesCustomMode.length-1; i>=0; i--) {
				if (val.valueNumber >= cfgValuesCustomMode[i]) {
					return i;
				}
			}
			// Reached for 61441..63487, which is below the first bucket start.
			return -1;
		}
		else if (val.valueNumber >= 198){
			// LightK1/LightK2 (198, 199)
			return val.valueNumber-198;
		}
		else {
			// LightK1..K14 (154-167)
			return val.valueNumber-154;				
		}
		
	}

	/**
	 * Rebuilds the whole panel for one device. Every setting is visited in list order, and that
	 * order matters. A channel mode must come before its custom nodes, K1 before K2, and
	 * customRootNode, mapping, customNodes, baseEntry and customFull keep the values set by the
	 * last channel or node seen.
	 */
	public void createGlobalSettingsTable(Device device) {

		GridBagConstraints gridBagConstraints;
		GridBagConstraints gridBagConstraintsLabel;
		gridBagConstraintsLabel = new GridBagConstraints();
		int baseEntry = 0;
		SingleValue valueTemp=null;
		ArrayList<ComboBoxEntity> tempList = new ArrayList<ComboBoxEntity>();
		// Cleared when the K1 selection text contains "Ebene" or "Servonaut". A later K2 combo box
		// is then shown disabled. Since it starts true on every call, K1 must precede K2 in the
		// list.
		boolean k2Enabled=true;
		// Index of the setting right after the last channel mode seen. Custom nodes are read
		// relative to it, not from their own position.
		int customRootNode = 0;
		// Chooses the five-row layout (voll, halb, mitte, halb, voll) over the three-row one. It
		// is set when a channel's first custom node is placed.
		boolean customFull = false;
		// Translates a channel's node counter into an offset from customRootNode. With this
		// default, counter 1 reads customRootNode+6 and counter 3 reads customRootNode+1. K3..K14
		// replace it with a 7-entry table.
		int[] mapping = {0, 6, 7, 1, 2, 8, 9, 3, 4, 10, 12, 11, 5};
		sessionSettingsList = new LinkedList<SingleValue>();
		// offset of the next custom node per channel, -1 if the channel has no custom mode
		int[] customIndex = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		String[] customNodesFullHalf = {
				"Memory kurz: voll oben/links", "Memory kurz: halb oben/links",
				"Memory kurz: halb unten/rechts", "Memory kurz: voll unten/rechts",
				"Memory lang: voll oben/links", "Memory lang: halb oben/links",
				"Memory lang: halb unten/rechts","Memory lang: voll unten/rechts",
				"voll oben/links", "halb oben/links", "mitte","halb unten/rechts", "voll unten/rechts"
		};
		String[] customNodesFull = {
				"Memory kurz: voll oben/links", "Memory kurz: voll unten/rechts",
				"Memory lang: voll oben/links", "Memory lang: voll unten/rechts",
				"voll oben/links", "mitte","voll unten/rechts"
		};
		// Labels indexed by the same node counter. The text decides the column (kurz, lang or
		// Direkt) and the row of each custom node.
		String[] customNodes = customNodesFullHalf;
				
		// Both x values start two below their first column, because every setting adds 2 first.
		// The first label lands in column 0 and its control in column 1.
		gridBagConstraintsLabel.gridx = -2;
		gridBagConstraintsLabel.gridy = 0;
		gridBagConstraintsLabel.anchor = GridBagConstraints.WEST;
		gridBagConstraintsLabel.insets = new Insets(10, 25, 10, 2);
		gridBagConstraints = new GridBagConstraints();	
		gridBagConstraints.gridx = -1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		// Remove old components
		this.removeAll();
		// Components were already removed and the session list reset, so a null device leaves an
		// empty panel.
		if (device == null) {
			return;
		}
		// Asks the controller to load the device's data. The loop below reads
		// device.globalSettingsList as it stands after this call returns.
		if (device.globalSettingsList.size() == 0) {
			actionController.loadDevice(device.backRefAddress, ActionController.BuildGuiType.CLOSE_CONNECT_BOX);
		}
		int nrOfDisplayedOptions=0;
		int lines = 0;

		for (int settingCntr=0; settingCntr<device.globalSettingsList.size(); settingCntr++) {
			// valueTemp is only non-null here when the previous iteration ended with continue. A
			// hidden setting or an inactive custom node is still added to the session list this
			// way.
			if (valueTemp != null) {
				sessionSettingsList.add(valueTemp);
			}
			valueTemp = device.globalSettingsList.get(settingCntr);
			// Skipped before any counter or grid position changes, so hidden settings take no grid
			// cell.
			if (this.hideDNS && (valueTemp.getName().contains("do not show") || valueTemp.getName().contains("DNS")))
				continue;
			
			nrOfDisplayedOptions++;
			String labelText = valueTemp.getName();			
			boolean addLabel = true;
			// Advancing both by 2 puts the second setting of a row in columns 2 and 3. The third
			// would reach column 4 and wraps instead: for example, label x goes 0, 2, then back to
			// 0 on the next row.
			gridBagConstraintsLabel.gridx=gridBagConstraintsLabel.gridx+2;
			gridBagConstraints.gridx=gridBagConstraints.gridx+2;
			// globalSettingsForceNewline starts a new row even when column 2 is free.
			if (gridBagConstraintsLabel.gridx == 4 || valueTemp.globalSettingsForceNewline) {									
				gridBagConstraintsLabel.gridx=0;
				gridBagConstraints.gridx=1;
				gridBagConstraintsLabel.gridy = gridBagConstraintsLabel.gridy+1;
				gridBagConstraints.gridy = gridBagConstraintsLabel.gridy;
			}
			lines++;
			// Each setting gets its own entry list, because the combo boxes built below keep a
			// reference to it.
			tempList = new ArrayList<ComboBoxEntity>();
			
			switch (valueTemp.type) {
			
			case 1:
				e_spinner spinner = new e_spinner(valueTemp, false, true);
				this.add(spinner, gridBagConstraints);
				break;
			case 5:
				e_checkBox checkBox = new e_checkBox(valueTemp, false);
				this.add(checkBox, gridBagConstraints);
				break;
			case 2:
				// Type 2 settings are combo boxes whose entries depend on the setting number. Any
				// number not listed explicitly falls to the default branch.
				switch (valueTemp.valueNumber) {
				case 40:
					tempList.add(new ComboBoxEntity("2kHz", 0));
					tempList.add(new ComboBoxEntity("4kHz", 1));
					tempList.add(new ComboBoxEntity("8kHz", 2));
					tempList.add(new ComboBoxEntity("16kHz", 3));
					tempList.add(new ComboBoxEntity("32kHz", 4));
					e_comboBox comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 78:
					// The second argument is the stored value. Entries appear in list order, so
					// here id 6 is shown third, between ids 1 and 2.
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Einfach"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Bremse getrennt"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Standard Tempomat"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut Tempomat"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut Tempomat Leerlauf"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut G22 Tempomat"),7));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut K40"),4));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 107:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("---"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("+ Warnblinker"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("+ Abbiegelicht"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("+ Warnblinker & Abbiegelicht"),3));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 121:
					// Only these seven mode ids are offered for setting 121.
					int[] supportedMethods79 = {14, 0, 1, 3, 12, 9, 13};
					this.add(createChannelMode(valueTemp, customIndex, supportedMethods79), gridBagConstraints);
					break;
				case 130:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Immer aktiv"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Immer aktiv bei Licht"),1));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 134:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Aus"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 1 & 2"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 3 & 4"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 5 & 6"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 7 & 8"),4));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 9 & 10"),5));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Ausgang 11 & 12"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Warnblinker"),7));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 138:
				case 145:
				case 146:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Aufliegerstützen"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Mulde"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rampe"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zusatzpad Tasterpaar 1"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zusatzpad Tasterpaar 2"),4));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zusatzpad Tasterpaar 3"),5));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zusatzpad Tasterpaar 4"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zusatzpad Tasterpaar 5"),7));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 147:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Endlagenschalter für Motor"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Stützen manuell Auf/Ab"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Mulde manuell Auf/Ab"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rampe manuell Auf/Ab"),4));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 148:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Endlagenschalter für M1"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Endlagenschalter für M2"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Stützen manuell Auf/Ab"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Mulde manuell Auf/Ab"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rampe manuell Auf/Ab"),4));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 150:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Lang Funktionen"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Kurz Funktionen"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Lang/Kurz Funktionen"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Lichtfunktionen"),4));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Lang/Lichtfunktionen"),5));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Kurz/Lichtfunktionen"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Lang/Kurz/Lichtfunktionen"),7));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rundumlicht/Warnblinker"),8));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Langfunktionen"),9));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Kurzfunktionen"),10));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Lang/Kurzfunktionen"),11));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Lichtfunktionen"),12));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Lang/Lichtfunktionen"),13));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Kurz/Lichtfunktionen"),14));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Alle Rundumlicht/Warnblinker/Lang/Kurz/Lichtfunktionen"),15));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 152:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Immer ein"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("AUS falls abgekoppelt"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("AUS bei Funkabriss"),2));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 153:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Normal"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Automatischer Blinker"),1));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 154:
					//LightK1
					customRootNode = settingCntr+1;
					final int[] supportedMethodsK1Mode = {14, 0, 1, 3, 12, 13, 16, 15};
					customNodes = customNodesFullHalf;
					comboBox = createChannelMode(valueTemp, customIndex, supportedMethodsK1Mode);
					// Decided from the displayed text of the current selection, which depends on
					// the translated labels.
					String selectetItem = comboBox.getSelectedItem().toString();
					if (selectetItem.contains("Ebene") || selectetItem.contains("Servonaut")) {
						k2Enabled = false;
					}
					this.add(comboBox, gridBagConstraints);
					break;
				case 155:
				case 199:
					//LightK2
					customRootNode = settingCntr+1;
					final int[] supportedMethodsK2Mode = {14, 9, 13, 16, 15};
					customNodes = customNodesFullHalf;
					comboBox = createChannelMode(valueTemp, customIndex, supportedMethodsK2Mode);
					// Uses the flag left by an earlier K1 (154 or 198) in this same build.
					comboBox.setEnabled(k2Enabled);
					this.add(comboBox, gridBagConstraints);
					break;
				case 156:
				case 157:
				case 158:
				case 159:
				case 160:
				case 161:
				case 162:
				case 163:
				case 164:
				case 165:
				case 166:
				case 167:
					//LightK3 - K14
					mapping = new int[]{0, 1, 2, 3, 4, 6, 5};
					customNodes = customNodesFull;
					customRootNode = settingCntr+1;
					final int[] supportedMethodsK3To14Mode = {14, 9, 13, 16, 15};
					this.add(createChannelMode(valueTemp, customIndex, supportedMethodsK3To14Mode), gridBagConstraints);
					break;
				case 186:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Endlagenschalter"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Manuell Auf/Ab"),1));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 191:
					tempList.add(new ComboBoxEntity("Standard 4xPWM",0));
					tempList.add(new ComboBoxEntity("CPPM",1));
					tempList.add(new ComboBoxEntity("I-BUS",2));
					tempList.add(new ComboBoxEntity("S-BUS",3));
					tempList.add(new ComboBoxEntity("SUMD",5));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 193:
					//Drive Mode 
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Einfach"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Bremse getrennt"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Standard Tempomat"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut Tempomat"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut Tempomat Leerlauf"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servonaut G22 Tempomat"),7));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Analog Brems-/Rücklicht"),5));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 194:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Normal"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Automatischer Blinker"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Analog Blinker"),2));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 198:
					//LightK1
					customRootNode = settingCntr+1;
					final int[] supportedMethodsK1Mode416 = {14, 0, 1, 13, 16, 15};
					customNodes = customNodesFullHalf;
					comboBox = createChannelMode(valueTemp, customIndex, supportedMethodsK1Mode416);
					selectetItem = comboBox.getSelectedItem().toString();
					if (selectetItem.contains("Ebene") || selectetItem.contains("Servonaut")) {
						k2Enabled = false;
					}
					this.add(comboBox, gridBagConstraints);
					break;
				case 220:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Einfach (Radlader)"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Bremse getrennt (LKW, PKW)"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Bremse immer hinten (Realismus)"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Voller Weg Gas (Flug/Schiff)"),8));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 221:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Normal"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Automatischer Blinker"),1));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				case 61441:
				case 61442:
				case 61443:
				case 61444:
				case 61445:
				case 61446:
				case 61447:
				case 61448:
				case 61449:
				case 61450:
				case 61451:
				case 61452:
				case 61453:
				case 61454:
				case 61455:
				case 61456:
				case 61457:
				case 61458:
				case 61459:
				case 61460:
				case 61461:
				case 61462:
				case 61463:
				case 61464:
				case 61465:
				case 61466:
				case 61467:
				case 61468:
				case 61469:
				case 61470:
				case 61471:
				case 61472:
					// When the controller supplies a list of light modes, it takes precedence over
					// the fixed RS1 mode ids.
					if (actionController.lightModes != null) {
						customRootNode = settingCntr+1;
						customNodes = customNodesFullHalf;
						comboBox = createChannelMode(valueTemp, customIndex, actionController.lightModes);
						selectetItem = comboBox.getSelectedItem().toString();
						this.add(comboBox, gridBagConstraints);
					} else {
						//LightRS1
						customRootNode = settingCntr+1;

						int[] supportedMethodsRS1Mode = {14, 13, 26, 15, 18, 19, 20, 21, 22, 23, 24, 25};
						customNodes = customNodesFullHalf;
						comboBox = createChannelMode(valueTemp, customIndex, supportedMethodsRS1Mode);
						selectetItem = comboBox.getSelectedItem().toString();
						this.add(comboBox, gridBagConstraints);
					}
					break;

				case 61712:
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Schaltgetriebe"),0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Lautstärke Generell"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Lautstärke MP3 Player"),2));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
					break;
				default: 
					//seems to be a custom mapping
					if (!((valueTemp.valueNumber >= 63488) && (valueTemp.valueNumber <= 64000))) {
						e_spinner spinner77 = new e_spinner(valueTemp, false, true);
						this.add(spinner77, gridBagConstraints);
						// Leaves the inner switch only. The outer break below then ends handling
						// of this type 2 setting.
						break;
					}
					// custom mapping: continue with the handling below
				case 168:
				case 169:
				case 170:
				case 171:
				case 172:
				case 173:
				case 174:
				case 175:
				case 176:
				case 177:
				case 178:
				case 179:
				case 180:
				case 181:
					// Shared handling for custom nodes: the fall-through from the default branch
					// above, and cases 168..181.
					int customNodeOffset;
					customNodeOffset = helperCalcCustomIndex(valueTemp);
					// The channel is not in custom mode, so nothing is shown for this node.
					// continue skips the label and the session-list add, and valueTemp stays set
					// so the next iteration adds it.
					if (customIndex[customNodeOffset] == -1) {
						// no custom mode active for this channel
						continue;
					}
					// The node actually edited is chosen by counter, not by the loop position.
					// Example: K1 at index 10 gives customRootNode 11. Counter 0 reads index 11,
					// and counter 1 reads index 11+mapping[1] = 17.
					valueTemp = device.globalSettingsList.get(customRootNode+mapping[customIndex[customNodeOffset]]);
					// The empty entry with id 0 comes first. It is the entry shown for value 0.
					tempList.add(new ComboBoxEntity("", 0));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Licht Aus"),1));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Tagfahrlicht"),35));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Standlicht"),2));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Abblendlicht"),3));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fernlicht"),4));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("(Tagfahr-) -> Stand- -> Abblendlicht"),26));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("(Tagfahr-) -> Stand- -> Abblend- -> Fernlicht"),27));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Lichthupe"),5));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Nebelscheinwerfer"),6));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Nebelschlussleuchte"),7));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Nebelscheinwerfer -> Nebelschlussleuchte"),28));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Warnblinker"),8));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Blinker rechts"),9));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Blinker links"),10));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Sattelkupplung"),11));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rundumlicht"),12));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Horn"),13));
					// Horn, sound and MP3 actions are only offered for RS1 devices. The same check
					// adds more RS1-only entries further down.
					if (device.isRS1()) {
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Hupe"),21));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 1"),42));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 2"),43));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 3"),44));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 4"),45));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 5"),46));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 6"),47));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 7"),48));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 8"),49));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 9"),50));								
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Fanfare 10"),51));							
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Horn->Hupe->Fanfare1->FanfareX"),37));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Play/Pause MP3"),38));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Stop MP3"),39));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Nächstes MP3"),40));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Voriges MP3"),41));
					}
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Partymodus"),36));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Stützen auf"),14));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Stützen ab"),15));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Mulde auf"),16));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Mulde ab"),17));								
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rampe auf"),18));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rampe ab"),19));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Kipp links"),60));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Kipp hinten"),61));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Kipp rechts"),62));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Motor läuft"),20));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Hoch schalten"),22));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Runter schalten"),23));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Rückwärtsgang"),52));
					if (device.isRS1()) {
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Motor Start/Stopp"),58));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Motor Fehlstart"),59));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Last"),29));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Retarder"),30));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Hydraulik"),31));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Tempomat"),54));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Verriegelt"),56));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Zündung"),57));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Deaktiviere Rückfahrpieper"),32));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Deaktiviere Sound"),33));
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Deaktiviere Antriebsmotor"),34));							
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Deaktiviere Trägheit"),53));													
						tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Deaktiviere Infrarot"),63));													
					}
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servo1"),24));
					tempList.add(new ComboBoxEntity(KDictionary.getTranslation("Servo2"),25));
					comboBox = new e_comboBox(valueTemp.getIntValue(), tempList, valueTemp, false, 1);								

					// The slot is computed again from the node just fetched, since valueTemp now
					// refers to it.
					customNodeOffset = helperCalcCustomIndex(valueTemp);								
					// Counter 0 marks the first node of this channel. Only then are the header and
					// row labels drawn.
					if (customIndex[customNodeOffset] == 0) {
						// Leaves one row below the current one for the column headers. The first
						// node row is baseEntry.
						baseEntry = gridBagConstraints.gridy + 2;
						// Only the 13-label set is longer than 7, so it alone gives the five-row
						// layout.
						if (customNodes.length > 7) {
							customFull = true;
						}
						else {
							customFull = false;
						}
						//Add hints for custom mode
						GridBagConstraints gridBagConstraintsTmp = new GridBagConstraints();
						gridBagConstraintsTmp.gridy = baseEntry-1;
						gridBagConstraintsTmp.gridx = 1;
						gridBagConstraintsTmp.anchor = GridBagConstraints.CENTER;
						gridBagConstraintsTmp.insets = new Insets(2, 2, 2, 2);
						JLabel label = new JLabel();
						label.setText(KDictionary.getTranslation("Direkt"));
						this.add(label, gridBagConstraintsTmp);

						gridBagConstraintsTmp.gridx=2;
						label = new JLabel();
						label.setText(KDictionary.getTranslation("Memory kurz"));
						this.add(label, gridBagConstraintsTmp);
						gridBagConstraintsTmp.gridx=3;
						label = new JLabel();
						label.setText(KDictionary.getTranslation("Memory lang"));
						this.add(label, gridBagConstraintsTmp);

						// The row names go in column 0, indented by the larger left inset.
						gridBagConstraintsTmp.anchor = GridBagConstraints.WEST;
						gridBagConstraintsTmp.insets = new Insets(2, 25, 2, 2);
						gridBagConstraintsTmp.gridx = 0;
						gridBagConstraintsTmp.gridy = baseEntry;
						label = new JLabel();
						label.setText("   --> "+KDictionary.getTranslation("voll oben/links"));
						this.add(label, gridBagConstraintsTmp);
						// The two "halb" rows exist only in the five-row layout. Without them
						// mitte moves up to baseEntry+1 and voll unten to baseEntry+2.
						if (customFull) {
							gridBagConstraintsTmp.gridy++;
							label = new JLabel();
							label.setText("   --> "+KDictionary.getTranslation("halb oben/links"));
							this.add(label, gridBagConstraintsTmp);
						}
						gridBagConstraintsTmp.gridy++;
						label = new JLabel();
						label.setText("   --> "+KDictionary.getTranslation("mitte"));
						this.add(label, gridBagConstraintsTmp);
						if (customFull) {
							gridBagConstraintsTmp.gridy++;
							label = new JLabel();
							label.setText("   --> "+KDictionary.getTranslation("halb unten/rechts"));
							this.add(label, gridBagConstraintsTmp);
						}
						gridBagConstraintsTmp.gridy++;
						label = new JLabel();
						label.setText("   --> "+KDictionary.getTranslation("voll unten/rechts"));
						this.add(label, gridBagConstraintsTmp);
					}

					// The node's text gives the column: "kurz" goes to 2, "lang" to 3, and
					// anything else (the direct entries) to 1. For example, "Memory lang: halb
					// unten/rechts" goes to column 3.
					final String customNodeText = customNodes[customIndex[customNodeOffset]];
					if (customNodeText.contains("kurz")) {
						gridBagConstraints.gridx = 2;
					}
					else if (customNodeText.contains("lang")) {
						gridBagConstraints.gridx = 3;
					}
					else {
						gridBagConstraints.gridx = 1;
					}
					// Row offsets follow the row names drawn above. Text matching no position is
					// mitte: row 2 in the five-row layout and row 1 in the three-row one.
					if (customFull) {
						if (customNodeText.contains("voll oben")) {
							gridBagConstraints.gridy = baseEntry;
						}
						else if (customNodeText.contains("halb oben")) {
							gridBagConstraints.gridy = baseEntry+1;
						}
						else if (customNodeText.contains("halb unten")) {
							gridBagConstraints.gridy = baseEntry+3;							
						}									
						else if (customNodeText.contains("voll unten")) {
							gridBagConstraints.gridy = baseEntry+4;
						}
						else {
							gridBagConstraints.gridy = baseEntry+2;
						}
					}
					else {
						if (customNodeText.contains("voll oben")) {
							gridBagConstraints.gridy = baseEntry;
						}
						else if (customNodeText.contains("voll unten")) {
							gridBagConstraints.gridy = baseEntry+2;
						}
						else {
							gridBagConstraints.gridy = baseEntry+1;
						}
					}
					this.add(comboBox, gridBagConstraints);
					// The row names drawn with the headers replace the setting's own label.
					addLabel = false;
					// Keeps the label row in step with the custom grid, so following settings
					// continue from the last custom row instead of the row where the block began.
					gridBagConstraintsLabel.gridy = gridBagConstraints.gridy;
					// Moves to the next label and mapping entry, so this channel's next node lands
					// in its own cell.
					customIndex[customNodeOffset]++;							
					break;
				}
				break;
			case 6:
			case 7:
				e_textField textField = new e_textField(valueTemp, false, 1);
				this.add(textField,gridBagConstraints);
				break;
			case 8:
			case 9:
				// The string value holds the current choice before the first ';' and a bracketed,
				// comma-separated list after it. For example, "B;[A,B,C]" gives options A, B, C
				// with index 1 selected. A string without ';' throws
				// ArrayIndexOutOfBoundsException.
				String selected = valueTemp.getStringValue().split(";")[0];
				int selectedIndex = 0;
				String svalue = valueTemp.getStringValue();
				svalue = svalue.split(";")[1];
				svalue = svalue.replace("[", "");
				svalue = svalue.replace("]", "");
				svalue = svalue.trim();
				// Only the ends of the whole list are trimmed. Items keep any spaces next to the
				// commas, and they must equal the selected text exactly to be chosen.
				String[] svalues = svalue.split(",");
				for (int i=0; i<svalues.length; i++) {
					if (svalues[i].compareTo(selected) == 0) {
						selectedIndex = i;
					}					
					// Option ids are positions in the list. If nothing matches, the index stays 0,
					// and if several items match, the last one wins.
					tempList.add(new ComboBoxEntity(svalues[i], i));					
				}
				// Stores the position instead of the text, so the combo box and the value agree on
				// the same index.
				valueTemp.setIntValue(selectedIndex);
				if (valueTemp.type == 8) {
					e_comboBox comboBox = new e_comboBox(selectedIndex, tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
				}
				else {
					e_comboBox comboBox = new e_comboBox(selectedIndex, tempList, valueTemp, false, 1);
					this.add(comboBox, gridBagConstraints);
				}
				break;
			}
			// For a custom node, this adds the node fetched by counter rather than the one at the
			// loop position.
			sessionSettingsList.add(valueTemp);
			if (addLabel) {
				JLabel label = new JLabel();
				label.setText(labelText);
				this.add(label, gridBagConstraintsLabel);
			}
			// Clearing it here keeps the re-add at the top of the loop for iterations that ended
			// with continue.
			valueTemp = null;
		}
		// An empty label in column 5 of the first row, to the right of the last control column
		// (3).
		JLabel label = new JLabel();
		label.setText("");
		gridBagConstraintsLabel.gridx=5;
		gridBagConstraintsLabel.gridy=0;
		this.add(label, gridBagConstraintsLabel);
		// Needed after removeAll and add so Swing lays out and draws the new components.
		this.revalidate();
		this.repaint();
	}
}
