/*
 * Builds, once per instance, a catalogue of factory presets keyed by numeric device class, and
 * answers lookups on it, including building a demo device with no hardware attached. The
 * constructor and factorySettingsContinue each create one InfoPerDeviceClass per class. They fill
 * its outputs with setOutputInfo, setSecondOutputInfo and setGlobalData and put it into
 * factorySettingsMap. The constructor then fills scriptInfo, which maps a script number to the tag
 * bytes of that script's parameters. getDeviceList, getDeviceInfoPerDeviceId,
 * getDeviceInfoPerDeviceClass and getDefaultDeviceInfo only read the map. getDemoDevice turns one
 * entry into hex text through getGlobalSettings and getOutputSettings and passes it to the loader
 * workers, so both maps must be complete before it runs; the constructor ensures this by filling
 * them before it returns.
 */
package db;

import Control.ActionController;
import Control.Logger;
import java.util.HashMap;
import java.util.TreeMap;
import types.InfoPerDeviceClass;
import Control.Misc;
import desktopapplication1.DesktopApplication1;
import java.util.Arrays;
import java.util.LinkedList;
import Algorithms.LoadOutputsThreadWorker;
import Algorithms.LoadThreadWorker;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import types.Device;

public class FactorySettings
{

	/** contains the settings for every device class */
	TreeMap<Integer, InfoPerDeviceClass> factorySettingsMap = new TreeMap<Integer, InfoPerDeviceClass>();

	/** holds the script info */
	HashMap scriptInfo = new HashMap();


	/** defines the default device class for all devices to be found. */
	public final int DEVICE_CLASS_DEFAULT = 255;

	/* defines the identifiers of all available devices */
	public final String[] DEVICE_ID_LIGHT  = {"BCS - LIGHT","BCS - LIGHT 32k"};
	/**
	 * Each array lists the identifier strings a device of that kind may report. getDeviceList and
	 * getDeviceInfoPerDeviceId compare them with String.compareTo against a trimmed query. The
	 * spaces padded into some of these literals therefore take part in the comparison and must
	 * stay character for character. One string can sit in several arrays: the only id here is also
	 * the first id of DEVICE_ID_LIGHT. A lookup by that id therefore meets entries built from
	 * either array.
	 */
	public final String[] DEVICE_ID_LIGHT_16k  = {"BCS - LIGHT"};
	public final String[] DEVICE_ID_LIGHT_32k = {"BCS - LIGHT 32k"};
	public final String[] DEVICE_ID_LIGHT_MULT_32k = {"BCS - LIGHT MULT 32k"};
	public final String[] DEVICE_ID_WARNBALKEN_VOLVO_32k = {"WARNBALK VOLVO  32k"};
	public final String[] DEVICE_ID_LIGHT_416_32k = {"BCS - LIGHT 416 32k"};
	public final String[] DEVICE_ID_LIGHTASSISTANT = {"LightAssistant"};
	public final String[] DEVICE_ID_LIGHTASSISTANT416 = {"LightAssistant416"};
	public final String[] DEVICE_ID_DEFAULT_DEVICE = {"Default device"};
	public final String[] DEVICE_ID_USB_INTERFACE = {"USBInterfaceMultibus", "USB-Interface       "};
	public final String[] DEVICE_ID_IR_SENDER = {"IR - Sender V2","IR - Sender"};
	public final String[] DEVICE_ID_IR_RECEIVER = {"IR - Receiver V2","IR - Receiver"};
	public final String[] DEVICE_ID_IR_RECEIVER_622 = {"IR - Receiver 622"};
	public final String[] DEVICE_ID_KIEB = {"KIEB"};
	public final String[] DEVICE_ID_SA_V8 = {"LIGHT SA V8         "};
	public final String[] DEVICE_ID_SA_RUNDUML = {"LIGHT RUNDUML       "};
	public final String[] DEVICE_ID_SERCO = {"BCS - SERCO 32k", "BCS - SERCO MULT 32k"};
	public final String[] DEVICE_ID_SC = {"BCS - SC 32k"};
	public final String[] DEVICE_ID_RS1 = {"RS1"};
	public final String[] DEVICE_ID_LIGHT_RS1_32k = {"BCS - LIGHT RS1 32k"};
	public final String[] DEVICE_ID_SC_RS1_32k = {"BCS - SC RS1 32k"};
	/**
	 * Java allows the trailing comma inside an array initializer and it adds no element, so this
	 * array holds exactly one id.
	 */
	public final String[] DEVICE_ID_PWM_TO_SUMD = {"PWMtoSUMD", };
	public final String[] DEVICE_ID_SPECIAL_BL = {"BCS - BL12A 32k"};
	public final String[] DEVICE_ID_SPECIAL_BR162 = {"BCS - BR16-2 32k"};
	public final String[] DEVICE_ID_PAD = {"Steuerpad"};


	/**
	 * Static, so every FactorySettings instance shares one logger. It is obtained under
	 * ActionController's class name, so the trace lines written at the end of the constructor
	 * appear under that category rather than under this class.
	 */
	static Logger logger=Logger.getLogger(ActionController.class.getName());





    // Script-Nummer -> Liste von Werten, nur zur Anzeige


    public FactorySettings() {

        // Replaces the map built by the field initialiser before anything is put. Each new
        // FactorySettings therefore starts from an empty catalogue and rebuilds every entry below.
        factorySettingsMap = new TreeMap<>();
        // Reused for every block that follows. Each block must end with
        // factorySettingsMap.put(dev.deviceClass, dev) before dev is assigned the next new
        // InfoPerDeviceClass, otherwise the finished entry is dropped without any error.
        InfoPerDeviceClass dev;

        // Catch-all entry at class 255, passed as DEVICE_CLASS_DEFAULT so that
        // getDefaultDeviceInfo finds it under the same constant. It defines no outputs, second
        // outputs or global data, and it is the only entry that uses DEVICE_ID_DEFAULT_DEVICE.
        dev = new InfoPerDeviceClass("def", DEVICE_ID_DEFAULT_DEVICE, "Default device", DEVICE_CLASS_DEFAULT, 0, 8, "m");
        // The key is read back from dev.deviceClass rather than repeated as a literal. The map key
        // therefore stays equal to the class the entry itself reports, which getDemoDevice and the
        // lookups rely on.
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xfe (254) carries both ids of DEVICE_ID_USB_INTERFACE, so a query for either one
        // finds it. It sets no outputs and passes 0 for both the fifth and the sixth constructor
        // argument.
        dev = new InfoPerDeviceClass("usbinterface", DEVICE_ID_USB_INTERFACE, "USB Interface", 0xfe, 0, 0, "i");
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xfd (253) uses the last constructor argument "sub", as do classes 0x46, 0x49,
        // 0x4b, 0x91 to 0x93 and 0x17. Other entries here name 0x46, 0x49, 0x4b and 0x17 in their
        // fifth argument, but no entry here names 0xfd.
        dev = new InfoPerDeviceClass("PWMtoSUMD", DEVICE_ID_PWM_TO_SUMD, "RS1 PWM Eingänge (intern)", 0xfd, 0, 0, "sub");
        factorySettingsMap.put(dev.deviceClass, dev);

        // VOLVO TAM
        dev = new InfoPerDeviceClass("volvoTamFH16_front_left",              DEVICE_ID_LIGHT_MULT_32k,  "Volvo vorne links", 0xb0, 0xb1, 20, "vl");
        // Class 0xb0 names 0xb1 as its fifth argument and 0xb1 names 0xb0, so the two blocks form
        // a pair; outputs 0 to 16 are filled, seventeen in all. Script 48 has no scriptInfo entry,
        // so getOutputSettings writes only 23 30 for it and ignores the six values after 48. The
        // globalData {0, 0, 80, 80} becomes 3c 00 3b 00 22 50 35 50.
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{48, 10, 50, 0, 0, 0, 0});   // Fahrlicht aussen
        dev.setOutputInfo(1, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});    // Fernlicht
        // Script 70 here and 71 at the same index on the paired class 0xb1. Neither is a
        // scriptInfo key, so only the byte 46 or 47 is written after tag 23, and the 100 that
        // follows is never serialised.
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});  // Blinker
        dev.setOutputInfo(3, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 80, 100, 80, 5});   // Abbiegelicht
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        // The extra int argument starts a run. This output carries 9, and outputs 6 to 13 carry -1
        // to -8, each negative value being the distance back to output 5 (output 13 at -8 refers
        // to 5). Script 36 has the three tags 98, 96 and 97, so only 1, 80 and 20 are paired: 62
        // 01 60 50 61 14. The last four values are not written.
        dev.setOutputInfo(5, 9, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(6, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(7, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(8, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(9, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(10, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        dev.setOutputInfo(11, -6, "Tagfahrlicht 7      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 7
        dev.setOutputInfo(12, -7, "Tagfahrlicht 8      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 8
        dev.setOutputInfo(13, -8, "Tagfahrlicht 9      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 9
        // Script 37 has the tags 1, 7 and 6, so 20, 1 and 100 give 01 14 07 01 06 64 and the fifth
        // value is not written. The middle value is 1 here and 0 on the paired class. The same
        // side value changes from 1 to 0 in scripts 38 and 36 between the two classes.
        dev.setOutputInfo(14, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 1});  // z.B. Seitenblinker
        // Script 81 has no scriptInfo entry, so of these seven values only 81 is serialised, as 23
        // 51. Outputs 15 and 16 are identical apart from their labels.
        dev.setOutputInfo(15, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        dev.setOutputInfo(16, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        // Second output info for indices 0 to 16, one per output above. The globalData {100, 100}
        // is read at offset 0 for second outputs, giving 22 64 35 64. Script 0 maps to an empty
        // tag list, so every such block serialises to 226435642300, six bytes.
        for (int i=0; i<17; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Counterpart of class 0xb0, pointing back to it. Labels, runs and globalData are
        // unchanged. It uses script 71 for the output labelled Blinker, and the leading 1 in
        // scripts 38 and 36 and the third value of script 37 become 0.
        dev = new InfoPerDeviceClass("volvoTamFH16_front_right",             DEVICE_ID_LIGHT_MULT_32k,  "Volvo vorne rechts", 0xb1, 0xb0, 20, "vr");
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{48, 10, 50, 0, 0, 0, 0});
        dev.setOutputInfo(1, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 80, 100, 80, 5});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, 9, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(6, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(7, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(8, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(9, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(10, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        dev.setOutputInfo(11, -6, "Tagfahrlicht 7      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 7
        dev.setOutputInfo(12, -7, "Tagfahrlicht 8      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 8
        dev.setOutputInfo(13, -8, "Tagfahrlicht 9      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 9
        dev.setOutputInfo(14, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 1});
        dev.setOutputInfo(15, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        dev.setOutputInfo(16, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        for (int i=0; i<17; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xb2 pairs with 0xb3, thirteen outputs at indices 0 to 12. It has two runs: output
        // 2 carries 3 with outputs 3 and 4 at -1 and -2, and output 6 carries 5 with outputs 7 to
        // 10 at -1 to -4. Every negative value equals the distance back to the first output of its
        // run.
        dev = new InfoPerDeviceClass("volvoTamFH16_rear_left",  DEVICE_ID_LIGHT_MULT_32k,  "Volvo hinten links", 0xb2, 0xb3, 20, "hl");
        // Script 54 has no scriptInfo entry, so only 23 36 is written for it. The same holds for
        // script 55 on output 5, for script 81 on output 11 and for script 84 on the three-output
        // run below.
        dev.setOutputInfo(0, "Bremslicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        // Script 3 maps to the single tag 33 (hex 21), so fctData {3, 100} serialises as 23 03 21
        // 64. Any further values would be ignored because the tag list has one element.
        dev.setOutputInfo(1, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        dev.setOutputInfo(2, 3, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 1, 10});  // Seitenblinker 1 LED
        dev.setOutputInfo(3, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 2, 10});  // Seitenblinker 2 LED
        dev.setOutputInfo(4, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 3, 10});  // Seitenblinker 3 LED
        dev.setOutputInfo(5, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{55, 25, 0, 100});
        dev.setOutputInfo(6, 5, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(7, -1, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(8, -2, "Standlicht 3        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(9, -3, "Standlicht 4        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(10, -4, "Standlicht 5        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(11, "Unterfahrschutz     ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        // Script 0 has no tags, so this output serialises only its globalData tags and 23 00. The
        // same holds for every other output given fctData {0}.
        dev.setOutputInfo(12, "Zusatz              ", new int[]{0, 0, 80, 80}, new int[]{0});
        // The bound i <= 12 covers indices 0 to 12, the same thirteen outputs as set above. Some
        // other blocks write it as i < 13 style bounds; both forms must cover every output index.
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Right-side partner of 0xb2, pointing back to it. The runs and globalData are unchanged,
        // and only the second value of script 84 in the three-output run changes from 1 to 0.
        dev = new InfoPerDeviceClass("volvoTamFH16_rear_right",  DEVICE_ID_LIGHT_MULT_32k,  "Volvo hinten rechts", 0xb3, 0xb2, 20, "hr");
        dev.setOutputInfo(0, "Bremslicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(1, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        dev.setOutputInfo(2, 3, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 1, 10});  // Seitenblinker 1 LED
        dev.setOutputInfo(3, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 2, 10});  // Seitenblinker 2 LED
        dev.setOutputInfo(4, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 3, 10});  // Seitenblinker 3 LED
        dev.setOutputInfo(5, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{55, 25, 0, 100});
        dev.setOutputInfo(6, 5, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(7, -1, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(8, -2, "Standlicht 3        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(9, -3, "Standlicht 4        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(10, -4, "Standlicht 5        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(11, "Unterfahrschutz     ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        dev.setOutputInfo(12, "Zusatz              ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);





        // VOLVO FH TAM
        dev = new InfoPerDeviceClass("volvoTamFH16_front_left",              DEVICE_ID_LIGHT_MULT_32k,  "Volvo vorne links", 0xb4, 0xb5, 28, "vl");
        // Class 0xb4 pairs with 0xb5 and fills global slots 0, 1 and 2 before any output.
        // getGlobalSettings reads only the entry name, so these slots do not appear in the data
        // that getDemoDevice builds. Twenty-six outputs follow, indices 0 to 25.
        dev.setGlobalData(0, 0x81, 1);
        dev.setGlobalData(1, 0xd2, 21);
        dev.setGlobalData(2, 0xd3, 5);

        // Script 49 is not a scriptInfo key, so only 23 31 is written and the six values after it
        // are ignored. The array still has seven values, as on other classes that use script 49.
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{49, 20, 0, 100, 0, 0, 0});   // Fahrlicht
        // Script 85 has no scriptInfo entry either, so each of these three outputs serialises only
        // 23 55. The three arrays differ only in the fourth value (0, 1, 2). The fifth value is 1
        // here and 0 on the paired class 0xb5.
        dev.setOutputInfo(1, "Fernlicht außen     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 0, 1});    // Fernlicht
        dev.setOutputInfo(2, "Fernlicht mitte     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 1, 1});    // Fernlicht
        dev.setOutputInfo(3, "Fernlicht innen     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 2, 1});    // Fernlicht
        // Unlike class 0xb0, the turn outputs here use the plain four-argument setOutputInfo and
        // so form no run. Their script 84 arrays count 1, 2, 3 in the fifth value.
        dev.setOutputInfo(4, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 1, 10});
        dev.setOutputInfo(5, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 2, 10});
        dev.setOutputInfo(6, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 3, 3, 10});
        dev.setOutputInfo(7, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 80, 100, 80, 5});   // Abbiegelicht
        dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        // Run of nine outputs, 9 to 17. Output 9 carries 9 and outputs 10 to 17 carry -1 to -8.
        // Script 36 takes 1, 50 and 20 for its three tags, giving 62 01 60 32 61 14. The remaining
        // four values stay unused.
        dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 7
        dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 8
        dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 9
        dev.setOutputInfo(18, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 1});  // z.B. Seitenblinker
        // Script 45 is not a scriptInfo key, so of the seven values only 23 2d is written. The tag
        // pairs of the globalData still precede it.
        dev.setOutputInfo(19, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(20, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        // A fifth globalData element, 255 plus Misc.RGB_INDICATOR, is passed for outputs 21 to 25.
        // getOutputSettings reads only indices 0 to 3 of a first output's globalData, so this
        // value is not part of the demo serialisation.
        dev.setOutputInfo(21, "Farb LED 1          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});  // Lightbar (RGB)
        dev.setOutputInfo(22, "Farb LED 2          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(23, "Farb LED 3          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(24, "Farb LED 4          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(25, "Farb LED 5          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        // Second info for indices 0 to 25, matching the twenty-six outputs set above. Each block
        // serialises as the six bytes 22 64 35 64 23 00.
        for (int i=0; i<26; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Counterpart of 0xb4, pointing back to it, with the same three global slots. The fifth
        // value of script 85 is 0 here. The side value of scripts 84, 38, 36 and 37 is 0 where
        // 0xb4 has 1.
        dev = new InfoPerDeviceClass("volvoTamFH16_front_right",             DEVICE_ID_LIGHT_MULT_32k,  "Volvo vorne rechts", 0xb5, 0xb4, 28, "vr");
        dev.setGlobalData(0, 0x81, 1);
        dev.setGlobalData(1, 0xd2, 21);
        dev.setGlobalData(2, 0xd3, 5);

        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{49, 20, 0, 100, 0, 0, 0});   // Fahrlicht
        dev.setOutputInfo(1, "Fernlicht außen     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 0, 0});    // Fernlicht
        dev.setOutputInfo(2, "Fernlicht mitte     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 1, 0});    // Fernlicht
        dev.setOutputInfo(3, "Fernlicht innen     ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 2, 0});    // Fernlicht
        dev.setOutputInfo(4, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 1, 10});
        dev.setOutputInfo(5, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 2, 10});
        dev.setOutputInfo(6, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 3, 10});
        dev.setOutputInfo(7, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 80, 100, 80, 5});   // Abbiegelicht
        dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 7
        dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 8
        dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 50, 20, 0, 80, 0, 0});   // Tagfahrlicht 9
        dev.setOutputInfo(18, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 1});  // z.B. Seitenblinker
        dev.setOutputInfo(19, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(20, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(21, "Farb LED 1          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});  // Lightbar (RGB)
        dev.setOutputInfo(22, "Farb LED 2          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(23, "Farb LED 3          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(24, "Farb LED 4          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(25, "Farb LED 5          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        for (int i=0; i<26; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xb6 pairs with 0xb7. Outputs 0 to 10 use globalData {0, 0, 100, 100} and outputs
        // 11 and 12 use {0, 0, 80, 100}, so tags 22 and 35 serialise as 64 64 or 50 64. Its
        // partner 0xb7 and the earlier rear pair use 50 50.
        dev = new InfoPerDeviceClass("volvoTamFH16_rear_left",  DEVICE_ID_LIGHT_MULT_32k,  "Volvo hinten links", 0xb6, 0xb7, 20, "hl");
        // The order differs from class 0xb2: the script 3 output comes first and script 54 second,
        // while the two runs keep their positions at 2 to 4 and 6 to 10.
        dev.setOutputInfo(0, "Rückfahrlicht       ", new int[]{0, 0, 100, 100}, new int[]{3, 100});  // Rückfahrlicht
        dev.setOutputInfo(1, "Bremslicht          ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(2, 3, "Blinker             ", new int[]{0, 0, 100, 100}, new int[]{84, 1, 100, 3, 1, 10});  // Seitenblinker 1 LED
        dev.setOutputInfo(3, -1, "Blinker 2           ", new int[]{0, 0, 100, 100}, new int[]{84, 1, 100, 3, 2, 10});  // Seitenblinker 2 LED
        dev.setOutputInfo(4, -2, "Blinker 3           ", new int[]{0, 0, 100, 100}, new int[]{84, 1, 100, 3, 3, 10});  // Seitenblinker 3 LED
        dev.setOutputInfo(5, "Rücklicht           ", new int[]{0, 0, 100, 100}, new int[]{55, 25, 0, 100});
        dev.setOutputInfo(6, 5, "Standlicht          ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(7, -1, "Standlicht 2        ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(8, -2, "Standlicht 3        ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(9, -3, "Standlicht 4        ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(10, -4, "Standlicht 5        ", new int[]{0, 0, 100, 100}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(11, "Unterfahrschutz     ", new int[]{0, 0, 80, 100}, new int[]{81, 50, 0, 0, 0, 0, 0});
        dev.setOutputInfo(12, "Zusatz              ", new int[]{0, 0, 80, 100}, new int[]{0});
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0xb6, pointing back to it. All thirteen outputs use globalData {0, 0, 80,
        // 80}, and the run of script 84 has 0 as its second value.
        dev = new InfoPerDeviceClass("volvoTamFH16_rear_right",  DEVICE_ID_LIGHT_MULT_32k,  "Volvo hinten rechts", 0xb7, 0xb6, 20, "hr");
        dev.setOutputInfo(0, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        dev.setOutputInfo(1, "Bremslicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(2, 3, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 1, 10});  // Seitenblinker 1 LED
        dev.setOutputInfo(3, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 2, 10});  // Seitenblinker 2 LED
        dev.setOutputInfo(4, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 3, 3, 10});  // Seitenblinker 3 LED
        dev.setOutputInfo(5, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{55, 25, 0, 100});
        dev.setOutputInfo(6, 5, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(7, -1, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(8, -2, "Standlicht 3        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(9, -3, "Standlicht 4        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(10, -4, "Standlicht 5        ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});  // hinten LED
        dev.setOutputInfo(11, "Unterfahrschutz     ", new int[]{0, 0, 80, 80}, new int[]{81, 50, 0, 0, 0, 0, 0});
        dev.setOutputInfo(12, "Zusatz              ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);






        // ACTROS TAM

        dev = new InfoPerDeviceClass("actrosTam_front_left",             DEVICE_ID_LIGHT_MULT_32k, "Actros vorne links", 0xb8, 0xb9, 20, "vl");
        // Class 0xb8 pairs with 0xb9; thirteen outputs at indices 0 to 12. Script 47 is not in
        // scriptInfo, so of {47, 0, 0, 100, 0, 0, 3} only 23 2f is written. The globalData {0, 0,
        // 100, 100} gives 22 64 35 64.
        dev.setOutputInfo(0, "Fernlicht           ", new int[]{0, 0, 100, 100}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(1, "Blinker             ", new int[]{0, 0, 100, 100}, new int[]{70, 100});
        // Script 48 with 1 as second value. The partner class keeps the same array here, unlike
        // scripts 38, 37 and 36, whose side value flips between the two classes.
        dev.setOutputInfo(2, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{48, 1, 40, 0, 0, 0, 2});
        dev.setOutputInfo(3, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 90, 100, 80, 5});   // Abbiegelicht
        dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[]{0, 0, 100, 100}, new int[]{45, 20, 0, 0, 0, 0, 0});
        // Script 37 pairs 20, 1 and 100 with tags 1, 7 and 6, giving 01 14 07 01 06 64. The fifth
        // value, 0 here, is not written. The middle 1 becomes 0 on class 0xb9.
        dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[]{0, 0, 100, 100}, new int[]{37, 20, 1, 100, 0});
        dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[]{0, 0, 80, 80}, new int[]{45, 20, 0, 0, 0, 0, 0});
        // Script 0 leaves this output with only its globalData tags and 23 00, with no parameter
        // pairs.
        dev.setOutputInfo(7, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{0});
        // Run of five outputs starting at 8, which carries 5; outputs 9 to 12 carry -1 to -4.
        // Script 36 takes 1, 80 and 0 here (62 01 60 50 61 00). The 20 and 80 after them are not
        // written because the tag list has three entries.
        dev.setOutputInfo(8, 5, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 0, 20, 80});   // Tagfahrlicht 1
        dev.setOutputInfo(9, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 0, 20, 80});   // Tagfahrlicht 2
        dev.setOutputInfo(10, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 0, 20, 80});   // Tagfahrlicht 3
        dev.setOutputInfo(11, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 0, 20, 80});   // Tagfahrlicht 4
        dev.setOutputInfo(12, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 0, 20, 80});   // Tagfahrlicht 5
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0xb8, pointing back to it. It uses script 71 for output 1, and 0 as the side
        // value in scripts 38, 37 and 36. Script 48 on output 2 is unchanged.
        dev = new InfoPerDeviceClass("actrosTam_front_right",             DEVICE_ID_LIGHT_MULT_32k, "Actros vorne rechts", 0xb9, 0xb8, 20, "vr");
        dev.setOutputInfo(0, "Fernlicht           ", new int[]{0, 0, 100, 100}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(1, "Blinker             ", new int[]{0, 0, 100, 100}, new int[]{71, 100});
        dev.setOutputInfo(2, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{48, 1, 40, 0, 0, 0, 2});
        dev.setOutputInfo(3, "Abbiegelicht        ", new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 90, 100, 80, 5});   // Abbiegelicht
        dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[]{0, 0, 100, 100}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[]{0, 0, 100, 100}, new int[]{37, 20, 0, 100, 0});
        dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[]{0, 0, 80, 80}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(7, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, 5, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 0, 20, 80});   // Tagfahrlicht 1
        dev.setOutputInfo(9, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 0, 20, 80});   // Tagfahrlicht 2
        dev.setOutputInfo(10, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 0, 20, 80});   // Tagfahrlicht 3
        dev.setOutputInfo(11, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 0, 20, 80});   // Tagfahrlicht 4
        dev.setOutputInfo(12, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 0, 20, 80});   // Tagfahrlicht 5
        for (int i=0; i<=12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 0xc8 pairs with 0xc9 and, like 0xb4, fills global slots 0, 1 and 2 right after
        // construction. Twenty-five outputs follow, indices 0 to 24, with second info for each.
        dev = new InfoPerDeviceClass("scan770Tam_front_left",             DEVICE_ID_LIGHT_MULT_32k, "Scania vorne links", 0xc8, 0xc9, 24, "vl");
        dev.setGlobalData(0, 0x81, 1);
        dev.setGlobalData(1, 0xd2, 21);
        dev.setGlobalData(2, 0xd3, 4);

        // Run of five outputs 0 to 4: output 0 carries 5 and outputs 1 to 4 carry -1 to -4. The
        // fifth value of script 84 counts 1 to 5 upward here. On the rear classes 0xca and 0xcb
        // the same positions count 5 down to 1.
        dev.setOutputInfo(0, 5, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 1, 4});
        dev.setOutputInfo(1, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 2, 4});
        dev.setOutputInfo(2, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 3, 4});
        dev.setOutputInfo(3, -3, "Blinker 4           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 4, 4});
        dev.setOutputInfo(4, -4, "Blinker 5           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 5, 4});
        // Outputs 5 and 6 share the label and script 85 and differ only in the fourth value, 4 and
        // 6. Labels need not be unique in a class, because outputs are kept by index.
        dev.setOutputInfo(5, "Abblendlicht        ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 4, 1});
        dev.setOutputInfo(6, "Abblendlicht        ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 6, 1});
        // Outputs 7 and 8, and likewise 10 and 11, are exact copies. Each index still gets its own
        // entry and its own serialised block in getDemoDevice.
        dev.setOutputInfo(7, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(8, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(9, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{45, 100, 0, 0, 0, 0, 0});
        dev.setOutputInfo(10, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(11, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        // Run of six starting at output 12, which carries 6, with outputs 13 to 17 at -1 to -5.
        // Script 36 takes 1, 80 and 20.
        dev.setOutputInfo(12, 6, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(13, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(14, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(15, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(16, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(17, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 1, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        // Script 37 with 40, 1 and 100 gives 01 28 07 01 06 64. The final 1 is ignored because the
        // tag list has three entries.
        dev.setOutputInfo(18, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 40, 1, 100, 1});  // z.B. Seitenblinker
        dev.setOutputInfo(19, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(20, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(21, "Farb LED 1          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});  // Lightbar (RGB)
        dev.setOutputInfo(22, "Farb LED 2          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(23, "Farb LED 3          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(24, "Farb LED 4          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        // Second info for indices 0 to 24, one per output set above.
        for (int i=0; i<25; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0xc8, pointing back to it, with the same global slots. The side value is 0 in
        // scripts 84, 36 and 37, while outputs 5 and 6 keep 1 as the fifth value of script 85.
        dev = new InfoPerDeviceClass("scan770Tam_front_right",             DEVICE_ID_LIGHT_MULT_32k, "Scania vorne rechts", 0xc9, 0xc8, 24, "vr");
        dev.setGlobalData(0, 0x81, 1);
        dev.setGlobalData(1, 0xd2, 21);
        dev.setGlobalData(2, 0xd3, 4);

        dev.setOutputInfo(0, 5, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 1, 4});
        dev.setOutputInfo(1, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 2, 4});
        dev.setOutputInfo(2, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 3, 4});
        dev.setOutputInfo(3, -3, "Blinker 4           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 4, 4});
        dev.setOutputInfo(4, -4, "Blinker 5           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 5, 4});
        dev.setOutputInfo(5, "Abblendlicht        ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 4, 1});
        dev.setOutputInfo(6, "Abblendlicht        ", new int[]{0, 0, 80, 80}, new int[]{85, 80, 0, 6, 1});
        dev.setOutputInfo(7, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(8, "Fernlicht           ", new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(9, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{45, 100, 0, 0, 0, 0, 0});
        dev.setOutputInfo(10, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(11, "Nebelscheinwerfer   ", new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(12, 6, "Tagfahrlicht 1      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 1
        dev.setOutputInfo(13, -1, "Tagfahrlicht 2      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 2
        dev.setOutputInfo(14, -2, "Tagfahrlicht 3      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 3
        dev.setOutputInfo(15, -3, "Tagfahrlicht 4      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 4
        dev.setOutputInfo(16, -4, "Tagfahrlicht 5      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 5
        dev.setOutputInfo(17, -5, "Tagfahrlicht 6      ", new int[]{0, 0, 80, 80}, new int[]{36, 0, 80, 20, 0, 80, 0, 0});   // Tagfahrlicht 6
        dev.setOutputInfo(18, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{37, 40, 0, 100, 1});  // z.B. Seitenblinker
        dev.setOutputInfo(19, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(20, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(21, "Farb LED 1          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});  // Lightbar (RGB)
        dev.setOutputInfo(22, "Farb LED 2          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(23, "Farb LED 3          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        dev.setOutputInfo(24, "Farb LED 4          ", new int[]{0, 0, 80, 80, 255 + Misc.RGB_INDICATOR}, new int[]{0});
        for (int i=0; i<25; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xca pairs with 0xcb. Slot 0 takes 0x81 with value 0 instead of 1, and slots 1 and
        // 2 are not set. Fourteen outputs follow, 0 to 13, with the five-output run at 1 to 5.
        dev = new InfoPerDeviceClass("scan770Tam_rear_left",  DEVICE_ID_LIGHT_MULT_32k,  "Scania hinten links", 0xca, 0xcb, 24, "hl");
        dev.setGlobalData(0, 0x81, 0);
        dev.setOutputInfo(0, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(1, 5, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 5, 4});
        dev.setOutputInfo(2, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 4, 4});
        dev.setOutputInfo(3, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 3, 4});
        dev.setOutputInfo(4, -3, "Blinker 4           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 2, 4});
        dev.setOutputInfo(5, -4, "Blinker 5           ", new int[]{0, 0, 80, 80}, new int[]{84, 1, 100, 5, 1, 4});
        // Script 55 with 0, 0 and 100. Since 55 has no scriptInfo entry only 23 37 is written, so
        // the values differ from output 0's script 54 only in data that is not serialised.
        dev.setOutputInfo(6, "Bremslicht          ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});
        dev.setOutputInfo(7, "DNS                 ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(9, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(10, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        // Script 53 has no scriptInfo entry, so only 23 35 is written and 0, 100, 0 stay unused.
        dev.setOutputInfo(11, "Nebelschlussleuchte ", new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(12, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(13, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<=13; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0xca, pointing back to it; the only change is 0 as the second value of script
        // 84 in the run.
        dev = new InfoPerDeviceClass("scan770Tam_rear_right",  DEVICE_ID_LIGHT_MULT_32k,  "Scania hinten rechts", 0xcb, 0xca, 24, "hr");
        dev.setGlobalData(0, 0x81, 0);
        dev.setOutputInfo(0, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(1, 5, "Blinker 1           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 5, 4});
        dev.setOutputInfo(2, -1, "Blinker 2           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 4, 4});
        dev.setOutputInfo(3, -2, "Blinker 3           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 3, 4});
        dev.setOutputInfo(4, -3, "Blinker 4           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 2, 4});
        dev.setOutputInfo(5, -4, "Blinker 5           ", new int[]{0, 0, 80, 80}, new int[]{84, 0, 100, 5, 1, 4});
        dev.setOutputInfo(6, "Bremslicht          ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});
        dev.setOutputInfo(7, "DNS                 ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(9, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(10, "Standlicht          ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(11, "Nebelschlussleuchte ", new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(12, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(13, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<=13; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0xcc has an empty first argument and passes 0 as its fifth argument like the
        // unpaired classes. Its global slots match 0xc8. It sets six outputs and no second info.
        // Outputs 0 and 2 to 5 use script 0, so their six trailing values are never read; only
        // output 1 uses script 48.
        dev = new InfoPerDeviceClass("",  DEVICE_ID_LIGHT_MULT_32k,  "Scania test", 0xcc, 0, 24, "vl");
        dev.setGlobalData(0, 0x81, 1);
        dev.setGlobalData(1, 0xd2, 21);
        dev.setGlobalData(2, 0xd3, 4);

        dev.setOutputInfo(0, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{48, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(2, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(3, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(4, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(5, "Abblendlicht        ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        factorySettingsMap.put(dev.deviceClass, dev);




        // 3er RGB
        dev = new InfoPerDeviceClass("",  DEVICE_ID_LIGHT_MULT_32k,  "3er RGB", 0xcd, 0, 24, "vl");
        // Class 0xcd fills global slots 1 and 2 but not slot 0. Its three outputs repeat the
        // script pattern 0, 48, 0 of class 0xcc's first three outputs, and it sets no second info.
        dev.setGlobalData(1, 0xd2, 0);
        dev.setGlobalData(2, 0xd3, 3);

        dev.setOutputInfo(0, "RGB LED 1           ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "RGB LED 2           ", new int[]{0, 0, 100, 100}, new int[]{48, 10, 50, 0, 0, 0, 2});
        dev.setOutputInfo(2, "RGB LED 3           ", new int[]{0, 0, 100, 100}, new int[]{0, 10, 50, 0, 0, 0, 2});
        factorySettingsMap.put(dev.deviceClass, dev);




        // Class 0x41 (65). These outputs use the seven-argument setOutputInfo, which adds a string
        // and two numbers between the label and globalData. getOutputSettings reads none of those
        // three, so they do not reach the demo serialisation. All twelve outputs get second info.
        dev = new InfoPerDeviceClass("lichtAssistent_plus", DEVICE_ID_LIGHTASSISTANT, "Lichtassistent Plus", 0x41, 0, 12, "m");
        dev.setOutputInfo(0, "AUSGANG 1           ", "lichtAssistent_plus", 0x137, 0xc5, new int[]{0, 0, 80, 80}, new int[]{49, 2, 0, 100, 0, 100, 3});
        dev.setOutputInfo(1, "AUSGANG 2           ", "lichtAssistent_plus", 0x135, 0xb7, new int[]{0, 0, 80, 80}, new int[]{49, 2, 0, 100, 0, 100, 3});
        dev.setOutputInfo(2, "AUSGANG 3           ", "lichtAssistent_plus", 0x133, 0xa9, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});   // Abblendlicht
        dev.setOutputInfo(3, "AUSGANG 4           ", "lichtAssistent_plus", 0x131, 0x9b, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});   // Abblendlicht
        // Scripts 70 and 71 sit on adjacent outputs 4 and 5 of this one class, whereas the paired
        // classes above hold one of them per class.
        dev.setOutputInfo(4, "AUSGANG 5           ", "lichtAssistent_plus", 0x12d, 0x8d, new int[]{0, 0, 80, 80}, new int[]{70, 100});  // Blinker
        dev.setOutputInfo(5, "AUSGANG 6           ", "lichtAssistent_plus", 0x12b, 0x7f, new int[]{0, 0, 80, 80}, new int[]{71, 100});  // Blinker
        dev.setOutputInfo(6, "AUSGANG 7           ", "lichtAssistent_plus", 0xfc,  0x47, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(7, "AUSGANG 8           ", "lichtAssistent_plus", 0xea,  0x47, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(8, "AUSGANG 9           ", "lichtAssistent_plus", 0xd8,  0x47, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});  // Nebelschlussleuchte
        dev.setOutputInfo(9, "AUSGANG 10          ", "lichtAssistent_plus", 0xc6,  0x47, new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        // Script 14 maps to eight tags, 64, 66, 52, 51, 103, 104, 54 and 55. All eight values
        // after 14 are therefore written: 40 05 42 01 34 64 33 00 67 03 68 03 36 05 37 0f.
        dev.setOutputInfo(10, "AUSGANG 11          ", "lichtAssistent_plus", 0xb4,  0x47, new int[]{0, 0, 80, 80}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        dev.setOutputInfo(11, "AUSGANG 12          ", "lichtAssistent_plus", 0xa2,  0x47, new int[]{0, 0, 80, 80}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        for (int i=0; i<12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x42 stores only the constructor data: no outputs, second info or global data.
        dev = new InfoPerDeviceClass("lichtAssistent_maxi", DEVICE_ID_LIGHTASSISTANT, "Lichtassistent Maxi", 0x42, 0, 12, "m");
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x43 repeats the twelve scripts and numbers of class 0x41 under new labels, so its
        // serialised blocks differ from 0x41's only in the output names.
        dev = new InfoPerDeviceClass("klm412500", DEVICE_ID_LIGHTASSISTANT, "KLM 4/12 Lichtassistent", 0x43, 0, 12, "m");
        dev.setOutputInfo(0, "Fahrlicht           ", "lichtAssistent_plus", 0x137, 0xc5, new int[]{0, 0, 80, 80}, new int[]{49, 2, 0, 100, 0, 100, 3});
        dev.setOutputInfo(1, "Fahrlicht           ", "lichtAssistent_plus", 0x135, 0xb7, new int[]{0, 0, 80, 80}, new int[]{49, 2, 0, 100, 0, 100, 3});
        dev.setOutputInfo(2, "Abblendlicht        ", "lichtAssistent_plus", 0x133, 0xa9, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(3, "Abblendlicht        ", "lichtAssistent_plus", 0x131, 0x9b, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(4, "Blinker links       ", "lichtAssistent_plus", 0x12d, 0x8d, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(5, "Blinker rechts      ", "lichtAssistent_plus", 0x12b, 0x7f, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(6, "Rücklicht           ", "lichtAssistent_plus", 0xfc,  0x47, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(7, "Rücklicht           ", "lichtAssistent_plus", 0xea,  0x47, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(8, "Nebelschlussleuchte ", "lichtAssistent_plus", 0xd8,  0x47, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(9, "Rückfahrlicht       ", "lichtAssistent_plus", 0xc6,  0x47, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(10, "Blitzer 1           ", "lichtAssistent_plus", 0xb4,  0x47, new int[]{0, 0, 80, 80}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        dev.setOutputInfo(11, "Blitzer 2           ", "lichtAssistent_plus", 0xa2,  0x47, new int[]{0, 0, 80, 80}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        for (int i=0; i<12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x44, like 0x42, carries only the constructor data and so contributes no output
        // blocks of its own.
        dev = new InfoPerDeviceClass("klm40", DEVICE_ID_LIGHTASSISTANT, "KLM 4/0 Lichtassistent", 0x44, 0, 12, "m");
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 69 (0x45) names 70 (0x46) as its fifth argument, the entry with the last argument
        // "sub" registered next. Four outputs follow; slot 0 is not set, while slots 1, 2 and 3
        // are.
        dev = new InfoPerDeviceClass("klm416", DEVICE_ID_LIGHTASSISTANT416, "KLM 4/16 Lichtassistent", 69, 0x46, 4, "m");
        // Auf dem 4/16 werden die Infos zu den Ausgängen auf einem weiteren Modul übertragen
        dev.setGlobalData(1, 0x2f, 1);
        dev.setGlobalData(2, 0x1f, 50);  // Servo 1 auf 50%
        dev.setGlobalData(3, 0x20, 50);  // Und servo 2 auf 50%

        // Four servo outputs with six-element globalData. getOutputSettings reads only the first
        // four values, 100, 100, 0 and 0, giving 3c 64 3b 64 22 00 35 00. Script 80 is not a
        // scriptInfo key, and this class sets no second info.
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xac, 0xcf, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 1});    // Servo 1
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xda, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 2});    // Servo 2
        dev.setOutputInfo(2, "Servoausgang 3      ", "", 0xda, 0xac, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 3});    // Servo 3
        dev.setOutputInfo(3, "Servoausgang 4      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 4});   // Servo 4
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 70 (0x46), named by 0x45. Slot 0 takes 0x81 with 0, and slot 1 takes 0x95 rather
        // than the 0xd2 used elsewhere. Sixteen outputs follow, 0 to 15, each with second info.
        dev = new InfoPerDeviceClass("klm416schaltausgaenge", DEVICE_ID_LIGHT_416_32k, "KLM 4/16 Schaltausgänge", 70, 0, 16, "sub");
        dev.setGlobalData(0, 0x81, 0);
        dev.setGlobalData(1, 0x95, 1);

        // Seven-argument form with an empty string and both numbers 0. None of the three is read
        // when the demo device is serialised.
        dev.setOutputInfo(0, "Schaltausgang 1   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(1, "Schaltausgang 2   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 0});  /* Abblend */
        dev.setOutputInfo(2, "Schaltausgang 3   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});   /* Fern */
        // Script 72 appears only here and at the same index in classes 0x49 and 0x4b. It has no
        // scriptInfo entry, so its output serialises as 23 48.
        dev.setOutputInfo(3, "Schaltausgang 4   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{72, 100});
        dev.setOutputInfo(4, "Schaltausgang 5   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{70, 100});  // Blinker links
        dev.setOutputInfo(5, "Schaltausgang 6   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{71, 100});  // Blinker rechts
        dev.setOutputInfo(6, "Schaltausgang 7   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(7, "Schaltausgang 8   (500mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        // Script 14 with the same eight parameters as outputs 10 and 11 of class 0x41, so the tag
        // pairs serialised are identical. The globalData {0, 0, 100, 100} differs, giving 22 64 35
        // 64.
        dev.setOutputInfo(8, "Schaltausgang 9    (20mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        dev.setOutputInfo(9, "Schaltausgang 10   (20mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{14, 5, 1, 100, 0, 3, 3, 5, 15});
        dev.setOutputInfo(10, "Schaltausgang 11   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(11, "Schaltausgang 12   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{45, 20, 0, 0, 0, 0, 0});
        // Script 49 with 10, 0, 100, 0, 100, 0. None of these are written because 49 is not in
        // scriptInfo.
        dev.setOutputInfo(12, "Schaltausgang 13   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(13, "Schaltausgang 14   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(14, "Schaltausgang 15   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(15, "Schaltausgang 16   (20mA)", "", 0, 0, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        for (int i=0; i<16; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 71 (0x47) uses DEVICE_ID_LIGHT_32k and fills slot 0 with 1. Its eight outputs get
        // no second info. Outputs 1 and 6 are identical, as are outputs 0 and 7.
        dev = new InfoPerDeviceClass("testboard", DEVICE_ID_LIGHT_32k, "Test Board", 71, 0, 8, "ext");
        dev.setGlobalData(0, 0x81, 1);

        dev.setOutputInfo(0, "Rückfahrlicht       ", "lichtAssistent_plus", 198, 71, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(1, "Abblendlicht        ", "manTam_front_left", 196, 126, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(2, "Blinker links       ", "lichtAssistent_plus", 301, 141, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(3, "Rücklicht           ", "lichtAssistent_plus", 252, 71, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(4, "Rücklicht           ", "lichtAssistent_plus", 234, 71, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(5, "Blinker rechts      ", "lichtAssistent_plus", 299, 127, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(6, "Abblendlicht        ", "manTam_front_left", 196, 126, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(7, "Rückfahrlicht       ", "lichtAssistent_plus", 198, 71, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x48 passes a LinkedList of the two classes 0x49 and 0x4b as its fifth argument
        // instead of one number. Both are registered below with the last argument "sub".
        // Arrays.asList returns a fixed-size view, and copying it into a new LinkedList gives an
        // independent, resizable list for each entry.
        dev = new InfoPerDeviceClass("rs1", DEVICE_ID_RS1, "RS1", 0x48, new LinkedList<Integer>(Arrays.asList(0x49, 0x4b)), 5, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xac, 0xcf, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 2});    // Servo 1
        // Script 12 is not a scriptInfo key. Servo 3 has fctData {40} only and servos 4 and 5 have
        // {0}; for a script without an entry, getOutputSettings reads no value beyond index 0.
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xda, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{12, 156, 0, 100});    // Servo 2
        dev.setOutputInfo(2, "Servoausgang 3      ", "", 0xda, 0xac, new int[]{100, 100, 0, 0, 100, 100}, new int[]{40});    // Servo 3
        dev.setOutputInfo(3, "Servoausgang 4      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 4
        dev.setOutputInfo(4, "Servoausgang 5      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 5
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x4c passes null as its fifth argument and 0 as its sixth, and sets no outputs, so
        // it has no linked classes and nothing to serialise per output.
        dev = new InfoPerDeviceClass("RS1_Soundeinstellungen", DEVICE_ID_RS1, "RS1 Soundeinstellungen", 0x4c, null, 0, "m");
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x49, one of the two classes named by 0x48, 0x4a and 0x4d. Nine outputs, 0 to 8,
        // each with second info. Its first argument equals that of 0x4b, which is harmless because
        // the map is keyed by class, not by that string.
        dev = new InfoPerDeviceClass("rs1schaltausgaenge", DEVICE_ID_LIGHT_RS1_32k, "RS1 Schaltausgänge (intern)", 0x49, 0, 9, "sub");

        dev.setOutputInfo(0, "Schaltausgang 1   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(1, "Schaltausgang 2   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{46, 0, 50, 0, 0, 0, 0});  /* Abblend */
        dev.setOutputInfo(2, "Schaltausgang 3   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{47, 0, 0, 100, 0, 0, 3});   /* Fern */
        dev.setOutputInfo(3, "Schaltausgang 4   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{72, 100});
        dev.setOutputInfo(4, "Schaltausgang 5   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{70, 100});  // Blinker links
        dev.setOutputInfo(5, "Schaltausgang 6   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{71, 100});  // Blinker rechts
        dev.setOutputInfo(6, "Schaltausgang 7   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{55, 20, 0, 100});

        // The outputs at indices 7 and 8 carry scripts 71 and 55 here. The twin class 0x4b puts
        // script 0 at the same indices.
        dev.setOutputInfo(7, "DNS: Schaltausgang 9   (10A)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{71, 100});
        dev.setOutputInfo(8, "DNS: Schaltausgang 10  (10A)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{55, 20, 0, 100});

        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Class 0x4b, the second linked class. It is identical to 0x49 for outputs 0 to 6 and has
        // script 0 on outputs 7 and 8.
        dev = new InfoPerDeviceClass("rs1schaltausgaenge", DEVICE_ID_LIGHT_RS1_32k, "RS1 Schaltausgänge (intern)", 0x4b, 0, 9, "sub");

        dev.setOutputInfo(0, "Schaltausgang 1   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{45, 20, 0, 0, 0, 0, 0});
        dev.setOutputInfo(1, "Schaltausgang 2   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{46, 0, 50, 0, 0, 0, 0});  /* Abblend */
        dev.setOutputInfo(2, "Schaltausgang 3   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{47, 0, 0, 100, 0, 0, 3});   /* Fern */
        dev.setOutputInfo(3, "Schaltausgang 4   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{72, 100});
        dev.setOutputInfo(4, "Schaltausgang 5   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{70, 100});  // Blinker links
        dev.setOutputInfo(5, "Schaltausgang 6   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{71, 100});  // Blinker rechts
        dev.setOutputInfo(6, "Schaltausgang 7   (500mA)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{55, 20, 0, 100});

        dev.setOutputInfo(7, "Schaltausgang 9   (10A)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{0});
        dev.setOutputInfo(8, "Schaltausgang 10  (10A)", "", 0, 0, new int[]{0, 0, 100, 100}, new int[]{0});

        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);




        // Class 0x4a names the same two classes as 0x48 and copies its five outputs. Each call
        // builds its own LinkedList, so the entries share no list object.
        dev = new InfoPerDeviceClass("rs1", DEVICE_ID_RS1, "RS1", 0x4a, new LinkedList<Integer>(Arrays.asList(0x49, 0x4b)), 5, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xac, 0xcf, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 2});    // Servo 1
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xda, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{12, 156, 0, 100});    // Servo 2
        dev.setOutputInfo(2, "Servoausgang 3      ", "", 0xda, 0xac, new int[]{100, 100, 0, 0, 100, 100}, new int[]{40});    // Servo 3
        dev.setOutputInfo(3, "Servoausgang 4      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 4
        dev.setOutputInfo(4, "Servoausgang 5      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 5
        factorySettingsMap.put(dev.deviceClass, dev);




        // RS1 Motortreiber
        dev = new InfoPerDeviceClass("rs1sc",  DEVICE_ID_SC_RS1_32k, "RS1 Motortreiber (intern)", 0x91, 0, 1, "sub");
        // Class 0x91. The two blocks after it (0x92, 0x93) are identical apart from the class
        // number. The globalData has eight elements, of which getOutputSettings reads the first
        // four. Script 8 has no scriptInfo entry, and no second info is set.
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 1});
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("rs1sc",  DEVICE_ID_SC_RS1_32k, "RS1 Motortreiber (intern)", 0x92, 0, 1, "sub");
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 1});
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("rs1sc",  DEVICE_ID_SC_RS1_32k, "RS1 Motortreiber (intern)", 0x93, 0, 1, "sub");
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 1});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x4d, a third class naming 0x49 and 0x4b, with the same five servo outputs as
        // 0x48.
        dev = new InfoPerDeviceClass("rs1", DEVICE_ID_RS1, "RS1 Mini", 0x4d, new LinkedList<Integer>(Arrays.asList(0x49, 0x4b)), 5, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xac, 0xcf, new int[]{100, 100, 0, 0, 100, 100}, new int[]{80, 97, 2});    // Servo 1
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xda, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{12, 156, 0, 100});    // Servo 2
        dev.setOutputInfo(2, "Servoausgang 3      ", "", 0xda, 0xac, new int[]{100, 100, 0, 0, 100, 100}, new int[]{40});    // Servo 3
        dev.setOutputInfo(3, "Servoausgang 4      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 4
        dev.setOutputInfo(4, "Servoausgang 5      ", "", 0x112, 0xcd, new int[]{100, 100, 0, 0, 100, 100}, new int[]{0});   // Servo 5
        factorySettingsMap.put(dev.deviceClass, dev);


        // KMB
        dev = new InfoPerDeviceClass("kmb110a",   DEVICE_ID_SC, "KMB 1-10A", 0x90, 0, 1, "ext");
        // Class 0x90 with one output using script 8 and no second info. Its eight-element
        // globalData serialises only 3c 00 3b 00 22 64 35 64.
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 1});
        factorySettingsMap.put(dev.deviceClass, dev);


        // BL12A
        dev = new InfoPerDeviceClass("bl",   DEVICE_ID_SPECIAL_BL, "BL12A", 0xd0, 0, 1, "ext");
        // Class 0xd0 with one output using script 76, which has no scriptInfo entry, so the
        // trailing 0 in {76, 0} is never read.
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{76, 0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Class 0xd2 with two outputs identical except for their labels, both using script 76.
        dev = new InfoPerDeviceClass("bl8a",   DEVICE_ID_SPECIAL_BR162, "BR16-2", 0xd2, 0, 2, "ext");
        dev.setOutputInfo(0, "AUSGANG 1           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{76, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "kmb", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{76, 0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 0x50. Output 0 uses script 40, which has no scriptInfo entry, so only 23 28
        // follows its globalData tags.
        dev = new InfoPerDeviceClass("ir_transmitter",   DEVICE_ID_IR_SENDER, "Infrarot Sender", 0x50, 0, 1, "m");
        dev.setOutputInfo(0, "AUSGANG 1           ", "ir_sender", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{40});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Class 0x51. Scripts 9 and 8 are not scriptInfo keys, so each output serialises just its
        // script byte after the globalData tags, and the 5, 1 and 17, 1 are unused.
        dev = new InfoPerDeviceClass("ir_receiver",   DEVICE_ID_IR_RECEIVER, "Infrarot Empfänger", 0x51, 0, 2, "m");
        dev.setOutputInfo(0, "AUSGANG 1           ", "ir_receiver", 0xc9, 0xf1, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{9, 5, 1});
        dev.setOutputInfo(1, "AUSGANG 2           ", "ir_receiver", 0xe5, 0xe7, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 17, 1});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Kies
        dev = new InfoPerDeviceClass("kies",   DEVICE_ID_IR_SENDER, "KIES", 0x52, 0, 1, "m");
        // Class 0x52 reuses DEVICE_ID_IR_SENDER. getDeviceInfoPerDeviceId with one of those ids
        // therefore returns 0x50, the lower class, while getDeviceList returns both 0x50 and 0x52.
        dev.setOutputInfo(0, "AUSGANG 1           ", "", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{40});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Class 0x53, again with DEVICE_ID_IR_RECEIVER. Outputs 0 to 2 use scripts 8, 8 and 76;
        // the servo values 97, 1 and 97, 2 are not serialised.
        dev = new InfoPerDeviceClass("kieb021",   DEVICE_ID_IR_RECEIVER, "KIEB 0/2/1", 0x53, 0, 2, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xc9, 0xf1, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 1});
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xe5, 0xe7, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 2});
        dev.setOutputInfo(2, "Motor               ", "", 0x137, 0xc5, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{76});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Class 0x54 passes 0 as its sixth argument and sets no outputs.
        dev = new InfoPerDeviceClass("kieb000",   DEVICE_ID_IR_RECEIVER, "KIEB 0/0/0", 0x54, 0, 0, "m");
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x55 names 23 (0x17) as its fifth argument. That is the class registered later in
        // this constructor with the last argument "sub".
        dev = new InfoPerDeviceClass("kieb622",   DEVICE_ID_IR_RECEIVER_622, "KIEB 6/2/2",  0x55, 23, 2, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xc9, 0xf1, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 3});
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xe5, 0xe7, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 4});
        // Motor outputs with globalData starting 0, 0, 75, 75 serialise as 3c 00 3b 00 22 4b 35
        // 4b. Scripts 88 and 89 have no scriptInfo entry.
        dev.setOutputInfo(2, "Motor 1             ", "", 0x137, 0xc5, new int[]{0, 0, 75, 75, 0, 0, 100, 100}, new int[]{88});
        dev.setOutputInfo(3, "Motor 2             ", "", 0x137, 0xc5, new int[]{0, 0, 75, 75, 0, 0, 100, 100}, new int[]{89});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 0x56 mirrors 0x55 under DEVICE_ID_KIEB and also names 23. Only the globalData of
        // the two motor outputs differs.
        dev = new InfoPerDeviceClass("kieb",   DEVICE_ID_KIEB, "KIEB",  0x56, 23, 2, "m");
        dev.setOutputInfo(0, "Servoausgang 1      ", "", 0xc9, 0xf1, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 3});
        dev.setOutputInfo(1, "Servoausgang 2      ", "", 0xe5, 0xe7, new int[]{0, 0, 100, 100, 0, 0, 100, 100}, new int[]{8, 97, 4});
        // globalData 0, 0, 25, 50 serialises as 3c 00 3b 00 22 19 35 32; the last four elements
        // are not read.
        dev.setOutputInfo(2, "Motor 1             ", "", 0x137, 0xc5, new int[]{0, 0, 25, 50, 0, 0, 100, 100}, new int[]{88});
        dev.setOutputInfo(3, "Motor 2             ", "", 0x137, 0xc5, new int[]{0, 0, 25, 50, 0, 0, 100, 100}, new int[]{89});
        factorySettingsMap.put(dev.deviceClass, dev);





        // MAN TAM

        dev = new InfoPerDeviceClass("manTam_front_left",   DEVICE_ID_LIGHT, "MAN vorne links", 0x1e, 0x1f, 12, "vl");
        // Class 0x1e pairs with 0x1f; ten outputs, 0 to 9, each with second info. Script 46 has no
        // scriptInfo entry, so of {46, 0, 50, 0, 0, 0, 2} only 23 2e is written.
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_left", 196, 126, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_left", 247, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_left", 203, 158, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        // Script 48 with 40 and 5 as its first values. None of them is serialised, because 48 is
        // not a scriptInfo key.
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_left", 255, 158, new int[]{0, 0, 80, 80}, new int[]{48, 40, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_left", 188, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_left", 243, 244, new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 80, 100, 80, 5});
        // Script 37 gives 01 14 07 01 06 64 from 20, 1 and 100. The trailing 0 is not written.
        dev.setOutputInfo(6, "Zusatz 1            ", "manTam_front_left_innen", 80, 80, new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(7, "Zusatz 2            ", "manTam_front_left_innen", 70, 70, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(8, "Zusatz 3            ", "manTam_front_left_innen", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(9, "Tagfahrlicht        ", "manTam_front_left", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<10; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0x1e, pointing back to it, with its own strings and numbers per output. The
        // outputs use script 71 and 0 as the side value in scripts 38 and 37.
        dev = new InfoPerDeviceClass("manTam_front_right",   DEVICE_ID_LIGHT, "MAN vorne rechts", 0x1f, 0x1e, 12, "vr");
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_right", 154, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_right", 201, 158, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_right", 151, 158, new int[]{0, 0, 80, 80}, new int[]{48, 40, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_right", 211, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_right", 243, 244, new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 80, 100, 80, 5});
        dev.setOutputInfo(6, "Zusatz 1            ", "manTam_front_right_innen", 120, 120, new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(7, "Zusatz 2            ", "manTam_front_right_innen", 110, 110, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(8, "Zusatz 3            ", "manTam_front_right_innen", 130, 130, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(9, "Tagfahrlicht        ", "manTam_front_right", 130, 130, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<10; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // MAN 3er
        dev = new InfoPerDeviceClass("manTam_front_left",   DEVICE_ID_LIGHT, "MAN vorne links", 0x20, 0x21, 12, "vl");
        // Class 0x20 pairs with 0x21; nine outputs. Outputs 6 and 7 swap scripts compared with
        // 0x1e (45 then 37), and output 3's script 48 has 80 instead of 40.
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_left", 196, 126, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_left", 247, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_left", 203, 158, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_left", 255, 158, new int[]{0, 0, 80, 80}, new int[]{48, 80, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_left", 188, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        // globalData {0, 0, 80, 5} gives 22 50 35 05 for this output. Script 38 ends in 80 here
        // instead of 5, which does not change the serialised data because 38 has no tags.
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_left", 243, 244, new int[]{0, 0, 80, 5}, new int[]{38, 1, 100, 100, 80, 100, 80, 80});
        dev.setOutputInfo(6, "Zusatz 1            ", "manTam_front_left_innen", 70, 70, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(7, "Zusatz 2            ", "manTam_front_left_innen", 80, 80, new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(8, "Zusatz 3            ", "manTam_front_left_innen", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0x20, pointing back to it, with script 71 and 0 as the side value.
        dev = new InfoPerDeviceClass("manTam_front_right",   DEVICE_ID_LIGHT, "MAN vorne rechts", 0x21, 0x20, 12, "vr");
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_right", 154, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_right", 201, 158, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_right", 151, 158, new int[]{0, 0, 80, 80}, new int[]{48, 80, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_right", 211, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_right", 243, 244, new int[]{0, 0, 80, 5}, new int[]{38, 0, 100, 100, 80, 100, 80, 80});
        dev.setOutputInfo(6, "Zusatz 1            ", "manTam_front_right_innen", 110, 110, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(7, "Zusatz 2            ", "manTam_front_right_innen", 120, 120, new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(8, "Zusatz 3            ", "manTam_front_right_innen", 130, 130, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // MAN 3er Bus
        dev = new InfoPerDeviceClass("manTam_front_left",   DEVICE_ID_LIGHT, "MAN vorne links", 0x36, 0x37, 12, "vl");
        // Class 0x36 pairs with 0x37. Its first six outputs match 0x20 except that output 5's
        // script 38 array has 0 as its sixth element instead of 100. Outputs 6 and 8 are exact
        // copies.
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_left", 196, 126, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_left", 247, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_left", 203, 158, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_left", 255, 158, new int[]{0, 0, 80, 80}, new int[]{48, 80, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_left", 188, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_left", 243, 244, new int[]{0, 0, 80, 5}, new int[]{38, 1, 100, 100, 80, 0, 80, 80});
        dev.setOutputInfo(6, "Blinker             ", "manTam_front_left_innen", 70, 70, new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(7, "Begrenzungsleuchte  ", "manTam_front_left_innen", 80, 80, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(8, "Blinker             ", "manTam_front_left_innen", 70, 70, new int[]{0, 0, 80, 80}, new int[]{37, 20, 1, 100, 0});  // Seitenleuchte (innen)
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("manTam_front_right",   DEVICE_ID_LIGHT, "MAN vorne rechts", 0x37, 0x36, 12, "vr");
        dev.setOutputInfo(0, "Abblendlicht        ", "manTam_front_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});
        dev.setOutputInfo(1, "Fernlicht           ", "manTam_front_right", 154, 127, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});
        dev.setOutputInfo(2, "Blinker             ", "manTam_front_right", 201, 158, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Standlicht          ", "manTam_front_right", 151, 158, new int[]{0, 0, 80, 80}, new int[]{48, 80, 5, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Nebelscheinwerfer   ", "manTam_front_right", 211, 248, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Abbiegelicht        ", "manTam_front_right", 243, 244, new int[]{0, 0, 80, 5}, new int[]{38, 0, 100, 100, 80, 0, 80, 80});
        dev.setOutputInfo(6, "Blinker             ", "manTam_front_right_innen", 120, 120, new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 0});  // Seitenleuchte (innen)
        dev.setOutputInfo(7, "Begrenzungsleuchte  ", "manTam_front_right_innen", 110, 110, new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});  // Standlicht (innen)
        dev.setOutputInfo(8, "Blinker             ", "manTam_front_right_innen", 120, 120, new int[]{0, 0, 80, 80}, new int[]{37, 20, 0, 100, 0});  // Seitenleuchte (innen)
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 0x22 pairs with 0x23; seven outputs. All pass the numbers 205 and 125, and all
        // pass the same string except output 6.
        dev = new InfoPerDeviceClass("manTam_rear_left",  DEVICE_ID_LIGHT, "MAN hinten links", 0x22, 0x23, 12, "hl");
        dev.setOutputInfo(0, "Blinker             ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(1, "Rückfahrlicht       ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(2, "Bremslicht          ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});
        dev.setOutputInfo(3, "Rücklicht 1         ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Rücklicht 2         ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(5, "Nebelschlussleuchte ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        // fctData {0, 0}: script 0 has no tags, so the second 0 is never read.
        dev.setOutputInfo(6, "Zusatz              ", "manTam_rear_left_innen", 205, 125, new int[]{0, 0, 80, 80}, new int[]{0, 0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0x22, pointing back to it. Seven outputs with script 71 on output 0.
        dev = new InfoPerDeviceClass("manTam_rear_right",  DEVICE_ID_LIGHT, "MAN hinten rechts", 0x23, 0x22, 12, "hr");
        dev.setOutputInfo(0, "Blinker             ", "manTam_rear_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(1, "Rückfahrlicht       ", "manTam_rear_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(2, "Bremslicht          ", "manTam_rear_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});
        dev.setOutputInfo(3, "Rücklicht 1         ", "manTam_rear_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Rücklicht 2         ", "manTam_rear_right", 205, 125, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(5, "Nebelschlussleuchte ", "manTam_rear_right_innen", 205, 125, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(6, "Zusatz              ", "manTam_rear_left_innen", 205, 125, new int[]{0, 0, 80, 80}, new int[]{0, 0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);





        // Scania vorne links
        dev = new InfoPerDeviceClass("scanTam_front_left",   DEVICE_ID_LIGHT, "SCANIA vorne links", 0x24, 0x25, 12, "vl");
        // Class 0x24 pairs with 0x25 and fills slot 0 with 0. Eight outputs follow, 0 to 7, each
        // with second info.
        dev.setGlobalData(0, 0x81, 0);

        dev.setOutputInfo(0, "Fernlicht           ", "scanTam_front_left", 188, 157, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});    // Fernlicht
        dev.setOutputInfo(1, "Fahrlicht           ", "scanTam_front_left", 239, 158, new int[]{0, 0, 80, 80}, new int[]{48, 10, 50, 0, 0, 0, 0});
        dev.setOutputInfo(2, "Blinker             ", "scanTam_front_left", 293, 158, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        // Script 38 with seven values; 38 is not a scriptInfo key, so only 23 26 is written.
        dev.setOutputInfo(3, "Nebelscheinwerfer   ", "scanTam_front_left", 273, 226, new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 90, 100, 80, 5});
        dev.setOutputInfo(4, "Zusatzlicht         ", "scanTam_front_left", 200, 226, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Zusatz 1            ", "scanTam_front_left", 80, 80, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 2            ", "scanTam_front_left", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "Zusatz 3            ", "scanTam_front_left", 100, 100, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x24, pointing back to it, with slot 0 set to 0 and the side value 0 in
        // script 38.
        dev = new InfoPerDeviceClass("scanTam_front_right",   DEVICE_ID_LIGHT, "SCANIA vorne rechts", 0x25, 0x24, 12, "vr");
        dev.setGlobalData(0, 0x81, 0);
        dev.setOutputInfo(0, "Fernlicht           ", "scanTam_front_right", 228, 158, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 0, 3});    // Fernlicht
        dev.setOutputInfo(1, "Fahrlicht           ", "scanTam_front_right", 175, 158, new int[]{0, 0, 80, 80}, new int[]{48, 10, 50, 0, 0, 0, 0});
        dev.setOutputInfo(2, "Blinker             ", "scanTam_front_right", 122, 158, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Nebelscheinwerfer   ", "scanTam_front_right", 141, 225, new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 90, 100, 80, 5});
        dev.setOutputInfo(4, "Zusatzlicht         ", "scanTam_front_right", 214, 225, new int[]{0, 0, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});
        dev.setOutputInfo(5, "Zusatz 1            ", "scanTam_front_right", 30, 30, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 2            ", "scanTam_front_right", 40, 40, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "Zusatz 3            ", "scanTam_front_right", 50, 50, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Scania hinten links
        dev = new InfoPerDeviceClass("scanTam_rear_left",   DEVICE_ID_LIGHT, "SCANIA hinten links", 0x26, 0x27, 12, "hl");
        // Class 0x26 pairs with 0x27 and fills slot 0 with 0; seven outputs, 0 to 6.
        dev.setGlobalData(0, 0x81, 0);
        dev.setOutputInfo(0, "Begrenzungsleuchte  ", "scanTam_rear_left", 96, 164, new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(1, "Blinker             ", "scanTam_rear_left", 96, 164, new int[]{0, 0, 80, 80}, new int[]{70, 100});  // Blinker
        // Script 55 with 35, 0 and 100. The output serialises as 23 37 only, so the two brake
        // outputs differ only in their extra numbers, which getOutputSettings does not read.
        dev.setOutputInfo(2, "Bremslicht außen    ", "scanTam_rear_left", 209, 151, new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(3, "Bremslicht innen    ", "scanTam_rear_left", 209, 177, new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Nebelschlussleuchte ", "scanTam_rear_left", 281, 164, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(5, "Rückfahrlicht       ", "scanTam_rear_left", 322, 165, new int[]{0, 0, 80, 80}, new int[]{3, 100});  // Rückfahrlicht
        dev.setOutputInfo(6, "Zusatz              ", "scanTam_rear_left", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x26, pointing back to it, with script 71 and its own numbers per output.
        dev = new InfoPerDeviceClass("scanTam_rear_right",   DEVICE_ID_LIGHT, "SCANIA hinten rechts", 0x27, 0x26, 12, "hr");
        dev.setGlobalData(0, 0x81, 0);

        dev.setOutputInfo(0, "Begrenzungsleuchte  ", "scanTam_rear_right", 323, 163, new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(1, "Blinker             ", "scanTam_rear_right", 279, 163, new int[]{0, 0, 80, 80}, new int[]{71, 100});  // Blinker
        dev.setOutputInfo(2, "Bremslicht außen    ", "scanTam_rear_right", 205, 150, new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(3, "Bremslicht innen    ", "scanTam_rear_right", 206, 175, new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Nebelschlussleuchte ", "scanTam_rear_right", 137, 163, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});
        dev.setOutputInfo(5, "Rückfahrlicht       ", "scanTam_rear_right", 96, 163, new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(6, "Zusatz              ", "scanTam_rear_right", 90, 90, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);




        // Veroma MAN hinten
        dev = new InfoPerDeviceClass("manVeroma_rear_left",   DEVICE_ID_LIGHT_16k, "VEROMA MAN hinten links", 0x28, 0x29, 12, "hl");
        // Class 0x28 pairs with 0x29 and uses DEVICE_ID_LIGHT_16k, whose only id also belongs to
        // DEVICE_ID_LIGHT. Slot 0 takes 0.
        dev.setGlobalData(0, 0x81, 0);
        // Script 0 with three trailing values that getOutputSettings never reads.
        dev.setOutputInfo(0, "DNS                 ", "manVeroma_rear_left", 243, 208, new int[]{0, 0, 80, 80}, new int[]{0, 0, 100, 0});
        dev.setOutputInfo(1, "Nebelschlussleuchte ", "manVeroma_rear_left", 243, 208, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        dev.setOutputInfo(2, "Rücklicht 1         ", "manVeroma_rear_left", 196, 173, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});   // Rückleuchte
        dev.setOutputInfo(3, "Rücklicht 2         ", "manVeroma_rear_left", 197, 203, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});   // Rückleuchte
        dev.setOutputInfo(4, "Bremslicht          ", "manVeroma_rear_left", 140, 173, new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});  // Bremslicht
        dev.setOutputInfo(5, "Rückfahrlicht       ", "manVeroma_rear_left", 142, 204, new int[]{0, 0, 80, 80}, new int[]{3, 100});    // Rückfahrlicht
        dev.setOutputInfo(6, "Blinker             ", "manVeroma_rear_left", 91, 189, new int[]{0, 0, 80, 80}, new int[]{70, 100});  // Blinker
        dev.setOutputInfo(7, "Begrenzungsleuchte  ", "manVeroma_rear_left", 73, 190, new int[]{0, 0, 80, 80}, new int[]{54, 10, 0, 0});   // Seitenleuchte

        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x28, pointing back to it. The same eight kinds of outputs appear in a
        // different index order, so index-based settings do not carry over between the two sides.
        dev = new InfoPerDeviceClass("manVeroma_rear_right",   DEVICE_ID_LIGHT_16k, "VEROMA MAN hinten rechts", 0x29, 0x28, 12, "hr");
        dev.setGlobalData(0, 0x81, 0);

        dev.setOutputInfo(0, "Nebelschlussleuchte ", "manVeroma_rear_right", 172, 207, new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        dev.setOutputInfo(1, "DNS                 ", "manVeroma_rear_right", 172, 207, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(2, "Rücklicht 2         ", "manVeroma_rear_right", 218, 205, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});   // Rückleuchte
        dev.setOutputInfo(3, "Rücklicht 1         ", "manVeroma_rear_right", 218, 172, new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});   // Rückleuchte
        dev.setOutputInfo(4, "Rückfahrlicht       ", "manVeroma_rear_right", 274, 205, new int[]{0, 0, 80, 80}, new int[]{3, 100});    // Rückfahrlicht
        dev.setOutputInfo(5, "Bremslicht          ", "manVeroma_rear_right", 274, 172, new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});  // Bremslicht
        dev.setOutputInfo(6, "Blinker             ", "manVeroma_rear_right", 323, 191, new int[]{0, 0, 80, 80}, new int[]{71, 100});  // Blinker
        dev.setOutputInfo(7, "Begrenzungsleuchte  ", "manVeroma_rear_right", 342, 194, new int[]{0, 0, 80, 80}, new int[]{54, 10, 0, 0});   // Seitenleuchte

        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Euro Line HL
        dev = new InfoPerDeviceClass("euroVeroma_rear_left",   DEVICE_ID_LIGHT, "VEROMA Euro links", 0x2a, 0x2b, 12, "hl");
        // Class 0x2a pairs with 0x2b; nine outputs, 0 to 8, each with second info.
        dev.setOutputInfo(0, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(1, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});   // Blinker
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        // Script 56 has no scriptInfo entry, so only 23 38 is written.
        dev.setOutputInfo(4, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{56, 60, 100, 0});
        dev.setOutputInfo(5, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{54, 60, 0, 0});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x2a, pointing back to it. It puts scripts 55 and 54 on outputs 0 and 1,
        // where 0x2a has 56 and 54 at indices 4 and 5.
        dev = new InfoPerDeviceClass("euroVeroma_rear_right",   DEVICE_ID_LIGHT, "VEROMA Euro rechts", 0x2b, 0x2a, 12, "hr");
        dev.setOutputInfo(0, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 60, 100, 0});
        dev.setOutputInfo(1, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{54, 60, 0, 0});
        dev.setOutputInfo(2, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(5, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(6, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});   // Blinker
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Euro Line HL
        dev = new InfoPerDeviceClass("euroVeroma_rear_left",   DEVICE_ID_LIGHT, "VEROMA Euro links", 0x10, 0x11, 12, "hl");
        // Class 0x10 pairs with 0x11, in the same layout as 0x2a except that outputs 4 and 5 use
        // script 6. The tags of script 6 are 1, 11 and 9, so {6, 60, 100, 0} gives 01 3c 0b 64 09
        // 00. Class 0x10 is the lowest class that lists the first id of DEVICE_ID_LIGHT.
        dev.setOutputInfo(0, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(1, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});   // Blinker
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 100, 0});
        dev.setOutputInfo(5, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 0, 0});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x10, pointing back to it. It is identical except for script 71 on output 2.
        dev = new InfoPerDeviceClass("euroVeroma_rear_right",   DEVICE_ID_LIGHT, "VEROMA Euro rechts", 0x11, 0x10, 12, "hr");
        dev.setOutputInfo(0, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(1, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});   // Blinker
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 100, 0});
        dev.setOutputInfo(5, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 0, 0});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(8, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Euro Line HL
        dev = new InfoPerDeviceClass("euroVeroma_rear_left",   DEVICE_ID_LIGHT, "VEROMA Euro links", 0x1a, 0x1b, 12, "hl");
        // Class 0x1a pairs with 0x1b. Its eight outputs, 0 to 7, repeat those of 0x10 without the
        // ninth.
        dev.setOutputInfo(0, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(1, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});   // Blinker
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 100, 0});
        dev.setOutputInfo(5, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 0, 0});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x1a, pointing back to it, differing only in script 71 on output 2.
        dev = new InfoPerDeviceClass("euroVeroma_rear_right",   DEVICE_ID_LIGHT, "VEROMA Euro rechts", 0x1b, 0x1a, 12, "hr");
        dev.setOutputInfo(0, "Bremslicht 1        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(1, "Bremslicht 2        ", new int[]{0, 0, 80, 80}, new int[]{55, 0, 0, 100});   // Bremsleuchten
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});   // Blinker
        dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 50, 0, 0});
        dev.setOutputInfo(4, "Standlicht 1        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 100, 0});
        dev.setOutputInfo(5, "Standlicht 2        ", new int[]{0, 0, 80, 80}, new int[]{6, 60, 0, 0});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(7, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Volvo
        dev = new InfoPerDeviceClass("volvoTam_front_left",   DEVICE_ID_LIGHT, "Volvo vorne links", 0x2c, 0x2d, 12, "vl");
        // Class 0x2c pairs with 0x2d. Script 50 is not in scriptInfo, so {50, 0, 50, 100, 0, 100,
        // 2} serialises as 23 32.
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{50, 0, 50, 100, 0, 100, 2});
        // globalData starts 1, 4 instead of 0, 0, so tags 3c and 3b carry 01 and 04 for this
        // output.
        dev.setOutputInfo(1, "Nebelscheinwerfer   ", new int[]{1, 4, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(3, "Standlicht außen    ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Standlicht innen    ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(5, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{0});
        // Second info is set one by one because index 1 differs. It gets {80, 80} and a copy of
        // its first script 51 instead of {100, 100} and script 0, so its second block is 22 50 35
        // 50 23 33.
        dev.setSecondOutputInfo(0, new int[]{100, 100}, new int[]{0});
        dev.setSecondOutputInfo(1, new int[]{80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        // Starts at 2 so the loop does not overwrite indices 0 and 1 set just above.
        for (int i=2; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0x2c, pointing back to it, with script 71 on output 2 and the same special
        // second info at index 1.
        dev = new InfoPerDeviceClass("volvoTam_front_right",   DEVICE_ID_LIGHT, "Volvo vorne rechts", 0x2d, 0x2c, 12, "vr");
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 80, 80}, new int[]{50, 0, 50, 100, 0, 100, 2});
        dev.setOutputInfo(1, "Nebelscheinwerfer   ", new int[]{1, 4, 80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Standlicht außen    ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(4, "Standlicht innen    ", new int[]{0, 0, 80, 80}, new int[]{45, 10, 0, 0, 0, 0, 0});
        dev.setOutputInfo(5, "Zusatz 1            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 2            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "Zusatz 3            ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setSecondOutputInfo(0, new int[]{100, 100}, new int[]{0});
        dev.setSecondOutputInfo(1, new int[]{80, 80}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        for (int i=2; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Volvo hinten

        dev = new InfoPerDeviceClass("volvoTam_rear_left",   DEVICE_ID_LIGHT, "Volvo hinten links", 0x2e, 0x2f, 12, "hl");
        // Class 0x2e pairs with 0x2f; seven outputs, 0 to 6, each with second info.
        dev.setOutputInfo(0, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(1, "Zusatz              ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(3, "Bremslicht außen    ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Bremslicht innen    ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(5, "Nebelschlussleuchte ", new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Partner of 0x2e, pointing back to it, with script 71 on output 2.
        dev = new InfoPerDeviceClass("volvoTam_rear_right",   DEVICE_ID_LIGHT, "Volvo hinten rechts", 0x2f, 0x2e, 12, "hr");
        dev.setOutputInfo(0, "Begrenzungsleuchte  ", new int[]{0, 0, 80, 80}, new int[]{54, 25, 0, 0});
        dev.setOutputInfo(1, "Zusatz              ", new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(3, "Bremslicht außen    ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Bremslicht innen    ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(5, "Nebelschlussleuchte ", new int[]{0, 0, 80, 80}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});   // Rückfahrlicht
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Erweiterungsmodul
        dev = new InfoPerDeviceClass("erweiterungsmodul", DEVICE_ID_LIGHT_16k, "Erweiterungsmodul 8", 138, 0, 12, "ext");
        // Class 138 (0x8a) under DEVICE_ID_LIGHT_16k with eight identical script 5 outputs. Script
        // 5 maps to tags 1, 2, 3, 4, 5 and 61, so 10, 20, 28, 40, 50 and 0 serialise as 01 0a 02
        // 14 03 1c 04 28 05 32 3d 00.
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 134 (0x86) repeats the outputs of class 138 under DEVICE_ID_LIGHT_32k.
        dev = new InfoPerDeviceClass("erweiterungsmodul", DEVICE_ID_LIGHT_32k, "Erweiterungsmodul 8", 134, 0, 12, "ext");
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 135 (0x87) repeats them again under DEVICE_ID_LIGHT. Three classes therefore share
        // identical output blocks and differ only in class and ids.
        dev = new InfoPerDeviceClass("klb8500", DEVICE_ID_LIGHT, "KLB 8-500", 135, 0, 12, "ext");
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);




        // SA
        dev = new InfoPerDeviceClass("v8", DEVICE_ID_SA_V8, "V8", 0x60, 0, 8, "ext");
        // Class 0x60 uses the four-argument setOutputInfo for nine script 5 outputs, 0 to 8. Its
        // id ends in spaces, so only an exact padded query matches it.
        dev.setOutputInfo(0, "AUSGANG 1           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(8, "AUSGANG 9           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<9; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Classes 97 to 100 (0x61 to 0x64) register four entries with DEVICE_ID_SA_RUNDUML and no
        // outputs. getDeviceList for that id returns all four.
        dev = new InfoPerDeviceClass("runduml10A", DEVICE_ID_SA_RUNDUML, "Rundumleuchte10 A", 97, 0, 10, "ext");
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("runduml10B", DEVICE_ID_SA_RUNDUML, "Rundumleuchte10 B", 98, 0, 10, "ext");
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("runduml12A", DEVICE_ID_SA_RUNDUML, "Rundumleuchte12 A", 99, 0, 10, "ext");
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("runduml12B", DEVICE_ID_SA_RUNDUML, "Rundumleuchte12 B", 100, 0, 10, "ext");
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 136 (0x88) fills slot 0 with 1; nine outputs, 0 to 8. Scripts 71, 3, 55 and 70
        // appear in mirrored positions from both ends.
        dev = new InfoPerDeviceClass("roofBack", DEVICE_ID_LIGHT, "Heckbalken", 136, 0, 12, "ext");
        dev.setGlobalData(0, 0x81, 1);

        dev.setOutputInfo(0, "Blinker rechts außen", new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(1, "Blinker rechts innen", new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(2, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(3, "Rücklicht rechts    ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Rücklicht mitte     ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(5, "Rücklicht links     ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(6, "Rückfahrlicht       ", new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(7, "Blinker links innen ", new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(8, "Blinker links außen ", new int[]{0, 0, 80, 80}, new int[]{70, 100});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // 8R
        dev = new InfoPerDeviceClass("erweiterungsmodul_8r", DEVICE_ID_LIGHT, "Erweiterungsmod. 8R", 137, 0, 12, "ext");
        // Class 137 (0x89); eight script 5 outputs, each with second info.
        dev.setOutputInfo(0, "AUSGANG 1           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Class 139, which is 0x8b; twelve script 5 outputs, 0 to 11.
        dev = new InfoPerDeviceClass("erweiterungsmodul_12r", DEVICE_ID_LIGHT, "Erweiterungsmod. 12R", 139, 0, 12, "ext");
        dev.setOutputInfo(0, "AUSGANG 1           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(8, "AUSGANG 9           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(9, "AUSGANG 10           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(10, "AUSGANG 11           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(11, "AUSGANG 12           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);



        // Grand Hauler
        dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT_32k, "Grand Hauler vorne", 20, 0, 12, "vr");
        // Class 20 (0x14) under DEVICE_ID_LIGHT_32k fills slot 0 with 1. It passes 0 as its fifth
        // argument, so it names no partner. Eight outputs follow.
        dev.setGlobalData(0, 0x81, 1);

        // Script 39 maps to tags 1, 9, 7 and 6, so 20, 100, 1 and 100 give 01 14 09 64 07 01 06
        // 64. The fourth value is 1 here and 0 on output 3.
        dev.setOutputInfo(0, "Blinker links       ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 1, 100});
        dev.setOutputInfo(1, "Abblendlicht links  ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{48, 10, 40, 0, 0, 0, 0});
        dev.setOutputInfo(2, "Fernlicht links     ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 100, 2});
        dev.setOutputInfo(3, "Blinker rechts      ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 0, 100});
        dev.setOutputInfo(4, "Abblendlicht rechts ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{48, 10, 40, 0, 0, 0, 0});
        dev.setOutputInfo(5, "Fernlicht rechts    ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{47, 0, 0, 100, 0, 100, 2});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 142 (0x8e) fills slot 0 with 0. Its eleven outputs, 0 to 10, mix the four-argument
        // and seven-argument setOutputInfo forms; only the extra three arguments differ in what is
        // stored.
        dev = new InfoPerDeviceClass("grand_hauler_hinten",  DEVICE_ID_LIGHT, "Grand Hauler hinten", 142, 0, 12, "hr");
        dev.setGlobalData(0, 0x81, 0);

        // Script 39 with six values. Its four tags take 20, 100, 1 and 100, and the last 1 is not
        // read.
        dev.setOutputInfo(0, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 1, 100, 1});
        dev.setOutputInfo(1, "Rückfahrlicht       ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 1, 100, 1});
        dev.setOutputInfo(3, "Rückfahrlicht       ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});

        dev.setOutputInfo(4, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});
        // Script 6 with 35, 100 and 100 gives 01 23 0b 64 09 64.
        dev.setOutputInfo(5, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{6, 35, 100, 100});
        dev.setOutputInfo(6, "Rücklicht           ", new int[]{0, 0, 80, 80}, new int[]{55, 35, 0, 100});

        dev.setOutputInfo(7, "Rückfahrlicht       ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(8, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 0, 100, 1});
        dev.setOutputInfo(9, "Rückfahrlicht       ", "manTam_rear_left", 205, 125, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(10, "Blinker             ", new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 0, 100, 1});

        for (int i=0; i<11; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);




        // Actros Frontbeleuchtung
        dev = new InfoPerDeviceClass("actrosTam_frontbeleuchtung",   DEVICE_ID_LIGHT, "ACTROS Frontbeleuchtung", 0x15, 0, 12, "ext");
        // Class 0x15 fills slot 0 with 1. Outputs 0 to 3 use script 49 and outputs 4 to 7 script
        // 0.
        dev.setGlobalData(0, 0x81, 1);

        // Script 49 is not in scriptInfo, so only 23 31 is written for the script part.
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Dachbeleuchtung
        dev = new InfoPerDeviceClass("klb820",   DEVICE_ID_LIGHT, "Dachbeleuchtung", 0x16, 0, 12, "ext");
        // Class 0x16 fills slot 0 with 1. Outputs 0 to 4 use script 49 and outputs 5 to 7 script
        // 0; the last three pass the same string and numbers.
        dev.setGlobalData(0, 0x81, 1);

        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // KIEB - Schaltausgänge
        dev = new InfoPerDeviceClass("KIEB622Schaltausgaenge", DEVICE_ID_LIGHT_32k, "KIEB Schaltausgänge", 0x17, 0, 12, "sub");
        // Class 0x17 (23), named by 0x55 and 0x56 as their fifth argument. It fills slot 0 with 0
        // and has six script 5 outputs, each with second info.
        dev.setGlobalData(0, 0x81, 0);
        dev.setOutputInfo(0, "Schaltausgang 1     ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "Schaltausgang 2     ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "Schaltausgang 3     ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "Schaltausgang 4     ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "Schaltausgang 5     ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "Schaltausgang 6     ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<6; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);



        // Cascadia vorne
        dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT_32k, "Cascadia vorne", 24, 0, 12, "ext");
        // Class 24 (0x18) fills slot 0 with 1; eight outputs, 0 to 7.
        dev.setGlobalData(0, 0x81, 1);
        dev.setOutputInfo(0, "Blinker links       ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{70, 100});
        dev.setOutputInfo(1, "Abblendlicht        ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});    // Abblendlicht
        dev.setOutputInfo(2, "Stand-Fernlicht     ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        // Script 38 with 1 here and 0 on output 7. This is the same side value change as between
        // paired classes, but inside one class.
        dev.setOutputInfo(3, "Abbiegelicht        ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{38, 1, 100, 100, 90, 100, 80, 80});    // Abbiegelicht
        dev.setOutputInfo(4, "Blinker rechts      ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{71, 100});
        dev.setOutputInfo(5, "Abblendlicht        ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{46, 0, 50, 0, 0, 0, 2});    // Abblendlicht
        dev.setOutputInfo(6, "Stand-Fernlicht     ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{49, 10, 0, 100, 0, 100, 0});
        dev.setOutputInfo(7, "Abbiegelicht        ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{38, 0, 100, 100, 90, 100, 80, 80});   // Abbiegelicht
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);



        // Cascadia hinten
        dev = new InfoPerDeviceClass("klb820",   DEVICE_ID_LIGHT_32k, "Cascadia hinten", 0x19, 0, 12, "ext");
        // Class 0x19 fills slot 0 with 1; eight outputs, the last three with script 0.
        dev.setGlobalData(0, 0x81, 1);

        // Script 39 with 1 as fourth value here and 0 on output 1, giving 07 01 and 07 00
        // respectively.
        dev.setOutputInfo(0, "Blinker links       ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 1, 100});
        dev.setOutputInfo(1, "Blinker rechts      ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{39, 20, 100, 0, 100});
        dev.setOutputInfo(2, "Rücklicht 1         ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(3, "Rücklicht 2         ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{55, 20, 0, 100});
        dev.setOutputInfo(4, "Rückfahrlicht       ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{3, 100});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // KLB 8-20

        dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT, "KLB 8-20", 140, 0, 12, "ext");
        // Class 140 (0x8c) fills slot 0 with 1; eight script 5 outputs.
        dev.setGlobalData(0, 0x81, 1);
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{5, 10, 20, 28, 40, 50, 0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // Grand Hauler Dach

        dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT, "Grand Hauler Dach", 141, 0, 12, "vl");
        // Class 141 (0x8d) fills slot 0 with 1. Outputs 0 to 4 use script 45 and outputs 5 to 7
        // script 0.
        dev.setGlobalData(0, 0x81, 1);
        dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 273, 252, new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 273, 229, new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 273, 207, new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 273, 187, new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 272, 166, new int[]{0, 0, 80, 80}, new int[]{45, 40, 0, 0, 0, 0, 0});
        dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 272, 144, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 272, 124, new int[]{0, 0, 80, 80}, new int[]{0});
        dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 271, 103, new int[]{0, 0, 80, 80}, new int[]{0});
        for (int i=0; i<8; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);


        // KLB 12-20
        dev = new InfoPerDeviceClass("klb1220", DEVICE_ID_LIGHT, "KLB 12-20", 0x8b, 0, 12, "ext");

        // Class 0x8b fills slot 0 with 0 and has twelve script 5 outputs with 10, 25, 50, 75, 100
        // and 0. They serialise as 01 0a 02 19 03 32 04 4b 05 64 3d 00.
        dev.setGlobalData(0, 0x81, 0);

        dev.setOutputInfo(0, "Ausgang 1           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(1, "Ausgang 2           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(2, "Ausgang 3           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(3, "Ausgang 4           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(4, "Ausgang 5           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(5, "Ausgang 6           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(6, "Ausgang 7           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(7, "Ausgang 8           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(8, "Ausgang 9           ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(9, "Ausgang 10          ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(10, "Ausgang 11          ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        dev.setOutputInfo(11, "Ausgang 12          ", new int[]{0, 0, 80, 80}, new int[]{5, 10, 25, 50, 75, 100, 0});
        for (int i=0; i<12; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x30 pairs with 0x31. Every output uses globalData {0, 0, 60, 25}, giving tags 22
        // 3c and 35 19.
        dev = new InfoPerDeviceClass("mercedesTam_front_left",             DEVICE_ID_LIGHT, "MERCEDES vorne links", 0x30, 0x31, 12, "vl");
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 60, 25}, new int[]{48, 1, 30, 0, 0, 0, 0});   // Fahrlicht/Abblendlicht
        dev.setOutputInfo(1, "Blinker             ", new int[]{0, 0, 60, 25}, new int[]{70, 100});   // Blinker
        dev.setOutputInfo(2, "Nebelscheinwerfer   ", new int[]{0, 0, 60, 25}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        dev.setOutputInfo(3, "Fernlicht           ", new int[]{0, 0, 60, 25}, new int[]{47, 0, 0, 100, 0, 0, 0});   // Fernlicht
        dev.setOutputInfo(4, "Zusatz 1            ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(5, "Zusatz 2            ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 3            ", new int[]{0, 0, 60, 25}, new int[]{0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        // Partner of 0x30, pointing back to it, differing only in script 71 on output 1.
        dev = new InfoPerDeviceClass("mercedesTam_front_right",             DEVICE_ID_LIGHT, "MERCEDES vorne rechts", 0x31, 0x30, 12, "vr");
        dev.setOutputInfo(0, "Fahrlicht           ", new int[]{0, 0, 60, 25}, new int[]{48, 1, 30, 0, 0, 0, 0});   // Fahrlicht/Abblendlicht
        dev.setOutputInfo(1, "Blinker             ", new int[]{0, 0, 60, 25}, new int[]{71, 100});   // Blinker
        dev.setOutputInfo(2, "Nebelscheinwerfer   ", new int[]{0, 0, 60, 25}, new int[]{51, 0, 0, 0, 100, 0, 0});   // Nebelscheinwerfer
        dev.setOutputInfo(3, "Fernlicht           ", new int[]{0, 0, 60, 25}, new int[]{47, 0, 0, 100, 0, 0, 0});   // Fernlicht
        dev.setOutputInfo(4, "Zusatz 1            ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(5, "Zusatz 2            ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(6, "Zusatz 3            ", new int[]{0, 0, 60, 25}, new int[]{0});
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Class 0x32 pairs with 0x33, which follows with script 71 on output 2. Both have seven
        // outputs with the same globalData as 0x30.
        dev = new InfoPerDeviceClass("mercedesTam_rear_left",             DEVICE_ID_LIGHT, "MERCEDES hinten links", 0x32, 0x33, 12, "hl");
        dev.setOutputInfo(0, "Begrenzungsleuchte  ", new int[]{0, 0, 60, 25}, new int[]{54, 25, 0, 0});   // Begrenzungsleuchte
        dev.setOutputInfo(1, "Zusatz              ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 60, 25}, new int[]{70, 100});   // Blinker
        dev.setOutputInfo(3, "Bremslicht außen    ", new int[]{0, 0, 60, 25}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Bremslicht innen    ", new int[]{0, 0, 60, 25}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(5, "Rückfahrlicht       ", new int[]{0, 0, 60, 25}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(6, "Nebelschlussleuchte ", new int[]{0, 0, 60, 25}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);
        dev = new InfoPerDeviceClass("mercedesTam_rear_right",             DEVICE_ID_LIGHT, "MERCEDES hinten rechts", 0x33, 0x32, 12, "hr");
        dev.setOutputInfo(0, "Begrenzungsleuchte  ", new int[]{0, 0, 60, 25}, new int[]{54, 25, 0, 0});   // Begrenzungsleuchte
        dev.setOutputInfo(1, "Zusatz              ", new int[]{0, 0, 60, 25}, new int[]{0});
        dev.setOutputInfo(2, "Blinker             ", new int[]{0, 0, 60, 25}, new int[]{71, 100});   // Blinker
        dev.setOutputInfo(3, "Bremslicht außen    ", new int[]{0, 0, 60, 25}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(4, "Bremslicht innen    ", new int[]{0, 0, 60, 25}, new int[]{55, 35, 0, 100});
        dev.setOutputInfo(5, "Rückfahrlicht       ", new int[]{0, 0, 60, 25}, new int[]{3, 100});   // Rückfahrlicht
        dev.setOutputInfo(6, "Nebelschlussleuchte ", new int[]{0, 0, 60, 25}, new int[]{53, 0, 100, 0});   // Nebelschlussleuchte
        for (int i=0; i<7; i++) dev.setSecondOutputInfo(i, new int[]{100, 100}, new int[]{0});
        factorySettingsMap.put(dev.deviceClass, dev);

        // Continues filling factorySettingsMap with the remaining entries. It does not touch
        // scriptInfo, so calling it before the scriptInfo block changes nothing; both are complete
        // before the constructor returns.
        factorySettingsContinue();

        // Script 0 maps to an empty array, so outputs with script 0 serialise no parameter pairs.
        // getOutputSettings would treat a missing key the same way, because it replaces null with
        // an empty array.
        scriptInfo.put(0, new int[]{});
        // Each value is a tag byte written before the matching fctData value. For script 2,
        // fctData[1] goes with tag 7 and fctData[2] with tag 6.
        scriptInfo.put(2, new int[]{7, 6});
        scriptInfo.put(37, new int[]{1, 7, 6});
        scriptInfo.put(39, new int[]{1, 9, 7, 6});
        scriptInfo.put(23, new int[]{64, 66, 120, 15});
        scriptInfo.put(36, new int[]{98, 96, 97});
        scriptInfo.put(7, new int[]{64, 66, 105, 64, 66, 106});
        scriptInfo.put(25, new int[]{64, 66, 33});
        // The trailing comma adds no element, so this array has seven tags and a script 16 output
        // needs at least eight fctData values.
        scriptInfo.put(16, new int[]{64, 66, 116, 117, 63, 113, 114,});
        scriptInfo.put(22, new int[]{64, 66, 119, 13, 14, 103, 104});
        scriptInfo.put(20, new int[]{64, 66, 122, 13, 14, 103});
        scriptInfo.put(3, new int[]{33});
        // Script 5 has six tags, and the script 5 outputs above supply exactly six values after
        // the 5.
        scriptInfo.put(5, new int[]{1, 2, 3, 4, 5, 61,});
        scriptInfo.put(6, new int[]{1, 11, 9,});
        // Script 14 has eight tags, matched by the nine-value fctData arrays of its outputs.
        scriptInfo.put(14, new int[]{64, 66, 52, 51, 103, 104, 54, 55,});

        // firstKey throws NoSuchElementException on an empty map. Here the map already holds every
        // entry added above, so it returns the lowest class, 0x08.
        Integer key = factorySettingsMap.firstKey();
        // The listing runs only when DesktopApplication1.isDevEnv() is true. Otherwise the first
        // key is fetched and never used.
        if (DesktopApplication1.isDevEnv()) {
            while (key != null) {
                dev = factorySettingsMap.get(key);
                // %2x pads to at least two hex digits with a leading space: class 8 prints as " 8"
                // and class 0x9100 as "9100".
                logger.trace(String.format("%2x: %s (%s)", key, dev.name, dev.deviceClassDecoded));
                // higherKey returns the next larger class, or null after the last one, which ends
                // the loop.
                key = factorySettingsMap.higherKey(key);
            }
        }
    }




	// Factory settings
	private void factorySettingsContinue() {
		// Second half of the catalogue, called once from the constructor. Every block follows the
		// same steps: build one InfoPerDeviceClass, fill outputs and second info, then put it by
		// its own class.
		InfoPerDeviceClass dev;
		// Class 0x34 pairs with 0x35; eleven outputs, 0 to 10. Script 6 with 30, 0 and 100 gives
		// 01 1e 0b 00 09 64.
		dev = new InfoPerDeviceClass("holland_left", DEVICE_ID_LIGHT, "Holland hinten links", 0x34, 0x35, 12, "hl");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		// Output 9 uses script 53 here, while 0x35 puts script 3 at the same index. The two sides
		// differ in script at this index, not only in a side value.
		dev.setOutputInfo(9, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		// Second info is set index by index for 0 to 10, which has the same effect as the loops in
		// the constructor.
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x34, pointing back to it, with script 71 on its three turn outputs and
		// script 3 at index 9.
		dev = new InfoPerDeviceClass("holland_right", DEVICE_ID_LIGHT, "Holland hinten rechts", 0x35, 0x34, 12, "hr");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(9, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x12 pairs with 0x13. It has the same labels as 0x34 but scripts 55 and 45 instead
		// of script 6 on the tail light outputs.
		dev = new InfoPerDeviceClass("holland_left", DEVICE_ID_LIGHT, "Holland hinten links", 0x12, 0x13, 12, "hl");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(9, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x12, pointing back to it, with script 71 and script 3 at index 9.
		dev = new InfoPerDeviceClass("holland_right", DEVICE_ID_LIGHT, "Holland hinten rechts", 0x13, 0x12, 12, "hr");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(9, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x3e pairs with 0x3f; nine outputs. The output labelled Tagfahrlicht is a single
		// output here rather than a run, so it uses the four-argument setOutputInfo.
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x3e, 0x3f, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x3e, pointing back to it, with script 71 and 0 as the side value in scripts
		// 38, 37 and 36.
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x3f, 0x3e, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x1c pairs with 0x1d. It matches 0x3e except that output 4 uses script 0.
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x1c, 0x1d, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 frei             ", new int[] { 0, 0, 100, 100 }, new int[] { 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x1c, pointing back to it, with the same side changes as 0x3f.
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x1d, 0x1c, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 frei             ", new int[] { 0, 0, 100, 100 }, new int[] { 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x38 pairs with 0x39. It has the first seven outputs of 0x3e, labelled
		// differently, without the last two.
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x38, 0x39, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x38, pointing back to it, with script 71 and 0 as the side value.
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x39, 0x38, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x3a pairs with 0x3b. Slot 0 gets 0x81 with 0x00, the same value as the decimal 0
		// used in the constructor; six outputs follow.
		dev = new InfoPerDeviceClass("actrosTam_rear_left", DEVICE_ID_LIGHT, "ACTROS hinten links", 0x3a, 0x3b, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		// Script 6 with 20, 0 and 100 gives 01 14 0b 00 09 64.
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x3a, pointing back to it, differing only in script 71 on output 0.
		dev = new InfoPerDeviceClass("actrosTam_rear_right", DEVICE_ID_LIGHT, "ACTROS hinten rechts", 0x3b, 0x3a, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0xa4 fills slot 0 with 1. Outputs 0 and 6 use script 45, outputs 1 to 5 script 49
		// and output 7 script 0.
		dev = new InfoPerDeviceClass("actrosTam_dachbeleuchtung", DEVICE_ID_LIGHT, "ACTROS Dachbeleuchtung", 0xa4, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0xa0 pairs with 0xa1. It has the seven outputs of 0x38 in a different order,
		// starting with script 70.
		dev = new InfoPerDeviceClass("arocsTam_front_left", DEVICE_ID_LIGHT, "AROCS vorne links", 0xa0, 0xa1, 12, "vl");
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(2, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0xa0, pointing back to it, with script 71 and 0 as the side value.
		dev = new InfoPerDeviceClass("arocsTam_front_right", DEVICE_ID_LIGHT, "AROCS vorne rechts", 0xa1, 0xa0, 12, "vr");
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(2, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0xa2 pairs with 0xa3, each filling slot 0 with 0; six outputs in the layout of
		// 0x3a.
		dev = new InfoPerDeviceClass("arocsTam_rear_left", DEVICE_ID_LIGHT, "AROCS hinten links", 0xa2, 0xa3, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("arocsTam_rear_right", DEVICE_ID_LIGHT, "AROCS hinten rechts", 0xa3, 0xa2, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Class 0x3c pairs with 0x3d under DEVICE_ID_LIGHT_32k and fills slot 0 with 0. Seven
		// outputs use the seven-argument setOutputInfo.
		dev = new InfoPerDeviceClass("manVeroma_rear_left", DEVICE_ID_LIGHT_32k, "VEROMA MAN hinten links", 0x3c, 0x3d, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Nebelschlussleuchte ", "manVeroma_rear_left", 0xf3, 0xd0, new int[] { 0, 0, 80, 80 },
				new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(1, "R\u00fccklicht 1         ", "manVeroma_rear_left", 0xc4, 0xad, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(2, "R\u00fccklicht 2         ", "manVeroma_rear_left", 0xc5, 0xcb, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(3, "R\u00fcckfahrlicht       ", "manVeroma_rear_left", 0x8e, 0xcc, new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Bremslicht          ", "manVeroma_rear_left", 0x8c, 0xad, new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(5, "Blinker             ", "manVeroma_rear_left", 0x5b, 0xbd, new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", "manVeroma_rear_left", 0x49, 0xbe, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		// Partner of 0x3c, pointing back to it, with its own strings and numbers per output and
		// script 71 on output 5.
		dev = new InfoPerDeviceClass("manVeroma_rear_right", DEVICE_ID_LIGHT_32k, "VEROMA MAN hinten rechts", 0x3d, 0x3c, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Nebelschlussleuchte ", "manVeroma_rear_right", 0xac, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(1, "R\u00fccklicht 1         ", "manVeroma_rear_right", 0xda, 0xcd, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(2, "R\u00fccklicht 2         ", "manVeroma_rear_right", 0xda, 0xac, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(3, "R\u00fcckfahrlicht       ", "manVeroma_rear_right", 0x112, 0xcd, new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Bremslicht          ", "manVeroma_rear_right", 0x112, 0xac, new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(5, "Blinker             ", "manVeroma_rear_right", 0x143, 0xbf, new int[] { 0, 0, 80, 80 },
				new int[] { 71, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", "manVeroma_rear_right", 0x156, 0xc2, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Classes 112 to 115 (0x70 to 0x73) all use DEVICE_ID_SERCO, so getDeviceList for one of
		// its ids returns all four. Their outputs use script 8, which has no scriptInfo entry, so
		// only 23 08 is written. None of them sets second info.
		dev = new InfoPerDeviceClass("KSB4", DEVICE_ID_SERCO, "KSB4", 112, 0, 4, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB4", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB4", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(2, "Servo 3", "KSB4", 0xda, 0xac, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 3 });
		dev.setOutputInfo(3, "Servo 4", "KSB4", 0x112, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 4 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("KSB2", DEVICE_ID_SERCO, "KSB2", 113, 0, 2, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB2", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB2", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 114 (0x72) has eight servo outputs whose data repeats the pair of outputs 0 and 1
		// four times, so servo 3 carries the same values as servo 1.
		dev = new InfoPerDeviceClass("KSB8", DEVICE_ID_SERCO, "KSB8", 114, 0, 8, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(2, "Servo 3", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(3, "Servo 4", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(4, "Servo 5", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(5, "Servo 6", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(6, "Servo 7", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(7, "Servo 8", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 115 (0x73) has one output with script 76 and globalData starting 0, 0, 100, 100.
		dev = new InfoPerDeviceClass("BL12", DEVICE_ID_SERCO, "BL12", 115, 0, 1, "ext");
		dev.setOutputInfo(0, "Brushless", "BL12", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 76, 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x8f fills slot 0 with 1; eight script 5 outputs, each with second info.
		dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT, "KLB 8", 0x8f, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1 (20mA)    ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2 (20mA)    ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3 (20mA)    ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4 (20mA)    ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5 (20mA)    ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6 (20mA)    ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7 (500mA)   ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8 (500mA)   ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xf8 fills slot 0 with 1. Outputs 0 and 1 differ only in their labels; outputs 4
		// and 5 use script 45, and 6 and 7 script 0.
		dev = new InfoPerDeviceClass("volvoTamFH16_dachbeleuchtung", DEVICE_ID_LIGHT, "Volvo Dachbeleuchtung", 0xf8, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xba calls the two-argument setOutputInfo for all 28 outputs, passing only index
		// and label. It sets no globalData, fctData or second info.
		dev = new InfoPerDeviceClass("warnbalkenVolvo", DEVICE_ID_WARNBALKEN_VOLVO_32k, "Warnbalken", 0xba, 0, 28, "ext");
		dev.setOutputInfo(0, "LED 1               ");
		dev.setOutputInfo(1, "LED 2               ");
		dev.setOutputInfo(2, "LED 3               ");
		dev.setOutputInfo(3, "LED 4               ");
		dev.setOutputInfo(4, "LED 5               ");
		dev.setOutputInfo(5, "LED 6               ");
		dev.setOutputInfo(6, "LED 7               ");
		dev.setOutputInfo(7, "LED 8               ");
		dev.setOutputInfo(8, "LED 9               ");
		dev.setOutputInfo(9, "LED 10              ");
		dev.setOutputInfo(10, "LED 11              ");
		dev.setOutputInfo(11, "LED 12              ");
		dev.setOutputInfo(12, "LED 13              ");
		dev.setOutputInfo(13, "LED 14              ");
		dev.setOutputInfo(14, "LED 15              ");
		dev.setOutputInfo(15, "LED 16              ");
		dev.setOutputInfo(16, "LED 17              ");
		dev.setOutputInfo(17, "LED 18              ");
		dev.setOutputInfo(18, "LED 19              ");
		dev.setOutputInfo(19, "LED 20              ");
		dev.setOutputInfo(20, "LED 21              ");
		dev.setOutputInfo(21, "LED 22              ");
		dev.setOutputInfo(22, "LED 23              ");
		dev.setOutputInfo(23, "LED 24              ");
		dev.setOutputInfo(24, "LED 25              ");
		dev.setOutputInfo(25, "LED 26              ");
		dev.setOutputInfo(26, "LED 27              ");
		dev.setOutputInfo(27, "LED 28              ");
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xbb; eight outputs with scripts 70, 70, 3, 3, 3, 3, 71 and 71.
		dev = new InfoPerDeviceClass("signalLichterVolvo", DEVICE_ID_LIGHT_MULT_32k, "Volvo Heckbalken", 0xbb, 0, 8, "ext");

		dev.setOutputInfo(0, "Blinker links au\u00dfen  ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "Blinker links innen  ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Arbeitsschw. li.  50%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Arbeitsschw. li. 100%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Arbeitsschw. re.  50%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(5, "Arbeitsschw. re. 100%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(6, "Blinker rechts innen ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(7, "Blinker rechts au\u00dfen ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });

		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xbc; eight outputs using scripts 45, 50, 70, 71, 55, 3, 0 and 0, each with second
		// info.
		dev = new InfoPerDeviceClass("traxxasLandRover", DEVICE_ID_LIGHT_MULT_32k, "Land Rover", 0xbc, 0, 20, "ext");
		dev.setOutputInfo(0, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 50, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(1, "Abblend-Fernlicht   ", new int[] { 0, 0, 80, 80 }, new int[] { 50, 0, 50, 100, 0, 100, 2 });
		dev.setOutputInfo(2, "Blinker links       ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(3, "Blinker rechts      ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(4, "Brems-R\u00fccklicht     ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 35, 0, 100 });
		dev.setOutputInfo(5, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(6, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xbd fills slot 0 with 1. Its four outputs use globalData {5, 1, 100, 100}, which
		// serialises as 3c 05 3b 01 22 64 35 64.
		dev = new InfoPerDeviceClass("minimodule", DEVICE_ID_LIGHT_MULT_32k, "MiniModul", 0xbd, 0, 4, "ext");
		dev.setGlobalData(0, 0x81, 0x01);

		// Script 14 with 0, 0, 100, 0, 5, 5, 5 and 50 gives 40 00 42 00 34 64 33 00 67 05 68 05 36
		// 05 37 32. Outputs 1 and 2 differ only in the fifth value, 50, written as 33 32.
		dev.setOutputInfo(0, "Schaltausgang 1   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 0, 5, 5, 5, 50 });
		dev.setOutputInfo(1, "Schaltausgang 2   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 50, 5, 5, 5, 50 });
		dev.setOutputInfo(2, "Schaltausgang 3   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 50, 5, 5, 5, 50 });
		dev.setOutputInfo(3, "Schaltausgang 4   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 0, 5, 5, 5, 50 });

		// The second info here also uses script 14. Each second block is 22 64 35 64 23 0e
		// followed by 40 00 42 00 34 64 33 00 67 01 68 01 36 0a 37 14.
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xbe fills slots 0, 1 and 2, passing 0x0d with both 0xd2 and 0xd3. Twenty-six
		// outputs follow, 0 to 25, each with second info.
		dev = new InfoPerDeviceClass("klb12dach", DEVICE_ID_LIGHT_MULT_32k, "KLB12-Dach", 0xbe, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x0d);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "Servo               ", new int[] { 80, 80 }, new int[] { 0 });

		dev.setOutputInfo(1, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(8, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(9, "AUSGANG 9  (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "AUSGANG 10 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "AUSGANG 11 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "AUSGANG 12 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		// A fifth globalData element, 0x00FF00 plus Misc.RGB_INDICATOR, is passed. Index 4 is not
		// read by getOutputSettings.
		dev.setOutputInfo(13, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		// Outputs 14 to 25 share the fifth value 0xFF0000 plus Misc.RGB_INDICATOR and use script
		// 0.
		dev.setOutputInfo(14, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(20, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(21, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(22, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		// Second info for all 26 outputs, set index by index.
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(11, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(12, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(13, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(14, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(15, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(16, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(17, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(18, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(19, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(20, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(21, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(22, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(23, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(24, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(25, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xbf fills slots 0, 1 and 2, passing 0x08 with 0xd2 and 0x0d with 0xd3. Twenty-one
		// outputs follow, 0 to 20.
		dev = new InfoPerDeviceClass("klb8rahmen", DEVICE_ID_LIGHT_MULT_32k, "KLB8-Rahmen", 0xbf, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x08);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		// DNS: Status
		dev.setOutputInfo(8, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		// Unlike class 0xbe, these RGB outputs carry script 5 with 10, 20, 28, 40, 50 and 0
		// instead of script 0, so they serialise six parameter pairs each.
		dev.setOutputInfo(9, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(13, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(14, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(15, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(16, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(17, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(18, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(19, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(20, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(11, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(12, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(13, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(14, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(15, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(16, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(17, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(18, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(19, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(20, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xc0 stores only constructor data, with no outputs.
		dev = new InfoPerDeviceClass("soundmodule", DEVICE_ID_LIGHT_MULT_32k, "Soundmodul", 0xc0, 0, 4, "m");
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xce pairs with 0xcf; ten outputs. Script 52 is not a scriptInfo key, so only 23
		// 34 is written on outputs 4 and 5.
		dev = new InfoPerDeviceClass("euroVeroma_rear_left", DEVICE_ID_LIGHT_MULT_32k, "VEROMA Euro links", 0xce, 0xcf, 10, "hl");
		dev.setOutputInfo(0, "Standlicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 60, 100, 0 });
		dev.setOutputInfo(1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 60, 0, 0 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(4, "Bremslicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(5, "Bremslicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(6, "DNS: 1              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "DNS: 2              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		// Script 81 with three values, none of them serialised.
		dev.setOutputInfo(9, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Partner of 0xce, pointing back to it. The same kinds of outputs appear in a different
		// index order, with script 71.
		dev = new InfoPerDeviceClass("euroVeroma_rear_right", DEVICE_ID_LIGHT_MULT_32k, "VEROMA Euro rechts", 0xcf, 0xce, 8, "hr");
		dev.setOutputInfo(0, "Bremslicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(1, "Bremslicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(2, "Blinker             ", new int[] { 0, 0, 80, 80 },
				new int[] { 71, 100 });
		dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 50, 0, 0 });
		dev.setOutputInfo(4, "Standlicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 60, 100, 0 });
		dev.setOutputInfo(5, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 60, 0, 0 });
		dev.setOutputInfo(6, "DNS: 1              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "DNS: 2              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(9, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0xe0 with DEVICE_ID_PAD and no outputs.
		dev = new InfoPerDeviceClass("pad_licht_und_sound", DEVICE_ID_PAD, "Steuerpad Licht und Sound", 0xe0, 0, 1, "m");
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x110 (272) pairs with 0x111. The map key is an Integer, so classes above 0xff are
		// stored like any other. Thirteen outputs follow, 0 to 12.
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT_MULT_32k, "Actros vorne links", 0x110, 0x111, 20, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		// Run of five outputs, 8 to 12: output 8 carries 5 and outputs 9 to 12 carry -1 to -4.
		dev.setOutputInfo(8, 5, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(9, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(10, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(11, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(12, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		// A braced loop with the same effect as the one-line loops: second info for indices 0 to
		// 12.
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		// Partner of 0x110 with a different layout. It has two lamp outputs, a run of six script
		// 36 outputs (2 to 7, carrying 6 then -1 to -5) and a run of six script 84 outputs (8 to
		// 13). The fifth value of script 84 counts down from 6 to 1.
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT_MULT_32k, "Actros vorne rechts", 0x111, 0x110, 20, "vr");
		// Script 48 with 5 and 40 as its first two values, none of them serialised.
		dev.setOutputInfo(0, "Stand- Abblendlicht ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 5, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(1, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(2, 6, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(3, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(4, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(5, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(6, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(7, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(8, 5, "Blinker 1           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 6, 4 });
		dev.setOutputInfo(9, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 5, 4 });
		dev.setOutputInfo(10, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 4, 4 });
		dev.setOutputInfo(11, -3, "Blinker 4           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 3, 4 });
		dev.setOutputInfo(12, -4, "Blinker 5           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 2, 4 });
		dev.setOutputInfo(13, -5, "Blinker 6           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 1, 4 });

		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x112 pairs with 0x113; twelve outputs, 0 to 11. Output 1 uses script 56, which
		// has no scriptInfo entry.
		dev = new InfoPerDeviceClass("volvoTamFH16_rear_left", DEVICE_ID_LIGHT_MULT_32k, "Volvo hinten links", 0x112, 0x113, 20, "hl");
		dev.setOutputInfo(0, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(1, "Bremslicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 25, 100, 0 });
		dev.setOutputInfo(2, 3, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 1, 10 });
		dev.setOutputInfo(3, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 2, 10 });
		dev.setOutputInfo(4, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 3, 10 });
		dev.setOutputInfo(5, "R\u00fccklicht           ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 25, 0, 0 });
		dev.setOutputInfo(7, 5, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(8, -1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(9, -2, "Standlicht 3        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(10, -3, "Standlicht 4        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(11, -4, "Standlicht 5        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		// Partner of 0x112, pointing back to it, with 0 as the second value of script 84 in the
		// run.
		dev = new InfoPerDeviceClass("volvoTamFH16_rear_right", DEVICE_ID_LIGHT_MULT_32k, "Volvo hinten rechts", 0x113, 0x112, 20, "hr");
		dev.setOutputInfo(0, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(1, "Bremslicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 25, 100, 0 });
		dev.setOutputInfo(2, 3, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 1, 10 });
		dev.setOutputInfo(3, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 2, 10 });
		dev.setOutputInfo(4, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 3, 10 });
		dev.setOutputInfo(5, "R\u00fccklicht           ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 25, 0, 0 });
		dev.setOutputInfo(7, 5, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(8, -1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(9, -2, "Standlicht 3        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(10, -3, "Standlicht 4        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(11, -4, "Standlicht 5        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x114 pairs with 0x115. The slot values are written in hex: 0x16 is 22 and 0x05 is
		// 5. Twenty-seven outputs follow, 0 to 26.
		dev = new InfoPerDeviceClass("volvoTamFH16_front_left", DEVICE_ID_LIGHT_MULT_32k, "Volvo vorne links", 0x114, 0x115, 28, "vl");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x16);
		dev.setGlobalData(2, 0xd3, 0x05);
		dev.setOutputInfo(0, "Fahrlicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 49, 20, 0, 100, 0, 0, 0 });
		dev.setOutputInfo(1, "Fernlicht au\u00dfen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 0, 1 });
		dev.setOutputInfo(2, "Fernlicht mitte     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 1, 1 });
		dev.setOutputInfo(3, "Fernlicht innen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 2, 1 });
		dev.setOutputInfo(4, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 1, 10 });
		dev.setOutputInfo(5, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 2, 10 });
		dev.setOutputInfo(6, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 3, 10 });
		dev.setOutputInfo(7, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 80, 100, 80, 5 });
		dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[] { 0, 0, 80, 80 }, new int[] { 51, 0, 0, 0, 100, 0, 0 });
		dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(18, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 37, 20, 1, 100, 1 });
		dev.setOutputInfo(19, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(20, "Zusatz 3            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });

		// Output 21 carries 0x00FF00 plus Misc.RGB_INDICATOR as its fifth globalData value, and
		// outputs 22 to 26 carry 0x0000FF plus it.
		dev.setOutputInfo(21, "DNS: Umschalt       ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(22, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(26, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		// i <= 26 covers all twenty-seven outputs.
		for (int i = 0; i <= 26; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		// Partner of 0x114, pointing back to it. The fifth value of script 85 is 0, and the side
		// value is 0 in scripts 84, 38, 36 and 37.
		dev = new InfoPerDeviceClass("volvoTamFH16_front_right", DEVICE_ID_LIGHT_MULT_32k, "Volvo vorne rechts", 0x115, 0x114, 28, "vr");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x16);
		dev.setGlobalData(2, 0xd3, 0x05);
		dev.setOutputInfo(0, "Fahrlicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 49, 20, 0, 100, 0, 0, 0 });
		dev.setOutputInfo(1, "Fernlicht au\u00dfen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 0, 0 });
		dev.setOutputInfo(2, "Fernlicht mitte     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 1, 0 });
		dev.setOutputInfo(3, "Fernlicht innen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 2, 0 });
		dev.setOutputInfo(4, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 1, 10 });
		dev.setOutputInfo(5, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 2, 10 });
		dev.setOutputInfo(6, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 3, 10 });
		dev.setOutputInfo(7, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 80, 100, 80, 5 });
		dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[] { 0, 0, 80, 80 }, new int[] { 51, 0, 0, 0, 100, 0, 0 });
		dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(18, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 37, 20, 0, 100, 1 });
		dev.setOutputInfo(19, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(20, "Zusatz 3            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });

		dev.setOutputInfo(21, "DNS: Umschalt       ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(22, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(26, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		for (int i = 0; i <= 26; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x116 names no partner and fills slot 0 with 1. It has two runs of eight script 84
		// outputs: 2 to 9 (2 then -1 to -7) and 10 to 17 (10 then -1 to -7). The negative values
		// are again the distance back to the run's first output, so output 9 at -7 refers to
		// output 2.
		dev = new InfoPerDeviceClass("aliRearLights1", DEVICE_ID_LIGHT_MULT_32k, "Heckstossstange", 0x116, 0, 28, "hl");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "R\u00fccklicht rechts    ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht links     ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(2, 2, "Blinker links 1     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 8, 2 });
		dev.setOutputInfo(3, -1, "Blinker links 2     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 7, 2 });
		dev.setOutputInfo(4, -2, "Blinker links 3     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 6, 2 });
		dev.setOutputInfo(5, -3, "Blinker links 4     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 5, 2 });
		dev.setOutputInfo(6, -4, "Blinker links 5     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 4, 2 });
		dev.setOutputInfo(7, -5, "Blinker links 6     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 3, 2 });
		dev.setOutputInfo(8, -6, "Blinker links 7     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 2, 2 });
		dev.setOutputInfo(9, -7, "Blinker links 8     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 1, 2 });
		dev.setOutputInfo(10, 10, "Blinker rechts 1    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 8, 2 });
		dev.setOutputInfo(11, -1, "Blinker rechts 2    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 7, 2 });
		dev.setOutputInfo(12, -2, "Blinker rechts 3    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 6, 2 });
		dev.setOutputInfo(13, -3, "Blinker rechts 4    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 5, 2 });
		dev.setOutputInfo(14, -4, "Blinker rechts 5    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 4, 2 });
		dev.setOutputInfo(15, -5, "Blinker rechts 6    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 3, 2 });
		dev.setOutputInfo(16, -6, "Blinker rechts 7    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 2, 2 });
		dev.setOutputInfo(17, -7, "Blinker rechts 8    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 1, 2 });
		dev.setOutputInfo(18, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(19, "Kennzeichenbeleuchtu", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		// Script 14 with ten values. The eight tags take 1, 23, 100, 0, 2, 2, 5 and 20, giving 40
		// 01 42 17 34 64 33 00 67 02 68 02 36 05 37 14, and the last 7 is not read.
		dev.setOutputInfo(20, "Blitzer rechts      ", new int[] { 0, 0, 100, 100 },
				new int[] { 14, 1, 23, 100, 0, 2, 2, 5, 20, 7 });
		// Same as output 20 except the fourth value, 20, so tag 33 carries 14.
		dev.setOutputInfo(21, "Blitzer links       ", new int[] { 0, 0, 100, 100 },
				new int[] { 14, 1, 23, 100, 20, 2, 2, 5, 20, 7 });

		for (int i = 0; i <= 22; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x08, the lowest class here, so it comes first in every key walk and is what
		// firstKey returns. It fills slots 1 and 2 only; twenty outputs follow, 0 to 19.
		dev = new InfoPerDeviceClass("decoderH8Plus", DEVICE_ID_LIGHT_MULT_32k, "Decoder H8+", 0x08, 0, 20, "ext");
		dev.setGlobalData(1, 0xd2, 0x08);
		dev.setGlobalData(2, 0xd3, 0x0c);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		// Outputs 8 to 19 carry 0x0000FF plus Misc.RGB_INDICATOR as a fifth globalData value and
		// use script 0.
		dev.setOutputInfo(8, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(9, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(10, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(11, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(12, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(13, "Farb LED 6          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(14, "Farb LED 7          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "Farb LED 8          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "Farb LED 9          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "Farb LED 10         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "Farb LED 11         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "Farb LED 12         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });

		for (int i = 0; i <= 19; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		// Class 0x9100 (37120), the highest class here, so it comes last in every key walk. Its
		// global slots, outputs and second info match class 0xbe output for output.
		dev = new InfoPerDeviceClass("decoderL8H4S1Plus", DEVICE_ID_LIGHT_MULT_32k, "Decoder L8H4S1+", 0x9100, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x0d);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "Servo               ", new int[] { 80, 80 }, new int[] { 0 });

		dev.setOutputInfo(1, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(8, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(9, "AUSGANG 9  (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "AUSGANG 10 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "AUSGANG 11 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "AUSGANG 12 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setOutputInfo(13, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(14, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(20, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(21, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(22, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });

		for (int i = 0; i <= 25; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);
	}




    /**
     * Returns the catalogue entries whose id array contains deviceId, sorted for display. Only the
     * query is trimmed; stored ids are compared as they stand. An empty query gives a blank
     * placeholder plus every entry with at least one id. A non-empty query with no match recurses
     * once with "" and so returns that full list. A null deviceId throws NullPointerException at
     * trim.
     */
    public LinkedList getDeviceList(String deviceId) {
        deviceId = deviceId.trim();
        LinkedList<InfoPerDeviceClass> ret = new LinkedList();
        // The blank placeholder is added before the loop and goes through the same sort as the
        // real entries.
        if (deviceId.isEmpty())
        {
            //Add empty entry
            InfoPerDeviceClass tmp = new InfoPerDeviceClass("", null, "", 0, 0, 0, "");
            // The placeholder has a null id array and class 0 and is never put into
            // factorySettingsMap. Its name is set to an empty string again after construction.
            tmp.name = "";
            ret.add(tmp);
        }
        // keySet of a TreeMap iterates in ascending class order, so matches are collected in that
        // order before sorting.
        Set keys = factorySettingsMap.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            // The raw Iterator yields Object, and the cast to int unboxes the Integer key.
            int key = (int) iter.next();
            InfoPerDeviceClass tmp = factorySettingsMap.get(key);
            // Reached only for an empty query. Entries with an empty id array would be left out,
            // but every entry built here has at least one id.
            if (deviceId.compareTo("") == 0) {
                if (tmp.deviceId.length > 0) {
                    ret.add(tmp);
                }
            } else {
                // Exact comparison against each stored id. The ids inside each array here are
                // distinct, so an entry is added at most once.
                for (String id : tmp.deviceId) {
                    if (id.compareTo(deviceId) == 0) {
                        ret.add(tmp);
                    }
                }
            }
        }
        // The recursive call passes "", whose result always contains the placeholder and so is
        // never empty. The recursion therefore stops after one level.
        if (ret.isEmpty()) {
            ret = getDeviceList("");
        }
        // Collections.sort is stable, so entries that compare equal keep the ascending class order
        // collected above.
        Collections.sort(ret, new Comparator <InfoPerDeviceClass> () {
            @Override
            public int compare(InfoPerDeviceClass o1, InfoPerDeviceClass o2) {
                // Ordering uses toString() of each entry, not any field directly.
                String s1 = o1.toString();
                String s2 = o2.toString();
                // If either text has three characters or fewer, the pair compares as equal and
                // keeps its collected order.
                if(s1.length() > 3 && s2.length() > 3) {
                    //Compare without the first three characters, with position words mapped
                    s1 = s1.substring(3);
                    // Position words are mapped so that texts with "vorne" (to A) sort before
                    // those with "hinten" (to B), and "links" and "rechts" vanish, so two sides of
                    // a pair tie. Example: "12 Foo vorne links" becomes "Foo vorne links" after
                    // the cut and then "Foo A ".
                    s1 = s1.replace("vorne", "A")
                            .replace("hinten", "B")
                            .replace("links", "")
                            .replace("rechts", "");
                    // Appends the first three characters of the already shortened and replaced
                    // text, not the three removed ones, so "Foo A " becomes "Foo A Foo".
                    s1 = s1 + s1.substring(0, 3);
                    s2 = s2.substring(3);
                    s2 = s2.replace("vorne", "A")
                            .replace("hinten", "B")
                            .replace("links", "")
                            .replace("rechts", "");
                    s2 = s2 + s2.substring(0, 3);
                    // Plain String.compareTo on the rewritten texts, so ordering is case sensitive
                    // and by UTF-16 code units.
                    return s1.compareTo(s2);
                } else {
                    return 0;
                }
            }

            // The default Comparator methods below are overridden to throw
            // UnsupportedOperationException. Collections.sort calls only compare, so sorting
            // works, but calling reversed or any thenComparing variant on this comparator throws.
            @Override
            public Comparator<InfoPerDeviceClass> reversed() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparing(Comparator<? super InfoPerDeviceClass> other) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingInt(ToIntFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingLong(ToLongFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingDouble(ToDoubleFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        return ret;
    }
    
    /**
     * Direct map lookup that returns null for a class with no entry.
     */
    public InfoPerDeviceClass getDeviceInfoPerDeviceClass(int deviceClass) {
        return factorySettingsMap.get(deviceClass);
    }
    
    /**
     * Returns the first entry, in ascending class order, that lists the trimmed deviceId, or null.
     * Several classes share ids, so only the lowest matching class is returned: the first id of
     * DEVICE_ID_LIGHT_MULT_32k first matches class 0x08. A null deviceId throws at trim.
     */
    public InfoPerDeviceClass getDeviceInfoPerDeviceId(String deviceId) {
        deviceId = deviceId.trim();
        InfoPerDeviceClass info = null;
        Iterator iter = factorySettingsMap.keySet().iterator();
        while (iter.hasNext()) {
            // Unlike getDeviceList, the search stops at the first hit, and an empty query finds
            // nothing because no stored id is empty.
            info = factorySettingsMap.get((int)iter.next());
            for (String id : info.deviceId) {
                if(id.compareTo(deviceId) == 0) {
                    return info;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the entry stored under DEVICE_CLASS_DEFAULT (255), the first one registered in the
     * constructor.
     */
    public InfoPerDeviceClass getDefaultDeviceInfo() {
        return factorySettingsMap.get(DEVICE_CLASS_DEFAULT);
    }
    
    /**
     * Builds an in-memory Device for deviceClass at the given address without hardware. It sets
     * fixed identity values and then feeds the same parser methods used for real data with hex
     * strings built from the entry and scriptInfo. The class must be a key of factorySettingsMap;
     * for an unknown class devInfo is null and the first dereference throws NullPointerException.
     */
    public Device getDemoDevice(int deviceClass, int address) {
        InfoPerDeviceClass devInfo = factorySettingsMap.get(deviceClass);
        Device device = new Device();
        int i;
        String buffer = "";
        // The output counts come from the entry. The loops below run up to getMaxNrOfOutputs, so
        // they cover every index the device reports, not only those set in the catalogue.
        device.setNrOfOutputs(devInfo.getNrOfOutputs());
        device.setMaxNrOfOutputs(devInfo.maxNrOfOutputs);
        device.setName(devInfo.name);
        // a2b_hex turns the twenty hex digits into ten bytes, each 0xff.
        device.deviceId = Misc.a2b_hex("FFFFFFFFFFFFFFFFFFFF");
        device.backRefAddress = address;
        // Fixed version strings and uid. outputsLoaded is set to true before the output settings
        // are parsed further down.
        device.bootLoaderVersion = "V5.00";
        device.setDeviceClass(deviceClass);
        device.romVersion = "V5.00";
        device.uid = "01020304";
        device.outputsLoaded = true;
        device.deviceClassDecoded = devInfo.deviceClassDecoded;
        // grepScripts and grepGlobalSettings are instance methods, so a worker is created only to
        // parse these strings.
        LoadThreadWorker worker = new LoadThreadWorker();
        // Walks scriptInfo in HashMap order, which is not sorted by script number, and writes each
        // key as two hex digits.
        Iterator iter = scriptInfo.keySet().iterator();
        while (iter.hasNext()) {
            // %02x gives exactly two digits for keys up to 0xff, and every key here is at most 39.
            buffer += String.format("%02x", iter.next());
        }
        // Drops the two hex digits of the first key yielded. scriptInfo holds fifteen keys, so 30
        // digits become 28, which is fourteen script numbers.
        buffer = buffer.substring(2);
        worker.grepScripts(device, Misc.a2b_hex(buffer));
        // getGlobalSettings returns a length-prefixed block holding only the entry name, so
        // setGlobalData slots are not passed to the parser.
        worker.grepGlobalSettings(device, Misc.a2b_hex(getGlobalSettings(devInfo)));

        // A fixed hex string handed to grepDataTags of the shared ActionController instance.
        ActionController.getInstance().grepDataTags(device, Misc.a2b_hex("119005200121"));
        LoadOutputsThreadWorker outputWorker = new LoadOutputsThreadWorker();
        String data = "";
        //Fill output settings with data
        for (i = 0; i < device.getMaxNrOfOutputs(); i++) {
            String temp = getOutputSettings(i, false, devInfo);
            // Example: output 3 with 22 bytes of settings gives the prefix 03 16, followed by its
            // 44 hex digits.
            data += String.format("%02x%02x%s", i, temp.length() / 2, temp);
        }
        // Second outputs follow with indices shifted by the maximum. With 20 outputs, the second
        // info of output 0 is written under index 0x14 (20).
        for (i = 0; i < device.getMaxNrOfOutputs(); i++) {
            String temp = getOutputSettings(i, true, devInfo);
            // A second output with {100, 100} and script 0 gives temp 226435642300, six bytes.
            // With a maximum of 20, the block for output 0 is 1406226435642300.
            data += String.format("%02x%02x%s", i + device.getMaxNrOfOutputs(), temp.length() / 2, temp);
        }
        // The whole string is converted in one step. Every piece above has an even number of hex
        // digits, as long as getAscii's result does too.
        data = Misc.a2b_hex(data);
        // Parses the first and second output blocks together from one byte array.
        outputWorker.grepOutputSettings(device, data, 1, -1, false, true);
        return device;
    }
    
    /**
     * Builds one block: the pair 2d 06, followed by getAscii of the entry name, prefixed with the
     * byte count of both. Example: if the pair and the name take 10 hex digits, the result starts
     * with 05.
     */
    private String getGlobalSettings(InfoPerDeviceClass devInfo) {
        String temp = "";
        temp = String.format("%02x%02x", 0x2d, 0x6);
        temp += Misc.getAscii(devInfo.name);
        // temp.length() / 2 is the byte count of the hex text. %02x writes at least two digits, so
        // a block above 255 bytes would get a three-digit prefix.
        return String.format("%02x%s", temp.length() / 2, temp);
    }
    
    /**
     * Serialises one output of devInfo as hex pairs of a tag byte and a value. A first output
     * writes status, name and globalData[0] and [1], then both kinds write two globalData values
     * and the script number, plus one pair per scriptInfo tag. Example: globalData {0, 0, 80, 80}
     * and fctData {3, 100} end with 3c 00 3b 00 22 50 35 50 23 03 21 64.
     */
    private String getOutputSettings(int outputNr, boolean second, InfoPerDeviceClass devInfo) {
        String data = new String();
        InfoPerDeviceClass.OutputInfo outputInfo = devInfo.getOutputInfo(outputNr);
        // A first output's globalData has two leading values written under tags 3c and 3b, so the
        // shared part starts at index 2. A second output starts at 0, which is why {100, 100} is
        // enough there.
        int globalOffs = 2;
        if(!second) {
            // The status value is written as two hex digits after tag 29.
            data += String.format("%02x%02x", 0x29, outputInfo.status);
            data += String.format("%02x", 0x26);                        //Output name
            // The name follows tag 26 without a length byte, so getAscii's output decides where
            // the next tag starts.
            data += Misc.getAscii(outputInfo.outputName);
            data += String.format("%02x%02x", 0x3c, outputInfo.globalData[0]);
            data += String.format("%02x%02x", 0x3b, outputInfo.globalData[1]);
        } else {
            // Swaps in the second info. Status, name and the two leading globalData values are not
            // written for it.
            outputInfo = devInfo.getSecondOutputInfo(outputNr);
            globalOffs = 0;
        }
        // An empty result makes getDemoDevice write this index with length byte 00.
        if(outputInfo == null) {
            return "";
        }
        data += String.format("%02x%02x", 0x22, outputInfo.globalData[0 + globalOffs]);
        data += String.format("%02x%02x", 0x35, outputInfo.globalData[1 + globalOffs]);
        // fctData[0] is the script number. It is written after tag 23 and used as the scriptInfo
        // key.
        data += String.format("%02x%02x", 0x23, outputInfo.fctData[0]);
        // scriptInfo is a raw map, so the value is cast, and a script that is not a key yields
        // null.
        int[] info = (int[])scriptInfo.get(outputInfo.fctData[0]);
        if(info == null) {
            // A missing script is treated as one without parameters, so only its number is
            // written.
            info = new int[0];
        }
        for(int i = 0; i < info.length; i++) {
            // Pairs tag info[i] with fctData[1 + i]. fctData must hold at least info.length + 1
            // values, or the access throws ArrayIndexOutOfBoundsException. Example: script 37 with
            // {37, 20, 1, 100, 1} gives 01 14 07 01 06 64 and leaves the last 1 unused.
            data += String.format("%02x%02x", info[i],outputInfo.fctData[1+i]); //Script settings
        }
        return data;
    }
}
