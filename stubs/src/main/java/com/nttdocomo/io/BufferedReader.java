package com.nttdocomo.io;

import java.io.IOException;
import java.io.Reader;

/** Stand-in: reads text line by line; hands on to java.io.BufferedReader. */
public class BufferedReader {

    private final java.io.BufferedReader in;

    public BufferedReader(Reader reader) {
        in = new java.io.BufferedReader(reader);
    }

    /** The next line without its end, or null at the end. */
    public String readLine() throws IOException {
        return in.readLine();
    }
}
