package syritec.models;

import java.util.Collection;
import java.util.Collections;

/**
 * Abstract based implementation of {@link FlaresModel}.
 * Applications may use it to expose
 * generic facilities.
 * @see FlaresModel
 * @see #getName
 */
public abstract class AbstractFlaresModel implements FlaresModel {
	
	protected static final String SETTINGS_ELEMENTS_URL = "elements_url";
	protected static final String SETTINGS_FILTERED_ELEMENTS = "filtered_elements";
	
	/**
     * Convert a collection of <code>String</code> to a single
     * <code>String</code> object.
     * Each item from the collection is separated by the ASCII <code>NULL</code>
     * code.
     * @param strings collection that will be converted.
     * @return <code>String</code>that contains each of the items, separated
     * by <code>\0</code> char.
	 * @see #stringToCollection
     */
	public String collectionToString(Collection strings) {
			
		// Every item, the last one included, is followed by '\0'. For example ["a", "b"] gives
		// "a\0b\0", and an empty collection gives "".
		StringBuffer res = new StringBuffer();
		
		for (String str : (Collection<String>)strings) {
			res.append(str);
			res.append('\0');
		}
		return res.toString();
	}
	
	/**
	 * Default implementation returns this
	 * implementation class full name.
	 * @return this implementation class full name.
	 */
	public String getName() {
		return getClass().getName();
	}
	
	/**
     * Convert a <code>String</code> object to
     * a collection of strings.
     * <code>str</code> is expected to be the result of
     * {@link #collectionToString} on the collection. In other
     * words, strings are separated from each other
     * with the <code>\0</code> character.
     * 
     * @param str string to be converted into a collection.
     * @param result collection where converted strings will be copied.
     * @param clearResult If <code>true</code>, the result collection content
     * is deleted before copying.
	 * @see #collectionToString
     */
	public void stringToCollection(String str, Collection result, boolean clearResult) {
		
		if (clearResult) {
			result.clear();
		}
		// String.split drops trailing empty items, so the final '\0' adds nothing and "a\0b\0"
		// gives "a", "b". Empty items inside the string are kept, and "" yields one empty string.
		Collections.addAll(result, str.split("\0"));
	}
	
}
