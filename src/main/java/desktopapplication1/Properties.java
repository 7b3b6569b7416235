/*
 * Static holder for GUI sizes and colours. initialize(fontsize) scales the base widths and heights
 * by fontsize/11 and builds the shared Dimension objects from them, so every Dimension field stays
 * null until it has run. The scaled int fields stay 0 until then, and panelHeight is overwritten
 * with its scaled value.
 */
package desktopapplication1;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Einige statische Gui-Vorbereitungen allgemeiner Art
 *
 *
 */
public class Properties {

    public static boolean debugForceUpdate = false;
    public static String applicationVersion, applicationTitle;
    /**
     * Base sizes in pixels at the reference font size 11; initialize never changes them, so
     * repeated calls scale from the same values.
     */
    static int size1DimensionWidthBase = 75, size2DimensionWidthBase = 120, size3DimensionWidthBase = 180, size4DimensionWidthBase = 250, heightTwentyTwoBase = 22, heightTwentyFiveBase = 25;
    static int size1DimensionWidth, size2DimensionWidth, size3DimensionWidth, size4DimensionWidth, heightTwentyTwo, heightTwentyFive;
    public static int panelHeight = 60;
    public static int soundPanelWidth = 1900;
    public static int soundPanelHeight = 110;
    public static int soundBaseSettingsPanelWidth = 1400;
    public static int soundBaseSettingsPanelHeight = 200;
    public static int inset = 2;
    public static Dimension size1Dimension, size2Dimension, size3Dimension, textFieldDimensionSmall, textFieldDimensionBig,
            comboBoxDimension, directionButtonsPanelDimension, directionButtonsDimension, label1Dimension, label2Dimension,
            panelDimensionMax, panelDimensionMin, panelDimensionPreferred, saveClosePanelDimension;
    public static int mainFrameMinWidth;

    public static void initialize(int fontsize) {
        // Multiplying before dividing keeps integer precision: font size 14 gives 75 * 14 / 11 =
        // 1050 / 11 = 95 (truncated), and the height 22 becomes 308 / 11 = 28.
        size1DimensionWidth = size1DimensionWidthBase * fontsize / 11;
        size2DimensionWidth = size2DimensionWidthBase * fontsize / 11;
        size3DimensionWidth = size3DimensionWidthBase * fontsize / 11;
        size4DimensionWidth = size4DimensionWidthBase * fontsize / 11;
        heightTwentyTwo = heightTwentyTwoBase * fontsize / 11;
        heightTwentyFive = heightTwentyFiveBase * fontsize / 11;
        // Scales from the literal 60 rather than the current panelHeight, so calling initialize
        // twice does not compound the scaling.
        panelHeight = 60 * fontsize / 11;
        size1Dimension = new Dimension(size1DimensionWidth, heightTwentyTwo);
        size2Dimension = new Dimension(size2DimensionWidth, heightTwentyTwo);
        size3Dimension = new Dimension(size3DimensionWidth, heightTwentyTwo);
        textFieldDimensionSmall = new Dimension(size3DimensionWidth, heightTwentyTwo);
        textFieldDimensionBig = new Dimension(size4DimensionWidth, heightTwentyTwo);
        comboBoxDimension = new Dimension(size3DimensionWidth, heightTwentyTwo);
        directionButtonsPanelDimension = new Dimension(size2DimensionWidth, heightTwentyTwo);
        // Square buttons whose side is the scaled row height.
        directionButtonsDimension = new Dimension(heightTwentyTwo, heightTwentyTwo);
        label1Dimension = new Dimension(size1DimensionWidth, heightTwentyFive);
        label2Dimension = new Dimension(size2DimensionWidth, heightTwentyFive);
        // These three panel sizes are not scaled with the font size.
        panelDimensionMax = new Dimension(10, 10);
        panelDimensionMin = new Dimension(10, 10);
        panelDimensionPreferred = new Dimension(10, 10);
        saveClosePanelDimension = new Dimension(160, panelHeight);
        mainFrameMinWidth = 1800;
    }

    /**
     * Each call returns a new Color instance.
     */
    public static Color getLineColorA() {
        return new Color(214, 212, 211);
    }

    public static Color getLineColorB() {
        return new Color(234, 233, 233);
    }
}
