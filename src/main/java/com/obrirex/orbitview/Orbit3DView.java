/*
 * Callers hand in the comet's orbit, its ecliptic projection, its current place or index and the
 * planets through setters. The setters only store these values and do not redraw. onDraw fits the
 * scene with a scale from extent(), maps each point through project() and paints planet orbits,
 * the comet's projection and drop lines, its orbit, the Sun, the planets and then the comet, so
 * later items cover earlier ones. Touch drags change the turn and tilt angles that project()
 * reads. One Paint and one Path are shared by every drawing step, so each step sets the style and
 * colour it needs.
 */
package com.obrirex.orbitview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sun-centred view of the planets' orbits and a comet's orbit, in heliocentric ecliptic
 * coordinates (AU). The camera turns about the Sun when the view is dragged: sideways turns the
 * ecliptic, up and down tilts it. The comet's orbit is drawn with its projection on the ecliptic
 * and drop lines between the two.
 */
public class Orbit3DView extends View {
    /**
     * Starting and reset tilt in degrees; drags keep tilt between 0 and 90.
     */
    private static final float DEFAULT_TILT = 60f;

    private String cometName;
    private List<Vector3> cometOrbit = new ArrayList<>();
    private List<Vector3> cometOrbitProjection = new ArrayList<>();
    /**
     * -1 means no index; onDraw uses it only when cometCurrentPos is null and the index falls
     * inside cometOrbit.
     */
    private int cometIndex = -1;
    private Vector3 cometCurrentPos;
    private List<PlanetData> planets = new ArrayList<>();
    private boolean showNames = true;

    /**
     * Degrees about the ecliptic pole, unbounded; horizontal drags add to it.
     */
    private float turn;
    private float tilt = DEFAULT_TILT;
    /**
     * Previous touch point, updated on every event, so each move counts only the distance since
     * the last event.
     */
    private float lastX, lastY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Display density, which turns the dp sizes of dots, text and lines into pixels.
     */
    private final float density;

    public Orbit3DView(Context context) {
        this(context, null);
    }

    public Orbit3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCometName(String cometName) {
        this.cometName = cometName;
    }

    public void setCometOrbit(List<Vector3> cometOrbit) {
        this.cometOrbit = cometOrbit;
    }

    public void setCometOrbitProjection(List<Vector3> cometOrbitProjection) {
        this.cometOrbitProjection = cometOrbitProjection;
    }

    public void setCometIndex(int cometIndex) {
        this.cometIndex = cometIndex;
    }

    public void setCometCurrentPos(Vector3 cometCurrentPos) {
        this.cometCurrentPos = cometCurrentPos;
    }

    public void setPlanets(List<PlanetData> planets) {
        this.planets = planets;
    }

    public void resetCamera() {
        turn = 0;
        tilt = DEFAULT_TILT;
        invalidate();
    }

    public void togglePlanetNames() {
        showNames = !showNames;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an enclosing parent from taking the gesture over while the view is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Half a degree per pixel: a 40 px drag to the right adds 20 degrees of turn, and
                // 40 px down lowers tilt by 20, stopping at 0.
                turn += (event.getX() - lastX) * 0.5f;
                tilt = Math.max(0f, Math.min(90f, tilt - (event.getY() - lastY) * 0.5f));
                invalidate();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The largest distance from the Sun that must fit: the comet's orbit, or the named planet's. */
    private double extent() {
        // A floor of 1.6 AU, so an empty or small orbit does not zoom the view in past that
        // distance.
        double max = 1.6;
        List<Vector3> fit = cometOrbit;
        if (fit.isEmpty()) {
            for (PlanetData planet : planets) {
                // equalsIgnoreCase is false for a null name; when several planets match, the path
                // of the last one is used.
                if (planet.name.equalsIgnoreCase(cometName) && planet.path != null) {
                    fit = planet.path;
                }
            }
        }
        for (Vector3 v : fit) {
            max = Math.max(max, Math.sqrt(v.getX() * v.getX() + v.getY() * v.getY() + v.getZ() * v.getZ()));
        }
        return max;
    }

    /** Screen x, y of a point: turned about the ecliptic pole, then tilted towards the viewer. */
    private float[] project(Vector3 v, double scale) {
        double a = Math.toRadians(turn), t = Math.toRadians(tilt);
        double x = v.getX() * Math.cos(a) - v.getY() * Math.sin(a);
        double y = v.getX() * Math.sin(a) + v.getY() * Math.cos(a);
        // Orthographic: the depth part is dropped, so tilt 0 shows the ecliptic from its pole (up
        // = y) and tilt 90 shows it edge-on (up = z). At tilt 60 the point (0, 1, 0) rises 0.5 AU
        // on screen.
        double up = y * Math.cos(t) + v.getZ() * Math.sin(t);
        // Screen y grows downward, hence the minus.
        return new float[]{(float) (getWidth() / 2.0 + x * scale), (float) (getHeight() / 2.0 - up * scale)};
    }

    private void drawPath(Canvas canvas, List<Vector3> points, double scale) {
        // The one Path is reused; an empty list gives an empty path, so nothing is drawn.
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float[] p = project(points.get(i), scale);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void drawBody(Canvas canvas, Vector3 pos, float radius, int color, String name, double scale) {
        float[] p = project(pos, scale);
        // Leaves the paint filled, so the label is filled too, and onDraw sets STROKE again before
        // each path.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(p[0], p[1], radius, paint);
        if (showNames && name != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(name, p[0] + radius + 2 * density, p[1] - radius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Fits extent() into 90% of half the shorter side: a 1080x1920 view with extent 1.6 gives
        // 540 * 0.9 / 1.6 = 303.75 px per AU.
        double scale = Math.min(getWidth(), getHeight()) / 2.0 * 0.9 / extent();
        paint.setTextSize(11 * density);
        paint.setStrokeWidth(density);
        for (PlanetData planet : planets) {
            if (planet.path != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(planet.color);
                drawPath(canvas, planet.path, scale);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        drawPath(canvas, cometOrbitProjection, scale);
        // Every 20th index, a gray line joins the orbit point to its projection, up to the end of
        // the shorter list.
        for (int i = 0; i < cometOrbit.size() && i < cometOrbitProjection.size(); i += 20) {
            float[] a = project(cometOrbit.get(i), scale), b = project(cometOrbitProjection.get(i), scale);
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        paint.setColor(Color.CYAN);
        drawPath(canvas, cometOrbit, scale);
        drawBody(canvas, new Vector3(0, 0, 0), 6 * density, Color.YELLOW, "Sun", scale);
        for (PlanetData planet : planets) {
            if (planet.pos != null) {
                // The dot radius is half the planet's scale in dp: scale 8 gives 4 dp.
                drawBody(canvas, planet.pos, planet.scale * density / 2, planet.color, planet.name, scale);
            }
        }
        Vector3 comet = cometCurrentPos;
        // An explicit position wins; otherwise the orbit point at cometIndex is used, and with
        // neither no comet is drawn.
        if (comet == null && cometIndex >= 0 && cometIndex < cometOrbit.size()) {
            comet = cometOrbit.get(cometIndex);
        }
        if (comet != null) {
            drawBody(canvas, comet, 4 * density, Color.RED, cometName, scale);
        }
    }
}
