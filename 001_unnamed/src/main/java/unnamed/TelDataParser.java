/*
 * Splits text into plain pieces and PhoneNumberEntry items. It scans each string's bytes for runs
 * that begin with a plus, pound, star or zero and go on with digits and separators, in single-byte
 * or double-byte form. parse walks the list, parseText scans one string, and readChar and nextByte
 * advance a shared index. isPhoneNumber judges each finished run by its digit count and by any
 * TEL: or TEL-AV: label just before it. All scan state is static, so only one parse may run at a
 * time.
 */
package unnamed;

import java.util.Enumeration;

public class TelDataParser implements FieldPrefixes
{
	private static ItemList result;
	private static GrowableByteBuffer buffer;
	private static byte[] bytes;
	private static StringBuffer text;
	private static byte current;
	private static byte pending;
	private static int index; 
	/**
	 * Type given to the next number: 111 after a TEL: label, 222 after TEL-AV:, otherwise 0; it is
	 * reset after every run.
	 */
	private static int telType = 0;

	/**
	 * While true, a pause letter ends a run instead of joining it; each parse call sets it true.
	 */
	private static boolean firstPass = true;

	// Shift-JIS hex code key, ASCII char value 
	public static final String[][] sjisToAscii = {
		{"817B", "+"},	{"8194", "#"},	{"8196", "*"}, // plus, pound, star
		{"824F", "0"},	{"8250", "1"},	{"8251", "2"},
		{"8252", "3"},	{"8253", "4"},	{"8254", "5"},
		{"8255", "6"},	{"8256", "7"},{"8257", "8"},
		{"8258", "9"},	{"8144", "."},	{"815D", "-"}, // full-width period, dash
		{"817C", "-"}, 	{"8169", "("},	{"816A", ")"} // short dash, parenthesis
	};
	
	// Shift-JIS hex code key, ASCII char value
	private static final String[][] extraMap = {
		{"8290", "p"}, 	{"826F", "P"} // pause codes used in phone numbers
	}; 
	
	public static final int[] digitCodes = {
		0x30,   0x31,   0x32,   0x33,   0x34,   0x35,   0x36,   0x37,   0x38,   
		0x39,   0x824F, 0x8250, 0x8251, 0x8252, 0x8253, 0x8254, 0x8255, 0x8256, 
		0x8257, 0x8258};
	
	/**
	 * These codes come from fixed rows, so sjisToAscii must keep its order; isLeadingSymbol also
	 * relies on rows 0 to 3 and isDigitOrSymbol on rows 3 onward.
	 */
	private static int plusCode = Integer.parseInt(sjisToAscii[0][0], 16);
	private static int hashCode = Integer.parseInt(sjisToAscii[1][0], 16);
	private static int starCode = Integer.parseInt(sjisToAscii[2][0], 16);
	private static int zeroCode = Integer.parseInt(sjisToAscii[3][0], 16);
	private static int dotCode = Integer.parseInt(sjisToAscii[13][0], 16);
	private static int minusCode = Integer.parseInt(sjisToAscii[14][0], 16);
	private static int dashCode = Integer.parseInt(sjisToAscii[15][0], 16);
	private static int openParenCode = Integer.parseInt(sjisToAscii[16][0], 16);
	private static int closeParenCode = Integer.parseInt(sjisToAscii[17][0], 16);

	private static int pCode = Integer.parseInt(extraMap[0][0], 16);
	private static int capPCode = Integer.parseInt(extraMap[1][0], 16);
	
	// separator characters, single- and double-byte
	private static final int[] skipCodes = {
		0x2B, 	0x2D, 	0x28, 	0x29, 	0x2E, 		// + - ( ) .
		plusCode, minusCode, dashCode, openParenCode, closeParenCode, dotCode		// double-byte
	};
	
	public static ItemList parse(ItemList input)
	{
		// A null list is returned as is; otherwise non-string items are copied unchanged and each
		// string is replaced by its pieces, in order.
		firstPass = true;
		if (input != null)
		{
			result = new ItemList("pnv");
			Enumeration elements = input.elements();
			String chunk = null;
			Object obj = null;
			while (elements.hasMoreElements())
			{
				obj = elements.nextElement();
				if (obj instanceof String)
				{
					chunk = (String) obj;
					parseText(chunk);
				}
				else
					result.add(obj);
			}
			return result;
		}
		return input;
	}
	
	private static void parseText(String chunk)
	{
		buffer = new GrowableByteBuffer(20);
		text = new StringBuffer();
		// getBytes uses the platform default encoding, while the double-byte codes compared below
		// are Shift-JIS.
		bytes = chunk.getBytes();
		boolean processing = false; 

		for (index = 0; index < bytes.length;)
		{
			current = nextByte();
			String pattern = readChar(current);
			// A run may begin only at plus, pound, star or zero; the text gathered so far moves
			// into text first, so buffer holds only the run.
			if (isLeadingSymbol(pattern))
			{
				text.append(buffer.asString());
				buffer.reset();
				processing = true;
			}
			buffer.write(current);
			if (pending != 0)
				buffer.write(pending);
			pending = 0;
			current = 0;
					
			if (processing == true)
			{
				String badChar = null;
				// Plus, pound and star are accepted only as the first character, because
				// isDigitOrSymbol starts at the zero row; the character that ends the run goes to
				// badChar, not into buffer.
				while (processing && index < bytes.length)
				{
					current = nextByte();
					pattern = readChar(current);
					processing = isDigitOrSymbol(pattern);
					if (processing)
					{
						buffer.write(current);	
						if (pending != 0)
							buffer.write(pending);
					}
					else
					{
						if (pending != 0)
							badChar = new String(new byte[]{current, pending});
						else
							badChar = new String(new byte[]{current});
					}
					pending = 0;
					current = 0;
				}
				if (isPhoneNumber())
				{
					if (text.length() > 0)
					    result.add(text.toString().trim());
						result.add(new PhoneNumberEntry(buffer.asString().trim(), telType));
					text.delete(0, text.length());
					telType = 0;
					// A stopping character above 0x20 starts the next text piece, while a space or
					// control character after a number is dropped.
					if (badChar != null && badChar.toCharArray()[0] > 0x20)
						text.append(badChar);
				}
				else
				{
					// Not a number: the collected bytes and stopping character go back into plain
					// text, and a type found from the label is dropped.
					telType = 0;
					text.append(buffer.asString());
					if (badChar != null)
						text.append(badChar);
				}
				buffer.reset();
			}
		}
		if (buffer.size() > 0)
			text.append(buffer.asString());
		if (text.length() > 0)
			result.add(text.toString());
	}
	
	private static String readChar(byte code)
	{
		// A byte with its high bit set is negative, and widening it to char gives a value above
		// 0xFF00, so every such byte is read as a lead byte. Its next byte goes to pending, and
		// the pattern becomes four hex digits, e.g. "8250".
		if ((char) code > 0x80)
		{
			pending = nextByte();
			return new String(new StringBuffer().append(CharCodes.byteToHex(code)).append(
			    CharCodes.byteToHex(pending)).toString());
		}
		return new String(new byte[]{code});
	}

	private static byte nextByte()
	{
		if (index < bytes.length)
			return bytes[index++];
		return (byte) 0;
	}
	
	private static boolean isLeadingSymbol(String pattern)
	{
		for (int i = 0; i < 4; i++) // plus, pound, star or zero
		{
			if (pattern.equals(sjisToAscii[i][0]) || pattern.equals(sjisToAscii[i][1]))
				return true;
		}
		return false;
	}
	
	private static boolean isDigitOrSymbol(String pattern)
	{
		//return true for matching characters from zero to the end of the table
		for (int i = 3; i < sjisToAscii.length; i++)
		{
			if (pattern.equals(sjisToAscii[i][0]) || pattern.equals(sjisToAscii[i][1]))
				return true;
		}
		// pause letters
		if (! firstPass)
		{
			for (int i = 0; i < extraMap.length; i++)
			{
				if (pattern.equals(extraMap[i][0]) || pattern.equals(extraMap[i][1]))
					return true;
			}
		}
		return false;
	}
	
	private static boolean isDigitCode(int pattern)
	{
		for (int i = 0; i < digitCodes.length; i++)
		{
			if (pattern == digitCodes[i])
				return true;
		}
		return false;
	}
	
	private static boolean isSeparatorCode(int pattern)
	{
		for (int i = 0; i < skipCodes.length; i++)
		{
			if (pattern == skipCodes[i])
				return true;
		}
		return false;
	}
	
	private static boolean isPhoneNumber()
	{
		int leading = 0;
		int digits = 0;
		int start = 0;
		// A run with more than 26 digits is never a number.
		int end = 26;
		if (hasSeparatorRun())
			return false;
		byte[] foo = buffer.toByteArray();
		if ((char) foo[0] > 0x80)
			leading = Integer.parseInt(CharCodes.pairToHex(foo[0], foo[1]), 16);
		else
			leading = foo[0];
		
		// Worked: "0312345678" leads with 0x30 and has 10 digits, meeting the minimum of 10;
		// "*123" counts 3 digits plus 1 for the star, below the minimum of 5.
		if (leading == zeroCode	 ||
			leading == plusCode  ||
			leading == 0x30 	 ||
			leading == 0x2b)
		{
			digits = countDigits();
			start = 10;
		} 
		else if (leading == starCode	||
				leading == hashCode		||
				leading == 0x2a 		||
				leading == 0x23)
		{
			digits = countDigits() + 1;
			start = 5;
		}
		else if (leading == pCode 		||
				leading == 0x70			||
				leading == capPCode 	||
				leading == 0x50)
		{
			return false;
		}
		// The label must end the text exactly, so "TEL: 012" with a space does not match. When it
		// matches, a zero-led run needs only 3 digits, so "TEL:012" yields a number of type 111.
		if (text.toString().toUpperCase().endsWith("TEL:") ||
		    text.toString().toUpperCase().endsWith("TEL-AV:"))
		{
			if (text.toString().toUpperCase().endsWith("TEL:"))
				telType = 111;
			else if (text.toString().toUpperCase().endsWith("TEL-AV:"))
				telType = 222;
			
			start = 3;
			if (leading == plusCode  ||
			    leading == 0x2b)
			{
				start = 10;
			}
			else if (leading == starCode ||
			         leading == hashCode ||
			         leading == 0x2a 	 ||
			         leading == 0x23 )
			{
				start = 5;
			}
		}
		
		if (digits >= start && digits <= end)
			return true;
		return false;
	}
	
	private static int countDigits()
	{
		byte[] sjis = buffer.toByteArray();
		int count = 0;
		int combined = 0;
		for (int i = 0 ; i < sjis.length; i++)
		{
			combined = 0;
			if ((char) sjis[i] > 0x80)
			{
				// The post-increment takes effect before the second argument is read, so the pair
				// is bytes i and i+1, and the loop then moves past both.
				combined = Integer.parseInt(CharCodes.pairToHex(sjis[i++], sjis[i]), 16);
				if (isDigitCode(combined))
					count++;
			}
			else
			{
				if (sjis[i] > 0x20 && isDigitCode(sjis[i]))
					count++;
			}
		}
		return count;
	}
	
	private static boolean hasSeparatorRun()
	{
		int limit = 2;
		int count = 0;
		byte[] byteData = buffer.toByteArray();
		int code = 0;
		// Returns true as soon as two separator codes are adjacent, e.g. "03--1234"; a
		// non-separator resets the count, so "03-12-34" passes.
		for (int i = 0; i < byteData.length &&  count < limit; i++)
		{
			if ((char) byteData[i] > 0x80)
				code = Integer.parseInt(CharCodes.pairToHex(byteData[i++], byteData[i]), 16);
			else
				code = byteData[i];
			if (isSeparatorCode(code))
				count++;
			else
				count = 0;
			if (count > limit - 1)
				return true;
		}
		return false;
	}
	
	public static String stripSeparators (String input)
	{
		byte[] raw = input.getBytes();
		GrowableByteBuffer buffer = new GrowableByteBuffer(raw.length);
		for (int i = 0; i < raw.length; i++)
		{
			// Only single-byte . , ( ) and - are removed; plus signs, digits and double-byte
			// separators stay.
			if (raw[i] != 0x2E && // '.' 
				raw[i] != 0x2C && 	// ','	
				raw[i] != 0x28 &&  	// '('
				raw[i] != 0x29 && 	// ')'
				raw[i] != 0x2D)     // '-'
				buffer.write(raw[i]);
		}
		return buffer.asString();
	}
}
