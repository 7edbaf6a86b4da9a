/*
 * Robolectric tests that write the cached pass list (Gson JSON of NewListItem under
 * "even_item_list") and then draw the small widget and the list widget through
 * ShadowAppWidgetManager, or build share text through MessageFormatter. setUp fixes both Android's
 * SystemClock and the Joda clock at BackgroundTest.T0, so whether a pass has ended or is next is
 * judged against that one instant. Items come from BackgroundTest.item with a type and a start
 * time relative to T0, and tearDown frees the Joda clock again.
 */
package com.obrirex.issdetector;

import static com.obrirex.issdetector.BackgroundTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrirex.common.NewListItem;
import com.obrirex.common.Utility;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;

/** The two widgets drawn from the cached list, and a pass shared as text in the three formats. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.obrirex.common", "com.obrirex.issdetector"})
public class WidgetShareTest {

    // Sharing T0 with BackgroundTest keeps the item times there and the clocks here on one base.
    private static final long T0 = BackgroundTest.T0;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Both clocks are set because the code under test may read either one.
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Joda's fixed time is static, so without this it would hold in later tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    // Each call replaces the whole cached list.
    private void cache(NewListItem... items) {
        prefs.edit().putString("even_item_list", new Gson().toJson(new ArrayList<>(Arrays.asList(items)))).commit();
    }

    /** The worker's redraw shows the pass that has not ended yet on the small widget. */
    @Test
    public void smallWidgetShowsNextPass() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        // The ISS pass ended an hour before T0 and the Tianhe pass starts 90 minutes (5,400,000
        // ms) after it, so the widget must skip to the second, showing the text after "CS@".
        cache(item("ISS", T0 - 3600000, "0"), item("CS@TIANHE", T0 + 5400000, "1"));
        // The widget was created before the list was cached, so it is redrawn through the worker's
        // path to pick the list up.
        ISSDetectorWorker.updateSmallWidgets(context);
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(id);
        assertEquals("TIANHE", ((TextView) view.findViewById(R.id.typeMediaText)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.typeMediaText).getVisibility());
        // The expected start text uses the same 12-hour pattern as the widget, so it does not
        // depend on the zone.
        assertEquals(Utility.formatDate(T0 + 5400000, "hh:mm:ss a"), ((TextView) view.findViewById(R.id.startText)).getText().toString());
    }

    /** An error row as the last one is told on the small widget, not taken for an empty list. */
    @Test
    public void smallWidgetTellsTrailingError() {
        // The list is cached before the widget is created, so the first draw already reads the
        // trailing "ER@IRI" row, told as the quota error.
        cache(item("ISS", T0 - 3600000, "0"), item("ER@IRI", T0 - 3600000, "1"));
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProvider.class, R.layout.widget);
        View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertEquals(context.getString(R.string.quotaError), ((TextView) view.findViewById(R.id.typeText)).getText().toString());
    }

    /** An ISS error row as the last one is told as the ISS error, not shown as its raw marker. */
    @Test
    public void smallWidgetTellsIssError() {
        // A trailing "ER@ISS" row is told as the ISS connection error.
        cache(item("ISS", T0 - 3600000, "0"), item("ER@ISS", T0 + 3600000, "1"));
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProvider.class, R.layout.widget);
        View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertEquals(context.getString(R.string.connection_error_iss), ((TextView) view.findViewById(R.id.typeText)).getText().toString());
    }

    /** The list widget's header shows the next pass; its rows are the passes after it, each a filled row. */
    @Test
    public void listWidgetShowsHeaderAndFollowingRows() {
        // One pass ended and three are ahead, at T0 plus 1 h, 2 h and 2.5 h; the header takes the
        // first upcoming one and the rows the other two.
        cache(item("ISS", T0 - 3600000, "0"), item("ISS", T0 + 3600000, "1"), item("ISS", T0 + 7200000, "2"),
                item("ISS", T0 + 9000000, "3"));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(WidgetListProvider.class, R.layout.widget_list);
        assertEquals(Utility.formatDate(T0 + 3600000, "hh:mm:ss a"),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.startText)).getText().toString());

        ListRemoteViewsFactory rows = new ListRemoteViewsFactory(context, new Intent().putExtra("index", 0));
        // The factory loads the list here, so the count is read after this call.
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        for (int position = 0; position < rows.getCount(); position++) {
            // empty_layout would mark a row with nothing to show, so every row must use another
            // layout.
            assertNotEquals(R.layout.empty_layout, rows.getViewAt(position).getLayoutId());
        }
    }

    /** The current pass shared as prose, as a list and as CSV. */
    @Test
    @Config(qualifiers = "de")
    public void shareTextInEachFormat() throws Exception {
        // An activity accepting ACTION_SEND of text is registered so the share has a target to
        // resolve to.
        ComponentName share = new ComponentName("org.example.share", "org.example.share.Share");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/*");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(share, filter);
        // The shared pass is read from GlobalData's static fields, set here one by one.
        GlobalData.setType("ISS");
        GlobalData.setT(T0 + 3600000);
        GlobalData.settEnd(T0 + 3900000);
        GlobalData.setMagnitude(-3.2);
        GlobalData.setElevation(61.5);
        GlobalData.setStartDirection(225);
        GlobalData.setEndDirection(70);
        GlobalData.setLat(59.91);
        GlobalData.setLng(10.75);
        GlobalData.setUplink("");
        GlobalData.setDownlink("");
        prefs.edit().putString("nearLocation", "Oslo").commit();

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String[] texts = new String[3];
        // messageFormat values 1, 2 and 3 choose prose, list and CSV.
        for (int format = 1; format <= 3; format++) {
            prefs.edit().putString("messageFormat", String.valueOf(format)).commit();
            new MessageFormatter(activity).sendSighting();
            // The started intent is the chooser; the text sits in the send intent it wraps.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            texts[format - 1] = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        assertTrue(texts[0], texts[0].startsWith("ISS over Oslo"));
        assertTrue(texts[1], texts[1].startsWith("Satellite: ISS\nLocation: Oslo\n"));
        // JO59jv is the Maidenhead locator of 59.91N 10.75E: longitude 190.75 gives J, 5, j and
        // latitude 149.91 gives O, 9, v; start and end go out as raw milliseconds.
        assertTrue(texts[2], texts[2].startsWith("satellite;location;grid;start;end;max;mag;uplink;downlink\nISS;Oslo;JO59jv;"
                + (T0 + 3600000) + ";" + (T0 + 3900000) + ";61,5"));
    }
}
