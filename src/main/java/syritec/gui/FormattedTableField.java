package syritec.gui;

import java.text.Format;

/**
 * A column of a table of passes: its name, the index of the value it shows and the format for it.
 */
public interface FormattedTableField {

    int getFieldIndex();

    Format getFormat();

    String getName();
}
