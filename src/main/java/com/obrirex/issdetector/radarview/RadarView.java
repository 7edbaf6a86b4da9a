/*
 * Draws a circular sky radar showing one pass (start, mid and end points, a track with an
 * arrowhead and a live position dot), the Sun, the Moon and the visible planets, compass letters,
 * rings and a pointer, all rotated by the compass heading. Callers pass in context, observer,
 * time, pass points and track through setters, then call init. onSizeChanged turns every stored
 * azimuth/altitude pair into pixels through getGridPoint and restarts the planet computation. That
 * computation runs on a background thread and fills a new list; it then sets dataLoaded, and
 * onDraw draws nothing before that. onDraw either composes the radar directly on a rotated canvas
 * or reuses a cached, masked star bitmap, which is kept for up to four minutes unless forceRedraw
 * or a size change expires it.
 */
package com.obrirex.issdetector.radarview;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.issdetector.GlobalData;
import com.obrirex.issdetector.R;
import com.obrirex.starmapview.ReadConstellationCatalogFlatBuffer;
import com.obrirex.starmapview.ReadStarCatalogFlatBuffer;
import com.obrirex.starmapview.StarCalculations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"unused", "WeakerAccess", "deprecation"})
public class RadarView extends View {
    // Type codes accepted by setSatelliteType; PLANET also hides the start point and the live
    // current-point dot.
    public static final int UNKNOWN = 0;
    public static final int ISS = 1;
    public static final int IRIDIUM = 2;
    public static final int RADIO = 3;
    public static final int MEDIA = 4;
    public static final int PLANET = 5;
    public static final int COMET = 6;

    private static final String TAG = "Radar";
    // ValueAnimator, used here to fade planet labels, exists only from API 11 (Honeycomb), so
    // label fading depends on this flag.
    private static final boolean HONEYCOMB = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;

    private final boolean showPlanets = true;

    // Compass letters; init replaces these defaults with localized strings.
    private String              north = "N";
    private String              south = "S";
    private String              east  = "E";
    private String              west  = "W";

    // Only init reads this; it stays null until setContext is called, and init does nothing
    // without it.
    private Context              context;
    // View size in pixels, set in onSizeChanged; both are zero before the first layout, so a
    // projection made before then lands at (0,0).
    private int                  screenH, screenW;
    // Moment in epoch milliseconds used for planet positions; the background thread reads it when
    // it runs, so setTime must come before init or updateData.
    private long                 time;
    private long                 lastTime;

    // Diameter basis in pixels for the radar: min(width, height) for a round layout, or a blend
    // towards the screen diagonal when not round (see onSizeChanged); every projection scales by
    // it.
    private float                smallestSize;
    private float                compassCorrection;
    // Equals -compassRotation + manualRotation + compassCorrection, recomputed at the start of
    // each onDraw and used to rotate the radar and counter-rotate labels.
    private float                currentRotation;

    // The pass points' azimuth and altitude in degrees are kept so that onSizeChanged can project
    // them to pixels again when the view size changes.
    private double               startPointAlt;
    private double               startPointAz;
    private double               midPointAlt;
    private double               midPointAz;
    private double               endPointAlt;
    private double               endPointAz;
    // Elements 0 and 1 are handed to StarCalculations.setObserver by the planet computation;
    // element 2 is set only in edit mode here.
    private double[]             observer = new double[3];

    private boolean              showTrack = true;
    // When true, onDraw skips the pitch marker.
    private boolean              isStatic;
    // Cleared while the background thread computes planet positions and set again once planetList
    // has been replaced.
    private boolean              planetsReady = false;

    // No method here reads these catalogs.
    private ReadStarCatalogFlatBuffer starCatalog;
    private ReadConstellationCatalogFlatBuffer constellationCatalog;

    private Paint backgroundPaint;
    private Paint blackPaint;
    private Paint linePaint;
    private Paint letterPaint;
    private Paint letterNorthPaint;
    private Paint labelBoxPaint = new Paint();
    private Paint constellationPaint;
    private Paint starBitmapPaint;
    private Paint starPaint;
    private Paint startPointPaint;
    private Paint midPointPaint;
    private Paint endPointPaint;
    private Paint currentPointPaint;
    private Paint trackPaint;
    private Paint planetPaint;
    private Paint currentPitchPaint;
    private Paint maskPaint;
    private Paint outerRingPaint = new Paint();
    private Paint ringPaint = new Paint();
    private Paint mBackgroundPaint;

    private final int   mInteractiveOuterRingColor = Color.argb(255, 128, 128, 128);
    private final int   mInteractiveRingColor  = Color.argb(255, 128, 128, 128);
    private final int   mInteractiveGridColor  = Color.argb(255, 90, 90, 90);
    final private int   mInteractiveBackgroundColor;
    // Needle shape drawn at the radar centre; onSizeChanged builds it, and onDraw builds it only
    // if it is still null.
    private Path                 mPointer;
    // Needle rotation in degrees, applied on top of the canvas rotation.
    private float                pointerAngle;
    private float[]              startPointXY;
    private float[]              midPointXY;
    private float[]              endPointXY;
    private float[]              currentPointXY;
    // Pixel position of the pitch marker, produced by setCurrentPitch.
    private float[]              currentPitch;
    // Projected pixel pairs of track, rebuilt by onSizeChanged, setRoundness and setShowTrack;
    // drawTrack passes it to canvas.drawLines.
    private float[]              trackFloatArray;
    private float[]              arrowheadFloatArray;
    private ValueAnimator        animator;

    // Placeholder until getStarCanvas first draws a map the size of the view.
    private Bitmap starBitmap             = Bitmap.createBitmap(320,320, Bitmap.Config.ARGB_8888);

    private float                manualRotation;
    // Gate for onDraw: false until the first planet computation finishes.
    private boolean              dataLoaded                 = false;

    private final float          roundRadius                = 25;
    final float                  squareRadius               = 40;
    // Scale used by getGridPoint: altitude 0 maps to radius * pi/2 ≈ 39.27 units, which the
    // projection divides by 100 and multiplies by smallestSize.
    private float                radius                     = 25;
    // At 1, smallestSize stays at the shorter screen side; at 0 it becomes the full screen
    // diagonal; values in between interpolate linearly.
    private double               roundness                  = 1;
    private boolean              isRound;
    // Overlay the size of the view whose inner circle is cleared; it is laid over the star bitmap
    // to hide everything outside the radar.
    private Bitmap               maskBitmap;
    private Canvas               maskCanvas;
    private Rect                 bounds;
    private RectF                onDrawBounds               = new RectF();
    private int                  count                      = 0;
    // Flat list of alternating azimuth and altitude degrees; once projected, canvas.drawLines
    // consumes four floats per segment, so the points pair up into separate segments.
    ArrayList<Float> track                      = new ArrayList<Float>();
    private int                  satelliteType              = UNKNOWN;
    private Paint                pointerPaint;
    // Radius of the pass-point dots; init sets it to 6 * factor.
    private float                pointRadius                = 1;
    private boolean              useNewPlanetColors         = true;
    // Window in epoch milliseconds in which the live current-point dot is drawn, with both ends
    // excluded.
    private long                 startTime;
    private long                 endTime;
    // Time the cached star bitmap was last built; 0 forces a rebuild on the next getStarCanvas
    // call.
    private long                 lastStarDraw               = 0;

    // Horizontal label-backdrop paths, one per body, rebuilt by measureTextWidth in onSizeChanged.
    private Path sunLinePath     = new Path();
    private Path moonLinePath    = new Path();
    private Path mercuryLinePath = new Path();
    private Path venusLinePath   = new Path();
    private Path marsLinePath    = new Path();
    private Path jupiterLinePath = new Path();
    private Path saturnLinePath  = new Path();
    private Path neptuneLinePath = new Path();
    private Path uranusLinePath  = new Path();

    private Paint labelPaint = new Paint();
    private boolean sunPathMoved = false;
    private boolean moonPathMoved = false;
    private boolean mercuryPathMoved = false;
    private boolean venusPathMoved = false;
    private boolean marsPathMoved = false;
    private boolean jupiterPathMoved = false;
    private boolean saturnPathMoved = false;
    private boolean uranusPathMoved = false;
    private boolean neptunePathMoved = false;

    private boolean showLabels;
    // True while the label fade animator is partway through; onDraw then invalidates again so
    // frames keep coming until the fade settles at 0 or 255.
    private boolean isAnimating;
    private boolean isPointerSet             = false;

    // Density scale: the dp-to-pixel factor divided by 1.25, set in init. Stroke widths, text
    // sizes and offsets multiply by it, so they are zero before init.
    private double  factor;
    // Replaced as a whole by the background computation; drawing iterates whatever list was last
    // published.
    private List<PlanetObject> planetList;
    private String  degreeSign               = Character.valueOf((char)0x00B0).toString();
    private Bitmap  bmSun, bmMoon;
    private boolean canManualRotate = true;
    private ArrayList<Float> arrowHead = new ArrayList<Float>();
    // Reused matrix that rotates the cached star bitmap in onDraw.
    private Matrix mDrawMatrix = new Matrix();

    // Pi divided by 180, used to convert degrees to radians.
    private final float DEG2RAD  = 0.017453292F;

    // Every constructor resolves the background color once, since the field is final; paints and
    // all other state wait for init.
    public RadarView(Context context) {
        super(context);
        mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);
    }

    // Four-argument form, available from API 21; like the other constructors it only resolves the
    // background color.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);
    }

    // Publishes a finished planet computation: it marks the data as loaded and requests a redraw
    // through postInvalidate, which may be called from the background thread.
    private void checkUpdateStarMapView() {
        if(planetsReady) {
            dataLoaded = true;
            postInvalidate();
        }
    }

    // Draws a label over a backdrop: it rebuilds a label path, strokes the given path 30*factor
    // wide in translucent grey, then draws the text offset by 14*factor and 28*factor from (x, y).
    // The pathMoved flag passed in is returned unchanged.
    private boolean drawLabel(Canvas canvas, double x, double y, Path path, String label, boolean pathMoved) {
        measureTextWidth(moonLinePath, label, moonPathMoved);
        labelBoxPaint.setColor(Color.argb(200,60,60,60));
        labelBoxPaint.setStrokeWidth(30 * (float)factor);
        labelBoxPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, labelBoxPaint);
        labelBoxPaint.setColor(Color.argb(255,60,60,60));
        canvas.drawText(label, 14 * (float)factor + (float)x, 28 * (float)factor + (float)y, labelPaint);
        return pathMoved;
    }

    // Copies a boxed float list into an array for canvas.drawLines and turns null entries into
    // NaN; an empty list draws nothing. Each segment takes four floats, so eight values give two
    // separate lines.
    private Canvas drawLines(Canvas canvas, List<Float> lineArray, Paint paint) {
        float[] floatArray = new float[lineArray.size()];
        int i = 0;
        if(lineArray.size() > 0) {
            for (Float f : lineArray) {
                floatArray[i++] = (f != null ? f : Float.NaN);
            }
            canvas.drawLines(floatArray, paint);
        }
        return canvas;
    }

    // Draws each body in planetList that is at or above the horizon (alt >= 0), then its label if
    // labels are on. Positions come from updatePlanetPositions in radius units; offset -
    // value/100*smallestSize turns them into pixels, the same mapping getGridPoint uses. Unless
    // the compass is fixated, the Moon, Jupiter and Saturn are counter-rotated by currentRotation
    // about their own centre, so they stay upright while the whole radar canvas turns. Planet
    // discs have a radius of 8*factor pixels.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Canvas drawPlanets(Canvas canvas) {
        float offsetX     = screenW/2f;
        float offsetY     = screenH/2f;
        float scaledWidth, scaledHeight;
        float planetSize=8*(float)factor;
        // Until the background computation sets the real phase, the Moon bitmap defaults to phase
        // image 4.
        if(bmMoon == null) getMoonPhaseBitmap(4);
        if(planetList != null) {
            // Set to true on every call, so the New color resources are the ones used.
            useNewPlanetColors = true;
            for (PlanetObject planet : planetList) {
                if (planet.planet.equals(Planet.Sun)) {
                    if(planet.alt >= 0) {
                        if (bmSun != null) {
                            // Subtracting half the bitmap width and height centres the Sun image
                            // on its projected point.
                            canvas.drawBitmap(bmSun, offsetX - planet.x / 100 * smallestSize - bmSun.getWidth() / 2f, offsetY - planet.y / 100 * smallestSize - bmSun.getHeight() / 2f, planetPaint);
                        }
                    }
                } else if (planet.planet.equals(Planet.Moon)) {
                    if(planet.alt >= 0) {
                        canvas.save();
                        if (GlobalData.isFixateCompass()) {
                            // Rotating by 0 changes nothing, but it keeps the save/restore pair
                            // balanced in both branches.
                            canvas.rotate(0, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        } else {
                            canvas.rotate(-currentRotation, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        }
                        canvas.drawBitmap(bmMoon, offsetX - planet.x / 100 * smallestSize - bmMoon.getWidth() / 2f, offsetY - planet.y / 100 * smallestSize - bmMoon.getHeight() / 2f, planetPaint);
                        canvas.restore();
                    }
                } else if (planet.planet.equals(Planet.Jupiter)) {
                    if(planet.alt >= 0) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.jupiterNew : R.color.jupiterOld));
                        canvas.save();
                        if (GlobalData.isFixateCompass()) {
                            canvas.rotate(0, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        } else {
                            canvas.rotate(-currentRotation, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        }
                        canvas.drawCircle(offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize, planetSize, planetPaint);
                        // Great Red Spot
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.jupiterSpotNew : R.color.jupiterSpotOld));
                        // The spot oval's top-left corner sits at the planet centre and it
                        // measures planetSize/1.5 by planetSize/2; with factor 1 that is about 5.3
                        // by 4 pixels towards the lower right.
                        canvas.drawOval(new RectF(offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize, offsetX - planet.x / 100 * smallestSize + planetSize / 1.5f, offsetY - planet.y / 100 * smallestSize + planetSize / 2f), planetPaint);
                        canvas.restore();
                    }
                } else if (planet.planet.equals(Planet.Saturn)) {
                    if(planet.alt >= 0) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.saturnNew : R.color.saturnOld));
                        canvas.save();
                        if (GlobalData.isFixateCompass()) {
                            canvas.rotate(0, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        } else {
                            canvas.rotate(-currentRotation, offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize);
                        }
                        canvas.drawCircle(offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize, planetSize, planetPaint);
                        // The ring of saturn
                        scaledWidth = 1.8f * planetSize;
                        // The ring oval is centred on the planet and drawn in the disc's color;
                        // with planetSize 8 it is 28.8 pixels wide and about 6.7 tall.
                        scaledHeight = planetSize / 2.4f;
                        canvas.drawOval(new RectF(offsetX - planet.x / 100 * smallestSize - scaledWidth, offsetY - planet.y / 100 * smallestSize - scaledHeight, offsetX - planet.x / 100 * smallestSize + scaledWidth, offsetY - planet.y / 100 * smallestSize + scaledHeight), planetPaint);
                        canvas.restore();
                    }
                } else {
                    // Mercury, Mars, Venus, Uranus and Neptune each get their own color; any other
                    // body keeps whatever color the paint last held.
                    if (planet.alt >= 0) {
                        if (planet.planet.equals(Planet.Mercury)) {
                            planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.mecuryNew : R.color.mecuryOld));
                        } else if (planet.planet.equals(Planet.Mars)) {
                            planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.marsNew : R.color.marsOld));
                        } else if (planet.planet.equals(Planet.Venus)) {
                            planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.venusNew : R.color.venusOld));
                        } else if (planet.planet.equals(Planet.Uranus)) {
                            planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.uranusNew : R.color.uranusOld));
                        } else if (planet.planet.equals(Planet.Neptune)) {
                            planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.neptuneNew : R.color.neptuneOld));
                        }
                        canvas.drawCircle(offsetX - planet.x / 100 * smallestSize, offsetY - planet.y / 100 * smallestSize, planetSize, planetPaint);
                    }
                }

                // Draw planet labels if showLabels and over horizon
                if (showLabels && planet.alt >= 0) {
                    // Labels are counter-rotated so the text reads upright on screen; they sit
                    // 10*factor to the right of the body and 14*factor below it.
                    float labelX = offsetX - planet.x / 100 * smallestSize;
                    float labelY = offsetY - planet.y / 100 * smallestSize;
                    canvas.save();
                    canvas.rotate(-currentRotation, labelX, labelY);
                    if(HONEYCOMB) {
                        // On API 11 and up the label alpha follows the animator's current Integer
                        // value, so setAnimator must have supplied an animator that yields
                        // Integers; a value strictly between 0 and 255 marks a fade in progress.
                        labelPaint.setAlpha((Integer) animator.getAnimatedValue());
                        if ((Integer) animator.getAnimatedValue() != 0 && (Integer) animator.getAnimatedValue() != 255) {
                            isAnimating = true;
                        } else {
                            isAnimating = false;
                        }
                    }
                    canvas.drawText(getPlanetTranslation(planet.planet), 10 * (float)factor + labelX, 14 * (float)factor + labelY, labelPaint);
                    canvas.restore();
                }
            }
        }
        return canvas;
    }

    // Draws the projected track and, when arrowHead holds at least two points, an arrowhead at its
    // second point: two strokes of 10*factor at 45 degrees either side of the direction from the
    // first point to the second. Each stroke starts out along +x or -y from the tip and is rotated
    // about the tip by the segment's atan2 angle plus 45 degrees, so +x turns to direction+45 and
    // -y to direction-45.
    private Canvas drawTrack(Canvas canvas) {
        // trackFloatArray must already be projected; drawLines joins floats 0-3, then 4-7 and so
        // on, so consecutive pairs of points form separate segments.
        canvas.drawLines(trackFloatArray, trackPaint);
        if(arrowHead.size() >= 4) {
            arrowheadFloatArray = new float[arrowHead.size()];
            float[] indivPointsFloatArray;
            int count = arrowHead.size();
            // The loop stops before count-1, so an odd trailing value is never read.
            for(int i = 0; i < count-1; i+=2) {
                indivPointsFloatArray = getGridPoint(arrowHead.get(i), arrowHead.get(i+1));
                arrowheadFloatArray[i] = indivPointsFloatArray[0];
                arrowheadFloatArray[i+1] = indivPointsFloatArray[1];
            }
            float arrowSize = 10 * (float)factor;
            float[] arx1y1x2y2 = {arrowheadFloatArray[0],arrowheadFloatArray[1],arrowheadFloatArray[2],arrowheadFloatArray[3]};
            float[] arrowA     = {arx1y1x2y2[2] + arrowSize, arx1y1x2y2[3], arx1y1x2y2[2], arx1y1x2y2[3]};
            float[] arrowB     = {arx1y1x2y2[2], arx1y1x2y2[3], arx1y1x2y2[2], arx1y1x2y2[3] - arrowSize};
            Matrix matrix = new Matrix();
            float angle = (float) (Math.atan2(arx1y1x2y2[3]-arx1y1x2y2[1], arx1y1x2y2[2]-arx1y1x2y2[0]) * 180 / Math.PI + 45f);
            matrix.setRotate(angle, arx1y1x2y2[2], arx1y1x2y2[3]);
            matrix.mapPoints(arrowA);
            matrix.mapPoints(arrowB);
            canvas.drawLine(arrowA[0], arrowA[1], arrowA[2], arrowA[3], trackPaint);
            canvas.drawLine(arrowB[0], arrowB[1], arrowB[2], arrowB[3], trackPaint);
        }
        return canvas;
    }

    // Projects azimuth and altitude in degrees onto the radar. Distance from the centre grows
    // linearly with the zenith angle (90 - alt) in radians times radius; the direction comes from
    // azimuth, with north up and east to the right before rotation. Example with smallestSize 480,
    // alt 0 and az 0: y = 25*1*1.5708 = 39.27 and x = 0, so the point lies 0.3927*480 ≈ 188.5 px
    // above the centre. Az 90 gives x = -39.27, which lands 188.5 px right of the centre. Alt 90
    // lands on the centre, and negative altitudes reach beyond the horizon distance.
    private float[] getGridPoint(double Azimuth, double Altitude) {
        // Polar to Cartesian conversion
        float y = radius * (float) Math.sin((90 - (float)Azimuth) * DEG2RAD) * ((90 - (float)Altitude) * DEG2RAD);
        float x = radius * -(float) Math.cos((90 - (float)Azimuth) * DEG2RAD) * ((90 - (float)Altitude) * DEG2RAD);
        // 0,0 is in the center of the plot circle
        float  gridX = (screenW/2f) - (x / 100 * smallestSize);
        float  gridY = (screenH/2f) - (y / 100 * smallestSize);
        return new float[] {gridX, gridY};
    }

    // Uses the first configured locale on API 24 and up and the older single-locale field below
    // that; falls back to Locale.US if the resources throw a NullPointerException.
    private Locale getLocale(){
        Locale retval;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                retval = this.getResources().getConfiguration().getLocales().get(0);
            } else{
                retval =  this.getResources().getConfiguration().locale;
            }
        }  catch (NullPointerException e) {
            retval = Locale.US;
        }
        return retval;
    }

    // Chooses moon image 0 to 7 from the phase; any other value keeps image 4. If the chosen image
    // is not found it loads image 4 instead, and if that also fails bmMoon is left null.
    private void getMoonPhaseBitmap(int moonPhase) {
        int resourceId = R.drawable.moon4_xl;
        switch(moonPhase) {
            case 0: resourceId = R.drawable.moon0_xl; break;
            case 1: resourceId = R.drawable.moon1_xl; break;
            case 2: resourceId = R.drawable.moon2_xl; break;
            case 3: resourceId = R.drawable.moon3_xl; break;
            case 4: resourceId = R.drawable.moon4_xl; break;
            case 5: resourceId = R.drawable.moon5_xl; break;
            case 6: resourceId = R.drawable.moon6_xl; break;
            case 7: resourceId = R.drawable.moon7_xl; break;
        }
        try {
            bmMoon = BitmapFactory.decodeResource(this.getResources(), resourceId);
        } catch (Resources.NotFoundException nfe) {
            try {
                bmMoon = BitmapFactory.decodeResource(this.getResources(), R.drawable.moon4_xl);
                nfe.printStackTrace();
            } catch (Resources.NotFoundException nfe2) {
                bmMoon = null;
                nfe2.printStackTrace();
            }
        }
    }

    // Maps a Planet to its localized name by comparing enum names; a body without a case here
    // keeps its enum name.
    private String getPlanetTranslation(Planet planet) {
        String planetString = planet.name();
        if(planetString.equals(Planet.Sun.name())) {
            planetString = getResources().getString(R.string.sun);
        } else if(planetString.equals(Planet.Moon.name())) {
            planetString = getResources().getString(R.string.moon);
        } else if(planetString.equals(Planet.Mercury.name())) {
            planetString = getResources().getString(R.string.mercury);
        } else if(planetString.equals(Planet.Venus.name())) {
            planetString = getResources().getString(R.string.venus);
        } else if(planetString.equals(Planet.Mars.name())) {
            planetString = getResources().getString(R.string.mars);
        } else if(planetString.equals(Planet.Jupiter.name())) {
            planetString = getResources().getString(R.string.jupiter);
        } else if(planetString.equals(Planet.Saturn.name())) {
            planetString = getResources().getString(R.string.saturn);
        } else if(planetString.equals(Planet.Neptune.name())) {
            planetString = getResources().getString(R.string.neptune);
        } else if(planetString.equals(Planet.Uranus.name())) {
            planetString = getResources().getString(R.string.uranus);
        } else if(planetString.equals(Planet.Pluto.name())) {
            planetString = getResources().getString(R.string.pluto);
        }
        return planetString;
    }

    // Draws the whole radar straight onto the already rotated canvas: rings, cross lines, pointer,
    // track, pass points, compass letters and planets. It first recomputes onDrawBounds as the
    // smallestSize square centred in the view, and the later steps read its centre. A
    // NullPointerException from a paint, path or array not yet set ends the drawing for that frame
    // silently and keeps whatever was already drawn.
    private Canvas getRadarCanvasOnCanvas(Canvas canvas) {
        try{
            onDrawBounds.top    = screenH/2f - smallestSize / 2;
            onDrawBounds.left   = screenW/2f - smallestSize / 2;
            onDrawBounds.bottom = screenH/2f + smallestSize / 2;
            onDrawBounds.right  = screenW/2f + smallestSize / 2;

            // The outer ring radius is 25/30 of half smallestSize, less half a unit of factor: 480
            // px gives 200 - 0.5*factor. The inner ring has half that radius.
            canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), (smallestSize/2)*(25f/30f) - 0.5f * (float)factor, outerRingPaint);
            canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), ((smallestSize/2)*(25f/30f))/2f - 0.5f * (float)factor, ringPaint);
            // The cross lines run through the centre from minus to plus the outer ring radius;
            // with 480 px and factor 1 the vertical line spans top+40 to bottom-40.
            canvas.drawLine(onDrawBounds.centerX(), onDrawBounds.top + (smallestSize / 2 - 0.5f * (float)factor) - (smallestSize/2*(25f/30f) - 0.5f * (float)factor), onDrawBounds.centerX(), onDrawBounds.bottom - (smallestSize / 2 - 0.5f * (float)factor) + (smallestSize/2*(25f/30f) - 0.5f * (float)factor), ringPaint);
            canvas.drawLine(onDrawBounds.left + (smallestSize / 2 - 0.5f * (float)factor) - (smallestSize/2*(25f/30f) - 0.5f * (float)factor), onDrawBounds.centerY(), onDrawBounds.right - (smallestSize / 2 - 0.5f * (float)factor) + (smallestSize/2*(25f/30f) - 0.5f * (float)factor), onDrawBounds.centerY(), ringPaint);

            canvas.save();
            // The pointer turns by pointerAngle on top of the canvas rotation; the small black
            // circle covers its hub.
            canvas.rotate(pointerAngle, onDrawBounds.centerX(), onDrawBounds.centerY());
            canvas.drawPath(mPointer, pointerPaint);
            canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), 5 * (float)factor, backgroundPaint);
            canvas.restore();

            if (trackFloatArray!=null && trackFloatArray.length >0 && showTrack) {
                canvas = drawTrack(canvas);
            }

            // The start point is hidden for the PLANET type.
            if (startPointXY != null && satelliteType != PLANET) {
                canvas.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
            }
            if(midPointXY != null) {
                canvas.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);
            }
            if(endPointXY != null) {
                canvas.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);
            }

            Rect letterRect = new Rect();
            // All four letters are centred vertically using the height of the north letter; north
            // is drawn with the larger red paint.
            letterPaint.getTextBounds(north, 0, north.length(), letterRect);
            canvas.drawText(north, onDrawBounds.centerX(), onDrawBounds.top + 20 * (float)factor + (letterRect.bottom - letterRect.top) / 2f, letterNorthPaint);
            canvas.drawText(south, onDrawBounds.centerX(), onDrawBounds.bottom - 20 * (float)factor + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
            canvas.drawText(west,  onDrawBounds.left + 20 * (float)factor, onDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
            canvas.drawText(east,  onDrawBounds.right - 20  * (float)factor, onDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);

            canvas = drawPlanets(canvas);
        } catch(NullPointerException npe) {
            // Nothing todo
        }
        return canvas;
    }

    // Renders the background square, the planets and the compass letters onto a new bitmap the
    // size of the view and returns it; each call allocates a fresh bitmap.
    private Bitmap getStarBitmap() {
        Bitmap tempBitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        float tmpOffsetX     = screenW/2f;
        float tmpOffsetY     = screenH/2f;
        float tmpMaskX       = screenW - smallestSize;
        float tmpMaskY       = screenH - smallestSize;
        RectF tmpOnDrawBounds = new RectF();
        tmpOnDrawBounds.top    = screenH/2f - smallestSize / 2;
        tmpOnDrawBounds.left   = screenW/2f - smallestSize / 2;
        tmpOnDrawBounds.bottom = screenH/2f + smallestSize / 2;
        tmpOnDrawBounds.right  = screenW/2f + smallestSize / 2;
        tempCanvas.drawRect(tmpOnDrawBounds, mBackgroundPaint);

        tempCanvas = drawPlanets(tempCanvas);

        // draw the N, S, E and W signs
        Rect letterRect = new Rect();
        letterPaint.getTextBounds(north, 0, north.length(), letterRect);
        tempCanvas.drawText(north, tmpOnDrawBounds.centerX(), tmpOnDrawBounds.top + 20 * (float)factor + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
        tempCanvas.drawText(south,  tmpOnDrawBounds.centerX(), tmpOnDrawBounds.bottom - 20 * (float)factor + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
        tempCanvas.drawText(west, tmpOnDrawBounds.left + 20 * (float)factor, tmpOnDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
        tempCanvas.drawText(east, tmpOnDrawBounds.right - 20 * (float)factor, tmpOnDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);

        return tempBitmap;
    }

    // Returns the star map bitmap. It reuses the cached one if it was built less than four minutes
    // (240000 ms) ago; otherwise it draws rings, track, pass points and letters onto a new bitmap
    // the size of the view and masks everything outside the radar circle. If a
    // NullPointerException occurs during the rebuild, starBitmap is returned as it stands and
    // lastStarDraw is left unchanged, so the next call tries again.
    private Bitmap getStarCanvas() {
        try {
            if (lastStarDraw > (System.currentTimeMillis() - (4 * 60 * 1000))) {
                // We have a reasonably less than 4 minutes old star map
                if (starBitmap != null){
                    // It actually existed so return it
                    return starBitmap;
                }
            }

            // Generate a fresh star map live

            onDrawBounds.top = screenH / 2f - smallestSize / 2;
            // This writes the shared onDrawBounds, which onDraw then uses as its rotation centre.
            onDrawBounds.left = screenW / 2f - smallestSize / 2;
            onDrawBounds.bottom = screenH / 2f + smallestSize / 2;
            onDrawBounds.right = screenW / 2f + smallestSize / 2;
            starBitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
            Canvas starCanvas = new Canvas(starBitmap);

            starCanvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), (smallestSize / 2) * (25f / 30f) - 0.5f * (float) factor, outerRingPaint);
            starCanvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), ((smallestSize / 2) * (25f / 30f)) / 2f - 0.5f * (float) factor, ringPaint);
            starCanvas.drawLine(onDrawBounds.centerX(), onDrawBounds.top + (smallestSize / 2 - 0.5f * (float) factor) - (smallestSize / 2 * (25f / 30f) - 0.5f * (float) factor), onDrawBounds.centerX(), onDrawBounds.bottom - (smallestSize / 2 - 0.5f * (float) factor) + (smallestSize / 2 * (25f / 30f) - 0.5f * (float) factor), ringPaint);
            starCanvas.drawLine(onDrawBounds.left + (smallestSize / 2 - 0.5f * (float) factor) - (smallestSize / 2 * (25f / 30f) - 0.5f * (float) factor), onDrawBounds.centerY(), onDrawBounds.right - (smallestSize / 2 - 0.5f * (float) factor) + (smallestSize / 2 * (25f / 30f) - 0.5f * (float) factor), onDrawBounds.centerY(), ringPaint);

            if (trackFloatArray != null && trackFloatArray.length > 0 && showTrack) {
                starCanvas = drawTrack(starCanvas);
            }

            if (startPointXY != null && satelliteType != PLANET) {
                starCanvas.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
            }
            if (midPointXY != null) {
                starCanvas.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);
            }
            if (endPointXY != null) {
                starCanvas.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);
            }

            // Draw the compass letters
            Rect letterRect = new Rect();
            letterPaint.getTextBounds(north, 0, north.length(), letterRect);
            starCanvas.drawText(north, onDrawBounds.centerX(), onDrawBounds.top + 20 * (float) factor + (letterRect.bottom - letterRect.top) / 2f, letterNorthPaint);
            starCanvas.drawText(south, onDrawBounds.centerX(), onDrawBounds.bottom - 20 * (float) factor + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
            starCanvas.drawText(west, onDrawBounds.left + 20 * (float) factor, onDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);
            starCanvas.drawText(east, onDrawBounds.right - 20 * (float) factor, onDrawBounds.centerY() + (letterRect.bottom - letterRect.top) / 2f, letterPaint);

            // Mask everything outside the radar circle
            maskBitmap.eraseColor(Color.TRANSPARENT);
            // The overlay is filled with the background color, then a circle of radius
            // smallestSize/2 drawn in CLEAR mode punches a transparent hole, so drawing it over
            // the map keeps only the inside of the circle.
            maskCanvas.drawColor(mInteractiveBackgroundColor);
            maskCanvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), smallestSize / 2, maskPaint);
            starCanvas.drawBitmap(maskBitmap, 0, 0, null);

            Log.d(TAG, "recalculate starmap");
            // The cache is timestamped only after a complete rebuild.
            lastStarDraw = System.currentTimeMillis();
        } catch (NullPointerException npe) {
            // Ignored, the previous star map is returned
        }
        return starBitmap;
    }

    // Compass heading in degrees; it enters currentRotation with a minus sign at the next onDraw.
    public void setCompassRotation(float compassRotation) {
        this.compassRotation = compassRotation;
    }

    // Offset in degrees added to currentRotation at the next onDraw.
    public void setCompassCorrection(float compassAdjustment) {
        this.compassCorrection = compassAdjustment;
    }

    // setStatic sets this back to 0.
    private float compassRotation = 0f;
    // When true, onDraw takes the cached star bitmap path instead of drawing the radar directly.
    private boolean useBitmap = false;

    private void loadData() {
        updatePlanetPositions();
    }

    /**
     * Invalidates the cached star map and redraws the view
     */
    public void forceRedraw() {
        // A zero timestamp makes getStarCanvas treat the cache as expired.
        lastStarDraw = 0;
        this.postInvalidate();
    }

    /**
     * Calculates planet positions for the current time and observer location
     */
    @SuppressWarnings("UnusedAssignment")
    private void updatePlanetPositions() {
        // Runs off the UI thread. It builds a fresh list of nine bodies for the set time and
        // observer, converts each one's RA/Dec to azimuth/altitude and then to radar x,y. Only
        // then does it swap the list into the field and set planetsReady, so drawing never sees a
        // partly filled list. time and observer are read when the thread runs, not when it is
        // started.
        new Thread(new Runnable() {
            public void run() {
                planetsReady = false;
                long startReset = System.currentTimeMillis();
                Date date = new Date();
                date.setTime(time);

                // A new list is filled here and handed to the view only once every body is calculated.
                List<PlanetObject> planetList = new ArrayList<PlanetObject>();
                // The Sun's heliocentric coordinates are computed once and passed to every RaDec
                // lookup.
                HeliocentricCoordinates sunHc = HeliocentricCoordinates.getInstance(
                        Planet.Sun, date);
                StarCalculations starCalculations = new StarCalculations();
                starCalculations.setTime(time);
                starCalculations.setObserver(observer[0], observer[1]);
                // prepareCalculations runs after time and observer are set and before any
                // RaDecToAzAlt call.
                starCalculations.prepareCalculations();

                planetList.add(new PlanetObject(Planet.Mercury));
                planetList.add(new PlanetObject(Planet.Neptune));
                planetList.add(new PlanetObject(Planet.Uranus));
                planetList.add(new PlanetObject(Planet.Saturn));
                planetList.add(new PlanetObject(Planet.Jupiter));
                planetList.add(new PlanetObject(Planet.Venus));
                planetList.add(new PlanetObject(Planet.Mars));
                planetList.add(new PlanetObject(Planet.Sun));
                planetList.add(new PlanetObject(Planet.Moon));
                for(PlanetObject pob : planetList) {
                    RaDec planet = RaDec.getInstance(pob.planet, date, sunHc);
                    double[] result = starCalculations.RaDecToAzAlt(planet.ra, planet.dec);
                    pob.az = (float) result[0];
                    pob.alt = (float) result[1];
                    // Calculate x,y according to polar-to-cartesian
                    pob.y = radius * MathUtil.sin((90 - pob.az) * DEG2RAD) * ((90 - pob.alt) * DEG2RAD);
                    pob.x = radius * -MathUtil.cos((90 - pob.az) * DEG2RAD) * ((90 - pob.alt) * DEG2RAD);
                    if(pob.planet.equals(Planet.Moon)) {
                        // The lunar phase index also replaces bmMoon, and this happens on the
                        // background thread.
                        pob.moonPhase = Planet.getLunarPhaseImageId(date);
                        getMoonPhaseBitmap(pob.moonPhase);
                    }
                }
                RadarView.this.planetList = planetList;
                planetsReady = true;
                checkUpdateStarMapView();
            }
        }).start();
    }

    // Returns a circular copy of the bitmap: a grey disc of radius width/2 is drawn in the centre
    // of a transparent canvas, then the bitmap is drawn with SRC_IN so that only pixels inside the
    // disc remain.
    public Bitmap getCroppedBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    // Loads the localized letters, computes the density factor, creates the paints and then starts
    // the planet computation; it returns at once if setContext has not been called. It must run
    // before setSatelliteType, which recolors paints created here. In the layout editor a fixed
    // observer and the current time are set so the preview has data to draw.
    public void init() {
        if(context == null) {
            return;
        }
        Resources res = context.getResources();
        north = res.getString(R.string.north);
        south = res.getString(R.string.south);
        east  = res.getString(R.string.east);
        west  = res.getString(R.string.west);

        // For example, a dp factor of 2.5 gives factor 2.0, so the pass-point dots get a 12 px
        // radius.
        factor = (Utilities.getDpToPxFactor(context) / 1.25f);
        pointRadius = 6*(float) factor;

        // Uses the current size, which is 0x0 if init runs before layout; onSizeChanged replaces
        // it.
        bounds = new Rect(0, 0, screenW, screenH);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFF000000);

        blackPaint = new Paint();
        blackPaint.setColor(0xFF000000);

        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setColor(0xFFFFFFFF);

        planetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        planetPaint.setColor(0xFFFFFFFF);
        planetPaint.setStyle(Paint.Style.FILL);

        startPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startPointPaint.setColor(0xFFFFFFFF);
        startPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        midPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midPointPaint.setColor(0xFFFFFFFF);
        midPointPaint.setStyle(Paint.Style.FILL);

        endPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endPointPaint.setColor(0xFFFFFFFF);
        endPointPaint.setStyle(Paint.Style.FILL);

        currentPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPointPaint.setColor(Color.parseColor("#edff72"));
        currentPointPaint.setTextSize(24*(float)factor);
        currentPointPaint.setStyle(Paint.Style.FILL);

        currentPitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPitchPaint.setColor(Color.parseColor("#edff72"));
        currentPitchPaint.setStyle(Paint.Style.STROKE);
        currentPitchPaint.setStrokeWidth(2*(float)factor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(mInteractiveGridColor);
        linePaint.setStrokeWidth(1*(float)factor);
        linePaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFFFFFFFF);
        trackPaint.setStrokeWidth(2*(float)factor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);

        outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerRingPaint.setColor(mInteractiveOuterRingColor);
        outerRingPaint.setStrokeWidth(6*(float)factor);
        outerRingPaint.setStyle(Paint.Style.STROKE);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(mInteractiveRingColor);
        ringPaint.setStrokeWidth(3*(float)factor);
        ringPaint.setStyle(Paint.Style.STROKE);

        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setColor(0xFFFFFFFF);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(18*(float)factor);
        letterPaint.setFakeBoldText(true);

        letterNorthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterNorthPaint.setColor(0xFFFF0000);
        letterNorthPaint.setTextAlign(Paint.Align.CENTER);
        letterNorthPaint.setTextSize(24*(float)factor);
        letterNorthPaint.setFakeBoldText(true);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(20*(float)factor);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mInteractiveBackgroundColor);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xFFFFFFFF);
        // CLEAR mode erases pixels wherever it draws, whatever the paint's color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint.setStyle(Paint.Style.FILL);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(0xFFFFFFFF);
        pointerPaint.setStyle(Paint.Style.FILL);

        // Both attempts load the same sun image; if it cannot be found bmSun stays null and
        // drawPlanets skips the Sun.
        try {
            bmSun = BitmapFactory.decodeResource(res, R.drawable.sun_xl);
        } catch (Resources.NotFoundException nfe) {
            try {
                bmSun = BitmapFactory.decodeResource(res, R.drawable.sun_xl);
                nfe.printStackTrace();
            } catch (Resources.NotFoundException nfe2) {
                bmSun = null;
                nfe2.printStackTrace();
            }
        }

        if(this.isInEditMode()) {
            observer    = new double[3];
            observer[0] = 44.067146;
            observer[1] = 10.528758;
            observer[2] = 500;
            setTime(System.currentTimeMillis());
        }
        // Calling run() executes loadData on the calling thread; updatePlanetPositions then starts
        // its own background thread.
        new Thread(new Runnable() {
            public void run() {
                loadData();
            }
        }).run();
    }

    // Draws nothing until dataLoaded is set. Both paths rotate the canvas by currentRotation about
    // the radar centre. The bitmap path rotates the cached star map and then draws pointer,
    // planets and current point; the direct path calls getRadarCanvasOnCanvas. The live dot
    // appears only while the clock is strictly between startTime and endTime and the type is not
    // PLANET. After the restore, the pitch circle is drawn unrotated unless the view is static. A
    // NullPointerException from data not yet set skips the rest of the frame, and a running label
    // fade schedules another frame.
    @Override
    protected void onDraw(Canvas canvasFromSuper) {
        super.onDraw(canvasFromSuper);
        float offsetX, offsetY;
        Canvas canvas;
        canvas = canvasFromSuper;
        try {
            if(dataLoaded) {
                // Example: compass 30, manual 10 and correction 5 give -15 degrees.
                currentRotation = -compassRotation + manualRotation + compassCorrection;

                if(useBitmap) {
                    starBitmap = getStarCanvas();
                    mDrawMatrix.reset();
                    mDrawMatrix.postRotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
                    canvas.drawBitmap(starBitmap, mDrawMatrix, starBitmapPaint);

                    canvas.save();
                    canvas.rotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
                    canvas.save();
                    // Builds the pointer from factor only if onSizeChanged has not already built
                    // it.
                    if(mPointer == null) {
                        mPointer = new Path();
                        mPointer.moveTo(onDrawBounds.centerX(), onDrawBounds.centerY() - 170 * (float)factor);
                        mPointer.lineTo(onDrawBounds.centerX() - 8 * (float)factor, onDrawBounds.centerY() + 0 * (float)factor);
                        mPointer.lineTo(onDrawBounds.centerX(), onDrawBounds.centerY() + 25 * (float)factor);
                        mPointer.lineTo(onDrawBounds.centerX() + 8 * (float)factor, onDrawBounds.centerY() + 0 * (float)factor);
                        mPointer.close();
                    }
                    canvas.rotate(pointerAngle, onDrawBounds.centerX(), onDrawBounds.centerY());
                    canvas.drawPath(mPointer, pointerPaint);
                    canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), 5 * (float) factor, backgroundPaint);
                    canvas.restore();

                    canvas = drawPlanets(canvas);

                    if(System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime && satelliteType != PLANET) {
                        // currentPointXY must already have been set through setCurrentPoint.
                        canvas.drawCircle(currentPointXY[0], currentPointXY[1], pointRadius, currentPointPaint);
                    }
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.rotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
                    canvas = getRadarCanvasOnCanvas(canvas);

                    if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime && satelliteType != PLANET) {
                        canvas.drawCircle(currentPointXY[0], currentPointXY[1], pointRadius, currentPointPaint);
                        if (GlobalData.isShowElev()) {
                            try {
                                offsetX = currentPointXY[0];
                                offsetY = currentPointXY[1];
                                canvas.save();
                                canvas.rotate(-currentRotation, offsetX, offsetY);
                                // One decimal in the view's locale, so an altitude of 23.46 shows
                                // as 23.5 followed by the degree sign; the label is
                                // counter-rotated so it reads upright next to the dot.
                                canvas.drawText(String.format(getLocale(), "%1.1f%s", GlobalData.getCurrentAlt(), degreeSign), offsetX + 10 * (float) factor, offsetY + 14 * (float) factor, currentPointPaint);
                                canvas.restore();
                            } catch(NullPointerException npe) {
                                // Elevation label is skipped
                            }
                        }
                    }
                    canvas.restore();
                }

                if(!isStatic) {
                    // currentPitch is in unrotated screen coordinates, so the marker moves only
                    // along the vertical line through the centre.
                    canvas.drawCircle(currentPitch[0], currentPitch[1], 10*(float)factor, currentPitchPaint);
                }
            }
        } catch(NullPointerException npe) {
            // Nothing is drawn until all data is set
        }
        if(isAnimating) {
            invalidate();
        }
    }

    // Ignores sizes that are not positive. It stores the size and recomputes smallestSize,
    // blending towards the diagonal when not round. It then expires the star cache, recreates the
    // mask when the dimensions change and restarts the planet computation. Finally it projects
    // track, arrowhead, pass points and pointer again for the new size and invalidates.
    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        if(width > 0 && height > 0) {
            screenH = height;
            screenW = width;
            smallestSize = smallestSize(screenW, screenH);
            lastStarDraw = 0;
            bounds = new Rect(0, 0, screenW, screenH);
            if(!isRound) {
                // Example for a 480x800 layout: cornerSize = 2*sqrt(240² + 400²) ≈ 933, and
                // roundness 0.5 gives 933 + 0.5*(480 - 933) ≈ 706.5.
                float cornerSize = (float) (Math.sqrt(((double) screenW / 2) * ((double) screenW / 2) + ((double) screenH / 2) * ((double) screenH / 2)) * 2);
                smallestSize = cornerSize + (float) roundness * ((float) smallestSize(screenW, screenH) - cornerSize);
            }
            if(width != oldW || height != oldH ) {
                // The mask must match the view size, because it is drawn at (0,0) over a star
                // bitmap of the same size.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
            }

            new Thread(new Runnable() {
                public void run() {
                    loadData();
                }
            }).run();

            // The track is projected again because getGridPoint depends on screenW, screenH and
            // smallestSize.
            if (track.size() > 0) {
                trackFloatArray = new float[track.size()];
                float[] indivPointsFloatArray;
                int count = track.size();
                for(int i = 0; i < count-1; i+=2) {
                    indivPointsFloatArray = getGridPoint(track.get(i), track.get(i+1));
                    trackFloatArray[i] = indivPointsFloatArray[0];
                    trackFloatArray[i+1] = indivPointsFloatArray[1];
                }
            }

            if (arrowHead.size() > 0) {
                arrowheadFloatArray = new float[arrowHead.size()];
                float[] indivPointsFloatArray;
                int count = arrowHead.size();
                for(int i = 0; i < count-1; i+=2) {
                    indivPointsFloatArray = getGridPoint(arrowHead.get(i), arrowHead.get(i+1));
                    arrowheadFloatArray[i] = indivPointsFloatArray[0];
                    arrowheadFloatArray[i+1] = indivPointsFloatArray[1];
                }
            }

            // The pointer scales with smallestSize/450: at 450 px its tip sits 170 px above the
            // centre, its tail 25 px below, and it is 8 px wide on each side.
            mPointer = new Path();
            mPointer.moveTo(bounds.centerX(), bounds.centerY() - 170 * (smallestSize/450));
            mPointer.lineTo(bounds.centerX() - 8 * (smallestSize/450), bounds.centerY() + 0 * (smallestSize/450));
            mPointer.lineTo(bounds.centerX(), bounds.centerY() + 25 * (smallestSize/450));
            mPointer.lineTo(bounds.centerX() + 8 * (smallestSize/450), bounds.centerY() + 0 * (smallestSize/450));
            mPointer.close();

            // Projects the stored pass points again. The live current point is not stored as
            // azimuth/altitude, so it moves only when setCurrentPoint is called again.
            startPointXY = getGridPoint(startPointAz, startPointAlt);
            midPointXY = getGridPoint(midPointAz, midPointAlt);
            endPointXY = getGridPoint(endPointAz, endPointAlt);
            // Rebuilds each label backdrop path to fit its localized name at the current text
            // size.
            sunPathMoved = measureTextWidth(sunLinePath, getResources().getString(R.string.sun), sunPathMoved);
            moonPathMoved = measureTextWidth(moonLinePath, getResources().getString(R.string.moon), moonPathMoved);
            mercuryPathMoved = measureTextWidth(mercuryLinePath, getResources().getString(R.string.mercury), mercuryPathMoved);
            marsPathMoved = measureTextWidth(marsLinePath, getResources().getString(R.string.mars), marsPathMoved);
            venusPathMoved = measureTextWidth(venusLinePath, getResources().getString(R.string.venus), venusPathMoved);
            jupiterPathMoved = measureTextWidth(jupiterLinePath, getResources().getString(R.string.jupiter), jupiterPathMoved);
            saturnPathMoved = measureTextWidth(saturnLinePath, getResources().getString(R.string.saturn), saturnPathMoved);
            uranusPathMoved = measureTextWidth(uranusLinePath, getResources().getString(R.string.uranus), uranusPathMoved);
            neptunePathMoved = measureTextWidth(neptuneLinePath, getResources().getString(R.string.neptune), neptunePathMoved);

            try {
                invalidate();
            } catch (NullPointerException npe) {
                // Ignored
            }
        }
    }

    /**
     * Helper method to measure the size of string label
     * @param path      Path
     * @param label     String
     * @param pathMoved boolean
     * @return boolean, always false
     */
    private boolean measureTextWidth(Path path, String label, boolean pathMoved) {
        // Restores labelPaint to the label style and builds a horizontal path at y=20 from x=5 to
        // the text width plus 20; for example, a width of 42.7 truncates to 42 and the path ends
        // at x=62.
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(20 * (float)factor);
        float fSize = labelPaint.measureText(label);
        int size=(int)fSize; // cast to int
        path.reset();
        path.moveTo(5, 20);
        path.lineTo(size+10+10, 20);
        return false;
    }

    // Returns the shorter side; when the sides are equal it returns the width.
    private int smallestSize(int width, int height) {
        if(height >= width) {
            return width;
        }
        return height;
    }

    // Stores the list and projects it at once with the current size; onSizeChanged projects it
    // again, and drawTrack recomputes it from the list on every draw.
    public void setArrowHead(ArrayList<Float> arrowHead) {
        this.arrowHead = arrowHead;
        if (arrowHead.size() > 0) {
            arrowheadFloatArray = new float[arrowHead.size()];
            float[] indivPointsFloatArray;
            int count = arrowHead.size();
            for(int i = 0; i < count-1; i+=2) {
                indivPointsFloatArray = getGridPoint(arrowHead.get(i), arrowHead.get(i+1));
                arrowheadFloatArray[i] = indivPointsFloatArray[0];
                arrowheadFloatArray[i+1] = indivPointsFloatArray[1];
                arrowheadFloatArray[i+1] = indivPointsFloatArray[1];
            }
        }
    }

    // Supplies the alpha source for the label fades in drawPlanets.
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // The marker goes to azimuth 0 at altitude -pitch: pitch -30 gives altitude 30, so the
    // distance is 25*(60° in radians) = 26.18 units, about 126 px above the centre for a
    // smallestSize of 480.
    public void setCurrentPitch(float pitch, double azimuth) {
        currentPitch = getGridPoint(0, -pitch);
    }

    // Projected once with the current size and not projected again on resize.
    public void setCurrentPoint(double az, double alt) {
        currentPointXY = getGridPoint(az, alt);
    }

    // Stores the degrees for re-projection on resize and projects them now.
    public void setEndPoint(double az, double alt) {
        endPointAz = az;
        endPointAlt = alt;
        endPointXY = getGridPoint(az, alt);
    }

    // End of the window in which onDraw shows the live dot.
    public void setEndTime(long time) {
        endTime = time;
    }

    // Read by onSizeChanged, so it must be set before layout to take effect.
    public void setIsRound(boolean isRound) {
        this.isRound = isRound;
    }

    // Replaces the manual rotation; updateManualRotation adds to it instead.
    public void setManualRotation(double degrees) {
        this.manualRotation = (float) degrees;
    }

    public void setMidPoint(double az, double alt) {
        midPointAz = az;
        midPointAlt = alt;
        midPointXY = getGridPoint(az, alt);
    }

    // Stores the array itself; the next planet computation reads it.
    public void setObserver(double[] observer) {
        this.observer = observer;
    }

    // Rotation in degrees of the pointer relative to the radar.
    public void setPointerAngle(float degrees) {
        this.pointerAngle = degrees;
    }

    // Recomputes smallestSize from the current view size whether or not the view is round, then
    // projects the track again. Pass points keep their previous pixel positions until the next
    // onSizeChanged.
    public void setRoundness(double roundness) {
        this.roundness = roundness;
        float cornerSize = (float) (Math.sqrt(((double) screenW / 2) * ((double) screenW / 2) + ((double) screenH / 2) * ((double) screenH / 2)) * 2);
        smallestSize =  cornerSize + (float)roundness * ((float)smallestSize(screenW, screenH) - cornerSize);
        // recalculate track positions so they are readjusted for the new size
        if (track.size() > 0) {
            // Entries that fall outside the list are skipped rather than aborting the rebuild.
            trackFloatArray = new float[track.size()];
            float[] indivPointsFloatArray;
            int count = track.size();
            for(int i = 0; i < count-1; i+=2) {
                try {
                    indivPointsFloatArray = getGridPoint(track.get(i), track.get(i + 1));
                    trackFloatArray[i] = indivPointsFloatArray[0];
                    trackFloatArray[i + 1] = indivPointsFloatArray[1];
                } catch(IndexOutOfBoundsException ioobe) {
                    // Point is skipped
                }
            }
        }
    }

    /**
     * Preset de colors to the default colors used for specific satellite types
     * @param satelliteType int
     */
    public void setSatelliteType(int satelliteType) {
        // Needs init to have run first, because it recolors paints that init creates. IRIDIUM
        // makes the start and end points transparent and leaves only the mid point visible; COMET
        // and PLANET share one color set. Any other value changes only the stored type.
        this.satelliteType = satelliteType;
        if(satelliteType == RadarView.ISS) {
            startPointPaint.setColor(getResources().getColor(R.color.ISS_bright));
            midPointPaint.setColor(getResources().getColor(R.color.ISS_middle));
            endPointPaint.setColor(getResources().getColor(R.color.ISS_dark));
            trackPaint.setColor(getResources().getColor(R.color.ISS_bright));
        } else if(satelliteType == RadarView.IRIDIUM) {
            startPointPaint.setColor(getResources().getColor(R.color.transparent));
            midPointPaint.setColor(getResources().getColor(R.color.Iridium_bright));
            endPointPaint.setColor(getResources().getColor(R.color.transparent));
            trackPaint.setColor(getResources().getColor(R.color.iridium));
        } else if(satelliteType == RadarView.MEDIA) {
            startPointPaint.setColor(getResources().getColor(R.color.Media_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Media_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Media_dark));
            trackPaint.setColor(getResources().getColor(R.color.media));
        } else if(satelliteType == RadarView.RADIO) {
            startPointPaint.setColor(getResources().getColor(R.color.Radio_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Radio_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Radio_dark));
            trackPaint.setColor(getResources().getColor(R.color.radio));
        } else if(satelliteType == RadarView.COMET) {
            startPointPaint.setColor(getResources().getColor(R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(R.color.natural));
        } else if(satelliteType == RadarView.PLANET) {
            startPointPaint.setColor(getResources().getColor(R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(R.color.natural));
        }
    }

    // Chooses a type from tags in the name, checked in this order: an "ISS" prefix, then the
    // substrings "ridium", "MD@", "AR@", "NS@" and "PL@". The first match wins, so a name holding
    // both "MD@" and "PL@" becomes MEDIA; a name with none of them leaves the type unchanged.
    public void setSatelliteType(String satelliteName) {
        if(satelliteName.startsWith("ISS")) {
            setSatelliteType(RadarView.ISS);
        } else if(satelliteName.contains("ridium")) {
            setSatelliteType(RadarView.IRIDIUM);
        } else if(satelliteName.contains("MD@")) {
            setSatelliteType(RadarView.MEDIA);
        } else if(satelliteName.contains("AR@")) {
            setSatelliteType(RadarView.RADIO);
        } else if(satelliteName.contains("NS@")) {
            setSatelliteType(RadarView.COMET);
        } else if(satelliteName.contains("PL@")) {
            setSatelliteType(RadarView.PLANET);
        }
    }

    // drawPlanets reads this on the next frame.
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    // Projects the track again even when hiding it, so the array is current if the track is shown
    // later.
    public void setShowTrack(boolean showTrack) {
        this.showTrack = showTrack;
        // recalculate track positions
        if (track.size() > 0) {
            trackFloatArray = new float[track.size()];
            float[] indivPointsFloatArray;
            int count = track.size();
            for(int i = 0; i < count-1; i+=2) {
                try {
                    indivPointsFloatArray = getGridPoint(track.get(i), track.get(i + 1));
                    trackFloatArray[i] = indivPointsFloatArray[0];
                    trackFloatArray[i + 1] = indivPointsFloatArray[1];
                } catch(IndexOutOfBoundsException ioobe) {
                    // Point is skipped
                }
            }
        }
    }

    // Works like setEndPoint: stores the degrees for resize and projects them now.
    public void setStartPoint(double az, double alt) {
        startPointAz = az;
        startPointAlt = alt;
        startPointXY = getGridPoint(az, alt);
    }

    // Start of the window in which onDraw shows the live dot.
    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * Hides the pitch marker and resets the compass rotation when static
     * @param isStatic boolean
     */
    public void setStatic(boolean isStatic) {
        // Only the compass term is zeroed; manual rotation and correction still apply.
        this.isStatic = isStatic;
        if(isStatic) {
            this.compassRotation = 0;
        }
    }

    // Takes effect at the next planet computation, not at once.
    public void setTime(long time) {
        this.time = time;
    }

    // Stores the list only; trackFloatArray is rebuilt from it by onSizeChanged, setRoundness and
    // setShowTrack, not here.
    public void setTrack(ArrayList<Float> track) {
        this.track = track;
    }

    // run() clears planetsReady on the calling thread and starts the background thread of
    // updatePlanetPositions; dataLoaded stays true, so the previous planets keep drawing until the
    // new list is swapped in.
    public void updateData() {
        new Thread(new Runnable() {
            public void run() {
                planetsReady = false;
                updatePlanetPositions();
            }
        }).run();
    }

    // Adds the degrees to the manual rotation while manual rotation is allowed; otherwise it
    // resets the rotation to 0.
    @SuppressWarnings("unused")
    public void updateManualRotation(double degrees) {
        if(canManualRotate) {
            this.manualRotation += (float) degrees;
        } else {
            this.manualRotation = 0;
        }
    }
}
