/*
 * Wraps an editable combo box that picks one ComboBoxEntity for a SingleValue. Choosing an entity
 * writes its integer into the value, stores its text, and fires a property change to an Assistant
 * target or to the grandparent container. Typing in the editor narrows the list to entries
 * containing every typed word. Bit 0x8000 of the value marks an inverted function, shown by a
 * black border and toggled from a popup item when inversion is allowed. A red border marks changed
 * or default-loaded values, and setBorder merges both flags into the visible border.
 * changeListenerActive silences the item listener while the list is rebuilt, and initialized keeps
 * it idle until commonInit ends.
 */
package gui;

import Control.ActionController;

import desktopapplication1.Properties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import types.Assistant;
import types.BasePanel;
import types.ComboBoxEntity;
import types.SingleValue;

public class e_comboBox extends BasePanel
{
    ArrayList names;
    /**
     * Full unfiltered entity list; comboFilter always filters from this, while the combo model may
     * hold only a subset.
     */
    ArrayList<ComboBoxEntity> sourceArray;

    /**
     * Stays false while commonInit fills the list, so the item events fired by adding and
     * selecting entries do not write the value.
     */
    boolean initialized=false;
    boolean invertAllowed=false;
        
    /**
     * These only record state; nothing changes on screen until setBorder is called.
     */
    boolean redBorderEnabled   =false;
    boolean blackBorderEnabled =false;
    
    /**
     * Captured from this panel during construction and later applied to the combo box when neither
     * flag is set.
     */
    Border defaultBorder=getBorder();
    Border borderBlack = BorderFactory.createLineBorder(Color.black,2);
    Border borderRed   = BorderFactory.createLineBorder(Color.red,2);
    
    /**
     * When set, selection changes fire on this target instead of on the grandparent container.
     */
    Assistant propertyChangeTarget = null;

    /**
     * Caret position saved before filtering and restored afterwards, because replacing the model
     * rewrites the editor text.
     */
    private int currentCaretPosition=0;
    /**
     * Cleared around programmatic model changes so the item listener ignores the events they fire.
     */
    private boolean changeListenerActive=true;
        
    JTextField editor;
    
    /**
     * Border held by setActiveBorder for resetActiveBorder; call setActiveBorder once per reset,
     * since a second call would store the blue border.
     */
    Border border;
    
    public e_comboBox()
    {
        initComponents();
    }
    
    public e_comboBox(int selected, ArrayList sourceArray, SingleValue val, boolean defaultValuesLoaded, boolean showAnimatedBorder, int size)
    {
        commonInit(selected, sourceArray, val, defaultValuesLoaded, showAnimatedBorder, size);
    }

    public e_comboBox(int selected, ArrayList sourceArray, SingleValue val, boolean defaultValuesLoaded, boolean showAnimatedBorder, boolean invertAllowed, int size)
    {
        // Must be set before commonInit, which reads it to decide whether to add the invert menu
        // item.
        this.invertAllowed=invertAllowed;
        commonInit(selected, sourceArray, val, defaultValuesLoaded, showAnimatedBorder, size);
    }

    public e_comboBox(int selected, ArrayList sourceArray, SingleValue val, boolean defaultValuesLoaded, int size)
    {
        commonInit(selected, sourceArray, val, defaultValuesLoaded, true, size);
    }

    public e_comboBox(int selected, ArrayList sourceArray, SingleValue val, boolean defaultValuesLoaded, Assistant propertyChangeTarget, int size)
    {
        this.propertyChangeTarget=propertyChangeTarget;
        commonInit(selected, sourceArray, val, defaultValuesLoaded, true, size);
    }
    
    /**
     * Splits on single spaces; an entry matches when its lowercased text contains every part, e.g.
     * "pwm out" matches "PWM Output 3" but not "PWM 3". Empty text yields one empty part, which
     * every entry contains, so all entries show. On a match the model is replaced by the matches,
     * the typed text is put back as a String selection and the popup opens; with no match only the
     * popup hides and the old model stays.
     */
    public void comboFilter(String enteredText)
    {
        String[] enteredTextParts = enteredText.split(" ");
        
        List<Object> filterArray= new ArrayList<Object>();
        
        for (int i=0;i<sourceArray.size();i++)
        {
            boolean found = true;
            for (String s: enteredTextParts)
            {
                if (!sourceArray.get(i).toString().toLowerCase().contains(s.toLowerCase()))
                {
                    found = false;
                    break;
                }
            }
            if (found)
            {
                filterArray.add(sourceArray.get(i));
            }
        }
        if (filterArray.size() > 0)
        {
            jComboBox1.setModel(new DefaultComboBoxModel(filterArray.toArray()));
            jComboBox1.setSelectedItem(enteredText);
            jComboBox1.showPopup();
        }
        else
        {
            jComboBox1.hidePopup();
        }    
    }
    
    /**
     * Casts model rows to ComboBoxEntity, so the model must hold entities; a highlighted entry of
     * 30 or more characters puts its full text in the list tooltip.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer
    {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the closed combo's display cell, which has no model row to read.
                if (-1 < index)
                {
                    String temp = ((ComboBoxEntity)list.getModel().getElementAt(index)).text;
                    if (temp.length() >= 30)
                    {
                        list.setToolTipText(temp);
                    }
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            
            setText((value == null) ? "" : value.toString());
    
            return this;        
        }
    }
    
    /**
     * Small sets two thirds of the standard width with integer math, e.g. width 300 gives 200;
     * panel and combo box are always sized together.
     */
    public void setSmall(boolean small)
    {
        final Dimension dim = new Dimension();
        if(small)
        {
            dim.height = Properties.comboBoxDimension.height;            
            dim.width = Properties.comboBoxDimension.width*2/3;
            this.setPreferredSize(dim);            
            this.setMinimumSize(dim);
            this.setMaximumSize(dim);
            jComboBox1.setPreferredSize(dim);
            jComboBox1.setMinimumSize(dim);
            jComboBox1.setMaximumSize(dim);
        }
        else
        {
            this.setPreferredSize(Properties.comboBoxDimension);
            this.setMinimumSize(Properties.comboBoxDimension);
            this.setMaximumSize(Properties.comboBoxDimension);
            jComboBox1.setPreferredSize(Properties.comboBoxDimension);
            jComboBox1.setMinimumSize(Properties.comboBoxDimension);
            jComboBox1.setMaximumSize(Properties.comboBoxDimension);            
        }
    }
    
    @Override
    public void setEnabled(boolean enable)
    {
        jComboBox1.setEnabled(enable);
    }
                
    /**
     * Appends every entity and selects the one whose value equals selected after the inversion bit
     * is removed, e.g. 0x8003 turns on the black flag and selects the entity with value 3. The bit
     * can only be found once, since subtracting it clears it. With no matching entity, the first
     * appended entry remains selected.
     */
    private void setSelectedFunction(int selected)
    {
        if(sourceArray!=null)
        for(int i=0;i<sourceArray.size();i++)
        {
            ComboBoxEntity entity = sourceArray.get(i);
            
            this.jComboBox1.addItem(entity);            
            // bit 0x8000 marks an inverted function
            if((selected&0x8000)==0x8000)
            {
                enableBlackBorder();
                selected-=0x8000;
            }
            
            if(entity.value==selected)            
            {                
                jComboBox1.setSelectedIndex(i);
            }
            
        }
    }
    
    private void setSelectedFunction(String selected)
    {
        if(sourceArray!=null)
        {
            for(int i=0;i<sourceArray.size();i++)
            {
                ComboBoxEntity entity = sourceArray.get(i);                            
                this.jComboBox1.addItem(entity);                
            }        
            setSelectedItem(selected);    
        }
    }

    
    private void commonInit(int selected, ArrayList<ComboBoxEntity> sourceArray, SingleValue val, boolean defaultValuesLoaded, boolean showAnimatedBorder, int size)
    {
        origValue=val;
        // The caller's flag is combined through the value's orDefaultValuesLoaded, and that result
        // drives the initial red border.
        defaultValuesLoaded=origValue.orDefaultValuesLoaded(defaultValuesLoaded);
        
        this.sourceArray=sourceArray;
        this.showAnimatedBorder=showAnimatedBorder;
        
        initComponents();
        
        // Size 0 picks the small text-field dimensions; any other number picks the big ones.
        if(size == 0)
        {
            
            setMaximumSize(Properties.textFieldDimensionSmall);
            setMinimumSize(Properties.textFieldDimensionSmall);
            setPreferredSize(Properties.textFieldDimensionSmall);
        }else
        {
            
            setMaximumSize(Properties.textFieldDimensionBig);
            setMinimumSize(Properties.textFieldDimensionBig);
            setPreferredSize(Properties.textFieldDimensionBig);            
        }
        
        // Clears the placeholder items from initComponents; with selected equal to -1 the list
        // stays empty.
        this.jComboBox1.removeAllItems();
        if(selected!=-1)
        this.setSelectedFunction(selected);
        
        // createPopupMenu must run before the invert item is added to jPopupMenu1 and before the
        // combo box takes that menu.
        this.createPopupMenu();
        
        if(invertAllowed==true)
        {
            JMenuItem jMenuItem = new javax.swing.JMenuItem();
            jMenuItem.setText("Invertieren");
            jMenuItem.addActionListener(new java.awt.event.ActionListener()               
            {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt)                    
                {
                    // Flips bit 0x8000 in the stored integer and the black flag with it, e.g. 3
                    // becomes 0x8003 and back. The red flag is only switched on here, never off.
                    if((origValue.getIntValue()&0x8000)==0x8000)
                    {   
                        origValue.setIntValue(origValue.getIntValue()&~0x8000);
                        disableBlackBorder();
                    }
                    else
                    {
                        origValue.setIntValue(origValue.getIntValue()|0x8000);
                        enableBlackBorder();
                    }
                    
                    if(origValue.getIntValueChanged()==true)
                    {
                        enableRedBorder();
                    }
                    
                    setBorder();
                }
            });
            jPopupMenu1.add(jMenuItem);
        }else
        {
            disableBlackBorder();        	
        }        
        jComboBox1.setComponentPopupMenu(this.jPopupMenu1);
        
        // make editor      
        jComboBox1.setEditable(true);

        // textfield and editor are the same editor component, obtained twice.
        final JTextField textfield = (JTextField) jComboBox1.getEditor().getEditorComponent();

        editor = (JTextField) jComboBox1.getEditor().getEditorComponent();        
        editor.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                System.out.println("Fokus erhalten");
                // Deferred so selectAll runs after the focus event has been fully handled.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        editor.selectAll();
                    }
                });        
            }
        });

        textfield.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(final KeyEvent key)
            {
                // Action keys such as arrows skip filtering so the list can be navigated without
                // rebuilding it.
                if (key.isActionKey())
                {
                    return;
                }

                // Deferred so the text field already holds the typed character when it is read.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Replacing the model and setting the typed text as selection fire item
                        // events, which must not overwrite the value.
                        changeListenerActive=false;
                        currentCaretPosition=textfield.getCaretPosition();

                        // Filters only when no text is selected; the caret goes to 0 during the
                        // model swap and is then restored to where the user left it.
                        if (textfield.getSelectedText() == null)
                        {
                            textfield.setCaretPosition(0);
                            comboFilter(textfield.getText());   
                            textfield.setCaretPosition(currentCaretPosition);
                        }
                        
                        changeListenerActive=true;
                    }
                });
            }

        });

        // The initial red test reads getValueChanged, while handleChangedBorder reads
        // getIntValueChanged.
        if(this.showAnimatedBorder==true && (defaultValuesLoaded==true || origValue.getValueChanged()==true))
            enableRedBorder();        
        else
            disableRedBorder();
        
        setBorder();
        
        jComboBox1.setRenderer(new MyComboBoxRenderer());        

        initialized=true;        
        // Registered only after the list, borders and listeners are fully set up.
        ActionController.getInstance().registerSwitchedFunctions(this);
    }
        
    /**
     * Returns the stored integer including bit 0x8000, not the combo index.
     */
    public int getSelectedTag()
    {
        return origValue.getIntValue();
    }
    
    public void setSelectedIndex(int index)
    {
        jComboBox1.setSelectedIndex(index);
    }
    
    public void setSelectedItem(Object item)
    {
        jComboBox1.setSelectedItem(item);
    }
    
    public int getSelectedIndex()
    {
        return jComboBox1.getSelectedIndex();
    }
    
    public ComboBoxEntity getSelectedItem()
    {
        return (ComboBoxEntity)jComboBox1.getSelectedItem();
    }

            
    @Override
    public void handleChangedBorder()
    {
        if(showAnimatedBorder)
        {
            if(origValue.getIntValueChanged()==true || origValue.getDefaultValuesLoaded()==true)
            {
                enableRedBorder();                        
            }else
            {
                disableRedBorder(); 
            }
            
            setBorder();
        }
    }
    
    public void setActiveBorder()
    {
        border = jComboBox1.getBorder();
        jComboBox1.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
        
    }
    public void resetActiveBorder()
    {
        jComboBox1.setBorder(border);
    }
    
    private void initComponents() 
    {

        jComboBox1 = new JComboBox();
        jComboBox1.setMaximumRowCount(25);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        
        jComboBox1.setMaximumSize(Properties.comboBoxDimension);
        jComboBox1.setMinimumSize(Properties.comboBoxDimension);
        jComboBox1.setName("jComboBox1"); // NOI18N
        jComboBox1.setPreferredSize(Properties.comboBoxDimension);

        jComboBox1.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent evt)
            {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jComboBox1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jComboBox1, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jComboBox1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
        );

    }

    private void jComboBox1ActionPerformed(ActionEvent evt)                                           
    {                                          
    }   
    
    /**
     * Handles only SELECTED events; typed Strings are skipped, so only a chosen entity updates the
     * value.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt)                                                
    {                                                

        if(changeListenerActive==false)
        	return;

        if ((evt.getID()==ItemEvent.ITEM_STATE_CHANGED) && (evt.getStateChange()==ItemEvent.SELECTED))
        {
        	// text typed into the editor, not an entry of the list
        	if(jComboBox1.getSelectedItem().getClass()==String.class)
        	{
        		return;
        	}
            
            if (initialized == true)         
            {            
                int temp=origValue.getIntValue();
                
                // Type 16 only accepts a choice while the value's device is available; otherwise
                // the list is rebuilt from the stored integer with the listener muted, which puts
                // the visible choice back.
                if(origValue.type==16)
                {
                    if(origValue.getDevice().available==true)
                    {
                                                     
                        // The entity's value is stored as is, so a set 0x8000 bit is not carried
                        // over; old and new numbers are fired as longs under "functionChanged".
                        origValue.setIntValue(((ComboBoxEntity)jComboBox1.getSelectedItem()).value);
                        this.getParent().getParent().firePropertyChange("functionChanged", (long)temp, new Integer(origValue.getIntValue()).longValue());
                    }
                    else
                    {
                        
                        changeListenerActive=false;
                        jComboBox1.removeAllItems();
                        setSelectedFunction(origValue.getIntValue());
                        changeListenerActive=true;
                    }
                }
                else
                {
                    // Same write without the availability check; the change event goes to the
                    // Assistant target when set, else to the grandparent if a parent exists.
                    origValue.setIntValue(((ComboBoxEntity)jComboBox1.getSelectedItem()).value);                
                    
                    if(propertyChangeTarget!=null)
                    {
                        propertyChangeTarget.firePropertyChange("comboBoxChanged", (long)temp, new Integer(origValue.getIntValue()).longValue());
                    }
                    else
                    {
                        if(this.getParent()!=null)
                            this.getParent().getParent().firePropertyChange("comboBoxChanged", (long)temp, new Integer(origValue.getIntValue()).longValue());                    
                    }
                }
                
                // Stores the entry text alongside the number, then refreshes the red border from
                // the value's flags.
                origValue.setStringValue(jComboBox1.getSelectedItem().toString());
                handleChangedBorder();
            }    
        }
    }                  
     
    /**
     * Only the red flag is cleared here; the visible border changes on the next setBorder call.
     */
    @Override
    public void save(ActionEvent evt)
    {
        super.save(evt);
        disableRedBorder();   
    }
            
    @Override
    public void saveAll(ActionEvent evt)
    {
        super.saveAll(evt);
        disableRedBorder();
    }
    
    /**
     * Both flags give a compound border with red outside and black inside; neither flag restores
     * the captured default border.
     */
    public void setBorder() 
    {        
        if(redBorderEnabled == false && blackBorderEnabled == false)
        {
            jComboBox1.setBorder(defaultBorder);
        }
        else if(redBorderEnabled == true && blackBorderEnabled == true)
        {
            jComboBox1.setBorder(BorderFactory.createCompoundBorder(borderRed,borderBlack));        
        }
        else if(redBorderEnabled == true)
        {
            jComboBox1.setBorder(borderRed);        
        }
        else if(blackBorderEnabled == true)
        {
            jComboBox1.setBorder(borderBlack);        
        }
    }
    
    public void enableRedBorder()
    {
        redBorderEnabled=true;
    }

    public void disableRedBorder()
    {
        redBorderEnabled=false;
    }
    
    private void enableBlackBorder()
    {
        blackBorderEnabled=true;
    }

    private void disableBlackBorder()
    {
        blackBorderEnabled=false;
    }
    
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JMenuItem jMenuItem2;
    
    
}
