/*
 * Holds registered objects and pushes a new time zone to each of them. Setting a zone changes the
 * JVM default first, then updates every DateFormat, Calendar or TimeZoneChangeListener in the
 * list.
 */
package syritec.util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class TimeZoneChanger {

  private static TimeZoneChanger instance;

  public static final TimeZoneChanger getInstance() {
    if (instance == null)
      instance = new TimeZoneChanger();
    return instance;
  }

  protected List list;

  public TimeZoneChanger() {
    list = new ArrayList();
  }

  private void updateObjects(TimeZone timeZone) {
    for (Iterator i = list.iterator(); i.hasNext(); ) {
      Object o = i.next();
      // The DateFormat check comes first. Objects of any other type stay in the list but are
      // skipped.
      if (o instanceof DateFormat)
        ((DateFormat) o).setTimeZone(timeZone);
      else if (o instanceof Calendar)
        ((Calendar) o).setTimeZone(timeZone);
      else if (o instanceof TimeZoneChangeListener)
        ((TimeZoneChangeListener) o).setTimeZone(timeZone);
    }
  }

  public void add(Object o) {
    // Duplicates are allowed, so an object added twice is updated twice.
    list.add(o);
  }

  public void remove(Object o) {
    // Removes only the first element equal to the argument.
    list.remove(o);
  }

  public void setTimeZone(TimeZone timeZone) {
    TimeZone.setDefault(timeZone);
    updateObjects(timeZone);
  }
}
