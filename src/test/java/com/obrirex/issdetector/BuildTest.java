/*
 * Checks that resources referenced through a library's R class, and through one literal id,
 * resolve in the built app.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /** The first commit's library R classes keep their values: the resources they name are found there. */
    @Test
    public void pinnedLibraryResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotEquals(0, context.getColor(androidx.cardview.R.color.cardview_light_background));
        assertEquals("cardview_default_radius",
                context.getResources().getResourceEntryName(androidx.cardview.R.dimen.cardview_default_radius));
        // 2131297071 is a raw number rather than an R reference, so this passes only while that
        // exact id still names the entry "pager".
        assertEquals("pager", context.getResources().getResourceEntryName(2131297071));
    }
}
