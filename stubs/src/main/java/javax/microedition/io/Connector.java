package javax.microedition.io;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.io.HttpConnection;

import host.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in: opens the phone's connections. "file://" is the file system (FileConnection),
 * "http://" the network, "resource:///x" a file in the application's JAR, and "scratchpad:///n"
 * the application's scratchpad, a file in the folder the setting doja.scratchpad names
 * (phone/scratchpad under the working directory by default).
 */
public final class Connector {

    private Connector() {
    }

    public static Connection open(String url) throws IOException {
        if (url.startsWith("file://")) {
            return new FileConnection(url);
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new HttpConnection(url);
        }
        throw new IOException("no such connection: " + url);
    }

    public static InputStream openInputStream(String url) throws IOException {
        if (url.startsWith("resource:///")) {
            InputStream in = Device.session().loader().getResourceAsStream(url.substring(12));
            if (in == null) {
                throw new FileNotFoundException(url);
            }
            return in;
        }
        if (url.startsWith("scratchpad:///")) {
            return new FileInputStream(scratchpad(url));
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new HttpConnection(url).openInputStream();
        }
        throw new IOException("no such connection: " + url);
    }

    public static OutputStream openOutputStream(String url) throws IOException {
        if (url.startsWith("scratchpad:///")) {
            File f = scratchpad(url);
            f.getParentFile().mkdirs();
            return new FileOutputStream(f);
        }
        throw new IOException("no such connection: " + url);
    }

    private static File scratchpad(String url) {
        return new File(System.getProperty("doja.scratchpad", "phone/scratchpad"), "sp" + url.substring(14));
    }
}
