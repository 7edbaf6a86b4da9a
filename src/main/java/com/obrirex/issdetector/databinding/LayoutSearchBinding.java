/*
 * Binds the layout_search layout, whose root is itself an EditText, so the binding has no child
 * views and getRoot returns the text field.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrirex.issdetector.R;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private LayoutSearchBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only checks are this null test, which throws with
    // the message "rootView", and the EditText cast below, which throws ClassCastException for any
    // other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSearchBinding((EditText) rootView);
  }
}
