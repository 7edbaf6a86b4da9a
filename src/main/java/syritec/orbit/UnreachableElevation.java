/*
 * Checked exception type with no members of its own.
 */
package syritec.orbit;

public class UnreachableElevation extends Exception {
}
