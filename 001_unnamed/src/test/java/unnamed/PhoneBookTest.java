/*
 * Checks how scanned content reaches the phone book: contact cards added to the terminal or the
 * UIM, the two refusals that BaseHandler.reportAddResult shows, and URL, mail and number links
 * stored as a new entry and then added to it. The doja.phonebook.capacity and doja.uim properties
 * set how the phone book answers.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Scanned content into the phone book: new entries, additions, and the phone book's refusals. */
public class PhoneBookTest {

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private static final String CARD = "MECARD:N:Yamada Taro;TEL:0312345678;;";

    @After
    public void phoneAsShipped() {
        // System properties live for the whole JVM, so a refusal set by one test would otherwise
        // reach the next.
        System.clearProperty("doja.phonebook.capacity");
        System.clearProperty("doja.uim");
    }

    /**
     * Leaves the reader at the Add to Phonebook question, reached through the first panel item and
     * then the first option.
     */
    private Reader contactCardOffered(String card) throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr " + card);
        r.does("select 1", "vCard Options");
        r.does("select 1", "Add to Phonebook?");
        return r;
    }

    @Test
    public void contactCardIsStoredOnTheTerminal() throws Exception {
        Reader r = contactCardOffered(CARD);
        // Left answers the question and opens the choice of terminal or UIM; the first item is the
        // terminal.
        r.does("left", "UIM");
        r.phone.command("select 1");
        String entry = r.logged("phonebook terminal add");
        assertTrue(entry, entry.contains("name=Yamada Taro") && entry.contains("phones=[0312345678]"));
        r.sees("Name:");
    }

    @Test
    public void uimTakesOnlyTheFirstNumberRead() throws Exception {
        // TEL-AV comes first in the card, so the UIM entry holds that number and neither later
        // one.
        Reader r = contactCardOffered("MECARD:N:Taro;TEL-AV:09012345678;TEL:0312345678;TEL-AV:08012345678;;");
        r.does("left", "UIM");
        r.phone.command("select 2");
        String entry = r.logged("phonebook uim add");
        assertTrue(entry, entry.contains("phones=[09012345678]"));
    }

    @Test
    public void refusedAddShowsRegistrationNotPossible() throws Exception {
        // A capacity of zero makes the add fail, shown as the -2 case of reportAddResult.
        System.setProperty("doja.phonebook.capacity", "0");
        Reader r = contactCardOffered(CARD);
        r.does("left", "UIM");
        r.does("select 1", "Registration not possible");
    }

    @Test
    public void addToMissingUimShowsValidUimNotFound() throws Exception {
        // Without a UIM the add gives -1, which is shown as Valid UIM not found only because toUim
        // is set.
        System.setProperty("doja.uim", "none");
        Reader r = contactCardOffered(CARD);
        r.does("left", "UIM");
        r.does("select 2", "Valid UIM not found");
    }

    /**
     * Scans code; through the link's options and the question, stores its content as a new
     * terminal entry and then adds it to that entry (Store Record, then Add Record); returns
     * the phone book's two lines.
     */
    private String[] storedThenAdded(String code, String link, String options, String addToPhonebook) throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr " + code);
        String[] lines = new String[2];
        for (int i = 0; i < 2; i++) {
            r.does("select " + link, options);
            r.does("select " + addToPhonebook, "Add to Phonebook?");
            r.does("left", "Add Record");
            // Item 1 stores a new record and item 2 adds to an existing one, so the log shows add
            // on the first pass and update on the second.
            r.does("select " + (i + 1), "UIM");
            r.phone.command("select 1");
            // The log is not cleared, so the second pass waits for an update line instead of
            // matching the first add.
            lines[i] = r.logged(i == 0 ? "phonebook terminal add" : "phonebook terminal update");
            r.sees("Return ]");
        }
        return lines;
    }

    @Test
    public void urlIsStoredThenAddedToTheEntry() throws Exception {
        String[] lines = storedThenAdded("http://example.com/a", "1", "URL Options", "3");
        assertTrue(lines[0], lines[0].contains("homepage=http://example.com/a"));
        assertTrue(lines[1], lines[1].contains("homepage=http://example.com/a"));
    }

    @Test
    public void emailAddressIsStoredThenAddedToTheEntry() throws Exception {
        String[] lines = storedThenAdded("mail a@b.jp", "2", "E-mail Options", "2");
        assertTrue(lines[0], lines[0].contains("mails=[a@b.jp]"));
        // After the addition the entry holds the address twice, the stored one and the added one.
        assertTrue(lines[1], lines[1].contains("mails=[a@b.jp, a@b.jp]"));
    }

    @Test
    public void phoneNumberIsStoredThenAddedToTheEntry() throws Exception {
        String[] lines = storedThenAdded("0312345678", "1", "Telephone Options", "1");
        assertTrue(lines[0], lines[0].contains("phones=[0312345678]"));
        assertTrue(lines[1], lines[1].contains("phones=[0312345678, 0312345678]"));
    }
}
