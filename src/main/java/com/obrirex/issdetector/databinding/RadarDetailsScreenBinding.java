/*
 * Binds the radar_details_screen layout, whose root is a CustomConstraintLayout, to typed fields
 * for its pager and tabs. inflate builds the tree and calls bind. bind casts the root, then looks
 * up both children below it and throws if either is missing, so a returned binding always has a
 * non-null pager and non-null tabs.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obrirex.issdetector.CustomConstraintLayout;
import com.obrirex.issdetector.CustomViewPager;
import com.obrirex.issdetector.R;

public final class RadarDetailsScreenBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and gives callers a second public handle on the root.
   */
  @NonNull
  public final CustomConstraintLayout RootViewRD;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private RadarDetailsScreenBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CustomConstraintLayout RootViewRD, @NonNull CustomViewPager pager,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.RootViewRD = RootViewRD;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarDetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radar_details_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarDetailsScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    CustomConstraintLayout RootViewRD = (CustomConstraintLayout) rootView;

    int id;
    // id is updated before each lookup so that, after a break, it names the child that was
    // missing; pager is checked before tabs.
    missingId: {
      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new RadarDetailsScreenBinding((CustomConstraintLayout) rootView, RootViewRD, pager,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, in the form package:id/name. For
    // example, it ends in "id/tabs" when only the tab layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
