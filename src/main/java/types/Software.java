package types;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Describes a firmware release, read from an INI file or created from server data.
 */
public class Software implements Serializable {

    private static final long serialVersionUID = 5L;
    private String stream;
    private String version;
    private String target;
    private String releaseNote;
    /**
     * contains filename if this is from server. Empty if from Within module
     */
    private String fileName = "";


    @Override
    public String toString() {
        return String.format("%s, %s", target, version);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        // Only stream, version and target are written. After reading, releaseNote is null and
        // fileName is empty, so isServerModule returns false.
        oos.writeObject(stream);
        oos.writeObject(version);
        oos.writeObject(target);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        stream = (String) ois.readObject();
        version = (String) ois.readObject();
        target = (String) ois.readObject();
        fileName = "";
    }

    public boolean isServerModule() {
        return !fileName.isEmpty();
    }

    /**
     * Creates an instance of Software only known from the server
     *
     * @param fileName  filename on server
     * @param version   version number
     * @param target    target name
     * @param releaseNote release note
     */
    public Software(String fileName, String version, String target, String releaseNote) {
        this.fileName = fileName;
        this.version = version;
        this.target = target;
        this.releaseNote = releaseNote;
    }

    /**
     * loads on object from an INI file
     *
     * @param inputFile ini file including all parameters
     */
    public Software(File inputFile) {
        // This local shadows the field, and the target branch assigns only the local, so the field
        // stays empty for INI-loaded objects.
        String fileName = inputFile.getName();

        String buffer;
        try {
            BufferedReader file = new BufferedReader(new FileReader(inputFile));
            String lineBuffer = "init";
            while (true) {
                buffer = "";
                // A line ending in a backslash is joined with the next line, and the backslash
                // stays in the value. A continued entry that reaches end of file is dropped.
                do { // check for multi-line entries
                    lineBuffer = file.readLine();
                    buffer += lineBuffer;
                } while (lineBuffer != null && lineBuffer.endsWith("\\"));

                // end of file reached
                if (lineBuffer == null) {
                    break;
                }
                // Keys are matched by prefix. A line without "=" uses the whole line as its value.
                String data = buffer.substring(buffer.indexOf("=") + 1);
                if (buffer.startsWith("version")) {
                    version = data;
                } else if (buffer.startsWith("target")) {
                    target = data;
                    // cut away the file extension
                    fileName = inputFile.getName().substring(0, fileName.length() - 4);
                    if (fileName.endsWith("_UPDATE")) {
                        target += " <UPDATE>";
                    }
                } else if (buffer.startsWith("stream")) {
                    stream = data;
                } else if (buffer.startsWith("releasenote")) {
                    releaseNote = data;
                }
            }
            file.close();
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Copies the stream parameter to an existing Software Instance
     *
     * @param source source of parameters
     */
    public void copyParams(Software source) {
        stream = source.stream;
    }

    public String getTarget() {
        return target;
    }

    public int getVersion() {
        // Throws NumberFormatException if version is null or not numeric.
        return Integer.parseInt(version);
    }

    public String getVersionString() {
        // The last two digits are the minor version, so "123" gives "V1.23" and "5" gives "V0.05".
        int mainNumber = Integer.parseInt(version) / 100;
        int lowerNumber = (Integer.parseInt(version) - mainNumber * 100);
        return String.format("V%d.%02d", mainNumber, lowerNumber);

    }

    public String getStream() {
        return stream;
    }

    public String getFileName() {
        return fileName;
    }
}
