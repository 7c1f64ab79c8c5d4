package main;

import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Panel;

import unnamed.BarcodeStore;
import unnamed.Debug;
import unnamed.TimedScreen;

/**
 * Static fields hold the single running application and the panel restarted on resume; the
 * constructor sets instance, so exit must not run before construction.
 */
public class BarCodeReader extends IApplication
{
	public static TimedScreen currentPanel;
	public static BarCodeReader instance;
	
	public BarCodeReader()
	{
		instance = this;
	}

	public void start()
	{
		currentPanel = null;
		BarcodeStore.loadFiles();
	}
	
	public static void exit()
	{
		Debug.log(0, "NORMAL exit()");
		currentPanel = null;
		instance.terminate(); 
	}
	
	public void resume()
	{
		System.out.println("BarCodeReader.resume() tdp is " + currentPanel);
		if (currentPanel != null)
            currentPanel.restart();
    }

	/**
	 * Only TimedScreen panels are remembered for resume; any other non-null panel leaves the
	 * previous currentPanel in place.
	 */
	public static void setPanel(Panel panel)
	{
		if (panel == null)
		{
			currentPanel = null;
		}
		else if (panel instanceof TimedScreen)
			currentPanel = (TimedScreen) panel;
	}
}
