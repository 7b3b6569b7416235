/*
 * Keeps a project's devices and value boards in one HashMap keyed by strings: "dev_" plus the hex
 * address for devices, with 0x80 set on the address of damaged ones, and "board_" plus hex output
 * number and hex address for boards. Lookups, listing and sorting rebuild these keys from
 * addresses, so getDevice reaches a device only under its undamaged key. Project path, headline
 * and comments travel with the map. Custom serialization writes a version tag, then the text
 * fields, then only the device entries; reading accepts older tags that carry fewer fields.
 */
package db;

import Control.ActionController;

import gui.ValueBoard;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import types.Device;

/**
 * Instrument Map
 * Map von allen Instrument
 * Wird gespeichert
 */

public class DeviceMap implements Serializable {

    /**
     * Raw map that mixes Device and ValueBoard values; callers cast according to the key prefix.
     */
    HashMap deviceMap = new HashMap();
    private static final long serialVersionUID = 3L; 
    String comments="";
    String headLine="";
    String path="";
    
    public void setProjectComments(String text) {
        this.comments = text;        
    }
    
    public void setHeadLine(String text) {
        this.headLine = text;
    }
    
    public void setPath(String text) {
        this.path = text;
    }
    
    
    public String getProjectComments() {
        return this.comments;        
    }
    
    
    public String getPath() {
        return this.path;        
    }
    
    public String getHeadLine() {
        return this.headLine;
    }
    
    @Override    
    public String toString() {
        return String.format("DeviceMap size: %d", deviceMap.size());
    }

    public int size() {
        return deviceMap.size();
    }
    
    public void clear() {
        deviceMap.clear();
    }

    
    /**
     * Instrument wird der Map hinzugefuegt
     */   
    public void addDevice(Device dev) {
        if(dev == null)
            return;
        // A damaged device with backRefAddress 0x12 is stored as "dev_92", so getDevice(0x12) and
        // remove do not find it, while getHighestDeviceAddress masks it back to 0x12.
        if(dev.status == Device.DAMAGED)
            deviceMap.put("dev_" + Integer.toHexString(0x80 | dev.backRefAddress), dev);
        else
            deviceMap.put("dev_" + Integer.toHexString(dev.backRefAddress), dev);
    }
    
    
    /**
     * Instrument wird in der Map ueberschrieben
     */
    public void putDevice(Device dev) {
        if(dev == null)
            return;       
        // Unlike addDevice, ignores the damaged status and uses the plain address key, replacing
        // any entry there.
        deviceMap.put("dev_" + Integer.toHexString(dev.backRefAddress), dev);
    }
    
     /**
     * ValueBoard wird der Map hinzugefuegt
     */ 
    public void addValueBoard(int address, int outputNr, ValueBoard board) {
        deviceMap.put("board_" + Integer.toHexString(outputNr) + "_" + Integer.toHexString(address), board);
    }
    
    /**
     * Instrument anhand seiner Adresse ausfindig machen
     */
    public Device getDevice(int address) {
        return (Device) deviceMap.get("dev_" + Integer.toHexString(address));
    }
    
     
    /**
     * Masterinstrument ausfindig machen
     */
    public Device getMaster() {
        Device dev = null;
        // Returns the device with the lowest address from 1 to 255, or null if there is none; a
        // damaged entry at 0x81 or above is returned only when no lower one exists.
        for(int address=1; address<256; address++) {
            dev = (Device) deviceMap.get("dev_" + Integer.toHexString(address));
            if(dev != null)
                break;
        }
        return dev;
    }
    
    public Device getDeviceByDeviceClass(int targetDeviceClass) {
        // Scans addresses 1 up to the highest through getDevice, so the first match by ascending
        // address wins and damaged entries are skipped.
        for (int i = 1; i <= this.getHighestDeviceAddress(); i++) {
            Device device = this.getDevice(i);
            if (device != null && device.getDeviceClass() == targetDeviceClass) {
                return device;
            }
        }
        return null;
    }
    
    /**
     * Alle Instrument (optional sortiert) zurueckgeben
     * @return Liste mit Instrument
     */
    public LinkedList<Device> getAllDevices(boolean sortedByDevClass, boolean sortedByName, boolean onlyVisible) {                    
        int i=0;
        LinkedList<Device> devList = new LinkedList<Device>();        
        
        int devMapSize = 0;
        // Counts only device keys, so boards do not keep the scan below running.
        Iterator iter = deviceMap.keySet().iterator();
        while(iter.hasNext())
            if(((String) iter.next()).startsWith("dev_"))
                devMapSize++;
      
        // Instrument auflisten
        while(true) {
            // Probes addresses upward from 1. Each hit lowers the remaining count, including
            // hidden devices that onlyVisible skips, and the first miss after the count reaches
            // zero ends the loop. With devices at 1 and 3, the loop probes 1, 2 and 3 and stops at
            // 4.
            i++;
            Device temp = (Device) deviceMap.get("dev_" + Integer.toHexString(i));
            
            if(temp != null) {                              
                devMapSize--;
                if(onlyVisible && !temp.visible)
                    continue;
                devList.add(temp);                
            }
            else {
                if(devMapSize == 0)
                    break;
            }
        }           
        
        // Name order takes precedence when both sort flags are set; with neither flag, the list
        // stays in address order.
        if(sortedByName)
            Collections.sort(devList, new deviceComparatorByName());
        else if(sortedByDevClass)
            Collections.sort(devList, new deviceComparatorByDevClass());
        
        if(ActionController.getInstance().soundDevice != null) {
        }
        return devList;
    }
    
   
    /**
     * Hoechste Instrument-Nummer zurückgeben
     */
    public int getHighestDeviceAddress() {
        int highestAddress = 0;
        int devMapSize = 0;
        int address = 0;
        String saddress;
        
        Set keys = deviceMap.keySet();
        Iterator iter = keys.iterator();  
    
        while(iter.hasNext()) {
            saddress = (String) iter.next();
            if(!saddress.contains("dev_"))
                continue;
            saddress = saddress.replace("dev_", "");
            // Masking with 0x7F maps damaged keys back to their device address, so "dev_92" counts
            // as 0x12.
            address = Integer.valueOf(saddress, 16) & 0x7F;
            
            if(address > highestAddress) 
                highestAddress = address;
        }
        
  
        // Anzahl Instrument rausfiltern
        Iterator iter1 = deviceMap.keySet().iterator();
        while(iter1.hasNext()) {
            if(((String) iter1.next()).startsWith("dev_"))
                devMapSize++;
        }
        return highestAddress;
    }
    
  
    /**
     * Adresse eines Instruments aendern
     */
    public void changeAddress(int oldAddr, int newAddr) {
        // Moves only the entry; the device's backRefAddress is left unchanged, while putDevice and
        // remove key on that field. A missing old entry stores null under the new key.
        Device dev = (Device) deviceMap.get("dev_" + Integer.toHexString(oldAddr));
        deviceMap.remove("dev_" + Integer.toHexString(oldAddr));
        deviceMap.put("dev_" + Integer.toHexString(newAddr), dev);
    }    
    
    /**
     * Instrument komplett loeschen
     */
    public void remove(Device dev) {
        // Uses the plain address key, so a damaged device stored with 0x80 set stays in the map.
        deviceMap.remove("dev_" + Integer.toHexString(dev.backRefAddress));
    } 
    
    
     /**
     * ValueBoard zurückgeben
     */
    public ValueBoard getValueBoard(int address, int outputNr) {
        return (ValueBoard) deviceMap.get("board_" + Integer.toHexString(outputNr) + "_" + Integer.toHexString(address));
    }
    
    
    /**
     * Prueft ob ein Instrument bereits enthalten ist
     * @param uid Geraete-UID, die geprüft werden soll
     */
    public boolean isDeviceInMap(String uid) {
        
        // Values include ValueBoards; a failed cast or any other exception while comparing skips
        // that entry.
        for(Object o: deviceMap.values()) {
            try {
                Device dev = (Device) o;
                if(dev.uid.compareTo(uid) != 0)
                    continue;
                return true;
            }
            catch (Exception ex) {                
            }
        }
        return false;
    }
    
        
    /**
     * Comparatoren (sortiert nach Instrument-Namen und sortiert nach deviceClass)
     */
    class deviceComparatorByName implements Comparator {
        public int compare(Object o1, Object o2) { 
            // Plain String order of the names, so the comparison is case-sensitive.
            return ((Device) o1).getName().compareTo(((Device) o2).getName());					
        }
    };
   
    class deviceComparatorByDevClass implements Comparator {
        private String replace(String text) {
            String res = text;
            
            // Order matters: each long word is removed before its two-letter prefix, so "Tür
            // links" becomes "Tür" rather than "Türnks". The short tokens are removed anywhere,
            // even inside other words.
            res = res.replaceAll(" ", "");
            res = res.replaceAll("links", "");
            res = res.replaceAll("rechts", "");
            res = res.replaceAll("li", "");
            res = res.replaceAll("re", "");
            res = res.replaceAll("vorne", "");
            res = res.replaceAll("hinten", "");
            res = res.replaceAll("vo", "");
            res = res.replaceAll("hi", "");
            
            return res;
        }
        
        public int compare(Object o1, Object o2) {
            Device d1 = (Device) o1;
            Device d2 = (Device) o2;
            
            // Devices of class 0x40 to 0x4F sort before all others; within one class the stripped
            // names decide, otherwise the numeric class does.
            boolean in1 = d1.getDeviceClass() >= 0x40 && d1.getDeviceClass() <= 0x4F;
            boolean in2 = d2.getDeviceClass() >= 0x40 && d2.getDeviceClass() <= 0x4F;
            if(in1 && !in2)
                return -1;
            if(in2 && !in1)
                return +1;
            
            if(d1.getDeviceClass() == d2.getDeviceClass()) {
                String name1 = replace(d1.getName());
                String name2 = replace(d2.getName());
                
                return name1.compareTo(name2);
            }
            else if (d1.getDeviceClass() > d2.getDeviceClass())
                return 1;
            else if (d1.getDeviceClass() < d2.getDeviceClass())
                return -1;
            else 
                return 0;
        }
    }
   
    
    
    /**
     * Serialisation Ueberschreiben: Mit Versionskennung, Pfad, Ueberschrift, Kommentaren und Instrumenten speichern.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {       
        
        // Only device entries are copied, so value boards are never written and are absent after
        // reading.
        HashMap temp = new HashMap();
        Iterator iter = this.deviceMap.keySet().iterator();
        String key;
        
        while(iter.hasNext()) {
            key = (String) iter.next();
            if(key.startsWith("dev_"))
                temp.put(key, this.deviceMap.get(key));
        }
        
        // Architektur Version        
        oos.writeObject("V5"); 
        // The write order after the "V5" tag must match the reads in readObject.
        oos.writeObject(path);    
        oos.writeObject(this.headLine);
        oos.writeObject(this.comments);
        oos.writeObject(temp);
    }
    
      /**
        * Serialisation Ueberschreiben: Nach Versions-Nr. das Objekt wiederherstellen
        */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
 
      String version;
      int iversion;
      version = (String) ois.readObject();
      
      // The tag "V5" decodes to 5, and older tags lack the later fields; for example, "V3" reads
      // only comments. Fields that are not read stay null, because field initializers do not run
      // when this class is deserialized.
      iversion = Integer.decode(version.substring(1));
      if(iversion >= 5)
          path = (String) ois.readObject();
      if(iversion >= 4)
          headLine = (String) ois.readObject();
      if(iversion >= 2)
          comments = (String) ois.readObject();
      
      // Replaces the whole map with the stored one, which holds only devices when written by
      // writeObject.
      this.deviceMap = (HashMap) ois.readObject();
    }          
}
