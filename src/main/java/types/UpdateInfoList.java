/*
 * Keeps a list of UpdateInfo entries, edited with add and remove, and can replace it wholesale
 * from a serialized file in the documents folder.
 */
package types;

import Control.ActionController;
import Control.Logger;

import desktopapplication1.DesktopApplication1;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.LinkedList;
import java.util.logging.Level;

/**
 * UpdateInfoList keeps UpdateInfo elements for automatic updates. Contains the load function too.
 */
public class UpdateInfoList {

    LinkedList updateInfoList = new LinkedList();

    /**
     * Returns the internal list itself, not a copy.
     */
    public LinkedList<UpdateInfo> getUpdateInfoList() {
        return updateInfoList;
    }

    public void add(UpdateInfo ui) {
        updateInfoList.add(ui);
    }

    public void remove(UpdateInfo ui) {
        updateInfoList.remove(ui);
    }

    /**
     * The index must be in range or LinkedList throws IndexOutOfBoundsException.
     */
    public void remove(int index) {
        updateInfoList.remove(index);
    }

    public int size() {
        return updateInfoList.size();
    }

    public void load() {
        try {
            // Joins the documents folder and the file name with a backslash.
            FileInputStream fis = new FileInputStream(DesktopApplication1.getDocPath()+"\\updateInfo.txt");
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Classes from the types, java.util and java.lang packages pass and the final !*
            // rejects any other class, which surfaces as InvalidClassException in the IOException
            // branch.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "types.*;java.util.*;java.lang.*;!*"));

            try {
                // Replaces the whole list, discarding entries added before; on
                // ClassNotFoundException the old list stays.
                updateInfoList = (LinkedList) ois.readObject();
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(UpdateInfoList.class.getName()).log(Level.SEVERE, null, ex);
            }

            ois.close();

        } catch (FileNotFoundException fnfe) {
        } catch (IOException ex) {
            // A missing file is skipped silently and keeps the list; other I/O errors, including
            // filter rejections, are logged at SEVERE.
            Logger.getLogger(ActionController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


}
