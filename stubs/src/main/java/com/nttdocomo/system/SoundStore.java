package com.nttdocomo.system;

import com.nttdocomo.ui.Handset;
import com.nttdocomo.ui.MediaSound;

import host.Device;

/** Stand-in for the phone's melody folder: keeps each sound's bytes; returns its entry number. */
public final class SoundStore {

    private SoundStore() {
    }

    public static int addEntry(MediaSound sound) {
        return Device.session().store("sound", Handset.bytesOf(sound));
    }
}
