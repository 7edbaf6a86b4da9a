package com.obrirex.issdetector;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.obrirex.common.Utility;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

public class NewISSDetectorFragment extends Fragment {
    private double lat;
    private double lng;
    private double height;
    private double declination;
    private boolean fullScreenAdsShown;
    private final String PREFS = packageName + "_preferences";
    private String[] location;
  private boolean isRefreshing;
  private String lastObjNameToEnd;
  private boolean natural_allowed;
  private boolean media_allowed;
  private boolean combo_allowed;
  private boolean radio_allowed;
  private boolean adFree;
  /**
   * Iterators work on a snapshot, so an ad inserted from the UI thread does not break a loop that
   * is already walking the list.
   */
  private CopyOnWriteArrayList<NewListItemWithAd> dispList;
  private SmoothProgressBar mProgressLine;
  private OnSightingSelectedListener sightingSelectedListener;
  private boolean afterItemClick;
  private boolean refreshOnConnect;
  private boolean requestingAds;
  private int ADSPACING;
  private ArrayList<NativeAd> mNativeAds;

  private boolean gotNativeAds;
  private boolean isDestroyed;
  private int amountOfAds;
  private boolean nativeAdsVisible;

  private String[] getLocationFromGeocoder(double nearLat, double nearLon) {

        boolean networkStatus;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // a missing network info counts as no network
        try {
            networkStatus = networkInfo.isAvailable();
        } catch (Exception e) {
            networkStatus = false;
        }
        String nearCity = "";
        String nearRegion = "";
        String nearCountry = "";
        if (networkStatus) {
            // Results are requested in US English, so the literal checks below ("Isle of Lewis",
            // "Kiev", "Germany", "Poland", "Gmina") compare against English names.
            Locale locale = new Locale("en", "US");
            int citySource = 0;
            String postalCode = "";
            Geocoder geocoder = new Geocoder(getActivity().getBaseContext(), locale);

            // A latitude or longitude of exactly 0 skips the lookup, and the fields stay as empty
            // strings.
            if (nearLat != 0 && nearLon != 0) {
                try {
                    // At most 4 results are requested. The fallback order is: locality of result
                    // 0, then locality of result 1, then feature name of result 0, then feature
                    // name of result 1, then " ".
                    List<Address> addresses = geocoder.getFromLocation(nearLat, nearLon, 4);
                    if (addresses.size() > 0) {

                        Address address = null;
                        try {
                            address = addresses.get(0);
                            nearCity = address.getLocality();
                            nearRegion = address.getAdminArea();
                            nearCountry = address.getCountryName();
                        } catch (IndexOutOfBoundsException ignored) {

                        }
                        //in case there is no locality, check the second address:
                        if (addresses.size() > 1 && (nearCity == null || nearCity.contains("Isle of Lewis"))) {
                            try {
                                address = addresses.get(1);
                                nearCity = address.getLocality();
                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();

                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }

                        if (nearCity == null) {
                            try {
                                address = addresses.get(0);
                                nearCity = address.getFeatureName();
                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();
                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }
                        //in case there is no locality, check the second address:
                        if (addresses.size() > 1 && nearCity == null) {
                            try {
                                address = addresses.get(1);
                                nearCity = address.getFeatureName();

                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();
                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }
                        if (nearCity == null) {
                            nearCity = " ";
                        }
                        if (nearRegion == null) {
                            nearRegion = " ";
                        }
                        if (nearCountry == null) {
                            nearCountry = " ";
                        }


                        // In this branch the city comes from the admin area with "city" removed,
                        // and the region comes from the locality, so the usual roles of the two
                        // fields are swapped.
                        if (nearCity.contains("Kiev")) {

                            address = addresses.get(0);
                            nearCity = address.getAdminArea().replace("city", "");
                            nearCity = nearCity.trim();
                            nearRegion = address.getLocality();
                            nearCountry = address.getCountryName();
                            if (nearCity == null) {
                                nearCity = " ";
                            }
                            if (nearRegion == null) {
                                nearRegion = " ";
                            }
                            if (nearCountry == null) {
                                nearCountry = " ";
                            }
                        } else if (nearCountry.contains("Germany") && nearRegion.length() < 2) {
                                try {

                                    Address address1 = addresses.get(1);
                                    address = address1;
                                    nearCity = address1.getLocality();
                                    nearRegion = address1.getAdminArea().replace("Wurttemberg", "Württemberg");
                                    nearCountry = address1.getCountryName();
                                } catch (IndexOutOfBoundsException | NullPointerException ignored) {


                                }
                                if (nearCity == null) {
                                    nearCity = " ";
                                }
                                if (nearRegion == null) {
                                    nearRegion = " ";
                                }
                                if (nearCountry == null) {
                                    nearCountry = " ";
                                }
                            }

                        try {
                            postalCode = address.getPostalCode();
                        } catch (NullPointerException e) {
                            postalCode = "";
                            try {
                                nearCity = address.getSubLocality();
                                if (nearCity == null) {
                                    nearCity = address.getLocality();
                                }
                            } catch (IndexOutOfBoundsException ignored) {
                            }
                        }
                        DetectorLocation detectorLocation = new DetectorLocation(nearCity, nearRegion, nearCountry, postalCode, citySource).invoke();
                        nearCity = detectorLocation.getNearCity();
                        nearRegion = detectorLocation.getNearRegion();
                        nearCountry = detectorLocation.getNearCountry();
                        citySource = detectorLocation.getCitySource();

                        nearCity = (nearCity == null) ? " " : nearCity;
                        nearRegion = (nearRegion == null) ? " " : nearRegion;
                        nearCountry = (nearCountry == null) ? " " : nearCountry;

                        Log.d("ISS Detector", "GeoCoder Found city: " + nearCity + "," + nearRegion + "," + nearCountry);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error binding to service: no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);
                }
            }
        }
        // Region correction only runs when a city was found. With no network the region stays "",
        // and no correction is applied.
        if (nearCity != null && !nearCity.equals("") && nearRegion != null) {
            nearRegion = Utility.regionCorrectionList(nearRegion);
        }
        if (nearCountry != null && nearCountry.contains("Poland") && nearCity != null && nearCity.contains("Gmina")) {
            nearCity = nearCity.replace("Gmina", "");
            nearCity = nearCity.trim();
        }

        // Straight apostrophes are replaced with ’ in all three fields, so the returned strings
        // never contain '.
        nearCity = nearCity.replace("'", "’");
        nearRegion = nearRegion.replace("'", "’");
        nearCountry = nearCountry.replace("'", "’");

        // The result always has three entries: city, region and country. When no lookup ran, all
        // three are "" rather than " ".
        String[] loc = new String[3];
        nearCity = (nearCity == null) ? " " : nearCity;
        nearRegion = (nearRegion == null) ? " " : nearRegion;
        nearCountry = (nearCountry == null) ? " " : nearCountry;
        loc[0] = nearCity;
        loc[1] = nearRegion;
        loc[2] = nearCountry;
        Log.d("ISS Detector", "New Location: " + nearCity + " ;" + nearRegion + ";" + nearCountry);
        return loc;
  }
  /**
   * The result depends only on the purchase flags. It is true when any one of them is set.
   */
  private boolean gotProducts(String sku) {
    return radio_allowed || combo_allowed || adFree || natural_allowed || media_allowed;
  }

   private void insertNativeAds() {
     // At most one ad is placed, at index 3, because amountOfAds is clamped to 1. The loop starts
     // at 1, so a list with fewer than two items gets no ad. The flag is set to true even when
     // nothing was inserted, so resumeAndRefresh must clear it before ads can be placed again.
     if (!nativeAdsVisible) {
       int offset = 3;
       int nativeCursor = 0;
       for (int i = 1; i < dispList.size(); i++) {
         if (amountOfAds > 1) {
           amountOfAds = 1;
         }
         if (nativeCursor >= amountOfAds) {
           break;
         }

         if (nativeCursor >= mNativeAds.size()) {
           break;
         }

         // The index is copied into a final local because the UI-thread lambda runs later, after
         // offset has moved on by ADSPACING.
         int insertIndex = offset;

         NewListItemWithAd item = new NewListItemWithAd();

         item.nativeAd = mNativeAds.get(nativeCursor);
         item.type = "AD@";
         item.isHeader = false;

         nativeCursor++;

         // The list is changed on the UI thread so the adapter is notified on the same thread that
         // draws it.
         getActivity().runOnUiThread(() -> {
           Log.d("ISS Detector", "addNativeAds: adding native ad at position " + insertIndex);
           dispList.add(insertIndex, item);
           notifyDataChanged();
         });

         offset += ADSPACING;
       }
     }
     nativeAdsVisible = true;
   }

  private boolean isPhone() {
    try{
      // getResources throws when the fragment is not attached. In that case the device is treated
      // as a phone.
      boolean phone = getResources().getString(R.string.screen_type).contains("phone");
      return phone;
    }catch (IllegalStateException e){
      return true;
    }
   }

  private boolean isTablet() {
    return !isPhone();

  }
  /**
   * An ad that arrives after the fragment is destroyed is released at once and never kept.
   */
  private void onNativeAdLoaded(int AmountofAds, NativeAd nativeAd) {
    if (isDestroyed) {
      nativeAd.destroy();
      return;
    }

    mNativeAds.add(nativeAd);
    Log.d("ISS Detector", "addNativeAds: native ad " + mNativeAds.size() + " loaded");
    int adLoader = 1;

    // adLoader is fixed at 1, so the ads are inserted as soon as the first ad arrives whenever
    // AmountofAds is 1 or more. If AmountofAds is 0 the size can never match, and nothing is
    // inserted.
    if (mNativeAds.size() == Math.min(AmountofAds, adLoader)) {
      gotNativeAds = true;
      requestingAds = false;
      insertNativeAds();
    }
  }
   private void loadManualLocationDialog() {

    try {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
      int result = googleAPI.isGooglePlayServicesAvailable(getActivity());
      if (result != ConnectionResult.SUCCESS) {
        if (googleAPI.isUserResolvableError(result)) {

        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    // The dialog's result comes back with request code 2.
    Intent intent = new Intent(getActivity(), LocationConfigDialog2.class);

    startActivityForResult(intent, 2);
  }


  private boolean needRefresh() {
    if (getActivity() != null) {
      SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);


      // A missing timestamp reads as 0, so with no stored download time the data always counts as
      // stale.
      long lastDownloadTime = prefs.getLong("lastDownloadTime", 0);
      long unixTime = System.currentTimeMillis();
      if (lastDownloadTime + 86400 < unixTime) {
        Log.d("ISS Detector", "Looking at old data; need refresh");

        return true;
      } else {
        Log.d("ISS Detector", "Looking at fresh data");
      }
    }
    return false;
  }

  private void needRefreshAndDoDownload() {
    if (getActivity() != null) {
      SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      long lastDownloadTime = prefs.getLong("lastDownloadTime", 0);
      // The cached list is shown before staleness is checked, so stale data is visible while the
      // reload runs.
      pushListToScreen();
      long unixTime = System.currentTimeMillis();
      if (lastDownloadTime + 86400 < unixTime) {
        Log.d("ISS Detector", "Looking at old data; need refresh");
        // The flag is set before reloadList(true) so the reload can tell it came from a stale
        // check.
        refreshOnConnect = true;
        reloadList(true);
      } else {
        Log.d("ISS Detector", "Looking at fresh data");
      }
    }
  }

  /**
   * ActivityOptions.makeCustomAnimation needs API 16.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void openCurrentDetails(int position) {
    // "ISS" is saved as the current satellite name before the list is searched, even if no ISS
    // item is found.
    SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String itemType = "ISS";
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString("current_satName", itemType);
    edit.apply();

    boolean error = true;
    Intent startInent = new Intent(getActivity(), RadarDetailsFragment.class);
    Bundle bundle;

    ActivityOptions options = ActivityOptions
        .makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left);
    bundle = options.toBundle();

    int c = 0;
    // The list position is stored as "norad" first. If an ISS item is found, it is overwritten
    // with that item's norad.
    try {
      startInent.putExtra("norad", String.valueOf(position));
    } catch (Exception e) {

      e.printStackTrace();
    }
    startInent.putExtra("lat", lat);
    startInent.putExtra("lng", lng);
    startInent.putExtra("height", height);
    startInent.putExtra("declination", declination);

    // Only the first item whose type contains "ISS" is used. c is its index in dispList, ads and
    // headers included.
    for (NewListItemWithAd item : dispList) {

      if (item.type.contains("ISS")) {
        error = false;


        Log.d("ISS Detector", "Found ISS in item list");
        itemType = item.type;

        try {
          startInent.putExtra("dispDay", item.dispDay);
        } catch (IndexOutOfBoundsException e) {
        }
        startInent.putExtra("magnitude", item.magnitude);
        try {
          startInent.putExtra("dispTime", item.dispTime);
        } catch (IndexOutOfBoundsException ignored) {

        }
        startInent.putExtra("startAlt", item.startAlt);
        startInent.putExtra("startDirection", item.startDirection);
        startInent.putExtra("maxDirection", item.maxDirection);
        startInent.putExtra("elevation", item.elevation);
        try {
          startInent.putExtra("norad", item.norad);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          startInent.putExtra("dispTimeEnd", item.dispTimeEnd);
        } catch (IndexOutOfBoundsException e) {
          e.printStackTrace();
        }
        startInent.putExtra("endAlt", item.endAlt);
        startInent.putExtra("endDirection", item.endDirection);
        startInent.putExtra("time", Utility.nonArabic(Utility.formatDate(item.time)));
        startInent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(item.timeEnd)));
        startInent.putExtra("timeMillis", item.time);
        startInent.putExtra("timeEndMillis", item.timeEnd);
        startInent.putExtra("info", item.info);

        try {
          startInent.putExtra("weatherIcon", item.weatherIcon);
        } catch (Exception e) {
          startInent.putExtra("weatherIcon", 0);
          e.printStackTrace();
        }
        startInent.putExtra("position", c);
        try {
          startInent.putExtra("passType", item.passType);
        } catch (Exception e) {
          e.printStackTrace();
        }

        storeDatainGlobal(c);

        try {
          startInent.putExtra("isHeader", item.isHeader);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      c++;
    }

    // The flag is true when no ISS item was in the list. In that case none of the pass extras are
    // set.
    startInent.putExtra("10daysError", error);
    startInent.putExtra("type", itemType);

    sightingSelectedListener.onSightingSelected(startInent, bundle);

    if (isTablet()) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      // If GlobalData.getType throws a NullPointerException, the title falls back to the app name
      // without the extra flag.
      try {
        this.setTitleBar(actionBar, GlobalData.getType(), true);
      } catch (NullPointerException e) {
        this.setTitleBar(actionBar, getString(R.string.app_name), false);
      }
    }
    afterItemClick = true;
  }
  private void resumeAndRefresh() {
    // Clearing this flag lets insertNativeAds place the ad again after the list is rebuilt.
    nativeAdsVisible = false;
    this.reloadList(false);
    pushListToScreen();
    needRefreshAndDoDownload();
  }

  private void hideProgressLine() {
    if (mProgressLine != null) {
      // isRefreshing is only cleared when a progress line exists.
      isRefreshing = false;
      if (mProgressLine != null) {
        mProgressLine.progressiveStop();
        mProgressLine.setVisibility(View.GONE);
      }
    }
  }
  private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task) {
    if (task.isSuccessful()) {
      // We can get the ReviewInfo object
      ReviewInfo reviewInfo = task.getResult();
      Log.d("Review", "Review info: " + reviewInfo);
      // The review task can complete after the fragment is detached. Without an activity the flow
      // is not launched.
      if (getActivity() != null) {
        Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
        flow.addOnCompleteListener(task2 -> onReviewFlowFinished(task2));
      }
    } else {
      Log.d("Review", "Review flow error: " + (task.getException().getMessage()));
    }
  }
  private void onReviewFlowFinished(Task<Void> task2) {
    Log.d("Review", "Review flow finished: " + task2.isSuccessful());
    if (getActivity() == null) {
      return;
    }
    // The request time and count are stored whether or not the flow succeeded.
    SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

    int totalRequest = prefs.getInt("totalReviewRequest", 0);

    SharedPreferences.Editor edit = prefs.edit();
    edit.putLong("lastReviewRequest", new DateTime().getMillis() );
    edit.putInt("totalReviewRequest", totalRequest +1);
    edit.apply();
  }

  /**
   * Holds a resolved place. citySource and postalCode are kept exactly as passed in.
   */
  public class DetectorLocation {

    private String nearCity;
    private String nearRegion;
    private String nearCountry;
    private int citySource;
    private String postalCode;
    private String[] location = new String[3];

    public DetectorLocation(String nearCity, String nearRegion, String nearCountry,
        String postalCode, int citySource) {
      this.nearCity = nearCity;
      this.nearRegion = nearRegion;
      this.nearCountry = nearCountry;
      this.citySource = citySource;
      this.postalCode = postalCode;
      location[0] = nearCity;
      location[1] = nearRegion;
      location[2] = nearCountry;

    }

    public int getCitySource() {
      return citySource;
    }


    public String getNearCity() {
      return nearCity;
    }

    public String getNearCountry() {
      return nearCountry;
    }

    public String getNearRegion() {
      return nearRegion;
    }

    /**
     * Returns this same instance unchanged, so the constructor values are what the getters return.
     */
    public DetectorLocation invoke() {
      return this;
    }
  }
}
