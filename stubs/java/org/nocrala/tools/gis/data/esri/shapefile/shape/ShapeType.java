/*
 * Part of the small ESRI shapefile reader that replaces the nocrala library (not served): the shape
 * types of the ESRI Shapefile Technical Description with their codes.
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape;

public enum ShapeType {
    NULL(0), POINT(1), POLYLINE(3), POLYGON(5), MULTIPOINT(8), POINT_Z(11), POLYLINE_Z(13), POLYGON_Z(15),
    MULTIPOINT_Z(18), POINT_M(21), POLYLINE_M(23), POLYGON_M(25), MULTIPOINT_M(28), MULTIPATCH(31);

    private final int code;

    ShapeType(int code) {
        this.code = code;
    }

    /** The type with this code, or null. */
    public static ShapeType of(int code) {
        for (ShapeType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
