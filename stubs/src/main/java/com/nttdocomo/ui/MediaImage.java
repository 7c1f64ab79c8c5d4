package com.nttdocomo.ui;

/** Stand-in: an image resource; getImage() after use(). */
public interface MediaImage extends MediaResource {

    Image getImage();
}
