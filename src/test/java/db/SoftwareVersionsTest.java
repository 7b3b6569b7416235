package db;

import static org.junit.Assert.*;

import Control.ActionController;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.GetSetInit;
import desktopapplication1.Properties;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Program;
import types.Device;
import types.Software;
import types.Tuple;
import types.UpdateInfo;
import types.UpdateInfoList;

/** The software database: which versions count as updates, and update files from the update server. */
public class SoftwareVersionsTest {

    static Process ftp;

    @BeforeClass
    public static void loadDatabase() throws Exception {
        Program.prepareHome();
        GetSetInit.setInit("FTP_SERVER", "127.0.0.1:2131");
        Properties.applicationVersion = VersionLog.getCurrentVersion();   // as the start screen sets it
        // Loads the shipped database into the static swMap that the checks below read.
        SoftwareVersions.SoftwareVersions();
    }

    @AfterClass
    public static void stopFtp() throws Exception {
        if (ftp != null) {
            ftp.destroy();
            // Waits until the process has ended before the class finishes.
            ftp.waitFor();
        }
    }

    static Device light(String romVersion) {
        Device dev = new Device();
        dev.deviceId = "BCS - LIGHT 32k";
        dev.romVersion = romVersion;
        dev.backRefAddress = 2;
        return dev;
    }

    /**
     * Null for a null list, "" for an empty one, otherwise "target version;" per entry, e.g. "RS1
     * V4.30;", so an empty result is told apart from no result.
     */
    static String versions(LinkedList<Software> list) {
        if (list == null) {
            return null;
        }
        String s = "";
        for (Software sw : list) {
            s += sw.getTarget() + " " + sw.getVersionString() + ";";
        }
        return s;
    }

    /** the update server stand-in, started as its README says */
    static void startFtp() throws Exception {
        ftp = new ProcessBuilder("mvn", "-q", "-f", "stubs/ftp/pom.xml", "compile", "exec:java", "-Dexec.args=2131")
                .redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(ftp.getInputStream()));
        // If the output ends before the banner, the process has exited and the test fails.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.contains("Update server stand-in")) {
                return;
            }
        }
        fail("FTP stand-in did not start");
    }

    @Test
    public void updateFilesFromServer() throws Exception {
        startFtp();
        ActionController ac = ActionController.getInstance();
        assertTrue(ac.getFtpFileList("/updates/software", ".ssc").contains("BCS_LIGHT_32k_431.ssc"));

        // a file name leaving the documents folder is not downloaded
        String escaping = "/../../updates/software/BCS_LIGHT_32k_431.ssc";
        // The canonical form resolves the ".." steps, naming the place outside the documents
        // folder that the download would have reached.
        File outside = new File(DesktopApplication1.getDocPath() + escaping).getCanonicalFile();
        UpdateInfoList list = new UpdateInfoList();
        LinkedList<Software> sw = new LinkedList<>();
        sw.add(new Software(escaping, "431", "BCS - LIGHT 32k", ""));
        list.add(new UpdateInfo(light("V4.30"), sw, null));
        SoftwareVersions.downloadSoftwareVersions(list);
        assertFalse(outside.exists());
        // The refused file adds nothing, so no update is offered for V4.30.
        assertEquals("", versions(SoftwareVersions.checkForUpdate(light("V4.30"), "V4.30")));

        // the server's newer firmware is downloaded into the documents folder and taken into the database
        sw.set(0, new Software("BCS_LIGHT_32k_431.ssc", "431", "BCS - LIGHT 32k", ""));
        SoftwareVersions.downloadSoftwareVersions(list);
        // After a real download, version "431" is offered as V4.31 for a module at V4.30.
        assertEquals("BCS - LIGHT 32k V4.31;", versions(SoftwareVersions.checkForUpdate(light("V4.30"), "V4.30")));
        assertFalse(new File(DesktopApplication1.getDocPath() + "BCS_LIGHT_32k_431.ssc").exists());
    }

    @Test
    public void updateOnlyForNewerVersionOfTheSameModule() {
        Device rs1 = light("V4.29");
        rs1.deviceId = "RS1";
        // Only a strictly newer version counts: V4.29 gets V4.30, V4.30 gets nothing.
        assertEquals("RS1 V4.30;", versions(SoftwareVersions.checkForUpdate(rs1, "V4.29")));
        assertEquals("", versions(SoftwareVersions.checkForUpdate(rs1, "V4.30")));
        // unreadable version: anything in the database is newer
        assertEquals("RS1 V4.30;", versions(SoftwareVersions.checkForUpdate(rs1, "V?")));
        rs1.deviceId = "IR - Receiver";
        // A device id with no database entry yields an empty list, not null.
        assertEquals("", versions(SoftwareVersions.checkForUpdate(rs1, "V1.00")));
    }

    @Test
    public void bootloaderUpdateWithStepAcrossMainVersions() {
        assertNull("no boot loader in the shipped database", SoftwareVersions.checkForBootloaderUpdate(light("V4.30"), "V4.05"));
        // Temporary entries with versions 410 and 400; the finally block removes them so the other
        // tests see the shipped database.
        SoftwareVersions.swMap.put("M328_OW_8", new Software("", "410", "M328_OW_8", ""));
        SoftwareVersions.swMap.put("M328_OW_8_3TO4", new Software("", "400", "M328_OW_8_3TO4", ""));
        try {
            // From V4.05, within main version 4, only the target V4.10 is needed.
            assertEquals("M328_OW_8 V4.10;", versions(SoftwareVersions.checkForBootloaderUpdate(light("V4.30"), "V4.05")));
            // From V2.10 the 3TO4 step entry comes before the target, giving two entries in that
            // order.
            assertEquals("M328_OW_8_3TO4 V4.00;M328_OW_8 V4.10;",
                    versions(SoftwareVersions.checkForBootloaderUpdate(light("V4.30"), "V2.10")));
            // A module already at V4.10 needs no boot-loader update, and null is returned.
            assertNull(SoftwareVersions.checkForBootloaderUpdate(light("V4.30"), "V4.10"));
        } finally {
            SoftwareVersions.swMap.remove("M328_OW_8");
            SoftwareVersions.swMap.remove("M328_OW_8_3TO4");
        }
    }

    @Test
    public void newestEspFirmwareByFileName() throws Exception {
        // Only the .bin files with a numeric suffix compete: 606 beats 599, while the beta and
        // .txt files are skipped.
        String[] names = {"RS1_599.bin", "RS1_606.bin", "RS1_beta.bin", "RS1_700.txt"};
        try {
            for (String n : names) {
                new File("software", n).createNewFile();
            }
            Tuple<Integer, File> newest = SoftwareVersions.getNewestEspFirmware("RS1");
            assertEquals(606, (int) newest.x);
            assertEquals("RS1_606.bin", newest.y.getName());
        } finally {
            for (String n : names) {
                new File("software", n).delete();
            }
        }
        // With the test files gone, no numbered RS1 file remains and the version is 0.
        assertEquals(0, (int) SoftwareVersions.getNewestEspFirmware("RS1").x);
        // The cleanup removed only the test's own files; the shipped software.bin is still there.
        assertTrue(Arrays.asList(new File("software").list()).contains("software.bin"));
    }
}
