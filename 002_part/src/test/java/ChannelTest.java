/*
 * Drives the channel list through the host session: each test completes setup, opens menu entry 6,
 * sends "choose 2 n" commands and confirms with right, then checks the dialog or grid that
 * follows.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Choosing the channels the grid shows. */
public class ChannelTest extends GuideTest {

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
        // Cleared here so get(0) is the first request sent after confirming; 20000301 is the code
        // GuideData uses to fetch a day's listings, so the grid is loaded again.
        server.requests.clear();
        g.does("yes", "== dialog: !73");
        String grid = g.does("ok", "Travel");
        assertFalse(grid, grid.contains("General"));
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("code=20000301"));
    }
}
