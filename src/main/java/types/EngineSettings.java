/*
 * Holds engine sound parameters: nine tunables that can be loaded from and written to a
 * "key:value;" text, plus runtime fields such as rpm, load and the worker values that the text
 * never touches. loadConfigFromString and getConfigString use the same nine keys, so a written
 * string reads back into the same values.
 */
package types;

import Control.ActionController;

public class EngineSettings {

	public int min_rpm = 500;
	public int max_rpm = 2400;
	public float rpm = -1;
	public float rpm_turbo = -1;
	public float volume = 1.0f;
	public float load = 0;
	public float acceleration = 0; // -1 diceleration, 0 idle, 1 acceleration
	public float engine_dynamic = 2;
	public float engine_load;
	
	public int max_acceleration = 40;
	public int max_deceleration = 10;
	public int max_acceleration_turbo = 35;
	public int max_deceleration_turbo = 8;
	public float g_startingRpm;
	public int bRetarder = 0;
    public int drivingState; // -1 decelerating, 0 idle, 1 accelerating
    public int delayed_load = 5;			// time to build up engine load sound
    public int delayed_retarder = 2;		// time to build up retarder sound
    public float acceleration_dynamic_worker = 0;
    public float acceleration_dynamic_worker_norm = 0;
    public float delayed_load_worker = 0;
    public float delayed_retarder_worker = 0;
    public float acceleration_turbo = 0;
	
	ActionController actionController = ActionController.getInstance();
	
	/**
	 * Splits on ";", strips CR and LF, and skips empty pieces. The trailing newline that
	 * getConfigString appends therefore becomes an empty piece and is ignored. For example,
	 * "g_min_rpm:600;g_dynamic:2.5;" sets min_rpm to 600 and engine_dynamic to 2.5.
	 */
	public void loadConfigFromString(String cfg){
	
		for (String setting : cfg.split(";")) {
	           
            setting = setting.replace("\r", "").replace("\n", "");

            if(setting.length() == 0){ continue;}
           
            String [] settingTuple = setting.split(":");
            
		// Each entry is parsed on its own, so a bad one is logged and skipped while the rest still
		// load. "g_max_rpm:" splits to a single element, and the index error is caught; a
		// non-numeric value fails the same way. An unknown key is logged by the default case.
		try{
            switch (settingTuple[0]) {
            
                case "g_min_rpm":
                		min_rpm = Integer.parseInt(settingTuple[1]); 
                        break;
                case "g_max_rpm":
             			max_rpm = Integer.parseInt(settingTuple[1]); 
                        break;
                case "g_dynamic":
                		engine_dynamic = Float.parseFloat(settingTuple[1]);
                        break;
                case "g_max_accel":
                		max_acceleration = Integer.parseInt(settingTuple[1]);
                        break;
                case "g_max_decel":
            			max_deceleration= Integer.parseInt(settingTuple[1]); 
                        break;
                case "g_max_accel_turbo":
                		max_acceleration_turbo= Integer.parseInt(settingTuple[1]);
                        break;
                case "g_max_decel_turbo":
                		max_deceleration_turbo = Integer.parseInt(settingTuple[1]); 
                    break;
                case "g_transition_load":
            			delayed_load = Integer.parseInt(settingTuple[1]);
                    break;
                case "g_transition_retarder":
            			delayed_retarder = Integer.parseInt(settingTuple[1]); 
                    break;
               
                default:
                    actionController.logger.error(String.format("EngineSettings:loadConfigFromString: Unknown tag: %s", settingTuple[0]));
            }
		}catch(Exception ex){
			ActionController.getInstance().logger.error(String.format("Can't parse %s",setting));
		}
		
		}
		
	}
	
	/**
	 * Writes all nine tunables in the order and format that loadConfigFromString reads. The float
	 * engine_dynamic is written as, for example, "2.0", which Float.parseFloat accepts.
	 */
	public String getConfigString(){
		String cfg = "";
		
		cfg += String.format("%s:%s;", "g_min_rpm" , String.valueOf(min_rpm));
		cfg += String.format("%s:%s;", "g_max_rpm" , String.valueOf(max_rpm));
		cfg += String.format("%s:%s;", "g_dynamic" , String.valueOf(engine_dynamic));
		cfg += String.format("%s:%s;", "g_max_accel" , String.valueOf(max_acceleration));
		cfg += String.format("%s:%s;", "g_max_decel" , String.valueOf(max_deceleration)); 
		cfg += String.format("%s:%s;", "g_max_accel_turbo" , String.valueOf(max_acceleration_turbo));
		cfg += String.format("%s:%s;", "g_max_decel_turbo" , String.valueOf(max_deceleration_turbo)); 
		cfg += String.format("%s:%s;", "g_transition_load" , String.valueOf(delayed_load)); 
		cfg += String.format("%s:%s;", "g_transition_retarder" , String.valueOf(delayed_retarder));
		cfg += "\n";
		
		return  cfg;
	}
	        	
	}
