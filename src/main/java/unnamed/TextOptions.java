package unnamed;

import android.graphics.Color;

/**
 * Text screen state kept between openings, and the preset text colours.
 */
public class TextOptions {
    public static String currentText;
    /** Position 0 is the item that opens the colour picker, so its value is never used. */
    public static int[] colors = {Color.TRANSPARENT, Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY};
}
