/*
 * A titled button menu whose soft-key helpers install an action only when menuType matches, and
 * which places text labels roughly centred vertically.
 */
package unnamed;

import com.nttdocomo.ui.Label;

import java.util.Enumeration;
import java.util.Vector;

public class TypedMenu extends ButtonMenu{


	/**
	 * Counts the labels added by addLabel.
	 */
	private int labelCount;
	private byte menuType;

	public TypedMenu(byte type){
		super();

		setTitle(UiStrings.barcodeReaderLabel);
		menuType=type;
	}
	


	public void addIfTypeFiveOrSeven(SoftKeyAction action){
		if(menuType==5 || menuType==7){
			setLeftAction(action);
		}
	}

	public void addBackIfTypeFive(SoftKeyAction action){
		if(menuType==5){
			setRightAction(action);
		}
	}

	public void addIfTypeSix(SoftKeyAction action){
		if(menuType==6){
			setLeftAction(action);
		}
	}

	public void addBackIfTypeSix(SoftKeyAction action){
		if(menuType==6){
			setRightAction(action);
		}
	}

	/**
	 * The right key always gets a return action, whatever menuType is.
	 */
	public void addBackAndFooter(SoftKeyAction action){
		setLeftAction(action);
		setRightAction(ActionFactory.createAction((byte)4,UiStrings.returnLabel,null) );
	}

	/**
	 * Text wider than the display is wrapped, and nextY moves down by half the height the lines
	 * leave free. Example: panel height 200, label height 20 and three lines add 70, while short
	 * text adds 200/2 - 20 = 80.
	 */
	public void addLabel(String content){
		if(content.length()>0 && font.stringWidth(content)>ApplicationPanel.displayWidth){
			Vector linesOfText=wrapText(content);
			
			/*center the lines based on how many lines we will draw*/
			nextY+=(getHeight()-( (new Label() ).getHeight() * linesOfText.size() ) )/2;
			
			Enumeration e = linesOfText.elements();
			while(e.hasMoreElements()){ //center each element
				add(ActionFactory.createLabel((String)e.nextElement(), 0, nextY, 1) );
				labelCount++;
			}
		}else{
			nextY+=getHeight()/2 - (new Label()).getHeight();
			add(ActionFactory.createLabel(content,0,nextY,1) );
			labelCount++;
		}

		System.gc();
	}
}
