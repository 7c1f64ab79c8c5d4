package unnamed;

import static org.junit.Assert.assertTrue;

import host.Device;
import host.Session;

import java.io.File;

/** Starts the barcode reader as the host does, with the phone's files in the given folder. */
class Reader {

    final Session phone;

    Reader(File files) throws Exception {
        // Set before launch, so the started phone keeps its files in this folder.
        System.setProperty("doja.files", files.getPath());
        phone = Device.launch("main.BarCodeReader");
    }

    /** Runs a host command, then waits until the screen shows text. */
    String does(String command, String text) throws Exception {
        phone.command(command);
        return sees(text);
    }

    String sees(String text) throws InterruptedException {
        // If the text never appears within five seconds, the assert fails with the last screen.
        String screen = phone.await(text, 5000);
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
        return screen;
    }

    /** From the main list: starts a scan and shows what the camera sees. */
    String scans(String what) throws Exception {
        // On the main list, select 1 is Start Scan.
        does("select 1", "[Start Scan]");
        return does("scan " + what, "Return ]");
    }

    /** Waits until a phone stand-in has recorded a line containing text; returns the line. */
    String logged(String text) throws InterruptedException {
        String line = phone.awaitLogged(text, 5000);
        assertTrue("nothing logged with \"" + text + "\" in " + phone.log, line != null);
        return line;
    }
}
