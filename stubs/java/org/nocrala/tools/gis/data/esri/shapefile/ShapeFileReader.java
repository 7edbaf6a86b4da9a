/*
 * Small ESRI shapefile (.shp) reader that replaces the nocrala library (not served), written from
 * the ESRI Shapefile Technical Description: a 100-byte header, then records, each a big-endian
 * header (record number, content length in 16-bit words) and little-endian content starting with
 * the shape type. It reads POINT, MULTIPOINT_Z and POLYGON records, skips null records, and rejects
 * the other types.
 */
package org.nocrala.tools.gis.data.esri.shapefile;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.MultiPointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShapeFileReader {
    private final DataInputStream in;
    private final ShapeFileHeader header;
    private long position;

    public ShapeFileReader(InputStream is) throws IOException, InvalidShapeFileException {
        in = new DataInputStream(new BufferedInputStream(is));
        header = new ShapeFileHeader(read(ShapeFileHeader.LENGTH));
    }

    public ShapeFileHeader getHeader() {
        return header;
    }

    /** The next record, or null at the end of the file. */
    public AbstractShape next() throws IOException, InvalidShapeFileException {
        while (position < header.getFileLength()) {
            ByteBuffer recordHeader = ByteBuffer.wrap(read(8));
            int length = recordHeader.getInt(4);
            if (length < 2) {
                throw new InvalidShapeFileException("Record " + recordHeader.getInt(0) + " has length " + length);
            }
            ByteBuffer content = ByteBuffer.wrap(read(2 * length)).order(ByteOrder.LITTLE_ENDIAN);
            ShapeType type = ShapeType.of(content.getInt(0));
            if (type == ShapeType.NULL) {
                continue;
            } else if (type == ShapeType.POINT) {
                return new PointShape(content);
            } else if (type == ShapeType.MULTIPOINT_Z) {
                return new MultiPointZShape(content);
            } else if (type == ShapeType.POLYGON) {
                return new PolygonShape(content);
            }
            throw new InvalidShapeFileException("Shape type " + content.getInt(0) + " is not read here");
        }
        return null;
    }

    private byte[] read(int count) throws IOException, InvalidShapeFileException {
        byte[] bytes = new byte[count];
        try {
            in.readFully(bytes);
        } catch (EOFException e) {
            throw new InvalidShapeFileException("File ends inside a record or header");
        }
        position += count;
        return bytes;
    }
}
