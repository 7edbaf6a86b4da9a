package com.obrirex.issdetector.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrirex.issdetector.PlayServicesPresent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start on this machine. Android runs the app on a device; here Robolectric is its host, and this class
 * does the host's part: the application comes from the manifest, the MAIN/LAUNCHER activity is started as the
 * launcher would, every activity that one starts is followed, the main looper and the background threads run for
 * start.seconds per screen, and each screen reached is written to target/run/ as a PNG and a text file of what it
 * shows. As the device it keeps the time of day, grants the permissions the app asks for, has its location
 * providers report start.location ("lat,lng") while the app runs, has Google Play services and hands the app's
 * bound services to bindService. A screen that waits for the user to page on (the first-run intro) has its
 * Next/Done button pressed until it finishes; the screen below it then comes back and is written again.
 *
 * Run: mvn test -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesPresent.class)
public class Start {

    private static final int MAX_SCREENS = 12;

    private final File out = new File("target/run");
    private final List<String> log = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private int screens;

    /** The app's servers: the stub server of stubs/server (README, "Stand-ins"), started here unless it answers. */
    @BeforeClass
    public static void startServers() throws Exception {
        new ProcessBuilder("python3", "stubs/server/server.py", "--ensure").inheritIO().start().waitFor();
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        actAsDevice(app);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            note("the manifest names no MAIN/LAUNCHER activity");
        } else {
            launch.setClassName(app, launchers.get(0).activityInfo.name);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent next = launch;
            while (screens < MAX_SCREENS) {
                if (next != null) {
                    next = show(app, next);
                } else if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                    next = back(app);
                } else if (!stack.isEmpty() && pressForward(stack.peek().get())) {
                    next = nextStarted(app, stack.peek().get());
                } else {
                    break;
                }
            }
        }
        try (PrintWriter w = new PrintWriter(new File(out, "run.txt"), StandardCharsets.UTF_8)) {
            log.forEach(w::println);
        }
    }

    /** Grants the permissions the manifest asks for and sets the location that the providers report. */
    private void actAsDevice(Application app) throws Exception {
        // the device's clock reads the time of day (Robolectric's starts near 1970); run() keeps it going
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        this.app = app;
        // a validated internet connection, which the background work's network constraint waits for
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        bindableServices(app);
        reportLocation();
        note("location " + System.getProperty("start.location", "59.91,10.75"));
    }

    /**
     * The system's part of bindService: each service of the manifest that answers onBind is created and
     * handed to the binding component, as Robolectric does not create services for bindService itself.
     */
    private void bindableServices(Application app) throws Exception {
        android.content.pm.ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services;
        for (android.content.pm.ServiceInfo info : services == null ? new android.content.pm.ServiceInfo[0] : services) {
            try {
                Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
                ComponentName component = new ComponentName(app, type);
                Intent intent = new Intent().setComponent(component);
                android.os.IBinder binder = Robolectric.buildService(type).create().get().onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
                }
            } catch (ClassNotFoundException | RuntimeException e) {
                note("service " + info.name + " not bindable: " + e);
            }
        }
    }

    /** Has the location providers report start.location, as a device's do while the app runs. */
    private void reportLocation() {
        String[] latLng = System.getProperty("start.location", "59.91,10.75").split(",");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            location.setAltitude(latLng.length > 2 ? Double.parseDouble(latLng[2].trim()) : 0);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Starts one activity, runs it, writes its screen; returns the next activity it started, if any. */
    private Intent show(Application app, Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                note("no activity answers " + intent);
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            note("stopped: " + component.getClassName() + " is not built yet");
            return null;
        }
        note("start " + component.getClassName() + " " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity activity;
        try {
            leaveTop();
            stack.push(controller);
            activity = controller.setup().get();
            run();
        } catch (RuntimeException e) {
            note("stopped: " + component.getClassName() + " failed: " + e);
            e.printStackTrace();
            return null;
        }
        write(activity);
        return nextStarted(app, activity);
    }

    private static Intent nextStarted(Application app, Activity activity) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The top activity goes to the back as another starts: paused and stopped, or destroyed once finished. */
    private void leaveTop() {
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top.get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        } else {
            top.pause().stop();
        }
    }

    /** The top activity has finished: the one below comes back to the front, runs and is written again. */
    private Intent back(Application app) throws Exception {
        Activity done = stack.peek().get();
        stack.pop().pause().stop().destroy();
        note("finished " + done.getClass().getName());
        if (stack.isEmpty()) {
            return null;
        }
        Activity activity = stack.peek().restart().resume().get();
        note("back to " + activity.getClass().getName());
        run();
        write(activity);
        return nextStarted(app, activity);
    }

    /**
     * A screen that waits for the user to page on (a first-run intro: "Next", then "Done") has its
     * forward button pressed, as a user going through it would; the new page is run and written.
     */
    private boolean pressForward(Activity activity) throws Exception {
        View button = findButton(activity.getWindow().getDecorView(), "Next");
        if (button == null) {
            button = findButton(activity.getWindow().getDecorView(), "Done");
        }
        if (button == null) {
            return false;
        }
        note("press " + ((TextView) button).getText() + " on " + activity.getClass().getName());
        button.performClick();
        run();
        if (!activity.isFinishing()) {
            write(activity);
        }
        return true;
    }

    private static View findButton(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.Button && view.isEnabled()
                && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper and the background threads run for start.seconds. */
    private void run() throws InterruptedException {
        long seconds = Long.getLong("start.seconds", 20);
        for (long step = 0; step < seconds * 10; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (step % 10 == 0) {
                reportLocation();
            }
        }
    }

    private void write(Activity activity) throws IOException {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        try (PrintWriter w = new PrintWriter(new File(out, name + ".txt"), StandardCharsets.UTF_8)) {
            texts.forEach(w::println);
        }
        note("screen " + name + (activity.isFinishing() ? " (finished)" : ""));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private void note(String line) {
        log.add(line);
        System.out.println("start: " + line);
    }
}
