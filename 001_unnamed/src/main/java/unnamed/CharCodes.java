package unnamed;

/**
 * Hex text for bytes, in the form the MagicBytes and Shift_JIS tables hold.
 */
public final class CharCodes {

	private static final String digits = "0123456789ABCDEF";

	private CharCodes() {
	}

	// Two upper-case hex digits, for example "FF".
	public static String byteToHex(byte b) {
		return new StringBuffer().append(digits.charAt((b >> 4) & 0x0F)).append(digits.charAt(b & 0x0F)).toString();
	}

	// Four hex digits for a two-byte character, for example "817B".
	public static String pairToHex(byte high, byte low) {
		return byteToHex(high) + byteToHex(low);
	}
}
