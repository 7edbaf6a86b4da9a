/*
 * Loads the bundled ne_110m_land shapefile resource and collects its polygon records into a list
 * that callers fetch afterwards. readShape must run before getPolygonList returns anything. It
 * streams records one at a time through ShapeFileReader and keeps only POLYGON shapes. It counts
 * every record, whatever its type, and logs the count and the elapsed milliseconds.
 */
package com.obrirex.satmapview;

import android.content.Context;
import android.util.Log;

import com.obrirex.issdetector.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.nocrala.tools.gis.data.esri.shapefile.ShapeFileReader;
import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.MultiPointZShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;

public class ShapeReader {

    private final static String TAG = "ShapeReader";
    /**
     * Shared between readShape, which appends to it, and getPolygonList, which hands out this same
     * list. Each call of readShape appends again, so two calls hold every polygon twice.
     */
    private ArrayList<PolygonShape> polygonList = new ArrayList<PolygonShape>();

    private final Context context;

    public ShapeReader(Context context) {
        this.context = context;

    }

    public ArrayList<PolygonShape> getPolygonList() {
        return polygonList;
    }

    public void readShape() throws IOException, InvalidShapeFileException {
        long t = System.currentTimeMillis();

        InputStream fis = this.context.getResources().openRawResource(R.raw.ne_110m_land);

        ShapeFileReader r = new ShapeFileReader(fis);
        Log.d(TAG, "The shape type of this files is " + r.getHeader().getShapeType());
        AbstractShape s;
        int shape_count = 0;
        // next() yields null once the records run out, which ends the loop; a shape of any type
        // adds one to shape_count.
        while ((s = r.next()) != null) {
            switch (s.getShapeType()) {
                case POINT:
                    PointShape aPoint = (PointShape) s;
                    break;
                case MULTIPOINT_Z:
                    MultiPointZShape multiPointShape = (MultiPointZShape) s;
                    break;
                case POLYGON:
                    PolygonShape land = (PolygonShape) s;
                    polygonList.add(land);
                    break;
                default:
                    System.out.println("Read other type of shape.");
            }
            shape_count++;
        }
        t = System.currentTimeMillis() - t;

        Log.d(TAG, "Total shapes read: " + shape_count + " in: " + String.valueOf(t) + "ms");

        fis.close();
    }
}
