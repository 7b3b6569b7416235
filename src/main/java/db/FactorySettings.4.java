package db;

import Algorithms.LoadOutputsThreadWorker;
import Algorithms.LoadThreadWorker;

import Control.ActionController;
import Control.Misc;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import types.Device;
import types.InfoPerDeviceClass;

public class FactorySettings {

    TreeMap<Integer, InfoPerDeviceClass> factorySettingsMap = new TreeMap<>();
    HashMap scriptInfo = new HashMap<>();

    public LinkedList getDeviceList(String deviceId) {
        deviceId = deviceId.trim();
        LinkedList<InfoPerDeviceClass> ret = new LinkedList();
        if (deviceId.isEmpty())
        {
            //Add empty entry
            InfoPerDeviceClass tmp = new InfoPerDeviceClass("", null, "", 0, 0, 0, "");
            tmp.name = "";
            ret.add(tmp);
        }
        Set keys = factorySettingsMap.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            int key = (int) iter.next();
            InfoPerDeviceClass tmp = factorySettingsMap.get(key);
            if (deviceId.compareTo("") == 0) {
                if (tmp.deviceId.length > 0) {
                    ret.add(tmp);
                }
            } else {
                for (String id : tmp.deviceId) {
                    if (id.compareTo(deviceId) == 0) {
                        ret.add(tmp);
                    }
                }
            }
        }
        if (ret.isEmpty()) {
            ret = getDeviceList("");
        }
        Collections.sort(ret, new Comparator <InfoPerDeviceClass> () {
            @Override
            public int compare(InfoPerDeviceClass o1, InfoPerDeviceClass o2) {
                String s1 = o1.toString();
                String s2 = o2.toString();
                if(s1.length() > 3 && s2.length() > 3) {
                    //Compare without the first three characters, with position words mapped
                    s1 = s1.substring(3);
                    s1 = s1.replace("vorne", "A")
                            .replace("hinten", "B")
                            .replace("links", "")
                            .replace("rechts", "");
                    s1 = s1 + s1.substring(0, 3);
                    s2 = s2.substring(3);
                    s2 = s2.replace("vorne", "A")
                            .replace("hinten", "B")
                            .replace("links", "")
                            .replace("rechts", "");
                    s2 = s2 + s2.substring(0, 3);
                    return s1.compareTo(s2);
                } else {
                    return 0;
                }
            }

            @Override
            public Comparator<InfoPerDeviceClass> reversed() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparing(Comparator<? super InfoPerDeviceClass> other) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingInt(ToIntFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingLong(ToLongFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public Comparator<InfoPerDeviceClass> thenComparingDouble(ToDoubleFunction<? super InfoPerDeviceClass> keyExtractor) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        return ret;
    }
    
    public InfoPerDeviceClass getDeviceInfoPerDeviceClass(int deviceClass) {
        return factorySettingsMap.get(deviceClass);
    }
    
    public InfoPerDeviceClass getDeviceInfoPerDeviceId(String deviceId) {
        deviceId = deviceId.trim();
        InfoPerDeviceClass info = null;
        Iterator iter = factorySettingsMap.keySet().iterator();
        while (iter.hasNext()) {
            info = factorySettingsMap.get((int)iter.next());
            for (String id : info.deviceId) {
                if(id.compareTo(deviceId) == 0) {
                    return info;
                }
            }
        }
        return null;
    }
    
    public InfoPerDeviceClass getDefaultDeviceInfo() {
        return factorySettingsMap.get(255);
    }
    
    public Device getDemoDevice(int deviceClass, int address) {
        InfoPerDeviceClass devInfo = factorySettingsMap.get(deviceClass);
        Device device = new Device();
        int i;
        String buffer = "";
        device.setNrOfOutputs(devInfo.getNrOfOutputs());
        device.setName(devInfo.name);
        device.deviceId = Misc.a2b_hex("FFFFFFFFFFFFFFFFFFFF");
        device.backRefAddress = address;
        device.bootLoaderVersion = "V5.00";
        device.setDeviceClass(deviceClass);
        device.romVersion = "V5.00";
        device.uid = "01020304";
        device.outputsLoaded = true;
        device.deviceClassDecoded = devInfo.deviceClassDecoded;
        LoadThreadWorker worker = new LoadThreadWorker();
        Iterator iter = scriptInfo.keySet().iterator();
        while (iter.hasNext()) {
            buffer += String.format("%02x", iter.next());
        }
        buffer = buffer.substring(2);
        worker.grepScripts(device, Misc.a2b_hex(buffer));
        worker.grepGlobalSettings(device, Misc.a2b_hex(getGlobalSettings(devInfo)));

        ActionController.getInstance().grepDataTags(device, Misc.a2b_hex("119005200121"));
        LoadOutputsThreadWorker outputWorker = new LoadOutputsThreadWorker();
        String data = "";
        //Fill output settings with data
        for (i = 0; i < device.getMaxNrOfOutputs(); i++) {
            String temp = getOutputSettings(i, false, devInfo);
            data += String.format("%02x%02x%s", i, temp.length() / 2, temp);
        }
        for (i = 0; i < device.getMaxNrOfOutputs(); i++) {
            String temp = getOutputSettings(i, true, devInfo);
            data += String.format("%02x%02x%s", i + device.getMaxNrOfOutputs(), temp.length() / 2, temp);
        }
        data = Misc.a2b_hex(data);
        outputWorker.grepOutputSettings(device, data, 1, -1, false, true);
        return device;
    }
    
    private String getGlobalSettings(InfoPerDeviceClass devInfo) {
        String temp = "";
        temp = String.format("%02x%02x", 0x2d, 0x6);
        temp += Misc.getAscii(devInfo.name);
        return String.format("%02x%s", temp.length() / 2, temp);
    }
    
    private String getOutputSettings(int outputNr, boolean second, InfoPerDeviceClass devInfo) {
        String data = new String();
        InfoPerDeviceClass.OutputInfo outputInfo = devInfo.getOutputInfo(outputNr);
        int globalOffs = 2;
        if(!second) {
            data += String.format("%02x%02x", 0x29, outputInfo.status);
            data += String.format("%02x", 0x26);                        //Output name
            data += Misc.getAscii(outputInfo.outputName);
            data += String.format("%02x%02x", 0x3c, outputInfo.globalData[0]);
            data += String.format("%02x%02x", 0x3b, outputInfo.globalData[1]);
        } else {
            outputInfo = devInfo.getSecondOutputInfo(outputNr);
            globalOffs = 0;
        }
        if(outputInfo == null) {
            return "";
        }
        data += String.format("%02x%02x", 0x22, outputInfo.globalData[0 + globalOffs]);
        data += String.format("%02x%02x", 0x35, outputInfo.globalData[1 + globalOffs]);
        data += String.format("%02x%02x", 0x23, outputInfo.fctData[0]);
        int[] info = (int[])scriptInfo.get(outputInfo.fctData[0]);
        if(info == null) {
            info = new int[0];
        }
        for(int i = 0; i < info.length; i++) {
            data += String.format("%02x%02x", info[i],outputInfo.fctData[1+i]); //Script settings
        }
        return data;
    }
}
