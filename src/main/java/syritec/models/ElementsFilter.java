package syritec.models;

import java.util.Collection;

/**
 * Models that implements this interface may expose it
 * to the application for exclude elements that does not have
 * to be processed.
 * This may be used, for exemple, to exclude spare or suspended satellites
 * from detected passes.
 */
public interface ElementsFilter {

	/**
	 * Checks if this filter contains <code>elementName</code>.
	 * @param elementName
	 * @return <code>true</code> if filter contains <code>elementName</code>.
	 * @see #containsAll
	 * @see #getFilteredElements
	 */
	boolean contains(String elementName);
	
	/**
	 * Checks if this filter contains all the elements names in <code>elementsNames</code>.
	 * @param elementsNames collection of strings to check.
	 * @return <code>true</code> if filter contains all strings.
	 * @see #contains
	 * @see #getFilteredElements
	 */
	boolean containsAll(Collection elementsNames);
	
	/**
	 * Returns this filter description.
	 * This may be displayed to the user on a
	 * configuration dialog.
	 * @return this filter description.
	 * @see #getName
	 */
	String getDescription();
	
	/**
	 * Returns a subset of <code>elementsNames</code> that
	 * are allowed by this filter.
	 * @param elementsNames collection to check.
	 * @return processed elements.
	 * @see #contains
	 * @see #containsAll
	 */
	Collection getFilteredElements(Collection elementsNames);
	
	/**
	 * Returns this filter name.
	 * @return this filter name.
	 * @see #getDescription
	 */
	String getName();
}
