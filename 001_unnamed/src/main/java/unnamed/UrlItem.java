/*
 * Wraps one URL and offers display, an options list and phone book registration for it. init needs
 * a non-null URL: http or https addresses, matched regardless of case, that pass the charset
 * filter become a link, and all others become plain text. The filtered form, produced by shorten,
 * is what both phone book methods store as the home page. Those methods therefore do nothing until
 * shorten has run or showDetails has substituted the empty label. A UIM target gets a not-possible
 * message instead of a write.
 */
package unnamed;

import com.motorola.extensions.PhoneBookExtension;
import com.motorola.extensions.PhoneBookParamExt;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.PhoneBookParam;
import com.nttdocomo.system.StoreException;

// One URL
public class UrlItem extends BaseHandler implements Exportable {
	private String url;
	private boolean valid = false;
	private UrlItem self;
	public static final String[] schemes = new String[]{ "http://", "https://" }; // Supported prefixes
	private String shortUrl; // URL after charset filtering
	
	public UrlItem(String url) {
		this.url = url;
		if (this.url != null) {
			// valid starts as whether a URL was given and is later cleared if filtering fails.
			this.valid = true;
		}
		self = this;
	}
	// Show the URL, as a link when it is http or https and can be filtered
	public void init() {
		String lowerCase = url.toLowerCase();
		if (!lowerCase.startsWith(schemes[0]) && !lowerCase.startsWith(schemes[1])) {
			navigator.setPanelText(url); // When the URL isn't http or https
		} else {	
			
			shorten();
			
			// The link label is the original URL, not the filtered one.
			if (shortUrl != null)
				navigator.addPanelLink(ActionFactory.createAction(
									(byte) 0,
									url, self));
			else
			navigator.setPanelText(url);
		}
	}
	
	public void showDetails() {
		navigator.setListTitle(UiStrings.urlOptionsLabel);
		if (shortUrl == null) {
			// From here on shortUrl is non-null, so the phone book methods no longer return early.
			shortUrl = UiStrings.emptyLabel;
		}
		
		// [Register bookmark]
		navigator.addItem(ActionFactory.createAction (
							(byte) 10, 
							UiStrings.addBookmarkLabel, self), true);
		// [Go to [Site]]
		navigator.addItem(ActionFactory.createArgsAction(
							(byte) 12,
							UiStrings.goToUrlLabel, new String[]{ url }), true);
		// [Register in phone book]
		navigator.addItem(ActionFactory.createAction(
							(byte) 8,
							UiStrings.addToPhonebookLabel, self), true);
		// [Copy]
		navigator.addItem(ActionFactory.createArgsAction(
							(byte) 22,
							UiStrings.copyLabel, new String[] {url}), true);
		// [Copy All Barcode]
		navigator.addItem(ActionFactory.createAction(
							(byte) 16,
							UiStrings.copyAllBarcodeLabel, self), true);
		// [Save Barcode]
		if (!isFromHistory()) {
			navigator.addItem(ActionFactory.createAction(
								(byte) 18,
								UiStrings.saveBarcodeLabel, self), true);
		}
		// [Return]
		navigator.setListRightAction(ActionFactory.createAction(
							(byte) 4,
							UiStrings.returnLabel, self ));
	}
		
	
	public void addToPhoneBook(boolean toUim) 
	throws InterruptedOperationException, StoreException {
		if (toUim) {
			navigator.showTimedScreen(
					UiStrings.registrationNotPossibleMessage,
					(byte) 0);
		} else if (shortUrl != null) {
			PhoneBookParam pbp = new PhoneBookParam();
			PhoneBookParamExt pbpEx = new PhoneBookParamExt();

			// Home page values are capped at 128 characters: a 200-character URL keeps characters
			// 0 through 127, and a warning is shown before the entry is added.
			if(shortUrl.length()>128) {// Processing to truncate the contents of the HomePage
			    String tUrl = shortUrl.substring(0,128); // Keep the first 128 characters for the HomePage field
			    pbpEx.setHomePage(tUrl); 
			    navigator.showTimedScreenWait(UiStrings.charLimitWarning,
			    		(byte) 0);
			}
			else {
				pbpEx.setHomePage(shortUrl);	
			}
			
			// Register to phone book
			int res = PhoneBookExtension.addEntry(pbp, pbpEx, toUim);
			
			System.out.println("res="+res);
			
			// The numeric result of addEntry is turned into a user message by the inherited
			// reportAddResult.
			reportAddResult(res, toUim);
		}
	}
	
	//With phone book replacement function
	public void updatePhoneBook( boolean toUim)
	throws InterruptedOperationException, StoreException {
	if(shortUrl==null) return;

	int res;
	if (toUim) {
		navigator.showTimedScreenWait(UiStrings.registrationNotPossibleMessage,
				(byte) 0);
	} else if(shortUrl.length()>128){
		navigator.showTimedScreenWait(UiStrings.charLimitWarning, (byte) 0);
		
		String s = shortUrl.substring(0,128); 
		// Phone book replacement function
		res = PhoneBookExtension.updateEntry(
				0, UiStrings.emptyLabel, UiStrings.emptyLabel, s, false);
		// A result of -2 is reported as registration not possible; the code is printed only when
		// Debug is enabled.
		if(res == -2){
			navigator.showTimedScreen(UiStrings.registrationNotPossibleMessage,
					(byte) 0);
		}
		Debug.log( 0, new Integer( res ).toString() );
		}
	else {
		// Phone book replacement function
		res = PhoneBookExtension.updateEntry(
				0, UiStrings.emptyLabel, UiStrings.emptyLabel, shortUrl,false);
		if(res == -2){
			navigator.showTimedScreenWait( UiStrings.registrationNotPossibleMessage, 
					(byte) 0 );
		}
	Debug.log( 0, new Integer( res ).toString() );
		} 
	}
	
	public String getDisplayText() {
		return separator + url;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public String toString() {
		return "data.URL [url: " + url + "]";
	}
	
	public String[] getValues() {
		// The title slot is the empty label; the URL slot stays null until shorten or showDetails
		// sets it.
		return new String[]{UiStrings.emptyLabel, shortUrl};
	}
	
	public String shorten() {
		// Mode 23 filtering yields null when the URL cannot be used, which also clears valid.
		shortUrl = CharsetFilter.encodeByMode(url,23);
		
		if(shortUrl == null)
			valid = false;
		
		return shortUrl;
	}
}
