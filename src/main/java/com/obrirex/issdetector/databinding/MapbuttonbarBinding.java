/*
 * Wraps the mapbuttonbar layout: a LinearLayout root with three ImageButton children. Callers get
 * to the collapse, follow-toggle and map-toggle buttons through typed fields. Both inflate
 * overloads inflate the layout and hand the root to bind. bind requires all three buttons and
 * names the first missing one in a NullPointerException. The root is exposed through getRoot and
 * again as mapButtonBar.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class MapbuttonbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mapBtnCollapse;

  @NonNull
  public final ImageButton mapBtnFollowToggle;

  @NonNull
  public final ImageButton mapBtnMapToggle;

  /**
   * The root cast to LinearLayout, not a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout mapButtonBar;

  private MapbuttonbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton mapBtnCollapse,
      @NonNull ImageButton mapBtnFollowToggle, @NonNull ImageButton mapBtnMapToggle,
      @NonNull LinearLayout mapButtonBar) {
    this.rootView = rootView;
    this.mapBtnCollapse = mapBtnCollapse;
    this.mapBtnFollowToggle = mapBtnFollowToggle;
    this.mapBtnMapToggle = mapBtnMapToggle;
    this.mapButtonBar = mapButtonBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapbuttonbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapbuttonbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // addView performs any attach.
    View root = inflater.inflate(R.layout.mapbuttonbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapbuttonbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run collapse, follow toggle, then map toggle, and id is reassigned before each.
      // With both mapBtnFollowToggle and mapBtnMapToggle missing, the error names
      // mapBtnFollowToggle.
      id = R.id.mapBtnCollapse;
      ImageButton mapBtnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnCollapse == null) {
        break missingId;
      }

      id = R.id.mapBtnFollowToggle;
      ImageButton mapBtnFollowToggle = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnFollowToggle == null) {
        break missingId;
      }

      id = R.id.mapBtnMapToggle;
      ImageButton mapBtnMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnMapToggle == null) {
        break missingId;
      }

      // This cast runs after all three lookups, so a missing button is reported before a root of
      // the wrong type would throw ClassCastException.
      LinearLayout mapButtonBar = (LinearLayout) rootView;

      return new MapbuttonbarBinding((LinearLayout) rootView, mapBtnCollapse, mapBtnFollowToggle,
          mapBtnMapToggle, mapButtonBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
