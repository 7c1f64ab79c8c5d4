package unnamed;

import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Panel;

import java.util.Enumeration;

// Plain text character string
public class PlainTextItem extends BaseHandler implements KeyListener {
	/**
	 * Text item that shows the raw string or, unless plainOnly, the URLs and telephone data parsed
	 * out of it.
	 */
	private String text;
	private boolean hasHeader = false;
	private final PlainTextItem self;
	private boolean plainOnly = false;
	private ItemList items;
	
	// The character string is stored as the plain text
	public PlainTextItem(String text) {
		this.text = text;
		self = this;
	}
	
	// The character string is stored as the plain text
	public PlainTextItem(String text, boolean plainOnly) {
		this(text);
		this.plainOnly = plainOnly;
	}
	
	// Shows the text, or the items found in it unless it is plain only
	public void init() {
		// Header data only shows a timed notice; the text is still displayed afterwards.
		if (hasHeader) {
			navigator.showTimedScreen(UiStrings.invalidDataMessage,
									(byte) 0);
		}
		
		if (plainOnly) {
			navigator.setPanelMessage(text);
		} else {
			
			items = TelDataParser.parse(ItemFilter.filter(UrlParser.parse(text)));
			
			if (items.size() > 0) {
				for (Enumeration e = items.elements();
						e.hasMoreElements();) {
					Object next = e.nextElement();
					BaseHandler h = null;
					// Parsed entries can be plain strings, nested text items or handlers; only
					// handlers are initialised and they inherit the history flag.
					if( next instanceof String ){
						navigator.setPanelMessage((String) next);
					}else if ( next instanceof PlainTextItem ){
						navigator.setPanelMessage(((PlainTextItem) next).getText());
					}
					else{
						h = (BaseHandler) next;
						h.setFromHistory(self.fromHistory);
						h.init();	
					}
				}
			} else {
				navigator.setPanelMessage(text);
			}
				
		}
		
		
		// Registered last so key 20 opens this item's menu once everything is shown.
		navigator.setKeyHandler(this);
	}
	
	public void showDetails() {
		// Create the Options menu
		navigator.reset((byte) 1);
		navigator.setListTitle(UiStrings.textOptionsLabel);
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
							UiStrings.returnLabel, self));
	}

	public String toString() {
		return "data.PlainText: [" + super.toString() + "]";
	}
	
	public String getText() {
		return text;
	}
	
	// Return the plain text character string
	public String getDisplayText() {
		String s =  separator + text;
		return ( s != null )? text:
			UiStrings.emptyLabel;
	}
	
	public void keyPressed(Panel panel, int keyCode) {
	}

	public void keyReleased(Panel panel, int keyCode) {
		
		if (keyCode == 20) {
			navigator.navigateTo(this);
		}
	
	}

	
}
