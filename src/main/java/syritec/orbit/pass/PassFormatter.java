package syritec.orbit.pass;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * Formatter for Pass objects. This is used to define columns , number of field per pass etc.
 */
public abstract class PassFormatter {
  protected List fields;
  
  public PassFormatter()
    {
    fields = new ArrayList();
    }

  /**
   * Add a Field to the list
   * @param field A field
   */
  public void addField(PassField field) {
    fields.add(field);
    }

  public List getFields() {
    return fields;
    }

  public Object getFormattedFieldValue(Pass flarePass, int column)
    {
    // column is the position in the fields list, that is, the order in which fields were added. A
    // null value or a null format returns the raw value unformatted.
    PassField field = (PassField)fields.get(column);
    Format format = field.getFormat();
    Comparable calculatedValue = flarePass.getField(field.getFieldIndex());
    return calculatedValue != null && format != null ? format.format(calculatedValue) : calculatedValue;
    }

  public void setFields(List fields)
    {
    // Stores the given list itself, and getFields returns that same live list.
    this.fields = fields;
    }


  /**
   * Add a Field to the list
   * @param name The name of the field
   * @param format A format to format values of the field
   * @param fieldIndex The index of the field in the Pass object
   */
  public void addField(String name, Format format, int fieldIndex) { 
    fields.add(new PassField(name, format, fieldIndex));
    }
  }
