/*
 * Gives typed access to the satellite_selection layout: a RelativeLayout root holding two
 * RecyclerViews, found under recycler_view_non_selected and recycler_view_selected. inflate
 * creates the tree and delegates to bind, which resolves both lists by id and throws, naming the
 * first one that is absent.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class SatelliteSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewNonSelected;

  @NonNull
  public final RecyclerView recyclerViewSelected;

  private SatelliteSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewNonSelected,
      @NonNull RecyclerView recyclerViewSelected) {
    this.rootView = rootView;
    this.recyclerViewNonSelected = recyclerViewNonSelected;
    this.recyclerViewSelected = recyclerViewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SatelliteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatelliteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here, and the returned view stays the root;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.satellite_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SatelliteSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so when both lists are missing the error names recycler_view_non_selected.
      id = R.id.recycler_view_non_selected;
      RecyclerView recyclerViewNonSelected = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNonSelected == null) {
        break missingId;
      }

      id = R.id.recycler_view_selected;
      RecyclerView recyclerViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelected == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other type fails with
      // ClassCastException after both lists are found.
      return new SatelliteSelectionBinding((RelativeLayout) rootView, recyclerViewNonSelected,
          recyclerViewSelected);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
