/*
 * Wraps the makepurchaseactivity layout, exposing no child views, just its root ConstraintLayout
 * through getRoot. Both inflate overloads inflate the layout and delegate to bind, which checks
 * the root and wraps it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrirex.issdetector.R;

public final class MakepurchaseactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MakepurchaseactivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakepurchaseactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakepurchaseactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters during inflation; the conditional addView does the
    // attach.
    View root = inflater.inflate(R.layout.makepurchaseactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakepurchaseactivityBinding bind(@NonNull View rootView) {
    // Casting null to ConstraintLayout succeeds, so without this check bind would return a binding
    // whose getRoot is null. Instead it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MakepurchaseactivityBinding((ConstraintLayout) rootView);
  }
}
