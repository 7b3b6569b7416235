/*
 * Splits a colon-separated string into a channel number, a movement type code looked up in a fixed
 * table, and an edge text.
 */
package types;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains the information parsed from a switch string.
 */
public class SwitchType {

    int channel;
    int moveTypeInt;
    String edge;
    Map<String, Integer> moveTypeDict = new HashMap<String, Integer>();

    public SwitchType(String switchString) {
        super();
        // An empty string leaves channel and moveTypeInt at 0, edge null and the code table empty.
        if (switchString.isEmpty())
            return;
        String[] parts = switchString.split(":");
        moveTypeDict.put( "FULL_M_O_K", 1 );
        moveTypeDict.put( "FULL_M_U_K", 2 );
        moveTypeDict.put( "FULL_M_O_L", 3 );
        moveTypeDict.put( "FULL_M_U_L", 4 );
        moveTypeDict.put( "FULL_D_O",   5 );
        moveTypeDict.put( "FULL_D_U",   6 );
        moveTypeDict.put( "HALF_M_O_K", 7 );
        moveTypeDict.put( "HALF_M_U_K", 8 );
        moveTypeDict.put( "HALF_M_O_L", 9 );
        moveTypeDict.put( "HALF_M_U_L", 10 );
        moveTypeDict.put( "HALF_D_O",   11 );
        moveTypeDict.put( "HALF_D_U",   12 );
        // Drops the first two characters of the first field; Integer.decode then accepts decimal
        // or 0x hex, e.g. "ch12" gives 12.
        parts[0] = parts[0].substring(2);
        channel = Integer.decode(parts[0]);
        try {
        // An unknown code makes get return null and unboxing it throws inside the try, as does a
        // missing second field; both give -1.
        moveTypeInt = moveTypeDict.get(parts[1]);
        }catch(Exception e)
        {
            moveTypeInt = -1;
        }
        // A missing third field throws ArrayIndexOutOfBoundsException out of the constructor.
        edge = parts[2];

    }

}
