/*
 * Holds a fixed catalogue of function labels and serves it as combo-box lists, plain string lists
 * and single lookups. Each label is keyed by a two-digit uppercase hex tag descriptor and a
 * two-digit hex offset ("DD_OO"), and each descriptor also has "DD_name" and "DD_type" entries.
 * Callers record which descriptor a tag uses through setTagDescrForTag, and the tag-based lookups
 * then turn the tag into a "DD_OO" key through that mapping. A separate pair of layout tables
 * places translated function labels into grid rows and columns for two layouts, and both are built
 * together on the first layout request. Every label passes through KDictionary.getTranslation when
 * it is stored, so the lists and the layout keys use whatever text that call returned.
 */
package db;

import Control.Misc;

import java.util.ArrayList;
import java.util.HashMap;

import types.ComboBoxEntity;
import types.SimpleGridBagConstraints;

/**
 * Each instance builds its whole catalogue in the constructor and owns its own tables, since
 * nothing here is static. Two instances can therefore differ after setDescription or
 * setTagDescrForTag calls.
 */
public class FctTagDescr {

	/**
	 * Catalogue keyed by "DD_OO" (descriptor and offset, uppercase two-digit hex) or by
	 * "DD_name"/"DD_type". Every value is an FctInfo, including the name and type entries.
	 */
	HashMap<String, FctInfo> map = new HashMap();
	/**
	 * Maps tag to descriptor, with boxed Integer keys and values. setTagDescrForTag writes it and
	 * the two tag-based lookups read it. A tag that was never recorded makes those lookups miss.
	 */
	HashMap tagDescrMapping = new HashMap();
	/**
	 * Layout table for the non-RS1 case, keyed by translated label. It stays null until the first
	 * getGridBagConstraints call runs initMapping.
	 */
	HashMap gridBagConstraintsMappingKLM;
	/**
	 * Layout table for the RS1 case, built in the same initMapping pass as the other table.
	 */
	HashMap gridBagConstraintsMappingRS1;

	//set new functioname
	public void setDescription(String key, String description){
		// Overwrites the stored name directly, so the new text is kept exactly as given, without
		// the translation the constructors apply. A key that is not in map makes get return null,
		// and this line then throws NullPointerException. The list builders and getName read this
		// field later, so they see the new text for that entry.
		map.get(key).name = description;
	}

	/**
	 * Decides whether a descriptor's choices start at offset 0 or 1. The argument is formatted as
	 * the descriptor part of the key, and only the presence of a "DD_00" entry is tested. Example:
	 * 0x01 finds "01_00" and returns 0, while 0x26 has no "26_00" and returns 1. So do 0x27, 0x1A
	 * and 0x84, as well as any descriptor with no entries at all.
	 */
	public int getFirstOffsetForTagDescription(int tag){
		if (map.get(String.format("%02X_%02X", tag, 0)) != null){
			return 0;
		}
		return 1;
	}

	/**
	 * One catalogue entry: a display name plus optional extra data. valueInfoMapping stays -1
	 * unless a constructor sets it. In this catalogue only group 0x21 passes numbers, and several
	 * of its offsets share one number: 06, 07, 08, 18 and 19 all carry 6. As an inner class, each
	 * instance is tied to the FctTagDescr that created it.
	 */
	public class FctInfo{

		/**
		 * The list builders read this field directly and setDescription writes it. The first four
		 * constructors store it already translated.
		 */
		private String name = "";
		/**
		 * -1 means no mapping. getConfigValNumberForDigiFunction returns this value unchanged for
		 * an existing entry.
		 */
		public int valueInfoMapping = -1;
		/**
		 * Default switch-state labels, replaced only by the four-argument constructor. For
		 * example, 21_0F gets "zu"/"auf" and 21_10 to 21_13 get "start"/"stop".
		 */
		private String onText = "ein";
		private String offText = "aus";
		/**
		 * Set to true only through the constructors that take a flag; in the catalogue only 21_18
		 * and 21_19 pass true.
		 */
		public boolean internalFlag = false;

		/**
		 * Returns the stored name, which is what getName(char) and getType(char) hand back for the
		 * "_name" and "_type" entries.
		 */
		public String toString() {
			return name;
		}

		public String getName(){
			return "xxx";
		}

		public String getOnText(){
			return "xxx";
		}

		public String getOffText(){
			return "xxx";
		}


		/**
		 * getTranslation runs once here and the entry keeps that result. The other fields keep
		 * their defaults: mapping -1, texts "ein"/"aus", flag false.
		 */
		public FctInfo(String name){
			this.name = KDictionary.getTranslation(name);
		}

		public FctInfo(String name, int mapToValueInfo){
			this.name = KDictionary.getTranslation(name);
			this.valueInfoMapping = mapToValueInfo;
		}

		public FctInfo(String name, int mapToValueInfo, boolean internalFlag){
			this.name = KDictionary.getTranslation(name);
			this.valueInfoMapping = mapToValueInfo;
			this.internalFlag = internalFlag;
		}

		/**
		 * The on and off texts are stored as passed, without the translation applied to the name.
		 */
		public FctInfo(String name, int mapToValueInfo, String onText, String offText){
			this.name = KDictionary.getTranslation(name);
			this.valueInfoMapping = mapToValueInfo;
			this.onText = onText;
			this.offText = offText;
		}

		/**
		 * Unlike the other constructors, this one stores the name untranslated and leaves
		 * valueInfoMapping at -1.
		 */
		public FctInfo(String name, boolean internalFlag){
			this.name = name;
			this.internalFlag = internalFlag;
		}
		
	}


	/**
	 * Fills the catalogue in one pass, and most groups follow one pattern. "DD_name" holds the
	 * group label, "DD_type" holds "switch", "prop" or "enum", "DD_00" holds the "keine" choice,
	 * then come the entries, then one empty-name entry after the last. Offsets may skip values,
	 * and the list builders keep each entry's own offset, so gaps stay gaps instead of closing up.
	 */
	public FctTagDescr(){
		// Descriptor 00 has only a name and the "keine" entry, so its lists hold just the offset-0
		// choice.
		map.put("00_name", new FctInfo("Keine") ); 
		map.put("00_00",   new FctInfo("Keine") );

		// Descriptors 01 and 25 use the same labels at the same offsets for most entries. 25 fills
		// every offset from 00 to 33 and puts "Hydraulik" at 1A, where 01 has "Lichthupe Puls".
		map.put("01_name", new FctInfo("Grundfunktionen") ); 
		map.put("01_type", new FctInfo("switch") ); 
		map.put("01_00",   new FctInfo("keine")           );
		map.put("01_01",   new FctInfo("Standlicht")      );
		map.put("01_02",   new FctInfo("Abblendlicht")    );
		map.put("01_03",   new FctInfo("Fernlicht")       );
		map.put("01_04",   new FctInfo("Nebelscheinwerfer"));
		map.put("01_05",   new FctInfo("Lichthupe")       );
		map.put("01_06",   new FctInfo("Blinker rechts")  );
		map.put("01_07",   new FctInfo("Blinker links")   );
		map.put("01_08",   new FctInfo("Warnblinker")     );
		map.put("01_09",   new FctInfo("R\u00fcckfahrlicht")    );
		map.put("01_0A",   new FctInfo("Bremslicht")      );
		map.put("01_0B",   new FctInfo("Nebelschlussleuchte"));
		map.put("01_0C",   new FctInfo("Horn")            );
		map.put("01_0D",   new FctInfo("Motor Starten")   );
		map.put("01_0E",   new FctInfo("Motor l\u00e4uft")      );
		map.put("01_0F",   new FctInfo("Sattelkupplung")  );
		map.put("01_10",   new FctInfo("St\u00fctzen auf")      );
		map.put("01_11",   new FctInfo("St\u00fctzen ab")       );
		map.put("01_12",   new FctInfo("Mulde auf")       );
		map.put("01_13",   new FctInfo("Mulde ab")        );
		map.put("01_14",   new FctInfo("Abbiegelicht rechts"));
		map.put("01_15",   new FctInfo("Abbiegelicht links"));
		map.put("01_16",   new FctInfo("Tagfahrlicht")    );
		map.put("01_17",   new FctInfo("Rundumlicht")     );
		map.put("01_18",   new FctInfo("Blinker rechts Puls"));
		map.put("01_19",   new FctInfo("Blinker links Puls"));
		map.put("01_1A",   new FctInfo("Lichthupe Puls")  );
		map.put("01_1B",   new FctInfo("Kurvenlicht rechts")  );
		map.put("01_1C",   new FctInfo("Kurvenlicht links")  );
		map.put("01_1D",   new FctInfo("Hoch schalten")   );
		map.put("01_1E",   new FctInfo("Runter schalten") );
		// Offsets jump from 1E to 22 here, and 25 and 26 are skipped as well. The list builders
		// keep 22 as the item value, so a selection still maps back to the right offset.
		map.put("01_22",   new FctInfo("Rampe auf")       );
		map.put("01_23",   new FctInfo("Rampe ab")        );
		map.put("01_24",   new FctInfo("Pad Ebene")       );
		map.put("01_27",   new FctInfo("Servo1")          );
		map.put("01_28",   new FctInfo("Servo2")          );
		// Closing empty-name entry. The list builders drop it because its stored name is empty.
		map.put("01_29",   new FctInfo("")                );

		map.put("25_name", new FctInfo("Grundfunktionen") ); 
		map.put("25_type", new FctInfo("switch") ); 
		map.put("25_00",   new FctInfo("keine")           );
		map.put("25_01",   new FctInfo("Standlicht")      );
		map.put("25_02",   new FctInfo("Abblendlicht")    );
		map.put("25_03",   new FctInfo("Fernlicht")       );
		map.put("25_04",   new FctInfo("Nebelscheinwerfer"));
		map.put("25_05",   new FctInfo("Lichthupe")       );
		map.put("25_06",   new FctInfo("Blinker rechts")  );
		map.put("25_07",   new FctInfo("Blinker links")   );
		map.put("25_08",   new FctInfo("Warnblinker")     );
		map.put("25_09",   new FctInfo("R\u00fcckfahrlicht")    );
		map.put("25_0A",   new FctInfo("Bremslicht")      );
		map.put("25_0B",   new FctInfo("Nebelschlussleuchte"));
		map.put("25_0C",   new FctInfo("Horn")            );
		map.put("25_0D",   new FctInfo("Motor Starten")   );
		map.put("25_0E",   new FctInfo("Motor l\u00e4uft")      );
		map.put("25_0F",   new FctInfo("Sattelkupplung")  );
		map.put("25_10",   new FctInfo("St\u00fctzen auf")      );
		map.put("25_11",   new FctInfo("St\u00fctzen ab")       );
		map.put("25_12",   new FctInfo("Mulde auf")       );
		map.put("25_13",   new FctInfo("Mulde ab")        );
		map.put("25_14",   new FctInfo("Abbiegelicht rechts"));
		map.put("25_15",   new FctInfo("Abbiegelicht links"));
		map.put("25_16",   new FctInfo("Tagfahrlicht")    );
		map.put("25_17",   new FctInfo("Rundumlicht")     );
		map.put("25_18",   new FctInfo("Blinker rechts Puls"));
		map.put("25_19",   new FctInfo("Blinker links Puls"));
		map.put("25_1A",   new FctInfo("Hydraulik")       );
		map.put("25_1B",   new FctInfo("Kurvenlicht rechts")  );
		map.put("25_1C",   new FctInfo("Kurvenlicht links")  );
		map.put("25_1D",   new FctInfo("Hoch schalten")   );
		map.put("25_1E",   new FctInfo("Runter schalten") );
		map.put("25_1F",   new FctInfo("Hupe")            );
		map.put("25_20",   new FctInfo("Fanfare")         );
		map.put("25_21",   new FctInfo("Antriebsmotor aktiv"));
		map.put("25_22",   new FctInfo("Rampe auf")       );
		map.put("25_23",   new FctInfo("Rampe ab")        );
		map.put("25_24",   new FctInfo("Pad Ebene")       );
		map.put("25_25",   new FctInfo("Verriegelt")      );
		map.put("25_26",   new FctInfo("Handbremse")      );
		map.put("25_27",   new FctInfo("Servo1")          );
		map.put("25_28",   new FctInfo("Servo2")          );
		map.put("25_29",   new FctInfo("Retarder")        );
		map.put("25_2A",   new FctInfo("StandBy")         );
		map.put("25_2B",   new FctInfo("Unterspannung")   );
		map.put("25_2C",   new FctInfo("Last")            );
		map.put("25_2D",   new FctInfo("Fahrzeug steht")  );
		map.put("25_2E",   new FctInfo("R\u00fcckfahrpieper aktiv"));
		map.put("25_2F",   new FctInfo("Sound aktiv")     );
		map.put("25_30",   new FctInfo("Tempomat")        );
		map.put("25_31",   new FctInfo("Z\u00fcndung")          );
		map.put("25_32",   new FctInfo("Infrarot aktiv")  );
		map.put("25_33",   new FctInfo("Tr\u00e4gheit aktiv")   );
		map.put("25_34",   new FctInfo("")                );

		
		
		// Descriptor 02 stores code-like tokens such as FULL_M_O_K as labels, and they still pass
		// through translation like every other label.
		map.put("02_name", new FctInfo("Zusatzfunktionen") );
		map.put("02_type", new FctInfo("switch") );
		map.put("02_00",   new FctInfo("keine"));
		map.put("02_01",   new FctInfo("FULL_M_O_K"));
		map.put("02_02",   new FctInfo("FULL_M_U_K"));
		map.put("02_03",   new FctInfo("FULL_M_O_L"));
		map.put("02_04",   new FctInfo("FULL_M_U_L"));
		map.put("02_05",   new FctInfo("FULL_D_O")  );
		map.put("02_06",   new FctInfo("FULL_D_U")  );
		map.put("02_07",   new FctInfo("HALF_M_O_K"));
		map.put("02_08",   new FctInfo("HALF_M_U_K"));
		map.put("02_09",   new FctInfo("HALF_M_O_L"));
		map.put("02_0A",   new FctInfo("HALF_M_U_L"));
		map.put("02_0B",   new FctInfo("HALF_D_O")  );
		map.put("02_0C",   new FctInfo("HALF_D_U")  ); 
		map.put("02_0D",   new FctInfo("")         );
		
		// Offsets 05, 06, 0B and 0C are absent here, so the list positions for 03 stop matching
		// offsets after offset 04.
		map.put("03_name", new FctInfo("Zusatzfunktionen") );
		map.put("03_type", new FctInfo("switch") );
		map.put("03_00",   new FctInfo("keine")          );
		map.put("03_01",   new FctInfo("memory voll kurz oben")   );
		map.put("03_02",   new FctInfo("memory voll kurz unten")  );
		map.put("03_03",   new FctInfo("memory voll lang oben")   );
		map.put("03_04",   new FctInfo("memory voll lang unten")  );
		map.put("03_07",   new FctInfo("memory halb kurz oben")   );
		map.put("03_08",   new FctInfo("memory halb kurz unten")  );
		map.put("03_09",   new FctInfo("memory halb lang oben")   );
		map.put("03_0A",   new FctInfo("memory halb lang unten")  );
		map.put("03_0D",   new FctInfo("Tasterpaar 1 oben")  );
		map.put("03_0E",   new FctInfo("Tasterpaar 1 unten") );
		map.put("03_0F",   new FctInfo("Tasterpaar 2 oben")  );
		map.put("03_10",   new FctInfo("Tasterpaar 2 unten") );
		map.put("03_11",   new FctInfo("Tasterpaar 3 oben")  );
		map.put("03_12",   new FctInfo("Tasterpaar 3 unten") );
		map.put("03_13",   new FctInfo("Tasterpaar 4 oben")  );
		map.put("03_14",   new FctInfo("Tasterpaar 4 unten") );
		map.put("03_15",   new FctInfo("Tasterpaar 5 oben")  );
		map.put("03_16",   new FctInfo("Tasterpaar 5 unten") );
		map.put("03_17",   new FctInfo("")                   );
		
		// Pairs of short and long entries for each function number: function n sits at offsets
		// 2n-1 (kurz) and 2n (lang). For example, function 11 uses 0x15 and 0x16.
		map.put("08_name", new FctInfo("Pad Zusatzfunktionen") );
		map.put("08_type", new FctInfo("switch") );
		map.put("08_00",   new FctInfo("keine")            );
		map.put("08_01",   new FctInfo("Funktion 1 kurz")  );
		map.put("08_02",   new FctInfo("Funktion 1 lang")  );
		map.put("08_03",   new FctInfo("Funktion 2 kurz")  );
		map.put("08_04",   new FctInfo("Funktion 2 lang")  );
		map.put("08_05",   new FctInfo("Funktion 3 kurz")  );
		map.put("08_06",   new FctInfo("Funktion 3 lang")  );
		map.put("08_07",   new FctInfo("Funktion 4 kurz")  );
		map.put("08_08",   new FctInfo("Funktion 4 lang")  );
		map.put("08_09",   new FctInfo("Funktion 5 kurz")  );
		map.put("08_0A",   new FctInfo("Funktion 5 lang")  );
		map.put("08_0B",   new FctInfo("Funktion 6 kurz")  );
		map.put("08_0C",   new FctInfo("Funktion 6 lang")  );
		map.put("08_0D",   new FctInfo("Funktion 7 kurz")  );
		map.put("08_0E",   new FctInfo("Funktion 7 lang")  );
		map.put("08_0F",   new FctInfo("Funktion 8 kurz")  );
		map.put("08_10",   new FctInfo("Funktion 8 lang")  );
		map.put("08_11",   new FctInfo("Funktion 9 kurz")  );
		map.put("08_12",   new FctInfo("Funktion 9 lang")  );
		map.put("08_13",   new FctInfo("Funktion 10 kurz") );
		map.put("08_14",   new FctInfo("Funktion 10 lang") );
		map.put("08_15",   new FctInfo("Funktion 11 kurz") );
		map.put("08_16",   new FctInfo("Funktion 11 lang") ); 
		map.put("08_17",   new FctInfo("")                 );
		
		// Prop-type groups (83, 85, 90, 92, A2) use the same key layout as switch groups; only the
		// "_type" text differs.
		map.put("83_name", new FctInfo("PropFunktionen") );
		map.put("83_type", new FctInfo("prop") );
		map.put("83_00",   new FctInfo("keine")            );
		map.put("83_01",   new FctInfo("Kn\u00fcppelst. Lenkung"));
		map.put("83_02",   new FctInfo("Kn\u00fcppelst. Gas")    );
		map.put("83_03",   new FctInfo("Zusatzfunktion 1") );
		map.put("83_04",   new FctInfo("Zusatzfunktion 2") );
		map.put("83_05",   new FctInfo("Gas")              );
		map.put("83_06",   new FctInfo("Sound")            );
		map.put("83_07",   new FctInfo("")                 );
		
		// Descriptor 84 has no "_type", no "_00" and no closing empty entry. getType finds nothing
		// for it and yields null, and getFirstOffsetForTagDescription returns 1. Its two stick
		// entries sit at swapped offsets compared with 83.
		map.put("84_name", new FctInfo("PropFunktionen") );
		map.put("84_01",   new FctInfo("Kn\u00fcppelst. Gas")    );
		map.put("84_02",   new FctInfo("Kn\u00fcppelst. Lenkung"));
		map.put("84_03",   new FctInfo("Zusatzfunktion 1") );
		map.put("84_04",   new FctInfo("Zusatzfunktion 2") );

		map.put("85_name", new FctInfo("Mischer Analog") );
		map.put("85_type", new FctInfo("prop") );
		map.put("85_00",   new FctInfo("keine")            );
		map.put("85_01",   new FctInfo("Mischer 1")       );
		map.put("85_02",   new FctInfo("Mischer 2")       );
		map.put("85_03",   new FctInfo("Mischer 3")       );
		map.put("85_04",   new FctInfo("Mischer 4")       );
		map.put("85_05",   new FctInfo("")                );

		
		map.put("06_name", new FctInfo("Mischer Digital") );
		map.put("06_type", new FctInfo("switch") );
		map.put("06_00",   new FctInfo("keine")           );
		map.put("06_01",   new FctInfo("Mischer 1")       );
		map.put("06_02",   new FctInfo("Mischer 2")       );
		map.put("06_03",   new FctInfo("Mischer 3")       );
		map.put("06_04",   new FctInfo("Mischer 4")       );
		map.put("06_05",   new FctInfo("")                );
		
		// Offsets 01 to 0C of 07 hold empty names, so the lists for 07 jump from offset 00
		// straight to 0D.
		map.put("07_name", new FctInfo("Fahrzustand") );
		map.put("07_type", new FctInfo("switch") );
		map.put("07_00",   new FctInfo("keine")           );
		map.put("07_01",   new FctInfo("")                );
		map.put("07_02",   new FctInfo("")                );
		map.put("07_03",   new FctInfo("")                );
		map.put("07_04",   new FctInfo("")                );
		map.put("07_05",   new FctInfo("")                );
		map.put("07_06",   new FctInfo("")                );
		map.put("07_07",   new FctInfo("")                );
		map.put("07_08",   new FctInfo("")                );
		map.put("07_09",   new FctInfo("")                );
		map.put("07_0A",   new FctInfo("")                );
		map.put("07_0B",   new FctInfo("")                );
		map.put("07_0C",   new FctInfo("")                );
		map.put("07_0D",   new FctInfo("Motor startet")   );
		map.put("07_0E",   new FctInfo("Motor l\u00e4uft")      );
		map.put("07_0F",   new FctInfo("Gang -")          );
		map.put("07_10",   new FctInfo("Gang +")          );
		map.put("07_11",   new FctInfo("Schaltvorgang aktiv"));
		map.put("07_12",   new FctInfo("R\u00fcckw\u00e4rtsgang eingelegt"));
		map.put("07_13",   new FctInfo("")                );
		
		// Laid out in blocks of eight per switch, six choices plus two empty slots: 01-06, 09-0E,
		// 11-16 and 19-1E, with 1F closing the group.
		map.put("09_name", new FctInfo("Schalter 1-2-3") );
		map.put("09_type", new FctInfo("switch") );
		map.put("09_00",   new FctInfo("keine")           );
		map.put("09_01",   new FctInfo("Schalter 0 - 1")  );
		map.put("09_02",   new FctInfo("Schalter 0 - 2")  );
		map.put("09_03",   new FctInfo("Schalter 0 - 3")  );
		map.put("09_04",   new FctInfo("Schalter 0 - 1o2"));
		map.put("09_05",   new FctInfo("Schalter 0 - 2o3"));
		map.put("09_06",   new FctInfo("Schalter 0 - 1o3"));
		map.put("09_07",   new FctInfo("")                );
		map.put("09_08",   new FctInfo("")                );
		map.put("09_09",   new FctInfo("Schalter 6 - 1")  );
		map.put("09_0A",   new FctInfo("Schalter 6 - 2")  );
		map.put("09_0B",   new FctInfo("Schalter 6 - 3")  );
		map.put("09_0C",   new FctInfo("Schalter 6 - 1o2"));
		map.put("09_0D",   new FctInfo("Schalter 6 - 2o3"));
		map.put("09_0E",   new FctInfo("Schalter 6 - 1o3"));
		map.put("09_0F",   new FctInfo("")                );
		map.put("09_10",   new FctInfo("")                );
		map.put("09_11",   new FctInfo("Zusatzkn. 1 - 1") );
		map.put("09_12",   new FctInfo("Zusatzkn. 1 - 2") );
		map.put("09_13",   new FctInfo("Zusatzkn. 1 - 3") );
		map.put("09_14",   new FctInfo("Zusatzkn. 1 - 1o2"));
		map.put("09_15",   new FctInfo("Zusatzkn. 1 - 2o3"));
		map.put("09_16",   new FctInfo("Zusatzkn. 1 - 1o3"));
		map.put("09_17",   new FctInfo("")                );
		map.put("09_18",   new FctInfo("")                );
		map.put("09_19",   new FctInfo("Zusatzkn. 2 - 1") );
		map.put("09_1A",   new FctInfo("Zusatzkn. 2 - 2") );
		map.put("09_1B",   new FctInfo("Zusatzkn. 2 - 3") );
		map.put("09_1C",   new FctInfo("Zusatzkn. 2 - 1o2"));
		map.put("09_1D",   new FctInfo("Zusatzkn. 2 - 2o3"));
		map.put("09_1E",   new FctInfo("Zusatzkn. 2 - 1o3"));
		map.put("09_1F",   new FctInfo("")                );

		// The text passed to translation for K1 to K9 ends in a space, so those labels line up in
		// width with K10 to K32.
		map.put("90_name", new FctInfo("PropFunktionen") );
		map.put("90_type", new FctInfo("prop") );
		map.put("90_00",   new FctInfo("keine"));
		map.put("90_01",   new FctInfo("Gas")           );
		map.put("90_02",   new FctInfo("Lenkung")       );
		map.put("90_03",   new FctInfo("K1 ")   );
		map.put("90_04",   new FctInfo("K2 ")   );
		map.put("90_05",   new FctInfo("K3 ")   );
		map.put("90_06",   new FctInfo("K4 ")   );
		map.put("90_07",   new FctInfo("K5 ")   );
		map.put("90_08",   new FctInfo("K6 ")   );
		map.put("90_09",   new FctInfo("K7 ")   );
		map.put("90_0A",   new FctInfo("K8 ")   );
		map.put("90_0B",   new FctInfo("K9 ")   );
		map.put("90_0C",   new FctInfo("K10")   );
		map.put("90_0D",   new FctInfo("K11")   );
		map.put("90_0E",   new FctInfo("K12")   );
		map.put("90_0F",   new FctInfo("K13")   );
		map.put("90_10",   new FctInfo("K14")   );
		map.put("90_11",   new FctInfo("K15")   );
		map.put("90_12",   new FctInfo("K16")   );
		map.put("90_13",   new FctInfo("K17")   );
		map.put("90_14",   new FctInfo("K18")   );
		map.put("90_15",   new FctInfo("K19")   );
		map.put("90_16",   new FctInfo("K20")   );
		map.put("90_17",   new FctInfo("K21")   );
		map.put("90_18",   new FctInfo("K22")   );
		map.put("90_19",   new FctInfo("K23")   );
		map.put("90_1A",   new FctInfo("K24")   );
		map.put("90_1B",   new FctInfo("K25")   );
		map.put("90_1C",   new FctInfo("K26")   );
		map.put("90_1D",   new FctInfo("K27")   );
		map.put("90_1E",   new FctInfo("K28")   );
		map.put("90_1F",   new FctInfo("K29")   );
		map.put("90_20",   new FctInfo("K30")   );
		map.put("90_21",   new FctInfo("K31")   );
		map.put("90_22",   new FctInfo("K32")   );
		map.put("90_23",   new FctInfo("")  );
		
		// Descriptors 11 and 14 hold identical entries.
		map.put("11_name", new FctInfo("Digitalschalter") );
		map.put("11_type", new FctInfo("switch") );
		map.put("11_00",   new FctInfo("keine") );
		map.put("11_01",   new FctInfo("Digi 1"));
		map.put("11_02",   new FctInfo("Digi 2"));
		map.put("11_03",   new FctInfo("Digi 3"));
		map.put("11_04",   new FctInfo("Digi 4"));
		map.put("11_05",   new FctInfo("")      );
		
		map.put("92_name", new FctInfo("Prop Mischer") );
		map.put("92_type", new FctInfo("prop") );
		map.put("92_00",   new FctInfo("keine"));
		map.put("92_01",   new FctInfo("PropMischer 1") );
		map.put("92_02",   new FctInfo("PropMischer 2") );
		map.put("92_03",   new FctInfo("PropMischer 3") );
		map.put("92_04",   new FctInfo("PropMischer 4") );
		map.put("92_05",   new FctInfo("")              );
		
		map.put("13_name", new FctInfo("Digitalmischer") );
		map.put("13_type", new FctInfo("switch") );
		map.put("13_00",   new FctInfo("keine")           );
		map.put("13_01",   new FctInfo("DigiMischer 1")   );
		map.put("13_02",   new FctInfo("DigiMischer 2")   );
		map.put("13_03",   new FctInfo("DigiMischer 3")   );
		map.put("13_04",   new FctInfo("DigiMischer 4")   );
		map.put("13_05",   new FctInfo("")                );
		
		map.put("14_name", new FctInfo("Digitalschalter") );
		map.put("14_type", new FctInfo("switch") );
		map.put("14_00",   new FctInfo("keine")           );
		map.put("14_01",   new FctInfo("Digi 1")          );
		map.put("14_02",   new FctInfo("Digi 2")          );
		map.put("14_03",   new FctInfo("Digi 3")          );
		map.put("14_04",   new FctInfo("Digi 4")          );
		map.put("14_05",   new FctInfo("")                );
		
		// The two "enum" groups (18 and 19) otherwise follow the same pattern as the switch
		// groups.
		map.put("18_name", new FctInfo("Funktionalit\u00e4t Zusatzkanal") );
		map.put("18_type", new FctInfo("enum") );
		map.put("18_00",   new FctInfo("keine")           );
		map.put("18_01",   new FctInfo("Kupplung")        );
		map.put("18_02",   new FctInfo("Gangschaltung")   );
		map.put("18_03",   new FctInfo("Blinker")         );
		map.put("18_04",   new FctInfo("Licht")           );
		map.put("18_05",   new FctInfo("Hupe/Lichthupe")  );
		map.put("18_06",   new FctInfo("4K Schalter")     );
		map.put("18_07",   new FctInfo("Ebenenschalter")  );
		map.put("18_08",   new FctInfo("1-2-3 Schalter")  );
		map.put("18_09",   new FctInfo("")                );
		
		map.put("19_name", new FctInfo("Funktionalit\u00e4t Schalter 0/6") ); 
		map.put("19_type", new FctInfo("enum") );
		map.put("19_00",   new FctInfo("keine")                      );
		map.put("19_01",   new FctInfo("Modellselektion")            );
		map.put("19_02",   new FctInfo("Gruppenschalter Zusatzfunktion"));
		map.put("19_03",   new FctInfo("1-2-3 Schalter")             );
		map.put("19_04",   new FctInfo("Ebene")                      );
		map.put("19_05",   new FctInfo("")                           );
		
		// 1A has no "_00" entry and only one real entry, whose text contains "%d[32]". The list
		// builders list it once, at offset 1, with that text left as it is.
		map.put("1A_name", new FctInfo("SUMD Digitalschalter") );
		map.put("1A_type", new FctInfo("switch") );
		map.put("1A_01",   new FctInfo("Digitalschalter %d[32]") );
		map.put("1A_02",   new FctInfo("")                       );
		
		map.put("20_name", new FctInfo("Zusatzfunktionen") );
		map.put("20_type", new FctInfo("switch") );
		map.put("20_00",   new FctInfo("keine")                         );
		map.put("20_01",   new FctInfo("memory voll kurz links")        );
		map.put("20_02",   new FctInfo("memory voll kurz rechts")       );
		map.put("20_03",   new FctInfo("memory voll lang links")        );
		map.put("20_04",   new FctInfo("memory voll lang rechts")       );
		map.put("20_05",   new FctInfo("links voll")                    );
		map.put("20_06",   new FctInfo("rechts voll")                   );
		map.put("20_07",   new FctInfo("memory halb kurz links")        );
		map.put("20_08",   new FctInfo("memory halb kurz rechts")       );
		map.put("20_09",   new FctInfo("memory halb lang links")        );
		map.put("20_0A",   new FctInfo("memory halb lang rechts")       );
		map.put("20_0B",   new FctInfo("links halb")                    );
		map.put("20_0C",   new FctInfo("rechts halb")                   ); 
		map.put("20_0D",   new FctInfo("")                              );
		
		// Group 21 is the only one that passes value-info numbers and on/off texts. Offsets 0C to
		// 0E and 1A are absent here, and 21_1B is the closing empty entry.
		map.put("21_name", new FctInfo("Grundfunktionen") ); 
		map.put("21_type", new FctInfo("switch") ); 
		map.put("21_00",   new FctInfo("keine")                                         );
		map.put("21_01",   new FctInfo("Standlicht"            , 1)                      );
		map.put("21_02",   new FctInfo("Abblendlicht"          , 2)                      );
		map.put("21_03",   new FctInfo("Fernlicht"             , 3)                      );
		map.put("21_04",   new FctInfo("Nebelscheinwerfer"     , 4)                        );
		map.put("21_05",   new FctInfo("Lichthupe"             , 5)                      );
		map.put("21_06",   new FctInfo("Blinker rechts"        , 6)                      );
		map.put("21_07",   new FctInfo("Blinker links"         , 6)                      );
		map.put("21_08",   new FctInfo("Warnblinker"           , 6)                      );
		map.put("21_09",   new FctInfo("R\u00fcckfahrlicht"         ,10)              );
		map.put("21_0A",   new FctInfo("Bremslicht"            , 9)                      );
		map.put("21_0B",   new FctInfo("Nebelschlussleuchte"   ,11)                        );
		// -1 leaves valueInfoMapping unset while the four-argument constructor still supplies the
		// on and off texts.
		map.put("21_0F",   new FctInfo("Sattelkupplung"        ,-1, "zu", "auf") ) ;
		map.put("21_10",   new FctInfo("St\u00fctzen auf"            ,-1, "start", "stop") ) ; 
		map.put("21_11",   new FctInfo("St\u00fctzen ab"             ,-1, "start", "stop") ) ;
		map.put("21_12",   new FctInfo("Mulde auf"             ,-1, "start", "stop") ) ; 
		map.put("21_13",   new FctInfo("Mulde ab"              ,-1, "start", "stop") ) ;  
		// Both Abbiegelicht entries share 101, just as the Blinker entries share 6, so that number
		// alone does not tell the entries apart.
		map.put("21_14",   new FctInfo("Abbiegelicht rechts"   ,101)                   ) ;
		map.put("21_15",   new FctInfo("Abbiegelicht links"    ,101)                   ) ;
		map.put("21_16",   new FctInfo("Tagfahrlicht"          ,96)                   ) ; 
		map.put("21_17",   new FctInfo("Rundumlicht")          );
		// The flag marks the two pulse entries, and both keep number 6 like the plain Blinker
		// entries.
		map.put("21_18",   new FctInfo("Blinker rechts Puls"   ,6, true)  ) ; 
		map.put("21_19",   new FctInfo("Blinker links Puls"    ,6, true)  ) ;
		map.put("21_1B",   new FctInfo("")                     )  ;
		
		// A2 ends at offset 02 without a closing empty entry.
		map.put("A2_name", new FctInfo("Fahrfunktionen") );
		map.put("A2_type", new FctInfo("prop") );
		map.put("A2_00",   new FctInfo("keine"));
		map.put("A2_01",   new FctInfo("Gas")         );
		map.put("A2_02",   new FctInfo("Kupplung") );
		

		// Same eight-per-switch block layout as group 09, here for switches 1 to 4.
		map.put("23_name", new FctInfo("Schalter 1-2-3") );
		map.put("23_type", new FctInfo("switch") );
		map.put("23_00",   new FctInfo("keine")              );
		map.put("23_01",   new FctInfo("Schalter 1 - 1")     );
		map.put("23_02",   new FctInfo("Schalter 1 - 2")     );
		map.put("23_03",   new FctInfo("Schalter 1 - 3")     );
		map.put("23_04",   new FctInfo("Schalter 1 - 1o2")   );
		map.put("23_05",   new FctInfo("Schalter 1 - 2o3")   );
		map.put("23_06",   new FctInfo("Schalter 1 - 1o3")   );
		map.put("23_07",   new FctInfo("")                   );
		map.put("23_08",   new FctInfo("")                   );
		map.put("23_09",   new FctInfo("Schalter 2 - 1")     );
		map.put("23_0A",   new FctInfo("Schalter 2 - 2")     );
		map.put("23_0B",   new FctInfo("Schalter 2 - 3")     );
		map.put("23_0C",   new FctInfo("Schalter 2 - 1o2")   );
		map.put("23_0D",   new FctInfo("Schalter 2 - 2o3")   );
		map.put("23_0E",   new FctInfo("Schalter 2 - 1o3")   );
		map.put("23_0F",   new FctInfo("")                   );
		map.put("23_10",   new FctInfo("")                   );
		map.put("23_11",   new FctInfo("Schalter 3 - 1")     );
		map.put("23_12",   new FctInfo("Schalter 3 - 2")     );
		map.put("23_13",   new FctInfo("Schalter 3 - 3")     );
		map.put("23_14",   new FctInfo("Schalter 3 - 1o2")   );
		map.put("23_15",   new FctInfo("Schalter 3 - 2o3")   );
		map.put("23_16",   new FctInfo("Schalter 3 - 1o3")   );
		map.put("23_17",   new FctInfo("")                   );
		map.put("23_18",   new FctInfo("")                   );
		map.put("23_19",   new FctInfo("Schalter 4 - 1")     );
		map.put("23_1A",   new FctInfo("Schalter 4 - 2")     );
		map.put("23_1B",   new FctInfo("Schalter 4 - 3")     );
		map.put("23_1C",   new FctInfo("Schalter 4 - 1o2")   );
		map.put("23_1D",   new FctInfo("Schalter 4 - 2o3")   );
		map.put("23_1E",   new FctInfo("Schalter 4 - 1o3")   );
		map.put("23_1F",   new FctInfo("")                   );

		map.put("24_name", new FctInfo("Analogeing\u00e4nge") );
		map.put("24_type", new FctInfo("switch") );
		map.put("24_00",   new FctInfo("keine")         );
		map.put("24_01",   new FctInfo("Analog 1")              );
		map.put("24_02",   new FctInfo("Analog 2")              );
		map.put("24_03",   new FctInfo("Analog 3")              );
		map.put("24_04",   new FctInfo("Analog 4")              );
		map.put("24_05",   new FctInfo("Analog 5")              );
		map.put("24_06",   new FctInfo("Analog 6")              );
		map.put("24_07",   new FctInfo("Analog 7")              );
		map.put("24_08",   new FctInfo("")              );

		// 26 starts at offset 01, with no "keine" entry, and packs 13 entries per channel K1 to
		// K14. Channel n therefore starts at 1 + 13*(n-1): K2 at 0x0E, and K14 at 1 + 169 = 170 =
		// 0xAA.
		map.put("26_name", new FctInfo("Kanalschalter") );
		map.put("26_type", new FctInfo("switch") );
		map.put("26_01",   new FctInfo("K1 memory voll kurz links")        );
		map.put("26_02",   new FctInfo("K1 memory voll kurz rechts")       );
		map.put("26_03",   new FctInfo("K1 memory voll lang links")        );
		map.put("26_04",   new FctInfo("K1 memory voll lang rechts")       );
		map.put("26_05",   new FctInfo("K1 links voll")                    );
		map.put("26_06",   new FctInfo("K1 rechts voll")                   );
		map.put("26_07",   new FctInfo("K1 memory halb kurz links")        );
		map.put("26_08",   new FctInfo("K1 memory halb kurz rechts")       );
		map.put("26_09",   new FctInfo("K1 memory halb lang links")        );
		map.put("26_0A",   new FctInfo("K1 memory halb lang rechts")       );
		map.put("26_0B",   new FctInfo("K1 links halb")                    );
		map.put("26_0C",   new FctInfo("K1 rechts halb")                   );
		map.put("26_0D",   new FctInfo("K1 mitte")                         );
		map.put("26_0E",   new FctInfo("K2 memory voll kurz links")        );
		map.put("26_0F",   new FctInfo("K2 memory voll kurz rechts")       );
		map.put("26_10",   new FctInfo("K2 memory voll lang links")        );
		map.put("26_11",   new FctInfo("K2 memory voll lang rechts")       );
		map.put("26_12",   new FctInfo("K2 links voll")                    );
		map.put("26_13",   new FctInfo("K2 rechts voll")                   );
		map.put("26_14",   new FctInfo("K2 memory halb kurz links")        );
		map.put("26_15",   new FctInfo("K2 memory halb kurz rechts")       );
		map.put("26_16",   new FctInfo("K2 memory halb lang links")        );
		map.put("26_17",   new FctInfo("K2 memory halb lang rechts")       );
		map.put("26_18",   new FctInfo("K2 links halb")                    );
		map.put("26_19",   new FctInfo("K2 rechts halb")                   );
		map.put("26_1A",   new FctInfo("K2 mitte")                         );
		map.put("26_1B",   new FctInfo("K3 memory voll kurz links")        );
		map.put("26_1C",   new FctInfo("K3 memory voll kurz rechts")       );
		map.put("26_1D",   new FctInfo("K3 memory voll lang links")        );
		map.put("26_1E",   new FctInfo("K3 memory voll lang rechts")       );
		map.put("26_1F",   new FctInfo("K3 links voll")                    );
		map.put("26_20",   new FctInfo("K3 rechts voll")                   );
		map.put("26_21",   new FctInfo("K3 memory halb kurz links")        );
		map.put("26_22",   new FctInfo("K3 memory halb kurz rechts")       );
		map.put("26_23",   new FctInfo("K3 memory halb lang links")        );
		map.put("26_24",   new FctInfo("K3 memory halb lang rechts")       );
		map.put("26_25",   new FctInfo("K3 links halb")                    );
		map.put("26_26",   new FctInfo("K3 rechts halb")                   );
		map.put("26_27",   new FctInfo("K3 mitte")                         );
		map.put("26_28",   new FctInfo("K4 memory voll kurz links")        );
		map.put("26_29",   new FctInfo("K4 memory voll kurz rechts")       );
		map.put("26_2A",   new FctInfo("K4 memory voll lang links")        );
		map.put("26_2B",   new FctInfo("K4 memory voll lang rechts")       );
		map.put("26_2C",   new FctInfo("K4 links voll")                    );
		map.put("26_2D",   new FctInfo("K4 rechts voll")                   );
		map.put("26_2E",   new FctInfo("K4 memory halb kurz links")        );
		map.put("26_2F",   new FctInfo("K4 memory halb kurz rechts")       );
		map.put("26_30",   new FctInfo("K4 memory halb lang links")        );
		map.put("26_31",   new FctInfo("K4 memory halb lang rechts")       );
		map.put("26_32",   new FctInfo("K4 links halb")                    );
		map.put("26_33",   new FctInfo("K4 rechts halb")                   );
		map.put("26_34",   new FctInfo("K4 mitte")                         );
		map.put("26_35",   new FctInfo("K5 memory voll kurz links")        );
		map.put("26_36",   new FctInfo("K5 memory voll kurz rechts")       );
		map.put("26_37",   new FctInfo("K5 memory voll lang links")        );
		map.put("26_38",   new FctInfo("K5 memory voll lang rechts")       );
		map.put("26_39",   new FctInfo("K5 links voll")                    );
		map.put("26_3A",   new FctInfo("K5 rechts voll")                   );
		map.put("26_3B",   new FctInfo("K5 memory halb kurz links")        );
		map.put("26_3C",   new FctInfo("K5 memory halb kurz rechts")       );
		map.put("26_3D",   new FctInfo("K5 memory halb lang links")        );
		map.put("26_3E",   new FctInfo("K5 memory halb lang rechts")       );
		map.put("26_3F",   new FctInfo("K5 links halb")                    );
		map.put("26_40",   new FctInfo("K5 rechts halb")                   );
		map.put("26_41",   new FctInfo("K5 mitte")                         );
		map.put("26_42",   new FctInfo("K6 memory voll kurz links")        );
		map.put("26_43",   new FctInfo("K6 memory voll kurz rechts")       );
		map.put("26_44",   new FctInfo("K6 memory voll lang links")        );
		map.put("26_45",   new FctInfo("K6 memory voll lang rechts")       );
		map.put("26_46",   new FctInfo("K6 links voll")                    );
		map.put("26_47",   new FctInfo("K6 rechts voll")                   );
		map.put("26_48",   new FctInfo("K6 memory halb kurz links")        );
		map.put("26_49",   new FctInfo("K6 memory halb kurz rechts")       );
		map.put("26_4A",   new FctInfo("K6 memory halb lang links")        );
		map.put("26_4B",   new FctInfo("K6 memory halb lang rechts")       );
		map.put("26_4C",   new FctInfo("K6 links halb")                    );
		map.put("26_4D",   new FctInfo("K6 rechts halb")                   );
		map.put("26_4E",   new FctInfo("K6 mitte")                         );
		map.put("26_4F",   new FctInfo("K7 memory voll kurz links")        );
		map.put("26_50",   new FctInfo("K7 memory voll kurz rechts")       );
		map.put("26_51",   new FctInfo("K7 memory voll lang links")        );
		map.put("26_52",   new FctInfo("K7 memory voll lang rechts")       );
		map.put("26_53",   new FctInfo("K7 links voll")                    );
		map.put("26_54",   new FctInfo("K7 rechts voll")                   );
		map.put("26_55",   new FctInfo("K7 memory halb kurz links")        );
		map.put("26_56",   new FctInfo("K7 memory halb kurz rechts")       );
		map.put("26_57",   new FctInfo("K7 memory halb lang links")        );
		map.put("26_58",   new FctInfo("K7 memory halb lang rechts")       );
		map.put("26_59",   new FctInfo("K7 links halb")                    );
		map.put("26_5A",   new FctInfo("K7 rechts halb")                   );
		map.put("26_5B",   new FctInfo("K7 mitte")                         );
		map.put("26_5C",   new FctInfo("K8 memory voll kurz links")        );
		map.put("26_5D",   new FctInfo("K8 memory voll kurz rechts")       );
		map.put("26_5E",   new FctInfo("K8 memory voll lang links")        );
		map.put("26_5F",   new FctInfo("K8 memory voll lang rechts")       );
		map.put("26_60",   new FctInfo("K8 links voll")                    );
		map.put("26_61",   new FctInfo("K8 rechts voll")                   );
		map.put("26_62",   new FctInfo("K8 memory halb kurz links")        );
		map.put("26_63",   new FctInfo("K8 memory halb kurz rechts")       );
		map.put("26_64",   new FctInfo("K8 memory halb lang links")        );
		map.put("26_65",   new FctInfo("K8 memory halb lang rechts")       );
		map.put("26_66",   new FctInfo("K8 links halb")                    );
		map.put("26_67",   new FctInfo("K8 rechts halb")                   );
		map.put("26_68",   new FctInfo("K8 mitte")                         );
		map.put("26_69",   new FctInfo("K9 memory voll kurz links")        );
		map.put("26_6A",   new FctInfo("K9 memory voll kurz rechts")       );
		map.put("26_6B",   new FctInfo("K9 memory voll lang links")        );
		map.put("26_6C",   new FctInfo("K9 memory voll lang rechts")       );
		map.put("26_6D",   new FctInfo("K9 links voll")                    );
		map.put("26_6E",   new FctInfo("K9 rechts voll")                   );
		map.put("26_6F",   new FctInfo("K9 memory halb kurz links")        );
		map.put("26_70",   new FctInfo("K9 memory halb kurz rechts")       );
		map.put("26_71",   new FctInfo("K9 memory halb lang links")        );
		map.put("26_72",   new FctInfo("K9 memory halb lang rechts")       );
		map.put("26_73",   new FctInfo("K9 links halb")                    );
		map.put("26_74",   new FctInfo("K9 rechts halb")                   );
		map.put("26_75",   new FctInfo("K9 mitte")                         );
		map.put("26_76",   new FctInfo("K10 memory voll kurz links")       );
		map.put("26_77",   new FctInfo("K10 memory voll kurz rechts")      );
		map.put("26_78",   new FctInfo("K10 memory voll lang links")       );
		map.put("26_79",   new FctInfo("K10 memory voll lang rechts")      );
		map.put("26_7A",   new FctInfo("K10 links voll")                   );
		map.put("26_7B",   new FctInfo("K10 rechts voll")                  );
		map.put("26_7C",   new FctInfo("K10 memory halb kurz links")       );
		map.put("26_7D",   new FctInfo("K10 memory halb kurz rechts")      );
		map.put("26_7E",   new FctInfo("K10 memory halb lang links")       );
		map.put("26_7F",   new FctInfo("K10 memory halb lang rechts")      );
		map.put("26_80",   new FctInfo("K10 links halb")                   );
		map.put("26_81",   new FctInfo("K10 rechts halb")                  );
		map.put("26_82",   new FctInfo("K10 mitte")                        );
		map.put("26_83",   new FctInfo("K11 memory voll kurz links")       );
		map.put("26_84",   new FctInfo("K11 memory voll kurz rechts")      );
		map.put("26_85",   new FctInfo("K11 memory voll lang links")       );
		map.put("26_86",   new FctInfo("K11 memory voll lang rechts")      );
		map.put("26_87",   new FctInfo("K11 links voll")                   );
		map.put("26_88",   new FctInfo("K11 rechts voll")                  );
		map.put("26_89",   new FctInfo("K11 memory halb kurz links")       );
		map.put("26_8A",   new FctInfo("K11 memory halb kurz rechts")      );
		map.put("26_8B",   new FctInfo("K11 memory halb lang links")       );
		map.put("26_8C",   new FctInfo("K11 memory halb lang rechts")      );
		map.put("26_8D",   new FctInfo("K11 links halb")                   );
		map.put("26_8E",   new FctInfo("K11 rechts halb")                  );
		map.put("26_8F",   new FctInfo("K11 mitte")                        );
		map.put("26_90",   new FctInfo("K12 memory voll kurz links")       );
		map.put("26_91",   new FctInfo("K12 memory voll kurz rechts")      );
		map.put("26_92",   new FctInfo("K12 memory voll lang links")       );
		map.put("26_93",   new FctInfo("K12 memory voll lang rechts")      );
		map.put("26_94",   new FctInfo("K12 links voll")                   );
		map.put("26_95",   new FctInfo("K12 rechts voll")                  );
		map.put("26_96",   new FctInfo("K12 memory halb kurz links")       );
		map.put("26_97",   new FctInfo("K12 memory halb kurz rechts")      );
		map.put("26_98",   new FctInfo("K12 memory halb lang links")       );
		map.put("26_99",   new FctInfo("K12 memory halb lang rechts")      );
		map.put("26_9A",   new FctInfo("K12 links halb")                   );
		map.put("26_9B",   new FctInfo("K12 rechts halb")                  );
		map.put("26_9C",   new FctInfo("K12 mitte")                        );
		map.put("26_9D",   new FctInfo("K13 memory voll kurz links")       );
		map.put("26_9E",   new FctInfo("K13 memory voll kurz rechts")      );
		map.put("26_9F",   new FctInfo("K13 memory voll lang links")       );
		map.put("26_A0",   new FctInfo("K13 memory voll lang rechts")      );
		map.put("26_A1",   new FctInfo("K13 links voll")                   );
		map.put("26_A2",   new FctInfo("K13 rechts voll")                  );
		map.put("26_A3",   new FctInfo("K13 memory halb kurz links")       );
		map.put("26_A4",   new FctInfo("K13 memory halb kurz rechts")      );
		map.put("26_A5",   new FctInfo("K13 memory halb lang links")       );
		map.put("26_A6",   new FctInfo("K13 memory halb lang rechts")      );
		map.put("26_A7",   new FctInfo("K13 links halb")                   );
		map.put("26_A8",   new FctInfo("K13 rechts halb")                  );
		map.put("26_A9",   new FctInfo("K13 mitte")                        );
		map.put("26_AA",   new FctInfo("K14 memory voll kurz links")        );
		map.put("26_AB",   new FctInfo("K14 memory voll kurz rechts")       );
		map.put("26_AC",   new FctInfo("K14 memory voll lang links")        );
		map.put("26_AD",   new FctInfo("K14 memory voll lang rechts")       );
		map.put("26_AE",   new FctInfo("K14 links voll")                    );
		map.put("26_AF",   new FctInfo("K14 rechts voll")                   );
		map.put("26_B0",   new FctInfo("K14 memory halb kurz links")        );
		map.put("26_B1",   new FctInfo("K14 memory halb kurz rechts")       );
		map.put("26_B2",   new FctInfo("K14 memory halb lang links")        );
		map.put("26_B3",   new FctInfo("K14 memory halb lang rechts")       );
		map.put("26_B4",   new FctInfo("K14 links halb")                    );
		map.put("26_B5",   new FctInfo("K14 rechts halb")                   );
		map.put("26_B6",   new FctInfo("K14 mitte")                         );
		// Closing entry right after K14 mitte, at 0xAA + 13 = 0xB7.
		map.put("26_B7",   new FctInfo("")                                  );
		
		// 27 also lacks a "keine" entry, so its first offset is 1.
		map.put("27_name", new FctInfo("MP3 Player") );
		map.put("27_type", new FctInfo("switch") );
		map.put("27_01",   new FctInfo("Play")  );
		map.put("27_02",   new FctInfo("Pause") );
		map.put("27_03",   new FctInfo("Weiter"));
		map.put("27_04",   new FctInfo("Zur\u00fcck") );
		map.put("27_05",   new FctInfo("Stop")  );
		map.put("27_06",   new FctInfo("")      );
		
		
	}

	//
	// Get map for listing only
	//

	public ArrayList<ComboBoxEntity> getComboBoxList(int tagDescr) {
		//get tagdiscription and build the drop down box
		boolean extendedList = false;
		// Scans offsets 0 to 255 for the given descriptor and adds one ComboBoxEntity per entry
		// with a non-empty name. Each entity pairs the label with its offset, so the list comes
		// out in ascending offset order and a selected item's value is the offset itself. Example:
		// for 0x03 the entities run (keine,0) to (memory voll lang unten,4), then (memory halb
		// kurz oben,7), and the empty entry at 0x17 is left out. A descriptor with no entries
		// gives an empty list.
		ArrayList  valueList = new ArrayList();
		int cntr = 0;
		Object temp;
		// 256 steps cover every offset a two-digit hex key can hold.
		for (cntr=0; cntr<256;cntr++){
			// Both key parts come from Misc.setHex, so a lookup only hits when that text matches
			// the uppercase two-digit form used in the constructor. The char cast keeps only the
			// low 16 bits of each int.
			temp = map.get("" + Misc.setHex( (char) tagDescr) + "_" + Misc.setHex( (char) cntr));
			if (temp!= null){
				// The cast works because every value in map is an FctInfo. Entries with an empty
				// stored name are dropped here: the closing markers and the blank slots in 07, 09
				// and 23.
				if (!((FctInfo) temp).name.isEmpty()){
					if (temp.getClass() == String.class){
						if ( temp.toString().length() > 0){
							valueList.add(new ComboBoxEntity( temp.toString(), cntr));
						}
					}
					else{
						if ( temp.toString().contains("%d[")){
							extendedList = true;
						}
						// Reads the name field directly, so the label is the stored text,
						// including any setDescription change.
						valueList.add(new ComboBoxEntity(((FctInfo) temp).name, cntr));
					}
				}
			}
		} 
		// The raw list is returned as the typed list, and each add call above puts in a
		// ComboBoxEntity.
		return valueList; 
	}

	
	/**
	 * Same scan and filter as getComboBoxList, but only the names are kept, so offsets are lost.
	 * Position i equals offset i only while the descriptor has no gap or missing "_00" before it.
	 * Example: getStringList(0x03) puts "memory halb kurz oben" at position 5 although its offset
	 * is 7, and for 0x26 position 0 holds offset 1.
	 */
	public ArrayList<String> getStringList(int tagDescr) {
		//get tagdiscription and build the drop down box
		boolean extendedList = false;
		ArrayList  valueList = new ArrayList();
		int cntr = 0;
		Object temp;
		for (cntr=0; cntr<256;cntr++){
			temp = map.get("" + Misc.setHex( (char) tagDescr) + "_" + Misc.setHex( (char) cntr));
			if (temp!= null){
				if (!((FctInfo) temp).name.isEmpty()){
					if (temp.getClass() == String.class){
						if ( temp.toString().length() > 0){
							valueList.add(temp.toString());
						}
					}
					else{
						if ( temp.toString().contains("%d[")){
							extendedList = true;
						}
						// Only the label goes in, so a caller that needs the offset must use
						// getComboBoxList.
						valueList.add(((FctInfo) temp).name);
					}
				}
			}
		} 
		return valueList; 
	}
	

	/**
	 * Looks up the "DD_name" entry and returns its stored label, e.g. the translated
	 * "Kanalschalter" for 0x26. A missing entry makes map.get return null and toString throw, and
	 * the catch turns that into null. Any other exception on this path, including one from
	 * Misc.setHex, also yields null.
	 */
	public String getName(char key){
		String strKey = "" + Misc.setHex(key) + "_" + "name";
		try {
			return   map.get(strKey).toString();
		}
		catch (Exception e){
			return null;
		}
	}

	/**
	 * Same pattern for "DD_type". It yields the stored type text ("switch", "prop" or "enum" after
	 * translation), or null when there is no type entry, as for 0x84.
	 */
	public String getType(char key){ 
		String strKey = "" + Misc.setHex(key) + "_" + "type";
		try {
			return   map.get(strKey).toString();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Records which descriptor a tag's functions come from. A later call for the same tag replaces
	 * the earlier value. This must run before either tag-based lookup is asked about that tag.
	 */
	public void setTagDescrForTag(int tag, int tagDescr){
		tagDescrMapping.put(tag, tagDescr);
	}
	
	
	/**
	 * Resolves tag to descriptor through tagDescrMapping, builds "DD_OO" in uppercase hex and
	 * returns that entry's valueInfoMapping. Example: a tag mapped to 0x21 with offs 7 reads
	 * "21_07" and returns 6, and offs 0x0F returns -1. Offs 0x0C has no entry, throws inside and
	 * returns 0. An unmapped tag gives a key that matches nothing and also ends in 0, so 0 means
	 * not found and -1 means an entry without a number.
	 */
	public int getConfigValNumberForDigiFunction(int tag, int offs){
		try {
			return map.get( String.format("%02X_%02X", tagDescrMapping.get(tag), offs)).valueInfoMapping;
		} catch (Exception exc) {
			return 0;
		}
	}


	/**
	 * Builds the same key as getConfigValNumberForDigiFunction but returns the whole entry. A
	 * missing key makes map.get return null without throwing, so the result is null both for
	 * unknown offsets and for tags never passed to setTagDescrForTag.
	 */
	public FctInfo getFctInfoForDigiFunction(int tag, int offs){
		try {
			return map.get("" + 
					String.format("%02X", tagDescrMapping.get(tag)) + "_" + 
					String.format("%02X", offs));
		} catch (NullPointerException exc) {
			return null;
		}
	}


	/**
	 * Returns the grid position for a label from the RS1 table or from the other table, building
	 * both on the first call. objectName must match the translated text used as the key. An
	 * unknown name and the names stored with a null value (Gang1, Gang2 and the Tmp entries) both
	 * give null, so this method cannot tell them apart.
	 */
	public SimpleGridBagConstraints getGridBagConstraints(String objectName, boolean isRS1){
		//initialize the mapping after the first call to get the current language
		if (gridBagConstraintsMappingRS1 == null){initMapping();}
		// After the first check has run initMapping, this table is already set, so this check does
		// nothing.
		if (gridBagConstraintsMappingKLM == null){initMapping();}

		if (isRS1){
			// The cast works for every stored value. A missing or null-valued name returns null
			// rather than throwing.
			return (SimpleGridBagConstraints) gridBagConstraintsMappingRS1.get(objectName);
		}
		else{
			return (SimpleGridBagConstraints) gridBagConstraintsMappingKLM.get(objectName);
		}
	}

	
	/**
	 * Fills both layout tables, with x as the column and y as the row. y++ hands out rows 1, 2, 3
	 * in the order of the put calls and restarts at 1 for each column. Keys are translated labels,
	 * matching the text the FctInfo constructors store for the same words. If two labels translate
	 * to the same text, the later put replaces the earlier position.
	 */
	private void initMapping(){
		int x=0;
		int y=1;
		
		//Mapping for RS1
		//define first column
		gridBagConstraintsMappingRS1 = new HashMap();
		// RS1 first column: 25 labels on rows 1 to 25, from Pad Ebene down to Kurvenlicht rechts.
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Pad Ebene"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("StandBy"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Unterspannung"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Verriegelt"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Z\u00fcndung"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Handbremse"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Tagfahrlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Standlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Abblendlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Fernlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Nebelscheinwerfer"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Nebelschlussleuchte"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Lichthupe"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("R\u00fcckfahrlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Bremslicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Warnblinker"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Blinker links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Blinker links Puls"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Blinker rechts"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Blinker rechts Puls"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Rundumlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Abbiegelicht links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Abbiegelicht rechts"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Kurvenlicht links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Kurvenlicht rechts"), new SimpleGridBagConstraints(x, y++));
		
		//define second column
		x=1;
		// The row counter restarts, so the second column also begins at row 1.
		y=1;
		// RS1 second column: 26 labels on rows 1 to 26, from Horn to Trägheit aktiv.
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Horn"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Hupe"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Fanfare"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Sattelkupplung"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("St\u00fctzen auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("St\u00fctzen ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Mulde auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Mulde ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Rampe auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Rampe ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Hoch schalten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Runter schalten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Servo1"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Servo2"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Motor Starten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Motor l\u00e4uft"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Fahrzeug steht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Retarder"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Last"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Tempomat"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Hydraulik"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("R\u00fcckfahrpieper aktiv"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Sound aktiv"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Antriebsmotor aktiv"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Infrarot aktiv"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Tr\u00e4gheit aktiv"), new SimpleGridBagConstraints(x, y++));
		// These names are stored with a null value. get returns null for them just as for an
		// absent name; only containsKey shows they are present.
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Gang1"), null);
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Gang2"), null);
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("RevGearTmp"), null);
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("RevGearBlinkerWarnTmp"), null);
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("BlinkerWarnTmp"), null);
		gridBagConstraintsMappingRS1.put(KDictionary.getTranslation("Temp1"), null);
		
		//define third column
		x=2;
		y=1;
		
		
		//Mapping for KLM
		//define first column
		x=0;
		// Resets both counters so the KLM table starts again at column 0, row 1.
		y=1;
		// KLM first column: 20 labels on rows 1 to 20. It leaves out the StandBy to Handbremse
		// entries that the RS1 table puts in its first column, so shared labels sit on different
		// rows in the two tables.
		gridBagConstraintsMappingKLM = new HashMap();
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Pad Ebene"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Tagfahrlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Standlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Abblendlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Fernlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Nebelscheinwerfer"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Nebelschlussleuchte"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Lichthupe"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("R\u00fcckfahrlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Bremslicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Warnblinker"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Blinker links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Blinker links Puls"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Blinker rechts"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Blinker rechts Puls"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Rundumlicht"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Abbiegelicht links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Abbiegelicht rechts"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Kurvenlicht links"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Kurvenlicht rechts"), new SimpleGridBagConstraints(x, y++));
		
		//define second column
		x=1;
		y=1;
		// KLM second column: 14 labels on rows 1 to 14. Hupe, Fanfare and the RS1 labels from
		// Fahrzeug steht onward are not in this table, so getGridBagConstraints returns null for
		// them here.
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Horn"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Sattelkupplung"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("St\u00fctzen auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("St\u00fctzen ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Mulde auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Mulde ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Rampe auf"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Rampe ab"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Hoch schalten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Runter schalten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Servo1"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Servo2"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Motor Starten"), new SimpleGridBagConstraints(x, y++));
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Motor l\u00e4uft"), new SimpleGridBagConstraints(x, y++));
		// Same null-valued names as in the RS1 table, with the same result from get.
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Gang1"), null);
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Gang2"), null);
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("RevGearTmp"), null);
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("RevGearBlinkerWarnTmp"), null);
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("BlinkerWarnTmp"), null);
		gridBagConstraintsMappingKLM.put(KDictionary.getTranslation("Temp1"), null);

		//define third column
		x=2;
		y=1;
	}


}
