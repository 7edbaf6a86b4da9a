/*
 * Binds the numberpicker_dialog_dark layout, giving typed access to its one NumberPicker after
 * inflate or bind has confirmed that the picker is present under a LinearLayout root.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class NumberpickerDialogDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  private NumberpickerDialogDarkBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberpickerDialogDarkBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure can only name numberPicker, since id is assigned to it
    // before the search.
    int id;
    missingId: {
      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Casting the root means only a LinearLayout root is accepted; any other class throws
      // ClassCastException here.
      return new NumberpickerDialogDarkBinding((LinearLayout) rootView, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NumberpickerDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberpickerDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens below only when requested, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.numberpicker_dialog_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
