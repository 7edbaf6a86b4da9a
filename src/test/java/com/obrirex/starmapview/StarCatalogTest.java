/*
 * Loads the constellation-line and star catalogues from the app's raw resources, checks their
 * size, finds Sirius as the only star brighter than magnitude -1.4 and checks its J2000 position
 * and colour, then turns that position into azimuth and altitude with StarCalculations for one
 * place and time.
 */
package com.obrirex.starmapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrirex.common.astro.StarCalculations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The star map's catalogues as the app ships them (res/raw), and Sirius placed in the sky of Oslo on
 * 2024-03-15 20:00 UTC the way the star map places each star.
 */
@RunWith(RobolectricTestRunner.class)
public class StarCatalogTest {

    @Test
    public void catalogsLoadAndSiriusStandsInTheSouthSouthWest() {
        Context context = RuntimeEnvironment.getApplication();
        ReadConstellationCatalogFlatBuffer lines = new ReadConstellationCatalogFlatBuffer(context);
        int breaks = 0;
        for (ConstellationPointJson p : lines.getConstellations()) {
            // Points with ra -1000 are counted as breaks between line runs.
            if (p.ra == -1000) breaks++;
        }
        assertTrue(lines.getConstellations().size() > 800 && breaks > 80);

        StarJson sirius = null;
        int faintest = 0;
        for (StarJson star : new ReadStarCatalogFlatBuffer(context).getStars()) {
            // Only Sirius is brighter than -1.4, so the last match is Sirius.
            if (star.vmag < -1.4) sirius = star;
            if (star.vmag > 8.9) faintest++;
        }
        assertTrue(faintest > 1000);
        assertNotNull(sirius);
        assertEquals(101.287, sirius.raj2000, 0.01);
        assertEquals(-16.716, sirius.dej2000, 0.01);
        assertEquals(202, sirius.r); // class A, from its B-V colour
        assertEquals(216, sirius.g);

        StarCalculations sc = new StarCalculations();
        sc.setTime(1710532800000L);
        sc.setObserver(59.91, 10.75);
        // Time and observer must be set before this call, and it must come before any
        // RaDecToAzAlt.
        sc.prepareCalculations();
        double[] azAlt = sc.RaDecToAzAlt(sirius.raj2000, sirius.dej2000);
        // Azimuth 202.8 degrees, within half a degree, lies between south and southwest; the
        // altitude is about 11 degrees.
        assertEquals(202.8, azAlt[0], 0.5);
        assertEquals(11.1, azAlt[1], 0.5);
    }
}
