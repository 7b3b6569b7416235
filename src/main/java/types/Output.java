/*
 * Holds one device output's settings as seven lists of SingleValue, plus a selected group, option
 * bits, and a reference to the parent Device. overwriteOutputNr renumbers the output and every
 * value's back reference together, and hasChanged scans all seven lists for a modified value. The
 * selected group can be overridden temporarily and restored with overWriteBackRefState and
 * resetBackRefState. Custom serialization writes the lists and the scalar fields in one fixed
 * order.
 */
package types;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

public class Output implements Cloneable, Serializable {	
	
    private static final long serialVersionUID = 4;

    /**
     * Output type codes held in bits 0-1 of option; OUT_TYPE_MASK selects those two bits.
     */
    public static final int OUTPUT_TYPE_SERCO = 1;
    public static final int OUTPUT_TYPE_LIGHT = 2;
    public static final int OUTPUT_TYPE_SC = 3;
    public static final int OUT_TYPE_MASK = 3;

    public LinkedList<SingleValue> outputGlobal = new LinkedList<SingleValue>();

    public LinkedList<SingleValue> outputFirstGlobalSettings = new LinkedList<SingleValue>();
    public LinkedList<SingleValue> outputFirstFunctionSettings = new LinkedList<SingleValue>();
    public LinkedList<SingleValue> outputSecondGlobalSettings = new LinkedList<SingleValue>();
    public LinkedList<SingleValue> outputSecondFunctionSettings = new LinkedList<SingleValue>();

    public LinkedList<SingleValue> outputAdditionalGlobalSettings = new LinkedList<SingleValue>();
    public LinkedList<SingleValue> outputAdditionalFunctionSettings = new LinkedList<SingleValue>();

    /**
     * Drives getLoadMode and the number of asterisks in toString.
     */
    public int backRefSelectedGroup = 0;
    // saved state while overwritten, -1 if none saved
    private int backRefSelectedGroupTmp = -1;

    public boolean extended = false; // only important within feature panel... if
    // selected component is extended or not...

    public int option; // bit 0-1: output type (see OUTPUT_TYPE_*)
    /**
     * it's the output number of the device!
     */
    public int outputNr;
    /**
     * Serialized along with the output, so writing an Output also writes its device.
     */
    public Device device; // reference to parent...

    /**
     * Object.clone is shallow: the copy shares the lists, their SingleValue objects, and the
     * device with the original.
     */
    @Override
    public Output clone() throws CloneNotSupportedException {
        return (Output) super.clone();
    }

    public Output(int outputNr, Device device) {
        this.outputNr = outputNr;
        this.device = device;
    }

    /**
     * Each SingleValue in all seven lists gets the new number, keeping its back reference equal to
     * outputNr.
     */
    public void overwriteOutputNr(int newOutputNr) {
        outputNr = newOutputNr;
        /**
         * also every output pointer within every single value must be updated
         */
        for (SingleValue val : outputGlobal) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputFirstGlobalSettings) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputFirstFunctionSettings) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputSecondGlobalSettings) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputSecondFunctionSettings) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputAdditionalGlobalSettings) {
            val.backRefOutputNr = newOutputNr;
        }
        for (SingleValue val : outputAdditionalFunctionSettings) {
            val.backRefOutputNr = newOutputNr;
        }

    }

    /**
     * For example, option 6 (binary 110) & 3 gives 2, which is OUTPUT_TYPE_LIGHT.
     */
    public int getOutputType() {
        return option & OUT_TYPE_MASK;
    }

    /**
     * Looks up this output's number in the parent device's class info, which supplies a default
     * entry when none is stored.
     */
    public InfoPerDeviceClass.OutputInfo getOutputInfo() {
        return device.getDeviceInfo().getOutputInfo(outputNr);
    }

    public int getBackRefSelectedGroup() {
        return backRefSelectedGroup;
    }

    /**
     *
     * @return the loadmode a output that can be send to pc
     */
    public int getLoadMode() {
        // Group 0 maps to 2, group 2 to 3, and group 3 to 4; group 1 and any other value throw.
        switch (getBackRefSelectedGroup()) {
        case 0:
            return 2;
        case 2:
            return 3;
        case 3:
            return 4;
        default:
            throw new UnsupportedOperationException("Invalid load mode.");

        }

    }

    /**
     * Returns at the first changed value found, checking the lists in declaration order.
     */
    public boolean hasChanged() {

        for (SingleValue val : outputGlobal) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputFirstGlobalSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputFirstFunctionSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputSecondGlobalSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputSecondFunctionSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputAdditionalGlobalSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        for (SingleValue val : outputAdditionalFunctionSettings) {
            if (val.getValueChanged()) {
                return true;
            }
        }
        return false;
    }

    public void setBackRefSelectedGroup(int state) {
        backRefSelectedGroup = state;
    }

    /**
     * Saves the original group only on the first override, so group 2 overridden to 0 and then to
     * 3 still resets to 2.
     */
    public void overWriteBackRefState(int state) {
        if (backRefSelectedGroupTmp == -1) {
            backRefSelectedGroupTmp = backRefSelectedGroup;
        }

        backRefSelectedGroup = state;

    }

    /**
     * Does nothing when no override was saved.
     */
    public void resetBackRefState() {
        if (backRefSelectedGroupTmp > -1) {
            backRefSelectedGroup = backRefSelectedGroupTmp;
            backRefSelectedGroupTmp = -1;
        }

    }

    public String toString() {
        try {
            // Appends one '*' per group number, so group 2 gives "name**"; an empty list or a
            // group outside 0..5 throws, and the result is then "".
            return outputGlobal.get(0).getStringValue() + "*****".substring(0, backRefSelectedGroup);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The write order must match the read order in readObject.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        oos.writeObject(outputGlobal);
        oos.writeObject(outputFirstGlobalSettings);
        oos.writeObject(outputFirstFunctionSettings);
        oos.writeObject(outputSecondGlobalSettings);
        oos.writeObject(outputSecondFunctionSettings);

        oos.writeObject(outputAdditionalGlobalSettings);
        oos.writeObject(outputAdditionalFunctionSettings);

        oos.writeObject(backRefSelectedGroup);
        oos.writeObject(extended); // open/close of JPanel
        oos.writeObject(outputNr);
        oos.writeObject(option);

        oos.writeObject(device);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        outputGlobal = (LinkedList<SingleValue>) ois.readObject();
        outputFirstGlobalSettings = (LinkedList<SingleValue>) ois.readObject();
        outputFirstFunctionSettings = (LinkedList<SingleValue>) ois.readObject();
        outputSecondGlobalSettings = (LinkedList<SingleValue>) ois.readObject();
        outputSecondFunctionSettings = (LinkedList<SingleValue>) ois.readObject();

        outputAdditionalGlobalSettings = (LinkedList<SingleValue>) ois.readObject();
        outputAdditionalFunctionSettings = (LinkedList<SingleValue>) ois.readObject();

        backRefSelectedGroup = ((Integer) ois.readObject()).intValue();
        // The saved override is not serialized, so a loaded output starts with none.
        backRefSelectedGroupTmp = -1;
        extended = ((Boolean) ois.readObject()).booleanValue();
        outputNr = ((Integer) ois.readObject()).intValue();
        option = ((Integer) ois.readObject()).intValue();

        device = (Device) ois.readObject();
    }
}
