/*
 * Turns the member fields of a bookmark record into panel output and an options list. init must
 * run first: it shows an add-bookmark item, the title, the URL as a link or plain text, and any
 * other fields, recording the first title and URL and appending each shown value to content. Any
 * title or URL that the charset filter alters or rejects clears valid, which nothing sets back.
 * showDetails then fills values with that title and URL, using the empty label for either one
 * still unset.
 */
package unnamed;

public class BookMarkItem extends BaseHandler {
	private PrefixedData[] parts;
	private final BookMarkItem self;
	private String url;
	private String title;
	private String[] values = new String[2];
	public StringBuffer content;
	private boolean valid;
		
	public BookMarkItem(PrefixedData[] data) {
		System.out.println("new BookMark() started!");
		content = new StringBuffer();
		valid = true;
		parts = data;
		self = this;
		System.out.println("new BookMark() completed!");
	}
	
	public void init() {
		UrlItem ui = null;
		System.out.println("Bookmark.init() started!");
		navigator.addPanelItem (ActionFactory.createAction(
							(byte) 0, UiStrings.addBookmarkLabel, self), true );
		String value = null;
		for (int i=0; i<parts.length; i++) {
			value = parts[i].getValue();
			// Display [Target title]
			if ("TITLE:".equals(parts[i].getUpperPrefix())) {
				// Filter mode 20 returns null for an empty or unacceptable title; a result that
				// differs from the input also marks the record invalid, though the title kept is
				// the filtered one.
				String encoded = CharsetFilter.encodeByMode(value, 20);
				// The title is empty or there are invalid characters - invalid data
				if (encoded == null) {
					valid = false;
				} else if (!encoded.equals(value)) {
					valid = false;
				}
				if (title == null) {
					title = encoded;
				}
				navigator.setPanelText(UiStrings.bookmarkTitleLabel + separator + value);
				content.append(UiStrings.addBookmarkLabel + separator);
				content.append(value);
				content.append(separator);
			} else if ("URL:".equals(parts[i].getUpperPrefix())) {
					navigator.setPanelText(UiStrings.urlFieldLabel + separator);
					
					if(value != null && value.length() > 0){
					// Display [URL] (hyperlink)
					boolean urlValid = true;

					ui = new UrlItem(value);
					ui.setParent(self);
					ui.setFromHistory(self.fromHistory);
					
				
					// Only a non-empty filtered URL equal to the input keeps the record valid; a
					// null or empty result also turns the link into plain text.
					String shortUrl = ui.shorten();
					
					// Invalid data if the shortened URL differs from the original
					if (shortUrl != null && shortUrl.length() > 0) {
						if (!shortUrl.equals(value)) {
							valid = false;
						}
					} else {
						urlValid = false;
					}

					content.append(UiStrings.urlFieldLabel+ui.getDisplayText());

					if (urlValid) {
						navigator.addPanelLink(ActionFactory.createAction(
								(byte) 0, value, ui));
					} else {
						// Show the original string
						valid = false;
						navigator.setPanelText(value);
					}
					if (url == null) {
						// Only the first URL is kept, and it is the filtered form, which may be
						// empty or null.
						url = shortUrl;
					}
				}
			} else {
				// Fields other than TITLE: and URL: are shown and appended unchanged.
				navigator.setPanelText(parts[i].getValue());
				content.append(parts[i].getValue());
				content.append(separator);
			}
		}
		System.out.println("BookMark.init() completed!");
	}
	
	public void showDetails() {
		if (url == null) {
			url = UiStrings.emptyLabel;
		}
		if (title == null) {
			title = UiStrings.emptyLabel;
		}
		values[0] = title;
		values[1] = url;
		
		navigator.reset((byte) 1);
		// [Option Bookmark]
		navigator.setListTitle(UiStrings.bookmarkOptionsLabel);
		// [Register Bookmark]
		navigator.addItem(ActionFactory.createAction(
						(byte) 10,
						UiStrings.addBookmarkLabel, self), true);
		// [Copy]
		navigator.addItem(ActionFactory.createArgsAction(
							(byte) 22, UiStrings.copyLabel, new String[] { 
								UiStrings.addBookmarkLabel }), true);
		// [Copy All Barcode]
		navigator.addItem(ActionFactory.createAction(
						(byte) 16,
						UiStrings.copyAllBarcodeLabel, self), true);
		// [Save Barcode]
		if (!isFromHistory()) {
			// Saving is offered only for a barcode not loaded from history.
			navigator.addItem(ActionFactory.createAction(
							(byte) 18,
							UiStrings.saveBarcodeLabel, self), true);
		}
		// [Return]
		navigator.setListRightAction(ActionFactory.createAction(
							(byte) 4,
							UiStrings.returnLabel, self));

	}

	public boolean isValid() {
		return valid;
	}

	public String[] getValues() {
		return values;
	}
	
	public String getDisplayText() {
		return content.toString();
	}
	
	public String toString() {
		return "data.BookMark";
	}

}
