package Control;

import Algorithms.BasicAlgorithms;
import Algorithms.LoadThread;
import Algorithms.RestoreFactorySettingsThread;
import Algorithms.SoundSdCardHelper;
import Algorithms.SwUpdateThread;
import Ralmetra.GlobalSettingsAssistantPanel;
import Ralmetra.LiveDataLogAssistant;

import db.Commands;
import db.DeviceMap;
import db.FctTagDescr;
import db.KDictionary;
import db.SoftwareVersions;
import desktopapplication1.ConnectBox;
import desktopapplication1.DesktopApplication1View;

import gui.CustomSlider;
import gui.e_spinner;
import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;

import serial.SerialCom;

import types.Assistant;
import types.Device;
import types.Output;
import types.OutputDevice;
import types.SingleValue;
import types.Software;
import types.WindowStructureInfo;

public class ActionController extends AbstractAction {
	
    public String receivedData;
    HashMap<Integer, LinkedList> spinnerMap;

	public DefaultComboBoxModel CBPortModel = new DefaultComboBoxModel();

	private JProgressBar progressBar;
	private JButton connectButton;
    private JButton demoModeButton;
	private JButton errorInfoButton;
	private JRadioButtonMenuItem expertOptionsMenuItem;
	private JRadioButtonMenuItem liveDataLogShowMenuItem;

    public int lastReceiveFailure;
    public SerialCom serialCom = null;

	public Device currentlyShownDevice;
	public boolean liveUpdate;
	public boolean liveShowOutput;

    public FctTagDescr fctTagDescr;

	public int lastShownOutputOff = -1;
	public Logger logger = Logger.getLogger(ActionController.class.getName());


	LinkedList<OutputDevice> clipBoard;
    public String errors = "";

    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf_dateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    public String selectedSoundProject = "/sdcard/dummy";
    public String selectedSoundProjectPath = "/sdcard/dummy";
    public SoundSdCardHelper soundSdCardHelper;
	
	public enum BuildGuiType { NONE, CLOSE_CONNECT_BOX, STARTSCREEN, VALUE_TABLE_NEW_WINDOW, VALUE_TABLE_EXISTING_WINDOW };

	public void registerSpinner(e_spinner _spinner) {

        registerSwitchedFunctions(_spinner);
        LinkedList list = spinnerMap.get(_spinner.origValue.key);
        if (list == null) {

            list = new LinkedList();
            list.add(_spinner);
            spinnerMap.put(_spinner.origValue.key, list);
        } else {

            list.add(_spinner);

            spinnerMap.put(_spinner.origValue.key, list);
        }
    }
    public void handleActiveSpinnerBorders(int _tag, int _addr, boolean _add) {

    }

	public DefaultComboBoxModel fillCBPort() {

        Object selectItem = null;
        if (CBPortModel.getSize() > 0) {

            selectItem = CBPortModel.getSelectedItem();
        }
        if (serialCom == null) {

            serialCom = new SerialCom();
        }
        String[] _myPorts = serialCom.getPorts().split(";");
        CBPortModel.removeAllElements();
        CBPortModel.addElement("Automatisch");
        CBPortModel.setSelectedItem("Automatisch");
        for (int i = 0; i < _myPorts.length; i++) {
            if (_myPorts[i].length() > 0) {
                CBPortModel.addElement(_myPorts[i]);
                if (selectItem != null && (_myPorts[i].compareTo((String) selectItem) == 0)) {

                    CBPortModel.setSelectedItem(_myPorts[i]);
                }
            }
        }
        if (selectItem == null) {

            CBPortModel.setSelectedItem("Automatisch");
        }
        return CBPortModel;
    }

	public void copyOutputListToClipboard(LinkedList<OutputDevice> _list) {
		clipBoard = _list;
	}

	@SuppressWarnings("unchecked")
	public LinkedList<OutputDevice> pasteOutputListFromClipboard() {
		
		//Serialize to a byte array
		ObjectOutputStream oos = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
			oos = new ObjectOutputStream(bos) ;
			oos.writeObject(clipBoard);
			oos.flush();
			oos.close();
			bos.close();
			byte [] byteData = bos.toByteArray();
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			return (LinkedList<OutputDevice>) new ObjectInputStream(bais).readObject();
		} catch (ClassNotFoundException e) {
			logger.exception(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			logger.exception(e.getMessage());
			e.printStackTrace();
		}
		finally {
			try {
				oos.close();
			} catch (IOException e) {
				logger.exception(e.getMessage());
				e.printStackTrace();
			}
		} 
		return null;
	}

    public void setStartScreenWindow(DesktopApplication1View _dav) {
        startScreenWindow = _dav;
    }

    public void setFocusedWindow(DesktopApplication1View _dav) {
        focusedWindow = _dav;
    }

    public ConnectBox connectBox;
    private JTextArea connectBoxTextArea;
	private JTextArea loggingTextArea;
	public boolean ftxUsbUsed = false;

	public void setConnectBoxInfo(ConnectBox _dia,JTextArea _txt) {

		connectBox = _dia;
		connectBoxTextArea = _txt;
		logger.setInfoTextArea(connectBoxTextArea);
	}

	public void setLoggingTextArea(JTextArea _txt) {

		loggingTextArea = _txt;
		logger.setDebugTextArea(loggingTextArea);
	}

	public void liveDataLogShow() {

		liveDataLogAssistant.setCloseCounter(-1);
		liveDataLogAssistant.setVisible(true);
	}

	public void connectBoxShow() {

		connectBoxShow(null);
	}

	public void connectBoxShow(Dialog _parent) {

        connectBox.setVisible(true);
    }

    public void connectBoxDispose() {

        if(connectBox.isVisible()) {

            connectBox.setVisible(false);
        }
    }

    public DesktopApplication1View startScreenWindow;
    public DesktopApplication1View focusedWindow;

    public LinkedList<Assistant> assistantTable = null;
    public Assistant channelCalibrating = null;
    private LiveDataLogAssistant liveDataLogAssistant = null;
    private boolean updateExecuted = false;
    private boolean moduleDidntRespond = false;

	public void setCBPortModel(DefaultComboBoxModel _model) {

		CBPortModel = _model;
	}
	public void setProgressBar(JProgressBar bar) {

		progressBar = bar;
	}

    public boolean damagedModulesFound;

	float progress = 0;

    public void setProgressBarValue(float _value) {

		progress = _value;
		try {
			progressBar.setValue(Math.round(progress));
		} catch (Exception e) {
			logger.exception(e.toString());
			e.printStackTrace();
		}
	}

	public void incrementProgressBarValue(float _inc) {  
		
		progress += _inc;
		try {
			progressBar.setValue(Math.round(progress));
		} catch (Exception e) {
			logger.exception(e.toString());
			e.printStackTrace();
		}
	}

	public void setMenuOptions(
            JRadioButtonMenuItem _optMen,
            JRadioButtonMenuItem _liv) {
		
		if (_optMen != null) {
            
			expertOptionsMenuItem = _optMen;
        }
	}

	public boolean extremeValuesActive() {

        return expertOptionsMenuItem.isSelected();
	}

	public void setLiveDataLogShow(boolean _val) {

		liveDataLogShowMenuItem.setSelected(_val);
	}
	public boolean getLiveDataLogShow() {

		return liveDataLogShowMenuItem.isSelected();
	}
	public void setConnectBoxButtons(JButton _conButt, JButton _demoModButt) {

		connectButton = _conButt;
        demoModeButton = _demoModButt;
	}
	public void setErrorInfoButton(JButton _b) {

		errorInfoButton = _b;
	}

	public void disableConnectBoxButtons() {

        if (connectButton != null) {

			connectButton.setEnabled(false);
        }
        if (demoModeButton != null) {

            demoModeButton.setEnabled(false);
        }

    }

    public void enableConnectBoxButtons() {

        connectButton.setEnabled(true);
        demoModeButton.setEnabled(true);
    }

    public void setLiveUpdateEnable(boolean _on) {

		liveUpdate = _on;
	}

	public void setLiveShowOutput(boolean _on) {

		liveShowOutput = _on;
		if (!_on && lastShownOutputOff != -1) {
			
			sendcmd(Commands.MasterFlushOutPut(currentlyShownDevice.backRefAddress, lastShownOutputOff, 0x00), 0);
			sendcmd(Commands.MasterFlushOutPut(currentlyShownDevice.backRefAddress, lastShownOutputOff, 0xff), 0);
			lastShownOutputOff = -1;
		}
	}

	public LinkedList getOutputListOfDevice(Device _device, boolean _clone) {

		if (!_device.outputsLoaded) {

			loadDevice(_device.backRefAddress, BuildGuiType.CLOSE_CONNECT_BOX);
		}
		if (!_clone) {
			return _device.outputList;
		}

		LinkedList returnList = new LinkedList();
		for (Iterator iter = _device.outputList.iterator(); iter.hasNext();) {
			Output op = (Output) iter.next();
			try {
				returnList.add(op.clone());
			} catch (Exception e) {
				logger.exception(e.toString());
				e.printStackTrace();
			}
		}
		return returnList;
	}

    public LinkedList<WindowStructureInfo> getAllWindowStructureInfos() {

        LinkedList<WindowStructureInfo> returnList = new LinkedList<WindowStructureInfo>();
        returnList.add(startScreenWindow.wsi);
        for (Device dev : deviceMap.getAllDevices(false, false, true)) {
            if (dev.moduleWindowInfo != null) {

                returnList.add(dev.moduleWindowInfo);
            }
        }
        return returnList;
    }

    private Device createUsbInterfaceDevice() {

        Device usb = new Device();
        usb.backRefAddress = 254;
        sendcmd(Commands.GetDeviceId(usb.backRefAddress), 2);
        usb.deviceId = receivedData;
        usb.setName(receivedData);
        sendcmd(Commands.StartBootloader(usb.backRefAddress), 2);
        sendcmd(Commands.LeaveBootloader(usb.backRefAddress), 2);
        usb.setDeviceClass(0);
        if (lastReceiveFailure == 130 || receivedData.length() == 0) {

            usb.romVersion = "V9.99";
        } else {

            usb.romVersion = receivedData.substring(31,36);
            usb.bootLoaderVersion = receivedData.substring(26,31);
        }
        return usb;
    }

	public Device checkUsbInterfaceUpdate() {

        Device ftxUsbIf = null;
        ExecutorService updateThreadService = Executors.newFixedThreadPool(1);

		if (ftxUsbUsed) {
            ftxUsbIf = createUsbInterfaceDevice();

			LinkedList swList = SoftwareVersions.checkForUpdate(ftxUsbIf, ftxUsbIf.romVersion);
			if(swList.size() > 0) {
				
				logger.info("USB Interface Update");
				Future<Boolean> swUpdateThread = updateThreadService.submit(
                        new SwUpdateThread(ftxUsbIf,((Software)swList.get(0)).getStream(),false, false));
		        try {
                    swUpdateThread.get();
                } catch (InterruptedException exc) {

                    logger.exception(exc.toString());
                    exc.printStackTrace();
                } catch (ExecutionException exc) {

                    logger.exception(exc.toString());
                    exc.printStackTrace();
                }
				ftxUsbIf = createUsbInterfaceDevice();
            }
		}
        return ftxUsbIf;
    }

    public DeviceMap deviceMap;
    public boolean checkDevicesOnline = true;

    public boolean connected(DeviceMap _deviceMap, boolean _justConnect, boolean _damagedModulesFound) {
        boolean startWatchDog = true;
        damagedModulesFound = _damagedModulesFound;
        boolean returnValue = true;
		try {
            deviceMap = _deviceMap;
            if (!_justConnect && deviceMap.size() > 0) {

                fillModuleMenus(startScreenWindow.wsi.menubar);
                BasicAlgorithms.startAtomicIO();
                Device master = deviceMap.getMaster();
                LoadThread load = new LoadThread(master, 1, BuildGuiType.STARTSCREEN);
                load.execute();
                while (!load.isDone()) {}
                //StartScreen Module Updates
                if (!damagedModulesFound) {

                    updateHandler(_deviceMap, 1);
                }
                if (deviceMap.getMaster() != null) {
                    if (deviceMap.getMaster().romVersion.compareTo("V4.17") < 0) {

                        checkDevicesOnline = false;
                    }
                    if (deviceMap.getMaster().isEsp) {
                        sendAsciiCmd("STOP_MSC".getBytes(), 200, true,  null);
                        sendAsciiCmd("FILE OPEN /spiffs/globals".getBytes(), 200, true, null);
						if (receivedData.contains("\nOK\n")) {
							String globals = "";
							while (true) {
								sendAsciiCmd("FILE READ 10240".getBytes(), 200, true, null);
		                        String temp = receivedData.substring(0, receivedData.length() - 4);
		                        if (temp.length() == 0) {

		                            break;
		                        }
		                        globals += temp;
                                }
							if (globals.contains("003a:5:0010")) {
								
								globals = globals.replace("003a:5:0010\n","");
								String fileName = "/spiffs/globals";
								int chunkSize = soundSdCardHelper.getRs1ChunkSize();
								sendAsciiCmd(String.format("FILE CREATE " + fileName).getBytes(), 100, true, null);
								byte[] os = globals.getBytes();
								int filePos = 0;
								do {
									if (os.length - filePos < chunkSize) {
										chunkSize = os.length - filePos;
									}
									byte[] fragment = new byte[chunkSize + "FILE WRITE ".length()];

									System.arraycopy("FILE WRITE ".getBytes(), 0, fragment, 0, "FILE WRITE ".length());
									System.arraycopy(os, filePos, fragment, "FILE WRITE ".length(), chunkSize);

									sendAsciiCmd(fragment, 1000, false, "FILE WRITE");
									filePos += chunkSize;
								} while (filePos < os.length);

								sendAsciiCmd(String.format("FILE CLOSE").getBytes(), 100, true, null);

							}

	                        if (globals.contains("f800:2:0000\nf800:2:0000")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
	                        if (globals.contains("          007f:5:0001")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
	                        if (globals.contains("f001:2:000f\nf800:2:001b\nf801:2:0000\nf802:2:0001\n")) {
		                    	sendAsciiCmd(String.format("WERKSEINSTELLUNGEN").getBytes(), 100, true, null);
		                    }
							
						}

						sendAsciiCmd("GET SD_CONTENTS /sdcard/".getBytes(),200,true,null);
						if (!receivedData.contains("Firmware")) {
							logger.infoNoPrint("Firmware Verzeichnis existiert nicht: Wird angelegt.");
							sendAsciiCmd("DIRECTORY CREATE /sdcard/Firmware".getBytes(),200,true,null);
						}
						sendAsciiCmd(String.format("WRITE_TO_LOG %s\n",sdf_dateTime.format(cal.getTime())).getBytes(),200,true,null);
						sendAsciiCmd("GET_ERROR_LOG".getBytes(),200,true,null);
						errors = receivedData.replace("\nOK\n","");
						if (receivedData.contains("AuthErrorCRC")) {
							logger.infoNoPrint("CODERED: AuthErrorCRC");
							sendAsciiCmd("START_IO".getBytes(),500,true,null);
							sendcmd(Misc.a2b_hex("A4807F01FE24002A"), 0);
							String cmd = "A4807FFEFECC08"+Misc.b2a_hex(receivedData)+"03054711";
							cmd = Misc.a2b_hex(cmd);
							cmd += Commands.getCheckSum(cmd);
							sendcmd(cmd, 0);
							sendAsciiCmd("GET_SN".getBytes(),500,true,null);
							cmd = ("SYNC_AUTH "+ receivedData.substring(4, 12));
							logger.infoNoPrint(receivedData);
							sendAsciiCmd(cmd.getBytes(),500,true,null);
							sendAsciiCmd("STOP_IO".getBytes(),500,true,null);
						}
						try {
							sendAsciiCmd("GET SELECTED_SOUND".getBytes(),100,true,null);
							selectedSoundProject = receivedData.split("\n")[0];
							selectedSoundProjectPath = selectedSoundProject.substring(0, selectedSoundProject.lastIndexOf("/"));
							ByteArrayOutputStream bais = new ByteArrayOutputStream();
			                soundSdCardHelper.readFileFromEsp(bais,selectedSoundProjectPath+"/tags.cfg");
							String tagsCfg = bais.toString();
							BufferedReader reader = new BufferedReader(new StringReader(tagsCfg));
					        String line;

					        // Jede Zeile verarbeiten
					        while ((line = reader.readLine()) != null) {
					            String[] parts = line.split(":", 2); // nur bis zum ersten Doppelpunkt splitten

					            if (parts.length == 2) {
					                String tagHex = parts[0].trim();               // z. B. "0x10"
					                int tag = Integer.parseInt(tagHex.substring(2), 16);    // -> 16

					                String listStr = parts[1].replaceAll("[\\[\\]]", "").trim(); // Klammern entfernen

					                String[] values = listStr.split("\\s*,\\s*");  // Komma + evtl. Leerzeichen
					                int counter = fctTagDescr.getFirstOffsetForTagDescription(tag);
					                for (int i = 0; i < values.length; i++) {
					                    String hits = String.format("%02X_%02X", tag,i + counter);
					                    String value = values[i];
					                    fctTagDescr.setDescription(hits, value);
					                }
					            }
					        }
	                    } catch (Exception ex) {

	                        logger.info(String.format("Noch kein Soundprojekt vorhanden"));
	                    }

                    }

                    for (Iterator i = deviceMap.getMaster().globalSettingsList.iterator(); i.hasNext(); ) {

                        SingleValue sv = ((SingleValue)i.next());
                        if (sv.valueNumber == 0xc0 && sv.getIntValue() == 0) {

                        	int response = JOptionPane.showConfirmDialog(getFocusedFrame(),
                        			KDictionary.getTranslation("Bitte lernen Sie jetzt die Kanäle ein."),
                        			KDictionary.getTranslation("Die Kanäle wurden noch nicht eingelernt."),
                        			JOptionPane.YES_NO_OPTION);
                            if (response == JOptionPane.OK_OPTION) {

                            	for (Assistant assistant : assistantTable) {
                                    if (assistant.assistantKey.contains("einlernen")) {
                                        channelCalibrating = assistant;
                                        break;
                                    }
                                }
                                if (channelCalibrating != null) {
                                    startWatchDog = false;
                                    channelCalibrating.expose();
                                }
                            }
                        }
                    }
                }
                for (int i = 2; i <= deviceMap.size(); i++) {
                    Device dev = deviceMap.getDevice(i);
                    if (dev != null) {
                        if ((dev.getName().startsWith("BCS - ") || dev.getName().startsWith("PWMtoSUMD")) && dev.deviceClassDecoded.compareTo("def") != 0) {
                            logger.info(String.format("Werkseinstellungen nicht korrekt gesetzt für %s", dev.deviceClassDecoded));
                            RestoreFactorySettingsThread rsft = new RestoreFactorySettingsThread(dev, true, true, false);
                            rsft.execute();
                            connectBoxShow();
                            while (!rsft.isDone()) {}
                        }
                    }
                }
			}
            StringBuffer allDevicesInfo = new StringBuffer();
            for (Device dev : deviceMap.getAllDevices(true, true, false)) {
                allDevicesInfo.append(dev.deviceId);
                allDevicesInfo.append(" ");
                allDevicesInfo.append(dev.getName());
                allDevicesInfo.append(" (");
                allDevicesInfo.append(dev.bootLoaderVersion);
                allDevicesInfo.append("/");
                allDevicesInfo.append(dev.romVersion);
                allDevicesInfo.append("/");
                allDevicesInfo.append(dev.espVersion);
                allDevicesInfo.append(");");
            }
            allDevicesInfo.append("\n");
			logger.infoNoPrint("AllDevicesInfo " + allDevicesInfo);
            GlobalSettingsAssistantPanel globalSettingsAssistantPanel = new GlobalSettingsAssistantPanel(null);
            if (!ftxUsbUsed) {

            }
            startScreenWindow.subSplitScrollPane.setViewportView(globalSettingsAssistantPanel);
            startScreenWindow.wsi.containerPanel.repaint();
            CustomSlider customSlider = new CustomSlider(1);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(2);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(3);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(4);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(5);
            startScreenWindow.setParametersPanel.add(customSlider);
            customSlider = new CustomSlider(6);
            startScreenWindow.setParametersPanel.add(customSlider);
            startScreenWindow.getFrame().pack();
            if (startWatchDog) {
                enablePing();
            }
            if (moduleDidntRespond && updateExecuted) {
                JOptionPane.showConfirmDialog(getFocusedFrame(),
                    "Bitte starten Sie das Modell und das ControlPanel neu.",
                    "Neustart benötigt.",
                    JOptionPane.CANCEL_OPTION);
            }
			if (!errors.isEmpty()) {
				errorInfoButton.setVisible(true);
				logger.info("Errors "+ errors);
			}
            for (WindowStructureInfo mwi : getAllWindowStructureInfos()) {
            	if (!deviceMap.getMaster().isRS1()) {
            		mwi.dav.hideRs1Buttons();
            	}
            }
        } catch (Exception ex) {

            logger.exception(ex.toString());
            returnValue = false;
        }
        return returnValue;
	}

} // class Action Controller Ende
