/*
 * Loads the star_part2 raw resource as a StarListFlat flat buffer, turns each entry into a
 * StarJson and keeps them in one cached list. getStars drives it: on an empty list it calls
 * readFlatBuffer with the stored context, then sets each star's r, g and b from the first letter
 * of its spectral type. readFlatBuffer copies the whole stream into a byte array in 1024-byte
 * chunks before wrapping it, since the flat buffer is read by random access.
 */
package com.obrirex.starmapview;

import android.content.Context;
import android.util.Log;

import com.obrirex.issdetector.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Class for reading a StarListFlat from file
 */

public class ReadStarCatalogFlatBuffer {

    Context context;
    StarListJson starList;

    public ReadStarCatalogFlatBuffer(Context context) {
        this.context = context;
        starList = new StarListJson();
    }

    private void readFlatBuffer(Context context){
        long t = System.currentTimeMillis();
        InputStream is = context.getResources().openRawResource(R.raw.star_part2);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];
        try {
            // Stops only at -1, end of stream. An IOException is printed, and whatever bytes were
            // read are still parsed.
            while ((nRead = is.read(data, 0, data.length)) >= 0) {
                buffer.write(data, 0, nRead);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteBuffer bbuf = ByteBuffer.wrap(buffer.toByteArray());
        StarListFlat starListFlat = new StarListFlat();
        // Sets bbuf to little-endian and points the existing object at the root table; the
        // returned reference is that same object.
        starListFlat.getRootAsStarList(bbuf, starListFlat);
        Log.d("STARLOAD","Load starDataBase in: " + String.valueOf(System.currentTimeMillis()-t) + "ms");

        for(int i = 0; i < starListFlat.starsLength(); i++) {
            try {
                // Entries that throw IndexOutOfBoundsException while converting are dropped, so
                // the list can hold fewer stars than starsLength.
                starList.add(new StarJson(starListFlat.stars(i)));
            } catch (IndexOutOfBoundsException e) {
            }
        }
        Log.d("STARLOAD","Load " + String.valueOf(starList.size()) + " stars total in: " + String.valueOf(System.currentTimeMillis()-t) + "ms");
    }
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * The first call loads and colours the stars; later calls return the same cached list with
     * colours already set. If the file yields no stars, every call reads and colours again. A call
     * while another thread loads (the application's start-up one) waits for it.
     */
    public synchronized ArrayList<StarJson> getStars() {

        if (starList.size() < 1 || starList == null ) {

            Log.d("STARREAD","Get stars from file");
            readFlatBuffer(context);
            // Colour each star by its spectral class
            for (StarJson star :starList) {

                // Matching is by the first character only and is case-sensitive: "G2V" gives 255,
                // 244, 232 and "K5III" gives 255, 221, 180. An empty or lower-case type falls
                // through to white, and a null sptype throws NullPointerException.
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
                    // Any class other than O, B, A, F, G, K, M or L, for example "DA" or "C5",
                    // gets white.
                    star.r = 255;
                    star.g = 255;
                    star.b = 255;
                }
            }
        } else {

            Log.d("STARREAD","Get stars from memory");
        }

        return starList;
    }
}
