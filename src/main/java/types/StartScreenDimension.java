/*
 * Size for a start screen: 920 wide and 120 plus 240 per row high, e.g. 3 rows give 840.
 */
package types;

import java.awt.Dimension;

public class StartScreenDimension extends Dimension {
    public StartScreenDimension(int nr_height) {
        width = 120+800;
        height = 120+240*nr_height;
    }
}
