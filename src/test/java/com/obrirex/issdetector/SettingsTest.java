/*
 * Robolectric tests that open PreferenceActivity, optionally on a sub-screen named by the "focus"
 * extra, and check what its preferences write to the app's default SharedPreferences file. Most
 * tests go through open(), which builds the activity, drains the main looper and returns the
 * PreferenceScreen11Plus fragment by its tag. The tests then act on one preference and check the
 * stored value and how other code reads it back: ParseDataSites filtering the cached pass list,
 * the defaults each reader expects, and the reload flag.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.google.gson.Gson;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;

/** The settings screen (PreferenceActivity with PreferenceScreen11Plus over xml/preferences). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The name is package name plus "_preferences", the file PreferenceManager uses by
        // default, so the tests read exactly what the screen writes.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private PreferenceScreen11Plus open(String focus) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        // The extra is added only when a focus is given; without it the activity shows its default
        // screen.
        if (focus != null) intent.putExtra("focus", focus);
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
        // Fragment work posted during setup runs only when the looper idles, so the lookup below
        // comes after it.
        ShadowLooper.idleMainLooper();
        // The tag must match the one PreferenceActivity adds the fragment under, or the cast gets
        // null.
        return (PreferenceScreen11Plus) activity.getSupportFragmentManager().findFragmentByTag("preference_fragment_11plus");
    }

    /** A list setting chosen on the screen is stored as a string the pass list parses: pop_time. */
    @Test
    public void popTimeChosenInSettingsKeepsStartedPasses() {
        ListPreference popTime = open("display").findPreference("pop_time");
        long now = System.currentTimeMillis();
        NewListItem ended = new NewListItem();
        ended.type = "ISS";
        // The pass started 40 minutes (2,400,000 ms) and ended 30 minutes (1,800,000 ms) before
        // now, so it falls outside the default 10-minute window but inside a 60-minute one.
        ended.time = now - 2400000;
        ended.timeEnd = now - 1800000;
        ArrayList<NewListItem> cached = new ArrayList<>();
        cached.add(ended);
        prefs.edit().putString("even_item_list", new Gson().toJson(cached)).commit();
        // With the default pop_time the ended pass is dropped from the restored list.
        assertEquals(0, ParseDataSites.restoreListFromCache(context).size());
        // This does what a ListPreference does on a user's choice: the change listener may refuse,
        // and only then is the string value stored.
        if (popTime.callChangeListener("60")) popTime.setValue("60");
        assertEquals("60", prefs.getString("pop_time", null));
        assertEquals(1, ParseDataSites.restoreListFromCache(context).size());
    }

    /** Once the screen is shown, every list setting holds its reader's default, as a number string. */
    @Test
    public void listSettingsHoldNumbersWithTheReadersDefaults() {
        PreferenceScreen11Plus screen = open(null);
        // Integer.parseInt throws on any entry value that is not a whole number, which fails the
        // test.
        checkLists(screen.getPreferenceScreen());
        Map<String, ?> all = prefs.getAll();
        String[][] defaults = {{"background_time", "1440"}, {"minutes_notification", "5"}, {"pop_time", "10"},
                {"iconset", "0"}, {"messageFormat", "1"}, {"dopplerFormat", "0"}, {"set_media_default", "0"},
                {"iridiumExperimentalDays", "6"}, {"rotor_ip", "127.0.0.1"}, {"rotor_port", "4533"}};
        // The key is passed as the assertion message, so a failure names the setting.
        for (String[] d : defaults) assertEquals(d[0], d[1], all.get(d[0]));
        String[] onByDefault = {"vibrateOn", "silentShowNotfications", "shareLocalTime", "iridiumExperimental",
                "allow_analytics", "units", "useExtended", "beep", "autoSwitchToStarmap", "autoCompassSystem"};
        for (String key : onByDefault) assertEquals(key, Boolean.TRUE, all.get(key));
        assertEquals(Boolean.FALSE, all.get("useSilentPeriod"));
    }

    /**
     * Walks nested groups such as categories and sub-screens, so list settings at any depth are
     * checked.
     */
    private static void checkLists(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p instanceof PreferenceGroup) checkLists((PreferenceGroup) p);
            if (p instanceof ListPreference) {
                for (CharSequence value : ((ListPreference) p).getEntryValues()) Integer.parseInt(value.toString());
            }
        }
    }

    /** IridiumErrorMessage's settings button opens the experimental Iridium screen itself. */
    @Test
    public void focusExtraOpensTheExperimentalScreen() {
        // The settings button on IridiumErrorMessage must start PreferenceActivity, and that
        // started intent is reused below, so whatever extra it carries picks the screen.
        IridiumErrorMessage message = Robolectric.buildActivity(IridiumErrorMessage.class).setup().get();
        message.findViewById(R.id.setting_button).performClick();
        Intent started = shadowOf(message).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), started.getComponent().getClassName());
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        PreferenceScreen11Plus screen = (PreferenceScreen11Plus) activity.getSupportFragmentManager().findFragmentByTag("preference_fragment_11plus");
        // The fragment's root screen is the one keyed "experimental", not the top of the settings.
        assertEquals("experimental", screen.getPreferenceScreen().getKey());
        assertNotNull(screen.findPreference("iridiumExperimentalDays"));
    }

    /** The silent period: the time picker stores "HH:mm" and shows it; hiding silent passes asks for a reload. */
    @Test
    public void silentPeriodTimeAndHideSetting() {
        PreferenceScreen11Plus screen = open("notifications");
        // Clicking this preference shows a TimePickerFragment under a tag equal to its key; the
        // looper idle commits it before the lookup.
        screen.onPreferenceTreeClick(screen.findPreference("startSilentPeriod"));
        ShadowLooper.idleMainLooper();
        TimePickerFragment picker = (TimePickerFragment) screen.getParentFragmentManager().findFragmentByTag("startSilentPeriod");
        // 7 h 5 min is stored zero-padded as "07:05", and the summary is set to the same text.
        picker.onTimeSet(null, 7, 5);
        assertEquals("07:05", prefs.getString("startSilentPeriod", null));
        assertEquals("07:05", screen.findPreference("startSilentPeriod").getSummary());

        // needReload is cleared first so that finding it true afterwards shows the click set it;
        // useSilentPeriod is switched on before the screen opens.
        prefs.edit().putBoolean("needReload", false).putBoolean("useSilentPeriod", true).commit();
        // The screen is opened again so it reads the preferences just written.
        screen = open("notifications");
        // The check preference starts unchecked, so one click stores true.
        screen.findPreference("silentHideInList").performClick();
        assertTrue(prefs.getBoolean("silentHideInList", false));
        assertTrue(prefs.getBoolean("needReload", false));
    }
}
