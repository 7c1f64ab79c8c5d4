package com.nttdocomo.ui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in (phone hardware, host side): shows a screen as text and turns the user's keys,
 * selections and typing into the events the application's listeners receive.
 */
public final class Handset {

    private Handset() {
    }

    /** The title, each component numbered from 1, the strings on a canvas, the soft keys. */
    public static String render(Frame f) {
        StringBuilder b = new StringBuilder();
        if (f instanceof Panel) {
            Panel p = (Panel) f;
            b.append("== ").append(p.title == null ? "" : p.title).append(" ==\n");
            for (int i = 0; i < p.components.size(); i++) {
                Component c = p.components.get(i);
                b.append(String.format("%2d%s %s%n", i + 1, c == p.focus ? "*" : " ", c.text().replace("\n", " / ")));
            }
        } else if (f instanceof Canvas) {
            b.append("== canvas ==\n");
            List<Object[]> texts;
            synchronized (((Canvas) f).texts) {
                texts = new ArrayList<>(((Canvas) f).texts);
            }
            texts.sort((a, c) -> ((int[]) a[0])[1] != ((int[]) c[0])[1] ? ((int[]) a[0])[1] - ((int[]) c[0])[1]
                    : ((int[]) a[0])[0] - ((int[]) c[0])[0]);
            int line = Integer.MIN_VALUE;
            for (Object[] t : texts) {
                int y = ((int[]) t[0])[1];
                b.append(y == line ? "  " : line == Integer.MIN_VALUE ? "" : "\n").append(t[1]);
                line = y;
            }
            b.append('\n');
        } else {
            return "== (nothing shown) ==";
        }
        return b.append("[ ").append(label(f.softLabels[0])).append(" | ").append(label(f.softLabels[1])).append(" ]").toString();
    }

    public static String render(Dialog d) {
        return "== dialog: " + d.title + " ==\n" + d.text + "\n" + (d.type == 3 ? "[ yes | no ]" : "[ ok ]");
    }

    private static String label(String s) {
        return s == null ? "-" : s;
    }

    /** A soft key (0 left, 1 right) pressed and released. */
    public static void softKey(Frame f, int key) {
        if (f instanceof Canvas) {
            ((Canvas) f).processEvent(0, 21 + key);
            ((Canvas) f).processEvent(1, 21 + key);
        } else if (f instanceof Panel && ((Panel) f).softKeyListener != null) {
            ((Panel) f).softKeyListener.softKeyPressed(key);
            ((Panel) f).softKeyListener.softKeyReleased(key);
        }
    }

    /** A key pressed (type 0) or released (type 1). */
    public static void key(Frame f, int type, int key) {
        if (f instanceof Canvas) {
            ((Canvas) f).processEvent(type, key);
        } else if (f instanceof Panel && ((Panel) f).keyListener != null) {
            if (type == 0) {
                ((Panel) f).keyListener.keyPressed((Panel) f, key);
            } else {
                ((Panel) f).keyListener.keyReleased((Panel) f, key);
            }
        }
    }

    /** Selects component n (from 1): a button or a link that is enabled. */
    public static void select(Frame f, int n) {
        Component c = component(f, n);
        if (c == null || !c.enabled || !(c instanceof Button || c instanceof AnchorButton)) {
            System.out.println("component " + n + " cannot be selected");
        } else if (((Panel) f).componentListener != null) {
            c.panel.focus = c;
            ((Panel) f).componentListener.componentAction(c, 0, 0);
        }
    }

    /** Types text into text box n. */
    public static void type(Frame f, int n, String text) {
        Component c = component(f, n);
        if (c instanceof TextBox) {
            ((TextBox) c).setText(text);
        } else {
            System.out.println("component " + n + " is not a text box");
        }
    }

    /** Chooses item i (from 0) of list n. */
    public static void choose(Frame f, int n, int item) {
        Component c = component(f, n);
        if (c instanceof ListBox && c.enabled) {
            ((ListBox) c).choose(item);
        } else {
            System.out.println("component " + n + " is not a list that can be chosen from");
        }
    }

    /** Saves the canvas as a PNG file. */
    public static void shot(Frame f, File file) throws IOException {
        if (f instanceof Canvas) {
            ImageIO.write(((Canvas) f).image, "png", file);
        } else {
            System.out.println("no canvas is showing");
        }
    }

    /** The bytes of a media resource, for the image and sound stores. */
    public static byte[] bytesOf(MediaResource m) {
        return MediaManager.bytes(m);
    }

    private static Component component(Frame f, int n) {
        if (!(f instanceof Panel) || n < 1 || n > ((Panel) f).components.size()) {
            return null;
        }
        return ((Panel) f).components.get(n - 1);
    }
}
