/*
 * The two kinds a catalogue entry can have; these are the same values as ItemType.
 */
package unnamed;

public enum PurchaseType {
    MANAGED,
    UNMANAGED
}
