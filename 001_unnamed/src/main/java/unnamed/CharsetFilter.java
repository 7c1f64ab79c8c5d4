/*
 * Checks or rewrites a string by testing its default-encoding bytes against a table of allowed
 * single byte values and a table of allowed two-byte values. Each entry method first clears both
 * tables and fills them with its own ranges. It then runs checkAndSanitize, which sets matchCount
 * and, in rewriting modes, builds the replaced output in gb. encodeByMode picks one method by a
 * numeric field mode. Encode variants return the input or a rewritten copy, and validate variants
 * return a value or null. Because the tables, matchCount and gb are static, each call overwrites
 * the state left by the previous one.
 */
package unnamed;

import java.util.Enumeration;

public class CharsetFilter implements FieldPrefixes{

	/**
	 * Number of single bytes plus byte pairs accepted by the latest scan.
	 */
	private static int matchCount;
	
	/**
	 * Each two-byte entry holds four ints: lower high byte, lower low byte, upper high byte, upper
	 * low byte.
	 */
	private static ItemList twoByteRanges=new ItemList();
	private static ItemList stringRanges=new ItemList();
	
	private static GrowableByteBuffer gb=null;
	
	/**
	 * Example: 0x8140..0x9FFC is stored as {0x81, 0x40, 0x9F, 0xFC}.
	 */
	private static void addTwoByteRange(int sjisLower, int sjisUpper){
		twoByteRanges.addElement(new int[]{(sjisLower>>8) & 0xFF,(sjisLower)&0xFF,(sjisUpper>>8)&0xFF,(sjisUpper) &0xFF});
	}
	private static void addRange(int rangeLower, int rangeUpper){
		stringRanges.addElement(new int[]{rangeLower,rangeUpper});
	}
	
	private static void addTwoByteCode(int sjisCode){
		addTwoByteRange(sjisCode, sjisCode);
	}
	private static void addCode(int code){
		addRange(code,code);
	}

	/**
	 * Masking with 0xFF makes bytes above 0x7F compare as 128..255 instead of negative values.
	 */
	private static boolean isSingleByteAllowed(byte c){
		int code1=c & 0xFF;
		if(inSingleRanges(code1)){
			return true;
		}
		return false;
	}
	
	private static boolean inSingleRanges(int code1){
		Enumeration e=stringRanges.elements();
		while(e.hasMoreElements()){
			int[] rangeBoundaries=(int[])e.nextElement();
			int lower,upper;
			lower=rangeBoundaries[0];
			upper=rangeBoundaries[1];
			if(code1>=lower && code1<=upper){
				return true;
			}
		}
		return false;
	}
	
	private static boolean isDoubleByteAllowed(byte c1,byte c2){
		int code2=c2 & 0xFF;
		int code1=c1 & 0xFF;
		if(inTwoByteRanges(code1,code2)){
			return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds a 16-bit value in byte order: high 0x82 and low 0x50 give 0x8250.
	 */
	private static int packTwoBytes(int high,int low){
		return((high<<8) & 0xFF00) | (low & 0xFF);
	}
	
	private static boolean inTwoByteRanges(int code1,int code2){
		Enumeration e=twoByteRanges.elements();
		while(e.hasMoreElements()){
			int[] rangeBoundaries=(int[])e.nextElement();
			int lowerU,lowerL, upperU, upperL;
			lowerU=rangeBoundaries[0];
			lowerL=rangeBoundaries[1];
			upperU=rangeBoundaries[2];
			upperL=rangeBoundaries[3];

			int shortedLower=packTwoBytes(lowerU,lowerL);
			int shortedUpper=packTwoBytes(upperU,upperL);

			int shortedCode=packTwoBytes(code1, code2);
			
			// Example: the pair 0x82, 0x50 packs to 0x8250, which lies inside 0x824F..0x8258, so
			// it is allowed.
			if(shortedCode>=shortedLower && shortedCode<=shortedUpper){
				return true;
			}
		}
		return false;
	}
	
	private static void clearTables(){
		if(twoByteRanges!=null){
			twoByteRanges.removeAllElements();
		}
		if(stringRanges!=null){
			stringRanges.removeAllElements();
		}
	}

	/**
	 * Returns true when some byte was rejected, without building output; callers negate it, so
	 * their true means every byte matched.
	 */
	private static boolean isAllowed(String testee){
		return hasDisallowed(testee,false);
	}
	
	/**
	 * The replacement is the control character U+001F.
	 */
	private static boolean hasDisallowed(String testee,boolean asUtf8 ){
		return checkAndSanitize(testee,asUtf8,"\u001F");
	}



	/**
	 * Scans left to right: a byte allowed alone is kept, otherwise it is tried as a pair with the
	 * next byte, and if that fails too it is replaced. Example with the encodeUtf8Text tables and
	 * bytes 0x41, 0x88, 0x9F, 0x01: 0x41 is kept, 0x88 0x9F is kept as the pair 0x889F, 0x01 is
	 * replaced, matchCount ends at 2, and the result is true.
	 */
	private static boolean checkAndSanitize(String testee,boolean asUtf8,String replacement){
		matchCount=0;
		
		boolean hasDisallowed=false,hasNext=false;
		int readIndex=0;
		// Bytes come from the default encoding; gb, set just below, exists only when output is
		// wanted, and its starting capacity is the character count.
		byte[] str=testee.getBytes();
		
	
		/* each byte is checked on its own first, then together with the
		 * next byte as a Shift_JIS pair; rejected bytes are replaced in the buffer */	
		 
		gb=(asUtf8?new GrowableByteBuffer(testee.length()):null);
		
		while(readIndex<str.length){
			boolean charDisallowed=false;
			hasNext= readIndex+1<str.length?true:false;
				
			if(isSingleByteAllowed(str[readIndex])){
				matchCount++;
				if(gb!=null){	
					gb.write(str[readIndex]);
				}
			}else{
				charDisallowed=true;
			}
			
			// A byte that passes alone is never tried as the first byte of a pair, and the second
			// byte of an accepted pair is never tested alone.
			if(hasNext && 
					charDisallowed &&
					isDoubleByteAllowed(str[readIndex],str[readIndex+1])){
				charDisallowed=false;
				matchCount++;
				readIndex++;
				if(gb!=null){	
					gb.write(str[readIndex-1]);
					gb.write(str[readIndex]);
				}
			}
			
			if(charDisallowed){
				if(gb!=null){	
					gb.write(replacement.getBytes());
				}
				hasDisallowed=true;
			}
			readIndex++;		
		}
		
		return hasDisallowed;
	}
	
	private static void addShiftJisRanges(){
		addTwoByteRange(0xF89F,0xF8FC);
		addTwoByteRange(0xF940,0xF97E);
		addTwoByteRange(0xF980,0xF9FC);
		addTwoByteRange(0xE63E,0xE69B);
		addTwoByteRange(0xE69C,0xE6DA);
		addTwoByteRange(0xE6DB,0xE757);
	}
	
	private static void addAsciiRanges(){
		addCode(0x23);
		addRange(0x28,0x29);
		addCode(0x2A);
		addCode(0x2B);
		addRange(0x2C,0x2E);
		addRange(0x30,0x39);
		addCode(0x50);
		addCode(0x70);
		addTwoByteRange(0x8143,0x8144);
		addTwoByteRange(0x8169,0x816A);
		addTwoByteCode(0x817B);
		addTwoByteCode(0x817C);
		addTwoByteCode(0x8194);
		addTwoByteCode(0x8196);
		addTwoByteRange(0x824F,0x8258);
		addTwoByteCode(0x826F);
		addTwoByteCode(0x8290);
	}
	
	/**
	 * Returns value itself when nothing was rejected, so gb is read only after a rewrite.
	 */
	private static String encodeSjis(String value){
		clearTables();
		
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		addShiftJisRanges();
		
		return (hasDisallowed(value,true)?gb.asString():value);
	}
	
	private static String encodeSjisNoExt(String value){
		clearTables();
		
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x8396);
		return (hasDisallowed(value,true)?gb.asString():value);
	}
	
	/**
	 * Returns the value after TelDataParser.stripSeparators only when every byte matched the
	 * phone-character tables and the stripped value does not start with an ASCII or full-width P;
	 * in every other case it returns null.
	 */
	private static String validateAndFormat(String value){
		clearTables();
		
		addAsciiRanges();

		//match against template as is
		boolean disallowed=!isAllowed(value);

		
		if(disallowed){
			//strip separators, a leading P rejects the value
				value=TelDataParser.stripSeparators(value);
				if(value.startsWith("P")||value.startsWith("p")||value.startsWith("\uFF30")||value.startsWith("\uFF50")){
					disallowed=false;
				}
			System.out.println("valid ?"+disallowed);
		}
		return disallowed? value:null;
	}
	
	private static String  validateWithDefault(String value){
		return validateAndFormat(value);
	}
	
	/**
	 * Returns the value only when all bytes lie in 0x21..0x7E and ItemFilter.isValid also accepts
	 * it.
	 */
	private static String validateAlnumSymbols(String value){
		clearTables();
		addRange(0x21,0x7E);
		boolean disallowed=!isAllowed(value);
		if(disallowed){
			disallowed=ItemFilter.isValid(value);
		}
		return disallowed?value:null;
	}
	
	/**
	 * Example: "12345678" is returned; "1234567" gives matchCount 7 and returns null; "1234-5678"
	 * returns null because of the hyphen.
	 */
	private static String validateDigits(String value){
		clearTables();
		addRange(0x30, 0x39);
		boolean disallowed=!isAllowed(value);
		//exactly 8 digits are expected
		if(matchCount!=8){
			disallowed=false;
		}
		return disallowed?value:null;
	}
	
	
	private static String encodeUtf8Text(String value){
		clearTables();
		addCode(10);
		addCode(13);
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		return (hasDisallowed(value,true)?gb.asString():value);
	}
	
	private static String encodeWithCrlf(String value){
		clearTables();
		addCode(10);
		addCode(13);
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		
		addShiftJisRanges();
		return (hasDisallowed(value,true)?gb.asString():value);
	}
	
	/**
	 * Returns the value only when every byte lies in 0x20..0x7E and UrlParser.isBlankInput returns
	 * true for it.
	 */
	private static String validateWithSpaces(String value){
		clearTables();
		addRange(0x20,0x7E);
		boolean disallowed=!isAllowed(value);
		System.out.println("valid1 = "+disallowed);
		if(disallowed){
			disallowed=UrlParser.isBlankInput(value);
			System.out.println("valid2 = "+disallowed);
		}
		return disallowed?value:null;
	}
	
	private static String encodeAscii(String value){
		clearTables();
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		addShiftJisRanges();
		
		return (hasDisallowed(value,true)?gb.asString():value);
	}

	private static String encodeSjisStrict(String value){
		clearTables();
		/*remove chars between 0x7F and 0xa0*/
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF); //single byte range 0xA0-0xDF
		
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		addShiftJisRanges();
		
		return (hasDisallowed(value,true)?gb.asString():value);
	}

	/**
	 * Null or empty input and unlisted modes give null; otherwise the result is whatever the
	 * selected method returns.
	 */
	public static String encodeByMode(String result, int fieldMode){
	
		if(result==null || result.length()<1){
			return null;
		}
		switch(fieldMode){
			case 14:
				result=encodeWithCrlf(result);
			break;
			case 1:
				result=encodeUtf8Text(result);
			break;
			case 2:
				result=validateDigits(result);
			break;
			case 13:
				result=encodeAscii(result);
			break;
			case 18:
				result=validateAndFormat(result);
			break;
			case 19:
				result=validateWithDefault(result);
			break;
			case 20:
				result=encodeSjisStrict(result);
			break;
			case 17:
				result=encodeWithBlankMark(result);
			break;
			case 3:
				result=encodeWithBlankMarkCrlf(result);
			break;
			case 6:
				result=validateAlnumSymbols(result);
			break;
			case 16:
				result=encodeSjisNoExt(result);
			break;
			case 12:
				result=encodeSjis(result);
			break;
			case 23:
				result=validateWithSpaces(result);
			break;
			default:
				result=null;
			break;
		}
		return result;
	}

	public static boolean isEmailLike(String value){
		boolean email=value.indexOf('@')>0?true:false;
		if(email){
			clearTables();
			addRange(0x21,0x7E);
			email=!isAllowed(value);
		}
		return email;
	}
	
	/**
	 * Uses the same tables as encodeSjis, but the replacement is encoded with the default encoding
	 * and may take several bytes.
	 */
	public static String encodeWithBlankMark(String value){
		clearTables();
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		addShiftJisRanges();
		
		return (checkAndSanitize(value,true,"\u25A1")?gb.asString():value);//replace with a white square
	}

	/**
	 * Like encodeWithBlankMark, but line feed (10) and carriage return (13) bytes are also kept.
	 */
	public static String encodeWithBlankMarkCrlf(String value){
		clearTables();
		addCode(10);
		addCode(13);
		addRange(0x20,0x7E);
		addRange(0xA0,0xDF);
		addTwoByteRange(0x8140,0x9FFC);
		addTwoByteRange(0xE040,0xEAA4);
		addShiftJisRanges();

		return (checkAndSanitize(value,true,"\u25A1")?gb.asString():value);//replace with a white square
	}
}
