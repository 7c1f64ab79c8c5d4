package unnamed;

import java.util.Enumeration;

/**
 * Finds e-mail addresses in the text pieces of a list and turns them into EmailMessage items.
 */
public class ItemFilter {

	/**
	 * Splits String pieces at white space: each word that is an e-mail address becomes an
	 * EmailMessage, the text around it stays a String piece in its place; other items pass.
	 */
	public static ItemList filter(ItemList input) {
		// The result keeps the input's name.
		ItemList result = new ItemList(input.getName());
		for (Enumeration e = input.elements(); e.hasMoreElements();) {
			Object item = e.nextElement();
			if (!(item instanceof String)) {
				result.add(item);
				continue;
			}
			String text = (String) item;
			StringBuffer rest = new StringBuffer();
			int i = 0;
			while (i < text.length()) {
				int end = i;
				// Text starting with white space gives an empty first word, which is not an
				// address.
				while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
					end++;
				}
				String word = text.substring(i, end);
				if (isValid(word)) {
					// Text before the address goes first, keeping the original order.
					if (rest.length() > 0) {
						result.add(rest.toString());
						rest.setLength(0);
					}
					result.add(new EmailMessage(word));
				} else {
					rest.append(word);
				}
				// the white space after the word stays with the text
				for (i = end; i < text.length() && Character.isWhitespace(text.charAt(i)); i++) {
					rest.append(text.charAt(i));
				}
			}
			if (rest.length() > 0) {
				result.add(rest.toString());
			}
		}
		return result;
	}

	/**
	 * An e-mail address: one '@', neither first nor last, and a dot after it.
	 */
	public static boolean isValid(String value) {
		int at = value.indexOf('@');
		return at > 0 && at < value.length() - 1 && value.indexOf('@', at + 1) < 0
				&& value.indexOf('.', at + 1) > 0;
	}
}
