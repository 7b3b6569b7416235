package types;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Basis aller Assistenten (package Ralmetra): ein Dialog, der zugleich
 * ActionListener ist. ActionController.registerAssistants erzeugt die
 * Assistenten über ihren Klassennamen, fillAssistantMenus hängt sie nach
 * <code>assistantTarget</code> in die Menüs ("SYSTEM", "HELPER", "HELP",
 * "CLIPBOARD" = kein Menü, sonst das Assistentenmenü) und startAssistant
 * übergibt die gewählten Ausgänge mit setInputData und ruft expose auf.
 */
public class Assistant extends JDialog implements ActionListener {

    /** menu the assistant is put in, see Misc.AllowedAssistantTypesSystemFirst */
    public String assistantTarget = "ASSISTANT";

    /** untranslated name: identifies the assistant (e.g. "Live - Update") */
    public String assistantKey = "";

    /** translated name shown in the menu; startAssistant looks it up by this */
    public String assistantName = "";

    /** true: shown as check box menu item that calls actionPerformed directly */
    public boolean checkBoxMenuItem = false;

    /** set by init once the window has been built */
    public boolean classInitialized = false;

    public Assistant() {
        super();
    }

    /** fills the window with a read-only text area of the given size, scrolled, and packs it */
    protected JTextArea addTextArea(int width, int height) {
        // Monospaced font keeps column-aligned text lined up.
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(width, height));
        getContentPane().add(scrollPane);
        // Packing after the scroll pane is added sizes the dialog to the given width and height;
        // without it the dialog keeps its old size.
        pack();
        return textArea;
    }

    /** builds the window on the first call and shows it */
    public void init() {
    }

    /** starts the assistant */
    public void expose() {
        // expose always goes through init, so a subclass that overrides only init is still built
        // on start; a subclass overriding expose must call init itself.
        init();
    }

    /** data of a single object, e.g. the device for DeviceInfoAssistant */
    public void setInputData(Object data) {
    }

    /** the selected outputs (<code>OutputDevice</code>), null on the start screen */
    public void setInputData(LinkedList list) {
    }

    /**
     * Does nothing here; assistants with checkBoxMenuItem set are called through this, so they
     * override it.
     */
    public void actionPerformed(ActionEvent e) {
    }
}
