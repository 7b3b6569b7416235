/*
 * A transparent JButton that cycles through four comparison states, 0 to 3, each with its own
 * German tooltip and an icon loaded from the images directory relative to the working directory.
 * Clicks go to the shared ActionController, which is set as the button's Action, and each click
 * carries the component name as its action command. processState(true) advances the state and
 * wraps it, and getState exposes the current value.
 */
package gui;

import Control.ActionController;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BorderButton extends JButton {

    ActionController actionController = ActionController.getInstance();
    ImageIcon icon;
    int state;

    public BorderButton(int state, String name) {
        super();
        this.setName(name);
        this.state = state;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setActionCommand runs after setAction, which reconfigures the button from the Action's
     * properties, so the name remains the command.
     */
    private void jbInit() throws Exception {
        this.addActionListener(new actionAdapter(this));
        this.setAction(actionController);
        this.setActionCommand(this.getName());
        this.setOpaque(false);
        processState(false);
    }

    /**
     * Forwards clicks to the package-private actionPerformed hook below, whose body is empty here.
     */
    class actionAdapter implements ActionListener {
        BorderButton adaptee;

        actionAdapter(BorderButton adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.actionPerformed(e);
        }
    }

    void actionPerformed(ActionEvent e) {
    }

    /**
     * The state wraps after 3: incrementing from 3 gives 4, which is reset to 0. Font style 1 is
     * Font.BOLD.
     */
    void processState(boolean increment) {
        if (increment) {
            state++;
        }
        this.setFont(new Font("SansSerif", 1, 10));
        if (state > 3) {
            state = 0;
        }
        switch (state) {
            case 0:
                this.setToolTipText("größer");
                icon = new ImageIcon("images/gt.gif");
                break;
            case 1:
                this.setToolTipText("kleiner");
                icon = new ImageIcon("images/st.gif");
                break;
            case 2:
                this.setToolTipText("innerhalb");
                icon = new ImageIcon("images/inc.gif");
                break;
            case 3:
                this.setToolTipText("außerhalb");
                icon = new ImageIcon("images/exc.gif");
        }
        this.setIcon(icon);
    }

    public int getState() {
        return state;
    }
}
