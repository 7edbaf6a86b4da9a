/*
 * Lets the user choose which radio satellites are marked for detection. onCreate starts a
 * background load of satellite data; proccessReceivedData keeps the entries whose type contains
 * "AR" and whose inList contains "y", gives state 2 to those whose norad was saved before, sorts
 * them by name and attaches a RadioSatAdapter on the UI thread. A search field in the action bar
 * filters the adapter as text is typed. onPause writes every norad with state 1 or 2 from the
 * adapter's full list back to preferences, where the next load reads it.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.RadioListItem;
import com.obrirex.common.SatList;
import com.obrirex.common.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RadioSatSelection extends AppCompatActivity {
    private String packageName = GlobalData.getPackageName();
    private String PREFS = packageName + "_preferences";
    static final String SAT_CACHE = "_satCache";
    static final String ISS_CACHE = "issCache";
    static final String HAM24_CACHE = "ham24Cache";
    static final String IRIDIUM_CACHE = "iridiumCache";
    static final String ISS_TIME = "issCacheTime";
    static final String HAM24_TIME = "ham24CacheTime";
    static final String IRIDIUM_TIME = "iridiumCacheTime";
    static final String FORCEENGLISH = "forceEnglish";
    /**
     * Preferences key holding the saved detection norads, written by onPause and read by
     * proccessReceivedData.
     */
    private static final String RADIO_SAT_DETECTIONNORADS = "radioSatDetectionNorads";
    private static final String SAT_TIME= "_satCacheTime";
    private static final String NORADCACHELIST= "noradCacheList";
    /**
     * Gates the whole search-field setup in onCreateOptionsMenu.
     */
    private static final boolean HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    private Menu menu;
    GlobalData globalData = GlobalData.getInstance();
    private RecyclerView listView = null;
    /**
     * Handed to the adapter as its initial display list, so this list and the adapter's rows start
     * out as the same object; the adapter's filter later replaces only its own field, not this
     * one.
     */
    private List<ListSat> displaySats = new ArrayList();
    private List<ListSat> fullList = new ArrayList<>();
    private RadioSatAdapter itemsAdapter;
    private int oldState = 0;

    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s){
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        // Each edit re-runs the adapter's filter asynchronously with the whole current text; once
        // results are published, the listener refreshes the view and re-reads the unfiltered list
        // into fullList.
        public void onTextChanged(final CharSequence s, int start,  int before,  int count) {
            if (itemsAdapter != null) {
                if (count < before) {
                    itemsAdapter.resetData();
                }
                itemsAdapter.getFilter().filter(s.toString(),new Filter.FilterListener() {
                    public void onFilterComplete(int count) {
                        itemsAdapter.notifyDataSetChanged();
                        fullList = itemsAdapter.getFullList();
                    }
                });

            }
        }
    };
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = this.getPackageName();
        // Rebuilt from the activity's own package name once the context exists, giving the same
        // file name RadioSatAdapter uses.
        PREFS = packageName + "_preferences";
        this.setContentView(R.layout.radio_sat_selection);

        final View content = findViewById(R.id.radioSatSelection);
        if (content != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content,
                    (view, insets) -> {
                        // Pads the root by the system bars' top and bottom insets so the list is
                        // not drawn under the status or navigation bar.
                        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                        return insets;
                    }
            );
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads the satellites on a worker thread; until it finishes itemsAdapter is null, which
        // the text watcher and onPause both tolerate.
        fillData(this.getIntent());
        ImageButton info = findViewById(R.id.infobutton2);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(RadioSatSelection.this, HelpScreen.class);
                myIntent.putExtra("section", "radio"); //Optional parameters
                RadioSatSelection.this.startActivity(myIntent);
            }
        });
    }

    /**
     * Same cleanup as RadioSatAdapter.cleanCache: deletes the norad's cache file from external or
     * internal storage, drops it from the cached-norad list and zeroes its timestamp key.
     */
    private void cleanCache(String norad) {
        String state = Environment.getExternalStorageState();
        File file;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = new File(this.getExternalFilesDir(null), norad+"_cache.txt");
            file.delete();
        } else {
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
            file = new File(this.getFilesDir(), norad+"_cache.txt");
            file.delete();
        }
        SharedPreferences prefs = this.getSharedPreferences(PREFS, MODE_PRIVATE);
        String noradCacheList = prefs.getString(NORADCACHELIST, "");
        ArrayList<String> noradsCached = new ArrayList<>();
        noradsCached = Utility.stringDecoder(noradCacheList);
        if (noradsCached.contains(norad)) {
            noradsCached.remove(noradsCached.indexOf(norad));
            SharedPreferences.Editor editor = prefs.edit();
            String concat = Utility.stringBuilder(noradsCached);
            editor.putString(NORADCACHELIST, concat);
            editor.putLong(norad + SAT_TIME, 0);
            editor.commit();
        }
    }

    private void fillData(Intent intent) {
        // getSatData and the list building after it both run on this thread; only attaching the
        // adapter is posted to the UI thread.
        new Thread(new Runnable() {
            public void run() {
                Log.d("COLLECT", "Collecting getSatelliteData.getSatData");
                GetSatelliteData getSatelliteData = new GetSatelliteData();
                SatList satellitesData = getSatelliteData.getSatData(RadioSatSelection.this);
                RadioSatSelection.this.proccessReceivedData(satellitesData);
            }
        }).start();
    }

    private void proccessReceivedData(SatList satellitesData) {
        SharedPreferences prefs = this.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String radioSatDetectionNoradsStr = prefs.getString(RADIO_SAT_DETECTIONNORADS, "");
        ArrayList<String> radioSatDetectionNorads = new ArrayList<>();
        // A missing or empty saved string leaves the list empty, so every satellite starts at
        // state 0.
        if ((radioSatDetectionNoradsStr != null) && (radioSatDetectionNoradsStr.length() > 0)) {
            radioSatDetectionNorads = Utility.stringDecoder(radioSatDetectionNoradsStr);
        }
        // Fills parallel lists in RadioListItem, all appended together for each matching
        // satellite; listIndex keeps the satellite's position in satellitesData as a string.
        int len = satellitesData.satellite.size();
        RadioListItem currentList = new RadioListItem();
        for (int i = 0; i < len; i++) {
            if ((satellitesData.satellite.get(i).getSatType().contains("AR") && (satellitesData.satellite.get(i).getInList().contains("y")))) {
                currentList.listIndex.add(String.valueOf(i));
                currentList.name.add(satellitesData.satellite.get(i).getName());
                currentList.altName.add(satellitesData.satellite.get(i).getAltName());
                currentList.norad.add(satellitesData.satellite.get(i).getNorad());
                currentList.intcode.add(satellitesData.satellite.get(i).getIntCode());
                currentList.possible24h.add(satellitesData.satellite.get(i).getPossible24h());
                currentList.stdMag.add(satellitesData.satellite.get(i).getStdMagVal());
                currentList.transmitters.add(satellitesData.satellite.get(i).getExtraData());
                // A norad found in the saved list starts at state 2 (checked); for example, with
                // saved norads A and C, satellites A and C show the check icon and B shows none.
                if (radioSatDetectionNorads.indexOf(satellitesData.satellite.get(i).getNorad()) >= 0) {
                    currentList.detectionState.add(2);
                } else {
                    currentList.detectionState.add(0);
                }
            }
        }
        int count = currentList.name.size();
        // The parallel lists all have the same length, so index i picks one satellite's fields
        // from each list to build its ListSat.
        for (int i = 0; i < count; i++) {
            displaySats.add(new ListSat(currentList.listIndex.get(i), currentList.name.get(i), currentList.altName.get(i), currentList.norad.get(i), currentList.intcode.get(i), currentList.transmitters.get(i), currentList.stdMag.get(i), currentList.detectionState.get(i)));
        }
        // sort the results by name
        Collections.sort(displaySats, new Comparator() {
            public int compare(Object o1, Object o2) {
                ListSat p1 = (ListSat) o1;
                ListSat p2 = (ListSat) o2;
                return p1.name.compareToIgnoreCase(p2.name);
            }
        });
        // The adapter is created here on the worker thread; the Runnable below only looks up the
        // RecyclerView and attaches the adapter.
        itemsAdapter = new RadioSatAdapter(this, displaySats);
        final Context context = this;
        ImageButton toggleAllBtn = (ImageButton) findViewById(R.id.btnToggleAll);
        runOnUiThread(new Runnable() {
            public void run() {
                    // If the RecyclerView cannot be found, the NullPointerException is caught and
                    // the list stays empty.
                    try {
                    /* attach the adapter to the RecyclerView */
                    Log.d("ADAPTER", "Connecting RadioSatAdapter to radioSatListView");
                    listView = (RecyclerView) RadioSatSelection.this.findViewById(R.id.radioSatListView);
                    listView.setLayoutManager(new LinearLayoutManager(context));
                    listView.setHasFixedSize(true);
                    listView.setFocusable(true);
                    listView.setAdapter(itemsAdapter);
                } catch (NullPointerException e) {
                    return;
                }
            }
        });
        // Resets every loaded satellite to 0, not only the filtered rows, because displaySats here
        // is the unfiltered list first handed to the adapter; then redraws whatever rows are shown.
        // It does not clear any caches.
        toggleAllBtn.setOnClickListener(view -> {
            int satCount = displaySats.size();
            for (int i=0; i<satCount; i++) {
                displaySats.get(i).detectionState = 0;
            }
            itemsAdapter.notifyDataSetChanged();
        });
    }

    @TargetApi(14)
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.sat_selection_menu, menu);
        if (HONEYCOMB) {
            // Get the search menu.
            final MenuItem search = menu.findItem(R.id.menu_search);

            // Retrieve the search field from the menu item
            final EditText editText = (EditText) search.getActionView();

            editText.addTextChangedListener(textWatcher);

            editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Keeps the soft keyboard visible while the search field has focus and
                        // hides it when focus leaves.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } else {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }
            });
            // Grab the soft keyboard when the search menu item is expanded
            search.setOnActionExpandListener(
                    new MenuItem.OnActionExpandListener() {
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            return true;
                        }
                        // Expanding the search item focuses the field, then posts a second focus
                        // and a showSoftInput call so they run after the expanded view is laid
                        // out.
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            editText.requestFocus();
                            editText.post(new Runnable() {
                                public void run() {
                                    editText.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) RadioSatSelection.this.getSystemService("input_method");
                                    // Show the keyboard
                                    imm.showSoftInput(editText, 1);
                                }
                            });
                            return true;
                        }
                    });
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves each norad with detectionState 1 or 2 as the norad followed by ';'; states 2, 0 and 1
     * on A, B and C save "A;C;". apply writes in the background. If pause comes before the adapter
     * exists, the call throws, the catch skips saving and the old value stays.
     */
    public void onPause() {
        try {
            if (itemsAdapter.getFullList() != null) {
                fullList = itemsAdapter.getFullList();
                StringBuilder detectionNorads = new StringBuilder();
                int len = fullList.size();
                for (int i = 0; i < len; i++) {
                    if (fullList.get(i).detectionState >= 1) {
                        detectionNorads.append(fullList.get(i).norad);
                        detectionNorads.append(";");
                    }
                }
                // Lagre status i preferences.
                SharedPreferences prefs = this.getSharedPreferences(PREFS, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(RADIO_SAT_DETECTIONNORADS, detectionNorads.toString());
                editor.apply();
            }
        } catch (NullPointerException e) {

        }
        // Called after saving, so the pause completes even when the save was skipped.
        super.onPause();
    }
}
