/*
 * Finds the serial port a controller answers on, reads the system information of every connected
 * module into a DeviceMap, and hands that map to ActionController, all as a Swing background task.
 * doInBackground calls connect() up to three times, and connect() always starts with
 * findAndConnectComPort(). All three share the deviceMap field and the ActionController singleton.
 * Every sendcmd or sendAsciiCmd call leaves its reply in receivedData and its status in
 * lastReceiveFailure, so each reply must be read before the next command is sent. After parsing,
 * damaged module addresses are repaired and modules with invalid UIDs get new ones.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;
import db.SoftwareVersions;

import desktopapplication1.GetSetInit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import serial.SerialCom;

import types.Assistant;
import types.Device;

/**
 * The SwingWorker result is the Boolean from doInBackground. Everything else is reported through
 * ActionController, dialogs and the statusText field.
 */
public class ConnectThread extends SwingWorker {

    boolean forceUid = false;
    
    /**
     * These are the status codes of findAndConnectComPort. connect() turns START_DEMO_MODE into a
     * demo configuration and turns NOT_FOUND into a null map.
     */
    public static final int CONNECT_THREAD_COM_PORT_FOUND   = 1;
    public static final int CONNECT_THREAD_COM_PORT_NOT_FOUND   = -1;
    public static final int CONNECT_THREAD_START_DEMO_MODE   = 0;
    
    int iNrOfDevices = 1;
    ActionController actionController;
    SerialCom serialCom;
    DeviceMap deviceMap;
    /**
     * Holds the module record currently being parsed in connect(). A new Device replaces it for
     * each record.
     */
    Device newDev;
    /**
     * Created under ActionController's class name, so messages from this class are logged under
     * that name.
     */
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    /**
     * Only forwarded to ActionController.connected; this class does not read it otherwise.
     */
    boolean justConnect = false;
    /**
     * Counted at the end of connect() over devices whose status is not OK. A positive count sets
     * damagedModulesFound, which doInBackground passes to connected.
     */
    int damagedModules = 0;
    boolean damagedModulesFound = false;

    /**
     * Set at the end of connect() to the translated module count text, for example "7 Modul(e)
     * gefunden".
     */
    public String statusText = "";
    
    /**
     * Sent with MasterConnectAndGetSystemInformation. When false, connect() clears the
     * controller's device map and asks matchDevices to replace it rather than merge into it.
     */
    boolean incrementalAddressing = false;
    
    public ConnectThread() {
        actionController = ActionController.getInstance();
        // The serial object is taken from the controller. findAndConnectComPort fetches it again
        // if it is still null at scan time.
        serialCom = actionController.serialCom;
    }

    public ConnectThread(boolean justConnect) {
        actionController = ActionController.getInstance();
        serialCom = actionController.serialCom;
        this.justConnect = justConnect;
    }

    /**
     * A map passed here lets doInBackground skip discovery when the map already holds devices.
     * Note that findAndConnectComPort replaces this field with a new DeviceMap.
     */
    public ConnectThread(DeviceMap devMap) {
        deviceMap = devMap;
        actionController = ActionController.getInstance();
        serialCom = actionController.serialCom;
    }

    /**
     * Must be called before the worker runs, because connect() reads the flag while building the
     * address request and afterwards.
     */
    public void setIncremental() {
        incrementalAddressing = true;
    }    
    /**
     * Returns false only when the preset map is used. Otherwise it tries connect() up to three
     * times. On success it sets up the UI and returns true. If all three attempts fail, through an
     * exception or because connected() returned false, it shows an error dialog and ends the JVM
     * with status -1. A null map (no device found) re-enables the connect buttons and returns true
     * at once, without retrying.
     */
    @Override
    public Boolean doInBackground() {
        int nrOfTries = 3;
        DeviceMap devMap = null;
        boolean connectSuccessful = false;

        if (deviceMap != null) {
            // A non-empty preset map is handed to connected() directly, with no port access and no
            // ping change.
            if (!deviceMap.getAllDevices(false, false, true).isEmpty()) {
                actionController.connected(deviceMap, justConnect, damagedModulesFound);
                return false;
            }
        }

        // Ping stays off for the whole discovery. It is turned on again only at the end, after a
        // successful attempt.
        actionController.disablePing();

        while (nrOfTries > 0) {
            nrOfTries--;
            try {
                devMap = connect();
                if (devMap != null) {
                    // connected() decides whether the parsed map is accepted. Only then are menus
                    // filled, the start screen shown and the connect box closed.
                    if (actionController.connected(devMap, justConnect, damagedModulesFound)) {
                        actionController.fillModuleMenus(null);
                        logger.info(KDictionary.getTranslation("Lade Modulübersicht <<"));
                        actionController.showStartScreen(true);
                        actionController.connectBoxDispose();
                        if (actionController.channelCalibrating != null) {
                            actionController.channelCalibrating.toFront();
                        }
                        // Ends the atomic IO phase begun inside connect(). connect() also calls
                        // stopAtomicIO before returning, so this is a second stop.
                        BasicAlgorithms.stopAtomicIO();
                        connectSuccessful = true;
                        break;
                    } else {
                        // Waits four times 500 ms, two seconds in all as the log says, and issues
                        // stopAtomicIO before and after each wait before the next attempt.
                        logger.info("Fehler beim Verbinden. Versuche erneut nach 2 Sekunden.");
                        BasicAlgorithms.stopAtomicIO();
                        Thread.sleep(500);
                        BasicAlgorithms.stopAtomicIO();
                        Thread.sleep(500);
                        BasicAlgorithms.stopAtomicIO();
                        Thread.sleep(500);
                        BasicAlgorithms.stopAtomicIO();
                        Thread.sleep(500);
                        BasicAlgorithms.stopAtomicIO();
                    }
                } else {
                    // A null map comes from connect() when no port was found or the master gave an
                    // empty reply. That ends the task without using further attempts.
                    actionController.enableConnectBoxButtons();
                    return true;
                }
            } catch (Exception e) {
                // An exception only uses up one attempt; the loop goes on with the next one.
                e.printStackTrace();
            }
        }

        // Reached with connectSuccessful false only after all three attempts ran without a break.
        if (!connectSuccessful) {
            JOptionPane.showMessageDialog(null, "Kommunikationsproblem! Starten Sie das System neu!", "Fehler", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        actionController.enablePing();

        return true;
    }

    /**
     * Opens the port the controller answers on and records it in actionController.port, portFound
     * and the LAST_COM_PORT setting. A port that is already known skips the scan entirely. For an
     * RS1 unit found through ASCII commands, it may run firmware updates and reopens the port at
     * the configured baud rate. A unit stuck in its bootloader opens the device information
     * assistant instead. It returns FOUND or NOT_FOUND, and in both found paths it adds the USB
     * interface update device to deviceMap.
     */
    public int findAndConnectComPort() {
        int target = 1;
        String deviceId = "";
        String serial1 = "";
        String rev = "";

        // A fresh map, so devices from a constructor argument or an earlier attempt are discarded
        // here.
        deviceMap = new DeviceMap();

        actionController.logger.debug("connect");
        logger.info(KDictionary.getTranslation("Lade COM Ports"));
        DefaultComboBoxModel CBPortModel = actionController.fillCBPort();
        // Retries per binary probe. It is raised to 5 only while the remembered last port is being
        // tried, and reset to 2 after a port fails.
        int retryCounter = 2;
        String port = "";
        if (actionController.port.isEmpty()) {
            int startPort, endPort = 0;
            // Up to three passes over the port list. The list model is rebuilt on each pass, so
            // ports that appear later are picked up.
            for (int loop = 0; loop < 3; loop++) {
                CBPortModel = actionController.fillCBPort();
                // A manually chosen port is the only one scanned. For example, selected index 3
                // gives startPort 3 and endPort 4.
                if (CBPortModel.getSelectedItem().toString().compareTo("Automatisch") != 0) {
                    startPort = CBPortModel.getIndexOf(CBPortModel.getSelectedItem());
                    endPort = startPort + 1;
                } else {
                    // In automatic mode index 0 is skipped. The first pass starts at the
                    // remembered port's index. With that port at index 4 of 6, pass 0 tries 4 and
                    // 5, and later passes try 1 to 5.
                    startPort = 1;
                    if (loop == 0) {
                        startPort = CBPortModel.getIndexOf(GetSetInit.getInit("LAST_COM_PORT"));
                        if (startPort == -1) {
                            startPort = 1;
                        } else {
                            retryCounter = 5;
                        }
                    }
                    endPort = CBPortModel.getSize();
                }
                actionController.setProgressBarValue(0);
                for (int i = startPort; i < endPort; i++) {
                    String info = "";
                    // Every port is opened at 57600 baud. RS1 units are reopened later at
                    // RS1_MAX_BAUD.
                    int baud = 57600;

                    try {
                        actionController.incrementProgressBarValue(5);
                        logger.info(KDictionary.getTranslation("Öffne") + " " + CBPortModel.getElementAt(i).toString() + info + "... " + "<<");

                        if (serialCom == null) {
                            serialCom = actionController.serialCom;
                        }

                        // A false return from init is treated as a busy port and the scan moves on
                        // without probing.
                        if (!serialCom.init(CBPortModel.getElementAt(i).toString(), baud)) {
                            logger.info(KDictionary.getTranslation("Port bereits in Verwendung"));
                            continue;
                        }
                    } catch (Exception e) {
                        // is port already opened?
                        if (e.getMessage() != null) {
                            // An exception message ending in "not available" is logged as a busy
                            // port. Any other exception message is logged as it is. Either way the
                            // port is skipped.
                            if (e.getMessage().endsWith("not available")) {
                                logger.info(KDictionary.getTranslation("Port bereits in Verwendung"));
                                continue;
                            }
                        }
                        logger.info(e.getMessage() + "\r\n");
                        continue;
                    }

                    actionController.logger.debug(CBPortModel.getElementAt(i).toString());

                    ///////////////
                    // check if RS1
                    ///////////////
                    // try getting revision number
                    actionController.sendAsciiCmd("GET_REV".getBytes(), 100, true);
                    // The revision text without its trailing OK line. It is used only in the final
                    // RS1 log line.
                    rev = actionController.receivedData.replace("\nOK\n", "");
                    // A non-empty ASCII reply without a receive failure means an RS1-style unit
                    // answered. Version, serial number and error log are then read through ASCII
                    // commands.
                    if (actionController.lastReceiveFailure == 0 && actionController.receivedData.length() > 0) {
                        logger.info(KDictionary.getTranslation("Gerät gefunden"));

                        actionController.sendAsciiCmd(String.format("GET_FW_VERSION").getBytes(), 100, true);
                        String espVersion = actionController.receivedData;
                        if (espVersion.contains("OK")) {
                            // The first reply line with its dots removed is decoded as an integer.
                            // For example, "5.99\nOK\n" becomes 599.
                            espVersion = espVersion.split("\n")[0].replace(".", "");

                            actionController.sendAsciiCmd(String.format("GET_SN").getBytes(), 100, true);
                            serial1 = actionController.receivedData;
                            if (serial1.contains("OK")) {
                                // Only serial numbers starting with one of these two prefixes mark
                                // the unit as RS1. Otherwise deviceId stays empty and only the
                                // binary probes below decide.
                                if (serial1.startsWith("479801") || serial1.startsWith("000000")) {
                                    deviceId = "RS1";
                                    serial1 = serial1.replace("\nOK\n", "");
                                    actionController.espSerial = serial1;
                                    // The x field of this value is compared with the installed
                                    // version number, and the y field is what updateRS1 receives.
                                    actionController.espFirmware = SoftwareVersions.getNewestEspFirmware("RS1");

                                    // check for SD Card errors
                                    actionController.sendAsciiCmd(String.format("GET_ERROR_LOG").getBytes(), 100, true);
                                    // Only one branch runs, checked in this order: the [C005]
                                    // warning, the [C003] case, the mandatory update, then the
                                    // recommended update. A [C005] log therefore suppresses the
                                    // update offers.
                                    if (actionController.receivedData.contains("[C005]")) {
                                        JOptionPane.showMessageDialog(actionController.getFocusedFrame(),
                                                KDictionary.getTranslation("Die SD Karte konnte nicht initialisiert werden. Sounds, Soundeinstellungen und RS1 Updates sind nicht verfügbar."),
                                                KDictionary.getTranslation("Warnung."), JOptionPane.OK_OPTION);
                                    } else if (actionController.receivedData.contains("[C003]")) {
                                        // motherboard unresponsive
                                        port = CBPortModel.getElementAt(i).toString();
                                        // The port is recorded here, so this pass can end as found
                                        // even if the binary probes below get no answer, unless a
                                        // later port overwrites it.
                                        actionController.logger.debug("RS1 found but motherunresponsive");
                                        actionController.motherResponsive = false;

                                        // A placeholder device stands in for the unresponsive
                                        // system. connect() returns early when motherResponsive is
                                        // false, and the ROM version "V9.99" keeps this device out
                                        // of the UID loop at the end of connect().
                                        Device dev = new Device();
                                        dev.backRefAddress = 1;
                                        dev.romVersion = "V9.99";
                                        dev.deviceId = "RS1";
                                        dev.setDeviceClass(74);
                                        dev.setName("RS1");
                                        deviceMap.addDevice(dev);
                                    } else if ((actionController.espFirmware.x >= 600) && Integer.decode(espVersion).intValue() == 599) {              // RS1 intermediate update
                                        int answer = JOptionPane.showConfirmDialog(actionController.getFocusedFrame(),
                                                KDictionary.getTranslation("Zwischenupdate auf RS1 gefunden. Update verpflichtend!"),
                                                KDictionary.getTranslation("Frage"),
                                                JOptionPane.OK_CANCEL_OPTION);
                                        if (answer == JOptionPane.CANCEL_OPTION) {
                                            System.exit(0);
                                        }

                                        actionController.setProgressBarValue(0);
                                        actionController.updateRS1(actionController.espFirmware.y, true);
                                    } else if (actionController.espFirmware.x > Integer.decode(espVersion).intValue()) {       // RS1 update recommended
                                        int answer = JOptionPane.showConfirmDialog(actionController.getFocusedFrame(),
                                                KDictionary.getTranslation("Update für RS1 gefunden. Update empfohlen! Soundeinstellungen bleiben erhalten!"),
                                                KDictionary.getTranslation("Frage"),
                                                JOptionPane.YES_NO_OPTION);

                                        actionController.sendcmd(Commands.setFctDirectMotorStop(), 0);
                                        if (answer == JOptionPane.YES_OPTION) {
                                            // An installation below 599 is first brought to the
                                            // bundled 599 image. For example, 580 with newest 610
                                            // goes to 599 first. The version is then read again,
                                            // and the final update runs only if the unit now
                                            // reports at least 599.
                                            if ((actionController.espFirmware.x >= 600) && Integer.decode(espVersion).intValue() < 599) {              // RS1 intermediate update
                                                actionController.setProgressBarValue(0);
                                                actionController.updateRS1(new File("software\\RS1_599.bin"), false);
                                                actionController.setProgressBarValue(0);
                                            }

                                            actionController.sendAsciiCmd(String.format("GET_FW_VERSION").getBytes(), 100, true);
                                            espVersion = actionController.receivedData;
                                            if (espVersion.contains("OK")) {
                                                espVersion = espVersion.split("\n")[0].replace(".", "");
                                                if (Integer.decode(espVersion).intValue() >= 599) {
                                                    actionController.updateRS1(actionController.espFirmware.y, true);
                                                } else {
                                                    logger.info("Update failed");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // From here every port, whether or not it answered in ASCII, is probed with
                    // binary commands inside a StartIo/StopIo pair.
                    actionController.setTimeOut(16, 5);
                    actionController.sendcmd(Commands.StartIo(1), 5);

                    // A reply of exactly 20 characters identifies the device. If the first reply
                    // has another length, a second request is sent; the || short-circuits when the
                    // first one already has 20 characters. If the first send reports an error
                    // status, the bootloader check below runs instead.
                    if (actionController.sendcmd(Commands.GetDeviceId(254), retryCounter) == 0) {
                        if (actionController.receivedData.length() == 20 || actionController.sendcmd(Commands.GetDeviceId(254), retryCounter) == 0 && actionController.receivedData.length() == 20) {
                            // One fixed ID text or a "USB" prefix sets ftxUsbUsed. connect() then
                            // skips the per-module bootloader queries.
                            if (actionController.receivedData.compareTo("FTX-Config          ") == 0
                                    || actionController.receivedData.startsWith("USB")) {
                                actionController.ftxUsbUsed = true;
                            }

                            // Break leaves the port open. Its name is stored and persisted after
                            // the loop.
                            port = CBPortModel.getElementAt(i).toString();
                            actionController.logger.debug("found via DeviceId");
                            deviceId = actionController.receivedData;
                            break;
                        } else {
                            // The port answered but with the wrong length, so it is closed and the
                            // scan continues.
                            serialCom.deinit();
                            logger.info(KDictionary.getTranslation("Gerät nicht gefunden"));
                            continue;
                        }
                    }

                    // A unit answering the bootloader query is told to leave it. After one second
                    // a loopback answer shows it is back to normal operation and the scan
                    // continues.
                    if (actionController.sendcmd(Commands.GetBootloaderActive(target), retryCounter) == 0) {
                        boolean bootloaderMode = true;
                        if (actionController.sendcmd(Commands.LeaveBootloader(target), retryCounter) == 0) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            actionController.sendcmd(Commands.loopBack(target), retryCounter);
                            if (actionController.lastReceiveFailure == 0) {
                                bootloaderMode = false;
                            }
                        }
                        // Still in the bootloader: the port is marked as found, a device is built
                        // from the bootloader reply and put into the controller's map, and the
                        // device information assistant opens modally. The break still leads to the
                        // port being saved after the loop.
                        if (bootloaderMode) {
                            actionController.sendcmd(Commands.GetBootloaderActive(target), retryCounter);
                            String bootloaderInfo = actionController.receivedData;
                            actionController.logger.debug("Zielsystem Software beschädigt");
                            JOptionPane.showMessageDialog(null, "System Software beschädigt! Geräteinformationen werden geöffnet!", "Warnung", JOptionPane.ERROR_MESSAGE);
                            port = CBPortModel.getElementAt(i).toString() + info;
                            actionController.portFound = true;
                            actionController.port = port;

                            Device dev = new Device();
                            dev.backRefAddress = 1;
                            dev.romVersion = "V9.99";

                            actionController.sendcmd(Commands.GetBootloaderVersion(target), 0);
                            String bootloaderVersion = actionController.receivedData;
                            // The first match is the bootloader version and a second match, if
                            // any, the ROM version. The string comparison is safe here because the
                            // pattern allows one digit before the dot, so "V4.10" is ordered after
                            // "V4.00". If nothing matches, the device keeps only address 1 and
                            // "V9.99".
                            Pattern reVersion = Pattern.compile("V[0-9]\\.[0-9]+");
                            Matcher matcher = reVersion.matcher(bootloaderVersion);
                            if (matcher.find()) {
                                if (matcher.group(0).compareTo("V4.00") >= 0) {
                                    // From V4.00 on, the layout is UID in characters 0–3, device
                                    // class in byte 4 and ID in characters 5–24. Older bootloaders
                                    // have no class byte and the ID is in characters 4–23.
                                    dev.uid = bootloaderInfo.substring(0, 4);
                                    dev.bootLoaderVersion = matcher.group(0);
                                    if (matcher.find()) {
                                        dev.romVersion = matcher.group(0);
                                    }
                                    dev.setDeviceClass(bootloaderInfo.getBytes()[4]);
                                    dev.deviceId = bootloaderInfo.substring(5, 25);
                                } else {
                                    dev.uid = bootloaderInfo.substring(0, 4);
                                    dev.bootLoaderVersion = matcher.group(0);
                                    if (matcher.find()) {
                                        dev.romVersion = matcher.group(0);
                                    }
                                    dev.deviceId = bootloaderInfo.substring(4, 24);
                                }
                            }
                            actionController.deviceMap.addDevice(dev);
                            actionController.connectBoxDispose();
                            Assistant deviceInfo = actionController.getAssistants("Geräteinformationen");
                            deviceInfo.setModal(true);
                            deviceInfo.expose();
                            break;
                        }
                    }

                    // Loopback to address 1 is the last probe. An answer selects this port even
                    // though no device ID was read.
                    if (actionController.sendcmd(Commands.loopBack(target), retryCounter) == 0) {
                        port = CBPortModel.getElementAt(i).toString();
                        actionController.logger.debug("found via Loopback Cmd");
                        break;
                    }
                    // No probe matched, so the port is closed and the retry count drops back to 2
                    // for the remaining ports.
                    serialCom.deinit();
                    retryCounter = 2;
                    logger.info(KDictionary.getTranslation("Gerät nicht gefunden"));
                    continue;
                }

                // Any recorded port ends all passes and is remembered as LAST_COM_PORT for the
                // next automatic scan.
                if (port.length() != 0) {
                    logger.info(KDictionary.getTranslation("Gerät gefunden"));
                    actionController.portFound = true;
                    actionController.port = port;
                    GetSetInit.setInit("LAST_COM_PORT", port);
                    break;
                }
            }

            actionController.setProgressBarValue(0);

            // Reached with an empty port only after all passes are used up.
            if (port.length() == 0) {
                JOptionPane.showMessageDialog(null, KDictionary.getTranslation("Gerät nicht gefunden") + "!", "Warnung", JOptionPane.ERROR_MESSAGE);
                return CONNECT_THREAD_COM_PORT_NOT_FOUND;
            }
            // Ends the IO phase started by StartIo(1) before the probes.
            actionController.sendcmd(Commands.StopIo(1), retryCounter);
            // Example settings: "500kbit" gives 500000, "1.5Mbit" gives 1500000, and a plain
            // number is used as it is. On any exception baudnew stays 57600, and the log line
            // reports that value.
            if (deviceId.startsWith("RS1")) {
                String baudtemp = GetSetInit.getInit("RS1_MAX_BAUD");
                int baudnew = 57600;
                try {
                    if (baudtemp.contains("kbit")) {
                        baudnew = (int) (Float.parseFloat(baudtemp.replace("kbit", ""))*1000);
                    } else if (baudtemp.contains("Mbit")) {
                        baudnew = (int) (Float.parseFloat(baudtemp.replace("Mbit", ""))*1000000);
                    } else
                        baudnew = Integer.parseInt(baudtemp);
                    actionController.logger.info(String.format("Setze Baud Rate auf %s", baudtemp));
                } catch (Exception ex) {
                    actionController.logger.info(String.format("Setze Baud Rate auf %d", baudnew));
                }
                // The port must be closed and reopened for the new baud rate to take effect.
                serialCom.deinit();
                serialCom.init(actionController.port, baudnew);
                
                logger.infoNoPrint(String.format("RS1 (%s/%s) SERIAL %s REV %s", port, baudnew, serial1, rev));
            }
        }

        // Runs in both found paths: after a scan and when the port was already known.
        deviceMap.addDevice(actionController.checkUsbInterfaceUpdate());

        return ConnectThread.CONNECT_THREAD_COM_PORT_FOUND;
    }

    /**
     * Returns a demo configuration, null when no port was found or the master gave an empty reply,
     * or the parsed and repaired device map. When the motherboard is unresponsive, the map holds
     * only the placeholder device and the USB interface entry. Otherwise it starts atomic IO,
     * resumes a pending update, reads the system information, and parses it into one Device per
     * record. It then fixes damaged addresses, merges the result into the controller, counts
     * damaged modules, writes new UIDs and stops atomic IO.
     */
    public DeviceMap connect() {

        String buffer = "";
        int target = 1;

        int connectResult = findAndConnectComPort();
        if (connectResult == ConnectThread.CONNECT_THREAD_START_DEMO_MODE) {
            return actionController.createDemoConfig();
        } else if (connectResult == ConnectThread.CONNECT_THREAD_COM_PORT_NOT_FOUND) {
            actionController.setProgressBarValue(0);
            return null;
        }

        actionController.setProgressBarValue(10);

        // The controller state here was set by the [C003] branch of the port scan. Parsing is
        // skipped entirely.
        if (!actionController.motherResponsive) {
            return deviceMap;
        }

        // IO is started twice, 500 ms apart, before atomic IO begins. The matching stopAtomicIO is
        // at the end of this method.
        BasicAlgorithms.startIO();
        actionController.sleep(500);
        BasicAlgorithms.startIO();
        actionController.sleep(500);
        BasicAlgorithms.startAtomicIO();

        int damagedModulesConflict = 0;

        // The whole request and parse is repeated after any StringIndexOutOfBoundsException from a
        // truncated buffer. Other exceptions propagate to doInBackground.
        while (true) {
            try {

                // The expected format is "UPDATE address;deviceId;rom;bootloader;uidHex". The
                // setting is overwritten with "NA" before use, so the resume is tried at most
                // once.
                String nextStart = GetSetInit.getInit("NEXT_START");
                if (nextStart.length() > 0) {
                    if (nextStart.split(" ")[0].equals("UPDATE")) {
                        GetSetInit.setInit("NEXT_START", "NA");
                        String params = nextStart.replace("UPDATE ", "");
                        Device device = new Device();
                        device.backRefAddress = Integer.decode(params.split(";")[0]);
                        device.deviceId = params.split(";")[1];
                        device.romVersion = params.split(";")[2];
                        device.bootLoaderVersion = params.split(";")[3];
                        device.uid = Misc.a2b_hex(params.split(";")[4]);

                        // check if last uid and available uid are equal
                        actionController.sendcmd(Commands.GetBootloaderActive(device.backRefAddress), 0);
                        // The update resumes only if the first four characters of the bootloader
                        // reply equal the stored UID. This shows the same module is still at that
                        // address.
                        String uid = actionController.receivedData.substring(0, 4);
                        if (uid.compareTo(device.uid) == 0) {
                            //update has been written correctly
                            actionController.updateDevice(device);
                            BasicAlgorithms.startAtomicIO();
                        }
                    }
                }

                // The long timeout covers the master's combined addressing and system information
                // request.
                actionController.setTimeOut(240);
                // Status 130 switches to the two-step form: a plain MasterConnect, then a separate
                // system information read.
                if (actionController.sendcmd(Commands.MasterConnectAndGetSystemInformation(incrementalAddressing), 2) == 130) {
                    actionController.sendcmd(Commands.MasterConnect(), 0);
                    if (actionController.receivedData.isEmpty()) {
                        return null;
                    }
                    // The first reply character is the device count, and bit 7 flags an addressing
                    // problem. For example, 0x85 shows the warning and leaves 5.
                    int nrOfDevices = actionController.receivedData.charAt(0);
                    if ((nrOfDevices & 0x80)==0x80) {
                        JOptionPane.showMessageDialog(null, "Problem beim Addressieren der Module. Möglicherweise wurden nicht alle Module gefunden.",
                                "Warnung", JOptionPane.WARNING_MESSAGE);
                        nrOfDevices &= 0x7f;
                    }

                    // re-read system information
                    actionController.sendcmd(Commands.getSystemInformation(1), 2);
                }

                buffer = actionController.receivedData;

                actionController.incrementProgressBarValue(10);

                // Each record is an address character followed by length-prefixed fields in this
                // order: UID, device ID, name, outputs, mixers, class, ROM version, bootloader
                // version. offs always points at the next length character.
                int offs = 0;
                while (offs < buffer.length()) {
                    newDev = new Device();
                    newDev.backRefAddress = buffer.charAt(offs++);
                    // Address 0xff not followed by the value 4 is added as a bare conflict entry.
                    // The next character is then read as the next record's address.
                    if (newDev.backRefAddress == 0xff 
                            && buffer.charAt(offs) != 4) {
                        damagedModulesConflict = 1;
                        deviceMap.addDevice(newDev);
                        continue;
                    }
                    // Bit 7 marks a damaged module and is cleared from the address, except for
                    // 0xfe and 0xff. For example, 0x83 becomes address 3 with status DAMAGED.
                    if ((newDev.backRefAddress & 0x80) == 0x80 && newDev.backRefAddress != 0xfe) {
                        if (newDev.backRefAddress != 0xff) {
                            newDev.backRefAddress &= ~0x80;
                        }
                        newDev.status = Device.DAMAGED;
                    }

                    // A zero-length UID marks the module as neither available nor visible.
                    if (buffer.charAt(offs++) != 0) {
                        newDev.uid = buffer.substring(offs, offs + buffer.charAt(offs - 1));
                        offs += buffer.charAt(offs - 1);
                    } else {
                        newDev.available = false;
                        newDev.visible = false;
                    }
                    if (buffer.charAt(offs++) != 0) {
                        newDev.deviceId = buffer.substring(offs, offs + buffer.charAt(offs - 1));
                        newDev.deviceId = newDev.deviceId.trim();
                        // An ID made only of 0xFF bytes, twenty of them for this hex text, is
                        // shown as "empty".
                        if (Misc.b2a_hex(newDev.deviceId).compareTo("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF") == 0) {
                            newDev.deviceId = "empty";
                        }
                        offs += buffer.charAt(offs - 1);
                    }
                    if (buffer.charAt(offs++) != 0) {
                        newDev.setName(buffer.substring(offs, offs + buffer.charAt(offs - 1)));
                        newDev.setName(newDev.getName().trim());
                        offs += buffer.charAt(offs - 1);
                    }
                    int length = buffer.charAt(offs++);
                    if (length > 0) {
                        // only if shorter message
                        if ((length == 1)) {
                            // A one-byte field packs the outputs. 255 means no outputs. A high
                            // nibble of 0 means the byte is the count with a maximum of 12.
                            // Otherwise the low nibble is the count and the high nibble the
                            // maximum, so 0x86 gives 6 of 8.
                            int maxNrOfOutputs = buffer.charAt(offs++);
                            newDev.setMaxNrOfOutputs(maxNrOfOutputs);
                            if (maxNrOfOutputs == 255) {
                                newDev.setMaxNrOfOutputs(0);
                                newDev.setNrOfOutputs(0);
                            } else if ((maxNrOfOutputs & 0xf0) == 0)   // low nibble is used
                            {
                                newDev.setNrOfOutputs(maxNrOfOutputs);
                                newDev.setMaxNrOfOutputs(12);
                            } else {
                                newDev.setNrOfOutputs(maxNrOfOutputs & 0xf);
                                newDev.setMaxNrOfOutputs(maxNrOfOutputs >> 4);
                            }
                        } else {
                            // A longer field carries the count and the maximum as separate
                            // characters, checked afterwards by validateNrOfOutputs.
                            newDev.setNrOfOutputs(buffer.charAt(offs++));
                            newDev.setMaxNrOfOutputs(buffer.charAt(offs++));
                            newDev.validateNrOfOutputs();
                        }
                    }
                    length = buffer.charAt(offs++);
                    if (length > 0) {
                        // only if shorter message
                        if ((length == 1)) {
                            // High nibble is analog mixers and low nibble is digital mixers. For
                            // example, 0x21 gives 2 analog and 1 digital.
                            int mixers = buffer.charAt(offs++);
                            newDev.setNrOfAnalogMixers(mixers >> 4);
                            newDev.setNrOfDigitalMixers(mixers & 0xf);
                        } else {
                            newDev.setNrOfAnalogMixers(buffer.charAt(offs++));
                            newDev.setNrOfDigitalMixers(buffer.charAt(offs++));
                        }
                    }
                    length = buffer.charAt(offs++);
                    if (length != 0) {

                        // A one-byte class is replaced by the module's own two-byte little-endian
                        // answer when that is longer than one character. For example, characters
                        // 74 and 1 give 74 + 256 = 330.
                        int deviceClass = buffer.charAt(offs++);
                        if (length == 1) {
                            actionController.sendcmd(Commands.GetDeviceClassification(newDev.backRefAddress), 0);
                            if (actionController.receivedData.length() > 1) {
                                deviceClass = actionController.receivedData.charAt(0);
                                deviceClass += actionController.receivedData.charAt(1) * 256;
                            }
                        }
                        newDev.setDeviceClass(deviceClass);

                        // check if dev was damaged
                        if (newDev.status == Device.DAMAGED) {
                            // Damaged modules are labelled with the factory name for their class,
                            // cut to 10 characters plus "..." and wrapped in bold HTML.
                            String name = actionController.deviceFactorySettings.getDeviceInfoPerDeviceClass(newDev.getDeviceClass()).name;
                            if (name.length() > 10) {
                                name = name.substring(0, 10) + "...";
                            }
                            name = String.format("<html><b>Beschädigt: %s</b></html>", name);
                            newDev.setName(name);
                        }

                    } else {
                        newDev.setDeviceClass(0);
                    }

                    if (buffer.charAt(offs++) != 0) {
                        // The digit after the leading V decides the name length. For example,
                        // "V3.20" gives 3, so nameLength becomes 20. A missing ROM version marks
                        // the module damaged.
                        newDev.romVersion = buffer.substring(offs, offs + buffer.charAt(offs - 1));
                        if (Character.getNumericValue(newDev.romVersion.charAt(1)) < 4) {
                            newDev.nameLength = 20;
                        }
                        offs += buffer.charAt(offs - 1);

                    } else {
                        newDev.status = Device.DAMAGED;
                    }
                    try {
                        // A truncated buffer at this field is caught by the inner catch and only
                        // logged, so it does not restart the outer loop.
                        if (buffer.charAt(offs++) != 0) {
                            newDev.bootLoaderVersion = buffer.substring(offs, offs + buffer.charAt(offs - 1)).trim();
                            offs += buffer.charAt(offs - 1);
                        } // read via single bootloader command if no result has been submitted via system information
                        else {
                            // Without a bootloader version in the record, the version is fetched
                            // per module: enter its bootloader, read the version, leave it. This
                            // is skipped when ftxUsbUsed was set during the scan.
                            if (!actionController.ftxUsbUsed) {
                                actionController.sendcmd(Commands.GetBootloaderActive(target), 10);
                                if (actionController.lastReceiveFailure == 0) {
                                    actionController.logger.debug("No bootlader version delivered by system information");
                                    actionController.sendcmd(Commands.StartBootloader(newDev.backRefAddress), 3);
                                    actionController.sendcmd(Commands.GetBootloaderVersion(newDev.backRefAddress), 3);
                                    newDev.bootLoaderVersion = actionController.receivedData;
                                    actionController.sendcmd(Commands.LeaveBootloader(newDev.backRefAddress), 3);
                                }
                            }
                        }
                        // Keeps the lowest version track seen over all parsed modules in the
                        // controller.
                        if (newDev.getVersionTrack() < actionController.oldestTrack) {
                            actionController.oldestTrack = newDev.getVersionTrack();
                        }
                    } catch (Exception e) {
                        actionController.logger.exception(e.toString());
                    }

                    // Modules whose device info type is "sub" are kept in the map but hidden.
                    if (newDev.getDeviceInfo().type.compareTo("sub") == 0) {
                        newDev.visible = false;
                    }

                    actionController.logger.debug(String.format("%2d: (%s) <%s> %s / %s [%s %s] (%d/%d/%d/%d) <%s>", newDev.backRefAddress, newDev.uidAscii(), newDev.available, newDev.deviceId, newDev.getName(), newDev.romVersion, newDev.bootLoaderVersion,
                            newDev.getNrOfOutputs(), newDev.getMaxNrOfOutputs(), newDev.getNrOfAnalogMixers(), newDev.getNrOfDigitalMixers(), newDev.deviceClassDecoded));
                    deviceMap.addDevice(newDev);
                }
            }
            catch (StringIndexOutOfBoundsException ie) {
                actionController.logger.exception(ie.toString());
                continue;
            }

            break;
        }

        // The controller's map is cleared here. The freshly parsed local map replaces it through
        // matchDevices.
        if(!incrementalAddressing) {
            //reset devicemap
            actionController.deviceMap.clear();
        }
        actionController.sleep(1000);

        //this for-statement is used for automatically repairing modules that have damaged addresses
        actionController.sendcmd(Commands.SetTimeOut(8), 0);
        // For a damaged module, a loopback answer at its cleared address means another module
        // already answers there. That module is moved to the highest address plus one, for example
        // 6 when the highest is 5, and the map entries are renamed. Failures are only logged.
        for (Device dev : deviceMap.getAllDevices(false, false, false)) {
            if (dev.status == Device.DAMAGED) {
                logger.debug("Kaputtes Gerät gefunden");
                try {
                    if (actionController.sendcmd(Commands.loopBack(dev.backRefAddress), 0) == 0) {
                        logger.debug("Kaputtes Gerät UND intaktes gefunden");
                        int highestAddress = deviceMap.getHighestDeviceAddress();
                        logger.debug(String.format("Setze Adresse von Gerät %d auf %d", dev.backRefAddress, highestAddress + 1));
                        actionController.sendcmd(Commands.setAddress(dev.backRefAddress, highestAddress + 1), 0);
                        deviceMap.getDevice(dev.backRefAddress).backRefAddress = highestAddress + 1;
                        deviceMap.changeAddress(dev.backRefAddress, highestAddress + 1);
                        deviceMap.changeAddress(dev.backRefAddress | 0x80, dev.backRefAddress);

                    } else {
                        //no loopback answer: only clear the msb of the stored address
                        deviceMap.changeAddress(dev.backRefAddress | 0x80, dev.backRefAddress);
                    }
                } catch (Exception e) {
                    logger.debug("Fehler beim Adresse hochsetzen.");
                }
            }
        }

        // After matching, the field refers to the controller's map, so the counts and UID writes
        // below act on the controller's devices.
        actionController.matchDevices(deviceMap, !incrementalAddressing, true);
        deviceMap = actionController.deviceMap;

        // zähle anzahl der beschädigten module
        for (Device d : deviceMap.getAllDevices(false, true, false)) {
            // Counts with a different getAllDevices filter than the module count logged below, so
            // the two numbers can differ.
            if (d.status != Device.OK) {
                damagedModules++;
            }
        }

        logger.info(deviceMap.getAllDevices(false, false, true).size() + " " + KDictionary.getTranslation("Modul(e) gefunden") + " <<");
        statusText = deviceMap.getAllDevices(false, false, true).size() + " " + KDictionary.getTranslation("Modul(e) gefunden");
        if (damagedModules > 0) {
            damagedModulesFound = true;
            logger.info(String.format(KDictionary.getTranslation(", davon %d beschädigt"), damagedModules));
            // Set only by 0xff conflict records during parsing, and reported only when damaged
            // modules were also counted.
            if (damagedModulesConflict > 0) {
                logger.info(String.format(KDictionary.getTranslation("Es wurden mehrere defekte Module gefunden")));
                JOptionPane.showMessageDialog(null,
                    KDictionary.getTranslation("Es wurden mehrere defekte Module gefunden. Bitte schließen Sie ein Modul nach dem anderen an und verbinden Sie sich jeweils neu."),
                    KDictionary.getTranslation("Fehler"),
                    JOptionPane.ERROR_MESSAGE);
            }
        } else {
            logger.info("");
        }

        // create new UIDs
        for (Device dev : deviceMap.getAllDevices(false, false, true)) {
            // Skips placeholders (ROM "V9.99") and modules without a UID. A module whose UID fails
            // validation gets one encoded from today's date in dd/MM/yyyy form.
            if (dev.romVersion.compareTo("V9.99") != 0 && !dev.uid.isEmpty()) {
                if (!dev.uidValidate()) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String uid = dev.uidEncode(dateFormat.format(calendar.getTime()));

                    logger.info(String.format("Set UID for device: %02x %s", dev.backRefAddress, uid));
                    actionController.sendcmd(Commands.setUidSecured(dev.backRefAddress, uid), 3);
                    // Status 0x83 restarts IO after 350 ms and repeats the secured write. Status
                    // 0x82 restarts IO and uses the plain setUid instead.
                    if (actionController.lastReceiveFailure == 0x83) {
                        BasicAlgorithms.stopIO();
                        try {
                            Thread.sleep(350);
                        } catch(Exception ex) {        
                        }
                        BasicAlgorithms.startIO();
                        actionController.sendcmd(Commands.setUidSecured(dev.backRefAddress, uid), 3);
                    } else if (actionController.lastReceiveFailure == 0x82) {
                        BasicAlgorithms.stopIO();
                        try {
                            Thread.sleep(350);
                        } catch(Exception ex) {        
                        }
                        BasicAlgorithms.startIO();
                        
                        actionController.sendcmd(Commands.setUid(dev.backRefAddress, uid), 3);
                    }
                    // The new UID is stored locally whatever the write returned.
                    dev.uid = Misc.a2b_hex(uid);
                }
            }
        }

        logger.info(KDictionary.getTranslation("Lade Module") + " ...");
        actionController.setTimeOut(8);
        actionController.incrementProgressBarValue(10);

        // Closes the atomic IO phase started after port detection, before the map goes back to
        // doInBackground.
        BasicAlgorithms.stopAtomicIO();

        return deviceMap;
    }
}
