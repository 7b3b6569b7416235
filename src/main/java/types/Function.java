/*
 * Represents one device function: its names, descriptions and comments per language code, a
 * minimum and maximum switch value, a type, and a lookup from target device IDs to stream numbers
 * to stream protocols. An instance is built in one of three ways: from a key=value text file under
 * "functions/", from a bare number, or through Java deserialization. The custom writeObject and
 * readObject exchange the fields in one fixed order. Getters key their maps by ActionController's
 * current language, while setters first normalize the language through alignLanguage. getStream
 * chains the two maps: targetDevID gives the stream number, and functionsTable gives the protocol.
 */
package types;

import Control.ActionController;

import db.KDictionary;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * base class for function that can be used in an output within a
 * group within a device
 */

public class Function implements Serializable {

	/**
	 * Not written by writeObject; readObject fetches the singleton again after loading.
	 */
	ActionController actionController = ActionController.getInstance();
	
    /**
     * Stream version id; streams written under another value fail to load.
     */
    private static final long serialVersionUID = 3;

    public final int FETCH_ALL = 0;
    public final int FETCH_DESCR_ONLY = 1;

    public int number;
    public String version;

    /**
     * "N/A" marks a universal function that checkType accepts for any requested type.
     */
    public String type = "N/A"; // e.g. "RGBW"..

    /**
     * Both limits stay 0 unless the file gives a value; an empty value also resets them to 0.
     */
    float swMIN = 0.f;
    float swMAX = 0.f;
    // stream number x stream protocol
    HashMap functionsTable = new HashMap();

    /**
     * Toggled through setFctUsed and kept across serialization.
     */
    boolean usedInCurrDevice = false;
    /**
     * Set only by the file constructor and not serialized, so deserialized instances leave it
     * null.
     */
    String inputFileName;
    /**
     * True when the German name starts with "Expert:"; both the file parser and readObject derive
     * it that way.
     */
    boolean expertFunction = false;

    /**
     * The keys of these maps are upper-case language codes such as "DE"; comment is not
     * serialized, and readObject starts it empty.
     */
    HashMap<String, String> name = new HashMap<String, String>();
    HashMap<String, String> descr = new HashMap<String, String>();
    HashMap<String, String> comment = new HashMap<String, String>();
    /**
     * Maps a device ID string to a stream number used as key into functionsTable; addTargetDevID
     * stores 0.
     */
    HashMap<String, Integer> targetDevID = new HashMap<String, Integer>();

    /**
     * Gives DE, EN, IT and FR a translated placeholder name, except where the translation is null
     * or empty, because setName ignores those.
     */
    private void commonInit() {

        setName("DE", KDictionary.getTranslation("nicht gefunden", "DE"));
        setName("EN", KDictionary.getTranslation("nicht gefunden", "EN"));
        setName("IT", KDictionary.getTranslation("nicht gefunden", "IT"));
        setName("FR", KDictionary.getTranslation("nicht gefunden", "FR"));
    }

    /**
     * Always shows the German name, whatever the current language is.
     */
    public String toString() {
        return name.get("DE");
    }

    public Function() {
        commonInit();
    }

    /**
     * The current-language name becomes its placeholder followed by the number; for example, fctNr
     * 7 appends "7" to the placeholder.
     */
    public Function(int fctNr) {

        commonInit();

        number = fctNr;

        setName(actionController.getLanguage(), this.getName() + Integer.toString(fctNr));

    }

    /**
     * Reads "functions/<inputFile>" as ISO-8859-1, one trimmed line at a time; lines matching no
     * key are either appended to the last description or ignored.
     */
    public Function(String inputFile) {
        commonInit();

        try {
            String multiline = "";
            String buffer;
            inputFileName = inputFile;
            BufferedReader file = new BufferedReader(
                    new InputStreamReader(new FileInputStream("functions/" + inputFile), "ISO-8859-1"));
            String lineBuffer = "init";
            String data;
            while (true) {
                lineBuffer = file.readLine();
                if (lineBuffer == null) {
                    break; // finished!
                }

                buffer = lineBuffer;
                buffer = buffer.trim();

                // Everything after the first '='; a line without '=' gives indexOf -1, so data is
                // the whole line.
                data = buffer.substring(buffer.indexOf("=") + 1);

                // Every recognized key other than the description keys resets multiline, so
                // continuation lines only attach to a description that directly precedes them.
                if (buffer.startsWith("fctNameGER")) {
                    multiline = "N/A";
                    name.put("DE", data);
                    if (data.startsWith("Expert:")) {
                        expertFunction = true;
                    }
                } else if (buffer.startsWith("fctNameENG")) {
                    multiline = "N/A";
                    name.put("EN", data);
                } else if (buffer.startsWith("fctNameIT")) {
                    multiline = "N/A";
                    name.put("IT", data);
                } else if (buffer.startsWith("target")) {// zieldevice auf
                    // dieses feature
                    // set
                    multiline = "N/A";
                    // For "target3=DEV" the prefix is removed, leaving "3=DEV", so DEV maps to
                    // stream 3; only one digit is read, and a non-digit throws
                    // NumberFormatException, which the IOException handler does not catch.
                    buffer = buffer.replaceAll("target", "");
                    targetDevID.put(new String(buffer.substring(buffer.indexOf("=") + 1)),
                            new Integer(Integer.parseInt("" + buffer.charAt(0))));
                } else if (buffer.startsWith("fctNr")) {
                    multiline = "N/A";
                    // An empty fctNr value keeps the number previously set.
                    if (data.length() > 0) {
                        number = Integer.parseInt(data);
                    }
                } else if (buffer.startsWith("type")) {
                    multiline = "N/A";
                    type = data;
                } else if (buffer.startsWith("swMIN")) {// ausschaltwert/min
                    // dimmwert
                    multiline = "N/A";
                    if (data.length() > 0) {
                        swMIN = Float.valueOf(data).floatValue();
                    } else {
                        swMIN = 0.0f;
                    }
                } else if (buffer.startsWith("swMAX")) {
                    multiline = "N/A";
                    if (data.length() > 0) {
                        swMAX = Float.valueOf(data).floatValue();
                    } else {
                        swMAX = 0.0f;
                    }
                } else if (buffer.startsWith("descrGER")) {
                    // Remembers the open description so that following unkeyed lines extend it.
                    multiline = "descrGER";
                    descr.put("DE", data);
                } else if (buffer.startsWith("descrENG")) {
                    multiline = "descrENG";
                    descr.put("EN", data);
                } else if (buffer.startsWith("descrIT")) {
                    multiline = "descrIT";
                    descr.put("IT", data);
                } else if (buffer.startsWith("stream")) {
                    multiline = "N/A";
                    // charAt(6) is the character right after the six-letter "stream" prefix, so
                    // "stream2=PROTO" stores 2 -> "PROTO".
                    buffer = buffer.replaceAll("Stream", "");
                    functionsTable.put(new Integer(Integer.parseInt("" + buffer.charAt(6))),
                            new String(buffer.substring(buffer.indexOf("=") + 1)));
                } else if (multiline.compareTo("descrGER") == 0) {
                    // Continuation lines are trimmed and appended with no separator between them.
                    descr.put("DE", descr.get("DE").concat(buffer));
                } else if (multiline.compareTo("descrENG") == 0) {
                    descr.put("EN", descr.get("EN").concat(buffer));
                } else if (multiline.compareTo("descrIT") == 0) {
                    descr.put("IT", descr.get("IT").concat(buffer));
                }
            }
            file.close();
        } catch (IOException e) {
            // On a read failure, only the message is printed; fields parsed so far and the
            // placeholders remain.
            System.err.println(e.getMessage());
        }

    }
    
	/**
	 * Maps "ger" to "DE" and "eng" to "EN", and upper-cases anything else, so "it" becomes "IT".
	 */
	String alignLanguage (String language) {

		if (language.compareTo("ger") == 0) {
			language = "DE";
		}

		if (language.compareTo("eng") == 0) {
			language = "EN";
		}

		return (language.toUpperCase());
	}

    /**
     * The order written here must match the read order in readObject exactly; comment,
     * inputFileName and expertFunction are not written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.name);
        oos.writeObject(this.descr);
        oos.writeObject(this.targetDevID);
        oos.writeObject(new Float(swMIN));
        oos.writeObject(new Float(swMAX));
        oos.writeObject(this.functionsTable);
        oos.writeObject(number);
        oos.writeObject(type);
        oos.writeObject(usedInCurrDevice);

    }

    /**
     * Reads in the write order, then rebuilds the fields that writeObject skips.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        this.name = (HashMap<String, String>) ois.readObject();
        this.descr = (HashMap<String, String>) ois.readObject();
        this.targetDevID = (HashMap<String, Integer>) ois.readObject();
        this.swMIN = ((Float) ois.readObject()).floatValue();
        this.swMAX = ((Float) ois.readObject()).floatValue();
        this.functionsTable = (HashMap) ois.readObject();
        this.number = ((Integer) ois.readObject()).intValue();
        this.type = (String) ois.readObject();
        this.usedInCurrDevice = ((Boolean) ois.readObject()).booleanValue();
        this.actionController = ActionController.getInstance();
        this.comment = new HashMap<String, String>();
        String nameDE = this.name.get("DE");
        this.expertFunction = (nameDE != null) && nameDE.startsWith("Expert:");

    }

    // check if the function fits to the given device id
    public boolean checkDevID(String devID) {
        // True whenever devID has an entry, including the 0 stored by addTargetDevID.
        return targetDevID.getOrDefault(devID, null) != null;
    }

    public void addTargetDevID(String devId) {
        targetDevID.put(devId, 0);
    }

    public boolean checkType(String type) {
        if (this.type.equals(type)) {
            return true;
        } else if (this.type.equals(new String("N/A")))// universal
        {
            return true;
        } else {
            return false;
        }

    }

    public void setFctUsed(boolean used) {
        this.usedInCurrDevice = used;
    }

    public boolean isFctUsed() {
        return usedInCurrDevice;

    }

    public boolean isExpertFunction() {
        return expertFunction;
    }

    /**
     * Null or empty names are dropped, so an existing placeholder stays.
     */
    public void setName(String language, String fctName) {
    	
    	if ((fctName != null) && (fctName.length() > 0)) {
            language = alignLanguage(language);
            this.name.put(language, fctName);
    	}
    }

    public void setDescr(String language, String fctDescr) {
        language = alignLanguage(language);

        descr.put(language, fctDescr);
    }

    public void setComment(String language, String fctComment) {
        language = alignLanguage(language);

        comment.put(language, fctComment);
    }

    /**
     * Uses the controller's language as the key without alignLanguage and returns null if absent;
     * getDescr and getComment return "" instead.
     */
    public String getName() {
        return this.name.get(actionController.getLanguage());
    }

    public String getDescr() {
        return this.descr.getOrDefault(actionController.getLanguage(), "");
    }

    public String getComment() {
        return this.comment.getOrDefault(actionController.getLanguage(), "");
    }

    /**
     * Throws NullPointerException when devID is unknown or its stream number has no protocol
     * entry.
     */
    public String getStream(String devID) {
        return functionsTable.get(targetDevID.get(devID)).toString();
    }

}
