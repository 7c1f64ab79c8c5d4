package unnamed;

import com.nttdocomo.ui.Graphics;

/**
 * Platform colours looked up once by their index through Graphics.getColorOfName; each constant is
 * named after the colour at that index.
 */
public interface ColorPalette {

    int gray = Graphics.getColorOfName(8);
    int black = Graphics.getColorOfName(0);
    int white = Graphics.getColorOfName(7);
    int blue = Graphics.getColorOfName(1);
    int red = Graphics.getColorOfName(4);
    int aqua = Graphics.getColorOfName(3);
    int fuchsia = Graphics.getColorOfName(5);
    int green = Graphics.getColorOfName(10);
    int lime = Graphics.getColorOfName(2);
    int maroon = Graphics.getColorOfName(12);
    int navy = Graphics.getColorOfName(9);
    int olive = Graphics.getColorOfName(14);
    int purple = Graphics.getColorOfName(13);
    int silver = Graphics.getColorOfName(15);
    int teal = Graphics.getColorOfName(11);
    int yellow = Graphics.getColorOfName(6);
}
