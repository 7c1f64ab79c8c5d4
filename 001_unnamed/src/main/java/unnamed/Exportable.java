package unnamed;

import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.StoreException;

/**
 * Content that can go into the phone book, as a new entry or added to an existing one; toUim
 * picks the UIM card instead of the handset.
 */
public interface Exportable {

	boolean isValid();

	void addToPhoneBook(boolean toUim) throws InterruptedOperationException, StoreException;

	void updatePhoneBook(boolean toUim) throws InterruptedOperationException, StoreException;
}
