package com.nttdocomo.system;

/** Stand-in: a native operation (camera, stores) was interrupted. */
public class InterruptedOperationException extends Exception {
    public InterruptedOperationException(String message) {
        super(message);
    }
}
