package com.nttdocomo.ui;

import host.Device;

/** Stand-in: a modal dialog; type 3 asks yes or no, the others only inform. */
public class Dialog {

    public static final int BUTTON_OK = 1;
    public static final int BUTTON_YES = 4;
    public static final int BUTTON_NO = 8;

    final int type;
    final String title;
    String text = "";

    public Dialog(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Waits for the user; returns the button pressed (OK for the informing types). */
    public int show() {
        int button = Device.session().showDialog(this);
        return type == 3 ? button : BUTTON_OK;
    }
}
