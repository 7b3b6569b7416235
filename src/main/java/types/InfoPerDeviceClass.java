/*
 * Describes one device class for display and sorting: a 32-character display name, a picture file
 * name, and a hex-prefixed string used by both toString and compareTo. Per-output layout data is
 * held as OutputInfo in outputMap, keyed by the output number as a string. Secondary entries share
 * that map under the key suffixed with "second"; getNrOfOutputs skips them, and getOutputInfo
 * never sees them. Global settings are GlobalSetting tag/value pairs keyed by a caller-given
 * counter.
 */
package types;

import Control.ActionController;
import Control.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class InfoPerDeviceClass implements Comparable<InfoPerDeviceClass> {
	
	static Logger logger = Logger.getLogger(ActionController.class.getName());
    /**
     * name to display, padded to 32 characters
     */
    public String name = "";
    public String pictureFileName = "";

    /**
     * Every constructor pads the name to exactly 32 characters; for example, "Lamp" gets 28
     * trailing spaces and longer names are cut.
     */
    public class OutputInfo {

        /**
         * name of this output to display
         */
        public String outputName = "";
        public int[] globalData;
        public int[] fctData;

        public int outputNr;

        public int spanParent = 1;
        public int status = 128;// 128=output shall never disappear from panel!

        /**
         * Stays -1 unless the constructor that takes an image is used.
         */
        public int x = -1, y = -1;

        public String imageFileName;

        public OutputInfo(int outputNr, String outputName, int[] globalData, int[] fctData) {
            this.outputNr = outputNr;

            // Appending 40 spaces makes the string at least 32 long, so substring cannot throw,
            // even for an empty name.
            outputName += "                                        ";
            outputName = outputName.substring(0, 32);

            this.outputName = outputName;
            this.globalData = globalData;
            this.fctData = fctData;
        }

        public OutputInfo(int outputNr, int spanParent, String outputName, int[] globalData, int[] fctData) {
            this.outputNr = outputNr;
            this.spanParent = spanParent;

            outputName += "                                        ";
            outputName = outputName.substring(0, 32);

            this.outputName = outputName;
            this.globalData = globalData;
            this.fctData = fctData;
        }

        public OutputInfo(int outputNr, String outputName, String imageFileName, int x, int y, int[] globalData,
                int[] fctData) {
            this.outputNr = outputNr;

            outputName += "                                        ";
            outputName = outputName.substring(0, 32);

            this.outputName = outputName;
            this.globalData = globalData;
            this.fctData = fctData;

            this.x = x;
            this.y = y;

            this.imageFileName = imageFileName;
        }
    }

    public String[] deviceId = {};
    /**
     * Pairs a setting tag with its value, stored in globalSettingsMap.
     */
    public class GlobalSetting {

        public int tag, value;

        public GlobalSetting(int tag, int value) {
            this.tag = tag;
            this.value = value;
        }
    }
    public String key = "";
    public int deviceClass;
    public String deviceClassDecoded = "";
    /**
     * Keys like "3" for primary and "3second" for secondary output info.
     */
    private HashMap outputMap = new HashMap(); // String(outputNr) x OutputInfo
    /**
     * Integer counter -> GlobalSetting; setGlobalData with a repeated counter replaces the entry.
     */
    public HashMap globalSettingsMap = new HashMap(); // Integer x GlobalSetting

    private String stringRepresentation = "";

    public String type = "";
    public LinkedList<Integer> partnerDeviceClass = new LinkedList<Integer>();
    /**
     * <b>only</b> for the global data!
     */
    public int maxNrOfOutputs;

    /**
     * The picture name comes from the raw name, trimmed, with spaces changed to underscores and
     * colons removed, so "A: B C" gives "A_B_C". The display name keeps only the text after the
     * first colon, trimmed and padded or cut to 32 characters.
     */
    public InfoPerDeviceClass(String key, String[] deviceId, String name, int deviceClass,
            LinkedList<Integer> partnerDeviceClasses, int maxNrOfOutputs, String type) {
        pictureFileName = name;
        pictureFileName = pictureFileName.trim();// no spaces at end and begin..
        pictureFileName = pictureFileName.replace(' ', '_');// replace space with under score
        pictureFileName = pictureFileName.replace(":", "");

        // Built from the raw name before the colon cut; for example, class 26 gives "1A: "
        // followed by that name.
        stringRepresentation = Integer.toHexString(deviceClass).toUpperCase() + ": " + name;

        // Only a single device ID starting with "BCS - LIGHT" gets a memory suffix: " 32k" if it
        // ends with "32k", otherwise " 16k".
        if ((deviceId != null) && (deviceId.length == 1)) {
            if (deviceId[0].startsWith("BCS - LIGHT"))
            {
                if (deviceId[0].endsWith("32k")) {
                    stringRepresentation += " 32k";
                } else {
                    stringRepresentation += " 16k";
                }
            }
        }

        if (name.indexOf(":") != -1)// cut off the prefix before ":"
        {
            name = name.substring(name.indexOf(":") + 1);
            name = name.trim();
        }

        name += "                                                            ";
        name = name.substring(0, 32);

        this.name = name;
        this.deviceId = deviceId;
        this.key = key;
        this.deviceClassDecoded = key;// TODO Key noch decoden
        this.deviceClass = deviceClass;
        this.type = type;
        this.maxNrOfOutputs = maxNrOfOutputs;
        // Keeps the caller's list itself rather than a copy.
        this.partnerDeviceClass = partnerDeviceClasses;
    }

    /**
     * Same derivations as the other constructor, but the one partner class is added to this
     * object's own new list.
     */
    public InfoPerDeviceClass(String key, String[] deviceId, String name, int deviceClass, int partnerDeviceClass,
            int maxNrOfOutputs, String type) {
        pictureFileName = name;
        pictureFileName = pictureFileName.trim();// no spaces at end and begin..
        pictureFileName = pictureFileName.replace(' ', '_');// replace space with under score
        pictureFileName = pictureFileName.replace(":", "");

        stringRepresentation = Integer.toHexString(deviceClass).toUpperCase() + ": " + name;

        if ((deviceId != null) && (deviceId.length == 1)) {
            if (deviceId[0].startsWith("BCS - LIGHT"))
            {
                if (deviceId[0].endsWith("32k")) {
                    stringRepresentation += " 32k";
                } else {
                    stringRepresentation += " 16k";
                }
            }
        }

        if (name.indexOf(":") != -1)// cut off the prefix before ":"
        {
            name = name.substring(name.indexOf(":") + 1);
            name = name.trim();
        }

        name += "                                                            ";
        name = name.substring(0, 32);

        this.name = name;
        this.deviceId = deviceId;
        this.key = key;
        this.deviceClassDecoded = key;// TODO Key noch decoden
        this.deviceClass = deviceClass;
        this.type = type;
        this.maxNrOfOutputs = maxNrOfOutputs;
        this.partnerDeviceClass.add(partnerDeviceClass);
    }

    /**
     * Leaves globalData and fctData null.
     */
    public void setOutputInfo(int outputNr, String outputName) {
        outputMap.put(String.valueOf(outputNr), new OutputInfo(outputNr, outputName, null, null));
    }

    public void setOutputInfo(int outputNr, String outputName, int[] globalData, int[] fctData) {
        outputMap.put(String.valueOf(outputNr), new OutputInfo(outputNr, outputName, globalData, fctData));
    }

    public void setOutputInfo(int outputNr, int spanParent, String outputName, int[] globalData, int[] fctData) {
        outputMap.put(String.valueOf(outputNr), new OutputInfo(outputNr, spanParent, outputName, globalData, fctData));
    }

    public void setOutputInfo(int outputNr, String outputName, String pictureFileName, int x, int y, int[] globalData,
            int[] fctData) {
        outputMap.put(String.valueOf(outputNr),
                new OutputInfo(outputNr, outputName, pictureFileName, x, y, globalData, fctData));
    }

    public void setGlobalData(int cntr, int tag, int value) {
        globalSettingsMap.put(cntr, new GlobalSetting(tag, value));
    }

    /**
     *
     * @param outputNr
     * @param globalData
     *            =outputFirst data, at most 2 values are kept
     * @param fctData
     */
    public void setSecondOutputInfo(int outputNr, int[] globalData, int[] fctData) {
        // Logs an error and keeps only the first two values; for example, {4,5,6} becomes {4,5}.
        if (globalData.length > 2) {
            logger.error("Error: globalDataArray too long!");
            int[] temp = new int[2];
            temp[0] = globalData[0];
            temp[1] = globalData[1];
            globalData = temp;
        }

        // The "second" suffix keeps this entry apart from the primary one; its name pads to 32
        // spaces.
        outputMap.put(String.valueOf(outputNr) + "second", new OutputInfo(outputNr, "", globalData, fctData));// no name
    }

    public OutputInfo getOutputInfo(int outputNr) {
        OutputInfo oi = (OutputInfo) outputMap.get(String.valueOf(outputNr));
        if (oi == null) {
            // A missing output yields a fresh default that is not stored, with globalData
            // {0,0,80,80} and fctData {0}.
            oi = new OutputInfo(outputNr, "                    ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });// default
        }

        return oi;
    }

    public OutputInfo getSecondOutputInfo(int outputNr) {
        // Unlike getOutputInfo, this returns null when no secondary entry exists.
        OutputInfo oi = (OutputInfo) outputMap.get(String.valueOf(outputNr) + "second"); // Secondary
        // has no
        // name

        return oi;
    }

    /**
     * Counts the keys without "second"; keys "1", "2" and "1second" give 2.
     */
    public int getNrOfOutputs() {
        Set keys = outputMap.keySet();
        int cnt = 0;
        Iterator iter = keys.iterator();
        String temp;
        while (iter.hasNext()) {
            temp = (String) iter.next();
            if (!temp.contains("second")) {
                cnt++;
            }
        }
        return cnt;
    }

    public String toString() {
        return stringRepresentation;
    }

    @Override
    public int compareTo(InfoPerDeviceClass other) {
        // Compares as text, so "10: x" sorts before "9: y" because '1' precedes '9'.
        return stringRepresentation.compareTo(other.stringRepresentation);
    }
}
