/*
 * Binds the onboarding_map layout, a LinearLayout holding a description, a title and a SatMapView,
 * to typed fields. inflate builds the layout and gives its root to bind, which resolves the child
 * ids in order and either returns a complete instance or throws naming the first absent one. main
 * is the root view itself, so it is the same object getRoot returns.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;
import com.obrirex.satmapview.SatMapView;

public final class OnboardingMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final SatMapView onBoardingSatMapView;

  @NonNull
  public final TextView title;

  private OnboardingMapBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull LinearLayout main, @NonNull SatMapView onBoardingSatMapView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.main = main;
    this.onBoardingSatMapView = onBoardingSatMapView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingMapBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the message after the labeled block names the missing
    // view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast after description is found but before the other lookups, so a root that
      // is not a LinearLayout throws ClassCastException here even when the map view and title are
      // present.
      LinearLayout main = (LinearLayout) rootView;

      // The field type is the library's SatMapView, so the layout must declare that class under
      // this id; a view of another class fails the typed assignment with ClassCastException.
      id = R.id.onBoardingSatMapView;
      SatMapView onBoardingSatMapView = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingSatMapView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and main receive the same object, so both always point to one view.
      return new OnboardingMapBinding((LinearLayout) rootView, description, main,
          onBoardingSatMapView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters only; the root is added to it below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
