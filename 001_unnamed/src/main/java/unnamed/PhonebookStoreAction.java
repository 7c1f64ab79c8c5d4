/*
 * Works like PhonebookSaveAction, asking the same question, but its yes action (code 2) opens a
 * PhonebookMenu for the item instead of an OptionsMenu. A valid Exportable gets the transient
 * question, and no (code 3) shows the panel. An invalid one gets a timed registration-not-possible
 * message.
 */
package unnamed;

/**
 * A custom <i>SoftKeyAction</i> that performs validation when the handled item is
 * requested to be stored in the phonebook.
 * 
 */
public class PhonebookStoreAction implements SoftKeyAction {

    private final BaseHandler screen;
    private final String label;

    public PhonebookStoreAction (BaseHandler screen, String label) {

        this.screen = screen;
        this.label = label;
    }

    public void onAction()  {
    	System.out.println("Store to phonebook");
        // The cast requires screen to be an Exportable, otherwise ClassCastException is thrown. A
        // null screen throws NullPointerException at isValid.
        if (((Exportable)screen).isValid()) {

            ActionFactory.getNavigator().showTransientScreen((byte) 6, UiStrings.addToPhonebookQuestion);
            ActionFactory.getNavigator().dispatchAction((byte) 2, new SoftKeyAction() {
                public void onAction() {
                    ActionFactory.getNavigator().navigateTo(new PhonebookMenu((Exportable)screen));
                }

                public String getLabel() {
                    return UiStrings.yesLabel;
                }
            });
            ActionFactory.getNavigator().dispatchAction((byte) 3, new SoftKeyAction() {
                public void onAction() {
                    ActionFactory.getNavigator().showPanel(null);
                }

                public String getLabel() {
                    return UiStrings.noLabel;
                }
            });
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
