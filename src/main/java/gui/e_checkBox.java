/*
 * Binds one check box to a SingleValue used as a two-state integer: checked means the value's
 * upperBorder and unchecked means its lowerBorder. A click writes the matching bound into the
 * value and, if the value is flagged as holding its defaults, copies it into defValue too. When
 * the animated border option is on, the background turns red while the value is changed or
 * defaults are loaded. A popup menu item hands the bound value to ActionController for saving.
 */
package gui;

import Control.ActionController;

import desktopapplication1.Properties;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import types.BasePanel;
import types.SingleValue;

public class e_checkBox extends BasePanel
{
    
    /**
     * Creates new form e_checkBox
     */
    public e_checkBox()
    {
        // Builds the widgets with no bound SingleValue and sizes the box itself, which the
        // value-bound constructors do not do.
        initComponents();
        jCheckBox1.setComponentPopupMenu(jPopupMenu1);
        jCheckBox1.setPreferredSize(Properties.size1Dimension);        
    }

    public e_checkBox(SingleValue value, boolean defaultValuesLoaded, boolean showAnimatedBorder) 
    {
        commonInit(value, defaultValuesLoaded, showAnimatedBorder);
    }

    public e_checkBox(SingleValue value, boolean defaultValuesLoaded) 
    {
        commonInit(value, defaultValuesLoaded, true);
    }
    
    @Override
    public void setEnabled(boolean enable)
    {
        jCheckBox1.setEnabled(enable);
    }    
             
    public void commonInit(SingleValue value, boolean defaultValuesLoaded, boolean showAnimatedBorder)
    {        
        origValue = value;        
        // The caller's flag is combined through the value's orDefaultValuesLoaded, and that result
        // decides the initial red background below.
        defaultValuesLoaded=origValue.orDefaultValuesLoaded(defaultValuesLoaded);
        this.showAnimatedBorder=showAnimatedBorder;
        initComponents();
        
        // Checked only when the integer equals upperBorder exactly; any other stored number shows
        // unchecked, e.g. bounds 0 and 1 with value 1 give checked, value 0 or 2 give unchecked.
        jCheckBox1.setSelected((value.getIntValue()==value.upperBorder));        
        jCheckBox1.setComponentPopupMenu(jPopupMenu1);
                
        // Red is set only when both conditions hold; otherwise the background stays as
        // initComponents left it.
        if(this.showAnimatedBorder==true)
        if(defaultValuesLoaded==true || origValue.getIntValueChanged()==true)
            this.jCheckBox1.setBackground(Color.red);
        
        this.jCheckBox1.setComponentPopupMenu(jPopupMenu1);
        
    }   
        
    @Override
    public void handleChangedBorder()
    {
        if(showAnimatedBorder)
        {
            // Same test as at construction but read from the value's current flags, so the
            // background can also return to the gray default.
            if(origValue.getIntValueChanged()==true || origValue.getDefaultValuesLoaded()==true)
            {
                jCheckBox1.setBackground(Color.red);                        
            }else
            {
                jCheckBox1.setBackground(new Color(212, 208, 200));     // fixed default background color
            }
        }
    }
    
    public void checkBoxChanged()
    {
        // Writes a bound rather than a boolean, e.g. bounds 0 and 1 store 1 when checked and 0
        // when unchecked.
        origValue.setIntValue((jCheckBox1.isSelected())?origValue.upperBorder:origValue.lowerBorder);
        handleChangedBorder();
        // Keeps defValue equal to the new integer while the value's defaultValueLoaded field is
        // set.
        if(origValue.defaultValueLoaded==true)
        origValue.defValue=origValue.getIntValue();
    }
   
    private void initComponents()
    {

        // Das Menü
        jPopupMenu1 = new JPopupMenu();
        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        jMenuItem1 = new JMenuItem();
        jMenuItem1.setText("Speichern");
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);
        // Ende Menü

        jCheckBox1 = new JCheckBox();

        setMaximumSize(Properties.size1Dimension);
        setMinimumSize(Properties.size1Dimension);
        setPreferredSize(Properties.size1Dimension);
        setLayout(new GridBagLayout());

        // This initial tick is overwritten from the bound value in commonInit.
        jCheckBox1.setSelected(true);
        jCheckBox1.setText("");
        jCheckBox1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        jCheckBox1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jCheckBox1ActionPerformed(evt);
            }
        });
        add(jCheckBox1, new GridBagConstraints());
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt)
    {
        // Saves only this panel's bound value through the shared ActionController instance.
        ActionController.getInstance().saveChangedOutputSettings(origValue, false, false);
    }

    private void jCheckBox1ActionPerformed(ActionEvent evt)
    {
        checkBoxChanged();
    }

    private JCheckBox jCheckBox1;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;

}
