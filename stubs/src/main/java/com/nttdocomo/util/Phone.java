package com.nttdocomo.util;

import host.Device;

/** Stand-in for the dialer: checks the number and records the call. */
public final class Phone {

    private Phone() {
    }

    /** A voice number ("+" only first), or "tel-av:" and a number for a video call. */
    public static void call(String number) {
        String n = number.startsWith("tel-av:") ? number.substring(7) : number;
        if (!n.matches("\\+?[0-9*#p]+")) {
            throw new IllegalArgumentException("not a phone number: " + number);
        }
        Device.session().record("call " + number);
    }
}
