/*
 * Splits a string into plain text pieces and UrlItem entries, each URL starting where "http" is
 * found, ignoring case. parse and parseUrl share the static result, pos and start, so calls must
 * not overlap.
 */
package unnamed;

public class UrlParser
{
	private static ItemList result;
	private static int pos;
	private static int start;
	
	public static ItemList parse(String merged)
	{
		result = new ItemList("urlv");
		if (merged != null && merged.length() > 0)
		{
			pos = 0;
			start = 0;
			if (merged.toLowerCase().indexOf("http") >= 0)
			{
				while (pos < merged.length() && pos >= 0)
				{
					pos = merged.toLowerCase().indexOf("http", start);
					if (pos >= 0)
						parseUrl(merged);
				}
				if (start < merged.length())
					result.add(merged.substring(start).trim());
			}
			else
				result.add(merged);
		}
		return result;
	}

	private static void parseUrl(String merged)
	{
		StringBuffer buffer = new StringBuffer();
		result.add(merged.substring(start, pos));
		char ch = merged.charAt(pos);
		while (pos < merged.length() &&  isUrlChar(ch))
		{
			if (pos < merged.length())
			{
				if (ch != '\\')
					buffer.append(ch);
				pos++;
				if (pos < merged.length())
			    	ch = merged.charAt(pos);
			}
		}
		if (buffer.length() > 0)
			result.add(new UrlItem(buffer.toString().trim()));
		buffer = null;
		start = pos;
		System.gc();
	}
	
	private static boolean isUrlChar(char ch)
	{
		return (ch >= '!' && ch <= '\u0080' && ch != ';');
	}
	
	public static boolean isBlankInput(String input)
	{
		result = new ItemList();
		UrlParser.parse(input);
		// True for empty input, or when every piece is an empty string or a UrlItem.
		for (int i = 0; i < result.size(); i++)
		{
			if (result.elementAt(i) instanceof String)
			{
				if (((String) result.elementAt(i)).length() > 0)
					return false;
			}
			else
		    {
				if (! (result.elementAt(i) instanceof UrlItem))
					return false;
		    }
		}
		return true;
	}
}
