/*
 * Binds the activity_register layout, a LinearLayout root holding the msgView text and the
 * regButton button, to typed fields. bind checks msgView and then regButton, and throws a
 * NullPointerException with the resource name of the first one that is missing. inflate inflates
 * the layout, adds it to the parent only on request, and then calls bind.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgView;

  @NonNull
  public final Button regButton;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView msgView,
      @NonNull Button regButton) {
    this.rootView = rootView;
    this.msgView = msgView;
    this.regButton = regButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      id = R.id.regButton;
      Button regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityRegisterBinding((LinearLayout) rootView, msgView, regButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
