/*
 * Shows one SingleValue setting as an editable text field and writes each edit back to that value
 * after validation and correction. commonInit binds the value, sizes the panel and fills in the
 * text. Each key release then runs validateAndCorrect, stores the result with setStringValue and
 * calls handleChangedBorder. The border shows the value's state: a red two-pixel line while the
 * value is changed or defaults are loaded, and a lowered bevel otherwise. A right-click popup has
 * a save item that passes the value to ActionController and then redraws the border.
 */
package gui;

import Control.ActionController;
import Control.Logger;

import desktopapplication1.Properties;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import types.BasePanel;
import types.SingleValue;

public class e_textField extends BasePanel {
    public Logger logger = Logger.getLogger( e_textField.class.getName() );

    /**
     * Builds only the components and the popup; no SingleValue is bound and no size is set,
     * because commonInit is not run.
     */
    public e_textField() {
        initComponents();
        jTextField1.setComponentPopupMenu( jPopupMenu1 );
    }

    public e_textField( SingleValue outputSetting, boolean initWithDefaults, boolean showAnimatedBorder, int size ) {
        commonInit( outputSetting, initWithDefaults, showAnimatedBorder, size );
    }


    /**
     * Same as the four-argument constructor, with the changed-value border turned on.
     */
    public e_textField( SingleValue outputSetting, boolean initWithDefaults, int size ) {
        commonInit( outputSetting, initWithDefaults, true, size );
    }

    /**
     * The order matters: saved is read from the value before initComponents creates the field, and
     * showAnimatedBorder is stored before the border check below reads it. A size of 0 picks the
     * small dimension; any other number picks the big one.
     */
    public void commonInit( SingleValue outputSetting, boolean initWithDefaults, boolean showAnimatedBorder, int size ) {
        origValue = outputSetting;
        saved = origValue.getStringValue();
        // The caller's flag goes through orDefaultValuesLoaded, so the first red border also
        // reflects the value's loaded defaults.
        initWithDefaults = origValue.orDefaultValuesLoaded( initWithDefaults );
        this.showAnimatedBorder = showAnimatedBorder;
        initComponents();
        if ( size == 0 ) {
            this.setMaximumSize( Properties.textFieldDimensionSmall );
            this.setMinimumSize( Properties.textFieldDimensionSmall );
            this.setPreferredSize( Properties.textFieldDimensionSmall );
        } else {
            this.setMaximumSize( Properties.textFieldDimensionBig );
            this.setMinimumSize( Properties.textFieldDimensionBig );
            this.setPreferredSize( Properties.textFieldDimensionBig );
        }

        jTextField1.setText( saved );
        // Putting the caret at position 0 keeps the start of a long value in view.
        jTextField1.setCaretPosition( 0 );
        if ( this.showAnimatedBorder ) {
            if ( initWithDefaults || origValue.getStringValueChanged() ) {
                jTextField1.setBorder( BorderFactory.createLineBorder( Color.red, 2 ) );
            }
        }
        jTextField1.setComponentPopupMenu( jPopupMenu1 );
    }

    @Override
    public void handleChangedBorder() {
        if ( showAnimatedBorder ) {
            if ( !origValue.getStringValueChanged() && !origValue.getDefaultValuesLoaded() ) {
                jTextField1.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
            } else {
                jTextField1.setBorder( BorderFactory.createLineBorder( Color.red, 2 ) );
            }
        }
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jTextField1 = new JTextField();

        jPopupMenu1.setName( "jPopupMenu1" ); // NOI18N

        jMenuItem1.setText( "Speichern" );
        jMenuItem1.setName( "jMenuItem1" ); // NOI18N
        jMenuItem1.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                jMenuItem1ActionPerformed( evt );
            }
        } );
        jPopupMenu1.add( jMenuItem1 );

        jTextField1.setHorizontalAlignment( JTextField.LEFT );
        // Null sizes make the text field use its computed sizes; the panel sizes set in commonInit
        // limit it.
        jTextField1.setMaximumSize( null );
        jTextField1.setMinimumSize( null );
        jTextField1.setName( "jTextField1" ); // NOI18N
        jTextField1.setPreferredSize( null );
        jTextField1.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                jTextField1ActionPerformed( evt );
            }
        } );
        jTextField1.addKeyListener( new java.awt.event.KeyAdapter() {
            public void keyReleased( java.awt.event.KeyEvent evt ) {
                jTextField1KeyReleased( evt );
            }
        } );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout( this );
        this.setLayout( layout );
        // Default size, preferred 484 and maximum Short.MAX_VALUE make the field stretch across
        // the whole panel width; the vertical group does the same for height.
        layout.setHorizontalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                        .addComponent( jTextField1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                        .addComponent( jTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE )
        );
    }

    /**
     * On key release the field already holds the typed character. The corrected text is written
     * back only when it differs, and the field's text is then stored into the value.
     */
    private void jTextField1KeyReleased( java.awt.event.KeyEvent evt ) {
        String newValue = origValue.validateAndCorrect( jTextField1.getText() );
        if ( newValue.compareTo( jTextField1.getText() ) != 0 ) {
            jTextField1.setText( newValue );
        }
        origValue.setStringValue( jTextField1.getText().toString() );
        handleChangedBorder();


    }

    private void jMenuItem1ActionPerformed( java.awt.event.ActionEvent evt ) {
        // The border is redrawn after saving so it matches the value's flags as they stand after
        // the save.
        ActionController.getInstance().saveChangedOutputSettings( origValue, false, false );
        handleChangedBorder();
    }

    private void jTextField1ActionPerformed( java.awt.event.ActionEvent evt ) {

    }

    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JTextField jTextField1;
    /**
     * Initial text; commonInit replaces it with the bound value's string.
     */
    private String saved = "AUSGANG1";
}
