package com.nttdocomo.ui;

import host.Device;

/** Stand-in: phone settings the application may change; kept for this run. */
public final class PhoneSystem {

    private PhoneSystem() {
    }

    public static void setAttribute(int attribute, int value) {
        Device.session().state.put("attribute." + attribute, value);
    }
}
