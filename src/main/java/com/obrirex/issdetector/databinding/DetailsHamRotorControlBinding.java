/*
 * Holds typed references to the views of the details_ham_rotor_control layout, so callers reach
 * them without their own lookups. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind can also wrap a tree inflated elsewhere: it finds each required
 * child by id and passes them all to the private constructor. A missing child stops construction
 * with an exception naming its resource, so a returned binding has every field set.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class DetailsHamRotorControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sliceRotorActive;

  @NonNull
  public final TextView sliceRotorAzimuth;

  @NonNull
  public final TextView sliceRotorElevation;

  @NonNull
  public final Switch sliceRotorSwitch;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind takes it from the root
   * instead of searching for it by id.
   */
  @NonNull
  public final ConstraintLayout tableLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView18;

  private DetailsHamRotorControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sliceRotorActive, @NonNull TextView sliceRotorAzimuth,
      @NonNull TextView sliceRotorElevation, @NonNull Switch sliceRotorSwitch,
      @NonNull ConstraintLayout tableLayout, @NonNull TextView textView,
      @NonNull TextView textView10, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.sliceRotorActive = sliceRotorActive;
    this.sliceRotorAzimuth = sliceRotorAzimuth;
    this.sliceRotorElevation = sliceRotorElevation;
    this.sliceRotorSwitch = sliceRotorSwitch;
    this.tableLayout = tableLayout;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHamRotorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHamRotorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout
    // parameters and the tree is added by hand below; attachToParent set to true needs a non-null
    // parent or addView fails.
    View root = inflater.inflate(R.layout.details_ham_rotor_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHamRotorControlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and id always holds the latest one tried. If, say,
    // slice_rotor_switch is absent, control leaves at that step and the message names it rather
    // than any later view.
    missingId: {
      id = R.id.slice_rotor_active;
      ImageView sliceRotorActive = ViewBindings.findChildViewById(rootView, id);
      if (sliceRotorActive == null) {
        break missingId;
      }

      id = R.id.slice_rotor_azimuth;
      TextView sliceRotorAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (sliceRotorAzimuth == null) {
        break missingId;
      }

      id = R.id.slice_rotor_elevation;
      TextView sliceRotorElevation = ViewBindings.findChildViewById(rootView, id);
      if (sliceRotorElevation == null) {
        break missingId;
      }

      id = R.id.slice_rotor_switch;
      Switch sliceRotorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sliceRotorSwitch == null) {
        break missingId;
      }

      // The root itself is the table layout, so no lookup can fail here; a root that is not a
      // ConstraintLayout makes this cast throw ClassCastException instead of the missing-view
      // exception.
      ConstraintLayout tableLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      return new DetailsHamRotorControlBinding((ConstraintLayout) rootView, sliceRotorActive,
          sliceRotorAzimuth, sliceRotorElevation, sliceRotorSwitch, tableLayout, textView,
          textView10, textView18);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
