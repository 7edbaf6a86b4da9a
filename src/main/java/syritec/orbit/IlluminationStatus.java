/*
 * Holds a fixed pair of eclipse kind code and illumination value, and orders statuses only by
 * illumination.
 */
package syritec.orbit;

/**
 * Describes the iluumination status of the satellite
 *
 */
public class IlluminationStatus implements Comparable
{

    public static final int ECLIPSE_NONE = 0;
    public static final int ECLIPSE_PARTIAL = 1;
    public static final int ECLIPSE_TOTAL = 2;
    public static final int ECLIPSE_ANNULAR = 3;
    protected final int eclipseType;
    protected final double illumination;

    public IlluminationStatus(int pEclipseType, double pIllumination) {
        eclipseType = pEclipseType;
        illumination = pIllumination;
    }

    @Override
    public int compareTo(Object o) {
        // Ordering ignores eclipseType, so two statuses with equal illumination compare as 0 even
        // when their eclipse codes differ; any other type throws ClassCastException.
        if (o instanceof IlluminationStatus) {
            return Double.compare(illumination, ((IlluminationStatus) o).illumination);
        }
        throw new ClassCastException();
    }

    public int getEclipseType() {
        return eclipseType;
    }

    public double getIllumination() {
        return illumination;
    }
}
