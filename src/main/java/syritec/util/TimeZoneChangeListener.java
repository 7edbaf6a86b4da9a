package syritec.util;

import java.util.TimeZone;

/**
 * Receives the new TimeZone when TimeZoneChanger.setTimeZone runs.
 */
public interface TimeZoneChangeListener {
  public void setTimeZone(TimeZone timeZone);
}
