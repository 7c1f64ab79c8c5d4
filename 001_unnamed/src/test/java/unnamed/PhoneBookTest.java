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

    @After
    public void phoneAsShipped() {
        System.clearProperty("doja.phonebook.capacity");
        System.clearProperty("doja.uim");
    }

    private Reader contactCardOffered() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr MECARD:N:Yamada Taro;TEL:0312345678;;");
        r.does("select 1", "vCard Options");
        r.does("select 1", "Add to Phonebook?");
        return r;
    }

    @Test
    public void contactCardIsStoredOnTheTerminal() throws Exception {
        Reader r = contactCardOffered();
        r.does("left", "UIM");
        r.phone.command("select 1");
        String entry = r.logged("phonebook terminal add");
        assertTrue(entry, entry.contains("name=Yamada Taro") && entry.contains("phones=[0312345678]"));
        r.sees("Name:");
    }

    @Test
    public void refusedAddShowsRegistrationNotPossible() throws Exception {
        System.setProperty("doja.phonebook.capacity", "0");
        Reader r = contactCardOffered();
        r.does("left", "UIM");
        r.does("select 1", "Registration not possible");
    }

    @Test
    public void addToMissingUimShowsValidUimNotFound() throws Exception {
        System.setProperty("doja.uim", "none");
        Reader r = contactCardOffered();
        r.does("left", "UIM");
        r.does("select 2", "Valid UIM not found");
    }

    /** From the panel, through the link's options and the question, to Store and Add Record. */
    private void optionsFor(Reader r, String link, String options, String addToPhonebook) throws Exception {
        r.does("select " + link, options);
        r.does("select " + addToPhonebook, "Add to Phonebook?");
        r.does("left", "Add Record");
    }

    @Test
    public void urlIsStoredThenAddedToTheEntry() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr http://example.com/a");
        optionsFor(r, "1", "URL Options", "3");
        r.does("select 1", "UIM");
        r.phone.command("select 1");
        assertTrue(r.logged("phonebook terminal add").contains("homepage=http://example.com/a"));
        r.sees("Return ]");
        optionsFor(r, "1", "URL Options", "3");
        r.does("select 2", "UIM");
        r.phone.command("select 1");
        assertTrue(r.logged("phonebook terminal update").contains("homepage=http://example.com/a"));
    }

    @Test
    public void emailAddressIsStored() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr mail a@b.jp");
        optionsFor(r, "2", "E-mail Options", "2");
        r.does("select 1", "UIM");
        r.phone.command("select 1");
        assertTrue(r.logged("phonebook terminal add").contains("mails=[a@b.jp]"));
    }

    @Test
    public void phoneNumberIsStoredThenAddedToTheEntry() throws Exception {
        Reader r = new Reader(files.getRoot());
        r.sees("[Start Scan]");
        r.scans("qr 0312345678");
        optionsFor(r, "1", "Telephone Options", "1");
        r.does("select 1", "UIM");
        r.phone.command("select 1");
        assertTrue(r.logged("phonebook terminal add").contains("phones=[0312345678]"));
        r.sees("Return ]");
        optionsFor(r, "1", "Telephone Options", "1");
        r.does("select 2", "UIM");
        r.phone.command("select 1");
        assertTrue(r.logged("phonebook terminal update").contains("phones=[0312345678, 0312345678]"));
    }
}
