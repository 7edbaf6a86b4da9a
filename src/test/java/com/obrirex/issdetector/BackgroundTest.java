/*
 * Runs the app's background paths under Robolectric, with the Android clock and Joda's clock both
 * pinned to T0. One test sends a periodic refresh through a WorkManager whose executors run
 * inline, then reads back the TLE text, the item list and the alarms it left. Another seeds that
 * item list by hand and fires PostAlarms' alarm to inspect the notification's two actions. The
 * last feeds push messages straight to the messaging service. The first two tests reach the code
 * under test through the default preferences file, committing values before that code reads them.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.obrirex.common.NewListItem;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The background jobs at a fixed time, 2026-12-16 18:00 UTC (the stub server's TLE epoch day): the
 * refresh worker against the stub server, an alarm turning into a notification, a push message.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"com.obrirex.common", "com.obrirex.issdetector", "name.gano", "jsattrak", "syritec"})
public class BackgroundTest {

    // Fixed epoch time in milliseconds; the alarm test's pass and every expected alarm time are
    // measured from it.
    static final long T0 = 1797444000000L;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Pins Android's clock and Joda's clock to the same instant, so whichever one the code
        // reads, its times line up with T0.
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        context = RuntimeEnvironment.getApplication();
        // The default preferences file is named after the package plus "_preferences"; the tests
        // write settings and cached lists here.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        shadowOf(context.getSystemService(AlarmManager.class));
        // Reports exact alarms as allowed, so any canScheduleExactAlarms check made while
        // scheduling passes.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        // Returns Joda to the system clock so later tests in the same JVM do not see a frozen
        // time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Started as the app's start does, the worker fetches TLEs, recomputes the list and sets alarms. */
    @Test
    public void workerFromAppStartRefreshesListAndSetsAlarms() {
        // Both executors run each task inline on the calling thread instead of a pool, so idling
        // the main looper after enqueueing is enough before asserting.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // Installs this configured instance as the WorkManager singleton, so code that fetches the
        // WorkManager instance gets this one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Gives the observer a manual location of 59.91, 10.75 and turns showISSDay on; commit
        // writes synchronously, so the values are stored before the work is enqueued.
        prefs.edit().putBoolean("use_manual_location", true).putFloat("use_manual_location_lat", 59.91f)
                .putFloat("use_manual_location_lng", 10.75f).putString("use_manual_location_place", "Oslo")
                .putBoolean("showISSDay", true).commit();

        // a validated network, which the worker's CONNECTED constraint asks for
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches the capabilities to the currently active network, the one the connectivity
        // check looks at.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // KEEP leaves an already queued periodic request alone; the freshly installed WorkManager
        // has none, so the request is added and, with inline executors and a connected network,
        // runs.
        BootCompletedReceiver.enqueueWork(context, ExistingPeriodicWorkPolicy.KEEP);
        // Drains anything the work posted to the main thread before the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        // recent_tles holds the fetched TLE set as text; containing 25544, the ISS's catalogue
        // number, shows the server's data was saved.
        assertTrue(prefs.getString("recent_tles", "").contains("25544"));
        // The rebuilt list is stored as JSON, so an item typed ISS appears as the quoted string
        // "ISS".
        assertTrue(prefs.getString("even_item_list", "").contains("\"ISS\""));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertFalse(alarms.isEmpty());
        // Every alarm must lie after T0 and carry a PendingIntent aimed at NotificationReceiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertTrue(alarm.getTriggerAtMs() > T0);
            assertEquals(NotificationReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    /** The alarm of a cached pass fires a notification whose "open" shows that sighting; "share" shares it. */
    @Test
    public void alarmPostsNotificationWithOpenAndShare() throws Exception {
        // One pass an hour after T0, five minutes long as item() makes it, with list index "7" so
        // the open action can be matched to it.
        NewListItem pass = item("ISS", T0 + 3600000, "7");
        ArrayList<NewListItem> list = new ArrayList<>();
        list.add(pass);
        // Stored as Gson JSON under the key the worker fills, so PostAlarms loads exactly this one
        // item.
        prefs.edit().putString("even_item_list", new Gson().toJson(list)).commit();
        // PostAlarms gets its context first; loadList then reads the stored list, and setAlarms
        // schedules from what was loaded.
        PostAlarms postAlarms = new PostAlarms();
        postAlarms.setContext(context);
        postAlarms.loadList();
        postAlarms.setAlarms();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm is due five minutes before the pass: T0 + 3 600 000 − 300 000 = T0 + 3 300 000
        // ms.
        assertEquals(T0 + 3600000 - 5 * 60000, alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent plays the part of the alarm going off; idling the main
        // looper then delivers the broadcast to its receiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // Exactly two actions, in order: open first, then share; the indexes below depend on that
        // order.
        assertEquals(2, notification.actions.length);
        assertEquals(context.getString(R.string.open), notification.actions[0].title.toString());
        assertEquals(context.getString(R.string.share), notification.actions[1].title.toString());
        Intent open = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ISSDetectorActivity.class.getName(), open.getComponent().getClassName());
        // The open action carries the openSighting action and the pass's list index, "7" here,
        // which selects that one sighting.
        assertEquals("openSighting", open.getAction());
        assertEquals("7", open.getStringExtra(ISSDetectorActivity.VIEW_SIGHTING_NUMBER));
        // The share action's saved intent wraps the actual share intent under EXTRA_INTENT, as a
        // chooser intent does; the text is read from that inner intent.
        Intent share = shadowOf(notification.actions[1].actionIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text doubles as the failure message, so a wrong prefix shows what was actually
        // produced.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("ISS over"));
    }

    /** A push with a body becomes a notification; one without a body is dropped. */
    @Test
    public void pushWithBodyBecomesNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with a null body must post nothing, so the manager's count stays at 0.
        service.onMessageReceived(new RemoteMessage("news", null));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage("news", "A bright pass tonight"));
        // getNotification(0) finds the notification posted with id 0 and no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("A bright pass tonight", shadowOf(notification).getContentText().toString());
        assertEquals(NotificationChannels.CHANNEL_REMOTE, notification.getChannelId());
    }

    // Builds a pass with fixed display values and a five-minute window (timeEnd = time + 300 000
    // ms); only type, time and listIndex come from the arguments.
    static NewListItem item(String type, long time, String listIndex) {
        NewListItem item = new NewListItem();
        item.type = type;
        item.time = time;
        item.timeEnd = time + 300000;
        item.listIndex = listIndex;
        item.quality = 300;
        item.weatherIcon = 1;
        item.magnitude = -3.2;
        item.elevation = 60.0;
        item.startDirection = 225.0;
        item.maxDirection = 160.0;
        item.endDirection = 70.0;
        return item;
    }
}
