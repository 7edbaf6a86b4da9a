/*
 * Holds typed references to the views of the config_manual_location_map layout, whose root is a
 * LinearLayout exposed both as the root and as configManualLocationMapRoot. The layout contains a
 * target image, an AndroidX SearchView, a SmoothProgressBar from the castorflex library and text
 * views for address, county, latitude, location name and longitude. inflate inflates the layout
 * and passes the view to bind. bind casts the root first and then looks up each child by id. It
 * throws with the first missing id's resource name, or builds the binding once all are found.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ConfigManualLocationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. bind fills it from the cast root instead of a child
   * lookup, so there is no separate view with this role.
   */
  @NonNull
  public final LinearLayout configManualLocationMapRoot;

  @NonNull
  public final ImageView imageTargetView;

  /**
   * Fully qualified as the AndroidX appcompat SearchView. A framework android.widget.SearchView at
   * this id would throw ClassCastException when bind assigns it.
   */
  @NonNull
  public final androidx.appcompat.widget.SearchView locationSearchView;

  /**
   * A view class from the fr.castorflex smoothprogressbar library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final SmoothProgressBar progressLine;

  @NonNull
  public final TextView txtAddressLine;

  @NonNull
  public final TextView txtCountyName;

  @NonNull
  public final TextView txtLatitude;

  @NonNull
  public final TextView txtLocationName;

  @NonNull
  public final TextView txtLongitude;

  /**
   * Both the first and second arguments receive the root, once as rootView and once as
   * configManualLocationMapRoot.
   */
  private ConfigManualLocationMapBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout configManualLocationMapRoot, @NonNull ImageView imageTargetView,
      @NonNull androidx.appcompat.widget.SearchView locationSearchView,
      @NonNull SmoothProgressBar progressLine, @NonNull TextView txtAddressLine,
      @NonNull TextView txtCountyName, @NonNull TextView txtLatitude,
      @NonNull TextView txtLocationName, @NonNull TextView txtLongitude) {
    this.rootView = rootView;
    this.configManualLocationMapRoot = configManualLocationMapRoot;
    this.imageTargetView = imageTargetView;
    this.locationSearchView = locationSearchView;
    this.progressLine = progressLine;
    this.txtAddressLine = txtAddressLine;
    this.txtCountyName = txtCountyName;
    this.txtLatitude = txtLatitude;
    this.txtLocationName = txtLocationName;
    this.txtLongitude = txtLongitude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the root gets no container layout params.
   */
  @NonNull
  public static ConfigManualLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigManualLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root for bind. parent is passed
    // only so the inflater can build suitable layout params.
    View root = inflater.inflate(R.layout.config_manual_location_map, parent, false);
    // Needs a non-null parent when true, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigManualLocationMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any id is set, so a root that is not a LinearLayout throws ClassCastException
      // here and never reaches the missing-view message.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.imageTargetView;
      ImageView imageTargetView = ViewBindings.findChildViewById(rootView, id);
      if (imageTargetView == null) {
        break missingId;
      }

      id = R.id.locationSearchView;
      // The unchecked generic return is cast to the declared type at this assignment, so a wrong
      // view type at this id fails here rather than after the null check.
      androidx.appcompat.widget.SearchView locationSearchView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchView == null) {
        break missingId;
      }

      id = R.id.progressLine;
      SmoothProgressBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.txtAddressLine;
      TextView txtAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressLine == null) {
        break missingId;
      }

      id = R.id.txtCountyName;
      TextView txtCountyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountyName == null) {
        break missingId;
      }

      id = R.id.txtLatitude;
      TextView txtLatitude = ViewBindings.findChildViewById(rootView, id);
      if (txtLatitude == null) {
        break missingId;
      }

      id = R.id.txtLocationName;
      TextView txtLocationName = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationName == null) {
        break missingId;
      }

      id = R.id.txtLongitude;
      TextView txtLongitude = ViewBindings.findChildViewById(rootView, id);
      if (txtLongitude == null) {
        break missingId;
      }

      // The root is cast again for the first argument and passed as root for the second, so both
      // fields hold the same object.
      return new ConfigManualLocationMapBinding((LinearLayout) rootView, root, imageTargetView,
          locationSearchView, progressLine, txtAddressLine, txtCountyName, txtLatitude,
          txtLocationName, txtLongitude);
    }
    // Reached only through a break, with id set to the first failed lookup. For example, if
    // progressLine is absent, the message ends in com.obrirex.issdetector:id/progressLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
