package unnamed;

import java.util.Enumeration;

// A prefixed record made of member fields
public class MailMessage extends PrefixedData implements FieldPrefixes {
	private ItemList children;
	private String[] names;
	private int expectedCount = 0; // Number of member prefixes expected
	private int matchedCount = 0; // Number of member prefixes seen
	
	public MailMessage(String prefix) {
		super(prefix);
		// Select the member names based on the exact prefix
		if ("CNTS:".equals(getUpperPrefix())) {
			names = bodyPrefixes;
		} else if ("MATMSG:".equals(getUpperPrefix())) {
			names = emailPrefixes;
		} else if ("MEBKM:".equals(getUpperPrefix())) {
			names = titlePrefixes;
		} else if ("MECARD:".equals(getUpperPrefix())) {
			names = vcardPrimaryPrefixes;
		} else if ("LAPL:".equals(getUpperPrefix())) {
			names = commandPrefixes;
		}
		// A prefix other than the five listed leaves names null and this line throws.
		expectedCount = names.length;
		children = new ItemList(prefix);
	}

	
	// Add an instance of PrefixedData to the list to be linked with this MailMessage
	public void accept(PrefixedData data) {
		// Count it if it is a member
		if (matchesName(data)) {
			// When every expected member is already matched, a further member raises the
			// expectation, so repeats keep isComplete false until another match arrives.
			if (expectedCount == matchedCount) {
				expectedCount++;
			}
			matchedCount++;
		}
		children.add(data);
	}
	
	// True when as many member prefixes were seen as expected
	public boolean isComplete() {
		// Example: names of length 3 are complete after three matching members are accepted.
		return expectedCount == matchedCount;
	}
	
	public String toString() {
		return getPrefix() + " = " + children.toString();
	}
	
	public BaseHandler createSegment() {
		int i;
		// Find the position of this prefix among all known prefixes
		for (i = 0; i < allPrefixes.length && !getUpperPrefix().equals(allPrefixes[i]); i++) {}
		// Create the data represented by the PrefixedData's sub-members and return
		switch (i) {
		case 5:
			return createBodyItem();
		case 11:
			return new VCard(children.toItemArray());
		case 9:
			return new EmailMessage(children.toItemArray(), true);
		case 10:
			return new BookMarkItem(children.toItemArray());
		case 7:
			return new AppliLauncher(children.toItemArray());
		default:
			return null;
		}
	}
	
	// Get character string represented by this e-mail message
	public String getOriginal() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(children.getName());
		for (int i=0; i<children.size(); i++) {
			PrefixedData pd = (PrefixedData) children.elementAt(i);
			buffer.append(pd.getOriginal());
		}
		return buffer.toString();
	}

	
	/**
	 * Uses TYPE and BODY only when a LNG field is directly followed by BODY; other data falls back
	 * to plain text of the original.
	 */
	private BaseHandler createBodyItem() {
		String type = null;
		byte[] body = null;
		if (hasMultipartBody()) { 
			// Get the body of the data
			for (Enumeration e = children.elements();
					e.hasMoreElements() && (body == null || type ==null);) {
				PrefixedData pd = (PrefixedData) e.nextElement();
				if (type == null && "TYPE:".equals(pd.getUpperPrefix())) {
					// Lower-cased so the MIME comparisons below ignore case.
					type = pd.getValue().toLowerCase();
				}
				if (body == null && "BODY:".equals(pd.getUpperPrefix())) {
					body = pd.getRawBytes();
				}
	
			}
			// Bases its handler object on MIME type of data
			if (type == null || body == null || body.length <= 0) {
				// Falls back to plain text below
			} else if (type.equals("image/jpeg") || type.equals("image/gif")) {
				// jpeg, gif
				return new ImageData(type, body);
			} else if (type.equals( "audio/midi" ) || type.equals( "audio/mid" ) || type.equals( "application/x-mld")) {
				// audio/midi, audio/mid
				return new SoundPlayer(type, body);
			} else {
				return new ImageData(type, body);
			}
		}
		return new PlainTextItem(getOriginal());
		
	}
		
	// Identify a member
	private boolean matchesName(PrefixedData data) {
		// expectedCount can exceed names.length after repeats, so the loop runs over the names.
		for (int i=0; i<names.length; i++) {
			if (names[i].equals(data.getUpperPrefix())) {
				return true;
			}
		}
		return false;
	}
	
	// Checks for a 'LNG:' header directly followed by a 'BODY:' header
	private boolean hasMultipartBody() {
		if (children.size() < 2) 
			return false;
		for (Enumeration e=children.elements(); e.hasMoreElements();) {
			PrefixedData data = (PrefixedData) e.nextElement();
			if ("LNG:".equals(data.getUpperPrefix()) && e.hasMoreElements()) {
				data = (PrefixedData) e.nextElement();
				if ("BODY:".equals(data.getUpperPrefix())) {
					return true;
				}
			}
		}
		return false;
	}
	
}
