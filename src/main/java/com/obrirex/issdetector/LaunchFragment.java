/*
 * Shows the full details of one launch: the launch arrives serialized under "launch" in the intent
 * extras or the saved state, and receiveData fills the toolbar title, countdown, date, status,
 * location, link buttons and header image, then embeds a YouTube player when the first mission
 * video URL contains "youtube". onCreate must set the layout before receiveData runs, because
 * every step looks views up by id. startCountdown keeps a Handler ticking once a second until
 * onDestroy clears it. onSaveInstanceState writes the launch back so a recreated activity can
 * rebuild the same screen.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.murgupluoglu.flagkit.FlagKit;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obrirex.common.Launch;
import com.obrirex.common.LaunchSpaceDevs;
import com.obrirex.common.Utility;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LaunchFragment extends AppCompatActivity {
    /**
     * Set by the one-argument constructor or by receiveData, and written to the saved state under
     * "launch".
     */
    Launch launch;
    ImageView launchImage;
    /**
     * Taken from launch.getDetails() in receiveData; while it is null, the countdown, text fields,
     * buttons, player and image are all skipped.
     */
    LaunchSpaceDevs.Result details;
    private final String timeFormat = "hh:mm:ss a";
    private final String timeFormatShort = "hh:mm:ss a";
    private final String dateFormat = "EEEE, d MMM";
    private final String TAG = "EventFragment";
    private YouTubePlayerView youTubePlayerView;
    /**
     * Written by the fullscreen listener through setFullscreen: true on enter, false on exit.
     */
    private boolean isFullscreen = false;
    /**
     * Created by startCountdown; onDestroy removes everything posted to it so the countdown stops
     * with the activity.
     */
    private Handler handler;
    /**
     * Static, so it is shared by every instance of this activity. It holds whichever player last
     * reported ready, and is cleared when an activity showing a player is destroyed.
     */
    private static YouTubePlayer youTubePlayer;

    /**
     * Static accessors let the anonymous fullscreen listener reach this instance's fields through
     * LaunchFragment.this.
     */
    public static YouTubePlayerView getYouTubePlayerView(LaunchFragment launchFragment) {
        return launchFragment.youTubePlayerView;
    }

    public static void setFullscreen(LaunchFragment launchFragment, boolean b) {
        launchFragment.isFullscreen = b;
    }

    public static void setYouTubePlayer(YouTubePlayer player) {
        LaunchFragment.youTubePlayer = player;
    }

    public LaunchFragment() {
    }

    /**
     * The system starts activities through the no-argument constructor, so in that path launch
     * comes from receiveData instead.
     */
    public LaunchFragment(Launch launch) {
        this.launch = launch;
    }

    /**
     * Reached from receiveData only when details.image has a URL and the image view has no
     * drawable yet. The RESOURCE strategy keeps the center-cropped result on disk rather than the
     * downloaded source.
     */
    private void loadImage() {
        if (details.image.image_url == null) {
            Log.d("LaunchView", "No image to load.");
            Glide.with(this).clear(launchImage);
            launchImage.setImageDrawable(null);
            return;
        }
            launchImage =  findViewById(R.id.launch_large_image);
            Glide.with(this)
                    .load(details.image.image_url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(launchImage);
    }
    /**
     * args is either the saved state or the intent extras; with null args, launch and details keep
     * their current values, so a launch given to the constructor still gets details of null.
     */
    private void receiveData(Bundle args)   {

        if (args != null) {

            launch = (Launch)args.getSerializable("launch");
            details = launch.getDetails();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // SRC_ATOP keeps the arrow's shape and alpha but paints its visible pixels white.
            android.graphics.drawable.Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(android.R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        TextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        if (launch != null) {
            txtTitle.setText(launch.name);
        }
        
        TextView countdown = findViewById(R.id.launch_countdown);
        TextView launchTime = findViewById(R.id.launch_launchTime);
        TextView launchDescription = findViewById(R.id.launch_launchDescription);
        TextView launchStatus = findViewById(R.id.launch_txt_status);
        TextView launchLocation = findViewById(R.id.launch_launchLocation);
        ImageButton btnMap = findViewById(R.id.launch_locationButton);
        LinearLayout buttonContainer = findViewById(R.id.launch_button_container);
        // The listener reads details when clicked, building for example
        // "geo:28.5,-80.6?q=28.5,-80.6(Pad name)", so the map app drops a labelled pin at the pad
        // coordinates.
        btnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String geoUri = "geo:"+details.pad.latitude + "," + details.pad.longitude+"?q="+details.pad.latitude + "," + details.pad.longitude + "(" + details.pad.location.name + ")";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                startActivity(intent);
            }
        });
        if (details != null) {
            // The countdown runs toward details.net, while the date line below is formatted from
            // launch.time.
            startCountdown(countdown, details.net);
            DateFormat df;
            df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            // Date and time use the device locale's MEDIUM styles, joined by one space.
            launchTime.setText(df.format(launch.time) + " "+ DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault()).format(launch.time));
            launchDescription.setText(details.mission.description);
            launchStatus.setText(details.status.name);
            launchLocation.setText(details.pad.location.name);
            // The first substring match wins, and contains is case-sensitive: "Go" and "In Flight"
            // turn green, "Hold" and "TBD" turn yellow. An abbrev containing both "Go" and
            // "Failure" stays green, because "Go" is tested first.
            if (details.status.abbrev.contains("TBC"))
                launchStatus.setTextColor(getResources().getColor(R.color.colorAccent));
            else if (details.status.abbrev.contains("Go"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_green));
            else if (details.status.abbrev.contains("Success"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_green));
            else if (details.status.abbrev.contains("Failure"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_red));
            else if (details.status.abbrev.contains("Hold"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_yellow));

            else if (details.status.abbrev.contains("Flight"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_green));
            else if (details.status.abbrev.contains("Partial"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_red));
            else if (details.status.abbrev.contains("TBD"))
                launchStatus.setTextColor(getResources().getColor(R.color.status_yellow));
            else {
                // Any abbrev matching none of the words gets a transparent color, which hides the
                // status text.
                launchStatus.setTextColor(getResources().getColor(R.color.transparent));

            }
            // Video buttons are added only when vid_urls is non-null.
            ArrayList<LaunchSpaceDevs.VidURL> videoUrls = details.mission.vid_urls;
            if (videoUrls != null) {

                // Each video becomes its own inflated button_subtitle row, appended to
                // buttonContainer in list order. Inflating with a null parent ignores the layout
                // params on the row's root.
                for (LaunchSpaceDevs.VidURL vidURL : videoUrls) {
                    View videoButton = getLayoutInflater().inflate(R.layout.button_subtitle, null);
                    TextView title = videoButton.findViewById(R.id.button_title);
                    TextView subtitle = videoButton.findViewById(R.id.button_subtitle);
                    ImageView imgIcon = videoButton.findViewById(R.id.button_image);
                    title.setText(vidURL.title);
                    subtitle.setText(vidURL.type.name);
                    // replace swaps every "en" in the code, so "en" becomes "us" and FlagKit is
                    // asked for that flag; codes without "en" pass through unchanged.
                    final String languageCode = vidURL.language.code.replace("en", "us");
                    Drawable flag = FlagKit.INSTANCE.getDrawable(this, languageCode);
                    // With no matching flag, the icon keeps whatever image the row layout sets.
                    if (flag != null) {
                        imgIcon.setImageDrawable(flag);
                    }
                    videoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each row captures its own vidURL, so a click opens that entry's URL
                            // in whichever app handles it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vidURL.url));
                            startActivity(intent);
                        }
                    });
                    buttonContainer.addView(videoButton);
                }
            }
                // Info links are added after the video rows, so they appear below them in the
                // container.
                ArrayList<LaunchSpaceDevs.InfoURL> infoUrls = details.mission.info_urls;
                if (infoUrls != null) {
                    for (LaunchSpaceDevs.InfoURL infoUrl : infoUrls) {
                        View infoButton = getLayoutInflater().inflate(R.layout.button_subtitle, null);
                        TextView title = infoButton.findViewById(R.id.button_title);
                        TextView subtitle = infoButton.findViewById(R.id.button_subtitle);
                        ImageView imgIcon = infoButton.findViewById(R.id.button_image);

                        title.setText(infoUrl.title);
                        subtitle.setText(infoUrl.type.name);
                        final String languageCode = infoUrl.language.code.replace("en", "us");
                        Drawable flag = FlagKit.INSTANCE.getDrawable(this, languageCode);
                        if (flag != null) {
                            imgIcon.setImageDrawable(flag);
                        }
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl.url));
                                startActivity(intent);
                            }
                        });
                        buttonContainer.addView(infoButton);
                    }
                }
        }
        if (details != null) {
            // Only the first video decides whether the player is shown.
            if (details.mission.vid_urls != null && !details.mission.vid_urls.isEmpty()){
                Log.d(TAG, "Video URL: " + details.mission.vid_urls);
                // Only the substring "youtube" is tested, so a URL without it leaves the player
                // view untouched.
                if (details.mission.vid_urls.get(0).url.contains("youtube")) {
                    final FrameLayout fullscreenViewContainer = findViewById(R.id.full_screen_view_container);
                    Log.d(TAG, "Youtube video detected: " + details.url);
                    youTubePlayerView = findViewById(R.id.youtube_player_view);
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    // Automatic initialization is turned off so that the explicit initialize call
                    // below can pass the custom options.
                    youTubePlayerView.setEnableAutomaticInitialization(false);
                    // Player controls and the fullscreen button are enabled, and playback does not
                    // start on its own.
                    IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                            .controls(1)
                            .fullscreen(1)
                            .autoplay(0)
                            .build();
                    youTubePlayerView.addFullscreenListener(new FullscreenListener(){
                                                                @Override
                                                                public void onEnterFullscreen(@NonNull View fullscreenView, @NonNull Function0<Unit> exitFullscreen) {
                                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                                                    setFullscreen(LaunchFragment.this, true);
                                                                    getYouTubePlayerView(LaunchFragment.this).setVisibility(View.GONE);
                                                                    fullscreenViewContainer.setVisibility(View.VISIBLE);
                                                                    fullscreenViewContainer.addView(fullscreenView);
                                                                    toolbar.setVisibility(View.GONE);
                                                                    fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                                                                    findViewById(R.id.launch_nested_scroll_view).setVisibility(View.GONE);
                                                                }

                                                                @Override
                                                                public void onExitFullscreen() {
                                                                    // SENSOR lets the device rotation decide orientation
                                                                    // again, instead of restoring any earlier requested
                                                                    // value.
                                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                                                    setFullscreen(LaunchFragment.this, false);
                                                                    getYouTubePlayerView(LaunchFragment.this).setVisibility(View.VISIBLE);
                                                                    fullscreenViewContainer.setVisibility(View.GONE);
                                                                    // Removing the fullscreen view detaches it, so it
                                                                    // can be added to the container again on the next
                                                                    // enter; a view that still has a parent cannot be
                                                                    // added.
                                                                    fullscreenViewContainer.removeAllViews();
                                                                    toolbar.setVisibility(View.VISIBLE);
                                                                    fullscreenViewContainer.setSystemUiVisibility(0);
                                                                    findViewById(R.id.launch_nested_scroll_view).setVisibility(View.VISIBLE);
                                                                }
                                                            }
                    );
                    youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                            // Ready callbacks from any instance overwrite the shared static field.
                            LaunchFragment.setYouTubePlayer(youTubePlayer);

                                // cueVideo loads the video at 0 seconds without playing it.
                                youTubePlayer.cueVideo(Utility.extractYoutubeId(details.mission.vid_urls.get(0).url), 0f);

                        }
                    }, options);
                    // As an observer, the player view receives this activity's lifecycle events.
                    getLifecycle().addObserver(youTubePlayerView);

                }
            }
        }

       // The image view is fetched again because loadImage is not reached on every path.
       launchImage = findViewById(R.id.launch_large_image);
        Drawable launchImageDrawable = launchImage.getDrawable();

        // Either details or details.image being null gives a null URL, and the image view is then
        // cleared.
        String launchImageURL = details != null && details.image != null ? details.image.image_url : null;
        // A drawable already present is kept, so no second request is made for the same view.
        if (launchImageURL != null && launchImageDrawable == null) {
            loadImage();
        } else {
            if (launchImageURL == null) {
                Glide.with(this).clear(launchImage);
                launchImage.setImageDrawable(null);
            }
        }
    }
    /**
     * The first tick is posted with no delay and each tick reposts itself after 1000 ms until the
     * time is up. For example, 93,784,000 ms left gives days 1, hours 2, minutes 3, seconds 4,
     * shown as "1 <dayNotation> 02:03:04", while 3,723,000 ms gives "01:02:03".
     */
    private void startCountdown(TextView countdown, Date nextLaunch) {
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread, so the runnable may touch the TextView.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long millis = System.currentTimeMillis();
                // Each tick recomputes from the current clock, so late ticks do not pile up error
                // in the shown value.
                long timeRemaining = nextLaunch.getTime() - millis;
                if (timeRemaining > 0) {
                    String strCountDown;
                    long seconds = (timeRemaining / 1000) % 60;
                    long minutes = (timeRemaining / (1000 * 60) % 60);
                    long hours = (timeRemaining / (1000 * 60 * 60) % 24);
                    long days = (timeRemaining / (1000 * 60 * 60 * 24));

                    String dayNotation = getString(R.string.dayNotation);
                    strCountDown = (days >= 1)
                            ? String.format(Locale.getDefault(), "%d %s %02d:%02d:%02d", days, dayNotation, hours, minutes, seconds)
                            : String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

                    countdown.setText(strCountDown);
                    handler.postDelayed(this, 1000);
                } else {
                    countdown.setText("Event started!");
                }
            }
        }, 0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to exist before receiveData, since that method resolves every view by id.
        setContentView(R.layout.activity_launch_fragment);
        // When the activity is recreated, the launch is read back from the saved state.
        Intent intent = getIntent();
        // On a first start there is no saved state, so the intent extras are used; if those are
        // null as well, receiveData is given null.
        receiveData(savedInstanceState != null ? savedInstanceState : intent.getExtras());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youTubePlayerView != null) {
            // Releasing the player and clearing the shared static reference keep the finished
            // player from outliving this activity.
            youTubePlayerView.release();
            setYouTubePlayer(null);
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including the next
            // countdown tick.
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Handle the Up button click
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the launch lets a recreated activity, for example after the forced landscape
        // turn, rebuild the screen without the intent.
        outState.putSerializable("launch", launch);
    }
}
