/*
 * Draws a polar sky chart for a tracked object: a compass dial, the object's pass from where it
 * rises through its highest point to where it sets, a pointer toward its position at the current
 * time, optional sun, moon and planet markers, and a side bar comparing elevation with device
 * pitch. doCalculations runs on a worker thread started when the view is built. It reads the
 * shared GlobalData state, picks colours and a lineType, and stores the chart geometry in fields,
 * setting isCalculated last; onDraw draws nothing until that flag is set. Chart space is a
 * 500-unit square around the origin, where AzDegToXY puts the horizon at radius 200 and the zenith
 * at 0, and onDraw scales and rotates the canvas into it. The track, Iridium and partial-pass
 * setters feed values that doCalculations and onDraw read.
 */
package com.obrirex.issdetector;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.obrirex.common.ArcData;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

/**
 * All geometry lives in instance fields that doCalculations fills and onDraw reads. Angles in
 * chart space follow Canvas conventions: degrees clockwise from the positive x axis, because y
 * grows downward.
 */
public class RadarView extends View {
	private Paint mPaint;
	private Paint mIridiumPathPaint;
	private Paint mShadowPathPaint;
	private Path mPointer;
	private Path mGrid;
	private Path mTick;
	private Path mCurve;
	private static long tic = 0L;

	private static final AtomicBoolean drawing = new AtomicBoolean(false);
	
	/**
	 * Gates the ValueAnimator pointer animation and the hardware-acceleration check, both of which
	 * need API 11. Older devices rotate the pointer straight to its angle.
	 */
	private static final boolean HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	static final boolean HONEYCOMB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;

	/**
	 * Outline of the elevation bar in view pixels, built on the first qualifying onDraw and reused
	 * after that. top and bottom hold the y values of its two ends.
	 */
	private Path mIndicator; 
	private int top;
	private int bottom;

	/**
	 * Chart coordinates of the entry, highest and exit points of the pass, truncated to whole
	 * units. onDraw marks them with bright, middle and dark dots and draws the straight or arc
	 * path between them.
	 */
	private int xIn = 0;
	private int yIn = 0;
	private int xMax = 0;
	private int yMax = 0;
	private int xOut = 0;
	private int yOut = 0;
	/**
	 * Control point of the quadratic curve from the entry point to the exit point that passes
	 * through the highest point at its midpoint; see interpolate.
	 */
	private int[] interpol;
	
	/**
	 * Circle data copied from arcData so that calcPointerAngle can place the current position on
	 * the arc: the radius, the centre, the entry point's angle and the signed sweep.
	 */
	private double arcDistance = 0d;
	private int arcDirection = 0;
	private double[] arcCenter = new double[] {0d,0d};
	private double firstPointAngle = 0d;
	private double sweepPointAngle = 0d;
	
	/**
	 * Bounding box and angles handed to Canvas.drawArc for a lineType 2 pass. For a partial pass,
	 * startAngle is replaced by the start of the first shadow arc.
	 */
	private RectF oval;
	private float startAngle;
	private float sweepAngle;

	/**
	 * Partial-pass geometry. One arc runs from the entry through the first shadow point to the
	 * highest point, and the other from the highest point through the second shadow point to the
	 * exit; shadowAngle is the start of the second arc.
	 */
	private RectF ovalShadow1;
	private RectF ovalShadow2;
	private float sweepAngleShadow1;
	private float sweepAngleShadow2;
	private float shadowAngle;

	int pointer_color = Color.parseColor("#666666");
	/**
	 * Fill colour of the compass pointer in every lineType branch.
	 */
	private int pointer_color2 = Color.parseColor("#aaaaaa");
	/**
	 * Colour set chosen from the type tag in doCalculations. The dark colour fills the exit dot,
	 * the middle one strokes the path and fills the highest-point dot, and the bright one fills
	 * the entry dot and the pitch marker.
	 */
	private int color_dark;
	private int color_middle;
	private int color_bright;
	/**
	 * Selects onDraw's branch: 1 draws straight segments, 2 a circular arc, 3 a single point, and
	 * 4 a polyline from the az/deg list.
	 */
	private int lineType = 1;
	DateTime now = new DateTime();
	/**
	 * Set in onDraw to the system clock plus GlobalData's time difference. Every test of whether
	 * the pass is under way compares this value with the pass start and end times.
	 */
	private long nowMillis = 0;
	DateTime nowSystem = new DateTime();
	private long nowSystemMillis = 0;

	private long counter = 0;

	/**
	 * Degree sign appended to the current-elevation text.
	 */
	private String aChar = Character.valueOf('\u00b0').toString();

	private boolean init = true;
	/**
	 * Result of the last calcArc call on the pass points; its fields are copied into the arc
	 * fields above.
	 */
	private ArcData arcData = new ArcData();
	/**
	 * Stays true until onDraw has built the elevation bar path once, which needs a nonzero height.
	 */
	private boolean newDraw = true;

	/**
	 * Jupiter's band and Saturn's ring, placed in doCalculations relative to each planet's chart
	 * position.
	 */
	private RectF jupiterOval = new RectF();
	private RectF saturnOval = new RectF();
	
	/**
	 * Each constructor calls init, which starts the first calculation.
	 */
	public RadarView(Context context) {
		super(context);
		init();
	}


	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Dash of 10 units drawn and 15 skipped. It is used for Iridium paths and for the shadowed
	 * half of a partial pass.
	 */
	private PathEffect iridiumDash = new DashPathEffect(new float[] { 10, 15 }, 0);

	/**
	 * Builds the paint and path objects in chart units, then starts doCalculations on a new
	 * thread. The thread starts inside the constructor, so values passed later through the setters
	 * may or may not be seen by this first run; a later doCalculations call picks them up.
	 */
	private void init() {
		mPaint = new Paint();
		mIridiumPathPaint = new Paint();
		mShadowPathPaint = new Paint();
		mCurve = new Path();
		mPointer = new Path();
		mIndicator = new Path();
		
		// Pointer
		mPointer.moveTo(0, -180);
		// The tip sits at (0, -180), straight up. onDraw rotates the pointer by 90 plus the target
		// angle, so a target angle of 0 turns the tip to (180, 0) on the positive x axis, and any
		// angle a lands the tip at angle a.
		mPointer.lineTo(-8, 25);
		mPointer.lineTo(0, 50);
		mPointer.lineTo(8, 25);
		mPointer.close();

		mGrid = new Path();
		// Crosshair through the centre, spanning the 200-unit horizon circle.
		mGrid.moveTo(0, -200);
		mGrid.lineTo(0, 200);
		mGrid.moveTo(-200, 0);
		mGrid.lineTo(200, 0);

		mTick = new Path();
		// Tick running from radius 210 in to 180. onDraw draws it rotated by 45, 135, 225 and 315
		// degrees, between the crosshair arms.
		mTick.moveTo(0, 210);
		mTick.lineTo(0, 180);

		// An Iridium type marks TLE data as unavailable. This steers doCalculations away from the
		// propagator branch unless comet data or a planet is present.
		if (GlobalData.getType() != null) {
			if (GlobalData.getType().contains("Iridium")) GlobalData.setTleAvailable(false);
		}

		
		tic = System.currentTimeMillis();
		counter = 0;
		// doCalculations runs on this plain Thread, not on the UI thread. It hands its results to
		// onDraw through the volatile isCalculated flag it sets at the end.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				doCalculations();
			}
		});
		t.start();
	}
	
	/**
	 * Does no sizing of its own. onDraw reads the size on every frame and builds the elevation bar
	 * from the height the first time.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Track values given by the setters. Directions are azimuths in degrees (90 is subtracted
	 * before AzDegToXY), elevations are in degrees, and times are milliseconds on the same clock
	 * as nowMillis.
	 */
	private double trackStartDirection = 0d;
	private double trackStartElevation = 0d;
	private double trackEndDirection = 0d;
	private double trackEndElevation = 0d;
	private double trackMaxDirection = 0d;
	private double trackShadow1Direction = 0d;
	private double trackShadow2Direction = 0d;
	private double trackMaxElevation = 0d;
	private double trackShadow1Elevation = 0d;
	private double trackShadow2Elevation = 0d;
	private long trackTimeStart = 0L;
	private long trackTimeEnd = 0L;
	private long trackTimeMax = 0L;
	private long trackTimeShadow1 = 0L;
	private long trackTimeShadow2 = 0L;

	/**
	 * One label background per body. measureTextWidth rebuilds each path at the origin, and
	 * drawLabel shifts it once to the body's position.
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

	/**
	 * Paint for the label text, set up by measureTextWidth as a white fill at size 20.
	 */
	private Paint labelPaint = new Paint();

	/**
	 * Records whether the matching label path has already been shifted to the body's position.
	 * measureTextWidth resets each flag to false, so the next drawLabel shifts the fresh path.
	 */
	private boolean sunPathMoved=false;
	private boolean moonPathMoved=false;
	private boolean mercuryPathMoved=false;
	private boolean venusPathMoved=false;
	private boolean marsPathMoved=false;
	private boolean jupiterPathMoved=false;
	private boolean saturnPathMoved=false;
	private boolean uranusPathMoved=false;
	private boolean neptunePathMoved=false;
	
	/**
	 * Set from the "PL@" and "NS@" tags in the type string on each doCalculations run.
	 */
	private boolean isPlanet=false;
	private boolean isComet=false;

	/**
	 * Each bitmap is decoded once and kept: doCalculations decodes only while the field is null,
	 * and setMoonBitmap replaces the moon.
	 */
	private Bitmap bmMoon;
	private Bitmap bmSun;

	/**
	 * Raised at the end of doCalculations. On API 11 and up, the next onDraw starts one animation
	 * toward the new pointer angle and clears the flag.
	 */
	private boolean startAnimationBoolean = false;

	/**
	 * Angle at which the last pointer animation ended, used as the start of the next one. The
	 * value 90 is the pointer's rotation for a target angle of 0.
	 */
	private float oldAngle = 90; // For animation, starting rotation 
	private float oldOldAngle = 0;

	/**
	 * Scratch values for the Iridium track arc, recomputed on every onDraw.
	 */
	float calcAngle;
	float localstartAngle;
	float localsweepAngle;
	ArcData localArcData;
	float[] xMaxArray;
	float[] xEndArray;
	float[] xStartArray;
	RectF localoval;

	/**
	 * Chart positions of the bodies, set in doCalculations from GlobalData azimuth and altitude.
	 */
	private double jupiterX;
	private double jupiterY;
	private double saturnX;
	private double saturnY;
	private double moonX;
	private double moonY;
	private double sunX;
	private double sunY;
	private double mercuryX;
	private double mercuryY;
	private double venusX;
	private double venusY;
	private double marsX;
	private double marsY;
	private double uranusX;
	private double uranusY;
	private double neptuneX;
	private double neptuneY;

	/**
	 * onDraw sets this to true before the planets are drawn, so the lighter "_slight" colour
	 * resources are the ones used.
	 */
	private boolean useNewPlanetColors = true;

	/**
	 * Recomputes everything onDraw needs from GlobalData: colours from the type tag, the entry,
	 * highest and exit points, the lineType, the arc or curve geometry, label paths, bitmaps and
	 * body positions. Without propagator data, the three points come from GlobalData's polar
	 * values and a circle is fitted through them. With propagator data, they come from the az/deg
	 * list, whose samples also form the drawn polyline. It ends by requesting a new pointer
	 * animation and setting isCalculated.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void doCalculations() {

		// Emptied first so that a repeated call does not append a second curve to the old one.
		mCurve.reset();
		
		isPlanet=false;
		if (GlobalData.getType() != null) {
			if (GlobalData.getType().contains("PL@")) isPlanet=true;
		}
		isComet=false;
		if (GlobalData.getType() != null) {
			if (GlobalData.getType().contains("NS@")) isComet=true;
		}		

		// Color setup
		try {
			if (GlobalData.getType() != null) {
				if (GlobalData.getType().contains("Iridium")) GlobalData.setTleAvailable(false);
				
				if (GlobalData.getType().contains("AR@")) {
					color_dark = getResources().getColor(R.color.sat_dark_green); 
					color_middle = getResources().getColor(R.color.sat_green); 
					color_bright = getResources().getColor(R.color.sat_bright_green); 
				} else if (GlobalData.getType().contains("NS@"))  {
					color_dark = getResources().getColor(R.color.sat_dark_red); 
					color_middle = getResources().getColor(R.color.sat_red); 
					color_bright = getResources().getColor(R.color.sat_bright_red); 
				} else if (GlobalData.getType().contains("PL@")) {
					color_dark = getResources().getColor(R.color.sat_dark_red);
					color_middle = getResources().getColor(R.color.sat_red);
					color_bright = getResources().getColor(R.color.sat_bright_red);
				} else if (GlobalData.getType().contains("MD@")) {
					color_dark = getResources().getColor(R.color.sat_dark_cyan); 
					color_middle = getResources().getColor(R.color.sat_cyan);
					color_bright = getResources().getColor(R.color.sat_bright_cyan); 
				} else if (GlobalData.getType().contains("ISS")) {
					color_dark = getResources().getColor(R.color.sat_dark_orange); 
					color_middle = getResources().getColor(R.color.sat_orange); 
					color_bright = getResources().getColor(R.color.sat_bright_orange); 
				} else if (GlobalData.getType().contains("Iridium")) {
					color_dark = getResources().getColor(R.color.sat_dark_iridium); 
					color_middle = getResources().getColor(R.color.sat_iridium); 
					color_bright = getResources().getColor(R.color.sat_bright_iridium); 
				} else {
					color_dark = Color.rgb(0, 108, 0);
					color_middle = Color.rgb(0, 128, 0);
					color_bright = Color.rgb(0, 160, 0);
				}
			} else {
				color_dark = Color.rgb(0, 108, 0);
				color_middle = Color.rgb(0, 128, 0);
				color_bright = Color.rgb(0, 160, 0);
			}
		} catch (NullPointerException e) {
			color_dark = Color.rgb(0, 108, 0);
			color_middle = Color.rgb(0, 128, 0);
			color_bright = Color.rgb(0, 160, 0);
		}

		// General Path Setup

		if (!GlobalData.isTleAvailable() && !GlobalData.isCometDataAvailable() && !isPlanet && !isComet) {
			// Polar values from GlobalData: a distance in chart units and an angle in radians. For
			// example, satDIn 200 with satRIn 0 puts the entry point at (200, 0).
			xIn = (int) (GlobalData.getSatDIn() * (Math
					.cos(GlobalData.getSatRIn())));
			yIn = (int) (GlobalData.getSatDIn() * (Math
					.sin(GlobalData.getSatRIn())));
			xMax = (int) (GlobalData.getSatDMax() * (Math
					.cos(GlobalData.getSatRMax())));
			yMax = (int) (GlobalData.getSatDMax() * (Math
					.sin(GlobalData.getSatRMax())));
			xOut = (int) (GlobalData.getSatDOut() * (Math
					.cos(GlobalData.getSatROut())));
			yOut = (int) (GlobalData.getSatDOut() * (Math
					.sin(GlobalData.getSatROut())));

			// Only an elevation string that parses to exactly 90 counts as a zenith pass; a null
			// or unparsable string leaves this false.
			boolean isZenith = false;
			try {
			if (Double.valueOf(GlobalData.getElevation()) == 90d) isZenith=true;
			} catch (NumberFormatException e) {} catch (NullPointerException e) {}
			
			//Straight
			if ((xIn==xMax && yIn==yMax) || (xIn==xOut && yIn==yOut) || (xMax==xOut && yMax==yOut) || isZenith) {
				lineType = 1;
			} else { //Arc
				lineType = 2;
			}
			
			// Interpolate 
			interpol = interpolate(xIn, yIn, xMax, yMax, xOut, yOut, 0.5d);

			// Establish arc data
			arcData = calcArc(xIn, yIn, xMax, yMax, xOut,
					yOut);
			
			// calcArc runs in every case here, straight ones included. Its values feed drawArc and
			// calcPointerAngle, which onDraw uses only for lineType 2.
			oval = arcData.oval;
			startAngle = arcData.startAngle;
			sweepAngle = arcData.sweepAngle;

			//Arcs for a partial (shadowed) pass
			if (isPartialPass) {
				// The shadow points are converted like the list samples, with 90 subtracted from
				// the azimuth. The first arc runs entry, shadow 1, highest point, and the second
				// runs highest point, shadow 2, exit, so together they cover the whole pass.
				float[] shadow1 = AzDegToXY((float) trackShadow1Direction - 90f, (float) trackShadow1Elevation);
				float[] shadow2 = AzDegToXY((float) trackShadow2Direction - 90f, (float) trackShadow2Elevation);
				ArcData arcData1 = calcArc(xIn, yIn, (int) shadow1[0], (int) shadow1[1], xMax, yMax);
				ArcData arcData2 = calcArc(xMax, yMax, (int) shadow2[0], (int) shadow2[1], xOut, yOut);
				ovalShadow1 = arcData1.oval;
				ovalShadow2 = arcData2.oval;
				startAngle = arcData1.startAngle;
				sweepAngleShadow1 = arcData1.sweepAngle;
				shadowAngle = arcData2.startAngle;
				sweepAngleShadow2 = arcData2.sweepAngle;
			}
							
			
			// Copied for calcPointerAngle. For a partial pass these still describe the single
			// circle through all three pass points.
			arcDistance = arcData.d;
			arcDirection = arcData.direction;
			arcCenter[0] = arcData.cx;
			arcCenter[1] = arcData.cy;
			firstPointAngle = arcData.firstPointAngle;
			sweepPointAngle = arcData.sweepPointAngle;
			

			
			init = false;

			// Checks run in this order. A single point wins, then coincident or near-coincident
			// points (within 5 units), then three points on one horizontal line or a pass through
			// the zenith. A circle through such points is huge or undefined, so these cases draw
			// straight segments.
			if (xIn==xOut && yIn==yOut) {
				lineType = 3;
			} else if ((xIn==xMax && yIn==yMax) || (xIn==xOut && yIn==yOut) || (xMax==xOut && yMax==yOut)) {
				lineType = 1;
			} else if ( (Math.abs((xIn - xMax)) <= 5 && (Math.abs(yIn - yMax) <= 5)) || (Math.abs((xIn - xOut)) <= 5 && (Math.abs(yIn - yOut) <= 5)) || (Math.abs((xMax - xOut)) <= 5 && (Math.abs(yMax - yOut) <= 5)) ) {
				lineType = 1;
			} else if ((yIn == yMax && yMax == yOut) || isZenith)  {
				lineType = 1;
			} else {
				lineType = 2;
			}

			mCurve.moveTo(xIn, yIn);
			mCurve.quadTo(interpol[0], interpol[1], xOut, yOut);

		} else if (GlobalData.isCometDataAvailable() || GlobalData.isTleAvailable() || isPlanet) { //TLE or comet data available or planet, path comes from the az/deg list
			// lineType 4 strokes mCurve. The pointer uses GlobalData's current azimuth and
			// altitude rather than interpolating along the path.
			lineType = 4;  //Propagator data
			try {
				if (GlobalData.getType()!=null) {
					// For Iridium, or when the list is empty, the three dots keep their polar
					// positions. Otherwise the entry is the list's first sample, the exit its last
					// sample, and the highest point the sample with the greatest elevation.
					if (GlobalData.getType().contains("Iridium") || GlobalData.getAzDegMList().deg.size()==0) {
						xIn = (int) (GlobalData.getSatDIn() * (Math
								.cos(GlobalData.getSatRIn())));
						yIn = (int) (GlobalData.getSatDIn() * (Math
								.sin(GlobalData.getSatRIn())));
						xMax = (int) (GlobalData.getSatDMax() * (Math
								.cos(GlobalData.getSatRMax())));
						yMax = (int) (GlobalData.getSatDMax() * (Math
								.sin(GlobalData.getSatRMax())));
						xOut = (int) (GlobalData.getSatDOut() * (Math
								.cos(GlobalData.getSatROut())));
						yOut = (int) (GlobalData.getSatDOut() * (Math
								.sin(GlobalData.getSatROut())));					
					} else {
						float[] firstPointXY = AzDegToXY(GlobalData.getAzDegMList().az.get(0).floatValue()-90f, GlobalData.getAzDegMList().deg.get(0).floatValue());
						xIn=(int)firstPointXY[0];
						yIn=(int)firstPointXY[1];	
						
						double maxElev = 0;
						int maxElevIndex = 0;
						try {
							// Collections.max finds the greatest elevation and indexOf returns the
							// first sample holding it. If that throws, the loop below repeats the
							// search starting from 0, so a list of only negative elevations picks
							// index 0.
							maxElev = Collections.max(GlobalData.getAzDegMList().deg);
							maxElevIndex = GlobalData.getAzDegMList().deg.indexOf(maxElev);
						} catch (Exception e) {
							for (int j=0;j<GlobalData.getAzDegMList().deg.size();j++) {
								if (GlobalData.getAzDegMList().deg.get(j) > maxElev) {
									maxElev = GlobalData.getAzDegMList().deg.get(j);
									maxElevIndex = j;
								}
							}
						}					

						float[] maxPointXY = AzDegToXY(GlobalData.getAzDegMList().az.get(maxElevIndex).floatValue()-90f, GlobalData.getAzDegMList().deg.get(maxElevIndex).floatValue());
						xMax = (int) maxPointXY[0];
						yMax = (int) maxPointXY[1];
						
						float[] lastPointXY = AzDegToXY(GlobalData.getAzDegMList().az.get(GlobalData.getAzDegMList().az.size()-1).floatValue()-90f, GlobalData.getAzDegMList().deg.get(GlobalData.getAzDegMList().deg.size()-1).floatValue());
						xOut = (int) lastPointXY[0];
						yOut = (int) lastPointXY[1];

					}				

					// Walks only as far as the shorter list so that az and deg stay paired; the
					// first sample starts the polyline and each later one extends it. This also
					// runs for Iridium, so a non-empty list is drawn even when the dots come from
					// the polar values.
					int listSize = Math.min(GlobalData.getAzDegMList().az.size(), GlobalData.getAzDegMList().deg.size());
					for (int k=0; k<listSize;k++) {
						try {
							float[] xyList = AzDegToXY(GlobalData.getAzDegMList().az.get(k).floatValue()-90f, GlobalData.getAzDegMList().deg.get(k).floatValue());
							if (k==0) {
								mCurve.moveTo(xyList[0], xyList[1]);
							} else {
								mCurve.lineTo(xyList[0], xyList[1]);
							}

						} catch (IndexOutOfBoundsException e) {

						}
					}
				}

			} catch (IndexOutOfBoundsException e) {

			} catch (NullPointerException e) {

			} 

		}
		
		
		// Rebuilding the label paths here resets every moved flag, so on the next draw each label
		// is shifted to its body's new position.
		if (GlobalData.isShowPlanets()) {
			
			// Build label background paths
			sunPathMoved = measureTextWidth(sunLinePath, getResources().getString(R.string.planet_sun),sunPathMoved);
			moonPathMoved = measureTextWidth(moonLinePath, getResources().getString(R.string.planet_moon),moonPathMoved);
			mercuryPathMoved = measureTextWidth(mercuryLinePath, getResources().getString(R.string.planet_mercury),mercuryPathMoved);
			marsPathMoved = measureTextWidth(marsLinePath, getResources().getString(R.string.planet_mars),marsPathMoved);
			venusPathMoved = measureTextWidth(venusLinePath, getResources().getString(R.string.planet_venus),venusPathMoved);
			jupiterPathMoved = measureTextWidth(jupiterLinePath, getResources().getString(R.string.planet_jupiter),jupiterPathMoved);
			saturnPathMoved = measureTextWidth(saturnLinePath, getResources().getString(R.string.planet_saturn),saturnPathMoved);
			uranusPathMoved = measureTextWidth(uranusLinePath, getResources().getString(R.string.planet_uranus),uranusPathMoved);
			neptunePathMoved = measureTextWidth(neptuneLinePath, getResources().getString(R.string.planet_neptune),neptunePathMoved);

			// Get moon drawable
			if (GlobalData.isDrawMoon()) {
				// The bitmap is decoded only while the field is null. When the resource is not
				// found, the decode is tried once more, and the field becomes null if that also
				// fails; onDraw checks for null before drawing.
				try {
					if (bmMoon== null) {
						bmMoon = BitmapFactory.decodeResource(this.getResources(),
								GlobalData.getMoonBitmap());
					}
				} catch (Resources.NotFoundException e) {
					try {
						bmMoon = BitmapFactory.decodeResource(this.getResources(),
								GlobalData.getMoonBitmap());
						e.printStackTrace();
					} catch (Resources.NotFoundException e1) {
						bmMoon=null;
						e1.printStackTrace();
					}
				}
			}
			if (GlobalData.isDrawSun()) {
				// Same caching as for the moon, except that the retry falls back to the star_sun
				// drawable.
				try {
					if (bmSun== null) {
						bmSun = BitmapFactory.decodeResource(this.getResources(),
								GlobalData.getSunBitmap());
					}
				} catch (Resources.NotFoundException e) {
					try {
						bmSun = BitmapFactory.decodeResource(this.getResources(),
								R.drawable.star_sun);
						e.printStackTrace();
					} catch (Resources.NotFoundException e1) {
						bmSun=null;
						e1.printStackTrace();
					}
				}
			}
		}
		// Set up positions of planets
		if (GlobalData.isShowPlanets()) {

			// Body positions use the same azimuth-minus-90 mapping as the pass, so a body at
			// azimuth 90 lands on the positive x axis at (dist, 0).
			if (GlobalData.isDrawJupiter()) {
				float[] jupiterXY = AzDegToXY((float) GlobalData.getJupiterAz()-90f, (float) GlobalData.getJupiterAlt());
				jupiterX=jupiterXY[0];
				jupiterY=jupiterXY[1];

				// Jupiter Oval
				jupiterOval.top = (float) jupiterY;
				// Band running from the planet's centre to 8 units right and 5 units down, drawn
				// over the disc in the band colour.
				jupiterOval.left = (float) jupiterX + (float) 0;
				jupiterOval.right = (float) jupiterX + (float) (4 * 2);
				jupiterOval.bottom = (float) jupiterY + (float) (5);
			}
			
			if (GlobalData.isDrawMercury()) {
				float[] mercuryXY = AzDegToXY((float) GlobalData.getMercuryAz()-90f, (float) GlobalData.getMercuryAlt());
				mercuryX=mercuryXY[0];
				mercuryY=mercuryXY[1];
			}
			if (GlobalData.isDrawVenus()) {
				float[] venusXY = AzDegToXY((float) GlobalData.getVenusAz()-90f, (float) GlobalData.getVenusAlt());
				venusX=venusXY[0];
				venusY=venusXY[1];
			}
			if (GlobalData.isDrawMars()) {
				float[] marsXY = AzDegToXY((float) GlobalData.getMarsAz()-90f, (float) GlobalData.getMarsAlt());
				marsX=marsXY[0];
				marsY=marsXY[1];
			}

			if (GlobalData.isDrawSaturn()) {
				float[] saturnXY = AzDegToXY((float) GlobalData.getSaturnAz()-90f, (float) GlobalData.getSaturnAlt());
				saturnX=saturnXY[0];
				saturnY=saturnXY[1];
				// Ring 40 units wide and 10 tall, centred on Saturn. onDraw rotates the canvas
				// before drawing it so the ring stays level on screen.
				saturnOval.top = (float) saturnY - (float) (5);
				saturnOval.left = (float) saturnX - (float) (4 * 5);
				saturnOval.right = (float) saturnX + (float) (4 * 5);
				saturnOval.bottom = (float) saturnY + (float) (5);
			}
			
			if (GlobalData.isDrawUranus()) {
				float[] uranusXY = AzDegToXY((float) GlobalData.getUranusAz()-90f, (float) GlobalData.getUranusAlt());
				uranusX=uranusXY[0];
				uranusY=uranusXY[1];
			}
			
			if (GlobalData.isDrawNeptune()) {
				float[] neptuneXY = AzDegToXY((float) GlobalData.getNeptuneAz()-90f, (float) GlobalData.getNeptuneAlt());
				neptuneX=neptuneXY[0];
				neptuneY=neptuneXY[1];
			}
			
			if (GlobalData.isDrawSun()) {
				float[] sunXY = AzDegToXY((float) GlobalData.getSunAz()-90f, (float) GlobalData.getSunAlt());
				sunX=sunXY[0];
				sunY=sunXY[1];
			}
			
			if (GlobalData.isDrawMoon()) {
				float[] moonXY = AzDegToXY((float) GlobalData.getMoonAz()-90f, (float) GlobalData.getMoonAlt());
				moonX=moonXY[0];
				moonY=moonXY[1];
			}
			
			
		}
		

		// The previous target angle is kept, and the next onDraw animates from oldAngle to the new
		// target.
		startAnimationBoolean=true;
		oldOldAngle = oldAngle;

		// Written last: this volatile write makes the field values stored above visible to the UI
		// thread once onDraw reads true.
		isCalculated = true;

	}

	/**
	 * Converts an angle in degrees and an elevation in degrees into chart coordinates. The
	 * distance from the centre falls linearly from 200 at elevation 0 to 0 at elevation 90, so 45
	 * gives 100, and a negative elevation lands outside the horizon ring. Callers pass azimuth
	 * minus 90, so azimuth 0 maps to (0, -200) at the top of the unrotated dial and azimuth 90
	 * maps to (200, 0).
	 */
	private float[] AzDegToXY(float az, float deg) {
		float[] xy = new float[2];
		float dist = 200f - (deg/90f)*200f;
		xy[0] = (float) (dist*Math.cos(Math.toRadians(az)));
		xy[1] = (float) (dist*Math.sin(Math.toRadians(az)));

		return xy;
	}


	/**
	 * Pointer animation. Once it exists, onDraw rotates by its current value on every frame.
	 */
	private ValueAnimator animation;

	/**
	 * Degrees added by the user through updateManualRotation. It rotates the dial when the compass
	 * is fixed or there is no hardware.
	 */
	private float manualRotation;
	private float dialRotation;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setScaleAnimator(float oldA, float newA) {
		animation = ValueAnimator.ofFloat(oldA, newA);
		animation.setDuration(500);
		animation.setInterpolator(new AnticipateOvershootInterpolator(1.0f));		
		animation.start();
	}
	/**
	 * Returns the control point of a quadratic bezier curve
	 * described by its beginning (first) and endpoints (third), chosen so that
	 * the curve passes through the second point at parameter t.
	 *
	 * @param x1	first x-coordinate
	 * @param y1	first y-coordinate
	 * @param x2	second x-coordinate
	 * @param y2	second y-coordinate
	 * @param x3	third x-coordinate
	 * @param y3	third y-coordinate
	 * @param t		curve parameter at which the second point lies
	 * @return		x- and y-coordinate of the control point
	 */
	private int[] interpolate(int x1, int y1, int x2, int y2, int x3, int y3, double t) {

		// Solves B(t) = (1-t)^2·P1 + 2t(1-t)·C + t^2·P3 = P2 for the control point C. With t = 0.5
		// this is C = 2·P2 − (P1 + P3)/2; for (-200, 0), (0, -100), (200, 0) it gives (0, -200),
		// and the curve's midpoint is then (0, -100). t must lie strictly between 0 and 1, and the
		// results are truncated to int.
		int x = (int) ((x2 - (1d-t)*(1d-t)*x1 - t*t*x3) / (2d*t*(1d-t)));
		int y = (int) ((y2 - (1d-t)*(1d-t)*y1 - t*t*y3) / (2d*t*(1d-t)));

		int[] intersection = new int[] {x, y};

		return intersection;
	}
	
	/**
	 * Fits a circle through three points and picks the arc from the first point to the third. The
	 * centre comes from equating the distances to the three points and solving the resulting
	 * linear pair; the determinant is g. angleToX then gives the angles of the first and third
	 * points, which are adjusted by the rules below before being stored with the square that
	 * bounds the circle.
	 */
	private ArcData calcArc(int x1, int y1, int x2, int y2, int x3, int y3) {
		ArcData data = new ArcData();

		// Centre of circle
		double a = x1 - x3;
		double b = y1 - y3;
		double c = x2 - x3;
		double d = y2 - y3;
		double e = (Math.pow(x1,2)-Math.pow(x3,2)+Math.pow(y1,2)-Math.pow(y3,2)) ;
		double f = (Math.pow(x3,2)-Math.pow(x2,2)+Math.pow(y3,2)-Math.pow(y2,2)) ;
		// g is zero when the three points lie on one line. The centre then becomes infinite or NaN
		// under double arithmetic instead of throwing.
		double g = c*b-a*d;

		double x = -(d*e+b*f)/(2*g);
		double y = (a*f+c*e)/(2*g);

		double radius = Math.sqrt(Math.pow((x - x1),2) + Math.pow((y - y1),2));
		double[] vec1 = {x1-x,y1-y};
		double[] vec2 = {x3-x,y3-y};
		float alpha = (float) angleToX(vec1,radius);
		float omega = (float) angleToX(vec2,radius);
		// When one angle lies in 250–360 and the other in 0–110, the arc crosses 0 degrees, so 360
		// is added to the smaller angle. For example, alpha 300 and omega 60 become 300 and 420,
		// giving startAngle 300, sweepAngle 120 through 0, and sweepPointAngle -120.
		if ((alpha>=250 && alpha<=360 && omega>=0 && omega<=110) ||
				(omega>=250 && omega<=360 && alpha>=0 && alpha<=110) ) {
			if (alpha<omega) 			{
				alpha=alpha+360;
			} else if (omega<alpha) {
				omega=omega+360;
			}
		} else {
			// Start and end on one side of the horizontal axis, middle point on the other
			if (y1>20 && y2<-10 && y3>20) omega=omega+360;
			if (y1<-20 && y2>10 && y3<-20) omega=omega+360;
		}
		// startAngle is the smaller angle and sweepAngle the unsigned gap, as drawArc expects.
		// firstPointAngle and the signed sweepPointAngle record which end is the entry, for
		// calcPointerAngle.
		data.startAngle =  (float) Math.min(alpha,omega);
		data.firstPointAngle = (float) alpha;
		data.sweepAngle =  (float) Math.abs(alpha-omega);
		data.sweepPointAngle =  (float) (alpha-omega);
		RectF oval;

		float top = (float) ((y+radius) < (y-radius) ? (y+radius) : (y-radius));
		float bottom = (float) ((y+radius) < (y-radius) ? (y-radius) : (y+radius));

		float left, right;
		if ((x-radius) < (x+radius)) {
			left = (float) ((x-radius));
			right = (float) ((x+radius));
			data.direction = 1;
		} else {
			left = (float) ((x+radius));
			right = (float) ((x-radius));
			data.direction = -1;
		}

		oval = new RectF(left, top, right, bottom);
		data.oval = oval;
		
		data.cx = x;
		data.cy = y;
		data.d = radius;

		return data;
	}
	/**
	 * Returns the angle of a vector from the circle's centre, in degrees 0–360 clockwise on screen
	 * from the positive x axis, using asin of |y| over the radius in each quadrant. Vectors on an
	 * axis take the first matching branch, so (0, -100) with radius 100 gives 180 + 90 = 270. A
	 * vector that matches no branch, such as one with NaN parts, returns 0.
	 */
	private double angleToX(double[] vec1, double radius) {
		double returnDeg = 0;
		if (vec1[0]>=0 && vec1[1]>=0) { //4th quadrant
			returnDeg =  Math.toDegrees(Math.asin((vec1[1])/radius));
		} else if (vec1[0]<=0 && vec1[1]>=0) { //3rd quadrant
			returnDeg =  180 - Math.toDegrees(Math.asin((vec1[1])/radius));
		} else if (vec1[0]<=0 && vec1[1]<=0) { //2nd quadrant
			returnDeg =  180 + Math.toDegrees(Math.asin(Math.abs((vec1[1]))/radius));
		} else if (vec1[0]>=0 && vec1[1]<=0) { //1st quadrant
			returnDeg =  360 - Math.toDegrees(Math.asin(Math.abs((vec1[1]))/radius));
		}
		return returnDeg;
	}

	/**
	 * The argument only decides whether to decode; the resource that gets decoded is GlobalData's
	 * moon bitmap.
	 */
	public void setMoonBitmap(int moonBitmap) {
		if (moonBitmap > 0) {
			bmMoon = BitmapFactory.decodeResource(getResources(), GlobalData.getMoonBitmap());
		}
	}
	
	/**
	 * Set by the worker thread at the end of doCalculations and checked first in onDraw. It is
	 * volatile so that this read sees that write.
	 */
	private volatile boolean isCalculated = false;
	/**
	 * Size multiplier for the elevation bar, relative to a display density of 1.5. It is read
	 * once, when the field initialisers run.
	 */
	private float density = getResources().getDisplayMetrics().density/1.5f;

	/**
	 * Draws in two coordinate systems. First comes the scaled and rotated chart space, holding the
	 * dial, pass, pointer, bodies and dots; then, after the restore, the unscaled view pixels for
	 * the elevation bar. The branch for the pass follows lineType, and the xyCoord it produces
	 * (angle, x, y and elevation of the current position) later places the highlight dot and the
	 * elevation text.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {

		if (canvas==null) return;
		// A missing type, or one tagged "NO@", draws nothing, not even the dial.
		if (GlobalData.getType() == null || GlobalData.getType().contains("NO@")) return;
		if (!isCalculated) return;
		// The flag is static, so it is shared by every RadarView: while one instance is drawing,
		// any other onDraw call returns without drawing. Every path past this point has to reach
		// drawing.set(false) at the end. The finally block at the end clears the flag, also when
		// an exception is thrown.
		if (!drawing.compareAndSet(false, true)) return;
		try {
		
		// calcLineAngle and calcPointerAngle also read nowMillis, so it must be set before they
		// are called.
		nowSystemMillis = System.currentTimeMillis();
		nowMillis = nowSystemMillis + GlobalData.getTimeDifference();

		long tMillis = GlobalData.getTMillis();
		long tEndMillis = GlobalData.gettEndMillis();

		// Matched by the restore just before the elevation bar, which is drawn in plain view
		// pixels.
		canvas.save();

		mPaint.setAntiAlias(true);
		mPaint.setTextSize(40f);
		mPaint.setTextAlign(Paint.Align.CENTER);

		// The view size comes from GlobalData, unless hardware acceleration is on, in which case
		// the canvas reports it.
		int width = GlobalData.getViewWidth();
		int height = GlobalData.getViewHeight();

		if (HONEYCOMB && this.isHardwareAccelerated()) {
			width = canvas.getWidth();
			height = canvas.getHeight();
		}
		int centerX = width / 2;
		int centerY = height / 2;
		// Scaling by the smaller side over 500 and moving the origin to the centre fits the
		// 500-unit square into the view. A 1000 by 1500 view gives scale 2, so the horizon ring of
		// radius 200 is 400 pixels in radius and the 250-unit edge meets the shorter side.
		float scale = Math.min(width, height);

		canvas.scale(scale/500f, scale/500f, centerX, centerY);

		canvas.translate(centerX, centerY);

		 // With the compass live and hardware present, subtracting the device azimuth turns the
		 // dial so that chart north follows the real direction; otherwise the user's manual
		 // rotation is applied. The correction is added in both cases, and everything drawn after
		 // this, bodies included, is in the rotated frame.
		 if (!GlobalData.isFixateCompass() && hasHardware) {
			dialRotation = GlobalData.getCompass_correction()-GlobalData.getAzimut();
		} else {
			dialRotation = GlobalData.getCompass_correction()+(manualRotation);
		}
		canvas.rotate(dialRotation);


		// i = 1, 3, 5, 7 places the ticks at 45, 135, 225 and 315 degrees.
		for (int i = 1; i <= 8; i = i + 2) {
			canvas.save();
			canvas.rotate(i * 45);
			mPaint.setColor(Color.DKGRAY);
			mPaint.setStrokeWidth(5f);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(mTick, mPaint);
			canvas.restore();
		}
		// 100
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(5f);
		mPaint.setStyle(Paint.Style.STROKE);
		// Under AzDegToXY, the inner ring of radius 100 is elevation 45 and the outer ring of
		// radius 200 is the horizon.
		canvas.drawCircle(0, 0, 100f, mPaint);
		canvas.drawPath(mGrid, mPaint);
		// 200
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(5f);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(0, 0, 200f, mPaint);

		mPaint.setColor(-65536);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(40f);
		// The direction letters sit just outside the horizon ring and turn with the dial; north is
		// at the top of the unrotated dial.
		canvas.drawText(GlobalData.getNorthString(), 0, -210, mPaint);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(30f);
		canvas.drawText(GlobalData.getSouthString(), 0, 230, mPaint);
		canvas.drawText(GlobalData.getEastString(), 220, 10, mPaint);
		canvas.drawText(GlobalData.getWestString(), -220, 10, mPaint);

		// Calculate pointer angle
		float[] xyCoord = new float[] {0,0,0,0};
		if (lineType == 1) {
			// Returns the angle, x, y and elevation of the position interpolated by elapsed time
			// along the straight line from entry to exit.
			xyCoord = calcLineAngle(tMillis, tEndMillis,xIn, yIn, xOut, yOut);
			calcAngle = xyCoord[0];

			// On API 11 and up, a new animation starts only on the first draw or after
			// doCalculations, running from oldAngle to the current target. Later frames rotate by
			// the animator's value, so between recalculations the pointer rests at that
			// animation's end value. Older devices rotate straight to this frame's angle.
			if (HONEYCOMB) {
				if (animation == null || startAnimationBoolean) {

					setScaleAnimator(oldAngle, 90+calcAngle);
					oldAngle = 90 +calcAngle;

					startAnimationBoolean=false;
				}
				canvas.save();
				canvas.rotate((Float) animation.getAnimatedValue());
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.rotate((90+calcAngle));
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			}

			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(0, 0, 5f, mPaint);

			mPaint.setColor(color_middle);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(5f);
			// Two segments, entry to highest point and highest point to exit. The dots are drawn
			// near the end of onDraw so they sit on top of these segments.
			canvas.drawLine(xIn, yIn, xMax, yMax, mPaint);
			canvas.drawLine(xMax, yMax, xOut, yOut, mPaint);
			
		} else if (lineType == 2) {
			// For planets, lineType 2 draws nothing in this branch.
			if (!isPlanet) {
				
				if (!isPartialPass) {			
				
					// The current position lies on the circle through the three pass points, at an
					// angle moved away from the entry's angle in proportion to the elapsed time.
					xyCoord = calcPointerAngle(tMillis, tEndMillis, xIn, yIn, xOut, yOut , arcCenter, arcDistance, arcDirection, firstPointAngle, sweepPointAngle);
					calcAngle = xyCoord[0];
					

					if (HONEYCOMB) {
						if (animation == null || startAnimationBoolean) {

							setScaleAnimator(oldAngle, 90+calcAngle);
							oldAngle = 90 +calcAngle;

							startAnimationBoolean=false;
						}
						canvas.save();
						canvas.rotate((Float) animation.getAnimatedValue());
						mPaint.setColor(pointer_color2);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawPath(mPointer, mPaint);
						canvas.restore();
					} else {

						if (animating) {
							calcAngle = animatedPointerAngle;
						}
						canvas.save();
						canvas.rotate((90+calcAngle));
						mPaint.setColor(pointer_color2);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawPath(mPointer, mPaint);
						canvas.restore();
						
					}

					mPaint.setColor(Color.BLACK);
					mPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(0, 0, 4f, mPaint);

					mPaint.setColor(color_middle);
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(5f);
					try {
						canvas.drawArc(oval, startAngle, sweepAngle, false, mPaint);
					} catch (NullPointerException e) {

					}
					mPaint.setShader(null);
					
				} else { // Partial pass: the shadowed part of the arc is drawn dashed
					// For a partial pass, the pointer still follows the full circle; only the way
					// the path is drawn changes.
					xyCoord = calcPointerAngle(tMillis, tEndMillis, xIn, yIn, xOut, yOut , arcCenter, arcDistance, arcDirection, firstPointAngle, sweepPointAngle);
					calcAngle = xyCoord[0];
					

					if (HONEYCOMB) {
						if (animation == null || startAnimationBoolean) {

							setScaleAnimator(oldAngle, 90+calcAngle);
							oldAngle = 90 +calcAngle;

							startAnimationBoolean=false;
						}
						canvas.save();
						canvas.rotate((Float) animation.getAnimatedValue());
						mPaint.setColor(pointer_color2);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawPath(mPointer, mPaint);
						canvas.restore();
					} else {

						canvas.save();
						canvas.rotate((90+calcAngle));
						mPaint.setColor(pointer_color2);
						mPaint.setStyle(Paint.Style.FILL);
						canvas.drawPath(mPointer, mPaint);
						canvas.restore();
						
					}

					mPaint.setColor(Color.BLACK);
					mPaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(0, 0, 4f, mPaint);

					mPaint.setColor(color_middle);
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(5f);
					// Same stroke as the solid path plus the dash, so the two halves differ only
					// in dashing.
					mShadowPathPaint.setColor(color_middle);
					mShadowPathPaint.setStyle(Paint.Style.STROKE);
					mShadowPathPaint.setPathEffect(iridiumDash);
					mShadowPathPaint.setStrokeWidth(5f);
					
					// When isShadowFirst is true, the first half (entry to highest point) is
					// dashed and the second drawn solid; when false, the two are swapped.
					canvas.drawArc(ovalShadow1, startAngle, sweepAngleShadow1, false, isShadowFirst ? mShadowPathPaint : mPaint);
					canvas.drawArc(ovalShadow2, shadowAngle, sweepAngleShadow2, false, isShadowFirst ? mPaint : mShadowPathPaint);

				}
					
			}

		} else if (lineType == 3) { // Single point
			// The target is the entry point's own polar angle, with satRIn converted from radians
			// to degrees.
			if (HONEYCOMB) {
				if (animation == null || startAnimationBoolean) {

					setScaleAnimator(oldAngle, 90+(float)Math.toDegrees(GlobalData.getSatRIn()));
					oldAngle = (float) (90 +(float)Math.toDegrees(GlobalData.getSatRIn())) ;

					startAnimationBoolean=false;
				}
				canvas.save();
				canvas.rotate((Float) animation.getAnimatedValue());
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.rotate((float)(90+Math.toDegrees(GlobalData.getSatRIn())));
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			}
			
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(0, 0, 5f, mPaint);

			mPaint.setColor(color_middle);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(5f);
			canvas.drawLine(xIn, yIn, xMax, yMax, mPaint);
			canvas.drawLine(xMax, yMax, xOut, yOut, mPaint);
		} else if (lineType == 4) { //Propagator path
			float deg = 0;
			// Inside the pass window, the pointer and dot use GlobalData's current azimuth and
			// altitude. Outside it, they stay at the start direction and altitude parsed from
			// strings.
			if ((nowMillis < GlobalData.gettEndMillis() && nowMillis > GlobalData.getTMillis())) {
				deg =(float) GlobalData.getCurrentAz() - 90; //Position now in path
				xyCoord[0] = (float) GlobalData.getCurrentAz() - 90;
				xyCoord[3] = (float) GlobalData.getCurrentAlt();
				float[] nowPosition = AzDegToXY(deg, (float)GlobalData.getCurrentAlt());
				xyCoord[1] = nowPosition[0];
				xyCoord[2] = nowPosition[1];
			} else {//Keep at starting point
				// A value whose string is null or unparsable stays 0. If both fail, AzDegToXY puts
				// the dot at (200, 0) and the pointer at rotation 90.
				float az = 0;
				float alt = 0;
				try {
					az = Float.valueOf(GlobalData.getStartDirection())-90f;
					alt = Float.valueOf(GlobalData.getStartAlt());
				} catch (NullPointerException npe) {
				} catch (NumberFormatException npe) {				
				}
				deg = az;
				xyCoord[0] =  az;
				xyCoord[3] = alt;
				
				float[] nowPosition = AzDegToXY(az, alt);
				xyCoord[1] = nowPosition[0];
				xyCoord[2] = nowPosition[1];
			}
			

			if (HONEYCOMB) {
				if (animation == null || startAnimationBoolean) {

					setScaleAnimator(oldAngle, 90+deg);
					oldAngle = 90 +deg;

					startAnimationBoolean=false;
				}
				canvas.save();
				canvas.rotate((Float) animation.getAnimatedValue());
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			} else {
				canvas.save();
				canvas.rotate(90+deg);
				mPaint.setColor(pointer_color2);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(mPointer, mPaint);
				canvas.restore();
			}

			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(0, 0, 4f, mPaint);

			// Iridium paths from the list are dashed; all other paths are drawn solid with round
			// joins between samples.
			if (GlobalData.getType().contains("Iridium")) {
				mIridiumPathPaint.setColor(color_middle);
				mIridiumPathPaint.setStyle(Paint.Style.STROKE);
				mIridiumPathPaint.setPathEffect(iridiumDash);
				mIridiumPathPaint.setStrokeWidth(5f);
				canvas.drawPath(mCurve, mIridiumPathPaint);
				
			} else {
				mPaint.setColor(color_middle);
				mPaint.setStrokeWidth(5f);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeJoin(Paint.Join.ROUND);
				mPaint.setAntiAlias(true);
				canvas.drawPath(mCurve, mPaint);
			}

			
		}
		if (isIridium) { // Draw Iridium pass track
			mIridiumPathPaint.setColor(color_middle);
			mIridiumPathPaint.setStyle(Paint.Style.STROKE);
			mIridiumPathPaint.setAntiAlias(true);
			mIridiumPathPaint.setStrokeCap(Paint.Cap.ROUND);
			mIridiumPathPaint.setPathEffect(iridiumDash);
			mIridiumPathPaint.setStrokeWidth(5f);

			// The track arc is rebuilt from the track setters on every frame, using the same
			// circle fitting as the pass.
			xStartArray = AzDegToXY((float) trackStartDirection - 90f, (float) trackStartElevation);
			xMaxArray = AzDegToXY((float) trackMaxDirection - 90f, (float) trackMaxElevation);
			xEndArray = AzDegToXY((float) trackEndDirection - 90f, (float) trackEndElevation);

			localArcData = calcArc((int)xStartArray[0], (int)xStartArray[1], (int)xMaxArray[0], (int)xMaxArray[1], (int)xEndArray[0], (int)xEndArray[1]);
			localoval = localArcData.oval;
			localstartAngle = localArcData.startAngle;
			localsweepAngle = localArcData.sweepAngle;

			canvas.save();
			canvas.drawArc(localoval, localstartAngle, localsweepAngle, false, mIridiumPathPaint);
			canvas.restore();
			
		}
		
		// Each body is drawn only when it is enabled and above the horizon (altitude over 0).
		// Labels, and the rings of Saturn and Jupiter, are drawn after rotating by minus
		// dialRotation about the body. This cancels the dial's turn so they stay level on screen.
		if (GlobalData.isShowPlanets()) {
			useNewPlanetColors=true;
			
			mPaint.setStyle(Paint.Style.FILL);

			//Neptune
			if (GlobalData.getNeptuneAlt()>0.0 && GlobalData.isDrawNeptune()) {

				// The disc needs no counter-rotation, so only the label is drawn inside the save
				// and restore.
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_neptune_slight : R.color.planet_neptune));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) neptuneX,(float) neptuneY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) neptuneX, (float) neptuneY);
						neptunePathMoved = drawLabel(canvas, neptuneX, neptuneY, neptuneLinePath, getResources().getString(R.string.planet_neptune),neptunePathMoved);
					} else {
						canvas.rotate(-dialRotation, (float) neptuneX, (float) neptuneY);
						neptunePathMoved =drawLabel(canvas, neptuneX, neptuneY, neptuneLinePath, getResources().getString(R.string.planet_neptune),neptunePathMoved);
					}
					canvas.restore();
				}
			}

			//Uranus
			if (GlobalData.getUranusAlt()>0.0 && GlobalData.isDrawUranus()) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_uranus_slight : R.color.planet_uranus));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) uranusX,(float) uranusY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) uranusX, (float) uranusY);
						uranusPathMoved = drawLabel(canvas, uranusX, uranusY, uranusLinePath,getResources().getString(R.string.planet_uranus),uranusPathMoved);
					} else {
						canvas.rotate(-dialRotation, (float) uranusX, (float) uranusY);
						uranusPathMoved =drawLabel(canvas, uranusX, uranusY, uranusLinePath,getResources().getString(R.string.planet_uranus),uranusPathMoved);
					}
					canvas.restore();
				}
			}
			
			//Saturn
			if (GlobalData.getSaturnAlt()>0.0 && GlobalData.isDrawSaturn()) {
				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) saturnX, (float) saturnY);
				} else {
					canvas.rotate(-dialRotation, (float) saturnX, (float) saturnY);
				}

				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_saturn_slight : R.color.planet_saturn));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) saturnX,(float) saturnY, 10f, mPaint);
				canvas.drawOval(saturnOval, mPaint);
				if (GlobalData.showLabels()) {
					saturnPathMoved =drawLabel(canvas, saturnX, saturnY, saturnLinePath,getResources().getString(R.string.planet_saturn),saturnPathMoved);					
				}
				canvas.restore();
			}
			//Mars
			if (GlobalData.getMarsAlt()>0.0 && GlobalData.isDrawMars()) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_mars_slight : R.color.planet_mars));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) marsX,(float) marsY, 10f, mPaint);						
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) marsX, (float) marsY);
						marsPathMoved = drawLabel(canvas, marsX, marsY, marsLinePath,getResources().getString(R.string.planet_mars),marsPathMoved);						
					} else {
						canvas.rotate(-dialRotation, (float) marsX, (float) marsY);
						marsPathMoved = drawLabel(canvas, marsX, marsY, marsLinePath,getResources().getString(R.string.planet_mars),marsPathMoved);						
					}
					canvas.restore();
				}
			}
			//Venus
			if (GlobalData.getVenusAlt()>0.0 && GlobalData.isDrawVenus()) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_venus_slight : R.color.planet_venus));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) venusX,(float) venusY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) venusX, (float) venusY);
						venusPathMoved = drawLabel(canvas, venusX, venusY, venusLinePath,getResources().getString(R.string.planet_venus),venusPathMoved);												
					} else {
						canvas.rotate(-dialRotation, (float) venusX, (float) venusY);
						venusPathMoved = drawLabel(canvas, venusX, venusY, venusLinePath,getResources().getString(R.string.planet_venus),venusPathMoved);												
					}
					canvas.restore();
				}				
			}

			//Mercury
			if (GlobalData.getMercuryAlt()>0.0 && GlobalData.isDrawMercury()) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_mercury_slight : R.color.planet_mercury));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) mercuryX,(float) mercuryY, 10f, mPaint);						
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) mercuryX, (float) mercuryY);
						mercuryPathMoved = drawLabel(canvas, mercuryX, mercuryY, mercuryLinePath,getResources().getString(R.string.planet_mercury),mercuryPathMoved);												
					} else {
						canvas.rotate(-dialRotation, (float) mercuryX, (float) mercuryY);
						mercuryPathMoved = drawLabel(canvas, mercuryX, mercuryY, mercuryLinePath,getResources().getString(R.string.planet_mercury),mercuryPathMoved);
					}
					canvas.restore();
				}
			}
			//Jupiter
			if (GlobalData.getJupiterAlt()>0.0 && GlobalData.isDrawJupiter()) {
				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) jupiterX, (float) jupiterY);
				} else {
					canvas.rotate(-dialRotation, (float) jupiterX, (float) jupiterY);
				}
				
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_jupiter_slight : R.color.planet_jupiter));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) jupiterX,(float) jupiterY, 10f, mPaint);
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_jupiter_high_slight : R.color.planet_jupiter_high));
				canvas.drawOval(jupiterOval, mPaint);
				if (GlobalData.showLabels()) {
					jupiterPathMoved = drawLabel(canvas, jupiterX, jupiterY, jupiterLinePath,getResources().getString(R.string.planet_jupiter),jupiterPathMoved);					
				}
				canvas.restore();
			}
			//Sun
			if (GlobalData.getSunAlt()>0.0 && GlobalData.isDrawSun()) {
				// The sun bitmap is centred on the position and drawn in the rotated frame without
				// counter-rotation. A null bitmap is skipped.
				if (bmSun!=null) canvas.drawBitmap(bmSun, (float) sunX - (float) bmSun.getWidth()/2f, (float) sunY - (float) bmSun.getHeight()/2f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) sunX, (float) sunY);
						sunPathMoved = drawLabel(canvas,sunX, sunY, sunLinePath,getResources().getString(R.string.planet_sun),sunPathMoved);						
					} else {
						canvas.rotate(-dialRotation, (float) sunX, (float) sunY);
						sunPathMoved = drawLabel(canvas, sunX, sunY, sunLinePath,getResources().getString(R.string.planet_sun),sunPathMoved);						
					}
					canvas.restore();
				}
			}
			//Moon
			if (GlobalData.getMoonAlt()>0.0 && GlobalData.isDrawMoon()) {
				
				// The moon image is counter-rotated together with its label, so it keeps its
				// screen orientation.
				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) moonX, (float) moonY);
				} else {
					canvas.rotate(-dialRotation, (float) moonX, (float) moonY);
				}
				if (bmMoon!=null) canvas.drawBitmap(bmMoon, (float) moonX - (float) bmMoon.getWidth()/2f, (float) moonY - (float) bmMoon.getHeight()/2f, mPaint);

				if (GlobalData.showLabels()) {
					moonPathMoved = drawLabel(canvas,moonX, moonY, moonLinePath,getResources().getString(R.string.planet_moon),moonPathMoved);					
				}
				canvas.restore();
			} 

		}

		// Drawn after the paths and bodies so the dots sit on top. The entry dot is drawn last and
		// covers the others where they overlap.
		mPaint.setColor(color_dark);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(xOut, yOut, 10f, mPaint);

		mPaint.setColor(color_middle);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(xMax, yMax, 10f, mPaint);

		mPaint.setColor(color_bright);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(xIn, yIn, 10f, mPaint);

		// Highlight dot at the current azimuth and altitude, shown while nowMillis is inside the
		// track's time window.
		if (isIridium) { //Current position on the Iridium track
			if (nowMillis > trackTimeStart && nowMillis < trackTimeEnd ) {
				mPaint.setColor(Color.parseColor("#edff72"));
				mPaint.setStyle(Paint.Style.FILL);
				float[] iridiumXY = AzDegToXY((float) GlobalData.getCurrentAz()-90f, (float) GlobalData.getCurrentAlt());
				try {
					canvas.drawCircle(iridiumXY[0], iridiumXY[1], 10.0f, mPaint);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
		// Skipped for single-point passes and planets. xyCoord comes from the branch chosen above:
		// for lineType 4 it is the live position, and for lineTypes 1 and 2 it is the interpolated
		// one.
		if (nowMillis > tMillis && nowMillis < tEndMillis) {
			//Draw dot at the current position
			if ((lineType != 3) && (!GlobalData.getType().contains("PL@"))) {
				mPaint.setColor(Color.parseColor("#edff72"));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(xyCoord[1] , xyCoord[2] , 10.0f, mPaint);

				if (GlobalData.isShowElev()) {
					try {
						mPaint.setStyle(Paint.Style.FILL);
						mPaint.setTextSize(30f);

						canvas.save();
						if (!GlobalData.isFixateCompass()) {
							canvas.rotate(-dialRotation, xyCoord[1], xyCoord[2]);
						} else {
							canvas.rotate(-dialRotation, xyCoord[1], xyCoord[2]);
						}
						// Rounded to whole degrees, so 37.6 becomes "38°". It is drawn 30 units
						// right of and below the dot, with counter-rotation keeping it level.
						canvas.drawText(String.format("%1.0f%s",GlobalData.getCurrentAlt(),aChar), (float)xyCoord[1] + 30, (float)xyCoord[2] + 30, mPaint);
						canvas.restore();
					} catch (NullPointerException e) {

					}
				}				
			}

		}


		// For a planet target, the named body is drawn regardless of the planet toggles and its
		// altitude, at the position doCalculations last computed. The first name found in the type
		// string decides which body is drawn.
		if (GlobalData.getType().contains("PL@")) {
			mPaint.setStyle(Paint.Style.FILL);
			if (GlobalData.getType().contains("JUPITER")) {

				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) jupiterX, (float) jupiterY);
				} else {
					canvas.rotate(-dialRotation, (float) jupiterX, (float) jupiterY);
				}

				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_jupiter_slight : R.color.planet_jupiter));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) jupiterX,(float) jupiterY, 10f, mPaint);

				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_jupiter_high_slight : R.color.planet_jupiter_high));
				canvas.drawOval(jupiterOval, mPaint);

				if (GlobalData.showLabels()) {
					jupiterPathMoved = drawLabel(canvas, jupiterX, jupiterY, jupiterLinePath,getResources().getString(R.string.planet_jupiter),jupiterPathMoved);
				}
				canvas.restore();

			} else if (GlobalData.getType().contains("MARS")) {

				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_mars_slight : R.color.planet_mars));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) marsX,(float) marsY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) marsX, (float) marsY);
						marsPathMoved = drawLabel(canvas, marsX, marsY, marsLinePath,getResources().getString(R.string.planet_mars),marsPathMoved);					
					} else {
						canvas.rotate(-dialRotation, (float) marsX, (float) marsY);
						marsPathMoved = drawLabel(canvas, marsX, marsY, marsLinePath,getResources().getString(R.string.planet_mars),marsPathMoved);
					}
					canvas.restore();
				}

			} else if (GlobalData.getType().contains("VENUS")) {
				
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_venus_slight : R.color.planet_venus));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) venusX,(float) venusY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) venusX, (float) venusY);
					} else {
						canvas.rotate(-dialRotation, (float) venusX, (float) venusY);
					}
					venusPathMoved = drawLabel(canvas, venusX, venusY, venusLinePath,getResources().getString(R.string.planet_venus),venusPathMoved);
					canvas.restore();
				}

			} else if (GlobalData.getType().contains("SATURN")) {
				
				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) saturnX, (float) saturnY);
				} else {
					canvas.rotate(-dialRotation, (float) saturnX, (float) saturnY);
				}
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_saturn_slight : R.color.planet_saturn));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) saturnX,(float) saturnY, 10f, mPaint);
				
				canvas.drawOval(saturnOval, mPaint);
				if (GlobalData.showLabels()) {
					
					saturnPathMoved = drawLabel(canvas,saturnX,saturnY, saturnLinePath,getResources().getString(R.string.planet_saturn),saturnPathMoved);
				}
				canvas.restore();

			} else if (GlobalData.getType().contains("NEPTUNE")) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_neptune_slight : R.color.planet_neptune));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) neptuneX,(float) neptuneY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) neptuneX, (float) neptuneY);
						
					} else {
						canvas.rotate(-dialRotation, (float) neptuneX, (float) neptuneY);						
					}
					neptunePathMoved =drawLabel(canvas, neptuneX, neptuneY, neptuneLinePath, getResources().getString(R.string.planet_neptune),neptunePathMoved);

					canvas.restore();
				}
			} else if (GlobalData.getType().contains("URANUS")) {
				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_uranus_slight : R.color.planet_uranus));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) uranusX,(float) uranusY, 10f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) uranusX, (float) uranusY);						
					} else {
						canvas.rotate(-dialRotation, (float) uranusX, (float) uranusY);
					}
					uranusPathMoved = drawLabel(canvas, uranusX,uranusY, uranusLinePath,getResources().getString(R.string.planet_uranus),uranusPathMoved);
					canvas.restore();
				}
			} else if (GlobalData.getType().contains("MERCURY")) {

				mPaint.setColor(getResources().getColor(useNewPlanetColors ? R.color.planet_mercury_slight : R.color.planet_mercury));
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle((float) mercuryX,(float) mercuryY, 10f, mPaint);
				

				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) mercuryX, (float) mercuryY);
					} else {
						canvas.rotate(-dialRotation, (float) mercuryX, (float) mercuryY);
					}
					mercuryPathMoved = drawLabel(canvas, mercuryX, mercuryY, mercuryLinePath,getResources().getString(R.string.planet_mercury),mercuryPathMoved);
					canvas.restore();
				}

			} else if (GlobalData.getType().contains("SUN")) {
				if (bmSun!=null) canvas.drawBitmap(bmSun, (float) sunX - (float) bmSun.getWidth()/2f, (float) sunY - (float) bmSun.getHeight()/2f, mPaint);
				
				if (GlobalData.showLabels()) {
					canvas.save();
					if (!GlobalData.isFixateCompass()) {
						canvas.rotate(-dialRotation, (float) sunX, (float) sunY);						
					} else {
						canvas.rotate(-dialRotation, (float) sunX, (float) sunY);
					}

					sunPathMoved =drawLabel(canvas, sunX, sunY, sunLinePath, getResources().getString(R.string.planet_sun),sunPathMoved);
					canvas.restore();
				}

			} else if (GlobalData.getType().contains("MOON")) {

				canvas.save();
				if (!GlobalData.isFixateCompass()) {
					canvas.rotate(-dialRotation, (float) moonX, (float) moonY);
				} else {
					canvas.rotate(-dialRotation, (float) moonX, (float) moonY);
				}

				if (bmMoon!=null) canvas.drawBitmap(bmMoon, (float) moonX - (float) bmMoon.getWidth()/2f, (float) moonY - (float) bmMoon.getHeight()/2f, mPaint);

				if (GlobalData.showLabels()) {
					moonPathMoved = drawLabel(canvas, moonX, moonY,moonLinePath,getResources().getString(R.string.planet_moon),moonPathMoved);
				}
				canvas.restore();
			}			
		}

		// Returns to view pixels; the bar below is neither rotated nor scaled.
		canvas.restore();
		if (!GlobalData.isFixateCompass() && hasHardware) {
			// Elevation indicator: vertical bar with rounded ends
	        mPaint.setStyle(Paint.Style.FILL);
	        mPaint.setColor(Color.parseColor("#606060"));

	        // The bar runs from 10% to 80% of the height, so a 1000-pixel height gives top 100 and
	        // bottom 800. top, bottom and the path are fixed on this first draw, so a later change
	        // in height does not move the bar.
	        if (height != 0 && newDraw) {
				top = (int) Math.round(0.1 * height);
				bottom = height - (int) Math.round(0.2 * height);

	        	mIndicator.moveTo(30-10*density, top);
				mIndicator.lineTo(30+10*density, top);
				mIndicator.lineTo(30+10*density, bottom);
				mIndicator.lineTo(30-10*density, bottom);
		        mIndicator.close();
		        newDraw = false;
			}
			
			if (!newDraw) { //The bar path is built only once                 
	                canvas.drawPath(mIndicator, mPaint);
	        }
			// Round caps at both ends, with radius 10·density, drawn on every frame.
			canvas.drawCircle(30, top, 10.0f*density, mPaint);        
			canvas.drawCircle(30, bottom, 10.0f*density, mPaint);    
	
			// Markers for target elevation, current elevation and device pitch
			mPaint.setColor(Color.parseColor("#707070"));
			float yCirclePos;
			try {
				// The target elevation maps linearly onto the bar, with 0 at the bottom and 90 at
				// the top; elevation 45 with top 100 and bottom 800 gives 450. A null or
				// unparsable elevation puts the marker at y 0.
				yCirclePos = bottom - Float.valueOf(GlobalData.getElevation())/90f * (bottom-top);
			} catch (NumberFormatException e) {
				yCirclePos=0;
				e.printStackTrace();
			} catch (NullPointerException e) {
				yCirclePos=0;
				e.printStackTrace();
			}
			canvas.drawCircle(30, yCirclePos, 20.0f*density, mPaint);        
			// Ring for the current altitude, using the same mapping. It is drawn only while the
			// pass is under way and not for single points.
			if (nowMillis > tMillis && nowMillis < tEndMillis) {
				if (lineType == 3) {

				} else {
					
					mPaint.setColor(Color.parseColor("#A0A0A0"));
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(4.0f);
					canvas.drawCircle(30, bottom - (float) GlobalData.getCurrentAlt()/(float)90f * (bottom - top), 20.0f*density, mPaint);        
				}
			}						
			if (isIridium) {
				if (nowMillis > trackTimeStart && nowMillis < trackTimeEnd ) {
					mPaint.setColor(Color.parseColor("#A0A0A0"));
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(4.0f);
					canvas.drawCircle(30, bottom - (float) GlobalData.getCurrentAlt()/(float)90f * (bottom - top), 20.0f*density, mPaint);        
				}
			}
			mPaint.setColor(color_bright);
			mPaint.setStyle(Paint.Style.FILL);
			// Pitch -90 maps to the top of the bar and 0 to the bottom. Holding the device at
			// pitch -45 therefore puts the filled marker at 450 in the example above, level with
			// an elevation-45 target.
			float myYPos = top + (((float)90 + (float)GlobalData.getPitch()) / (float)90) * (bottom - top);
			canvas.drawCircle(30, myYPos, 10.0f*density, mPaint);        
		}
		} finally {
			drawing.set(false);
		}
		
	}
	
	/**
	 * Shifts the label path to the body once, as recorded by the flag it returns for the caller to
	 * store. It then strokes the path 30 wide, turning the horizontal line into a band behind the
	 * text, and draws the text in labelPaint, starting 14 units right of and 28 below the body.
	 * measureTextWidth must already have set up labelPaint and the path.
	 */
	private boolean drawLabel(Canvas canvas, double x, double y, Path labelPath, String labelString, boolean pathMoved) {
		if (!pathMoved) {
			labelPath.offset((float)x, (float)y);
			pathMoved=true;
		}

		mPaint.setColor(Color.argb(200, 60, 60, 60));
		mPaint.setStrokeWidth(30);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(labelPath, mPaint);
		
		mPaint.setColor(Color.argb(255, 60, 60, 60));
		canvas.drawText(labelString,14f+(float)x, 28f+(float)y, labelPaint);
		
		return pathMoved;

	}


	/**
	 * Sets up the shared labelPaint, rebuilds the path at the origin from (5, 20) to the text
	 * width plus 20, and returns false so the caller's moved flag is cleared. Text 60 units wide
	 * gives a line to (80, 20), so after drawLabel's shift the band spans 5 to 80 units right of
	 * the body, centred 20 units below it.
	 */
	private boolean measureTextWidth(Path labelPath, String drawString, boolean pathReset) {

		//The path is rebuilt at the origin, so it has to be moved again

			labelPaint.setColor(Color.WHITE);
			labelPaint.setStrokeWidth(1.0f);
			labelPaint.setStyle(Paint.Style.FILL);
			labelPaint.setTextSize(20f);
			
			
			float textWidth = labelPaint.measureText(drawString);
			
			labelPath.reset();			
			labelPath.moveTo(0f+5f, 20f);
			labelPath.lineTo((int) textWidth+10+10, 20f);

		return false;

	}




	/**
	 * Places the current position on the straight line from (Xlow, Ylow) to (Xhigh, Yhigh)
	 * according to the elapsed fraction of the pass, clamped to the two ends. It returns the
	 * position's angle, x, y and elevation. Before the pass, or exactly at either end time, the
	 * position is the start; after the pass, it is the end.
	 */
	private float[] calcLineAngle(long tMillis, long tEndMillis, int Xlow,
			int Ylow, int Xhigh, int Yhigh) {

		long diff = tEndMillis - tMillis;
		long wGPSStartMillis;

		if (nowMillis < tMillis) {
			wGPSStartMillis = 0;
		} else if (nowMillis > tMillis && nowMillis < tEndMillis) {
			wGPSStartMillis = nowMillis - tMillis;
		} else if (nowMillis > tEndMillis) {
			wGPSStartMillis = diff;
		} else {
			wGPSStartMillis = 0;
		}
		
		float alpha = 0;
		float xC;
		float yC;
		
		//Vertical line: step along y instead of x
		if (((float) Xlow - Xhigh) == 0f) {
			// Vertical lines step along y, because the slope in x would divide by zero. Either
			// way, the point is start + f·(end − start) for elapsed fraction f.
			yC = ((float) Ylow - Yhigh)*((float) wGPSStartMillis / (float)diff);
			xC = ((float) Xhigh - Xlow)/((float) Yhigh - Ylow) * ((float) Ylow - yC - (float) Ylow) + (float) Xlow;
			yC = (float) Ylow - yC;
		} else {
			// Example: from (-200, 0) to (200, 0), a quarter of the way through gives xC -100 and
			// yC 0, so the angle is 180 and the elevation is (200 − 100)/200·90 = 45.
			xC = (float) wGPSStartMillis / (float) diff	* ((float) Xlow - (float) Xhigh);
			yC = (float) Ylow + ((float) Yhigh - (float) Ylow)
			/ ((float) Xhigh - (float) Xlow) * (((float) Xlow - xC) - (float) Xlow);
			xC = (float) Xlow - xC;
		}
		
		
		// Converts the point to a screen angle from 0 to 360, as angleToX does, but using atan of
		// |y|/|x|. At exactly the centre, atan(0/0) yields NaN.
		if (xC >= 0 && yC >= 0) { //4th quadrant
			alpha = (float) Math.toDegrees(Math.atan(yC/xC));
		} else if (xC <= 0 && yC >= 0) { //3rd quadrant
			alpha = (float) (180 - Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		} else if (xC <= 0 && yC <= 0) { //2nd quadrant
			alpha = (float) (180 + Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		} else if (xC >= 0 && yC <= 0) { //1st quadrant
			alpha = (float) (360 - Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		}
		
		float ovDegrees = (float) Math.sqrt(xC*xC+yC*yC);

		// Inverts AzDegToXY's distance mapping to get the elevation in degrees.
		ovDegrees = (200f-ovDegrees)/200f*90f; 

		float[] xyCoord = new float[] {alpha, xC, yC,ovDegrees};

		return xyCoord;

	}
	
	/**
	 * Moves from the entry's angle, startAngle, by the elapsed fraction of the negated signed
	 * sweep, then takes the point at that angle on the circle. With firstPointAngle 300 and
	 * sweepPointAngle -120, phi is 300 at the start, 360 halfway and 420 at the end, passing
	 * through 0 just as calcArc's arc does. The screen angle and elevation are then found as in
	 * calcLineAngle.
	 */
	private float[] calcPointerAngle(long tMillis, long tEndMillis, int Xlow, int Ylow, int Xhigh, int Yhigh, double[] center, double radius, int direction, double startAngle, double sweepAngle) {
		float alpha = 0;
		double phi = 0;
		float xC;
		float yC;
		long wGPSStartMillis = 0;
		long diff = tEndMillis - tMillis;
		sweepAngle=-sweepAngle; //INVERTED ANGLE
		
		// Same clamping as calcLineAngle; when nowMillis equals either end time, the elapsed time
		// stays 0.
		if (nowMillis < tMillis) {
			wGPSStartMillis = 0;
		} else if (nowMillis > tMillis && nowMillis < tEndMillis) {
			wGPSStartMillis = nowMillis - tMillis;
		} else if (nowMillis > tEndMillis) {
			wGPSStartMillis = diff;
		}
		
		phi = (double) wGPSStartMillis * sweepAngle / (double) diff + startAngle;
		
		xC = (float) (Math.cos(Math.toRadians(phi)) * radius + center[0]);
		yC = (float) (Math.sin(Math.toRadians(phi)) * radius + center[1]);
		
		
		if (xC >= 0 && yC >= 0) { //4th quadrant
			alpha = (float) Math.toDegrees(Math.atan(yC/xC));
		} else if (xC <= 0 && yC >= 0) { //3rd quadrant
			alpha = (float) (180 - Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		} else if (xC <= 0 && yC <= 0) { //2nd quadrant
			alpha = (float) (180 + Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		} else if (xC >= 0 && yC <= 0) { //1st quadrant
			alpha = (float) (360 - Math.toDegrees(Math.atan(Math.abs(yC)/Math.abs(xC))));
		}
	
		float ovDegrees = (float) Math.sqrt(xC*xC+yC*yC);

		ovDegrees = (200f-ovDegrees)/200f*90f; 

		float[] xyCoord = new float[] {alpha, xC, yC,ovDegrees};

		return xyCoord;

		
	}
	
	private float animatedPointerAngle=0;
	private boolean animating=false;


	public boolean isIridium() {
		return isIridium;
	}


	/**
	 * Turns on the dashed track arc and its live dot in onDraw, both built from the track setters.
	 */
	public void setIridium(boolean isIridium) {
		this.isIridium = isIridium;
	}


	public boolean isPartialPass() {
		return isPartialPass;
	}


	/**
	 * Read by doCalculations, which needs the shadow directions and elevations to be set already;
	 * onDraw then splits a lineType 2 arc into the two shadow arcs.
	 */
	public void setPartialPass(boolean isPartialPass) {
		this.isPartialPass = isPartialPass;
	}


	public double getTrackStartDirection() {
		return trackStartDirection;
	}


	public void setTrackStartDirection(double trackStartDirection) {
		this.trackStartDirection = trackStartDirection;
	}


	public double getTrackEndDirection() {
		return trackEndDirection;
	}


	public void setTrackEndDirection(double trackEndDirection) {
		this.trackEndDirection = trackEndDirection;
	}


	public double getTrackMaxDirection() {
		return trackMaxDirection;
	}


	public void setTrackMaxDirection(double trackMaxDirection) {
		this.trackMaxDirection = trackMaxDirection;
	}


	public long getTrackTimeStart() {
		return trackTimeStart;
	}


	public void setTrackTimeStart(long trackTimeStart) {
		this.trackTimeStart = trackTimeStart;
	}


	public long getTrackTimeMax() {
		return trackTimeMax;
	}


	public void setTrackTimeMax(long trackTimeMax) {
		this.trackTimeMax = trackTimeMax;
	}


	public long getTrackTimeEnd() {
		return trackTimeEnd;
	}


	public void setTrackTimeEnd(long trackTimeEnd) {
		this.trackTimeEnd = trackTimeEnd;
	}


	public double getTrackMaxElevation() {
		return trackMaxElevation;
	}


	public void setTrackMaxElevation(double trackMaxElevation) {
		this.trackMaxElevation = trackMaxElevation;
	}


	public double getTrackShadow1Direction() {
		return trackShadow1Direction;
	}


	public void setTrackShadow1Direction(double trackShadow1Direction) {
		this.trackShadow1Direction = trackShadow1Direction;
	}


	public double getTrackShadow2Direction() {
		return trackShadow2Direction;
	}


	public void setTrackShadow2Direction(double trackShadow2Direction) {
		this.trackShadow2Direction = trackShadow2Direction;
	}


	public double getTrackShadow1Elevation() {
		return trackShadow1Elevation;
	}


	public void setTrackShadow1Elevation(double trackShadow1Elevation) {
		this.trackShadow1Elevation = trackShadow1Elevation;
	}


	public double getTrackShadow2Elevation() {
		return trackShadow2Elevation;
	}


	public void setTrackShadow2Elevation(double trackShadow2Elevation) {
		this.trackShadow2Elevation = trackShadow2Elevation;
	}


	public long getTrackTimeShadow1() {
		return trackTimeShadow1;
	}


	public void setTrackTimeShadow1(long trackTimeShadow1) {
		this.trackTimeShadow1 = trackTimeShadow1;
	}


	public long getTrackTimeShadow2() {
		return trackTimeShadow2;
	}


	public void setTrackTimeShadow2(long trackTimeShadow2) {
		this.trackTimeShadow2 = trackTimeShadow2;
	}
	private boolean isIridium = false;
	private boolean isPartialPass = false;
	private boolean isShadowFirst = false;
	private boolean canManualRotate = true;
	/**
	 * When false, onDraw uses the manual rotation and skips the elevation bar.
	 */
	private boolean hasHardware = true;

	public boolean isShadowFirst() {
		return isShadowFirst;
	}


	/**
	 * Chooses which half of a partial pass is dashed; it is read on every onDraw.
	 */
	public void setShadowFirst(boolean isShadowFirst) {
		this.isShadowFirst = isShadowFirst;
	}


	public double getTrackStartElevation() {
		return trackStartElevation;
	}


	public void setTrackStartElevation(double trackStartElevation) {
		this.trackStartElevation = trackStartElevation;
	}


	public double getTrackEndElevation() {
		return trackEndElevation;
	}


	public void setTrackEndElevation(double trackEndElevation) {
		this.trackEndElevation = trackEndElevation;
	}

	/**
	 * Adds the change while manual rotation is allowed; when it is not, the call resets the
	 * rotation to 0 instead. The value only affects frames where the compass is fixed or there is
	 * no hardware.
	 */
	public void updateManualRotation(double changedValueInDegrees) {
		if (canManualRotate) {
			manualRotation += (float) changedValueInDegrees;
		} else {
			manualRotation = 0f;
		}
	}


	public double getActiveManualRotationAngle() {
		return (double) manualRotation;
	}


	/**
	 * Turning this off does not reset the rotation until the next updateManualRotation call.
	 */
	public void setCanManualRotate(boolean canManualRotate) {
		this.canManualRotate = canManualRotate;
	}


	public void setHasHardware(boolean hasHardware) {
		this.hasHardware=hasHardware;
	}
}
