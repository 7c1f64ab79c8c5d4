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
		// The masks keep negative bytes in range: (byte) 0xD8 gives "D8".
		return new StringBuffer().append(digits.charAt((b >> 4) & 0x0F)).append(digits.charAt(b & 0x0F)).toString();
	}

	// The hex of data[index], or "" past the end of data, which matches no table entry.
	public static String byteToHex(byte[] data, int index) {
		return index < data.length ? byteToHex(data[index]) : "";
	}

	// Four hex digits for a two-byte character, for example "817B".
	public static String pairToHex(byte high, byte low) {
		return byteToHex(high) + byteToHex(low);
	}
}
