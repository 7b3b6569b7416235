package Control;
import Algorithms.ConnectThread;

import db.Commands;
import db.DeviceMap;
import db.KDictionary;

import desktopapplication1.ApplicationUpdateThread;
import desktopapplication1.DesktopApplication1View;
import desktopapplication1.Properties;
import gui.SoundBaseSettings;
import gui.SoundPanel;
import gui.ValueBoard;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import serial.SerialCom;
import types.Device;
import types.EngineSettings;
import types.TLVParser;
import types.Tuple;
import types.WindowStructureInfo;

public class ActionController extends AbstractAction {

	public DeviceMap deviceMap;
	public SerialCom serialCom = null;
	public String receivedData;
	public boolean ftxUsbUsed = false;
	public Logger logger = Logger.getLogger(ActionController.class.getName());
	
	public LinkedList<Tuple> lightingPanelMappings;
	boolean applicationUpdateChecked = false;
	
	public DesktopApplication1View startScreenWindow;
	public JMenu moduleMenu = new JMenu();
	
	public boolean checkDevicesOnline = true;
	
	public String guiTopPanelRpm;
	public String guiTopPanelVoltage;
	public String guiTopPanelBecCurrent;
	public String guiTopPanelTemperature;
	public String guiTopPanelGears;
	public int guiTopPanelVolume;
	public int guiTopPanelVolumeMP3;
	
	public JPanel lightingPanel;
	
	public void registerLightingPanel(JPanel lightingPanel){
		this.lightingPanel = lightingPanel;
	}
	
	public void disablePing(){
		if(serialCom == null || serialCom.watchDog == null)
			return;
		
		serialCom.watchDog.disablePing();
	}
	
	public void enablePing(){
		if(ftxUsbUsed)
			return;
		
		if(serialCom.watchDog == null){
			//WatchDog initialisieren
			serialCom.activateWatchdog(Commands.Ping(true, 0x00), 512);	
		}else{
			serialCom.watchDog.enablePing();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void handlePing(String data){
		boolean repaintStartScreen = false;
		try {
			if(!this.applicationUpdateChecked){
				ApplicationUpdateThread applUpdate = new ApplicationUpdateThread();
				applUpdate.start();
				this.applicationUpdateChecked = true;
			}
			if(data.length() == 0){
				//maybe timeout?
				return;
			}
			TLVParser tlv = new TLVParser(Misc.b2a_hex(data));
			while(tlv.hasNext()){
				tlv.next();
				switch(tlv.tag){
					case 0x01:
						//Lighting Control Panel Status
						for(Tuple t:this.lightingPanelMappings){
							//check button
							int offs = (Integer)t.x;
							String src = (String)t.y;
							if(offs < (tlv.length*8)){
							    //check src
								for(Component c:this.lightingPanel.getComponents()){
									if(c.getClass() == JToggleButton.class){
										if(((JToggleButton) c).getAccessibleContext().getAccessibleName().compareTo(src) == 0){
											((JToggleButton) c).setSelected((tlv.getByteAt(offs/8) & 1<<(offs%8))>0);
										}
									}
								}
							}
						}
					break;
					case 0x0e:{
						// Display0 Status
						String tlvdata = Misc.a2b_hex(tlv.data);
						String v = tlvdata.substring(0, 6);
						v = v.substring(1);
						if(v.startsWith("0"))
							v = v.substring(1);
						this.guiTopPanelVoltage = v+"V";
						String c = tlvdata.substring(8, 12);
						this.guiTopPanelBecCurrent = c+"A";
						try{
							if(tlvdata.substring(15, 18).compareTo("inf") != 0)
								this.guiTopPanelTemperature = tlvdata.substring(13, 17)+"\u00B0C";
						}catch(Exception excl){}
						break;
					}case 0x0f:{
						//Display0 Modus
						String tlvdata = Misc.a2b_hex(tlv.data);
						String [] parts = tlvdata.split(" ");
						int rpm = Integer.parseInt(parts[0], 10);
						if(rpm < 10)
							rpm = 0;
						this.guiTopPanelRpm = String.format(KDictionary.getTranslation("%drpm"), rpm);
						if(parts.length > 1){
							this.guiTopPanelGears = parts[1];
						}
						break;
					}case 0x10:{
						//System Volume
						this.guiTopPanelVolume = Integer.parseInt(Misc.a2b_hex(tlv.data), 10);
						break;
					}case 0x12:
						//MP3 System Volume
						this.guiTopPanelVolumeMP3 = Integer.parseInt(Misc.a2b_hex(tlv.data), 10);
					break;
					case 0x24:{
						//I2C Bus ping
						if(this.checkDevicesOnline == false)
							continue;
						int address = tlv.getByteAt(0);
						if(tlv.length == 2){
							if(tlv.getByteAt(1) == 0x00){
								//"no more devices on the bus"
								Device device = deviceMap.getDevice(address);
								if(device != null && device.available == true){
									device.setPingResult(false);
									if(device.available == false)
										repaintStartScreen = true;
								}
							}else if(tlv.getByteAt(1) == 0xff){
								//"receive error"
								if(address == 0xff){
									//only usefull when one new device is found
									logger.info(String.format("More than one new device found: %02x, connecting incremental", address));
									
									//wait a bit
									try{
										Thread.sleep(500);
									}catch(Exception excl){
										this.logger.exception(excl.toString());
										excl.printStackTrace();
									}
	
									ConnectThread c = new ConnectThread(true);
									c.setIncremental();
									c.execute();
									repaintStartScreen = true;
								}else{
									logger.info(String.format("Receive error for device %02x, accepted as ok", address));
								}
							}
						}else{
							//parse device UID
							//this, however, is extremely usefull when only one new device is found
							long uid = 0;
							boolean done = false;
							uid |= tlv.getByteAt(4);
							uid |= (tlv.getByteAt(3)<<8) & 0xFFFFFFFFL;
							uid |= (tlv.getByteAt(2)<<16) & 0xFFFFFFFFL;
							uid |= (tlv.getByteAt(1)<<24) & 0xFFFFFFFFL;
	
							if(address == 0xff){
								//first, check if we already know this device (by UID) and it's just not assigned properly
								logger.info(String.format("New device found: %02x (%08x)",address, uid));
								//iterate through all known devices
								for(Device dev:deviceMap.getAllDevices(false, false, false)){
									if(dev.available == true)
										continue;
									//if it matches, set the address. else... well...
									if(Long.decode("0x" + (Misc.b2a_hex(dev.uid))) == uid){
										//check is device is active
										this.sendcmd(Commands.checkDeviceActive(0xff), 0x00);
										if(receivedData.length() > 0){
											//this way, we known this device already. adjust the address
											logger.info(String.format("Module found in deviceMap, setting address: %02x (%08x)", dev.backRefAddress,uid));
											dev.available = true;
											this.sendcmd(Commands.setAddress(0xff, dev.backRefAddress), 0x00);
											done = true;
											repaintStartScreen = true;
										}else{
											//we get no reply: device already (in process of) updating
											logger.info(String.format("Device active check failed: More than one new device found!"));
										}
										break;
									}
								}
								if(!done){
									logger.info(String.format("connecting incremental"));
									//wait a bit
									try{
										Thread.sleep(500);
									}catch(Exception excl){
										this.logger.exception(excl.toString());
										excl.printStackTrace();
									}
	
									ConnectThread c = new ConnectThread(true);
									c.setIncremental();
									c.execute();
									repaintStartScreen = true;
								}
							}else{
								Device device = deviceMap.getDevice(address);
								if(device != null){
									if(device.setPingResult(true)){
										repaintStartScreen = true;
									}
								}
							}
						}
						break;
					}
				}
			}
			
			if(repaintStartScreen == true){
				this.showStartScreen(true);
			}
		} catch (Exception e) {
			this.logger.exception(e.toString());
			e.printStackTrace();
		}
	}
	
	public void fillModuleMenus(JMenuBar menuBar){
		this.moduleMenu.removeAll();
		Iterator<Device> iter = this.deviceMap.getAllDevices(false, true, true).iterator();
		while(iter.hasNext()){
			Device dev = (Device)iter.next();
			JMenuItem menuItem = new JMenuItem();
			menuItem.setAction(ActionController.getInstance());
			menuItem.setActionCommand("menuModuleListSelected" + dev.backRefAddress);
			menuItem.setText(dev.toString());
	        moduleMenu.add(menuItem);
		}
		if(menuBar != null){
			//cause a window to be filled in
			JMenu currentMenu = this.findMenuInMenuBar(menuBar, "moduleMenu");
			this.copyModuleMenu(currentMenu, moduleMenu);
		}else{	
			//cause all 'closed' windows to be filled in
			JMenu currentMenu = this.findMenuInMenuBar(startScreenWindow.wsi.menubar, "moduleMenu");
			this.copyModuleMenu(currentMenu, moduleMenu);
			Iterator<Device> device_iter = this.deviceMap.getAllDevices(false, false, true).iterator();
			while(device_iter.hasNext()){
				Device dev = (Device)device_iter.next();
				if(dev.moduleWindowInfo != null){
					currentMenu = this.findMenuInMenuBar(dev.moduleWindowInfo.menubar, "moduleMenu");
					this.copyModuleMenu(currentMenu, moduleMenu);
				}
			}
		}
	}
		
	private void copyModuleMenu(JMenu targetMenu, JMenu sourceMenu){
		targetMenu.removeAll();
		for(Component mi : sourceMenu.getMenuComponents()){
			targetMenu.add(mi);
		}
	}
	
	public Dimension calcTablePanelSize(JPanel panel){
		int width = 0;
		int height = 0;
		int heightTail = 40;
		int sumWidth = 0;
		//get max width
		int biggestWidth = 500; //minimum size
		
		
		
		
		for(int i=0;i<panel.getComponentCount();i++){
            sumWidth = 0;
            if(panel.getComponent(i).getClass() == JButton.class){
            	continue;
            }
            JPanel panelTemp = (JPanel)panel.getComponent(i);
            if(panelTemp.getClass() == ValueBoard.class){
                // Grid Bag Panel
                Component[] components = ((JPanel)panelTemp.getComponent(0)).getComponents();
                for(int j=1;j<components.length;j+=2){
                    sumWidth += components[j].getPreferredSize().width + 2*Properties.inset;
                }
            }else if(panelTemp.getClass() == SoundPanel.class){
                //Sound Panel
                sumWidth = Properties.soundPanelWidth;
            }

            if(sumWidth > biggestWidth)
                biggestWidth = sumWidth;
        }
		
		
		for(int i=0; i<panel.getComponentCount();i++){
            
            Dimension d;
        	if(panel.getComponent(i).getClass() == ValueBoard.class){
                
                //add inset stuff
                d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.panelHeight);
                panel.getComponent(i).setPreferredSize(d);
            }
            else if(panel.getComponent(i).getClass() == JButton.class){
            	d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, 50);
                panel.getComponent(i).setPreferredSize(d);
                
            }else if(panel.getComponent(i).getClass() == SoundPanel.class){
                d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.soundPanelHeight);
                panel.getComponent(i).setPreferredSize(d);
                heightTail = 140;
            }else if(panel.getComponent(i).getClass() == SoundBaseSettings.class){
            	d = new Dimension(biggestWidth + 10 + Properties.saveClosePanelDimension.width, Properties.soundBaseSettingsPanelHeight);
                panel.getComponent(i).setPreferredSize(d);
                heightTail = 140;
            }else{
            	d = new Dimension(0,0);
            }
            height += d.height;
        }

        width = biggestWidth + Properties.saveClosePanelDimension.width + 20;
        height += heightTail;
		return new Dimension(width, height);
	}
	
	
	public void setFrameSize(boolean maximizeAllowed, WindowStructureInfo wsi, Dimension panelDimension, boolean pack){
		int previousExtendedState = ((JFrame)wsi.containerPanel.getRootPane().getParent()).getExtendedState();
		maximizeAllowed = false;
		Dimension frameDimension = (Dimension)panelDimension.clone();
		
		frameDimension.width += 130;
		frameDimension.height += Properties.panelHeight;
		frameDimension.height += 160;
		
		if(frameDimension.width < Properties.mainFrameMinWidth)
			frameDimension.width = Properties.mainFrameMinWidth;
		wsi.containerPanel.setPreferredSize(panelDimension);
		wsi.containerPanel.getParent().setPreferredSize(panelDimension);
			
		((JFrame)wsi.containerPanel.getRootPane().getParent()).setPreferredSize(frameDimension);
		((JFrame)wsi.containerPanel.getRootPane().getParent()).setExtendedState(previousExtendedState);
	}
	
    public EngineSettings engineSettings = new EngineSettings();
    
    public float calcRPM(int speed, boolean running, boolean reverse){
    float pedal_position = 0;
    float current_speed = 0;
    float current_turbo_speed = 0;
	float temp;
	
	int min_rpm_local = engineSettings.min_rpm;
    float max_deceleration_local = engineSettings.max_deceleration*-1;
    float max_deceleration_turbo_local = engineSettings.max_deceleration*-1;
	
	pedal_position = speed / 500.0f;

	if(running == false){
		pedal_position = 0;
		min_rpm_local = -1;
	}	
	
	current_speed = (engineSettings.rpm-min_rpm_local) / (engineSettings.max_rpm - min_rpm_local);
	current_turbo_speed = (engineSettings.rpm_turbo-min_rpm_local) / (engineSettings.max_rpm - min_rpm_local);
	
	if(reverse == false){
		// calculation when driving forward
		temp = pedal_position;
		if(temp < 0.0f){
			temp = 0;
		}
	}else{
		// calculation when driving in reverse
		temp = pedal_position;
		if(temp < 0.0f){
			// must get a inverted number
			temp = temp * -1;
		}
		pedal_position = pedal_position * -1;
	}
	//acceleration is the difference between the current speed
	//and the requested pedal position times 100
	//same for turbo acceleration
	engineSettings.acceleration = (temp-current_speed)*100;
	engineSettings.acceleration_turbo = (temp-current_turbo_speed)*100;
	
		if(pedal_position < -0.1){
			max_deceleration_local += pedal_position*16;
		}
		
		//will not accept rates faster than our maximum of acceleration
		if(engineSettings.acceleration > 0.1){
			if(engineSettings.acceleration > engineSettings.max_acceleration){
				engineSettings.acceleration = engineSettings.max_acceleration;
			}
		//will not accept rates slower than our maximum of deceleration	
		}else if(engineSettings.acceleration < -0.1){
			if(engineSettings.acceleration < max_deceleration_local){
				engineSettings.acceleration = max_deceleration_local;
			}
		}else{
			//there is no acceleration
			engineSettings.acceleration = 0;
		}
		
		//will not accept rates faster than our maximum of acceleration
		if(engineSettings.acceleration_turbo > 0.1){
			if(engineSettings.acceleration_turbo > engineSettings.max_acceleration_turbo){
				engineSettings.acceleration_turbo = engineSettings.max_acceleration_turbo;
			}
		//will not accept rates slower than our maximum of deceleration	
		}else if(engineSettings.acceleration_turbo < -0.1){
			if(engineSettings.acceleration_turbo < max_deceleration_turbo_local){
				engineSettings.acceleration_turbo = max_deceleration_turbo_local;
			}
		}
		
		
		
		//rpm ramping...
		/*
		 * Here we simulate the effect of inertia and damping of the engine
		 */
	
		
		//map G to acceleration
		if(engineSettings.acceleration > engineSettings.acceleration_dynamic_worker){
			if((engineSettings.acceleration - engineSettings.acceleration_dynamic_worker) < engineSettings.engine_dynamic){
				engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
			}else{
				engineSettings.acceleration_dynamic_worker+=engineSettings.engine_dynamic;
			}
		}else if(engineSettings.acceleration < engineSettings.acceleration_dynamic_worker){
			//if the previous rate is higher...
			if((engineSettings.acceleration_dynamic_worker - engineSettings.acceleration) < engineSettings.engine_dynamic){
				engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
			}else{
				engineSettings.acceleration_dynamic_worker-=engineSettings.engine_dynamic;
			}
		}else{
			//rates are equal
			engineSettings.acceleration_dynamic_worker = engineSettings.acceleration;
		}	
		
		engineSettings.rpm+=engineSettings.acceleration_dynamic_worker;
		engineSettings.rpm_turbo+=engineSettings.acceleration_turbo;
		
		
		
		//limit to the rpm range
		if(engineSettings.rpm > engineSettings.max_rpm){
			engineSettings.rpm = engineSettings.max_rpm;
		}
		if(engineSettings.rpm < min_rpm_local){
			engineSettings.rpm = min_rpm_local;
		}
		
		//controlling the turbo rpm
		if(engineSettings.rpm_turbo < min_rpm_local){
			engineSettings.rpm_turbo = min_rpm_local;
		}
		
		
		//convert to a range of 0...1 for hardware output
		float ret = (engineSettings.rpm-min_rpm_local)/(engineSettings.max_rpm-engineSettings.min_rpm);
		return ret;
	}
    
	
	//Hilfsfunktionen zum Delay der Load und Retarderanzeige
	public void handle_delay_load(){
		float tLoadDiff = engineSettings.load - engineSettings.delayed_load_worker;
		float temp = engineSettings.delayed_load / 100.0f;
		if(tLoadDiff < 0){
			tLoadDiff = tLoadDiff * -1;
		}
		if(tLoadDiff < 0.05){
			engineSettings.delayed_load_worker = engineSettings.load;
		}else{
			if(engineSettings.load > engineSettings.delayed_load_worker){
				engineSettings.delayed_load_worker += temp;
			}else if(engineSettings.load < engineSettings.delayed_load_worker){
				engineSettings.delayed_load_worker -= temp;
			}

		}
	}
	
	public void handle_delay_retarder(){
		float tRetarder = engineSettings.bRetarder;
		float tLoadDiff = tRetarder - engineSettings.delayed_retarder_worker;
		float temp = engineSettings.delayed_retarder / 100.0f;
		if(tLoadDiff < 0){
			tLoadDiff = tLoadDiff * -1;
		}
		if(tLoadDiff < 0.05){
			engineSettings.delayed_retarder_worker = tRetarder;
		}else{
			if(tRetarder > engineSettings.delayed_retarder_worker){
				engineSettings.delayed_retarder_worker += temp;
			}else if(tRetarder < engineSettings.delayed_retarder_worker){
				engineSettings.delayed_retarder_worker -= temp;
			}
		}
	}
	
	private LinkedList<Tuple<String,Integer>> walkSD(String path, boolean addPath){
		LinkedList<Tuple<String,Integer>> returnList = new LinkedList<>();
		if(addPath)
			returnList.add(new Tuple(path, 0));
		sendAsciiCmd(String.format("GET SD_CONTENTS %s",path).getBytes(), 2000, true, null);
		for(String fileInfo:receivedData.split(";")){
			if(fileInfo.equals("\nOK\n"))
				continue; //end of path list
			String[] info = fileInfo.split(":");
			if(info[0].contains("System Volume Information") || info[0].contains("OK\n"))
				continue;
			if(info[1].compareTo("directory") == 0){
				returnList.addAll(walkSD(path + "/" + info[0], true));
			}else{
				returnList.add(new Tuple(String.format("%s/%s",path, info[0]), Integer.decode(info[2])));
			}
		}
		return returnList;
	}
	
	private LinkedList<Tuple<String,Integer>> walkSDlocal(String path, boolean addPath){
		LinkedList<Tuple<String,Integer>> returnList = new LinkedList<Tuple<String,Integer>>();
		if(addPath)
			returnList.add(new Tuple(path, 0));
		File folder = new File(path);
		for(File file:folder.listFiles()){
			if(file.isDirectory()){
				returnList.addAll(walkSDlocal(path+"/"+file.getName(),true));
			}else{
				if(!file.getName().endsWith(".sndpre"))
					returnList.add(new Tuple(file.getAbsolutePath(), (int)Math.round(file.lastModified()/1000.0)));
			}
		}
		return returnList;
	}
        
        private boolean evalTimeStamp(int a, int b){
            if(Math.abs(a-b) > 26*60*60)
                return false;
            if((Math.abs(a-b))%3600>5)
                return false;
            return true;
        }
}
