/*
 * Takes a norad number, name, state and type, though plain parameters become no properties.
 */
package com.obrirex.issdetector.nowscreen

class RadioMediaSat (
    norad: Int,
    name: String,
    state: Int,
    type: String
)
