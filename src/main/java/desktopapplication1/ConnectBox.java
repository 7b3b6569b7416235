/*
 * Builds the connection dialog and hands its text area, both buttons and the progress bar to the
 * shared ActionController, so that code outside this class can write messages and progress into
 * them and switch the buttons. The port list is the controller's own CBPortModel, so ports the
 * controller adds or removes show up here directly. Both buttons first disable the buttons and
 * clear the message area, then do their work off the event thread: Connect starts a ConnectThread,
 * and Demo Modus runs a SwingWorker that loads the demo configuration and finally closes the
 * dialog through the controller.
 */
package desktopapplication1;

import Algorithms.BasicAlgorithms;
import Algorithms.ConnectThread;

import Control.ActionController;

import db.DeviceMap;
import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * Der Verbindungsdialog: Auswahl der seriellen Schnittstelle (Liste = CBPortModel des
 * ActionControllers, "Automatisch" sucht alle Ports ab), Verbinden, Demo Modus,
 * Fortschrittsbalken und die Info-Meldungen des Loggers.
 * Textfeld, Knoepfe und Fortschrittsbalken werden beim Erzeugen an den ActionController
 * uebergeben, der den Dialog ueber connectBoxShow/connectBoxDispose zeigt und schliesst.
 */
public class ConnectBox extends JDialog {

    /**
     * The controller is a singleton, so this dialog and the rest of the program share the same
     * port model, flags and component references.
     */
    ActionController actionController = ActionController.getInstance();

    public ConnectBox(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must come after initComponents, because the text area, buttons and progress bar are
        // still null before it.
        actionController.setConnectBoxInfo(this, connectBoxTextArea);
        actionController.setConnectBoxButtons(connectButton, demoModeButton);
        actionController.setProgressBar(progressBar);
    }

    private void initComponents() {
        setTitle(Properties.applicationTitle + " - " + KDictionary.getTranslation("Verbinden"));
        setName("connectBox"); // NOI18N
        // Hiding rather than disposing keeps the components that the controller holds in use when
        // the dialog is shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        topPanel.add(new JLabel(KDictionary.getTranslation("Port") + ":"));

        // The combo box is bound straight to the controller's model, so no copy of the port list
        // has to be kept in sync.
        portComboBox = new JComboBox(actionController.CBPortModel);
        portComboBox.setName("portComboBox"); // NOI18N
        // Fixes the width at 200 pixels and keeps the height the combo box asks for, so long port
        // names don't resize the row.
        portComboBox.setPreferredSize(new Dimension(200, portComboBox.getPreferredSize().height));
        topPanel.add(portComboBox);

        connectButton = new JButton(KDictionary.getTranslation("Verbinden"));
        connectButton.setName("connectButton"); // NOI18N
        connectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                connectButtonActionPerformed(evt);
            }
        });
        topPanel.add(connectButton);

        demoModeButton = new JButton(KDictionary.getTranslation("Demo Modus"));
        demoModeButton.setName("demoModeButton"); // NOI18N
        demoModeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                demoModeButtonActionPerformed(evt);
            }
        });
        topPanel.add(demoModeButton);

        // The bar runs from 0 to 100, and setStringPainted shows the current value as percent text
        // on the bar.
        progressBar = new JProgressBar(0, 100);
        progressBar.setName("progressBar"); // NOI18N
        progressBar.setStringPainted(true);

        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(topPanel, BorderLayout.NORTH);
        northPanel.add(progressBar, BorderLayout.SOUTH);

        connectBoxTextArea = new JTextArea(12, 50);
        connectBoxTextArea.setName("connectBoxTextArea"); // NOI18N
        connectBoxTextArea.setEditable(false);
        connectBoxTextArea.setLineWrap(true);
        connectBoxTextArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(connectBoxTextArea);

        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainPanel.add(northPanel, BorderLayout.NORTH);
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(mainPanel);

        // pack sizes the dialog from the preferred sizes, so the 12-by-50 text area sets most of
        // the window size.
        pack();
    }

    /** Verbindet neu ueber den gewaehlten Port ("Automatisch": alle Ports absuchen). */
    private void connectButtonActionPerformed(ActionEvent evt) {
        // The demo flag on the shared controller is cleared before the thread starts, so the
        // attempt is not treated as a demo run.
        actionController.demoMode = false;
        // The buttons are disabled before the background work starts, so a second click cannot
        // start a parallel attempt.
        actionController.disableConnectBoxButtons();
        connectBoxTextArea.setText("");
        ConnectThread connectThread = new ConnectThread();
        connectThread.execute();
    }

    /** Startet ohne Hardware mit der Demo-Konfiguration und zeigt deren Startbildschirm. */
    private void demoModeButtonActionPerformed(ActionEvent evt) {
        actionController.disableConnectBoxButtons();
        connectBoxTextArea.setText("");
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                DeviceMap demoMap = actionController.createDemoConfig();
                // If connected reports false, the menus and the start screen are skipped, but
                // stopAtomicIO and closing the dialog still run.
                if (actionController.connected(demoMap, false, false)) {
                    actionController.fillModuleMenus(null);
                    actionController.showStartScreen(true);
                }
                // Runs whatever connected returned, so both outcomes end the same way.
                BasicAlgorithms.stopAtomicIO();
                actionController.connectBoxDispose();
                return null;
            }
        };
        worker.execute();
    }

    /**
     * These fields are created in initComponents and then passed to the controller in the
     * constructor.
     */
    private JComboBox portComboBox;
    private JButton connectButton;
    private JButton demoModeButton;
    private JProgressBar progressBar;
    private JTextArea connectBoxTextArea;
}
