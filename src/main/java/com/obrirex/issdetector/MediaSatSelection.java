/*
 * Shows a searchable list of media satellites so the user can set a detection state for each one,
 * and saves those states to shared preferences. onCreate shows a progress spinner and starts a
 * background load through fillData, which fetches the satellite data and hands it to
 * proccessReceivedData. That method filters and sorts the data, merges in the saved states and
 * installs a MediaSatAdapter on the UI thread. The search field in the action bar filters the
 * adapter through textWatcher. onPause writes the adapter's full list back to the same two
 * preference keys that proccessReceivedData reads.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.MediaListItem;
import com.obrirex.common.SatItem;
import com.obrirex.common.SatList;
import com.obrirex.common.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class MediaSatSelection extends AppCompatActivity{
    /**
     * Set once in the static block at the end of the class; controls whether onCreateOptionsMenu
     * wires up the search field.
     */
    private static final boolean HONEYCOMB;

    GlobalData globalData = GlobalData.getInstance();
    private String packageName=GlobalData.getPackageName();
    /**
     * Starts from GlobalData's package name, then onCreate replaces it with this Context's package
     * name before any preferences are read or written.
     */
    private String PREFS = packageName+"_preferences";	//Name of preferences
    static final String ISS_CACHE = "issCache";	//Name of ISS satellite data cache
    static final String ISS_TIME = "issCacheTime";			//Name of ISS satellite cache time data
    static final String IRIDIUM_CACHE = "iridiumCache";	//Name of Iridium satellite data cache
    static final String IRIDIUM_TIME = "iridiumCacheTime";	//Name of Iridium satellite cache time data
    static final String HAM24_CACHE = "ham24Cache";	//Name of HAM24 satellite data cache
    static final String HAM24_TIME = "ham24CacheTime";		//Name of HAM24 satellite cache time data
    static final String SAT_CACHE = "_satCache";		//Name for satellite data cache
    static final String LAST_MEDIA_SYNC = "last_media_sync";
    static final String FORCEENGLISH = "forceEnglish";
    private static final String NORADCACHELIST = "noradCacheList";
    private static final String SAT_TIME = "_satCacheTime";
    private static final String SET_MEDIA_DEFAULT = "set_media_default";
    private static final String MEDIA_SAT_DETECTIONNORADS = "mediaSatDetectionNorads";
    private static final String MEDIA_SAT_DETECTIONNORADSTATES = "mediaSatDetectionNoradStates";
    private static String MEDIAOBJECTSINT = "mediaObjectsInt";
    private static String MEDIAOBJECTSNAME = "mediaObjectsName";
    private static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";
    private static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";
    private static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";


    private MediaSatAdapter itemsAdapter;
    private RecyclerView lv=null;
    /**
     * Filled only by proccessReceivedData and passed to the adapter.
     */
    private List<ListSat> displaySats=new ArrayList<>();
    private Menu menu;
    /**
     * Refreshed from the adapter after each filter run and again in onPause, which saves from it.
     */
    private List<ListSat> fullList=new ArrayList<>();
    private static final int REQUEST_CODE_ASK_CACHE_PERMISSIONS=20002;
    private ProgressBar pg;


    /**
     * Runs the fetch and list building on a new thread, because proccessReceivedData touches views
     * only through runOnUiThread.
     */
    private void fillData(Intent intent) {
        new Thread(new Runnable(){

            public void run(){
                SatList receivedData;
                GetSatelliteData gcd = new GetSatelliteData();
                receivedData=GetSatelliteData.getSatData(MediaSatSelection.this);
                proccessReceivedData(receivedData);
            }
        }).start();

    }
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        // Re-filters the adapter on every edit of the search text.
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // The adapter is null until loading finishes, so typing before then has no effect.
            if (itemsAdapter != null) {
                // When fewer characters are inserted than replaced, text was deleted, so the
                // adapter is reset before filtering with the shorter query.
                if (count<before) {
                    itemsAdapter.resetData();
                }
                itemsAdapter.getFilter().filter(s.toString(),new Filter.FilterListener(){

                    // Runs after the asynchronous filter finishes, so the redraw and the copy of
                    // the full list see the filtered result.
                    public void onFilterComplete(int count) {

                        itemsAdapter.notifyDataSetChanged();
                        fullList = itemsAdapter.getFullList();
                    }

                });
            }
        }

    };


    /**
     * Builds the displayed list in several passes: collect cubesats, select the eligible media
     * satellites together with their saved state, convert them to ListSat, sort by name, then
     * attach to the RecyclerView.
     */
    private void proccessReceivedData(SatList receivedData) {
        //Initiate variables
        ArrayList<String>filterNorads=new ArrayList<>();
        ArrayList<Integer>filterStates=new ArrayList<>();
        String ttfilterNorads;
        String ttfilterStates;
        int length;
        Integer defState;
        //Read previous allowed list
        SharedPreferences pref;
        pref= getSharedPreferences(PREFS,0);
        // Each key holds a semicolon-terminated string written by onPause; the two are aligned by
        // position, for example "111;222;" with "1;2;".
        ttfilterStates=pref.getString(MEDIA_SAT_DETECTIONNORADSTATES, "");
        ttfilterNorads=pref.getString(MEDIA_SAT_DETECTIONNORADS, "");

        // Missing preference falls back to "0"; a non-numeric stored value makes Integer.valueOf
        // throw NumberFormatException.
        defState=Integer.valueOf(pref.getString(SET_MEDIA_DEFAULT, "0"));


        // With empty strings the lists stay empty, so indexOf below returns -1 and every satellite
        // gets defState.
        if(ttfilterNorads!=null&&ttfilterNorads.length()>0) filterNorads= Utility.stringDecoder(ttfilterNorads);
        if (ttfilterStates!=null&&ttfilterStates.length()>0) filterStates= Utility.stringIntDecoder(ttfilterStates);
        ListSat tListSat;
        length=receivedData.satellite.size();

        MediaListItem mi=new MediaListItem();

        HashMap<String, SatItem> cssats=new HashMap<>();
        SatItem satItem;
        // A first pass over all satellites records cubesats by NORAD id, so the second pass can
        // drop a media satellite whose id is also typed CS.
        for(SatItem item:receivedData.satellite){
            satItem=item;
            if(satItem.getSatType().contains("CS")){//Collect cubesats
                cssats.put(satItem.getNorad(),satItem);
            }
        }

        for(int z=0; z<length; z++) {
            // Both tests are substring matches, so a type string containing "MD" among other codes
            // still qualifies.
            if (receivedData.satellite.get(z).getSatType().contains("MD")&&receivedData.satellite.get(z).getInList().contains("y")) {//Add only media satellites selected for the list

                //Skip excluded objects, cubesats and Starlink satellites
                if (receivedData.satellite.get(z).getNorad().contains("37820")||receivedData.satellite.get(z).getNorad().contains("41765")||cssats.containsKey(receivedData.satellite.get(z).getNorad())||receivedData.satellite.get(z).getName().toLowerCase().contains("starlink")) continue;
                //Add sat to mediaList
                mi.listIndex.add(String.valueOf(z));
                // The MediaListItem lists are parallel; each kept satellite appends exactly one
                // entry to every list so that index f lines them up later.
                mi.name.add(receivedData.satellite.get(z).getName());
                mi.altName.add(receivedData.satellite.get(z).getAltName());
                mi.norad.add(receivedData.satellite.get(z).getNorad());
                mi.intcode.add(receivedData.satellite.get(z).getIntCode());
                mi.stdMag.add(receivedData.satellite.get(z).getStdMagVal());
                mi.transmitters.add(receivedData.satellite.get(z).getExtraData());
                //Set detection state
                int index=filterNorads.indexOf(receivedData.satellite.get(z).getNorad());
                // Takes the state at the same position as the NORAD id, so it relies on the two
                // saved strings having the same length and order.
                if(index>=0) mi.detectionState.add(filterStates.get(index));
                else mi.detectionState.add(defState);

            }
        }

        // Counts only the satellites kept by the filter above, not all received ones.
        length=mi.name.size();
        //Convert MediaListItem to ListSat

        for(int f=0; f<length; f++) {
            tListSat=new ListSat(mi.listIndex.get(f),mi.name.get(f),mi.altName.get(f),mi.norad.get(f),mi.intcode.get(f),
                    mi.transmitters.get(f),mi.stdMag.get(f),mi.detectionState.get(f));
            //Add satellite with loaded selection to list
            displaySats.add(tListSat);
        }

        //Sort list
        Collections.sort(displaySats, new Comparator(){

            // Case-insensitive name order, so "Aqua", "noaa" and "Terra" sort in that order
            // regardless of capitals.
            public int compare(Object arg0, Object arg1){
                ListSat a=(ListSat) arg0;
                ListSat b=(ListSat) arg1;
                return (a.name.compareToIgnoreCase(b.name));
            }

        });

        //Send to listViewAdapter
        itemsAdapter=new MediaSatAdapter(this, displaySats);
        try {
            if (isAppInDebugMode(this)) { Log.d("MediaSatSelection", "MediaSatSelection: putting data on screen");}
            // Runs on the background thread; only the lookup happens here, and all changes to the
            // view are posted to the UI thread below.
            lv = (RecyclerView) findViewById(R.id.mediaSatListView);
            if (isAppInDebugMode(this)) { Log.d("MediaSatSelection", "MediaSatSelection: LV:"+ lv.toString());}
            // Captured for the Runnable, where this would refer to the Runnable instead of the
            // activity.
            final Context cont=this;
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isAppInDebugMode(MediaSatSelection.this)) { Log.d("MediaSatSelection", "MediaSatSelection: list:"+ displaySats.toString()); }
                    if (isAppInDebugMode(MediaSatSelection.this)) { Log.d("MediaSatSelection", "MediaSatSelection: ItemsAdapter:"+ itemsAdapter.toString()); }
                    // Adapter, fixed size and layout manager are set together on the UI thread
                    // once the sorted data exists.
                    lv.setAdapter(itemsAdapter);
                    lv.setHasFixedSize(true);
                    lv.setLayoutManager(new LinearLayoutManager(cont));
                    lv.setFocusable(true);
                }
            });
        } catch (NullPointerException ignored) {	}
        try {
            // Hides the spinner that onCreate made visible, posted so that it runs on the UI
            // thread.
            pg = (ProgressBar) findViewById(R.id.progressBar1);
            if (pg != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (pg != null) pg.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace(); }
    }

    public boolean isAppInDebugMode(Context context) {
        // True when the FLAG_DEBUGGABLE bit is set in the application flags; used only to gate the
        // debug logging.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Resets the preference file name from the real Context before the loader thread is
        // started, so the later reads and writes use this name.
        packageName=this.getPackageName();
        PREFS=packageName+"_preferences";	//Set PREFS to package name
        setContentView(R.layout.media_sat_selection);

        //Solve edge to edge problem
        View v=findViewById(R.id.mediaSatSelection);
        if (v!=null) {
            // Pads the root view by the top and bottom system-bar insets and returns the insets
            // unconsumed, leaving them for child views.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mediaSatSelection), (v1, windowInsets) -> {
                // Sätt padding för att undvika överlappning med statusfältet och navigeringsfältet
                v1.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                return windowInsets;
            });
        }
        //Show back-button in actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            pg = (ProgressBar) findViewById(R.id.progressBar1);
            // The spinner is shown here, before loading starts, and hidden again in
            // proccessReceivedData once the list is on screen.
            if (pg != null) pg.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        final Intent intent = getIntent();

        // Starts the load off the UI thread; fillData then starts a further thread of its own for
        // the fetch.
        new Thread(new Runnable(){

            public void run(){
                //Get satellites
                fillData(intent);
            }
        }).start();

        ImageButton lookUpButton=(ImageButton) findViewById(R.id.infobutton);
        // Opens HelpScreen with the "media" section selected.
        lookUpButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                Intent intent = new Intent(MediaSatSelection.this, HelpScreen.class);
                intent.putExtra("section", "media");
                startActivity(intent);
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu=menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sat_selection_menu, menu);
        // On older platforms the menu is still inflated but the search field gets no listeners, so
        // no filtering happens there.
        if (HONEYCOMB) {
            // The search item's action view is cast to EditText, so the menu layout must supply
            // one.
            final EditText editText = (EditText) menu.findItem(R.id.menu_search).getActionView();
            editText.addTextChangedListener(textWatcher);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                public void onFocusChange(View view, boolean hasFocus){
                    // Keeps the soft keyboard shown while the search field has focus and hides it
                    // when focus leaves.
                    if (hasFocus)MediaSatSelection.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    else MediaSatSelection.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            });
            menu.findItem(R.id.menu_search).setOnActionExpandListener(
                    new MenuItem.OnActionExpandListener(){
                        public boolean onMenuItemActionCollapse(MenuItem item){
                            // Returning true lets the search item collapse.
                            return true;
                        }
                        public boolean onMenuItemActionExpand(MenuItem item){
                            editText.requestFocus();
                            // The focus and keyboard request is posted so that it runs after the
                            // expanded action view has been attached; an immediate call can come
                            // too early to show the keyboard.
                            editText.post(new Runnable(){
                                public void run(){
                                    editText.requestFocus();
                                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                            return true;
                        }
                    });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){		//Actionbar button handler
        // Up navigation closes the activity; there is no break, and every item still reaches
        // super.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {	//Save settings on pause
        try {
            // If loading has not finished, itemsAdapter is null and the NullPointerException below
            // is swallowed, so nothing is saved.
            if (itemsAdapter.getFullList() != null) {
                fullList = itemsAdapter.getFullList();
                //Gather detection list data
                int length=fullList.size();
                String filterNorads="";
                String filterStates="";


                for(int p=0; p<length; p++) {
                    // Only states of 1 or more are stored; a satellite left at 0 is dropped and on
                    // the next load takes the SET_MEDIA_DEFAULT value instead, for example 1 if
                    // that default is 1.
                    if(fullList.get(p).detectionState>=1){
                        filterNorads +=fullList.get (p).norad+";";
                        filterStates +=String.valueOf(fullList.get (p).detectionState)+";";
                    }
                }

                SharedPreferences settings = getSharedPreferences(PREFS,0);
                SharedPreferences.Editor editor=settings.edit();
                editor.putString(MEDIA_SAT_DETECTIONNORADS, filterNorads);
                editor.putString(MEDIA_SAT_DETECTIONNORADSTATES, filterStates);
                // apply() writes the preferences asynchronously, so onPause does not wait for the
                // disk.
                editor.apply();
            }
        } catch (NullPointerException ignored) {}
        super.onPause();
    }

    static {
        // True for API levels above GINGERBREAD_MR1, that is Honeycomb and later.
        HONEYCOMB=(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1);
    }
}
