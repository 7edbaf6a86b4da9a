package syritec.orbit.pass;

import java.util.Comparator;

/**
 * Comparator of passes
 */
public class PassComparator implements Comparator {
  /**
   * Defaults to 0, the name field, until setComparisonCriterion is called. A null field value
   * throws NullPointerException.
   */
  protected int index;

  /**
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  public int compare(Object o1, Object o2) {
    if ( (!(o1 instanceof Pass)) || (!(o2 instanceof Pass)) )
      throw new ClassCastException();
    Pass p1 = (Pass)o1;
    Pass p2 = (Pass)o2;
    return p1.getField(index).compareTo(p2.getField(index));
  }

  /**
   * 
   * @param index The index of the field to use
   */
  public void setComparisonCriterion(int index) {
    this.index = index;
  }


}
