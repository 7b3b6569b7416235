/*
 * Mutable text holder whose toString returns the current text, so anything displaying it via
 * toString shows what setText last stored.
 */
package types;

public class StringRepresentator {

    String text;

    public StringRepresentator(String s) {
        text = s;

    }

    public String toString() {
        return (text);
    }

    public void setText(String s) {
        text = s;

    }
}
