/*
 * Lays out exactly like LinearLayoutManager: its one constructor passes context, orientation and
 * reverse-layout flag straight through, and nothing is overridden.
 */
package com.obrirex.issdetector;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The sightings list's layout manager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
