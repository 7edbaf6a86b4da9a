package com.obrirex.issdetector;

import static com.obrirex.issdetector.BackgroundTest.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.obrirex.common.NewListItem;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Which cached passes PostAlarms gives an alarm: category switches, quality, silent period, lead time. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {

    private static final long T0 = BackgroundTest.T0; // 18:00 UTC
    private static final long HOUR = 3600000;
    private Context context;
    private SharedPreferences prefs;
    private DateTimeZone zone;

    @Before
    public void setUp() {
        zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        DateTimeZone.setDefault(zone);
    }

    /** Switched-on categories only, each through its quality setting; Chinese stations by their CS@ type. */
    @Test
    public void categoriesAndQualityDecide() {
        NewListItem poorIss = item("ISS", T0 + HOUR, "0");
        poorIss.quality = 100;
        prefs.edit().putInt("qualityISS", 1).putBoolean("alarmChinese", true).commit();
        assertEquals(Arrays.asList(T0 + 2 * HOUR, T0 + 3 * HOUR),
                alarmsFor(false, poorIss, item("ISS", T0 + 2 * HOUR, "1"), item("CS@TIANHE", T0 + 3 * HOUR, "2"),
                        item("XR@HST", T0 + 4 * HOUR, "3")));
    }

    /** With the silent period hiding notifications, only passes inside it go without an alarm. */
    @Test
    public void silentPeriodSkipsOnlyPassesInsideIt() {
        prefs.edit().putBoolean("useSilentPeriod", true).putBoolean("silentShowNotfications", false).commit();
        // 02:00 is inside 23:30-07:30; 20:00 and 12:00 the next day are not
        assertEquals(Arrays.asList(T0 + 2 * HOUR, T0 + 18 * HOUR),
                alarmsFor(false, item("ISS", T0 + 2 * HOUR, "0"), item("ISS", T0 + 8 * HOUR, "1"),
                        item("ISS", T0 + 18 * HOUR, "2")));
    }

    /** The silent period is checked at the alarm time (pass minus lead time), not after the pass. */
    @Test
    public void silentPeriodCheckedAtAlarmTime() {
        prefs.edit().putBoolean("useSilentPeriod", true).putBoolean("silentShowNotfications", false)
                .putString("minutes_notification", "5").commit();
        // a pass at 07:32 the next day has its alarm at 07:27, inside 23:30-07:30
        assertEquals(Arrays.asList(T0 + 2 * HOUR),
                alarmsFor(false, item("ISS", T0 + 2 * HOUR, "0"), item("ISS", T0 + 13 * HOUR + 32 * 60000, "1")));
    }

    /** After an update (alarms delayed) a pass starting within the lead time gets no alarm in the past. */
    @Test
    public void delayedAlarmsSkipPassesWithinLeadTime() {
        assertEquals(Arrays.asList(T0 + HOUR),
                alarmsFor(true, item("ISS", T0 + 3 * 60000, "0"), item("ISS", T0 + HOUR, "1")));
    }

    /** Pass times (alarm time plus the 5 minutes lead) of the alarms set for these cached items. */
    private List<Long> alarmsFor(boolean delayed, NewListItem... items) {
        prefs.edit().putString("even_item_list", new Gson().toJson(new ArrayList<>(Arrays.asList(items)))).commit();
        PostAlarms postAlarms = new PostAlarms();
        postAlarms.setContext(context);
        postAlarms.setDelayAlarms(delayed);
        postAlarms.loadList();
        postAlarms.setAlarms();
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs() + 5 * 60000);
        }
        times.sort(null);
        return times;
    }
}
