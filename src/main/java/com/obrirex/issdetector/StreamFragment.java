/*
 * Shows a YouTube live stream of the ISS with a stream selector, plus a once-a-second countdown to
 * the station's next sunrise or sunset. Stream URLs start from built-in defaults, are overridden
 * from shared preferences, and are refreshed by a background POST whose response is cached for two
 * hours. The day or night state comes from propagating the TLE lines held in GlobalData with SGP4.
 * nextSunRiseSet searches forward in time for the moment that state flips. onResume starts a
 * Handler loop that shows the countdown and asks for a new search once the stored event has
 * passed; onPause stops that loop.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obrirex.common.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import jsattrak.objects.SatelliteTleSGP4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;
import name.gano.astro.time.Time;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class StreamFragment extends Fragment {
    private static final String TAG = "STREAM";
    /**
     * Codes returned by satelliteLightCondition; 0 means the state could not be computed, for
     * example when no TLE is loaded.
     */
    private static final int NIGHT = 1;
    private static final int DAY = 2;
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * Named like the app's default preferences file, so the stream URLs and the snackbar flag
     * share it with the rest of the app.
     */
    private final String PREFS = packageName + "_preferences";;
    private int currentLight = 0;
    /**
     * Written by the worker thread in updateRiseTime and read by the timer threads in onResume; it
     * stays null until the first search finishes.
     */
    private RiseSet riseSet;
    private Runnable updateDurationTimer;
    /**
     * Drives the one-second countdown loop built in onResume; onPause removes its callback.
     */
    Handler handlerTimer;
    private Runnable findCurrentSatelliteConditionRunnable;
    Handler handler;
    private String timeFormat;
    private String timeFormatShort;
    private String dateFormat;

    /**
     * These are compile-time constants, which the switch in updateStreams needs to use them as
     * case labels; the spinner items must match them exactly.
     */
    final String URL1_NAME = "ISS Live 1";
    final String URL2_NAME = "ISS Live 2";
    final String NASALIVE_NAME = "NASA Live TV";
    final String NASAMEDIA_NAME = "NASA Media TV";

    /**
     * Defaults only: updateStreams replaces them with the nasa_video_1..4 preferences, and
     * getYoutubeUrls replaces them with server values.
     */
    private String URL1 = "https://www.youtube.com/embed/K5JSRGhB-nM";
    private String URL2 = "https://www.youtube.com/embed/1rcSyN74BY0";
    private String NASALIVE = "https://www.youtube.com/embed/21X5lGlDOfg";
    private String NASAMEDIA = "https://www.youtube.com/embed/nA9UZF-SZoQ";

    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer youTubePlayer;
    private boolean isFullscreen = false;
    private View viewer;
    private ProgressBar progressBar;
    private ImageView syncIcon;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * runnables posted to these handlers run on that thread.
     */
    public StreamFragment() {
        handler = new Handler();
        handlerTimer = new Handler();
    }

    private int currentSatelliteLightCondition() {
        return satelliteLightCondition(System.currentTimeMillis());
    }



    /**
     * Runs on a new thread because it may do network I/O. The JSON array of key/url pairs is
     * mapped as nasa_cam_1..4 to URL1, URL2, NASALIVE and NASAMEDIA, and each value is also saved
     * as nasa_video_1..4. The spinner is rebuilt on the UI thread only if at least one URL changed
     * and the view already exists.
     */
    private void getYoutubeUrls() {

        Thread thread = new Thread(() -> {
            boolean hasChangedUrls = false;
            Context context = this.getActivity();
            if (context != null) {
                String data = getYoutubeUrlsFromAppEngine(context);
                // Skips empty or near-empty payloads, such as the "" that the cache path returns
                // when nothing has been stored yet, so the current URLs stay in place.
                if (data != null && data.length() >= 10) {
                    ArrayList<YoutubeUrl> youtubeUrls = new ArrayList<>();

                    final Gson gson = new Gson();
                    Type collectionType = new TypeToken<ArrayList<YoutubeUrl>>() {
                    }.getType();

                    youtubeUrls = gson.fromJson(data, collectionType);
                    SharedPreferences p = context.getSharedPreferences(PREFS, 0);
                    SharedPreferences.Editor editor = p.edit();

                    if (youtubeUrls != null && youtubeUrls.size() != 0) {
                        for (YoutubeUrl item : youtubeUrls) {
                            if (item.key.equals("nasa_cam_1")) {
                                if (!URL1.equals(item.url) && !hasChangedUrls) hasChangedUrls = true;
                                URL1 = item.url;
                                p.edit().putString("nasa_video_1", item.url).apply();
                            } else if (item.key.equals("nasa_cam_2")) {
                                if (!URL2.equals(item.url) && !hasChangedUrls) hasChangedUrls = true;
                                URL2 = item.url;
                                p.edit().putString("nasa_video_2", item.url).apply();
                            } else if (item.key.equals("nasa_cam_3")) {
                                if (!NASALIVE.equals(item.url) && !hasChangedUrls)
                                    hasChangedUrls = true;
                                NASALIVE = item.url;
                                p.edit().putString("nasa_video_3", item.url).apply();
                            } else if (item.key.equals("nasa_cam_4")) {
                                if (!NASAMEDIA.equals(item.url) && !hasChangedUrls)
                                    hasChangedUrls = true;
                                NASAMEDIA = item.url;
                                p.edit().putString("nasa_video_4", item.url).apply();
                            }
                        }

                        editor.apply();

                        final boolean source = hasChangedUrls;

                        // viewer is null when the fetch finishes before onCreateView;
                        // updateStreams will then read the URLs just saved to preferences.
                        if (viewer != null && source) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    updateStreams(viewer);
                                });
                            }
                        }
                    }
                }
            }
        });

        thread.start();

    }

    /**
     * Returns the raw JSON text. A copy fetched within the last two hours (2*60*60*1000 =
     * 7,200,000 ms) is reused, and so is any stored copy while offline. Otherwise the method POSTs
     * a form request, stores the first response line with a timestamp, and returns it. If the
     * request fails it returns "".
     */
    private String getYoutubeUrlsFromAppEngine(Context context) {
        HttpsURLConnection urlConnection;
        URL url;
        String result = "";
        String rawUrls = "";
        SharedPreferences sharedPreferences = null;

        try {
            sharedPreferences = context.getSharedPreferences("com.obrirex.issdetector_preferences", Context.MODE_PRIVATE);
            long lastUpdate = sharedPreferences.getLong("youtubeUrlsLastUpdate", 0);
            // A lastUpdate of 0, meaning never fetched, is always older than the window, so the
            // first online call goes to the network.
            if (lastUpdate > System.currentTimeMillis() - 2 * 60 * 60 * 1000 || !gotInternet()) {
                rawUrls = sharedPreferences.getString("youtubeUrls", "");
                return rawUrls;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        try {

            // Checked again so that the offline fallback still applies when the cache lookup above
            // threw before it could return.
            if (!gotInternet()) {
                rawUrls = sharedPreferences.getString("youtubeUrls", "");
                return rawUrls;
            }

            url = new URL("https://satdata.example/satdata");

            String urlParameters = "function=youtubeUrls";
            // Content-Length must be the byte count of the encoded body: "function=youtubeUrls" is
            // 20 bytes in UTF-8.
            byte[] postData = urlParameters.getBytes(Charset.forName("UTF-8"));
            int postDataLength = postData.length;

            urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("charset", "utf-8");
            urlConnection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            urlConnection.setUseCaches(false);

            // TLS 1.3 is available from API 28 (Android 9) and later
            String protocol = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? "TLSv1.3" : "TLSv1.2";
            try {
                SSLContext sslContext = SSLContext.getInstance(protocol);
                // Null key and trust managers make the context use the platform defaults. If the
                // protocol is unavailable, the error is logged and the connection keeps its
                // default socket factory.
                sslContext.init(null, null, new SecureRandom());
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                Log.e(TAG, "Error creating SSL context", e);
            }

            try {
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(postData);
                wr.close();
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                // Only the first line of the response is kept, so the JSON array is expected on a
                // single line.
                rawUrls = reader.readLine();
                reader.close();

                SharedPreferences p = context.getSharedPreferences("com.obrirex.issdetector_preferences", 0);
                SharedPreferences.Editor editor = p.edit();
                editor.putString("youtubeUrls", rawUrls);
                editor.putLong("youtubeUrlsLastUpdate", System.currentTimeMillis());
                editor.apply();

                result = rawUrls;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not reading succeeded, so the connection is always released.
                urlConnection.disconnect();
            }


        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Returns false when the fragment is detached or no network is active; otherwise it returns
     * whether the active network reports itself available.
     */
    private boolean gotInternet() {
        if (getActivity() == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) { // there is an active network
            try {
                return activeNetworkInfo.isAvailable();
            } catch (Exception ex) {
                return false;
            }
        }

        return false;
    }

    /**
     * Automatic initialization is turned off so that initialize can be called with custom iframe
     * options. When the player goes fullscreen, its fullscreen view moves into
     * full_screen_view_container, the screen locks to landscape and the stream screen is hidden;
     * leaving fullscreen reverses each of these steps. Must run after viewer is inflated.
     */
    private void initializeYoutubePlayer() {
        FrameLayout fullScreenViewContainer = viewer.findViewById(R.id.full_screen_view_container);

        youTubePlayerView = viewer.findViewById(R.id.youtube_player_view);
        youTubePlayerView.setVisibility(View.VISIBLE);
        youTubePlayerView.setEnableAutomaticInitialization(false);

        if (getActivity() != null) {
            IFramePlayerOptions.Builder playerOptionsBuilder = new IFramePlayerOptions.Builder();
            playerOptionsBuilder.controls(1);
            playerOptionsBuilder.fullscreen(1); // enable full screen button
            // With autoplay off, the stream starts only when playCam calls loadVideo.
            playerOptionsBuilder.autoplay(0);

            IFramePlayerOptions iFramePlayerOptions = playerOptionsBuilder.build();

            youTubePlayerView.addFullscreenListener(new FullscreenListener() {

                @Override
                public void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> function0) {

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isFullscreen = true;

                    youTubePlayerView.setVisibility(View.GONE);
                    fullScreenViewContainer.setVisibility(View.VISIBLE);

                    // the video will continue playing in fullscreenView
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // The view is detached from its old parent first, because addView throws if
                    // the child already has a parent.
                    fullScreenViewContainer.addView(view);

                    //hide the toolbarPlot and tab bar
                    if (getActivity() instanceof RadarDetailsFragment) {
                        ((RadarDetailsFragment) getActivity()).hideToolbarAndTabBar();
                    }

                    // hide status bar:
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                    // hide the stream screen in fullscreen mode.
                    viewer.findViewById(R.id.stream_screen).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onExitFullscreen() {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    isFullscreen = false;

                    youTubePlayerView.setVisibility(View.VISIBLE);
                    fullScreenViewContainer.setVisibility(View.GONE);
                    // Removing the fullscreen view here lets the next onEnterFullscreen add it
                    // again without a parent conflict.
                    fullScreenViewContainer.removeAllViews();

                    //show the toolbarPlot and tab bar
                    if (getActivity() instanceof RadarDetailsFragment) {
                        ((RadarDetailsFragment) getActivity()).showToolbarAndTabBar();
                    }

                    // show status bar again:
                    fullScreenViewContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    // show the stream screen again
                    viewer.findViewById(R.id.stream_screen).setVisibility(View.VISIBLE);
                }
            });

            youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    StreamFragment.this.youTubePlayer = youTubePlayer;
                    // cueVideo prepares URL1 without playing it; the later loadVideo calls from
                    // playCam start playback.
                    String videoId = Utility.extractYoutubeId(URL1);
                    StreamFragment.this.youTubePlayer.cueVideo(videoId, 0);
                }

                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                    // The spinner hides as soon as the player reaches any state other than
                    // buffering or unstarted, for example PLAYING, PAUSED or CUED.
                    if (state != PlayerConstants.PlayerState.BUFFERING && state != PlayerConstants.PlayerState.UNSTARTED && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }, iFramePlayerOptions);

            // Registering the view as a lifecycle observer ties the player to the fragment's view
            // lifecycle.
            getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);
        }
    }

    public static StreamFragment newInstance(Bundle args) {
        StreamFragment myFragment = new StreamFragment();
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Finds the time of the next day/night flip in two stages. A coarse scan samples the state
     * every 5 minutes from now until it differs from the current state. Bisection then narrows the
     * bracket until it is under 500 ms wide. The result holds RISE when the station is now in
     * darkness and SET when it is now sunlit.
     */
    private RiseSet nextSunRiseSet() {
        RiseSet nextRiseSet = new RiseSet();
        DateTime nextDayRise;
        DateTime nextDaySet;
        long millisActual = System.currentTimeMillis();
        int satMeta = currentSatelliteLightCondition();
        if (satMeta == DAY) {
            int sat = 2;

            // jump forward in time until meta changes
            long millisJump = millisActual + (5 * 60 * 1000);
            // The loop adds 5 minutes after each sample, so millisJump ends one step past the
            // first differing sample. Example: if now+5 min is already night, the bracket is [now,
            // now+10 min].
            while (sat == 2) {
                sat = satelliteLightCondition(millisJump);
                millisJump += (5 * 60 * 1000);
            }

            Log.d(TAG, "Search: start at " + Utility.formatDate(millisActual, timeFormat));
            Log.d(TAG, "Search: end at " + Utility.formatDate(millisJump, timeFormat));

            // get closer to 0.5 sec precision
            long center = millisActual;
            // Invariant: millisActual stays on the current-state side and millisJump on the other
            // side. A 10-minute bracket of 600,000 ms halves 11 times (600,000/2048 ≈ 293 ms)
            // before the loop exits.
            while ((millisJump - millisActual) >= (1 * 500)) {
                center = (millisActual + (long) (0.5d * (double) (millisJump - millisActual)));
                sat = satelliteLightCondition(center);
                if (sat == 1) {
                    millisJump = center;
                } else if (sat == 2) {
                    millisActual = center;
                }

            }

            Log.d(TAG, "Search: set at " + Utility.formatDate(center, timeFormat));
            // next set time
            nextDaySet = new DateTime(center);
            DateTime now = new DateTime(millisActual);
            Period timeToNextSet = new Period(now, nextDaySet);
            nextRiseSet.time = center;
            nextRiseSet.type = nextRiseSet.SET;

        } else if (satMeta == NIGHT) {
            int sat = 1;
            long millisJump = millisActual + (5 * 60 * 1000);
            while (sat == 1) {
                sat = satelliteLightCondition(millisJump);
                millisJump += (5 * 60 * 1000);
            }
            Log.d(TAG, "Search: start at " + Utility.formatDate(millisActual, timeFormat));
            Log.d(TAG, "Search: end at " + Utility.formatDate(millisJump, timeFormat));
            // get closer to 0.5 sec precision
            long center = millisActual;
            while ((millisJump - millisActual) >= (1 * 500)) {
                center = (millisActual + (long) (0.5d * (double) (millisJump - millisActual)));
                sat = satelliteLightCondition(center);
                if (sat == 2) {
                    millisJump = center;
                } else if (sat == 1) {
                    millisActual = center;
                }

            }
            Log.d(TAG, "Search: rise at " + Utility.formatDate(center, timeFormat));
            // next rise time
            nextDayRise = new DateTime(center);
            DateTime now = new DateTime(millisActual);
            Period timeToNextRise = new Period(now, nextDayRise);
            nextRiseSet.time = center;
            nextRiseSet.type = nextRiseSet.RISE;
        } else {
            // With an unknown state, callers get type and time 0, so the timer in onResume shows
            // no countdown and keeps asking for a new value.
            nextRiseSet.time = 0;
            nextRiseSet.type = 0;
        }
        // MODE only picks the word used in the log line below.
        int MODE = (nextRiseSet.type == nextRiseSet.RISE) ? nextRiseSet.RISE : nextRiseSet.SET;
        Log.d(TAG, "Next " + (MODE == nextRiseSet.RISE ? "RISE" : "SET") + " at " + Utility.formatDate(nextRiseSet.time, timeFormat));
        return nextRiseSet;
    }

    /**
     * When online, hides the sync warning, resets the progress spinner to 0 and loads the chosen
     * video, which starts playing. The first time it runs, it also shows a hint snackbar and
     * records the streammessageshown flag so the hint is not shown again. When offline, it only
     * shows the sync icon. Needs progressBar and syncIcon from onCreateView.
     */
    private void playCam(String videoUrl, boolean initializePlayer) {
        if (gotInternet()) {
            syncIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // use the plain call.
                progressBar.setProgress(0, true);
            } else {
                progressBar.setProgress(0);
            }

            if (youTubePlayer != null) {
                youTubePlayer.loadVideo(Utility.extractYoutubeId(videoUrl), 0);
            }

            SharedPreferences p = null;
            try {
                p = getActivity().getSharedPreferences(PREFS, 0);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            if (!p.getBoolean("streammessageshown", false)) {
                showSnackBar(getString(R.string.streamMessage), viewer.findViewById(R.id.youtube_player_view));

                // update and save value to preferences
                SharedPreferences.Editor editor = p.edit();
                editor.putBoolean("streammessageshown", true);
                // commit writes synchronously, so the flag is already stored before the next
                // selection can check it.
                editor.commit();

            }
        } else {
            syncIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private int satelliteLightCondition(long timeMillis) {

        int result = 0;
        Time t = new Time();
        t.set(timeMillis);

        if (GlobalData.getCard1() != null && GlobalData.getCard1().startsWith("1")) {

            // prepare Satellite SGP4
            SatelliteTleSGP4 sat;

            try {
                sat = new SatelliteTleSGP4("ISS", GlobalData.getCard1(), GlobalData.getCard2());
                sat.setShowGroundTrack(false);
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            double jd = t.getJulianDate();
            sat.propogate2JulDate(jd);
            // JD minus 2400000.5 is the Modified Julian Date, the time form passed to Sun here.
            Sun sun = new Sun(jd - 2400000.5d);
            sun.setCurrentMJD(jd - 2400000.5d);

            double[] lla = sat.getLLA();

            // retrieve coordinates in degrees

            double locationLatitude = lla[0] * 180 / Math.PI;
            double locationLongitude = lla[1] * 180 / Math.PI;
            final double locationElevation = lla[2];

            // The sub-satellite point, at zero altitude, is converted to ECI so it can be compared
            // with the Sun vector.
            double[] position = {locationLatitude, locationLongitude, 0};
            double[] locationECIposition = AER.calculateECIposition(jd, position);

            // A positive dot product means the Sun lies above the horizon at the sub-satellite
            // point.
            double dotSunECI = MathUtils.dot(sun.getCurrentPositionTEME(), locationECIposition);

            double dotCross = MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), locationECIposition))
                    / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(locationECIposition));
            // asin of the normalised cross product gives the Sun–zenith angle folded into 0..90
            // degrees. Example: a ratio of 0.5 gives 30 degrees.
            double angleBetweenSunAndZenith = Math.asin(dotCross) * 180.0 / Math.PI;

            double[] issPosEci = sat.calculateTemePositionFromUT(jd);
            double dotCross2 = MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), issPosEci))
                    / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(issPosEci));
            double angleBetweenSunAndSatellite = Math.asin(dotCross2);
            // Since cos(a - π/2) = sin a, this equals |r|·sin a, the station's perpendicular
            // distance from the Earth–Sun line.
            double altSatellite = MathUtils.norm(issPosEci) * Math.cos(angleBetweenSunAndSatellite - Math.PI / 2);

            // The result is DAY if any one test holds: the station is farther from the Sun line
            // than the fixed threshold, the sub-point is sunlit, or the folded angle is within 6
            // degrees of 90. Example: an angle of 87 gives 90-87 = 3 < 6, so DAY.
            if ((altSatellite > 6.3710087714E06) || (dotSunECI > 0) || ((90 - angleBetweenSunAndZenith) < 6)) {
                result = DAY;
            } else {
                result = NIGHT;
            }
        }
        return result;
    }

    /**
     * Runs the search on a worker thread because it calls SGP4 propagation many times; riseSet is
     * replaced only when the search finishes.
     */
    private void updateRiseTime() {
        Thread thread = new Thread(() -> {
            riseSet = nextSunRiseSet();
        });

        thread.start();
    }

    /**
     * Reloads the stream URLs from preferences, using the current fields as defaults, then
     * rebuilds the selector. Choosing an item maps its label to a URL and calls playCam. A Spinner
     * also reports its initial selection, so setting the adapter leads to ISS Live 1 being played.
     */
    private void updateStreams(View view) {
        // read the streaming urls from the preferences
       try {
            SharedPreferences p = getActivity().getSharedPreferences(PREFS, 0);
            if (p != null) {
                URL1 = p.getString("nasa_video_1", URL1);
                URL2 = p.getString("nasa_video_2", URL2);
                NASALIVE = p.getString("nasa_video_3", NASALIVE);
                NASAMEDIA = p.getString("nasa_video_4", NASAMEDIA);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        final ArrayList<String> streamItems = new ArrayList<>();
        // These labels must equal URL1_NAME and URL2_NAME, or the switch below matches no case.
        streamItems.add("ISS Live 1");
        streamItems.add("ISS Live 2");

        Spinner selectStreamSpinner = view.findViewById(R.id.stream_selector);

        ArrayAdapter<String> satItemsAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.stream_spinner_item, streamItems);
        satItemsAdapter.setDropDownViewResource(R.layout.stream_spinner_item);
        selectStreamSpinner.setAdapter(satItemsAdapter);

        selectStreamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                String streamItem = (String) adapterView.getItemAtPosition(pos);
                switch (streamItem) {
                    case URL1_NAME:
                        playCam(URL1, true);
                        break;
                    case URL2_NAME:
                        playCam(URL2, true);
                        break;
                    case NASALIVE_NAME:
                        playCam(NASALIVE, true);
                        break;
                    case NASAMEDIA_NAME:
                        playCam(NASAMEDIA, true);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Chooses 24-hour or 12-hour patterns, which are used for the search log output. It starts the
     * URL refresh before any view exists; that case is handled in getYoutubeUrls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // use 24-hour or 12-hour formats depending on the system setting
        if (DateFormat.is24HourFormat(getActivity())) {
            timeFormat = "HH:mm:ss";
            timeFormatShort = "HH:mm";
        } else {
            timeFormat = "hh:mm a";
            timeFormatShort = "h:mm a";
        }
        if (DateFormat.is24HourFormat(getActivity())) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }

        getYoutubeUrls();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // viewer, progressBar and syncIcon are assigned before the player setup and updateStreams,
        // because both of those and playCam read them.
        viewer = inflater.inflate(R.layout.stream_screen, container, false);
        Log.d(TAG, "StreamFragment Started");

        progressBar = viewer.findViewById(R.id.progressBarStream);
        syncIcon = viewer.findViewById(R.id.syncProblem);
        syncIcon.setVisibility(View.GONE);

        initializeYoutubePlayer();
        updateStreams(viewer);

        return viewer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release frees the player view only if onReady has already supplied a player.
        if (youTubePlayer != null && youTubePlayerView != null) {
            youTubePlayerView.release();
        }
    }

    /**
     * Pausing the player and removing the timer callback stop playback and the once-a-second loop
     * while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        handler.removeCallbacks(findCurrentSatelliteConditionRunnable);
        handlerTimer.removeCallbacks(updateDurationTimer);
        super.onPause();
    }

    /**
     * Every second the timer starts a worker thread. That thread builds the countdown from riseSet
     * and posts the text and icon updates to the views, which run them on the UI thread. It asks
     * for a new search when no result exists, when the type is 0, or when the stored event time
     * has passed. The runnable then posts itself again 1000 ms later.
     */
    @Override
    public void onResume() {

        updateDurationTimer = new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread(() -> {
                    if (riseSet != null && riseSet.type != 0) {
                        TextView nextSetRise = viewer.findViewById(R.id.nextSetRise);
                        ImageView sunState = viewer.findViewById(R.id.sunState);
                        DateTime nextSunRiseSetTime = new DateTime(riseSet.time);
                        DateTime now = new DateTime(System.currentTimeMillis());
                        // With the standard period type, hours are a separate field, so only
                        // minutes and seconds reach the text: 1 h 5 min 3 s displays as 5 and 3.
                        Period timeToNextRiseSet = new Period(now, nextSunRiseSetTime);

                        if (nextSetRise != null) {
                            nextSetRise.post(() -> {
                                try {
                                    int MODE = (riseSet.type == riseSet.RISE) ? riseSet.RISE : riseSet.SET;
                                    int resourceId = (MODE == riseSet.RISE) ? R.drawable.ic_sunrise : R.drawable.ic_sunset;
                                    sunState.setImageResource(resourceId);
                                    nextSetRise.setText(String.format("%d%s %d%s", timeToNextRiseSet.getMinutes(), getString(R.string.minutes), timeToNextRiseSet.getSeconds(), getString(R.string.seconds)));
                                } catch (IllegalStateException ignored) {
                                }
                            });
                        }
                        TextView dayNight = viewer.findViewById(R.id.dayNight);
                        if (dayNight != null) {
                            dayNight.post(() -> {
                                try {
                                    int MODE = (riseSet.type == riseSet.RISE) ? riseSet.RISE : riseSet.SET;
                                    // A coming sunrise means the station is now in darkness, so
                                    // RISE maps to the night-side label.
                                    String day_night = (MODE == riseSet.RISE) ? getString(R.string.night_side) : getString(R.string.day_side);
                                    dayNight.setText(day_night);
                                } catch (IllegalStateException ignored) {
                                }
                            });
                        }

                        // Once the stored time has passed, the countdown would go negative, so a
                        // new search starts.
                        if (riseSet.time <= System.currentTimeMillis()) {
                            updateRiseTime();
                        }
                    } else {
                        updateRiseTime();
                    }
                });

                thread.start();

                handlerTimer.postDelayed(this, 1000);
            }
        };

        // initial delay of one second
        handlerTimer.postDelayed(updateDurationTimer, 1000);

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Does nothing when the anchor view is null. The OK action stores the same streammessageshown
     * flag as playCam.
     */
    public void showSnackBar(String message, View mCoordinatorLayout) {
        if (mCoordinatorLayout != null) {
            Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.shownew_btn_Ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences p = null;
                            try {
                                p = getActivity().getSharedPreferences(PREFS, 0);
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                            SharedPreferences.Editor editor = p.edit();
                            editor.putBoolean("streammessageshown", true);
                            editor.commit();
                        }
                    })
                    .setActionTextColor(getResources().getColor(R.color.Iridium_bright))
                    .show();
        }
    }

    /**
     * Holds the result of nextSunRiseSet. time is in epoch milliseconds, and type is RISE (1), SET
     * (2) or 0 when the state is unknown.
     */
    public class RiseSet {
        int RISE = 1;
        int SET = 2;
        int type;
        long time;
    }

    /**
     * Gson fills key and url from JSON objects that use those same field names.
     */
    public class YoutubeUrl {
        String key;
        String url;
    }
}
