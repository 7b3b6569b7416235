/*
 * Holds the catalogue of sound kinds as SoundType entries, each with a numeric key, a German
 * description and one or more comma-separated config tag patterns, and lets callers look entries
 * up by key, by description or by a tag read from a config file. An instance can also carry one
 * selected entry in current, chosen by description in the String constructor, which drives
 * ordering in compareTo and tag building in translateToSnippetName. Every instance builds its own
 * list and also reassigns the shared static error entry.
 */
package types;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoundTypes implements Comparable {

    /**
     * Selected entry; stays null after the no-argument constructor or when the String constructor
     * finds no matching description.
     */
    public SoundType current;

    /**
     * Lookups scan this list in insertion order and return the first match.
     */
    ArrayList<SoundType> types = new ArrayList<SoundType>();
    public static SoundType error;

    /**
     * Constants are compared against SoundType.key; they do not follow list order, e.g.
     * ENGINE_START_COLD is 23.
     */
    public static final int NOT_SET = 0;
    public static final int ENGINE = 1;
    public static final int ENGINE_NO_FUEL = 2;
    public static final int ENGINE_LOAD = 3;
    public static final int ENGINE_BRAKE = 4;
    public static final int ENGINE_START = 5;
    public static final int ENGINE_START_COLD = 23;
    public static final int ENGINE_STOP = 6;
    public static final int ENGINE_START_BAD = 7;
    public static final int TURBO = 8;
    public static final int AIR_GEAR = 9;
    public static final int AIR_BRAKE_ON = 10;
    public static final int AIR_BRAKE_OFF = 11;
    public static final int REVERSE = 12;
    public static final int HORN = 13;
    public static final int AHORN = 14;
    public static final int FANFARE = 15;
    public static final int ADDITIONAL = 16;
    public static final int MP3 = 17;
    public static final int LOAD_CHANGE = 18;
    public static final int SEQUENCE = 19;
    public static final int BOOT = 20;
    public static final int START_DRIVE = 21;
    public static final int STOP_DRIVE = 22;
    public static final int ERROR = 255;

    /**
     * Rebuilds the static error entry and fills types; a %d in a tag marks where
     * translateToSnippetName inserts an index, and commas separate alternative spellings that
     * getDescriptionByCfgTag accepts.
     */
    private void commonInit() {
        error = new SoundType(ERROR, "Fehler", "");
        types.add(new SoundType(ENGINE,"Motorsound Standard", "e%d", true, 1));
        types.add(new SoundType(ENGINE_LOAD,"Motorsound Last", "el%d", true, 2));
        types.add(new SoundType(ENGINE_NO_FUEL,"Motorsound Verz\u00f6gerung", "enf%d", true, 4));
        types.add(new SoundType(ENGINE_BRAKE,"Motorsound Motorbremse", "eb%d", true, 8));
        types.add(new SoundType(LOAD_CHANGE,"Motorsound Lastwechsel", "loadchange%d,load_change%d"));
        types.add(new SoundType(ENGINE_START,"Motor Start", "start%d"));
        types.add(new SoundType(ENGINE_STOP,"Motor Stop", "stop%d"));
        types.add(new SoundType(ENGINE_START_BAD,"Motor Fehlstart", "startbad%d,start_bad%d"));
        types.add(new SoundType(ENGINE_START_COLD,"Motor Kaltstart", "startcold%d"));
        types.add(new SoundType(TURBO,"Turbo", "turbo", true, 15));
        types.add(new SoundType(AIR_GEAR,"Schaltger\u00e4usch", "airgear"));
        types.add(new SoundType(AIR_BRAKE_ON,"Luftbremse An", "airbrakeon%d"));
        types.add(new SoundType(AIR_BRAKE_OFF,"Luftbremse Aus", "airbrakeoff%d"));
        types.add(new SoundType(REVERSE,"R\u00fcckfahrwarner", "reverse"));
        types.add(new SoundType(HORN,"Hupe", "horn"));
        types.add(new SoundType(AHORN,"Horn", "airhorn,air_horn,ahorn"));
        types.add(new SoundType(FANFARE,"Fanfare", "fanfare%d"));
        types.add(new SoundType(ADDITIONAL,"Zusatzsound", "additional%d"));
        types.add(new SoundType(BOOT,"Einschaltsound", "boot%d"));
        types.add(new SoundType(START_DRIVE,"Anfahrsound", "start_drive%d"));
        types.add(new SoundType(STOP_DRIVE,"Anhaltesound", "stop_drive%d"));
        types.add(new SoundType(MP3,"MP3", "mpeg%d"));
    }

    public SoundTypes() {
        commonInit();
    }

    public SoundTypes(String sound_type)
    {
        commonInit();
        // Exact, case-sensitive comparison of the whole description, e.g. "Motor Start" selects
        // ENGINE_START.
        for (SoundType st : types)
            if (st.description.compareTo(sound_type)==0)
            {
                current = st;
                break;
            }
    }

    public LinkedList<SoundType> getStandardTypes()
    {
        LinkedList<SoundType> retList = new LinkedList<SoundType>();
        for (SoundType t : types)
        {
            // Selects by description text, which picks ENGINE, ENGINE_LOAD, ENGINE_NO_FUEL,
            // ENGINE_BRAKE, ADDITIONAL and MP3; "Motorsound Lastwechsel" is left out because it
            // does not end with "Last".
            if (t.description.contains("Standard") ||t.description.endsWith("Last") || t.description.contains("Verz\u00f6gerung") || t.description.contains("Motorbremse") || t.description.contains("MP3") || t.description.contains("Zusatz"))
                retList.add(t);
        }
        return retList;
    }

    public SoundType getDescriptionByCfgTag(String cfgTag)
    {
        // Keeps only the first run of characters from this class, so trailing digits are cut off:
        // "e3" becomes "e". If the tag has no such character, group(0) throws
        // IllegalStateException.
        Pattern tagRegex = Pattern.compile("[A-Za-z-_]+");
        Matcher matcher = tagRegex.matcher(cfgTag);
        matcher.find();
        cfgTag = matcher.group(0);
        // Each comma-separated alternative is compared with its %d removed, so "e" matches ENGINE
        // via "e%d" and "ahorn" matches AHORN; null means no entry has that tag.
        for (SoundType st: types)
            for (String part: st.cfgTag.split(","))
                if (cfgTag.compareTo(part.replace("%d", "")) == 0)
                    return st;
        return null;
    }

    public SoundType getDescription(int soundType)
    {
        // Linear scan by key; an unknown key, including ERROR, gives null, since the error entry
        // is not in the list.
        for (SoundType st : types)
        {
            if (st.key == soundType)
                return st;
        }
        return null;
    }

    public ArrayList getAllSoundTypes()
    {
        // Returns the internal list itself, so changes by the caller alter this instance's
        // registry.
        return types;
    }

    /**
     * Orders by the key of each instance's current entry, so both instances need a selected entry.
     */
    public int compareTo(Object o) {
        SoundTypes other = (SoundTypes)o;
        return current.key - other.current.key;
    }

    /**
     * Translates the current sound type
     * to a standard cfg tag.
     */
    public String translateToSnippetName(int index)
    {
        // Only the first comma alternative is used; without a %d it is returned as is and index is
        // ignored, e.g. TURBO gives "turbo", while LOAD_CHANGE with index 2 gives "loadchange2".
        if (current.cfgTag.contains("%") == false)
            return current.cfgTag.split(",")[0];
        return String.format(current.cfgTag.split(",")[0], index);
    }



}
