/*
 * Gives typed, never-null access to the five text views of the info_rotorcontrol layout. The
 * inflate overloads build the view tree and hand its root to bind. bind looks up each child in a
 * fixed order and only then calls the private constructor, so the fields are final and set exactly
 * once. The first absent view ends the lookup with an exception carrying that view's resource
 * name.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoRotorcontrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rotorContolText1;

  @NonNull
  public final TextView rotorContolText2;

  @NonNull
  public final TextView rotorContolText3;

  @NonNull
  public final TextView rotorContolText4;

  @NonNull
  public final TextView rotorContolText5;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private InfoRotorcontrolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rotorContolText1, @NonNull TextView rotorContolText2,
      @NonNull TextView rotorContolText3, @NonNull TextView rotorContolText4,
      @NonNull TextView rotorContolText5) {
    this.rootView = rootView;
    this.rotorContolText1 = rotorContolText1;
    this.rotorContolText2 = rotorContolText2;
    this.rotorContolText3 = rotorContolText3;
    this.rotorContolText4 = rotorContolText4;
    this.rotorContolText5 = rotorContolText5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRotorcontrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRotorcontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root that bind
    // expects, not the parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.info_rotorcontrol, parent, false);
    if (attachToParent) {
      // Attaching is done separately; a true flag with a null parent throws NullPointerException
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRotorcontrolBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor below and going straight
    // to the error report.
    missingId: {
      id = R.id.rotorContolText1;
      TextView rotorContolText1 = ViewBindings.findChildViewById(rootView, id);
      if (rotorContolText1 == null) {
        break missingId;
      }

      id = R.id.rotorContolText2;
      TextView rotorContolText2 = ViewBindings.findChildViewById(rootView, id);
      if (rotorContolText2 == null) {
        break missingId;
      }

      id = R.id.rotorContolText3;
      TextView rotorContolText3 = ViewBindings.findChildViewById(rootView, id);
      if (rotorContolText3 == null) {
        break missingId;
      }

      id = R.id.rotorContolText4;
      TextView rotorContolText4 = ViewBindings.findChildViewById(rootView, id);
      if (rotorContolText4 == null) {
        break missingId;
      }

      id = R.id.rotorContolText5;
      TextView rotorContolText5 = ViewBindings.findChildViewById(rootView, id);
      if (rotorContolText5 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here even when all five children were found.
      return new InfoRotorcontrolBinding((LinearLayout) rootView, rotorContolText1,
          rotorContolText2, rotorContolText3, rotorContolText4, rotorContolText5);
    }
    // getResourceName turns the numeric id left by the failing lookup into its full resource name
    // for the message. For example, if only rotorContolText4 is absent, the first three lookups
    // pass and the message names rotorContolText4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
