/*
 * Holds one table column: its label, the Format applied to its value (null for raw output) and the
 * index of the value in a Pass's fields array, read back through the FormattedTableField getters.
 */
package syritec.orbit.pass;

import syritec.gui.FormattedTableField;

import java.text.Format;

public class PassField implements FormattedTableField {
	protected final String name;
	protected final Format format;
	protected int fieldIndex;

	public PassField(String name, Format format, int fieldIndex) {
		this.name = name;
		this.format = format;
		this.fieldIndex = fieldIndex;
	}


	/**
	 * @see syritec.gui.FormattedTableField#getFieldIndex()
	 */
	public int getFieldIndex() {
		return fieldIndex;
	}
	/**
	  * @see syritec.gui.FormattedTableField#getFormat()
	  */
	public Format getFormat() {
		return format;
	}

	/**
	  * @see syritec.gui.FormattedTableField#getName()
	  */
	public String getName() {
		return name;
	}

}
