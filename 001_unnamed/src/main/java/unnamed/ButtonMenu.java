/*
 * Adds a button at nextY and records it in labels, followed by its action, as a pair.
 */
package unnamed;

import com.nttdocomo.ui.Button;

public class ButtonMenu extends ApplicationPanel{

	public void addButton(SoftKeyAction a, boolean isEnabled) {
		Button l=ActionFactory.createButton(a.getLabel(),0,nextY);
		l.setEnabled(isEnabled);
		this.add(l);
		labels.addElement(l);
		labels.addElement(a);
	}

}
