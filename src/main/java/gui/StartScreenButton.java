package gui;

import Control.ActionController;

import db.KDictionary;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import types.Device;

/**
 * Knopf eines Moduls im Startbildschirm: Name, Bild des Geraetetyps und (optional)
 * Adresse und Softwareversion. Ein Klick oeffnet das Modul in einem neuen Fenster
 * (ActionController, "menuModuleButtonSelected" + Adresse).
 * Die Position im GridBagLayout des Startbildschirms steht in {@link #gridBagConstraints}.
 */
public class StartScreenButton extends JButton {

    public Device device;
    public GridBagConstraints gridBagConstraints;

    /**
     * @param device das Modul
     * @param x Spalte im Startbildschirm
     * @param y Zeile im Startbildschirm
     * @param showDeviceInfo Adresse und Version zeigen (nicht fuer die Soundeinstellungen)
     */
    public StartScreenButton(Device device, int x, int y, boolean showDeviceInfo) {
        this.device = device;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        String text = "<html><center><b>" + device.getName() + "</b>";
        if (showDeviceInfo) {
            // %02X prints the address as at least two upper-case hex digits, e.g. 10 gives "0A".
            text += String.format("<br>%s %02X - %s", KDictionary.getTranslation("Adresse"), device.backRefAddress, device.romVersion);
        }
        setText(text + "</center></html>");
        setToolTipText(device.getName());

        if (device.deviceClassDecoded != null) {
            // The picture is looked up on the classpath by the lower-cased device class. If no
            // such resource exists, the button has no icon.
            URL url = getClass().getResource("/desktopapplication1/resources/" + device.deviceClassDecoded.toLowerCase() + ".jpg");
            if (url != null) {
                ImageIcon ico = new ImageIcon(url);
                // At 200 x 160 the image leaves room for the text below it within the preferred
                // 260 x 230.
                ico.setImage(ico.getImage().getScaledInstance(200, 160, Image.SCALE_SMOOTH));
                setIcon(ico);
            }
        }
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setPreferredSize(new Dimension(260, 230));
        // Modules that are not available stay visible but cannot be clicked.
        setEnabled(device.available);

        // The shared listener tells modules apart by this suffix. It is the address as decimal
        // text, not the hex shown on the button.
        setActionCommand("menuModuleButtonSelected" + device.backRefAddress);
        addActionListener(ActionController.getInstance());
    }
}
