/*
 * Asks where an Exportable record should be stored in the phonebook, on the terminal or on the
 * UIM. init sets the yes and no soft keys, navigates to this menu and redraws the screen.
 * showDetails then lists both targets, each calling addToPhoneBook with false for the terminal and
 * true for the UIM.
 */
package unnamed;

public class PhonebookMenu extends BaseHandler
{
	private final PhonebookMenu self;
	private Exportable data;
	
	public PhonebookMenu(Exportable data)
	{
		this.data = data;
		self = this;
	}
	
	public void init()
	{
		navigator.setListLeftAction(ActionFactory.createAction((byte) 0, UiStrings.yesLabel, self));
		navigator.navigateTo(self);
		navigator.setListRightAction(ActionFactory.createAction((byte) 30, UiStrings.noLabel, self));
        navigator.restoreScreen();		
	}
	
	public void showDetails()
	{
		navigator.setListTitle(UiStrings.barcodeReaderLabel);
		navigator.addItem(new SoftKeyAction()
		{
			private final PhonebookMenu menu = PhonebookMenu.this;

			public void onAction()
			{
				Exportable data = PhonebookMenu.getData(menu);
				try
		        {
					Debug.log(0, "12D: store to terminal");
					data.addToPhoneBook(false);
		        }
		        catch(Exception e)
		        {
                    Debug.log(4, "12D:" + data.getClass() + " add to phonebook failed");
                    e.printStackTrace();
		            menu.navigator.showPanel(null);
		        }
			}
			
			public String getLabel()
			{
				return UiStrings.terminalLabel;
			}
		}, true);
		
	    
		navigator.addItem(new SoftKeyAction()
	    {
	    	private final PhonebookMenu menu = PhonebookMenu.this;
			
			public void onAction()
			{
				Exportable data = PhonebookMenu.getData(menu);
				try
		        {
					Debug.log(0, "12D: store to UIM");
					data.addToPhoneBook(true);
		        }
		        catch(Exception e)
		        {
                    Debug.log(4, "12D: " + data.getClass().getName() + " add to phonebook failed");
                    e.printStackTrace();
		            menu.navigator.showPanel(null);
		        }
			}
			
			public String getLabel()
			{
				return UiStrings.uimLabel;
			}			
		}, true);
	    
		// Return goes back to the record itself, so data must also be a BaseHandler or this cast
		// throws ClassCastException.
		navigator.setListRightAction(ActionFactory.createAction((byte) 4,
			UiStrings.returnLabel, (BaseHandler) data));
        navigator.restoreScreen();		
	}
	
	public String getDisplayText()
	{
		return null;
	}

	public static Exportable getData(PhonebookMenu addMenu)
	{
		return addMenu.data;
	}
}
