package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.o;
import j$.time.temporal.p;
import j$.util.w;

import java.io.Serializable;

/**
 * A date-time with a zone offset and a time-zone.
 */
public final class ZonedDateTime implements j$.time.temporal.j, Serializable, Comparable {
  /**
   * All fields are final, so instances are immutable.
   */
  private final LocalDateTime dateTime;
  private final ZoneOffset offset;
  private final l zone;

  /**
   * No checks are made here. o() supplies an offset computed from the zone's rules for that
   * instant.
   */
  private ZonedDateTime(LocalDateTime dateTimeIn, ZoneOffset offsetIn, l zoneIn) {
    dateTime = dateTimeIn;
    offset = offsetIn;
    zone = zoneIn;
  }

  /**
   * Obtains an instance from an {@code Instant} using the specified time-zone.
   */
  public static ZonedDateTime o(Instant instant, l zone) {
    w.z(instant, "instant");
    long epochSeconds = instant.getEpochSecond();
    int nanoOfSecond = instant.getNano();

    // The offset comes from the zone's rules at this instant. The local date-time is the instant
    // shifted by it.
    ZoneOffset offset = zone.g().c(Instant.ofEpochSecond(epochSeconds, nanoOfSecond));
    LocalDateTime dateTime = LocalDateTime.o(epochSeconds, nanoOfSecond, offset);
    return new ZonedDateTime(dateTime, offset, zone);
  }

  /**
   * Gets the value of the specified field as an {@code int}.
   * {@code INSTANT_SECONDS} does not fit into an {@code int} and throws.
   */
  @Override
  public final int a(j$.time.temporal.k field) {
    if (field instanceof j$.time.temporal.a) {
      switch ((j$.time.temporal.a) field) {
        case INSTANT_SECONDS:
          // Instant seconds can exceed int range, so only the long accessor c() returns them.
          throw new o("Invalid field 'InstantSeconds' for get() method, use getLong() instead");
        case OFFSET_SECONDS:
          return offset.k();
      }
      return dateTime.a(field);
    }
    return j$.time.chrono.d.a(this, field);
  }

  /**
   * Gets the range of valid values for the specified field.
   */
  @Override
  public final p b(j$.time.temporal.k field) {
    // Instant and offset seconds use the field's own range, not one from the local date-time.
    return ((field instanceof j$.time.temporal.a) ?
      ((field == j$.time.temporal.a.INSTANT_SECONDS || field == j$.time.temporal.a.OFFSET_SECONDS)
        ? ((j$.time.temporal.a) field).a()
        : dateTime.b(field))
      : field.d(this));
  }

  /**
   * Gets the value of the specified field as a {@code long}.
   */
  @Override
  public final long c(j$.time.temporal.k field) {
    if (field instanceof j$.time.temporal.a) {
      switch ((j$.time.temporal.a) field) {
        case INSTANT_SECONDS:
          return p();
        case OFFSET_SECONDS:
          return offset.k();
      }
      return dateTime.c(field);
    }
    return field.b(this);
  }

  /**
   * Compares first on the epoch second, then on the local time and date-time, then on the zone.
   *
   * @param other the other date-time to compare to, not null
   * @return the comparator value, negative if less, positive if greater
   */
  @Override
  public final int compareTo(Object other) {
    ZonedDateTime otherDate = (ZonedDateTime) other;
    int cmp = Long.compare(p(), otherDate.p());
    if (cmp == 0) {
      // At one instant, equal local date-times imply equal offsets. So a zero result needs the
      // same local date-time and zone, which agrees with equals.
      cmp = dateTime.r().j() - otherDate.dateTime.r().j();
      if (cmp == 0) {
        cmp = dateTime.f(otherDate.dateTime);
        if (cmp == 0) {
          cmp = zone.f().compareTo(otherDate.zone.f());
          if (cmp == 0) {
            // both sides use the ISO chronology, which compares equal
            cmp = 0;
          }
        }
      }
    }
    return cmp;
  }

  /**
   * Queries this date-time using the specified query.
   *
   * @param query the query to invoke, not null
   * @return the query result, null may be returned (defined by the query)
   */
  @Override
  public final Object d(j$.time.temporal.m query) {
    if (query == j$.time.temporal.i.e()) {
      return dateTime.q();
    }
    // Both of these queries get the zone.
    if (query == j$.time.temporal.i.i() || query == j$.time.temporal.i.j()) {
      return zone;
    }
    if (query == j$.time.temporal.i.g()) {
      return offset;
    }
    if (query == j$.time.temporal.i.f()) {
      return dateTime.r();
    }
    if (query == j$.time.temporal.i.d()) {
      return j$.time.chrono.g.a;
    }
    if (query == j$.time.temporal.i.h()) {
      return ChronoUnit.NANOS;
    }
    return query.a(this);
  }

  /**
   * Checks if this date-time can be queried for the specified field.
   *
   * @param field the field to check, null returns false
   * @return true if the field is supported on this date-time, false if not
   */
  @Override
  public final boolean e(j$.time.temporal.k field) {
    // Fields of enum a are reported supported without asking them. Other fields decide through
    // c(this), and null gives false.
    return (field instanceof j$.time.temporal.a || (field != null && field.c(this)));
  }

  /**
   * Checks if this {@code ZonedDateTime} is equal to another {@code ZonedDateTime}.
   * Comparison is based on the local date-time, the offset and the zone.
   *
   * @param obj the object to check, null returns false
   * @return true if this is equal to the other date-time
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof ZonedDateTime) {
      ZonedDateTime other = (ZonedDateTime) obj;
      return dateTime.equals(other.dateTime) && offset.equals(other.offset) && zone.equals(other.zone);
    }
    return false;
  }

  /**
   * Outputs the local date-time and offset, followed by the zone in brackets if it differs from the offset.
   *
   * @return the formatted date-time string, not null
   */
  @Override
  public final String toString() {
    String str = dateTime.toString() + offset.toString();
    // This compares references. A zone that is the same object as the offset is not repeated in
    // brackets.
    if (offset != zone) {
      str += '[' + zone.toString() + ']';
    }
    return str;
  }

  public final int f() {
    return dateTime.g();
  }

  public final int g() {
    return dateTime.h();
  }

  public final int h() {
    return dateTime.i();
  }

  /**
   * A hash code for this date-time.
   *
   * @return a suitable hash code
   */
  @Override
  public final int hashCode() {
    // The rotation stops the hashes from cancelling when offset and zone are the same object,
    // since x ^ x is 0.
    return dateTime.hashCode() ^ offset.hashCode() ^ Integer.rotateLeft(zone.hashCode(), 3);
  }

  public final int i() {
    return dateTime.j();
  }

  public final int j() {
    return dateTime.k();
  }

  /**
   * Gets the zone offset.
   *
   * @return the zone offset, not null
   */
  public final ZoneOffset k() {
    return offset;
  }

  public final int l() {
    return dateTime.l();
  }

  public final int m() {
    return dateTime.m();
  }

  public final l n() {
    return zone;
  }

  /**
   * Converts this date-time to the number of seconds from the epoch of 1970-01-01T00:00:00Z.
   *
   * @return the number of seconds from the epoch of 1970-01-01T00:00:00Z
   */
  public final long p() {
    long epochDay = dateTime.q().s();
    // Local seconds minus the offset give UTC seconds. For example, local 1970-01-02T01:00 at
    // +01:00 gives 86400 + 3600 - 3600 = 86400.
    long secs = (epochDay * 86400) + dateTime.r().o();
    secs -= offset.k();
    return secs;
  }

  public final LocalDateTime q() {
    return dateTime;
  }
}
