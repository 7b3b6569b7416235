package db;

import java.util.Hashtable;

/**
 * Lookup-Tabelle mit Standardwerten je Skript und Parameter.
 * <p>
 * Zugriff: get(skriptNr, paramOffs) - liefert 0, wenn nicht definiert.
 */
public class DemoMode {

    /**
     * The table is static and filled only by the constructor. Until a DemoMode has been
     * constructed, get returns 0 for every key. Constructing again just rewrites the same entries.
     */
    static Hashtable paramTable = new Hashtable();

    public DemoMode() {
        // multifunktions tasten
        paramTable.put("0x5_1", 1); // diagonal
        paramTable.put("0x5_2", 2); // pertec
        paramTable.put("0x5_3", 3); // min pwm
        paramTable.put("0x5_4", 4); // max pwm
        paramTable.put("0x5_5", 5); // ramp
        paramTable.put("0x5_6", 61); // lock aktuatoren
        paramTable.put("0x5_7", 49); // triggerOnTimeUp
        paramTable.put("0x5_8", 50); // triggerOnTimeDown
        //signalgeber
        paramTable.put("0x24_1", 98); // triggerLen
        paramTable.put("0x24_2", 96); // triggerOnTime
        paramTable.put("0x24_3", 97); // triggerOffTime

        // schalter
        paramTable.put("0x6_1", 1); // key down
        paramTable.put("0x6_2", 11); // keyblocklen
        paramTable.put("0x6_3", 9); // delaytime

        //lichttaste
        paramTable.put("0x3_1", 33); // min pwm

        // displaycarousel
        paramTable.put("0x2_1", 7); // stdtime
        paramTable.put("0x2_2", 6); // pause
        paramTable.put("0x2_3", 31); // min pwm
        paramTable.put("0x2_4", 32); // max pwm

        // expressoutput
        paramTable.put("0x25_1", 7); // stdtime
        paramTable.put("0x25_2", 1); // ontime
        paramTable.put("0x25_3", 6); // offtime
        paramTable.put("0x25_4", 31); // min pwm
        paramTable.put("0x25_5", 32); // maxpwm

        // vibrationsausgang
        paramTable.put("0x26_1", 7); // stdtime
        paramTable.put("0x26_2", 101); // signalTrigger
        paramTable.put("0x26_3", 100); // vibposCount

        //elektrofunktionen fuer antriebe
        paramTable.put("0x7_1", 64); // type
        paramTable.put("0x7_2", 66); // higherAddress
        paramTable.put("0x7_3", 33); // min pwm

        // Script 0x19 repeats the same three values at positions 4 to 6.
        paramTable.put("0x19_1", 64); // type
        paramTable.put("0x19_2", 66); // higherAddress
        paramTable.put("0x19_3", 33); // min pwm
        paramTable.put("0x19_4", 64); // type
        paramTable.put("0x19_5", 66); // higherAddress
        paramTable.put("0x19_6", 33); // min pwm

        // sideout
        paramTable.put("0xE_1", 64); // type
        paramTable.put("0xE_2", 66); // higherAddress
        paramTable.put("0xE_3", 52); // activation
        paramTable.put("0xE_4", 51); // deactivation
        paramTable.put("0xE_5", 49); // triggerOnTimeUp
        paramTable.put("0xE_6", 50); // triggerOnTimeDown
        paramTable.put("0xE_7", 54); // triggerLen
        paramTable.put("0xE_8", 55); // triggerDelay

        // digital :: trigger/activation für Signalaktivierung/relais schaltausgang+relais
        paramTable.put("0x14_1", 64); // type
        paramTable.put("0x14_2", 66); // higherAddress
        paramTable.put("0x14_3", 52); // activation
        paramTable.put("0x14_4", 13); // gradient
        paramTable.put("0x14_5", 14); // inverted
        paramTable.put("0x14_6", 49); // triggerOnTime

        // relaiskontakt
        paramTable.put("0x16_1", 64); // type
        paramTable.put("0x16_2", 66); // higherAddress
        paramTable.put("0x16_3", 52); // activation
        paramTable.put("0x16_4", 13); // gradient
        paramTable.put("0x16_5", 14); // inverted
        paramTable.put("0x16_6", 49); // triggerOnTime
        paramTable.put("0x16_7", 15); // relaisDelay

        // digital :: input trigger
        paramTable.put("0x17_1", 64); // type
        paramTable.put("0x17_2", 66); // higherAddress
        paramTable.put("0x17_3", 52); // activation
        paramTable.put("0x17_4", 15); // relaisDelay

        //funktionen
        paramTable.put("0x10_1", 64); // type
        paramTable.put("0x10_2", 66); // higherAddress
        paramTable.put("0x10_3", 51); // deactivation
        paramTable.put("0x10_4", 63); // hysteresis
        paramTable.put("0x10_5", 33); // min pwm
        paramTable.put("0x10_6", 33); // max pwm

        // vibspeedfunction
        paramTable.put("0x27_1", 1); // ontime
        paramTable.put("0x27_2", 9); // delaytime
        paramTable.put("0x27_3", 7); // stdtime
        paramTable.put("0x27_4", 6); // offtime
        paramTable.put("0x27_5", 31); // min pwm
        paramTable.put("0x27_6", 32); // max pwm
    }

    public static int get(int commandIndex, int paramOffs) {
        try {
            // paramOffs is zero-based, hence the +1. For example, commandIndex 25 with paramOffs 2
            // gives key "0x19_3" and value 33. For an unknown key the table returns null, the cast
            // to int throws, and the catch returns 0.
            return (int) paramTable.get("0x" + Integer.toString(commandIndex, 16).toUpperCase() + "_" + Integer.toString(paramOffs + 1));
        } catch (Exception ex) {
            return 0;
        }
    }
}
