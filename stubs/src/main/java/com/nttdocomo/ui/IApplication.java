package com.nttdocomo.ui;

import host.Device;

import java.util.Arrays;

/**
 * Stand-in for the i-appli base class (phone runtime, not rebuilt): the host creates the
 * application, calls start() on a thread of its own and resume() on the event thread.
 */
public abstract class IApplication {

    public abstract void start();

    public void resume() {
    }

    public static IApplication getCurrentApp() {
        return Device.session().app();
    }

    /** Ends the application; nothing after this call runs. */
    public void terminate() {
        Device.session().terminate();
    }

    /** 1: browser at args[0]; 2: version-up of this application; 3: another i-appli. */
    public void launch(int type, String[] args) {
        // Only recorded here; DoJa starts the browser or application.
        Device.session().record("launch " + type + " " + Arrays.toString(args));
    }

    public String[] getArgs() {
        return Device.session().args();
    }

    /** Where the application was downloaded from: the setting doja.source. */
    public String getSourceURL() {
        return System.getProperty("doja.source", "http://localhost:8080/");
    }
}
