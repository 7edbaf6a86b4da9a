/*
 * Gives typed access to the views of the list_satellite_item_constrain layout, a row built from
 * TextViews, ImageViews, a ProgressBar and nested ConstraintLayouts under a ConstraintLayout root.
 * The two inflate methods create the layout and hand its root to bind, and a caller holding a root
 * inflated elsewhere can call bind directly. bind checks twenty-two children by id in a fixed
 * order and either returns an instance whose fields are all non-null or throws for the first id it
 * could not find. The root is kept both as rootView, returned by getRoot, and as the public
 * linearLayout3, so the two always name the same view.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ListSatelliteItemConstrainBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as linearLayout3.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateLine;

  @NonNull
  public final TextView elevation;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ConstraintLayout leftItems;

  /**
   * Set from the root view itself rather than found by id, so it cannot be missing once bind gets
   * past its cast.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final TextView magnitude;

  @NonNull
  public final ImageView minElev;

  @NonNull
  public final TextView noSightings;

  @NonNull
  public final TextView noSightings2;

  @NonNull
  public final ConstraintLayout passDetails;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qualityIndicator;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ConstraintLayout rightItems;

  @NonNull
  public final ConstraintLayout separator;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView sunRiseIcon;

  @NonNull
  public final TextView sunRiseTime;

  @NonNull
  public final ImageView sunSetIcon;

  @NonNull
  public final TextView sunSetTime;

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private ListSatelliteItemConstrainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateLine, @NonNull TextView elevation, @NonNull TextView endTime,
      @NonNull ConstraintLayout leftItems, @NonNull ConstraintLayout linearLayout3,
      @NonNull TextView magnitude, @NonNull ImageView minElev, @NonNull TextView noSightings,
      @NonNull TextView noSightings2, @NonNull ConstraintLayout passDetails,
      @NonNull ProgressBar progressBar, @NonNull TextView qualityIndicator,
      @NonNull ConstraintLayout relativeLayout, @NonNull ConstraintLayout rightItems,
      @NonNull ConstraintLayout separator, @NonNull TextView startTime,
      @NonNull ImageView sunRiseIcon, @NonNull TextView sunRiseTime,
      @NonNull ImageView sunSetIcon, @NonNull TextView sunSetTime, @NonNull TextView type,
      @NonNull ImageView visibilityIcon, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.dateLine = dateLine;
    this.elevation = elevation;
    this.endTime = endTime;
    this.leftItems = leftItems;
    this.linearLayout3 = linearLayout3;
    this.magnitude = magnitude;
    this.minElev = minElev;
    this.noSightings = noSightings;
    this.noSightings2 = noSightings2;
    this.passDetails = passDetails;
    this.progressBar = progressBar;
    this.qualityIndicator = qualityIndicator;
    this.relativeLayout = relativeLayout;
    this.rightItems = rightItems;
    this.separator = separator;
    this.startTime = startTime;
    this.sunRiseIcon = sunRiseIcon;
    this.sunRiseTime = sunRiseTime;
    this.sunSetIcon = sunSetIcon;
    this.sunSetTime = sunSetTime;
    this.type = type;
    this.visibilityIcon = visibilityIcon;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSatelliteItemConstrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and its layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSatelliteItemConstrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView runs afterwards, since inflating with attach true
    // returns the parent rather than the layout's root, which bind must receive to find the row's
    // children; passing parent still lets its layout parameters shape the root.
    View root = inflater.inflate(R.layout.list_satellite_item_constrain, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly; the
    // single-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSatelliteItemConstrainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Each break exits this labeled block past the return and lands on the throw, with id left at
    // the failing lookup; lookups after that point never run.
    missingId: {
      // Children are searched below rootView in this order, so when several are absent only the
      // first is reported: if both sunRiseIcon and type are missing, the message names
      // sunRiseIcon.
      id = R.id.dateLine;
      TextView dateLine = ViewBindings.findChildViewById(rootView, id);
      if (dateLine == null) {
        break missingId;
      }

      id = R.id.elevation;
      TextView elevation = ViewBindings.findChildViewById(rootView, id);
      if (elevation == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.leftItems;
      ConstraintLayout leftItems = ViewBindings.findChildViewById(rootView, id);
      if (leftItems == null) {
        break missingId;
      }

      // No lookup and no change to id: the root doubles as this field, and the cast throws
      // ClassCastException rather than the missing-view error if the root is not a
      // ConstraintLayout.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

      id = R.id.magnitude;
      TextView magnitude = ViewBindings.findChildViewById(rootView, id);
      if (magnitude == null) {
        break missingId;
      }

      id = R.id.minElev;
      ImageView minElev = ViewBindings.findChildViewById(rootView, id);
      if (minElev == null) {
        break missingId;
      }

      id = R.id.noSightings;
      TextView noSightings = ViewBindings.findChildViewById(rootView, id);
      if (noSightings == null) {
        break missingId;
      }

      id = R.id.noSightings2;
      TextView noSightings2 = ViewBindings.findChildViewById(rootView, id);
      if (noSightings2 == null) {
        break missingId;
      }

      id = R.id.passDetails;
      ConstraintLayout passDetails = ViewBindings.findChildViewById(rootView, id);
      if (passDetails == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qualityIndicator;
      TextView qualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (qualityIndicator == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rightItems;
      ConstraintLayout rightItems = ViewBindings.findChildViewById(rootView, id);
      if (rightItems == null) {
        break missingId;
      }

      id = R.id.separator;
      ConstraintLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.sunRiseIcon;
      ImageView sunRiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunRiseIcon == null) {
        break missingId;
      }

      id = R.id.sunRiseTime;
      TextView sunRiseTime = ViewBindings.findChildViewById(rootView, id);
      if (sunRiseTime == null) {
        break missingId;
      }

      id = R.id.sunSetIcon;
      ImageView sunSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunSetIcon == null) {
        break missingId;
      }

      id = R.id.sunSetTime;
      TextView sunSetTime = ViewBindings.findChildViewById(rootView, id);
      if (sunSetTime == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The id resource is spelled visibility_icon with an underscore while the field is
      // visibilityIcon, so searching for one name will not turn up the other.
      id = R.id.visibility_icon;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The same cast as for linearLayout3, so rootView and linearLayout3 end up pointing at one
      // object.
      return new ListSatelliteItemConstrainBinding((ConstraintLayout) rootView, dateLine,
          elevation, endTime, leftItems, linearLayout3, magnitude, minElev, noSightings,
          noSightings2, passDetails, progressBar, qualityIndicator, relativeLayout, rightItems,
          separator, startTime, sunRiseIcon, sunRiseTime, sunSetIcon, sunSetTime, type,
          visibilityIcon, weatherIcon);
    }
    // Converts the numeric id back to its package:type/name resource name so the message is
    // readable; for example, a layout lacking only weatherIcon passes every earlier lookup and
    // yields a message ending in id/weatherIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException carrying that resource name, not
    // as a null field in a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
