/*
 * Shared base for element filters: subclasses supply only contains, and containsAll and
 * getFilteredElements both test each name through it, while the name and description are fixed at
 * construction.
 */
package syritec.models;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Abstract based implementation of {@link ElementsFilter}.
 * @see ElementsFilter#contains
 * @see ElementsFilter#getFilteredElements
 * @see FilteredElementsSet
 * @see PatternElementsFilter
 */
public abstract class AbstractElementsFilter implements ElementsFilter {

	private final String name;
	private final String description;

	public AbstractElementsFilter(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public boolean containsAll(Collection elementsNames) {
        boolean result = true;
        Iterator it = elementsNames.iterator();

        // Stops at the first name that contains rejects, and an empty collection yields true.
        while (result && it.hasNext()) {
            result = contains((String)it.next());
        }
		return result;
	}

	public String getDescription() {
		return description;
	}

	public Collection getFilteredElements(Collection elementsNames) {
        // A new HashSet, so duplicate names collapse and input order is lost: [a, b, a] with only
        // a allowed gives {a}.
        HashSet alowElements = new HashSet();

        for (String element : (Collection<String>)elementsNames) {
            if (contains(element)) {
                alowElements.add(element);
            }
        }
        return alowElements;
	}

	public String getName() {
		return name;
	}
}
