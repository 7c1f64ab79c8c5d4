package com.nttdocomo.system;

import com.nttdocomo.ui.Handset;
import com.nttdocomo.ui.MediaImage;

import host.Device;
import host.Session;

/** Stand-in for the phone's picture folder: keeps each image's bytes; returns its entry number. */
public final class ImageStore {

    private ImageStore() {
    }

    public static int addEntry(MediaImage image) {
        Session s = Device.session();
        byte[] data = Handset.bytesOf(image);
        s.stored.add(data);
        s.record("image stored, " + data.length + " bytes");
        return s.stored.size() - 1;
    }
}
