/*
 * Six parallel lists where a row is the entries at one index in each list, so callers must add to
 * all six together or the rows fall out of step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Amateur-radio satellites as rows of parallel lists. */
public class SatelliteTable {
    public final List<String> indexes = new ArrayList<String>();
    public final List<String> names = new ArrayList<String>();
    public final List<String> descriptions = new ArrayList<String>();
    public final List<String> satIds = new ArrayList<String>();
    public final List<String> details = new ArrayList<String>();
    public final List<Integer> flags = new ArrayList<Integer>();
}
