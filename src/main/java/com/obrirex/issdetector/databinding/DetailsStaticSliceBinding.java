/*
 * Wraps the root LinearLayout of details_static_slice as a ViewBinding with no child views held.
 * inflate() creates the tree and bind() adopts one that is already inflated; both reach the
 * private constructor.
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
 * Binding for details_static_slice. The code looks its text views up by id, so only the root is held.
 */
public final class DetailsStaticSliceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DetailsStaticSliceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsStaticSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach false, so the add stays under
    // the caller's attachToParent choice.
    View root = inflater.inflate(R.layout.details_static_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsStaticSliceBinding bind(@NonNull View rootView) {
    // Casting the root means bind() accepts only a LinearLayout root.
    return new DetailsStaticSliceBinding((LinearLayout) rootView);
  }
}
