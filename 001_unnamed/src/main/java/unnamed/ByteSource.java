package unnamed;

/**
 * Splits scanned bytes into prefixed fields for MailDataParser. A field starts at the beginning,
 * after a ';' or after a container prefix, and runs to its first unescaped ';', which it keeps.
 * Text is decoded with the platform encoding (Shift_JIS on the phone), and two-byte characters
 * are stepped over whole, so their second byte is never read as a backslash.
 */
public class ByteSource implements FieldPrefixes {

	public static ItemList wrap(byte[] data) {
		ItemList fields = new ItemList();
		// Inside CNTS:, a LNG: field gives the byte length of the BODY: that follows.
		boolean contents = false;
		int length = -1;
		int i = 0;
		while (i < data.length) {
			String prefix = prefixAt(data, i);
			// Matching ignores case and backslashes, while the field keeps the prefix as written.
			String plain = prefix == null ? null : prefix.toUpperCase().replace("\\", "");
			if (plain != null && isContainer(plain)) {
				fields.add(new PrefixedData(prefix));
				contents = "CNTS:".equals(plain);
				// A LNG: from an earlier container never applies to the next.
				length = -1;
				i += prefix.length();
			} else if (contents && length >= 0 && "BODY:".equals(plain)
					&& i + prefix.length() + length <= data.length) {
				// The body is taken as raw bytes, so images and sounds stay intact.
				byte[] body = new byte[length];
				// Reached only when the body fits: LNG:99 with three bytes left reads BODY: as a
				// text field instead.
				System.arraycopy(data, i + prefix.length(), body, 0, length);
				fields.add(new PrefixedData(prefix, body, ";"));
				i += prefix.length() + length;
				// The body's closing ';' is consumed so it does not become a lone ';' field.
				if (i < data.length && data[i] == ';') {
					i++;
				}
				length = -1;
			} else {
				int end = fieldEnd(data, i);
				String text = new String(data, i, end - i);
				if (prefix == null) {
					// A lone ';' ends the record.
					fields.add(new PrefixedData("TXT:", text));
					contents = contents && !";".equals(text);
				} else {
					fields.add(new PrefixedData(prefix, text.substring(prefix.length())));
					// A LNG: without leading digits sets -1, so the next BODY: is read as text.
					length = "LNG:".equals(plain) ? parseLength(text.substring(prefix.length())) : length;
				}
				i = end;
			}
		}
		return fields;
	}

	// The longest known prefix at this position, as written there, or null.
	private static String prefixAt(byte[] data, int at) {
		String found = null;
		for (int p = 0; p < allPrefixes.length; p++) {
			String prefix = allPrefixes[p];
			// The longest match wins; of equal lengths the first in the table stays.
			if ((found == null || prefix.length() > found.length()) && at + prefix.length() <= data.length) {
				String here = new String(data, at, prefix.length());
				found = here.equalsIgnoreCase(prefix) ? here : found;
			}
		}
		return found;
	}

	private static boolean isContainer(String plainPrefix) {
		for (int p = 0; p < specialPrefixes.length; p++) {
			if (specialPrefixes[p].equals(plainPrefix)) {
				return true;
			}
		}
		return false;
	}

	// The index after the field's first unescaped ';', or the end of the data.
	private static int fieldEnd(byte[] data, int i) {
		while (i < data.length) {
			if (data[i] == ';') {
				return i + 1;
			}
			// A backslash makes the next byte plain, so an escaped ';' stays inside the field.
			if (data[i] == '\\' && i + 1 < data.length) {
				i++;
			}
			int c = data[i] & 0xFF;
			boolean lead = (c >= 0x81 && c <= 0x9F) || (c >= 0xE0 && c <= 0xFC);
			// A lead byte in the last position advances one.
			i += lead && i + 1 < data.length ? 2 : 1;
		}
		return data.length;
	}

	// The digits a LNG: field starts with, or -1.
	private static int parseLength(String value) {
		int end = 0;
		while (end < value.length() && Character.isDigit(value.charAt(end))) {
			end++;
		}
		try {
			return end > 0 ? Integer.parseInt(value.substring(0, end)) : -1;
		} catch (NumberFormatException tooLong) {
			return -1;
		}
	}
}
