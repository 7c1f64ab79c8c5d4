package com.nttdocomo.system;

import host.Device;

/** Stand-in for the browser's bookmarks: records each one. */
public final class Bookmark {

    private Bookmark() {
    }

    public static void addEntry(String url, String title) {
        Device.session().record("bookmark url=" + url + " title=" + title);
    }
}
