package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.SatnogsMode;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.Utility;
import com.obrirex.orbitview.Orbit3DView;
import com.obrirex.orbitview.Vector3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This fragment shows pass details with either a map or a 3D orbit view. It drives an optional
 * rotor over a socket and receives the transmitter JSON through onTaskComplete.
 */
public class NewDetailsFragment extends Fragment implements
		AsyncTaskCompleteListener<String>, View.OnClickListener {
	private ArrayList<SatnogsTransmitter> transmitters;
	GlobalData globalData = GlobalData.getInstance();
	private final String PREFS = packageName + "_preferences";
    private static String TAG = "NewDetailsFragment";
	private Handler mHandler;
	private Runnable mUpdateTimeFast;
	private String dispDay;
	private String dispTime;
	private String dispTimeEnd;
	private String dateFormat;
	private View viewer;
	private SupportMapFragment fragment;
    private FrameLayout mapClicker;
    ViewGroup mapHost;
    private boolean onRotation;
    private Handler mHandler2;
    private Runnable mUpdateTimeSlow;
    private boolean gotTLE;
    private boolean tenDaysError;
    private boolean mapVisible;
    private boolean trackDrawn;
    //============================Rotor control==================================//

    Runnable mRotorCommand;

    private boolean init;

    private boolean followLock;
    private boolean googleServices;

    private Bitmap mDotMarkerBitmap;

    private int mapType;

    public class IridiumListItem {
        ArrayList<String> listIndex = new ArrayList<String>();

        ArrayList<String> name = new ArrayList<String>();
        ArrayList<String> norad = new ArrayList<String>();
        ArrayList<String> intcode = new ArrayList<String>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        viewer = inflater.inflate(R.layout.details_screen, container, false);

        // In 24-hour locales the day comes before the month, e.g. "Monday, 5 Mar". Otherwise it is
        // "Monday, Mar 5".
        if (DateFormat.is24HourFormat(getActivity())) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }

        mapHost = viewer.findViewById(R.id.mapFrame);

        FragmentManager fm = getChildFragmentManager();

        fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        if (fragment != null) {
            // The map is stretched to MATCH_PARENT so it fills its frame.
            ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fragment.getView().setLayoutParams(params);

        }

        if (mapHost != null) {
            mapHost.requestTransparentRegion(mapHost);
        }
        if (Utility.isKindle()) {
            if (mapHost != null) {
                mapHost.setVisibility(View.GONE);
            }
        }

        //Setting with orbit3DView
        if ((globalData.getType() != null) && ((globalData.getType().startsWith("NS@") || (globalData.getType().startsWith("PL@")))) && !(globalData.getType().equals("PL@MOON"))) {
            // Types starting with NS@ or PL@ get the 3D orbit view in place of the map. PL@MOON is
            // excluded and keeps the map.
            Log.d(TAG, "This is a comet or planet. Set Orbit3DView");
            FrameLayout orbit3DPlaceholder = viewer.findViewById(R.id.orbit3DPlaceholder);
            orbit3DPlaceholder.setVisibility(View.VISIBLE);

            // Inflate a new layout with Orbit3DView
            View orbit3DView = inflater.inflate(R.layout.orbit3d_container, orbit3DPlaceholder, false);
            // Clearing first keeps a second inflation from stacking another orbit view in the
            // placeholder.
            orbit3DPlaceholder.removeAllViews(); // Remove any existing views
            orbit3DPlaceholder.addView(orbit3DView); // Add the inflated layout

            // Find the Orbit3DView
            Orbit3DView orbit3DViewer = orbit3DView.findViewById(R.id.orbit3DView); // ID of the Orbit3DView in the inflated layout
            orbit3DViewer.setVisibility(View.VISIBLE);

            // Disable map stuff
            if ((fragment != null) && (fragment.getView() != null)) {
                mapClicker = viewer.findViewById(R.id.mapClicker);
                mapClicker.setVisibility(View.GONE);
                fragment.getView().setVisibility(View.GONE);
            }

            orbit3DViewer.setVisibility(View.VISIBLE);

            // Invoke orbit3DView specific setting
            ImageButton resetCameraButton = orbit3DView.findViewById(R.id.btn_reset_camera);
            ImageButton toggleNamesButton = orbit3DView.findViewById(R.id.btn_toggle_names);
            ImageButton enlargeButton = orbit3DView.findViewById(R.id.btn_enlarge_orbit3d); // Look for view here
            ImageButton mapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);

            // The external maps button has no use with the 3D view, so it is hidden.
            mapsButton.setVisibility(View.GONE);

            if (resetCameraButton != null && toggleNamesButton != null && enlargeButton != null) {
                resetCameraButton.setOnClickListener(v -> orbit3DViewer.resetCamera());
                toggleNamesButton.setOnClickListener(v -> orbit3DViewer.togglePlanetNames());
            } else {
                Log.e(TAG, "Buttons not found");
            }

            prepareOrbit3DView(orbit3DViewer);
        } else {
            //Do the same as before if no planet
            if ((fragment != null) && (fragment.getView() != null)) {
                fragment.getView().setVisibility(View.VISIBLE);
                mapClicker = viewer.findViewById(R.id.mapClicker);
                mapClicker.setVisibility(View.VISIBLE);
                ImageButton mapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);

                if (mapsButton != null) {
                    mapsButton.setOnClickListener(v -> onMapsButtonClicked(v));
                }
            }
        }

        // The drawable is bounded to the whole square bitmap, so it is scaled to the
        // map_dot_marker_size pixels.
        int markerSize = getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        mDotMarkerBitmap = Bitmap.createBitmap(markerSize, markerSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mDotMarkerBitmap);
        Drawable shape = ResourcesCompat.getDrawable(this.getResources(), R.drawable.tracker_mylocation, null);
        shape.setBounds(0, 0, mDotMarkerBitmap.getWidth(), mDotMarkerBitmap.getHeight());
        shape.draw(canvas);

        // restore values here savedInstanceState contains the saved bundle
		if (savedInstanceState != null) {

			GlobalData.setNorad(savedInstanceState.getString("norad"));

			// trackDrawn is reset so the track is drawn again on the recreated map.
			init = true;
			trackDrawn = false;

			followLock = savedInstanceState.getBoolean("followLock");
			GlobalData.setType(savedInstanceState.getString("satName"));

			mapType = savedInstanceState.getInt("mapType");

			fragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					setMap(NewDetailsFragment.this, googleMap);
				}
			});

			try {
				dispDay = savedInstanceState.getString("dispDay");
				dispTime = savedInstanceState.getString("dispTime");
				dispTimeEnd = savedInstanceState.getString("dispTimeEnd");
			} catch (NullPointerException e) {
				// swallow
			}

            // Missing keys read as 0, 0.0 or false here, not null. So an incomplete bundle gives
            // zero angles and times rather than an exception.
            GlobalData.setMagnitude(savedInstanceState.getDouble("magnitude"));
			GlobalData.setStartAlt(savedInstanceState.getDouble("startAlt"));
			GlobalData.setStartDirection(savedInstanceState.getDouble("startDirection"));
			GlobalData.setMaxDirection(savedInstanceState.getDouble("maxDirection"));
			GlobalData.setElevation(savedInstanceState.getDouble("elevation"));
			GlobalData.setEndAlt(savedInstanceState.getDouble("endAlt"));
			GlobalData.setEndDirection(savedInstanceState.getDouble("endDirection"));
			GlobalData.setT(savedInstanceState.getLong("timeMillis"));
			GlobalData.settEnd(savedInstanceState.getLong("timeEndMillis"));
			
			tenDaysError = savedInstanceState.getBoolean("10daysError");
			
			try {
				GlobalData.setInfo(savedInstanceState.getString("info"));
			} catch (NullPointerException e) {
				GlobalData.setInfo("");
				e.printStackTrace();
			}
			GlobalData.setPosition(savedInstanceState.getInt("position"));

			// Each offset is the stored time plus GlobalData.getTimeDifference(). For example, t =
			// 1000000 ms and a difference of 250 ms give an offset of 1000250 ms. It is skipped
			// while the time is null.
			if (GlobalData.getT() != null) {
                GlobalData.settOffset(GlobalData.getTMillis() + GlobalData.getTimeDifference());
			}
			if (GlobalData.gettEnd() != null) {
                GlobalData.settEndOffset(GlobalData.gettEndMillis() + GlobalData.getTimeDifference());
			}
			// This overwrites the value restored from "satName" above. onSaveInstanceState writes
			// both keys from GlobalData.getType(), so they normally agree.
			GlobalData.setType(savedInstanceState.getString("type"));

			GlobalData.setWeatherIcon(savedInstanceState.getInt("weatherIcon"));

			onRotation = true;

            // ---------------------------------------------------------------------------------------------------
            // Initialize card slicer
            ViewFlipper vf = viewer.findViewById(R.id.vf);
            // This runs only on restore. AR@ types show card 1, and everything else, including a
            // null type, shows card 0.
            if (globalData.getType() != null) {
                if (globalData.getType().startsWith("AR@")) { // Is an amateur satellite
                    vf.setDisplayedChild(1);
                } else {
                    vf.setDisplayedChild(0);
                }
            } else {
                vf.setDisplayedChild(0);
            }

            // ---------------------------------------------------------------------------------------------------
		}

        final Intent intent = getActivity().getIntent();

		// displayData and setupData run on two separate background threads at the same time.
		// Neither may assume the other has finished. A NullPointerException is only printed, so it
		// ends that thread without crashing the app.
		Runnable displayer = new Runnable() {
			public void run() {
				try {
					displayData(intent);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		};
		Thread dthread = new Thread(displayer);
		dthread.start();

        Runnable setup = new Runnable() {
            public void run() {
                try {
                    setupData(NewDetailsFragment.this);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread sthread = new Thread(setup);
        sthread.start();

        Switch testSwitch = viewer.findViewById(R.id.slice_rotor_switch);

        ImageView rotor_active = viewer.findViewById(R.id.slice_rotor_active);
        rotor_active.setImageResource(R.drawable.ic_action_close);
        rotor_active.setVisibility(View.GONE);

        testSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every type starts with the 1000 rotor interval. NS@ and PL@ types are overridden
                // to 30000.
                if (isChecked) {
                    // Set up rotor-related variables
                    setRotorTime(NewDetailsFragment.this, 1000);
                    if (globalData.getType().startsWith("NS@") || globalData.getType().startsWith("PL@")) {
                        setRotorTime(NewDetailsFragment.this, 30000);
                    }

                    Runnable r = new Runnable() {
                        public void run() {
                            SharedPreferences sp = requireActivity().getSharedPreferences(getPREFS(NewDetailsFragment.this), 0);
                            setRotorServer(NewDetailsFragment.this, sp.getString("rotor_ip", "127.0.0.1"));
                            setRotorPort(NewDetailsFragment.this, sp.getString("rotor_port", "4533"));
                            setUseExtended(NewDetailsFragment.this, sp.getBoolean("useExtended", true));

                            try {
                                setRotorSocket(NewDetailsFragment.this, new Socket(getRotorServer(NewDetailsFragment.this),
                                        Integer.parseInt(getRotorPort(NewDetailsFragment.this))));
                                setRotorIn(NewDetailsFragment.this, getRotorSocket(NewDetailsFragment.this).getInputStream());
                                setRotorOut(NewDetailsFragment.this, getRotorSocket(NewDetailsFragment.this).getOutputStream());
                                setRotorInput(NewDetailsFragment.this,
                                        new BufferedReader(new InputStreamReader(getRotorIn(NewDetailsFragment.this))));
                                setRotorOutput(NewDetailsFragment.this, new PrintWriter(getRotorOut(NewDetailsFragment.this)));
                                // The streams, reader and writer are all set before mRotorCommand
                                // is posted, so the command always finds them ready. On
                                // IOException nothing is posted and the rotor stays idle.
                                getRotorHandler(NewDetailsFragment.this).post(mRotorCommand);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Thread interrogator = new Thread(r);
                    interrogator.start();

                } else {
                    // Disable rotor functionality and clean up
                    disableRotor(NewDetailsFragment.this);
                }
            }
        });

        // Return the view or any modifications made to it
        return viewer;
	}

	@Override
	public void onDestroy() {
		GlobalData.setTleAvailable(false);
		try {
			Log.d(TAG, "Removing map fragment");
			Fragment fragment = (getActivity().getSupportFragmentManager()
					.findFragmentById(R.id.map));
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			ft.remove(fragment);

			// onDestroy can run after the activity state is saved, and commit() would throw
			// IllegalStateException then. commitAllowingStateLoss avoids that; the catch blocks
			// cover a detached activity.
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		GlobalData.setScrollLock(false);

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler2.removeCallbacks(mUpdateTimeSlow);
        // Unchecking the switch fires its OnCheckedChangeListener when it was on, which runs the
        // else branch and calls disableRotor. So pausing always drops the rotor connection. This
        // is posted to the UI thread because the switch is a view.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Switch testSwitch = getViewer(NewDetailsFragment.this).findViewById(R.id.slice_rotor_switch);
                testSwitch.setChecked(false);
            }
        });

		if (getActivity() == null) {
			stopRotor();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

        googleServices = checkGooglePlayServicesAvailability();

		// Removing before posting keeps repeated resumes from queuing the same runnable twice.
		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler.post(mUpdateTimeFast);

		if (googleServices) {
			setUpMapIfNeeded();
		}

		mHandler2.removeCallbacks(mUpdateTimeSlow);
		mHandler2.post(mUpdateTimeSlow);

        SharedPreferences settings = getActivity().getSharedPreferences(
                PREFS, 0);
        boolean enableRotor = settings.getBoolean("enableRotor", false);
        // The stored enableRotor flag is applied on the UI thread because it changes views.
        requireActivity().runOnUiThread(() -> onRotorEnabledChanged(enableRotor));
	}

	/**
	 * Keys must match those read back in onCreateView. "type" and "satName" both carry the type.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		try {
			savedInstanceState.putString("dispDay", dispDay);
			savedInstanceState.putString("dispTime", dispTime);
			savedInstanceState.putString("dispTimeEnd", dispTimeEnd);
		} catch (NullPointerException e) {
			// swallow
		}
		savedInstanceState.putDouble("magnitude", GlobalData.getMagnitude());
		savedInstanceState.putDouble("startAlt", GlobalData.getStartAlt());
		savedInstanceState.putDouble("startDirection", GlobalData.getStartDirection());
		savedInstanceState.putDouble("maxDirection", GlobalData.getMaxDirection());
		savedInstanceState.putDouble("elevation", GlobalData.getElevation());
		savedInstanceState.putString("norad", GlobalData.getNorad());
		savedInstanceState.putDouble("endAlt", GlobalData.getEndAlt());
		savedInstanceState.putDouble("endDirection", GlobalData.getEndDirection());
		savedInstanceState.putLong("timeMillis", GlobalData.getTMillis());
		savedInstanceState.putLong("timeEndMillis", GlobalData.gettEndMillis());
		savedInstanceState.putString("info", GlobalData.getInfo());
		savedInstanceState.putString("type", GlobalData.getType());
		savedInstanceState.putInt("position", GlobalData.getPosition());
		savedInstanceState.putInt("weatherIcon", GlobalData.getWeatherIcon());
		savedInstanceState.putBoolean("gotTLE", gotTLE);
		savedInstanceState.putBoolean("followLock", followLock);
		savedInstanceState.putString("card1", GlobalData.getCard1());
		savedInstanceState.putString("card2", GlobalData.getCard2());
		savedInstanceState.putString("satName", GlobalData.getType());
		savedInstanceState.putBoolean("10daysError", tenDaysError);
		savedInstanceState.putInt("mapType", mapType);
	}

	@Override
	public void onStop() {
		if (GlobalData.debug()) {
			Log.d(TAG, "onStop");
		}

		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler2.removeCallbacks(mUpdateTimeSlow);

		super.onStop();
	}

	@Override
	public void onTaskComplete(String result) {
		// A null result leaves the previous transmitter list and screen unchanged.
		if ((result != null)) {
			transmitters = parse(result);
			globalData.setTransmitters(transmitters);
			satNogsToScreen();
		}
	}

	/**
	 * "NOTFOUND" from findIntCode means no page is opened. The code is URL-encoded before it is
	 * appended to the query.
	 */
	public void openInfoPage() {
		String intcode = findIntCode(GlobalData.getType(), GlobalData.getNorad());
		if (!(intcode.equals("NOTFOUND"))) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id="
							+ Uri.encode(intcode)));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast(R.string.no_app_found);
				e.printStackTrace();
			}
		}
	}

	/**
	 * With Play services present, the current type, NORAD id and time difference are saved under
	 * the current_ keys. Without them the map view is hidden instead.
	 */
	@SuppressLint("NewApi")
	public void openMaps() {
		boolean googleServices = (checkGooglePlayServicesAvailability());
		if (googleServices) {
			SharedPreferences settings = getActivity()
					.getSharedPreferences(PREFS, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("current_satName", GlobalData.getType());
			editor.putString("current_norad", GlobalData.getNorad());
			editor.putLong("current_ntp", GlobalData.getTimeDifference());
			editor.apply();
		} else {
			viewer.findViewById(R.id.map).setVisibility(View.GONE);
		}
	}

	/**
	 * Malformed JSON yields the empty list. An empty input string makes Gson return null instead
	 * of a list.
	 */
	public ArrayList<SatnogsTransmitter> parse(String jsonStr) {
		ArrayList<SatnogsTransmitter> outputData = new ArrayList<SatnogsTransmitter>();
		Type type = new TypeToken<ArrayList<SatnogsTransmitter>>() {
		}.getType();
		Gson gson = new Gson();
		try {
            return gson.fromJson(jsonStr, type);
		} catch (JsonParseException e) {
			return outputData;
		}
	}

	public ArrayList<SatnogsMode> parseModes(String jsonStr) {
		ArrayList<SatnogsMode> outputData = new ArrayList<SatnogsMode>();
		Type type = new TypeToken<ArrayList<SatnogsMode>>() {
		}.getType();
		Gson gson = new Gson();
		try {
            return gson.fromJson(jsonStr, type);
		} catch (JsonParseException e) {
			return outputData;
		}
	}

	/**
	 * false removes both update runnables, and true posts them.
	 */
	public void performScreenUpdates(boolean state) {
		Log.d(TAG, "Run DetailsView screenupdates: " + state);
		if (!(state)) {
			mHandler.removeCallbacks(mUpdateTimeFast);
			mHandler2.removeCallbacks(mUpdateTimeSlow);
		}
		if (state) {
			mHandler.post(mUpdateTimeFast);
			mHandler.post(mUpdateTimeSlow);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		mapVisible = isVisibleToUser;

	}

    /**
     * This may be called from any thread, because the toast is posted to the UI thread. A null
     * activity or a missing string falls back to R.string.unknown. The outer catch covers
     * getActivity() returning null when detached.
     */
    public void showToast2(final String text) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException f) {
                            f.printStackTrace();
                        }
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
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

    /**
     * The date is stored in epoch milliseconds next to the JSON, so a reader can tell how old the
     * paths are. apply() writes asynchronously.
     */
    public void storeAllPlanetPaths(Map<String, List<Vector3>> allPlanetPaths, SharedPreferences settings) {
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        String json = gson.toJson(allPlanetPaths); // Serialize the map to a JSON string

        editor.putString("all_planet_paths", json);
        editor.putLong("all_planet_paths_date", System.currentTimeMillis());
        editor.apply(); // Asynchronously apply changes to SharedPreferences
    }

    /**
     * Precondition: transmitters is set, which onTaskComplete does. Downlinks are shifted with
     * rangeRate and uplinks with -rangeRate. A frequency of 0 means the link is absent, so its
     * shifted field is left as it was.
     */
    public void updateDoppler(double rangeRate) {
        SatnogsTransmitter entry;
        int size = transmitters.size();
        for (int i = 0; i <= size - 1; i++) {
            entry = transmitters.get(i);
            entry.rangeRate = rangeRate;
            if (entry.downlink_high != 0) {
                entry.downlink_high_d = getDopplerShiftedFreq(rangeRate,
                        entry.downlink_high);
            }
            if (entry.downlink_low != 0) {
                entry.downlink_low_d = getDopplerShiftedFreq(rangeRate,
                        entry.downlink_low);
            }
            if (entry.uplink_high != 0) {
                entry.uplink_high_d = getDopplerShiftedFreq(-rangeRate,
                        entry.uplink_high);
            }
            if (entry.uplink_low != 0) {
                entry.uplink_low_d = getDopplerShiftedFreq(-rangeRate,
                        entry.uplink_low);
            }

        }
    }
}
