/*
 * Builds cached launch and event replies as JSON strings, stores them in the default preferences
 * with a fetch time of now, then checks the rows ParseDataSites makes from them and the launch and
 * event screens those rows open. Every date is an offset in whole hours from now plus one minute,
 * so row order and the cut-off are known in advance. Each screen gets its launch or event object
 * through an intent extra taken from a parsed row, or no extras at all.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrirex.common.DetectionSet;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Launch and event rows from the collectors' cached Launch Library 2 replies, and the screens a
 * row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchEventTest {

    private static final long HOUR = 3600000L;
    private Context context;
    /**
     * Real time read once in setUp and copied into SystemClock, so the JSON dates, the rows and
     * the countdowns share one base.
     */
    private long now;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        now = System.currentTimeMillis();
        SystemClock.setCurrentTimeMillis(now);
        // Launches are listed out of order: Late at +5 h, Early at +1 h, Gone at −3 h and Middle
        // at +3 h, each plus one minute. Gone therefore lies 2 h 59 min back, before the two-hour
        // cut-off, leaving Early, Middle, Late.
        String launches = "{\"results\":[" + launch("Late", 5) + "," + launch("Early", 1) + "," + launch("Gone", -3)
                + "," + launch("Middle", 3) + "]}";
        // One EVA event two hours ahead, with two updates linking to /1 and /2 in that order.
        String events = "{\"results\":[{\"name\":\"Spacewalk\",\"description\":\"Two go out.\",\"date\":\"" + iso(2)
                + "\",\"image\":{},\"type\":{\"name\":\"EVA\"},\"date_precision\":{\"id\":2},\"vid_urls\":[],"
                + "\"info_urls\":[],\"updates\":[" + update("Suits on", "https://news.example/1") + ","
                + update("Hatch open", "https://news.example/2") + "]}]}";
        // Fetch times of now mark both cached replies as current.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("launch_data", launches).putLong("launch_data_time", now)
                .putString("event_data", events).putLong("event_data_time", now).commit();
    }

    /** Launch rows in time order, from two hours ago on, each carrying its launch. */
    @Test
    public void launchRowsComeInTimeOrder() {
        ArrayList<String> names = new ArrayList<>();
        long previous = 0;
        for (NewListItem item : rows(false)) {
            if (item.type.equals("LC@")) {
                names.add(item.launch.name);
                // Times must not decrease between consecutive launch rows; previous starts at 0,
                // so the first row always passes.
                assertTrue(item.time >= previous);
                previous = item.time;
                // Each row's time is its launch's net time in milliseconds.
                assertEquals(item.launch.getDetails().net.getTime(), item.time.longValue());
            }
        }
        assertEquals("[Early, Middle, Late]", names.toString());
    }

    /** A launch opens with its countdown, a map link to the pad's coordinates and its own links; after rotation too. */
    @Test
    public void launchScreenShowsCountdownAndLinks() {
        // row("LC@") returns the first launch row, Early, which goes to the screen as the launch
        // extra.
        Intent intent = new Intent(context, LaunchFragment.class).putExtra("launch", row("LC@").launch);
        ActivityController<LaunchFragment> controller = Robolectric.buildActivity(LaunchFragment.class, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LaunchFragment screen = controller.get();
        // Early lies about 1 h 1 min ahead, so the countdown reads roughly 01:00:59 and fits the
        // 0d:dd:dd pattern.
        assertTrue(text(screen, R.id.launch_countdown).matches("0\\d:\\d\\d:\\d\\d"));
        screen.findViewById(R.id.launch_locationButton).performClick();
        assertEquals("geo:28.5,-80.5?q=28.5,-80.5(Cape)", shadowOf(screen).getNextStartedActivity().getData().toString());
        LinearLayout buttons = screen.findViewById(R.id.launch_button_container);
        // One button per video and per info entry, two here; the second opens the info page.
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(1).performClick();
        assertEquals("https://info.example/Early", shadowOf(screen).getNextStartedActivity().getDataString());

        // recreate() takes the screen through a configuration change; the title must survive, and
        // the button count must stay 2 with no duplicates added.
        screen = controller.recreate().get();
        assertEquals("Early", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.launch_button_container)).getChildCount());
    }

    /** A launch with no video list opens and shows its info link. */
    @Test
    public void launchWithoutVideosShowsItsInfoLink() {
        // Removes the vid_urls array: the lazy match stops at the first "}],", which closes that
        // array, so info_urls stays intact.
        String launch = launch("Quiet", 1).replaceFirst("\"vid_urls\":\\[.*?\\}\\],", "");
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("launch_data", "{\"results\":[" + launch + "]}").commit();
        Intent intent = new Intent(context, LaunchFragment.class).putExtra("launch", row("LC@").launch);
        LaunchFragment screen = Robolectric.buildActivity(LaunchFragment.class, intent).setup().get();
        LinearLayout buttons = screen.findViewById(R.id.launch_button_container);
        // Without videos only the info button remains, at index 0.
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals("https://info.example/Quiet", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** An event opens with its updates, each opening its own link. */
    @Test
    public void eventOpensWithUpdatesEachOpeningItsOwnLink() {
        Intent intent = new Intent(context, EventFragment.class).putExtra("event", row("EV@").event);
        EventFragment screen = Robolectric.buildActivity(EventFragment.class, intent).setup().get();
        assertEquals("Spacewalk", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Two go out.", text(screen, R.id.event_eventDescription));
        LinearLayout updates = screen.findViewById(R.id.event_update_container);
        // The updates start hidden and appear once the toggle is clicked.
        assertEquals(View.GONE, updates.getVisibility());
        screen.findViewById(R.id.toggle_updates_button).performClick();
        assertEquals(View.VISIBLE, updates.getVisibility());
        assertEquals(2, updates.getChildCount());
        // Update i must open news.example/(i + 1), so the rows keep the reply's order.
        for (int i = 0; i < 2; i++) {
            updates.getChildAt(i).performClick();
            assertEquals("https://news.example/" + (i + 1), shadowOf(screen).getNextStartedActivity().getDataString());
        }
        assertFalse(text(screen, R.id.event_countdown).isEmpty());
    }

    /** A row without its event or launch opens its screen with no extras, showing no image. */
    @Test
    public void screensOpenWithoutDetails() {
        // Both screens get intents with no extras; they must still open, leaving their large image
        // empty.
        EventFragment event = Robolectric.buildActivity(EventFragment.class, new Intent(context, EventFragment.class)).setup().get();
        assertNull(((ImageView) event.findViewById(R.id.event_large_image)).getDrawable());
        LaunchFragment launch = Robolectric.buildActivity(LaunchFragment.class, new Intent(context, LaunchFragment.class)).setup().get();
        assertNull(((ImageView) launch.findViewById(R.id.launch_large_image)).getDrawable());
    }

    /**
     * Asks ParseDataSites for either launches or events alone, for the observer 50, 10, height
     * 100.
     */
    private ArrayList<NewListItem> rows(boolean events) {
        DetectionSet set = new DetectionSet();
        set.launches = !events;
        set.events = events;
        return ParseDataSites.parse(context, 50, 10, 100, set);
    }

    /**
     * Returns the first row of the given type, asking for events when the type is EV@ and for
     * launches otherwise; fails if no row matches.
     */
    private NewListItem row(String type) {
        for (NewListItem item : rows(type.equals("EV@"))) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * One launch as JSON: net from iso(hours), a pad at 28.5, -80.5 named Cape, and one video and
     * one info link, each ending with the name.
     */
    private String launch(String name, int hours) {
        return "{\"name\":\"" + name + "\",\"url\":\"https://ll.example/" + name + "\",\"net\":\"" + iso(hours)
                + "\",\"status\":{\"abbrev\":\"Go\",\"name\":\"Go for Launch\"},\"image\":{},\"pad\":{\"latitude\":\"28.5\","
                + "\"longitude\":\"-80.5\",\"location\":{\"name\":\"Cape\"}},\"mission\":{\"description\":\"To orbit\","
                + "\"vid_urls\":[{\"title\":\"Webcast\",\"url\":\"https://www.youtube.com/watch?v=abc" + name
                + "\",\"type\":{\"name\":\"Official\"},\"language\":{\"code\":\"en\"}}],\"info_urls\":[{\"title\":\"Page\","
                + "\"url\":\"https://info.example/" + name + "\",\"type\":{\"name\":\"Official\"},\"language\":{\"code\":\"en\"}}]}}";
    }

    /**
     * One update with a fixed creation time and the given comment and info link.
     */
    private static String update(String comment, String link) {
        return "{\"comment\":\"" + comment + "\",\"created_by\":\"editor\",\"created_on\":\"2026-01-01T10:00:00Z\","
                + "\"info_url\":\"" + link + "\"}";
    }

    /**
     * hours * HOUR is long arithmetic, so negative hours reach back in time: iso(-3) is 2 h 59 min
     * before now. The pattern formats in UTC with a literal Z and drops milliseconds.
     */
    private String iso(int hours) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(now + hours * HOUR + 60000));
    }
}
