package types;

import java.io.Serializable;

/**
 * Ein Eintrag einer ComboBox: angezeigter Text und Zahlenwert,
 * dazu zwei frei belegbare Anhaenge (z.B. die Function eines Eintrags
 * der Funktionsliste oder die Unterliste eines Tags in strap2).
 * Wird mit dem Device serialisiert.
 */
public class ComboBoxEntity implements Serializable {

    /**
     * Kept fixed so stored devices still deserialize; strap1 and strap2 must hold serializable
     * objects, or writing the device fails.
     */
    private static final long serialVersionUID = 1L;

    public String text;
    public int value;
    public Object strap1;
    public Object strap2;

    public ComboBoxEntity(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public ComboBoxEntity(String text, int value, Object strap1) {
        this(text, value);
        this.strap1 = strap1;
    }

    public ComboBoxEntity(String text, int value, Object strap1, Object strap2) {
        this(text, value, strap1);
        this.strap2 = strap2;
    }

    @Override
    public String toString() {
        // The combo box shows this text.
        return text;
    }
}
