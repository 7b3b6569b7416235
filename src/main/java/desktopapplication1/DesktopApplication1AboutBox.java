/*
 * Builds a modal, fixed-size About dialog. The title and version come from Properties, and vendor,
 * homepage and description come from the application's ResourceMap. A GridBagLayout holds the
 * title in row 0, the label/value pairs in rows 1 to 3 and the description in row 4. The close
 * button disposes the dialog.
 */
package desktopapplication1;

import db.KDictionary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Hilfe - Ueber: Titel, Version, Hersteller, Homepage und Beschreibung des Programms.
 * Hersteller, Homepage und Beschreibung kommen aus den Application-Ressourcen
 * (resources/DesktopApplication1.properties), Titel und Version aus Properties.
 */
public class DesktopApplication1AboutBox extends JDialog {

    public DesktopApplication1AboutBox(java.awt.Frame parent) {
        super(parent);
        initComponents();
        // Makes Enter press the close button; this has to run after initComponents has created
        // that button.
        getRootPane().setDefaultButton(closeButton);
    }

    private void initComponents() {
        // The resource map of the running DesktopApplication1 instance supplies the strings under
        // the Application.vendor, Application.homepage and Application.description keys.
        ResourceMap resourceMap = Application.getInstance(DesktopApplication1.class).getContext().getResourceMap();

        setTitle(KDictionary.getTranslation("Über...") + " " + Properties.applicationTitle);
        setName("aboutBox"); // NOI18N
        setModal(true);
        setResizable(false);

        JPanel infoPanel = new JPanel(new GridBagLayout());
        infoPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));

        JLabel appTitleLabel = new JLabel(Properties.applicationTitle);
        // The title is bold and 4 points larger than the label's default font.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        appTitleLabel.setName("appTitleLabel"); // NOI18N
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // The title spans both columns, above the label and value columns that addRow fills.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 10, 0);
        infoPanel.add(appTitleLabel, c);

        addRow(infoPanel, 1, KDictionary.getTranslation("Version"), Properties.applicationVersion);
        addRow(infoPanel, 2, KDictionary.getTranslation("Hersteller"), resourceMap.getString("Application.vendor"));
        addRow(infoPanel, 3, KDictionary.getTranslation("Homepage"), resourceMap.getString("Application.homepage"));

        // Wrapping the text in html tags makes the JLabel render it as HTML, so markup in the
        // description is shown formatted.
        JLabel appDescLabel = new JLabel("<html>" + resourceMap.getString("Application.description") + "</html>");
        appDescLabel.setName("appDescLabel"); // NOI18N
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 4;
        // The description spans both columns, like the title.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 0, 0, 0);
        infoPanel.add(appDescLabel, c);

        closeButton = new JButton(KDictionary.getTranslation("Schließen"));
        closeButton.setName("closeButton"); // NOI18N
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(closeButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(infoPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Puts a bold label with a trailing colon in column 0 and the plain value in column 1 of the
     * given row. The right inset of 10 on the label keeps the two columns apart.
     */
    private void addRow(JPanel panel, int row, String label, String value) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 0, 2, 10);
        JLabel l = new JLabel(label + ":");
        l.setFont(l.getFont().deriveFont(Font.BOLD));
        panel.add(l, c);
        c.gridx = 1;
        c.insets = new Insets(2, 0, 2, 0);
        panel.add(new JLabel(value), c);
    }

    private JButton closeButton;
}
