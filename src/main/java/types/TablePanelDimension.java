/*
 * Panel size: nr_x pixels plus the save/close panel width and 20 wide, and nr_y rows of
 * Properties.panelHeight plus 40 high, e.g. 5 rows at height 30 give 190.
 */
package types;

import desktopapplication1.Properties;

import java.awt.Dimension;

public class TablePanelDimension extends Dimension {
    public TablePanelDimension(int nr_x, int nr_y) {
        width = nr_x+Properties.saveClosePanelDimension.width+20;
        height = nr_y*(Properties.panelHeight+0)+40;
    }
}
