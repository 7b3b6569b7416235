/*
 * Sends sound projects, sound settings and files to the RS1 over ActionController's text commands,
 * reads files back, and keeps a copy of each change under the local documents folder. Uploads
 * follow one pattern: STOP_MSC, FILE CREATE, chunked FILE WRITE frames through fileWriteToEsp,
 * FILE CLOSE, and for SD-card targets a reopen to set the timestamp. Each command's reply is read
 * from actionController.receivedData right after the send, so the order of calls matters. The
 * chunk size is fetched once from the device and cached in rs1ChunkSize for every later transfer.
 */
package Algorithms;

import Control.ActionController;
import Control.Logger;
import Control.Misc;

import db.KDictionary;

import desktopapplication1.DesktopApplication1;

import gui.SoundPanel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class SoundSdCardHelper {

    /**
     * Shared by all instances and logs under ActionController's class name, so messages land in
     * the same logger category as the controller.
     */
    static Logger logger = Logger.getLogger(ActionController.class.getName());
    ActionController actionController;
    /**
     * -1 means the size has not yet been read from the device; getRs1ChunkSize replaces it once a
     * reply parses.
     */
    int rs1ChunkSize = -1;

    public SoundSdCardHelper() {
        actionController = ActionController.getInstance();
    }

    public void addToLocalConfigCopy(String configLine) {
        // The local copy sits beside the selected project's .ecfg path with the extension swapped,
        // e.g. /sdcard/demo/demo.ecfg becomes /sdcard/demo/demo.kcfg; replace swaps every
        // occurrence of ".ecfg" in the path.
        String sdCardPath = DesktopApplication1.getDocPath() + actionController.selectedSoundProject;
        sdCardPath = sdCardPath.replace(".ecfg", ".kcfg");
        configLine += "\n";
        try {
            File f = new File(sdCardPath);
            if (!f.exists()) {
                f.createNewFile();
            }
            // Appends, so repeated lines for the same sound pile up; the file must exist first,
            // hence the createNewFile above.
            Files.write(f.toPath(), configLine.getBytes(), StandardOpenOption.APPEND);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void saveSoundSettings(String configLine) {
        // An empty line sends nothing and writes nothing locally.
        if (configLine.length() > 0) {
            actionController.sendAsciiCmd(String.format("SET SOUND %s", configLine).getBytes(), 500, true);
            addToLocalConfigCopy(configLine);
        }
    }

    /**
     * Creates the project folder and its same-named .kcfg both on the device and under the local
     * documents folder, and returns the device path, e.g. "demo" gives "/sdcard/demo/demo.kcfg".
     */
    public String createSoundProject(String projectName) {
        actionController.sendAsciiCmd(String.format("DIRECTORY CREATE /sdcard/%s", projectName).getBytes(), 500, true);
        String configFile = String.format("/sdcard/%s/%s.kcfg", projectName, projectName);
        actionController.sendAsciiCmd(String.format("FILE CREATE %s", configFile).getBytes(), 500, true);
        String sdCardPath = DesktopApplication1.getDocPath() + "/sdcard/" + projectName;
        File f = new File(sdCardPath);
        if (!f.exists()) {
            f.mkdirs();
        }

        f = new File(sdCardPath + "/" + projectName + ".kcfg");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return configFile;
    }

    public void createFileOnEspSdCard(String path, String filename, byte[] fileBytes) {
        if (path.contains("/sdcard/") || path.contains("\\sdcard\\")) {
            // Drops the first eight characters, the length of "/sdcard/", so a path that begins
            // with that prefix keeps only the part after it.
            path = path.substring(8);    //remove /sdcard or \sdcard
        }

        actionController.sendAsciiCmd("STOP_MSC".getBytes(), 200, true, null);
        actionController.sendAsciiCmd(String.format("FILE CREATE /sdcard/%s/%s", path, filename).getBytes(), 100, true, null);
        logger.info(String.format(KDictionary.getTranslation("Sende %s an RS1... <<"), filename));
        actionController.setProgressBarValue(0);
        try {
            actionController.setProgressBarValue(0);
            // Throws before FILE CLOSE on an I/O error, leaving the device file open; the catch
            // only prints the trace.
            fileWriteToEsp(fileBytes);
            actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
            actionController.sendAsciiCmd(String.format("FILE OPEN /sdcard/%s/%s", path, filename).getBytes(), 100, true, null);
            // Seconds since the epoch, rounded: 1234567 ms gives 1234.567, which rounds to 1235.
            actionController.sendAsciiCmd(String.format("FILE SET_TIMESTAMP %d", (int) Math.round(System.currentTimeMillis() / 1000.0)).getBytes(), 100, true, null);
            actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
            logger.info(KDictionary.getTranslation("Fertig"));
            actionController.setProgressBarValue(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendFileToEspSpiffs(File file) {
        actionController.sendAsciiCmd("STOP_MSC".getBytes(), 200, true, null);
        actionController.sendAsciiCmd(String.format("FILE CREATE /spiffs/%s", file.getName()).getBytes(), 100, true, null);
        logger.info(String.format(KDictionary.getTranslation("Sende %s an RS1... <<"), file.getName()));
        actionController.setProgressBarValue(0);
        try {
            actionController.setProgressBarValue(0);
            fileWriteToEsp(file);
            actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
            logger.info(KDictionary.getTranslation("Fertig"));
            actionController.setProgressBarValue(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void readFileFromEsp(OutputStream os, String path) {
        // Each chunk read adds one unit to the progress bar, since the total size is not known in
        // advance.
        float progressBarStep = 1.0f;
        int chunkSize = getRs1ChunkSize();

        // Re-reads the reply left by the last command; if it holds OK, the first line that parses
        // as an integer overrides the cached chunk size.
        if (actionController.receivedData.contains("OK")) {
            String[] parts = actionController.receivedData.split("\n");
            for (String p : parts) {
                try {
                    chunkSize = Integer.parseInt(p);
                    break;
                } catch (Exception e) {
                }
            }
        }
        logger.info(KDictionary.getTranslation("Lese Daten von RS1... <<"));
        actionController.setProgressBarValue(0);
        actionController.sendAsciiCmd(String.format("FILE OPEN %s", path).getBytes(), 500, true, null);
        if (actionController.receivedData.contains("NOK\n")) //FILE OPEN failed
        {
            return;
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(os);
            // Reads chunk by chunk until a reply is four characters or shorter; that short reply
            // is still written to the stream.
            do {
                actionController.sendAsciiCmd(String.format("FILE READ %d", chunkSize).getBytes(), 1000, true, null);
                bos.write(actionController.receivedData.getBytes());
                actionController.incrementProgressBarValue(progressBarStep);
            } while (actionController.receivedData.length() > 4);
            actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
            logger.info(KDictionary.getTranslation("Fertig"));
            bos.close();
            bos.close();
            actionController.setProgressBarValue(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getRs1ChunkSize() {
        int chunkSize = 10240;
        // Asks the device only while no size is cached. A line such as "OK" fails Integer.parseInt
        // and is skipped. If no line parses, 10240 is returned and the field stays -1, so the next
        // call asks again.
        if (rs1ChunkSize == -1) {
            actionController.sendAsciiCmd("GET CHUNK SIZE".getBytes(), 100, true, null);
            if (actionController.receivedData.contains("OK")) {
                String[] parts = actionController.receivedData.split("\n");
                for (String p : parts) {
                    try {
                        rs1ChunkSize = chunkSize = Integer.parseInt(p);
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            chunkSize = rs1ChunkSize;
        }

        return chunkSize;
    }

    private void fileWriteToEsp(File file) throws IOException {
        float progressBarStep = 1.0f;
        int chunkSize = getRs1ChunkSize();

        byte[] fileBytes = Files.readAllBytes(file.toPath());
        // Scales the step so the whole file adds 200 units: with a 10240-byte chunk and a
        // 51200-byte file the step is 40, and five chunks add 200.
        progressBarStep = 200f * ((float) chunkSize / fileBytes.length);

        int offset = 0;
        do {
            // Shrinks the final chunk to what is left: a 25000-byte file with 10240-byte chunks
            // sends 10240, 10240, then 4520.
            if (fileBytes.length - offset < chunkSize) {
                chunkSize = fileBytes.length - offset;
            }
            // Each frame is the 11 ASCII bytes "FILE WRITE " followed by raw file bytes. An empty
            // file still sends one frame with no data, then the loop ends.
            byte[] chunk = new byte[chunkSize + "FILE WRITE ".length()];
            System.arraycopy("FILE WRITE ".getBytes(), 0, chunk, 0, "FILE WRITE ".length());
            System.arraycopy(fileBytes, offset, chunk, "FILE WRITE ".length(), chunkSize);

            actionController.sendAsciiCmd(chunk, 1000, false, "FILE WRITE");
            // A NOK reply logs the message and ends the whole process through System.exit.
            if (actionController.receivedData.contains("NOK")) //FILE WRITE failed
            {
                logger.info(KDictionary.getTranslation("Fehler beim Schreiben. Starten Sie das System neu."));
                System.exit(0);
            }

            actionController.incrementProgressBarValue(progressBarStep);
            offset += chunkSize;
        } while (offset < fileBytes.length);
    }

    /**
     * Same chunking and progress scaling as the File overload, for data already in memory; each
     * chunk is sent and the offset advances whatever the reply holds.
     */
    private void fileWriteToEsp(byte[] fileBytes) throws IOException {
        float progressBarStep = 1.0f;
        int chunkSize = getRs1ChunkSize();

        progressBarStep = 200f * ((float) chunkSize / fileBytes.length);

        int offset = 0;
        do {
            if (fileBytes.length - offset < chunkSize) {
                chunkSize = fileBytes.length - offset;
            }
            byte[] chunk = new byte[chunkSize + "FILE WRITE ".length()];
            System.arraycopy("FILE WRITE ".getBytes(), 0, chunk, 0, "FILE WRITE ".length());
            System.arraycopy(fileBytes, offset, chunk, "FILE WRITE ".length(), chunkSize);

            actionController.sendAsciiCmd(chunk, 1000, false, "FILE WRITE");
            actionController.incrementProgressBarValue(progressBarStep);
            offset += chunkSize;
        } while (offset < fileBytes.length);
    }

    public void sendFileToEspSdCard(String path, File file) {
        if (path.contains("/sdcard/") || path.contains("\\sdcard\\")) {
            path = path.substring(8);    //remove /sdcard or \sdcard
        }
        if (path.contains("/sdcard_original/") || path.contains("\\sdcard_original\\")) {
            // "/sdcard_original/" is 17 characters; this runs after the /sdcard/ check, so both
            // prefix tests can apply in turn.
            path = path.substring(17);    //remove /sdcard_original or \sdcard_original
        }

        actionController.sendAsciiCmd("STOP_MSC".getBytes(), 200, true, null);
        if (file.isDirectory()) {
            // Creates the directory from the file's own name directly under /sdcard; path is not
            // used in this branch.
            actionController.sendAsciiCmd(String.format("DIRECTORY CREATE /sdcard/%s", file.getName()).getBytes(), 100, true, null);
        } else {
            actionController.sendAsciiCmd(String.format("FILE CREATE /sdcard/%s/%s", path, file.getName()).getBytes(), 100, true, null);
            logger.info(String.format(KDictionary.getTranslation("Sende %s an RS1... <<"), file.getName()));
            actionController.setProgressBarValue(0);
            try {
                actionController.setProgressBarValue(0);
                fileWriteToEsp(file);
                actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
                actionController.sendAsciiCmd(String.format("FILE OPEN /sdcard/%s/%s", path, file.getName()).getBytes(), 100, true, null);
                // Uses the source file's modification time in seconds, so the device copy and the
                // local copy carry the same timestamp.
                actionController.sendAsciiCmd(String.format("FILE SET_TIMESTAMP %d", (int) Math.round(file.lastModified() / 1000.0)).getBytes(), 100, true, null);
                actionController.sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);
                //Copy it to Documents\sdcard
                String sdCardDirFileName = DesktopApplication1.getDocPath() + "/sdcard/" + path + "/" + file.getName();
                String directoryPath = DesktopApplication1.getDocPath() + "/sdcard/" + path;
                File directory = new File(directoryPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                try (
                        InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(sdCardDirFileName))) {
                        byte[] buffer = new byte[1024];
                        int lengthRead;
                        while ((lengthRead = in.read(buffer)) > 0) {
                            out.write(buffer, 0, lengthRead);
                            out.flush();
                        }
                    }
                }
                logger.info(KDictionary.getTranslation("Fertig"));
                actionController.setProgressBarValue(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Marks the sound as deleted in the configuration on the RS1 and in the local sound config copy at the PC,
     * deletes the sound file on the RS1 and locally, and updates the GUI.
     *
     * @param soundTag     The name of the sound to delete.
     * @param sdFileRef    The path (begins with /sdcard/) of the sound on RS1 to delete
     * @param soundPanel   The reference to the source container where deletion was initiated.
     */
    public void deleteSound(String soundTag, String sdFileRef, SoundPanel soundPanel) {
        // For tag "horn" this gives "name:horn;deleted:true;", the same format saveSoundSettings
        // sends after "SET SOUND ".
        String deleteLine = String.format("name:%s;deleted:true;", soundTag);
        //Mark the sound as deleted inside the configuration file
        actionController.sendAsciiCmd(("SET SOUND " + deleteLine).getBytes(), 500, true);
        //Mark it as deleted in the local copy at the PC
        addToLocalConfigCopy(deleteLine);
        //Delete the file itself
        actionController.sendAsciiCmd(String.format("FILE DELETE %s", sdFileRef).getBytes(), 500, true);
        //Delete the file which is located at the local sdcard directory
        File file = new File(DesktopApplication1.getDocPath() + "/" + sdFileRef);
        // sdFileRef begins with /sdcard/, so the local path maps into the documents sdcard mirror;
        // a false result from delete is ignored.
        file.delete();
        //then update the GUI
        actionController.soundEntries.remove(soundPanel);
        // Removing the panel from soundEntries before the rebuild keeps the deleted sound out of
        // the redrawn table.
        actionController.buildTableGui(actionController.soundDevice, ActionController.BuildGuiType.VALUE_TABLE_EXISTING_WINDOW);
    }

    public boolean checkFileOnSdCardSignatureValid(File onDisk, String fileOnSdCard) {
        // Checksum of the local file from Misc.calcCRCForFile, compared below with the value the
        // device reports.
        int crc = Misc.calcCRCForFile(onDisk);
        actionController.sendAsciiCmd(String.format("FILE OPEN %s", fileOnSdCard).getBytes(), 500, true);
        if (actionController.receivedData.contains("NOK\n")) //FILE OPEN failed
        {
            return false;
        }
        actionController.sendAsciiCmd(String.format("FILE GET_SIGNATURE").getBytes(), 5000, true);
        int receivedCRC = -1;
        try {
            // The first reply line is read as hexadecimal, e.g. "1A2B" gives 6699. A reply that
            // does not parse becomes -1, and the comparison then depends only on the local value.
            receivedCRC = Integer.parseInt(actionController.receivedData.split("\n")[0], 16);
        } catch (Exception ex) {
            receivedCRC = -1;
        }
        actionController.sendAsciiCmd(String.format("FILE CLOSE %s", fileOnSdCard).getBytes(), 500, true);
        return crc == receivedCRC;
    }
}
