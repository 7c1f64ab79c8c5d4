package com.nttdocomo.device;

import host.Device;

/**
 * Stand-in for the phone's infrared port (a device, not rebuilt): prints and keeps each code it
 * is asked to send, and each stop.
 */
public class IrRemoteControl {

    private static final IrRemoteControl port = new IrRemoteControl();

    public static IrRemoteControl getIrRemoteControl() {
        return port;
    }

    /** Starts sending the code; it repeats until stop(). */
    public void send(byte[] code) {
        StringBuilder hex = new StringBuilder();
        for (byte b : code) {
            hex.append(String.format("%02X", b & 0xff));
        }
        Device.session().record("ir send " + hex);
    }

    public void stop() {
        Device.session().record("ir stop");
    }
}
