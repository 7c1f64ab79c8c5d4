package unnamed;

/**
 * Action bound to a soft key; its label is shown on the key.
 */
public interface SoftKeyAction {

	//Invokes this Action's action.
	void onAction();
	
	//Gets the label of this Action.
	String getLabel();

}
