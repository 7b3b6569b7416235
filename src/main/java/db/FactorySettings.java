package db;

import Control.ActionController;
import Control.Logger;
import java.util.HashMap;
import java.util.TreeMap;
import types.InfoPerDeviceClass;

public class FactorySettings
{

	/** contains the settings for every device class */
	TreeMap<Integer, InfoPerDeviceClass> factorySettingsMap = new TreeMap<Integer, InfoPerDeviceClass>();

	/** holds the script info */
	HashMap scriptInfo = new HashMap();


	/** defines the default device class for all devices to be found. */
	public final int DEVICE_CLASS_DEFAULT = 255;

	/* defines the identifiers of all available devices */
	public final String[] DEVICE_ID_LIGHT  = {"BCS - LIGHT","BCS - LIGHT 32k"};
	public final String[] DEVICE_ID_LIGHT_16k  = {"BCS - LIGHT"};
	public final String[] DEVICE_ID_LIGHT_32k = {"BCS - LIGHT 32k"};
	public final String[] DEVICE_ID_LIGHT_MULT_32k = {"BCS - LIGHT MULT 32k"};
	public final String[] DEVICE_ID_WARNBALKEN_VOLVO_32k = {"WARNBALK VOLVO  32k"};
	public final String[] DEVICE_ID_LIGHT_416_32k = {"BCS - LIGHT 416 32k"};
	public final String[] DEVICE_ID_LIGHTASSISTANT = {"LightAssistant"};
	public final String[] DEVICE_ID_LIGHTASSISTANT416 = {"LightAssistant416"};
	public final String[] DEVICE_ID_DEFAULT_DEVICE = {"Default device"};
	public final String[] DEVICE_ID_USB_INTERFACE = {"USBInterfaceMultibus", "USB-Interface       "};
	public final String[] DEVICE_ID_IR_SENDER = {"IR - Sender V2","IR - Sender"};
	public final String[] DEVICE_ID_IR_RECEIVER = {"IR - Receiver V2","IR - Receiver"};
	public final String[] DEVICE_ID_IR_RECEIVER_622 = {"IR - Receiver 622"};
	public final String[] DEVICE_ID_KIEB = {"KIEB"};
	public final String[] DEVICE_ID_SA_V8 = {"LIGHT SA V8         "};
	public final String[] DEVICE_ID_SA_RUNDUML = {"LIGHT RUNDUML       "};
	public final String[] DEVICE_ID_SERCO = {"BCS - SERCO 32k", "BCS - SERCO MULT 32k"};
	public final String[] DEVICE_ID_SC = {"BCS - SC 32k"};
	public final String[] DEVICE_ID_RS1 = {"RS1"};
	public final String[] DEVICE_ID_LIGHT_RS1_32k = {"BCS - LIGHT RS1 32k"};
	public final String[] DEVICE_ID_SC_RS1_32k = {"BCS - SC RS1 32k"};
	public final String[] DEVICE_ID_PWM_TO_SUMD = {"PWMtoSUMD", };
	public final String[] DEVICE_ID_SPECIAL_BL = {"BCS - BL12A 32k"};
	public final String[] DEVICE_ID_SPECIAL_BR162 = {"BCS - BR16-2 32k"};
	public final String[] DEVICE_ID_PAD = {"Steuerpad"};


	static Logger logger=Logger.getLogger(ActionController.class.getName());
}
