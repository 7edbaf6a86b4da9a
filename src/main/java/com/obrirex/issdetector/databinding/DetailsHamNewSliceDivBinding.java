/*
 * Wraps a layout whose only referenced view is its LinearLayout root, giving it the same inflate
 * and bind entry points as the other bindings. bind performs no child lookups: it checks the root
 * for null and casts it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrirex.issdetector.R;

/**
 * Generated binding for layout details_ham_new_slice_div.xml.
 * Its root is a LinearLayout.
 */
public final class DetailsHamNewSliceDivBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private DetailsHamNewSliceDivBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHamNewSliceDivBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHamNewSliceDivBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. With attachToParent true, parent
    // must be non-null for the addView.
    View root = inflater.inflate(R.layout.details_ham_new_slice_div, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHamNewSliceDivBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard. A
    // non-LinearLayout root fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DetailsHamNewSliceDivBinding((LinearLayout) rootView);
  }
}
