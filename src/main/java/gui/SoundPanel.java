/*
 * Holds one sound entry: it parses and rebuilds a semicolon-separated key:value configuration
 * line, keeps the sound's samples in memory for the waveform view and local playback, and sends
 * file and settings to the module through the ActionController's SD-card helper. The constructor
 * fills the settings fields before initComponents builds the widgets from them, and eventsActive
 * suppresses listener reactions while code rather than the user updates widgets. soundChanged
 * marks unsaved settings and fileChanged marks that the file itself still has to be uploaded;
 * saving clears both. Playback runs on a daemon thread that reads the samples array and rescales
 * each chunk through getRpmFactor, so setRpm takes effect while a sound plays.
 */
package gui;

import Control.ActionController;
import Control.Logger;

import db.KDictionary;

import desktopapplication1.DesktopApplication1;
import desktopapplication1.Properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import types.SoundType;
import types.SoundTypes;

/**
 * Ein Sound der Soundliste des RS1: Soundtyp und Name (Tag), die konvertierte
 * Sounddatei mit ihrer Wellenform und ihren Marken (Breaks), das Drehzahlband
 * (von, Nenndrehzahl, bis) und die Lautstaerke. Der Sound kann am PC abgespielt,
 * aufs Modul gespeichert und geloescht werden.
 * <p>
 * Eine Zeile der Soundkonfiguration (.kcfg), wie sie parseKraftwerkConfig
 * liest und getConfigLine schreibt:
 * {@code name:e1;file:/sdcard/projekt/e1.snd;rpm_min:400;rpm:500;rpm_max:700;volume:100;breaks:1200,5400;}
 * Der Soundtyp ergibt sich aus dem Namen (SoundTypes.getDescriptionByCfgTag).
 * Unbekannte Eintraege werden unveraendert wieder geschrieben;
 * eine Zeile mit {@code deleted:true} ergibt einen Sound ohne Datei.
 */
public class SoundPanel extends JPanel {

    static Logger logger = Logger.getLogger(SoundPanel.class.getName());

    /** Abtastrate der konvertierten Sounddateien (16 Bit, mono, little endian) */
    public static final float SAMPLE_RATE = 22050f;
    /** Format der konvertierten Sounddateien */
    public static final AudioFormat SND_FORMAT = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);

    /**
     * Shared singleton; engine settings, sound types, project selection and the SD-card helper are
     * all read from it.
     */
    ActionController actionController = ActionController.getInstance();

    /** Typ des Sounds (Motorsound, Start, Hupe ...) */
    public SoundType soundType;
    /** Name des Sounds in der Konfiguration, z.B. "e1", "start2", "horn" */
    public String soundTag;

    /**
     * An empty path means no file; loadWaveData tests the path length and getSdFilePath the name
     * length.
     */
    File convertedFile = new File("");
    /**
     * Path of the file the user opened; when set it is shown as the waveform tooltip instead of
     * convertedFile.
     */
    String sourcePath = "";
    /**
     * Defaults come from the engine settings in the constructor and are overwritten by a
     * configuration line.
     */
    int rpmMin, rpm, rpmMax;
    /**
     * Percent; the volume spinner allows 0..200, so the playback factor can exceed 1 and samples
     * are then clamped.
     */
    int volume = 100;
    /* Marken in der Wellenform, als Sample-Positionen */
    LinkedList<Integer> breaks = new LinkedList<Integer>();
    /**
     * Limit for breaks created by clicks; parsing raises it to at least the number of breaks read,
     * so loaded breaks always fit under it.
     */
    int maxVerticals = 0;
    /**
     * A deleted sound keeps its configuration line with deleted:true but loses its file path.
     */
    boolean deleted = false;
    /* weitere Eintraege der Konfigurationszeile, die hier nicht bearbeitet werden */
    LinkedHashMap<String, String> otherSettings = new LinkedHashMap<String, String>();

    /**
     * Unsaved settings; turns the save button text red and is cleared by saveSoundboardToModule.
     */
    boolean soundChanged = false;
    /* Die Datei selbst ist neu und muss aufs Modul */
    boolean fileChanged = false;

    /**
     * Mono 16-bit samples at samplesRate, null until loaded or converted; read by the painter and
     * the playback thread, and only ever replaced by a new array.
     */
    short[] samples;
    /**
     * Set by readMonoSamples to the source rate, or to SAMPLE_RATE for raw files; playback opens
     * its line at this rate.
     */
    float samplesRate = SAMPLE_RATE;
    /**
     * Set when loading has finished, also on failure, so the waveform switches from the loading
     * text to the no-data text.
     */
    volatile boolean waveDataDrawn = false;

    /**
     * Cleared from other threads to stop the playback loop at its next chunk.
     */
    volatile boolean playing = false;
    /**
     * -1 means no rpm has been reported yet; getRpmFactor then returns the plain volume.
     */
    volatile int currentRpm = -1;
    Thread playThread;

    /**
     * False while code sets widget values, so the listeners do not treat those changes as user
     * edits.
     */
    boolean eventsActive = false;
    JComboBox jcbType;
    JLabel jlTag;
    JSpinner jsRpmMin, jsRpm, jsRpmMax, jsVolume;
    WavePanel wavePanel;
    JToggleButton jtbPlay;
    JButton jbSave, jbDelete;

    /**
     * @param cfgLine Zeile der Soundkonfiguration, oder "" fuer einen neuen Sound
     * @param standardType Typ eines neuen Sounds (nur bei leerer Zeile)
     */
    public SoundPanel(String cfgLine, SoundType standardType) {
        // Without a configuration line the band runs from min_rpm to max_rpm with the nominal rpm
        // at min_rpm.
        rpmMin = actionController.engineSettings.min_rpm;
        rpm = actionController.engineSettings.min_rpm;
        rpmMax = actionController.engineSettings.max_rpm;
        if (cfgLine != null && cfgLine.trim().length() > 0) {
            parseConfigLine(cfgLine);
        } else {
            soundType = (standardType != null) ? standardType : SoundTypes.error;
            // A new sound gets a generated name for its type; with no type given the error type is
            // used.
            soundTag = actionController.getSnippetName(new SoundTypes(soundType.description));
        }
        // Must come after the fields are set, because the widgets take their initial values from
        // them.
        initComponents();
    }

    /** Liest eine Zeile der Soundkonfiguration */
    private void parseConfigLine(String line) {
        // Line breaks are stripped first so a line read with its terminator still parses; each
        // setting is split at its first colon only, so a value keeps any further colons.
        for (String setting : line.replace("\r", "").replace("\n", "").split(";")) {
            if (setting.length() == 0)
                continue;
            String[] kv = setting.split(":", 2);
            String key = kv[0];
            // A setting without a colon gets an empty value.
            String value = kv.length > 1 ? kv[1] : "";
            try {
                switch (key) {
                    case "name":
                        soundTag = value;
                        break;
                    case "file":
                        convertedFile = new File(value);
                        break;
                    case "rpm_min":
                        rpmMin = Integer.parseInt(value);
                        break;
                    case "rpm":
                        rpm = Integer.parseInt(value);
                        break;
                    case "rpm_max":
                        rpmMax = Integer.parseInt(value);
                        break;
                    case "volume":
                        volume = Integer.parseInt(value);
                        break;
                    case "breaks":
                        // A later breaks entry replaces an earlier one instead of adding to it.
                        breaks.clear();
                        for (String b : value.split(",")) {
                            if (b.length() > 0)
                                breaks.add(Integer.parseInt(b));
                        }
                        // Example: breaks:1200,5400 gives two breaks and raises maxVerticals to at
                        // least 2.
                        maxVerticals = Math.max(maxVerticals, breaks.size());
                        break;
                    case "deleted":
                        deleted = Boolean.parseBoolean(value);
                        break;
                    default:
                        // Unknown keys are kept in reading order so getConfigLine writes them
                        // back; a repeated unknown key keeps only its last value.
                        otherSettings.put(key, value);
                        break;
                }
            } catch (NumberFormatException ex) {
                // A bad number only skips that one setting; the field keeps its previous value and
                // parsing continues.
                logger.error(String.format("Can't parse %s", setting));
            }
        }
        if (deleted)
            convertedFile = new File("");
        // The type is derived from the name, not stored in the line; a missing name, a failed
        // lookup or a null result all end at SoundTypes.error.
        soundType = null;
        try {
            if (soundTag != null)
                soundType = actionController.soundTypes.getDescriptionByCfgTag(soundTag);
        } catch (Exception ex) {
            soundType = null;
        }
        if (soundType == null)
            soundType = SoundTypes.error;
    }

    /**
     * Die Zeile fuer die Soundkonfiguration (.kcfg) bzw. fuer "SET SOUND".
     * Die Datei liegt auf dem RS1 unter /sdcard/&lt;Projekt&gt;/.
     *
     * @param projectFile Name der Konfigurationsdatei des Projekts, z.B. "projekt.kcfg"
     */
    public String getConfigLine(String projectFile) {
        String file = getSdFilePath(projectFile);

        StringBuilder breakList = new StringBuilder();
        for (Integer b : breaks) {
            if (breakList.length() > 0)
                breakList.append(',');
            breakList.append(b);
        }
        StringBuilder line = new StringBuilder();
        // The fixed keys are always written in this order, followed by deleted:true if set and
        // then the preserved unknown keys; an empty break list writes "breaks:;".
        line.append(String.format("name:%s;file:%s;rpm_min:%d;rpm:%d;rpm_max:%d;volume:%d;breaks:%s;",
                soundTag, file, rpmMin, rpm, rpmMax, volume, breakList));
        if (deleted)
            line.append("deleted:true;");
        for (Map.Entry<String, String> e : otherSettings.entrySet())
            line.append(e.getKey()).append(':').append(e.getValue()).append(';');
        return line.toString();
    }

    /** Pfad der Sounddatei auf dem RS1: /sdcard/&lt;Projekt&gt;/&lt;Datei&gt;.snd, "" ohne Datei */
    String getSdFilePath(String projectFile) {
        // Example: "projekt.kcfg" gives the project name "projekt"; only the part before the first
        // dot is used.
        String projectName = projectFile.split("\\.")[0];
        String fileName = convertedFile.getName();
        // A local preview copy named x.sndpre maps to x.snd on the module.
        if (fileName.endsWith(".sndpre"))
            fileName = fileName.substring(0, fileName.length() - ".sndpre".length()) + ".snd";
        // Example: file e1.snd in project "projekt" gives /sdcard/projekt/e1.snd; without a file
        // the result is empty and the line gets "file:;".
        return (fileName.length() > 0) ? String.format("/sdcard/%s/%s", projectName, fileName) : "";
    }

    public boolean isPlaying() {
        return playing;
    }

    public File getConvertedFile() {
        return convertedFile;
    }

    public void setConvertedFile(File file) {
        convertedFile = file;
        updateFileView();
    }

    //******************************
    // Typ, Drehzahlband, Marken
    //******************************

    /** Setzt den Soundtyp (Schluessel aus SoundTypes) und vergibt einen passenden Namen */
    public void setSoundType(int key) {
        // An unknown key leaves type and name unchanged.
        SoundType st = actionController.soundTypes.getDescription(key);
        if (st == null)
            return;
        soundType = st;
        soundTag = null;    // sich selbst bei der Nummernvergabe nicht mitzaehlen
        soundTag = actionController.getSnippetName(new SoundTypes(st.description));
        soundChanged = true;
        // Widget updates are queued to the Swing thread, with eventsActive lowered around
        // setSelectedItem so the combo box listener does not call setSoundType again.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                eventsActive = false;
                jcbType.setSelectedItem(soundType);
                eventsActive = true;
                jlTag.setText(soundTag);
                updateSaveButton();
            }
        });
    }

    /** Hoechstzahl der Marken, die in der Wellenform gesetzt werden koennen */
    public void setMaxVerticals(int max) {
        maxVerticals = max;
        // Removes breaks from the end of the list until the limit is met; a limit of 0 removes all
        // of them.
        while (breaks.size() > maxVerticals)
            breaks.removeLast();
        wavePanel.repaint();
    }

    /** Setzt die Marke bei einem Anteil (0..1) der Soundlaenge */
    public void setBreaksAtPercent(float percent) {
        breaks.clear();
        if (maxVerticals > 0) {
            // Example: 44100 samples and percent 0.25 give one break at sample 11025; without
            // samples the break lands at 0, and with maxVerticals 0 the list is only cleared.
            int length = (samples != null) ? samples.length : 0;
            breaks.add(Math.round(length * percent));
        }
        soundChanged = true;
        wavePanel.repaint();
    }

    /** Drehzahlband: ab min hoerbar, bei rpm voll, bis max */
    public void setRpmBand(int min, int rpm, int max) {
        this.rpmMin = min;
        this.rpm = rpm;
        this.rpmMax = max;
        // Spinner events are suppressed here, otherwise each setValue would reread all fields and
        // mark the sound changed.
        eventsActive = false;
        jsRpmMin.setValue(min);
        jsRpm.setValue(rpm);
        jsRpmMax.setValue(max);
        eventsActive = true;
    }

    /** Aktuelle Drehzahl des simulierten Motors: Band hervorheben, Lautstaerke beim Abspielen anpassen */
    public void setRpm(int value) {
        currentRpm = value;
        // Only engine sounds highlight their band; the colour change is queued onto the Swing
        // event thread.
        final boolean inBand = soundType.isEngineSound() && value >= rpmMin && value <= rpmMax;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                wavePanel.setBackground(inBand ? new Color(220, 235, 255) : Color.white);
            }
        });
    }

    /** Lautstaerkefaktor fuer die aktuelle Drehzahl (nur Motorsounds) */
    float getRpmFactor() {
        // Example with volume 100 and band 400/500/700: rpm 450 gives 0.5 on the rising ramp, 500
        // gives 1.0, 600 gives 0.5 on the falling ramp, and 350 or 750 give 0.
        float factor = volume / 100f;
        if (!soundType.isEngineSound() || currentRpm < 0)
            return factor;
        if (currentRpm < rpmMin || currentRpm > rpmMax)
            return 0f;
        // The rpm > rpmMin test keeps the division from being by zero when the band has no rising
        // part; the same holds for the falling part below.
        if (currentRpm < rpm && rpm > rpmMin)
            return factor * (currentRpm - rpmMin) / (float) (rpm - rpmMin);
        if (currentRpm > rpm && rpmMax > rpm)
            return factor * (rpmMax - currentRpm) / (float) (rpmMax - rpm);
        return factor;
    }

    //******************************
    // Aenderungen und Speichern
    //******************************

    /**
     * Markiert den Sound als geaendert.
     * @param source geaendertes Bedienelement; null: der ganze Sound ist neu
     */
    public void setSoundChanged(Component source) {
        // A null source means the whole sound is new, so the file must be uploaded too; a widget
        // source only flags the settings.
        soundChanged = true;
        if (source == null)
            fileChanged = true;
        updateSaveButton();
    }

    public boolean isSoundChanged() {
        return soundChanged;
    }

    void updateSaveButton() {
        if (jbSave != null)
            jbSave.setForeground(soundChanged ? Color.red : Color.black);
    }

    /** Datei (falls neu) und Einstellungen des Sounds ins gewaehlte Projekt auf dem RS1 speichern */
    public void saveSoundboardToModule() {
        // The configuration line uses only the file name of the selected project, not its
        // directory.
        String projectFile = new File(actionController.selectedSoundProject).getName();
        // The file is uploaded only when it is new and present; otherwise just the settings line
        // is sent.
        if (fileChanged && convertedFile.exists()) {
            actionController.soundSdCardHelper.sendFileToEspSdCard(actionController.selectedSoundProjectPath, convertedFile);
            // die Daten auch als Vorschau (.sndpre) neben der lokalen Kopie, wie parseKraftwerkConfig sie sucht
            try {
                // Copies to the module path under the documents folder with "pre" appended, e.g.
                // .../sdcard/projekt/e1.sndpre; a failure is only logged and saving goes on.
                Files.copy(convertedFile.toPath(), new File(DesktopApplication1.getDocPath(), getSdFilePath(projectFile) + "pre").toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                logger.error(String.format("Can't write %spre: %s", getSdFilePath(projectFile), ex.toString()));
            }
        }
        actionController.soundSdCardHelper.saveSoundSettings(getConfigLine(projectFile));
        // Flags are reset after the helper calls return; the button colour is refreshed through
        // the Swing thread because the save button runs this on a worker thread.
        soundChanged = false;
        fileChanged = false;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateSaveButton();
            }
        });
    }

    void deleteSound() {
        int answer = JOptionPane.showConfirmDialog(this, String.format(KDictionary.getTranslation("Sound %s löschen?"), soundTag),
                KDictionary.getTranslation("Löschen"), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION)
            return;
        // Playback is stopped before the entry is removed.
        setPlay(false, null);
        if (fileChanged) {
            // noch nicht auf dem Modul: nur aus der Liste nehmen
            actionController.soundEntries.remove(this);
            // Rebuilding the table makes the removed panel disappear from the window.
            actionController.buildTableGui(actionController.soundDevice, ActionController.BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
            return;
        }
        // The module path is computed here; the deletion runs on a new thread and the helper is
        // given this panel.
        final String sdFileRef = getSdFilePath(new File(actionController.selectedSoundProject).getName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                actionController.soundSdCardHelper.deleteSound(soundTag, sdFileRef, SoundPanel.this);
            }
        }).start();
    }

    //******************************
    // Sounddatei und Wellenform
    //******************************

    public boolean waveDataDrawn() {
        return waveDataDrawn;
    }

    /** Laedt die Samples der konvertierten Datei und zeichnet die Wellenform */
    public void loadWaveData() {
        try {
            // An empty path or a missing file leaves samples as they were and only logs.
            if (convertedFile.getPath().length() > 0 && convertedFile.exists()) {
                samples = readSamples(convertedFile);
            } else {
                logger.info(String.format("Sounddatei nicht gefunden: %s", convertedFile.getPath()));
            }
        } catch (Exception ex) {
            logger.error(String.format("Can't read %s: %s", convertedFile.getPath(), ex.toString()));
        }
        // Marked done even after a failure so the painter stops showing the loading text.
        waveDataDrawn = true;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                wavePanel.repaint();
            }
        });
    }

    /**
     * Liest eine Audiodatei (z.B. WAV) oder, wenn Java das Format nicht kennt,
     * eine Rohdatei im Format SND_FORMAT und liefert die Samples (mono, 16 Bit).
     */
    short[] readSamples(File file) throws IOException {
        try {
            // Formats the audio system recognises are decoded and mixed to mono; anything else is
            // read below as raw SND_FORMAT data.
            AudioInputStream ais = AudioSystem.getAudioInputStream(file);
            return readMonoSamples(ais);
        } catch (UnsupportedAudioFileException ex) {
            byte[] data = Files.readAllBytes(file.toPath());
            samplesRate = SAMPLE_RATE;
            // Raw data are little-endian byte pairs and an odd trailing byte is ignored; e.g.
            // bytes 0x34 then 0x12 give 0x1234.
            short[] result = new short[data.length / 2];
            for (int i = 0; i < result.length; i++)
                result[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            return result;
        }
    }

    /** Dekodiert einen Audiostrom zu 16 Bit PCM und mischt auf mono; setzt samplesRate */
    short[] readMonoSamples(AudioInputStream source) throws IOException {
        AudioFormat sf = source.getFormat();
        int channels = sf.getChannels();
        // Target is signed 16-bit little-endian PCM with the source's rate and channel count, so
        // each frame takes two bytes per channel.
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, sf.getSampleRate(), 16, channels, channels * 2, sf.getSampleRate(), false);
        // Conversion is skipped when the source already has that format.
        AudioInputStream in = sf.matches(pcm) ? source : AudioSystem.getAudioInputStream(pcm, source);
        byte[] data = readAll(in);
        in.close();
        // samplesRate is a field, so every call here changes the rate that playback will use.
        samplesRate = sf.getSampleRate();
        int frames = data.length / (2 * channels);
        short[] result = new short[frames];
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                int offs = (f * channels + c) * 2;
                // Channels are averaged; e.g. stereo samples 1000 and -200 give 400.
                sum += (short) ((data[offs] & 0xff) | (data[offs + 1] << 8));
            }
            result[f] = (short) (sum / channels);
        }
        return result;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            bos.write(buffer, 0, n);
        return bos.toByteArray();
    }

    /** Lineare Umrechnung der Abtastrate */
    static short[] resample(short[] in, float fromRate, float toRate) {
        // Equal rates or empty input return the same array, not a copy.
        if (fromRate == toRate || in.length == 0)
            return in;
        // Example: 44100 samples from 44100 Hz to 22050 Hz give 22050 outputs with step 2.0; long
        // arithmetic keeps the product within range.
        int outLength = (int) ((long) in.length * (long) toRate / (long) fromRate);
        short[] out = new short[outLength];
        double step = fromRate / toRate;
        for (int i = 0; i < outLength; i++) {
            double pos = i * step;
            int p = (int) pos;
            double frac = pos - p;
            // Indices are clamped to the last input sample, so the end value is held; each output
            // blends neighbours a and b by the fractional position.
            int a = in[Math.min(p, in.length - 1)];
            int b = in[Math.min(p + 1, in.length - 1)];
            out[i] = (short) Math.round(a + (b - a) * frac);
        }
        return out;
    }

    /**
     * Oeffnet eine Audiodatei (WAV, AIFF, AU), wandelt sie in das Format des RS1
     * (SND_FORMAT, Rohdaten) und legt sie im Soundprojekt unter den Dokumenten
     * ab; danach wird die Wellenform gezeichnet.
     *
     * @param file die geoeffnete Datei
     * @param path Pfad der Quelldatei (wird als Tooltip gezeigt)
     */
    public void openConvertAndDrawSoundFile(File file, String path) throws IOException, UnsupportedAudioFileException {
        sourcePath = path;
        AudioInputStream ais = AudioSystem.getAudioInputStream(file);
        short[] mono = readMonoSamples(ais);
        short[] converted = resample(mono, samplesRate, SAMPLE_RATE);
        // After resampling the samples are at SAMPLE_RATE, replacing the source rate
        // readMonoSamples stored.
        samplesRate = SAMPLE_RATE;

        // The converted file goes under the system temp directory, in a folder named by the
        // selected project path.
        File dir = new File(System.getProperty("java.io.tmpdir"), actionController.selectedSoundProjectPath);
        if (!dir.exists())
            dir.mkdirs();
        String baseName = file.getName();
        // The extension is cut only if the dot is not the first character, so ".wav" keeps its dot
        // and becomes "_wav" below.
        if (baseName.lastIndexOf('.') > 0)
            baseName = baseName.substring(0, baseName.lastIndexOf('.'));
        // Example: "My Horn (2).WAV" becomes "my_horn__2_" and the target my_horn__2_.snd; an
        // existing file of that name is overwritten.
        baseName = baseName.toLowerCase().replaceAll("[^a-z0-9_\\-]", "_");
        File target = new File(dir, baseName + ".snd");

        // Samples are written low byte first to match SND_FORMAT.
        byte[] data = new byte[converted.length * 2];
        for (int i = 0; i < converted.length; i++) {
            data[2 * i] = (byte) (converted[i] & 0xff);
            data[2 * i + 1] = (byte) ((converted[i] >> 8) & 0xff);
        }
        OutputStream os = new FileOutputStream(target);
        try {
            os.write(data);
        } finally {
            os.close();
        }

        // Samples, file and flags switch to the new file only after it is written; both flags are
        // set so the next save uploads it.
        samples = converted;
        convertedFile = target;
        waveDataDrawn = true;
        fileChanged = true;
        soundChanged = true;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateFileView();
                updateSaveButton();
                wavePanel.repaint();
            }
        });
    }

    void updateFileView() {
        if (wavePanel != null) {
            // The original path is preferred as tooltip, otherwise the converted file's path is
            // shown.
            wavePanel.setToolTipText(sourcePath.length() > 0 ? sourcePath : convertedFile.getPath());
            wavePanel.repaint();
        }
    }

    //******************************
    // Abspielen
    //******************************

    /**
     * Abspielen ein- oder ausschalten (Play-Knopf, Schliessen des Fensters).
     * @param play true: abspielen, false: anhalten
     * @param evt ausloesendes Ereignis oder null
     */
    public void setPlay(boolean play, ActionEvent evt) {
        // Stopping only clears the flag; the playback thread notices it at its next chunk and
        // closes the line itself.
        if (play)
            startPlay(false);
        else
            playing = false;
        // The toggle is updated only if it disagrees, so a call from the toggle's own action
        // queues nothing.
        if (jtbPlay != null && jtbPlay.isSelected() != play) {
            final boolean selected = play;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    jtbPlay.setSelected(selected);
                }
            });
        }
    }

    /**
     * Spielt die konvertierte Datei am PC ab. Motorsounds laufen in Schleife,
     * bis setPlay(false, ...) aufgerufen wird; ihre Lautstaerke folgt der Drehzahl.
     * Laesst sich kein Audioausgang oeffnen, wird das protokolliert.
     * @param loop in Schleife abspielen
     */
    public void startPlay(final boolean loop) {
        // A running playback is told to stop and given up to 500 ms to end; after that the new
        // thread is started either way.
        playing = false;
        if (playThread != null) {
            try {
                playThread.join(500);
            } catch (InterruptedException ex) {
            }
        }
        // Samples are loaded on demand, on the calling thread.
        if (samples == null)
            loadWaveData();
        if (samples == null || samples.length == 0) {
            setPlayButton(false);
            return;
        }
        // The thread keeps its own reference, so a later replacement of samples does not affect a
        // running playback.
        final short[] data = samples;
        final AudioFormat format = new AudioFormat(samplesRate, 16, 1, true, false);
        playing = true;
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                SourceDataLine line;
                try {
                    line = AudioSystem.getSourceDataLine(format);
                    line.open(format);
                } catch (LineUnavailableException | IllegalArgumentException | SecurityException ex) {
                    logger.error(String.format("Kein Audioausgang zum Abspielen von %s: %s", soundTag, ex.toString()));
                    playing = false;
                    setPlayButton(false);
                    return;
                }
                line.start();
                // Engine sounds always repeat; other sounds play once unless loop is set.
                boolean repeat = loop || soundType.isEngineSound();
                byte[] chunk = new byte[4096];
                do {
                    int pos = 0;
                    while (playing && pos < data.length) {
                        // The factor is read once per chunk of 2048 samples, so rpm and volume
                        // changes apply within about 0.09 s at 22050 Hz.
                        float factor = getRpmFactor();
                        int n = Math.min(chunk.length / 2, data.length - pos);
                        for (int i = 0; i < n; i++) {
                            int s = Math.round(data[pos + i] * factor);
                            // Clamping keeps volumes above 100 % from wrapping; e.g. 30000 at
                            // factor 2 becomes 32767.
                            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
                            chunk[2 * i] = (byte) (s & 0xff);
                            chunk[2 * i + 1] = (byte) ((s >> 8) & 0xff);
                        }
                        line.write(chunk, 0, n * 2);
                        pos += n;
                    }
                } while (playing && repeat);
                // Drained only on a natural end so the tail is heard; after a stop request the
                // line stops at once.
                if (playing)
                    line.drain();
                line.stop();
                line.close();
                playing = false;
                setPlayButton(false);
            }
        });
        // As a daemon thread it does not keep the application running.
        playThread.setDaemon(true);
        playThread.start();
        setPlayButton(true);
    }

    private void setPlayButton(final boolean selected) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (jtbPlay != null)
                    jtbPlay.setSelected(selected);
            }
        });
    }

    //******************************
    // Oberflaeche
    //******************************

    private JSpinner createRpmSpinner(int value, String toolTip) {
        // Bounds widen to include the initial value: minimum 0 or lower, maximum 50000 or higher,
        // step 10.
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, Math.min(value, 0), Math.max(value, 50000), 10));
        spinner.setPreferredSize(new Dimension(70, 24));
        spinner.setToolTipText(KDictionary.getTranslation(toolTip));
        spinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                // All three fields are reread whichever spinner changed, so the band always
                // matches the widgets.
                if (!eventsActive)
                    return;
                rpmMin = (Integer) jsRpmMin.getValue();
                rpm = (Integer) jsRpm.getValue();
                rpmMax = (Integer) jsRpmMax.getValue();
                setSoundChanged((Component) evt.getSource());
            }
        });
        return spinner;
    }

    private void initComponents() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
        setBorder(BorderFactory.createLineBorder(Color.gray));

        // The combo box lists every sound type; its listener ignores events until eventsActive is
        // set at the end, so the initial selection does not rename the sound.
        jcbType = new JComboBox(new DefaultComboBoxModel(actionController.soundTypes.getAllSoundTypes().toArray()));
        jcbType.setSelectedItem(soundType);
        jcbType.setPreferredSize(new Dimension(190, 24));
        jcbType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (eventsActive && jcbType.getSelectedItem() != null)
                    setSoundType(((SoundType) jcbType.getSelectedItem()).key);
            }
        });
        add(jcbType);

        jlTag = new JLabel(soundTag);
        jlTag.setPreferredSize(new Dimension(90, 24));
        add(jlTag);

        add(new JLabel(KDictionary.getTranslation("U/min")));
        jsRpmMin = createRpmSpinner(rpmMin, "Hörbar ab");
        add(jsRpmMin);
        jsRpm = createRpmSpinner(rpm, "Drehzahl des Sounds");
        add(jsRpm);
        jsRpmMax = createRpmSpinner(rpmMax, "Hörbar bis");
        add(jsRpmMax);

        add(new JLabel(KDictionary.getTranslation("Lautstärke")));
        jsVolume = new JSpinner(new SpinnerNumberModel(volume, 0, 200, 5));
        jsVolume.setPreferredSize(new Dimension(60, 24));
        jsVolume.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                if (!eventsActive)
                    return;
                volume = (Integer) jsVolume.getValue();
                setSoundChanged(jsVolume);
            }
        });
        add(jsVolume);

        wavePanel = new WavePanel();
        // Height follows the configured panel height minus 30, at least 40 pixels.
        wavePanel.setPreferredSize(new Dimension(900, Math.max(40, Properties.soundPanelHeight - 30)));
        add(wavePanel);

        jtbPlay = new JToggleButton("\u25b6");
        jtbPlay.setToolTipText(KDictionary.getTranslation("Abspielen"));
        jtbPlay.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setPlay(jtbPlay.isSelected(), evt);
            }
        });
        add(jtbPlay);

        jbSave = new JButton(KDictionary.getTranslation("Speichern"));
        jbSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Saving runs on its own thread, off the Swing event thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveSoundboardToModule();
                    }
                }).start();
            }
        });
        add(jbSave);

        jbDelete = new JButton(KDictionary.getTranslation("Löschen"));
        jbDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteSound();
            }
        });
        add(jbDelete);

        updateFileView();
        updateSaveButton();
        // Enabled last so the initial widget values set above do not count as edits.
        eventsActive = true;
    }

    /** Wellenform mit Marken; Linksklick setzt/verschiebt eine Marke, Rechtsklick entfernt sie */
    class WavePanel extends JPanel {

        WavePanel() {
            setBackground(Color.white);
            setBorder(BorderFactory.createLineBorder(Color.lightGray));
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    // Clicks do nothing without samples or when no breaks are allowed.
                    if (samples == null || samples.length == 0 || maxVerticals == 0)
                        return;
                    // Maps the x pixel to a sample index; e.g. x 450 on a 900-pixel panel with
                    // 44100 samples gives 22050.
                    int pos = (int) ((long) evt.getX() * samples.length / Math.max(1, getWidth()));
                    int nearest = -1;
                    for (int i = 0; i < breaks.size(); i++) {
                        // Finds the break nearest the click; on a tie the earlier one is kept.
                        if (nearest == -1 || Math.abs(breaks.get(i) - pos) < Math.abs(breaks.get(nearest) - pos))
                            nearest = i;
                    }
                    // Right click removes the nearest break; left click adds one below the limit,
                    // otherwise moves the nearest break. Every click marks the sound changed.
                    if (SwingUtilities.isRightMouseButton(evt)) {
                        if (nearest >= 0)
                            breaks.remove(nearest);
                    } else if (breaks.size() < maxVerticals) {
                        breaks.add(pos);
                        java.util.Collections.sort(breaks);
                    } else if (nearest >= 0) {
                        breaks.set(nearest, pos);
                        java.util.Collections.sort(breaks);
                    }
                    setSoundChanged(WavePanel.this);
                    repaint();
                }
            });
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            int w = getWidth(), h = getHeight(), mid = h / 2;
            g.setColor(Color.lightGray);
            g.drawLine(0, mid, w, mid);
            // Local reference so a replacement of samples cannot change the array during painting.
            short[] data = samples;
            if (data == null || data.length == 0) {
                g.setColor(Color.gray);
                g.drawString(waveDataDrawn ? KDictionary.getTranslation("Keine Sounddaten") : "Loading ...", 10, mid - 4);
                return;
            }
            g.setColor(new Color(0, 0, 140));
            for (int x = 0; x < w; x++) {
                // Each pixel column covers a slice of samples and draws from its minimum to its
                // maximum, both starting at 0; e.g. 44100 samples on 900 pixels give 49 per
                // column.
                int from = (int) ((long) x * data.length / w);
                int to = Math.max(from + 1, (int) ((long) (x + 1) * data.length / w));
                int min = 0, max = 0;
                for (int i = from; i < to && i < data.length; i++) {
                    min = Math.min(min, data[i]);
                    max = Math.max(max, data[i]);
                }
                // Scaling by mid/32768 maps full scale to half the panel height, positive values
                // upward.
                g.drawLine(x, mid - max * mid / 32768, x, mid - min * mid / 32768);
            }
            g.setColor(Color.red);
            for (Integer b : breaks) {
                // Breaks are drawn as vertical red lines at the inverse of the click mapping.
                int x = (int) ((long) b * w / data.length);
                g.drawLine(x, 0, x, h);
            }
        }
    }
}
