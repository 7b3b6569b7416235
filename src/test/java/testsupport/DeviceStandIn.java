package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Runs stubs/device.py (the bus, the USB interface and the modules) on a pseudo-terminal link for a test. */
public class DeviceStandIn {

    public final String link;
    public final List<String> output = new ArrayList<>();
    private final Process process;

    public DeviceStandIn(String link, String via) throws Exception {
        this.link = link;
        // the program lists only this port, so that it does not open another test's
        System.setProperty("gnu.io.rxtx.SerialPorts", link);
        // the program leaves its port lock behind when it exits; an earlier run's lock must not block this one
        new File("/var/lock/LCK.." + new File(link).getName()).delete();
        process = new ProcessBuilder("python3", "stubs/device.py", "--link", link, "--via", via)
                .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
        final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // With stderr merged into stdout, a script that fails prints its error here, and the
        // exception shows it; readLine waits until the first line or the end of the stream.
        String first = in.readLine();
        if (first == null || !first.contains(link)) {
            throw new IllegalStateException("device stand-in did not start: " + first);
        }
        // Reads until the script ends, so the pipe keeps draining and every later line stays
        // available to printed().
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (output) {
                        output.add(line);
                    }
                }
            } catch (Exception e) {
            }
        });
        // A daemon thread, so a blocked read does not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // also when the program ends the JVM with System.exit
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /** true when the stand-in printed a line containing text */
    public boolean printed(String text) {
        // Uses the same lock as the reader thread, because ArrayList is not safe to iterate while
        // another thread adds to it.
        synchronized (output) {
            for (String line : output) {
                if (line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stop() throws Exception {
        process.destroy();
        // Returns only once the script has ended.
        process.waitFor();
    }
}
