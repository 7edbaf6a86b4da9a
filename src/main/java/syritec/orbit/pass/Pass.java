package syritec.orbit.pass;

/**
 * Superclass for all satellite passes.
 */
public class Pass implements Comparable {
  private static final int FIELDS_COUNT = 3;
  /** Index of the field 'name of the element' */
  public static final int FIELD_NAME = 0;
/** Index of the field 'beginning of the pass' (in julian days) */
  public static final int FIELD_PASS_BEGINNING = FIELD_NAME + 1;
/** Index of the field 'end of the pass' (in julian days) */
  public static final int FIELD_PASS_END = FIELD_PASS_BEGINNING + 1;
/** Values of the different fields in the pass */
  protected Comparable[] fields;
  
  /**
   * Constructor
   */
  public Pass() {
    // Calls the overridable getFieldsCount, so a subclass gets an array sized by its own static
    // count. That count must not depend on instance state, which is not yet set here.
    fields = new Comparable[getFieldsCount()];
  }
  
  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o) {
    if (! (o instanceof Pass) ) 
      throw new ClassCastException();
    Pass t = (Pass)o;
    // Orders by pass beginning; throws NullPointerException if either pass has not had setPassData
    // called.
    return fields[FIELD_PASS_BEGINNING].compareTo(t.fields[FIELD_PASS_BEGINNING]);
  }

  public Comparable getField(int index) {
    return fields[index];
  }

  public double getPassBeginning() {
    return ((Double)fields[FIELD_PASS_BEGINNING]).doubleValue();
  }

  public double getPassEnd() {
    return ((Double)fields[FIELD_PASS_END]).doubleValue();
  }

  public void setPassData(String elementName, double passBeginning, double passEnd) {
    fields[FIELD_NAME] = elementName;
    fields[FIELD_PASS_BEGINNING] = Double.valueOf(passBeginning);
    fields[FIELD_PASS_END] = Double.valueOf(passEnd);
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Prints a fixed label, not the runtime class name, then every field, nulls included.
    buffer.append("CLASSNAME");
    buffer.append('(');
    for (int i = 0; i < fields.length - 1; i++) {
      buffer.append(fields[i]);
      buffer.append(", ");
    }
    buffer.append(fields[fields.length - 1]);
    buffer.append(')');
    return buffer.toString();
  }

  /**
   * Number of fields of a pass of this kind
   */
  public int getFieldsCount() {
    return FIELDS_COUNT;
  }

}
