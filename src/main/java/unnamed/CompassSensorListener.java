/*
 * Stores each orientation reading in the details fragment and has the compass view redraw from it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.obrirex.issdetector.DetailsFragment;

/** Keeps the latest orientation reading and redraws the compass. */
public class CompassSensorListener implements SensorEventListener {
    private final DetailsFragment df;

    public CompassSensorListener(DetailsFragment df) {
        this.df = df;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The stored array is a copy because the framework may reuse the event and its values
        // array for later readings.
        DetailsFragment.setSensorValues(df, event.values.clone());
        // The view may not exist yet. invalidate only schedules onDraw, which reads the stored
        // values through the fragment.
        if (DetailsFragment.getCompassView(df) != null) DetailsFragment.getCompassView(df).invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
