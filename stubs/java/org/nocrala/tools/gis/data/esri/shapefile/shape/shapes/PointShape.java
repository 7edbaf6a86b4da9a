/* Part of the small ESRI shapefile reader that replaces the nocrala library (not served): a POINT record. */
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.nio.ByteBuffer;

public class PointShape extends AbstractShape {
    /** Reads the content (type, X, Y). */
    public PointShape(ByteBuffer content) throws InvalidShapeFileException {
        super(ShapeType.POINT);
        need(content, 4 + 16);
    }
}
