/*
 * Checks the save folder through the reader: the main list at start, saving or dropping a scan,
 * viewing and deleting stored barcodes, and a full list or full storage. Tests write files
 * straight into the barcode folder under the phone's files root and read it back sorted, so
 * results are checked on disk as well as on screen. The doja.files.size property limits storage in
 * bytes and is cleared after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Scanning, saving, listing, viewing and deleting barcodes in the save folder. */
public class StoreTest {

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @After
    public void phoneAsShipped() {
        System.clearProperty("doja.files.size");
    }

    private File folder() {
        return new File(files.getRoot(), "barcode");
    }

    private void stored(String name, String content) throws Exception {
        folder().mkdirs();
        Files.write(new File(folder(), name).toPath(), content.getBytes());
    }

    private String[] saved() {
        String[] names = folder().list();
        // File.list gives no set order, so names are sorted before tests compare or index them.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void startShowsTheMainListWithTheStoredBarcodes() throws Exception {
        stored("a.qr", "hello");
        String list = new Reader(files.getRoot()).sees("== Barcode Reader ==");
        // Each stored file is listed by its file name, after the Start Scan item and with Exit as
        // the right action.
        assertTrue(list, list.contains("[[Start Scan]]") && list.contains("[a.qr]") && list.contains("Exit ]"));
    }

    @Test
    public void startShowsTheLeftoverUnsavedScan() throws Exception {
        // The unsaved scan lies in the folder as .tempbarcode.qr, the name form
        // janScanIsNotSavedOnNo also expects; at start its content is shown.
        stored(".tempbarcode.qr", "left over");
        new Reader(files.getRoot()).sees("left over");
    }

    @Test
    public void startMakesTheSaveFolder() throws Exception {
        new Reader(files.getRoot()).sees("[Start Scan]");
        assertTrue(folder().isDirectory());
    }

    @Test
    public void qrCodesFillTheSlotsBeforeJanCodes() throws Exception {
        stored("a.jan", "4901234567894");
        for (int i = 0; i < 10; i++) {
            stored("q" + i + ".qr", "text " + i);
        }
        // With ten QR files listed, the JAN file does not appear.
        String list = new Reader(files.getRoot()).sees("[q9.qr]");
        assertFalse(list, list.contains("a.jan"));
    }

    @Test
    public void scanIsSavedOnYes() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr hello");
        // Right on the panel asks whether to save; left answers yes and the scan goes to a new
        // permanent file.
        r.does("right", "Save Scanned Barcode Data?");
        r.does("left", "Barcode Data Saved");
        String list = r.sees(".qr]");
        assertEquals(1, saved().length);
        assertTrue(list, list.contains("[" + saved()[0] + "]"));
        assertEquals("hello", new String(Files.readAllBytes(new File(folder(), saved()[0]).toPath())));
    }

    @Test
    public void janScanIsNotSavedOnNo() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        assertTrue(r.scans("jan 4901234567894").contains("4901234567894"));
        r.does("right", "Save Scanned Barcode Data?");
        String list = r.does("right", "Exit ]");
        assertFalse(list, list.contains(".jan"));
        // No keeps the scan only as the hidden file, and nothing new is listed.
        assertEquals("[.tempbarcode.jan]", Arrays.toString(saved()));
    }

    @Test
    public void storedBarcodeIsViewed() throws Exception {
        stored("a.qr", "stored text");
        Reader r = new Reader(files.getRoot());
        r.sees("[a.qr]");
        r.does("select 2", "[Delete]");
        r.does("select 1", "stored text");
        r.does("right", "[Start Scan]");
    }

    @Test
    public void storedBarcodeIsDeletedOnYesOnly() throws Exception {
        stored("a.qr", "one");
        stored("b.qr", "two");
        Reader r = new Reader(files.getRoot());
        r.sees("[b.qr]");
        r.does("select 2", "[Delete]");
        r.does("select 2", "Delete Stored Data?");
        // The first question is answered No, which returns to the list with a.qr still there; the
        // second is answered Yes.
        r.does("right", "[a.qr]");
        r.does("select 2", "[Delete]");
        r.does("select 2", "Delete Stored Data?");
        String list = r.does("left", "Exit ]");
        assertFalse(list, list.contains("a.qr"));
        assertEquals("[b.qr]", Arrays.toString(saved()));
    }

    @Test
    public void fullStoreKeepsTheScanUntilOneIsDeleted() throws Exception {
        for (int i = 0; i < 10; i++) {
            stored("q" + i + ".qr", "text " + i);
        }
        Reader r = new Reader(files.getRoot());
        r.sees("[q9.qr]");
        r.scans("qr new scan");
        r.does("right", "Save Scanned Barcode Data?");
        // Ten stored files fill the list, so saving is refused and the scan waits.
        r.does("left", "Stored Barcode Data is Full!");
        r.does("left", "[q9.qr]");
        r.does("select 2", "[Delete]");
        r.does("select 2", "Delete Stored Data?");
        // Deleting q0.qr makes room, so the waiting scan is saved at once and shown again.
        r.does("left", "Barcode Data Saved");
        r.sees("new scan");
        assertEquals(10, saved().length);
        assertFalse(Arrays.asList(saved()).contains("q0.qr"));
    }

    @Test
    public void scanTooLargeForTheFreeSpaceIsNotKept() throws Exception {
        stored("a.qr", "one");
        System.setProperty("doja.files.size", "10");
        Reader r = new Reader(files.getRoot());
        r.sees("[a.qr]");
        r.does("select 1", "[Start Scan]");
        // With ten bytes of space and three used, this scan cannot fit; it is shown but not
        // written even as a hidden file, so the folder keeps a.qr only.
        r.does("scan qr a scan that does not fit", "Delete existing barcode(s) to free");
        r.does("left", "a scan that does not fit");
        assertEquals("[a.qr]", Arrays.toString(saved()));
    }

    @Test
    public void waitingScanIsShownOnceWhenDeletingMakesRoom() throws Exception {
        System.setProperty("doja.files.size", "100");
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        // This scan is 63 bytes and the second one 40, so together they need 103 of the 100
        // allowed and the second must wait.
        r.scans("qr https://example.org/first-scan-of-sixty-bytes/abcdefghijklmnopq");
        r.does("right", "Save Scanned Barcode Data?");
        r.does("left", ".qr]");
        r.does("select 1", "[Start Scan]");
        r.does("scan qr second scan, forty-three bytes, no room", "Delete existing barcode(s) to free");
        r.does("right", ".qr]");
        r.does("select 2", "[Delete]");
        r.does("select 2", "Delete Stored Data?");
        r.does("left", "second scan");
        // Waits for the screen to stop changing, so a second showing of the scan would already be
        // on screen before the check.
        r.phone.awaitSettled(5000);
        String shown = r.phone.screen();
        // Splitting at the text gives two parts when it occurs once; per the BarcodeFile.delete
        // comment, showing the scan after a freeing delete is left to BarcodeStore.deleteCurrent.
        assertTrue(shown, shown.contains("Scan Results") && shown.split("second scan").length == 2);
        r.does("right", "Save Scanned Barcode Data?");
        r.does("left", "Barcode Data Saved");
        assertEquals("second scan, forty-three bytes, no room",
                new String(Files.readAllBytes(new File(folder(), saved()[0]).toPath())));
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        // Right on the main list is Exit.
        r.phone.command("right");
        assertTrue(r.phone.awaitTermination(5000));
    }

    @Test
    public void resumeShowsTheTimedMessageAgain() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr hello");
        r.does("right", "Save Scanned Barcode Data?");
        r.does("left", "Barcode Data Saved");
        // Dropping the frame and resuming must bring back the timed message, then the main list it
        // leads to.
        r.phone.setFrame(null);
        r.does("resume", "Barcode Data Saved");
        r.sees(".qr]");
    }
}
