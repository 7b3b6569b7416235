package types;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Liest die Funktionsbeschreibungen aus dem Ordner "functions/" (relativ zum
 * Arbeitsverzeichnis, d.h. dem Programmordner). Jede Datei beschreibt eine
 * Function (Format siehe Function(String)).
 */
public class Functions {

    public static final String FUNCTIONS_FOLDER = "functions";

    public LinkedList<Function> getFctList() {
        LinkedList<Function> fctList = new LinkedList<Function>();
        // list returns null when the folder is missing, is not a directory or cannot be read; the
        // result is then empty.
        String[] names = new File(FUNCTIONS_FOLDER).list();
        if (names == null) {
            System.err.println("Functions: folder \"" + FUNCTIONS_FOLDER + "\" not found");
            return fctList;
        }
        // File.list has no fixed order; sorting keeps the function list stable.
        Arrays.sort(names);
        for (String name : names) {
            // Skips subfolders and hidden dot-files.
            if (new File(FUNCTIONS_FOLDER, name).isFile() && !name.startsWith(".")) {
                fctList.add(new Function(name));
            }
        }
        return fctList;
    }
}
