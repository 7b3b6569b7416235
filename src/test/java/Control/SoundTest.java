package Control;

import static org.junit.Assert.*;

import Algorithms.SoundSdCardHelper;
import gui.JKnob;
import gui.SoundPanel;
import types.EngineSettings;
import types.SoundType;
import types.SoundTypes;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import gui.StartScreenButton;
import testsupport.DeviceStandIn;
import testsupport.Program;

/**
 * The RS1 sound module with the PC plugged into the RS1 (text commands on): sound list, base settings,
 * playing, SD-card sync, engine controls; and the rules under them. One program start for all;
 * the tests run in name order (the rpm rule before the sound window's engine simulation starts).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundTest {

    static DeviceStandIn device;
    static ActionController ac;
    static File docs;
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static final String LOADED = "Sound: /sdcard/Demo/Demo.kcfg";

    @BeforeClass
    public static void startProgram() throws Exception {
        docs = new File(Program.prepareHome(), "docs");
        // what the program logs (e.g. that no audio line could be opened, that a sound project was loaded)
        System.setErr(record(System.err));
        System.setOut(record(System.out));
        device = new DeviceStandIn("/dev/ttyUSB20", "rs1");
        // the installed copy of the SD card: the Demo project as on the card, its engine sound older, a new start sound
        long now = System.currentTimeMillis();
        File demo = new File(docs, "sdcard_original/Demo");
        demo.mkdirs();
        write(new File(demo, "Demo.kcfg"), "g_min_rpm:600;g_max_rpm:2200;\nname:e1;file:/sdcard/Demo/e1.wav;rpm_min:500;rpm:800;rpm_max:1100;volume:100;breaks:;\n", now);
        write(new File(demo, "tags.cfg"), "0x08: [keine, Hupe kurz, Hupe lang, Sirene]\n", now);
        wav(new File(demo, "e1.wav"), 300);
        new File(demo, "e1.wav").setLastModified(now - 2 * 24 * 3600 * 1000L);
        wav(new File(demo, "start1.wav"), 500);
        ac = Program.start();
        Program.waitFor(() -> ac.deviceMap.getDevice(1) != null && ac.soundDevice != null, 60);
    }

    @AfterClass
    public static void stop() throws Exception {
        device.stop();
    }

    static void write(File f, String text, long modified) throws Exception {
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        f.setLastModified(modified);
    }

    /** a short 8 bit mono WAV tone */
    static void wav(File f, int hz) throws Exception {
        byte[] data = new byte[1600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (60 * Math.sin(2 * Math.PI * hz * i / 8000.0));
        }
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(data), format, data.length), AudioFileFormat.Type.WAVE, f);
    }

    static PrintStream record(final PrintStream original) {
        return new PrintStream(new OutputStream() {
            public void write(int b) {
                original.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true);
    }

    static boolean logged(String text) {
        return timesLogged(text) > 0;
    }

    static int timesLogged(String text) {
        synchronized (log) {
            return log.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
        }
    }

    /** waits until the sound project has been (re)loaded once more: the loader logs the selected sound last */
    static void waitForProjectLoaded(int timesBefore) throws Exception {
        Program.waitFor(() -> timesLogged(LOADED) > timesBefore, 30);
    }

    static SoundPanel panel(String tag) {
        for (SoundPanel sb : ac.soundEntries) {
            if (tag.equals(sb.soundTag)) {
                return sb;
            }
        }
        return null;
    }

    static Container soundSettings() {
        return ac.soundDevice.moduleWindowInfo.soundBaseSettings;
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** opens the sound list as the start screen's "RS1 Soundeinstellungen" button does (once) */
    static void openSoundList() throws Exception {
        if (ac.soundDevice.moduleWindowInfo == null || ac.soundDevice.moduleWindowInfo.soundBaseSettings == null) {
            int loaded = timesLogged(LOADED);
            onEdt(() -> {
                for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                    if (((StartScreenButton) c).device == ac.soundDevice) {
                        ((AbstractButton) c).doClick();
                    }
                }
            });
            waitForProjectLoaded(loaded);
        }
        Program.waitFor(() -> ac.soundDevice.moduleWindowInfo != null && ac.soundDevice.moduleWindowInfo.soundBaseSettings != null
                && ac.soundDevice.moduleWindowInfo.soundBaseSettings.isVisible() && panel("e1") != null && !ac.connectBox.isVisible(), 60);
    }

    // ------------------------------------------------------------ rules

    /** calcRPM: full pedal with the engine running ramps up to max_rpm and stays there; idle falls back to min_rpm */
    @Test
    public void a0_calcRpmRampsWithinTheRpmLimits() throws Exception {
        EngineSettings es = ac.engineSettings;
        es.min_rpm = 600;
        es.max_rpm = 2200;
        es.rpm = 600;
        float out = 0;
        for (int i = 0; i < 500; i++) {
            out = ac.calcRPM(500, true, false);
        }
        assertEquals(2200f, es.rpm, 5f);
        assertTrue(es.rpm <= 2200f);
        assertEquals(1f, out, 0.01f);
        for (int i = 0; i < 500; i++) {
            out = ac.calcRPM(0, true, false);
        }
        assertEquals(600f, es.rpm, 5f);
        assertTrue(es.rpm >= 600f);
        assertEquals(0f, out, 0.01f);
    }

    /** parseKraftwerkConfig: g_ lines go to the engine settings, name lines become sound panels of their type; getConfigLine writes the line back */
    @Test
    public void a1_parseKraftwerkConfigAndConfigLineRoundTrip() throws Exception {
        EngineSettings es = new EngineSettings();
        es.min_rpm = 650;
        es.max_rpm = 2300;
        es.max_acceleration = 77;
        es.delayed_retarder = 9;
        String line = "name:start1;file:/sdcard/P/start1.snd;rpm_min:0;rpm:0;rpm_max:0;volume:80;breaks:1200;fade:3;";
        String cfg = es.getConfigString() + line + "\nname:e2;file:/sdcard/P/e2.snd;rpm_min:500;rpm:800;rpm_max:1100;volume:100;breaks:;\n"
                + "name:e3;deleted:true;\n";
        ac.parseKraftwerkConfig(cfg, "/tmp/x");
        try {
            assertEquals(650, ac.engineSettings.min_rpm);
            assertEquals(2300, ac.engineSettings.max_rpm);
            assertEquals(77, ac.engineSettings.max_acceleration);
            assertEquals(9, ac.engineSettings.delayed_retarder);
            assertEquals(2, ac.soundEntries.size());        // the deleted one has no file
            SoundPanel start = ac.soundEntries.get(0);
            assertEquals(5, start.soundType.key);
            assertTrue(ac.soundEntries.get(1).soundType.isEngineSound());
            // a file on the card is looked for in the local copy of the card below the given folder
            assertEquals(new File("/tmp/x/sdcard/P/start1.sndpre"), start.getConvertedFile());
            assertEquals(line, start.getConfigLine("P.kcfg"));
        } finally {
            ac.soundEntries.clear();
        }
    }

    /** the SD-card compare: a file's CRC (Misc.calcCRCForFile) against the card's signature */
    @Test
    public void a2_fileSignatureComparesTheCrc() throws Exception {
        File kcfg = new File(docs, "sdcard_original/Demo/tags.cfg");
        SoundSdCardHelper helper = ac.soundSdCardHelper;
        assertTrue(helper.checkFileOnSdCardSignatureValid(kcfg, "/sdcard/Demo/tags.cfg"));
        assertFalse(helper.checkFileOnSdCardSignatureValid(kcfg, "/sdcard/Demo/Demo.kcfg"));
        assertFalse(helper.checkFileOnSdCardSignatureValid(kcfg, "/sdcard/Demo/missing.cfg"));
    }

    // ------------------------------------------------------------ jobs

    /** the RS1's selected sound project is shown as sound panels with their types */
    @Test
    public void b1_soundListShowsTheSelectedProject() throws Exception {
        openSoundList();
        assertEquals("/sdcard/Demo/Demo.kcfg", ac.selectedSoundProject);
        assertEquals(1, ac.soundEntries.size());
        SoundPanel e1 = panel("e1");
        assertEquals("Motorsound Standard", e1.soundType.toString());
        assertTrue(SwingUtilities.isDescendingFrom(e1, ac.soundDevice.moduleWindowInfo.frame));
        JComboBox projects = (JComboBox) Program.named(soundSettings(), "jcbProjectName");
        assertEquals("/sdcard/Demo/Demo.kcfg", String.valueOf(projects.getSelectedItem()));
        assertEquals(2200, ac.engineSettings.max_rpm);
    }

    /** base settings changed in SoundBaseSettings are saved to the RS1 and read back */
    @Test
    public void b2_baseSettingsAreSavedAndReadBack() throws Exception {
        openSoundList();
        onEdt(() -> {
            ((JSpinner) Program.named(soundSettings(), "jsMinRpm")).setValue(700);
            ((JSpinner) Program.named(soundSettings(), "jsMaxRpm")).setValue(2500);
            ((JSpinner) Program.named(soundSettings(), "jsMaxAccel")).setValue(90);
            ((JSpinner) Program.named(soundSettings(), "jsTransSpeedLoad")).setValue(12);
            ((AbstractButton) Program.named(soundSettings(), "jtSaveSettings")).doClick();
        });
        Program.waitFor(() -> device.printed("sound config: g_min_rpm:700;g_max_rpm:2500;"), 10);
        ac.engineSettings.min_rpm = 0;
        ac.engineSettings.max_acceleration = 0;
        int loaded = timesLogged(LOADED);
        SwingUtilities.invokeLater(() -> ac.selectSoundAndGetSoundConfig(null)); // reads the configuration back from the RS1
        waitForProjectLoaded(loaded);
        assertEquals(2500, ac.engineSettings.max_rpm);
        assertEquals(90, ac.engineSettings.max_acceleration);
        assertEquals(12, ac.engineSettings.delayed_load);
        Program.waitFor(() -> Integer.valueOf(700).equals(((JSpinner) Program.named(soundSettings(), "jsMinRpm")).getValue()), 10);
    }

    /** SD-card sync writes missing and older files to the card, offers the card's own customisations for deletion */
    @Test
    public void b3_sdCardSyncWritesNewerFilesAndDeletesCardOnlyOnes() throws Exception {
        openSoundList();
        ac.soundSdCardHelper.createFileOnEspSdCard("/sdcard/Demo", "e1.custom", "x".getBytes());
        int loaded = timesLogged(LOADED);
        onEdt(() -> ((AbstractButton) Program.named(soundSettings(), "jtSyncSD")).doClick());
        Program.waitFor(() -> device.printed("file /sdcard/Demo/start1.wav written"), 30);
        Program.waitFor(() -> device.printed("file /sdcard/Demo/e1.custom deleted"), 10);
        Program.waitFor(() -> device.printed("file /sdcard/Demo/e1.wav written"), 10);
        assertFalse(device.printed("file /sdcard/Demo/tags.cfg written"));   // same time stamp: left alone
        assertTrue(Program.shown("Anpassungen"));
        // the uploaded files are kept in the local copy of the card, where the sound list finds them
        assertTrue(new File(docs, "sdcard/Demo/start1.wav").isFile());
        waitForProjectLoaded(loaded);
        assertEquals(new File(docs, "sdcard/Demo/e1.wav").getAbsoluteFile(), panel("e1").getConvertedFile().getAbsoluteFile());
        assertTrue(panel("e1").getConvertedFile().isFile());
    }

    /** a .kcfg opened from disk is shown with its own sound files; engine start/running/stop play them up to the audio line */
    @Test
    public void b4_playSoundsOfAProjectOpenedFromDisk() throws Exception {
        openSoundList();
        File project = new File(docs, "saved/Truck");
        project.mkdirs();
        wav(new File(project, "idle.wav"), 200);
        wav(new File(project, "start1.wav"), 400);
        File kcfg = new File(project, "Truck.kcfg");
        write(kcfg, "g_min_rpm:600;g_max_rpm:2200;\nname:e1;file:idle.wav;rpm_min:500;rpm:800;rpm_max:1100;volume:100;breaks:;\n"
                + "name:start1;file:start1.wav;rpm_min:0;rpm:0;rpm_max:0;volume:100;breaks:;\n", System.currentTimeMillis());
        onEdt(() -> ac.openFile(kcfg, false, ac.soundDevice.moduleWindowInfo.dav));
        Program.waitFor(() -> panel("start1") != null && panel("start1").waveDataDrawn() && panel("e1").waveDataDrawn(), 20);
        assertEquals(new File(project, "idle.wav"), panel("e1").getConvertedFile());
        assertEquals(5, panel("start1").soundType.key);
        onEdt(() -> ((AbstractButton) Program.named(soundSettings(), "jtMotorStartStop")).doClick());     // Motor Start
        Program.waitFor(() -> logged("Kein Audioausgang zum Abspielen von start1"), 10);
        // the engine runs once its start sound has ended (here at once, without an audio line): then the engine sounds play
        Program.waitFor(() -> logged("Kein Audioausgang zum Abspielen von e1"), 10);
        synchronized (log) {
            assertTrue(log.toString().indexOf("Abspielen von start1") < log.toString().indexOf("Abspielen von e1"));
        }
        onEdt(() -> ((AbstractButton) Program.named(soundSettings(), "jtMotorStartStop")).doClick());     // Motor Stop
    }

    /** the top panel's engine buttons and volume knobs send their text commands; the rpm is shown */
    @Test
    public void b5_engineControlsOnTheTopPanel() throws Exception {
        Container top = ac.startScreenWindow.getFrame().getRootPane();
        onEdt(() -> {
            ((AbstractButton) Program.named(top, "startButton")).doClick();
            ((AbstractButton) Program.named(top, "loadButton")).doClick();
            ((AbstractButton) Program.named(top, "retarderButton")).doClick();
        });
        Program.waitFor(() -> device.printed("engine = True") && device.printed("load = True") && device.printed("retarder = True"), 10);
        JTextField rpm = (JTextField) Program.named(top, "jtfRPM");
        Program.waitFor(() -> rpm.getText().matches("\\d{3,4}rpm"), 20);
        // the knobs show the RS1's volumes (80, 60); one wheel turn of 10 steps down
        for (String name : new String[] {"jpVolume", "jpVolumeMP3"}) {
            JKnob knob = (JKnob) ((Container) Program.named(top, name)).getComponent(0);
            onEdt(() -> knob.dispatchEvent(new MouseWheelEvent(knob, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
                    5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 10)));
        }
        Program.waitFor(() -> device.printed("volume = 70") && device.printed("mp3_volume = 50"), 10);
        // the sound window's engine simulation shows the rpm of the running engine
        openSoundList();
        onEdt(() -> {
            ((JSlider) Program.named(soundSettings(), "jGasSlider")).setValue(((JSlider) Program.named(soundSettings(), "jGasSlider")).getMaximum());
            AbstractButton start = (AbstractButton) Program.named(soundSettings(), "jtMotorStartStop");
            if (!start.isSelected()) {
                start.doClick();
            }
        });
        JTextField soundRpm = (JTextField) Program.named(soundSettings(), "jtfRPM");
        Program.waitFor(() -> soundRpm.getText().trim().equals(String.valueOf(ac.engineSettings.max_rpm)), 20);

        // closed and opened again, the sound window's engine follows the gas again
        JFrame soundWindow = ac.soundDevice.moduleWindowInfo.frame;
        onEdt(() -> {
            soundWindow.dispatchEvent(new WindowEvent(soundWindow, WindowEvent.WINDOW_CLOSING));
            soundWindow.setVisible(false);
        });
        onEdt(() -> {
            for (Component c : ac.startScreenWindow.wsi.containerPanel.getComponents()) {
                if (((StartScreenButton) c).device == ac.soundDevice) {
                    ((AbstractButton) c).doClick();
                }
            }
        });
        Program.waitFor(soundWindow::isShowing, 30);
        onEdt(() -> ((JSlider) Program.named(soundSettings(), "jGasSlider")).setValue(0));
        Program.waitFor(() -> soundRpm.getText().trim().equals(String.valueOf(ac.engineSettings.min_rpm)), 20);
    }

    /** the sound panel of a file name (the converted or the copied file) */
    static SoundPanel panelOfFile(String name) {
        for (SoundPanel sb : ac.soundEntries) {
            if (name.equals(sb.getConvertedFile().getName())) {
                return sb;
            }
        }
        return null;
    }

    /** drops files on the sound list as a file manager does */
    static void drop(File... files) throws Exception {
        onEdt(() -> {
            java.awt.dnd.DropTarget target = dropTarget(ac.soundDevice.moduleWindowInfo.frame.getContentPane());
            target.drop(new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(), new java.awt.Point(5, 5),
                    java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY) {
                public void acceptDrop(int action) {
                }

                public java.awt.datatransfer.Transferable getTransferable() {
                    return new java.awt.datatransfer.Transferable() {
                        public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
                            return new java.awt.datatransfer.DataFlavor[] {java.awt.datatransfer.DataFlavor.javaFileListFlavor};
                        }

                        public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
                            return java.awt.datatransfer.DataFlavor.javaFileListFlavor.equals(flavor);
                        }

                        public Object getTransferData(java.awt.datatransfer.DataFlavor flavor) {
                            return java.util.Arrays.asList(files);
                        }
                    };
                }
            });
        });
    }

    static java.awt.dnd.DropTarget dropTarget(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof javax.swing.JPanel && k.getDropTarget() != null) {     // the sound list's own drop target
                return k.getDropTarget();
            }
            if (k instanceof Container && dropTarget((Container) k) != null) {
                return dropTarget((Container) k);
            }
        }
        return null;
    }

    /** two dropped WAV files (one named with an rpm, one without) are saved to the RS1 and its local copy at full size,
     *  saved as a .kcfg that opens again with them, and read back from the RS1 (the one without rpm has rpm -1) */
    @Test
    public void b6_droppedSoundsAreSavedSavedAsKcfgAndReadBack() throws Exception {
        openSoundList();
        File dir = new File(docs, "wav");
        dir.mkdirs();
        wav(new File(dir, "motor_900.wav"), 250);
        wav(new File(dir, "horn.wav"), 700);
        drop(new File(dir, "motor_900.wav"), new File(dir, "horn.wav"));
        Program.waitFor(() -> panelOfFile("horn.snd") != null && panelOfFile("motor_900.snd") != null && !ac.connectBox.isVisible(), 20);
        assertTrue(panelOfFile("horn.snd").getConfigLine("Demo.kcfg").contains(";rpm:-1;"));
        final long size = panelOfFile("horn.snd").getConvertedFile().length();
        assertTrue(size > 0);
        final String hornTag = panelOfFile("horn.snd").soundTag, motorTag = panelOfFile("motor_900.snd").soundTag;
        // "Sounds speichern": both files on the card and in the documents' copy of the card at full size
        onEdt(() -> ((AbstractButton) Program.named(soundSettings(), "jtSaveSounds")).doClick());
        for (String name : new String[] {"horn.snd", "motor_900.snd"}) {
            File copy = new File(docs, "sdcard/Demo/" + name);
            long length = panelOfFile(name).getConvertedFile().length();
            Program.waitFor(() -> device.printed("file /sdcard/Demo/" + name + " written: " + length + " bytes") && copy.length() == length, 20);
        }
        Program.waitFor(() -> device.printed("sound config: name:" + hornTag + ";file:/sdcard/Demo/horn.snd;rpm_min:0;rpm:-1;")
                && device.printed("sound config: name:" + motorTag + ";file:/sdcard/Demo/motor_900.snd;rpm_min:720;rpm:900;"), 20);
        // "Speichern unter" a .kcfg: it opens again with its sounds
        File kcfg = new File(docs, "saved/Dropped/Dropped.kcfg");
        kcfg.getParentFile().mkdirs();
        ac.soundDevice.moduleWindowInfo.dav.saveSoundConfig(kcfg);
        onEdt(() -> ac.openFile(kcfg, false, ac.soundDevice.moduleWindowInfo.dav));
        Program.waitFor(() -> panelOfFile("horn.snd") != null && panelOfFile("horn.snd").waveDataDrawn()
                && panelOfFile("motor_900.snd") != null && panelOfFile("motor_900.snd").waveDataDrawn(), 20);
        assertEquals(new File(kcfg.getParentFile(), "horn.snd"), panelOfFile("horn.snd").getConvertedFile());
        assertEquals(size, panelOfFile("horn.snd").getConvertedFile().length());
        // read back from the RS1: the sound without rpm comes with rpm -1 and the loader finishes
        int loaded = timesLogged(LOADED);
        SwingUtilities.invokeLater(() -> ac.selectSoundAndGetSoundConfig(null));
        waitForProjectLoaded(loaded);
        Program.waitFor(() -> !ac.connectBox.isVisible(), 20);
        boolean readBack = false;
        for (SoundPanel sb : ac.soundEntries) {
            String line = sb.getConfigLine("Demo.kcfg");
            readBack |= line.contains("file:/sdcard/Demo/horn.snd;") && line.contains(";rpm:-1;");
        }
        assertTrue(readBack);
        // the type "Horn" (tags airhorn, air_horn, ahorn) names the sound after its first tag
        SoundPanel horn = ac.soundEntries.stream().filter(sb -> sb.getConfigLine("Demo.kcfg").contains("/horn.snd;")).findFirst().get();
        onEdt(() -> horn.setSoundType(SoundTypes.AHORN));
        assertEquals("airhorn", horn.soundTag);
    }

    static long savedLength;

    /** a new sound project ("Neues Projekt...", a name + Enter): a sound saved then goes to its folder on the card and in the local copy */
    @Test
    public void b7_soundSavedAfterAProjectChangeGoesToThatProjectsFolder() throws Exception {
        openSoundList();
        JComboBox projects = (JComboBox) Program.named(soundSettings(), "jcbProjectName");
        onEdt(() -> {
            for (int i = 0; i < projects.getItemCount(); i++) {
                if (String.valueOf(projects.getItemAt(i)).contains("Neues Projekt")) {
                    projects.setSelectedIndex(i);
                }
            }
            projects.setSelectedItem("Truck5");
        });
        Program.waitFor(() -> logged("Sound: /sdcard/Truck5/Truck5.kcfg") && !ac.connectBox.isVisible(), 30);
        File wav = new File(docs, "wav/motor_800.wav");
        wav.getParentFile().mkdirs();
        wav(wav, 300);
        drop(wav);
        Program.waitFor(() -> panelOfFile("motor_800.snd") != null && !ac.connectBox.isVisible(), 20);
        savedLength = panelOfFile("motor_800.snd").getConvertedFile().length();
        final String tag = panelOfFile("motor_800.snd").soundTag;
        onEdt(() -> ((AbstractButton) Program.named(soundSettings(), "jtSaveSounds")).doClick());
        Program.waitFor(() -> device.printed("sound config: name:" + tag + ";file:/sdcard/Truck5/motor_800.snd;"), 20);
        assertTrue(device.printed("file /sdcard/Truck5/motor_800.snd written: " + savedLength + " bytes"));
        assertEquals(savedLength, new File(docs, "sdcard/Truck5/motor_800.snd").length());
    }

    /** the sound saved in b7, read back from the RS1, has its sound data (the local .sndpre beside the .snd copy) */
    @Test
    public void b8_ownSoundReadBackFromTheRs1HasItsSoundData() throws Exception {
        int loaded = timesLogged("Sound: /sdcard/Truck5/Truck5.kcfg");
        SwingUtilities.invokeLater(() -> ac.selectSoundAndGetSoundConfig(null));
        Program.waitFor(() -> timesLogged("Sound: /sdcard/Truck5/Truck5.kcfg") > loaded && !ac.connectBox.isVisible(), 30);
        Program.waitFor(() -> panelOfFile("motor_800.sndpre") != null && panelOfFile("motor_800.sndpre").waveDataDrawn(), 20);
        assertEquals(savedLength, panelOfFile("motor_800.sndpre").getConvertedFile().length());
    }
}
