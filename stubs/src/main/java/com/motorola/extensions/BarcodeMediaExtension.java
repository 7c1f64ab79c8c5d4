package com.motorola.extensions;

import host.Device;

/**
 * Stand-in for the reader's vendor extension: the clipboard, and the installed i-applis, which
 * the setting doja.iapplis lists as ADF-URL=name pairs separated by commas (none by default).
 */
public final class BarcodeMediaExtension {

    private BarcodeMediaExtension() {
    }

    /** 0 when an i-appli with that ADF URL is installed, 1 when there is none. */
    public static int isIAppliLaunchable(String adfUrl, String cmd) {
        return getAppName(adfUrl) != null ? 0 : 1;
    }

    /** The installed i-appli's name, or null. */
    public static String getAppName(String adfUrl) {
        for (String pair : System.getProperty("doja.iapplis", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(adfUrl)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public static void copyToBuffer(String text) {
        Device.session().record("clipboard " + text);
    }
}
