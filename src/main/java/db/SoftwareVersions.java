/*
 * Keeps an in-memory database of firmware and bootloader images keyed by target name and decides
 * which images a device should be offered. SoftwareVersions() must run before the other methods.
 * It fills the bootloader and device-id alias tables and loads the encrypted database file. It
 * then trims the keys, merges any .ssc files from the software directory and writes the database
 * back. setServerUpdates and downloadSoftwareVersions add entries from server listings and
 * downloaded files, while checkForUpdate and checkForBootloaderUpdate compare a device's version
 * string with stored versions. All state is static and shared, including the single cursor used by
 * iterSwMap.
 */
package db;

import Control.ActionController;
import Control.EncryptStream;
import Control.Logger;

import desktopapplication1.DesktopApplication1;
import desktopapplication1.GetSetInit;
import desktopapplication1.Properties;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

import types.Device;
import types.InfoPerDeviceClass;
import types.Software;
import types.Tuple;
import types.UpdateInfo;
import types.UpdateInfoList;

public class SoftwareVersions {

    /**
     * Image database keyed by target name; update entries use the key "<target> <UPDATE>", and
     * bootloader transitions use "<bootloader>_<from>TO<to>".
     */
    static TreeMap<String, Software> swMap;
    /**
     * Maps a device id to the target name of its bootloader image, which is then looked up in
     * swMap.
     */
    static TreeMap bootLoaderVersion;
    /**
     * Device ids whose images are looked up under another id.
     */
    static TreeMap<String, String> deviceIdReplacement;
    /**
     * Key view of swMap that iterSwMap walks; it is reassigned whenever swMap is loaded or
     * changed.
     */
    static Set keySet;
    /**
     * Cursor for iterSwMap; null means the next call starts again from the first key.
     */
    static Iterator keySetIter = null;
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    static ActionController actionController = ActionController.getInstance();

    /**
     * Returns null for a device id with no bootloader entry, and before SoftwareVersions() has
     * filled the table.
     */
    public static String getBootLoaderType(String devId) {
        return (String)bootLoaderVersion.get(devId);
    }

    /**
     * An id that is blank after trimming returns every stored image, an unknown id returns null,
     * and a known id returns a one-element list.
     */
    public static LinkedList<Software> getLatestSoftwareVersion(String devId) {

        LinkedList ret = new LinkedList();

        devId = devId.trim();

        if (devId.length() == 0) {
            for(Object ks : swMap.keySet())
                ret.add(swMap.get(ks));
            return ret;
        }

        if (swMap.get(devId) != null)
            ret.add(swMap.get(devId));
        else
            return null;
        
        return ret;
    }

    /**
     * Each accepted line must have at least four ';' fields and a file name found in list. A
     * version field that is not an integer throws NumberFormatException out of the loop. Returns
     * true if any entry was added or replaced.
     */
    public static boolean setServerUpdates(LinkedList<String> list, String firmwareVersionsInformation) {

        boolean found = false;
        // one line per file: file name;target;version;release note
        for (String line : firmwareVersionsInformation.split("\n")) {
            String[] info = line.trim().split(";");
            if (info.length < 4) continue;
            if (!list.contains(info[0])) {
                logger.info(String.format("%s is listed, but not on the server", info[0]));
                continue;
            }
            Software swDb = swMap.get(info[1]);
            // Replaces the stored entry only when none exists or the listed version is strictly
            // higher, so an equal version leaves the database unchanged.
            if (swDb == null || Integer.parseInt(info[2]) > swDb.getVersion()) {
                swMap.put(info[1], new Software(info[0], info[2], info[1], info[3]));
                found = true;
            }
        }
        return found;
    }

    /**
     * check if stream software
     *
     * @param sw
     * @return updated software
     */
    public static Software checkStream(Software sw) {
        // get the database entry for this name
        return swMap.get(sw.getTarget());
    }


    /**
     * check for update
     *
     * @param dev
     * @param swCurr
     * @return list of available updates
     */
    public static LinkedList<Software> checkForUpdate(Device dev,  String swCurr) {

        // The local copy of the id is rewritten below, but dev.deviceId itself changes only in the
        // "empty" recovery branch.
        String devId = dev.deviceId;
        
        // A device reporting the fixed placeholder id is mapped to the first id known for its
        // device class, if that class is set.
        if ((devId.compareTo("\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff\u00ff")==0) && (dev.getDeviceClass() != -1)) {
            InfoPerDeviceClass info = actionController.deviceFactorySettings.getDeviceInfoPerDeviceClass( dev.getDeviceClass() );
            if (info != null)
                devId =  info.deviceId[0];
        }
        
        LinkedList ret = new LinkedList();

        if (Properties.debugForceUpdate)
            swCurr = "V1.00";

        // get integer software version
        int swCurrInt;
        // Turns a string such as "V1.23" into 123 by dropping the first character and the dots;
        // unparsable text counts as version 0, which offers any stored version.
        swCurr = swCurr.substring(1);
        swCurr = swCurr.replace(".","");

        swCurr = swCurr.trim();

        try {
            swCurrInt = Integer.parseInt(swCurr);
        } catch (Exception e) {
            swCurrInt = 0;
        }

        devId = devId.trim();

        if (deviceIdReplacement.containsKey( devId )) {
            devId = deviceIdReplacement.get( devId );
        }

        // A device reading "empty" is treated as damaged: it takes the last id of its class and
        // version 0, so the full image is always offered.
        if ((devId.compareTo("empty") == 0) && (dev.getDeviceClass() != 0)) {

            InfoPerDeviceClass temp = actionController.deviceFactorySettings.getDeviceInfoPerDeviceClass(dev.getDeviceClass());
            if (temp != null) {
                devId = temp.deviceId[temp.deviceId.length-1];
                logger.debug("Device ID not found, recovered by device class. Damaged module assumed.");
                dev.deviceId = devId;
                swCurrInt = 0;
            }

        }

        Software swDb = swMap.get(devId);
        Software swUpdateDb = swMap.get(devId + " <UPDATE>");

        if (swDb != null)
            if (swDb.getVersion() > swCurrInt) {
                ret.add(swDb);
            }

        // Devices on versions 1 to 299 are offered only the full image and never an <UPDATE>
        // entry.
        if ((swCurrInt > 0) && (swCurrInt < 300))
            return ret;

        int fullUpdateVersion = 0;
        int partialUpdateVersion = 0;
        if (swUpdateDb != null) partialUpdateVersion = swUpdateDb.getVersion();
        if (swDb != null) fullUpdateVersion = swDb.getVersion();

        // The partial image must beat both the current and the full version. For example, with
        // current 350, full 360 and partial 370, both are returned; with full 380, only the full
        // image is returned.
        if (( partialUpdateVersion > swCurrInt ) && ( partialUpdateVersion > fullUpdateVersion)) {
            ret.add(swUpdateDb);
        }

        return ret;
    }

    /**
     * check for bootloader update
     * @param dev
     * @param swCurr
     * @return list of bootloader updates or null
     * formatted with a v e.g. v132
     */
    public static LinkedList<Software> checkForBootloaderUpdate( Device dev,  String swCurr ) {

        String devId = dev.deviceId;

        LinkedList<Software> returnList = new LinkedList<Software>();
        
        if (Properties.debugForceUpdate)
            swCurr = "V1.00";

        // Stays 999 when the version text cannot be parsed, so only a stored bootloader above 999
        // would be offered.
        int itemp = 999;
        try {
            swCurr = swCurr.substring( 1 );
            swCurr = swCurr.replace( ".", "" );
            swCurr = swCurr.trim();
            itemp = Integer.parseInt( swCurr );
        } catch (Exception e) {
            ;
        }
        if (deviceIdReplacement.containsKey( devId )) {
            devId = deviceIdReplacement.get( devId );
        }
        // devId now holds the bootloader target name, not the device id, and the lookups below use
        // it.
        devId = (String)bootLoaderVersion.get(devId.trim());

        if (devId == null) {
            logger.debug(String.format("No bootloader found for deviceId <%d, %s>", dev.backRefAddress, dev.deviceId));
            return null;
        }

        Software temp = swMap.get( devId );

        if (temp == null) {
            logger.debug(String.format("No software found for deviceId <%d, %s>", dev.backRefAddress, devId));
            return null;
        }

        if (temp.getVersion() > itemp ) {

            // When the hundreds digit changes, a transition image is needed first. For example,
            // current 132 and stored 405 give from 1, which is raised to 3, so the key is
            // "<bootloader>_3TO4".
            if (temp.getVersion()/100 != itemp/100) {
                int from = itemp/100;
                if (from <=3 ) from = 3;
                Software transition = swMap.get(String.format("%s_%dTO%d", devId.trim(), from, temp.getVersion()/100 ));
                if (transition == null) {
                    logger.debug(String.format("No bootloader transition found for deviceId <%d, %s>", dev.backRefAddress, devId));
                    return null;
                }
                // The transition image is placed ahead of the bootloader image in the returned
                // list.
                returnList.add(transition);
            }

            returnList.add( temp );
            return returnList;
        } else
            return null;

    }

    /**
     * read ssc files from dir
     * @param directory
     * @return success
     */
    private static boolean loadSscFiles(File directory) {

        // Returns true whenever the directory lists at least one entry, even if none ends in .ssc,
        // which makes both callers rewrite the database.
        String[] files = directory.list();
        Software softwareFile = null;

        if ( files != null && files.length > 0 ) {
            // read files and check extension for ssc
            // create new Software structure, put it into Software structure
            for (int i = 0; i < files.length; i++) {
                if (files[i].endsWith(".ssc")) {
                    File f = new File(directory, files[i]);
                    softwareFile = new Software(f);
                    // A bootloader target starting with "M" at version 400 is stored under the
                    // "_3TO4" key that checkForBootloaderUpdate builds for a 3xx-to-4xx move.
                    if ((softwareFile.getTarget().startsWith("M")) && (softwareFile.getVersion()==400))
                        swMap.put(softwareFile.getTarget() + "_3TO4", softwareFile);
                    else {
                        Software softwareTemp = swMap.get(softwareFile.getTarget());
                        swMap.put(softwareFile.getTarget(), softwareFile);
                        logger.debug(String.format("Speichere %s in die Softwaredatenbank", f));
                    }
                    keySet = swMap.keySet();
                    // Each .ssc file is deleted once it is in swMap, so it is read only once; the
                    // database file then keeps its contents.
                    f.delete();
                }
            }

            return true;
        }

        return false;
    }


    /**
     * Scans the relative "software" directory for names with the given prefix and the .bin ending
     * and keeps the highest parsed version. It returns version 0 with a null file if none match.
     */
    public static Tuple<Integer,File> getNewestEspFirmware(String devicePrefix) {

        File directory = new File("software");
        File firmwareFile = null;
        String[] files = directory.list();
        int tempFileVersion;
        int highestVersion = 0;

        for (int i = 0; files != null && i < files.length; i++) {

            if (files[i].startsWith(devicePrefix) && files[i].endsWith(".bin")) {
                File ftemp = new File(directory, files[i]);

                try {
                    // Only "RS1_" and ".bin" are removed, and Integer.decode also accepts 0x or #
                    // hex. A name whose rest is not a number is skipped by the empty catch.
                    String stemp = files[i].replace("RS1_", "");
                    stemp = stemp.replace(".bin", "");
                    tempFileVersion = Integer.decode(stemp);
                    if (tempFileVersion > highestVersion) {
                        highestVersion = tempFileVersion;
                        firmwareFile = ftemp;
                    }

                } catch(Exception e) {}


                }
        }

        return new Tuple<>(highestVersion, firmwareFile);
    }

    /**
     * read all available ssc files from the software directory
     * put it into Software TreeMap
     */
    public static void SoftwareVersions() {
        
        boolean writeSwDb = false;
        
        
        // fill boot loader list
        bootLoaderVersion = new TreeMap<>();
        bootLoaderVersion.put("BCS - LIGHT", "M168_OW_8");
        bootLoaderVersion.put("BCS - LIGHT 32k", "M328_OW_8");
        bootLoaderVersion.put("BCS - LIGHT 416 32k", "M328_OW_8");
        bootLoaderVersion.put("BCS - LIGHT MULT 32k", "M328_OW_8");
        bootLoaderVersion.put("BCS - SERCO", "M168_OW_8");
        bootLoaderVersion.put("BCS - SERCO 32k", "M328_OW_8");
        bootLoaderVersion.put("BCS - SC 32k", "M328_OW_16");
        bootLoaderVersion.put("USB-Interface", "M328_UART_16");
        bootLoaderVersion.put("USBMultiInterface", "M328_UART_16");
        bootLoaderVersion.put("LightAssistant", "M328_UART_16");
        bootLoaderVersion.put("LightAssistant416", "M328_UART_16");
        bootLoaderVersion.put("IR - Receiver", "M328_OW_16");
        bootLoaderVersion.put("IR - Receiver V2", "M328_OW_16");
        bootLoaderVersion.put("IR - Receiver 622", "M328_OW_16");
        bootLoaderVersion.put("IR - Sender", "M328_OW_16");
        bootLoaderVersion.put("IR - Sender V2", "M328_OW_16");
        bootLoaderVersion.put("PWMtoSUMD", "M328_OW_16");

        bootLoaderVersion.put("BCS - LIGHT RS1 32k", "M328_OW_16");
        bootLoaderVersion.put("BCS - SC RS1 32k", "M328_OW_16");
        bootLoaderVersion.put("BCS - BL8A 32k", "M328_OW_8");
        
        deviceIdReplacement = new TreeMap<>();
        
        deviceIdReplacement.put("BCS - SERCO", "BCS - SERCO 32k");
        deviceIdReplacement.put("IR - Sender V2", "IR - Sender");


        File file = new File (DesktopApplication1.getDocPath() + "\\software\\software.bin");

        // discard a database file that is too small
        if (file.length() < 10240)
            file.delete();

        // On a first run, or after the application version changes, the relative
        // software/software.bin file is read instead, and writeSwDb forces the result to be
        // written to the documents path.
        if ( !file.exists() || GetSetInit.getInit("VERSION").compareTo(Properties.applicationVersion) != 0) {
            writeSwDb = true;
            GetSetInit.setInit("VERSION", Properties.applicationVersion);
            file = new File("software//software.bin");
        }
        // A failed or missing read yields null, which is replaced by an empty map so later lookups
        // do not fail.
        swMap = (TreeMap<String, Software>) EncryptStream.read(file.getAbsolutePath());
        if (swMap == null)
            swMap = new TreeMap<String, Software>();

        keySet = swMap.keySet();
        // remove <isspace> from swMap keys
        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            Software temp = swMap.get(key);

            if (DesktopApplication1.isDevEnv())
            logger.trace(temp.getTarget() + ": " + temp.getVersionString());

            // A key with surrounding whitespace is re-inserted trimmed. A fresh iterator is taken
            // after changing the map, and since keys already trimmed are left alone, the restart
            // ends.
            if (key.compareTo(key.trim()) != 0) {
                swMap.remove(key);
                swMap.put(key.trim(), temp);
                iter = keySet.iterator();
            }
        }
        keySet = swMap.keySet();
        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            Software temp = swMap.get(key);
            // Writes each entry as "target,version;<<" followed by a blank line.
            logger.direct(String.format("%s,%s;<<", temp.getTarget(), temp.getVersionString()));
        }
        logger.direct("");


        // check if there are files with the fileextension .ssc in the directory software
        File directory = new File("software/");

        // The database is written when files were found in the directory or when writeSwDb was set
        // by a missing file or a version change.
        if (SoftwareVersions.loadSscFiles( directory ) || writeSwDb) {

            // if new software was taken over, write software configuration file to directory
            logger.debug(String.format("Schreibe %s", DesktopApplication1.getDocPath() + "\\software\\software.bin"));
            EncryptStream.write(DesktopApplication1.getDocPath() + "\\software\\software.bin", swMap);

        }

    }

    
    public static void downloadSoftwareVersions(UpdateInfoList updateInfoList) {

        for (Iterator iter = updateInfoList.getUpdateInfoList().iterator(); iter.hasNext();) {
            UpdateInfo info = (UpdateInfo)iter.next();
             
            // download ssc files
            for (Software s : info.swList) {
                // Only server modules are fetched, and only when the local name resolves inside
                // the documents directory. The same file name forms both the local path and the
                // path under /updates/software/.
                if (s.isServerModule() && isInsideDocPath(s.getFileName())) 
                    actionController.downloadFTPFile(DesktopApplication1.getDocPath() + s.getFileName(), "/updates/software/" + s.getFileName());
            }

            // download boot loaders
            if (info.bootloaderList != null) {
                for (Software s : info.bootloaderList) {
                    if (s.isServerModule() && isInsideDocPath(s.getFileName())) 
                        actionController.downloadFTPFile(DesktopApplication1.getDocPath() + s.getFileName(), "/updates/software/" + s.getFileName());
                }
            }
        }

        // Downloaded .ssc files are loaded from the documents directory itself and deleted there
        // after being stored.
        if (SoftwareVersions.loadSscFiles( new File(DesktopApplication1.getDocPath())) ) {

            // if new software was taken over, write software configuration file to directory
            logger.debug(String.format("Schreibe %s", DesktopApplication1.getDocPath() + "\\software\\software.bin"));
            EncryptStream.write(DesktopApplication1.getDocPath() + "\\software\\software.bin", swMap);

        }
    }    
    
    

    /**
     * Both paths are canonicalized, so ".." parts and links are resolved. The target must lie
     * below the base and not be the base itself, and a null name or a resolution error gives
     * false.
     */
    private static boolean isInsideDocPath(String fileName) {
        if (fileName == null)
            return false;
        try {
            File base = new File(DesktopApplication1.getDocPath()).getCanonicalFile();
            File target = new File(DesktopApplication1.getDocPath() + fileName).getCanonicalFile();
            return target.toPath().startsWith(base.toPath()) && !target.equals(base);
        } catch (IOException e) {
            logger.debug(String.format("Invalid file name %s", fileName));
            return false;
        }
    }

    public static Software iterSwMap() {
        // The cursor is created lazily from the current keySet and stays in use until
        // resetSwStreamIterator clears it.
        if (keySetIter == null)  keySetIter = keySet.iterator();


        // Returns null once every key has been visited; later calls keep returning null until the
        // cursor is reset.
        if (!keySetIter.hasNext())  return null;

        String key = (String)keySetIter.next();
        return swMap.get(key);
    }
    
    public static void resetSwStreamIterator() {
        keySetIter = null;
    }

    public static boolean isEmpty() {
        return swMap.isEmpty();
    }
    
    
}
