import static org.junit.Assert.assertTrue;

import host.Clock;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** The guide's start checks and first-time setup screens. */
public class SetupTest extends GuideTest {

    @Test
    public void clockBefore2004EndsTheGuide() throws Exception {
        // Local midnight on the last day of 2003 is before 2004, so the guide shows !51 and ends
        // after ok.
        Clock.set(LocalDate.of(2003, 12, 31).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        Guide g = new Guide(pad.getRoot(), server);
        g.sees("== dialog: !51");
        g.phone.command("ok");
        assertTrue(g.phone.awaitTermination(5000));
    }

    @Test
    public void olderVersionThanRequiredAsksForTheVersionUp() throws Exception {
        new Guide(pad.getRoot(), server).setUp();
        // The second guide, in the folder already set up, gets "0" and "1" as its extra arguments.
        // It shows !45, and the ok logs launch 2 null and ends it.
        Guide g = new Guide(pad.getRoot(), server, "0", "1");
        g.sees("== dialog: !45");
        g.phone.command("ok");
        g.logged("launch 2 null");
        assertTrue(g.phone.awaitTermination(5000));
    }

    private static long today(int hour, int minute) {
        // LocalDate.now() reads the system clock, not Clock, so the date is the real today even
        // after Clock.set.
        return LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void registrationFormRefusesAnIncompleteYear() throws Exception {
        Guide g = new Guide(pad.getRoot(), server);
        g.sees("#35 ]");
        // Only the number is typed, not the year. Right is refused with !11, and ok returns to the
        // form showing {19}.
        g.phone.command("type 3 1000001");
        g.does("right", "== dialog: !11");
        g.does("ok", "{19}");
    }

    @Test
    public void termsPagesLeadOnOrQuit() throws Exception {
        Guide g = new Guide(pad.getRoot(), server);
        g.registers("1000001", "1980");
        g.sees("[#57]");
        // From #57, select 5 opens #L9 and select 4 opens #53, and left returns each time. Select
        // 3 ends the guide.
        g.does("select 5", "#L9");
        g.does("left", "[#57]");
        g.does("select 4", "[#53]");
        g.does("left", "[#57]");
        g.does("select 4", "[#53]");
        g.phone.command("select 3");
        assertTrue(g.phone.awaitTermination(5000));
    }

    @Test
    public void resetMakesTheNextStartSetUpAgain() throws Exception {
        // Menu 8, right, then select 3 gives !69. After the ok ends the guide, a new guide in the
        // same folder shows the #78 / #79 / #80 page again.
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.menu(8);
        g.sees("[#33]");
        g.does("right", "!68");
        g.does("select 3", "== dialog: !69");
        g.phone.command("ok");
        assertTrue(g.phone.awaitTermination(5000));
        new Guide(pad.getRoot(), server).sees("#78 / #79 / #80");
    }

    @Test
    public void versionPageShowsTheVersionAndLeads() throws Exception {
        Guide g = new Guide(pad.getRoot(), server, "7", "1").setUp();
        g.menu(5);
        g.sees("#677");
        g.phone.command("right");
        g.logged("launch 2 null");
        g.does("left", "== canvas ==");
    }

    @Test
    public void helpPageShowsItsText() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.menu(3);
        g.sees("#L7");
        g.does("left", "#25 ]");
    }

    @Test
    public void withoutListingsOrRemoteTheGuideEnds() throws Exception {
        // This guide is set up with no remote chosen. With a null server the !1 dialog leads to
        // !60 and then to the end, unlike RemoteTest's case where a remote was chosen.
        new Guide(pad.getRoot(), server).setUp().phone.end();
        Guide g = new Guide(pad.getRoot(), null);
        g.sees("== dialog: !1");
        g.does("ok", "== dialog: !60");
        g.phone.command("ok");
        assertTrue(g.phone.awaitTermination(5000));
    }

    @Test
    public void dayStartsAtFive() throws Exception {
        new Guide(pad.getRoot(), server).setUp().phone.end();
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Cleared before each start, so get(0) is that start's first fetch.
        server.requests.clear();
        // At 4:30 the grid shows 4:00-5:00 and fetches yesterday's date, but from 5:30 on it
        // fetches today's.
        Clock.set(today(4, 30));
        new Guide(pad.getRoot(), server).sees("4:00-5:00");
        assertTrue(server.requests.toString(), server.requests.get(0).contains("code=20000301&a=" + yesterday));
        server.requests.clear();
        Clock.set(today(5, 30));
        new Guide(pad.getRoot(), server).sees("5:00-6:00");
        assertTrue(server.requests.toString(), server.requests.get(0).contains("code=20000301&a=" + today));
    }

    @Test
    public void programmeSpanningHoursIsInEachHour() throws Exception {
        // At 6:10 the 6:00-7:00 hour must list all three programmes. Morning Wide is among them,
        // and ServerTest also finds it in the 5:00-6:00 hour.
        Guide.at(6, 10);
        String grid = new Guide(pad.getRoot(), server).setUp().sees("6:00-7:00");
        assertTrue(grid, grid.contains("Morning Wide") && grid.contains("Gymnastics") && grid.contains("School Progra"));
    }
}
