/*
 * Lets the user edit the headline, path and comments stored in files kept in the application's
 * "saved" document folder. init fills the list with the folder's File objects. A click on a list
 * row reads that file through EncryptStream into a DeviceMap and copies its three text values into
 * the form. The save button copies the form back into the same DeviceMap and writes it to the same
 * file. deviceMap and loadedFile carry this state from the click handler to the save handler, so a
 * file has to be selected before saving does anything.
 */
package Ralmetra;

import Control.ActionController;
import Control.EncryptStream;

import db.DeviceMap;
import db.KDictionary;

import desktopapplication1.DesktopApplication1;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import types.Assistant;
import types.Device;

/**
 * Window built on Assistant whose visible contents are created lazily by init rather than in the
 * constructor.
 */
public class EditSavedFile extends Assistant implements ActionListener{

    /**
     * Holds java.io.File entries in the order listFiles returned them, so a list index maps
     * straight to the file shown at that row.
     */
    DefaultListModel listModel = new DefaultListModel();
    ActionController actionController;
    LinkedList<Device> devices;
    GridBagLayout layout;
    
    int comboBoxK1K2CommonIndex=-1;

    String targetPath,sourcePath;
    private JButton jButton2;
    private JList jListRemoteObjects;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneRemoteObjects;
    private JTabbedPane jTabbedPane1;
    private JTextArea jTextAreaComments;
    private JTextField jTextFieldHeadLine;
    private JTextField jTextFieldPath;
    /**
     * DeviceMap read from the file clicked last; null until the first click, which the save
     * handler checks.
     */
    DeviceMap deviceMap;
    /**
     * File the current deviceMap was read from; the save handler writes back to this same path.
     */
    private File loadedFile;

    public EditSavedFile() {
            
        // Only the assistant's identity is set here; components and the file list wait for init,
        // so construction does not touch the disk.
        this.assistantTarget="SYSTEM";
        this.assistantKey="Edit Saved Files";
        this.assistantName=KDictionary.getTranslation(this.assistantKey);

    }

    @Override
    public void init() {
        // classInitialized comes from Assistant; once set, later init calls skip straight to
        // setVisible, so the list keeps the files found on the first call and does not pick up
        // files saved afterwards.
        if(!classInitialized){
            classInitialized=true;
           
            actionController = ActionController.getInstance();

            initComponents();
            
            // Replaces the placeholder model set in initComponents; without this the list would
            // show the fixed placeholder strings instead of files.
            jListRemoteObjects.setModel(listModel);
            
            // The folder path is built by plain concatenation, so getDocPath() has to end with a
            // separator for "saved" to become a subfolder rather than part of the last folder's
            // name.
            File f = new File(DesktopApplication1.getDocPath()+"saved");
            File[] files = f.listFiles();
            // listFiles() returns null when the folder does not exist
            if(files!=null){
                // File.listFiles guarantees no order, so the list order may differ between systems
                // or runs.
                for(Object element: files){
                    listModel.addElement(element);
                }
            }
        }
        setVisible(true);
    }

    
    private void initComponents() {

        jScrollPaneRemoteObjects = new JScrollPane();
        jListRemoteObjects = new JList();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaComments = new JTextArea();
        jTextFieldHeadLine = new JTextField();
        jButton2 = new JButton();
        jTextFieldPath = new JTextField();

        // Closing only disposes the window; because classInitialized stays true, a later init
        // shows the same components again without rebuilding them.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setBackground(new Color(231, 237, 249));
        setName("Form"); // NOI18N

        jScrollPaneRemoteObjects.setName("jScrollPaneRemoteObjects"); // NOI18N

        // Placeholder entries only; init swaps in listModel straight after this method returns.
        jListRemoteObjects.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jListRemoteObjects.setName("jListRemoteObjects"); // NOI18N
        // Loading happens on a mouse click; selecting a row with the keyboard does not load a
        // file.
        jListRemoteObjects.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jListRemoteObjectsMouseClicked(evt);
            }
        });
        jScrollPaneRemoteObjects.setViewportView(jListRemoteObjects);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        jTabbedPane1.addTab("tab1", jPanel1);

        jPanel2.setName("jPanel2"); // NOI18N

        jTabbedPane1.addTab("tab2", jPanel2);

        jPanel3.setName("jPanel3"); // NOI18N

        jTabbedPane1.addTab("tab3", jPanel3);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextAreaComments.setColumns(20);
        jTextAreaComments.setRows(5);
        jTextAreaComments.setName("jTextAreaComments"); // NOI18N
        jScrollPane1.setViewportView(jTextAreaComments);

        jTextFieldHeadLine.setName("jTextFieldHeadLine"); // NOI18N

        // Save button; its handler writes the edited fields back into the loaded file.
        jButton2.setText("Speichern");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Placeholder text that stays until the first file is loaded.
        jTextFieldPath.setText("Erste Ebene - Zweite Ebene - Dritte Ebene");
        jTextFieldPath.setName("jTextFieldPath"); // NOI18N

        // This local GroupLayout is a different object from the layout field, which this class
        // does not set.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneRemoteObjects, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextFieldHeadLine, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(252, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addGap(230, 230, 230))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextFieldPath, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
                .addContainerGap())
        );
        // From top to bottom: tabs, file list, headline field, path field, comment area, then the
        // save button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPaneRemoteObjects, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jTextFieldHeadLine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jButton2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void jListRemoteObjectsMouseClicked(MouseEvent evt) {
        // The selected index is looked up in listModel, so it relies on the list model and
        // listModel being the same object, as init arranges.
        loadedFile=(File)listModel.get(jListRemoteObjects.getSelectedIndex());
        // The cast assumes every file in the folder holds a DeviceMap as EncryptStream stores it;
        // any other content makes the cast throw.
        deviceMap=(DeviceMap)EncryptStream.read(loadedFile.getAbsolutePath());
        jTextAreaComments.setText(deviceMap.getProjectComments());
        jTextFieldHeadLine.setText(deviceMap.getHeadLine());
        jTextFieldPath.setText(deviceMap.getPath());
    }
                                    

    private void jButton2ActionPerformed(ActionEvent evt) {
        // nothing loaded yet, so there is nothing to save
        if(deviceMap==null)return;
        // All three fields are copied back, so saving rewrites the headline and path even when
        // only the comments were changed.
        deviceMap.setProjectComments(jTextAreaComments.getText());
        deviceMap.setHeadLine(jTextFieldHeadLine.getText());
        deviceMap.setPath(jTextFieldPath.getText());
        
        // Overwrites the file that was loaded; loadedFile is assigned in the click handler just
        // before deviceMap, so it is set whenever this line is reached.
        EncryptStream.write(loadedFile.getAbsolutePath(), deviceMap);

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus when it is installed; otherwise the loop ends without a match and the
            // default look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(EditSavedFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(EditSavedFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(EditSavedFile.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(EditSavedFile.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Creates the window on the event dispatch thread, where Swing components belong;
                // this path calls setVisible directly and not init.
                new EditSavedFile().setVisible(true);
            }
        });
    }
    
    public void onDownloadButtonClicked() {
        // Needs a selected row, because getSelectedValue returns null without one; both paths
        // append the selected entry's toString(), which for the File entries init adds is the
        // file's path.
        actionController.downloadFTPFile(DesktopApplication1.getDocPath() + "/temp/" + jListRemoteObjects.getSelectedValue().toString(), "/updates/software" + jListRemoteObjects.getSelectedValue().toString());
    }
                                
}
