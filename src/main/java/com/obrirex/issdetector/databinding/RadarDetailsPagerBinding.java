/*
 * Wraps the radar_details_pager layout, exposing its root twice: through getRoot and through the
 * public RootView field. It also exposes an optional pager child. bind never throws for a missing
 * child, and pager is simply null when no descendant carries that id.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.CustomViewPager;
import com.obrirex.issdetector.R;

public final class RadarDetailsPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the same object as rootView; bind passes the one view it receives into both parameters.
   */
  @NonNull
  public final View RootView;

  @Nullable
  public final CustomViewPager pager;

  private RadarDetailsPagerBinding(@NonNull View rootView, @NonNull View RootViewRd,
      @Nullable CustomViewPager pager) {
    this.rootView = rootView;
    this.RootView = RootViewRd;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarDetailsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarDetailsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radar_details_pager, parent, false);
    // Attaching with a null parent throws NullPointerException, so a container is required
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarDetailsPagerBinding bind(@NonNull View rootView) {
    // The pager is optional in this layout, so a missing one is not an error.
    CustomViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);

    // The root is used as is, without a cast, so bind accepts a root of any View type.
    View rootViewRd = rootView;
    return new RadarDetailsPagerBinding(rootView, rootViewRd, pager);
  }
}
