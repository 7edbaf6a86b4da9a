/*
 * Draws a circular sky plot for a satellite pass, with north up, the horizon just inside the outer
 * ring and the zenith at the centre. On it go the pass track with direction arrows, the start,
 * peak and end markers, the live position, the sun, moon and planets, a compass pointer and
 * optional name and time labels. Callers set values through the setters and call init() to create
 * the paints. getGridPoint turns each az/alt value into pixels, and onSizeChanged reprojects
 * everything that depends on size and computes planet positions. onDraw draws nothing of its own
 * until those positions exist, then rotates the plot by the compass, manual and correction angles
 * and draws either directly or from a cached bitmap that a worker thread rebuilds once it is older
 * than four minutes.
 */
package com.obrirex.radarview;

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

import androidx.appcompat.R;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrirex.common.AzAltRa;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.issdetector.GlobalData;
import com.obrirex.issdetector.StarlinkSat;
import com.obrirex.starmapview.MathUtil;
import com.obrirex.starmapview.PlanetObject;
import com.obrirex.starmapview.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Points set before the first layout are projected with a zero-size view. onSizeChanged reprojects
 * the start, mid and end points and the track, but not the live point or the pitch marker.
 */
public class RadarView extends View {

	/**
	 * Type codes applied by setSatelliteType. PLANET is also tested as the literal 5 to hide the
	 * start marker and the live position.
	 */
	public static final int UNKNOWN = 0;
	public static final int ISS = 1;
	public static final int IRIDIUM = 2;
	public static final int RADIO = 3;
	public static final int MEDIA = 4;
	public static final int PLANET = 5;

	public static final int COMET = 6;
	GlobalData globalData = GlobalData.getInstance();
	private static final String TAG = "Radar";
	private String north = "N";
	private String south = "S";
	private String east = "E";
	private String west = "W";
	/**
	 * View size in pixels, set in onSizeChanged. smallestSize is the diameter basis of the plot:
	 * the shorter side, or for non-round views a blend toward the diagonal set by roundness.
	 */
	private int screenW;
	private int screenH;
	private float smallestSize;
	/**
	 * Projection scale. getGridPoint and updatePlanetPositions multiply the zenith distance in
	 * radians by this and divide by 100, so a horizon point sits 25 × 1.5708 / 100 ≈ 0.393 of
	 * smallestSize from the centre.
	 */
	private float radius = 25f;
	private Paint backgroundPaint;
	private Paint blackPaint;
	private Paint ringPaint = new Paint();
	private Paint linePaint;
	private Paint outerRingPaint = new Paint();
	private Paint letterPaint;
	private Paint labelPaint = new Paint();
	private Paint letterNorthPaint;
	private Paint maskPaint;
	private Paint pointerPaint;
	private Paint mBackgroundPaint, starBitmapPaint, trackPaint, starPaint, startPointPaint, midPointPaint, endPointPaint, planetPaint, starlinkSweepPaint;
	private Paint currentPointPaint, currentPitchPaint, currentPointStrokePaint;
	private Paint oldCurrentPitchPaint, oldCurrentPitchShadowPaint, oldMaxElevPaint, oldMaxElevLightPaint, oldElevationBarPaint;
	private float pointRadius = 1f;
	/**
	 * Screen point for the pitch marker from setCurrentPitch. It stays null until that call, and
	 * onDraw dereferences it whenever the view is not static.
	 */
	private float currentPitch[];
	private float currentPitchVal = 0;
	/**
	 * Degrees the plot is turned in onDraw, recomputed each frame. Labels counter-rotate by this
	 * amount around their own point so their text stays upright.
	 */
	private float currentRotation;
	private float[] currentPointXY;
	private Rect bounds;
	private float[] startPointXY, midPointXY, endPointXY;
	private RectF starlinkBounds;
	private String formatedStartDate, formatedMaxDate, formatedEndDate;
	private VectorDrawableCompat vecSun, vecMoon;
	private Bitmap bmSun, bmMoon;
	private Canvas maskCanvas;
	private Bitmap maskBitmap;
	/**
	 * Placeholder that getStarCanvas returns until the worker thread has rendered a full-size map
	 * and replaced it.
	 */
	private Bitmap starBitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
	/**
	 * Observer position. updatePlanetPositions passes only the first two entries to
	 * StarCalculations.
	 */
	private double observer[] = new double[3];
	/**
	 * Blend factor used by onSizeChanged and setRoundness: 1 keeps the shorter side as
	 * smallestSize, and 0 uses the view diagonal.
	 */
	private double roundness = 1;
	private final float roundRadius = 25f;
	final float squareRadius = 40f;
	private boolean showTrack = true;
	private double startPointAz, startPointAlt;
	private double midPointAz, midPointAlt;
	private double endPointAz, endPointAlt;
	private long startTime, endTime, tcaTime;
	private long time;
    private boolean isRound;
    /**
     * Set only by checkUpdateStarMapView once planet positions exist. onDraw skips all plot
     * drawing until then.
     */
    private boolean dataLoaded = false;
    /**
     * Square of side smallestSize centred in the view. Its centre is the pivot for rotation, the
     * pointer and the rings. It is refilled by getRadarCanvasOnCanvas and by the star-bitmap
     * thread.
     */
    private RectF onDrawBounds = new RectF();
    private String degreeSign = "\u00b0";
    /**
     * π/180 in single precision.
     */
    private final float DEG2RAD = 0.017453292f;
    /**
     * Final colours assigned by every constructor. init copies them into the ring, grid, outer
     * ring and background paints.
     */
    private final int mInteractiveRingColor, mInteractiveGridColor, mInteractiveBackgroundColor, mInteractiveOuterRingColor;

	private float pointerAngle;
	private int satelliteType = 0;

	private Context context;
    /**
     * Flattened az, alt pairs in degrees as handed to setTrack. They are reprojected into
     * trackFloatArray in screen pixels.
     */
    ArrayList<Float> track = new ArrayList<>();
    private float compassCorrection;
	private float compassRotation = 0;
    private float manualRotation;
	/**
	 * Replaced by updatePlanetPositions with nine bodies whose x and y are projection offsets in
	 * percent of smallestSize.
	 */
	private ArrayList<PlanetObject> planetList;
    /**
     * Bodies to show. drawPlanets filters planetList against it, so it must be non-null by the
     * first draw.
     */
    private List<Planet> drawPlanets;
	/**
	 * x, y pixel pairs, matching track index for index except after setRoundness, which packs
	 * valid points at the front.
	 */
	private float[] trackFloatArray;
	private float[] arrowheadFloatArray;
	private Path mPointer;
	private Path sunLinePath = new Path(), moonLinePath = new Path(), mercuryLinePath = new Path(), venusLinePath = new Path(), marsLinePath = new Path(), jupiterLinePath = new Path(), saturnLinePath = new Path(), neptuneLinePath = new Path(), uranusLinePath = new Path();
	private boolean sunPathMoved, moonPathMoved, mercuryPathMoved, venusPathMoved, marsPathMoved, jupiterPathMoved, saturnPathMoved, uranusPathMoved, neptunePathMoved;
	private Paint labelBoxPaint = new Paint();
	private Paint labelTimePaint = new Paint();
	private ArrayList<Float> arrowHead = new ArrayList<>();
	private Matrix mDrawMatrix = new Matrix();
	/**
	 * Selects between the cached star-bitmap path and direct drawing in onDraw.
	 */
	private boolean useBitmap = false;
	private boolean isStatic;
	private boolean canManualRotate = true;
	/**
	 * True while a label alpha is strictly between 0 and 255. onDraw then invalidates again so the
	 * fade keeps advancing.
	 */
	private boolean isAnimating = false;
	private boolean isPointerSet = false;
	private boolean oldStyleElevationBar = false;
	private boolean isStarlink = false;
	private boolean isHam = false;
	private boolean showLabels;
	private boolean useNewPlanetColors = true;
	private final boolean showPlanets = true;
	/**
	 * Time the star bitmap was last rendered. Zeroing it, as forceRedraw and onSizeChanged do,
	 * makes the next getStarCanvas call render again.
	 */
	private long lastStarDraw = 0;
    private ValueAnimator animator;
	/**
	 * CopyOnWriteArrayList iteration works on a snapshot, so drawStarlink's loop does not see the
	 * list change under it.
	 */
	private CopyOnWriteArrayList<AzAltRa> starLinkPositions;
	private CopyOnWriteArrayList<StarlinkSat> starlinkSats;

	/**
	 * Azimuth in degrees where the Starlink wedge ends. drawStarlinkArc sweeps between this and
	 * pointerAngle.
	 */
	private float starlinkLastAngle = 0;
	/**
	 * Screen points due north at 30° and 60° altitude. Their vertical distance from the centre
	 * gives the radii of the two inner rings.
	 */
	private float[] thirty = {0, 0}, sixty = {0, 0};
	/**
	 * Last live position from setCurrentPoint. alt gates the live marker in the direct path and
	 * the light dot on the old-style bar.
	 */
	private double alt = 0; private double az = 0;
	private boolean starBitmapReady = false;
	private boolean planetsReady = false;
	private String timeFormat = "HH:mm";
    /**
     * Pixel scale set by init as the dp-to-px factor divided by 1.25. Stroke widths, text sizes
     * and offsets multiply by it, so before init they come out as 0.
     */
    private double factor;

	/**
	 * All four constructors set the same colours. Paints not created with the fields stay null
	 * until init() runs.
	 */
	public RadarView(Context context) {
		super(context);


		this.context = context;
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);

		mInteractiveOuterRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveGridColor = Color.argb(255, 90, 90, 90);
		mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);

	}

	/**
	 * Same setup as the one-argument constructor; the attribute set is passed to View and not read
	 * here.
	 */
	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);
		this.context = context;
		mInteractiveOuterRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveGridColor = Color.argb(255, 90, 90, 90);
		mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);

	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);
		this.context = context;
		mInteractiveOuterRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveGridColor = Color.argb(255, 90, 90, 90);
		mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);

	}

	/**
	 * The four-argument View constructor exists only from API 21, hence the annotation.
	 */
	@TargetApi(21)
	public RadarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.TRANSPARENT);
		this.context = context;
		this.mInteractiveOuterRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveRingColor = Color.argb(255, 128, 128, 128);
		mInteractiveGridColor = Color.argb(255, 90, 90, 90);
		mInteractiveBackgroundColor = getResources().getColor(R.color.background_material_dark);

	}

	
	/**
	 * Called at the end of updatePlanetPositions. It sets dataLoaded so onDraw starts drawing, and
	 * postInvalidate can be called from any thread.
	 */
	private void checkUpdateStarMapView() {
		if (planetsReady) {
            dataLoaded = true;
			postInvalidate();
		}
	}

	/**
	 * Draws a name over a dark backing bar: the path, stroked factor × 30 px wide, forms the bar,
	 * and the text starts factor × 14 right of and factor × 28 below the point. Returns pathMoved
	 * unchanged.
	 */
	private boolean drawLabel(Canvas c, double screenX, double screenY, Path linePath, String name, boolean pathMoved) {
		measureTextWidth(moonLinePath, name, moonPathMoved);

		labelBoxPaint.setColor(Color.argb(200, 60, 60, 60));
		labelBoxPaint.setStrokeWidth((float) factor * 30f);
		labelBoxPaint.setStyle(Paint.Style.STROKE);
		c.drawPath(linePath, labelBoxPaint);
		labelBoxPaint.setColor(Color.argb(255, 60, 60, 60));

		c.drawText(name, (float) ((factor * 14) + screenX), (float) ((factor * 28) + screenY), labelPaint);
		return pathMoved;
	}

	/**
	 * Draw timestamp text labels on Canvas
	 *
	 * @param c
	 */
	private void drawTimeLabels(Canvas c) {
        // Start and end labels use strings formatted in init. The peak label is drawn only for
        // radio passes, and only once a TCA time is known.
        drawLabelText(c, startPointXY[0], startPointXY[1], formatedStartDate);

        drawLabelText(c, endPointXY[0], endPointXY[1], formatedEndDate);

        if (isHam) {

            // With no TCA yet, this frame fetches and formats it so a later frame can draw the
            // peak label; nothing is drawn for the peak now.
            if (tcaTime > 0)
                drawLabelText(c, midPointXY[0], midPointXY[1], formatedMaxDate);
             else {
            	tcaTime = GlobalData.getTcaTime();
                if (tcaTime > 0)
                    formatedMaxDate = Utility.formatDate(tcaTime, timeFormat);
            }
        }

	}

	/**
	 * Draw the time labels on the canvas
	 * @param c - The canvas
	 * @param screenX - Pixel position for this label
	 * @param screenY - Pixel position for this label
	 * @param text - The text for the label
	 */
	private void drawLabelText(Canvas c, float screenX, float screenY, String text) {

		// Counter-rotating by currentRotation around the label point undoes the plot rotation, so
		// the text stays upright at any compass heading.
		c.save();
		c.rotate(-currentRotation, screenX, screenY);
		// The animator must be set and must yield an Integer, which is used as the 0 to 255 text
		// alpha.
		labelTimePaint.setAlpha((Integer) animator.getAnimatedValue());
		// Any value strictly between the end values means a fade is running; onDraw reads
		// isAnimating and invalidates again.
		if ((Integer) animator.getAnimatedValue() != 0 && (Integer) animator.getAnimatedValue() != 255)
			isAnimating = true;
		else isAnimating = false;
        // Text starts factor × 8 right of and factor × 8 above the marker.
        c.drawText(text, (float) ((factor * 8) + screenX), (float) ((factor * -8) + screenY), labelTimePaint);
		c.restore();
	}

	/**
	 * Copies the list into the float array Canvas.drawLines needs, four values per segment, with
	 * null entries turned into NaN. An empty list draws nothing and the canvas is returned as is.
	 */
	private Canvas drawLines(Canvas c, List<Float> points, Paint pathPaint) {
		float[] linePts = new float[points.size()];
		int i = 0;
		if (points.size() > 0) {
			for (Float pt : points) {
				if (pt != null) {
					linePts[i++] = pt;
				} else {
					linePts[i++] = Float.NaN;
				}
			}
			c.drawLines(linePts, pathPaint);
		}
		return c;
	}

	/**
	 * Superimpose the planets onto the Canvas or Bitmap
	 *
	 * @param canvas the Canvas to be rendered
	 * @return The updated Canvas
	 */
	private Canvas drawPlanets(Canvas canvas) {

		float centerX = screenW / 2f, centerY = screenH / 2f; // calculate center position of the screen

		float radius = (float) (factor * 8); // picked a circle radius that is used repeatedly.

		// Falls back to the phase-4 moon image if no phase image has been loaded yet.
		if (bmMoon == null) getMoonPhaseBitmap(4);

		if (this.planetList != null) {

			useNewPlanetColors = true;
			// Only bodies listed in drawPlanets and at or above the horizon are drawn. A null
			// drawPlanets makes contains throw, and the caller's catch ends that part of the
			// frame.
			for (PlanetObject p : this.planetList) {
				if (drawPlanets.contains(p.planet)) {
					if (p.planet.equals(Planet.Sun) && p.alt >= 0) {
						if (vecSun != null) {
							// Draw the sun
							canvas.save();
							// Sun bounds are half its intrinsic size, so shifting by a quarter of
							// the intrinsic size centres it on the point. Example: a 96-px
							// drawable spans 48 px and is shifted 24 px left and up.
							canvas.translate(
									centerX - ((p.x / 100) * smallestSize) - (vecSun.getIntrinsicWidth() / 4f),
									centerY - ((p.y / 100) * smallestSize) - (vecSun.getIntrinsicHeight() / 4f));

							vecSun.draw(canvas);

							canvas.restore();
						}

					} else if (p.planet.equals(Planet.Moon) && p.alt >= 0) {
						if (bmMoon != null) {
							canvas.save();

							// Unless the compass is fixed, the moon is counter-rotated so its
							// phase image stays upright on screen; rotate(0) leaves the canvas
							// unchanged.
							if (!GlobalData.isFixateCompass())
								canvas.rotate(-currentRotation, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));
							else canvas.rotate(0, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));

							// The bitmap is centred on the projected point by subtracting half its
							// width and height.
							canvas.drawBitmap(bmMoon, centerX - ((p.x / 100) * smallestSize) - (bmMoon.getWidth() / 2f),
									centerY - ((p.y / 100) * smallestSize) - (bmMoon.getHeight() / 2f),
									planetPaint);

							canvas.restore();
						}
					} else if (p.planet.equals(Planet.Jupiter) && p.alt >= 0) {
						// Jupiter is a disc plus a spot oval whose top-left corner is the disc
						// centre, radius / 1.5 wide and radius / 2 tall.
						planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.jupiterNew : com.obrirex.issdetector.R.color.jupiterOld));

						canvas.save();

						if (!GlobalData.isFixateCompass())
							canvas.rotate(-currentRotation, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));
						else canvas.rotate(0, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));

						canvas.drawCircle(centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize), radius, planetPaint);
						planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.jupiterSpotNew : com.obrirex.issdetector.R.color.jupiterSpotOld));

						canvas.drawOval(new RectF((centerX - ((p.x / 100) * smallestSize)), (centerY - ((p.y / 100) * smallestSize)),
								(centerX - ((p.x / 100) * smallestSize)) + (radius / 1.5f),
								(centerY - ((p.y / 100) * smallestSize)) + (radius / 2f)), planetPaint);

						canvas.restore();
					} else if (p.planet.equals(Planet.Saturn) && p.alt >= 0) {
						planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.saturnNew : com.obrirex.issdetector.R.color.saturnOld));
						canvas.save();
						if (!GlobalData.isFixateCompass())
							canvas.rotate(-currentRotation, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));
						else canvas.rotate(0, centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize));
						canvas.drawCircle(centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize), radius, planetPaint);

						// Saturn's ring is a flat oval over the disc in the same colour, 3.6 radii
						// wide and about 0.83 radii tall.
						canvas.drawOval(new RectF(centerX - ((p.x / 100) * smallestSize) - (radius * 1.8f), centerY - ((p.y / 100) * smallestSize) - (radius / 2.4f),
								centerX - (((p.x / 100) * smallestSize)) + (radius * 1.8f), centerY - (((p.y / 100) * smallestSize)) + (radius / 2.4f)), planetPaint);
						canvas.restore();
					} else if (p.alt >= 0) {
						// The remaining bodies are plain discs. A body not named here keeps
						// whatever colour planetPaint had last.
						if (p.planet.equals(Planet.Mercury)) {
							planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.mecuryNew : com.obrirex.issdetector.R.color.mecuryOld));
						} else if (p.planet.equals(Planet.Mars)) {
							planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.marsNew : com.obrirex.issdetector.R.color.marsOld));
						} else if (p.planet.equals(Planet.Venus)) {
							planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.venusNew : com.obrirex.issdetector.R.color.venusOld));
						} else if (p.planet.equals(Planet.Uranus)) {
							planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.uranusNew : com.obrirex.issdetector.R.color.uranusOld));
						} else if (p.planet.equals(Planet.Neptune)) {
							planetPaint.setColor(getResources().getColor(useNewPlanetColors ? com.obrirex.issdetector.R.color.neptuneNew : com.obrirex.issdetector.R.color.neptuneOld));
						}

						canvas.drawCircle(centerX - ((p.x / 100) * smallestSize), centerY - ((p.y / 100) * smallestSize), radius, planetPaint);

					}

					// Name labels counter-rotate like the time labels and share the animator
					// alpha, so planet names fade together with them.
					if (showLabels && p.alt >= 0) {
						float screenX = centerX - ((p.x / 100) * smallestSize);
						float screenY = centerY - ((p.y / 100) * smallestSize);
						canvas.save();

						canvas.rotate(-currentRotation, screenX, screenY);

						labelPaint.setAlpha((Integer) animator.getAnimatedValue());
						if ((Integer) animator.getAnimatedValue() != 0 && (Integer) animator.getAnimatedValue() != 255)
							isAnimating = true;
						else isAnimating = false;

						// Uses the localized name from resources.
						String planetName = getPlanetTranslation(p.planet);
						canvas.drawText(planetName, (float) ((factor * 10) + screenX), (float) ((factor * 14) + screenY), labelPaint);

						canvas.restore();
					}
				}
			}
		}
		return canvas;
	}


	/**
	 * Dots for Starlink satellites 5° or more above the horizon. They are drawn only while the
	 * current time is strictly between startTime and endTime.
	 */
	private Canvas drawStarlink(Canvas canvas) {
		float radius = (float) (factor * 4f);
		if (starLinkPositions != null && System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) {
			for (AzAltRa p : starLinkPositions) {
				if (p.alt >= 5) {
					float[] ptXY = getGridPoint(p.az, p.alt);
					canvas.drawCircle(ptXY[0], ptXY[1], radius, currentPointPaint);
				}
			}
		}
		return canvas;
	}

	/**
	 * Fills a pie wedge between pointerAngle and starlinkLastAngle, both in degrees clockwise from
	 * north. Example: pointer 10 and last 350 give p2 = 340. If midPointAz is between 80 and 260,
	 * p2 becomes -20, which then swaps the ends to a start of -10 and a sweep of 20: a thin wedge
	 * across north.
	 */
	private Canvas drawStarlinkArc(Canvas canvas) {
		// where to draw the arc
		float startAngle = pointerAngle;
		float p2 = starlinkLastAngle - startAngle;
		// A sweep over half a turn is reversed when midPointAz lies within 90° of half the raw
		// sweep.
		if (p2 > 180 && Math.abs((p2 / 2) - midPointAz) < 90)
			p2 = p2 - 360;

		// Negative sweeps start from starlinkLastAngle instead. Both ends are mapped from (180,
		// 360) into (-180, 0) before the difference is taken.
		if (p2 < 0) {
			float p1 = pointerAngle;
			startAngle = starlinkLastAngle;
			if (startAngle > 180 && startAngle < 360)
				startAngle = startAngle - 360;
			if (p1 > 180 && p1 < 360) p1 = p1 - 360;
			p2 = p1 - startAngle;
		}
		// Bounds are built on the first call from onDrawBounds at the outer-ring radius and reused
		// afterwards.
		if (starlinkBounds == null) {
			starlinkBounds = new RectF();
			float arcRadius = ((smallestSize / 2f) * 25 / 30) - (float) factor * 0.5f;
			starlinkBounds.top = onDrawBounds.centerY() - arcRadius;
			starlinkBounds.left = onDrawBounds.centerX() - arcRadius;
			starlinkBounds.bottom = onDrawBounds.centerY() + arcRadius;
			starlinkBounds.right = onDrawBounds.centerX() + arcRadius;
		}
		canvas.save();
		// Canvas arc angles run clockwise from three o'clock, so subtracting 90 puts 0° at north;
		// useCenter true closes the shape into a wedge.
		canvas.drawArc(starlinkBounds, startAngle - 90, p2, true, starlinkSweepPaint);
		canvas.restore();
		return canvas;
	}

	/**
	 * Draw the track of the pass, clipped to the radar circle, with arrow heads showing the direction
	 *
	 * @param canvas the Canvas to be rendered
	 * @return The updated Canvas
	 */
	private Canvas drawTrack(Canvas canvas) {
		float centerX = screenW / 2f, centerY = screenH / 2f;
		// Same radius as the outer ring in getRadarCanvasOnCanvas; points beyond it lie off the
		// plot.
		float maxRadius = (float) (((smallestSize / 2f) * 25 / 30) - factor * 0.5);

		// draw only the segments whose both ends lie inside the radar circle
		for (int i = 0; i < trackFloatArray.length - 2; i += 2) {
			// A segment with either end outside is dropped whole, so the line stops at the last
			// inside point rather than at the ring.
			double startDistance = Math.hypot(trackFloatArray[i] - centerX, trackFloatArray[i + 1] - centerY);
			double endDistance = Math.hypot(trackFloatArray[i + 2] - centerX, trackFloatArray[i + 3] - centerY);
			if (startDistance <= maxRadius && endDistance <= maxRadius) {
				canvas.drawLine(trackFloatArray[i], trackFloatArray[i + 1], trackFloatArray[i + 2], trackFloatArray[i + 3], trackPaint);
			}
		}

		// Indices of track points (not array offsets) that fall inside the ring, in ascending
		// order.
		List<Integer> insidePoints = new ArrayList<>();
		int pointCount = trackFloatArray.length / 2;
		for (int p = 0; p < pointCount; p++) {
			if (Math.hypot(trackFloatArray[p * 2] - centerX, trackFloatArray[p * 2 + 1] - centerY) <= maxRadius) {
				insidePoints.add(p);
			}
		}

		// whole track visible: a single arrow head in the middle of the track
		if (insidePoints.size() == pointCount && pointCount > 1) {
			// With every point inside, middle is pointCount / 2, and the heading comes from its
			// two neighbours. Example: with 5 points the arrow sits on point 2 and points from
			// point 1 toward point 3.
			int middle = insidePoints.get(insidePoints.size() / 2);
			float tipX = trackFloatArray[middle * 2];
			float tipY = trackFloatArray[middle * 2 + 1];
			float dx;
			float dy;
			if (middle > 0 && middle < pointCount - 1) {
				dx = trackFloatArray[(middle + 1) * 2] - trackFloatArray[(middle - 1) * 2];
				dy = trackFloatArray[(middle + 1) * 2 + 1] - trackFloatArray[(middle - 1) * 2 + 1];
			} else if (middle == 0 && pointCount >= 2) {
				dx = trackFloatArray[2] - tipX;
				dy = trackFloatArray[3] - tipY;
			} else if (middle == pointCount - 1 && pointCount >= 2) {
				dx = tipX - trackFloatArray[(middle - 1) * 2];
				dy = tipY - trackFloatArray[(middle - 1) * 2 + 1];
			} else {
				dx = 0;
				dy = 0;
			}
			// The wings lie headLength back from the tip at 45° either side of the heading,
			// forming a V that points along the direction of travel.
			double angle = Math.atan2(dy, dx);
			double spread = Math.toRadians(45);
			double headLength = (float) (factor * 10);
			float leftX = tipX - (float) (Math.cos(angle + spread) * headLength);
			float leftY = tipY - (float) (Math.sin(angle + spread) * headLength);
			float rightX = tipX - (float) (Math.cos(angle - spread) * headLength);
			float rightY = tipY - (float) (headLength * Math.sin(angle - spread));
			canvas.drawLine(tipX, tipY, leftX, leftY, trackPaint);
			canvas.drawLine(tipX, tipY, rightX, rightY, trackPaint);
			return canvas;
		}

		// split the visible points into consecutive runs
		ArrayList<int[]> segments = new ArrayList<>();
		// Groups inside indices into runs of consecutive points. Example: 0,1,2,5,6,9 become
		// [0,2], [5,6] and [9,9]; each break closes the previous run and opens a new one at the
		// current index.
		int segmentStart = -1;
		for (int k = 0; k < insidePoints.size(); k++) {
			if (k != 0) {
				int index = insidePoints.get(k);
				if (index != insidePoints.get(k - 1) + 1) {
					segments.add(new int[]{segmentStart, insidePoints.get(k - 1)});
					segmentStart = insidePoints.get(k);
					continue;
				}
			}
			if (segmentStart == -1) {
				segmentStart = insidePoints.get(k);
			}
		}
		// Closes the final run; skipped when no point is inside.
		if (segmentStart != -1) {
			segments.add(new int[]{segmentStart, insidePoints.get(insidePoints.size() - 1)});
		}

		// an arrow head at the end of every run
		for (int[] segment : segments) {
			int first = segment[0];
			int last = segment[1];
			// Single-point runs such as [9,9] get no arrow.
			if (last - first >= 1) {
				// The heading at the tip is taken from the point two steps before it, or from the
				// first point of the track when the tip is its second point.
				int from = Math.max(0, last - 2);
				float fromX = trackFloatArray[from * 2];
				float fromY = trackFloatArray[from * 2 + 1];
				float tipX = trackFloatArray[last * 2];
				float tipY = trackFloatArray[last * 2 + 1];
				double angle = Math.atan2(tipY - fromY, tipX - fromX);
				double spread = Math.toRadians(45);
				double headLength = (float) (factor * 10);
				float leftX = tipX - (float) (headLength * Math.cos(angle + spread));
				float leftY = tipY - (float) (Math.sin(angle + spread) * headLength);
				float rightX = tipX - (float) (Math.cos(angle - spread) * headLength);
				float rightY = tipY - (float) (headLength * Math.sin(angle - spread));
				canvas.drawLine(tipX, tipY, leftX, leftY, trackPaint);
				canvas.drawLine(tipX, tipY, rightX, rightY, trackPaint);
			}
		}
		return canvas;
	}

	/**
	 * Render rotating radar
	 *
	 * @param canvas
	 */
	private Canvas getRadarCanvasOnCanvas(Canvas canvas) {
		try {
            // Refreshes the shared square each frame so the pivot follows the current size.
            onDrawBounds.top = (screenH / 2f) - (smallestSize / 2f);
            onDrawBounds.left = (screenW / 2f) - (smallestSize / 2f);
            onDrawBounds.bottom = (screenH / 2f) + (smallestSize / 2f);
            onDrawBounds.right = (screenW / 2f) + (smallestSize / 2f);

			// Outer ring radius is 25/30 of half smallestSize less half a scaled pixel, about
			// 0.417 of smallestSize, just outside the horizon at about 0.393.
			float startRadius = ((smallestSize / 2f) * 25 / 30) - (float) factor * 0.5f;
			canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), startRadius, outerRingPaint);

            // Inner ring radii come from thirty and sixty: about 0.262 and 0.131 of smallestSize
            // for 30° and 60° altitude.
            canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), onDrawBounds.centerY() - thirty[1], ringPaint);
            canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), onDrawBounds.centerY() - sixty[1], ringPaint);
			// The factor terms cancel, leaving smallestSize / 12, so the cross lines reach the
			// outer ring. Example: smallestSize 600 gives 50, so the lines run from 250 px above
			// the centre to 250 px below it.
			float toCenterY = smallestSize / 2f - (float) factor * 0.5f - startRadius;

			canvas.drawLine(onDrawBounds.centerX(), onDrawBounds.top + toCenterY, onDrawBounds.centerX(), onDrawBounds.bottom - toCenterY, ringPaint); // north-south
            canvas.drawLine(onDrawBounds.left + toCenterY, onDrawBounds.centerY(), onDrawBounds.right - toCenterY, onDrawBounds.centerY(), ringPaint); // east-west

			
			// The wedge is drawn before the pointer and track so they sit on top of it.
			if (isStarlink) // check if starlink
				canvas = drawStarlinkArc(canvas);
        } catch (NullPointerException ignored) {
			// A null paint, as before init, abandons the rest of this method and returns the
			// canvas with whatever was drawn so far.
			return canvas;
		}

		try {
			canvas.save();

            // The pointer turns by pointerAngle inside the plot rotation; the small disc drawn
            // next covers its pivot.
            canvas.rotate(pointerAngle, onDrawBounds.centerX(), onDrawBounds.centerY());
			canvas.drawPath(mPointer, pointerPaint);
			canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), (float) factor * 5f, backgroundPaint);
			canvas.restore();

			if (trackFloatArray != null && trackFloatArray.length > 0 && showTrack) {
				canvas = drawTrack(canvas);
			}
			// The start marker is hidden for type 5 (PLANET).
			if (startPointXY != null && satelliteType != 5)
				canvas.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
			if (midPointXY != null)
				canvas.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);

			if (endPointXY != null)
				canvas.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);

			// All four letters are offset vertically by half the height of the north letter's
			// bounds, measured with letterPaint.
			Rect textBounds = new Rect();
			letterPaint.getTextBounds(north, 0, north.length(), textBounds);

            canvas.drawText(north, onDrawBounds.centerX(), onDrawBounds.top + ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterNorthPaint);
            canvas.drawText(south, onDrawBounds.centerX(), onDrawBounds.bottom - ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
            canvas.drawText(west, onDrawBounds.left + ((float) factor * 20), onDrawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
            canvas.drawText(east, onDrawBounds.right - ((float) factor * 20), onDrawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);

			// Drawing order sets stacking: planets, Starlink dots and time labels land over the
			// track and markers.
			canvas = drawPlanets(canvas);
			if (isStarlink)
				canvas = drawStarlink(canvas);
			if (showLabels)
				drawTimeLabels(canvas);

		} catch (NullPointerException ignored) {
		}
		return canvas;

	}

	/**
	 * Renders a full-view bitmap with the background square, the planets and the four compass
	 * letters, all letters in letterPaint.
	 */
	private Bitmap getStarBitmap() {

		Bitmap bitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		RectF drawBounds = new RectF();
		drawBounds.top = (screenH / 2f) - (smallestSize / 2f);
		drawBounds.left = (screenW / 2f) - (smallestSize / 2f);
		drawBounds.bottom = (screenH / 2f) + (smallestSize / 2f);
		drawBounds.right = (screenW / 2f) + (smallestSize / 2f);
		canvas.drawRect(drawBounds, mBackgroundPaint);

		canvas = drawPlanets(canvas);
		Rect textBounds = new Rect();
		letterPaint.getTextBounds(north, 0, north.length(), textBounds);

		canvas.drawText(north, drawBounds.centerX(), drawBounds.top + ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
		canvas.drawText(south, drawBounds.centerX(), drawBounds.bottom - ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
		canvas.drawText(west, drawBounds.left + ((float) factor * 20), drawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
		canvas.drawText(east, drawBounds.right - ((float) factor * 20), drawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
		return bitmap;
	}

	/**
	 * Dynamic starmap bitmap. Bitmap is re-rendered every 4 minutes.
	 *
	 * @return the cached Star Bitmap
	 */
	private Bitmap getStarCanvas() {

		// Returns the cached bitmap while it is under four minutes old and both it and the planets
		// are ready. Otherwise it starts a worker thread to render a new one and returns whatever
		// starBitmap holds at that moment: the 320 × 320 placeholder before the first render.
		try {
			if (lastStarDraw > (System.currentTimeMillis() - (4 * 60 * 1000)) && starBitmap != null && starBitmapReady && planetsReady) {
				return starBitmap;
			}
			// Each call made while the cache condition fails starts another render thread.
			new Thread(new Runnable() {
				@Override
				public void run() {

					onDrawBounds.top = (screenH / 2f) - (smallestSize / 2f);
					onDrawBounds.left = (screenW / 2f) - (smallestSize / 2f);
					onDrawBounds.bottom = (screenH / 2f) + (smallestSize / 2f);
					onDrawBounds.right = (screenW / 2f) + (smallestSize / 2f);
					starBitmap = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(starBitmap);

					float startRadius = ((smallestSize / 2f) * 25 / 30) - (float) factor * 0.5f;
					canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), startRadius, outerRingPaint);

                    canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), onDrawBounds.centerY() - thirty[1], ringPaint);
                    canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), onDrawBounds.centerY() - sixty[1], ringPaint);

					float toCenterY = smallestSize / 2f - (float) factor * 0.5f - startRadius;

					canvas.drawLine(onDrawBounds.centerX(), onDrawBounds.top + toCenterY, onDrawBounds.centerX(), onDrawBounds.bottom - toCenterY, ringPaint); // north-south
                    canvas.drawLine(onDrawBounds.left + toCenterY, onDrawBounds.centerY(), onDrawBounds.right - toCenterY, onDrawBounds.centerY(), ringPaint); // east-west

					{
						if (trackFloatArray != null && trackFloatArray.length > 0 && showTrack) {
							canvas = drawTrack(canvas);
						}
						// Unlike the direct path, markers here are drawn only when their altitude
						// is above 0.
						if (startPointXY != null && satelliteType != 5 && startPointAlt > 0)
							canvas.drawCircle(startPointXY[0], startPointXY[1], pointRadius, startPointPaint);
						if (midPointXY != null && midPointAlt > 0)
							canvas.drawCircle(midPointXY[0], midPointXY[1], pointRadius, midPointPaint);

						if (endPointXY != null && endPointAlt > 0)
							canvas.drawCircle(endPointXY[0], endPointXY[1], pointRadius, endPointPaint);

						Rect textBounds = new Rect();
						letterPaint.getTextBounds(north, 0, north.length(), textBounds);

                        canvas.drawText(north, onDrawBounds.centerX(), onDrawBounds.top + ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterNorthPaint);
                        canvas.drawText(south, onDrawBounds.centerX(), onDrawBounds.bottom - ((float) factor * 20) + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
                        canvas.drawText(west, onDrawBounds.left + ((float) factor * 20), onDrawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);
                        canvas.drawText(east, onDrawBounds.right - ((float) factor * 20), onDrawBounds.centerY() + ((textBounds.bottom - textBounds.top) / 2f), letterPaint);


						// Mask pass: fill with the background colour, clear a disc of diameter
						// smallestSize with the CLEAR paint, then draw the mask over the map so
						// the background covers everything around that disc.
						if (maskBitmap != null) {
							maskBitmap.eraseColor(Color.TRANSPARENT);
							maskCanvas.drawColor(mInteractiveBackgroundColor);
							maskCanvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), smallestSize / 2f, maskPaint);
							canvas.drawBitmap(maskBitmap, 0f, 0f, null);
						}
						Log.d(TAG, "recalculate starmap");
						// Timestamps the render so the four-minute reuse window starts now.
						lastStarDraw = System.currentTimeMillis();
						starBitmapReady = true;
					}
				}

			}).start();

        } catch (NullPointerException ignored) {
		}
		return starBitmap;

	}

	/**
	 * Calculate positions for the planets.
	 */
	private void loadData() {

		// Runs synchronously, because updatePlanetPositions calls Runnable.run() rather than
		// starting a thread.
		updatePlanetPositions();
	}

	/**
	 * Generate a bitmap for the Moon
	 *
	 * @param x the moon phase index
	 */
	private void getMoonPhaseBitmap(int x) {
		// Indices 0 to 7 select a phase image; any other value keeps the plain moon drawable.
		int resId = com.obrirex.issdetector.R.drawable.moon;
		switch (x) {
			case 0:
				resId = com.obrirex.issdetector.R.drawable.moon0_xl;
				break;
			case 1:
				resId = com.obrirex.issdetector.R.drawable.moon1_xl;
				break;
			case 2:
				resId = com.obrirex.issdetector.R.drawable.moon2_xl;
				break;
			case 3:
				resId = com.obrirex.issdetector.R.drawable.moon3_xl;
				break;
			case 4:
				resId = com.obrirex.issdetector.R.drawable.moon4_xl;
				break;
			case 5:
				resId = com.obrirex.issdetector.R.drawable.moon5_xl;
				break;
			case 6:
				resId = com.obrirex.issdetector.R.drawable.moon6_xl;
				break;
			case 7:
				resId = com.obrirex.issdetector.R.drawable.moon7_xl;
				break;

		}
		try
        {
            // On a missing resource this falls back to phase 4. If that is missing too, bmMoon
            // stays null and drawPlanets skips the moon.
            bmMoon = BitmapFactory.decodeResource(getResources(), resId);
        } catch (Resources.NotFoundException ex)
		{
			try
			{
				bmMoon = BitmapFactory.decodeResource(getResources(), com.obrirex.issdetector.R.drawable.moon4_xl);
				ex.printStackTrace();
			}
            catch (Resources.NotFoundException ex1)
			{
				bmMoon = null;

				ex1.printStackTrace();
			}
		}

	}


	/**
	 * Translate planet names and return in current Locale
	 *
	 * @param p the planet in English
	 * @return the planet name translated
	 */
	private String getPlanetTranslation(Planet p) {
		// Compares enum names and returns the matching localized string. A body without a resource
		// here returns its enum name.
		String planetTranslation;
		String planet = p.name();
		if (planet.equals(Planet.Sun.name())) planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.sun);
		else if (planet.equals(Planet.Moon.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.moon);
		else if (planet.equals(Planet.Mercury.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.mercury);
		else if (planet.equals(Planet.Venus.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.venus);
		else if (planet.equals(Planet.Mars.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.mars);
		else if (planet.equals(Planet.Jupiter.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.jupiter);
		else if (planet.equals(Planet.Saturn.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.saturn);
		else if (planet.equals(Planet.Neptune.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.neptune);
		else if (planet.equals(Planet.Uranus.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.uranus);
		else if (planet.equals(Planet.Pluto.name()))
			planetTranslation = getResources().getString(com.obrirex.issdetector.R.string.pluto);
		else planetTranslation = planet;
		return planetTranslation;
	}


	/**
	 * Zeroing lastStarDraw invalidates the bitmap cache, so the next getStarCanvas call renders
	 * again; postInvalidate can be called from any thread.
	 */
	public void forceRedraw() {
		lastStarDraw = 0;
		postInvalidate();
	}

	/**
	 * From API 24 the configuration holds a locale list whose first entry is the primary locale;
	 * earlier versions expose a single locale field. A missing configuration falls back to
	 * Locale.US.
	 */
	private Locale getLocale() {
		try {
			if (Build.VERSION.SDK_INT >= 24)
				return getResources().getConfiguration().getLocales().get(0);
			return getResources().getConfiguration().locale;
		} catch (NullPointerException e) {
			return Locale.US;
		}
	}

	/**
	 * Get a circle Bitmap
	 *
	 * @param bitmap the starting bitmap
	 * @return the circled version of the bitmap
	 */
	public Bitmap getCroppedBitmap(Bitmap bitmap, int colour) {
		// Draws an opaque disc of radius width / 2, then draws the source with SRC_IN, which keeps
		// source pixels only where the disc is. The result is a circular crop with transparent
		// corners.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// getWidth() / 2 is integer division, so odd sizes round the centre and radius down.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Azimuthal equidistant projection: distance from the centre grows with zenith distance, and
	 * direction follows azimuth with north up and east right. Example: az 90, alt 0 gives angle 0
	 * and zenith 1.571 rad, so x ≈ centreX + 0.393 × smallestSize and y = centreY. Alt 90 maps to
	 * the centre.
	 */
	private float[] getGridPoint(double az, double alt) {
		float rElev = radius;
		float azimuth = (float) az;
		float elevation = 90 - (float) alt;

		// (90 − az) turns a compass bearing into a maths angle counter-clockwise from +x; the
		// signs below flip y for screen coordinates, so az 0 points up.
		azimuth = (90 - azimuth) * DEG2RAD;
		elevation = elevation * DEG2RAD;
		float[] XYPts = new float[2];

		XYPts[1] = (screenH / 2f) - ((rElev * (float) Math.sin(azimuth) * elevation) / 100f) * smallestSize; // add height
		XYPts[0] = (screenW / 2f) - ((rElev * -(float) Math.cos(azimuth) * elevation) / 100f) * smallestSize;
		return XYPts;

	}

	/**
	 * Must run after construction and before the first draw, because it creates most paints and
	 * sets factor, which every size depends on. Nothing happens without a context.
	 */
	public void init() {
		if (context != null) {
			Log.d(TAG, "Radarview init is running");
			Resources res = context.getResources();
			north = res.getString(com.obrirex.issdetector.R.string.north);
			south = res.getString(com.obrirex.issdetector.R.string.south);
			east = res.getString(com.obrirex.issdetector.R.string.east);
			west = res.getString(com.obrirex.issdetector.R.string.west);

            // Example: if the dp-to-px factor is 2.5, factor becomes 2.0, so the 18-unit compass
            // letters are drawn 36 px tall.
            factor = Utilities.getDpToPxFactor(context) / 1.25f;
            pointRadius = (float) factor * 6;
            // Uses the size known now; onSizeChanged replaces it.
            bounds = new Rect(0, 0, screenW, screenH);
            backgroundPaint = new Paint();
            // The black background fills the small disc drawn over the pointer's pivot.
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
            currentPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.pitch_ring));
            currentPointPaint.setTextSize((float) factor * 24f);
            currentPointPaint.setStyle(Paint.Style.FILL);

            currentPointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPointStrokePaint.setColor(Color.parseColor("#7f000000"));
            currentPointStrokePaint.setStyle(Paint.Style.STROKE);
            currentPointStrokePaint.setStrokeWidth((float) factor * 2f);

            currentPitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.pitch_ring));
            currentPitchPaint.setStyle(Paint.Style.STROKE);
            currentPitchPaint.setStrokeWidth((float) factor * 2f);

            oldCurrentPitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.pitch_ring));
            oldCurrentPitchPaint.setStyle(Paint.Style.FILL);
            oldCurrentPitchPaint.setStrokeWidth((float) factor * 1f);

            oldCurrentPitchShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oldCurrentPitchShadowPaint.setColor(Color.DKGRAY);
            oldCurrentPitchShadowPaint.setStyle(Paint.Style.FILL);
            oldCurrentPitchShadowPaint.setStrokeWidth((float) factor * 1f);

            oldMaxElevPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oldMaxElevPaint.setColor(Color.GRAY);
            oldMaxElevPaint.setStyle(Paint.Style.FILL);
            oldMaxElevPaint.setStrokeWidth((float) factor * 2f);

            oldMaxElevLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oldMaxElevLightPaint.setColor(Color.LTGRAY);
            oldMaxElevLightPaint.setStyle(Paint.Style.FILL);
            oldMaxElevLightPaint.setStrokeWidth((float) factor * 2f);

            oldElevationBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            oldElevationBarPaint.setColor(Color.GRAY);
            oldElevationBarPaint.setStyle(Paint.Style.STROKE);
            oldElevationBarPaint.setStrokeWidth((float) factor * 10f);
            oldElevationBarPaint.setStrokeCap(Paint.Cap.ROUND);

            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(mInteractiveGridColor);
            linePaint.setStrokeWidth((float) factor * 1f);
            linePaint.setStyle(Paint.Style.STROKE);

            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setColor(Color.WHITE);
            trackPaint.setStrokeWidth((float) factor * 2f);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            trackPaint.setStyle(Paint.Style.STROKE);

            outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outerRingPaint.setColor(mInteractiveOuterRingColor);
            outerRingPaint.setStrokeWidth((float) factor * 6f);
            outerRingPaint.setStyle(Paint.Style.STROKE);

            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setColor(mInteractiveRingColor);
            ringPaint.setStrokeWidth((float) factor * 3f);
            ringPaint.setStyle(Paint.Style.STROKE);

            letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            letterPaint.setColor(Color.WHITE);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            letterPaint.setTextSize((float) factor * 18f);
            letterPaint.setFakeBoldText(true);

            letterNorthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            letterNorthPaint.setColor(Color.RED);
            letterNorthPaint.setTextAlign(Paint.Align.CENTER);
            letterNorthPaint.setTextSize((float) factor * 24f);
            letterNorthPaint.setFakeBoldText(true);

            labelPaint.setColor(Color.WHITE);
            labelPaint.setStrokeWidth(1);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setTextSize((float) factor * 20f);

            labelTimePaint.setColor(Color.WHITE);
            labelTimePaint.setStrokeWidth(1);
            labelTimePaint.setStyle(Paint.Style.FILL);
            labelTimePaint.setTextSize((float) factor * 15f);
            labelTimePaint.setTypeface(Typeface.MONOSPACE);

            mBackgroundPaint = new Paint();
            mBackgroundPaint.setColor(mInteractiveBackgroundColor);

            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.WHITE);
            // CLEAR erases to transparent wherever this paint draws, which cuts the visible disc
            // out of the mask.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskPaint.setStyle(Paint.Style.FILL);

            pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointerPaint.setColor(Color.parseColor("#cccccc"));
            pointerPaint.setStyle(Paint.Style.FILL);

			// Types starting with AR@ mark radio passes, which get a peak-time label in
			// drawTimeLabels.
			if (GlobalData.getType().startsWith("AR@")) {
				isHam = true;
				tcaTime = GlobalData.getTcaTime();
			} else isHam = false;
			try {
				// The sun vector is bounded to half its intrinsic size; drawPlanets centres it
				// with a quarter-size shift.
				vecSun = VectorDrawableCompat.create(getContext().getResources(), com.obrirex.issdetector.R.drawable.sunny, null);
				vecSun.setBounds(0, 0, vecSun.getIntrinsicWidth() / 2, vecSun.getIntrinsicHeight() / 2);
            } catch (Resources.NotFoundException e) {

				try {
					bmSun = BitmapFactory.decodeResource(res, com.obrirex.issdetector.R.drawable.sun_xl);
					e.printStackTrace();
				} catch (Resources.NotFoundException e1) {
					bmSun = null;
					e1.printStackTrace();
				}
			}

            // Initialize our starting observer and time if in layout editor.
            if (this.isInEditMode()) {
                observer = new double[3];
                observer[0] = 44.067146;
                observer[1] = 10.528758;
                observer[2] = 500;
                setTime(System.currentTimeMillis());
            }
            if (screenW > 0) {
                // Runnable.run() executes loadData on this thread and starts no new thread. It
                // runs only once the view has a width; before that, onSizeChanged does it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }).run();

            }

            // Follows the device's 12- or 24-hour setting.
            if (DateFormat.is24HourFormat(context))
                timeFormat = "HH:mm";
            else timeFormat = "hh:mm a";
            // Label strings are formatted once here; only the peak time can be filled in later, by
            // drawTimeLabels.
            formatedStartDate = Utility.formatDate(GlobalData.getTMillis(), timeFormat);
            tcaTime = GlobalData.getTcaTime();
            formatedMaxDate = Utility.formatDate(tcaTime, timeFormat);
            formatedEndDate = Utility.formatDate(GlobalData.gettEndMillis(), timeFormat);
		}
	}


	/**
	 * Nothing is drawn until dataLoaded is set. A NullPointerException from an unset field ends
	 * the frame silently, and isAnimating still schedules the next frame.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
		    if (dataLoaded) {

		        // Example: compass 30, manual 10 and correction 0 give a rotation of -20°.
		        currentRotation = -compassRotation + manualRotation + compassCorrection;
		        if (useBitmap) {

		            // May start a background render and return the previous bitmap.
		            starBitmap = getStarCanvas();

		            mDrawMatrix.reset();
                    // The bitmap rotates about the plot centre by the same angle as the canvas
                    // below it.
                    mDrawMatrix.postRotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
                    canvas.drawBitmap(starBitmap, mDrawMatrix, starBitmapPaint);

		            canvas.save();

                    canvas.rotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());

					{
						canvas.save();
						// Fallback pointer used only when onSizeChanged has not built one. With
						// factor 1, its 170, 8 and 25 px match the size-based pointer for
						// smallestSize 450.
						if (mPointer == null) {

                            mPointer = new Path();
                            mPointer.moveTo(onDrawBounds.centerX(), onDrawBounds.centerY() - ((float) factor * 170));
                            mPointer.lineTo(onDrawBounds.centerX() - ((float) factor * 8), onDrawBounds.centerY() + ((float) factor * 0));
                            mPointer.lineTo(onDrawBounds.centerX(), onDrawBounds.centerY() + ((float) factor * 25));
                            mPointer.lineTo(onDrawBounds.centerX() + ((float) factor * 8), onDrawBounds.centerY() + ((float) factor * 0));
							mPointer.close();
						}
                        canvas.rotate(pointerAngle, onDrawBounds.centerX(), onDrawBounds.centerY());
						canvas.drawPath(mPointer, pointerPaint);
                        canvas.drawCircle(onDrawBounds.centerX(), onDrawBounds.centerY(), (float) factor * 5f, backgroundPaint);
						canvas.restore();
					}

						canvas = drawPlanets(canvas);
						if (showLabels)
							drawTimeLabels(canvas);
						// Live marker only during the pass window and never for type 5; unlike the
						// direct path, alt is not checked here.
						if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime && satelliteType != 5) {
							canvas.drawCircle(currentPointXY[0], currentPointXY[1], (float) pointRadius * 1.5f, currentPointPaint);
							canvas.drawCircle(currentPointXY[0], currentPointXY[1], (float) (pointRadius * 1.5f) + (float) factor * 1f, currentPointStrokePaint);
						}

					canvas.restore();

				} else {

					canvas.save();

                    canvas.rotate(currentRotation, onDrawBounds.centerX(), onDrawBounds.centerY());
					canvas = getRadarCanvasOnCanvas(canvas);

					// The direct path also requires the live position at or above the horizon.
					if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime && satelliteType != 5 && alt >= 0) {
						canvas.drawCircle(currentPointXY[0], currentPointXY[1], (float) pointRadius * 1.5f, currentPointPaint);

                        canvas.drawCircle(currentPointXY[0], currentPointXY[1], (float) (pointRadius * 1.5f) + (float) factor * 1f, currentPointStrokePaint);

						// Elevation text is counter-rotated to stay upright and shows one decimal
						// and a degree sign in the device locale.
						if (GlobalData.isShowElev()) {
							try {
								float screenX = currentPointXY[0], screenY = currentPointXY[1];
								canvas.save();
								canvas.rotate(-currentRotation, screenX, screenY);
								String altitude = String.format(getLocale(), "%1.1f%s", GlobalData.getCurrentAlt(), degreeSign);
                                canvas.drawText(altitude, (float) ((factor * 10) + screenX), (float) ((factor * 14) + screenY), currentPointPaint);
								canvas.restore();
							} catch (NullPointerException ignored) {
							}
						}
					}
					canvas.restore();
				}

                // Drawn after restore, so the pitch ring does not rotate with the plot.
                // currentPitch must be set unless the view is static.
                if (!isStatic) {
                    canvas.drawCircle(currentPitch[0], currentPitch[1], (float) factor * 10f, currentPitchPaint);
                }

                // Old-style bar: a vertical scale near the left edge, 50 scaled px in from top and
                // bottom, with 0° at the bottom and 90° at the top.
                if (!isStatic && oldStyleElevationBar) {
                    float barBottom = (float) (bounds.bottom - factor * 50);
                    float barX = (float) (bounds.left + factor * 10);
                    float barTop = (float) (bounds.top + factor * 50);
                    canvas.drawLine(barX, barTop, barX, barBottom, oldElevationBarPaint);
                    // barLength is negative because the top is above the bottom, which flips the
                    // sign in the next line. Example: on a 400-px bar a 45° peak sits at barBottom
                    // − 200.
                    float barLength = barTop - barBottom;
                    canvas.drawCircle(barX, barBottom - ((float) -midPointAlt / 90f) * barLength, (float) factor * 10, oldMaxElevPaint);
                    if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime)
                        canvas.drawCircle(barX, barBottom - ((float) -alt / 90f) * barLength, (float) factor * 10, oldMaxElevLightPaint);
                    // Pitch uses the opposite sign: pitch −45 lands 200 px above the bottom of a
                    // 400-px bar, matching setCurrentPitch, which plots altitude −pitch.
                    float pitchY = barBottom - (currentPitchVal / 90f) * barLength;
                    canvas.drawCircle(barX, pitchY, (float) factor * 6, oldCurrentPitchShadowPaint);
                    canvas.drawCircle(barX, pitchY, (float) factor * 5, oldCurrentPitchPaint);
                }
            }
        } catch (NullPointerException ignored) {
		}

		// Keeps frames coming while a label fade is between its end values.
		if (isAnimating) invalidate();
	}

	/**
	 * Initialize screen size
	 */
	@Override
	public void onSizeChanged(int w2, int h2, int oldw, int oldh2) {
		// Everything projected by getGridPoint depends on the size, so this refreshes the pixel
		// caches. Zero sizes are ignored.
		super.onSizeChanged(w2, h2, oldw, oldh2);
		if (w2 > 0 && h2 > 0) {
			screenH = h2;
			screenW = w2;
			smallestSize = smallestSize(w2, h2);
			lastStarDraw = 0;
			bounds = new Rect(0, 0, w2, h2);
			// Non-round views blend from the diagonal toward the shorter side. Example: 400 × 300
			// has a diagonal of 500, so roundness 1 gives 300 and roundness 0.5 gives 400.
			if (!isRound) {
				float roundSize = (float) (2 * Math.sqrt(((screenW / 2D) * (screenW / 2D)) + ((screenH / 2D) * (screenH / 2D))));
				smallestSize = roundSize + (float) roundness * ((float) ((float) smallestSize(screenW, screenH)) - roundSize);
			}
            // The mask is recreated only when the size actually changes. On OutOfMemoryError it
            // stays null, and the star-bitmap thread skips the mask pass.
            if (w2 != oldw || h2 != oldh2) {
                try {
                    maskBitmap = Bitmap.createBitmap(w2 / 2, h2 / 2, Bitmap.Config.ARGB_8888);
                    maskCanvas = new Canvas(maskBitmap);
                } catch (OutOfMemoryError e) {
                    maskBitmap = null;
                    maskCanvas = new Canvas();
                }
            }


            // Runs on this thread, so planet positions and dataLoaded are updated before the
            // method continues.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }).run();

			// Track pairs are reprojected with the new size and keep their positions in the array.
			if (track.size() > 0) {
				trackFloatArray = new float[track.size()];
				int s = track.size();
				for (int i = 0; i < s - 1; i += 2) {
					float[] pt = getGridPoint(track.get(i), track.get(i + 1));
					trackFloatArray[i] = pt[0];
					trackFloatArray[i + 1] = pt[1];
				}
			}
			if (arrowHead.size() > 0) {
				arrowheadFloatArray = new float[arrowHead.size()];
				int s = arrowHead.size();
				for (int i = 0; i < s - 1; i += 2) {
					float[] pt = getGridPoint(arrowHead.get(i), arrowHead.get(i + 1));
					arrowheadFloatArray[i] = pt[0];
					arrowheadFloatArray[i + 1] = pt[1];

				}
			}
			// The pointer scales with smallestSize. Example: smallestSize 450 gives a tip 170 px
			// above the centre, a half-width of 8 px and a tail 25 px below.
			mPointer = new Path();
			mPointer.moveTo(bounds.centerX(), bounds.centerY() - (smallestSize * 0.3777777777778f));
			mPointer.lineTo(bounds.centerX() - (smallestSize * 0.017777777777f), bounds.centerY());
			mPointer.lineTo(bounds.centerX(), bounds.centerY() + (smallestSize * 0.0555555555f));
			mPointer.lineTo(bounds.centerX() + (smallestSize * 0.017777777777f), bounds.centerY());
			mPointer.close();

			// Markers set before layout were projected with a zero-size view, so they are redone
			// here.
			startPointXY = getGridPoint(startPointAz, startPointAlt);
			midPointXY = getGridPoint(midPointAz, midPointAlt);
			endPointXY = getGridPoint(endPointAz, endPointAlt);
			// Rebuilds each planet's label bar path for the current text size; the return value is
			// always false.
			sunPathMoved = measureTextWidth(sunLinePath, getResources().getString(com.obrirex.issdetector.R.string.sun), sunPathMoved);
			moonPathMoved = measureTextWidth(moonLinePath, getResources().getString(com.obrirex.issdetector.R.string.moon), moonPathMoved);
			mercuryPathMoved = measureTextWidth(mercuryLinePath, getResources().getString(com.obrirex.issdetector.R.string.mercury), mercuryPathMoved);
			marsPathMoved = measureTextWidth(marsLinePath, getResources().getString(com.obrirex.issdetector.R.string.mars), marsPathMoved);
			venusPathMoved = measureTextWidth(venusLinePath, getResources().getString(com.obrirex.issdetector.R.string.venus), venusPathMoved);
			jupiterPathMoved = measureTextWidth(jupiterLinePath, getResources().getString(com.obrirex.issdetector.R.string.jupiter), jupiterPathMoved);
			saturnPathMoved = measureTextWidth(saturnLinePath, getResources().getString(com.obrirex.issdetector.R.string.saturn), saturnPathMoved);
			uranusPathMoved = measureTextWidth(uranusLinePath, getResources().getString(com.obrirex.issdetector.R.string.uranus), uranusPathMoved);
			neptunePathMoved = measureTextWidth(neptuneLinePath, getResources().getString(com.obrirex.issdetector.R.string.neptune), neptunePathMoved);

			// Ring radii for 30° and 60° altitude, read as centreY minus these y values.
			thirty = getGridPoint(0, 30);
			sixty = getGridPoint(0, 60);
			try {
				invalidate();
			} catch (NullPointerException ignored) {
			}
		}
	}

	/**
	 * Restyles labelPaint, measures the text and resets the given path to a horizontal line at y
	 * 20, from x 5 to the text width plus 20. Example: 80-px text gives a line to x 100. Always
	 * returns false.
	 */
	private boolean measureTextWidth(Path moonLinePath, String test, boolean moonPathMoved) {
		labelPaint.setColor(Color.WHITE);
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setTextSize((float) factor * 20f);
		float textWidth = labelPaint.measureText(test);
		moonLinePath.reset();
		moonLinePath.moveTo(5f, 20f);
		moonLinePath.lineTo((int) textWidth + 20, 20f);

		return false;
	}


	/**
	 * Must be set before labels are shown, because its animated value is cast to Integer and used
	 * as the label alpha.
	 */
	public void setAnimator(ValueAnimator animator) {
		this.animator = animator;
	}

	/**
	 * Stores the az/alt list and converts it with the current size into arrowheadFloatArray; an
	 * empty list leaves the previous array in place.
	 */
	public void setArrowHead(ArrayList<Float> track) {
		this.arrowHead = track;
		float[] pt;
		if (track.size() > 0) {
			arrowheadFloatArray = new float[track.size()];
			int s = track.size();
			for (int i = 0; i < s - 1; i += 2) {
				pt = getGridPoint(track.get(i), track.get(i + 1));
				arrowheadFloatArray[i] = pt[0];
				arrowheadFloatArray[i + 1] = pt[1];
				arrowheadFloatArray[i + 1] = pt[1];
			}
		}
	}

	public void setCompassCorrection(float compassCorrection) {
		this.compassCorrection = compassCorrection;
	}

	public void setCompassRotation(float rotation) {
		compassRotation = rotation;
	}

	/**
	 * Plots the pitch as altitude −pitch due north. Pitch 0 lands on the horizon and −90 at the
	 * centre.
	 */
	public void setCurrentPitch(float pitchVal, double currentElevation) {
		currentPitchVal = pitchVal;
		currentPitch = getGridPoint(0, -pitchVal);
	}

	/**
	 * Projected with the current size; onSizeChanged does not reproject it, but a later call does.
	 */
	public void setCurrentPoint(double currentAz, double currentAlt) {
		az = currentAz;
		alt = currentAlt;
		currentPointXY = getGridPoint(currentAz, currentAlt);
	}

	/**
	 * Stores the list by reference, so later changes by the caller show up on the next draw.
	 */
	synchronized public void setDrawPlanets(ArrayList<Planet> drawPlanets) {
		this.drawPlanets = drawPlanets;
	}

	/**
	 * Keeps az/alt so onSizeChanged can reproject; endPointAlt also gates this marker in the
	 * bitmap path.
	 */
	public void setEndPoint(double endAz, double endAlt) {
		endPointAz = endAz;
		endPointAlt = endAlt;
		endPointXY = getGridPoint(endAz, endAlt);
	}

	/**
	 * Pass window bound in epoch ms, compared with System.currentTimeMillis(). The live marker and
	 * Starlink dots show only strictly inside the window.
	 */
	public void setEndTime(long endtime) {
		this.endTime = endtime;
	}

	/**
	 * Read by onSizeChanged: round views use the shorter side and ignore roundness.
	 */
	public void setIsRound(boolean roundDevice) {
		this.isRound = roundDevice;
	}

	/**
	 * Replaces the manual offset, whereas updateManualRotation adds to it.
	 */
	public void setManualRotation(double manualRotation) {
		this.manualRotation = (float) manualRotation;
	}

	public void setMidPoint(double ptAz, double ptAlt) {
		midPointAz = ptAz;
		midPointAlt = ptAlt;
		midPointXY = getGridPoint(ptAz, ptAlt);
	}

	public void setObserver(double[] observerCoordinates) {
		this.observer = observerCoordinates;

	}

	public void setOldStyleElevationBar(boolean oldStyleElevationBar) {
		this.oldStyleElevationBar = oldStyleElevationBar;
	}

	/**
	 * Degrees clockwise from north. It rotates the pointer and sets one end of the Starlink wedge.
	 */
	public void setPointerAngle(float angle) {
		this.pointerAngle = angle;
	}

	/**
	 * Recomputes smallestSize with the same blend as onSizeChanged and rebuilds the track, packing
	 * at the front only points whose x and y are both positive. Unused tail entries stay 0, which
	 * places them at the view corner. For roundness between 0 and 1 that corner lies beyond the
	 * outer ring, so drawTrack's clip drops them.
	 */
	public void setRoundness(double roundness) {
		this.roundness = roundness;
		float roundSize = (float) (2 * Math.sqrt(((screenW / 2D) * (screenW / 2D)) + ((screenH / 2D) * (screenH / 2D))));
		smallestSize = roundSize + (float) roundness * ((float) ((float) smallestSize(screenW, screenH)) - roundSize);
		if (track.size() > 0) {
			trackFloatArray = new float[track.size()];
			int s = track.size();
			int valid = 0;
			for (int i = 0; i < s - 1; i += 2) {

				try {
					float[] pt = getGridPoint(track.get(i), track.get(i + 1));
					if (pt[0] > 0 && pt[1] > 0) {
						trackFloatArray[valid++] = pt[0];
						trackFloatArray[valid++] = pt[1];
					} else {
						Log.d(TAG, "Found a mis calc on radar track");
					}

				} catch (IndexOutOfBoundsException e) {
				}

			}
		}
	}

	/**
	 * Recolours the marker, track and bar paints, so it must follow init. UNKNOWN and unmatched
	 * codes leave colours unchanged. Iridium paints start and end transparent so only the peak
	 * shows.
	 */
	public void setSatelliteType(int satType) {
		this.satelliteType = satType;
		if (satType == ISS) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.ISS_bright));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.ISS_middle));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.ISS_dark));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.ISS_bright));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.ISS_bright));

		} else if (satType == IRIDIUM) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.transparent));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Iridium_bright));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.transparent));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.iridium));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.iridium));

		} else if (satType == MEDIA) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Media_bright));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Media_middle));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Media_dark));
            // Only MEDIA sets the Starlink wedge colour; other types keep its previous colour.
            starlinkSweepPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Media_dark_trans));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.media));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.media));

		} else if (satType == RADIO) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Radio_bright));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Radio_middle));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Radio_dark));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.radio));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.radio));

		} else if (satType == COMET) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.natural));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.natural));

		} else if (satType == PLANET) {
            startPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_bright));
            midPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_middle));
            endPointPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.Astro_dark));
            trackPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.natural));
            oldCurrentPitchPaint.setColor(getResources().getColor(com.obrirex.issdetector.R.color.natural));

		}
	}

	/**
	 * Checks run in order, so a type starting with ISS wins over any later tag. MD@, XR@ and CS@
	 * all map to MEDIA, unmatched strings change nothing, and a null type throws.
	 */
	public void setSatelliteType(String type) {
		if (type.startsWith("ISS")) setSatelliteType(ISS);
		else if (type.contains("ridium")) setSatelliteType(IRIDIUM);
		else if (type.contains("MD@")) setSatelliteType(MEDIA);
		else if (type.contains("XR@")) setSatelliteType(MEDIA);
		else if (type.contains("CS@")) setSatelliteType(MEDIA);
		else if (type.contains("AR@")) setSatelliteType(RADIO);
		else if (type.contains("NS@")) setSatelliteType(COMET);
		else if (type.contains("PL@")) setSatelliteType(PLANET);
	}

	/**
	 * Enables planet names and time labels; both need the animator to be set.
	 */
	public void setShowLabels(boolean b) {
		showLabels = b;
	}

	/**
	 * Besides setting the flag, rebuilds trackFloatArray from track at the current size, keeping
	 * each pair at its own index.
	 */
	public void setShowTrack(boolean b) {
		showTrack = b;
		if (track.size() > 0) {
			trackFloatArray = new float[track.size()];
			int s = track.size();
			for (int i = 0; i < s - 1; i += 2) {
				try {
					float[] pt = getGridPoint(track.get(i), track.get(i + 1));
					trackFloatArray[i] = pt[0];
					trackFloatArray[i + 1] = pt[1];
				} catch (IndexOutOfBoundsException e) {
				}
			}
		}

	}

	/**
	 * Adds the wedge and the position dots in the direct drawing path.
	 */
	public void setStarlink(boolean starlink) {
		isStarlink = starlink;
	}

	public void setStarlinkLastAngle(float starlinkLastAngle) {
		this.starlinkLastAngle = starlinkLastAngle;
	}

	/**
	 * Stored by reference, so the caller can update positions between frames.
	 */
	public void setStarlinkSatPositions(CopyOnWriteArrayList<AzAltRa> satPositions) {
		this.starLinkPositions = satPositions;
	}

	public void setStarlinkSats(CopyOnWriteArrayList<StarlinkSat> sats) {
		this.starlinkSats = sats;
	}

	public void setStartPoint(double ptAz, double ptAlt) {
		startPointAz = ptAz;
		startPointAlt = ptAlt;
		startPointXY = getGridPoint(ptAz, ptAlt);
	}

	public void setStartTime(long starttime) {
		this.startTime = starttime;
	}

	public void setStatic(boolean isStatic) {
		// no rotation - north up orientation
		this.isStatic = isStatic;
		// Only clears the current heading; a later setCompassRotation sets it again.
		if (isStatic)
			compassRotation = 0;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Stores the list by reference without projecting it. trackFloatArray is built by
	 * onSizeChanged, setRoundness or setShowTrack.
	 */
	public void setTrack(ArrayList<Float> track) {
		this.track = track;
	}

	private int smallestSize(int width, int height) {
		if (height < width) return height;
		return width;

	}

	/**
	 * The Thread is never started: run() executes inline on the caller. Builds nine bodies,
	 * converts each from RA/Dec to az/alt for the set time and observer, and stores offsets in
	 * percent of smallestSize that drawPlanets turns into pixels.
	 */
	private void updatePlanetPositions() { // all planets are calculated here.

		new Thread(new Runnable() {
			@Override

			public void run() {

				// Cleared first so getStarCanvas keeps re-rendering and checkUpdateStarMapView
				// waits until every body is done.
				planetsReady = false;
				long then = System.currentTimeMillis();
				Date mDate = new Date();
				// Positions are for the time given to setTime, not the current clock; time is 0
				// until it is set.
				mDate.setTime(time);
				planetList = new ArrayList<>();
                planetList.add(new PlanetObject(Planet.Mercury));
                planetList.add(new PlanetObject(Planet.Neptune));
                planetList.add(new PlanetObject(Planet.Uranus));
                planetList.add(new PlanetObject(Planet.Saturn));
                planetList.add(new PlanetObject(Planet.Jupiter));
                planetList.add(new PlanetObject(Planet.Venus));
                planetList.add(new PlanetObject(Planet.Mars));
                planetList.add(new PlanetObject(Planet.Sun));
                planetList.add(new PlanetObject(Planet.Moon));
				// The sun's heliocentric coordinates are computed once and passed to every RaDec
				// lookup.
				HeliocentricCoordinates hc = HeliocentricCoordinates.getInstance(Planet.Sun, mDate);
				StarCalculations mStarCalculations = new StarCalculations();
				mStarCalculations.setTime(time);
				// prepareCalculations runs after time and observer are set and before any
				// conversion.
				mStarCalculations.setObserver(observer[0], observer[1]);
				mStarCalculations.prepareCalculations();

                for (PlanetObject p : planetList) {
					RaDec raDec = RaDec.getInstance(p.planet, mDate, hc);
					double[] aa = mStarCalculations.RaDecToAzAlt(raDec.ra, raDec.dec);
					p.az = (float) aa[0];
					p.alt = (float) aa[1];
					// Same projection as getGridPoint without the screen offset; drawPlanets
					// scales these by smallestSize / 100 and subtracts them from the centre.
					p.y = (radius * MathUtil.sin((90 - p.az) * DEG2RAD) * ((90 - p.alt) * DEG2RAD));
					p.x = (radius * -MathUtil.cos((90 - p.az) * DEG2RAD) * ((90 - p.alt) * DEG2RAD));
					if (p.planet.equals(Planet.Moon)) {

						// Also replaces bmMoon with the phase image for this date.
						int moonPhase = Planet.getLunarPhaseImageId(mDate);
						p.moonPhase = moonPhase;
						getMoonPhaseBitmap(moonPhase);
					}
				}



				planetsReady = true;
				checkUpdateStarMapView();
			}
		}).run();
	}

    /**
     * Recomputes planet positions inline on the calling thread, with planetsReady false while the
     * work runs.
     */
    public void updateData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                planetsReady = false;
                updatePlanetPositions();

            }
        }).run();
    }

	/**
	 * Plain holder for one satellite's altitude, azimuth and right ascension.
	 */
	public class StarLinkPosition {
		public float Alt, Az, Ra;
	}

	/**
	 * Adds the delta in degrees to manualRotation, which onDraw folds into currentRotation. When
	 * canManualRotate is false, the offset resets to 0.
	 */
	public void updateManualRotation(double factor) {
		if (canManualRotate)
			manualRotation = manualRotation + (float) factor;
		else manualRotation = 0;
	}
}
