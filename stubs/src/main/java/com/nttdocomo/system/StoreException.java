package com.nttdocomo.system;

/** Stand-in: a phone store could not be written. */
public class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
