package com.nttdocomo.ui;

import com.nttdocomo.io.ConnectionException;

/** Stand-in: media data that use() loads and checks. */
public interface MediaResource {

    /** Loads the data; UIException when it is not valid media. */
    void use() throws ConnectionException;
}
