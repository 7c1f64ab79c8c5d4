package com.nttdocomo.ui;

/**
 * Stand-in: the phone's one font, 12 pixels high; half-width characters are 6 pixels wide,
 * full-width ones 12.
 */
public class Font {

    private static final Font DEFAULT = new Font();

    public static Font getDefaultFont() {
        return DEFAULT;
    }

    /**
     * Face ignored here; DoJa returns a font of that face.
     */
    public static Font getFont(int face) {
        return DEFAULT;
    }

    public int getHeight() {
        return 12;
    }

    public int getAscent() {
        return 10;
    }

    public int stringWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            w += charWidth(s.charAt(i));
        }
        return w;
    }

    /** Where the text from off breaks to fit width pixels: an index of s, past off when len > 0. */
    public int getLineBreak(String s, int off, int len, int width) {
        int w = 0;
        for (int i = off; i < off + len; i++) {
            w += charWidth(s.charAt(i));
            if (w > width) {
                return Math.max(i, off + 1);
            }
        }
        return off + len;
    }

    private static int charWidth(char c) {
        return c < 0x80 || (c >= '\uff61' && c <= '\uff9f') ? 6 : 12;
    }
}
