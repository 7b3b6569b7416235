package Control;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Speichert und liest serialisierte Objekte verschluesselt (Projekte .kwp,
 * Moduldateien .kws, software.bin, images.bin).
 * <p>
 * File layout: 16 bytes initialisation vector, then the serialised object,
 * AES/CBC encrypted with the key of this class. Reading accepts only the
 * classes that these files hold.
 */
public class EncryptStream {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final byte[] KEY = {
        (byte) 0x4B, (byte) 0x72, (byte) 0x61, (byte) 0x66, (byte) 0x74, (byte) 0x57, (byte) 0x65, (byte) 0x72,
        (byte) 0x6B, (byte) 0x2D, (byte) 0x43, (byte) 0x50, (byte) 0x2E, (byte) 0x9A, (byte) 0x3C, (byte) 0xE1
    };

    private static final String CLASSES = "java.lang.*;java.util.*;types.*;db.DeviceMap;!*";

    static Logger logger = Logger.getLogger(EncryptStream.class.getName());

    /**
     * Writes the object encrypted into the file.
     *
     * @param path file name
     * @param object a Serializable object
     */
    public static void write(String path, Object object) {
        OutputStream out = null;
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));

            out = new FileOutputStream(path);
            out.write(iv);
            ObjectOutputStream oos = new ObjectOutputStream(new CipherOutputStream(out, cipher));
            out = oos;
            oos.writeObject(object);
        } catch (Exception e) {
            logger.exception(String.format("Can't write %s: %s", path, e.toString()));
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                logger.exception(String.format("Can't write %s: %s", path, e.toString()));
            }
        }
    }

    /**
     * Reads an object written by write().
     *
     * @param path file name
     * @return the object, or null if the file is missing or not valid
     */
    public static Object read(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] iv = new byte[16];
            int n = 0;
            while (n < iv.length) {
                int r = in.read(iv, n, iv.length - n);
                if (r < 0) {
                    return null;
                }
                n += r;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));

            ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(in, cipher));
            in = ois;
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(CLASSES));
            return ois.readObject();
        } catch (Exception e) {
            logger.debug(String.format("Can't read %s: %s", path, e.toString()));
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
