/*
 * Lists fixed byte sequences as two-digit hex strings, one array per header name; the first two
 * arrays contain null entries.
 */
package unnamed;

public interface MagicBytes{

	String[] jpegHeader={"FF", "D8", "FF", "E0", null, null, "4A", "46", "49", "46", "00"};

	String[] exifHeader={"FF", "D8", "FF", "E1", null, null, "45", "78", "69", "66", "00"};


	String[] gif87Header={"47","49","46","38","37","61"};
	String[] gif89Header={"47","49","46","38","39","61"};


	String[] midiHeader={"4D","54","68","64"};
	String[] melodyHeader={"6D","65","6C","6F"};	

}
