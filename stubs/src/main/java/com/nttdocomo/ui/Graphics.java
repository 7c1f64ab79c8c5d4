package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Stand-in: draws onto a Canvas's 240 x 240 image with java.awt, and keeps the canvas's strings:
 * a string is dropped when a filled rectangle or an image is drawn over it.
 */
public class Graphics {

    private static final int[] NAMED = {
        0x000000, 0x0000ff, 0x00ff00, 0x00ffff, 0xff0000, 0xff00ff, 0xffff00, 0xffffff,
        0x808080, 0x000080, 0x008000, 0x008080, 0x800000, 0x800080, 0x808000, 0xc0c0c0};
    private static boolean glyphs = true;

    private final Canvas canvas;
    private final Graphics2D g;
    private Rectangle clip;

    Graphics(Canvas canvas) {
        this.canvas = canvas;
        this.g = canvas.image.createGraphics();
    }

    public static int getColorOfName(int name) {
        return NAMED[name];
    }

    public static int getColorOfRGB(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    /**
     * DoJa shows drawing done between lock and unlock only at unlock; this stub draws straight
     * onto the image, and unlock only marks the screen changed.
     */
    public void lock() {
    }

    public void unlock(boolean forced) {
        Display.changed();
    }

    public void setColor(int color) {
        g.setColor(new Color(color));
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
        cover(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void fillPolygon(int[] xs, int[] ys, int n) {
        g.fillPolygon(xs, ys, n);
    }

    /** y is the baseline. */
    public void drawString(String s, int x, int y) {
        // A string starting outside the clip is skipped whole here, whereas DoJa's clip draws any
        // part of it that falls inside.
        if (clip != null && !clip.contains(x, y - 1)) {
            return;
        }
        synchronized (canvas.texts) {
            canvas.texts.removeIf(t -> ((int[]) t[0])[0] == x && ((int[]) t[0])[1] == y);
            canvas.texts.add(new Object[] {new int[] {x, y}, s});
        }
        if (glyphs) {
            try {
                g.drawString(s, x, y);
            } catch (Throwable noFonts) {
                glyphs = false;
            }
        }
    }

    public void drawImage(Image image, int x, int y) {
        g.drawImage(image.pixels, x, y, null);
        cover(x, y, image.getWidth(), image.getHeight());
    }

    /** Draws the w x h region at (sx, sy) of image at (dx, dy). */
    public void drawImage(Image image, int dx, int dy, int sx, int sy, int w, int h) {
        g.drawImage(image.pixels, dx, dy, dx + w, dy + h, sx, sy, sx + w, sy + h, null);
        cover(dx, dy, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        Rectangle r = new Rectangle(x, y, w, h);
        clip = clip == null ? r : clip.intersection(r);
        g.clipRect(x, y, w, h);
    }

    public void clearClip() {
        clip = null;
        g.setClip(null);
    }

    private void cover(int x, int y, int w, int h) {
        Rectangle r = new Rectangle(x, y, w, h);
        if (clip != null) {
            r = r.intersection(clip);
        }
        final Rectangle area = r;
        synchronized (canvas.texts) {
            canvas.texts.removeIf(t -> area.contains(((int[]) t[0])[0], ((int[]) t[0])[1] - 1));
        }
    }
}
