package com.motorola.locale;

/** Stand-in: the phone's language setting, taken from the JVM's default locale. */
public class Locale {

    private final java.util.Locale locale;

    private Locale(java.util.Locale locale) {
        this.locale = locale;
    }

    public static Locale getCurrent() {
        return new Locale(java.util.Locale.getDefault());
    }

    public String getLanguage() {
        return locale.getLanguage();
    }
}
