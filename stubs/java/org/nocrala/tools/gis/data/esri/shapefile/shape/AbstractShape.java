/*
 * Part of the small ESRI shapefile reader that replaces the nocrala library (not served): one record
 * of a shapefile, its content little-endian after the shape type.
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;

import java.nio.ByteBuffer;

public abstract class AbstractShape {
    private final ShapeType shapeType;

    protected AbstractShape(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    /** Checks that the record content holds the bytes its counts call for. */
    protected static void need(ByteBuffer content, long bytes) throws InvalidShapeFileException {
        if (content.limit() < bytes) {
            throw new InvalidShapeFileException("Record too short: " + content.limit() + " bytes, needs " + bytes);
        }
    }
}
