package unnamed;

import android.view.View;

import com.obrirex.issdetector.HeaderFragment;
import com.obrirex.issdetector.R;

/** Turns the pass alarm on or off, keeps the choice in "alarmOn" and shows it on the bell. */
public class AlarmToggleListener implements View.OnClickListener {
    private final HeaderFragment fragment;

    public AlarmToggleListener(HeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.alarmOn = !fragment.alarmOn;
        fragment.preferences.edit().putBoolean("alarmOn", fragment.alarmOn).apply();
        if (fragment.alarmOn) {
            fragment.startAlarm();
            fragment.alarmToggleView.setImageResource(R.drawable.bell_on);
        } else {
            fragment.cancelAlarm();
            fragment.alarmToggleView.setImageResource(R.drawable.bell_off);
        }
    }
}
