/*
 * Wraps an inflated position-slice layout whose root is a TableLayout, and gives typed, non-null
 * access to its two table rows, its text views and a nested advanced-slice binding. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each required child by id
 * in a fixed order, binds the nested slice through that slice's own bind, and only then builds the
 * instance. A missing view stops the lookups with a NullPointerException naming its id, so a
 * constructed instance always holds every view.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DetailsPositionSliceBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * A binding of the included advanced slice rather than a View, made by that class's bind from
   * the view found under details_position_advanced.
   */
  @NonNull
  public final DetailsPositionAdvancedSliceBinding detailsPositionAdvanced;

  @NonNull
  public final TableRow detailsPositionLatlong01;

  @NonNull
  public final TableRow detailsPositionLatlong02;

  @NonNull
  public final TextView iridiumThresholdMagtxt;

  @NonNull
  public final TextView sliceHeight;

  @NonNull
  public final TextView sliceLatitude;

  @NonNull
  public final TextView sliceLongitude;

  @NonNull
  public final TextView sliceTxtHeight;

  @NonNull
  public final TextView sliceTxtLatitude;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup returned
   * non-null.
   */
  private DetailsPositionSliceBinding(@NonNull TableLayout rootView,
      @NonNull DetailsPositionAdvancedSliceBinding detailsPositionAdvanced,
      @NonNull TableRow detailsPositionLatlong01, @NonNull TableRow detailsPositionLatlong02,
      @NonNull TextView iridiumThresholdMagtxt, @NonNull TextView sliceHeight,
      @NonNull TextView sliceLatitude, @NonNull TextView sliceLongitude,
      @NonNull TextView sliceTxtHeight, @NonNull TextView sliceTxtLatitude) {
    this.rootView = rootView;
    this.detailsPositionAdvanced = detailsPositionAdvanced;
    this.detailsPositionLatlong01 = detailsPositionLatlong01;
    this.detailsPositionLatlong02 = detailsPositionLatlong02;
    this.iridiumThresholdMagtxt = iridiumThresholdMagtxt;
    this.sliceHeight = sliceHeight;
    this.sliceLatitude = sliceLatitude;
    this.sliceLongitude = sliceLongitude;
    this.sliceTxtHeight = sliceTxtHeight;
    this.sliceTxtLatitude = sliceTxtLatitude;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPositionSliceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPositionSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.details_position_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPositionSliceBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.details_position_advanced;
      // findChildViewById searches rootView's descendants, not rootView itself.
      View detailsPositionAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (detailsPositionAdvanced == null) {
        break missingId;
      }
      // Binding the slice on its own root limits its lookups to that subtree; if that bind throws,
      // the lookups below never run.
      DetailsPositionAdvancedSliceBinding binding_detailsPositionAdvanced = DetailsPositionAdvancedSliceBinding.bind(detailsPositionAdvanced);

      id = R.id.details_position_latlong01;
      TableRow detailsPositionLatlong01 = ViewBindings.findChildViewById(rootView, id);
      if (detailsPositionLatlong01 == null) {
        break missingId;
      }

      id = R.id.details_position_latlong02;
      TableRow detailsPositionLatlong02 = ViewBindings.findChildViewById(rootView, id);
      if (detailsPositionLatlong02 == null) {
        break missingId;
      }

      id = R.id.iridiumThresholdMagtxt;
      TextView iridiumThresholdMagtxt = ViewBindings.findChildViewById(rootView, id);
      if (iridiumThresholdMagtxt == null) {
        break missingId;
      }

      id = R.id.slice_height;
      TextView sliceHeight = ViewBindings.findChildViewById(rootView, id);
      if (sliceHeight == null) {
        break missingId;
      }

      id = R.id.slice_latitude;
      TextView sliceLatitude = ViewBindings.findChildViewById(rootView, id);
      if (sliceLatitude == null) {
        break missingId;
      }

      id = R.id.slice_longitude;
      TextView sliceLongitude = ViewBindings.findChildViewById(rootView, id);
      if (sliceLongitude == null) {
        break missingId;
      }

      id = R.id.slice_txtHeight;
      TextView sliceTxtHeight = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtHeight == null) {
        break missingId;
      }

      id = R.id.slice_txtLatitude;
      TextView sliceTxtLatitude = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtLatitude == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a TableLayout fails with a
      // ClassCastException, not the missing-view message.
      return new DetailsPositionSliceBinding((TableLayout) rootView, binding_detailsPositionAdvanced,
          detailsPositionLatlong01, detailsPositionLatlong02, iridiumThresholdMagtxt, sliceHeight,
          sliceLatitude, sliceLongitude, sliceTxtHeight, sliceTxtLatitude);
    }
    // Example: if slice_longitude is missing, id still holds R.id.slice_longitude and the message
    // ends with its package:type/entry resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
