import static org.junit.Assert.assertTrue;

import guide.GuideServer;
import host.Clock;
import host.Device;
import host.Session;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** Starts the guide as the host does, against a stand-in guide server on this machine. */
class Guide {

    final Session phone;

    /** Launches I with its launch arguments; the scratchpad is in pad. */
    Guide(File pad, GuideServer server, String... args) throws Exception {
        // The host reads the scratchpad and the source URL from these properties.
        System.setProperty("doja.scratchpad", pad.getPath());
        System.setProperty("doja.source", "http://localhost:" + (server == null ? 9 : server.port()) + "/");
        // Without arguments, the guide is launched with "1" and "1".
        phone = Device.launch("I", args.length == 0 ? new String[] {"1", "1"} : args);
    }

    /** Sets the phone's clock to this time on the guide server's day (which starts at 05:00). */
    static void at(int hour, int minute) {
        // Before 05:00 the server's day is still the previous calendar date, hence the 5 hours
        // taken off.
        Clock.set(LocalDateTime.now().minusHours(5).toLocalDate().atTime(hour, minute)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** Runs a host command, then waits until the screen shows text. */
    String does(String command, String text) throws Exception {
        phone.command(command);
        return sees(text);
    }

    /** Waits until the screen shows text and the guide waits for the user again. */
    String sees(String text) throws InterruptedException {
        // This waits up to 5 s for the text, then up to 2 s for the screen to settle.
        String screen = phone.await(text, 5000);
        assertTrue("expected \"" + text + "\" on\n" + screen, screen.contains(text));
        phone.awaitSettled(2000);
        return screen;
    }

    /** Page 1 filled in and confirmed. */
    void registers(String number, String year) throws Exception {
        sees("#35 ]");
        phone.command("type 3 " + number);
        phone.command("type 6 " + year);
        phone.command("right");
    }

    /** First-time setup: registration, terms, the one-time notice; then the grid. */
    Guide setUp() throws Exception {
        registers("1000001", "1980");
        sees("[#57]");
        does("right", "== dialog: #93");
        does("ok", "General");
        return this;
    }

    /** On the grid: moves to a channel row if on none, opens the menu and takes entry n (1-9). */
    void menu(int n) throws Exception {
        if (!sees("General").contains("#25 ]")) {
            // Key 17 brings the cursor onto a channel row.
            does("key 17", "#25 ]");
        }
        does("right", "#34");
        // Key 19 is pressed n - 1 times, then key 20 takes the entry.
        for (int i = 1; i < n; i++) {
            phone.command("key 19");
        }
        phone.command("key 20");
    }

    /** Presses a key (not held) and waits until the screen changes. */
    String step(int key) throws Exception {
        String before = phone.screen();
        phone.command("press " + key);
        // This polls for up to 300 × 10 ms, about 3 s, and returns the screen even if it never
        // changed.
        for (int i = 0; i < 300 && phone.screen().equals(before); i++) {
            Thread.sleep(10);
        }
        return phone.screen();
    }

    /** On the grid: steps through the hours into the next day, or to the question before it. */
    String nextDay() throws Exception {
        String s = step(18);
        // "5:00-6:00" is the first hour of a day. The loop gives up after 100 steps.
        for (int i = 0; i < 100 && !s.contains("5:00-6:00") && !s.contains("== dialog"); i++) {
            s = step(18);
        }
        return s;
    }

    /** Waits until a phone stand-in has recorded a line containing text; returns the line. */
    String logged(String text) throws InterruptedException {
        String line = phone.awaitLogged(text, 5000);
        assertTrue("nothing logged with \"" + text + "\" in " + phone.log, line != null);
        return line;
    }
}
