/*
 * Part of the small ESRI shapefile reader that replaces the nocrala library (not served): a
 * MULTIPOINT_Z record.
 */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.nio.ByteBuffer;

public class MultiPointZShape extends AbstractShape {
    /** Reads the content (type, box, number of points, points, Z range, Z values, optional M part). */
    public MultiPointZShape(ByteBuffer content) throws InvalidShapeFileException {
        super(ShapeType.MULTIPOINT_Z);
        need(content, 40);
        long points = content.getInt(36);
        need(content, 40 + 16 * points + 16 + 8 * points);
    }
}
