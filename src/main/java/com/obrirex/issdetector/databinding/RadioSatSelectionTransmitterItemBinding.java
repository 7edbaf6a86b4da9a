/*
 * Binds the radio_sat_selection_transmitter_item layout, whose root is a ConstraintLayout, to a
 * holder that exposes that root and its single TextView. Both inflate overloads end in bind. bind
 * looks up the TextView by id and throws a NullPointerException naming the id if the layout lacks
 * it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class RadioSatSelectionTransmitterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView satSelTransItem;

  private RadioSatSelectionTransmitterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView satSelTransItem) {
    this.rootView = rootView;
    this.satSelTransItem = satSelTransItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioSatSelectionTransmitterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioSatSelectionTransmitterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that it supplies layout parameters for the root,
    // while attaching is left to the explicit addView below. The one-argument inflate gives a
    // detached root with no parent.
    View root = inflater.inflate(R.layout.radio_sat_selection_transmitter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioSatSelectionTransmitterItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      TextView satSelTransItem = ViewBindings.findChildViewById(rootView, R.id.sat_sel_trans_item);
      if (satSelTransItem == null) {
        id = R.id.sat_sel_trans_item;
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new RadioSatSelectionTransmitterItemBinding((ConstraintLayout) rootView,
          satSelTransItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
