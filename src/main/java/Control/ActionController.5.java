package Control;
import db.DeviceMap;
import db.KDictionary;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.Properties;
import gui.SoundBaseSettings;
import gui.SoundPanel;
import gui.ValueBoard;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import types.Device;
import types.EngineSettings;
import types.StringRepresentator;
import types.Tuple;
import types.WindowStructureInfo;

public class ActionController extends AbstractAction {


    public ArrayList<String> soundConfigFiles;
    public ArrayList licFiles;
    public String soundnameNewProject;
    public DeviceMap deviceMap;
    public Device currentlyShownDevice;
    public Device soundDevice;
    public String receivedData;
    public Logger logger = Logger.getLogger(ActionController.class.getName());
    public LinkedList<SoundPanel> soundEntries = new LinkedList<SoundPanel>();
    public EngineSettings engineSettings = new EngineSettings();
    JLabel soundBaseSettingsLoadingLabel;
    boolean soundsAreLoading = false;
    List<File> droppedFiles;
    public String selectedSoundProject = "/sdcard/dummy";
    public LinkedList soundProjectFiles;

    public enum BuildGuiType {
        NONE,
        CLOSE_CONNECT_BOX,
        STARTSCREEN,
        VALUE_TABLE_NEW_WINDOW,
        VALUE_TABLE_EXISTING_WINDOW
    }

    //Eine Klasse zum asynchronen Erstellen des Sound Panels
    class BuildGuiTask extends SwingWorker {
        Device dev;
        BuildGuiType buildGuiType;

        public BuildGuiTask(Device dev, BuildGuiType buildGuiType) {
            this.dev = dev;
            this.buildGuiType = buildGuiType;
        }

        @Override
        public Boolean doInBackground() {
            buildTableGui(dev, buildGuiType);
            return true;
        }
    }

    //******************************
    //Sound
    //******************************

    public void switchToSoundsLoaded() {
        if (soundDevice != null && soundDevice.moduleWindowInfo != null && soundDevice.moduleWindowInfo.soundBaseSettings != null) {
            soundDevice.moduleWindowInfo.soundBaseSettings.updateValues();
            soundDevice.moduleWindowInfo.soundBaseSettings.setVisible(true);
            soundBaseSettingsLoadingLabel.setVisible(false);
            soundLoadButton.setText(KDictionary.getTranslation("Neuer Soundeintrag"));
        }
        soundsAreLoading = false;
    }

    //Die Sound Konfiguration zeilenweise auswerten
    public void parseKraftwerkConfig(String cfg, String parent) {
        soundEntries.clear();
        for (String line : cfg.split("\n")) {
            if (line.startsWith("name")) {
                SoundPanel sb = new SoundPanel(line, null);
                if (sb.getConvertedFile().toString().length() > 0) {
                    soundEntries.add(sb);
                    if (sb.getConvertedFile().toString().startsWith("\\sdcard"))
                        sb.setConvertedFile(new File(parent, sb.getConvertedFile().getPath().replace(".snd", ".sndpre")));
                    else
                        sb.setConvertedFile(new File(parent, sb.getConvertedFile().getName()));
                }
            } else
                engineSettings.loadConfigFromString(line);
        }
    }

    //Das asynchrone Laden der Sounds
    public void loadSoundDeviceAndBuildGui() {
        //1. In einem Task das Gui aufbauen
        Thread tgui = new Thread(new BuildGuiTask(soundDevice, BuildGuiType.VALUE_TABLE_NEW_WINDOW));
        tgui.start();

        //2. In einem Task die Sound Geschichte laden
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //Danach die Sound Einträge...
                soundsAreLoading = true;
                while (true) {
                    try {
                        for (SoundPanel sb : soundEntries)
                            if (!sb.waveDataDrawn())
                                sb.loadWaveData();
                        switchToSoundsLoaded();
                        return;
                    } catch (Exception ex) {
                    }
                }
            }
        });
        thread.start();

        //Warten, bis das Gui aufgebaut ist
        while (tgui.isAlive()) {
        }
        logger.debug("loadSoundDeviceAndBuildGui done");
    }

    public void updateSoundQualityHint(String name) {
        if (name != null && name.contains("ecfg")) {
            soundDevice.moduleWindowInfo.soundBaseSettings.jLabelStatus.setText(KDictionary.getTranslation("ACHTUNG: Die Tonqualität am PC ist bei mitgelieferten Sounds reduziert!"));
        } else {
            soundDevice.moduleWindowInfo.soundBaseSettings.jLabelStatus.setText("");
        }
    }

    void loadSounds() {
        if (soundDevice.moduleWindowInfo.soundBaseSettings.isInitialized())
            return;
        //Erstmal in einem nebenlaeufigen Prozess das Verzeichnis der SD Karte holen und auswerten
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //ping deaktvieren!
                    disablePing();
                    logger.info(KDictionary.getTranslation("Suche nach Sounds am Modul"));
                    sendAsciiCmd("STOP_MSC".getBytes(), 2000, true, null);
                    incrementProgressBarValue(2);
                    soundConfigFiles = new ArrayList<String>();
                    licFiles = new ArrayList<String>();
                    sendAsciiCmd("GET SD_CONTENTS".getBytes(), 2000, true, null);
                    String[] dirs = receivedData.split(";");
                    for (String s : dirs) {
                        //Im directory nach config file suchen
                        if (!s.contains("OK\n") && !s.startsWith("System Volume Information")) {
                            incrementProgressBarValue(2);
                            String[] directory = s.split(":");
                            if (!directory[1].equals("file")) {
                                sendAsciiCmd(String.format("GET SD_CONTENTS /sdcard/%s", directory[0]).getBytes(), 2000, true, null);
                                String dirs2[] = receivedData.split(";");
                                for (String s2 : dirs2) {
                                    String[] filename = s2.split(":");
                                    if (filename[0].endsWith(".kcfg") || filename[0].endsWith(".ecfg")) {
                                        String[] fileParts = filename[0].split("\\.");
                                        String currentFilename = fileParts[0];
                                        String currentExtension = fileParts[1];
                                        if (fileParts.length == 3) {//Dateiname enthaelt selbst einen Punkt
                                            currentFilename = fileParts[0] + "." + fileParts[1];
                                            currentExtension = fileParts[2];
                                        }
                                        if (currentFilename.toLowerCase().equals(directory[0].toLowerCase()) && (//kcfg nur uebernehmen, wenn kein entsprechendes ecfg vorhanden ist!
                                                currentExtension.equals("ecfg") || soundConfigFiles.indexOf(String.format("/sdcard/%s/%s", directory[0], currentFilename + ".ecfg")) == -1)) {
                                            soundConfigFiles.add(String.format("/sdcard/%s/%s", directory[0], filename[0]));
                                        }
                                    }
                                    if (filename[0].endsWith(".lic"))
                                        licFiles.add(String.format("/sdcard/%s/%s", directory[0], filename[0]));
                                }
                            }
                        }
                    }
                    logger.debug("load done");
                    //Aktuelle Auswahl holen
                    sendAsciiCmd("GET SELECTED_SOUND".getBytes(), 100, true, null);
                    selectedSoundProject = receivedData.split("\n")[0];
                    soundDevice.moduleWindowInfo.soundBaseSettings.setProjectChangeEventOnOff(false);
                    Iterator iter = soundConfigFiles.iterator();
                    while (iter.hasNext())
                        soundDevice.moduleWindowInfo.soundBaseSettings.addProject((String) iter.next());
                    soundDevice.moduleWindowInfo.soundBaseSettings.addProject(new StringRepresentator(KDictionary.getTranslation(soundnameNewProject)));
                    soundDevice.moduleWindowInfo.soundBaseSettings.setProjectChangeEventOnOff(true);
                    connectBoxDispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
        //Connect Box anzeigen, solange das Verzeichnis geholt und ausgewertet wird
        connectBoxShow();
        soundDevice.moduleWindowInfo.soundBaseSettings.setSelectedProject(selectedSoundProject);
    }

    //Wird intern aufgerufen 
    void setSoundType(File file, SoundPanel sb) {
        String filename = file.getName().toLowerCase();
        if (filename.contains("start") || filename.contains("anlass")) {//Einmal-Sound
            if (filename.contains("bad"))
                sb.setSoundType(7);
            else {//normaler Einmalsound
                sb.setSoundType(5);
                sb.setMaxVerticals(1);
                sb.setBreaksAtPercent(0.15f);
            }

        }
        if (filename.contains("stop") || filename.contains("abstell")) {
            sb.setSoundType(6);
            sb.setMaxVerticals(1);
            sb.setMaxVerticals(1);
            sb.setBreaksAtPercent(0.15f);
        }
        if (filename.contains("reverse") || filename.contains("rueckfahrwarner")) {
            sb.setSoundType(12);

        }
        if (filename.contains("turbo"))
            sb.setSoundType(8);
    }

    public int addOutputsToPanel(JPanel panel, final Device device, final int startValue, int color) {
        int i, tableHeight = startValue;
        if (!device.isSoundList) {
            i = 0;
            while ((i < device.getNrOfAllOutputElements()) && device.outputList.get(i).outputGlobal.size() != 0) {
                int spanParent = device.getDeviceInfo().getOutputInfo(i).spanParent;
                if (spanParent >= 0 || (device.outputList.get(i + spanParent).extended)) {
                    if (!device.outputList.get(i).toString().startsWith("DNS")) {
                        ValueBoard board;
                        if ((color % 2) == 0) {
                            board = new ValueBoard(device, i, 2, tableHeight++);
                        } else {
                            board = new ValueBoard(device, i, 1, tableHeight++);
                        }
                        panel.add(board);
                        deviceMap.addValueBoard(device.backRefAddress, i, board);
                    }
                }
                i++;
            }
        } else {//List mit Sounds am Modul
            if (soundBaseSettingsLoadingLabel == null)
                soundBaseSettingsLoadingLabel = new JLabel();
            if (soundEntries.size() > 0) {
                soundBaseSettingsLoadingLabel.setText("                                                                         Loading ...");
                soundBaseSettingsLoadingLabel.setFont(new java.awt.Font("Tahoma", 1, 18));
            }
            if (device.moduleWindowInfo.soundBaseSettings == null) {
                device.moduleWindowInfo.soundBaseSettings = new SoundBaseSettings();
                device.moduleWindowInfo.soundBaseSettings.setVisible(false);
                device.moduleWindowInfo.soundBaseSettings.setPreferredSize(new java.awt.Dimension(Properties.soundPanelWidth, Properties.soundBaseSettingsPanelHeight));
                device.moduleWindowInfo.extendedTopPanel.add(device.moduleWindowInfo.soundBaseSettings);
                //nun wird die Höhe für extendedPanel in allen Frames festgelegt
                device.moduleWindowInfo.extendedTopPanel.setPreferredSize(new Dimension(Properties.soundPanelWidth, Properties.soundBaseSettingsPanelHeight + 50));
                //Label zum anzeigen,dass geladen wird
                device.moduleWindowInfo.extendedTopPanel.add(soundBaseSettingsLoadingLabel);
            }
            device.moduleWindowInfo.extendedTopPanel.repaint();
            device.moduleWindowInfo.soundBaseSettings.updateValues();
            for (SoundPanel sb : soundEntries)
                panel.add(sb);
            if (device.moduleWindowInfo != null) {
                WindowStructureInfo wsi = device.moduleWindowInfo;
                setFrameSize(true, wsi, calcTablePanelSize(panel), false);
            }
            //SoundProjekt per Dragndrop einfügen
            panel.setDropTarget(new DropTarget() {
                @Override
                public synchronized void drop(DropTargetDropEvent evt) {
                    try {
                        if (soundsAreLoading)
                            return;
                        evt.acceptDrop(DnDConstants.ACTION_COPY);
                        droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (droppedFiles.size() > 1) {
                                    //Ermittle die Reihenfolge, wenn die Dateinamen "drehzahlen" enthalten
                                    LinkedList<Tuple> tupleArray = new LinkedList<Tuple>();
                                    Pattern digitRegex = Pattern.compile("\\d\\d*");
                                    for (File file : droppedFiles) {
                                        incrementProgressBarValue(1);
                                        //Ermittle die Drehzahl im Dateinamen, z.B. 800
                                        Matcher m = digitRegex.matcher(file.getName());
                                        int temp;
                                        m.find();
                                        try {
                                            temp = Integer.parseInt(m.group());
                                        } catch (Exception ex) {
                                            temp = -1;
                                        }
                                        if (temp == -1 && file.getName().toLowerCase().contains("ralenti")) {
                                            temp = soundDevice.moduleWindowInfo.soundBaseSettings.getMinRpm();
                                        }
                                        Tuple t = new Tuple(temp, file);
                                        tupleArray.add(t);
                                    }
                                    //Sortieren
                                    LinkedList<Tuple<Integer, File>> elements = new LinkedList<Tuple<Integer, File>>();
                                    for (int i = 0; i < tupleArray.size(); i++) {
                                        elements.add(tupleArray.get(i));
                                    }
                                    Collections.sort(elements, new Comparator<Tuple>() {
                                        @Override
                                        public int compare(Tuple a, Tuple b) {
                                            if ((Integer) a.x > (Integer) b.x) {
                                                return 1;
                                            } else if ((Integer) a.x < (Integer) b.x) {
                                                return -1;
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });

                                    float progressBarStep = (float) (100.0f / (float) elements.size());
                                    for (int i = 0; i < elements.size(); i++) {
                                        File file = elements.get(i).y;
                                        logger.info(String.format(KDictionary.getTranslation("Lade und konvertiere: %s"), file.getName()));
                                        SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                                        sb.setSoundChanged(null);
                                        int max;
                                        if (i < elements.size() - 1)
                                            max = elements.get(i + 1).x;
                                        else
                                            max = (int) (soundDevice.moduleWindowInfo.soundBaseSettings.getMaxRpm() * 1.1);
                                        sb.setRpmBand((int) (elements.get(i).x * 0.8), elements.get(i).x, max);
                                        soundEntries.add(sb);
                                        try {
                                            sb.openConvertAndDrawSoundFile(file, file.getCanonicalPath());
                                            setSoundType(file, sb);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        incrementProgressBarValue(progressBarStep);
                                    }
                                } else {
                                    File file = droppedFiles.get(0);
                                    logger.info(String.format(KDictionary.getTranslation("Lade und konvertiere: %s"), file.getName()));
                                    SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                                    sb.setSoundChanged(null);
                                    soundEntries.add(sb);
                                    try {
                                        sb.openConvertAndDrawSoundFile(file, file.getCanonicalPath());
                                        setSoundType(file, sb);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                connectBoxDispose();
                            }
                        });
                        thread.start();
                        connectBoxShow();

                        buildTableGui(currentlyShownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
                        soundsAreLoading = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            soundLoadButton = new JButton();
            soundLoadButton.setText(KDictionary.getTranslation("Neuer Sound"));
            soundLoadButton.setFont(new java.awt.Font("Tahoma", 1, 14));
            soundLoadButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    SoundPanel sb = new SoundPanel("", soundDevice.moduleWindowInfo.soundBaseSettings.getStandardType());
                    sb.setSoundChanged(null);//SoundBoard wird neuer Sound
                    soundEntries.add(sb);
                    buildTableGui(currentlyShownDevice, BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
                    switchToSoundsLoaded();
                }
            });
            panel.add(soundLoadButton);
        }
        return device.getNrOfAllOutputElements();
    }

    public void saveAllSounds() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                float progressBarStep = (float) (200 / soundEntries.size());
                setProgressBarValue(0);
                for (SoundPanel sb : soundEntries) {
                    if (sb.isSoundChanged()) {
                        sb.saveSoundboardToModule();
                    }
                    incrementProgressBarValue(progressBarStep);
                }
                try {
                    Thread.sleep(250);
                } catch (Exception ex) {
                }
                setProgressBarValue(0);
                connectBoxDispose();
            }
        });
        thread.start();
        connectBoxShow();
    }


    String finalCfgFile;

    public void selectSoundAndGetSoundConfig(final String cfg_file) {
        this.finalCfgFile = cfg_file;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalCfgFile != null) {
                        logger.info(String.format("Lade Sound %s", finalCfgFile));
                        disablePing();
                        sendAsciiCmd(String.format("SELECT SOUND %s", finalCfgFile).getBytes(), 7000, true, null);
                        for (int i = 0; i < 10; i++) {
                            try {
                                Thread.sleep(100);
                                incrementProgressBarValue(2);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    logger.info(KDictionary.getTranslation("Lade Soundkonfiguration"));
                    incrementProgressBarValue(2);
                    do {
                        sendAsciiCmd(String.format("GET SOUND CONFIG").getBytes(), 1000, true, null);
                    } while (receivedData.length() < 10);
                    sendAsciiCmd(String.format("GET SOUND CONFIG").getBytes(), 1000, true, null);
                    String cfg = receivedData.replace("OK\n", "");
                    parseKraftwerkConfig(cfg, DesktopApplication1.getDocPath());
                    connectBoxDispose();//hide
                    loadSoundDeviceAndBuildGui();
                    switchToSoundsLoaded();
                    sendAsciiCmd(String.format("GET SELECTED_SOUND").getBytes(), 1000, true, null);
                    logger.info(String.format(KDictionary.getTranslation("Ausgewählter Sound: %s"), receivedData.replace("\nOK\n", "")));
                    enablePing();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
        connectBoxShow();
        setProgressBarValue(0);
    }

    String finalProjectPath;

    public void loadAllProjectFiles(String projectPath) {
        this.finalProjectPath = projectPath;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalProjectPath.compareTo(Misc.FORCED_SOUND_RELOAD) == 0)
                        return;
                    soundProjectFiles.clear();
                    soundProjectFiles.add("");
                    for (Tuple<String, Integer> t : walkSD(finalProjectPath.substring(0, finalProjectPath.lastIndexOf("/")), false))
                        if (t.x.endsWith(".seq"))
                            soundProjectFiles.add(t.x);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public JButton soundLoadButton;
}
