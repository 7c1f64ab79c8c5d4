package javax.microedition.io;

import java.io.IOException;

/** Stand-in: a connection opened by Connector. */
public interface Connection {
    void close() throws IOException;
}
