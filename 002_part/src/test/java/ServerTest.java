import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import guide.GuideServer;
import host.Clock;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;

/** The guide's server requests, against the stand-in guide server. */
public class ServerTest extends GuideTest {

    @Test
    public void refusedRegistrationIsTriedAgainThenSetupReachesTheGrid() throws Exception {
        Guide g = new Guide(pad.getRoot(), server);
        // Number 3000001 is refused once with !5. After ok, setUp completes, and the grid has Kids
        // but not Travel.
        g.registers("3000001", "1980");
        g.sees("== dialog: !5");
        g.phone.command("ok");
        g.setUp();
        String grid = g.sees("Kids");
        assertFalse(grid, grid.contains("Travel"));
    }

    @Test
    public void registrationRefusedForGoodEndsTheGuide() throws Exception {
        Guide g = new Guide(pad.getRoot(), server);
        // Number 1999999 is refused for good: !21, then !53, and the guide ends within 5 s.
        g.registers("1999999", "1980");
        g.sees("== dialog: !21");
        g.does("ok", "== dialog: !53");
        g.phone.command("ok");
        assertTrue(g.phone.awaitTermination(5000));
    }

    @Test
    public void emptyOrMalformedAnswerIsAnError() throws Exception {
        // A bare server on a free local port answers every /guide request with 200. The body
        // alternates between empty and "OK\n", counted in a one-element array that the lambda can
        // change.
        HttpServer bad = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String[] bodies = {"", "OK\n"};
        int[] n = {0};
        bad.createContext("/guide", x -> {
            byte[] body = bodies[n[0]++ % 2].getBytes();
            // A length of -1 tells HttpServer that no body follows, while 0 would mean a chunked
            // body of unknown length.
            x.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        bad.start();
        try {
            Guide g = new Guide(pad.getRoot(), server);
            // Set after the Guide is built and before registering. The first registration gets the
            // empty body and the second gets "OK\n", and each must end in !2.
            System.setProperty("doja.source", "http://localhost:" + bad.getAddress().getPort() + "/");
            for (int i = 0; i < 2; i++) {
                g.registers("1000001", "1980");
                g.sees("== dialog: !2");
                g.phone.command("ok");
            }
            // After both failures, the page ending in #35 ], which a new guide first shows in
            // SetupTest, is back.
            g.sees("#35 ]");
        } finally {
            bad.stop(0);
        }
    }

    @Test
    public void daysAreSteppedForwardAndBack() throws Exception {
        Guide.at(12, 0);
        Guide g = new Guide(pad.getRoot(), server).setUp();
        // The first nextDay shows #7. The second asks !57, and yes shows the 5:00-6:00 hour with
        // Morning Wide. step(16) then reaches 4:00-5:00.
        assertTrue(g.nextDay().contains("#7"));
        assertTrue(g.nextDay().contains("== dialog: !57"));
        assertTrue(g.does("yes", "5:00-6:00").contains("Morning Wide"));
        g.step(16);
        g.sees("4:00-5:00");
    }

    @Test
    public void daysWithoutProgrammesShowNoneAndTheEighthDayIsRefused() throws Exception {
        Guide.at(12, 0);
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.nextDay();
        // Days 2 to 7 each ask !57 first. Only day 2 still lists Morning Wide in 5:00-6:00, and
        // later days show that hour without it.
        for (int day = 2; day < 8; day++) {
            assertTrue(g.nextDay().contains("== dialog: !57"));
            String grid = g.does("yes", "5:00-6:00");
            assertTrue(grid, day > 2 ? !grid.contains("Morning Wide") : grid.contains("Morning Wide"));
        }
        // The eighth step is refused with !72.
        assertTrue(g.nextDay().contains("== dialog: !72"));
    }

    @Test
    public void detailsAreDownloadedAndShown() throws Exception {
        // At 7:10, three step(17) calls reach a programme whose details menu 1 offers through !58.
        // Yes loads them, and the page must show A. Sato, Live and #86.
        Guide.at(7, 10);
        Guide g = new Guide(pad.getRoot(), server).setUp();
        for (int i = 0; i < 3; i++) {
            g.step(17);
        }
        g.menu(1);
        g.sees("== dialog: !58");
        g.does("yes", "A. Sato");
        String details = g.phone.screen();
        assertTrue(details, details.contains("Live") && details.contains("#86"));
    }

    @Test
    public void reloadFetchesTheShownDayAgain() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        // Clearing after setUp keeps its requests out, so get(0) below is the reload's request.
        server.requests.clear();
        g.menu(4);
        g.sees("!67");
        // Select 3 on the !67 page reloads. The request starts with code=20000301, as the first
        // fetch in SetupTest.dayStartsAtFive does.
        g.does("select 3", "== dialog: !56");
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("code=20000301"));
    }

    @Test
    public void afterThreeDaysTheGuideIsRenewed() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        server.requests.clear();
        // The clock is moved three days past the real time. Resume then shows !61, and the ok
        // leads to a new request starting with code=20000303.
        Clock.set(System.currentTimeMillis() + 3 * 24 * 3600000L);
        g.does("resume", "== dialog: !61");
        g.does("ok", ":00-");
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("code=20000303"));
        // After 300 ms, the !61 dialog must no longer be on screen.
        Thread.sleep(300);
        assertFalse(g.phone.screen().contains("!61"));
    }

    @Test
    public void noticeAndUpdatesFromTheServerTakeTheirPaths() throws Exception {
        // The test builds a copy of the server's data.txt resource with three notice lines
        // numbered 0, 1 and 2 added. A separate GuideServer serves it, so the shared server keeps
        // its own data.
        File data = pad.newFile("data.txt");
        Files.write(data.toPath(), (new String(GuideServer.class.getResourceAsStream("data.txt").readAllBytes(), UTF_8)
                + "notice 0 Maintenance tonight\nnotice 1 A new version\nnotice 2 Version no longer served\n").getBytes(UTF_8));
        GuideServer own = GuideServer.start(0, data.getPath());
        try {
            Guide g = new Guide(pad.getRoot(), own);
            g.registers("1000001", "1980");
            g.sees("[#57]");
            g.does("right", "== dialog: #93");
            g.does("ok", "Maintenance tonight");
            g.does("ok", "A new version");
            g.does("yes", "Version no longer served");
            g.logged("launch 2 null");
            g.phone.command("ok");
            assertTrue(g.phone.awaitTermination(5000));
            // The whole log must hold exactly two launch 2 null lines and then terminated.
            assertEquals("[launch 2 null, launch 2 null, terminated]", g.phone.log.toString());
        } finally {
            own.stop();
        }
    }

    @Test
    public void picturePageOpensItsPromotionLink() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        String s = g.sees("Tonight: Baseball live");
        // Steps with 19 at most ten times, until the page showing A new period drama is on screen.
        // Key 20 there must launch that page's link.
        for (int i = 0; i < 10 && !s.contains("A new period drama"); i++) {
            s = g.step(19);
        }
        g.phone.command("key 20");
        g.logged("launch 1 [https://example.org/promo/drama]");
    }
}
