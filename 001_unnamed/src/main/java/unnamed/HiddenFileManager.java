package unnamed;

import com.motorola.io.file.FileConnection;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;

/**
 * Keeps the hidden barcode file that holds scanned data
 * which has not been saved under a regular name yet.
 */
public class HiddenFileManager {

    /**
     * The hidden barcode file, or null if there is none.
     */
    private static BarcodeFile hiddenData;

    /** Screen navigator used for the progress and notification screens. */
    private static final ScreenNavigator progressView = ScreenNavigator.getInstance();

    /**
     * True once the hidden data was loaded from disk or written to it.
     */
    private static boolean loaded;

    /**
     * True if the hidden data is in JAN format.
     */
    private static boolean janFormat = false;

    /** Not meant to be instantiated */
    private HiddenFileManager() {
    }

    /**
     * Creates the hidden barcode file from a byte array.
     *
     * @param code The code reader's result code, which tells the code type
     * @param buffer The byte array of the contents of the file
     */
    public static void loadBytes(int code, byte[] buffer) {
        // The final argument is passed as true here, as it is when loadFromFile loads the file.
        hiddenData = new BarcodeFile(code, buffer, true);
        // Taken from the new file itself, unlike loadFromFile, which takes it from the file name.
        // The loaded flag is cleared here, so hasUnsavedData reports this data as unsaved until
        // flush succeeds.
        janFormat = hiddenData.isJanFormat();
        loaded = false;
        // The buffer may be large, so a collection is requested once the file object has been
        // built from it.
        System.gc();
    }

    /**
     * Loads the hidden barcode file from the first "tempbarcode*" file
     * found under the given path. A name ending in ".jan" marks JAN format.
     *
     * @return Returns false if the file could not be found or loaded.
     * @param path The path to the hidden file
     */
    public static boolean loadFromFile(String path) {
    	FileConnection fc = null;
        Enumeration      e;

        try {
            Debug.log(0, "Loading hidden data from: " + path);
            fc = (FileConnection)Connector.open(path);

            // Only the first match is used. If several "tempbarcode*" files exist, which one is
            // picked depends on the listing order.
            e = fc.list("tempbarcode*", true);

            // No hidden file exists. hiddenData and janFormat keep whatever values they held
            // before.
            if(!e.hasMoreElements()) {
                return false;
            }

            String result = (String)e.nextElement();
            // The format comes from the file name, for example "tempbarcode1.jan".
            janFormat = result.endsWith(".jan");
            hiddenData = new BarcodeFile(result);
            hiddenData.load(true);
            // Set only after load returns. If load throws, hiddenData already refers to the new,
            // partly loaded file while loaded stays unchanged.
            loaded = true;

            return true;

        } catch(IOException ie) {
            // The log line uses level 2, the same level used for the other failures in this class.
            Debug.log(2, "HIDDEN FILE LOAD FAILURE: " + ie.getMessage());
            return false;
        } finally {
            if(fc != null) {
                fc.close();
            }
        }
    }

    /**
     * Shows a wait screen and starts a ContentLoader thread for the hidden file.
     *
     * @param type  0 to load from the in-memory data, 1 to load the file itself
     */
    public static void startWorker(byte type) {
        // The screen is shown before the thread starts, so the loader can replace it when it
        // finishes.
        progressView.showTransientScreen((byte) 7,
                                         "Loading scanned data, please wait.");
        progressView.showTransient();

        // hiddenData must not be null here for either type. Any other type value shows the wait
        // screen but starts no loader.
        if(type == 0) {
            new Thread(new ContentLoader(hiddenData.getData(), janFormat)).start();
        } else if(type == 1) {
            new Thread(new ContentLoader(hiddenData)).start();
        }
    }

    /**
     * Writes the hidden file and marks it as loaded.
     */
    public static void flush() throws Exception {
        // loaded is set only if write returns without throwing.
        hiddenData.write();
        loaded = true;
    }

    /**
     * Takes a copy of the hidden file and clears the hidden data.
     *
     * @return  The copy, or null if there is no hidden file or copying failed
     */
    public static BarcodeFile takeData() {
        BarcodeFile       result = null;

        try {
            if(hiddenData != null) {
                // The copy is taken first, so if copy throws, hiddenData and loaded stay as they
                // were and null is returned.
                result     = hiddenData.copy();
                hiddenData = null;
                loaded     = false;
            }
        } catch(Exception e) {
            Debug.log(2, "HIDDEN FILE SAVE FAILURE: " + e.getMessage());
        }

        return result;
    }

    /**
     * Shows a notification screen about the unsaved data.
     * Otherwise than on type 0, it offers viewing the hidden file.
     *
     * @param type  0 when there is no storage left
     */
    public static void showNoRoom(int type) {

        // Type 0 offers only OK. Every other value also offers a detail view of hiddenData.
        if(type == 0) {
            progressView.showTransientScreen((byte) 5,
                                             UiStrings.phoneMemoryFullExitMessage);
            progressView.dispatchAction((byte) 0,
                                        ActionFactory.createAction((byte) 0,
                                                                   UiStrings.okLabel,
                                                                   BarcodeFile.emptyFile));
            progressView.showTransient();
        } else {
            progressView.showTransientScreen((byte) 6,
                                             UiStrings.deleteBarcodeHint);
            // The action holds the current hiddenData reference. A later takeData or destroyData
            // does not change what this action refers to.
            progressView.dispatchAction((byte) 2,
                                        ActionFactory.createAction((byte) 15,
                                                                   UiStrings.detailLabel,
                                                                   hiddenData));
            progressView.dispatchAction((byte) 3,
                                        ActionFactory.createAction((byte) 0,
                                                                   UiStrings.returnLabel,
                                                                   BarcodeFile.emptyFile));
            progressView.showTransient();
        }
    }

    /**
     * Accessor
     *
     * @return  The current hidden barcode file, or null if none.
     */
    public static BarcodeFile getHiddenData() {
        return hiddenData;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * True if there is hidden data that is not marked as loaded.
     */
    public static boolean hasUnsavedData() {
        // Covers both data built by loadBytes and data loaded from disk whose flag was later
        // cleared.
        return !loaded && hiddenData != null;
    }

    /**
     * Destroys the current barcode file and clears the hidden data.
     */
    public static void destroyData() {
        try {
            // If destroy throws, or hiddenData is null, the exception is logged and hiddenData and
            // loaded are left unchanged.
            hiddenData.destroy();
            hiddenData = null;
            loaded = false;
        } catch(Exception e) {
            Debug.log(2,
                          "DESTROY HIDDEN FAILED WITH " + e.getMessage());
        }
    }

}
