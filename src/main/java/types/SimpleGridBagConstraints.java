/*
 * GridBagConstraints preset with a grid column and row, all other fields left at defaults.
 */
package types;

import java.awt.GridBagConstraints;

public class SimpleGridBagConstraints extends GridBagConstraints implements Cloneable {
    public SimpleGridBagConstraints(int x, int y) {
        super();
        gridx = x;
        gridy = y;
    }
}
