package com.nttdocomo.ui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a screen the application draws itself, onto a 240 x 240 image; the strings drawn
 * and still visible are kept as text for the host. Keys arrive through processEvent (type 0
 * pressed, 1 released).
 */
public abstract class Canvas extends Frame {

    final BufferedImage image = new BufferedImage(Display.WIDTH, Display.HEIGHT, BufferedImage.TYPE_INT_RGB);
    /** {x, baseline y} and the string, in drawing order. */
    final List<Object[]> texts = new ArrayList<>();

    public Graphics getGraphics() {
        return new Graphics(this);
    }

    public abstract void paint(Graphics g);

    public void processEvent(int type, int param) {
    }
}
