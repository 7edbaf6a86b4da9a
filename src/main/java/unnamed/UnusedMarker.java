package unnamed;

/** Marker type of a constructor that callers reach with null only; it has no instances. */
public final class UnusedMarker {
    private UnusedMarker() {
    }
}
