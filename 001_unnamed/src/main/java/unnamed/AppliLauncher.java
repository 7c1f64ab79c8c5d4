/*
 * Turns decoded barcode entries into an application-launch screen. init scans the prefixed entries
 * once. It takes the first ADFURL: value as the launch address, with a title looked up from it,
 * and the first CMD: value as the command. Each PARAM: entry with a non-empty name and value
 * becomes a parameter pair. Any other entry's value is shown on the panel. isLaunchPossible and
 * getParams read what init stored, so init must run before them.
 */
package unnamed;

import com.motorola.extensions.BarcodeMediaExtension;

public class AppliLauncher extends BaseHandler
{
	private String[] params;
	private String adfUrl = null;
	private String title = null;
	private String cmd = null;
	private StringBuffer output;
	private PrefixedData[] entries;
	private final AppliLauncher self;
	
	public AppliLauncher(PrefixedData[] info)
	{
		entries = info;
		self = this;
	}

	public void init()
	{
		System.out.println("Appli.init() started.");
		navigator.addPanelItem(ActionFactory.createAction((byte) 0, UiStrings.startAppliText, this), true);
		
		output = new StringBuffer(UiStrings.startAppliText + separator);
		
		// adf url followed by the name/value parameter pairs
		ItemList nonUrlList = new ItemList();
		for (int i = 0; i < entries.length; i++)
		{
			if ("ADFURL:".equals(entries[i].getUpperPrefix()))
			{
				if (adfUrl == null)
				{
					adfUrl = entries[i].getValue();
					if (adfUrl != null)
					{
					    title = BarcodeMediaExtension.getAppName(adfUrl);
					    // Inserting at index 0 keeps the address first in params even when PARAM:
					    // entries came earlier; e.g. PARAM a=b followed by ADFURL u gives {u, a,
					    // b}.
					    nonUrlList.insertElementAt(adfUrl, 0);					        
					}
					if (title != null)
					{
						navigator.setPanelText(UiStrings.titleFieldLabel + separator + title);
						output.append(UiStrings.titleFieldLabel + separator + title + separator);
					}
					else
					{
						navigator.setPanelText(UiStrings.titleFieldLabel + separator);
						output.append(UiStrings.titleFieldLabel + separator);
					}
				}
				else
				{
					// multiple adf urls
					output.append(adfUrl + separator);
				}
			}
			else if ("CMD:".equals(entries[i].getUpperPrefix()))
			{
				if (cmd == null)
					cmd = entries[i].getValue();
			}
			else if ("PARAM:".equals(entries[i].getUpperPrefix()))
			{
				String name = ((ParamEntry) entries[i]).getFirstPart();
				String value = ((ParamEntry) entries[i]).getSecondPart();
				// A pair with an empty half is dropped whole, so the strings after the address
				// always come in name, value order.
				if (name.length() > 0 && value.length() > 0)
				{
					nonUrlList.add(name);
					nonUrlList.add(value);
				}
			}
				else
				{
					// Each such entry replaces the panel text, so the last one stays on screen,
					// while output keeps all of them appended with no separator between them.
					navigator.setPanelText(entries[i].getValue());
					output.append(entries[i].getValue());
				}
		}
		
		Object[] foo = nonUrlList.toObjectArray(); 
		params = new String[foo.length];
		for (int i = 0; i < foo.length; i++)
			params[i] = (String) foo[i];
		System.out.println("Appli.init() completed.");    	
	}
	
	public void showDetails()
	{	
		navigator.setListTitle(UiStrings.appliOptionsLabel);
		navigator.addItem(ActionFactory.createAction((byte) 34, UiStrings.startAppliText, this), true);	
		navigator.addItem(ActionFactory.createArgsAction((byte) 22,
		    UiStrings.copyLabel, new String[]{UiStrings.startAppliText}), true);	
		navigator.addItem(ActionFactory.createAction((byte) 16, UiStrings.copyAllBarcodeLabel, self), true);		
		// Save is offered only for a barcode not opened from history.
		if (! isFromHistory())
			navigator.addItem(ActionFactory.createAction((byte) 18, UiStrings.saveBarcodeLabel, self), true);
		
		navigator.setListRightAction(ActionFactory.createAction((byte) 4, UiStrings.returnLabel, (BaseHandler) null));
	}
	
	public String getDisplayText()
	{
		return output.toString();
	}

	public int isLaunchPossible()
	{
		System.out.println("\nAppli.isLaunchPossible() ?");
		System.out.println("ADF url: " + adfUrl);
		System.out.println("Title:   " + title);
		System.out.println("CMD:     " + cmd);
		// -1 is returned without asking the extension when the address or the command is missing
		// or empty; otherwise the extension's own result is passed through.
		if ((adfUrl == null || adfUrl.length() <= 0)
            || cmd == null || cmd.length() <= 0)
            return -1;
		return BarcodeMediaExtension.isIAppliLaunchable(adfUrl, cmd);
	}

    public String[] getParams()
    {
        return params;
    }
}
