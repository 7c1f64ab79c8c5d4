package unnamed;

import com.motorola.io.file.FileConnection;
import com.nttdocomo.device.CodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;

import javax.microedition.io.Connector;

/**
 * One scanned barcode, in memory and as a file in the save folder that holds the code's raw
 * bytes; the extension gives the code type, ".qr" or ".jan". The unsaved scan is the hidden file
 * "tempbarcode.qr" or "tempbarcode.jan". Every BarcodeFile shows the main list as its details.
 */
public class BarcodeFile extends BaseHandler {

	/**
	 * Names starting with this count as the unsaved scan, both when write() lists the folder and
	 * in the file-name constructor.
	 */
	private static final String hiddenName = "tempbarcode";

	// The entry that leads to the main list.
	public static final BarcodeFile emptyFile = new BarcodeFile(CodeReader.CODE_QR, new byte[0], false);

	private final int code;
	private byte[] data;
	private boolean hidden;
	private String fileName;

	/**
	 * A new scan; code is the code type the reader reported.
	 */
	public BarcodeFile(int code, byte[] data, boolean hidden) {
		this.code = code;
		this.data = data;
		this.hidden = hidden;
		// Only the unsaved scan is named at once; other new scans get their name from copy().
		if (hidden) {
			fileName = hiddenName + extension();
		}
	}

	/**
	 * A file found in the save folder; its data is read when first needed.
	 */
	public BarcodeFile(String fileName) {
		this.fileName = fileName;
		this.hidden = fileName.startsWith(hiddenName);
		// Any extension but ".jan" reads as QR; a JAN8 code comes back as JAN13, which is still
		// JAN format.
		this.code = fileName.endsWith(".jan") ? CodeReader.CODE_JAN13 : CodeReader.CODE_QR;
	}

	public static BarcodeFile fromFileName(String fileName) {
		return new BarcodeFile(fileName);
	}

	public boolean isJanFormat() {
		return code == CodeReader.CODE_JAN8 || code == CodeReader.CODE_JAN13;
	}

	// JAN codes hold digits only and are shown as plain text.
	public boolean isPlainText() {
		return isJanFormat();
	}

	// True for the unsaved scan.
	public boolean isNew() {
		return hidden;
	}

	public String getName() {
		return fileName;
	}

	public String getTitle() {
		return hidden ? UiStrings.scanResultsLabel : fileName;
	}

	public byte[] getData() {
		try {
			// On failure data becomes an empty array, so later calls return it without reading the
			// file again.
			load(false);
		} catch (IOException e) {
			Debug.log(2, "Barcode file read failed with " + e.getMessage());
			data = new byte[0];
		}
		return data;
	}

	public int getSize() {
		return getData().length;
	}

	/**
	 * Reads the file; data already in memory is read again only when reload is set.
	 */
	public void load(boolean reload) throws IOException {
		// Data is null only for entries built from a file name.
		if (data != null && !reload) {
			return;
		}
		FileConnection fc = open(fileName);
		InputStream in = fc.openInputStream();
		try {
			GrowableByteBuffer buffer = new GrowableByteBuffer(256);
			for (int b = in.read(); b >= 0; b = in.read()) {
				buffer.write((byte) b);
			}
			data = buffer.toByteArray();
		} finally {
			in.close();
			fc.close();
		}
	}

	/**
	 * Writes the unsaved scan to its hidden file; an older unsaved scan of the other code type
	 * goes.
	 */
	public void write() throws IOException {
		FileConnection folder = open("");
		for (Enumeration e = folder.list(hiddenName + "*", true); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// Keeps its own name, so saving "tempbarcode.qr" removes "tempbarcode.jan", and the
			// reverse.
			if (!name.equals(fileName)) {
				FileConnection old = open(name);
				old.delete();
				old.close();
			}
		}
		folder.close();
		// The file must exist before it can be marked hidden.
		save(fileName);
		FileConnection fc = open(fileName);
		fc.setHidden(true);
		fc.close();
	}

	/**
	 * Stores the data under a new, unique permanent name and removes the hidden file; this entry
	 * then stands for the stored file.
	 */
	public BarcodeFile copy() throws IOException {
		String name = uniqueName();
		// Saved under the new name before the hidden file goes; fileName changes only after
		// destroy(), which deletes by the old name.
		save(name);
		destroy();
		fileName = name;
		hidden = false;
		return this;
	}

	public void destroy() throws IOException {
		FileConnection fc = open(fileName);
		if (fc.exists()) {
			fc.delete();
		}
		fc.close();
	}

	/**
	 * Deletes a stored file; the unsaved scan is shown again instead, so that it can be saved once
	 * there is room. Once it fits, BarcodeStore.deleteCurrent has already shown it.
	 */
	public void delete() {
		if (hidden) {
			// The unsaved scan itself is never deleted here.
			if (!BarcodeStore.fitsInStorage(this)) {
				show();
			}
			return;
		}
		try {
			destroy();
		} catch (IOException e) {
			Debug.log(2, "Barcode file delete failed with " + e.getMessage());
		}
	}

	// Loads the content onto the panel.
	public void show() {
		new Thread(new ContentLoader(this)).start();
	}

	public void init() {
	}

	// The main list: start a scan, open a stored barcode, or exit.
	public void showDetails() {
		navigator.setListTitle(UiStrings.barcodeReaderLabel);
		navigator.addItem(ActionFactory.createAction((byte) 1, UiStrings.startScanLabel, null), true);
		BarcodeFile[] files = BarcodeStore.getBarcodes();
		for (int i = 0; files != null && i < files.length; i++) {
			// Empty slots are skipped, but i is still the slot index handed to action 41.
			if (files[i] != null) {
				navigator.addItem(ActionFactory.createArgsAction((byte) 41, files[i].getName(),
						new String[] { "" + i }), true);
			}
		}
		navigator.setListRightAction(ActionFactory.createAction((byte) 42, UiStrings.exitLabel, null));
	}

	public String getDisplayText() {
		return UiStrings.emptyLabel;
	}

	private String extension() {
		return isJanFormat() ? ".jan" : ".qr";
	}

	private void save(String name) throws IOException {
		FileConnection fc = open(name);
		OutputStream out = fc.openOutputStream();
		try {
			out.write(data);
		} finally {
			out.close();
			fc.close();
		}
	}

	// The time of saving, yyyymmddhhmmss, and -2, -3 ... when that name is taken.
	private String uniqueName() throws IOException {
		Calendar now = Calendar.getInstance();
		// Calendar months count from zero.
		int[] parts = { now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND) };
		StringBuffer stamp = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			// Pads each part to two digits, so a month of 3 becomes "03".
			stamp.append(parts[i] < 10 ? "0" : "").append(parts[i]);
		}
		String name = stamp + extension();
		// The first clash tries "-2", then "-3" and so on.
		for (int n = 2; open(name).exists(); n++) {
			name = stamp + "-" + n + extension();
		}
		return name;
	}

	private static FileConnection open(String name) throws IOException {
		// An empty name opens the save folder itself.
		return (FileConnection) Connector.open("file://" + BarcodeStore.rootPath + BarcodeStore.savePath + name);
	}
}
