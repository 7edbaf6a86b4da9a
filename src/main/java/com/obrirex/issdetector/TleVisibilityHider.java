/*
 * A Runnable that hides a given view by setting it to GONE, and does nothing when the view is
 * null.
 */
package com.obrirex.issdetector;

import android.view.View;

class TleVisibilityHider implements Runnable {
    public TleVisibilityHider(Object outer, View v) {
        this.outer = outer;
        this.tleView = v;
    }

    Object outer;
    View tleView;

    /**
     * Changes view visibility, so it has to run on the UI thread, for example when posted to a
     * Handler or a View.
     */
    public void run() {
        try {
            if (tleView != null) {
                tleView.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // ignore possible null pointer exceptions
        }
    }
}
