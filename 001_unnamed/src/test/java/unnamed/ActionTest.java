/*
 * Drives the barcode reader from its main list and checks what it hands the phone when scanned
 * content is acted on: calls, mail, bookmarks, clipboard text and appli launches. Menus are walked
 * with commands, and Reader.logged waits for the recorded line that holds the given text. A
 * phone.command call does not wait for a screen, so the logged or does call after it does the
 * waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the phone receives when the user acts on scanned content. */
public class ActionTest {

    /**
     * A fresh folder for each test, so stored barcodes and unsaved scans from one test do not
     * reach another.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private Reader r;

    @Before
    public void mainList() throws Exception {
        r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
    }

    @Test
    public void numberIsCalledByVoiceAndByVideo() throws Exception {
        r.scans("qr 0312345678");
        r.does("select 1", "[Video Call]");
        r.phone.command("select 2");
        assertEquals("call 0312345678", r.logged("call"));
        r.phone.command("select 3");
        assertEquals("call tel-av:0312345678", r.logged("call tel-av"));
    }

    @Test
    public void pauseAfterPlusIsDroppedBeforeDialling() throws Exception {
        // The voice number has +p before it and is dialled with both dropped; the video number
        // keeps the plus, giving tel-av:+0312345678.
        r.scans("qr MECARD:TEL:+p0312345678;TEL-AV:+p0312345678;;");
        r.does("select 3", "[Voice Call]");
        r.phone.command("select 2");
        assertEquals("call 0312345678", r.logged("call"));
        // Right leaves the voice call options for the panel, where the fifth item is the TEL-AV
        // number.
        r.does("right", "TEL-AV:");
        r.does("select 5", "[Video Call]");
        r.phone.command("select 2");
        assertEquals("call tel-av:+0312345678", r.logged("call tel-av"));
    }

    @Test
    public void plusInsideTheNumberIsNotDialled() throws Exception {
        r.scans("qr MECARD:TEL:03+12345678;;");
        r.does("select 3", "[Voice Call]");
        // A plus after the first digits makes the number invalid, so the warning shows and no call
        // line is logged.
        r.does("select 2", "Invalid data is contained.");
        assertFalse(r.phone.log.toString(), r.phone.log.toString().contains("call"));
    }

    @Test
    public void mailIsComposed() throws Exception {
        r.scans("qr MATMSG:TO:a@b.jp;SUB:Hello;BODY:How are you;;");
        r.does("select 1", "E-mail Options");
        r.phone.command("select 1");
        assertEquals("mail to=[a@b.jp] subject=Hello body=How are you", r.logged("mail"));
    }

    @Test
    public void overlongSubjectIsCutWithAWarning() throws Exception {
        // Forty subject characters come out as thirty after the warning, with no further command
        // needed before the mail is logged.
        r.scans("qr MATMSG:TO:a@b.jp;SUB:" + "s".repeat(40) + ";;");
        r.does("select 1", "E-mail Options");
        r.does("select 1", "Some characters will be deleted.");
        assertEquals("mail to=[a@b.jp] subject=" + "s".repeat(30) + " body=", r.logged("mail"));
    }

    @Test
    public void bookmarkIsAdded() throws Exception {
        // The backslash escapes the colon in the URL field; the bookmark gets the URL without it.
        r.scans("qr MEBKM:TITLE:Example;URL:http\\://example.com/;;");
        r.does("select 1", "Bookmark Options");
        r.phone.command("select 1");
        assertEquals("bookmark url=http://example.com/ title=Example", r.logged("bookmark"));
    }

    @Test
    public void longBookmarkTitleIsCutWithAWarning() throws Exception {
        r.scans("qr MEBKM:TITLE:" + "t".repeat(30) + ";URL:http\\://example.com/;;");
        r.does("select 1", "Bookmark Options");
        r.does("select 1", "Some characters will be deleted.");
        assertEquals("bookmark url=http://example.com/ title=" + "t".repeat(24), r.logged("bookmark"));
    }

    @Test
    public void urlIsOpenedInTheBrowser() throws Exception {
        r.scans("qr http://a.jp/x");
        r.does("select 1", "URL Options");
        r.phone.command("select 2");
        assertEquals("launch 1 [http://a.jp/x]", r.logged("launch"));
    }

    @Test
    public void copyTakesTheLinkAndCopyAllTheWholeCode() throws Exception {
        r.scans("qr see http://a.jp/x");
        r.does("select 2", "URL Options");
        r.phone.command("select 4");
        // Copy takes the link alone, with the space that followed it in the code; Copy All takes
        // the whole scanned text.
        assertEquals("clipboard http://a.jp/x ", r.logged("clipboard"));
        // Cleared so that the next logged call cannot match the first clipboard line.
        r.phone.log.clear();
        r.phone.command("select 5");
        assertEquals("clipboard see http://a.jp/x", r.logged("clipboard"));
    }

    @Test
    public void installedAppliIsLaunchedWithItsParameters() throws Exception {
        // Lists the ADF URL as an installed appli named Game; the comma-separated PARAM values
        // become two launch arguments after the ADF URL.
        System.setProperty("doja.iapplis", "http://x.jp/a.jam=Game");
        try {
            r.scans("qr LAPL:ADFURL:http://x.jp/a.jam;CMD:go;PARAM:user,taro;;");
            r.does("select 1", "i-Appli Options");
            r.phone.command("select 1");
            assertEquals("launch 3 [http://x.jp/a.jam, user, taro]", r.logged("launch"));
        } finally {
            // System properties are shared by every test in the JVM, so this one must not outlive
            // the test.
            System.clearProperty("doja.iapplis");
        }
    }

    @Test
    public void missingAppliIsReported() throws Exception {
        r.scans("qr LAPL:ADFURL:http://x.jp/a.jam;CMD:go;;");
        r.does("select 1", "i-Appli Options");
        r.does("select 1", "No requested software.");
    }
}
