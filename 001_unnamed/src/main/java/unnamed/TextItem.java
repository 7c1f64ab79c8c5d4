/*
 * Prefixed datum tagged "TXT:" whose original and value are its raw text, shown as plain text.
 */
package unnamed;

public class TextItem extends PrefixedData {
	private String text;
	
	public TextItem(String text) {
		super("TXT:");
		this.text = text;
	}
	
	public String getOriginal() {
		return text;
	}
	
	public String getValue() {
		return text;
	}
	
	public BaseHandler createSegment() {
		return new PlainTextItem(getValue());
	}
}
