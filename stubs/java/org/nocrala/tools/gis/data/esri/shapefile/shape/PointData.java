/* Part of the small ESRI shapefile reader that replaces the nocrala library (not served): a point. */
package org.nocrala.tools.gis.data.esri.shapefile.shape;

public class PointData {
    private final double x, y;

    public PointData(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
