/*
 * Draws the shown pass on a sky disc. Each draw reads everything from the details fragment: the
 * latest orientation reading and the compass correction, which turn the disc, and the azimuth and
 * elevation of the pass's start, highest point and end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.obrirex.issdetector.DetailsFragment;

/**
 * The pass drawn on a sky disc: the horizon is the rim, the zenith the centre (elevation on the
 * fragment's 0..200 scale), start, highest point and end joined by lines. With an orientation
 * reading the disc turns so that the device's heading is up.
 */
public class CompassView extends View {
    private final DetailsFragment df;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(DetailsFragment df, Context context) {
        super(context);
        this.df = df;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The outer circle fills 90% of the smaller half-size, so it fits in both width and
        // height.
        float r = Math.min(cx, cy) * 0.9f;
        float[] sensor = DetailsFragment.getSensorValues(df);
        // sensor[0] is the heading in degrees. The disc turns the other way by that amount plus
        // the correction, in radians. With no reading yet, the disc does not turn.
        double turn = sensor == null ? 0 : -Math.toRadians(sensor[0] + DetailsFragment.getCompassCorrection(df));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r / 2, paint);

        float[] az = {DetailsFragment.getStartAzimuth(df), DetailsFragment.getMaxAzimuth(df),
                DetailsFragment.getEndAzimuth(df)};
        int[] elevY = {DetailsFragment.getStartElevY(df), DetailsFragment.getMaxElevY(df),
                DetailsFragment.getEndElevY(df)};
        float[] x = new float[3], y = new float[3];
        for (int i = 0; i < 3; i++) {
            // Distance from the centre grows with elevY: 0 lands on the centre, 200 on the rim and
            // 100 on the inner circle. For example, with r = 90 and elevY = 100, d is 45.
            float d = r * elevY[i] / 200f;
            // The azimuths are added to a radian turn, so they are used as radians. The angle is
            // measured from the +x axis and runs clockwise on screen, because screen y grows
            // downward.
            x[i] = cx + d * (float) Math.cos(az[i] + turn);
            y[i] = cy + d * (float) Math.sin(az[i] + turn);
        }
        paint.setColor(Color.YELLOW);
        // Two segments: from the start to the highest point, then from there to the end.
        canvas.drawLine(x[0], y[0], x[1], y[1], paint);
        canvas.drawLine(x[1], y[1], x[2], y[2], paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        // A green dot marks the start and a red dot marks the end.
        canvas.drawCircle(x[0], y[0], 6, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(x[2], y[2], 6, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        // With no turn, -π/2 points straight up. The N label turns by the same amount as the pass.
        double north = -Math.PI / 2 + turn;
        // Placing the label at r - 14 keeps it inside the rim. The +8 lowers the baseline of the
        // 24-pixel text so that it sits about centred on that point.
        canvas.drawText("N", cx + (r - 14) * (float) Math.cos(north), cy + (r - 14) * (float) Math.sin(north) + 8,
                paint);
        if (DetailsFragment.isShowElev(df)) {
            // The elevation, with a degree sign, is written just above the highest point.
            canvas.drawText(DetailsFragment.getElevation(df) + "\u00B0", x[1], y[1] - 10, paint);
        }
    }
}
