/*
 * In the purchase spinner, MANAGED items are disabled once owned; UNMANAGED items never are.
 */
package unnamed;

public enum ItemType {
    MANAGED,
    UNMANAGED
}
