/*
 * Shows a help window that lists the functions of ActionController's currently shown device on the
 * left and the HTML description of the selected one on the right. The constructor runs init, which
 * builds the components, switches the text pane to HTML with a shared style rule, shows the
 * description for the requested function number and preselects its list row. The mouse and key
 * listeners look up a new description through getFctDescription whenever the selection changes,
 * and the classInitialized flag keeps them inactive until init has finished. The window appears
 * only after a call to expose.
 */
package Ralmetra;

import Control.ActionController;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import types.ComboBoxEntity;
import types.Device;
import types.Function;

public class FunctionHelp extends JFrame{

    ActionController actionController;
    LinkedList<Device> devices;
    GridBagLayout layout;
    
    /**
     * Becomes true at the end of init; until then the list listeners ignore events.
     */
    boolean classInitialized=false;

    public FunctionHelp(int fctNr) {
        
        // init does all the setup here, including building the components, but leaves the frame
        // hidden.
        init(fctNr);
    }
    
    public void init(int initFctNr){
        // Stays 0 when no list entry matches initFctNr, so the first row is selected in that case.
        int selectIndex=0;
        actionController=ActionController.getInstance();
        layout = new GridBagLayout();
        
        initComponents();
        
        DefaultListModel model = new DefaultListModel();
        HTMLEditorKit kit = new HTMLEditorKit();
        // The HTML kit has to be installed before setText, otherwise the description would be
        // shown as plain text with its tags visible.
        jTextPane1.setEditorKit(kit);
        StyleSheet styleSheet = kit.getStyleSheet();
        // HTMLEditorKit.getStyleSheet returns the default style sheet that all HTMLEditorKit
        // instances share, so this rule also reaches other HTML panes in the application, and each
        // new FunctionHelp adds it again.
        styleSheet.addRule("body {font-family:verdana; text-align: justify; margin:20px}");
        
        jTextPane1.setText(getFctDescription(initFctNr));
        
        int i=0;
        // The argument -1 is passed on unchanged; the entries are ComboBoxEntity objects whose
        // value field holds the function number.
        Iterator<ComboBoxEntity> iter=actionController.currentlyShownDevice.getFctListForOutput(-1).iterator();
        while(iter.hasNext()){
            ComboBoxEntity tmp = iter.next();
            model.addElement(tmp);
            // There is no break, so the last match wins; for values 3, 7, 7 and initFctNr 7,
            // selectIndex ends at 2.
            if(tmp.value==initFctNr) selectIndex=i;
            i++;
        }
        
        jFunctionList.setModel(model);
        jFunctionList.setSelectedIndex(selectIndex);
        jFunctionList.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    // Casts the selected entry to ComboBoxEntity, which works because init filled
                    // the model only with those entries.
                    if(classInitialized)jTextPane1.setText(getFctDescription(((ComboBoxEntity)jFunctionList.getSelectedValue()).value));
                }
            });
        jFunctionList.addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent evt) {
                
                }
                public void keyPressed(KeyEvent evt) {
                    
                }
                // Reacting on key release means an arrow-key move, which JList applies on key
                // press, is already reflected in getSelectedValue.
                public void keyReleased(KeyEvent evt) {
                    if(classInitialized)jTextPane1.setText(getFctDescription(((ComboBoxEntity)jFunctionList.getSelectedValue()).value));
                }
            });
        classInitialized=true;
    }

    private void initComponents() {

        FunctionSelectionPanel = new JPanel();
        jSeparator1 = new JSeparator();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jFunctionList = new JList();
        jSeparator2 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Globale Einstellungen");
        setName("Form"); // NOI18N
        // Stacks the top panel, the separator and the list-and-text panel from top to bottom.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        FunctionSelectionPanel.setName("FunctionSelectionPanel"); // NOI18N
        FunctionSelectionPanel.setPreferredSize(new Dimension(600, 52));

        GroupLayout FunctionSelectionPanelLayout = new GroupLayout(FunctionSelectionPanel);
        FunctionSelectionPanel.setLayout(FunctionSelectionPanelLayout);
        FunctionSelectionPanelLayout.setHorizontalGroup(
            FunctionSelectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 712, Short.MAX_VALUE)
        );
        FunctionSelectionPanelLayout.setVerticalGroup(
            FunctionSelectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 32, Short.MAX_VALUE)
        );

        getContentPane().add(FunctionSelectionPanel);

        // A null minimum size lets the separator's UI calculate the minimum again.
        jSeparator1.setMinimumSize(null);
        jSeparator1.setName("jSeparator1"); // NOI18N
        jSeparator1.setPreferredSize(new Dimension(800, 50));
        getContentPane().add(jSeparator1);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new GridBagLayout());

        jScrollPane2.setMinimumSize(new Dimension(0, 0));
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new Dimension(150, 600));

        jFunctionList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jFunctionList.setName("jFunctionList"); // NOI18N
        jScrollPane2.setViewportView(jFunctionList);

        // The function list goes into column 1 of jPanel1, with 10 pixel insets on every side.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jScrollPane2, gridBagConstraints);

        jSeparator2.setName("jSeparator2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jSeparator2, gridBagConstraints);

        jScrollPane1.setFont(new Font("Top Speed", 0, 11)); // NOI18N
        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(800, 600));

        jTextPane1.setFont(new Font("Verdana", 0, 12)); // NOI18N
        jTextPane1.setMargin(new Insets(5, 5, 5, 5));
        // The text pane keeps a minimum of 800 by 600 while its preferred size stays null, so that
        // size is worked out from the HTML content.
        jTextPane1.setMinimumSize(new Dimension(800, 600));
        jTextPane1.setName("jTextPane1"); // NOI18N
        jTextPane1.setPreferredSize(null);
        jScrollPane1.setViewportView(jTextPane1);

        gridBagConstraints = new GridBagConstraints();
        // Column 2 puts the description to the right of the function list.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jScrollPane1, gridBagConstraints);

        getContentPane().add(jPanel1);

        getAccessibleContext().setAccessibleName("");

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(FunctionHelp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(FunctionHelp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(FunctionHelp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(FunctionHelp.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The Runnable queued here has an empty run method, so no window is created on this path.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }
    
    /**
     * The constructor leaves the frame hidden; callers show it through this method once it is
     * built.
     */
    public void expose(){
        this.setVisible(true);
    }

    /**
     * Searches ActionController's function list from front to back and returns the description of
     * the first Function whose number equals fctNr; for example, with numbers 2, 5, 9 and fctNr 5,
     * the second entry's description is returned.
     */
    private String getFctDescription(int fctNr) {
        Iterator iter=actionController.getFunctionList().iterator();
        Function currFct;
        while(iter.hasNext()){
            currFct=(Function)iter.next();        
            if(currFct.number==fctNr)return currFct.getDescr();
        }
        // When no number matches, the empty string leaves the text pane blank instead of showing
        // an error.
        return "";
    }
    private JPanel FunctionSelectionPanel;
    private JList jFunctionList;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTextPane jTextPane1;

}
