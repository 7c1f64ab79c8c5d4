/*
 * Checks a sound byte array against its MIME type and, for a sound that passes, offers playback
 * and storage actions in the shared navigator list. init calls isValid once and caches the result
 * in valid; isValid also fetches the MediaSound that execute later hands to SoundStore. init
 * should therefore run before showDetails and execute, since both read what it leaves behind.
 * showDetails prints the raw bytes as hex and then builds the list from the cached flag,
 * ContentLoader and the history state.
 */
package unnamed;

import com.nttdocomo.io.ConnectionException;
import com.nttdocomo.system.InterruptedOperationException;
import com.nttdocomo.system.SoundStore;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaSound;
import com.nttdocomo.ui.UIException;

/**
 * This class plays media sound files.
 *
 */
public class SoundPlayer extends BaseHandler implements MagicBytes, ThrowingAction {

    /**
     * Holds this object, which is passed as the handler of every action it creates.
     */
    private final SoundPlayer self;
    private String mimeType = null;
    private byte[] data = null;
    private MediaSound sound = null;
    /**
     * Stays false until init runs, so showDetails called earlier shows the unsupported-data title.
     */
    private boolean valid = false;
    
    public SoundPlayer(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data;
        this.self = this;
    }

    public void init() {
        // The result is cached in the field, and showDetails and execute rely on it and on the sound that
        // isValid loads.
        valid = isValid();
        navigator.addPanelMedia(ActionFactory.createAction((byte) 0,
                UiStrings.playSoundLabel, self), valid);
    }

    public void showDetails() {
        int length = 0;
        try {
            // Prints 16 hex values per line: once length reaches 16 it prints a line break and
            // resets. For example, 20 bytes give one line of 16 and a second line of 4.
            for(int x = 0; x < data.length; x++){
                if(length > 15){
                    System.out.println("");
                    length = 0;
                }
                String hex = CharCodes.byteToHex(data[x]);
                System.out.print(hex + UiStrings.spaceLabel);
                length++;
            }
            // show the sound options if the data is valid
            if (valid) {
                navigator.setListTitle(UiStrings.soundOptionsLabel);
                navigator.addItem(ActionFactory.createAction((byte) 37, UiStrings.playSoundLabel, self), valid);
            } else {
                navigator.setListTitle(UiStrings.unsupportedDataLabel);
            }

            // enable copy all
            if (ContentLoader.hasText()) {
                SoftKeyAction copyAll = ActionFactory.createAction((byte) 16, UiStrings.copyAllBarcodeLabel, self);
                navigator.addItem(copyAll, true);
            }

            // A save action is offered only for content that is not stored yet.
            if (!isFromHistory()) {
                SoftKeyAction saveAction = ActionFactory.createAction((byte) 18, UiStrings.saveBarcodeLabel, self);
                navigator.addItem(saveAction, true);
            }

            // enable return
            navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, self));

        } catch (Exception e){
            // Any exception skips the rest of the list setup, but the Return action below is still
            // added.
            Debug.log(4, " 10B: media sound play failed with " + e.getMessage());
            e.printStackTrace();
        }
        // always allow return
        navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, self));
    }

    public String getDisplayText() {
        return UiStrings.emptyLabel;
    }

    public boolean isValid() {
        boolean valid = true;
        // Only these MIME types and application/x-mld get a header check; any other type goes
        // straight to the MediaManager test with valid still true.
        if (mimeType.equals("audio/midi") || mimeType.equals("audio/mid")) {
            Debug.log(0, "Validating MIDI file...");
            // Compares hex text, not raw bytes, so the header tables hold hex strings in the form
            // CharCodes.byteToHex produces; a byte missing from short data matches none.
            for(int x = 0; x < midiHeader.length; x++){
                String hex = CharCodes.byteToHex(data, x);
                if (!hex.equals(midiHeader[x])) {
                    valid = false;
                    Debug.log(0, "This media file is invalid!");
                    return valid;
                }
            }
            Debug.log(0, "THIS MEDIA IS VALID!");
        }
        if (mimeType.equals("application/x-mld"))  {
            for(int x = 0; x < melodyHeader.length; x++){
                String hex = CharCodes.byteToHex(data, x);
                if (!hex.equals(melodyHeader[x])) {
                    return false;
                }
            }
        }
        if (valid) {
            // The sound is assigned before use() is tried, so it stays set even when use() throws
            // and valid ends up false.
            sound = MediaManager.getSound(data);
            valid = false;
            try {
                sound.use();
                valid = true;
            } catch (UIException e) {
                Debug.log(4, "UIException failure: " + e.getMessage());
            } catch (ConnectionException e) {
                Debug.log(4, "Connection failure: " + e.getMessage());
            } catch (SecurityException e) {
                Debug.log(4, "Security failure: " + e.getMessage());
            }
        }
        System.out.println((valid? "this " + mimeType + "is VALID" : "this " + mimeType + "is INVALID"));
        return valid;
    }

    public void execute() throws InterruptedOperationException {
        // The sound is null only when isValid never reached the MediaManager step, for example
        // after a failed header check.
        if (sound != null) {
            SoundStore.addEntry(sound);
        }
    }
}
