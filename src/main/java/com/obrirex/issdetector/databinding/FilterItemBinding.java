/*
 * Wraps the filter_item layout, exposing the spinners, switches, text views and container layouts
 * of a filter panel as typed final fields. The inflate overloads create the tree and pass it to
 * bind. bind looks up each child by ID in a fixed order and aborts at the first absent one with a
 * NullPointerException naming it. Otherwise it hands every view to the private constructor. No
 * public field aliases the root: each comes from a descendant lookup, and the root itself is
 * reached only through getRoot. Instances never change and stay tied to the single tree they were
 * bound to.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterSettings;

  @NonNull
  public final LinearLayout layoutMagnitude;

  @NonNull
  public final LinearLayout layoutQuality;

  @NonNull
  public final LinearLayout layoutSatellites;

  @NonNull
  public final LinearLayout layoutVisisble;

  @NonNull
  public final LinearLayout messageBox;

  @NonNull
  public final TextView messageLine;

  @NonNull
  public final Spinner spinnerFilterElevation;

  @NonNull
  public final Spinner spinnerFilterMagnitude;

  @NonNull
  public final Spinner spinnerFilterQuality;

  /**
   * Typed ImageButton, not Spinner like its neighbours; bind assigns the lookup result to this
   * type, so the layout element with this ID has to be an ImageButton or a subclass, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageButton spinnerFilterSatellites;

  /**
   * SwitchCompat comes from AppCompat, so the layout must use that widget class or a subclass for
   * each of the three switch IDs.
   */
  @NonNull
  public final SwitchCompat switchFilterNotifications;

  @NonNull
  public final SwitchCompat switchFilterType;

  @NonNull
  public final SwitchCompat switchFilterVisible;

  @NonNull
  public final TextView txtFilterElevation;

  @NonNull
  public final TextView txtFilterMagnitude;

  @NonNull
  public final TextView txtFilterNotifications;

  @NonNull
  public final TextView txtFilterNumSats;

  @NonNull
  public final TextView txtFilterQuality;

  @NonNull
  public final TextView txtFilterSatellites;

  @NonNull
  public final TextView txtFilterType;

  @NonNull
  public final TextView txtFilterVisible;

  /**
   * Private so instances come only from bind once every lookup has succeeded; argument order
   * matches the field order, so adding a view means updating the fields, this signature, the
   * assignments and the call in bind together.
   */
  private FilterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterSettings,
      @NonNull LinearLayout layoutMagnitude, @NonNull LinearLayout layoutQuality,
      @NonNull LinearLayout layoutSatellites, @NonNull LinearLayout layoutVisisble,
      @NonNull LinearLayout messageBox, @NonNull TextView messageLine,
      @NonNull Spinner spinnerFilterElevation, @NonNull Spinner spinnerFilterMagnitude,
      @NonNull Spinner spinnerFilterQuality, @NonNull ImageButton spinnerFilterSatellites,
      @NonNull SwitchCompat switchFilterNotifications, @NonNull SwitchCompat switchFilterType,
      @NonNull SwitchCompat switchFilterVisible, @NonNull TextView txtFilterElevation,
      @NonNull TextView txtFilterMagnitude, @NonNull TextView txtFilterNotifications,
      @NonNull TextView txtFilterNumSats, @NonNull TextView txtFilterQuality,
      @NonNull TextView txtFilterSatellites, @NonNull TextView txtFilterType,
      @NonNull TextView txtFilterVisible) {
    this.rootView = rootView;
    this.filterSettings = filterSettings;
    this.layoutMagnitude = layoutMagnitude;
    this.layoutQuality = layoutQuality;
    this.layoutSatellites = layoutSatellites;
    this.layoutVisisble = layoutVisisble;
    this.messageBox = messageBox;
    this.messageLine = messageLine;
    this.spinnerFilterElevation = spinnerFilterElevation;
    this.spinnerFilterMagnitude = spinnerFilterMagnitude;
    this.spinnerFilterQuality = spinnerFilterQuality;
    this.spinnerFilterSatellites = spinnerFilterSatellites;
    this.switchFilterNotifications = switchFilterNotifications;
    this.switchFilterType = switchFilterType;
    this.switchFilterVisible = switchFilterVisible;
    this.txtFilterElevation = txtFilterElevation;
    this.txtFilterMagnitude = txtFilterMagnitude;
    this.txtFilterNotifications = txtFilterNotifications;
    this.txtFilterNumSats = txtFilterNumSats;
    this.txtFilterQuality = txtFilterQuality;
    this.txtFilterSatellites = txtFilterSatellites;
    this.txtFilterType = txtFilterType;
    this.txtFilterVisible = txtFilterVisible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout_ attributes are not resolved against
    // any container, and the tree stays detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can generate matching layout params; attachment is
    // done by the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true and a view is missing, the exception
    // comes after the tree was already added to parent.
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null wins; if both layoutQuality and messageLine
      // were absent, the error would name layoutQuality and the messageLine lookup would never
      // run.
      id = R.id.filter_settings;
      // The generic result is cast to the declared local type, so a view of the wrong class under
      // this ID fails with ClassCastException rather than producing null.
      LinearLayout filterSettings = ViewBindings.findChildViewById(rootView, id);
      if (filterSettings == null) {
        break missingId;
      }

      id = R.id.layoutMagnitude;
      LinearLayout layoutMagnitude = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagnitude == null) {
        break missingId;
      }

      id = R.id.layoutQuality;
      LinearLayout layoutQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuality == null) {
        break missingId;
      }

      id = R.id.layoutSatellites;
      LinearLayout layoutSatellites = ViewBindings.findChildViewById(rootView, id);
      if (layoutSatellites == null) {
        break missingId;
      }

      id = R.id.layoutVisisble;
      LinearLayout layoutVisisble = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisisble == null) {
        break missingId;
      }

      id = R.id.messageBox;
      LinearLayout messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      id = R.id.messageLine;
      TextView messageLine = ViewBindings.findChildViewById(rootView, id);
      if (messageLine == null) {
        break missingId;
      }

      id = R.id.spinnerFilterElevation;
      Spinner spinnerFilterElevation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilterElevation == null) {
        break missingId;
      }

      id = R.id.spinnerFilterMagnitude;
      Spinner spinnerFilterMagnitude = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilterMagnitude == null) {
        break missingId;
      }

      id = R.id.spinnerFilterQuality;
      Spinner spinnerFilterQuality = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilterQuality == null) {
        break missingId;
      }

      id = R.id.spinnerFilterSatellites;
      ImageButton spinnerFilterSatellites = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilterSatellites == null) {
        break missingId;
      }

      id = R.id.switchFilterNotifications;
      SwitchCompat switchFilterNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchFilterNotifications == null) {
        break missingId;
      }

      id = R.id.switchFilterType;
      SwitchCompat switchFilterType = ViewBindings.findChildViewById(rootView, id);
      if (switchFilterType == null) {
        break missingId;
      }

      id = R.id.switchFilterVisible;
      SwitchCompat switchFilterVisible = ViewBindings.findChildViewById(rootView, id);
      if (switchFilterVisible == null) {
        break missingId;
      }

      id = R.id.txtFilterElevation;
      TextView txtFilterElevation = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterElevation == null) {
        break missingId;
      }

      id = R.id.txtFilterMagnitude;
      TextView txtFilterMagnitude = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterMagnitude == null) {
        break missingId;
      }

      id = R.id.txtFilterNotifications;
      TextView txtFilterNotifications = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterNotifications == null) {
        break missingId;
      }

      id = R.id.txtFilterNumSats;
      TextView txtFilterNumSats = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterNumSats == null) {
        break missingId;
      }

      id = R.id.txtFilterQuality;
      TextView txtFilterQuality = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterQuality == null) {
        break missingId;
      }

      id = R.id.txtFilterSatellites;
      TextView txtFilterSatellites = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSatellites == null) {
        break missingId;
      }

      id = R.id.txtFilterType;
      TextView txtFilterType = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterType == null) {
        break missingId;
      }

      id = R.id.txtFilterVisible;
      TextView txtFilterVisible = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterVisible == null) {
        break missingId;
      }

      // Reached only if all lookups found their views; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new FilterItemBinding((LinearLayout) rootView, filterSettings, layoutMagnitude,
          layoutQuality, layoutSatellites, layoutVisisble, messageBox, messageLine,
          spinnerFilterElevation, spinnerFilterMagnitude, spinnerFilterQuality,
          spinnerFilterSatellites, switchFilterNotifications, switchFilterType, switchFilterVisible,
          txtFilterElevation, txtFilterMagnitude, txtFilterNotifications, txtFilterNumSats,
          txtFilterQuality, txtFilterSatellites, txtFilterType, txtFilterVisible);
    }
    // id still holds the ID of the failed lookup because each step assigns it before searching;
    // getResourceName gives the package:type/entry form, so a missing txtFilterNumSats yields
    // "<package>:id/txtFilterNumSats".
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view raises this same exception type, so only the message tells a caller which
    // view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
