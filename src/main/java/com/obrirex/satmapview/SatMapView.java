/*
 * Draws an equirectangular world map scrolled so one satellite sits at the horizontal centre, with
 * a marker, an optional pulsing ring and a ground track from ten minutes before to fifty minutes
 * after the set time. onSizeChanged caps the size and, on a new thread, reads shapefile polygons
 * into a map bitmap and re-projects the satellite. updateSatellite propagates an SGP4 model built
 * from the TLE to the time given to setTime, recomputes the track at most every ten seconds and
 * rebuilds the track path in screen pixels. onDraw tiles the bitmap around the satellite and draws
 * marker and track. Callers set the TLE and time before updateSatellite, and the synchronized
 * methods share the map, offsets and track.
 */
package com.obrirex.satmapview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.obrirex.common.TleNorad;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.LatLong;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.issdetector.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.time.Time;

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;

public class SatMapView extends View {

    /**
     * Kept for the window manager lookup in onSizeChanged and for the ShapeReader that loads the
     * map polygons.
     */
    final private Context context;
    private static final String TAG = "SATMAPVIEW";
    private Bitmap worldMap;
    /**
     * Moment in milliseconds that position and track are propagated to; set by setTime and only
     * read by the next satellite update.
     */
    private long time;
    /**
     * Last satellite latitude and longitude in degrees, reused by onSizeChanged to re-project
     * after a resize.
     */
    private double lat, lng;
    /**
     * Satellite pixel position on a full-width map of screenW by screenW/2, before any scrolling
     * offset.
     */
    private double[] satPosXY;
    /**
     * Width is capped to the display width, and height is capped to half of that width.
     */
    private int screenW, screenH;
    private Paint mBackgroundPaint, geoPaint, geoDarkPaint, satMarkerPaint, satMarkerRingPaint, satTrackPaint, transPaint;
    /**
     * The source covers the whole bitmap; the destination is moved each frame when a half-size
     * bitmap is stretched to full width.
     */
    private Rect rectWorldMapSrc, rectWorldMapDst;
    private int worldMapHeight, worldMapWidth;
    /**
     * Shift that centres the satellite horizontally, clamped vertically; written by both onDraw
     * and updateTrackPath with the same formula.
     */
    private double screenOffsetX, screenOffsetY;
    private Path geoPolyPath = new Path();
    private Path terminatorPolyPath, terminatorPolyPathCenter, terminatorPolyPathMinus1, terminatorPolyPathPlus1;
    /**
     * Track in final screen pixels, already shifted by the offsets of the last updateTrackPath
     * call.
     */
    private Path trackPath = new Path();
    private ArrayList <Point> pointsXY;
    private ValueAnimator valueAnimator;
    /**
     * Wall-clock millis of the last track computation; zero forces a recompute on the next update
     * and hides the track until then.
     */
    private long lastSatTrackUpdate = 0;
    /**
     * Stays false until updateSatellite has run with a usable TLE, so no marker is drawn at the
     * default position.
     */
    private boolean drawSat = false;
    /**
     * True when the bitmap is half the screen width; projection then uses half the width and
     * onDraw scales the bitmap up.
     */
    private boolean smallMap = false;
    private boolean showTrack = true;
    private boolean showPing;
    private TleNorad tle;
    /**
     * SGP4 model built lazily from the first TLE passed in and reused for every later propagation.
     */
    private SatelliteTleSGP4 sat;
    /**
     * Track samples in degrees plus TEME position; replaced only by a complete new list.
     */
    ArrayList<TrackPoint> trackPoints;
    /**
     * One point array per polygon part read from the shapefile.
     */
    private ArrayList<PointData[]> geoPolyArray;


    /**
     * Selects getAllocationByteCount over getByteCount in worldMapToBitmap.
     */
    private static final boolean KITKAT = true;


    /**
     * Each constructor keeps the context and calls init, so paints and the ping animator exist
     * before the first size change.
     */
    public SatMapView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SatMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SatMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public SatMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();

    }

    /**
     * With screenW 1000, latitude 0 and longitude 0 give (500, 250), and latitude 90 with
     * longitude 180 give (1000, 0); with paintPI the same points give (250, 125) and (500, 0). The
     * halving is integer division done before the conversion to double.
     */
    private double[] LatLngToXY (double lat, double lng, boolean paintPI) {
        double width = paintPI ? screenW / 2 : screenW;
        // equirectangular projection, map height is half the width
        double x = width * (0.5 + lng/360);
        double y = width * (0.5 - lat/180) / 2.0;
        return new double[]{x,y};
    }

    /**
     * Joins the stored terminator pixel points into one open path, starting it at the first point.
     */
    private void calcTerminatorVector () {
        terminatorPolyPath = new Path();
        int run = 0;
        int pSize = 0;
        if (pointsXY != null) {
            pSize = pointsXY.size();
        }
        for (Point p : pointsXY) {
            if (run++ == 0 ) {
                terminatorPolyPath.moveTo(p.x,p.y);
            }
            terminatorPolyPath.lineTo(p.x, p.y);
        }
    }

    /**
     * For each hour angle, the Sun-horizon latitude is atan(-cos(hour angle)/tan(declination)) in
     * degrees. The loop walks 127 hour angles from 360 down to -270 in 5 degree steps, each
     * shifted by mean sidereal time minus the Sun's right ascension to give a longitude. Latitudes
     * are clamped to ±85. Fifteen points at 45 degree steps then run back along the pole chosen by
     * the sign of the declination.
     */
    private ArrayList<LatLong> calculateTerminatorPoints(long timeMillis, int step, int fillEndCount) {

        ArrayList<LatLong> points = new ArrayList<>();
        Date date = new Date();
        date.setTime(timeMillis);
        Planet obj = Planet.Sun;
        RaDec latLong = RaDec.getInstance(obj,date,HeliocentricCoordinates.getInstance(obj ,date));
        float meanSiderealTime = (float) TimeUtil.meanSiderealTime(date,0);
        float offSetTime = meanSiderealTime-latLong.ra;
        for ( int i = 360; i >= -270; i-=5) {
            double lati = Math.toDegrees(Math.atan(-Math.cos(Math.toRadians(i)) / Math.tan(Math.toRadians(latLong.dec))));
            if (lati >= 85 ) {lati = 85;}
            else if (lati <=-85) {lati = -85;}
            LatLong ll = new LatLong (lati,(double) i-offSetTime);
            points.add(ll);
        }
        // close the polygon over the pole on the night side
        double lati;
        if (latLong.dec<=0) {
            lati = 90;
        } else {
            lati = -90;
        }
        for ( int i = -270; i<=360; i+=45) {
            LatLong ll = new LatLong (lati,(double) i-offSetTime);
            points.add(ll);
        }
        return points;

    }
    /**
     * Projects every polygon part at the current smallMap width, starting each part with moveTo so
     * separate parts are not joined, then replaces geoPolyPath with the new path.
     */
    private  void createMapPath() {
        Path mapPath = new Path();
        for (PointData data[] : geoPolyArray) {
            for (int i =0;i<data.length;i++) {
                double[] ll = LatLngToXY(data[i].getY(), data[i].getX(), smallMap);
                if (i == 0) {
                    mapPath.moveTo((float) ll[0], (float) ll[1]);
                } else {
                    mapPath.lineTo((float) ll[0], (float) ll[1]);
                }

            }
            geoPolyPath.close();
        }
        if (geoPolyPath == null) {
            geoPolyPath = new Path();
        } else {
            geoPolyPath.reset();
        }
        geoPolyPath = mapPath;

    }

    /**
     * Allocates an ARGB bitmap of screenSize by screenSize/2, rereads the shapefile, fills the
     * bitmap with the background and draws the polygons in geoPaint on top. The source rect is
     * reset to the new bitmap on every call; the destination rect is only created here and
     * positioned in onDraw.
     */
    private void createWorldMapOnBitmap(int screenSize) {
        worldMap = Bitmap.createBitmap(screenSize, screenSize/2,Bitmap.Config.ARGB_8888);
        readShapesCreatePath();
        Canvas canvas = new Canvas(worldMap);
        createMapPath();
        if (geoPolyPath != null) {
            canvas.drawPaint(mBackgroundPaint);

            canvas.drawPath(geoPolyPath, geoPaint);
        }
        rectWorldMapSrc = new Rect (0,0,worldMap.getWidth(),worldMap.getHeight());
        if (rectWorldMapDst == null) {
            rectWorldMapDst = new Rect();
        }

    }

    /**
     * Draws the marker as a 10 px filled circle at the shifted position, plus the ring at the
     * animator's current radius while the ping is on.
     */
    private void drawSatPosition (Canvas canvas, double offset_x, double offset_y) {

           Canvas c = canvas;
           float pos_x = (float) satPosXY[0] + (float) offset_x;
           float pos_y = (float) satPosXY[1] + (float) offset_y;
           c.drawCircle(pos_x,pos_y,10, satMarkerPaint);
        if (showPing && valueAnimator != null) {
            c.drawCircle(pos_x, pos_y, (float) valueAnimator.getAnimatedValue(), satMarkerRingPaint);
        }
    }

    /**
     * trackPath is already in screen pixels from updateTrackPath, so the offsets are not applied
     * again; nothing is drawn before the first track computation after a resize.
     */
    private void drawSatTrack (Canvas canvas, double offset_x, double offset_y) {

        if (trackPath != null && lastSatTrackUpdate >0) {
            canvas.drawPath(trackPath,satTrackPaint);
        }

    }

    /**
     * Projects freshly computed terminator points without scrolling, records them in pointsXY for
     * the vector path methods, and fills them as one polygon with the given paint.
     */
    private void drawTerminator(Canvas canvas, Paint paint) {

        Path polygonPath = new Path();
        int i = 0;
        ArrayList<LatLong> positions = calculateTerminatorPoints(time, 4, 0);
        pointsXY = new ArrayList<>();
        for (LatLong pos : positions) {
            double[] ll = LatLngToXY(pos.latitude, pos.longitude, false);
            pointsXY.add(new Point((int) ll[0], (int) ll[1]));
            if (i++ == 0) {
                polygonPath.moveTo((int) ll[0], (int) ll[1]);
            } else {
                polygonPath.lineTo((int) ll[0], (int) ll[1]);
            }

        }
        canvas.drawPath(polygonPath,paint);
    }

    /**
     * Flattens every part of every polygon from ShapeReader into geoPolyArray. The list is
     * replaced only after readShape returns, so a read or format error keeps the previous list and
     * only prints the stack trace.
     */
    private void readShapesCreatePath() {

        Log.d(TAG,"Calling ReadShapes");
        try {
            ShapeReader r = new ShapeReader(context);
            r.readShape();

            geoPolyArray = new ArrayList<>();
            ArrayList<PolygonShape> polygonList = r.getPolygonList();
            for (PolygonShape shape : polygonList) {
                int numberOfParts = shape.getNumberOfParts();
                for (int part = 0; part < numberOfParts; part++) {
                 PointData[] poArray = shape.getPointsOfPart(part);
                    geoPolyArray.add(poArray);

                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidShapeFileException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full-size bitmap first and then the half-size one, so a completed run leaves
     * smallMap true and a bitmap half the screen width. On OutOfMemoryError it retries at half
     * size, and if that fails too, worldMap becomes null and onDraw shows only the background.
     */
    private synchronized void worldMapToBitmap (int screenSize) {
        // Keeps the width used by projections during the build above zero.
        if (screenW == 0) {
            screenW = 2;
        }
        try {
            smallMap = false;
            createWorldMapOnBitmap(screenSize);
            if (KITKAT) {
                worldMap.getAllocationByteCount();
            } else {
                worldMap.getByteCount();
            }
            smallMap = true;
            createWorldMapOnBitmap(screenSize/2);
        }
        catch (OutOfMemoryError e) {
            // retry with a half size map
            smallMap = true;
            try {
                createWorldMapOnBitmap(screenSize/2);
            } catch (OutOfMemoryError r) {
                worldMap = null;
            }
        }
    }

    /**
     * Draws the map path without offsets or wrap copies and returns the same canvas.
     */
    public Canvas drawPolyMap(Canvas canvas) {
        if (geoPolyPath != null) {
            canvas.drawPath(geoPolyPath,geoPaint);
        }
        return canvas;
    }
    /**
     * Draws the terminator fill once. It adds a copy one map width to the left when the map starts
     * right of the screen edge, and a copy to the right when the map ends before the right edge.
     * It returns early while no points or centre path exist.
     */
    public Canvas drawTeminatorVector(Canvas canvas, int xOffset, int yOffset) {
        if (pointsXY == null || pointsXY.size()==0 || terminatorPolyPathCenter == null) {
            return canvas;
        }
        canvas.drawPath(terminatorPolyPathCenter,geoDarkPaint);
        if (xOffset > 0) {
            canvas.drawPath(terminatorPolyPathMinus1,geoDarkPaint);
        }
        if ((xOffset+worldMapWidth) < screenW) {
            canvas.drawPath(terminatorPolyPathPlus1, geoDarkPaint);
        }
        return  canvas;
    }

    /**
     * Propagates the cached model to this.time, converts latitude and longitude from radians to
     * degrees and passes them to setSatPos, which also computes the pixel position. A TLE passed
     * later does not replace a model that is already built.
     */
    public   void getSatPosition (TleNorad src) {

        Time time = new Time();

        time.set(this.time);
        if (sat == null) {
            try {
                sat = new SatelliteTleSGP4(src.getName(), src.getLine1(), src.getLine2());

                sat.setShowGroundTrack(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

            try {

                sat.propogate2JulDate(time.getJulianDate());

                double osculatingSateicPos[] = sat.getLLA();

                double lat = osculatingSateicPos[0] * 180 / Math.PI;
                double lng = osculatingSateicPos[1] * 180 / Math.PI;
                double alt = osculatingSateicPos[2];
                this.lat = lat;
                this.lng = lng;
                // calculate pixel position
                setSatPos (lat,lng);

            } catch (NullPointerException e ) {
                // sat is null when it could not be created from the TLE
            }
    }

    /**
     * Samples the ground track every 20 seconds from ten minutes before to fifty minutes after
     * this.time, about 181 samples. Each sample holds latitude, longitude, height divided by 1000
     * and TEME x, y, z. The Julian date is advanced right after propagation, so each read still
     * belongs to the date just propagated.
     */
    public void getSatTrack(TleNorad src) {
        long from = this.time - 10 * 60 * 1000; // 10 min
        long to = this.time + 50 * 60 * 1000; // 50 min
        try {
            if (sat == null) {
                try {
                    sat = new SatelliteTleSGP4(src.getName(), src.getLine1(), src.getLine2());

                    sat.setShowGroundTrack(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sat != null) {

                Time fromJulianDay = new Time();
                Time toJulianDay = new Time();

                fromJulianDay.set(from);
                toJulianDay.set(to);


                double startJday = fromJulianDay.getJulianDate();
                double stopJday = toJulianDay.getJulianDate();
                // 20 / 86400 of a day.
                double deltaJDay = 0.0002314814814814815; // 20 seconds
                ArrayList<TrackPoint> points = new ArrayList<>();

                while (startJday <= stopJday) {
                    sat.propogate2JulDate(startJday);
                    startJday += deltaJDay;

                    double osculatingSateicPos[] = sat.getLLA();
                    double eciTEME[] = sat.getTEMEPos();

                    TrackPoint p = new TrackPoint();
                    p.lat = Math.toDegrees(osculatingSateicPos[0]);
                    p.lng = Math.toDegrees(osculatingSateicPos[1]);
                    p.hgt = osculatingSateicPos[2] / 1000;
                    p.x = eciTEME[0];
                    p.y = eciTEME[1];
                    p.z = eciTEME[2];

                    // Samples outside the valid latitude or longitude range, and samples exactly
                    // at 0,0, are dropped rather than drawn.
                    if ((p.lat < -90) || (p.lat > 90)) {
                        continue;
                    }
                    if ((p.lng < -180) || (p.lng > 180)) {
                        continue;
                    }
                    if ((p.lat == 0.00 && p.lng == 0.00)) {
                        continue;
                    }

                    points.add(p);
                }
                // Assigned whole, so an OutOfMemoryError part way through keeps the old track.
                trackPoints = points;
            }
        } catch (OutOfMemoryError e) {
            // keep the previous track
        }
    }

    /**
     * Sets up the paints from color resources and creates the ping animator. worldMapHeight and
     * worldMapWidth derive from screenW, which is still 0 here; onSizeChanged sets them again.
     */
    public  void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(getResources().getColor(R.color.iss));
        geoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        geoPaint.setColor(getResources().getColor(R.color.iss_dark));
        geoPaint.setStyle(Paint.Style.FILL);
        satMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        satMarkerPaint.setColor(getResources().getColor(R.color.iridium));
        satMarkerPaint.setStyle(Paint.Style.FILL);
        satMarkerRingPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        satMarkerRingPaint.setColor(getResources().getColor(R.color.iridium));
        satMarkerRingPaint.setStrokeWidth(3);
        satMarkerRingPaint.setStyle(Paint.Style.STROKE);
        satTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        satTrackPaint.setColor(getResources().getColor(R.color.iridium));
        satTrackPaint.setStrokeWidth((float) 2.5);
        satTrackPaint.setStyle(Paint.Style.STROKE);
        transPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transPaint.setColor(0x00000000);
        transPaint.setStyle(Paint.Style.STROKE);
        geoDarkPaint = new Paint();
        geoDarkPaint.setColor(getResources().getColor(R.color.iss));
        geoDarkPaint.setStyle(Paint.Style.FILL);
        worldMapHeight = screenW / 2;
        worldMapWidth = screenW;
        trackPoints = new ArrayList<>();
        // The ping ring grows from 11 to 30 px, just outside the 10 px marker, and reverses every
        // second. Every frame posts an invalidate, so the view keeps redrawing while the animator
        // runs: until it is attached without the ping, the ping is turned off, or it is detached.
        valueAnimator = ValueAnimator.ofFloat(11,30).setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                postInvalidate();
            }
        });
        valueAnimator.start();

    }

    /**
     * onDraw, the resize thread and the satellite updates hold the view's lock, so a drawing never
     * sees a half-built map, offsets or track.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {

        // A zero-size view draws nothing but the superclass.
        if (screenW <= 0 || screenH <= 0) {

        } else {
            // Before the first position arrives, the satellite is placed at latitude 0, longitude
            // 0, the map centre.
            if (satPosXY == null) {
                setSatPos(0, 0);
            }
            // With screenW 1000, screenH 400 and the satellite at (750, 250), the offsets are -250
            // and -50.
            screenOffsetX = -satPosXY[0] + (float) screenW / 2;
            screenOffsetY = -satPosXY[1] + (float) screenH / 2;


            // Clamps the offset to [screenH - worldMapHeight, 0] so no band shows above or below
            // the map. At latitude 60 the satellite y is about 83, which gives an offset of about
            // 117, clamped to 0.
            if (screenOffsetY > 0) {
                screenOffsetY = 0;
            } else if (screenOffsetY + worldMapHeight < screenH) {
                screenOffsetY = -worldMapHeight + screenH;
            }
            if (worldMap != null) {
                if (smallMap) {
                    // Stretches the half-size bitmap to screenW by screenW/2 at the offset.
                    rectWorldMapDst.set((int)screenOffsetX,(int) screenOffsetY, (int) screenOffsetX + screenW, (int)screenOffsetY + screenW / 2);
                    canvas.drawBitmap(worldMap, rectWorldMapSrc, rectWorldMapDst, null);
                    // The map is exactly one screen wide, so a single copy shifted by screenW
                    // fills the gap on the exposed side; at offset -250 the copy starts at 750.
                    if (screenOffsetX > 0 ) {
                        rectWorldMapDst.offset(-screenW,0);
                        canvas.drawBitmap(worldMap,rectWorldMapSrc,rectWorldMapDst,null);
                    } else if (screenOffsetX < 0) {
                        rectWorldMapDst.offset(screenW,0);
                        canvas.drawBitmap(worldMap,rectWorldMapSrc,rectWorldMapDst,null);
                    }
                } else {
                    canvas.drawBitmap(worldMap, (int) screenOffsetX, (int) screenOffsetY, null);
                    if (screenOffsetX > 0) {
                        canvas.drawBitmap(worldMap, (int) screenOffsetX - screenW, (int) screenOffsetY, null);
                    }
                    if (screenOffsetX < 0) {
                        canvas.drawBitmap(worldMap, (int) screenOffsetX + screenW, (int) screenOffsetY, null);
                    }
                }
                // The track is drawn before the marker, so it lies under it.
                if (drawSat) {
                    if (showTrack && trackPath != null && lastSatTrackUpdate > 0) {
                        drawSatTrack(canvas, screenOffsetX, screenOffsetY);
                    }
                    drawSatPosition(canvas, screenOffsetX, screenOffsetY);
                }

            } else {

                canvas.drawPaint(mBackgroundPaint);
                // if no worldmap then no marker
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        screenW = w;
        screenH = h;
        DisplayMetrics metrics = new DisplayMetrics();
        // Fallback cap when no window manager is available; otherwise the display width is the
        // cap.
        int maxWidth = 2048;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            maxWidth = metrics.widthPixels;
        }
        if (screenW > maxWidth) {
            screenW = maxWidth;
        }
        // Keeping the height at most half the width makes the view no taller than the map, which
        // the vertical clamp in onDraw relies on.
        if (screenH > screenW / 2 ) {
            screenH = screenW /2;
        }
        worldMapHeight = screenW / 2;
        worldMapWidth = screenW;
        // Forces a new track on the next updateSatellite and hides the old one, whose pixels
        // belong to the old width.
        lastSatTrackUpdate = 0;
        // Map building and satellite re-projection run on a new thread; the synchronized methods
        // it calls wait for any draw in progress.
        new Thread(new Runnable() {
            public void run() {


                // The bitmap is rebuilt only when the capped width differs from the previous
                // width; otherwise a redraw is enough.
                if (screenW != oldw && screenW > 0  && screenH > 0) {
                    Log.d(TAG,"Screensize redraw worldmap: "+screenW+";"+screenH);
                    worldMapToBitmap (screenW);
                    if (tle != null ) {
                        if (tle.getName().length() > 1) {
                            // Re-projects the stored latitude and longitude for the new width
                            // before updating.
                            setSatPos(lat, lng);
                            updateSatellite();

                        }
                    }
                } else {
                    postInvalidate();
                }
            }
        }).start();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Projects into full-width coordinates whatever smallMap says, matching onDraw's scaling of
     * the half-size bitmap.
     */
    public synchronized void setSatPos(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        satPosXY = LatLngToXY(lat, lng, false);
    }

    /**
     * Turning the ping off stops the animator and its redraws; turning it on starts it only when
     * attached and not already running.
     */
    public void setShowPing(boolean showPing) {
        this.showPing = showPing;
        if (!showPing) {
            valueAnimator.cancel();
        } else if (isAttachedToWindow() && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    /**
     * The ping animator runs only while the view is attached and shows the ping.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPing(showPing);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the per-frame invalidations once the view leaves the window.
        valueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setShowTrack (boolean showTrack) {
        this.showTrack = showTrack;
    }
    /**
     * Only stored; position and track follow it on the next updateSatellite.
     */
    public void setTime (long timeMilis) {
        this.time = timeMilis;
    }
    public void setTle (TleNorad tleNorad) {
        this.tle = tleNorad;
    }

    /**
     * Position is recomputed on every call, but the track only when more than 10 s of wall-clock
     * time has passed. A call 5 s after a track update reuses the samples but still re-projects
     * them around the new position. postInvalidate lets this run from any thread.
     */
    public synchronized void updateSatellite() {
        long now = System.currentTimeMillis();
        if (tle != null && tle.getName() !=null) {
            if (tle.getName().length() > 1) {
                getSatPosition(tle);
                if ((now - lastSatTrackUpdate) > 10000) {
                    getSatTrack(tle);
                    lastSatTrackUpdate = now;
                }
                updateTrackPath();

                drawSat = true; // after initial updateSatellite is called draw on this postInvalidate
            }
        }
        postInvalidate();
    }

    /**
     * Converts the track to screen pixels with the same centring and clamp as onDraw. One
     * horizontal wrap is enough, because the offset lies within half a screen of zero: with
     * screenW 1000, x ranges from -500 to 1500. Points outside the screen are skipped.
     */
    public synchronized void updateTrackPath() {
        Path mTrackPath = new Path();
        if (satPosXY != null) {
            screenOffsetX = -satPosXY[0] + (float) screenW / 2;
            screenOffsetY = -satPosXY[1] + (float) screenH / 2;
        } else {
            // Without a position there is nothing to centre on, so the track is emptied.
            trackPath = mTrackPath;
            return;
        }


        if (screenOffsetY > 0) {
            screenOffsetY = 0;
        } else if (screenOffsetY + worldMapHeight < screenH) {
            screenOffsetY = -worldMapHeight + screenH;
        }
        int count = 0;
        double oldX = 0;
        double newX = 0;
        double newY = 0;
        for (TrackPoint p : trackPoints) {

            double[] ll = LatLngToXY(p.lat, p.lng, false);
            newX = ll[0]+screenOffsetX;
            newY = ll[1]+screenOffsetY;
            if (newX > screenW) {newX -= screenW;}
            if (newX <0) {newX +=screenW;}
            if (newX < 0 || newX > screenW || newY < 0 || newY >screenH) {
                continue;
            }
            // start a new segment when the track wraps around the map edge
            if (oldX -newX > screenW/2 || oldX-newX < -(screenW/2) ) {
                count = 0;

            }
            if (count++ == 0) {
                mTrackPath.moveTo((float)newX, (float)newY);
            } else {
                mTrackPath.lineTo((float)newX, (float)newY);
            }

            oldX = newX;
        }
        trackPath = mTrackPath;
    }
}
