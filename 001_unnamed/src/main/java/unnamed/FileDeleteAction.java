/*
 * Asks the user to confirm deleting the currently selected stored barcode on a transient screen,
 * with a yes action dispatched under code 2 and a no action under code 3. Yes deletes through
 * BarcodeStore and picks the next screen from what BarcodeStore and HiddenFileManager then report.
 * Any exception in that path is only logged at level 2.
 */
package unnamed;

/**
 * A <i>SoftKeyAction</i> that asks for confirmation and deletes the selected stored barcode.
 * 
 */
public class FileDeleteAction implements SoftKeyAction {

    private final String label;

    public FileDeleteAction (String label) {
        
        this.label = label;
    }
    
    public void onAction() {
    	
    	ActionFactory.getNavigator().showTransientScreen((byte) 6, UiStrings.deleteStoredDataQuestion);
        ActionFactory.getNavigator().dispatchAction((byte) 2, new SoftKeyAction() {
        	
            public void onAction() {
                try{

	                BarcodeStore.deleteCurrent();
	                BarcodeFile file = BarcodeStore.getCurrent();
					// No current file remains after deletion. Unsaved hidden data is deleted, and
					// with no hidden data the empty file is shown. Saved hidden data takes neither
					// branch.
					if(file == null) {
						System.out.println("BarcodeFileManager.getSelectedFile() == null");	
						if(HiddenFileManager.hasUnsavedData()) {
							System.out.println("HiddenBarcode.isPreSaved() ");
							HiddenFileManager.getHiddenData().delete();
						} else if (HiddenFileManager.getHiddenData() == null){
							System.out.println("HiddenBarcode.getFile() == null");
							ActionFactory.getNavigator().navigateTo(BarcodeFile.emptyFile);
						}
					} else {
						System.out.println("BarcodeFileManager.getSelectedFile() != null");	
						System.out.println("Selected file: " + file.getName());	
						// Type 0 navigates to its target, so the panel's return key goes back to
						// the file that is now current.
						ActionFactory.getNavigator().setPanelRightAction(ActionFactory.createAction((byte) 0, UiStrings.returnLabel, file));
						ActionFactory.getNavigator().showTimedScreen(UiStrings.barcodeSavedMessage, (byte) 3);
					}
				}catch(Exception e){ 
					Debug.log(2, "Delete file failed with " + e);
				}
            }
            
            public String getLabel() {
            	return UiStrings.yesLabel;
                }
        });
        
        // No uses type 15, which calls delete on the hidden data file, when that data is unsaved;
        // otherwise it uses type 0 to return to the empty file.
        if(HiddenFileManager.hasUnsavedData())
            ActionFactory.getNavigator().dispatchAction((byte) 3, 
    			ActionFactory.createAction((byte) 15, UiStrings.noLabel, HiddenFileManager.getHiddenData()));
        else
        	ActionFactory.getNavigator().dispatchAction((byte) 3, 
        			ActionFactory.createAction((byte) 0, UiStrings.noLabel, BarcodeFile.emptyFile));
        
        ActionFactory.getNavigator().showTransient();   	
    	
    }
    
    public String getLabel() {
        return label;
    }
}
