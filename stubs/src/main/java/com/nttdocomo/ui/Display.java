package com.nttdocomo.ui;

import host.Device;

/** Stand-in for the phone's screen: 240 x 240 pixels, one Frame shown at a time. */
public final class Display {

    static final int WIDTH = 240;
    static final int HEIGHT = 240;

    private Display() {
    }

    public static void setCurrent(Frame frame) {
        Device.session().setFrame(frame);
    }

    public static Frame getCurrent() {
        return Device.session().frame();
    }

    /**
     * Fixed here; DoJa gives the handset's width.
     */
    public static int getWidth() {
        return WIDTH;
    }

    static void changed() {
        try {
            Device.session().touch();
        } catch (IllegalStateException outsideAnApplication) {
            // nothing is showing
        }
    }
}
