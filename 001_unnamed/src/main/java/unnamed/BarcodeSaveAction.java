package unnamed;

/**
 * A custom <i>SoftKeyAction</i> that warns when the barcode store is full and
 * otherwise hands over to the reader.
 * 
 */
public class BarcodeSaveAction implements SoftKeyAction {

    private final String label;

    public BarcodeSaveAction (String label) {

        this.label = label;
    }

    /**
     * Type 1. The scan starts unless the store is full and hidden data is loaded; in that case the
     * user gets OK or return.
     */
    public void onAction()  {

    	// If the barcode store is full and hidden data is loaded
    	if ( BarcodeStore.isFull() & HiddenFileManager.isLoaded() ) { 
	        ActionFactory.getNavigator().showTransientScreen((byte) 6, UiStrings.storedBarcodeFullMessage);
	        ActionFactory.getNavigator().dispatchAction((byte) 4, 
	        			ActionFactory.createAction((byte) 0, UiStrings.okLabel, BarcodeFile.emptyFile));
	        ActionFactory.getNavigator().dispatchAction((byte) 3, new SoftKeyAction() {
	        	public void onAction() {
	        		// The return option shows the scanned data again; it does not start a scan.
	        		HiddenFileManager.startWorker((byte) 1);
	        	}

	        	public String getLabel() {
	        		return UiStrings.returnLabel;
	        	}
	        });
	        ActionFactory.getNavigator().showTransient();
	        return;
    	}

    	BarcodeStore.readCode();
    }
    
    public String getLabel() {
        return label;
    }
}
