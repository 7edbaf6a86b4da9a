package syritec.math;

import javax.vecmath.Vector3d;

/**
 * A vector that can be stored in a sortable pass field; vectors order by length.
 */
public class ComparableVector3d extends Vector3d implements Comparable {

    public ComparableVector3d(Vector3d v) {
        super(v);
    }

    public int compareTo(Object o) {
        return Double.compare(length(), ((Vector3d) o).length());
    }
}
