/*
 * Menu offering two ways to export one Exportable record: as a new phonebook entry through
 * PhonebookMenu or as an update through UpdateMenu. Each anonymous action reads the record through
 * getData only when pressed.
 */
package unnamed;

public class OptionsMenu extends BaseHandler
	{
	private final OptionsMenu self;
	private Exportable data;
	
	public OptionsMenu(Exportable data)
	{
		this.data = data;
		self = this;
	}
	
	public void init()
	{
	    
	}
	
	public void showDetails()
	{
		navigator.setListTitle(UiStrings.barcodeReaderLabel);
		// add to phonebook
		navigator.addItem(new SoftKeyAction()
		{
			private final OptionsMenu menu = OptionsMenu.this;
			
			public void onAction()
			{
				menu.navigator.navigateTo(new PhonebookMenu(OptionsMenu.getData(menu)));
			}
			
			public String getLabel()
			{
				return UiStrings.storeRecordLabel;				
			}			
		}, true);
		
	    navigator.addItem(new SoftKeyAction()
		{
			private final OptionsMenu menu = OptionsMenu.this;
			
			public void onAction()
			{
				menu.navigator.navigateTo(new UpdateMenu(OptionsMenu.getData(menu)));
			}
			
			public String getLabel()
			{
				return UiStrings.addRecordLabel;				
			}			
		}, true);
	    
	    navigator.setListRightAction(ActionFactory.createAction((byte) 4,
	    	UiStrings.returnLabel, self));
	}

	public String getDisplayText()
	{
		return null;
	}	
	
	/**
	 * Static accessor through which the anonymous actions reach the record of the menu that
	 * created them.
	 */
	public static Exportable getData(OptionsMenu menu)
	{
		return menu.data;
	}	
}
