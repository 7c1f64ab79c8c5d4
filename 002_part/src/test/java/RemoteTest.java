import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The guide as a TV remote: makers, code sets, keys and one-touch numbers. */
public class RemoteTest extends GuideTest {

    /** Set up, with the first maker's code set chosen on page 11; back on the grid. */
    private Guide remote() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.menu(7);
        g.sees("(1) Asahi");
        // The list shows Asahi as entry 1 here. makerIsTestedAndChosen sees Fuji as entry 2 with
        // the same command.
        g.phone.command("choose 5 1");
        g.does("right", "== dialog: !73");
        g.does("ok", ":00-");
        return g;
    }

    /** Page 6 with the one-touch numbers of General and Education typed in, confirmed. */
    private void oneTouch(Guide g, String general, String education) throws Exception {
        g.phone.command("type 4 " + general);
        g.phone.command("type 6 " + education);
        g.phone.command("right");
    }

    @Test
    public void makerIsTestedAndChosen() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.menu(7);
        g.sees("(2) Fuji");
        g.phone.command("choose 5 1");
        // A press before the choice is confirmed already sends a code, A10F. This differs from the
        // A10 plus key digit that a confirmed set sends.
        g.phone.command("key 1");
        assertEquals("ir send A10F", g.logged("ir send"));
        g.logged("ir stop");
        g.does("right", "== dialog: !73");
        // Unlike remote(), the confirm here is expected to land on a page starting [ #22 | and not
        // on the grid.
        g.does("ok", "[ #22 |");
    }

    @Test
    public void overlayShowsTheKeypad() throws Exception {
        String overlay = remote().does("left", "#23");
        // The message passed to assertTrue is the whole overlay, so a failure shows what was
        // drawn.
        for (int label : new int[] {11, 12, 13, 14, 15, 16, 17, 23}) {
            assertTrue(overlay, overlay.contains("#" + label));
        }
    }

    @Test
    public void keysSendTheirCodesAndReleaseStops() throws Exception {
        Guide g = remote();
        // Key 5 is not in the list. Each key k must log exactly a send of A10k and then a stop.
        // For example, key 3 gives [ir send A103, ir stop].
        for (int key : new int[] {1, 2, 3, 4, 6, 7, 8}) {
            // The log is cleared for each key so that the toString comparison below sees only this
            // press.
            g.phone.log.clear();
            g.phone.command("key " + key);
            g.logged("ir stop");
            assertEquals("[ir send A10" + key + ", ir stop]", g.phone.log.toString());
        }
    }

    @Test
    public void oneTouchNumbersOutOfRangeOrTwiceAreRefused() throws Exception {
        Guide g = remote();
        g.menu(9);
        g.sees("#65");
        // With General at 13 the entry is refused with !49. The ok returns to the page with #49
        // and #35, so the next attempt types over it.
        oneTouch(g, "13", "");
        g.sees("== dialog: !49");
        g.does("ok", "[ #49 | #35 ]");
        // Giving both channels the same number is the duplicate case, refused with !71.
        oneTouch(g, "1", "1");
        g.sees("== dialog: !71");
        g.does("ok", "[ #49 | #35 ]");
        // Distinct numbers 1 and 2 pass on to !73, the dialog that remote() also confirms.
        oneTouch(g, "1", "2");
        g.sees("== dialog: !73");
    }

    @Test
    public void selectOnAChannelSendsItsOneTouchCode() throws Exception {
        Guide g = remote();
        g.menu(9);
        g.sees("#65");
        // General gets one-touch 3. Two step(17) calls then reach a channel where select (key 20)
        // must send A113.
        oneTouch(g, "3", "");
        g.does("ok", ":00-");
        for (int i = 0; i < 2; i++) {
            g.step(17);
        }
        g.phone.log.clear();
        g.phone.command("key 20");
        assertEquals("ir send A113", g.logged("ir send"));
    }

    /**
     * No maker is chosen here, so key 2 must log no ir line at all, and menu 9 shows !64 instead
     * of the one-touch page.
     */
    @Test
    public void withoutARemoteKeysSendNothingAndMenuNineSaysSo() throws Exception {
        Guide g = new Guide(pad.getRoot(), server).setUp();
        g.phone.command("key 2");
        g.menu(9);
        g.sees("== dialog: !64");
        assertFalse(g.phone.log.toString(), g.phone.log.toString().contains("ir "));
    }

    @Test
    public void withoutListingsTheRemoteStillWorks() throws Exception {
        // The first guide, with a remote, is ended. The second uses the same folder and a null
        // server, so the guide has no listings, yet key 2 still sends A102.
        remote().phone.end();
        Guide g = new Guide(pad.getRoot(), null);
        g.sees("== dialog: !1");
        g.does("ok", "== dialog: !50");
        g.does("ok", "#85");
        g.phone.command("key 2");
        assertEquals("ir send A102", g.logged("ir send"));
        // Right, then yes, ends the guide, and awaitTermination must see that within 5000 ms.
        g.does("right", "== dialog: !59");
        g.phone.command("yes");
        assertTrue(g.phone.awaitTermination(5000));
    }
}
