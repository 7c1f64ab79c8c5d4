package unnamed;

import java.util.Enumeration;

/*
 * Parses barcode data into display handlers
 */
public class BarcodeParser {
	private static ItemList results;
	private static ItemList parsed;
		
	public static ItemList parse(byte[] data) {
		// Convert the data to PrefixedData
		parsed = new MailDataParser(ByteSource.wrap(data)).parse();
		
		buildResults();
		
		// Store the value in a temporary variable
		ItemList r = results;
		
		results = null;
		System.gc();
		// Return the object filled with each object
		return r;
	}
	
	// Creates each object (Handler) from PrefixedData and stores in results
	private static void buildResults() {
		results = new ItemList();
		PrefixedData pd = null;
		BaseHandler dh = null;
		StringBuffer textBuffer = new StringBuffer();
		
		for (Enumeration e = parsed.elements(); e.hasMoreElements();) {
			pd = (PrefixedData) e.nextElement();
			dh = pd.createSegment();
			// Consecutive text pieces are concatenated, so text around other data stays in order.
			if (dh instanceof PlainTextItem) {
				textBuffer.append(((PlainTextItem) dh).getText());
			} else {
				if (textBuffer.length() > 0) {
					results.add(new PlainTextItem(textBuffer.toString()));
					textBuffer.delete(0, textBuffer.length());
				}
				results.add(dh);
			}
		}
		// Flushes trailing text left after the last non-text segment.
		if (textBuffer.length() > 0) {
			results.add(new PlainTextItem(textBuffer.toString()));
			textBuffer.delete(0, textBuffer.length());
		}
		System.out.println("barcode types generated");
		System.gc();
	}
	
}
