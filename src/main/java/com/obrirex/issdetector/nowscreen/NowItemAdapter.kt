/*
 * Binds a list of VisibleSat entries to RecyclerView rows showing name, alternate name, magnitude
 * and current altitude. updateData replaces the backing list, sorted by altitude from highest
 * down. Row clicks and the add button both hand the entry to the itemClick callback supplied by
 * the caller. The context captured when the first holder is created is reused for colour lookups
 * during binding.
 */
package com.obrirex.issdetector.nowscreen

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrirex.issdetector.ISSDetectorActivity
import com.obrirex.issdetector.R
import java.util.concurrent.CopyOnWriteArrayList

class NowItemAdapter(private val dataSet: CopyOnWriteArrayList<VisibleSat>, private val itemClick: (VisibleSat) -> Unit) :
    RecyclerView.Adapter<NowItemAdapter.ViewHolder>() {
    private var context: Context? = null

    /**
     * Uses the default locale, so format(3.456, 1) yields "3.5", or "3,5" where the decimal
     * separator is a comma.
     */
    fun format(
        value: Double,
        digits: Int
    ) = String.format("%.${digits}f", value)

    private val PREFS = ISSDetectorActivity.packageName + "_preferences"
    private val RADIO_SAT_DETECTIONNORADS = "radioSatDetectionNorads"
    private val MEDIA_SAT_DETECTIONNORADS = "mediaSatDetectionNorads"
    private val MEDIA_SAT_DETECTIONNORADSTATES = "mediaSatDetectionNoradStates"
    val TAG = "NOWADAPTER"

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.now_item, viewGroup, false)
        // onBindViewHolder dereferences this with !!, which relies on RecyclerView creating a
        // holder before binding any row.
        context = viewGroup.context

        return ViewHolder(view, itemClick)
    }

    override fun getItemCount() = dataSet.size

    // Replace the contents of a view (invoked by the layout manager)
    /**
     * Add the VisibleSat data to the ViewHolder bind method in the onBindViewHolder method
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.textName.setText(dataSet[position].sat.name)
        viewHolder.textAltName.setText(dataSet[position].sat.altName)
        viewHolder.bindVisibleSat(dataSet[position])
        viewHolder.textAltName.setTextColor(context!!.resources.getColor(R.color.greyed_text, null))
        // These checks run in order and later matches win. An "ISS" entry at altitude 5 ends up
        // grey, and at altitude -2 it ends up dark grey.
        if (dataSet[position].sat.satType.contains("ISS")) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.iss, null))
        if (dataSet[position].sat.satType.contains("MD")) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.media, null))
        if (dataSet[position].sat.satType.contains("AR")) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.radio, null))
        if (dataSet[position].sat.satType.contains("NS")) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.natural, null))
        // Index 1 of azAltRa is the value shown as the current altitude. Below 10 it greys the
        // name, and below 0 the next line darkens it further.
        if (dataSet[position].azAltRa?.get(1)!! < 10) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.greyed_text, null))
        if (dataSet[position].azAltRa?.get(1)!! < 0) viewHolder.textName.setTextColor(context!!.resources.getColor(R.color.dark_greyed_text, null))
        // Holders are recycled, so the original add icon must be restored whenever the entry is
        // not listed.
        if (dataSet[position].listed) viewHolder.btnAdd.setImageResource(R.drawable.ic_check_black_24dp) else viewHolder.btnAdd.setImageDrawable(viewHolder.addIcon)

        // The lambda captures the position at bind time, so it reads whatever entry occupies that
        // index when the click happens.
        viewHolder.btnAdd.setOnClickListener {
            Log.d(TAG, "ViewHolder Click registered")
            itemClick(dataSet[position])
        }
        // Magnitudes above 16, including VisibleSat's default of 20.0, blank the value. They also
        // hide its label without collapsing the layout.
        if(dataSet[position].magnitude <= 16) {
            viewHolder.textMag.setText(format(dataSet[position].magnitude, 1))
            viewHolder.textMagLabel.setVisibility(View.VISIBLE)
        } else {
            viewHolder.textMag.setText("")
            viewHolder.textMagLabel.setVisibility(View.INVISIBLE)
        }
        viewHolder.textCurAlt.setText(format(dataSet[position].azAltRa!![1], 1))
    }

    // ViewHolder for a list entry. Takes in the inflated view and defines the listeners
    class ViewHolder(view: View, private val itemClick: (VisibleSat) -> Unit) : RecyclerView.ViewHolder(view) {
        private val TAG = "NOWADAPTER"

        val textName: TextView
        val textAltName: TextView
        val textMag: TextView
        val textMagLabel: TextView

        val textStart: TextView
        val textEnd: TextView
        val textCurAlt: TextView


        val btnInfo: ImageButton
        val btnAdd: ImageButton

        init {
            textName = view.findViewById(R.id.txt_now_name)
            textAltName = view.findViewById(R.id.txt_now_alt_name)
            textMag = view.findViewById(R.id.txt_now_mag)
            textMagLabel = view.findViewById(R.id.txt_mag_label)
            textStart = view.findViewById(R.id.txt_now_start)
            textEnd = view.findViewById(R.id.txt_now_end)
            textCurAlt = view.findViewById(R.id.txt_cur_alt)
            btnInfo = view.findViewById(R.id.btn_now_info)
            btnAdd = view.findViewById(R.id.btn_now_add)
        }

        /**
         * Declared after init so that btnAdd is already assigned. It keeps the layout's own
         * drawable before any bind swaps in the check mark.
         */
        val addIcon = btnAdd.drawable

        /**
         * Sets the whole-row click to report this particular entry. It is called on every bind, so
         * a recycled row reports its new entry.
         */
        fun bindVisibleSat(visibleSat: VisibleSat) {
            itemView.setOnClickListener {
                Log.d(TAG, "ViewHolder Click registered")
                itemClick(visibleSat)
            }        }

    }
    /**
     * Rows are redrawn in full. For example, altitudes 12, 45 and -3 are shown as 45, 12, -3.
     */
    fun updateData(newDataSet: CopyOnWriteArrayList<VisibleSat>) {
        dataSet.clear()
        val sorted = newDataSet.sortedByDescending { it.azAltRa!![1] }
        dataSet.addAll(sorted)
        notifyDataSetChanged()
    }
}
