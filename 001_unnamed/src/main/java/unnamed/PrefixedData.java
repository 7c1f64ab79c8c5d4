package unnamed;

/**
 * Represents a data item of a barcode entry: a prefix ending in ':'
 * and the value following it.
 * <p>
 * The value can be escaped: a backslash escapes itself, ',' (for PARAM:
 * items), ';' and ':'. The original field holds the unprocessed data
 * this item was made from.
 */
public class PrefixedData implements FieldPrefixes {

	/**
	 * The prefix.
	 * Saved in the original case.
	 */
	private String prefix;

    /**
     * The value after unescaping.
     */
    private String value;

    /**
     * The original data of this field.
     */
    private String original;

    /**
     * A copy of the raw bytes of this data (if available).
     */
    private byte[] rawBytes;

    /**
     * Enabled flag, initially true.
     */
    private boolean enabled;
    
    /**
     * Creates an item with only a prefix. A null prefix becomes "TXT:".
     */
    public PrefixedData(String prefix) {

        // A null prefix cannot contain a backslash, so the branch below only ever runs on a
        // non-null argument.
        this.prefix = prefix == null ? "TXT:" : prefix;
        // Cut the prefix at the first backslash and end it with ':'
        if( this.prefix.indexOf('\\') >= 0 ) {
        	StringBuffer pfix = new StringBuffer();
        	// For example "URL\x" becomes "URL:". The part before the first backslash is kept.
        	pfix.append(prefix.substring(0, prefix.indexOf('\\')));
        	pfix.append(':');
        	this.prefix=pfix.toString();
        }   
        enabled = true;
    }
    
    /**
     * Creates an item from a prefix and its suffix. The suffix is
     * unescaped unless the prefix is PARAM:.
     */
    public PrefixedData(String prefix, String suffix) {
    	this(prefix);
    	// An item built from the prefix alone has no value, so getValue returns "".
    	if( this.prefix.equals(suffix) ) {
    		// Suffix equals the prefix: keep the raw prefix as original
    		original = prefix;
    	} else {
    		// TXT: items keep only the suffix as their original. All others keep the prefix and
    		// the suffix together.
    		if ("TXT:".equals(this.prefix)) {
    			original=suffix;
    		} else {    			
    			original =new StringBuffer().append(prefix).append(suffix).toString();
    		}
    		// The comparison ignores case, but unescape is given the raw prefix.
    		if ( this.prefix.toUpperCase().equals("PARAM:")){
    			value=suffix;
    		} else {
    			value = unescape(prefix, suffix);
    		}
    		// Drop a trailing ';' unless this is a TXT: item
    		if (!("TXT:".equals(this.prefix)) && value.length() > 0 && value.lastIndexOf(';')==value.length()-1) 
    				value=value.substring(0, value.length()-1);			
    	}
    }
    
    /**
     * Creates an item whose suffix is the given bytes followed by
     * the given characters, and keeps a reference to the raw bytes.
     */
    public PrefixedData(String tag, byte[] bytes, String chars) {
    	// The bytes are decoded with the platform default encoding before the characters are
    	// appended.
    	this(tag, (new StringBuffer().append(new String(bytes)).append(chars)).toString());
		rawBytes = bytes;
	}

	public String toString() {
        return new StringBuffer().append(prefix).append(value).toString();
    }

    /**
     * Gets prefix without case change.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets prefix in upper case.
     */
    public String getUpperPrefix() {
        return prefix.toUpperCase();
    }

    public String getValue() {
        // Never null, so callers can concatenate the result directly.
        return value != null ? value : "";
    }

    /**
     * Returns the original data, or null if none was saved.
     */
    public String getOriginal() {
        return original;
    }

    /**
     * Creates a view of this item.
     */
    public BaseHandler createSegment() {
    	int i=0;
    	// find the index of the prefix
    	while( i<allPrefixes.length && !getUpperPrefix().equals(allPrefixes[i]) ) i++;
    	
    	// i equals allPrefixes.length when the prefix is not found, which falls through to the
    	// default case.
    	switch(i) {
    	case 0:
    	case 23:
    		return new UrlItem(getValue());    	
    	case 6:
    	case 21:
    		return new EmailMessage(new PrefixedData[] {this});
    	case 18:
    	case 19:
    		return new PhoneNumberEntry(getValue());
    	case 26:
    		return new PlainTextItem(getValue());
    	default:
    		// This may be null when the item was built from the prefix alone.
    		return new PlainTextItem(getOriginal());
    	}
    }

    /**
     * Gets the raw bytes if available.
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }
    
	/*
	 * Unescape prefix-dependant value
	 * @param prefix The barcode prefix that can indicate need to escape
	 * @param val The suffix to unescape
	 * @return new val value
	 */
    public static final String unescape(String prefix, String val) {
    	char[] input = val.toCharArray();
    	StringBuffer buffer = new StringBuffer();
    	for(int i=0; i<input.length; i++){
    		switch(input[i]) {
    		case '\\':
    			// Process escapes; a trailing backslash is dropped
    			if (i+1 <input.length) {
    				// A doubled backslash yields one backslash, so "a\\\\b" becomes "a\\b". The
    				// index skips the second backslash.
    				if (input[i+1] == '\\')
    					buffer.append(input[i++]);
    					// Escaping a field separator only applies to params
    				else if (input[i+1] == ',' || input[i+1]=='\u8143'){

    					// For PARAM: items the comma is kept and the backslash is dropped.
    					// Otherwise the backslash is kept and the comma is copied on the next
    					// pass.
    					if ("PARAM:".equals(prefix.toUpperCase())){
    						buffer.append(input[++i]);
    					} else {
    						buffer.append(input[i]);
    					}
    				} else if (input[i+1] == ';' || input[i+1]==':'){
    					// drop the backslash before ';' or ':'
    				} else {
    					// Before any other character the backslash is kept, and that character is
    					// copied on the next pass.
    					buffer.append(input[i]);
    				}
    			}
    			break;
    		default:
    			// copy other characters
    			buffer.append(input[i]);
    		}       		
        }
    	return buffer.toString();
    }
}
