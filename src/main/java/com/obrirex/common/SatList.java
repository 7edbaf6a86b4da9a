/*
 * Wraps a list of SatItem records, created empty at construction.
 */
package com.obrirex.common;

import java.util.ArrayList;

public class SatList {

    public ArrayList<SatItem> satellite;

    public SatList() {
        satellite = new ArrayList<>();
    }
}
