/*
 * Lets the user watch a rewarded video ad to unlock one of three satellite modules for a limited
 * time, and shows the time left on each. onCreate reads the stored flags, disables the three play
 * buttons and starts the Mobile Ads SDK. When the SDK is ready it loads an ad, and the buttons are
 * enabled once the ad arrives. A click records the chosen module and shows the ad with this
 * activity as the reward listener, so onUserEarnedReward stores an encoded expiry time under a
 * Base64 key made from the module name. checkAdViewRewards reads those expiries back, and a
 * one-second Handler loop running from onResume to onPause repeats it to keep the countdowns
 * current.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obrirex.common.Utility;

import java.io.UnsupportedEncodingException;

/**
 * Implementing OnUserEarnedRewardListener lets the activity itself be passed to RewardedAd.show,
 * so the reward callback arrives here.
 */
public class RewardedVideoScreen extends AppCompatActivity implements OnUserEarnedRewardListener {

    // REWARD VIDEO
    private ImageButton videoButtonComets;
    private ImageButton videoButtonFamous;
    private ImageButton videoButtonRadio;
    private TextView videoTextComets;


    /**
     * Package-visible key; onUserEarnedReward resets its value to 0 along with the other cache
     * timestamps.
     */
    static final String LASTSALECHECK = "lastSaleCheck";
    private static final String packageName = GlobalData.getPackageName();
    /**
     * Name of the single SharedPreferences file used by every read and write here; module expiries
     * and flags live side by side in it.
     */
    private static final String PREFS = packageName + "_preferences";


    /**
     * Null until onAdLoaded stores the loaded ad; the play buttons stay disabled until then, so
     * show is not reached on null.
     */
    private RewardedAd rewardedAd;
    private boolean adFree = false;
    /**
     * onCreate seeds these flags from the saved booleans, and checkModValidity sets a flag to true
     * whenever that module's stored expiry is still in the future.
     */
    private boolean radio_allowed = false;
    private boolean media_allowed = false;
    private boolean natural_allowed = false;
    private boolean combo_pack = false;

    private String adsFreeName = "Donation / Remove ads";
    /**
     * These display names also identify the modules: selectedModule holds one of them, and the
     * Base64 of its UTF-8 bytes is the preference key for that module's expiry.
     */
    private String radioSatsName = "Amateur Radio Satellites";
    private String mediaSatsName = "Famous Objects";
    private String naturalSatsName = "Natural Objects";
    private String comboPackName = "Combo pack";

    /**
     * A button click sets this just before the ad is shown, and onUserEarnedReward reads it, so
     * the click must set it first.
     */
    private String selectedModule = "";

    /**
     * Length of one reward in days; onCreate overwrites it from the "FREEDAYS" preference, which
     * defaults to 5.
     */
    private long freeDays = 5;

    /**
     * The no-argument Handler binds to the thread that constructs the activity, the main thread,
     * so posted refreshes may touch views.
     */
    Handler handler = new Handler();
    /**
     * Interval in milliseconds between countdown refreshes.
     */
    int delay = 1000;

    private static final String TAG = "REWARD";
    /**
     * onUserEarnedReward writes these keys; this class reads back only the module flags, ADFREE
     * and COMBO_PACK.
     */
    private static final String NEEDRELOAD = "needReload";
    private static final String NATURAL_ALLOWED = "naturalAllowed";
    private static final String MEDIA_ALLOWED = "mediaAllowed";
    private static final String RADIO_ALLOWED = "radioAllowed";
    private static final String ADFREE = "adFree";
    private static final String LAST_COMETCHECK = "lastCometCheck";
    private static final String COMBO_PACK = "comboPack";
    private static final String WEATHER_TIME = "_weatherCacheTime";
    private static final String SALESHOWN = "saleShown";

    /**
     * Returns true when the app is built as debuggable.
     */
    public boolean isAppInDebugMode(Context context){
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    /**
     * Each run reposts itself, so one post from onResume becomes a refresh about once a second
     * until onPause removes it.
     */
    private Runnable oneSecondRefresh = new Runnable() {
        @Override
        public void run() {
            refreshAdViewRewards(RewardedVideoScreen.this);
            handler.postDelayed(this, delay);
        }
    };


    @Override
    public void onResume(){
        // Starts the refresh loop each time the screen becomes visible.
        handler.postDelayed( oneSecondRefresh, delay );
        super.onResume();
    }


    @Override
    public void onPause()
    {
        // Removing the callback stops the self-reposting loop, so no refreshes run while the
        // activity is paused.
        if ( handler != null )
            handler.removeCallbacks( oneSecondRefresh );
        super.onPause();
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Asks the SDK for a rewarded ad. A failure is only logged, so the buttons stay disabled and
     * the spinners that loadRewardedVideoAd showed stay visible.
     */
    public void loadAd(String ad_unit_id){

        RewardedAd.load(this, ad_unit_id,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd _rewardedAd) {
                        // Stored before the buttons are enabled, because their click handlers call
                        // show on this field.
                        rewardedAd = _rewardedAd;
                        Log.d(TAG, "onAdLoaded");

                        // From here on the buttons can be clicked, since an ad is ready to show.
                        videoButtonComets.setEnabled(true);
                        videoButtonFamous.setEnabled(true);
                        videoButtonRadio.setEnabled(true);

                        ImageView img_play_famous = (ImageView) findViewById(R.id.img_play_famous);
                        ImageView img_play_comets = (ImageView) findViewById(R.id.img_play_comets);
                        ImageView img_play_radio = (ImageView) findViewById(R.id.img_play_radio);

                        ProgressBar loadProgressFamous = (ProgressBar) findViewById(R.id.progress_famous);
                        ProgressBar loadProgressComets = (ProgressBar) findViewById(R.id.progress_comets);
                        ProgressBar loadProgressRadio = (ProgressBar) findViewById(R.id.progress_radio);

                        img_play_famous.setVisibility(View.VISIBLE);
                        img_play_comets.setVisibility(View.VISIBLE);
                        img_play_radio.setVisibility(View.VISIBLE);

                        loadProgressFamous.setVisibility(View.GONE);
                        loadProgressComets.setVisibility(View.GONE);
                        loadProgressRadio.setVisibility(View.GONE);


                        // Redraws the countdown labels right away instead of waiting for the next
                        // tick.
                        refreshAdViewRewards(RewardedVideoScreen.this);


                        // Attached to each newly loaded ad; the shown event triggers another label
                        // refresh.
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.i(TAG, "onAdShowedFullScreenContent");
                                        RewardedVideoScreen.refreshAdViewRewards(RewardedVideoScreen.this);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.i(TAG, "onAdFailedToShowFullScreenContent");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.i(TAG, "onAdDismissedFullScreenContent");
                                    }
                                });
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home item is the up arrow enabled in onCreate; it closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = getSharedPreferences( PREFS, 0 );

        adFree = settings.getBoolean(ADFREE, false );
        radio_allowed = settings.getBoolean(RADIO_ALLOWED, false );
        media_allowed = settings.getBoolean(MEDIA_ALLOWED, false );
        natural_allowed = settings.getBoolean(NATURAL_ALLOWED, false );
        combo_pack = settings.getBoolean(COMBO_PACK, false );
        freeDays = settings.getLong( "FREEDAYS", 5 );

        setContentView(R.layout.reward_video_screen);

        ActionBar actionbar = getSupportActionBar();
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        actionbar.setDisplayHomeAsUpEnabled(true);


        videoTextComets = findViewById(R.id.play_video_text);
        videoButtonComets = findViewById(R.id.play_ad_button_comets);
        videoButtonFamous = findViewById(R.id.play_ad_button_famous);
        videoButtonRadio = findViewById(R.id.play_ad_button_radio);

        // Kept disabled until onAdLoaded, because before then the click handlers would call show
        // on a null ad.
        videoButtonComets.setEnabled(false);
        videoButtonFamous.setEnabled(false);
        videoButtonRadio.setEnabled(false);

        ImageView img_play_famous = (ImageView) findViewById(R.id.img_play_famous);
        ImageView img_play_comets = (ImageView) findViewById(R.id.img_play_comets);
        ImageView img_play_radio = (ImageView) findViewById(R.id.img_play_radio);

        TextView tv = (TextView) findViewById(R.id.play_video_text);
        // Fills the reward length in days into the prompt; with the default freeDays the value is
        // 5.
        tv.setText(String.format(getResources().getString(R.string.play_a_video_days), freeDays));

        img_play_famous.setVisibility(View.GONE);
        img_play_comets.setVisibility(View.GONE);
        img_play_radio.setVisibility(View.GONE);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Loading starts only after the SDK reports that initialization is complete.
                reloadRewardedVideoAd(RewardedVideoScreen.this);
            }
        });


        videoButtonComets.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The comets button grants the natural-objects module.
                setSelectedModule(RewardedVideoScreen.this, getNaturalSatsName(RewardedVideoScreen.this));
                // Passing this activity as the listener routes the reward to onUserEarnedReward,
                // which uses the selectedModule set on the line above.
                getRewardedAd(RewardedVideoScreen.this).show(RewardedVideoScreen.this, RewardedVideoScreen.this);
            }
        });

        videoButtonFamous.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view){
                setSelectedModule(RewardedVideoScreen.this, getMediaSatsName(RewardedVideoScreen.this));
                getRewardedAd(RewardedVideoScreen.this).show(RewardedVideoScreen.this, RewardedVideoScreen.this);
            }
        });

        videoButtonRadio.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view){
                setSelectedModule(RewardedVideoScreen.this, getRadioSatsName(RewardedVideoScreen.this));
                getRewardedAd(RewardedVideoScreen.this).show(RewardedVideoScreen.this, RewardedVideoScreen.this);
            }
        });


        // An initial pass so the labels are right before the first one-second tick.
        checkAdViewRewards();

    }

    /**
     * Returns the milliseconds left on a module: stored expiry minus now, 0 when nothing is
     * stored, negative once expired. For example, an expiry 10,000 ms ahead returns 10,000 and
     * sets that module's flag; an expiry 5,000 ms past returns -5,000 and leaves the flag as it
     * was.
     */
    private long checkModValidity(String modName){
        SharedPreferences settings = getSharedPreferences( PREFS, 0 );

        long now =  System.currentTimeMillis();

        byte[] data = new byte[0];
        try {
            // If encoding fails, data stays empty and yields a different key, so no grant is
            // found.
            data = modName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long code = now;
        // Base64.DEFAULT appends a newline, so the key only matches the one written in
        // onUserEarnedReward because both use the same flag.
        String base64Mod = Base64.encodeToString(data, Base64.DEFAULT);
        String encodedCode = settings.getString( base64Mod, "" );

        // Strings of length 0 or 1, including the empty default, count as no grant; code then
        // stays equal to now, so the result is 0.
        if ( encodedCode.length() > 1 ){

            // Utility.decode with Utility.range turns the stored string back into the expiry time
            // in milliseconds.
            code = Utility.decode(encodedCode, Utility.range);

            // An expiry equal to now still counts as valid.
            if ( code >= now ) {

                if (modName.equals(naturalSatsName)){
                    natural_allowed = true;
                }
                if (modName.equals(mediaSatsName)){
                    media_allowed = true;
                }
                if (modName.equals(radioSatsName)){
                    radio_allowed = true;
                }

                Log.d(TAG, "Time left on " + modName + ": " + (code - System.currentTimeMillis()));
            }
        }
        return( code - now );
    }

    /**
     * Maps a module name to its boolean preference key; any other name returns an empty string.
     */
    private String getModPrefName(String modName){
        if (modName.equals(naturalSatsName)){
            return( NATURAL_ALLOWED );
        }
        if (modName.equals(mediaSatsName)){
            return( MEDIA_ALLOWED );
        }
        if (modName.equals(radioSatsName)){
            return( RADIO_ALLOWED );
        }
        return( "" );
    }

    /**
     * Updates the three labels: a countdown where the module is allowed and has time left, and the
     * module's default title otherwise.
     */
    private void checkAdViewRewards( )
    {
        long code_naturalSats = checkModValidity( naturalSatsName );
        long code_mediaSats = checkModValidity( mediaSatsName );
        long code_radioSats = checkModValidity( radioSatsName );

        // With no module allowed, the labels are left untouched and only a log line is written.
        if ((!natural_allowed) && (!radio_allowed) && (!media_allowed)) {
            Log.d(TAG, "Time left on Extensions: Expired");
        }
        else {

            if ((natural_allowed) && (code_naturalSats > 0)) {
                TextView f = (TextView) findViewById(R.id.video_ads_title_comets);

                // The label may be missing from the layout, in which case it is skipped.
                if (f != null) {

                    // Splits the remaining time into days, hours, minutes and seconds. For
                    // example, 93,784,000 ms is 93,784 s, which gives 1 day, 7,384 s left, and so
                    // 2 h, 3 min and 4 s, shown as 1, the day notation, then 02:03:04.
                    long difference = code_naturalSats / 1000;
                    final long days_natural_difference = difference / 86400;
                    final long hours_natural_difference = (difference % 86400) / 3600;
                    final long min_natural_difference = (difference % 3600) / 60;
                    final long sec_natural_difference = (difference % 60);

                    f.setText(String.format("%d%s %02d:%02d:%02d", days_natural_difference, getString(R.string.dayNotation), hours_natural_difference, min_natural_difference, sec_natural_difference));
                }
            } else {
                TextView f = (TextView) findViewById(R.id.video_ads_title_comets);

                if (f != null) {
                    f.setText(R.string.naturalsatExtensionTitle);
                }
            }

            if ((media_allowed) && (code_mediaSats > 0)) {
                TextView f = (TextView) findViewById(R.id.video_ads_title_famous);

                if (f != null) {

                    // Same breakdown as the natural-objects countdown, applied to the
                    // famous-objects module.
                    long difference1 = code_mediaSats / 1000;
                    final long days_media_difference = difference1 / 86400;
                    final long hours_media_difference = (difference1 % 86400) / 3600;
                    final long min_media_difference = (difference1 % 3600) / 60;
                    final long sec_media_difference = (difference1 % 60);

                    f.setText(String.format("%d%s %02d:%02d:%02d", days_media_difference, getString(R.string.dayNotation), hours_media_difference, min_media_difference, sec_media_difference));
                }
            }else{
                TextView f = (TextView) findViewById(R.id.video_ads_title_famous);

                if (f != null) {
                    f.setText( R.string.mediasatExtensionTitle );
                }
            }

            if ((radio_allowed) && (code_radioSats > 0)) {
                TextView f = (TextView) findViewById(R.id.video_ads_title_ham);

                if (f != null) {

                    // Same breakdown again, applied to the radio module.
                    long difference2 = code_radioSats / 1000;
                    final long days_media_difference = difference2 / 86400;
                    final long hours_radio_difference = (difference2 % 86400) / 3600;
                    final long min_radio_difference = (difference2 % 3600) / 60;
                    final long sec_radio_difference = (difference2 % 60);

                    f.setText(String.format("%d%s %02d:%02d:%02d", days_media_difference, getString(R.string.dayNotation), hours_radio_difference, min_radio_difference, sec_radio_difference));
                }
            }else{
                TextView f = (TextView) findViewById(R.id.video_ads_title_ham);

                if (f != null) {
                    f.setText( R.string.radiosatExtensionTitle );
                }
            }
        }
    }


    /**
     * Static entry point that lets the SDK initialization callback reach the private loader.
     */
    public static void reloadRewardedVideoAd( RewardedVideoScreen rsv ){
        rsv.loadRewardedVideoAd();
    }

    /**
     * Puts the screen into a loading state by disabling the buttons, hiding the play icons and
     * showing the spinners, then starts loadAd; onAdLoaded reverses each of these steps.
     */
    private void loadRewardedVideoAd( ) {
        videoButtonComets.setEnabled(false);
        videoButtonFamous.setEnabled(false);
        videoButtonRadio.setEnabled(false);

        ImageView img_play_famous = (ImageView) findViewById(R.id.img_play_famous);
        ImageView img_play_comets = (ImageView) findViewById(R.id.img_play_comets);
        ImageView img_play_radio = (ImageView) findViewById(R.id.img_play_radio);

        ProgressBar loadProgressFamous = (ProgressBar) findViewById(R.id.progress_famous);
        ProgressBar loadProgressComets = (ProgressBar) findViewById(R.id.progress_comets);
        ProgressBar loadProgressRadio = (ProgressBar) findViewById(R.id.progress_radio);

        img_play_famous.setVisibility(View.GONE);
        img_play_comets.setVisibility(View.GONE);
        img_play_radio.setVisibility(View.GONE);

        loadProgressFamous.setVisibility(View.VISIBLE);
        loadProgressComets.setVisibility(View.VISIBLE);
        loadProgressRadio.setVisibility(View.VISIBLE);

        // Test ad unit for debuggable builds, live ad unit otherwise.
        loadAd( isAppInDebugMode(this) ? "ca-app-pub-3940256099942544/5224354917"
                : "ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Grants the module chosen by the last click by storing an encoded expiry of now plus the
     * reward length, together with the module's allowed flag.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
        Log.i(TAG, "onUserEarnedReward");
        byte[] data = new byte[0];
        try {
            data = selectedModule.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final long time86400000 = 86400000;
        // freeDays times the milliseconds in a day; for example, 5 days is 432,000,000 ms.
        long PLUSTIME = freeDays * time86400000;


        // Debuggable builds use a 15-minute reward (900,000 ms) instead.
        if ((this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            PLUSTIME = 1000 * 60 * 15;
        }

        String base64Mod = Base64.encodeToString(data, Base64.DEFAULT);
        // The absolute expiry time is stored through Utility.encode with the same range that
        // checkModValidity decodes with.
        String encode = Utility.encode(System.currentTimeMillis() + PLUSTIME, Utility.range);

        Log.d(TAG, "encode " + encode );

        SharedPreferences settings = getSharedPreferences( PREFS, 0 );
        SharedPreferences.Editor editor = settings.edit();
        // The key is the Base64 of the module name, built the same way checkModValidity builds it.
        editor.putString(base64Mod, encode);
        editor.putBoolean(getModPrefName(selectedModule), true );
        // Besides the grant itself, this sets the reload flag, zeroes the comet, weather and sale
        // check times and clears the sale-shown flag.
        editor.putBoolean(NEEDRELOAD, true );
        editor.putLong(LAST_COMETCHECK, 0 );
        editor.putLong(WEATHER_TIME, 0 );
        editor.putLong(LASTSALECHECK, 0 );
        editor.putBoolean(SALESHOWN, false );
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Returns null until an ad has loaded.
     */
    public static RewardedAd getRewardedAd(RewardedVideoScreen rsv ) {
        return( rsv.rewardedAd );
    }

    public static void setRewardedAd(RewardedVideoScreen rsv, RewardedAd ra) {
        rsv.rewardedAd = ra;
    }

    /**
     * Static wrapper used by the refresh Runnable and the ad callbacks to reach the private
     * checkAdViewRewards.
     */
    public static void refreshAdViewRewards( RewardedVideoScreen rsv ){
        rsv.checkAdViewRewards();
    }

    /**
     * Static accessors for the play buttons; they are null until onCreate has looked them up.
     */
    public static ImageButton getVideoButtonComets(RewardedVideoScreen rsv ) {
        return( rsv.videoButtonComets );
    }

    public static ImageButton getVideoButtonFamous(RewardedVideoScreen rsv ) {
        return( rsv.videoButtonFamous );
    }

    public static ImageButton getVideoButtonRadio(RewardedVideoScreen rsv ) {
        return( rsv.videoButtonRadio );
    }

    /**
     * Must be called before showing the ad, because the reward callback reads this value.
     */
    public static void setSelectedModule(RewardedVideoScreen rsv, String sm) { rsv.selectedModule = sm; }

    /**
     * Accessors for the module names that the click handlers pass to setSelectedModule.
     */
    public static String getNaturalSatsName(RewardedVideoScreen rsv ) {
        return( rsv.naturalSatsName );
    }

    public static String getMediaSatsName(RewardedVideoScreen rsv ) {
        return( rsv.mediaSatsName );
    }

    public static String getRadioSatsName(RewardedVideoScreen rsv ) {
        return( rsv.radioSatsName );
    }
}
