/*
 * Shows one launch event's full detail screen from an Event read from the saved state or the
 * starting intent's extras. onCreate hands that bundle to receiveData, which fills the toolbar, a
 * ticking countdown, the date, description, link rows, an update list and an optional embedded
 * YouTube player, then loads a header image. The countdown Handler and the player view are kept in
 * fields so onDestroy can stop the ticks and release the player. The player itself sits in a
 * static field that is shared by all instances and cleared on destroy.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.obrirex.common.Event;
import com.obrirex.common.EventSpaceDevs;
import com.obrirex.common.Utility;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EventFragment extends AppCompatActivity {
    /**
     * Shared by every instance; it is set from the player's ready callback and nulled in
     * onDestroy.
     */
    private static YouTubePlayer youTubePlayer;
    private YouTubePlayerView youTubePlayerView;

    public EventFragment() {
    }

    Event event;
    EventSpaceDevs.Result details;

    ImageView imageView;


    /**
     * Stores the event directly; receiveData replaces it whenever it is given a non-null bundle.
     */
    public EventFragment(Event event) {
        this.event = event;
    }
    private String timeFormat = "hh:mm:ss a";
    private String timeFormatShort = "hh:mm:ss a";
    private String dateFormat = "EEEE, d MMM";

    private boolean isFullscreen = false;
    private String TAG = "EventFragment";
    private Handler countdownHandler;

    /**
     * Glide loads the URL into the header view, center-cropped, with only the transformed resource
     * kept on disk; a null URL clears any pending request and the drawable instead.
     */
    private void loadImage() {
        if (details.image.image_url == null) {
            Log.d("LaunchView", "No image to load.");
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        imageView = findViewById(R.id.event_large_image);
        Glide.with(this).load(details.image.image_url).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Posts a runnable at once that reparses the event's UTC ISO 8601 date on each tick, shows the
     * time left and reposts itself every second until the date has passed or cannot be parsed. The
     * Handler is kept in countdownHandler so onDestroy can cancel the chain.
     */
    private void startCountdown(TextView countdownTextView, String eventDateString) {
        final Handler handler = new Handler();
        countdownHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ISO 8601 date format
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                    // The trailing 'Z' is only a literal in the pattern, so UTC must be set
                    // explicitly; otherwise the string would be read in the device's zone.
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC")); // Set time zone to UTC

                    // Parse the event date string to a Date object
                    Date eventDate = formatter.parse(eventDateString);

                    // Get the current date
                    Date currentDate = new Date();

                    // Calculate the difference in milliseconds
                    long millis = eventDate.getTime() - currentDate.getTime();

                    // Zero or a negative difference ends the chain, because nothing is reposted in
                    // the else branch.
                    if (millis > 0) {
                        // Calculate days, hours, minutes, and seconds
                        long seconds = millis / 1000 % 60;
                        long minutes = millis / (1000 * 60) % 60;
                        long hours = millis / (1000 * 60 * 60) % 24;
                        long days = millis / (1000 * 60 * 60 * 24);

                        // Create elegant string
                        String timeString;
                        String dayNotation = getString(R.string.dayNotation);
                        if (days >= 1) {
                            timeString = String.format(Locale.getDefault(), "%d %s %02d:%02d:%02d", days, dayNotation, hours, minutes, seconds);
                        } else {
                            timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        }

                        countdownTextView.setText(timeString);
                        // Reposting this same runnable is what keeps the countdown going; the text
                        // changes once per second.
                        handler.postDelayed(this, 1000);
                    } else {
                        countdownTextView.setText("Event started!");
                    }
                } catch (ParseException e) {
                    // A parse failure ends the chain too, because there is no repost here.
                    e.printStackTrace();
                    countdownTextView.setText("Error in countdown!");
                }
            }
        }, 0);
    }

    /**
     * onCreate passes the saved state or else the intent extras here. When the bundle is
     * non-null it must hold an Event under "event". Without details or their image, the header
     * image step at the end clears the view.
     */
    private void receiveData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            event = (Event) savedInstanceState.getSerializable("event");
            // details is only assigned here, so without a bundle it stays null and every
            // details-based step below is skipped.
            details = event.getDetails();
        }
        // Enable Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The stock back arrow is tinted white with SRC_ATOP so it shows on the toolbar.
            Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        // Get a reference to the TextView
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);

        // Set the event name as the title
        if (event != null) {
            titleTextView.setText(event.name);
        }

        // Setup views
        TextView eventCountdownView = findViewById(R.id.event_countdown);
        TextView eventTimeView = findViewById(R.id.event_eventTime);
        TextView eventDescription = findViewById(R.id.event_eventDescription);

        LinearLayout buttonContainerLayout = findViewById(R.id.event_button_container);
        LinearLayout eventUpdatesContainerLayout = findViewById(R.id.event_update_container);

        // The countdown, time, description, link rows and updates all need details, so none of
        // them are built when it is null.
        if (details != null) {
            // Start countdown
            startCountdown(eventCountdownView, details.date);

            // Set event time
            DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            // Both the header time and the update timestamps below use these device-locale MEDIUM
            // date and time formatters.
            String dateString = dateFormatter.format(event.time);
            DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
            eventTimeView.setText(dateString + " " + timeFormatter.format(event.time));

            // Set event description
            eventDescription.setText(details.description);

            // Dynamically add the url buttons
            ArrayList<EventSpaceDevs.VidUrl> vid_urls = details.vid_urls;
            if (vid_urls != null) {
                // Each video link becomes an inflated row with a title, a type, a language flag
                // and a tap handler that opens the link URL in an ACTION_VIEW activity.
                for (EventSpaceDevs.VidUrl vidURL : vid_urls) {
                    // Inflate the button_subtitle.xml layout
                    View inflatedLayout = getLayoutInflater().inflate(R.layout.button_subtitle, null);

                    // Set the title
                    TextView title = inflatedLayout.findViewById(R.id.button_title);
                    TextView subtitle = inflatedLayout.findViewById(R.id.button_subtitle);
                    ImageView image = inflatedLayout.findViewById(R.id.button_image);
                    title.setText(vidURL.title);
                    subtitle.setText(vidURL.type.name);

                    // Language codes are turned into country codes for FlagKit, for example "en"
                    // to "us" and "zh" to "cn". The replacements work on substrings, so any "en"
                    // inside a code is changed as well.
                    String languageCode = vidURL.language.code.replace("en", "us").replace("zh", "cn");
                    // Set the flag
                    Drawable flagIc = FlagKit.INSTANCE.getDrawable(this, languageCode);
                    // If no flag matches the code, the row keeps the image set in its layout.
                    if (flagIc != null) {
                        image.setImageDrawable(flagIc);
                    }

                    // Set click listener on the inflated layout
                    inflatedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                            openURL.setData(Uri.parse(vidURL.url));
                            startActivity(openURL);
                        }
                    });

                    // Add the inflated layout to the LinearLayout
                    buttonContainerLayout.addView(inflatedLayout);
                }
            }

            // Info links are built like the video rows, but only "en" is mapped to a country code
            // here.
            ArrayList<EventSpaceDevs.InfoUrl> info_urls = details.info_urls;
            if (info_urls != null) {
                for (EventSpaceDevs.InfoUrl infoUrl : info_urls) {
                    // Inflate the button_subtitle.xml layout
                    View inflatedLayout = getLayoutInflater().inflate(R.layout.button_subtitle, null);

                    // Set the title
                    TextView title = inflatedLayout.findViewById(R.id.button_title);
                    TextView subtitle = inflatedLayout.findViewById(R.id.button_subtitle);
                    ImageView image = inflatedLayout.findViewById(R.id.button_image);
                    title.setText(infoUrl.title);
                    subtitle.setText(infoUrl.type.name);

                    String languageCode = infoUrl.language.code.replace("en", "us");
                    // Set the flag
                    Drawable flagIc = FlagKit.INSTANCE.getDrawable(this, languageCode);
                    if (flagIc != null) {
                        image.setImageDrawable(flagIc);
                    }

                    // Set click listener on the inflated layout
                    inflatedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                            openURL.setData(Uri.parse(infoUrl.url));
                            startActivity(openURL);
                        }
                    });

                    // Add the inflated layout to the LinearLayout
                    buttonContainerLayout.addView(inflatedLayout);
                }
            }

            // Setup updates
            Button toggleButton = findViewById(R.id.toggle_updates_button);
            // The toggle is hidden unless there is an update list; a non-null but empty list still
            // shows it.
            toggleButton.setVisibility(View.GONE);
            if (details.updates != null) {
                toggleButton.setVisibility(View.VISIBLE);

                // Set the click listener for the button
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the layout is hidden, show it and change the button text
                        if (eventUpdatesContainerLayout.getVisibility() == View.GONE) {
                            eventUpdatesContainerLayout.setVisibility(View.VISIBLE);
                            toggleButton.setText("Hide Updates");
                        } else {
                            // If the layout is visible, hide it and change the button text
                            eventUpdatesContainerLayout.setVisibility(View.GONE);
                            toggleButton.setText("Show Updates");
                        }
                    }
                });

                // Dynamically add the update entries
                ArrayList<EventSpaceDevs.Update> updates = details.updates;
                for (EventSpaceDevs.Update update : updates) {
                    View inflatedLayout = getLayoutInflater().inflate(R.layout.button_event_update, null);
                    final TextView comment = inflatedLayout.findViewById(R.id.button_comment);
                    final TextView author = inflatedLayout.findViewById(R.id.button_author);
                    final TextView info_url = inflatedLayout.findViewById(R.id.button_time);
                    final ImageButton button = inflatedLayout.findViewById(R.id.eventButton);

                    // Set the title
                    comment.setText(update.comment);
                    author.setText(update.created_by);
                    // The raw timestamp is shown first, so it stays visible if the parse below
                    // fails.
                    info_url.setText(update.created_on);

                    // The ISO 8601 date format
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC")); // Set time zone to UTC
                    try {
                        Date date = formatter.parse(update.created_on); // Parse the original date to Date object
                        // A parsed update time is shown with the same formatters as the event
                        // time, for example date and time in the device's MEDIUM style.
                        String time = timeFormatter.format(date);
                        info_url.setText(dateFormatter.format(date) + " " + time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Set click listener on the update row
                    inflatedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                            openURL.setData(Uri.parse(update.info_url));
                            startActivity(openURL);
                        }
                    });
                    eventUpdatesContainerLayout.addView(inflatedLayout);
                }
            }
        }

        // If there is a YouTube video, set up the embedded player
        if (details != null && details.video_url != null) {
            // Only URLs containing "youtube" get the embedded player; any other video URL is left
            // unused here.
            if (details.video_url.contains("youtube")) {
                // Load youtube player
                FrameLayout fullScreenViewContainer = findViewById(R.id.full_screen_view_container);
                Log.d(TAG, "Youtube video detected: " + details.video_url);
                youTubePlayerView = findViewById(R.id.youtube_player_view);
                youTubePlayerView.setVisibility(View.VISIBLE);
                // Automatic initialization is turned off so the player can be started below with
                // custom options: controls shown, a fullscreen button, and no autoplay.
                youTubePlayerView.setEnableAutomaticInitialization(false);
                IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                        .controls(1).fullscreen(1).autoplay(0).build();
                youTubePlayerView.addFullscreenListener(new FullscreenListener() {
                    @Override
                    public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
                        // Entering fullscreen locks landscape, moves the player's fullscreen view
                        // into the container, and hides the inline player, toolbar, status bar and
                        // scroll content.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isFullscreen = true;
                        getYouTubePlayerView(EventFragment.this).setVisibility(View.GONE);
                        fullScreenViewContainer.setVisibility(View.VISIBLE);
                        fullScreenViewContainer.addView(fullscreenView);
                        toolbar.setVisibility(View.GONE);
                        // Hide the status bar
                        fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        findViewById(R.id.event_nested_scroll_view).setVisibility(View.GONE);
                    }

                    @Override
                    public void onExitFullscreen() {
                        // Exiting fullscreen undoes each step of onEnterFullscreen and returns
                        // orientation to the sensor, then empties the container so the next entry
                        // can add the view again.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        isFullscreen = false;
                        getYouTubePlayerView(EventFragment.this).setVisibility(View.VISIBLE);
                        fullScreenViewContainer.setVisibility(View.GONE);
                        fullScreenViewContainer.removeAllViews();
                        toolbar.setVisibility(View.VISIBLE);
                        fullScreenViewContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        findViewById(R.id.event_nested_scroll_view).setVisibility(View.VISIBLE);
                    }
                });
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        setYouTubePlayer(youTubePlayer);
                        // cueVideo loads the video at 0 seconds without playing it, which matches
                        // the autoplay(0) option.
                        youTubePlayer.cueVideo(Utility.extractYoutubeId(details.video_url), 0f);
                    }
                }, options);
                // Registering the view as a lifecycle observer lets it receive this activity's
                // lifecycle events.
                getLifecycle().addObserver(youTubePlayerView);
            }
        }

        imageView = findViewById(R.id.event_large_image);
        Drawable drawable = imageView.getDrawable();
        String image_url = details != null && details.image != null ? details.image.image_url : null;
        // The image is loaded only when there is a URL and the view has no drawable yet; no URL
        // clears any pending Glide request and the current drawable.
        if (image_url != null && drawable == null) {
            loadImage();
        } else if (image_url == null) { // No image, reset
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_fragment);
        Intent intent = getIntent();
        receiveData(savedInstanceState != null ? savedInstanceState : intent.getExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // A null token removes every pending countdown tick, so the runnable stops updating
            // this activity's views.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
            // The static player reference is cleared together with the released view.
            youTubePlayer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "event", the key that receiveData reads when the activity is recreated.
        outState.putSerializable("event", event);
    }

    /**
     * The fullscreen listener uses this to reach the inline player view.
     */
    public static YouTubePlayerView getYouTubePlayerView(EventFragment eventFragment) {
        return eventFragment.youTubePlayerView;
    }

    public static void setFullscreen(EventFragment eventFragment, boolean b) {
        eventFragment.isFullscreen = b;
    }

    /**
     * Called from the player's onReady callback to store the player in the static field.
     */
    public static void setYouTubePlayer(YouTubePlayer youTubePlayer1) {
        youTubePlayer = youTubePlayer1;
    }
}
