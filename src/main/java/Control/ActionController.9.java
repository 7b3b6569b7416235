package Control;

import db.Commands;
import db.KDictionary;
import desktopapplication1.DesktopApplication1;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import serial.SerialCom;

public class ActionController extends AbstractAction
{
    boolean sendCmdTraceEnable = true;

    public boolean demoMode = false;

    public int serialTimeOutTimer = 150;
    public int serialTimeOut = 150;
    public int serialTimeOutLast = 150;
    public SerialCom serialCom = null;

    public int lastReceiveFailure;
    public String receivedData;
    public String receivedDataInclFrame;
    public boolean ftxUsbUsed = false;
    public Logger logger = Logger.getLogger(ActionController.class.getName());
    public String serverAddress = "https://service.example";
    
    public synchronized int sendcmdinternal(String cmd, int tryCounter, boolean enableTrace, boolean resetWatchDog)
    {
        int localSerialTimeOutTimer = serialTimeOutTimer;
        int retries = 5;
        String Msg1 = "";
        String Msg2 = "";
        boolean lengthVarHigh = false;
        
        if (ftxUsbUsed)
        {
            localSerialTimeOutTimer *= 5;
        }
        
        int lowLength = 0;
        int totalTime = 0;
        int currentLen = 0;
        int currentOffs = 0;
        boolean lenghtSet = false;
        boolean chainingContinues = false;
        boolean repeat = true;

        //For demo mode, we just return 0
        if (demoMode)
        {
            return 0;
        }

        //Option 0x200: fixed timeout and a single try
        if (tryCounter == 0x200)
        {
            localSerialTimeOutTimer = 192;
            retries = 1;
        }
        //Option -1: default retries, the application exits on failure
        else if (tryCounter == 0xffffffff)
        {
            retries = 5;
        }
        //Bit 0x100 set: the lower bits multiply the timeout and are put into the frame header
        else if ((tryCounter & (0x100)) == 0x100)
        {
            int times = (tryCounter& (~0x100));
            localSerialTimeOutTimer = localSerialTimeOutTimer * times;
            tryCounter = 1;
            cmd = "¤" + (char)(0x80 + times) + (char)(~(0x80 + times) & 0xff) + cmd.substring(3);
        }
        else if ((tryCounter == 0x00) || (tryCounter == 0xffffffff))
        {
            retries = 5;
        }
        else
        {
            retries = tryCounter;
        }
        Msg1 = cmd.substring(0, 3);

        receivedData = new String();

        while (retries > 0)
        {
            if (serialCom != null && serialCom.watchDog != null && resetWatchDog)
            {
                serialCom.watchDog.reset();
            }

            lastReceiveFailure = 0;
            serialCom.clearBuffer();

            if (enableTrace)
            {

                logger.trace(String.format(">>> (%d) %s", localSerialTimeOutTimer, Misc.convertDataStream(cmd)));
            }

            lenghtSet = false;
            String buffer = "";

            try
            {
                serialCom.send(cmd);
            }
            catch (Exception ex)
            {
                //Reinitialise the port until it succeeds
                while (true)
                {
                    try
                    {
                        serialCom.init();
                        serialConnectionLost();
                        break;
                    }
                    catch (Exception ex1)
                    {
                        logger.debug("No response");
                        lastReceiveFailure = 0x83;
                    }
                }
            }

            totalTime = 0;

            while (true)
            {

                serialCom.startListening(5);
                totalTime += 5;
                buffer = serialCom.getBuffer();
                
                if (serialCom.isOverflow())
                {
                    lastReceiveFailure = 0x84;
                    receivedData = buffer;
                    return lastReceiveFailure;
                }

                try
                {
                    //Search the start of the answer frame
                    if (buffer.length() > 3)
                    {
                        currentOffs = buffer.indexOf(Msg1, currentOffs);
                        if (currentOffs == -1)
                        {
                            currentOffs = buffer.length() - 3;
                        }
                    }
                    
                    if ((buffer.length() >= currentOffs + 8) && !lenghtSet)
                    {
                        lenghtSet = true;
                    
                        //Versatile Tag, envelope
                        if (buffer.charAt(currentOffs + 6) == 0xff)
                        {
                            //Extended envelope
                            lowLength = ((int)buffer.charAt(currentOffs + 6 + 1)) * 256 + buffer.charAt(currentOffs + 6 + 2);
                            currentLen = (7) + lowLength + 3;
                            lengthVarHigh = true;
                        }
                        else if ((buffer.charAt(currentOffs + 6) & 0x80) == 0 )
                        {
                            //Send telegrams with leading payload length byte, max. package length: 7F
                            lowLength = (int) buffer.charAt(currentOffs + 6);
                            currentLen = (7) + lowLength + 1;
                        }
                        else 
                        {
                            //Receive telegrams, with envelope 
                            lowLength = (((int)buffer.charAt(currentOffs + 6)) & 0x1f) * 256 + buffer.charAt(currentOffs + 6 + 1);
                            currentLen = (8) + lowLength + 1;
                                                    
                            if ((buffer.charAt(currentOffs + 6) & 0x60) != 0)
                            {
                                chainingContinues = true;
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    logger.exception (ex.toString());
                    ex.printStackTrace();
                }

                if (totalTime > localSerialTimeOutTimer)
                {
                    logger.debug("Not enough data received");
                    lastReceiveFailure = 0x83;
                    currentOffs = 0;
                    break;
                }
                if (lenghtSet)
                {
                    if ((!chainingContinues) && (buffer.length() >= currentLen))
                    {
                        if (Misc.calcChecksum(buffer, currentOffs, currentLen)  != 0)
                        {
                            logger.debug(String.format("Received package corrupted: %s", buffer));
                            lastReceiveFailure = 0x81;
                        }
                        else
                        {
                            if (lengthVarHigh)
                            {
                                receivedData = buffer.substring(currentOffs + 7 + 2, currentOffs +  currentLen - 1);
                            }
                            //more than 128 bytes in package
                            else if  (currentLen > 128)
                            {
                                receivedData = buffer.substring(currentOffs + 7 + 1, currentOffs + currentLen - 1);
                            }
                            else
                            {
                                receivedData = buffer.substring(currentOffs + 7, currentOffs + currentLen - 1);
                            }
                        }
                        break;
                    }
                    else if ((chainingContinues) && (buffer.length() >= currentOffs + currentLen))
                    {
                        try
                        {
                            if (Misc.checkPackage(buffer, currentOffs, currentLen))
                            {
                            
                                receivedData += buffer.substring(currentOffs + 6 + 2, currentOffs + currentLen - 1);
                                lenghtSet = false;
                                //Last chained package reached
                                if ((buffer.toCharArray()[currentOffs + 6] & 0x40) == 0)
                                {
                                    repeat = false;
                                }
                                currentOffs += currentLen;
                                totalTime = 0;
                            }
                            else
                            {
                                break;
                            }
                        }
                        catch (Exception ex)
                        {
                            logger.exception (ex.toString());
                            ex.printStackTrace();
                            break;
                        }
                    }
                }
                if (!repeat)
                {
                    break;
                }


            }

            retries--;
            
            if (enableTrace)
            {
                logger.trace(String.format("<<< %s", Misc.convertDataStream(buffer)));
            }


            //Evaluate the answer, any failure leads to the next try
            if (buffer.length() > 5 && lastReceiveFailure == 0)
            {

                //Destination address
                if (buffer.charAt(0x03) != 0xfe)
                {
                    Msg2 = "NOK: Wrong destination address ";
                    lastReceiveFailure = 0xfe;
                    continue;
                }

                if (buffer.charAt(0x05) == 0x81)
                {
                    Msg2 = "NOK: Checksum invalid ";
                    lastReceiveFailure = 0x81;
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x80)
                {
                    Msg2 = "NOK: Length invalid ";
                    lastReceiveFailure = 0x80;
                    sleep(500);
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x82)
                {
                    Msg2 = "NOK: Tag not supported ";
                    lastReceiveFailure = 0x82;
                    return lastReceiveFailure;
                }
                else if (buffer.charAt(0x05) == 0x90)
                {
                    Msg2 = "NOK: Info Tag received ";
                    lastReceiveFailure = 0x90;
                    continue;
                }
                else if (buffer.charAt(0x05) == 0x83)
                {
                    Msg2 = "NOK: No response ";
                    lastReceiveFailure = 0x83;
                    continue;
                }
                else if (buffer.charAt(0x05) != cmd.charAt(0x05))
                {
                    Msg2 = "NOK: Wrong tag received ";
                    lastReceiveFailure = 0xff;
                    continue;
                }
                else if (buffer.charAt(0x03) != 0xfe)
                {
                    Msg2 = "NOK: Wrong destination address";
                    lastReceiveFailure = 0xff;
                    continue;
                }
                else if (buffer.length() < 8 || !chainingContinues && buffer.length() != currentLen)
                {
                    Msg2 = "NOK: No response";
                    lastReceiveFailure = 0x83;
                    continue;
                }

                if (enableTrace)
                {
                    logger.trace(String.format("OK: %s", Misc.convertDataStream(receivedData)));
                }
                receivedDataInclFrame = buffer;
                return 0;
            }
        }

        if (enableTrace && !Msg2.isEmpty() && enableTrace)
        {
            logger.debug(Msg2);
        }

        if (tryCounter == 0xffffffff)
        {
            JOptionPane.showMessageDialog(getFocusedFrame(), "Kommunikationsproblem! Starten Sie das System neu!", "Fehler", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        return lastReceiveFailure;
    }


    public synchronized int sendAsciiCmd(byte[] cmd, int timeout, boolean tick)
    {
        return sendAsciiCmd(cmd, timeout, tick, null);
    }
    
    public synchronized int sendAsciiCmd(byte[] cmd, int timeout, boolean tick, String command)
    {
        receivedData = "";
        if (ftxUsbUsed)
        {
            return 0;
        }

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        if (command != null)
        {
            logger.trace(command);
        }
        else
        {
            String tmp = new String(cmd);
            logger.trace(tmp + "...");
            logger.trace(String.format("Binary data: %d bytes" , cmd.length));
        }

        serialCom.clearBuffer();

        try
        {
            serialCom.sendBinary(cmd);
        }
        catch (Exception ex)
        {
        }
        while (timeout > 0)
        {
            //Reset Watchdog
            if (serialCom != null && serialCom.watchDog != null)
            {
                serialCom.watchDog.reset();
            }
            if (tick)
            {
                incrementProgressBarValue(1);
            }
            serialCom.startListening(50);
            String s = serialCom.getBuffer();

            //Stop when the answer is complete with "OK" or the buffer overflows
            if ((receivedData.length() == 0 || s.length() != receivedData.length() || !receivedData.contains("OK\n")) && !serialCom.isOverflow())
            {
                timeout -= 50;
                receivedData = s;
            }
            else
            {
                break;
            }
        }

        if (sendCmdTraceEnable)
        {
            if (receivedData.length() > 50)
            {
                logger.trace(receivedData.substring(0, 50) + " ...");
            }
            else
            {
                logger.trace(receivedData);
            }
        }

        return receivedData.length();

    }

    public boolean receiveRs1Output(String waitfor, int timeout, boolean tick)
    {

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        receivedData = "";

        while (timeout > 0)
        {
            String s = "";
            //Reset Watchdog
            if (serialCom != null && serialCom.watchDog != null)
            {
                serialCom.watchDog.reset();
            }
            if (tick)
            {
                incrementProgressBarValue(1);
            }
            serialCom.clearBuffer();
            serialCom.startListening(50);
            s = serialCom.getBuffer();

            //Log the output without the terminal colour codes
            if (s.length() > 0)
            {
                logger.info (s.replace("\u001B[0;32m", "").replace("\u001B[0m", ""));
            }

            try
            {
                serialCom.send("");                            
            }
            catch (Exception ex)
            {
                serialCom.deinit();
                sleep(2000);
                if (!serialCom.init())
                {
                    JOptionPane.showConfirmDialog(getFocusedFrame(), KDictionary.getTranslation("Bitte starten Sie das ControlPanel neu."), KDictionary.getTranslation("Neustart benötigt."), JOptionPane.OK_CANCEL_OPTION);
                    System.exit(0);
                }                
            }
            
            receivedData += s;

            if (receivedData.contains(waitfor))
            {
                return true;
            }

            timeout -= 50;
        }
        return false;
    }


    public synchronized void clearSerialBuffer()
    {
        serialCom.clearBuffer();

    }

    public synchronized void readcmddata()
    {
        if (demoMode)
        {
            return;
        }

        receivedData = new String();

        if (serialCom != null && serialCom.watchDog != null)
        {
            serialCom.watchDog.reset();
        }

        int totalTime = 0;
        serialCom.startListening(5);

        do
        {
            //We will try the first 50 ms
            receivedData = serialCom.getBuffer();
            //Further 5 milliseconds waiting
            totalTime += 5;
            try
            {
                Thread.sleep(5);
            }
            catch (Exception ex)
            {
            }
        }
        while (receivedData.length() < 2 && totalTime <= 50);

        serialCom.clearBuffer();

        //Empty result is no error here
        logger.trace(String.format(">>>>> %s", Misc.convertDataStream(receivedData)));
    }

    public void setTimeOut(int timeOut)
    {
        setTimeOut(timeOut, 25);
    }

    public void setTimeOut(int timeOut, int tryCounter)
    {
        serialTimeOutLast = serialTimeOut;
        serialTimeOut = timeOut;
        serialTimeOutTimer = 80;

        sendcmd(Commands.SetTimeOut(timeOut), tryCounter);
        serialTimeOutTimer = timeOut * 5 * 2;
    }

    public void setTimeOut(int timeOut, int tryCounter, boolean dontSend)
    {
        serialTimeOutLast = serialTimeOut;
        serialTimeOut = timeOut;
        serialTimeOutTimer = timeOut * 5 * 2;
    }

    public void resetTimeOut()
    {
        setTimeOut(serialTimeOutLast);
    }

    LinkedList listFTPDirectory(FTPClient ftpClient, String parentDir, String currentDir, int level) throws IOException
    {
        LinkedList files = new LinkedList();
        String dirToList = parentDir;

        if (!currentDir.equals(""))
        {
            dirToList += "/" + currentDir;
        }

        FTPFile[] subFiles = ftpClient.listFiles(dirToList);

        if (subFiles != null && subFiles.length > 0)
        {
            for (FTPFile aFile : subFiles)
            {
                String currentFileName = aFile.getName();
                if (currentFileName.equals(".") || currentFileName.equals(".."))
                {
                    // skip parent directory and the directory itself
                    continue;
                }

                for (int i = 0; i < level; i++);

                if (aFile.isDirectory())
                {
                    listFTPDirectory(ftpClient, dirToList, currentFileName, level + 1);
                }
                else
                {
                    files.add(currentFileName);
                }
            }
        }

        return files;
    }

    public LinkedList getFtpFileList(String path)
    {
        return getFtpFileList(path, "*");
    }

    public LinkedList getFtpFileList(String path, String ending)
    {
        LinkedList list = new LinkedList();
        try
        {
            FTPClient client = new FTPClient();

            client.connect("ftp-server.example", 21);

            client.enterLocalPassiveMode();

            client.login("FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER");

            for (Object element : listFTPDirectory(client, path, "", 0))
            {
                if (ending.compareTo("*") == 0 || element.toString().endsWith(ending))
                {
                    list.add(element);
                }
            }
            client.logout();
            client.disconnect();
        }
        catch (IOException e)
        {
            logger.info(String.format("Can't connect to server: %s", e.getLocalizedMessage()));
        }
        return list;

    }

    public boolean downloadFTPFile(String targetFile, String srcFile)
    {
        return false;
    }

    private static String jsonEscapeForApi(String value)
    {
        if (value == null)
        {
            return "";
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String jsonStringField(String json, String key)
    {
        Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:\\\\.|[^\"])*)\"");
        Matcher m = p.matcher(json);
        if (!m.find())
        {
            return "";
        }
        return m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
    }

    private String postCustomerApiJson(String path, String jsonBody) throws IOException
    {
        String base = serverAddress;
        while (base.endsWith("/"))
        {
            base = base.substring(0, base.length() - 1);
        }
        URL url = new URL(base + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setRequestProperty("Accept", "application/json");
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        os.write(jsonBody.getBytes("UTF-8"));
        os.close();
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream(), "UTF-8"));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null)
        {
            response.append(line);
        }
        in.close();
        return response.toString();
    }

    public String downloadFileFromUrl(String downloadUrl, String filename, JProgressBar progressBar)
    {
        if (downloadUrl == null || downloadUrl.trim().length() == 0 || filename == null || filename.trim().length() == 0)
        {
            return null;
        }

        try
        {
            File outputDir = new File(DesktopApplication1.getDocPath() + "\\premiumsounds");
            if (!outputDir.exists())
            {
                outputDir.mkdirs();
            }

            File outputFile = new File(outputDir, filename);
            Path dirPath = outputDir.getCanonicalFile().toPath();
            Path outputPath = outputFile.getCanonicalFile().toPath();
            if (!outputPath.startsWith(dirPath) || outputPath.equals(dirPath))
            {
                throw new IOException(String.format("Invalid file name: %s", filename));
            }
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);

            int contentLength = conn.getContentLength();
            InputStream in = conn.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(in);
            FileOutputStream fos = new FileOutputStream(outputFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            byte[] data = new byte[8192];
            int read;
            int total = 0;
            while ((read = bin.read(data)) > 0)
            {
                total += read;
                bos.write(data, 0, read);
                if (progressBar != null)
                {
                    if (contentLength > 0)
                    {
                        progressBar.setValue(Math.min(100, (int) ((total * 100L) / contentLength)));
                    }
                    else
                    {
                        //Unknown size: approximate progress, never reaching 100
                        progressBar.setValue(Math.min(99, total / 4000));
                    }
                }
            }

            bos.close();
            bin.close();
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return filename;
        }
        catch (Exception ex)
        {
            logger.info(String.format("Download failed: %s", ex.getLocalizedMessage()));
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return null;
        }
    }

    public String downloadPremiumSound(String email, String password, String licenseCode, String preferredFileName, JProgressBar progressBar)
    {
        return downloadPremiumSound(email, password, licenseCode, preferredFileName, progressBar, null);
    }

    public String downloadPremiumSound(String email, String password, String licenseCode, String preferredFileName, JProgressBar progressBar, Integer version)
    {
        try
        {
            String versionPart = version == null ? "" : String.format(",\"version\":%d", version);
            String json = String.format("{\"email\":\"%s\",\"password\":\"%s\",\"license_code\":\"%s\"%s}",
                    jsonEscapeForApi(email),
                    jsonEscapeForApi(password),
                    jsonEscapeForApi(licenseCode),
                    versionPart);
            String response = postCustomerApiJson("/api/v1/customer/sounds/download", json);
            if (response == null || !response.replace(" ", "").contains("\"status\":\"OK\""))
            {
                logger.error(String.format("Premium sound download API error: %s", response));
                if (progressBar != null)
                {
                    progressBar.setValue(0);
                }
                return null;
            }

            String downloadUrl = jsonStringField(response, "download_url");
            String filename = jsonStringField(response, "filename");
            if (filename.length() == 0)
            {
                filename = preferredFileName;
            }

            if (downloadUrl.length() == 0 || filename.length() == 0)
            {
                logger.error(String.format("Premium sound download API missing fields: %s", response));
                if (progressBar != null)
                {
                    progressBar.setValue(0);
                }
                return null;
            }

            return downloadFileFromUrl(downloadUrl, filename, progressBar);
        }
        catch (Exception ex)
        {
            logger.info(String.format("Download failed: %s", ex.getLocalizedMessage()));
            if (progressBar != null)
            {
                progressBar.setValue(0);
            }
            return null;
        }
    }

    public String downloadFTPFileToBuffer(String srcFile)
    {
        return "";
    }
}
