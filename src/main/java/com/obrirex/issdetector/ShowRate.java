/*
 * Shows a rating reminder whose title text and rate-now target depend on the store flag in
 * GlobalData. Rate-now marks goto2Play, opens the store listing for that flag, falls back to a web
 * page or an error toast when no app can open it, and finishes. Rate-later just finishes. Every
 * onStop logs one select-content analytics event, read from goto2Play, recording which path was
 * taken.
 */
package com.obrirex.issdetector;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ShowRate extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    GlobalData globalData = GlobalData.getInstance();

    final String packageName = GlobalData.getPackageName();
    final String PREFS = packageName + "_preferences";
    static final String FORCEENGLISH = "forceEnglish";
    /**
     * Set only by the rate-now click or by setGoto2Play, and onStop reads it to choose the logged
     * item.
     */
    private boolean goto2Play = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.rate);

        Button rateLater = (Button) findViewById(R.id.skip);
        Button rateNow = (Button) findViewById(R.id.go);
        TextView title = (TextView) findViewById(R.id.txtRateMe);

        if (title != null) {
            // Flags are tested in order, so a flag containing "google" gets the first text before
            // the "amazon" check, and anything else gets the generic text.
            if (GlobalData.store().contains("google")) {
                title.setText(R.string.reminder1);
            } else if (GlobalData.store().contains("amazon")) {
                title.setText(R.string.reminder1Amazon);
            } else {
                title.setText(R.string.reminder1Other);
            }
        }


        if (rateLater != null) {
            rateLater.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (rateNow != null) {
            rateNow.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    ShowRate.this.goto2Play = true;
                    String uri = "";

                    // The first chain handles the google builds and the pro builds of the other
                    // stores. The second chain runs afterwards and sets the free-build URI for the
                    // other stores. For example, "amazonfree" matches nothing in the first chain
                    // and takes the second, while "googlefree" matches the first and nothing in
                    // the second.
                    if (GlobalData.store().contains("googlefree")) {
                        uri = "market://details?id=com.example.tracker";
                    } else if (GlobalData.store().contains("googlepro")) {
                        uri = "market://details?id=com.example.tracker.pro";
                    } else if (GlobalData.store().contains("amazonpro")) {
                        uri = "http://www.amazon.com/gp/mas/dl/android?p=com.example.tracker";
                    } else if (GlobalData.store().contains("slidemepro")) {
                        uri = "sam://details?id=com.example.tracker";
                    }

                    if (GlobalData.store().contains("amazonfree")) {
                        uri = "http://www.amazon.com/gp/mas/dl/android?p=com.example.tracker_free";
                    } else if (GlobalData.store().contains("slidemefree")) {
                        uri = "sam://details?id=com.example.tracker_free";
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uri));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // Without a handler for the scheme, "slidemepro" and "slidemefree" retry
                        // with their matching web page, and all other flags get a no-app toast.
                        if (GlobalData.store().contains("slidemepro")) {
                            Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("http://slideme.org/application/iss-detector"));
                            startActivity(intent2);
                        } else if (GlobalData.store().contains("slidemefree")) {
                            Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("http://slideme.org/application/iss-detector-free"));
                            startActivity(intent2);
                        } else {
                            showResourceToast(ShowRate.this, R.string.no_app_found);
                            anfe.printStackTrace();
                        }
                        anfe.printStackTrace();
                    }
                    // The screen closes after every attempt, including after the web fallback or
                    // the toast.
                    finish();
                }
            });
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread. If the resource is
     * missing or a null pointer is hit, it retries with the generic unknown string, and any
     * further null pointer is only logged.
     */
    private void showToast(int textResource) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context localContext = ShowRate.this;

                    try {
                        Toast.makeText(localContext,
                                textResource, Toast.LENGTH_LONG)
                                .show();
                    } catch (Resources.NotFoundException | NullPointerException e) {
                        try {
                            Toast.makeText(localContext,
                                    R.string.unknown, Toast.LENGTH_LONG)
                                    .show();
                            e.printStackTrace();
                        } catch (NullPointerException f) {
                            f.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        Bundle bundle = new Bundle();
        // goto2Play picks both the item id and the name. "Goto_Google_Play" is logged after
        // rate-now whatever the store, and "No_Thanks" otherwise, including every stop before a
        // button is pressed.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.goto2Play ? "Goto_Google_Play" : "No_Thanks");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "rate_dialog");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.goto2Play ? "Goto_Google_Play" : "No_Thanks");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        super.onStop();
    }

    /**
     * Static setter for goto2Play, for callers outside this class.
     */
    public static void setGoto2Play(ShowRate showRate, boolean b) {

        showRate.goto2Play = b;
    }

    /**
     * Static wrapper that shows a toast for the given string resource through the private
     * showToast.
     */
    public static void showResourceToast(ShowRate showRate, int when_no_mail_client_is_found) {
        showRate.showToast(when_no_mail_client_is_found);
    }
}
