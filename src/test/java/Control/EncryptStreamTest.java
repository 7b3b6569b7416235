package Control;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Program;
import types.Device;

/** Module files (.kws) are written encrypted and read back; a damaged file, or one holding other classes, gives null, as the callers expect. */
public class EncryptStreamTest {

    static File home;

    @BeforeClass
    public static void prepare() throws Exception {
        home = Program.prepareHome();
        // the device classes, as initDBs loads them at the start
        ActionController.getInstance().deviceFactorySettings = new db.FactorySettings();
    }

    static Device device() {
        Device dev = new Device();
        dev.setName("Frontlicht");
        dev.romVersion = "V4.30";
        dev.backRefAddress = 2;
        dev.setNrOfOutputs(12);
        dev.setDeviceClass(62);
        return dev;
    }

    @Test
    public void writtenDeviceReadsBack() throws Exception {
        String path = new File(home, "modul.kws").getPath();
        EncryptStream.write(path, device());
        Device back = (Device) EncryptStream.read(path);
        assertEquals("Frontlicht", back.getName());
        assertEquals("V4.30", back.romVersion);
        assertEquals(2, back.backRefAddress);
        assertEquals(12, back.getNrOfOutputs());
        assertEquals(62, back.getDeviceClass());
    }

    @Test
    public void damagedOrMissingFileGivesNull() throws Exception {
        File file = new File(home, "damaged.kws");
        EncryptStream.write(file.getPath(), device());
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(20);
            int b = raf.read();
            raf.seek(20);
            raf.write(b ^ 0x5A);
        }
        assertNull(EncryptStream.read(file.getPath()));
        assertNull(EncryptStream.read(new File(home, "missing.kws").getPath()));
        // a file holding an object of a class that no saved file holds is not read either
        EncryptStream.write(file.getPath(), new File("modul.kws"));
        assertNull(EncryptStream.read(file.getPath()));
    }
}
