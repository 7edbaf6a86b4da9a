package syritec.models;

import java.util.HashSet;
import java.util.Set;

/**
 * Manually modifiable implementation of {@link AbstractElementsFilter}.
 * @see #add
 * @see #contains
 * @see #getElementsNames
 * @see #remove
 */
public class FilteredElementsSet extends AbstractElementsFilter {

	private final Set elementsNames = new HashSet();
	
	public FilteredElementsSet(String name, String description, String[] defaultElements) {
		super(name, description);
		
		// A null array leaves the filter empty. The reverse copying order does not matter in a
		// set.
		if (defaultElements != null) {
			int i = defaultElements.length;
			
			while (--i >= 0) {
				elementsNames.add(defaultElements[i]);
			}
		}
	}
	
	/**
	 * Add element name into this filter.
	 * @param elementName
	 * @see #remove
	 */
	public void add(String elementName) {
		elementsNames.add(elementName);
	}
	
	public boolean contains(String elementName) {
		return elementsNames.contains(elementName);
	}
	
	/**
	 * Returns a collection that contains all the
	 * elements names that are in this filter.
	 * @return a collection that contains all the
	 * elements names that are in this filter.
	 */
	public Set getElementsNames() {
		// Returns the internal set itself, so changes made through it change the filter.
		// SyriTecModel.loadPreferences fills the filter this way.
		return elementsNames;
	}
	
	/**
	 * Remove element name from this filter.
	 * @param elementName
	 * @see #add
	 */
	public void remove(String elementName) {
		elementsNames.remove(elementName);
	}
}
