package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Converts between full-width kana and half-width forms using fullWidthTable rows; the static
 * skipNext flag makes these methods unsafe to call from several threads at once.
 */
public class KanaConverter implements CharacterTables
{
	private static final StringBuffer buffer = new StringBuffer();
	private static boolean skipNext = false;
	
	public static String expandKana(String input)
	{
		StringBuffer result = new StringBuffer();
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++)
			result.append(mapChar(chars[i]));
		return result.toString();	
	}
	
	public static String combineKana(String input)
	{
		char[] chars = null;
		StringBuffer result = new StringBuffer();
		char next = 0;
		chars = input.toCharArray();
		// next is reset to 0 each step, so the last character is always paired with 0 and never
		// combines.
		for (int i = 0;  i < chars.length; i++)
		{
			if (i + 1 < chars.length)
				next = chars[i+1];
			result.append(mapCharPair(chars[i], next, true));
			// When the pair was merged into one character the following mark is consumed by
			// skipping it.
			if (skipNext)
			    i++;
			next = 0;
		}
		return result.toString();
	}
	
	/**
	 * Row length decides the output: four elements give a base character plus sound mark, three
	 * give one character, shorter rows give the second element.
	 */
	private static char[] mapChar (char full)
	{
		for (int i = 0; i < fullWidthTable.length; i++)
		{
			if (full == fullWidthTable[i][0] || full == fullWidthTable[i][1])
			{
				if (fullWidthTable[i].length == 4)
				    return new char[] {fullWidthTable[i][2], fullWidthTable[i][3]};
				else if (fullWidthTable[i].length == 3)
				    return new char[] {fullWidthTable[i][2]};
				else
				    return new char[] {fullWidthTable[i][1]};
			}
		}
		return new char[] {full};
	}
	
	/***
	 * Checks input pair of characters for a half-width voiced or semi-voiced sound mark and combines the pair if match is found.
	 * @param full  	first input character
	 * @param possible	next input character
	 * @param outgoing	selects which rows may match on their first two elements
	 * @return first char of the matching row, or original input character if no match
	 */
	private static char mapCharPair (char full, char possible, boolean outgoing)
	{
		// Cleared on every call so combineKana only skips after a merge in this call.
		skipNext = false;
		char[] row= null;
		for (int i = 0; i < fullWidthTable.length; i++)
		{
			row = fullWidthTable[i];

			// OUTGOING BRANCH:
			if (outgoing)
			{
				// rows with at least three elements: full matched to first or second element, first char returned
				if (row.length >= 3 && (row[0] == full || row[1] == full))
					return row[0];
			}
			// INCOMING BRANCH:
			else 
			{
				// full matched to first or second element, first char returned
				if (row[0] == full || row[1] == full)
					return row[0];
			}
			// both branches:
			// full matched to 3rd element, first char returned
			if (row.length == 3 && row[2] == full)
				return row[0];						
			// full & possible combined: match full to 3rd element and possible to the sound mark in the 4th element
			if (row.length == 4 && row[2] == full)
			{
				// Half-width voiced mark; the pair merges only when the row ends with the same
				// mark as the next character.
				if (row[3] == '\uff9e' && possible == '\uff9e')
				{
					skipNext = true;
					return row[0]; 
				}
				else if (row[3] == '\uff9f' && possible == '\uff9f')
				{
					skipNext = true;
					return row[0];
				}
			}
		}
		return full;
	}
	
	/***
	 * Truncates the string to maxBytes characters when read as Shift-JIS
	 */
	public static String truncateSjis (String input, int maxBytes)
	{
		String temp = null;
		try
		{
			temp = new String(input.getBytes(), "SJIS");
			if (temp.length() <= maxBytes)
				return input;
			temp = new String(temp.toCharArray(), 0, maxBytes);
			return new String(temp.getBytes("SJIS"));
		}
		catch (UnsupportedEncodingException uee)
		{
			System.out.println("UnsupportedEncodingException occurs ::" + uee.getMessage());
		}
		return input;
	}
}
