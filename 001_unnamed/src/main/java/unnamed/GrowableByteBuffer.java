package unnamed;

/**
 * Byte buffer that grows by the increment given at creation whenever it is full.
 */
public class GrowableByteBuffer {
	private byte[ ] buffer;
	private byte[ ] temp;
	private String text;
	private int count;	
	private int increment;

	public GrowableByteBuffer(int i) {
		this.increment = i;
		buffer = new byte[i];
		this.count = 0;
	}

	public void write(byte data) {
		// Write one byte of data to the buffer
		if ( this.count >= this.buffer.length ) {
			// Example: increment 16 grows 16 bytes to 32 when the seventeenth byte arrives.
			temp = new byte[buffer.length + increment];
			System.arraycopy(buffer, 0, temp, 0, buffer.length);
			buffer = temp;
			temp = null;
		}
		this.buffer[this.count++] = data;
	}
	public void write(byte[ ] data) {
		// Write data to the buffer
		for ( int j = 0; j < data.length; j++) {
			write(data[j]);
		}
	}
	
	/**
	 * Returns a copy trimmed to the written length, leaving the buffer itself unchanged.
	 */
	public byte[ ] toByteArray() {
		//Copy the saved data to an array to write to a file
		temp = new byte[this.count];
		System.arraycopy(buffer, 0, temp, 0, this.count);
		return temp;
	}

	public String asString() {
		//Return the saved data as a String
		text = new String(toByteArray());
		return text;
	}
	
	public void reset() {
		//All of the data is erased from the GrowableByteBuffer
		temp = null;
		text = null;
		this.count = 0;
		this.buffer = new byte[increment]; // reinitialized to ultimately normalize back to the initial byte array buffer size
	}
	
	public int size() {
		//Get the size of the byte array being used to store data
		return this.count;
	}
}
