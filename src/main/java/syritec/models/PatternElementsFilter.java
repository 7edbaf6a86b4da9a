package syritec.models;

/**
 * Implementation for {@link ElementsFilter} that uses
 * <code>String.matches</code> function for filtering.
 */
public class PatternElementsFilter extends AbstractElementsFilter {

	private final String pattern;
	
	/**
	 * Constructs a new elements filter with attributes.
	 * A pattern might not be <code>{null}</code>, because
	 * matching would not be possible.
	 * @param name filtered name.
	 * @param description filtered description.
	 * @param matchPattern pattern used to filter the content (see <code>String.matches</code>).
	 * @see #contains
	 */
	public PatternElementsFilter(String name, String description, String matchPattern) {
		super(name, description);
		pattern = matchPattern;
	}
	
	/**
	 * Checks if <code>elementName</code> matches the pattern
	 * according to the <code>String.matches</code>
	 * function.
	 * @param elementName string to check.
	 */
	public boolean contains(String elementName) {
		// String.matches needs the whole name to match, not a substring, and it compiles the
		// pattern on every call. A null name or pattern throws NullPointerException.
		return elementName.matches(pattern);
	}
}
