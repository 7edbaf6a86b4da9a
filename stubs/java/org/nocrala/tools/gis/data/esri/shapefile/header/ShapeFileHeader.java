/*
 * Part of the small ESRI shapefile reader that replaces the nocrala library (not served): the
 * 100-byte main file header.
 */
package org.nocrala.tools.gis.data.esri.shapefile.header;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShapeFileHeader {
    public static final int LENGTH = 100;
    private final ShapeType shapeType;
    private final long fileLength;

    /** Reads the header from its 100 bytes. */
    public ShapeFileHeader(byte[] bytes) throws InvalidShapeFileException {
        ByteBuffer b = ByteBuffer.wrap(bytes);
        if (b.order(ByteOrder.BIG_ENDIAN).getInt(0) != 9994) {
            throw new InvalidShapeFileException("Not a shapefile: file code " + b.getInt(0));
        }
        fileLength = 2L * b.getInt(24);
        b.order(ByteOrder.LITTLE_ENDIAN);
        if (b.getInt(28) != 1000) {
            throw new InvalidShapeFileException("Unknown shapefile version " + b.getInt(28));
        }
        shapeType = ShapeType.of(b.getInt(32));
        if (shapeType == null) {
            throw new InvalidShapeFileException("Unknown shape type " + b.getInt(32));
        }
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    /** The length of the whole file in bytes. */
    public long getFileLength() {
        return fileLength;
    }
}
