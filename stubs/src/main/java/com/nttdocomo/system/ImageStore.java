package com.nttdocomo.system;

import com.nttdocomo.ui.Handset;
import com.nttdocomo.ui.MediaImage;

import host.Device;

/** Stand-in for the phone's picture folder: keeps each image's bytes; returns its entry number. */
public final class ImageStore {

    private ImageStore() {
    }

    public static int addEntry(MediaImage image) {
        return Device.session().store("image", Handset.bytesOf(image));
    }
}
