/*
 * Holds a lazily filled constellation list: getConstellations calls readJson with the stored
 * context whenever the list is empty, and returns the same list instance each time.
 */
package com.obrirex.starmapview;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reading JSON coded constellation catalogue
 */

public class ReadConstellationCatalog {

    Context context;
    ConstellationListJson constellationListJson;

    public ReadConstellationCatalog(Context context) {
        this.context = context;
        constellationListJson = new ConstellationListJson();
    }

    public void readJson(Context context) {
    }
    /**
     * Only affects later reads; the list already held is kept.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public  ArrayList<ConstellationPointJson> getConstellations() {
        if (constellationListJson.size() < 1 || constellationListJson == null) {
            readJson(context);
        }
        return constellationListJson;
    }
}
