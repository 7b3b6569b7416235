package db;

/*
 * ############################################################################
 * Frame layout (all commands built here, answers as read by
 * ActionController.sendcmdinternal). A frame is a String of chars 0..255,
 * one char per byte on the wire.
 *
 *   byte 0     A4                 start
 *   byte 1     80|n               n = 0, or the multiplier of sendcmd option 0x100|n
 *   byte 2     ~(80|n) & FF       (7F for n = 0)
 *   byte 3     destination        01 = bus master (USB interface), FE = the node on
 *                                 the serial line itself (same as 01 for the stand-in),
 *                                 02..7F = modules, FF = a new module without address;
 *                                 commands without an address parameter go to 01
 *   byte 4     source             FE = the PC
 *   byte 5     tag                see the TAG_ constants below
 *   byte 6     length             payload length 00..7F
 *                                 (FF hi lo = extended 16 bit length, only for
 *                                 payloads longer than 7F)
 *   ...        payload
 *   last       checksum           AA xor (xor of all preceding bytes), so the xor of
 *                                 the whole frame is AA and Misc.calcChecksum(frame,
 *                                 0, frame.length()) is 0
 *   Example:   A4 80 7F 01 FE 24 00 2A   (get uid of the bus master)
 *
 * Answer: bytes 0..2 repeat the first three bytes of the request, byte 3 = FE
 * (the PC), byte 4 = the answering address, byte 5 = the tag of the request,
 * or an error code: 80 length invalid, 81 checksum invalid, 82 tag not
 * supported, 83 no response, 90 info. Length byte of an answer:
 *   00..7F        plain length, then payload, then checksum
 *   FF hi lo      extended 16 bit length
 *   1ccLLLLL ll   13 bit length (payloads > 7F only); c = chaining bits.
 *                 A chained answer is a row of complete frames (own header and
 *                 checksum), all with this 13 bit form: 40 set = more frames
 *                 follow; the last frame has 20 set and 40 clear. The payloads
 *                 are joined.
 * An answer without chaining must be the only data on the line (the program
 * compares the received length with the frame length).
 * All multi byte numbers are little endian unless noted.
 *
 * Tags, payload of the request  ->  payload of the answer
 *  01 START_IO           -                          -> -
 *  02 STOP_IO            -                          -> -
 *  03 SET_TIMEOUT        timeout (1 byte, units of the module's bus timer) -> -
 *  04 PING               withStatus (0/1), flags    -> TLV list (tag, len, data):
 *                        01 lighting panel bits, 0E display text, 0F rpm/gear text,
 *                        10 volume text, 12 mp3 volume text, 24 bus ping
 *  05 LOOP_BACK          any bytes                  -> the same bytes
 *  06 GET_DEVICE_ID      -                          -> 20 chars device id; for FE
 *                        "USB..." or "FTX-Config          " mark the FTX interface (no
 *                        text commands, no ping), "RS1..." an RS1 alone on the line
 *  07 RESET_MODULE       -                          -> -
 *  08 SELF_TEST          -                          -> -
 *  09 CHECK_DEVICE_ACTIVE -                         -> uid (4 bytes)
 *  0A SET_ADDRESS        new address                -> -
 *  0B SET_ALL_DEVICES_TO_NEW -                      -> -   (every module gets address FF)
 *  0C FIND_DAMAGED_MODULES -                        -> addresses of damaged modules, 1 byte each
 *  0D GET_DEBUG_DATA     block number (0..5)        -> records tag, len, data (AnalyseSystemWorker)
 *  10 MASTER_CONNECT     -                          -> number of modules (bit 7: addressing problem)
 *  11 MASTER_CONNECT_AND_GET_SYSTEM_INFORMATION
 *                        incremental (0/1)          -> system information (as 12)
 *  12 GET_SYSTEM_INFORMATION -                      -> per module: address, then
 *                        len+uid, len+device id, len+name, len+outputs (1: nr | max<<4,
 *                        2: nr, max), len+mixers (1: analog<<4 | digital), len+class
 *                        (len 1), len+rom version ("V4.30"), len+bootloader version
 *  13 MASTER_FLUSH_OUTPUT output, value             -> -
 *  14 MASTER_GET_ALL_GLOBAL_SETTINGS -              -> records: len, number (1 byte, or
 *                        2 bytes big endian when the first is Fx), type, value
 *                        (len = bytes after len; type 6/8/9 text, 7 bytes, else 1 byte;
 *                        this form is read for rom versions "V4.xx")
 *  15 MASTER_GET_ALL_OUTPUT_SETTINGS first output   -> records: output, len, pairs number,value
 *  16 GET_OUTPUT_SETTINGS output, script            -> pairs number,value of one output
 *                        (type 6 number: text instead of value, 26/28: 3 bytes)
 *  17 GET_SCRIPTS        -                          -> function numbers, 1 byte each
 *  18 GET_DATA_TAGS      -                          -> pairs tag, tag description
 *  19 GET_NR_OF_OUTPUTS  -                          -> nr of outputs, max nr of outputs
 *  1A SET_NR_OF_OUTPUTS  nr of outputs              -> -
 *  1B GET_DEVICE_CLASSIFICATION -                   -> device class (2 bytes)
 *  1C SET_DEVICE_CLASSIFICATION device class (2 bytes) -> -
 *  1D GET_SET_PWM_MAPPING_TABLE - (read) or table (write): 7 bytes per channel
 *                        (channel | 40 inverted, plus, minus, middle as words) -> table
 *  24 GET_UID            -                          -> uid (4 bytes)
 *  25 SET_UID            uid (4 bytes)              -> -
 *  26 SET_UID_SECURED    uid (4 bytes), uid xor FF (4 bytes) -> -
 *  30 SET_GLOBAL_SETTING number (1 or 2 bytes as in 14), type, value (as in 14: type
 *                        6/8/9 text, 8/9 as read "selection;[list]", 7 bytes, else 1 byte;
 *                        number 0 with type 6 = the module name)  -> -
 *  32 SET_OUTPUT_SETTING output, index, value (1 byte; 3 bytes RGB / type 26, 28;
 *                        text for a name). index = position of the pair in the
 *                        output's record of 16 (pairs with number ')' not counted) -> -
 *  35 SET_FUNCTION_FOR_OUTPUT output, store (0/1), pairs number,value of the
 *                        function settings (starting with '#' = script number) -> -
 *  36 SET_FUNCTION_FOR_OUTPUT_PLAIN output, store (0/1), script number,
 *                        then the function parameters (values only) -> -
 *  37 SET_RAM_VALUE      output, index, value (temporary, not stored) -> -
 *  38 SET_IR_ENABLED     0/1                        -> -
 *  40 SET_FCT_DIRECT     triples tag, bit number, value (0/1) -> -
 *  41 GET_LIVE_DATA      withDebug (0/1)            -> TLV list (08 debug text, 0C switch
 *                        bits, 01 inputs, ... see LiveDataAssistant)
 *  42 GET_LIVE_DATA_SOUND withDebug (0/1)           -> 2 bytes, then text "accel rpm x stick"
 *  43 SET_PARAMETER      parameter number, value (word) -> -
 *  50 GET_BOOTLOADER_ACTIVE -                       -> in the bootloader: uid (4), class (1),
 *                        device id (20); a running application answers 82
 *  51 START_BOOTLOADER   -                          -> -
 *  52 LEAVE_BOOTLOADER   -                          -> uid (4), class (1), device id (20),
 *                        reserved (1), bootloader version (5, "V1.00"), rom version (5)
 *  53 GET_BOOTLOADER_VERSION -                      -> text with "Vx.yy" bootloader and rom version
 *  54 BOOTLOADER_INIT    -                          -> -
 *  55 WRITE_ENC          up to 48 bytes of the encrypted software image -> -
 *  56 BOOTLOADER_VERIFY_FLASH -                     -> -
 *  57 CORRECT_ROM_CHECKSUM -                        -> -
 * Custom(addr, hex) sends tag, length and payload given as hex text (e.g. the
 * authentication tag 61 or the update scripts of SoftwareVersions).
 * ############################################################################
 */

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import types.SingleValue;

/**
 * Builds the binary frames of the bus protocol (see the comment above).
 * Every method returns the complete frame including the checksum, ready for
 * ActionController.sendcmd.
 */
public class Commands {

    /**
     * The values are the tag bytes on the wire. The constructor turns every public field starting
     * with TAG_ into an entry of tags, so renaming a constant changes the key that get() needs.
     */
    public static final int TAG_START_IO = 0x01;
    public static final int TAG_STOP_IO = 0x02;
    public static final int TAG_SET_TIMEOUT = 0x03;
    public static final int TAG_PING = 0x04;
    public static final int TAG_LOOP_BACK = 0x05;
    public static final int TAG_GET_DEVICE_ID = 0x06;
    public static final int TAG_RESET_MODULE = 0x07;
    public static final int TAG_SELF_TEST = 0x08;
    public static final int TAG_CHECK_DEVICE_ACTIVE = 0x09;
    public static final int TAG_SET_ADDRESS = 0x0A;
    public static final int TAG_SET_ALL_DEVICES_TO_NEW = 0x0B;
    public static final int TAG_FIND_DAMAGED_MODULES = 0x0C;
    public static final int TAG_GET_DEBUG_DATA = 0x0D;
    public static final int TAG_MASTER_CONNECT = 0x10;
    public static final int TAG_MASTER_CONNECT_AND_GET_SYSTEM_INFORMATION = 0x11;
    public static final int TAG_GET_SYSTEM_INFORMATION = 0x12;
    public static final int TAG_MASTER_FLUSH_OUTPUT = 0x13;
    public static final int TAG_MASTER_GET_ALL_GLOBAL_SETTINGS = 0x14;
    public static final int TAG_MASTER_GET_ALL_OUTPUT_SETTINGS = 0x15;
    public static final int TAG_GET_OUTPUT_SETTINGS = 0x16;
    public static final int TAG_GET_SCRIPTS = 0x17;
    public static final int TAG_GET_DATA_TAGS = 0x18;
    public static final int TAG_GET_NR_OF_OUTPUTS = 0x19;
    public static final int TAG_SET_NR_OF_OUTPUTS = 0x1A;
    public static final int TAG_GET_DEVICE_CLASSIFICATION = 0x1B;
    public static final int TAG_SET_DEVICE_CLASSIFICATION = 0x1C;
    public static final int TAG_GET_SET_PWM_MAPPING_TABLE = 0x1D;
    public static final int TAG_GET_UID = 0x24;
    public static final int TAG_SET_UID = 0x25;
    public static final int TAG_SET_UID_SECURED = 0x26;
    public static final int TAG_SET_GLOBAL_SETTING = 0x30;
    public static final int TAG_SET_OUTPUT_SETTING = 0x32;
    public static final int TAG_SET_FUNCTION_FOR_OUTPUT = 0x35;
    public static final int TAG_SET_FUNCTION_FOR_OUTPUT_PLAIN = 0x36;
    public static final int TAG_SET_RAM_VALUE = 0x37;
    public static final int TAG_SET_IR_ENABLED = 0x38;
    public static final int TAG_SET_FCT_DIRECT = 0x40;
    public static final int TAG_GET_LIVE_DATA = 0x41;
    public static final int TAG_GET_LIVE_DATA_SOUND = 0x42;
    public static final int TAG_SET_PARAMETER = 0x43;
    public static final int TAG_GET_BOOTLOADER_ACTIVE = 0x50;
    public static final int TAG_START_BOOTLOADER = 0x51;
    public static final int TAG_LEAVE_BOOTLOADER = 0x52;
    public static final int TAG_GET_BOOTLOADER_VERSION = 0x53;
    public static final int TAG_BOOTLOADER_INIT = 0x54;
    public static final int TAG_WRITE_ENC = 0x55;
    public static final int TAG_BOOTLOADER_VERIFY_FLASH = 0x56;
    public static final int TAG_CORRECT_ROM_CHECKSUM = 0x57;

    /** the bus master (USB interface) */
    static final int ADDR_MASTER = 0x01;
    /** the PC */
    static final int ADDR_PC = 0xFE;

    /** tag name -> tag as two hex digits, filled by the constructor */
    static HashMap<String, String> tags = new HashMap<String, String>();

    /**
     * Fills the table of tag names used by get().
     */
    public Commands() {
        // getFields returns only public fields, so ADDR_MASTER and ADDR_PC, being package private,
        // never enter the table.
        for (Field f : Commands.class.getFields()) {
            if (f.getName().startsWith("TAG_")) {
                try {
                    // Two upper case hex digits, e.g. TAG_SET_ADDRESS 0x0A gives "0A". Public
                    // static int fields of this class do not raise IllegalAccessException.
                    tags.put(f.getName(), String.format("%02X", f.getInt(null)));
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    /**
     * @param name name of a tag constant, e.g. "TAG_LOOP_BACK"
     * @return the tag as two hex digits (see Misc.toHexWX)
     */
    public static String get(String name) {
        // Returns null for an unknown name, and for every name until a Commands object has been
        // constructed, since only the constructor fills the static table.
        return tags.get(name);
    }

    /**
     * @param frame frame without checksum
     * @return the checksum byte as a one char String
     */
    public static String getCheckSum(String frame) {
        // Starting at AA makes the xor over the whole frame, including this byte, equal AA.
        // Example: A4 80 7F 01 FE 24 00 gives 2A, as in the example frame above.
        int cs = 0xAA;
        for (int i = 0; i < frame.length(); i++) {
            cs ^= frame.charAt(i);
        }
        // The xor of chars 0..255 stays within one byte; the mask only matters for a char above FF
        // in the frame.
        return String.valueOf((char) (cs & 0xFF));
    }

    /**
     * Builds a complete frame.
     */
    static String frame(int destination, int tag, String payload) {
        // Bytes 1 and 2 are always 80 7F here; these builders never set the multiplier n of the
        // header.
        String f = "" + (char) 0xA4 + (char) 0x80 + (char) 0x7F + (char) (destination & 0xFF) + (char) ADDR_PC + (char) (tag & 0xFF);
        // Payloads of 80 bytes or more use the form FF hi lo, high byte first, unlike the little
        // endian numbers inside payloads. Example: 200 bytes give FF 00 C8.
        if (payload.length() > 0x7F) {
            f += "" + (char) 0xFF + (char) ((payload.length() >> 8) & 0xFF) + (char) (payload.length() & 0xFF);
        } else {
            // Lengths 00..7F fit in the single length byte.
            f += (char) payload.length();
        }
        f += payload;
        // The checksum covers header, length and payload, so it must be appended last.
        return f + getCheckSum(f);
    }

    static String frame(int destination, int tag) {
        return frame(destination, tag, "");
    }

    /** bytes (0..255 each) as payload string */
    static String bytes(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            // Each value keeps only its low byte: bytes(300) gives 2C, bytes(-1) gives FF.
            sb.append((char) (v & 0xFF));
        }
        return sb.toString();
    }

    /** hex text as payload string */
    static String hex(String hex) {
        StringBuilder sb = new StringBuilder();
        // Reads pairs of hex digits, upper or lower case, so "1A2b" gives 1A 2B. A single digit
        // left over at the end is not sent. A pair that is not hex throws NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /** text, each char cut to 8 bit */
    static String text(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Chars above FF keep only their low byte, so U+20AC becomes AC. Latin-1 text such as
            // umlauts passes unchanged.
            sb.append((char) (s.charAt(i) & 0xFF));
        }
        return sb.toString();
    }

    /** value number: 1 byte, or 2 bytes (big endian) for numbers Fxxx */
    static String number(int number) {
        // Example: F012 is sent as F0 12, big endian, the form the module uses in tag 14 records.
        // 0x25 is sent as 25, and any other number above FF keeps only its low byte.
        if ((number & 0xF000) == 0xF000) {
            return bytes(number >> 8, number);
        }
        return bytes(number);
    }

    // ------------------------------------------------------------------ I/O

    public static String StartIo(int addr) {
        return frame(addr, TAG_START_IO);
    }

    public static String StopIo(int addr) {
        return frame(addr, TAG_STOP_IO);
    }

    public static String SetTimeOut(int timeOut) {
        // SET_TIMEOUT always goes to the bus master. A value above FF keeps only its low byte.
        return frame(ADDR_MASTER, TAG_SET_TIMEOUT, bytes(timeOut));
    }

    public static String Ping(boolean withStatus, int flags) {
        // withStatus becomes 01 or 00 in front of the flags byte.
        return frame(ADDR_MASTER, TAG_PING, bytes(withStatus ? 1 : 0, flags));
    }

    public static String loopBack(int addr) {
        return frame(addr, TAG_LOOP_BACK);
    }

    /** loop back with nrOfBytes bytes 00, 01, 02 ... that are sent back */
    public static String loopBackGenerateData(int addr, int nrOfBytes) {
        StringBuilder data = new StringBuilder();
        // The pattern repeats after FF. More than 7F bytes switch frame() to the extended length
        // form, and a count of zero or less sends an empty payload.
        for (int i = 0; i < nrOfBytes; i++) {
            data.append((char) (i & 0xFF));
        }
        return frame(addr, TAG_LOOP_BACK, data.toString());
    }

    // ------------------------------------------------------------------ module

    public static String GetDeviceId(int addr) {
        return frame(addr, TAG_GET_DEVICE_ID);
    }

    public static String ResetModule(int addr) {
        return frame(addr, TAG_RESET_MODULE);
    }

    public static String SelfTest(int addr) {
        return frame(addr, TAG_SELF_TEST);
    }

    public static String checkDeviceActive(int addr) {
        return frame(addr, TAG_CHECK_DEVICE_ACTIVE);
    }

    public static String setAddress(int addr, int newAddr) {
        return frame(addr, TAG_SET_ADDRESS, bytes(newAddr));
    }

    /**
     * Sent to the bus master, which gives every module address FF.
     */
    public static String SetAllDevicesToNew() {
        return frame(ADDR_MASTER, TAG_SET_ALL_DEVICES_TO_NEW);
    }

    public static String FindDamagedModules() {
        return frame(ADDR_MASTER, TAG_FIND_DAMAGED_MODULES);
    }

    public static String GetDebugData(int addr, int block) {
        return frame(addr, TAG_GET_DEBUG_DATA, bytes(block));
    }

    public static String getUid(int addr) {
        return frame(addr, TAG_GET_UID);
    }

    /** @param uid the uid as 8 hex digits */
    public static String setUid(int addr, String uid) {
        return frame(addr, TAG_SET_UID, hex(uid));
    }

    /** @param uid the uid as 8 hex digits; sent together with its inverse */
    public static String setUidSecured(int addr, String uid) {
        String u = hex(uid);
        String inv = "";
        for (int i = 0; i < u.length(); i++) {
            // Inverts each byte. Example: uid "12345678" is sent as 12 34 56 78 ED CB A9 87.
            inv += (char) (~u.charAt(i) & 0xFF);
        }
        return frame(addr, TAG_SET_UID_SECURED, u + inv);
    }

    public static String GetDeviceClassification(int addr) {
        return frame(addr, TAG_GET_DEVICE_CLASSIFICATION);
    }

    public static String setDeviceClassification(int addr, int deviceClass) {
        // Little endian, so class 0x0102 is sent as 02 01. Bits above FFFF are dropped.
        return frame(addr, TAG_SET_DEVICE_CLASSIFICATION, bytes(deviceClass, deviceClass >> 8));
    }

    public static String GetNrOfOutputs(int addr) {
        return frame(addr, TAG_GET_NR_OF_OUTPUTS);
    }

    public static String setNrOfOutputs(int addr, int nrOfOutputs) {
        return frame(addr, TAG_SET_NR_OF_OUTPUTS, bytes(nrOfOutputs));
    }

    // ------------------------------------------------------------------ master

    public static String MasterConnect() {
        return frame(ADDR_MASTER, TAG_MASTER_CONNECT);
    }

    public static String MasterConnectAndGetSystemInformation(boolean incremental) {
        // incremental becomes 01 or 00.
        return frame(ADDR_MASTER, TAG_MASTER_CONNECT_AND_GET_SYSTEM_INFORMATION, bytes(incremental ? 1 : 0));
    }

    public static String getSystemInformation(int addr) {
        return frame(addr, TAG_GET_SYSTEM_INFORMATION);
    }

    public static String MasterFlushOutPut(int addr, int output, int value) {
        return frame(addr, TAG_MASTER_FLUSH_OUTPUT, bytes(output, value));
    }

    public static String MasterGetAllGlobalSettings(int addr) {
        return frame(addr, TAG_MASTER_GET_ALL_GLOBAL_SETTINGS);
    }

    public static String MasterGetAllOutputSettings(int addr, int firstOutput) {
        return frame(addr, TAG_MASTER_GET_ALL_OUTPUT_SETTINGS, bytes(firstOutput));
    }

    public static String GetOutPutSettings(int addr, int output, int script) {
        return frame(addr, TAG_GET_OUTPUT_SETTINGS, bytes(output, script));
    }

    /** the function numbers (scripts) the module knows */
    public static String GetScripts(int addr) {
        return frame(addr, TAG_GET_SCRIPTS);
    }

    public static String GetDataTags() {
        return frame(ADDR_MASTER, TAG_GET_DATA_TAGS);
    }

    /** reads the PWM mapping table of the bus master */
    public static String GetSetPwmMappingTable() {
        return frame(ADDR_MASTER, TAG_GET_SET_PWM_MAPPING_TABLE);
    }

    /**
     * writes the PWM mapping table of the bus master
     * @param table the table as hex text, 14 hex digits per channel
     */
    public static String GetSetPwmMappingTable(String table) {
        return frame(ADDR_MASTER, TAG_GET_SET_PWM_MAPPING_TABLE, hex(table));
    }

    // ------------------------------------------------------------------ settings

    /** encodes the value of a setting by its type */
    static String value(SingleValue val) {
        // type is the setting's type from the module's records. Global settings (tag 30) and
        // output settings (tag 32) use the same encoding.
        switch (val.type) {
            case 6:
            case 8:
            case 9:
                return text(val.getStringValue());
            case 7: {
                // space separated numbers, one byte each
                String s = "";
                // Example: "1 0x20 300" gives 01 20 2C. Integer.decode also accepts "#20" and
                // octal with a leading zero. A word that is not a number throws
                // NumberFormatException, and an empty or blank value sends no bytes.
                for (String p : val.getStringValue().trim().split(" +")) {
                    if (!p.isEmpty()) {
                        s += (char) (Integer.decode(p) & 0xFF);
                    }
                }
                return s;
            }
            case 26:
            case 28:
                // Hex text such as "FF8000" becomes FF 80 00, the three bytes of an RGB value.
                return hex(val.getStringValue());
            default:
                // All other types are one byte.
                return bytes(val.getIntValue());
        }
    }

    public static String SetGlobalSetting(int addr, SingleValue val) {
        // The payload is the number (1 or 2 bytes), then the type, then the value encoded by type.
        return frame(addr, TAG_SET_GLOBAL_SETTING, number(val.valueNumber) + bytes(val.type) + value(val));
    }

    /** @param number value number of the setting, 0 = the module name */
    public static String SetGlobalSettingString(int addr, int number, String value) {
        // Type 6 marks text; with number 0 this sets the module name.
        return frame(addr, TAG_SET_GLOBAL_SETTING, number(number) + bytes(6) + text(value));
    }

    public static String SetOutputSetting(SingleValue val) {
        // The output on the wire is backRefOutputNr plus outputOffset. The index is
        // backRefValueOffs, the position of the pair in the output's tag 16 record.
        return frame(val.backRefAddr, TAG_SET_OUTPUT_SETTING,
                bytes(val.backRefOutputNr + val.outputOffset, val.backRefValueOffs) + value(val));
    }

    public static String SetOutputSettingByte(int addr, int output, int index, int value) {
        // value keeps only its low byte; wider values go through SetOutputSettingRGB or
        // SetOutputSettingString.
        return frame(addr, TAG_SET_OUTPUT_SETTING, bytes(output, index, value));
    }

    /** @param rgb colour as 6 hex digits rrggbb */
    public static String SetOutputSettingRGB(int addr, int output, int index, String rgb) {
        return frame(addr, TAG_SET_OUTPUT_SETTING, bytes(output, index) + hex(rgb));
    }

    public static String SetOutputSettingString(int addr, int output, int index, String value) {
        return frame(addr, TAG_SET_OUTPUT_SETTING, bytes(output, index) + text(value));
    }

    /** changes a value of an output in the module's RAM only (live update) */
    public static String SetRamValue(int addr, int output, int index, int value) {
        // The payload is the same as for SET_OUTPUT_SETTING, but with tag 37 the module does not
        // store the value.
        return frame(addr, TAG_SET_RAM_VALUE, bytes(output, index, value));
    }

    /**
     * @param store   store permanently in the module
     * @param settings the function settings (SingleValue) of one output
     */
    public static String SetFunctionForOutput(boolean store, List settings) {
        // Address and output come from the first setting only, so all settings must belong to that
        // output. An empty list throws IndexOutOfBoundsException.
        SingleValue first = (SingleValue) settings.get(0);
        String payload = bytes(first.backRefOutputNr + first.outputOffset, store ? 1 : 0);
        for (Object o : settings) {
            SingleValue val = (SingleValue) o;
            // Each pair is a one byte number and a one byte value. Numbers of the Fxxx form and
            // values above FF keep only their low byte.
            payload += bytes(val.valueNumber, val.getIntValue());
        }
        return frame(first.backRefAddr, TAG_SET_FUNCTION_FOR_OUTPUT, payload);
    }

    /** @param fctData script number followed by its parameters */
    public static String SetFunctionForOutputPlain(int addr, int output, boolean store, int[] fctData) {
        // fctData follows the output and store flag, one byte per element, with no length prefix
        // per parameter.
        return frame(addr, TAG_SET_FUNCTION_FOR_OUTPUT_PLAIN, bytes(output, store ? 1 : 0) + bytes(fctData));
    }

    public static String SetIrEnabled(int addr, int enabled) {
        return frame(addr, TAG_SET_IR_ENABLED, bytes(enabled));
    }

    // ------------------------------------------------------------------ live

    /** switches a function directly (tag and bit of the data tags, value 0/1) */
    public static String setFctDirect(int tag, int bitNr, int value) {
        return frame(ADDR_MASTER, TAG_SET_FCT_DIRECT, bytes(tag, bitNr, value));
    }

    /** @param list triples tag, bit number, value */
    public static String setFctDirect(int[] list) {
        return frame(ADDR_MASTER, TAG_SET_FCT_DIRECT, bytes(list));
    }

    /** "Motor Starten" and "Motor läuft" (tag 01, bits 0D and 0E) off */
    public static String setFctDirectMotorStop() {
        // Two triples in one frame, each switching its bit off with value 0.
        return setFctDirect(new int[]{0x01, 0x0D, 0, 0x01, 0x0E, 0});
    }

    public static String GetLiveData(boolean withDebug) {
        return frame(ADDR_MASTER, TAG_GET_LIVE_DATA, bytes(withDebug ? 1 : 0));
    }

    public static String GetLiveDataSound(boolean withDebug) {
        return frame(ADDR_MASTER, TAG_GET_LIVE_DATA_SOUND, bytes(withDebug ? 1 : 0));
    }

    public static String SetParameter(int parameter, int value) {
        // The parameter is one byte and the value two bytes little endian, so parameter 3 with
        // value 0x1234 gives 03 34 12.
        return frame(ADDR_MASTER, TAG_SET_PARAMETER, bytes(parameter, value, value >> 8));
    }

    // ------------------------------------------------------------------ bootloader

    public static String GetBootloaderActive(int addr) {
        return frame(addr, TAG_GET_BOOTLOADER_ACTIVE);
    }

    public static String StartBootloader(int addr) {
        return frame(addr, TAG_START_BOOTLOADER);
    }

    public static String LeaveBootloader(int addr) {
        return frame(addr, TAG_LEAVE_BOOTLOADER);
    }

    public static String GetBootloaderVersion(int addr) {
        return frame(addr, TAG_GET_BOOTLOADER_VERSION);
    }

    public static String BootloaderInit(int addr) {
        return frame(addr, TAG_BOOTLOADER_INIT);
    }

    /** @param data part of the encrypted software image as hex text */
    public static String WriteEnc(int addr, String data) {
        // Up to 48 bytes per frame (96 hex digits), so the payload length stays in the plain one
        // byte form.
        return frame(addr, TAG_WRITE_ENC, hex(data));
    }

    public static String BootloaderVerifyFlash(int addr) {
        return frame(addr, TAG_BOOTLOADER_VERIFY_FLASH);
    }

    public static String CorrectROMChecksum(int addr) {
        return frame(addr, TAG_CORRECT_ROM_CHECKSUM);
    }

    /**
     * @param cmd tag, length and payload as hex text
     */
    public static String Custom(int addr, String cmd) {
        // Unlike frame(), no length byte is computed, so cmd must carry tag, length and payload
        // itself. Example: "0500" is a loop back without data.
        String f = "" + (char) 0xA4 + (char) 0x80 + (char) 0x7F + (char) (addr & 0xFF) + (char) ADDR_PC + hex(cmd);
        // The checksum is computed here, so cmd must not contain one.
        return f + getCheckSum(f);
    }
}
