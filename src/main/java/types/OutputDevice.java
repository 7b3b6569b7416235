/*
 * Pairs a device with one of its outputs to serve as a list entry, shown as "device :: first
 * global value" followed by one asterisk per selected group. Serialization writes the device and
 * then the output, and readObject reads them back in that order.
 */
package types;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * provides a listItem for the output that are not assigned to an specific
 * context of the feature bus
 */
public class OutputDevice implements Serializable {
	
    public Device device;
    public Output output;
    private static final long serialVersionUID = 3;

    public OutputDevice(Device device, Output output) {
        this.device = device;
        this.output = output;
    }

    /**
     * Unlike Output.toString, nothing is caught here: an empty outputGlobal or a group outside
     * 0..5 throws.
     */
    public String toString() {
        return device.getName() + " :: " 
        + output.outputGlobal.get(0).getStringValue() 
        + "*****".substring(0, output.getBackRefSelectedGroup());

    }

    /**
     * The device is written before the output, matching the read order.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(device);
        oos.writeObject(output);

    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        device = (Device) ois.readObject();
        output = (Output) ois.readObject();

    }
}
