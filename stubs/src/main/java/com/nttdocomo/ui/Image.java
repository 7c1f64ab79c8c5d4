package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

/** Stand-in: a decoded picture. */
public class Image {

    final BufferedImage pixels;
    /** Where the image came from, if it was loaded from a location. */
    final String name;

    Image(BufferedImage pixels, String name) {
        this.pixels = pixels;
        this.name = name;
    }

    public int getWidth() {
        return pixels.getWidth();
    }

    public int getHeight() {
        return pixels.getHeight();
    }
}
