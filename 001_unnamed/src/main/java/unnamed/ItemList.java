/*
 * Vector with an optional name that drops null on add yet still reports true, and copies its
 * contents into typed arrays.
 */
package unnamed;

import java.util.Vector;

public class ItemList extends Vector {
	private String name;
	
	public ItemList() {}
	
	public ItemList(String name) {
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	public synchronized boolean add(Object o) {
		if (o != null) {
			addElement(o);
		}
		return true;
	}
	
	public synchronized Object[] toObjectArray() {
		Object[] results = new Object[size()];
		for (int i=0; i<results.length; i++) {
			results[i] = elementAt(i);
		}
		return results;
	}
	
	public synchronized PrefixedData[] toItemArray() {
		PrefixedData[] results = new PrefixedData[size()];
		for (int i=0; i<results.length; i++) {
			// Elements that are not PrefixedData leave a null slot, so the array length always
			// equals size().
			if (elementAt(i) instanceof PrefixedData) {
				results[i] = (PrefixedData) elementAt(i);
			}
		}
		return results;
	}
	
	public synchronized String getString(int index) {
		return (String) elementAt(index);
	}
	 
	public synchronized String[] toStringArray() {
		String[] results = new String[size()];
		for (int i=0; i<size(); i++) {
			// Any element that is not a String throws ClassCastException.
			results[i] = (String) elementAt(i);
		}
		return results;
	}
}
