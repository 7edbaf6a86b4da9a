/*
 * Wraps the map_layout layout, a LinearLayout root holding a FrameLayout child with id mapClicker.
 * Both inflate overloads feed bind. bind requires that child and throws a NullPointerException
 * naming it when it is absent. The root is exposed through both getRoot and mapFrame.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class MapLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapClicker;

  /**
   * Not found by id: it is the root cast to LinearLayout, so it is the same view as getRoot.
   */
  @NonNull
  public final LinearLayout mapFrame;

  private MapLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mapClicker,
      @NonNull LinearLayout mapFrame) {
    this.rootView = rootView;
    this.mapClicker = mapClicker;
    this.mapFrame = mapFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, and the addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single required lookup. If it returns null, the break leaves id set to
      // R.id.mapClicker for the error message below.
      id = R.id.mapClicker;
      FrameLayout mapClicker = ViewBindings.findChildViewById(rootView, id);
      if (mapClicker == null) {
        break missingId;
      }

      // The root cast comes after the lookup. A layout missing mapClicker therefore reports that
      // id rather than a ClassCastException for a wrong root type.
      LinearLayout mapFrame = (LinearLayout) rootView;

      return new MapLayoutBinding((LinearLayout) rootView, mapClicker, mapFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
