/*
 * Simulates an engine live while letting the user edit the base sound settings that are sent to
 * the device. The constructor fills the standard-type list, copies the controller's engine
 * settings into the spinners and starts a background loop. About every 20 ms that loop runs the
 * load and retarder delay handlers, asks the controller on the event thread for a new rpm from the
 * gas slider and start toggle, shows rpm, turbo rpm and acceleration, and passes the rounded rpm
 * to the sound boards. Spinner and toggle listeners write straight into
 * actionController.engineSettings, the state the loop reads on its next pass. The project combo's
 * listener, projectChange, is attached and detached through setProjectChangeEventOnOff so that
 * filling the list from code does not load a project.
 */
package gui;

import Control.ActionController;

import db.KDictionary;

import desktopapplication1.PremiumSoundBrowser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Formatter;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

import types.SoundType;
import types.StringRepresentator;

public class SoundBaseSettings extends JPanel {

    /**
     * Singleton controller whose engineSettings fields are written by the listeners below and read
     * by the background loop, so a change in a spinner reaches the simulation on the next pass.
     */
    ActionController actionController;
    /**
     * Background loop started in the constructor; it runs until cancelWorker interrupts it.
     */
    SwingWorker worker;
    /**
     * Becomes true on the first addProject call and is never read inside this class except through
     * isInitialized.
     */
    boolean initialized = false;

    /**
     * Builds the panel and starts the simulation. The order matters: the controller must be
     * fetched before updateValues and the worker use it. Any exception is only printed, so a
     * failed setup leaves a partly built panel and, if the failure came before the worker was
     * created, a null worker.
     */
    public SoundBaseSettings()
    {
        try
        {
            actionController = ActionController.getInstance();
            initComponents();

            // DefaultComboBoxModel selects the first element that is added, so the first standard
            // type is the default selection; with no standard types the selection stays null.
            DefaultComboBoxModel stm = new DefaultComboBoxModel();
            for(SoundType st : actionController.soundTypes.getStandardTypes()) {
                stm.addElement(st);
            }
            jcbStandardType.setModel(stm);
            
            // The project list starts empty; entries arrive later through addProject or
            // updateValues.
            jcbProjectName.removeAllItems();

            jGasSlider.setUI(new RpmSliderUI(jGasSlider, Color.BLUE));
            jRpmSlider.setUI(new RpmSliderUI(jRpmSlider, new Color(0, 0, 140)));
            jRpmTurboSlider.setUI(new RpmSliderUI(jRpmSlider, new Color(0, 0, 140)));
            jAccelSlider.setUI(new RpmSliderUI(jRpmSlider, new Color(0, 0, 140)));


            // Copies the controller's current settings into the spinners before the loop starts,
            // so the first passes already run with values that match the display.
            updateValues();

            // periodically recalculates the engine state and refreshes the displays
            worker = new SwingWorker()
            {
                @Override
                protected Object doInBackground() throws Exception
                {
                    // Each pass runs the delay handlers, computes and shows rpm on the event
                    // thread, then updates the sound boards. cancel(true) interrupts this thread,
                    // so Thread.sleep or invokeAndWait throws and doInBackground ends.
                    while (!isCancelled())
                    {
                        if (!isShowing())
                        {
                            // the window is closed: the engine rests until it is opened again
                            Thread.sleep(20);
                            continue;
                        }
                        // Both delay handlers run off the event thread before each rpm
                        // calculation, so calcRPM always sees the load and retarder state from
                        // this pass.
                        actionController.handle_delay_load();
                        actionController.handle_delay_retarder();

                        // Every read of Swing components and every display update happens on the
                        // event thread; invokeAndWait blocks this loop until they finish, so the
                        // rpm sent to the sound boards below is the one just computed and shown.
                        // An exception thrown inside run comes back wrapped and ends the loop,
                        // because only ConcurrentModificationException is caught further down.
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The gas slider value goes unscaled into calcRPM, in its range of
                                // -500 to 500; the start toggle's selection is read fresh on every
                                // pass.
                                actionController.calcRPM(jGasSlider.getValue(), jtMotorStartStop.isSelected(), false);

                                // Math.round gives an integer and %4d pads it to at least four
                                // characters, for example 850 becomes " 850"; a value with five
                                // digits simply widens the field.
                                jtfRPM.setText(String.format("%4d", Math.round(actionController.engineSettings.rpm)));
                                // Shows rpm as a percentage of max_rpm on a slider with the
                                // default 0 to 100 range, for example 1150 / 2300 * 100 = 50. The
                                // arithmetic is in float; with max_rpm 0 the ratio is infinite or
                                // NaN, Math.round maps that to Integer.MAX_VALUE or 0, and the
                                // slider clamps the value to its range.
                                jRpmSlider.setValue(Math.round(actionController.engineSettings.rpm / actionController.engineSettings.max_rpm * 100.0f));

                                jtfRPMTurbo.setText(String.format("%4d", Math.round(actionController.engineSettings.rpm_turbo)));
                                // Uses the same percentage as the rpm slider, with turbo rpm
                                // divided by the engine's max_rpm.
                                jRpmTurboSlider.setValue(Math.round(actionController.engineSettings.rpm_turbo / actionController.engineSettings.max_rpm * 100.0f));

                                // %4.2f uses the default locale, so the decimal separator may be a
                                // comma here, unlike saveSoundBaseSettings, which forces
                                // Locale.US.
                                jtfAccel.setText(String.format("%4.2f", actionController.engineSettings.acceleration_dynamic_worker));
                                // The range is reset on every pass from the current settings:
                                // maximum is max_acceleration and minimum is three times
                                // max_deceleration negated, so with 40 and 10 the slider spans -30
                                // to 40 and picks up spinner changes within one pass.
                                jAccelSlider.setMaximum(actionController.engineSettings.max_acceleration);
                                jAccelSlider.setMinimum(actionController.engineSettings.max_deceleration * -3);
                                // The cast truncates toward zero, so -2.7 becomes -2, and the
                                // slider then clamps the result to the range just set.
                                jAccelSlider.setValue((int) actionController.engineSettings.acceleration_dynamic_worker);
                            }
                        });

                        try
                        {
                            // Runs on the worker thread after invokeAndWait has returned, using
                            // the rpm computed in this pass.
                            actionController.updateSoundBoardsRpm(Math.round(actionController.engineSettings.rpm));
                        } catch (java.util.ConcurrentModificationException ex)
                        {
                            // the sound list changed during this pass: the next pass goes on
                        }
                        // Paces the loop at roughly 50 passes per second plus the time each pass
                        // takes.
                        Thread.sleep(20);
                    }
                    return null;

                }

                @Override
                protected void done()
                {
                }
            };

            worker.execute();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Pulls the controller's project name and engine settings into the controls. A project name
     * that is missing from the combo is added and selected with projectChange detached, so that
     * selection does not start a load. A name already in the list is left unselected. Each spinner
     * setValue below fires that spinner's listener only when the value actually changes, and the
     * listener writes the same value back into the field it came from.
     */
    public void updateValues()
    {
        // A null or empty project name skips the combo update and goes straight to copying the
        // settings.
        if (actionController.soundProjectName != null && actionController.soundProjectName.length() > 0)
        {
            boolean exists = false;
            for (int index = 0; index < jcbProjectName.getItemCount() && !exists; index++)
            {
                // String.equals only matches String instances, so a StringRepresentator entry
                // never counts as present here even if its text is the same.
                if (actionController.soundProjectName.equals(jcbProjectName.getItemAt(index))) {
                    exists = true;
                }
            }
            if (!exists)
            {
                // Detaches the listener around the add and select, and attaches it again
                // afterwards; the later add call registers projectChange even if it had not been
                // registered before.
                setProjectChangeEventOnOff(false);
                jcbProjectName.addItem(actionController.soundProjectName);
                jcbProjectName.setSelectedItem(actionController.soundProjectName);
                setProjectChangeEventOnOff(true);
            }
            
        }


        // Each call fires only its own spinner's listener, which writes back only its own field,
        // so the order of these calls does not change the result.
        jsMinRpm.setValue(actionController.engineSettings.min_rpm);
        jsMaxRpm.setValue(actionController.engineSettings.max_rpm);
        jsDynamic.setValue(actionController.engineSettings.engine_dynamic);

        jsMaxAccel.setValue(actionController.engineSettings.max_acceleration);
        jsMaxDecel.setValue(actionController.engineSettings.max_deceleration);

        jsMaxAccelTurbo.setValue(actionController.engineSettings.max_acceleration_turbo);
        jsMaxDecelTurbo.setValue(actionController.engineSettings.max_deceleration_turbo);

        jsTransSpeedLoad.setValue(actionController.engineSettings.delayed_load);
        jsTransSpeedRetarder.setValue(actionController.engineSettings.delayed_retarder);
    }
    
    /**
     * True once addProject has been called at least once.
     */
    public boolean isInitialized() { return initialized; }
    
    /**
     * The cast assumes the selection is one of the model's SoundType entries. The combo is
     * editable, and typed text becomes a String selection. The method returns null when the
     * standard-type list is empty.
     */
    public SoundType getStandardType() {
        return (SoundType) jcbStandardType.getSelectedItem();
    }
    
    /**
     * Appends a plain name. On an empty list, JComboBox also selects the first added item and
     * fires an action event, which runs projectChange if it is attached.
     */
    public void addProject(String projectName) { 
        jcbProjectName.addItem(projectName); 
        initialized = true;
    }
    
    /**
     * Overload for entries whose displayed text comes from a StringRepresentator; projectChange
     * reads such an entry through toString and, for the new-project entry, casts it back to change
     * its text.
     */
    public void addProject(StringRepresentator projectName) { 
        jcbProjectName.addItem(projectName); 
        initialized = true;
    }
    
    /**
     * Name most recently passed to setSelectedProject. projectChange compares against it to avoid
     * loading the same project twice; it starts empty, so the first real selection never matches.
     */
    String selectedProjectInModule = "";
    
    /**
     * Set when the new-project entry is chosen. While it is true, projectChange treats each
     * selected name without "/sdcard/" in it as a new project to create.
     */
    boolean newProjectPending = false;
    
    /**
     * selectedProjectInModule is updated before the combo selection, so an action event that this
     * selection delivers to projectChange finds the names equal and does not call back into this
     * method. The quality hint is then refreshed for the name given.
     */
    public void setSelectedProject(String projectName) { 
        selectedProjectInModule = projectName;
        jcbProjectName.setSelectedItem(projectName); 
        actionController.updateSoundQualityHint(projectName);
    }
    
    /**
     * Reacts to a project choice or to a name typed and confirmed in the editable combo. It
     * ignores the prompt text, creates a project first when one is pending, turns the new-project
     * entry into an input prompt, and otherwise records the project and its folder and asks the
     * controller to load it. Reselecting the current project passes null onward and reloads the
     * project already stored in the controller.
     */
    ActionListener projectChange = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Entries are Strings or StringRepresentators, so toString yields the shown text; this
            // line throws NullPointerException if the event arrives with no selection.
            String projectName = jcbProjectName.getSelectedItem().toString();
            // The prompt placed into the new-project entry below would come back here as a
            // selection; returning early keeps it from being taken as a name.
            if(projectName.equals(KDictionary.getTranslation("Namen eingeben + Enter"))) return;

            if(newProjectPending && !projectName.contains("/sdcard/"))
            {
                // Spaces become underscores before the project is created, for example "My Truck"
                // becomes "My_Truck". The value returned by createSoundProject then replaces the
                // name for the rest of the handler.
                projectName = projectName.replace(" ","_");
                projectName = actionController.soundSdCardHelper.createSoundProject(projectName);
            }
            
            // The new-project entry must be a StringRepresentator for this cast to succeed. Its
            // text is replaced with the prompt, the handler waits for a typed name, and nothing is
            // loaded yet.
            if(projectName.equals(actionController.soundnameNewProject)) {
                StringRepresentator s = (StringRepresentator)jcbProjectName.getSelectedItem();
                s.setText(KDictionary.getTranslation("Namen eingeben + Enter"));
                newProjectPending = true;
                return;
            }
            
            // compareTo returning 0 is plain string equality here. Setting projectName to null
            // keeps selectedSoundProject unchanged and passes null to
            // selectSoundAndGetSoundConfig.
            if(selectedProjectInModule.compareTo(projectName) == 0) 
            {
                // clear the project name to avoid loading the same project twice
                projectName = null;
            }
            else {
                setSelectedProject(projectName);
            }
            
            if(projectName != null) actionController.selectedSoundProject = projectName;
            // Keeps everything before the last slash as the project folder, for example
            // "/sdcard/a/b" gives "/sdcard/a". Names without a slash leave the previous folder in
            // place.
            if(projectName != null && projectName.contains("/")) actionController.selectedSoundProjectPath = projectName.substring(0, projectName.lastIndexOf("/"));
            
            // Uses the controller's stored project rather than the local name, so it still has a
            // value when projectName was cleared above.
            actionController.loadAllProjectFiles(actionController.selectedSoundProject);
            actionController.selectSoundAndGetSoundConfig(projectName);
        }
    };
    
    /**
     * Attaches or detaches projectChange. JComboBox keeps duplicate registrations, so two calls
     * with true without an off call in between make each event run the handler twice.
     */
    public void setProjectChangeEventOnOff(boolean onOff) {
        if(onOff) jcbProjectName.addActionListener(projectChange);
        else jcbProjectName.removeActionListener(projectChange);
    }

    /**
     * Interrupts the background loop, which ends it at its next sleep or event-thread wait. It
     * throws NullPointerException if the constructor failed before the worker existed.
     */
    public void cancelWorker() { worker.cancel(true); }

    /**
     * The cast relies on the integer SpinnerNumberModel set on this spinner.
     */
    public int getMaxRpm() { return (Integer) jsMaxRpm.getValue(); }
    public int getMinRpm() { return (Integer) jsMinRpm.getValue(); }
    
    /**
     * Builds one line of key:value pairs ending in semicolons from the spinners and sends it as a
     * "SET SOUND" command. Locale.US forces a dot in the float, so with the default spinner values
     * the text is "SET SOUND
     * g_min_rpm:500;g_max_rpm:2300;g_dynamic:10.00;g_max_accel:40;g_max_decel:10;g_max_accel_turbo:35;g_max_decel_turbo:8;g_transition_load:5;g_transition_retarder:5;".
     * The casts need integer models everywhere except jsDynamic, which must hold a Float.
     */
    void saveSoundBaseSettings() {
        Formatter formatter = new Formatter(new StringBuilder(), Locale.US);
        String cfg = formatter.format("g_min_rpm:%d;g_max_rpm:%d;g_dynamic:%2.2f;g_max_accel:%d;g_max_decel:%d;g_max_accel_turbo:%d;g_max_decel_turbo:%d;g_transition_load:%d;g_transition_retarder:%d;",
                (Integer) jsMinRpm.getValue(), (Integer) jsMaxRpm.getValue(), (Float) jsDynamic.getValue(), (Integer) jsMaxAccel.getValue(),
                (Integer) jsMaxDecel.getValue(), (Integer) jsMaxAccelTurbo.getValue(), (Integer) jsMaxDecelTurbo.getValue(), 
                (Integer) jsTransSpeedLoad.getValue(), (Integer) jsTransSpeedRetarder.getValue()).toString();
        
        // getBytes uses the platform default charset; the command text is plain ASCII here, so the
        // bytes are the same under any common charset.
        actionController.sendAsciiCmd(String.format("SET SOUND %s", cfg).getBytes(), 500, true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jsMaxAccel = new javax.swing.JSpinner();
        jsMaxDecel = new javax.swing.JSpinner();
        jsMaxAccelTurbo = new javax.swing.JSpinner();
        jsMaxDecelTurbo = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jsMaxRpm = new javax.swing.JSpinner();
        jsMinRpm = new javax.swing.JSpinner();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jsDynamic = new javax.swing.JSpinner();
        jLabel10 = new javax.swing.JLabel();
        jtMotorStartStop = new javax.swing.JToggleButton();
        jGasSlider = new javax.swing.JSlider();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(100, 0), new java.awt.Dimension(100, 0), new java.awt.Dimension(100, 32767));
        jRpmSlider = new javax.swing.JSlider();
        jtfRPM = new javax.swing.JTextField();
        jtfRPMTurbo = new javax.swing.JTextField();
        jtfAccel = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jtbLoad = new javax.swing.JToggleButton();
        jtbMotorBrake = new javax.swing.JToggleButton();
        jRpmTurboSlider = new javax.swing.JSlider();
        jAccelSlider = new javax.swing.JSlider();
        jLabel14 = new javax.swing.JLabel();
        jLSwitchSpeedLoadBrake = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jsTransSpeedLoad = new javax.swing.JSpinner();
        jsTransSpeedRetarder = new javax.swing.JSpinner();
        jcbProjectName = new javax.swing.JComboBox();
        jLabelStatus = new javax.swing.JLabel();
        jcbStandardType = new javax.swing.JComboBox();
        jLSwitchSpeedLoadBrake1 = new javax.swing.JLabel();
        jtSaveSettings = new javax.swing.JToggleButton();
        jtSaveSounds = new javax.swing.JToggleButton();
        jtSyncSD = new javax.swing.JToggleButton();
        jBOpenSDCard = new javax.swing.JButton();
        jBCloseSDCard = new javax.swing.JButton();
        jBOpenPremiumSettings = new javax.swing.JButton();

        // Fonts, colors and texts keyed by component name, such as "jsMaxAccel.font", come from
        // the application framework's resource map for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(desktopapplication1.DesktopApplication1.class).getContext().getResourceMap(SoundBaseSettings.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setName("Form"); // NOI18N
        // Components are placed in GridBagLayout cells by gridx and gridy; each gets a fresh
        // GridBagConstraints so settings such as gridheight or insets do not carry over.
        setLayout(new java.awt.GridBagLayout());

        jsMaxAccel.setFont(resourceMap.getFont("jsMaxAccel.font")); // NOI18N
        // Starts at 40, allows 1 to 100 in steps of 1. The change listener is added after the
        // model is set, so building the control writes nothing into engineSettings.
        jsMaxAccel.setModel(new javax.swing.SpinnerNumberModel(40, 1, 100, 1));
        jsMaxAccel.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMaxAccel.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMaxAccel.setName("jsMaxAccel"); // NOI18N
        jsMaxAccel.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMaxAccel.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMaxAccelStateChanged(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMaxAccel, gridBagConstraints);

        jsMaxDecel.setFont(resourceMap.getFont("jsMaxDecel.font")); // NOI18N
        // Max deceleration starts at 10 within 1 to 100. The worker also uses it for the
        // acceleration slider's lower bound, three times this value negated.
        jsMaxDecel.setModel(new javax.swing.SpinnerNumberModel(10, 1, 100, 1));
        jsMaxDecel.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMaxDecel.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMaxDecel.setName("jsMaxDecel"); // NOI18N
        jsMaxDecel.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMaxDecel.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMaxDecelStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMaxDecel, gridBagConstraints);

        jsMaxAccelTurbo.setFont(resourceMap.getFont("jsMaxAccelTurbo.font")); // NOI18N
        // Turbo acceleration starts at 35 within 1 to 100 and is written to max_acceleration_turbo
        // on every change.
        jsMaxAccelTurbo.setModel(new javax.swing.SpinnerNumberModel(35, 1, 100, 1));
        jsMaxAccelTurbo.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMaxAccelTurbo.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMaxAccelTurbo.setName("jsMaxAccelTurbo"); // NOI18N
        jsMaxAccelTurbo.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMaxAccelTurbo.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMaxAccelTurboStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMaxAccelTurbo, gridBagConstraints);

        jsMaxDecelTurbo.setFont(resourceMap.getFont("jsMaxDecelTurbo.font")); // NOI18N
        // Turbo deceleration starts at 8 within 1 to 100.
        jsMaxDecelTurbo.setModel(new javax.swing.SpinnerNumberModel(8, 1, 100, 1));
        jsMaxDecelTurbo.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMaxDecelTurbo.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMaxDecelTurbo.setName("jsMaxDecelTurbo"); // NOI18N
        jsMaxDecelTurbo.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMaxDecelTurbo.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMaxDecelTurboStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMaxDecelTurbo, gridBagConstraints);

        jLabel1.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jLabel1.setText(KDictionary.getTranslation("Min Drehzahl"));
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jLabel2.setText(KDictionary.getTranslation("Max Drehzahl"));
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        add(jLabel2, gridBagConstraints);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText(KDictionary.getTranslation("Max Beschleunigung"));
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        add(jLabel3, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jLabel4.setText(KDictionary.getTranslation("Max Auslaufen"));
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        add(jLabel4, gridBagConstraints);

        jsMaxRpm.setFont(resourceMap.getFont("jsMaxRpm.font")); // NOI18N
        // Max rpm starts at 2300 within 0 to 50000; it is the divisor for both percentage sliders
        // in the worker.
        jsMaxRpm.setModel(new javax.swing.SpinnerNumberModel(2300, 0, 50000, 1));
        jsMaxRpm.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMaxRpm.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMaxRpm.setName("jsMaxRpm"); // NOI18N
        jsMaxRpm.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMaxRpm.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMaxRpmStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMaxRpm, gridBagConstraints);

        jsMinRpm.setFont(resourceMap.getFont("jsMinRpm.font")); // NOI18N
        // Min rpm starts at 500 within 0 to 50000; this model does not tie it to the max rpm
        // spinner.
        jsMinRpm.setModel(new javax.swing.SpinnerNumberModel(500, 0, 50000, 1));
        jsMinRpm.setMaximumSize(new java.awt.Dimension(80, 40));
        jsMinRpm.setMinimumSize(new java.awt.Dimension(80, 40));
        jsMinRpm.setName("jsMinRpm"); // NOI18N
        jsMinRpm.setPreferredSize(new java.awt.Dimension(80, 40));
        jsMinRpm.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsMinRpmStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsMinRpm, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma 14", 1, 14)); // NOI18N
        jLabel5.setText(KDictionary.getTranslation("Drehzahlbereich"));
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        add(jLabel5, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma 14 14", 1, 14)); // NOI18N
        jLabel6.setText(KDictionary.getTranslation("Motorcharakteristik"));
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        add(jLabel6, gridBagConstraints);

        jLabel7.setFont(new java.awt.Font("Tahoma 14", 1, 14)); // NOI18N
        jLabel7.setText(KDictionary.getTranslation("Turbocharakteristik"));
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        add(jLabel7, gridBagConstraints);

        jLabel8.setFont(new java.awt.Font("Tahoma 14 14", 0, 14)); // NOI18N
        jLabel8.setText(KDictionary.getTranslation("Max Beschleunigung"));
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        add(jLabel8, gridBagConstraints);

        jLabel9.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jLabel9.setText(KDictionary.getTranslation("Max Auslaufen"));
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        add(jLabel9, gridBagConstraints);

        jsDynamic.setFont(resourceMap.getFont("jsDynamic.font")); // NOI18N
        // A Float model, so the value arrives as a Float; jsDynamicStateChanged and
        // saveSoundBaseSettings cast it to Float and would fail on an Integer model.
        jsDynamic.setModel(new javax.swing.SpinnerNumberModel(Float.valueOf(10.0f), Float.valueOf(1.0f), Float.valueOf(100.0f), Float.valueOf(1.0f)));
        jsDynamic.setMaximumSize(new java.awt.Dimension(80, 40));
        jsDynamic.setMinimumSize(new java.awt.Dimension(80, 40));
        jsDynamic.setName("jsDynamic"); // NOI18N
        jsDynamic.setPreferredSize(new java.awt.Dimension(80, 40));
        jsDynamic.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsDynamicStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsDynamic, gridBagConstraints);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel10.setText(KDictionary.getTranslation("Dynamik"));
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        add(jLabel10, gridBagConstraints);

        jtMotorStartStop.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jtMotorStartStop.setText(KDictionary.getTranslation("Motor Start"));
        jtMotorStartStop.setName("jtMotorStartStop"); // NOI18N
        jtMotorStartStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtMotorStartStopActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jtMotorStartStop, gridBagConstraints);

        // The gas slider spans -500 to 500 with 0 in the middle, and the worker passes its value
        // unscaled to calcRPM.
        jGasSlider.setMaximum(500);
        jGasSlider.setMinimum(-500);
        jGasSlider.setMinorTickSpacing(10);
        jGasSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        jGasSlider.setValue(0);
        jGasSlider.setMinimumSize(new java.awt.Dimension(40, 36));
        jGasSlider.setName("jGasSlider"); // NOI18N
        jGasSlider.setOpaque(false);
        jGasSlider.setPreferredSize(new java.awt.Dimension(40, 100));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        add(jGasSlider, gridBagConstraints);

        filler2.setBackground(resourceMap.getColor("filler2.background")); // NOI18N
        filler2.setName("filler2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        add(filler2, gridBagConstraints);

        // No minimum or maximum is set, so the slider keeps JSlider's default range of 0 to 100,
        // which matches the percentage the worker writes.
        jRpmSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        jRpmSlider.setSnapToTicks(true);
        jRpmSlider.setValue(0);
        jRpmSlider.setMinimumSize(new java.awt.Dimension(40, 36));
        jRpmSlider.setName("jRpmSlider"); // NOI18N
        jRpmSlider.setOpaque(false);
        jRpmSlider.setPreferredSize(new java.awt.Dimension(40, 100));
        jRpmSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jRpmSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(jRpmSlider, gridBagConstraints);

        jtfRPM.setFont(resourceMap.getFont("jtfRPM.font")); // NOI18N
        jtfRPM.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jtfRPM.setText(resourceMap.getString("jtfRPM.text")); // NOI18N
        jtfRPM.setMinimumSize(new java.awt.Dimension(80, 40));
        jtfRPM.setName("jtfRPM"); // NOI18N
        jtfRPM.setPreferredSize(new java.awt.Dimension(80, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jtfRPM, gridBagConstraints);

        jtfRPMTurbo.setFont(resourceMap.getFont("jtfRPMTurbo.font")); // NOI18N
        jtfRPMTurbo.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jtfRPMTurbo.setText(resourceMap.getString("jtfRPMTurbo.text")); // NOI18N
        jtfRPMTurbo.setMinimumSize(new java.awt.Dimension(80, 40));
        jtfRPMTurbo.setName("jtfRPMTurbo"); // NOI18N
        jtfRPMTurbo.setPreferredSize(new java.awt.Dimension(80, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jtfRPMTurbo, gridBagConstraints);

        jtfAccel.setFont(resourceMap.getFont("jtfAccel.font")); // NOI18N
        jtfAccel.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        jtfAccel.setText(resourceMap.getString("jtfAccel.text")); // NOI18N
        jtfAccel.setMinimumSize(new java.awt.Dimension(80, 40));
        jtfAccel.setName("jtfAccel"); // NOI18N
        jtfAccel.setPreferredSize(new java.awt.Dimension(80, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jtfAccel, gridBagConstraints);

        jLabel11.setFont(resourceMap.getFont("jLabel11.font")); // NOI18N
        jLabel11.setText(KDictionary.getTranslation("U/min"));
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 2;
        add(jLabel11, gridBagConstraints);

        jLabel12.setFont(resourceMap.getFont("jLabel12.font")); // NOI18N
        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N
        jLabel12.setName("jLabel12"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 2;
        add(jLabel12, gridBagConstraints);

        jLabel13.setFont(resourceMap.getFont("jLabel13.font")); // NOI18N
        jLabel13.setText(KDictionary.getTranslation("Beschleunigung"));
        jLabel13.setName("jLabel13"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 2;
        add(jLabel13, gridBagConstraints);

        jtbLoad.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jtbLoad.setText(KDictionary.getTranslation("Last"));
        jtbLoad.setName("jtbLoad"); // NOI18N
        jtbLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtbLoadActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        add(jtbLoad, gridBagConstraints);

        jtbMotorBrake.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jtbMotorBrake.setText(KDictionary.getTranslation("Motorbremse"));
        jtbMotorBrake.setName("jtbMotorBrake"); // NOI18N
        jtbMotorBrake.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtbMotorBrakeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        add(jtbMotorBrake, gridBagConstraints);

        // Turbo rpm also uses the default 0 to 100 range for the percentage the worker writes.
        jRpmTurboSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        jRpmTurboSlider.setSnapToTicks(true);
        jRpmTurboSlider.setValue(0);
        jRpmTurboSlider.setMinimumSize(new java.awt.Dimension(40, 36));
        jRpmTurboSlider.setName("jRpmTurboSlider"); // NOI18N
        jRpmTurboSlider.setOpaque(false);
        jRpmTurboSlider.setPreferredSize(new java.awt.Dimension(40, 100));
        jRpmTurboSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jRpmTurboSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(jRpmTurboSlider, gridBagConstraints);

        // This slider's range is replaced by the worker on every pass, so the defaults here only
        // matter until the first pass.
        jAccelSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        jAccelSlider.setSnapToTicks(true);
        jAccelSlider.setValue(0);
        jAccelSlider.setMinimumSize(new java.awt.Dimension(40, 36));
        jAccelSlider.setName("jAccelSlider"); // NOI18N
        jAccelSlider.setOpaque(false);
        jAccelSlider.setPreferredSize(new java.awt.Dimension(40, 100));
        jAccelSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jAccelSliderStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(jAccelSlider, gridBagConstraints);

        jLabel14.setFont(new java.awt.Font("Tahoma 14 14", 1, 14)); // NOI18N
        jLabel14.setText(KDictionary.getTranslation("Projektname"));
        jLabel14.setName("jLabel14"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(jLabel14, gridBagConstraints);

        jLSwitchSpeedLoadBrake.setFont(resourceMap.getFont("jLSwitchSpeedLoadBrake.font")); // NOI18N
        jLSwitchSpeedLoadBrake.setText(KDictionary.getTranslation("Umschaltgeschwindigkeit"));
        jLSwitchSpeedLoadBrake.setName("jLSwitchSpeedLoadBrake"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        add(jLSwitchSpeedLoadBrake, gridBagConstraints);

        jLabel15.setFont(resourceMap.getFont("jLabel15.font")); // NOI18N
        jLabel15.setText(KDictionary.getTranslation("Last %"));
        jLabel15.setName("jLabel15"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        add(jLabel15, gridBagConstraints);

        jLabel16.setFont(resourceMap.getFont("jLabel16.font")); // NOI18N
        jLabel16.setText(KDictionary.getTranslation("Motorbremse %"));
        jLabel16.setName("jLabel16"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        add(jLabel16, gridBagConstraints);

        jsTransSpeedLoad.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jsTransSpeedLoad.setModel(new javax.swing.SpinnerNumberModel(5, 1, 100, 1));
        jsTransSpeedLoad.setMaximumSize(new java.awt.Dimension(80, 40));
        jsTransSpeedLoad.setMinimumSize(new java.awt.Dimension(80, 40));
        jsTransSpeedLoad.setName("jsTransSpeedLoad"); // NOI18N
        jsTransSpeedLoad.setPreferredSize(new java.awt.Dimension(80, 40));
        jsTransSpeedLoad.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsTransSpeedLoadStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsTransSpeedLoad, gridBagConstraints);

        jsTransSpeedRetarder.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jsTransSpeedRetarder.setModel(new javax.swing.SpinnerNumberModel(5, 1, 100, 1));
        jsTransSpeedRetarder.setMaximumSize(new java.awt.Dimension(80, 40));
        jsTransSpeedRetarder.setMinimumSize(new java.awt.Dimension(80, 40));
        jsTransSpeedRetarder.setName("jsTransSpeedRetarder"); // NOI18N
        jsTransSpeedRetarder.setPreferredSize(new java.awt.Dimension(80, 40));
        jsTransSpeedRetarder.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jsTransSpeedRetarderStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(jsTransSpeedRetarder, gridBagConstraints);

        // Editable: a name typed and confirmed with Enter becomes the selected item as a String
        // and fires an action event, which is how a new project name reaches projectChange.
        jcbProjectName.setEditable(true);
        jcbProjectName.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jcbProjectName.setMaximumRowCount(20);
        jcbProjectName.setMinimumSize(new java.awt.Dimension(260, 40));
        jcbProjectName.setName("jcbProjectName"); // NOI18N
        jcbProjectName.setPreferredSize(new java.awt.Dimension(260, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        add(jcbProjectName, gridBagConstraints);

        jLabelStatus.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabelStatus.setForeground(resourceMap.getColor("jLabelStatus.foreground")); // NOI18N
        jLabelStatus.setText(resourceMap.getString("jLabelStatus.text")); // NOI18N
        jLabelStatus.setName("jLabelStatus"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 18;
        gridBagConstraints.insets = new java.awt.Insets(15, 0, 0, 0);
        add(jLabelStatus, gridBagConstraints);

        // Editable, so typed text can become a String selection instead of a SoundType;
        // getStandardType casts the selection.
        jcbStandardType.setEditable(true);
        jcbStandardType.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jcbStandardType.setMinimumSize(new java.awt.Dimension(260, 40));
        jcbStandardType.setName("jcbStandardType"); // NOI18N
        jcbStandardType.setPreferredSize(new java.awt.Dimension(260, 40));
        jcbStandardType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcbStandardTypeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridheight = 2;
        add(jcbStandardType, gridBagConstraints);

        jLSwitchSpeedLoadBrake1.setFont(new java.awt.Font("Tahoma 14 14 14", 1, 14)); // NOI18N
        jLSwitchSpeedLoadBrake1.setText(KDictionary.getTranslation("Standardtyp"));
        jLSwitchSpeedLoadBrake1.setName("jLSwitchSpeedLoadBrake1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        add(jLSwitchSpeedLoadBrake1, gridBagConstraints);

        // A toggle button, so each click also flips its selected state; the handler ignores that
        // state and saves every time.
        jtSaveSettings.setFont(resourceMap.getFont("jtSaveSettings.font")); // NOI18N
        jtSaveSettings.setText(KDictionary.getTranslation("Einstellungen speichern"));
        jtSaveSettings.setName("jtSaveSettings"); // NOI18N
        jtSaveSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtSaveSettingsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        add(jtSaveSettings, gridBagConstraints);

        jtSaveSounds.setFont(resourceMap.getFont("jtSaveSounds.font")); // NOI18N
        jtSaveSounds.setText(KDictionary.getTranslation("Sounds speichern"));
        jtSaveSounds.setName("jtSaveSounds"); // NOI18N
        jtSaveSounds.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtSaveSoundsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        add(jtSaveSounds, gridBagConstraints);

        jtSyncSD.setFont(resourceMap.getFont("jtSyncSD.font")); // NOI18N
        jtSyncSD.setText(KDictionary.getTranslation("Sync SD Karte"));
        jtSyncSD.setName("jtSyncSD"); // NOI18N
        jtSyncSD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jtSyncSDActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        add(jtSyncSD, gridBagConstraints);

        jBOpenSDCard.setFont(resourceMap.getFont("jBOpenSDCard.font")); // NOI18N
        jBOpenSDCard.setText(resourceMap.getString("jBOpenSDCard.text")); // NOI18N
        jBOpenSDCard.setMaximumSize(new java.awt.Dimension(180, 25));
        jBOpenSDCard.setMinimumSize(new java.awt.Dimension(180, 25));
        jBOpenSDCard.setName("jBOpenSDCard"); // NOI18N
        jBOpenSDCard.setPreferredSize(new java.awt.Dimension(180, 25));
        jBOpenSDCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOpenSDCardActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 0, 5);
        add(jBOpenSDCard, gridBagConstraints);

        jBCloseSDCard.setFont(new java.awt.Font("Tahoma 14", 0, 14)); // NOI18N
        jBCloseSDCard.setText(resourceMap.getString("jBCloseSDCard.text")); // NOI18N
        jBCloseSDCard.setMaximumSize(new java.awt.Dimension(180, 25));
        jBCloseSDCard.setMinimumSize(new java.awt.Dimension(180, 25));
        jBCloseSDCard.setName("jBCloseSDCard"); // NOI18N
        jBCloseSDCard.setPreferredSize(new java.awt.Dimension(180, 25));
        jBCloseSDCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBCloseSDCardActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 0, 5);
        add(jBCloseSDCard, gridBagConstraints);

        jBOpenPremiumSettings.setFont(resourceMap.getFont("jBOpenPremiumSettings.font")); // NOI18N
        jBOpenPremiumSettings.setText(resourceMap.getString("jBOpenPremiumSettings.text")); // NOI18N
        jBOpenPremiumSettings.setMaximumSize(new java.awt.Dimension(180, 25));
        jBOpenPremiumSettings.setMinimumSize(new java.awt.Dimension(180, 25));
        jBOpenPremiumSettings.setName("jBOpenPremiumSettings"); // NOI18N
        jBOpenPremiumSettings.setPreferredSize(new java.awt.Dimension(180, 25));
        jBOpenPremiumSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOpenPremiumSettingsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(20, 5, 0, 5);
        add(jBOpenPremiumSettings, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void jRpmSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jRpmSliderStateChanged
    }//GEN-LAST:event_jRpmSliderStateChanged

    /**
     * The label switches between two literal texts, and the sound boards get 1 when the motor is
     * started and 2 when it is stopped. The worker also reads this toggle on every pass as
     * calcRPM's second argument.
     */
    private void jtMotorStartStopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtMotorStartStopActionPerformed
        if (jtMotorStartStop.isSelected())
        {
            jtMotorStartStop.setText("Motor Stop");
            ActionController.getInstance().updateSoundsBoardsPlay(1);
        } else
        {
            jtMotorStartStop.setText("Motor Start");
            ActionController.getInstance().updateSoundsBoardsPlay(2);
        }
    }//GEN-LAST:event_jtMotorStartStopActionPerformed

    private void jsMinRpmStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMinRpmStateChanged

        // Reads from the event source; the Integer cast relies on this spinner's integer model.
        // The new minimum is used from the worker's next pass on.
        actionController.engineSettings.min_rpm = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMinRpmStateChanged

    private void jsMaxRpmStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMaxRpmStateChanged
        // Changing max rpm also rescales both percentage sliders on the next worker pass.
        actionController.engineSettings.max_rpm = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMaxRpmStateChanged

    private void jsDynamicStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsDynamicStateChanged
        // The Float cast matches the float model set on jsDynamic.
        actionController.engineSettings.engine_dynamic = (Float) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsDynamicStateChanged

    private void jsMaxAccelStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMaxAccelStateChanged
        actionController.engineSettings.max_acceleration = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMaxAccelStateChanged

    private void jsMaxDecelStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMaxDecelStateChanged
        actionController.engineSettings.max_deceleration = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMaxDecelStateChanged

    private void jsMaxAccelTurboStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMaxAccelTurboStateChanged
        actionController.engineSettings.max_acceleration_turbo = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMaxAccelTurboStateChanged

    private void jsMaxDecelTurboStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsMaxDecelTurboStateChanged
        actionController.engineSettings.max_deceleration_turbo = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsMaxDecelTurboStateChanged

    private void jRpmTurboSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jRpmTurboSliderStateChanged
    }//GEN-LAST:event_jRpmTurboSliderStateChanged

    private void jAccelSliderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jAccelSliderStateChanged
    }//GEN-LAST:event_jAccelSliderStateChanged

    private void jtbLoadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtbLoadActionPerformed
        // Load is either fully on (1.0) or off (0.0); the worker runs handle_delay_load on every
        // pass after this.
        actionController.engineSettings.load = jtbLoad.isSelected() ? 1.0f : 0.0f;
    }//GEN-LAST:event_jtbLoadActionPerformed

    private void jtbMotorBrakeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtbMotorBrakeActionPerformed
        // Stored as 1 or 0 for the retarder; the worker runs handle_delay_retarder on every pass.
        actionController.engineSettings.bRetarder = jtbMotorBrake.isSelected() ? 1 : 0;
    }//GEN-LAST:event_jtbMotorBrakeActionPerformed

    private void jsTransSpeedLoadStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsTransSpeedLoadStateChanged
        // The transition values sent by saveSoundBaseSettings as g_transition_load and
        // g_transition_retarder come from these two spinners.
        actionController.engineSettings.delayed_load = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsTransSpeedLoadStateChanged

    private void jsTransSpeedRetarderStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jsTransSpeedRetarderStateChanged
        actionController.engineSettings.delayed_retarder = (Integer) ((JSpinner) evt.getSource()).getValue();
    }//GEN-LAST:event_jsTransSpeedRetarderStateChanged

    private void jcbStandardTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbStandardTypeActionPerformed
    }//GEN-LAST:event_jcbStandardTypeActionPerformed

    private void jtSaveSettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtSaveSettingsActionPerformed
        saveSoundBaseSettings();
    }//GEN-LAST:event_jtSaveSettingsActionPerformed

    /**
     * Sends the base settings first, then asks the controller to save all sounds.
     */
    private void jtSaveSoundsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtSaveSoundsActionPerformed
        saveSoundBaseSettings();
        actionController.saveAllSounds();
    }//GEN-LAST:event_jtSaveSoundsActionPerformed

    private void jtSyncSDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jtSyncSDActionPerformed
        // The dialog is parented to the controller's focused frame. Only OK starts the sync;
        // Cancel or closing the dialog returns a different value and does nothing.
        int answer = JOptionPane.showConfirmDialog(actionController.getFocusedFrame(),
                KDictionary.getTranslation("Vorsicht: neue Dateien und Sounds werden gelöscht!"),
                KDictionary.getTranslation("Hinweis"),
                JOptionPane.OK_CANCEL_OPTION);
        if (answer == JOptionPane.OK_OPTION) {
            actionController.syncSDCard(true, true);
        }
    }//GEN-LAST:event_jtSyncSDActionPerformed

    /**
     * After START_MSC is sent, the open button stays disabled with a waiting label until the close
     * button sends STOP_MSC and enables it again; nothing else in this class enables it.
     */
    private void jBOpenSDCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBOpenSDCardActionPerformed
        actionController.sendAsciiCmd("START_MSC".getBytes(), 100, false);
        jBOpenSDCard.setText("Warte 10 Sekunden");
        jBOpenSDCard.setEnabled(false);
    }//GEN-LAST:event_jBOpenSDCardActionPerformed

    private void jBCloseSDCardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBCloseSDCardActionPerformed
        actionController.sendAsciiCmd("STOP_MSC".getBytes(), 100, false);
        jBOpenSDCard.setText("Öffne SD Karte");
        jBOpenSDCard.setEnabled(true);
    }//GEN-LAST:event_jBCloseSDCardActionPerformed

    private void jBOpenPremiumSettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBOpenPremiumSettingsActionPerformed
        // Each click creates and shows a new browser window; earlier ones stay open.
        PremiumSoundBrowser psb = new PremiumSoundBrowser();
        psb.setVisible(true);
    }//GEN-LAST:event_jBOpenPremiumSettingsActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.Box.Filler filler2;
    private javax.swing.JSlider jAccelSlider;
    private javax.swing.JButton jBCloseSDCard;
    private javax.swing.JButton jBOpenPremiumSettings;
    private javax.swing.JButton jBOpenSDCard;
    private javax.swing.JSlider jGasSlider;
    private javax.swing.JLabel jLSwitchSpeedLoadBrake;
    private javax.swing.JLabel jLSwitchSpeedLoadBrake1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Public, so other classes can write status text into this full-width label at the bottom of
     * the panel.
     */
    public javax.swing.JLabel jLabelStatus;
    private javax.swing.JSlider jRpmSlider;
    private javax.swing.JSlider jRpmTurboSlider;
    /**
     * Public, so other classes can add or select entries directly; that bypasses addProject, so
     * initialized is not set, and it fires projectChange whenever that listener is attached.
     */
    public javax.swing.JComboBox jcbProjectName;
    private javax.swing.JComboBox jcbStandardType;
    private javax.swing.JSpinner jsDynamic;
    private javax.swing.JSpinner jsMaxAccel;
    private javax.swing.JSpinner jsMaxAccelTurbo;
    private javax.swing.JSpinner jsMaxDecel;
    private javax.swing.JSpinner jsMaxDecelTurbo;
    private javax.swing.JSpinner jsMaxRpm;
    private javax.swing.JSpinner jsMinRpm;
    private javax.swing.JSpinner jsTransSpeedLoad;
    private javax.swing.JSpinner jsTransSpeedRetarder;
    private javax.swing.JToggleButton jtMotorStartStop;
    private javax.swing.JToggleButton jtSaveSettings;
    private javax.swing.JToggleButton jtSaveSounds;
    private javax.swing.JToggleButton jtSyncSD;
    private javax.swing.JToggleButton jtbLoad;
    private javax.swing.JToggleButton jtbMotorBrake;
    private javax.swing.JTextField jtfAccel;
    private javax.swing.JTextField jtfRPM;
    private javax.swing.JTextField jtfRPMTurbo;
    // End of variables declaration//GEN-END:variables
}
