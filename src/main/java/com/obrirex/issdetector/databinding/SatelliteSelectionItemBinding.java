/*
 * Gives typed access to the satellite_selection_item layout: a ConstraintLayout root with an
 * ImageView, three TextViews and an ImageButton. inflate produces the tree and passes it to bind;
 * bind can also be called directly on a tree inflated elsewhere from the same layout. Each
 * required view is found by id in declaration order. The first absent one stops binding with a
 * NullPointerException carrying its resource name, so no partly filled binding is returned.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class SatelliteSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView saNorad;

  @NonNull
  public final TextView satAltname;

  @NonNull
  public final TextView satName;

  @NonNull
  public final ImageButton satSelectionState;

  /**
   * Private: instances come only from bind, once all five views are found.
   */
  private SatelliteSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView saNorad, @NonNull TextView satAltname,
      @NonNull TextView satName, @NonNull ImageButton satSelectionState) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.saNorad = saNorad;
    this.satAltname = satAltname;
    this.satName = satName;
    this.satSelectionState = satSelectionState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SatelliteSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatelliteSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params without attaching it; attachment, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.satellite_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SatelliteSelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order fixes which id is reported; with imageView and sat_name both missing, the
      // message names imageView.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sa_norad;
      TextView saNorad = ViewBindings.findChildViewById(rootView, id);
      if (saNorad == null) {
        break missingId;
      }

      id = R.id.sat_altname;
      TextView satAltname = ViewBindings.findChildViewById(rootView, id);
      if (satAltname == null) {
        break missingId;
      }

      id = R.id.sat_name;
      TextView satName = ViewBindings.findChildViewById(rootView, id);
      if (satName == null) {
        break missingId;
      }

      id = R.id.sat_selection_state;
      // findChildViewById's result is cast to the assigned type, so a view of another class under
      // this id fails with ClassCastException instead of binding.
      ImageButton satSelectionState = ViewBindings.findChildViewById(rootView, id);
      if (satSelectionState == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout, the type getRoot returns.
      return new SatelliteSelectionItemBinding((ConstraintLayout) rootView, imageView, saNorad,
          satAltname, satName, satSelectionState);
    }
    // Reached only through a break; getResourceName gives the readable package:type/entry form of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
