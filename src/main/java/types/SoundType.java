/*
 * Describes one selectable sound by key, display text and config tag, optionally flagged as an
 * engine sound with an engine_states count. Instances show their description in combo boxes and
 * sort by key.
 */
package types;

/**
 * sound types
 */
public class SoundType implements Comparable {

    public int key;
    public String description;
    public String cfgTag;
    public int engine_states;
    boolean engineSound = false;

    public SoundType(int key, String description, String cfgTag, boolean engineSound, int engine_states) {
        this.key = key;
        this.description = description;
        this.cfgTag = cfgTag;
        this.engineSound = engineSound;
        this.engine_states = engine_states;
    }

    /**
     * Leaves engineSound false and engine_states 0.
     */
    public SoundType(int key, String description, String cfgTag) {
        this.key = key;
        this.description = description;
        this.cfgTag = cfgTag;
    }

    public boolean isEngineSound() {
        return engineSound;
    }

    /**
     * just returns description for the JCombobox list
     *
     * @return description
     */
    @Override
    public String toString() {
        return description;
    }

    @Override
    public int compareTo(Object o) {
        SoundType other = (SoundType) o;
        // Sorts ascending by key, and equal keys compare as 0.
        return key - other.key;
    }
}
