package com.nttdocomo.ui;

/** Stand-in: a full screen, a Panel or a Canvas, with two soft key labels (0 left, 1 right). */
public abstract class Frame {

    final String[] softLabels = new String[2];

    public void setSoftLabel(int key, String label) {
        softLabels[key] = label;
        Display.changed();
    }

    /** Usable height in pixels. */
    public int getHeight() {
        return Display.HEIGHT;
    }
}
