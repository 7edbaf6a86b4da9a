/*
 * Wraps the maps layout without assuming anything about its root type or children. getRoot returns
 * a plain View, and bind does no cast. Any non-null view is accepted, and both inflate overloads
 * reach bind after inflating the layout.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrirex.issdetector.R;

public final class MapsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MapsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsBinding bind(@NonNull View rootView) {
    // With no cast or lookup to fail on, this check is what stops a null root from producing a
    // binding whose getRoot is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapsBinding(rootView);
  }
}
