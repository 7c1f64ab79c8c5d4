/*
 * Runnable that decodes one scanned payload into handlers, lets each one write itself onto the
 * panel, and then shows the panel. data and output are static, so the newest loader's bytes are
 * the ones used and output holds the display text of the last run. A plain-text payload becomes a
 * single PlainTextItem; otherwise the bytes are parsed into items. Any exception discards the
 * hidden file and shows the exception text on a timed screen.
 */
package unnamed;

import java.util.Enumeration;

//Threading for displaying the content (text) of scanned files.
public class ContentLoader implements Runnable {
	
	private static byte[] data;
	private static StringBuffer output = new StringBuffer();
	private boolean fromHistory = false;
	private boolean plainText = false;
	private String title;	
	public ContentLoader(byte[] data, boolean plainText) {
		ContentLoader.data = data;
		this.title = UiStrings.scanResultsLabel;
		this.plainText = plainText;
	}
	
	public ContentLoader(BarcodeFile file) {
		this(file.getData(), file.isPlainText());
		// Files that are not new count as history, which changes the right soft key and is passed
		// to each handler.
		this.fromHistory = !file.isNew();
		this.title = file.getTitle();
	}
	
	public void run(){
		ScreenNavigator navigator = ScreenNavigator.getInstance();
		try{
			navigator.reset((byte) 0);
			ItemList list = null;
			Enumeration e = null;
			if (plainText) {
				list = new ItemList();
				list.add(new PlainTextItem(new String(data), true));
				e = list.elements();
			} else {
				list = BarcodeParser.parse(data);
				e = list.elements();
			}
			
			if (fromHistory) {
				// History entries return either to unsaved hidden data or to the current stored
				// barcode; a fresh scan gets action 18 with no target.
				if (HiddenFileManager.hasUnsavedData()) {
					navigator.setPanelRightAction(ActionFactory.createAction((byte) 15,
							UiStrings.returnLabel,
							HiddenFileManager.getHiddenData()));
				} else {	
					navigator.setPanelRightAction(ActionFactory.createAction((byte) 0,
							UiStrings.returnLabel, BarcodeStore.getCurrent()));
				}
			} else {
				navigator.setPanelRightAction(ActionFactory.createAction((byte) 18,
						UiStrings.returnLabel, null));
			}
			
			// Cleared before the loop so getOutput reflects only this run's handlers.
			output.delete(0, output.length());
			while (e.hasMoreElements()) {
				BaseHandler h = (BaseHandler) e.nextElement();
				h.setFromHistory(fromHistory);
			
				if (plainText) {
					((PlainTextItem) h).init();
				} else {
					h.init();
				}
					
				output.append(h.getDisplayText());
			}
			navigator.showPanel(title);
			list = null;
			e = null;
			fromHistory = false;
			System.gc();
			
	}catch(Exception ex){
		ex.printStackTrace();
		BarcodeStore.discardHiddenFile();
		navigator.showTimedScreen(ex.toString(), (byte) 1);
	}
}
	public static String getOutput() {
		return output.toString();
	}

	public static boolean hasText() {
		Enumeration e = null;
		if (e != null) {
			while (e.hasMoreElements()) {
				if (((BaseHandler) e.nextElement()).getDisplayText() != UiStrings.emptyLabel) {
					return true;
				}
			}
		}
		return false;
	}
	
}
