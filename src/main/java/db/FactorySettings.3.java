package db;

import Control.Misc;
import java.util.TreeMap;
import types.InfoPerDeviceClass;

/**
 * Registers the factory device settings for the light, sound and servo modules into the
 * settings map.
 */
public class FactorySettings {
	TreeMap<Integer, InfoPerDeviceClass> factorySettingsMap = new TreeMap<Integer, InfoPerDeviceClass>();
	public final String[] DEVICE_ID_LIGHT = new String[] { "BCS - LIGHT", "BCS - LIGHT 32k" };
	public final String[] DEVICE_ID_LIGHT_32k = new String[] { "BCS - LIGHT 32k" };
	public final String[] DEVICE_ID_LIGHT_MULT_32k = new String[] { "BCS - LIGHT MULT 32k" };

	public final String[] DEVICE_ID_WARNBALKEN_VOLVO_32k = new String[] { "WARNBALK VOLVO  32k" };
	public final String[] DEVICE_ID_SERCO = new String[] { "BCS - SERCO 32k", "BCS - SERCO MULT 32k" };
	public final String[] DEVICE_ID_PAD = new String[] { "Steuerpad" };

	// Factory settings
	private void factorySettingsContinue() {
		InfoPerDeviceClass dev;
		dev = new InfoPerDeviceClass("holland_left", DEVICE_ID_LIGHT, "Holland hinten links", 0x34, 0x35, 12, "hl");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(9, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("holland_right", DEVICE_ID_LIGHT, "Holland hinten rechts", 0x35, 0x34, 12, "hr");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 6, 30, 0, 100 });
		dev.setOutputInfo(9, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("holland_left", DEVICE_ID_LIGHT, "Holland hinten links", 0x12, 0x13, 12, "hl");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(9, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("holland_right", DEVICE_ID_LIGHT, "Holland hinten rechts", 0x13, 0x12, 12, "hr");
		dev.setOutputInfo(0, "R\u00fccklicht 1o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(1, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(2, "R\u00fccklicht 1u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(3, "R\u00fccklicht 2o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(4, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(5, "R\u00fccklicht 2u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(6, "R\u00fccklicht 3o        ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(7, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(8, "R\u00fccklicht 3u        ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0 });
		dev.setOutputInfo(9, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(10, "Zusatz              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x3e, 0x3f, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x3f, 0x3e, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x1c, 0x1d, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 frei             ", new int[] { 0, 0, 100, 100 }, new int[] { 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x1d, 0x1c, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 frei             ", new int[] { 0, 0, 100, 100 }, new int[] { 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Tagfahrlicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT, "ACTROS vorne links", 0x38, 0x39, 12, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT, "ACTROS vorne rechts", 0x39, 0x38, 12, "vr");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_rear_left", DEVICE_ID_LIGHT, "ACTROS hinten links", 0x3a, 0x3b, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_rear_right", DEVICE_ID_LIGHT, "ACTROS hinten rechts", 0x3b, 0x3a, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("actrosTam_dachbeleuchtung", DEVICE_ID_LIGHT, "ACTROS Dachbeleuchtung", 0xa4, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("arocsTam_front_left", DEVICE_ID_LIGHT, "AROCS vorne links", 0xa0, 0xa1, 12, "vl");
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(2, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("arocsTam_front_right", DEVICE_ID_LIGHT, "AROCS vorne rechts", 0xa1, 0xa0, 12, "vr");
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(2, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Begrenzungsleuchte  ", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Seitenblinker       ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 0, 100, 0 });
		dev.setOutputInfo(6, "Unterfahrschutzbel. ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("arocsTam_rear_left", DEVICE_ID_LIGHT, "AROCS hinten links", 0xa2, 0xa3, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("arocsTam_rear_right", DEVICE_ID_LIGHT, "AROCS hinten rechts", 0xa3, 0xa2, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Blinker             ", new int[] { 0, 0, 100, 100 },
				new int[] { 71, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 6, 20, 0, 100 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 100, 100 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Nebelschlussleuchte ", new int[] { 0, 0, 80, 80 }, new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(4, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(5, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("manVeroma_rear_left", DEVICE_ID_LIGHT_32k, "VEROMA MAN hinten links", 0x3c, 0x3d, 12, "hl");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Nebelschlussleuchte ", "manVeroma_rear_left", 0xf3, 0xd0, new int[] { 0, 0, 80, 80 },
				new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(1, "R\u00fccklicht 1         ", "manVeroma_rear_left", 0xc4, 0xad, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(2, "R\u00fccklicht 2         ", "manVeroma_rear_left", 0xc5, 0xcb, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(3, "R\u00fcckfahrlicht       ", "manVeroma_rear_left", 0x8e, 0xcc, new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Bremslicht          ", "manVeroma_rear_left", 0x8c, 0xad, new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(5, "Blinker             ", "manVeroma_rear_left", 0x5b, 0xbd, new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", "manVeroma_rear_left", 0x49, 0xbe, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);
		dev = new InfoPerDeviceClass("manVeroma_rear_right", DEVICE_ID_LIGHT_32k, "VEROMA MAN hinten rechts", 0x3d, 0x3c, 12, "hr");
		dev.setGlobalData(0, 0x81, 0x00);
		dev.setOutputInfo(0, "Nebelschlussleuchte ", "manVeroma_rear_right", 0xac, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 53, 0, 100, 0 });
		dev.setOutputInfo(1, "R\u00fccklicht 1         ", "manVeroma_rear_right", 0xda, 0xcd, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(2, "R\u00fccklicht 2         ", "manVeroma_rear_right", 0xda, 0xac, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setOutputInfo(3, "R\u00fcckfahrlicht       ", "manVeroma_rear_right", 0x112, 0xcd, new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Bremslicht          ", "manVeroma_rear_right", 0x112, 0xac, new int[] { 0, 0, 80, 80 }, new int[] { 55, 0, 0, 100 });
		dev.setOutputInfo(5, "Blinker             ", "manVeroma_rear_right", 0x143, 0xbf, new int[] { 0, 0, 80, 80 },
				new int[] { 71, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", "manVeroma_rear_right", 0x156, 0xc2, new int[] { 0, 0, 80, 80 }, new int[] { 54, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("KSB4", DEVICE_ID_SERCO, "KSB4", 112, 0, 4, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB4", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB4", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(2, "Servo 3", "KSB4", 0xda, 0xac, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 3 });
		dev.setOutputInfo(3, "Servo 4", "KSB4", 0x112, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 4 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("KSB2", DEVICE_ID_SERCO, "KSB2", 113, 0, 2, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB2", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB2", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("KSB8", DEVICE_ID_SERCO, "KSB8", 114, 0, 8, "ext");
		dev.setOutputInfo(0, "Servo 1", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(1, "Servo 2", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(2, "Servo 3", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(3, "Servo 4", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(4, "Servo 5", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(5, "Servo 6", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		dev.setOutputInfo(6, "Servo 7", "KSB8", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 1 });
		dev.setOutputInfo(7, "Servo 8", "KSB8", 0xda, 0xcd, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 8, 97, 2 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("BL12", DEVICE_ID_SERCO, "BL12", 115, 0, 1, "ext");
		dev.setOutputInfo(0, "Brushless", "BL12", 0xac, 0xcf, new int[] { 0, 0, 100, 100, 0, 0, 100, 100 }, new int[] { 76, 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("klb820", DEVICE_ID_LIGHT, "KLB 8", 0x8f, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1 (20mA)    ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2 (20mA)    ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3 (20mA)    ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4 (20mA)    ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5 (20mA)    ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6 (20mA)    ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7 (500mA)   ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8 (500mA)   ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("volvoTamFH16_dachbeleuchtung", DEVICE_ID_LIGHT, "Volvo Dachbeleuchtung", 0xf8, 0, 12, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 49, 10, 0, 100, 0, 100, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("warnbalkenVolvo", DEVICE_ID_WARNBALKEN_VOLVO_32k, "Warnbalken", 0xba, 0, 28, "ext");
		dev.setOutputInfo(0, "LED 1               ");
		dev.setOutputInfo(1, "LED 2               ");
		dev.setOutputInfo(2, "LED 3               ");
		dev.setOutputInfo(3, "LED 4               ");
		dev.setOutputInfo(4, "LED 5               ");
		dev.setOutputInfo(5, "LED 6               ");
		dev.setOutputInfo(6, "LED 7               ");
		dev.setOutputInfo(7, "LED 8               ");
		dev.setOutputInfo(8, "LED 9               ");
		dev.setOutputInfo(9, "LED 10              ");
		dev.setOutputInfo(10, "LED 11              ");
		dev.setOutputInfo(11, "LED 12              ");
		dev.setOutputInfo(12, "LED 13              ");
		dev.setOutputInfo(13, "LED 14              ");
		dev.setOutputInfo(14, "LED 15              ");
		dev.setOutputInfo(15, "LED 16              ");
		dev.setOutputInfo(16, "LED 17              ");
		dev.setOutputInfo(17, "LED 18              ");
		dev.setOutputInfo(18, "LED 19              ");
		dev.setOutputInfo(19, "LED 20              ");
		dev.setOutputInfo(20, "LED 21              ");
		dev.setOutputInfo(21, "LED 22              ");
		dev.setOutputInfo(22, "LED 23              ");
		dev.setOutputInfo(23, "LED 24              ");
		dev.setOutputInfo(24, "LED 25              ");
		dev.setOutputInfo(25, "LED 26              ");
		dev.setOutputInfo(26, "LED 27              ");
		dev.setOutputInfo(27, "LED 28              ");
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("signalLichterVolvo", DEVICE_ID_LIGHT_MULT_32k, "Volvo Heckbalken", 0xbb, 0, 8, "ext");

		dev.setOutputInfo(0, "Blinker links au\u00dfen  ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(1, "Blinker links innen  ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Arbeitsschw. li.  50%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Arbeitsschw. li. 100%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(4, "Arbeitsschw. re.  50%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(5, "Arbeitsschw. re. 100%", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(6, "Blinker rechts innen ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(7, "Blinker rechts au\u00dfen ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });

		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("traxxasLandRover", DEVICE_ID_LIGHT_MULT_32k, "Land Rover", 0xbc, 0, 20, "ext");
		dev.setOutputInfo(0, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 50, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(1, "Abblend-Fernlicht   ", new int[] { 0, 0, 80, 80 }, new int[] { 50, 0, 50, 100, 0, 100, 2 });
		dev.setOutputInfo(2, "Blinker links       ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(3, "Blinker rechts      ", new int[] { 0, 0, 80, 80 }, new int[] { 71, 100 });
		dev.setOutputInfo(4, "Brems-R\u00fccklicht     ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 35, 0, 100 });
		dev.setOutputInfo(5, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(6, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("minimodule", DEVICE_ID_LIGHT_MULT_32k, "MiniModul", 0xbd, 0, 4, "ext");
		dev.setGlobalData(0, 0x81, 0x01);

		dev.setOutputInfo(0, "Schaltausgang 1   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 0, 5, 5, 5, 50 });
		dev.setOutputInfo(1, "Schaltausgang 2   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 50, 5, 5, 5, 50 });
		dev.setOutputInfo(2, "Schaltausgang 3   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 50, 5, 5, 5, 50 });
		dev.setOutputInfo(3, "Schaltausgang 4   (20mA)", "", 0x00, 0x00, new int[] { 5, 1, 100, 100 },
				new int[] { 14, 0, 0, 100, 0, 5, 5, 5, 50 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 14, 0, 0, 100, 0, 1, 1, 10, 20 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("klb12dach", DEVICE_ID_LIGHT_MULT_32k, "KLB12-Dach", 0xbe, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x0d);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "Servo               ", new int[] { 80, 80 }, new int[] { 0 });

		dev.setOutputInfo(1, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(8, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(9, "AUSGANG 9  (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "AUSGANG 10 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "AUSGANG 11 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "AUSGANG 12 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setOutputInfo(13, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(14, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(20, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(21, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(22, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(11, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(12, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(13, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(14, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(15, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(16, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(17, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(18, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(19, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(20, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(21, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(22, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(23, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(24, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(25, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("klb8rahmen", DEVICE_ID_LIGHT_MULT_32k, "KLB8-Rahmen", 0xbf, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x08);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		// DNS: Status
		dev.setOutputInfo(8, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(9, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(13, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(14, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(15, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(16, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(17, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(18, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(19, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(20, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(11, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(12, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(13, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(14, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(15, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(16, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(17, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(18, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(19, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(20, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("soundmodule", DEVICE_ID_LIGHT_MULT_32k, "Soundmodul", 0xc0, 0, 4, "m");
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("euroVeroma_rear_left", DEVICE_ID_LIGHT_MULT_32k, "VEROMA Euro links", 0xce, 0xcf, 10, "hl");
		dev.setOutputInfo(0, "Standlicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 60, 100, 0 });
		dev.setOutputInfo(1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 60, 0, 0 });
		dev.setOutputInfo(2, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(3, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(4, "Bremslicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(5, "Bremslicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(6, "DNS: 1              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "DNS: 2              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 70, 100 });
		dev.setOutputInfo(9, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 50, 0, 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(8, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(9, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(10, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("euroVeroma_rear_right", DEVICE_ID_LIGHT_MULT_32k, "VEROMA Euro rechts", 0xcf, 0xce, 8, "hr");
		dev.setOutputInfo(0, "Bremslicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(1, "Bremslicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 52, 0, 0, 100 });
		dev.setOutputInfo(2, "Blinker             ", new int[] { 0, 0, 80, 80 },
				new int[] { 71, 100 });
		dev.setOutputInfo(3, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 50, 0, 0 });
		dev.setOutputInfo(4, "Standlicht 1        ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 60, 100, 0 });
		dev.setOutputInfo(5, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 60, 0, 0 });
		dev.setOutputInfo(6, "DNS: 1              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(7, "DNS: 2              ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(9, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setSecondOutputInfo(0, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(1, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(2, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(3, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(4, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(5, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(6, new int[] { 100, 100 }, new int[] { 0 });
		dev.setSecondOutputInfo(7, new int[] { 100, 100 }, new int[] { 0 });
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("pad_licht_und_sound", DEVICE_ID_PAD, "Steuerpad Licht und Sound", 0xe0, 0, 1, "m");
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("actrosTam_front_left", DEVICE_ID_LIGHT_MULT_32k, "Actros vorne links", 0x110, 0x111, 20, "vl");
		dev.setOutputInfo(0, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(1, "Blinker             ", new int[] { 0, 0, 100, 100 }, new int[] { 70, 100 });
		dev.setOutputInfo(2, "Abblendlicht        ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 1, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(3, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 90, 100, 80, 5 });
		dev.setOutputInfo(4, "Z1 Begrenzungsleucht", new int[] { 0, 0, 100, 100 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(5, "Z2 Seitenblinker    ", new int[] { 0, 0, 100, 100 }, new int[] { 37, 20, 1, 100, 0 });
		dev.setOutputInfo(6, "Z3 Unterfahrschutzbe", new int[] { 0, 0, 80, 80 }, new int[] { 45, 20, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(7, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 0 });
		dev.setOutputInfo(8, 5, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(9, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(10, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(11, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		dev.setOutputInfo(12, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 80, 0, 20, 80 });
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("actrosTam_front_right", DEVICE_ID_LIGHT_MULT_32k, "Actros vorne rechts", 0x111, 0x110, 20, "vr");
		dev.setOutputInfo(0, "Stand- Abblendlicht ", new int[] { 0, 0, 100, 100 },
				new int[] { 48, 5, 40, 0, 0, 0, 2 });
		dev.setOutputInfo(1, "Fernlicht           ", new int[] { 0, 0, 100, 100 },
				new int[] { 47, 0, 0, 100, 0, 0, 3 });
		dev.setOutputInfo(2, 6, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(3, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(4, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(5, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(6, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(7, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 80, 0, 20, 80 });
		dev.setOutputInfo(8, 5, "Blinker 1           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 6, 4 });
		dev.setOutputInfo(9, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 5, 4 });
		dev.setOutputInfo(10, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 4, 4 });
		dev.setOutputInfo(11, -3, "Blinker 4           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 3, 4 });
		dev.setOutputInfo(12, -4, "Blinker 5           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 2, 4 });
		dev.setOutputInfo(13, -5, "Blinker 6           ", new int[] { 0, 0, 80, 80 },
				new int[] { 84, 0, 100, 6, 1, 4 });

		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("volvoTamFH16_rear_left", DEVICE_ID_LIGHT_MULT_32k, "Volvo hinten links", 0x112, 0x113, 20, "hl");
		dev.setOutputInfo(0, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(1, "Bremslicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 25, 100, 0 });
		dev.setOutputInfo(2, 3, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 1, 10 });
		dev.setOutputInfo(3, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 2, 10 });
		dev.setOutputInfo(4, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 3, 10 });
		dev.setOutputInfo(5, "R\u00fccklicht           ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 25, 0, 0 });
		dev.setOutputInfo(7, 5, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(8, -1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(9, -2, "Standlicht 3        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(10, -3, "Standlicht 4        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(11, -4, "Standlicht 5        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("volvoTamFH16_rear_right", DEVICE_ID_LIGHT_MULT_32k, "Volvo hinten rechts", 0x113, 0x112, 20, "hr");
		dev.setOutputInfo(0, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(1, "Bremslicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 56, 25, 100, 0 });
		dev.setOutputInfo(2, 3, "Blinker             ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 1, 10 });
		dev.setOutputInfo(3, -1, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 2, 10 });
		dev.setOutputInfo(4, -2, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 3, 10 });
		dev.setOutputInfo(5, "R\u00fccklicht           ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(6, "Begrenzungsleuchte  ", new int[] { 0, 0, 80, 80 }, new int[] { 81, 25, 0, 0 });
		dev.setOutputInfo(7, 5, "Standlicht          ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(8, -1, "Standlicht 2        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(9, -2, "Standlicht 3        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(10, -3, "Standlicht 4        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(11, -4, "Standlicht 5        ", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		for (int i = 0; i <= 12; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}

		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("volvoTamFH16_front_left", DEVICE_ID_LIGHT_MULT_32k, "Volvo vorne links", 0x114, 0x115, 28, "vl");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x16);
		dev.setGlobalData(2, 0xd3, 0x05);
		dev.setOutputInfo(0, "Fahrlicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 49, 20, 0, 100, 0, 0, 0 });
		dev.setOutputInfo(1, "Fernlicht au\u00dfen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 0, 1 });
		dev.setOutputInfo(2, "Fernlicht mitte     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 1, 1 });
		dev.setOutputInfo(3, "Fernlicht innen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 2, 1 });
		dev.setOutputInfo(4, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 1, 10 });
		dev.setOutputInfo(5, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 2, 10 });
		dev.setOutputInfo(6, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 3, 3, 10 });
		dev.setOutputInfo(7, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 1, 100, 100, 80, 100, 80, 5 });
		dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[] { 0, 0, 80, 80 }, new int[] { 51, 0, 0, 0, 100, 0, 0 });
		dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 1, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(18, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 37, 20, 1, 100, 1 });
		dev.setOutputInfo(19, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(20, "Zusatz 3            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });

		dev.setOutputInfo(21, "DNS: Umschalt       ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(22, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(26, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		for (int i = 0; i <= 26; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("volvoTamFH16_front_right", DEVICE_ID_LIGHT_MULT_32k, "Volvo vorne rechts", 0x115, 0x114, 28, "vr");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x16);
		dev.setGlobalData(2, 0xd3, 0x05);
		dev.setOutputInfo(0, "Fahrlicht           ", new int[] { 0, 0, 100, 100 }, new int[] { 49, 20, 0, 100, 0, 0, 0 });
		dev.setOutputInfo(1, "Fernlicht au\u00dfen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 0, 0 });
		dev.setOutputInfo(2, "Fernlicht mitte     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 1, 0 });
		dev.setOutputInfo(3, "Fernlicht innen     ", new int[] { 0, 0, 80, 80 }, new int[] { 85, 80, 0, 2, 0 });
		dev.setOutputInfo(4, "Blinker 1           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 1, 10 });
		dev.setOutputInfo(5, "Blinker 2           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 2, 10 });
		dev.setOutputInfo(6, "Blinker 3           ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 3, 3, 10 });
		dev.setOutputInfo(7, "Abbiegelicht        ", new int[] { 0, 0, 80, 80 },
				new int[] { 38, 0, 100, 100, 80, 100, 80, 5 });
		dev.setOutputInfo(8, "Nebelscheinwerfer   ", new int[] { 0, 0, 80, 80 }, new int[] { 51, 0, 0, 0, 100, 0, 0 });
		dev.setOutputInfo(9, 9, "Tagfahrlicht 1      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(10, -1, "Tagfahrlicht 2      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(11, -2, "Tagfahrlicht 3      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(12, -3, "Tagfahrlicht 4      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(13, -4, "Tagfahrlicht 5      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(14, -5, "Tagfahrlicht 6      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(15, -6, "Tagfahrlicht 7      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(16, -7, "Tagfahrlicht 8      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(17, -8, "Tagfahrlicht 9      ", new int[] { 0, 0, 80, 80 }, new int[] { 36, 0, 50, 20, 0, 80, 0, 0 });
		dev.setOutputInfo(18, "Zusatz 1            ", new int[] { 0, 0, 80, 80 }, new int[] { 37, 20, 0, 100, 1 });
		dev.setOutputInfo(19, "Zusatz 2            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });
		dev.setOutputInfo(20, "Zusatz 3            ", new int[] { 0, 0, 80, 80 }, new int[] { 45, 10, 0, 0, 0, 0, 0 });

		dev.setOutputInfo(21, "DNS: Umschalt       ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(22, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(26, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		for (int i = 0; i <= 26; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("aliRearLights1", DEVICE_ID_LIGHT_MULT_32k, "Heckstossstange", 0x116, 0, 28, "hl");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setOutputInfo(0, "R\u00fccklicht rechts    ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(1, "R\u00fccklicht links     ", new int[] { 0, 0, 80, 80 }, new int[] { 55, 25, 0, 100 });
		dev.setOutputInfo(2, 2, "Blinker links 1     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 8, 2 });
		dev.setOutputInfo(3, -1, "Blinker links 2     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 7, 2 });
		dev.setOutputInfo(4, -2, "Blinker links 3     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 6, 2 });
		dev.setOutputInfo(5, -3, "Blinker links 4     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 5, 2 });
		dev.setOutputInfo(6, -4, "Blinker links 5     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 4, 2 });
		dev.setOutputInfo(7, -5, "Blinker links 6     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 3, 2 });
		dev.setOutputInfo(8, -6, "Blinker links 7     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 2, 2 });
		dev.setOutputInfo(9, -7, "Blinker links 8     ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 1, 100, 8, 1, 2 });
		dev.setOutputInfo(10, 10, "Blinker rechts 1    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 8, 2 });
		dev.setOutputInfo(11, -1, "Blinker rechts 2    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 7, 2 });
		dev.setOutputInfo(12, -2, "Blinker rechts 3    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 6, 2 });
		dev.setOutputInfo(13, -3, "Blinker rechts 4    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 5, 2 });
		dev.setOutputInfo(14, -4, "Blinker rechts 5    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 4, 2 });
		dev.setOutputInfo(15, -5, "Blinker rechts 6    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 3, 2 });
		dev.setOutputInfo(16, -6, "Blinker rechts 7    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 2, 2 });
		dev.setOutputInfo(17, -7, "Blinker rechts 8    ", new int[] { 0, 0, 80, 80 }, new int[] { 84, 0, 100, 8, 1, 2 });
		dev.setOutputInfo(18, "R\u00fcckfahrlicht       ", new int[] { 0, 0, 80, 80 }, new int[] { 3, 100 });
		dev.setOutputInfo(19, "Kennzeichenbeleuchtu", new int[] { 0, 0, 80, 80 }, new int[] { 54, 25, 0, 0 });
		dev.setOutputInfo(20, "Blitzer rechts      ", new int[] { 0, 0, 100, 100 },
				new int[] { 14, 1, 23, 100, 0, 2, 2, 5, 20, 7 });
		dev.setOutputInfo(21, "Blitzer links       ", new int[] { 0, 0, 100, 100 },
				new int[] { 14, 1, 23, 100, 20, 2, 2, 5, 20, 7 });

		for (int i = 0; i <= 22; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("decoderH8Plus", DEVICE_ID_LIGHT_MULT_32k, "Decoder H8+", 0x08, 0, 20, "ext");
		dev.setGlobalData(1, 0xd2, 0x08);
		dev.setGlobalData(2, 0xd3, 0x0c);
		dev.setOutputInfo(0, "AUSGANG 1           ", "Erweiterungsmodul", 0x111, 0xfc, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(1, "AUSGANG 2           ", "Erweiterungsmodul", 0x111, 0xe5, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 3           ", "Erweiterungsmodul", 0x111, 0xcf, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 4           ", "Erweiterungsmodul", 0x111, 0xbb, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 5           ", "Erweiterungsmodul", 0x110, 0xa6, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 6           ", "Erweiterungsmodul", 0x110, 0x90, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 7           ", "Erweiterungsmodul", 0x110, 0x7c, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 8           ", "Erweiterungsmodul", 0x10f, 0x67, new int[] { 0, 0, 80, 80 },
				new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setOutputInfo(8, "Farb LED 1          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(9, "Farb LED 2          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(10, "Farb LED 3          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(11, "Farb LED 4          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(12, "Farb LED 5          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(13, "Farb LED 6          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(14, "Farb LED 7          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "Farb LED 8          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "Farb LED 9          ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "Farb LED 10         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "Farb LED 11         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "Farb LED 12         ", new int[] { 0, 0, 80, 80, 0x0000FF + Misc.RGB_INDICATOR }, new int[] { 0 });

		for (int i = 0; i <= 19; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);

		dev = new InfoPerDeviceClass("decoderL8H4S1Plus", DEVICE_ID_LIGHT_MULT_32k, "Decoder L8H4S1+", 0x9100, 0, 22, "ext");
		dev.setGlobalData(0, 0x81, 0x01);
		dev.setGlobalData(1, 0xd2, 0x0d);
		dev.setGlobalData(2, 0xd3, 0x0d);

		dev.setOutputInfo(0, "Servo               ", new int[] { 80, 80 }, new int[] { 0 });

		dev.setOutputInfo(1, "AUSGANG 1  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(2, "AUSGANG 2  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(3, "AUSGANG 3  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(4, "AUSGANG 4  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(5, "AUSGANG 5  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(6, "AUSGANG 6  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(7, "AUSGANG 7  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(8, "AUSGANG 8  (20mA)   ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(9, "AUSGANG 9  (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(10, "AUSGANG 10 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(11, "AUSGANG 11 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });
		dev.setOutputInfo(12, "AUSGANG 12 (500mA)  ", new int[] { 0, 0, 80, 80 }, new int[] { 5, 10, 20, 28, 40, 50, 0 });

		dev.setOutputInfo(13, "DNS: Status         ", new int[] { 0, 0, 80, 80, 0x00FF00 + Misc.RGB_INDICATOR }, new int[] { 0 });

		dev.setOutputInfo(14, "RGB 1               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(15, "RGB 2               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(16, "RGB 3               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(17, "RGB 4               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(18, "RGB 5               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(19, "RGB 6               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(20, "RGB 7               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(21, "RGB 8               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(22, "RGB 9               ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(23, "RGB 10              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(24, "RGB 11              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });
		dev.setOutputInfo(25, "RGB 12              ", new int[] { 0, 0, 80, 80, 0xFF0000 + Misc.RGB_INDICATOR }, new int[] { 0 });

		for (int i = 0; i <= 25; i++) {
			dev.setSecondOutputInfo(i, new int[] { 100, 100 }, new int[] { 0 });
		}
		factorySettingsMap.put(dev.deviceClass, dev);
	}

}
