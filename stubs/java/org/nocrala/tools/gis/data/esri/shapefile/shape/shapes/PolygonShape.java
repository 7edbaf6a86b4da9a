/*
 * Part of the small ESRI shapefile reader that replaces the nocrala library (not served): a POLYGON
 * record, its rings (parts) given by the index of their first point.
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.nio.ByteBuffer;

public class PolygonShape extends AbstractShape {
    private final int[] parts;
    private final PointData[] points;

    /** Reads the content (type, box, number of parts, number of points, part starts, points). */
    public PolygonShape(ByteBuffer content) throws InvalidShapeFileException {
        super(ShapeType.POLYGON);
        need(content, 44);
        int numParts = content.getInt(36), numPoints = content.getInt(40);
        if (numParts < 0 || numPoints < 0) {
            throw new InvalidShapeFileException("Negative count in polygon record");
        }
        need(content, 44 + 4L * numParts + 16L * numPoints);
        parts = new int[numParts];
        for (int i = 0; i < numParts; i++) {
            parts[i] = content.getInt(44 + 4 * i);
            if (parts[i] < 0 || parts[i] > numPoints || (i > 0 && parts[i] < parts[i - 1])) {
                throw new InvalidShapeFileException("Bad start " + parts[i] + " of polygon part " + i);
            }
        }
        points = new PointData[numPoints];
        int at = 44 + 4 * numParts;
        for (int i = 0; i < numPoints; i++, at += 16) {
            points[i] = new PointData(content.getDouble(at), content.getDouble(at + 8));
        }
    }

    public int getNumberOfParts() {
        return parts.length;
    }

    public PointData[] getPointsOfPart(int part) {
        int end = part + 1 < parts.length ? parts[part + 1] : points.length;
        PointData[] out = new PointData[end - parts[part]];
        System.arraycopy(points, parts[part], out, 0, out.length);
        return out;
    }
}
