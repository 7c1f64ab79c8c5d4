/*
 * Builds a panel with no layout manager that stacks text labels downward and routes the two soft
 * keys to pluggable actions. Labels are created at nextY, and the overridden add moves nextY past
 * each one, so text must be added through add or lines overlap. Text is split at newlines and
 * wrapped by pixel width against displayWidth. Wrapped labels are also kept in labels, where the
 * component listener looks up the entry to run next.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.SoftKeyListener;

import java.util.Enumeration;
import java.util.Vector;

public class ApplicationPanel extends Panel{
	private SoftKeyAction leftAction;
	private SoftKeyAction rightAction;
	private boolean autoAdvance = true;
	/**
	 * Static and shared by every panel; each construction sets it to the screen width minus 6
	 * pixels.
	 */
	public static int displayWidth = 0;
	public final Font font = Font.getDefaultFont();
	public Vector labels = new Vector();
	public int nextY = 0;
	
	public ApplicationPanel(){
		
		setComponentListener(new ComponentListener() {

			public void componentAction(Component label, int type, int param) {
				if(ApplicationPanel.isAutoAdvance(ApplicationPanel.this)){
					// Runs the element just after the activated component in labels as a
					// SoftKeyAction; a component not in labels gives index -1, so element 0 is
					// used.
					SoftKeyAction action = (SoftKeyAction)labels.elementAt(labels.indexOf(label) + 1);
					action.onAction();
				}
				
		}});
		
		/**
		 * Set the action behavior
		 */
		setSoftKeyListener(new SoftKeyListener(){

			public void softKeyPressed(int key) {
				return;
				
			}

			public void softKeyReleased(int key) {
				// Soft key 0 fires the left action and 1 the right; an unset side does nothing.
				if(key == 0){
					if(getLeftAction(ApplicationPanel.this) != null)
						getLeftAction(ApplicationPanel.this).onAction();
					}else if(key == 1){
						if(getRightAction(ApplicationPanel.this) != null)
							getRightAction(ApplicationPanel.this).onAction();
					}
				
			}

			
		});
		// Without a layout manager, components keep their creation coordinates, hence the
		// hand-kept nextY.
		setLayoutManager(null);
		displayWidth = Display.getWidth()-6;
	}
	
	public void add(Component comp){
		super.add(comp);
		nextY = nextY + comp.getHeight() + 1;
	}
	
	public String toString(){
		return "ApplicationPanel";
	}

	public void appendText(final String text){
		
		if(text == null)return;
		
		int length = text.length();
		StringBuffer current = new StringBuffer();
		Vector textVector = new Vector();
		
		int last = 0;
		
		for(int i=0;i<length;i++){
			char ch = text.charAt(i);
			if(ch == '\n'){
				textVector.addElement(current.toString());
				current.delete(0, current.length());
				last = i + 1;
			}else if(font.stringWidth(text.substring(last, i + 1)) >= displayWidth){
				
				// Here the text from last through i has reached displayWidth, so the character
				// that crossed the limit closes this line and current restarts empty.
				String temp = current.toString() + ch;
				textVector.addElement(temp);
				current.delete(0, current.length());
				last = i + 1;
			}else{ 
				current.append(ch);
				// Only the last character flushes the tail, so text ending in a newline adds no
				// empty final label.
				if(i == length - 1) textVector.addElement(current.toString());
			}
		}
		
		for(int i=0;i<textVector.size();i++){
			Label label = ActionFactory.createLabel((String)textVector.elementAt(i), 0, nextY, 0);
			add(label);
		}
		
		textVector.removeAllElements();
	}
	
	public void appendLines(final String text){
		if(text == null)return;
		Vector textVector = new Vector();
		
		int last = 0;
		int length = text.length();
		for(int i=0;i<text.length();i++){
			if(text.charAt(i) == '\n'){
				// The tail after the last newline is always added, so "a\nb\n" yields "a", "b" and
				// an empty line.
				textVector.addElement(text.substring(last, i));
				last = i + 1;
				length = text.length();
			}
		}
		textVector.addElement(text.substring(last, length));
		
		for(int i=0;i<textVector.size();i++){
			appendLine((String)textVector.elementAt(i));
		}
		textVector.removeAllElements();
		
		
	}
	
	private void appendLine(final String text){
		
		// Lines that are empty or that fit become one label, which is not recorded in labels.
		if(text.length() > 0 && font.stringWidth(text) > displayWidth){
				Vector lines = wrapText(text);
				for(Enumeration e=lines.elements();e.hasMoreElements();){
					Label text1 = ActionFactory.createLabel((String)e.nextElement(), 0, nextY, 0);
					add(text1);
					labels.addElement(text1);
					
				}
				
			}else
				add(ActionFactory.createLabel(text, 0, nextY, 0));
	}
	/**
	 * Sets this SoftKeyAction as the leftAction of this Panel
	 * 
	 * @param action The Action to be performed when the left SoftKey is pressed.
	 */
	public void setLeftAction(SoftKeyAction action){
		leftAction = action;
		setSoftLabel(0, action.getLabel());
	}
	
	/**
	 * Sets this SoftKeyAction as the rightAction of this Panel
	 * 
	 * @param action The Action to be performed when the right SoftKey is pressed.
	 */
	public void setRightAction(SoftKeyAction action){
		rightAction = action;
		setSoftLabel(1, action.getLabel());
	}
	
	/**
	 * Reformat text for display in a text area
	 * 
	 * @param text the text to wrap
	 * @return the wrapped lines
	 */
	public Vector wrapText(String text){
		
		Vector textVector = new Vector();
		Font font = Font.getDefaultFont();
		StringBuffer buffer = new StringBuffer();
		int i, j, width;
		width = text.length();
		String temp = null;
		
		do{
			i = 0;
			// Fills buffer until its pixel width reaches displayWidth or the text runs out; width
			// counts the characters not yet consumed and ends the outer loop at zero.
			while(font.stringWidth(buffer.toString()) < displayWidth && i < text.length()){
				char ch = text.charAt(i++);
				buffer.append(ch);
				width--;
			}
			
			//Search for text breaks
			j = buffer.toString().lastIndexOf(' ');
			
			if(j >= 0){
				//Text is broken at a space
				temp = buffer.toString().substring(0, j);
				// Words after the space stay in buffer to start the next line, and the space
				// itself is dropped.
				buffer.delete(0, j + 1);
			}else{
				temp = buffer.toString();
				buffer.delete(0, buffer.length());
			}
			text = text.substring(i, text.length());
			
			// Once all characters are consumed, leftover words join the last line with a space if
			// they fit, or else form their own line.
			if(width == 0 && buffer.length() > 0){
				if(font.stringWidth(temp + buffer.toString()) < displayWidth){
					
					temp = temp + UiStrings.spaceLabel + buffer.toString();
					textVector.addElement(temp);
					
				}else{
					
					textVector.addElement(temp);
					textVector.addElement(buffer.toString());
				}
			}else{
				textVector.addElement(temp);
			}
		}while(width > 0);
		
		System.gc();
		return textVector;
	}

	public static boolean isAutoAdvance(ApplicationPanel applicationPanel) {
		return applicationPanel.autoAdvance;
	}

	public static SoftKeyAction getLeftAction(ApplicationPanel applicationPanel) {
		return applicationPanel.leftAction;
	}

	public static SoftKeyAction getRightAction(ApplicationPanel applicationPanel) {
		return applicationPanel.rightAction;
	}
}
