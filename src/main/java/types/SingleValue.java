package types;

import Control.ActionController;

import db.KDictionary;
import db.ValueInfoMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.TreeSet;

public class SingleValue implements Cloneable, Serializable {

    private static final long serialVersionUID = 3L;

    /**
     * static value to determine the "not initialized" state of this class
     */
    public static final int INT_NOT_INITIALIZED = -1000;

    /**
     * Simulates "changed" state.
     */
    public static final int INT_SIMULATE_CHANGE = -999;

    public boolean enabled = true;
    private String name;

    /**
     * in case of numeric types: lowest acceptable value
     */
    public int lowerBorder;

    /**
     * in case of numeric types: largest acceptable value
     */

    public int upperBorder;

    /**
     * default value
     */
    public int defValue;

    /**
     * type of value : Int8, Int16, ...
     */
    public int type = 3;

    /**
     * name of physical unit showed with measured value
     */
    public String unit = "per";

    /**
     * numeric multiplier for calculating physical value
     */
    public int mul;

    /**
     * numeric divisor for physical value
     */
    public int div = 1;

    /**
     * smallest allowed value in extended display
     */
    public int lowerBorderExt;

    /**
     * largest allowed value in extended display
     */
    public int upperBorderExt;

    /**
     * order key from DB. is the same as value_number.
     */
    public int key;

    /**
     * value_number of this value.
     * This is often the number which is used when communicating with the module
     */
    public int valueNumber;
    public boolean defaultValueLoaded;
    private int intValue;
    private int savedIntValue = INT_NOT_INITIALIZED;
    private String stringValue = "";
    private String savedStringValue = "NOT_INITIALIZED";

    public int outputOffset = 0;


    /**
     * description tag for translation purposes. Used for translating "Light on" / "Light off" ...
     */
    private int tagDescr;
    public Device device; // back reference to device
    public int backRefAddr;
    public int backRefOutputNr;
    public int backRefValueOffs;
    public boolean visible = true;
    public boolean globalSettingsForceNewline = false;
    public String globalSettingGroup = "";
    ActionController actionController = ActionController.getInstance();


    @Override
    public String toString() {
        if (type == 6) {
            return String.format("Number: %04x, Addr: %02d, OutputNr:%2d /%2d, Offs:%2d, Type: %d, Name: %-32s, Value: %s",
                    valueNumber, backRefAddr, backRefOutputNr, outputOffset, backRefValueOffs, type,getNameNoHtml(), getStringValue());
        } else if (type == 8 || type == 9) // IntegerCombo or ESP Combo
        {
            return String.format("Number: %04x, Addr: %02d, OutputNr:%2d /%2d, Offs:%2d, Type: %d, Name: %-32s, Value: %s",
                    valueNumber, backRefAddr, backRefOutputNr, outputOffset, backRefValueOffs, type, getNameNoHtml(), getStringValue());
        } else {
            return String.format("Number: %04x, Addr: %02d, OutputNr:%2d /%2d, Offs:%2d, Type: %d, Name: %-32s, Value: %s",
                    valueNumber, backRefAddr, backRefOutputNr, outputOffset, backRefValueOffs, type, getNameNoHtml(), getIntValue());
        }
    }

    /**
     * returns the borders, default value, type and unit as an init string
     * @return init string
     */
    public String toInitString() {
        return String.format("%d, %d, %d, %s, \"%s\"",
          lowerBorder, upperBorder, defValue, type, unit);
    }


    public Device getDevice() {
        if (actionController == null) {
            actionController = ActionController.getInstance();
        }
        if (device == null) {
            device = actionController.deviceMap.getDevice(backRefAddr);
        }
        return device;
    }

    /**
     * Clones this class using object.clone. We need some exception handling for this
     *
     * @return clone of this object
     * @throws CloneNotSupportedException
     */
    @Override
    public SingleValue clone() throws CloneNotSupportedException {
        return (SingleValue)super.clone();
    }

    /**
     * tries to correct inputs
     * @param s
     * @return
     */
    public String validateAndCorrect(String s) {
        String origString = s;
        try {
            if (type == 6) {
                if (s.length() > 32) {
                    return s.substring(0, 32);
                }
                return s;
            } else if (type == 7) {
                String stemp;
                s = s.replaceAll("  ", " ");
                stemp = "";
                int cntr = 0;
                for (String p : s.split(" ")) {
                    if (p.compareTo("-") == 0 || p.isEmpty()) {
                        return origString;
                    }
                    int i = Integer.decode(p);
                    stemp += String.format("%d", i);
                    cntr++;
                    if (cntr >= 12) {
                        s = stemp;
                        break;
                    }
                    stemp += " ";
                }
            }
            return s;
        } catch (Exception e) {
            return savedStringValue;
        }
    }


    /**
     * Serialize class to stream.
     *
     * @param oos stream to store serialized class
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        //Write Object data to the output stream
        oos.writeObject(visible);
        oos.writeObject(backRefAddr);
        oos.writeObject(backRefOutputNr);
        oos.writeObject(backRefValueOffs);
        oos.writeObject(outputOffset);
        oos.writeObject(name);
        oos.writeObject(valueNumber);
        oos.writeObject(lowerBorder);
        oos.writeObject(upperBorder);
        oos.writeObject(defValue);
        oos.writeObject(type);
        oos.writeObject(unit);
        oos.writeObject(mul);
        oos.writeObject(div);
        oos.writeObject(lowerBorderExt);
        oos.writeObject(upperBorderExt);
        oos.writeObject(defaultValueLoaded);
        oos.writeObject(intValue);
        oos.writeObject(savedIntValue);
        oos.writeObject(stringValue);
        oos.writeObject(savedStringValue);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        // Read the fields in the order they were written
        visible = (boolean)ois.readObject();
        backRefAddr = (int)ois.readObject();
        backRefOutputNr = (int)ois.readObject();
        backRefValueOffs = (int)ois.readObject();
        outputOffset = (int) ois.readObject();
        name = (String) ois.readObject();
        valueNumber = (int)ois.readObject();
        key = valueNumber; // the key is not written: it is the same as value_number
        lowerBorder = (int)ois.readObject();
        upperBorder = (int)ois.readObject();
        defValue = (int)ois.readObject();
        type = (int)ois.readObject();
        unit = (String)ois.readObject();
        mul = (int)ois.readObject();
        div = (int)ois.readObject();
        lowerBorderExt = (int)ois.readObject();
        upperBorderExt = (int)ois.readObject();
        defaultValueLoaded = (boolean)ois.readObject();
        intValue = (int)ois.readObject();
        savedIntValue = (int)ois.readObject();
        stringValue = (String)ois.readObject();
        savedStringValue = (String)ois.readObject();
    }

    // compares numeric strings; an empty string sorts first
    class MyValueComparator implements Comparator, Serializable {
        private static final long serialVersionUID = -5972458403679726498L;
        @Override
        public int compare(Object o1, Object o2) {
            if (o1.toString().length() == 0) {
                return -1;
            }
            if (o2.toString().length() == 0) {
                return 1;
            }
            int val1 = new java.lang.Integer(o1.toString());
            int val2 = new java.lang.Integer(o2.toString());
            if (val1 == val2) {
                return 0;
            }
            if (val1 > val2) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    TreeSet storedValues = new TreeSet<String>(new MyValueComparator());

    /**
     * bundles some init code for some constructors
     */
    private void commonInit() {
        // empty entry as first stored value
        storedValues.add("");
    }

    public String getNameNoHtml() {
        return getName().replace("<html>", "").replace("</html>", "");
    }

    public String getName() {
        return "<html>" + KDictionary.getTranslation(name) + "</html>";
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Constructor for directly saved values
     * @param name name of values
     * @param defValue value to be saved
     * @param visible true if it can be seen
     */
    public SingleValue(String name, int defValue, boolean visible) {
        this.name = name;
        this.defValue = defValue;
        this.visible = visible;
    }

    /**
     * Used for Status values where no value is interwoven
     * @param name name
     * @param type type of value
     */
    public SingleValue(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * simple constructor with global setting parameter
     *
     * @param name               Name of variable
     * @param lowerBorder        smallest allowed value
     * @param upperBorder        largest allowed value
     * @param defValue           default value
     * @param type               type of value (int8, int16, ..)
     * @param unit               display unit
     * @param globalSettingGroup group for deleting all those entries later on
     */
    public SingleValue(String name, int lowerBorder, int upperBorder, int defValue, int type, String unit,
                       String globalSettingGroup) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        mul = 1;
        div = 1;
        visible = true;
        this.globalSettingGroup = globalSettingGroup;
        commonInit();
    }


    /**
     * simple constructor used for internal values (read in by db from module)
     *
     * @param name        name of variable
     * @param lowerBorder smallest allowed value
     * @param upperBorder largest allowed value
     * @param defValue    default value
     * @param type        type of value(Int8, Int16, ...)
     * @param unit        display unit
     */
    public SingleValue(String name, int lowerBorder, int upperBorder, int defValue, int type, String unit) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        mul = 1;
        div = 1;
        visible = true;
        commonInit();
    }

    /**
     * simple constructor for locally editable combo boxes
     *
     * @param lowerBorder smallest allowed value
     * @param upperBorder largest allowed value
     * @param defValue    default value
     * @param type        type of value (Int8, Int16, ..)
     * @param unit        display unit
     * @param name        name of variable
     */
    public SingleValue(int lowerBorder, int upperBorder, int defValue, int type, String unit, String name) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        mul = 1;
        div = 1;
        visible = true;
        commonInit();
    }

    /**
     * simple constructor for locally editable combo boxes
     *
     * @param lowerBorder             smallest allowed value
     * @param upperBorder             largest allowed value
     * @param defValue                default value
     * @param type                    type of value (Int8, Int16, ..)
     * @param unit                    display unit
     * @param name                    name of variable
     * @param globalSettingsForceNewline true if this is the last line below SingleValues which should be in one column
     */
    public SingleValue(int lowerBorder, int upperBorder, int defValue, int type, String unit, String name,boolean globalSettingsForceNewline) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        mul = 1;
        div = 1;
        visible = true;
        this.globalSettingsForceNewline = globalSettingsForceNewline;
        commonInit();
    }


    /**
     * simple constructor for locally editable combo boxes
     *
     * @param lowerBorder             smallest allowed value
     * @param upperBorder             largest allowed value
     * @param defValue                default value
     * @param type                    type of value (Int8, Int16, ..)
     * @param unit                    display unit
     * @param name                    name of variable
     * @param globalSettingsForceNewline true if this is the last line below SingleValues which should be in one column
     */
    public SingleValue(String name, int lowerBorder, int upperBorder, int defValue, int type, String unit,boolean globalSettingsForceNewline) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        mul = 1;
        div = 1;
        visible = true;
        this.globalSettingsForceNewline = globalSettingsForceNewline;
        commonInit();
    }



    /**
     * extended costructor for lines
     *
     * @param name name of variable
     * @param lowerBorder smallest allowed value
     * @param upperBorder largest allowed value
     * @param defValue default value
     * @param type       type of value (Int8, Int16, ..)
     * @param unit       display unit
     * @param mul        numeric multiplikator
     * @param div        numeric divisor
     */
    public SingleValue(String name, int lowerBorder, int upperBorder, int defValue, int type, String unit, int mul,
            int div) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorder;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorder;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        this.mul = mul;
        this.div = div;
        commonInit();
    }

    /**
     * extended costructor for lines
     *
     * @param name          name of variable
     * @param lowerBorder   smallest allowed value
     * @param lowerBorderExt     smallest allowed value in extended display
     * @param upperBorder   largest allowed value
     * @param upperBorderExt largest allowed value for extended display
     * @param defValue  default value
     * @param type      type of value (Int8, Int16, ..)
     * @param unit      display unit
     */
    public SingleValue(String name, int lowerBorder, int lowerBorderExt, int upperBorder, int upperBorderExt, int defValue, int type, String unit) {
        this.name = name;
        this.lowerBorder = lowerBorder;
        this.lowerBorderExt = lowerBorderExt;
        this.upperBorder = upperBorder;
        this.upperBorderExt = upperBorderExt;
        this.defValue = defValue;
        this.type = type;
        this.unit = unit;
        this.mul = 1;
        this.div = 1;
        commonInit();
    }

    public void setTagDescription(int tagDescr) {
        this.tagDescr = tagDescr;
    }

    public int getTagDescription() {
        return tagDescr;
    }

    /**
     * method for adding a new value to the local storage
     *
     * @param val value to be added to the real values
     */
    public void addStoredValue(int val) {
        storedValues.add(new Integer(val).toString());
    }

    public TreeSet getStoredValues() {
        return storedValues;
    }

    /**
     * set the saved value to value received from the terminal with correction of possible
     * negative values
     * @param value
     */
    public void setSavedIntValue(int value) {
        if (type == 1 && value >= 128) { // int8 conversion and negative value?
            value = -value & 0xff;
            value = -value;
        }
        intValue = value;
        savedIntValue = value;
    }

    /**
     * sets only the saved value to simulate a changed state
     * @param value new saved value
     */
    public void simulateChangedSavedIntValue(int value) {
        savedIntValue = value;
    }

    /**
     * used for OutputPane where we want to override the "automatically" (calculated by overwriting a GUI-element) set
     * saved value. This is used when user selects a new e.g. Kopplung and AusschaltbedingUNG values are
     * automatically rearranged.<>br</>
     *
     * As soon as new values are read in from the module (or saved) this value will be overwritten so it only
     * works ONCE.
     *
     * SetIntValue will not overwrite this, so you can be sure it's only in a specific gui-runtime environment
     * only
     *
     * only that single value will be set to explicit
     *
     * @param explicitValue overriding value
     */
    public void setSavedIntValueExplicitly(int explicitValue) {
        savedIntValue = explicitValue;
    }

    public void setSavedStringValue(String value) {
        stringValue = value;
        savedStringValue = value;
    }

    public void setSavedStringValueExplicitly(String value) {
        savedStringValue = value;
    }

    //
    // ####################################################################**
    // Getter / Setter methods
    // ####################################################################**
    //

    /**
     * Sets int value. If this wasn't initialised, also the saved value will be set to the actual one
     *
     * @param value value for the user to see. When in binary it is handled correctly
     */
    public void setIntValue(int value) {
        if (type == 1 && value >= 128) { // int8 conversion and negative value?
            value = -value & 0xff;
            value = -value;
        }
        intValue = value;
        if (savedIntValue == INT_NOT_INITIALIZED) {
            savedIntValue = intValue;
        }
    }

    public void setStringValue(String value) {
        if (type == 8 || type == 9) // combo or ESP combo
        {
            if (savedStringValue.contains(";")) {
                value = value.split(";")[0] + ";" + savedStringValue.split(";", -1)[1]; // appending value of savedString
            }
        }

        stringValue = value;
        if (savedStringValue.compareTo("NOT_INITIALIZED") == 0) {
            savedStringValue = stringValue;
        }
    }

    public int getIntValue() {
        return intValue;
    }

    public int getSavedIntValue() {
        return savedIntValue;
    }

    public String getStringValue() {
        // special case for channel: Those are LF separated entries...
        if (name.compareTo("Kanalinformationen") == 0) {
            return stringValue;
        }
        return KDictionary.getTranslation(stringValue);
    }


    public String getSavedStringValue() {
        // special case for channel: Those are LF separated entries...
        if (name.compareTo("Kanalinformationen") == 0) {
            return savedStringValue;
        }
        return KDictionary.getTranslation(savedStringValue);
    }

    /**
     * Returns true if a default value was loaded or has been changed
     * @return true if default values were loaded or the value differs from the saved one
     */
    public boolean getIntValueChanged() {
        if (defaultValueLoaded) {
            return true;
        }
        return intValue != savedIntValue;
    }

    public boolean getValueChanged() {
        if (defaultValueLoaded) {
            return true;
        }
        if (type == 6 || type == 7 || type == 26) {
            return getStringValueChanged();
        } else if (type == 8 || type == 9) // combo or ESP combo
        {
            return getEspComboValueChanged();
        }
        return getIntValueChanged();
    }

    public boolean getStringValueChanged() {
        if (type == 6 || type == 7 || type == 26) {
            if (defaultValueLoaded) {
                return true;
            }
            return stringValue.trim().compareTo(savedStringValue.trim()) != 0;
        }
        return false;
    }

    public boolean getEspComboValueChanged() {
        String value = getStringValue();
        System.out.println(getName());

        // if there is no combo inversion in actual value, take saved one
        if (!value.contains(";") && savedStringValue.contains(";")) {
            value += ";" + savedStringValue.split(";")[1];
        }
        return stringValue.trim().compareTo(savedStringValue.trim()) != 0;
    }


    /**
     * sets "savedValue" to actual value and stores the actual value as default value in the ValueInfoMap
     */
    public void setValueSaved() {
        // set original value to this new value
        defaultValueLoaded = false;
        savedIntValue = intValue;
        savedStringValue = stringValue;
        // write back to map where we can reload it...
        SingleValue val = ValueInfoMap.getSingleValue(key);
        val.defValue = intValue;
        ValueInfoMap.updateSingleValue(key,val);
    }

    /**
     * resets the modified state by taking the saved Value instead
     */
    public void getOrigValue() {
        intValue = savedIntValue;
        stringValue = savedStringValue;
    }



    public boolean getDefaultValuesLoaded() {
        return defaultValueLoaded;
    }

    public boolean orDefaultValuesLoaded(boolean defValLoaded) {
        if (!defaultValueLoaded) {
            defaultValueLoaded = defValLoaded;
        }
        return defaultValueLoaded;
    }

    public void setKey(int key) {
        this.key = key;
        valueNumber = key;
    }
}
