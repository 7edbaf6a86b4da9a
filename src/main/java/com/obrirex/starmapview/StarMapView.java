package com.obrirex.starmapview;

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
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrirex.common.AzAltRa;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.issdetector.GlobalData;
import com.obrirex.issdetector.ISSDetectorLoader;
import com.obrirex.issdetector.R;
import com.obrirex.issdetector.StarlinkSat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StarMapView extends View {

    private static final String TAG = "StarMap";

    /**
     * One label path per body; measureTextWidth rebuilds each as a horizontal line as long as the
     * localized name plus padding, and drawLabel strokes such a path thickly to form the box
     * behind the text.
     */
    private Path sunLinePath = new Path();
    private Path moonLinePath = new Path();
    private Path mercuryLinePath = new Path();
    private Path venusLinePath = new Path();
    private Path marsLinePath = new Path();
    private Path jupiterLinePath = new Path();
    private Path saturnLinePath = new Path();
    private Path neptuneLinePath = new Path();
    private Path uranusLinePath = new Path();

    private Paint labelPaint = new Paint();

    private Paint labelTimePaint = new Paint();
    /**
     * These flags take measureTextWidth's return value, which is always false.
     */
    private boolean sunPathMoved = false;
    private boolean moonPathMoved = false;
    private boolean mercuryPathMoved = false;
    private boolean venusPathMoved = false;
    private boolean marsPathMoved = false;
    private boolean jupiterPathMoved = false;
    private boolean saturnPathMoved = false;
    private boolean uranusPathMoved = false;
    private boolean neptunePathMoved = false;
    private Paint labelBoxPaint = new Paint();

    /**
     * Field initializers run after the View super constructor, so getResources already works here;
     * the colours are read once and stay fixed for the life of the view.
     */
    private final int mInteractiveConstColor = getResources().getColor(R.color.Media_dark);
    private final int mInteractiveRingColor = getResources().getColor(R.color.ISS_middle);
    private final int mInteractiveBackgroundColor = getResources().getColor(androidx.appcompat.R.color.background_material_dark);
    /**
     * Opaque black, used as the map background and mask colour while GlobalData reports night
     * mode.
     */
    private final int mInteractiveBackgroundColorNight = Color.argb(255, 0, 0, 0);
    private final int mInteractiveGridColor = Color.argb(255, 90, 90, 90);

    GlobalData globalData = GlobalData.getInstance();

    /**
     * Screen coordinates of the live position, set by setCurrentPoint; onDraw reads them with no
     * null check, inside its NullPointerException catch.
     */
    private float currentPointXY[];
    /**
     * Azimuth in degrees of the live position; drawStarlinkArc derives its wedge start and sweep
     * from it.
     */
    private float currentAngle;
    private float currentAlt = 0.0f;
    /**
     * Recomputed at the start of each onDraw as compassRotation + manualRotation +
     * compassCorrection, in degrees.
     */
    private float currentRotation;
    private float manualRotation;
    private float compassRotation = 0.0f;
    private float compassCorrection;
    /**
     * Screen point of the device pitch, built by setCurrentPitch; onDraw circles it unless the
     * view is static.
     */
    private float[] currentPitch;

    private Paint currentPointPaint;
    private Paint letterPaint;
    private Paint letterNorthPaint;
    private Paint currentPitchPaint;
    private Paint planetPaint;
    private Paint linePaint;
    private Paint backgroundPaint;
    private Paint mBackgroundPaint;
    private Paint mBackgroundNightPaint;
    private Paint ringPaint = new Paint();
    private Paint trackPaint;
    private Paint constellationPaint;

    private Paint midPointPaint;
    private Paint startPointPaint;
    private Paint endPointPaint;
    private Paint starlinkSweepPaint;
    private Paint starBitmapPaint;

    /**
     * When true, onDraw skips the pitch circle, and setStatic also zeroes compassRotation.
     */
    private boolean aStatic;

    /**
     * Azimuth and altitude are kept next to each projected point so onSizeChanged can project them
     * again for a new view size.
     */
    private float startPointXY[];
    private double startPointAz, startPointAlt;
    private float endPointXY[];
    private double endPointAz, endPointAlt;
    private float midPointXY[];
    private double midPointAz, midPointAlt;

    private long time;

    /**
     * Elements 0 and 1 are handed to StarCalculations.setObserver by every position calculation.
     */
    private double observer[] = new double[3];
    /**
     * Scale from design units to pixels; every stroke width, text size and radius in the view is
     * multiplied by it.
     */
    private double factor;
    private String formatedStartDate;
    private String formatedEndDate;
    private String formatedMaxDate;

    private Canvas maskCanvas;
    /**
     * getStarCanvas replaces this with a bitmap the size of the view on each rebuild.
     */
    private Bitmap starBitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    private Bitmap bmMoon;
    private Bitmap bmSun;

    private boolean isStarlink = false;
    private float starlinkLastAngle = 0.0f;
    private long startTime;
    private long endTime;
    private CopyOnWriteArrayList<AzAltRa> starLinkPositions;
    private CopyOnWriteArrayList<StarlinkSat> starLinkSats;

    private ValueAnimator animator;

    private String north = "N";
    private String south = "S";
    private String east = "E";
    private String west = "W";

    /**
     * After updateStarPositions this holds only stars with vmag of at most 9 that are at or above
     * the horizon; their x and y are projection units that drawStars multiplies by smallestSize /
     * 100.
     */
    private ArrayList<StarJson> starJsonList = new ArrayList<StarJson>();
    /**
     * Flat screen coordinates, four floats per segment (x1, y1, x2, y2) as Canvas.drawLines
     * expects; values are fixed to the view size at build time.
     */
    private List<Float> constellationPointList = new ArrayList<Float>();
    private List<Float> gridPointList = new ArrayList<Float>();
    private List<PlanetObject> planetList;

    /**
     * Each ready flag is cleared when its calculation starts and set when it ends;
     * checkUpdateStarMapView waits for all four.
     */
    private boolean starsReady = false;
    private boolean constellationsReady = false;
    private boolean gridReady = false;
    private boolean planetsReady = false;
    private boolean dataLoaded = false;

    /**
     * Built from onDrawBounds on the first drawStarlinkArc call and reused afterwards.
     */
    private RectF starlinkBounds;

    private boolean nightMode = false;

    /**
     * Projected track points as x, y pairs, rebuilt from the az/alt list in track by
     * onSizeChanged, setRoundness and setShowTrack.
     */
    private float[] trackFloatArray;
    private float[] arrowheadFloatArray;

    private Matrix mDrawMatrix = new Matrix();
    /**
     * Degrees to radians, pi / 180; for example 90 degrees gives about 1.5708.
     */
    private final float DEG2RAD = 0.017453292f;
    private Rect bounds;
    private Paint starPaint;

    /**
     * Diameter in pixels of the sky disc; all projected coordinates are scaled by it.
     */
    private float smallestSize;
    private ArrayList<Planet> drawPlanets;
    private Bitmap maskBitmap;
    private Paint maskPaint;
    private ReadStarCatalogFlatBuffer starCatalog;
    private VectorDrawableCompat vecSun;
    private ReadConstellationCatalogFlatBuffer constellationCatalog;
    /**
     * Projection radius: the horizon (zenith distance pi/2) maps to 30 * 1.5708 = 47.1 units, that
     * is 0.471 * smallestSize from the centre, just inside the disc edge at 0.5 * smallestSize.
     */
    private final float roundRadius = 30;
    final float squareRadius = 40;
    private int screenW, screenH;

    /**
     * Blend factor used when the view is not round: 1 sizes the disc to the shorter side, 0 to the
     * view diagonal.
     */
    private double roundness = 1.0;
    private float radius = roundRadius;
    private Context context;
    private RectF onDrawBounds = new RectF();
    private boolean canManualRotate = true;
    private boolean useNewPlanetColors = true;
    /**
     * True while a label fade is between its end values; onDraw keeps invalidating until it turns
     * false.
     */
    private boolean isAnimating = false;

    /*
    ** Constructor
    */
    public StarMapView(Context context) {
        // The constructors only set a transparent background paint; init must be called later to
        // create the other paints, read localized strings and load sky data.
        super(context);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public StarMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public StarMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarMapView(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Re-entry guard for updateStarPositions: while it is true, a nested call skips the star
     * recalculation and only marks stars ready.
     */
    private boolean onlyOnce = false;

    /**
     * Selects the cached-bitmap path in onDraw; when false, the static layers are drawn straight
     * onto the rotated canvas every frame.
     */
    private boolean useBitmap = true;

    private boolean drawLabel(Canvas pCanvas, double pX, double pY, Path pPath, String pText, boolean pDraw) {
        measureTextWidth(moonLinePath, pText, moonPathMoved);
        labelBoxPaint.setColor(Color.argb(200, 60, 60, 60));
        labelBoxPaint.setStrokeWidth((float) factor * 30);
        labelBoxPaint.setStyle(Paint.Style.STROKE);
        pCanvas.drawPath(pPath, labelBoxPaint);
        labelBoxPaint.setColor(Color.argb(255, 60, 60, 60));
        pCanvas.drawText(pText, (float) factor * 14 + (float) pX, (float) factor * 28 + (float) pY, labelPaint);

        return pDraw;
    }


    /**
     * Zeroing lastStarDraw makes the 240 second age test in getStarCanvas pass on the next draw;
     * postInvalidate may be called from any thread.
     */
    public void forceRedraw() {
        lastStarDraw = 0;
        postInvalidate();
    }

    /*
    ** initialize stuff
    */
    public void init() {
        // Every constructor stores the context, so this block runs whenever the view was built
        // normally.
        if (context != null) {
            Resources resources = context.getResources();
            north = resources.getString(R.string.north);
            south = resources.getString(R.string.south);
            east = resources.getString(R.string.east);
            west = resources.getString(R.string.west);


            // factor is the dp-to-px result divided by 1.25; a result of 2.5 gives a factor of 2,
            // so a 6-unit point radius becomes 12 px.
            factor = Utilities.getDpToPxFactor(context) / 1.25f;

            pointRadius = (float) factor * 6;
            // bounds supplies the rotation centre for the direct-draw path in onDraw;
            // onSizeChanged replaces it with the real size.
            bounds = new Rect(0, 0, screenW, screenH);


            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.BLACK);

            blackPaint = new Paint();
            blackPaint.setColor(Color.BLACK);

            starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            starPaint.setColor(Color.WHITE);

            planetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            planetPaint.setColor(Color.WHITE);
            planetPaint.setStyle(Paint.Style.FILL);

            startPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            startPointPaint.setColor(Color.WHITE);
            startPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            midPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            midPointPaint.setColor(Color.WHITE);
            midPointPaint.setStyle(Paint.Style.FILL);

            endPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            endPointPaint.setColor(Color.WHITE);
            endPointPaint.setStyle(Paint.Style.FILL);

            starlinkSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            starlinkSweepPaint.setColor(Color.WHITE);
            starlinkSweepPaint.setStyle(Paint.Style.FILL);


            currentPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPointPaint.setColor(getResources().getColor(R.color.pitch_ring));
            currentPointPaint.setStyle(Paint.Style.FILL);

            currentPitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPitchPaint.setColor(getResources().getColor(R.color.pitch_ring));
            currentPitchPaint.setStyle(Paint.Style.STROKE);
            currentPitchPaint.setStrokeWidth((float) factor * 2);

            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(mInteractiveGridColor);
            linePaint.setStrokeWidth((float) factor * 1);
            linePaint.setStyle(Paint.Style.STROKE);

            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setColor(Color.WHITE);
            trackPaint.setStrokeWidth((float) factor * 2);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            trackPaint.setStyle(Paint.Style.STROKE);


            constellationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            constellationPaint.setColor(mInteractiveConstColor);
            constellationPaint.setStrokeWidth((float) factor * 1);
            constellationPaint.setStyle(Paint.Style.STROKE);

            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setColor(mInteractiveRingColor);
            ringPaint.setStrokeWidth((float) factor * 1.5f);
            ringPaint.setStyle(Paint.Style.STROKE);

            letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            letterPaint.setColor(Color.WHITE);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            letterPaint.setTextSize((float) factor * 18.0f);
            letterPaint.setFakeBoldText(true);


            letterNorthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            letterNorthPaint.setColor(Color.RED);
            letterNorthPaint.setTextAlign(Paint.Align.CENTER);
            letterNorthPaint.setTextSize((float) factor * 24.0f);
            letterNorthPaint.setFakeBoldText(true);

            /* Label Paint */
            labelPaint.setColor(Color.WHITE);
            labelPaint.setStrokeWidth(1);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setTextSize((float) factor * 20.0f);

            labelTimePaint.setColor(Color.WHITE);
            labelTimePaint.setStrokeWidth(1);
            labelTimePaint.setStyle(Paint.Style.FILL);
            labelTimePaint.setTextSize((float) factor * 15.0f);
            labelTimePaint.setTypeface(Typeface.MONOSPACE);

            mBackgroundPaint = new Paint();
            mBackgroundPaint.setColor(mInteractiveBackgroundColor);

            mBackgroundNightPaint = new Paint();
            mBackgroundNightPaint.setColor(mInteractiveBackgroundColorNight);

            // CLEAR turns every pixel it covers transparent, so drawing a filled circle with this
            // paint punches the sky disc out of the mask.
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskPaint.setStyle(Paint.Style.FILL);

            // The vector sun gets bounds of half its intrinsic size; drawPlanets offsets it by a
            // quarter of the intrinsic size to centre it. If the vector resource is missing, a
            // bitmap sun is loaded instead, and if that fails as well both stay unset and no sun
            // is drawn.
            try {
                vecSun = VectorDrawableCompat.create(getContext().getResources(), R.drawable.sunny, null);
                vecSun.setBounds(0, 0, (vecSun.getIntrinsicWidth() / 2), (vecSun.getIntrinsicHeight() / 2));
            } catch (Resources.NotFoundException ex) {
                try {
                    bmSun = BitmapFactory.decodeResource(resources, R.drawable.sun_xl);
                    ex.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    bmSun = null;
                    e.printStackTrace();
                }
            }

            // In the layout editor a fixed observer and the current time are set so the preview
            // has positions to compute.
            if (isInEditMode()) {
                observer = new double[3];
                observer[0] = 44.067146;
                observer[1] = 10.528758;
                observer[2] = 500;
                setTime(System.currentTimeMillis());
            }


            // run() rather than start() executes the body on the calling thread, so all sky data
            // is built before init continues; the other Thread wrappers in this class behave the
            // same way.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }).run();

            // The clock format follows the system 12/24-hour setting, giving for example 14:05 or
            // 02:05 PM.
            String timeFormat;
            if (DateFormat.is24HourFormat(context)) {
                timeFormat = "HH:mm";
            } else {
                timeFormat = "hh:mm a";
            }
            // drawTimeLabels writes these pass start and end times next to the projected start and
            // end points.
            formatedStartDate = Utility.formatDate(GlobalData.getTMillis(), timeFormat);
            formatedEndDate = Utility.formatDate(GlobalData.gettEndMillis(), timeFormat);
        }

    }

    /**
     * Builds stars, constellations, planets and grid in that order; each step ends in
     * checkUpdateStarMapView, so only the last one to finish triggers the redraw. The
     * constellation and grid steps bake screen coordinates through getGridPoint, so they use
     * whatever size is set when this runs.
     */
    private void loadData() {
        readStars();
        readConstellations();
        updatePlanetPositions();
        getGridLines();
    }

    /**
     * Takes the shared star catalogue from ISSDetectorLoader and projects it; in the layout editor
     * it returns at once, so starsLoaded stays false and drawStars draws nothing.
     */
    private void readStars() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isInEditMode()) {
                    return;
                }
                ISSDetectorLoader loader = ISSDetectorLoader.getInstance();
                starCatalog = loader.getStarCatalog();
                starsLoaded = true;
                updateStarPositions();
            }
        }).run();
    }

    /**
     * In the layout editor the constellation catalogue is read directly with the context;
     * otherwise the loader's shared copy is used. Both paths then project the figures.
     */
    private void readConstellations() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isInEditMode()) {
                    constellationCatalog = new ReadConstellationCatalogFlatBuffer(context);
                    constellationsLoaded = true;
                    updateConstellationPositions();
                    return;
                }
                ISSDetectorLoader loader = ISSDetectorLoader.getInstance();
                constellationCatalog = loader.getConstellationCatalogFlatBuffer();
                constellationsLoaded = true;
                updateConstellationPositions();
            }
        }).run();
    }

    /*
    ** draw the star catalog, grid, constellations and planets into a new bitmap
     */
    private Bitmap getStarBitmap() {
        // Draws a north-up picture on a new bitmap the size of the view: a background square of
        // side smallestSize, grid, constellations, stars, planets, optional time labels and the
        // four direction letters.
        Bitmap starBitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(starBitmap);

        RectF mainBorder = new RectF();

        // Square of side smallestSize centred in the view, the area that holds the sky disc.
        mainBorder.top = screenH / 2.0f - smallestSize / 2.0f;
        mainBorder.left = screenW / 2.0f - smallestSize / 2.0f;
        mainBorder.bottom = screenH / 2.0f + smallestSize / 2.0f;
        mainBorder.right = screenW / 2.0f + smallestSize / 2.0f;

        c.drawRect(mainBorder, GlobalData.isNightMode() ? mBackgroundNightPaint : mBackgroundPaint);

        c = drawLines(c, gridPointList, linePaint);

        if (constellationsLoaded)
            c = drawLines(c, constellationPointList, constellationPaint);

        c = drawStars(c);
        c = drawPlanets(c);

        if (GlobalData.showLabels()) {
            drawTimeLabels(c);
        }

        Rect txtBounds = new Rect();
        letterPaint.getTextBounds(north, 0, north.length(), txtBounds);
        // Letters sit 20 * factor inside the square, N at top, S at bottom, E left and W right,
        // matching the projection, which puts azimuth 90 on the left; half the measured height of
        // the N glyph is added to each baseline.
        c.drawText(north, mainBorder.centerX(), (mainBorder.top + (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
        c.drawText(south, mainBorder.centerX(), (mainBorder.bottom - (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
        c.drawText(east, ((float) factor * 20 + mainBorder.left), (mainBorder.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
        c.drawText(west, (mainBorder.right - (float) factor * 20), (mainBorder.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);

        return starBitmap;
    }

    /**
     * Night mode seen at the previous call; a change forces a rebuild of the cached bitmap.
     */
    private boolean lastNightMode = false;
    /**
     * Time of the last rebuild made with all four data sets ready; 0 forces a rebuild on the next
     * draw.
     */
    private long lastStarDraw = 0;

    /*
    ** return star bitmap. Recalculate if neccessary
     */
    private Bitmap getStarCanvas() {
        // Returns the cached static layers, rebuilding them first when needed; planets and moving
        // points are not part of this bitmap.
        try {

            boolean refresh = false;

            if (lastNightMode != GlobalData.isNightMode())
                refresh = true;
            lastNightMode = GlobalData.isNightMode();

            // Rebuild when night mode changed, when the last complete build is 240 s or more old,
            // or when there is no bitmap; a build done at time t is reused at t + 239 s and
            // rebuilt at t + 240 s.
            if (refresh || (lastStarDraw <= System.currentTimeMillis() - 240 * 1000 || starBitmap == null)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This local flag shadows the field; it records whether this build had all
                        // four data sets, and only then is the timestamp stored, so a partial
                        // build is redone on the next draw.
                        boolean dataLoaded = starsReady && constellationsReady && planetsReady && gridReady;
                        // onDrawBounds is the disc's bounding square; onDraw rotates the bitmap
                        // about its centre.
                        onDrawBounds.top = screenH / 2.0f - smallestSize / 2.0f;

                        onDrawBounds.left = screenW / 2.0f - smallestSize / 2.0f;

                        onDrawBounds.bottom = screenH / 2.0f + smallestSize / 2.0f;

                        onDrawBounds.right = screenW / 2.0f + smallestSize / 2.0f;
                        // A new bitmap is made on each rebuild; createBitmap rejects zero sizes,
                        // and onDraw only calls this when both sizes are positive.
                        starBitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(starBitmap);

                        if (gridReady) {
                            c = drawLines(c, gridPointList, linePaint);
                        }

                        if (constellationsReady) {
                            c = drawLines(c, constellationPointList, constellationPaint);
                        }

                        if (starsReady)
                            c = drawStars(c);

                        // The track is drawn only after it has been projected into trackFloatArray
                        // and while showTrack is on.
                        if ((trackFloatArray != null) && (trackFloatArray.length > 0) && showTrack) {
                            c = drawTrack(c);
                        }

                        // Planet passes get no start dot, only mid and end dots.
                        if ((startPointXY != null) && (satelliteType != PLANET)) {
                            c.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
                        }
                        if ((midPointXY != null)) {
                            c.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);
                        }
                        if ((endPointXY != null)) {
                            c.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);
                        }
                        Rect txtBounds = new Rect();
                        letterPaint.getTextBounds(north, 0, north.length(), txtBounds);
                        // North is drawn in red with the larger letterNorthPaint; all four letters
                        // are placed using the measured height of N.
                        c.drawText(north, onDrawBounds.centerX(), (onDrawBounds.top + (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterNorthPaint);
                        c.drawText(south, onDrawBounds.centerX(), (onDrawBounds.bottom - (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
                        c.drawText(east, ((float) factor * 20 + onDrawBounds.left), (onDrawBounds.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
                        c.drawText(west, (onDrawBounds.right - (float) factor * 20), (onDrawBounds.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);

                        // The mask is cleared, filled with the background colour and then has a
                        // circle of radius smallestSize / 2 cut out; laid over the bitmap it
                        // covers everything outside the disc, including grid and constellation
                        // lines drawn beyond the horizon.
                        maskBitmap.eraseColor(Color.TRANSPARENT);
                        maskCanvas.drawColor(GlobalData.isNightMode() ? mInteractiveBackgroundColorNight : mInteractiveBackgroundColor);
                        maskCanvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), smallestSize / 2, maskPaint);
                        c.drawBitmap(maskBitmap, 0, 0, null);

                        // The ring is inset by half a factor unit so its stroke sits on the disc
                        // edge.
                        c.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), smallestSize / 2 - (float) factor * 0.5f, ringPaint);
                        Log.d(TAG, "recalculate starmap");

                        if (dataLoaded)
                            lastStarDraw = System.currentTimeMillis();
                    }
                }).run();
            }
        } catch (NullPointerException npe) {
            //ignored
        }

        // A NullPointerException, for example before onSizeChanged has created the mask, ends the
        // rebuild without setting lastStarDraw, so the next draw tries again.
        return starBitmap;
    }

    /*
    ** draw the collection of stars on the canvas
     */
    private Canvas drawStars(Canvas c) {

        // Star x and y are projection units relative to this centre, scaled by smallestSize / 100
        // at draw time, so stars follow a change of smallestSize without recalculation.
        float x = (float) screenW / 2.0f;
        float y = (float) screenH / 2.0f;

        // Nothing is drawn until the star catalogue has been loaded and positions have been
        // computed.
        if ((starJsonList == null) || (!starsLoaded) || !starsReady) {
            return c;
        }

        for (StarJson starJson : starJsonList) {

            // This default survives only when vmag is NaN, since every other value falls into one
            // of the buckets below.
            float starRadius = (float) factor * 0.3f;

            // Brighter stars, with lower magnitude, get larger dots: vmag 1.8 falls in (1, 2.5]
            // and gets 2 * factor, so 4 px with a factor of 2.
            if (starJson.vmag <= 0.0) {
                starRadius = (float) factor * 3.5f;
            } else if ((starJson.vmag <= 1.0) && (starJson.vmag > 0.0)) {
                starRadius = (float) factor * 3f;
            } else if ((starJson.vmag <= 2.5) && (starJson.vmag > 1.0)) {
                starRadius = (float) factor * 2f;
            } else if ((starJson.vmag <= 5.0) && (starJson.vmag > 2.5)) {
                starRadius = (float) factor * 1f;
            } else if (starJson.vmag > 5.0) {
                starRadius = (float) factor * 0.5f;
            }

            // Each star is drawn opaque in its own catalogue RGB colour.
            starPaint.setARGB(255, starJson.r, starJson.g, starJson.b);

            // Positive x moves left and positive y moves up, matching getGridPoint.
            c.drawCircle(x - (starJson.x / 100) * smallestSize, y - (starJson.y / 100) * smallestSize, starRadius, starPaint);
        }

        return c;
    }

    /**
     * Counter-rotates about (x, y) by the map rotation so the text stays upright while the map
     * turns; the text fades with the shared animator.
     */
    private void drawLabelText(Canvas c, float x, float y, String text) {
        c.save();
        c.rotate(-currentRotation, x, y);
        // The cast requires the animator to yield Integer values, as ValueAnimator.ofInt does;
        // values 0 to 255 are used as alpha. A null animator throws, and onDraw's catch then ends
        // the frame.
        labelTimePaint.setAlpha((int) animator.getAnimatedValue());
        // Any value strictly between 0 and 255 counts as mid-fade and keeps onDraw invalidating.
        if ((int) animator.getAnimatedValue() == 0 || (int) animator.getAnimatedValue() == 255)
            isAnimating = false;
        else
            isAnimating = true;

        // Text starts 8 factor units right of and above the point, so it does not cover the dot.
        c.drawText(text, (float) factor * 8 + x, (float) factor * -8 + y, labelTimePaint);
        c.restore();
    }

    /**
     * Needs startPointXY, endPointXY and the animator to be set; the times come from init.
     */
    private void drawTimeLabels(Canvas c) {
        drawLabelText(c, startPointXY[0], startPointXY[1], formatedStartDate);
        drawLabelText(c, endPointXY[0], endPointXY[1], formatedEndDate);

    }

    /*
    ** draw the sun, the moon and the planets that are above the horizon
     */
    private Canvas drawPlanets(Canvas c) {

        // Planet x and y use the same projection units and centre as stars; discs have a radius of
        // 8 * factor.
        float x = (float) screenW / 2.0f;
        float y = (float) screenH / 2.0f;
        float planetRadius = (float) factor * 8;

        // Until a phase has been computed, the phase 4 moon image is loaded so bmMoon is not
        // empty.
        if (bmMoon == null)
            getMoonPhaseBitmap(4);

        if (planetList == null) {
            return c;
        }
        // Reset to true on every call, so the New colour resources are the ones used.
        useNewPlanetColors = true;
        for (PlanetObject planetObject : planetList) {
            // A body is drawn only if it is in both planetList and the list from setDrawPlanets,
            // and only when its altitude is 0 or more; Pluto is not in planetList, so it never
            // appears.
            if(drawPlanets.contains(planetObject.planet)) {
                // Both suns are drawn if both exist, but init loads bmSun only when the vector
                // could not be created.
                if (planetObject.planet.equals(Planet.Sun) && planetObject.alt >= 0) {
                    if (vecSun != null) {
                        c.save();
                        // The vector's bounds are half its intrinsic size, so shifting by a
                        // quarter centres it: an intrinsic width of 48 gives bounds of 24 and an
                        // offset of 12.
                        c.translate(x - (planetObject.x / 100) * smallestSize - vecSun.getIntrinsicWidth() / 4.0f, y - (planetObject.y / 100) * smallestSize - vecSun.getIntrinsicHeight() / 4.0f);
                        vecSun.draw(c);
                        c.restore();
                    }
                    if(bmSun != null)
                        c.drawBitmap(bmSun, (x - (planetObject.x / 100) * smallestSize) - bmSun.getWidth() / 2.0f, (y - (planetObject.y / 100) * smallestSize) - bmSun.getHeight() / 2.0f, planetPaint);
                } else if (planetObject.planet.equals(Planet.Moon) && planetObject.alt >= 0) {
                    c.save();
                    // The moon image is counter-rotated so it keeps its orientation on screen
                    // unless GlobalData fixes the compass; rotate(0) leaves the canvas unchanged.
                    if (!GlobalData.isFixateCompass())
                        c.rotate(-currentRotation, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    else
                        c.rotate(0, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    c.drawBitmap(bmMoon, (x - (planetObject.x / 100) * smallestSize) - bmMoon.getWidth() / 2.0f, (y - (planetObject.y / 100) * smallestSize) - bmMoon.getHeight() / 2.0f, planetPaint);
                    c.restore();

                } else if (planetObject.planet.equals(Planet.Jupiter) && planetObject.alt >= 0) {
                    planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.jupiterNew : R.color.jupiterOld));
                    c.save();

                    if (!GlobalData.isFixateCompass())
                        c.rotate(-currentRotation, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    else
                        c.rotate(0, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    c.drawCircle(x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize, planetRadius, planetPaint);

                    planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.jupiterSpotNew : R.color.jupiterSpotOld));
                    // The spot is a small oval whose top-left corner is the planet centre, r / 1.5
                    // wide and r / 2 tall, drawn in the spot colour.
                    c.drawOval(new RectF(x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize, x - (planetObject.x / 100) * smallestSize + planetRadius / 1.5f, y - (planetObject.y / 100) * smallestSize + planetRadius / 2.0f), planetPaint);


                    c.restore();

                } else if (planetObject.planet.equals(Planet.Saturn) && planetObject.alt >= 0) {
                    planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.saturnNew : R.color.saturnOld));
                    c.save();
                    if (!GlobalData.isFixateCompass())
                        c.rotate(-currentRotation, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    else
                        c.rotate(0, x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize);
                    c.drawCircle(x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize, planetRadius, planetPaint);
                    // The ring is a flat oval 3.6 r wide and r / 1.2 tall, drawn with the same
                    // paint as the disc.
                    c.drawOval(new RectF(x - (planetObject.x / 100) * smallestSize - (planetRadius * 1.8f), y - (planetObject.y / 100) * smallestSize - (planetRadius / 2.4f), x - (planetObject.x / 100) * smallestSize + (planetRadius * 1.8f), y - (planetObject.y / 100) * smallestSize + (planetRadius / 2.4f)), planetPaint);

                    c.restore();

                } else if (planetObject.alt >= 0) {
                    if (planetObject.planet.equals(Planet.Mercury)) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.mecuryNew : R.color.mecuryOld));
                    } else if (planetObject.planet.equals(Planet.Mars)) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.marsNew : R.color.marsOld));
                    } else if (planetObject.planet.equals(Planet.Venus)) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.venusNew : R.color.venusOld));
                    } else if (planetObject.planet.equals(Planet.Uranus)) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.uranusNew : R.color.uranusOld));
                    } else if (planetObject.planet.equals(Planet.Neptune)) {
                        planetPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.neptuneNew : R.color.neptuneOld));
                    }
                    c.drawCircle(x - (planetObject.x / 100) * smallestSize, y - (planetObject.y / 100) * smallestSize, planetRadius, planetPaint);
                }

                // Labels fade with the animator and are counter-rotated about the body so they
                // read upright.
                if (GlobalData.showLabels() && planetObject.alt >= 0) {
                    float labelX = x - (planetObject.x / 100) * smallestSize;
                    float labelY = y - (planetObject.y / 100) * smallestSize;

                    c.save();
                    c.rotate(-currentRotation, labelX, labelY);
                    labelPaint.setAlpha((int) animator.getAnimatedValue());
                    if ((int) animator.getAnimatedValue() == 0 || (int) animator.getAnimatedValue() == 255)
                        isAnimating = false;
                    else
                        isAnimating = true;

                    // The label starts 10 factor units right of and 14 below the body centre.
                    c.drawText(getPlanetTranslation(planetObject.planet), (float) factor * 10 + labelX, (float) factor * 14 + labelY, labelPaint);
                    c.restore();
                }
            }
        }
        return c;
    }

    /*
    ** draw the current starlink satellite positions while the pass is running
     */
    private Canvas drawStarlink(Canvas c) {
        // Dots only appear strictly between startTime and endTime, and only for satellites at
        // altitude 5 degrees or more, with a radius of 4 * factor.
        float baseRadius = (float) factor * 4;

        if ((starLinkPositions == null) || (System.currentTimeMillis() <= startTime || System.currentTimeMillis() >= endTime))
            return c;

        for (AzAltRa azAltRa : starLinkPositions) {
            if (azAltRa.alt >= 5) {
                float gridPoint[] = getGridPoint(azAltRa.az, azAltRa.alt);
                c.drawCircle(gridPoint[0], gridPoint[1], baseRadius, currentPointPaint);
            }
        }

        return c;
    }

    private Canvas drawStarlinkArc(Canvas c) {
        // Sweep and start come from the live azimuth: 100 gives start 100 and sweep 140 (240 -
        // 100); 300 gives start 150 and sweep 60 (300 - 240).
        float angle = currentAngle - 240;
        float startAngle = (currentAngle > 240) ? 150f : currentAngle;

        if (angle < 0) {
            angle = 240 - currentAngle;
        }

        if (starlinkBounds == null) {
            starlinkBounds = new RectF();

            starlinkBounds.top = onDrawBounds.centerY() - smallestSize / 2;
            starlinkBounds.left = onDrawBounds.centerX() - smallestSize / 2;
            starlinkBounds.bottom = onDrawBounds.centerY() + smallestSize / 2;
            starlinkBounds.right = onDrawBounds.centerX() + smallestSize / 2;
        }

        c.save();
        // drawArc measures angles clockwise from three o'clock; useCenter true fills a pie wedge
        // from the disc centre.
        c.drawArc(starlinkBounds, startAngle, angle, true, starlinkSweepPaint);
        c.restore();

        return c;
    }

    /*
    ** sets up the label path with the measured width of the text
     */
    private boolean measureTextWidth(Path path, String text, boolean firstTime) {
        // Restores labelPaint's colour, style and 20 * factor text size, so this measurement and
        // later label text use the same metrics.
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize((float) factor * 20.0f);

        float w = labelPaint.measureText(text);
        // The path runs from (5, 20) to (width + 20, 20); text 80 px wide gives a line to x = 100.
        path.reset();
        path.moveTo(5, 20);
        path.lineTo((int) w + 20, 20);
        // Always returns false, which is what the path-moved flags receive.
        return false;
    }

    /**
     * Maps a body to its localized name by comparing enum names; any body not listed returns its
     * enum name unchanged.
     */
    private String getPlanetTranslation(Planet pPlanet) {
        String planet = pPlanet.name();
        if (planet.equals(Planet.Sun.name()))
            return getResources().getString(R.string.sun);
        else if (planet.equals(Planet.Moon.name()))
            return getResources().getString(R.string.moon);
        else if (planet.equals(Planet.Mercury.name()))
            return getResources().getString(R.string.mercury);
        else if (planet.equals(Planet.Venus.name()))
            return getResources().getString(R.string.venus);
        else if (planet.equals(Planet.Mars.name()))
            return getResources().getString(R.string.mars);
        else if (planet.equals(Planet.Jupiter.name()))
            return getResources().getString(R.string.jupiter);
        else if (planet.equals(Planet.Saturn.name()))
            return getResources().getString(R.string.saturn);
        else if (planet.equals(Planet.Neptune.name()))
            return getResources().getString(R.string.neptune);
        else if (planet.equals(Planet.Uranus.name()))
            return getResources().getString(R.string.uranus);
        else if (planet.equals(Planet.Pluto.name()))
            return getResources().getString(R.string.pluto);

        return planet;

    }

    /*
    ** draw lines from/to the contents of List (grid, constellations)
     */
    private Canvas drawLines(Canvas canvas, List<Float> points, Paint drawPaint) {

        // The boxed list is copied to a primitive array for Canvas.drawLines; null entries become
        // NaN, and an empty list draws nothing.
        float[] drawPoints = new float[points.size()];
        //convert each item to a primitive
        if (points.size() > 0)
        {
            int k = 0;
            for (Float f : points) {
                drawPoints[k++] = (f != null ? f : Float.NaN);
            }
            // Canvas.drawLines reads each group of four floats as a separate segment, which is how
            // the grid and constellation lists are stored.
            canvas.drawLines(drawPoints, drawPaint);
        }
        return canvas;
    }

    /*
  ** draw the track of the current pass and an arrowhead showing its direction
   */
    private Canvas drawTrack(Canvas canvas) {

        // Canvas.drawLines joins points 0-1, 2-3 and so on, so the projected track is drawn as
        // pairs of endpoints.
        canvas.drawLines(trackFloatArray, trackPaint);

        // At least two az/alt points, four values, are needed; only the first two projected points
        // shape the arrow.
        if (arrowHead.size() >= 4) {
            arrowheadFloatArray = new float[arrowHead.size()];
            for (int i = 0; i < arrowHead.size() - 1; i += 2) {

                float f[] = getGridPoint(arrowHead.get(i), arrowHead.get(i + 1));
                arrowheadFloatArray[i] = f[0];
                arrowheadFloatArray[i + 1] = f[1];
            }

            float arrowSize = (float) factor * 10;

            float arrowHead1 = arrowheadFloatArray[0];
            float arrowHead2 = arrowheadFloatArray[1];
            float arrowHead3 = arrowheadFloatArray[2];
            float arrowHead4 = arrowheadFloatArray[3];

            // Both arms start at the second point and have length 10 * factor, one pointing right
            // and one pointing up before the rotation.
            float[] arrowFront = {arrowHead3 + arrowSize, arrowHead4, arrowHead3, arrowHead4};
            float[] arrowBack = {arrowHead3, arrowHead4, arrowHead3, arrowHead4 - arrowSize};

            // The angle of the direction from the first point to the second, in canvas degrees; a
            // move straight right gives 0, so after the +45 rotation the arms point 45 degrees
            // either side of that direction and form a 90 degree V.
            double angle = Math.atan2((arrowHead4 - arrowHead2), (arrowHead3 - arrowHead1)) * 180.0 / Math.PI;

            Matrix rotMatrix = new Matrix();
            rotMatrix.setRotate((float) (angle + 45), arrowHead3, arrowHead4);

            rotMatrix.mapPoints(arrowFront);
            rotMatrix.mapPoints(arrowBack);

            canvas.drawLine(arrowFront[0], arrowFront[1],arrowFront[2], arrowFront[3], trackPaint);
            canvas.drawLine(arrowBack[0], arrowBack[1],arrowBack[2], arrowBack[3], trackPaint);
        }

        return canvas;
    }

    private Paint blackPaint;

    /**
     * Pass categories; setSatelliteType maps source strings to these and chooses colours, and
     * PLANET also hides the start dot and the live dot.
     */
    public static final int UNKNOWN = 0;
    public static final int ISS = 1;
    public static final int IRIDIUM = 2;
    public static final int RADIO = 3;
    public static final int MEDIA = 4;
    public static final int PLANET = 5;
    public static final int COMET = 6;
    private int satelliteType = UNKNOWN;
    /**
     * Replaced by 6 * factor in init.
     */
    private float pointRadius = 1.0f;
    private final boolean showStars = true;
    private final boolean showGrid = true;
    private final boolean showConstellations = true;
    private final boolean showPlanets = true;
    private boolean showTrack = true;
    private boolean starsLoaded = false;
    private boolean constellationsLoaded = false;

    /**
     * Computes altitude, azimuth and projected x/y for nine bodies at the current time and
     * observer, and loads the moon image for the current phase.
     */
    private void updatePlanetPositions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                planetsReady = false;

                long start = System.currentTimeMillis();
                Date d = new Date();
                d.setTime(time);
                // planetList is replaced by an empty list before filling, so a draw during the
                // calculation sees only the bodies added so far.
                planetList = new ArrayList<PlanetObject>();

                // The Sun's heliocentric position is computed once and passed to every RaDec
                // lookup.
                HeliocentricCoordinates sunHelio = HeliocentricCoordinates.getInstance(Planet.Sun, d);

                StarCalculations starCalculations = new StarCalculations();
                starCalculations.setTime(time);
                starCalculations.setObserver(observer[0], observer[1]);
                starCalculations.prepareCalculations();


                // List order is draw order, so the Sun and Moon are painted over any planet near
                // them.
                planetList.add(new PlanetObject(Planet.Mercury));
                planetList.add(new PlanetObject(Planet.Neptune));
                planetList.add(new PlanetObject(Planet.Uranus));
                planetList.add(new PlanetObject(Planet.Saturn));
                planetList.add(new PlanetObject(Planet.Jupiter));
                planetList.add(new PlanetObject(Planet.Venus));
                planetList.add(new PlanetObject(Planet.Mars));
                planetList.add(new PlanetObject(Planet.Sun));
                planetList.add(new PlanetObject(Planet.Moon));


                for (PlanetObject planet : planetList) {
                    RaDec planetRaDec = RaDec.getInstance(planet.planet, d, sunHelio);
                    double azAlt[] = starCalculations.RaDecToAzAlt(planetRaDec.ra, planetRaDec.dec);
                    planet.az = (float) azAlt[0];
                    planet.alt = (float) azAlt[1];


                    // Same projection as getGridPoint, kept unscaled: azimuth 90 and altitude 30
                    // give y = 0 and x = 30 * 1 * 1.047 = 31.4, drawn 0.314 * smallestSize left of
                    // centre.
                    planet.y = radius * MathUtil.sin((90.0f - planet.az) * DEG2RAD) * ((90.0f - planet.alt) * DEG2RAD);
                    planet.x = radius * MathUtil.cos((90.0f - planet.az) * DEG2RAD) * ((90.0f - planet.alt) * DEG2RAD);

                    // The phase image id selects one of the moon drawables in getMoonPhaseBitmap.
                    if (planet.planet.equals(Planet.Moon)) {
                        planet.moonPhase = Planet.getLunarPhaseImageId(d);
                        getMoonPhaseBitmap(planet.moonPhase);
                    }
                }
                planetsReady = true;
                checkUpdateStarMapView();
            }
        }).run();
    }

    private long lastTime = 0;

    /**
     * Projects catalogue stars for the current time and observer, keeping those bright enough and
     * above the horizon; starCatalog must be loaded first.
     */
    private void updateStarPositions() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The guard is set before the loop and cleared after it, so a nested call while it
                // is running skips the work.
                if (!onlyOnce) {
                    starsReady = false;
                    onlyOnce = true;
                    long start = System.currentTimeMillis();
                    starJsonList = new ArrayList<>();

                    StarCalculations starCalculations = new StarCalculations();
                    starCalculations.setTime(time);
                    starCalculations.setObserver(observer[0], observer[1]);
                    starCalculations.prepareCalculations();

                    int k = 0;

                    for (StarJson starJson : starCatalog.getStars()) {
                        // Stars fainter than magnitude 9 and those below the horizon are dropped
                        // before projection.
                        if (starJson.vmag <= 9.0) {
                            double azAlt[] = starCalculations.RaDecToAzAlt(starJson.raj2000, starJson.dej2000);
                            if (azAlt[1] >= 0.0) {
                                starJson.az = (float) azAlt[0];
                                starJson.alt = (float) azAlt[1];


                                starJson.y = radius * MathUtil.sin((90.0f - starJson.az) * DEG2RAD) * ((90.0f - starJson.alt) * DEG2RAD);
                                starJson.x = radius * MathUtil.cos((90.0f - starJson.az) * DEG2RAD) * ((90.0f - starJson.alt) * DEG2RAD);
                                ++k;

                                starJsonList.add(starJson);
                            }
                        }
                    }
                    onlyOnce = false;
                    Log.d(TAG, String.format("%d stars recalculated in %d milliseconds", k, System.currentTimeMillis() - start));
                }
                // Stars are marked ready even when the recalculation was skipped.
                starsReady = true;
                checkUpdateStarMapView();
            }
        }).run();
    }


    /**
     * Turns the constellation figure list into screen segments, joining each point to the one
     * before it within the same figure.
     */
    private void updateConstellationPositions() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                constellationsReady = false;

                long start = System.currentTimeMillis();

                constellationPointList = new ArrayList<Float>();

                float latRadX;
                float latRadY;

                float oldCrr[];
                // -500 marks the very first point, -1000 marks a break between two figures
                float old[] = {-500.0f, 0.0f};
                float curr[] = new float[2];

                StarCalculations starCalculations = new StarCalculations();
                starCalculations.setTime(time);
                starCalculations.setObserver(observer[0], observer[1]);
                starCalculations.prepareCalculations();

                // A break entry ends the current figure: points A, B, break, C, D give the
                // segments A-B and C-D but no B-C.
                for (ConstellationPointJson constellationPoint : constellationCatalog.getConstellations()) {


                    double azAlt[] = starCalculations.RaDecToAzAlt(constellationPoint.ra, constellationPoint.dec);


                    curr[0] = (float) azAlt[0];
                    curr[1] = (float) azAlt[1];

                    latRadX = curr[0];
                    latRadY = curr[1];

                    // The first catalogue point only sets the starting position; no segment is
                    // drawn yet.
                    if (old[0] == -500) {

                        old[0] = curr[0];
                        old[1] = curr[1];

                    } else {

                        // A break entry is marked by ra == -1000; its own az/alt result is not
                        // used.
                        if (constellationPoint.ra == -1000) {
                            old = new float[2];

                            old[0] = -1000;
                        } else {
                            // The first point after a break starts a new figure without a segment.
                            if (old[0] == -1000) {
                                old[0] = latRadX;
                                old[1] = latRadY;
                            } else {

                                // A segment is kept when both ends are at -15 degrees or higher;
                                // -15 maps to 30 * 1.833 = 55 units, about 0.55 * smallestSize,
                                // just outside the disc, where the mask covers it.
                                if ((old[1] >= -15.0) && (curr[1] >= -15.0)) {

                                    oldCrr = getGridPoint(old[0], old[1]);


                                    constellationPointList.add(oldCrr[0]);
                                    constellationPointList.add(oldCrr[1]);


                                    oldCrr = getGridPoint(curr[0], curr[1]);


                                    constellationPointList.add(oldCrr[0]);
                                    constellationPointList.add(oldCrr[1]);

                                }

                                // The current point becomes the start of the next segment.
                                old[0] = curr[0];
                                old[1] = curr[1];
                            }
                        }
                    }
                }
                constellationsReady = true;
                checkUpdateStarMapView();
            }
        }).run();

    }

    /**
     * Builds the RA/Dec grid as screen segments: declination circles every 10 degrees and hour
     * circles every 15 degrees of RA, each sampled and broken where it drops below -15 degrees
     * altitude.
     */
    private void getGridLines() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                gridReady = false;
                long start = System.currentTimeMillis();

                StarCalculations starCalculations = new StarCalculations();
                starCalculations.setTime(time);
                starCalculations.setObserver(observer[0], observer[1]);
                starCalculations.prepareCalculations();

                float temp[] = {0.0f, 0.0f};
                gridPointList = new ArrayList<Float>();

                // Declination -80 to 80 gives 17 circles.
                for (int dec = -80; dec < 90; dec = dec + 10) {

                    boolean newPoint = true;

                    // 73 samples from 0 to 360 inclusive, so the last segment closes the circle at
                    // RA 360, the same as 0.
                    for (int ra = 0; ra <= 360; ra = ra + 5) {

                        double azAlt[] = starCalculations.RaDecToAzAlt(ra, dec);

                        // A sample below -15 degrees breaks the line, and the next visible sample
                        // starts a new run instead of joining across the gap.
                        if (azAlt[1] >= -15.0) {
                            float next[] = {(float) azAlt[0], (float) azAlt[1]};

                            if (newPoint) {
                                newPoint = false;
                            } else {

                                float n1[] = getGridPoint(temp[0], temp[1]);

                                gridPointList.add(n1[0]);
                                gridPointList.add(n1[1]);

                                n1 = getGridPoint(next[0], next[1]);

                                gridPointList.add(n1[0]);
                                gridPointList.add(n1[1]);
                            }

                            // temp is shared across all circles, but each new run overwrites it
                            // before it is used as a segment start.
                            temp = next;

                        } else {

                            newPoint = true;

                        }

                    }
                }

                // 24 hour circles from RA 0 to 345, each sampled at 33 declinations from -80 to
                // 80.
                for (int ra = 0; ra <= 345; ra = ra + 15) {

                    boolean nextPoint = true;

                    for (int dec = -80; dec <= 80; dec = dec + 5) {

                        double azAlt[] = starCalculations.RaDecToAzAlt(ra, dec);

                        if (azAlt[1] >= -15.0) {
                            float next[] = {(float) azAlt[0], (float) azAlt[1]};

                            if (nextPoint) {
                                nextPoint = false;
                            } else {


                                float n1[] = getGridPoint(temp[0], temp[1]);

                                gridPointList.add(n1[0]);
                                gridPointList.add(n1[1]);

                                n1 = getGridPoint(next[0], next[1]);

                                gridPointList.add(n1[0]);
                                gridPointList.add(n1[1]);

                            }

                            temp = next;

                        } else {

                            nextPoint = true;

                        }

                    }
                }
                gridReady = true;
                checkUpdateStarMapView();
            }
        }).run();
    }

    /**
     * Only the last of the four calculations to finish triggers the redraw; once set, dataLoaded
     * is not cleared here.
     */
    private void checkUpdateStarMapView() {
        if (constellationsReady && starsReady && planetsReady && gridReady) {
            dataLoaded = true;

            postInvalidate();
        }
    }

    /*
    ** project an azimuth/altitude position onto the screen
     */
    private float[] getGridPoint(double mAz, double mAlt) {

        // Azimuthal equidistant projection: distance from the centre grows with zenith distance in
        // radians, direction follows azimuth, and the result is in screen pixels for the current
        // size.
        float radius = this.radius;
        double azRad = (90.0f - (float) mAz) * DEG2RAD;
        float y = radius * (float) Math.sin(azRad);
        float altRad = (90.0f - (float) mAlt) * DEG2RAD;
        float x = this.radius * (float) Math.cos(azRad) * altRad;

        // Azimuth 0 at altitude 0 gives x = 0 and y = 30, so the point is 30 * 1.571 / 100 *
        // smallestSize = 0.471 * smallestSize above the centre; azimuth 90 puts it the same
        // distance left of centre, and altitude 90 puts any azimuth at the centre.
        float g[] = {screenW / 2.0f - x / 100 * smallestSize, screenH / 2.0f - y * altRad / 100 * smallestSize};

        return g;
    }

    /**
     * Must be set before labels are drawn; it supplies their fade alpha.
     */
    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    /**
     * Stores the arrowhead az/alt list and projects it at the current size; with an odd count the
     * last value is left out of the pairs.
     */
    public void setArrowHead(ArrayList<Float> track) {
        this.arrowHead = track;
        float point[];

        if (arrowHead.size() > 0) {
            arrowheadFloatArray = new float[arrowHead.size()];
            for (int i = 0; i < arrowHead.size() - 1; i += 2) {
                point = getGridPoint(arrowHead.get(i), arrowHead.get(i + 1));
                arrowheadFloatArray[i] = point[0];
                arrowheadFloatArray[i + 1] = point[1];
                arrowheadFloatArray[i + 1] = point[1];
            }
        }
    }

    public void setCompassCorrection(float mCompassCorrection) {
        this.compassCorrection = mCompassCorrection;
    }

    public void setCompassRotation(float mRot) {
        compassRotation = mRot;
    }

    /**
     * The pitch is negated and used as altitude, so a pitch of -30 is drawn at altitude 30.
     */
    public void setCurrentPitch(float mPitch, double mAz) {
        currentPitch = getGridPoint(mAz, -mPitch);

    }

    /**
     * Also records azimuth and altitude: the direct-draw path in onDraw needs altitude 0 or more,
     * and drawStarlinkArc uses the azimuth.
     */
    public void setCurrentPoint(double mAz, double mAlt) {
        currentPointXY = getGridPoint(mAz, mAlt);
        currentAngle = (float) mAz;
        currentAlt = (float) mAlt;
    }

    public synchronized void setDrawPlanets(ArrayList<Planet> pPlanetArrayList) {
        this.drawPlanets = pPlanetArrayList;
    }

    /**
     * When true, onSizeChanged keeps smallestSize at the shorter side and ignores roundness.
     */
    private boolean isRound = false;

    /**
     * Start, mid and end points keep az/alt so onSizeChanged can project them again.
     */
    public void setEndPoint(double mAz, double mAlt) {
        endPointAz = mAz;
        endPointAlt = mAlt;
        endPointXY = getGridPoint(mAz, mAlt);
    }

    public void setIsRound(boolean mIsRound) {
        isRound = mIsRound;
    }

    public void setManualRotation(double mRot) {
        manualRotation = (float) mRot;
    }

    public void setMidPoint(double mAz, double mAlt) {
        midPointAz = mAz;
        midPointAlt = mAlt;
        midPointXY = getGridPoint(mAz, mAlt);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * The array is kept as given; positions use elements 0 and 1 the next time they are computed.
     */
    public void setObserver(double[] mObserver) {
        observer = mObserver;
    }

    /**
     * smallestSize blends the full diagonal and the shorter side: for 1080 x 1920 the diagonal is
     * 2203, so roundness 0.5 gives 2203 + 0.5 * (1080 - 2203) = 1641 and roundness 1 gives 1080.
     * Only the track is projected again here; grid and constellation segments keep their earlier
     * screen coordinates until rebuilt.
     */
    public void setRoundness(double roundness) {
        this.roundness = roundness;
        float mSquareSize = (float) (Math.sqrt(((double) screenW / 2 * (double) screenW / 2 + (double) screenH / 2 * (double) screenH / 2)) * 2);

        smallestSize = mSquareSize + (float) roundness * (smallestSize(screenW, screenH) - mSquareSize);


        if (track.size() > 0) {
            float point[];

            trackFloatArray = new float[track.size()];
            for (int i = 0; i < track.size() - 1; i += 2) {
                try {
                    point = getGridPoint(track.get(i), track.get(i + 1));
                    trackFloatArray[i] = point[0];
                    trackFloatArray[i + 1] = point[1];
                } catch (IndexOutOfBoundsException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Draws a circle of radius half the bitmap width at its centre, then SRC_IN keeps the source
     * pixels only where that circle lies, giving a round crop on a transparent background.
     */
    public Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmp.getWidth(),
                bmp.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(bmp.getWidth() / 2,
                bmp.getHeight() / 2, bmp.getWidth() / 2,
                paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    /**
     * Phases 0 to 7 select a matching drawable, and phase 4 and any other value fall to the
     * default; if decoding throws NotFoundException, the phase 4 image is tried, then bmMoon is
     * left null.
     */
    private void getMoonPhaseBitmap(int phase) {
        int photoId;

        switch (phase) {
            case 0:
                photoId = R.drawable.moon0_xl;
                break;
            case 1:
                photoId = R.drawable.moon1_xl;
                break;
            case 2:
                photoId = R.drawable.moon2_xl;
                break;
            case 3:
                photoId = R.drawable.moon3_xl;
                break;
            case 5:
                photoId = R.drawable.moon5_xl;
                break;
            case 6:
                photoId = R.drawable.moon6_xl;
                break;
            case 7:
                photoId = R.drawable.moon7_xl;
                break;
            default:
                photoId = R.drawable.moon4_xl;
        }
        try {
            bmMoon = BitmapFactory.decodeResource(getResources(), photoId);
        } catch (Resources.NotFoundException ex) {
            try {
                bmMoon = BitmapFactory.decodeResource(getResources(), R.drawable.moon4_xl);
                ex.printStackTrace();
            } catch (Resources.NotFoundException e) {
                bmMoon = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Composes each frame: the cached or directly drawn static layers rotated by currentRotation,
     * then planets, Starlink dots, time labels and the live point in the same rotation, then the
     * unrotated pitch circle. Nothing is drawn until dataLoaded is set, and a NullPointerException
     * anywhere ends the frame silently.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        try {
            if (dataLoaded) {
                // Example: compass 30, manual 10 and correction -5 give a rotation of 35 degrees.
                currentRotation = compassRotation + manualRotation + compassCorrection;

                if (useBitmap) {
                    if ((screenH > 0) && (screenW > 0)) {
                        starBitmap = getStarCanvas();
                        mDrawMatrix.reset();
                        // The bitmap is rotated by a matrix and the canvas then by the same angle
                        // about the same centre, so the per-frame layers line up with the cached
                        // ones.
                        mDrawMatrix.postRotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
                        c.drawBitmap(starBitmap, mDrawMatrix, starBitmapPaint);
                        c.save();
                        c.rotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());

                        // Planets are drawn every frame over the bitmap, so their label fades
                        // animate without rebuilding the cache.
                        c = drawPlanets(c);

                        if (isStarlink) {
                            c = drawStarlink(c);
                        }

                        if (GlobalData.showLabels()) {
                            drawTimeLabels(c);
                        }

                        // The live dot appears only strictly inside the pass window and never for
                        // planets.
                        if ((System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) &&  (satelliteType != PLANET)) {
                            c.drawCircle(currentPointXY[0], currentPointXY[1], pointRadius, currentPointPaint);
                        }
                        c.restore();
                    }
                } else if ((screenH > 0) && (screenW > 0)) {
                    c.save();
                    c.rotate(currentRotation, bounds.centerX(), bounds.centerY());

                    c = getStarCanvasOnCanvas(c);
                    c = drawPlanets(c);
                    if (GlobalData.showLabels()) {
                        drawTimeLabels(c);
                    }
                    if ((System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) && (satelliteType != PLANET) && currentAlt >= 0.0) {
                        Log.d(TAG, "Start time = " + startTime);
                        c.drawCircle(currentPointXY[0], currentPointXY[1], pointRadius, currentPointPaint);
                    }
                    c.restore();
                }
                // Drawn after restore, so the pitch circle stays in unrotated screen coordinates.
                if (!aStatic) {
                    c.drawCircle(currentPitch[0], currentPitch[1], (float) factor * 10, currentPitchPaint);
                }
            }
        } catch (NullPointerException npe) {

        }

        // While a label fade is in progress, each frame schedules the next.
        if (isAnimating)
            invalidate();
    }

    private int smallestSize(int w, int h) {
        return w > h ? h : w;
    }


    /**
     * Takes a flat az, alt list; it is projected later by onSizeChanged, setRoundness or
     * setShowTrack.
     */
    public void setTrack(ArrayList<Float> track) {
        this.track = track;
    }

    /**
     * Draws the same static layers as the cached bitmap directly onto the given canvas, without
     * the mask and ring.
     */
    private Canvas getStarCanvasOnCanvas(Canvas c) {
        try {
            onDrawBounds.top = screenH / 2.0f - smallestSize / 2.0f;
            onDrawBounds.left = screenW / 2.0f - smallestSize / 2.0f;

            onDrawBounds.bottom = screenH / 2.0f + smallestSize / 2.0f;
            onDrawBounds.right = screenW / 2.0f + smallestSize / 2.0f;

            if (showGrid) {
                c = drawLines(c, gridPointList, linePaint);
            }
            if (showConstellations) {
                c = drawLines(c, constellationPointList, constellationPaint);
            }

            c = drawStars(c);

            if (trackFloatArray != null && trackFloatArray.length > 0 && showTrack) {
                c = drawTrack(c);
            }

            if ((startPointXY != null) && (satelliteType != PLANET)) {
                c.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
            }
            if ((midPointXY != null)) {
                c.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);
            }
            if ((endPointXY != null)) {
                c.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);
            }

            Rect txtBounds = new Rect();
            letterPaint.getTextBounds(north, 0, north.length(), txtBounds);
            c.drawText(north, onDrawBounds.centerX(), (onDrawBounds.top + (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterNorthPaint);
            c.drawText(south, onDrawBounds.centerX(), (onDrawBounds.bottom - (float) factor * 20 + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
            c.drawText(east, ((float) factor * 20 + onDrawBounds.left), (onDrawBounds.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
            c.drawText(west, (onDrawBounds.right - (float) factor * 20), (onDrawBounds.centerY() + (txtBounds.bottom - txtBounds.top) / 2.0f), letterPaint);
        } catch (NullPointerException npe) {
            //ignore
        }

        return c;
    }

    /**
     * Flat list of alternating azimuth and altitude values for the pass track.
     */
    ArrayList<Float> track = new ArrayList<Float>();
    private ArrayList<Float> arrowHead = new ArrayList<Float>();
    private int count = 0;

    /**
     * Records the size, derives smallestSize, rebuilds the mask, reloads all sky data and projects
     * every stored az/alt point again, because the grid, constellation and point coordinates are
     * baked in screen pixels.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Zero or negative sizes are ignored, which keeps createBitmap from receiving them.
        if ((width <= 0) || (height <= 0)) {
            return;
        }

        screenH = height;
        screenW = width;

        smallestSize = smallestSize(width, height);

        // Forces the cached bitmap to be rebuilt at the new size.
        lastStarDraw = 0;

        bounds = new Rect(0, 0, width, height);
        // Round views keep the shorter side; others blend with the diagonal by roundness, as in
        // setRoundness.
        if (!isRound) {
            float mSquareSize = (float) (Math.sqrt(((double) screenW / 2 * (double) screenW / 2 + (double) screenH / 2 * (double) screenH / 2)) * 2);

            smallestSize = mSquareSize + (float) roundness * (smallestSize(screenW, screenH) - mSquareSize);
        }

        // The mask is recreated only on a real size change, and it must match the view size
        // because it is laid over the whole bitmap.
        if ((width != oldWidth) || (height != oldHeight)) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }

        // Size fields are set above before this call, because the grid and constellation segments
        // are projected with them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).run();
        float point[];

        if (track.size() > 0) {
            trackFloatArray = new float[track.size()];
            for (int i = 0; i < track.size() - 1; i += 2) {
                point = getGridPoint(track.get(i), track.get(i + 1));
                trackFloatArray[i] = point[0];
                trackFloatArray[i + 1] = point[1];
            }
        }

        if (arrowHead.size() > 0) {
            arrowheadFloatArray = new float[arrowHead.size()];
            for (int i = 0; i < arrowHead.size() - 1; i += 2) {
                point = getGridPoint(arrowHead.get(i), arrowHead.get(i + 1));
                arrowheadFloatArray[i] = point[0];
                arrowheadFloatArray[i + 1] = point[1];
            }
        }

        // Points that were never set project at azimuth 0 and altitude 0, the top of the horizon
        // circle.
        startPointXY = getGridPoint(startPointAz, startPointAlt);
        midPointXY = getGridPoint(midPointAz, midPointAlt);
        endPointXY = getGridPoint(endPointAz, endPointAlt);

        // Rebuilds every label box path to the width of its localized name.
        sunPathMoved = measureTextWidth(sunLinePath, getResources().getString(R.string.sun), sunPathMoved);
        moonPathMoved = measureTextWidth(moonLinePath, getResources().getString(R.string.moon), moonPathMoved);
        mercuryPathMoved = measureTextWidth(mercuryLinePath, getResources().getString(R.string.mercury), mercuryPathMoved);
        marsPathMoved = measureTextWidth(marsLinePath, getResources().getString(R.string.mars), marsPathMoved);
        venusPathMoved = measureTextWidth(venusLinePath, getResources().getString(R.string.venus), venusPathMoved);
        jupiterPathMoved = measureTextWidth(jupiterLinePath, getResources().getString(R.string.jupiter), jupiterPathMoved);
        saturnPathMoved = measureTextWidth(saturnLinePath, getResources().getString(R.string.saturn), saturnPathMoved);
        uranusPathMoved = measureTextWidth(uranusLinePath, getResources().getString(R.string.uranus), uranusPathMoved);
        neptunePathMoved = measureTextWidth(neptuneLinePath, getResources().getString(R.string.neptune), neptunePathMoved);

        try
        {
            invalidate();
        }catch (NullPointerException e)
        {
            //
        }

    }


    /**
     * Besides storing the flag, projects the track again at the current size; an
     * IndexOutOfBoundsException for one pair is skipped and that entry stays 0.
     */
    public void setShowTrack(boolean mShowTrack) {

        showTrack = mShowTrack;

        if (track.size() > 0) {
            float point[];

            trackFloatArray = new float[track.size()];
            for (int i = 0; i < track.size() - 1; i += 2) {
                try {
                    point = getGridPoint(track.get(i), track.get(i + 1));
                    trackFloatArray[i] = point[0];
                    trackFloatArray[i + 1] = point[1];
                } catch (IndexOutOfBoundsException e) {
                    //ignore
                }
            }
        }

    }

    /**
     * Tests run in order and the first match wins: a source starting with "ISS" is ISS even if it
     * contains another marker, and a source matching none of them leaves the type unchanged.
     */
    public void setSatelliteType(String source) {

        if (source.startsWith("ISS"))
            setSatelliteType(ISS);
        else if (source.contains("ridium"))
            setSatelliteType(IRIDIUM);
        else if (source.contains("MD@"))
            setSatelliteType(MEDIA);
        else if (source.contains("XR@"))
            setSatelliteType(MEDIA);
        else if (source.contains("CS@"))
            setSatelliteType(MEDIA);
        else if (source.contains("AR@"))
            setSatelliteType(RADIO);
        else if (source.contains("NS@"))
            setSatelliteType(COMET);
        else if (source.contains("PL@"))
            setSatelliteType(PLANET);
    }

    /**
     * Stores the type and sets the colours of the start, mid and end dots and of the track;
     * UNKNOWN keeps the current colours.
     */
    public void setSatelliteType(int satelliteType) {
        this.satelliteType = satelliteType;

        // If init has not yet created these paints, it is run here first.
        if ((startPointPaint == null) || midPointPaint == null || endPointPaint == null || trackPaint == null)
            init();

        if (satelliteType == ISS) {
            startPointPaint.setColor(getResources().getColor(R.color.ISS_bright));
            midPointPaint.setColor(getResources().getColor(R.color.ISS_middle));
            endPointPaint.setColor(getResources().getColor(R.color.ISS_dark));
            trackPaint.setColor(getResources().getColor(R.color.ISS_bright));
        } else if (satelliteType == IRIDIUM) {
            // Iridium start and end dots are painted transparent, so only the mid dot shows.
            startPointPaint.setColor(getResources().getColor(R.color.transparent));
            midPointPaint.setColor(getResources().getColor(R.color.Iridium_bright));
            endPointPaint.setColor(getResources().getColor(R.color.transparent));
            trackPaint.setColor(getResources().getColor(R.color.iridium));
        } else if (satelliteType == MEDIA) {
            startPointPaint.setColor(getResources().getColor(R.color.Media_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Media_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Media_dark));
            // Only the MEDIA branch sets the sweep colour used by drawStarlinkArc.
            starlinkSweepPaint.setColor(getResources().getColor(R.color.Media_dark_trans));
            trackPaint.setColor(getResources().getColor(R.color.media));
        } else if (satelliteType == RADIO) {
            startPointPaint.setColor(getResources().getColor(R.color.Radio_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Radio_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Radio_dark));
            trackPaint.setColor(getResources().getColor(R.color.radio));
        } else if (satelliteType == COMET) {
            startPointPaint.setColor(getResources().getColor(R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(R.color.natural));
        } else if (satelliteType == PLANET) {
            startPointPaint.setColor(getResources().getColor(R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(R.color.natural));
        }
    }

    public void setStarlink(boolean isStarlink) {
        this.isStarlink = isStarlink;
    }

    public void setStarlinkLastAngle(float angle) {
        this.starlinkLastAngle = angle;
    }

    /**
     * Positions read by drawStarlink during the pass window; dots need altitude 5 or more.
     */
    public void setStarlinkSatPositions(CopyOnWriteArrayList<AzAltRa> positions) {
        this.starLinkPositions = positions;
    }

    public void setStarlinkSats(CopyOnWriteArrayList<StarlinkSat> starLinkSats) {
        this.starLinkSats = starLinkSats;
    }

    public void setStartPoint(double mAz, double mAlt) {
        startPointAz = mAz;
        startPointAlt = mAlt;
        startPointXY = getGridPoint(mAz, mAlt);
    }

    /**
     * startTime and endTime bound the window, exclusive at both ends, in which onDraw shows the
     * live dot and drawStarlink shows its dots.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    /**
     * Static mode also zeroes compassRotation; later setCompassRotation calls can set it again.
     */
    public void setStatic(boolean mStatic) {
        aStatic = mStatic;
        if (mStatic)
            compassRotation = 0.0f;
    }

    /**
     * Takes effect only when positions are next computed, through loadData or updateData.
     */
    public void setTime(long milliseconds) {
        this.time = milliseconds;
    }

    /**
     * Clears all four ready flags and recomputes everything for the current time and observer; the
     * cached star bitmap is reused until it is 240 s old or forceRedraw is called.
     */
    public void updateData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                starsReady = false;
                constellationsReady = false;
                gridReady = false;
                planetsReady = false;
                updateStarPositions();
                updateConstellationPositions();
                updatePlanetPositions();
                getGridLines();
            }
        }).run();
    }

    /**
     * Adds mRot degrees to the manual rotation, so 10 then -4 gives 6; when canManualRotate is
     * false it resets the rotation to 0.
     */
    public void updateManualRotation(double mRot) {
        if (canManualRotate)
            manualRotation += (float) mRot;
        else {
            manualRotation = 0.0f;
        }
    }

}
