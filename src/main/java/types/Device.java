/*
 * Represents one module with up to 64 output slots, global settings, per-type function lists,
 * optional sub-devices and a PWM mapping table. initGlobals sets the defaults and is shared by the
 * constructor and readObject, so a new or deserialized instance starts from the same state.
 * writeObject and readObject use a hand-ordered, version-tagged stream layout and must stay in
 * step. setPingResult tracks reachability across calls through a failure counter, and the uid
 * helpers pack a date into the hex form of uid.
 */
package types;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.KDictionary;
import db.SoftwareVersions;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class Device implements Serializable, Cloneable, Comparable<Device> {

	private static final long serialVersionUID = 3L;
	public boolean hasSound = false;
	
	public static final int OK = 1;
	public static final int DAMAGED = 0;
	public static final int TRACK4 = 4;
	public boolean isSoundList = false;

	/**
	 * Used as the block size that convertOutputNr multiplies by load mode; setMaxNrOfOutputs and
	 * validateNrOfOutputs guard how it is set.
	 */
	private int maxNrOfOutputs;
	private int nrOfOutputs;
	private int nrOfAnalogMixers;
	private int nrOfDigitalMixers;
	private int currentOutputOptions;
	public String deviceId;
	public String romVersion;
	public String espVersion;
	public boolean isEsp; 
	public String bootLoaderVersion;
	private String name;
	public LinkedList<SingleValue> globalSettingsList;

	public LinkedList<Output> outputList;
	
	public int backRefAddress;
	
	public ArrayList<ComboBoxEntity>fctListLight;
	public ArrayList<ComboBoxEntity>fctListSc;
	public ArrayList<ComboBoxEntity>fctListSerco;
	public ArrayList<ComboBoxEntity>tagsSwitches; 
	
	public String uid;
	private int deviceClass;
	public String deviceClassDecoded;
	public boolean outputsLoaded;
	private InfoPerDeviceClass deviceInfo;
	public boolean markerStartScreen;
	ActionController actionController;
	
	
	public ArrayList tagsProp;
	LinkedList allDevices;
	public int communicationTest;
	static Logger logger = Logger.getLogger(ActionController.class.getName());
	SingleValue pwmMappingTable;
	public WindowStructureInfo moduleWindowInfo;
	/**
	 * Counts consecutive failed pings; any successful ping resets it to zero.
	 */
	private int notFoundWhilePinging;
	public boolean available;
	public boolean visible;
	public int nameLength;
	public int status; // Device.OK oder  Device.DAMAGED
	public LinkedList<Device> subDevices;
	
	/**
	 * Always creates 64 Output slots, whatever nrOfOutputs later holds; each slot gets its index
	 * and a back reference to this device.
	 */
	public Device(){
		
		
		initGlobals();		
		for(int n=0; n < 64; n++){
			Output oTemp = new Output(n, this);
			outputList.add(oTemp);
		}
		
	}

	/**
	 * Runs before stream fields are applied in readObject, so fields that are not serialized, such
	 * as espVersion, isEsp and allDevices, also get defined values there.
	 */
	private void initGlobals(){
		
		maxNrOfOutputs = 0;
		
		currentOutputOptions = 0;
		deviceId = "";
		romVersion = "V9.99";
		espVersion = "N/A";
		isEsp = false;
		bootLoaderVersion = "V9.99";
		name = "<html><b>Beschädigtes Modul</b></html>";
		globalSettingsList = new LinkedList<SingleValue>();
		outputList = new LinkedList<Output>();
		fctListLight = new ArrayList<ComboBoxEntity>();
		fctListSc = new ArrayList<ComboBoxEntity>();
		fctListSerco = new ArrayList<ComboBoxEntity>();
		tagsSwitches = new ArrayList<ComboBoxEntity>();
		uid = Misc.a2b_hex("00000000");
		actionController = ActionController.getInstance();
		tagsProp = new ArrayList();
		allDevices = new LinkedList();
		subDevices = null;
		notFoundWhilePinging = 0;
		available = true;
		visible = true;
		nameLength = 32;
		status = OK;
		communicationTest = 0;
		markerStartScreen = false;
		outputsLoaded = false;
		
		// PWM-Zuordnungstabelle, anfangs leer
		pwmMappingTable = new SingleValue("Kanalinformationen", 6); 
		pwmMappingTable.setSavedStringValue("");
		
	}
	
	public String toString() {
		return name;
	}
	
	
	/**
	 * Compares the raw name rather than getName(), so HTML markup and untranslated text decide the
	 * order.
	 */
	public int compareTo(Device d) {
		return name.compareTo(d.name);
	}
	

	/**
	 * Object.clone is shallow, so the copy shares outputList, the settings lists and the
	 * sub-devices with this instance.
	 */
	public Device clone() throws CloneNotSupportedException{
		return (Device)super.clone();
	}

	public boolean isRS1(){
		if(deviceId.compareTo("RS1") == 0) return true;
		else return false;
	}

	public String getName() {
		String transName;
		
		// A damaged device's name is a dictionary phrase, so it goes through the general
		// translation instead of the device-name translation.
		if(status == DAMAGED){
			transName = KDictionary.getTranslation(name);
		}else{
			transName = KDictionary.translateDeviceName(name);
		}
		return transName; 
	}

	public void setName(String name) {
		this.name = name;
	}

	// Ermittle ob für das Gerät ein Software update verfügbar ist
	public LinkedList checkForUpdate(){
		return SoftwareVersions.checkForUpdate(this, romVersion);
	}
	
	/**
	 * outputNr -1, or an output whose type is 0, falls back to the device-wide choice with
	 * priority light, then serco, then SC. For example, with an empty light list and three serco
	 * entries, this returns a new list holding those three. A non-zero type that matches none of
	 * the cases returns an empty list. The returned list is new, but its entries are shared.
	 */
	public ArrayList<ComboBoxEntity> getFctListForOutput(int outputNr){

		ArrayList<ComboBoxEntity> returnList = new ArrayList<ComboBoxEntity>();
		boolean specific = false; 

		if(outputNr != -1 && outputList.get(outputNr).getOutputType() != 0){
			specific = true; // list contains only the specific output type
			
			switch(outputList.get(outputNr).getOutputType()){

				case Output.OUTPUT_TYPE_SERCO:
					returnList.addAll(fctListSerco);
					break;
				case Output.OUTPUT_TYPE_LIGHT:
					returnList.addAll(fctListLight);
					break;
				case Output.OUTPUT_TYPE_SC:
					returnList.addAll(fctListSc);
					break;
				
			}

		}
			
		if(specific == false){ // possible functions are device dependent and not output dependent
			
			if(fctListLight.size() > 0){
				returnList.addAll(fctListLight);
			}else if(fctListSerco.size() > 0){ 
				returnList.addAll(fctListSerco);
			}else if(fctListSc.size() > 0){ 
				returnList.addAll(fctListSc);
			}
		}
		
		return returnList;
	}

	
	public void setPwmMappingTable(SingleValue table){
		this.pwmMappingTable = table;
	}

	public SingleValue getPwmMappingTable(){
		return pwmMappingTable;
	}
	
	public boolean outputGlobalSettingsModifiable(int output){
		// Bit 0x20 of the option marks the settings as locked; for example, option 0x21 gives
		// false and 0x01 gives true.
		return (outputList.get(output).option & 0x20) != 0x20;
		
	}
	
	public boolean isMaster(){
		
		if(backRefAddress == 1 || backRefAddress == 0xfe) return true;
		else return false;
	}
	
	public int getVersionTrack(){
		
		// Parses the second character of romVersion, so the default "V9.99" gives 9. A shorter
		// string or a non-digit there throws.
		return Integer.parseInt(romVersion.substring(1, 2));
		
	}
	
	public int getNrOfAnalogMixers() {
		return nrOfAnalogMixers;
	}

	public void setNrOfAnalogMixers(int numberOfAnalogMixers) {
		// A raw value of 255 is stored as zero mixers.
		if(numberOfAnalogMixers == 255) numberOfAnalogMixers = 0;
		this.nrOfAnalogMixers = numberOfAnalogMixers;
	}

	public int getNrOfDigitalMixers() {
		return nrOfDigitalMixers;
	}

	public void setNrOfDigitalMixers(int numberOfDigitalMixers) {
		if(numberOfDigitalMixers == 255) numberOfDigitalMixers = 0;
		this.nrOfDigitalMixers = numberOfDigitalMixers;
	}
	
	/**
	 * Each load mode addresses its own block of maxNrOfOutputs numbers. For example, with
	 * maxNrOfOutputs 8 and outputNr 3, mode 2 gives 3, mode 3 gives 11 and mode 4 gives 19; any
	 * other mode throws.
	 */
	public int convertOutputNr(int outputNr, int loadMode){

		int convertedOutputNr;
		switch (loadMode){

	 		case 2:
	 			convertedOutputNr = outputNr;
	 			break;
	 		case 3:
	 			convertedOutputNr = outputNr + this.maxNrOfOutputs;
	 			break;
	 		case 4:
	 			convertedOutputNr = outputNr + (2 * this.maxNrOfOutputs);
	 			break;
	 		default:
	 			throw new UnsupportedOperationException("Invalid load mode.");
		}

		return convertedOutputNr;
		
	}
	

	public int getNrOfOutputs() {
		return nrOfOutputs;
	}

	public int getNrOfAllOutputElements(){
		return nrOfOutputs + getNrOfDigitalMixers() + getNrOfAnalogMixers();
	}
	
	public void setNrOfOutputs(int numberOfOutputs) {
		
			this.nrOfOutputs = numberOfOutputs;
	}
	public int getMaxNrOfOutputs() {
		return maxNrOfOutputs;
	}

	public void setMaxNrOfOutputs(int maxNumberOfOutputs) {
		
		// Once a positive maximum is known, a later zero is ignored and the value is kept.
		if(maxNumberOfOutputs == 0 && maxNrOfOutputs > 0 ){
			return;
		}
		this.maxNrOfOutputs = maxNumberOfOutputs;
	}
	
	public void validateNrOfOutputs(){
		
		// When no maximum is known and the count is above 16, the count is taken as packed: the
		// bits above the low nibble become the maximum and the low nibble becomes the count. For
		// example, 0x28 (40) gives a maximum of 2 and a count of 8.
		if(maxNrOfOutputs == 0 && nrOfOutputs > 16){
			maxNrOfOutputs =(nrOfOutputs >> 4);
			nrOfOutputs = nrOfOutputs & 0xf;
		}
	}
	
	/**
	 * Linear search that returns the first setting with a matching key, or null when none matches.
	 */
	public SingleValue getGlobalSetting(int id){
		
		for(SingleValue sv : globalSettingsList){
			if(sv.key == id){
				return sv;
			}
		}
		return null;
	}
	
	public boolean hasValidDeviceClass(){
		
		// Class values 0 and 0xff both count as unset.
		if(deviceClass == 0 || deviceClass == 0xff){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean matched = false;

	/**
	 * Recurses into sub-devices first, then checks outputs, global settings and the PWM table, and
	 * returns on the first change found.
	 */
	public boolean hasChanged(){
		
		if(subDevices != null){
			for(Device subDevice:subDevices){
				if(subDevice.hasChanged() == true) return true;
			}
		}
		
		for(Output outputToCheck: outputList){
			if (outputToCheck.hasChanged()){
				return true;
			}
		}
		
		for(SingleValue value: globalSettingsList){
			if (value.getValueChanged()){
				return true;
			}
		}
		
		if(pwmMappingTable.getValueChanged()){
			return true;
		}

		return false;
	}
	
	public int getDeviceClass(){
		return deviceClass;
	}
	
	/**
	 * Falls back to the factory default info when the class is unknown; if that is null too,
	 * deviceClassDecoded keeps its old value. actionController must already be set.
	 */
	public void setDeviceClass(int devClass){
		this.deviceClass = devClass;
		deviceInfo = actionController.deviceFactorySettings.getDeviceInfoPerDeviceClass(devClass);
		if(deviceInfo == null){
			deviceInfo = actionController.deviceFactorySettings.getDefaultDeviceInfo();
		}
		if(deviceInfo != null){
			deviceClassDecoded = deviceInfo.deviceClassDecoded;
		}
	}
	
	public InfoPerDeviceClass getDeviceInfo(){
		return deviceInfo;
	}
	
	// Attention: when tags added make a new version
	private void writeObject(ObjectOutputStream oos) throws IOException {
		
		oos.writeObject("V6"); // version marker
		oos.writeObject(maxNrOfOutputs);
		oos.writeObject(nrOfOutputs);
		oos.writeObject(nrOfAnalogMixers);
		oos.writeObject(nrOfDigitalMixers);
		oos.writeObject(currentOutputOptions);
		oos.writeObject(deviceId);
		oos.writeObject(romVersion);
		oos.writeObject(bootLoaderVersion);
		oos.writeObject(name);
		oos.writeObject(globalSettingsList);
		oos.writeObject(outputList);
		oos.writeObject(backRefAddress);
		oos.writeObject(tagsSwitches);
		oos.writeObject(tagsProp);
		oos.writeObject(uid);
		oos.writeObject(deviceClass);
		oos.writeObject("");
		oos.writeObject(fctListLight);
		oos.writeObject(fctListSc);
		oos.writeObject(fctListSerco);
		oos.writeObject(tagsSwitches);
		oos.writeObject(visible);
		oos.writeObject(subDevices);
		oos.writeObject(pwmMappingTable);
		
	}

	/**
	 * A deserialized object gets no field initializers or constructor run, so initGlobals is
	 * called first to fill every field the stream may not supply.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

		initGlobals();
		int int_version = 2;
		String version;
		
		Object obj = ois.readObject();
		
		// A stream that starts with an Integer instead of a String carries no marker and is read
		// with the version 2 layout.
		if(obj.getClass() == String.class){ // version marker found
			version = (String) obj;
			maxNrOfOutputs = (Integer) ois.readObject();	
		}else{
			maxNrOfOutputs = (Integer) obj;
			version = "V2";
		}	
		
		// Drops the leading letter, so "V6" gives 6.
		int_version = Integer.parseInt(version.substring(1));
		
		nrOfOutputs = (Integer) ois.readObject();
		nrOfAnalogMixers = (Integer) ois.readObject();
		nrOfDigitalMixers = (Integer) ois.readObject();
		currentOutputOptions = (Integer) ois.readObject();

		deviceId = (String) ois.readObject();
		romVersion = (String) ois.readObject();
		bootLoaderVersion = (String) ois.readObject();
		name = (String) ois.readObject();
		
		globalSettingsList = (LinkedList<SingleValue>) ois.readObject();
		outputList = (LinkedList<Output>) ois.readObject();
		

		backRefAddress = (Integer) ois.readObject();
		tagsSwitches = (ArrayList<ComboBoxEntity>) ois.readObject();
		tagsProp = (ArrayList) ois.readObject();
		uid = (String) ois.readObject();
		
		deviceClass = (Integer) ois.readObject();
		ois.readObject();
		
		fctListLight = (ArrayList<ComboBoxEntity>) ois.readObject();
		fctListSc = (ArrayList<ComboBoxEntity>) ois.readObject();
		fctListSerco = (ArrayList<ComboBoxEntity>) ois.readObject();
		tagsSwitches = (ArrayList<ComboBoxEntity>) ois.readObject();
		// Version 4 adds only visible. Version 5 adds one Device or null, wrapped here into a
		// list. Version 6 stores the whole list.
		if(int_version >= 4){
			visible = (Boolean) ois.readObject();
			if(int_version == 5){
				Object subDeviceObject = ois.readObject();
				if(subDeviceObject != null){
					subDevices = new LinkedList<Device>();
					subDevices.add((Device) subDeviceObject);
				}
			}else
			if(int_version == 6){
				subDevices = (LinkedList<Device>) ois.readObject();
			}
		}

		// Streams older than version 5 keep the empty PWM table from initGlobals.
		if(int_version >= 5){
			this.pwmMappingTable = (SingleValue) ois.readObject();	
		}
			
		outputsLoaded = true;
		// A loaded device counts as unreachable until a ping succeeds.
		available = false;
		actionController = ActionController.getInstance();
		// deviceInfo is not serialized, so it is rebuilt from deviceClass; this needs the
		// actionController restored on the line above.
		this.setDeviceClass(deviceClass);
	}
	
	/**
	 * Returns true only when availability changes or stays lost. A success resets the counter and
	 * reports recovery only if the device was unavailable. Failures report from the third one in a
	 * row onward, and every later failure also returns true, because the counter stays at 3 or
	 * more.
	 */
	public boolean setPingResult(boolean responsive){
		
		if(responsive){
			notFoundWhilePinging = 0;
			if(available == false){
				// Modul was not available -> alive
				if(moduleWindowInfo != null){ 
					// Modul window may not be open
					moduleWindowInfo.frame.setTitle(actionController.focusedWindow.getBaseTitle() + getName());
				}
				logger.trace(String.format("Module recovered: %02x",backRefAddress));
				available = true;
				return true;
			}
		}else{
			notFoundWhilePinging++;
			if(notFoundWhilePinging >= 3){
				if(moduleWindowInfo != null){ // Modul window may not be open
					moduleWindowInfo.frame.setTitle(actionController.focusedWindow.getBaseTitle() + "******  " + getName() + "  ******");
				}	
				logger.trace(String.format("Module is dead: %02x",backRefAddress));
				available = false;
				return true;
			}
		}
		return false;
		
	}
	
	public void setOutput(int outputNr, Output output){
		outputList.set(outputNr, output);
	}

	public String uidAscii(){
		
		return Misc.b2a_hex(uid);
	}
	
	/**
	 * Reads the hex form of uid: two digits for the day, one for the month and two for the year
	 * offset. For example, "0F7050AB" gives day 15 and month 7; year 5 is at least 4, so 10 is
	 * added, giving "15.07.2015". An offset below 4 gets 16 added instead. The two sentinel values
	 * give a fixed date.
	 */
	public String uidDecode(){

		String uidTemp = Misc.b2a_hex(uid);
		String newDate ;
		int day, month, year;
		
		if(uid.isEmpty()){
			return "not loaded";
		}
		
		if(uidTemp.compareTo("00000000") == 0 || uidTemp.compareTo("FFFFFFFF") == 0){ 
			day = 1;
			month = 12;
			year = 11;
		}else{
			day = Integer.parseInt(uidTemp.substring(0, 2), 16);
			month = Integer.parseInt(uidTemp.substring(2, 3), 16);
			year = Integer.parseInt(uidTemp.substring(3, 5), 16); 

			if(year < 4){ //Jahr ist um 6 Jahre voraus
				year = year + 16;
			}else{
				year = year + 10;
			}
		}//if		
		newDate = String.format("%02d.%02d.20%02d",day, month, year);
		
		return newDate;
	}
	
	public boolean uidValidate(){
		String uidTemp = Misc.b2a_hex(uid);

		if(uid.isEmpty()){
			return false;
		}
		if(uidTemp.compareTo("00000000") == 0 || uidTemp.compareTo("FFFFFFFF") == 0){ 
			return false;
		}else return true;
	}
	
	/**
	 * Expects "DD.MM.YYYY". For example, "15.07.2015" gives "0F", "7" and the offset 5 as "05";
	 * then time-seeded random hex digits follow, and the result is cut to 8 characters, the layout
	 * uidDecode reads.
	 */
	public String uidEncode(String date){
		
		// UID Datums(TT.MM.JJJJ)Format abspeichern
		
		int day, month, year;
		
		day = Integer.parseInt(date.substring(0, 2), 10);
		month = Integer.parseInt(date.substring(3, 5), 10);
		year = Integer.parseInt(date.substring(8, 10), 10) - 10 ;

		Random rnd = new Random(System.currentTimeMillis());
		
		return String.format("%02X%X%02X%04X",day, month, year, rnd.nextLong()).substring(0, 8);  // restliche Zeichen = Zufallszahl als String
		
	}
	
	/**
	 * Strips the known tags and "!" first, then removes every character outside letters, umlauts,
	 * digits, "-" and "_", including spaces; for example, "<html><b>Light Box!</b></html>" becomes
	 * "LightBox".
	 */
	public String getTrimmedName(){

		String name = getName();
		name = name.replace("<html>", "").replace("</html>", "").replace("<b>", "").replace("</b>", "").replace("<center>", "").replace("</center>", "").replace("!", "").trim();
		name = name.replaceAll("[^a-zA-ZÄÖÜäöü0-9-_]", ""); // remove all special characters
		
		return name;
		
	}

}
