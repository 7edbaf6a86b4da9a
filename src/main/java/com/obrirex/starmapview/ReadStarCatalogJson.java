/*
 * Keeps a star list that getStars fills on first use by calling readJson with the stored context,
 * then colours each star by spectral class with the same values as ReadStarCatalogFlatBuffer.
 * getStars is not synchronized here. While the list stays empty, each call repeats both the read
 * and the colouring.
 */
package com.obrirex.starmapview;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Reading JSON coded star catalogue
 */

public class ReadStarCatalogJson {

    Context context;
    StarListJson starListJson;

    public ReadStarCatalogJson(Context context) {
        this.context = context;
        starListJson = new StarListJson();
    }

    public void readJson(Context context) {
    }
    public void setContext(Context context) {
        this.context = context;
    }


    public  ArrayList<StarJson> getStars() {
        // Returns the same list instance on every call, so changes a caller makes to it, or to a
        // star's colour, are seen by later callers.
        if (starListJson.size() < 1 || starListJson == null ) {

            Log.d("STARREAD","Get stars from file");
            readJson(context);
            // Colour each star by its spectral class
            for (StarJson star : starListJson) {

                // First-letter, case-sensitive match: "B9" gives 170, 191, 255 and "M3" gives 255,
                // 189, 111, while an unlisted or empty type reaches the white branch.
                if(star.sptype.startsWith("O")) {
                    star.r = 157;
                    star.g = 180;
                    star.b = 255;
                } else if(star.sptype.startsWith("B")) {
                    star.r = 170;
                    star.g = 191;
                    star.b = 255;
                } else if(star.sptype.startsWith("A")) {
                    star.r = 202;
                    star.g = 216;
                    star.b = 255;
                } else if(star.sptype.startsWith("F")) {
                    star.r = 251;
                    star.g = 248;
                    star.b = 255;
                } else if(star.sptype.startsWith("G")) {
                    star.r = 255;
                    star.g = 244;
                    star.b = 232;
                } else if(star.sptype.startsWith("K")) {
                    star.r = 255;
                    star.g = 221;
                    star.b = 180;
                }  else if(star.sptype.startsWith("M")) {
                    star.r = 255;
                    star.g = 189;
                    star.b = 111;
                } else if(star.sptype.startsWith("L")) {
                    star.r = 248;
                    star.g = 66;
                    star.b = 53;
                }
                else {
                    star.r = 255;
                    star.g = 255;
                    star.b = 255;
                }
            }
        } else {

            Log.d("STARREAD","Get stars from memory");
        }
         return starListJson;
    }
}
