package com.nttdocomo.system;

import com.nttdocomo.ui.Handset;
import com.nttdocomo.ui.MediaSound;

import host.Device;
import host.Session;

/** Stand-in for the phone's melody folder: keeps each sound's bytes; returns its entry number. */
public final class SoundStore {

    private SoundStore() {
    }

    public static int addEntry(MediaSound sound) {
        Session s = Device.session();
        byte[] data = Handset.bytesOf(sound);
        s.stored.add(data);
        s.record("sound stored, " + data.length + " bytes");
        return s.stored.size() - 1;
    }
}
