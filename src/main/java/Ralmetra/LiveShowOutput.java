package Ralmetra;

import Control.ActionController;

import db.KDictionary;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import types.Assistant;
import types.Tuple;

/**
 * Menüeintrag (Check-Box) "Live - Ausgang 100%": der Ausgang unter der Maus
 * leuchtet zur Kontrolle; fillAssistantMenus koppelt ihn mit dem Schalter der
 * Werkzeugleiste.
 */
public class LiveShowOutput extends Assistant {

    public LiveShowOutput() {
        assistantTarget = "HELPER";
        assistantKey = "Live - Ausgang 100%";
        assistantName = KDictionary.getTranslation(assistantKey);
        checkBoxMenuItem = true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionController actionController = ActionController.getInstance();
        // The source must be a JMenuItem; any other source throws ClassCastException.
        JMenuItem menuItem = (JMenuItem) e.getSource();
        boolean on = menuItem.isSelected();

        Tuple<JMenuItem, JToggleButton> pair = actionController.getMenuItemToggleButtonPairs(menuItem);
        // If the paired toolbar switch disagrees, clicking it does the switching. The direct call
        // is used only when there is no switch, or it already matches, so the change is not
        // applied twice.
        if (pair != null && pair.y != null && pair.y.isSelected() != on) {
            pair.y.doClick(); // the switch's handler sets the switches and menu entries of every window
        } else {
            actionController.setLiveShowOutput(on);
        }
    }
}
