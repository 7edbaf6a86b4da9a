/*
 * Shows which satellites are above, or nearly above, the horizon at the device's location, with
 * their apparent brightness, and lets the user add or remove each one from the radio ("AR") or
 * media ("MD") detection lists kept in shared preferences. A background thread loads the satellite
 * catalog and calls FindVisibleSatellites, which propagates each TLE with SGP4, computes
 * azimuth/elevation and magnitude, and swaps in a new visibleSats list for the RecyclerView
 * adapter. While resumed, one timer refreshes the satellites flagged visible every second and
 * another recomputes the whole catalog every 30 seconds. getCurrentSatSelection fills the norads
 * map from preferences, and FindVisibleSatellites reads that map to mark listed satellites.
 * addRemoveSatellite keeps the map and the two parallel semicolon-separated preference strings
 * (ids and states, matched by index) in step.
 */
package com.obrirex.issdetector.nowscreen

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrirex.common.GetSatelliteData
import com.obrirex.common.GetTle
import com.obrirex.common.SatItem
import com.obrirex.common.SatList
import com.obrirex.common.Tle
import com.obrirex.common.TleNorad
import com.obrirex.issdetector.GlobalData
import com.obrirex.issdetector.R
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import jsattrak.objects.GroundStation
import jsattrak.objects.SatelliteTleSGP4
import kotlin.math.sqrt
import name.gano.astro.AER
import name.gano.astro.bodies.Sun
import name.gano.astro.time.Time

class TestNowScreen : AppCompatActivity() {

    val TAG = "NOW"
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: NowItemAdapter
    /**
     * Never edited in place: each computation assigns a whole new list, so timer threads and the
     * UI iterate a consistent snapshot.
     */
    var visibleSats = CopyOnWriteArrayList<VisibleSat>()
    /**
     * Both timers are daemon timers (second argument true), so they do not keep the process alive;
     * this one drives the one-second refresh.
     */
    val timer = Timer("schedule", true)
    /**
     * Drives the 30-second full recomputation over the complete catalog.
     */
    val timerAll = Timer("schedule", true)
    /**
     * The task handles are kept so onPause can cancel the tasks while leaving the timers reusable
     * for the next onResume.
     */
    private var updateTask: TimerTask? = null
    private var reloadTask: TimerTask? = null
    /**
     * Maps NORAD id to its stored state; presence of a key alone marks a satellite as listed.
     * Clicks store state 2, and getCurrentSatSelection stores whatever the preferences hold.
     */
    private lateinit var norads: HashMap<Int, Int>

    // KEYS FOR PREFERENCES ETC.
    private val RECENTTLES = "recent_tles" //key for JSON array string of tle's
    /**
     * Cleared to false by getExtendedTLE after a successful download and store.
     */
    val LOADEXTENDEDTLE = "loadExtendedTle"
    // the package name is only available once the context is attached
    private val PREFS by lazy { packageName + "_preferences" }
    /**
     * Each pair of keys holds parallel lists, e.g. ids "25544;43017" with states "2;2"; the state
     * at index i belongs to the id at index i.
     */
    private val RADIO_SAT_DETECTIONNORADS = "radioSatDetectionNorads"
    private val MEDIA_SAT_DETECTIONNORADS = "mediaSatDetectionNorads"
    private val RADIO_SAT_DETECTIONNORADSTATES = "radioSatDetectionNoradStates"
    private val MEDIA_SAT_DETECTIONNORADSTATES = "mediaSatDetectionNoradStates"

    /**
     * Replaced by the loader thread in onCreate, so threads started before it finishes see the
     * empty SatList created there.
     */
    private lateinit var satList: SatList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_now_screen)

        setSupportActionBar(findViewById(R.id.toolbar))

        // Assigned first so the lateinit field is initialised before the fab, the timers or
        // getCurrentSatSelection read it.
        satList = SatList()

        //Calculate visible sats for this location
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        // Runs on a new thread because propagating every satellite is too slow for the UI thread;
        // it uses whatever satList holds at click time.
        fab.setOnClickListener { Thread { FindVisibleSatellites(satList.satellite!!, true) }.start() }

        // Load satellites
        Thread {
            // Catalog loading happens off the UI thread; the first full visibility pass runs only
            // after it returns.
            satList = GetSatelliteData.getSatData(this)
            // Load visible satellites
            FindVisibleSatellites(satList.satellite!!, true)
        }.start()

        val recyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.now_recycler_view)
        // The click toggles the listing first and then pushes the current list, so the row redraws
        // with the new listed flag.
        adapter = NowItemAdapter(visibleSats, itemClick = { visibleSat ->
            addRemoveSatellite(visibleSat)
            adapter.updateData(visibleSats)
        })

        recyclerView.setHasFixedSize(true)
        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        // Builds norads, which FindVisibleSatellites needs to mark listed satellites.
        getCurrentSatSelection()
    }

    override fun onResume() {
        super.onResume()
        // Update visible satellites every second
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (visibleSats.size > 0) {
                    Thread {
                        // Update visible satellites
                        updateVisibleSatellites()
                        runOnUiThread { adapter.updateData(visibleSats) }

                    }.start()
                }
            }
        }.also { updateTask = it }, 1000, 1000)

        // Reload all sats every 30 seconds
        timerAll.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Runs directly on the timer thread; the adapter is refreshed by the next
                // one-second tick rather than here.
                FindVisibleSatellites(satList.satellite!!, true)
            }
        }.also { reloadTask = it }, 30000, 30000)
    }

    override fun onPause() {
        super.onPause()
        // Only the scheduled tasks are cancelled; onResume schedules new ones on the same timers.
        updateTask?.cancel()
        reloadTask?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After Timer.cancel, neither timer accepts new tasks, so this must stay in onDestroy and
        // not in onPause.
        timer.cancel()
        timerAll.cancel()
    }

    /**
     * Synchronized on the activity, so calls from the fab, the loader and both timers run one at a
     * time. The call from updateVisibleSatellites re-enters the same lock without blocking.
     */
    @Synchronized
    private fun FindVisibleSatellites(satellites: ArrayList<SatItem>, showProgress: Boolean) {
        val gt = GetTle.getInstance()
        val newSats = ArrayList<VisibleSat>()
        val gs = doubleArrayOf(GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight())
        // One timestamp feeds everything: its Julian date goes to the ground station and
        // propagation, and its MJD goes to the Sun.
        val ct = Time()
        ct.set(System.currentTimeMillis())
        val groundStation = GroundStation("Mobile", gs, ct.julianDate)
        val sun = Sun(ct.mjd)
        val progressBar = findViewById<ProgressBar>(R.id.progressBarVisibleSats)
        // The progress bar counts one step per entry in satellites; the ISS computed below is not
        // counted.
        if (showProgress) {
            runOnUiThread {
                progressBar.visibility = View.VISIBLE
                progressBar.max = satellites.size
                progressBar.progress = 0
            }
        }

        //Add ISS:
        val tleIss = gt.getTle("25544")
        val iss = SatItem()
        iss.name = "ISS"
        iss.satType = "ISS"
        iss.norad = ("25544")
        iss.setStdMag("-1.8")
        if (tleIss != null) {
            val sat = getVisibleSat(tleIss, ct, groundStation, sun, iss.stdMagVal)
            sat.sat = (iss)
            //if visible (ish):
            if (sat.azAltRa!![1] >= -5) {
                // Forced true because getVisibleSat uses a strict > -5, so an elevation of exactly
                // -5 would otherwise be false here.
                sat.visible = (true)
                newSats.add(sat)
            }
        }
        for (sat in satellites) {
            if (showProgress) runOnUiThread { progressBar.incrementProgressBy(1) }
            var tle: TleNorad?
            if (sat.norad != null && sat.norad.length >= 1 && (sat.satType.contains("AR") || sat.satType.contains("MD"))) {
                var found = true
                // A NullPointerException from the lookup is treated as "no TLE" and the satellite
                // is skipped.
                try {
                    tle = gt.getTle(sat.norad)
                } catch (ex: NullPointerException) {
                    tle = null
                    found = false
                }
                if (found) {
                    // Unlike the ISS, no elevation filter applies: every AR/MD satellite with a
                    // TLE is added, and its visible flag comes from getVisibleSat.
                    val vSat = getVisibleSat(tle!!, ct, groundStation, sun, sat.stdMagVal)
                    vSat.sat = (sat)
                    // Any stored state counts as listed, including 0.
                    if (norads.containsKey(tle.norad)) {
                        vSat.listed = (true)
                    }
                    newSats.add(vSat)
                }
            }
        }
        // The new list is swapped in whole; the adapter is not notified here, so the timer tick or
        // the click handler passes it on.
        visibleSats = CopyOnWriteArrayList(newSats)
        if (showProgress) runOnUiThread { progressBar.visibility = View.GONE }
    }

    /**
     * Toggles a satellite's listing. Adding appends its id and state to the AR or MD preference
     * strings; removing rebuilds both strings without that id. In either case the norads map
     * changes, even for types that are neither AR nor MD.
     */
    private fun addRemoveSatellite(visibleSat: VisibleSat) {
        Log.d(TAG, "onTouch")

        // Click event
        Log.d(TAG, "Item (" + visibleSat.sat.name + ") clicked; detection in Adapter ")
        if (!visibleSat.listed) {
            // add from satellites in range
            visibleSat.listed = true
            // Updated before the preferences so the next FindVisibleSatellites pass marks it
            // listed without rereading storage.
            norads[visibleSat.tleNorad.norad] = 2
            if (visibleSat.sat.satType.contains("AR")) {
                val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
                // separate from the stored list, then append the new entry
                val radioSatNorads = prefs.getString(RADIO_SAT_DETECTIONNORADS, "")!!
                // A separator is added only when the stored text lacks a trailing ";", e.g.
                // "25544" plus 43017 gives "25544;43017", and "" plus 43017 gives "43017".
                val radioSatNoradString =
                    (if (!radioSatNorads.endsWith(";") && radioSatNorads.length > 1) "$radioSatNorads;" else radioSatNorads) + visibleSat.tleNorad.norad
                val radioSatNoradStates = prefs.getString(RADIO_SAT_DETECTIONNORADSTATES, "")!!
                val radioSatNoradStatesString =
                    (if (!radioSatNoradStates.endsWith(";") && radioSatNoradStates.length > 1) "$radioSatNoradStates;" else radioSatNoradStates) + (if (visibleSat.listed) "2" else "0")

                val editor = prefs.edit()
                editor.putString(RADIO_SAT_DETECTIONNORADS, radioSatNoradString)
                editor.putString(RADIO_SAT_DETECTIONNORADSTATES, radioSatNoradStatesString)
                // apply writes asynchronously; the in-memory preferences already show the new
                // strings to the next read.
                editor.apply()
            } else if (visibleSat.sat.satType.contains("MD")) {
                val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
                // separate from the stored list, then append the new entry
                val mediaSatNorads = prefs.getString(MEDIA_SAT_DETECTIONNORADS, "")!!
                val mediaSatNoradString =
                    (if (!mediaSatNorads.endsWith(";") && mediaSatNorads.length > 1) "$mediaSatNorads;" else mediaSatNorads) + visibleSat.tleNorad.norad
                val mediaSatNoradStates = prefs.getString(MEDIA_SAT_DETECTIONNORADSTATES, "")!!
                val mediaSatNoradStatesString =
                    (if (!mediaSatNoradStates.endsWith(";") && mediaSatNoradStates.length > 1) "$mediaSatNoradStates;" else mediaSatNoradStates) + (if (visibleSat.listed) "2" else "0")

                val editor = prefs.edit()
                editor.putString(MEDIA_SAT_DETECTIONNORADS, mediaSatNoradString)
                editor.putString(MEDIA_SAT_DETECTIONNORADSTATES, mediaSatNoradStatesString)
                editor.apply()
            }
        } else {
            // remove from satellites in range
            visibleSat.listed=false
            norads.remove(visibleSat.tleNorad.norad)
            if (visibleSat.sat.satType.contains("AR")) {
                var radioSatNoradString = ""
                // Splitting "" gives one empty entry. The states list is read by the same index,
                // so an id and its state are dropped together, e.g. "25544;43017" minus 43017
                // becomes "25544;".
                val radioSatNorads = getSharedPreferences(PREFS, MODE_PRIVATE).getString(
                    RADIO_SAT_DETECTIONNORADS,
                    "")?.trim()?.split(";")!!
                var radioSatNoradStatesString = ""
                val radioSatNoradStates = getSharedPreferences(PREFS, MODE_PRIVATE).getString(
                    RADIO_SAT_DETECTIONNORADSTATES,
                    "")?.trim()?.split(";")!!
                for (i in radioSatNorads.indices) {
                    if (radioSatNorads[i] != visibleSat.tleNorad.norad.toString()) {
                        radioSatNoradString += "${radioSatNorads[i]};"
                        // getOrNull skips ids that have no state at that index instead of
                        // throwing.
                        radioSatNoradStates.getOrNull(i)?.let { radioSatNoradStatesString += "$it;" }
                    }
                }


                val editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                editor.putString(RADIO_SAT_DETECTIONNORADS, radioSatNoradString)
                editor.putString(RADIO_SAT_DETECTIONNORADSTATES, radioSatNoradStatesString)
                editor.apply()
            } else if (visibleSat.sat.satType.contains("MD")) {
                var mediaSatNoradString = ""
                val mediaSatNorads = getSharedPreferences(PREFS, MODE_PRIVATE).getString(
                    MEDIA_SAT_DETECTIONNORADS,
                    "")?.trim()?.split(";")!!
                var mediaSatNoradStatesString = ""
                val mediaSatNoradStates = getSharedPreferences(PREFS, MODE_PRIVATE).getString(
                    MEDIA_SAT_DETECTIONNORADSTATES,
                    "")?.trim()?.split(";")!!
                for (i in mediaSatNorads.indices) {
                    if (mediaSatNorads[i] != visibleSat.tleNorad.norad.toString()) {
                        mediaSatNoradString += "${mediaSatNorads[i]};"
                        mediaSatNoradStates.getOrNull(i)?.let { mediaSatNoradStatesString += "$it;" }
                    }
                }

                val editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                editor.putString(MEDIA_SAT_DETECTIONNORADS, mediaSatNoradString)
                editor.putString(MEDIA_SAT_DETECTIONNORADSTATES, mediaSatNoradStatesString)
                editor.apply()
            }
        }
    }

    // Calculate apparent magnitude of visible satellites
    private fun calculateMagnitudeFromTEME(
        stdMag: Double,
        groundObserverPosECI_TEME: DoubleArray,
        satellitePosECI: DoubleArray,
        sunposECI: DoubleArray
    ): Double {
        // apparent magnitude calculator

        // ignore the Earths shadow:
        val dTopoSat = distance(groundObserverPosECI_TEME, satellitePosECI)
        // The three distances form the observer–satellite–Sun triangle. By the law of cosines, the
        // two acos terms are the angles at the Sun and at the observer, so π minus both gives the
        // phase angle at the satellite.
        val dSatSun = distance(satellitePosECI, sunposECI)
        val dTopoSun = distance(sunposECI, groundObserverPosECI_TEME)

        // Find phase
        val phaseAngle = Math.PI - Math.acos((dSatSun * dSatSun + dTopoSun * dTopoSun - dTopoSat * dTopoSat) / (2.0 * dSatSun * dTopoSun)) - Math.acos((dTopoSat * dTopoSat + dTopoSun * dTopoSun - dSatSun * dSatSun) / (2.0 * dTopoSat * dTopoSun))
        // Diffuse-sphere phase term: 1 at a 90° phase, since sin(π/2) + (π/2)·cos(π/2) = 1; π at a
        // 0° phase, since sin(0) + π·cos(0) = π.
        val angularTerm = Math.sin(phaseAngle) + (Math.PI - phaseAngle) * Math.cos(phaseAngle)
        // Positions are in metres, so the range is converted before the log. At 1000 km and a 90°
        // phase, the result is stdMag − 15 + 15 − 0 = stdMag, e.g. −1.8 for the ISS.
        val dTopoSatKM = dTopoSat / 1000.0 // must be in KM

        // apparent mag
        return stdMag - 15 + 5 * Math.log10(dTopoSatKM) - 2.5 * Math.log10(angularTerm)
    }

    //get difference between positions
    private fun distance(pos0: DoubleArray, pos1: DoubleArray): Double {
        // Plain Euclidean distance over the first three components only.
        val dx = pos1[0] - pos0[0]
        val dy = pos1[1] - pos0[1]
        val dz = pos1[2] - pos0[2]
        return sqrt(dx * dx + dy * dy + dz * dz)
    }

    /**
     * Rebuilds norads from the four preference strings. Each non-empty id, and the state at the
     * same index, must parse as Int, or toInt throws.
     */
    private fun getCurrentSatSelection() {
        // collect sats from preferences: norad ids and setting (states in detection order list)
        val radioSatNoradString =
            getSharedPreferences(PREFS, MODE_PRIVATE).getString(RADIO_SAT_DETECTIONNORADS, "")
        val mediaSatNoradString =
            getSharedPreferences(PREFS, MODE_PRIVATE).getString(MEDIA_SAT_DETECTIONNORADS, "")
        val radioSatStateString =
            getSharedPreferences(PREFS, MODE_PRIVATE).getString(RADIO_SAT_DETECTIONNORADSTATES, "")
        val mediaSatStateString =
            getSharedPreferences(PREFS, MODE_PRIVATE).getString(MEDIA_SAT_DETECTIONNORADSTATES, "")

        // parse strings to arrays
        val radioSatNorad = radioSatNoradString?.trim()?.split(";")
        val mediaSatNorad = mediaSatNoradString?.trim()?.split(";")
        val radioSatStates = radioSatStateString?.trim()?.split(";")
        val mediaSatStates = mediaSatStateString?.trim()?.split(";")

        val currentSats = ArrayList<RadioMediaSat>()
        norads = HashMap()
        if (radioSatNorad!!.isNotEmpty()) {
            // this array is in detection order, so count per sat works fine
            for (i in radioSatNorad.indices) {
                if (radioSatNorad[i] != "") {
                    // A duplicate id keeps the state of its last occurrence.
                    norads[radioSatNorad[i].toInt()] = radioSatStates!![i].toInt()

                    // only the first satellite of the list is compared
                    if (satList.satellite.size >= 1) {
                        for (satItem in satList.satellite) {
                            if (satItem.norad.equals(radioSatNorad[i])) {
                                satItem.name
                            }
                            break
                        }
                    }
                    currentSats.add(
                        RadioMediaSat(
                            radioSatNorad[i].toInt(),
                            "",
                            radioSatStates!![i].toInt(),
                            "AR"
                        )
                    )
                }
            }
        }

        // array is in detection order, so count per sat works fine
        if (mediaSatNorad!!.isNotEmpty()) {
            // Media entries go into the same map, so an id present in both lists ends up with its
            // media state.
            for (i in mediaSatNorad.indices) {
                if (mediaSatNorad[i] != "") {
                    norads[mediaSatNorad[i].toInt()] = mediaSatStates!![i].toInt()

                    // only the first satellite of the list is compared
                    if (satList.satellite.size >= 1) {
                        for (satItem in satList.satellite) {
                            if (satItem.norad.equals(mediaSatNorad[i])) {
                                satItem.name
                            }
                            break
                        }
                    }
                    currentSats.add(
                        RadioMediaSat(
                            mediaSatNorad[i].toInt(),
                            "",
                            mediaSatStates!![i].toInt(),
                            "AR"
                        )
                    )
                }
            }
        }
    } // getCurrentSatSelection

    // Download the full TLE set and store it in the preferences
    private fun getExtendedTLE(xtraSatellites: Boolean) {
        // Posts "function=fullTLE" and accepts the reply only if it starts as a JSON array whose
        // first object opens with a "description" key. It then converts each Tle to TleNorad,
        // stores the JSON, clears the reload flag and asks GetTle to reload.
        try {
            val settings = getSharedPreferences(PREFS, MODE_PRIVATE)
            var recentTLEs = ArrayList<Tle>()

            // download list:
            try {
                val url = URL("https://satellite-data.example/satdata")
                val postData = "function=fullTLE"


                val postDataBytes = postData.toByteArray(charset("UTF-8"))
                val postDataLength = postDataBytes.size
                val conn = url.openConnection() as HttpURLConnection
                conn.doOutput = true
                conn.doInput = true
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
                )
                conn.setRequestProperty("charset", "utf-8")
                // The length is the UTF-8 byte count, which matches what is written.
                conn.setRequestProperty("Content-Length", postDataLength.toString())
                conn.useCaches = false
                try {
                    val wr = DataOutputStream(conn.outputStream)
                    wr.write(postDataBytes)
                } catch (ioe: IOException) {
                }

                // Reading the response stream is where the request completes; an HTTP error status
                // surfaces as an IOException caught below.
                val `is` = BufferedInputStream(conn.inputStream)
                val rd = BufferedReader(InputStreamReader(`is`))
                var line: String?
                val response = StringBuilder()
                while (true) {
                    line = rd.readLine()
                    if (line == null) break
                    response.append(line)
                    response.append("\n")
                }
                if (response.toString().length > 4 && response.toString()
                        .startsWith("[{\"description\":")
                ) {
                    val type: Type =
                        object : TypeToken<ArrayList<Tle?>?>() {}.type
                    recentTLEs = Gson().fromJson<ArrayList<Tle>>(
                        response.toString(),
                        type
                    )
                }
            } catch (ise: IllegalStateException) {
            } catch (ioe: StringIndexOutOfBoundsException) {
            } catch (e: IOException) {
            } catch (npe: NullPointerException) {
            }

            //fill JSON array with tleStrings and convert
            if (recentTLEs.size >= 1) {
                Log.d(TAG, "Recieved TLE's: " + recentTLEs.size)
                val tleNorads = ArrayList<TleNorad>()
                for (tl in recentTLEs) {
                    val tn = TleNorad()
                    tn.set(tl)
                    tleNorads.add(tn)
                }

                //fill JSON array and convert
                val tleNoradsJson = Gson().toJson(tleNorads)
                val editor = settings.edit()
                //fill preferences
                editor.putString(RECENTTLES, tleNoradsJson)
                editor.putBoolean(LOADEXTENDEDTLE, false)
                editor.apply()

                //Trigger reload from saved tle data
                GetTle.getInstance().update()
            }
        } catch (e: NullPointerException) {
            //null expected, ignore
        }
    } // getExtendedTLE


    //get visible satellite data for given satellite
    private fun getVisibleSat(
        tle: TleNorad,
        currentJulianDate: Time,
        gs: GroundStation,
        thisSun: Sun,
        stdMag: Double
    ): VisibleSat {
        // A NullPointerException at any step returns a partly filled object, e.g. tleNorad set but
        // azAltRa and magnitude unset.
        val sat = VisibleSat()
        try {
            sat.tleNorad = (tle)
            val sgp4 = SatelliteTleSGP4(tle.name, tle.line1, tle.line2)

            val jdNow = currentJulianDate.julianDate

            // (lat:North+, lon:East+, alt:meters), date
            val aer =
                AER.calculate_AER(gs.lla_deg_m, sgp4.calculateTemePositionFromUT(jdNow), jdNow)
            // save the results
            sat.azAltRa = (aer)
            sat.visible = (aer!![1] > -5)
            // o stands for observer
            val o = gs.calculateECIposition()!!
            // s stands for the satellite
            val s = sgp4.getTEMEPos()

            // sun
            val sunPos = thisSun.currentPositionTEME

            val mag = calculateMagnitudeFromTEME(stdMag, o, s, sunPos)
            sat.magnitude = mag
        } catch (e: NullPointerException) {
//            do nothing, expected
        }
        return sat
    } // getVisibleSat

    @Synchronized
    fun updateVisibleSatellites() {
        val satellites = ArrayList<SatItem>()
        for (vSat in visibleSats) {
            if(vSat.visible) {
                satellites.add(vSat.sat)
            }
        }
        FindVisibleSatellites(satellites, false)
    } // updateSatellites

    /**
     * Rounds to the given number of decimal places using the default locale, e.g. 1.234.format(1)
     * gives "1.2".
     */
    fun Double.format(digits: Int) = String.format("%."+digits+"f",this)
}
