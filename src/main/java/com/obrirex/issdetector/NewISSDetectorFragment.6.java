package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.SatItem;
import com.obrirex.common.Utility;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewISSDetectorFragment extends Fragment {

    /**
     * This one preferences file is used for every read and write in this class.
     */
    private final String PREFS = packageName + "_preferences";

    private Handler mHandler;
    private String[] location;
    private double lat;
    private double lng;
    private double height;
    private double declination;


    private boolean afterItemClick;


    private DetectionSet detectionSet;

    private boolean radio_allowed;
    private boolean media_allowed;
    private boolean natural_allowed;
    private boolean combo_allowed;

    private SmoothProgressBar mProgressLine;
    private OnSightingSelectedListener sightingSelectedListener;
    private InterstitialAd mInterstitial;
    
    private boolean gotNativeAds;
    private CopyOnWriteArrayList<NewListItemWithAd> dispList;

    private FirebaseAnalytics mFirebaseAnalytics;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openDetails(int pos) {
        SharedPreferences.Editor editor;
        SharedPreferences pref;
        final Intent intent;
        Bundle animation;
        pref = getActivity().getSharedPreferences(PREFS, 0);
        editor = pref.edit();
        editor.putString("current_satName", "ISS");
        editor.apply();

        intent = new Intent(getActivity(), RadarDetailsFragment.class);
        // makeCustomAnimation needs API 16, which is why the method carries the TargetApi
        // annotation.
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left);

        animation = options.toBundle();

        try {
            intent.putExtra("dispDay", dispList.get(pos).dispDay);
        } catch (IndexOutOfBoundsException ignore) {
        }
        intent.putExtra("magnitude", dispList.get(pos).magnitude);
        try {
            intent.putExtra("dispTime", dispList.get(pos).dispTime);
        } catch (IndexOutOfBoundsException ignore) {
        }
        intent.putExtra("startAlt", dispList.get(pos).startAlt);
        intent.putExtra("startDirection", dispList.get(pos).startDirection);
        intent.putExtra("maxDirection", dispList.get(pos).maxDirection);
        intent.putExtra("elevation", dispList.get(pos).elevation);
        try {
            intent.putExtra("norad", "25544");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            intent.putExtra("dispTimeEnd", dispList.get(pos).dispTimeEnd);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        intent.putExtra("endAlt", dispList.get(pos).endAlt);
        intent.putExtra("endDirection", dispList.get(pos).endDirection);
        intent.putExtra("time", Utility.nonArabic(Utility.formatDate(dispList.get(pos).time)));
        intent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(dispList.get(pos).timeEnd)));
        intent.putExtra("timeMillis", dispList.get(pos).time);
        intent.putExtra("timeEndMillis", dispList.get(pos).timeEnd);
        intent.putExtra("type", dispList.get(pos).type);
        intent.putExtra("info", dispList.get(pos).info);

        try {
            intent.putExtra("weatherIcon", dispList.get(pos).weatherIcon);
        } catch (IndexOutOfBoundsException e) {
            intent.putExtra("weatherIcon", 0);
        }
        intent.putExtra("position", pos);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("height", height);
        intent.putExtra("declination", declination);

        try {
            intent.putExtra("passType", dispList.get(pos).passType);
        } catch (IndexOutOfBoundsException e) {
            intent.putExtra("passType", 0);
        }


        // Types containing "ER@10DAYS" mark the details screen with 10daysError = true.
        if (dispList.get(pos).type.contains("ER@10DAYS")) {
            intent.putExtra("10daysError", true);
            intent.putExtra("norad", "25544");
        } else {
            intent.putExtra("10daysError", false);
        }

        // This must run before setTitleBar below, which reads GlobalData.getType() and
        // GlobalData.getNorad() to choose the colour and to look up the subtitle.
        storeDatainGlobal(pos);

        try {
            intent.putExtra("isHeader", dispList.get(pos).isHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sightingSelectedListener must be set before an item is opened.
        sightingSelectedListener.onSightingSelected(intent, animation);

        // Show new title if tablet

        if (isTablet()) {
            ActionBar actBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            try {
                // A null GlobalData type throws inside startsWith, so the title falls back to the
                // app name in plain, non-bold text.
                setTitleBar(actBar, GlobalData.getType(), true);
            } catch (NullPointerException e) {
                setTitleBar(actBar, getString(R.string.app_name), false);
            }
        }

        // Set only after the listener has been called and the title updated.
        afterItemClick = true;
    }

    public static double getLng(NewISSDetectorFragment fragment) {
        return fragment.lng;
    }

    public static void callOpenDetails(NewISSDetectorFragment fragment, int pos) {
        fragment.openDetails(pos);
    }

    /**
     * Alarm setup runs off the UI thread. An NPE, e.g. from getActivity() returning null after
     * detach, is swallowed.
     */
    private void postNotifications(ArrayList<NewListItemWithAd> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PostAlarms alarms = new PostAlarms();
                    alarms.setContext(getActivity().getApplicationContext());
                    alarms.setDelayAlarms(true);
                    alarms.loadList();
                    alarms.setAlarms();
                } catch (NullPointerException ignore) {
                }
            }
        }).start();
    }

    /**
     * Owning any extension sets adFree. All flags are written to preferences, and the interstitial
     * reference is dropped once the user is ad-free.
     */
    private void processPurchases() {
        // Any purchased extension removes the ads
        boolean adFree = combo_allowed || natural_allowed || media_allowed || radio_allowed;

        try {
            SharedPreferences pref = getActivity().getSharedPreferences(PREFS, 0);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("adFree", adFree);
                editor.putBoolean("radioAllowed", radio_allowed);
                editor.putBoolean("mediaAllowed", media_allowed);
                editor.putBoolean("naturalAllowed", natural_allowed);
                editor.putBoolean("comboPack", combo_allowed);
                editor.apply();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (adFree && mInterstitial != null) {
            mInterstitial = null;
        }
    }

    public static String[] getLocation(NewISSDetectorFragment fragment) {
        return fragment.location;
    }

    public static CopyOnWriteArrayList callRestoreListFromCache(NewISSDetectorFragment fragment, Context context) {
        return fragment.restoreListFromCache(context);
    }

    public static FirebaseAnalytics getFirebaseAnalytics(NewISSDetectorFragment fragment) {
        return fragment.mFirebaseAnalytics;
    }

    public static void callSetActionBarTitle(NewISSDetectorFragment fragment, ActionBar actionBar, CharSequence actionBarTitle, CharSequence altName) {
        fragment.setActionBarTitle(actionBar, actionBarTitle, altName);
    }

    private CopyOnWriteArrayList<NewListItemWithAd> restoreListFromCache() {
        return restoreListFromCache(getActivity());
    }

    /**
     * Builds the DetectionSet from stored choices, gated by purchases. Radio needs the radio or
     * combo pack. Media and Starlink need the media or combo pack. Natural events and planets need
     * the natural or combo pack. Events and launches are always on. Null cached items are skipped.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> restoreListFromCache(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREFS, 0);
            if (pref != null) {
                checkAdViewRewards();
                detectionSet.events = true;
                detectionSet.launches = true;
                detectionSet.iss = pref.getBoolean("detect_iss", true);
                detectionSet.iridium = pref.getBoolean("detect_iridium", false);
                detectionSet.chinese = pref.getBoolean("detect_chinese", true);
                detectionSet.xtraSats = pref.getBoolean("detect_extra", true);
                detectionSet.radioSats = pref.getBoolean("detect_radio", false)
                        && (radio_allowed || combo_allowed);

                if (!media_allowed && !combo_allowed) {
                    detectionSet.mediaSats = false;
                    detectionSet.starlinkSats = false;
                } else {
                    detectionSet.mediaSats = pref.getBoolean("detect_media", true);
                    detectionSet.starlinkSats = pref.getBoolean("detect_starlink", true);
                }

                if (!natural_allowed && !combo_allowed) {
                    detectionSet.naturalSats = false;
                    detectionSet.planets = false;
                } else {
                    detectionSet.naturalSats = pref.getBoolean("detect_natural", true);
                    detectionSet.planets = pref.getBoolean("detect_planets", true);
                }

                // Reset before the list is rebuilt and addNativeAds runs on it.
                gotNativeAds = false;
                ArrayList<NewListItem> list = ParseDataSites.restoreListFromCache(context, detectionSet);
                // The list is cleared and refilled in two steps, so a reader between them sees it
                // empty. CopyOnWriteArrayList keeps each iteration on a consistent snapshot.
                dispList.clear();
                ArrayList<NewListItemWithAd> items = new ArrayList<>();
                for (NewListItem item : list) {
                    if (item != null) {
                        items.add(new NewListItemWithAd(item));
                    }
                }
                dispList.addAll(items);
                addNativeAds();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Returned even when an NPE ends the rebuild early, so the caller may get a partly rebuilt
        // or empty list.
        return dispList;
    }

    public static Handler getHandler(NewISSDetectorFragment fragment) {
        return fragment.mHandler;
    }

    public static void callSetLocationHeaderField(NewISSDetectorFragment fragment) {
        fragment.setLocationHeaderField();
    }

    /**
     * Chooses the title colour from the type prefix. Later checks override earlier ones, and night
     * mode overrides all of them. An "ISS" prefix turns blue only when the type is not one of the
     * two app names.
     */
    private void setTitleBar(ActionBar actionBar, final String finalType, boolean clicked) {
        String color = "#ffffff";

        if (finalType.startsWith("AR@")) {
            color = "#20da3a";
        }
        if (finalType.startsWith("NS@")) {
            color = "#eeeeee";
        }

        if (finalType.startsWith("MD@") || finalType.startsWith("XR@")) {
            color = "#e5e500";
        }

        if (finalType.startsWith("Iridium") || finalType.startsWith("IRIDIUM")) {
            color = "#fdba07";
        }
        if (finalType.startsWith("ISS") && !finalType.equals(getString(R.string.app_name)) && !finalType.equals(getString(R.string.app_name_amazon_pro))) {
            color = "#3ea6ff";
        }

        if (finalType.startsWith("PL@")) {
            color = "#eeeeee";
        }

        if (GlobalData.isNightMode()) {
            color = "#aa0000";
        }

        // if we get clicked -> show as bold text
        String boldTag = "";
        String closeTag = "";

        if (clicked) {
            boldTag = "<b>";
            closeTag = "</b>";
        }

        // Planet name should be in local language


        final String finalType2 = NameConversion.friendlyPlanetName(getActivity(), finalType);

        // Removes a leading two-character tag plus '@', so "MD@Foo" becomes "Foo" while "Iridium
        // 5" and "ISS" are left unchanged.
        final CharSequence actionBarTitle = Html.fromHtml("<font color='" + color + "'>" + boldTag + finalType2.replaceAll("^..@", "") + closeTag + "</font>");

        setActionBarTitle(actionBar, actionBarTitle, "");

        // For types other than planets, natural events and Iridium, a background thread finds the
        // satellite whose norad matches GlobalData.getNorad(). That satellite's altName then
        // redraws the title as a subtitle.
        if (!finalType2.contains("PL@") && !finalType2.contains("NS@") && !finalType2.contains("ridium")) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    new GetSatelliteData();

                    ArrayList<SatItem> list = GetSatelliteData.getSatData(getActivity(), false).satellite;


                    for (SatItem item : list) {
                        if (item.getNorad().equals(GlobalData.getNorad()) || finalType2.contains("NS@")) {
                            final String altName;

                            if (finalType2.contains("NS@")) {
                                altName = item.getName();
                            } else {
                                altName = item.getAltName();
                            }

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the fragment can detach between
                                        // posting this runnable and running it.
                                        if (getActivity() != null) {
                                            ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                            if (actionbar != null) {
                                                setActionBarTitle(actionbar, actionBarTitle, altName);
                                            }
                                        }
                                    }
                                });

                            }
                            // Only the first matching satellite is used.
                            break;
                        }
                    }
                }
            }).start();
        }
        if (GlobalData.debug()) {
            actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.debug_background, null));
        }
    }

    /**
     * Inflates a new custom title view on every call. setCustomView is posted to the UI thread,
     * but the same instance is filled in below, so the texts still appear.
     */
    private void setActionBarTitle(final ActionBar actionBar, final CharSequence actionBarTitle, final CharSequence altName) {
        // Setting the custom view
        actionBar.setDisplayShowCustomEnabled(true);
        // Hiding the title showing in the action bar
        actionBar.setDisplayShowTitleEnabled(false);

        if (GlobalData.isNightMode()) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }
        // Inflating the custom title layout
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        final View v = inflator.inflate(R.layout.long_titleview_with_sub, null);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setCustomView(v);
            }
        });
        // For Displaying Title
        TextView title = (TextView) v.findViewById(R.id.actionbar_title);
        // The text autosizes from 12 to 20 in steps of 2. Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 12, 20, 2, 2);
        title.setText(actionBarTitle);

        final TextView subtitle = (TextView) v.findViewById(R.id.actionbar_subtitle);


        if ((GlobalData.getType() == null || actionBarTitle.toString() == null)) {
            return;
        }

        // Natural events with a name in parentheses show that name as subtitle
        if (GlobalData.getType().contains("NS@") && actionBarTitle.toString().contains("(")) {

            subtitle.setVisibility(View.VISIBLE);
            title.setTextColor(getResources().getColor(R.color.natural));
            subtitle.setTextColor(getResources().getColor(R.color.natural));
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            String temp = actionBarTitle.toString();
            temp = temp.replace("(", ":").replace(")", "");
            final String split[] = temp.split(":");
            title.setText(split[0]);
            subtitle.setText(split[1]);
            Log.d("ISS Detector", "Actionbar title set to " + split[0] + " - " + split[1]);
            return;
        }

        // altName must be non-null. An empty string hides the subtitle.
        if (altName.length() >= 1) {
            subtitle.setVisibility(View.VISIBLE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitle, 12, 14, 2, 2);
            subtitle.setText(altName);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        Log.d("ISS Detector", "Actionbar title set to " + actionBarTitle + " - " + altName);
    }

    /**
     * Reads location[0..2], so the array needs at least three entries. Only an NPE is caught.
     * Underscores in the city name become spaces.
     */
    private void setLocationHeaderField() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView nearLocationField = (TextView) getActivity().findViewById(R.id.nearLocation);
                    try {
                        Log.d("ISS Detector", "New Location (setfield): " + location[0] + " ;" + location[1] + ";" + location[2]);

                        String nearestCity = location[0].replace("_", " ");
                        View grid = getActivity().findViewById(R.id.header_grid);
                        TextView gridString = (TextView) getActivity().findViewById(R.id.txtGrid);

                        // The Maidenhead grid square is shown only when the radio extension is
                        // allowed.
                        if (isRadioAllowed(NewISSDetectorFragment.this)) {
                            if (grid != null) {
                                grid.setVisibility(View.VISIBLE);
                            }
                            String maidenHead = Utility.toMaidenhead(lat, lng);
                            if (gridString != null) {
                                gridString.setText(maidenHead);
                            }
                        } else {
                            if (grid != null) {
                                grid.setVisibility(View.GONE);
                            }
                        }

                        // With no city name, the field shows coordinates to five decimals in the
                        // default locale, e.g. "59.91390; 10.75220". Some locales use a decimal
                        // comma instead.
                        if (nearestCity.equals(" ") || nearestCity.equals("")) try {
                            nearestCity = String.format(Locale.getDefault(), "%.5f; %.5f", lat, lng);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        nearLocationField.setText(nearestCity);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * The adapter is refreshed only for a non-empty list, but the progress bar is stopped in every
     * case.
     */
    private void pushListToScreen() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getDispList(NewISSDetectorFragment.this) != null && getDispList(NewISSDetectorFragment.this).size() > 0) {
                            Log.d("DEBUG", "set newSightingAdapter");
                            notifyDataChanged();
                            callAddNativeAds(NewISSDetectorFragment.this);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        stopProgressBarFor(NewISSDetectorFragment.this);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (RuntimeException ignore) {
                        // Do nothing
                    }
                }
            });
        }
    }

    private void reloadList(final boolean clearList) {
        refreshAll(clearList);
    }

    private void showExtensions() {
        Intent intent = new Intent(getActivity(), MakePurchaseActivity.class);
        // Request code 202 identifies the purchase screen in the activity result.
        startActivityForResult(intent, 202);
    }

    private void showLocationProviderError() {
        try {
            stopProgressBar();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException ignore) {
            // Do nothing
        }
        // Start dialog to ask for permission
        Intent intent = new Intent(getActivity(), LocationProviderError.class);
        // Request code 3 identifies the location provider error screen in the activity result.
        startActivityForResult(intent, 3);
    }

    public static void showOkDialogWithText(Context context, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns early when detached. The outcome of the in-app review flow goes to
     * onRatingFlowComplete.
     */
    private void showRatingScreen() {
        if (getActivity() == null) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        manager.requestReviewFlow().addOnCompleteListener(task -> onRatingFlowComplete(manager, task));
    }

    private void showSucceededDialog(String message) {
        Intent intent = new Intent(getActivity(), PurchaseSuccesActivity.class);
        startActivity(intent);
    }

    /**
     * message is a string resource id. An unknown id, or an NPE while showing the toast, falls
     * back to R.string.unknown. Posting to the UI thread lets background threads call this.
     */
    private void showToast(final int message) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException m) {
                            m.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException m) {
                            m.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress view is looked up again on each call. The stop is posted only when that view
     * exists.
     */
    private void stopProgressBar() {
        if (getActivity() != null) {
            mProgressLine = (SmoothProgressBar) getActivity().findViewById(R.id.progressLine);
            if (mProgressLine != null) {
                getActivity().runOnUiThread(() -> onProgressBarStopped());
            }
        }
    }

    /**
     * Mirrors the selected item into GlobalData. A missing weather icon becomes Resources.ID_NULL,
     * matching the 0 that openDetails puts in the intent. setRedo(true) is set last.
     */
    private void storeDatainGlobal(int position) {
        GlobalData.setType(dispList.get(position).type);
        GlobalData.setMagnitude(dispList.get(position).magnitude);
        GlobalData.setStartAlt(dispList.get(position).startAlt);
        GlobalData.setStartDirection(dispList.get(position).startDirection);
        GlobalData.setMaxDirection(dispList.get(position).maxDirection);
        GlobalData.setElevation(dispList.get(position).elevation);
        try {
            GlobalData.setNorad(dispList.get(position).norad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalData.setEndAlt(dispList.get(position).endAlt);
        GlobalData.setEndDirection(dispList.get(position).endDirection);
        GlobalData.setInfo(dispList.get(position).info);
        try {
            GlobalData.setWeatherIcon(dispList.get(position).weatherIcon);
        } catch (IndexOutOfBoundsException e) {
            GlobalData.setWeatherIcon(Resources.ID_NULL);
            e.printStackTrace();
        }

        GlobalData.setPosition(position);
        GlobalData.setLat(lat);
        GlobalData.setLng(lng);
        GlobalData.setHeight(height);
        try {
            GlobalData.setPassType(dispList.get(position).passType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalData.setT(dispList.get(position).time);
        GlobalData.settEnd(dispList.get(position).timeEnd);
        GlobalData.setRedo(true);
    }

    public static InterstitialAd getInterstitial(NewISSDetectorFragment fragment) {
        return fragment.mInterstitial;
    }

    public static void callShowToast(NewISSDetectorFragment fragment, int message) {
        fragment.showToast(message);
    }

}
