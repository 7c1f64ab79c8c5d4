package com.nttdocomo.ui;

/** Stand-in: lets components flow like a web page; the host lists them in order. */
public class HTMLLayout implements LayoutManager {

    /**
     * No effect here, unlike DoJa.
     */
    public void begin(String align) {
    }

    public void br() {
    }

    public void end() {
    }
}
