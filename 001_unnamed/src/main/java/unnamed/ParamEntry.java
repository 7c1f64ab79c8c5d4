package unnamed;

/**
 * Represents the <i>PARAM:</i> element supported by the information exchange 
 * interface. Used to house data to launch an application with.
 */
public class ParamEntry extends PrefixedData {
	// <PARAM:[PARAM1,PARAM2[,...]]
	private String value;
	// raw data
	private String paramString;

	private final String separator = ";";
	
	private final char delimiter = ',';
	
	private final char escapeChar = '\\';
	/**
	 * Creates a new <i>ParamEntry</i> from the given parsed data.
	 * @param paramEntry The parsed data.
	 */
	public ParamEntry(PrefixedData paramEntry) {
		super("PARAM:");
		value = paramEntry.getValue();
		// Keeps the trailing separator of the original input, so getOriginal matches it.
		if (paramEntry.getOriginal().endsWith(separator)) {
			paramString = "PARAM:" + value + separator;
		} else {
			paramString = "PARAM:" + value;
		}
	}
	/**
	 * @return Returns the first parameter.
	 */
	public String getFirstPart() {
		// return parameter before first ',', un escape special chars

		if (value.length() > 0) {
			// Splits at the first unescaped comma. For "a,b,c", it splits at 1 and returns "a".
			int splitIndex = findSeparator(0);
			return unescape(getUpperPrefix(), value.substring(0, splitIndex));
		}
		return UiStrings.emptyLabel;
	}
	/**
	 * @return Returns all other parameters.
	 */
	public String getSecondPart() {
		// return parameter after first ',', un escape special chars
		// location of the first "," that is not escaped
		int splitIndex = findSeparator(0);
		if (value.length() > 0 && splitIndex < value.length()) {
			// For "a,b", the result is "b". When no comma is found, splitIndex equals the length
			// and the result is empty.
			return unescape(getUpperPrefix(), value.substring(splitIndex + 1));

		} else
			return UiStrings.emptyLabel;
	}
	/**
	 * Returns the PARAM value without prefix.
	 * @return The PARAM value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * Getter Method.
	 * @return The original ParamEntry string.
	 */
	public String getOriginal() {
		return paramString;
	}

	// Find index of comma, which is not preceded by escape char ('\').
	private int findSeparator(int firstIndex) {
		// The search starts at firstIndex + 1, so a comma at index 0 is never used as the split.
		int index = value.indexOf(delimiter, firstIndex + 1);
		
		// check if special char is escaped
		boolean status = true;
		while (index > 0 && status) {
			// A comma directly after a backslash counts as escaped, and the search continues after
			// it.
			if (value.charAt(index - 1) == escapeChar) {
				// escaped so find next
				index = value.indexOf(delimiter, index + 1);

			} else {
				// unescaped
				status = false;
			}

		}

		// Without an unescaped comma, the whole value is the first part.
		if (index < 0) {
			return value.length();
		}
		return index;

	}
}
