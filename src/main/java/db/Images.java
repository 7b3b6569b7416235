/*
 * Holds a static, key-sorted table of software images read from an encrypted images.bin. It merges
 * in image files dropped into the software directory and lets callers fetch entries by target or
 * step through all of them. SoftwareVersions must run first, since it creates the map and keySet
 * that every other method reads. The static iterator is shared by iterSwMap and
 * resetSwStreamIterator.
 */
package db;

import Control.ActionController;
import Control.EncryptStream;
import Control.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;

import types.Software;

/**
 * SoftwareImages Image Liste
 */
public class Images {
    
    static TreeMap<String, Software> imagesMap;
    static Set keySet;
    static Iterator keySetIter = null;
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    
    /**
     * Liefert neuste Softwareversion fuer ein Geraet zurueck,
     * bei leerer Geraete-ID alle Versionen,
     * oder, falls nicht gefunden, NULL
     */
   public static LinkedList<Software> getLatestSoftwareVersion(String devId) {
        
       LinkedList ret = new LinkedList();
       
       // A null devId throws NullPointerException here; an empty one returns every image in key
       // order, and an unknown one returns null.
       devId = devId.trim();
       
       if(devId.length() == 0) {
           for(Object ks: imagesMap.keySet()) 
               ret.add(imagesMap.get(ks));
           return ret;
        }
       
       else if(imagesMap.get(devId) != null) {
           ret.add(imagesMap.get(devId));
           return ret;
       }
        else
            return null;
    }
    
    
    /**
     * Liest die Liste der Softwareversionen aus images.bin ein und uebernimmt
     * neue Imagefiles aus dem Unterverzeichnis /software
     */
    public static void SoftwareVersions() {
       
        File directory = new File("software/");       
        String[] files = directory.list();
        Software softwareFile = null;
        
        // Info File einlesen mit SoftwareVersionenliste
        imagesMap = (TreeMap) EncryptStream.read("images//images.bin");
         
        // When the read yields null, the method starts with an empty map.
        if(imagesMap == null) {
            imagesMap = new TreeMap<String, Software>();
        }
        // Spaceblank entfernen und sofort auch mit ausgeben
        keySet = imagesMap.keySet();
        Iterator iter = keySet.iterator();
        while(iter.hasNext()) {
            String key =  (String) iter.next();
            Software temp = imagesMap.get(key); 
            logger.trace(temp.getTarget() + ": " +  temp.getVersionString());
            // A key with surrounding spaces is re-inserted trimmed, replacing any entry already
            // under the trimmed key; the iterator restarts after each change, so earlier entries
            // are logged again.
            if(key.compareTo(key.trim()) != 0) {
                imagesMap.remove(key);
                imagesMap.put(key.trim(), temp);
                iter = keySet.iterator(); // nach Modifikation den Iterator neu holen
            }           
        }
        keySet = imagesMap.keySet();
        Iterator iter1 = keySet.iterator();
        while(iter1.hasNext()) {
            String key =  (String) iter1.next();
            Software temp = imagesMap.get(key);
            logger.direct(String.format("%s,%s;<<", temp.getTarget(), temp.getVersionString()));
        }
        logger.direct("");
        
        
        // Neue Imagefiles suchen
        if(files != null && files.length > 0) {
            for(int i=0; i<files.length; i++) {
                // Each .jpg is loaded and stored under its target, replacing the previous image
                // for that target (M targets at version 400 go under target plus "_3TO4"), and is
                // then deleted from the directory.
                if(files[i].endsWith(".jpg")) {
                    softwareFile = new Software(new File(directory, files[i]));
                    // zusaetzlicher Key fuer M-Images der Version 400
                    if(softwareFile.getTarget().startsWith("M") && softwareFile.getVersion() == 400)
                        imagesMap.put(softwareFile.getTarget() + "_3TO4", softwareFile);
                    // regulaerer Fall
                    else
                        imagesMap.put(softwareFile.getTarget(), softwareFile);
                    keySet = imagesMap.keySet();
                    File fp = new File("software/" + files[i]);
                    fp.delete(); // ..und Image loeschen
                }
            }
            // The map is written back whenever the directory lists any file, even if none was a
            // .jpg.
            EncryptStream.write("images//images.bin", imagesMap); // ..und neu Abspeichern
           }
    }
    
    
    
    /**
     * Im SoftwareStream iterieren
     */
    public static Software iterSwMap() {
        // The iterator is created lazily and kept across calls; past the last key, next() throws
        // NoSuchElementException until resetSwStreamIterator clears it.
        if(keySetIter == null)
            keySetIter = keySet.iterator();
        return imagesMap.get(keySetIter.next());
    }
    
    public static void resetSwStreamIterator() {        
        keySetIter = null;
    }
    
    public static boolean isEmpty() {
        return imagesMap.isEmpty();
    } 

}
