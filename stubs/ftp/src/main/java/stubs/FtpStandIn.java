package stubs;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

/**
 * Stands in for the maker's update server (an FTP server) that the ControlPanel
 * reaches through the setting FTP_SERVER ("host:port"): ActionController.connectFtp()
 * logs in as FTP_USER_PLACEHOLDER / FTP_PASSWORD_PLACEHOLDER, passive mode, binary,
 * and lists / fetches files below /updates/software/.
 *
 * Serves the folder stubs/ftp/root/ read-only, on 127.0.0.1 only, for that one user.
 * Argument: the port (default 2121). Stop it with Ctrl-C.
 */
public class FtpStandIn {

    static final String USER = "FTP_USER_PLACEHOLDER";
    static final String PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2121;

        // the folder root/ beside pom.xml (the classes lie in target/classes)
        File classes = new File(FtpStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File root = new File(classes.getParentFile().getParentFile(), "root").getCanonicalFile();

        FtpServerFactory serverFactory = new FtpServerFactory();

        DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
        dataFactory.setPassiveAddress("127.0.0.1");
        dataFactory.setPassiveExternalAddress("127.0.0.1");

        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(port);
        listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
        serverFactory.addListener("default", listenerFactory.createListener());

        PropertiesUserManagerFactory userManagerFactory = new PropertiesUserManagerFactory();
        userManagerFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = userManagerFactory.createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getPath());
        // no WritePermission: read-only
        user.setAuthorities(Collections.<Authority>singletonList(new ConcurrentLoginPermission(0, 0)));
        userManager.save(user);
        serverFactory.setUserManager(userManager);

        final FtpServer server = serverFactory.createServer();
        server.start();
        System.out.println(String.format("Update server stand-in: ftp://127.0.0.1:%d/ serves %s", port, root));

        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        // runs until the process is stopped
        Thread.currentThread().join();
    }
}
