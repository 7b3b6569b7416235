/*
 * Serializable record pairing a device with its software and bootloader lists, read back from disk
 * by UpdateInfoList.load.
 */
package types;

import java.io.Serializable;
import java.util.LinkedList;

/** UpdateInfo holds the software and bootloader lists for one device.
 */
public class UpdateInfo implements Serializable {

    /**
     * Fixed stream version; changing it makes previously written objects fail to deserialize.
     */
    private static final long serialVersionUID=6L;

    public LinkedList <Software> swList;
    public LinkedList <Software> bootloaderList;
    public Device device;
    /**
     * Takes raw lists, so element types are not checked when stored.
     */
    public UpdateInfo(Device device, LinkedList swList, LinkedList bootloader) {
        this.swList = swList;
        this.bootloaderList = bootloader;
        this.device = device;
    }
}
