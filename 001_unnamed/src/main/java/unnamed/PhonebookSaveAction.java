/*
 * Validates the handled item before offering to add it to the phonebook. A valid item gets a
 * transient question: yes (code 2) opens an OptionsMenu built from the item, and no (code 3) shows
 * the panel. An invalid item only gets a timed registration-not-possible message.
 */
package unnamed;

/**
 * A custom <i>SoftKeyAction</i> that performs validation when the handled item is
 * requested to be added to the phonebook.
 * 
 */
public class PhonebookSaveAction implements SoftKeyAction {

    private final BaseHandler screen;
    private final String label;

    public PhonebookSaveAction (BaseHandler screen, String label) {

        this.screen = screen;
        this.label = label;
    }

    public void onAction()  {

        // A screen that is not an Exportable fails this cast with ClassCastException, and a null
        // screen fails at isValid.
        if (((Exportable)screen).isValid()) {

            ActionFactory.getNavigator().showTransientScreen((byte) 6, UiStrings.addToPhonebookQuestion);
            ActionFactory.getNavigator().dispatchAction((byte) 2, new SoftKeyAction() {
	                public void onAction() {
	                	ActionFactory.getNavigator().navigateTo(new OptionsMenu((Exportable)screen));
	                }

	                public String getLabel() {
	                	return UiStrings.yesLabel;
	                }});
            ActionFactory.getNavigator().dispatchAction((byte) 3, new SoftKeyAction() {
	                public void onAction() {
	                	ActionFactory.getNavigator().showPanel(null);
	                }

	                public String getLabel() {
	                	return UiStrings.noLabel;
	                }});
            ActionFactory.getNavigator().showTransient();

        } // Invalid entry
        else {
            
            ActionFactory.getNavigator().showTimedScreen(UiStrings.registrationNotPossibleMessage, (byte) 0);
            return;
        }
    }
    
    public String getLabel() {
        return label;
    }
}
