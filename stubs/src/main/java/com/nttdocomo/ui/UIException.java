package com.nttdocomo.ui;

/** Stand-in: a user interface operation failed (here: media that is not valid). */
public class UIException extends RuntimeException {
    public UIException(String message) {
        super(message);
    }
}
