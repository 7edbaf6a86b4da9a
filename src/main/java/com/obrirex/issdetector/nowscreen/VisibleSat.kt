/*
 * Holds one satellite row's data: its SatItem, TleNorad, flags, azAltRa array and magnitude. The
 * lateinit fields throw if read before assignment.
 */
package com.obrirex.issdetector.nowscreen

import com.obrirex.common.SatItem
import com.obrirex.common.TleNorad

    class VisibleSat {
        lateinit var sat: SatItem
        lateinit var tleNorad: TleNorad
        lateinit var type: String
        var listed: Boolean = false
        var visible: Boolean = false
        var azAltRa: DoubleArray? = DoubleArray(3)
        var magnitude: Double = 20.0
    }
