package db;

import Control.ActionController;
import Control.Logger;

import desktopapplication1.DesktopApplication1;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Übersetzungstabelle
 * Einträge werden je Sprache aus den Ressourcen-Dateien "language_<Sprache>" gelesen und unter
 * dem Schlüssel "<Text>_<Sprache>" in einer HashMap abgelegt.
 * 
 * Zeilen mit zwei durch ";" getrennten Teilen bilden Text und Übersetzung,
 * Zeilen mit nur einem Teil werden unverändert übernommen.
 *
 * Methoden:
 * getTranslation (mit einem oder zwei Argumenten) holt den Übersetzten Text
 * translateDeviceName ersetzt in einem Gerätenamen alle übersetzbaren Worte
 */
public class KDictionary
{
    /**
     * Keys are "<text>_<language>", filled for every language at once. Lookups pick the language
     * per call.
     */
    static HashMap dict = new HashMap();
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    static ActionController actionController = (ActionController.getInstance());    
    static boolean initialized = false;
    static LinkedList<String> languages;
    
    /**
     * Leitet die initialisierung der Übersetzungstabelle ein
     */
    public static void initKDictionary() {
        try{
            // einmalig
            if(initialized)
                return;
            // The flag is set before reading, so a load that fails partway is not retried and the
            // table stays partly filled.
            initialized = true;
            
            // Languages lesen
            InputStream in = DesktopApplication1.class.getResourceAsStream("/desktopapplication1/resources/languages");
            InputStreamReader inReader = new InputStreamReader(in, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inReader);
            String language;
            while((language = reader.readLine()) != null) {
                // Only the first ;-separated field of each languages line names the resource file.
                // getAllLanguages returns the whole lines.
                String[] info = language.split(";");
                
                // Translationlines lesen
                InputStream in2 = DesktopApplication1.class.getResourceAsStream("/desktopapplication1/resources/" + "language_" + info[0]);
                InputStreamReader inReader2 = new InputStreamReader(in2, StandardCharsets.UTF_8);
                BufferedReader reader2 = new BufferedReader(inReader2);
                String line;
                int lineNr=0;
                while((line = reader2.readLine()) != null) {
                    lineNr++;
                    // Parts after the second are ignored. A line consisting only of ";" yields no
                    // parts; it throws, is logged and skipped, and the next lines are still read.
                    String[] parts = line.split(";");
                    try {
                        // werden zwei parts uebergeben, wird parts[0] nach parts[1] übersetzt
                        if(parts.length > 1)
                            addTranslation(parts[0].trim(), info[0].trim(), parts[1].trim());
                    
                        // Nicht übersetzte Zeile
                        else 
                            addTranslation(parts[0].trim(), info[0].trim(), parts[0].trim());
                    }
                    catch(Exception ex) {
                        logger.error(String.format("ERROR while parsing %s (line %d) translation line: %s", info[0], lineNr, line));
                    }
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static Object[] getAllLanguages() {
            
        LinkedList languages = new LinkedList<String>();
                       
        try {
            InputStream in = DesktopApplication1.class.getResourceAsStream("/desktopapplication1/resources/languages");
            InputStreamReader inReader = new InputStreamReader(in, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inReader);
            String language;
            while((language = reader.readLine()) != null) {
                languages.add(language);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        
        return languages.toArray();
    } 
   
    
    
    ////////////////////////////////////////////////////////////////////////////
    // Hashtable-Methoden

    private static String getKey(String key) {
        key = key.trim();
        // The current language is fetched on every call, so switching language takes effect
        // without reloading. Only this variant trims the key.
        return key + "_" + actionController.getLanguage();
    }
    private static String getKey(String key, String language) {
        return key + "_" + language;
    }    
    
    public static void addTranslation(String key, String language, String translation) {
        dict.put(getKey(key, language), translation);
    }
    
    
    public static boolean isNumeric(String str) {
        // "-12.5" and "7" match. "1.", ".5" and "+3" do not.
        return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
    
    
   public static String getTranslation(String key) {
       
       // An empty key returns "" without loading the dictionary. A null key throws.
       if(key.isEmpty())
           return "";
        
        initKDictionary();
               
        String trans = (String) dict.get(getKey(key));
        
        // Zeile nicht als Ganzes übersetzt
        if (trans == null) {       
            
            // Worte einzeln übersetzen (durch Leerzeichen getrennt)
            String[] parts = key.split(" ");
            LinkedList<String> translated = new LinkedList<>();
            for(String p : parts) {
                String temp = (String) dict.get(getKey(p));
                if (temp == null)
                    temp = p;
                translated.add(temp);
            }
            return String.join(" ", translated);
        }
        // normale, übersetzte ganze Zeile
        else
            return trans;
    }
   
   
    
    public static String getTranslation(String key, String language) {
   
        // This does not call initKDictionary, so it returns the key unchanged until another call
        // has loaded the table.
        String trans = (String) dict.get(getKey(key, language));
        
        if(trans == null)
            return key;
        return trans;
    }

        
        /**
     * Ersetzt im Namen des Gerätes alle übersetzbaren Worte durch die aktuelle Übersetzung
     * @return Name mit übersetzten Textteilen
     */
    public static String translateDeviceName(String name) {
            
        // This does not load the dictionary either. String.replace changes every occurrence of the
        // word, including inside longer words of the same name.
        for(String part:name.split(" ")) {
            String trans = (String) dict.get(getKey(part));
            
            // Wort wurde übersetzt -> ersetzen
            if(trans != null) 
                name = name.replace(part, trans);
        }
        
        return name;
    }
}
