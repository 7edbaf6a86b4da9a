/*
 * Supplies the purchase screen by inflating its layout and logging when the view is ready; no
 * state is kept beyond constant strings.
 */
package com.obrirex.issdetector.kotlin

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obrirex.issdetector.R

class MakePurchaseFragment : Fragment() {

    private val packageName = "com.obrirex.issdetector"
    companion object {
        lateinit var FRAGMENT_TAG: Any
    }
    private val PREFS = "$packageName" + "_preferences"
    val FRAGMENT_TAG = "androidx.multidex.DEBUG_MAKEPURCHASE_TAG"
    val LOG_TAG = "MakePurchaseFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Passing false leaves attaching the inflated view to the fragment manager, which adds it
        // to the container itself.
        return inflater.inflate(R.layout.fragment_make_purchase, container, false)

    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(LOG_TAG, "onViewCreated")
    }

}
