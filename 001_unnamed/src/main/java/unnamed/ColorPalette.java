package unnamed;

import com.nttdocomo.ui.Graphics;

/**
 * Platform colours looked up once by their index through Graphics.getColorOfName; each constant is
 * named after the index it holds.
 */
public interface ColorPalette {

    int colorSlot8 = Graphics.getColorOfName(8);
    int colorSlot0 = Graphics.getColorOfName(0);
    int colorSlot7 = Graphics.getColorOfName(7);
    int colorSlot1 = Graphics.getColorOfName(1);
    int colorSlot4 = Graphics.getColorOfName(4);
    int colorSlot3 = Graphics.getColorOfName(3);
    int colorSlot5 = Graphics.getColorOfName(5);
    int colorSlot10 = Graphics.getColorOfName(10);
    int colorSlot2 = Graphics.getColorOfName(2);
    int colorSlot12 = Graphics.getColorOfName(12);
    int colorSlot9 = Graphics.getColorOfName(9);
    int colorSlot14 = Graphics.getColorOfName(14);
    int colorSlot13 = Graphics.getColorOfName(13);
    int colorSlot15 = Graphics.getColorOfName(15);
    int colorSlot11 = Graphics.getColorOfName(11);
    int colorSlot6 = Graphics.getColorOfName(6);
}
