/*
 * Scans one code per test and checks the panel the reader shows: fields by label, links in angle
 * brackets, and icon file names for images, sounds and rejected content. Media.code writes a CNTS:
 * code with a chosen LNG: value to a file that the scan file command reads, so tests can give raw
 * image and sound bytes and declared lengths that do not match the body.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What each kind of scanned QR code shows on the panel, and how the parsing copes with faults. */
public class ContentTest {

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private Reader r;

    @Before
    public void mainList() throws Exception {
        // The phone's files go in a subfolder, so the code.bin that Media.code writes into the
        // root stays outside the phone's save folder.
        r = new Reader(files.newFolder());
        r.sees("[Start Scan]");
    }

    @Test
    public void contactCardShowsNameAndNumberLink() throws Exception {
        String panel = r.scans("qr MECARD:N:Yamada Taro;TEL:0312345678;;");
        assertTrue(panel, panel.contains("[Add to Phonebook]") && panel.contains("Yamada Taro") && panel.contains("<0312345678>"));
    }

    @Test
    public void mailShowsReceiverSubjectAndBody() throws Exception {
        String panel = r.scans("qr MATMSG:TO:a@b.jp;SUB:Hello;BODY:How are you;;");
        assertTrue(panel, panel.contains("[Compose Message]") && panel.contains("<a@b.jp>")
                && panel.contains("Hello") && panel.contains("How are you"));
    }

    @Test
    public void bookmarkShowsTitleAndUrlLink() throws Exception {
        String panel = r.scans("qr MEBKM:TITLE:Example;URL:http\\://example.com/;;");
        assertTrue(panel, panel.contains("[Add Bookmark]") && panel.contains("Example") && panel.contains("<http://example.com/>"));
    }

    @Test
    public void appliLaunchShowsTheInstalledAppliName() throws Exception {
        System.setProperty("doja.iapplis", "http://x.jp/a.jam=Game");
        try {
            String panel = r.scans("qr LAPL:ADFURL:http://x.jp/a.jam;CMD:go;PARAM:user,taro;;");
            // The panel names the appli as the doja.iapplis property lists it for this ADF URL.
            assertTrue(panel, panel.contains("[Start i-") && panel.contains("Game"));
        } finally {
            System.clearProperty("doja.iapplis");
        }
    }

    @Test
    public void textShowsLinksForUrlNumberAndAddress() throws Exception {
        String panel = r.scans("qr see http://a.jp/x call 0312345678 or mail a@b.jp");
        assertTrue(panel, panel.contains("<http://a.jp/x>") && panel.contains("<0312345678>") && panel.contains("<a@b.jp>"));
    }

    @Test
    public void jpegImageIsOfferedAndStoredIntact() throws Exception {
        byte[] jpeg = Media.image("jpg");
        // LNG: equals the body length, so ByteSource copies the body as raw bytes and the stored
        // image must match the input byte for byte.
        String panel = r.scans(Media.code(files.getRoot(), "image/jpeg", jpeg, jpeg.length));
        assertTrue(panel, panel.contains("barcode_scanned_image_list.gif"));
        r.does("select 2", "Image Options");
        r.phone.command("select 1");
        r.logged("image stored");
        assertArrayEquals(jpeg, r.phone.stored.get(0));
    }

    @Test
    public void gifImageIsOffered() throws Exception {
        byte[] gif = Media.image("gif");
        String panel = r.scans(Media.code(files.getRoot(), "image/gif", gif, gif.length));
        assertTrue(panel, panel.contains("barcode_scanned_image_list.gif"));
    }

    @Test
    public void imageWithWrongHeaderIsNotOffered() throws Exception {
        byte[] png = Media.image("png");
        // PNG bytes declared as image/jpeg get the invalid icon, and their options offer no View
        // Image.
        String panel = r.scans(Media.code(files.getRoot(), "image/jpeg", png, png.length));
        assertTrue(panel, panel.contains("barcode_scanned_invalid_list.gif"));
        String options = r.does("select 2", "Unsupported Data");
        assertFalse(options, options.contains("View Image"));
    }

    @Test
    public void midiSoundIsOfferedAndStoredIntact() throws Exception {
        byte[] midi = Media.midi();
        String panel = r.scans(Media.code(files.getRoot(), "audio/midi", midi, midi.length));
        assertTrue(panel, panel.contains("barcode_scanned_sound_list.gif"));
        r.does("select 2", "Sound Options");
        r.phone.command("select 1");
        r.logged("sound stored");
        assertArrayEquals(midi, r.phone.stored.get(0));
    }

    @Test
    public void mediaShorterThanItsHeaderIsNotOffered() throws Exception {
        String[] types = {"image/jpeg", "image/gif", "audio/midi"};
        // Each body is only a few bytes, shorter than the header its declared type is checked
        // against.
        byte[][] bodies = {{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, "GIF".getBytes(), "MT".getBytes()};
        for (int i = 0; i < types.length; i++) {
            String panel = r.scans(Media.code(files.getRoot(), types[i], bodies[i], bodies[i].length));
            assertTrue(panel, panel.contains("barcode_scanned_invalid_list.gif"));
            // Answering No to the save question returns to the main list, so the next pass scans
            // from there.
            r.does("right", "Save Scanned Barcode Data?");
            r.does("right", "Exit ]");
        }
    }

    @Test
    public void fieldAfterARepeatedMemberKeepsTheCard() throws Exception {
        // TITLE appears twice; the code is still a bookmark, the later title is shown, and the
        // NOTE: field after it is kept as text.
        String panel = r.scans("qr MEBKM:TITLE:Ex;URL:http\\://e.com/;TITLE:Ex2;NOTE:y;;");
        assertTrue(panel, panel.contains("[Add Bookmark]") && panel.contains("Ex2") && panel.contains("NOTE:y"));
    }

    @Test
    public void addressWithEmptyLastFieldIsShown() throws Exception {
        // The trailing comma leaves the last address part empty, and the parts before it must
        // still be shown.
        String panel = r.scans("qr MECARD:N:Taro;ADR:a,b,c,d,e,;;");
        assertTrue(panel, panel.contains("Address:") && panel.contains("a,b,c,d,e"));
    }

    @Test
    public void escapedSemicolonStaysInTheField() throws Exception {
        // ByteSource.fieldEnd steps over the byte after a backslash, so this semicolon does not
        // end the N: field, and the name is shown without the backslash.
        String panel = r.scans("qr MECARD:N:Yamada\\;Taro;;");
        assertTrue(panel, panel.contains("Name:") && panel.contains("Yamada;Taro"));
    }

    @Test
    public void recordWithoutEndIsShownAsText() throws Exception {
        // Without the closing ;; the record is not taken as a contact card, and its text is shown
        // whole.
        String panel = r.scans("qr MECARD:N:Taro;TEL:03");
        assertTrue(panel, panel.contains("MECARD:N:Taro;TEL:03"));
        assertFalse(panel, panel.contains("[Add to Phonebook]"));
    }

    @Test
    public void lengthBeyondTheDataIsShownAsText() throws Exception {
        // LNG: says 99 bytes but only three follow, so ByteSource does not take BODY: as raw bytes
        // and the whole code is shown as text with no media icon.
        String panel = r.scans(Media.code(files.getRoot(), "image/jpeg", "abc".getBytes(), 99));
        assertTrue(panel, panel.contains("CNTS:TYPE:image/jpeg;LNG:99;BODY:abc;"));
        assertFalse(panel, panel.contains(".gif"));
    }
}
