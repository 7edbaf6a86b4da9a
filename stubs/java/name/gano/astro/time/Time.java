// Small working replacement for JSatTrak's name.gano.astro.time.Time (the library is not served by Maven):
// an instant in UTC milliseconds with its Julian and modified Julian dates.
package name.gano.astro.time;

public class Time {
    private long millis;

    /** The current instant. */
    public Time() {
        millis = System.currentTimeMillis();
    }

    public void set(long millis) {
        this.millis = millis;
    }

    /** Sets the instant to now plus offsetMillis (e.g. an NTP correction). */
    public void update2CurrentTime(long offsetMillis) {
        millis = System.currentTimeMillis() + offsetMillis;
    }

    public long getTimeInMillis() {
        return millis;
    }

    /** Julian date (UTC); the Unix epoch is JD 2440587.5. */
    public double getJulianDate() {
        return millis / 86400000.0 + 2440587.5;
    }

    public double getMJD() {
        return getJulianDate() - 2400000.5;
    }
}
