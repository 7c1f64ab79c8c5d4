package com.nttdocomo.io;

import java.io.IOException;

/** Stand-in: a resource or connection could not be reached. */
public class ConnectionException extends IOException {
    public ConnectionException(String message) {
        super(message);
    }
}
