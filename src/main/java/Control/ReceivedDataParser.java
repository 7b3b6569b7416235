/*
 * Reads values one after another from a hex-character form of received data, where each byte takes
 * two characters and offs is a shared cursor that every getter advances.
 */
package Control;

public class ReceivedDataParser {
    String data;
    String ascii_data;
    int offs = 0;
    
    public ReceivedDataParser(String data) {
        this.data = data;
        this.ascii_data = Misc.b2a_hex(data);
    }
    
    public int getByte()  {      
        int i = Integer.decode("0x" + ascii_data.substring(offs, offs+2));
        if(i >= 32768) {
            i |= 0xFFFF0000;
        }
        offs+=2;
        return i;
    }
    
    public int getWord() {
        // The second byte is the high byte: the characters "00FF" give 0xFF00 = 65280, which the
        // sign step below turns into -256.
        int i = Integer.decode("0x" + ascii_data.substring(offs+2, offs+4) + ascii_data.substring(offs, offs+2));         
        if(i >= 32768) {
            i |= 0xFFFF0000;
        }
        offs+=4;
        return i;
    }

    public String getString(int length) {
        // Returns the hex characters without converting them, 2 * length of them.
        String temp = ascii_data.substring(offs, offs + length * 2);
        offs+=length*2;
        return temp;
    }

    public boolean next() {
        if(offs >= ascii_data.length())
            return false;
        else
            return true;
    }
}
