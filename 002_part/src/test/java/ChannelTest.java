import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import guide.GuideServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Choosing the channels the grid shows. */
public class ChannelTest {

    private static GuideServer server;

    @Rule
    public TemporaryFolder pad = new TemporaryFolder();

    @BeforeClass
    public static void serve() throws Exception {
        server = GuideServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private Guide channelList() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.menu(6);
        g.sees("list:");
        return g;
    }

    @Test
    public void noneOrMoreThanSevenChannelsAreRefused() throws Exception {
        Guide g = channelList();
        for (int i = 0; i < 7; i++) {
            g.phone.command("choose 2 " + i);
        }
        g.does("right", "== dialog: !47");
        g.does("ok", "list:");
        for (int i = 0; i < 9; i++) {
            g.phone.command("choose 2 " + i);
        }
        g.does("right", "== dialog: !48");
        g.does("ok", "list:");
    }

    @Test
    public void changedChannelsAreDownloadedAgain() throws Exception {
        Guide g = channelList();
        g.phone.command("choose 2 0");
        g.phone.command("choose 2 7");
        g.does("right", "== dialog: !67");
        server.requests.clear();
        g.does("yes", "== dialog: !73");
        String grid = g.does("ok", "Travel");
        assertFalse(grid, grid.contains("General"));
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("code=20000301"));
    }
}
