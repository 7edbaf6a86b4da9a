/*
 * Binds the iridium_error layout, a ConstraintLayout root holding two Buttons, an ImageButton and
 * four TextViews, into public fields. The inflate overloads create the view tree and then delegate
 * to bind, which also serves callers that already hold an inflated root. bind checks the seven
 * children in a fixed order and builds the binding only when none is missing, so every field is
 * non-null.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class IridiumErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final Button switchButton;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final Button waitButton;

  private IridiumErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton settingButton, @NonNull Button switchButton,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull Button waitButton) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.switchButton = switchButton;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.waitButton = waitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IridiumErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which leaves the root detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IridiumErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater size the root for that parent
    // without adding it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.iridium_error, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IridiumErrorBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters, and the first one that returns
      // null decides which ID the exception names, even if later ones are also missing.
      id = R.id.setting_button;
      ImageButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      Button switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.wait_button;
      Button waitButton = ViewBindings.findChildViewById(rootView, id);
      if (waitButton == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout.
      return new IridiumErrorBinding((ConstraintLayout) rootView, settingButton, switchButton,
          textView14, textView15, textView16, textView17, waitButton);
    }
    // For example, if both switch_button and textView16 are absent, id still holds
    // R.id.switch_button here, because the block stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
