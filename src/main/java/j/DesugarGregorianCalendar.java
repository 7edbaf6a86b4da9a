/*
 * Builds a ZonedDateTime from a GregorianCalendar by passing its epoch milliseconds and time-zone
 * ID to the j$ time helpers.
 */
package j$.util;

import j$.time.Instant;
import j$.time.ZonedDateTime;

import java.util.GregorianCalendar;

public class DesugarGregorianCalendar {
  public static ZonedDateTime toZonedDateTime(GregorianCalendar gregorianCalendar) {
    return ZonedDateTime.o(Instant.h(gregorianCalendar.getTimeInMillis()),
            j$.time.l.h(gregorianCalendar.getTimeZone().getID()));
  }
}
