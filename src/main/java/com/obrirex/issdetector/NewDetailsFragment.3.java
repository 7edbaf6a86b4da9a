package com.obrirex.issdetector;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.SntpClient;
import com.obrirex.common.StarlinkItem;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import jsattrak.objects.SatelliteTleSGP4;

import org.joda.time.DateTime;

public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {
    private static String TAG = "NewDetailsFragment";

    private final String PREFS = packageName + "_preferences";
    private boolean mapVisible = false;
    private GoogleMap mMap;
    private DateTime now;
    private DateTime nowCorrected;
    private DateTime nowCorrectedUtc;
    private long nowMillis;
    private Locale locale;
    private ArrayList<LatLng> satLatLng;
    private ArrayList<Double> satPosX;
    private ArrayList<Double> satPosY;
    private ArrayList<Double> satPosZ;
    private ArrayList<Double> satHeight;
    private String oldType;
    private boolean gotTLE = false;
    private Handler mHandler;
    private ArrayList<SatnogsTransmitter> transmitters;
    private LinearLayout positionSection;
    private SatelliteTleSGP4 sat;
    private boolean useExtended = false;
    private boolean ntpTimeSet = false;
    private String satTitle;
    private String satSnippet;
    private String rotatorServer;
    private String rotatorPort;
    private long timeToPass;
    private double sampleTime;
    private LatLng observer;
    private LatLng curPos;
    private Marker curPosMarker;
    private Circle observerCircle;
    private boolean tenDaysError;
    private String raString;
    private String decString;

    private PrintWriter output;
    private BufferedReader input;
    private Socket s = null;
    private OutputStream out;

    private int mRotorTime;
    private long lastRotorTime;
    private SntpClient sntpClient;
    private int mapType;
    private boolean trackDrawn;
    private boolean unitsKM;
    private String timeFormat;
    private FrameLayout mapClicker;
    private View viewer;
    private LinearLayoutManager verticalLayoutManager;
    private Marker markerObserver;
    private Polyline visibleTrackPolyline;
    private Polyline trackPolyline;
    private Circle satRadiusRing;
    private boolean orbitIsExpanded;
    private int resource;
    private BitmapDescriptor resourceDescriptor;
    private int resourceLight;
    private BitmapDescriptor resourceLightDescriptor;
    private int resourceISS;
    private int resourceLightISS;
    private boolean animationToggle;
    private int speedToggle;
    private ImageButton amsat;
    private ImageButton wiki;
    private ImageButton other;
    private ImageButton nasa;
    private ImageButton mpc;
    private ImageButton mapFollow;
    private ImageButton mapCollapse;
    private ImageButton mapToggle;
    private LinearLayout topSection;
    private long tcaTime;
    private boolean starlinkReady;
    private int selectedStarlink;
    private int starlinkIndex;
    private Button starlinkUp;
    private Button starlinkDown;
    private TextView starlinkNorad;
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    private StarlinkItem thisStarlink;
    private Runnable mUpdateTimeFast;
    private Runnable mUpdateTimeSlow;
    private Handler mHandler2;
    private Bitmap mDotMarkerBitmap;
    private Marker iridiumFlarePoint;

    private String IssLiveStreamUrl() {
        return "https://www.ustream.tv/embed/9408562";
    }

    private String astroHAUrl() {
        try {
            getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String cid = GlobalData.getNorad();
        if (GlobalData.getNorad().matches("^[cCpP][kK](.*)")) {
            //  begins by CK/PK
            cid = "C/20" + GlobalData.getNorad().substring(2, 4) + " " + GlobalData.getNorad().substring(4, 5);
            if (GlobalData.getNorad().matches("(.*)\\d0$")) {
                try {
                    // The two characters before the trailing zero become a number without leading
                    // zeros, so "CK19Y040" gives "C/2019 Y4". If either character is not a digit,
                    // cid is left without the number.
                    cid = cid + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (GlobalData.getNorad().matches("(.*)\\d{2}\\w$")) {
                // Appends the last character first, then the number, so "CK19Y04a" gives "C/2019
                // Ya4". A trailing 0 after two digits has already been taken by the branch above.
                cid = cid + GlobalData.getNorad().substring(GlobalData.getNorad().length() - 1, GlobalData.getNorad().length()) + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 1));
            } else if (GlobalData.getNorad().matches("(.*)\\w\\d\\w$")) {
                // the third character from the end is read as a hexadecimal digit
                cid = cid + GlobalData.getNorad().substring(GlobalData.getNorad().length() - 1, GlobalData.getNorad().length());
                // Only a digit or a–f parses in base 16; any other letter throws
                // NumberFormatException, which this branch does not catch. For example, "CK19Ya4b"
                // gives "C/2019 Yb104".
                cid = cid + Integer.parseInt(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 2), 16);
                cid = cid + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 2, GlobalData.getNorad().length() - 1));
            }

        } else if (GlobalData.getNorad().matches("^\\d{4}[pP](.*)")) {
            // begins by 4 digits followed by letter P (i.e. 2016P)
            cid = Integer.valueOf(GlobalData.getNorad().substring(0, 4)) + "P";
        }

        // Uri.encode escapes the slash and space in cid, so "C/2019 Y4" is sent as
        // "C%2F2019%20Y4".
        return "http://heavens-above.com/comet.aspx?cid=" + Uri.encode(cid) + "&lat=" + Uri.encode(String.valueOf(GlobalData.getLat())) + "&lng=" + Uri.encode(String.valueOf(GlobalData.getLng())) + "&alt=" + Uri.encode(String.valueOf(GlobalData.getHeight())) + "&loc=Unspecified&TZ=" + Uri.encode("UCT");
    }

    private String astroSkyLiveUrl() {
        String cid;
        String cid2;
        final String slash = "/";
        final String replace = "";
        // Removes "NS@" anywhere in the type, not only as a prefix.
        cid = GlobalData.getType().replace("NS@", replace);
        if (cid.startsWith("C")) {
            int pos = cid.indexOf("(");

            // trim after bracket
            int parenthesis = 0;
            // A bracket at index 0 is not cut.
            if (pos > parenthesis) {
                cid = cid.substring(0, pos);
            }

            // A dash at index 0 or 1 does not count.
            boolean hasDash = cid.indexOf("-") > 1;
            // For example, "C/2019 Y4 (ATLAS)" has already been cut to "C/2019 Y4 " and becomes
            // "2019y4".
            cid2 = cid.replace("C/", replace).replace(" ", replace).replace("-", replace).toLowerCase();

            if (hasDash) {
                // swap the last two characters
                int len = cid2.length();

                String s1 = cid2.substring(len - 1, len);
                String s2 = cid2.substring(len - 2, len - 1);
                String ss = cid2.substring(0, len - 2);

                // With a dash, "C/2019 Y4-A" is "2019y4a" at this point and becomes "2019ya4". It
                // needs at least two characters.
                cid2 = ss + s1 + s2;

            }
        } else {
            final int mins = 1;
            // Keeps what comes before the character that precedes the first slash, so "2P/Encke"
            // gives "2". With no slash, or a slash at index 0, the end index is negative and
            // substring throws.
            cid2 = cid.substring(0, cid.indexOf(slash) - mins).toLowerCase();
        }

        return "http://cometdata.example/comet/" + cid2;

    }

}
