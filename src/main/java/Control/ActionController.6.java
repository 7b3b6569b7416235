package Control;

import Algorithms.BasicAlgorithms;
import Algorithms.RestoreFactorySettingsThread;
import Algorithms.SoundSdCardHelper;
import Algorithms.SwUpdateThread;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;
import db.SoftwareVersions;
import desktopapplication1.DesktopApplication1;
import desktopapplication1.DesktopApplication1View;
import gui.DeviceSelector;
import java.awt.FlowLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import types.Device;
import types.Software;
import types.UpdateInfo;
import types.UpdateInfoList;
import types.WindowStructureInfo;

 /**
 * The ActionController is responsible for the navigation through the application
 * as well as control and data communication with the model.
 * The ActionController is one point of access through which the view communicates 
 * with the devices.
 */
public class ActionController extends AbstractAction 
{	
	private boolean initialAnalysationDone = false;	
	private boolean updateExecuted = false;
	
    public DeviceMap deviceMap;
    public Device currentlyShownDevice;
    public String receivedData;
    public DesktopApplication1View focusedWindow;
    LinkedList<DesktopApplication1View> openWindows = new LinkedList<>();
    public SoundSdCardHelper soundSdCardHelper;
    
    // Below 4 a restart of the model and the ControlPanel is requested after an update
    public int oldestTrack = 9;

    public Logger logger = Logger.getLogger(ActionController.class.getName());
    
    /**
     * Match the devices which were loaded from a file with the currently scanned ones.
     * @param loadedDevices The symbolic representation of a model read from a file.
     */
    public void matchDevices(DeviceMap loadedDevices, boolean showErrorneous, boolean loadedFromBus)
    {
        disablePing();
        
        // First step: Match devices based on UID only
        LinkedList<Device> tempMap = loadedDevices.getAllDevices(false, false, false);
        for (Device deviceLoaded : tempMap)
        {
            for (Device deviceFromMap : deviceMap.getAllDevices(false, false, false))
            {
                if (deviceLoaded.uid.compareTo(deviceFromMap.uid) == 0)
                {
                    logger.trace(String.format("Match by UID: %s", deviceLoaded.getName()));
                    //Check if the devicemap contains the outputs
                    if (deviceFromMap.outputsLoaded == false)
                    {
                        //load the outputs!
                        loadDevice(deviceFromMap.backRefAddress, BuildGuiType.NONE);
                    }
                                        
                    loadFileAndMergeIntoShownDevice(deviceFromMap, deviceLoaded);
                    loadedDevices.remove(deviceLoaded);
                    // Matching on UID, but not on backrefaddr?
                    // --> Mark the device from the map as available
                    if( loadedFromBus == true && (deviceLoaded.backRefAddress != deviceFromMap.backRefAddress))
                    {
                        deviceFromMap.available = true;
                    }
                    break;
                }
            }
        }
        
        // Second step: Match based on deviceclass if and only if UID match was not possible
        tempMap = loadedDevices.getAllDevices(false, false, false);
        for (Device deviceLoaded : tempMap)
        {
            // Gather all possible matches for the loaded device
            LinkedList<Device> possibleTargets = new LinkedList<Device>();
            
            for (Device deviceFromMap : deviceMap.getAllDevices(false, false, false))
            {
                if (deviceLoaded.getDeviceClass() == deviceFromMap.getDeviceClass())
                {
                    if(!deviceFromMap.matched)
                    {
                        logger.trace(String.format("Match by deviceclass: %s", deviceLoaded.getName()));
                    
                        //Check if the devicemap contains the outputs
                        if (deviceFromMap.outputsLoaded == false)
                        {
                            //load the outputs!
                            loadDevice(deviceFromMap.backRefAddress, BuildGuiType.NONE);
                        }
                        possibleTargets.add(deviceFromMap);
                        loadedDevices.remove(deviceLoaded);
                    }
                }
            }
            
            if (possibleTargets.size() == 1)
            {
                loadFileAndMergeIntoShownDevice(possibleTargets.get(0), deviceLoaded);
                possibleTargets.get(0).matched = true;
            }
            
            if (possibleTargets.size() > 1)
            {
                DeviceSelector ds = new DeviceSelector(this.getStartScreenFrame(), true, deviceLoaded, possibleTargets);
                ds.setVisible(true);
                
                loadFileAndMergeIntoShownDevice(ds.getSelectedDevice(), deviceLoaded);
                ds.getSelectedDevice().matched = true;
            }
        }
        
        for (Device deviceFromFile: loadedDevices.getAllDevices(false, false, false))
        {
            if (deviceFromFile != null)
            {
                if(showErrorneous || deviceFromFile.status == 1)
                {
                    if (deviceFromFile.backRefAddress != 0xFE && deviceFromFile.backRefAddress != 0xFF &&
                            deviceFromFile.status == 1 /* Check if status of loaded device is ok */)
                    {
                        int hgst = deviceMap.getHighestDeviceAddress();
                        deviceFromFile.backRefAddress = hgst + 1;
                    }
                    deviceMap.putDevice(deviceFromFile);
                }
            }
        }
    } // End matchDevices
    
    /**
     * Build the table for a device and add it either in a new window or
     * add it to the table of the focused window.
     * @param device The device to be added
     * @param buildGui See public enum BuildGuiType
     */
    public void buildTableGui(Device device, BuildGuiType buildGui)
    {
        if (device == null)
        	return;

        DesktopApplication1View view = null;
        WindowStructureInfo wsi;
        
        // Check whether there is already an open window for the device to display.
        // In such case we just pop the window to display up.
        if (device.moduleWindowInfo != null)
        {
        	wsi = device.moduleWindowInfo;
        }
        // Create a new window for the module specified
        else if (buildGui == BuildGuiType.VALUE_TABLE_NEW_WINDOW)
        {
        	view = new DesktopApplication1View(DesktopApplication1.getApplication(), false, device);
        	openWindows.add(view);
        	
        	view.screenType = DesktopApplication1View.ScreenType.OUTPUTS;
        	DesktopApplication1.getApplication().show(view);
        	wsi = view.getWindowStructureInfo();
        }
        // Update the information in the current window by replacing all elements with elements for the module specified
        else
        {
        	wsi = this.focusedWindow.wsi;
        	device.moduleWindowInfo = wsi;
        	this.focusedWindow.wsi.frame.setTitle(this.focusedWindow.getBaseTitle() + device.getName());
        }
        
        currentlyShownDevice = device;

        FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 0, 0);
        fl.setVgap(1);

        wsi.containerPanel.setLayout(fl);

        wsi.containerPanel.removeAll();
        
        addOutputsToPanel(wsi.containerPanel, device, 0, 0);
        
        if (device.subDevices != null)
        {
            for (Device subDevice : device.subDevices)
            {
                addOutputsToPanel(wsi.containerPanel, subDevice, device.getNrOfAllOutputElements(), 1);
            }
        }
        
        setFrameSize(true, wsi, calcTablePanelSize(wsi.containerPanel), false);

        wsi.containerPanel.getRootPane().revalidate();

        if (device.moduleWindowInfo != null)
        {
        	device.moduleWindowInfo.frame.setVisible(true);
        }
    } // End buildTableGui
    
    /*
     * Gibt an, was nach dem Laden des Gerätes passieren soll.
     * Werte: 
     * 	  NONE - Es soll nur das Gerät geladen und abgelegt werden.
     * 	  CLOSE_CONNECT_BOX - Es soll die ConnectBox geschlossen werden.
     * 	  STARTSCREEN - Es wird nur der Fortschrittsbalken erhöht.
     * 	  VALUE_TABLE_NEW_WINDOW - Es soll die ConnectBox geschlossen und ein neues Fenster geöffnet werden.
     * 	  VALUE_TABLE_EXISTING_WINDOW - Es soll die ConnectBox geschlossen und das fokusierte Gerät wird ersetzt.
     */
    public enum BuildGuiType
    {
    	NONE,
    	CLOSE_CONNECT_BOX,
    	STARTSCREEN,
    	VALUE_TABLE_NEW_WINDOW,
    	VALUE_TABLE_EXISTING_WINDOW
    }
    
    /*
     * Wird nach dem Laden eines Gerätes aufgerufen; liefert true bei einem Fehler.
     */
	public boolean loaded(Device d, BuildGuiType buildGui)
	{
		if (initialAnalysationDone == false && this.ftxUsbUsed == false)
		{
			initialAnalysationDone = true;
		}

		/*
		 * ConnectBox wird geschlossen.
		 */
		if (buildGui == BuildGuiType.CLOSE_CONNECT_BOX)
		{
			connectBoxDispose();
			BasicAlgorithms.stopAtomicIO();
		}
		
		/* 
		 * Progress bar wird erhöht.
		 */
		if (buildGui == BuildGuiType.STARTSCREEN)
		{
			incrementProgressBarValue(10);
		}

		/*
		 * Das Gerät wird aufgebaut.
		 */
		if (buildGui == BuildGuiType.VALUE_TABLE_EXISTING_WINDOW
				|| buildGui == BuildGuiType.VALUE_TABLE_NEW_WINDOW)
		{
			try
			{
				incrementProgressBarValue(10);

				/*
				 * Baut das Fenster auf ...
				 */
				connectBoxDispose();
				BasicAlgorithms.stopAtomicIO();
				
				buildTableGui(d, buildGui);
			}
			catch (Exception ex)
			{
				logger.exception(ex.toString());
				ex.printStackTrace();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes a deep copy of an object in memory. Please note that the target
	 * object must be serializable.
	 * @param original The object to deepcopy.
	 * @return A deep copy of the specified object.
	 */
    public Object deepCopy(Object original)
    {
    	try
    	{
	       ByteArrayOutputStream baos = new ByteArrayOutputStream();
	       ObjectOutputStream oos = new ObjectOutputStream(baos);
	
	       oos.writeObject(original);
	
	       ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
	       ObjectInputStream ois = new ObjectInputStream(bais);
	
	       return ois.readObject();
    	} catch (IOException e) 
    	{
			logger.exception(e.toString());
			e.printStackTrace();
		} catch (ClassNotFoundException e) 
    	{
			logger.exception(e.toString());
			e.printStackTrace();
		}
    	
    	return null;
    }

    public boolean ftxUsbUsed = false;
    
    /** Performs a firmware update for a specific SW version */
    public void updateRS1(File f, boolean syncSDCard)
    {
        /* Store file on the ESP SD card */
        soundSdCardHelper.sendFileToEspSdCard("Firmware", f);
        
        /* Start update procedure */
    	logger.info(KDictionary.getTranslation("Starte Update... <<"));
        sendAsciiCmd(String.format("START UPDATE /sdcard/Firmware/%s", f.getName()).getBytes(), 1000, true, null);
        receiveRs1Output("Free heap (8)", 10000, true);
        if(syncSDCard)
        {
        	logger.info("Synchronisiere SD Karte...");
            sendAsciiCmd("GET_REV".getBytes(), 500, true, null);
            syncSDCard(false, false);
        }
        setProgressBarValue(0);
    }
    
    /**
     * Performs all the required updates on a {@link types.Device}.
     * Therefore the update will only be done if necessary. This
     * includes updates of both, the application software and the 
     * bootloader.
     * The respective {@link types.Device} is modified in the process.
     * @param device The device to be updated.
     */
    public void updateDevice(Device device)
	{
		int nrOfUpdates = 0;
        UpdateInfoList updateInfoList = new UpdateInfoList();
        LinkedList<Software> swList = new LinkedList<Software>();
        LinkedList<Software> bootloaderList = null;
        
        swList = SoftwareVersions.checkForUpdate(device, device.romVersion);
        
        //Is there a update for the device?
        if (swList != null && !swList.isEmpty())
        {
            if(device.bootLoaderVersion.compareTo("V9.99") == 0)
            {
            	/* Manipulate the BootloaderVersion to be sure that new bootloader is flashed */
            	bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, "V0.00");
            }
            else
            {
            	bootloaderList = SoftwareVersions.checkForBootloaderUpdate(device, device.bootLoaderVersion);
            }
        }
        
        if (bootloaderList != null)
        {
        	/* Manipulate the SwVersion to be sure that a full-update is done */
        	swList = SoftwareVersions.checkForUpdate(device, "V0.00");
        }
        
        if (bootloaderList != null && swList == null)
        {
        	/* Bootloader special case */
        	swList = SoftwareVersions.getLatestSoftwareVersion(device.deviceId);
        	if (swList == null)
        	{
        		logger.debug("ERROR: New bootloader Software found, but no application software");
        	}
        }
        
        if (bootloaderList != null || (swList != null && !swList.isEmpty()))
        {
        	updateInfoList.add(new UpdateInfo(device, swList, bootloaderList));
        	if (bootloaderList != null)
        	{
        		nrOfUpdates += bootloaderList.size();
        	}
        	if (swList != null)
        	{
        		nrOfUpdates += swList.size();
        	}
        }
		executeUpdates(updateInfoList, 2, nrOfUpdates);
	}
    
    /* Helper method to distribute updates over all devices in the map */
    private boolean executeUpdates(UpdateInfoList updateInfoList, int mode, int nrOfUpdates)
    {
        boolean updateProcessed = false;	
    	boolean lastUpdateSuccessful = false;
        boolean fullUpdate = false;
        Iterator<UpdateInfo> iter;
        ExecutorService service = Executors.newFixedThreadPool(1); //we only create a thread, that is allowed to work.
        int updateCntr = 1;

        iter = updateInfoList.getUpdateInfoList().iterator();
        while(iter.hasNext())
        {
        	fullUpdate = false;
        	UpdateInfo updateInfo = iter.next();
        	
            if (!checkIfDeviceIsAccessible(updateInfo.device, true))
            {
                continue;
            }

            if(updateInfo.device.backRefAddress > 1)
            {
                BasicAlgorithms.forceStartIOSending();
            }
            
            if(updateInfo.bootloaderList != null)
            {	/* Update the bootloaders first */
                for(Software bootloader : updateInfo.bootloaderList)
                {
                	logger.info(String.format(KDictionary.getTranslation("%d / %d: Starte Bootloader Update %s f\u00fcr '%s' ... <<"), 
                    		updateCntr++,
                    		nrOfUpdates,
                    		bootloader.getVersionString(), 
                    		updateInfo.device.getName()));	
                	logger.debug(String.format("Update device %s (%d) bootloader from %s to %s", 
                			updateInfo.device.getName(), 
                			updateInfo.device.backRefAddress, 
                			updateInfo.device.bootLoaderVersion, 
                			bootloader.getVersionString()));
    			    //Update the bootloader:
                	Future<Boolean> task = service.submit(new SwUpdateThread(updateInfo.device, bootloader.getStream(), false, false));
                	try 
                	{
						lastUpdateSuccessful = task.get();
					} catch (InterruptedException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					} catch (ExecutionException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					}
					
					if (!lastUpdateSuccessful)
					{
						if (mode != 2 && mode != 0)
						{
							JOptionPane.showMessageDialog(
									getInstance().getFocusedFrame(),
									KDictionary.getTranslation("Fehler w\u00e4hrend des Updates!"),
									KDictionary.getTranslation("Fehler"),
									JOptionPane.ERROR_MESSAGE);
						}
						logger.info(" Fehler\n");
						
						connectBoxDispose();
	            		return false;
					}
					else
					{
						updateProcessed = true;
					}
    			    
                    /* Wait a second before continuing */
                    try{ Thread.sleep(1000); }catch(Exception e){
                        logger.exception(e.toString());
                        e.printStackTrace();
                    }
                    
                    //Bootloaderversion auslesen
                    sendcmd(Commands.GetBootloaderVersion(updateInfo.device.backRefAddress),0);
                    updateInfo.device.bootLoaderVersion = bootloader.getVersionString();

                	iter = updateInfoList.getUpdateInfoList().iterator();
                    logger.info("fertig\n");
                }        
                updateInfo.bootloaderList = null;
            }

            Software sw = null;
            /* Update application software */
            for(int i = 0; i < updateInfo.swList.size(); i++)
            {
                setProgressBarValue(0);
                sw = updateInfo.swList.get(i);

                sw = SoftwareVersions.checkStream(sw);
            	
            	if (sw.getTarget().contains("UPDATE") == false)
            	{
            		fullUpdate = true;
            	}
            	
                logger.info(String.format(KDictionary.getTranslation("%d / %d: Starte Software Update %s f\u00fcr '%s' ... <<"),
                		updateCntr++,
                		nrOfUpdates,
                		sw.getVersionString(), 
                		updateInfo.device.getName()));
                logger.debug(String.format("Update device %s (%d) software from %s to %s", 
                		sw.getTarget(), 
                		updateInfo.device.backRefAddress, 
                		updateInfo.device.romVersion, 
                		sw.getVersionString()));
                updateExecuted = true;
                
    			    Future<Boolean> task = service.submit(new SwUpdateThread(updateInfo.device, sw.getStream(), false, false));
                	try {
						lastUpdateSuccessful = task.get();
					} catch (InterruptedException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					} catch (ExecutionException exception) 
					{
						logger.exception(exception.toString());
						exception.printStackTrace();
					}
				
					if (!lastUpdateSuccessful)
					{
						if (mode != 2 && mode != 0)
						{
							JOptionPane.showConfirmDialog(
									getInstance().getFocusedFrame(),
									KDictionary.getTranslation("Fehler w\u00e4hrend des Updates. Bitte starten Sie das Modell und das ControlPanel neu!"),
									KDictionary.getTranslation("Fehler"),
									JOptionPane.OK_CANCEL_OPTION);

							System.exit(-1);
						}
						logger.info(" Fehler");    		    				
					}
					else
					{
						updateInfo.device.status = 1;
					}
					updateProcessed =  true;
                
                logger.info(KDictionary.getTranslation("fertig"));
                updateInfo.swList.remove(i--);
                
                /* Warten, bis das Gerät an Adresse 1 wieder auf den Loopback antwortet */
                if(updateInfo.device.backRefAddress == 1)
                {
                    do{
                        logger.trace("Warte 1s");
                        try{ Thread.sleep(1000); }catch(InterruptedException e){
                        	logger.exception(e.toString());
                        	e.printStackTrace();
                        }
                        logger.trace("gewartet");
                    }while(sendcmd(Commands.loopBack(updateInfo.device.backRefAddress),0) != 0);
                    
                    //Startet das Einlesen wieder
                    BasicAlgorithms.startIO();
                }
            }

            BasicAlgorithms.storeAtomicIO();
            setTimeOut(8);
            
            BasicAlgorithms.stopAtomicIO();
            
            /* Wait a second before continuing */
            logger.trace("Warte 1s");
            try{ Thread.sleep(1000); }catch(InterruptedException e){
            	logger.exception(e.toString());
            	e.printStackTrace();
            }
            logger.trace("gewartet");
            
            /* At the end, set the version of the corresponding device */
            updateInfo.device.romVersion = sw.getVersionString();

            setProgressBarValue(0);
            BasicAlgorithms.startAtomicIO();

            BasicAlgorithms.restoreAtomicIO();

            if(updateInfo.device.getDeviceClass() == 0)
            {
                sendcmd(Commands.GetDeviceClassification(updateInfo.device.backRefAddress), 0);
                updateInfo.device.setDeviceClass(receivedData.charAt(0));
            }
            else if(updateInfo.device.getDeviceClass() < 0x100)
            {

                sendcmd(Commands.GetDeviceClassification(updateInfo.device.backRefAddress), 0);
                
                // Direkt vor dem überspielen der Änderung wird die Klasse nochmal überprüft, nur zur Sicherheit
                if(receivedData.length() == 2)
                {
                    byte[] data = receivedData.getBytes();

                    if((data[0] & 0xFF) == ((data[1] ^ 0xFF) & 0xFF))
                    {
                        sendcmd(Commands.setDeviceClassification(updateInfo.device.backRefAddress, updateInfo.device.getDeviceClass()), 0);
                        updateInfo.device.setDeviceClass(updateInfo.device.getDeviceClass());
                    }
                }
            }
            
        	/** Only after a successful full software update of a device
        	 * with status 1 the factory settings are restored.
        	 */
        	if (fullUpdate && lastUpdateSuccessful && updateInfo.device.status == 1)
        	{
            	/* Rewrite factory settings after a full software update has been done */
        		RestoreFactorySettingsThread tvt = new RestoreFactorySettingsThread(updateInfo.device, false, false, false);
        		tvt.execute();
        		
        		/* Wait for the task to be completed before proceeding. */
        		while(!tvt.isDone());             
        	}
            
        	updateInfoList.remove(updateInfo);
        	iter = updateInfoList.getUpdateInfoList().iterator();

        	/** For old tracks ask the user to restart the model and the ControlPanel.
        	 */
        	if (oldestTrack < 4)
        	{
        		JOptionPane.showConfirmDialog(
        				getFocusedFrame(),
        				"Bitte starten Sie das Modell und das ControlPanel neu.",
        				"Neustart ben\u00f6tigt.",
        				JOptionPane.OK_CANCEL_OPTION);

                System.exit(0);	
        	}
        }    
        return updateProcessed;
    }
    
    /** Calls <code>updateHandler</code> with a target address of -1.
     * @param devMap Devices to be updated.
     * @param mode Update mode to be used.
     * @return The result of updateHandler.
     */
    public boolean updateHandler(DeviceMap devMap, int mode)
    {
    	return updateHandler(devMap, mode, -1);
    }

}
