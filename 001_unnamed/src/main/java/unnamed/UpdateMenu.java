/*
 * A list screen that lets the user choose where an Exportable address book item is updated: the
 * terminal, through updatePhoneBook(false), or the UIM, through updatePhoneBook(true). init binds
 * yes and no list actions to this menu (types 0 and 30, both navigating to it), navigates to it
 * and restores the screen. showDetails fills the list with the two choices and a return action.
 * Each choice logs any failure, then always shows the panel.
 */
package unnamed;

/**
 * A menu consisting of options for updating an address book item in the PIM store.
 *
 */
public class UpdateMenu extends BaseHandler {
    
    /**
     * Holds this; init passes it as the target of both list actions and of navigateTo.
     */
    private final UpdateMenu self;

    private Exportable phonebook;

    /**
     * Stores a reference to the phonebook data, 
     * and a reference to itself.
     * @param phonebook A 'Phonebookable' object.
     */
    public UpdateMenu(final Exportable phonebook) {
    	super();
        this.phonebook = phonebook;
        self = this;
    }
    
    /* (non-Javadoc)
     * @see unnamed.BaseHandler#init()
     */
    public void init() {    
        navigator.setListLeftAction(ActionFactory.createAction((byte) 0, UiStrings.yesLabel, self));
        navigator.navigateTo(self);
        navigator.setListRightAction(ActionFactory.createAction((byte) 30, UiStrings.noLabel, self));
        navigator.restoreScreen();
    }
    
    /**
     * Builds the menu for this screen.
     */
    public void showDetails() {

        navigator.setListTitle(UiStrings.barcodeReaderLabel);
        // build menu
        navigator.addItem(new SoftKeyAction() {
            public String getLabel() {
                return UiStrings.terminalLabel;
            }
            
            public void onAction() {
                Debug.log(0, "Update to terminal");
                try {
                    phonebook.updatePhoneBook(false);
                } catch (Exception e) {
                	Debug.log(4, "Update to Terminal failed");
                	Debug.log(4, e.getMessage());
                }
                navigator.showPanel(null);
            }
        }, true);
        
        navigator.addItem(new SoftKeyAction() {
            public String getLabel() {
                return UiStrings.uimLabel;
            }
            
            public void onAction() {
                Debug.log(0, "Update to UIM");
                try {
                    phonebook.updatePhoneBook(true);
                } catch (Exception e) {
                	Debug.log(4, "Update to UIM failed");
                	Debug.log(4, e.getMessage());
                }
                navigator.showPanel(null);
            }
        }, true);
        
        // Type 4 ignores its target and shows the panel, but the cast still runs, so an Exportable
        // that is not a BaseHandler throws ClassCastException here.
        navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, (BaseHandler) phonebook));
        navigator.restoreScreen();
    }

	public String getDisplayText() {
		return null;
	}
}
