/*
 * Binds the rate layout, rooted in a LinearLayout, to a holder with two buttons, a nested
 * LinearLayout and a TextView. inflate builds the view tree and hands it to bind, which resolves
 * the four children in field order. bind either returns a fully populated binding or throws before
 * any object is created, so a returned RateBinding never holds a null view.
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

public final class RateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button go;

  @NonNull
  public final LinearLayout passDetails;

  @NonNull
  public final Button skip;

  @NonNull
  public final TextView txtRateMe;

  private RateBinding(@NonNull LinearLayout rootView, @NonNull Button go,
      @NonNull LinearLayout passDetails, @NonNull Button skip, @NonNull TextView txtRateMe) {
    this.rootView = rootView;
    this.go = go;
    this.passDetails = passDetails;
    this.skip = skip;
    this.txtRateMe = txtRateMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate, parent, false);
    // parent is only used here, so the null default of the one-argument overload is reached only
    // with attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // For example, if go is found but passDetails is not, id is set to R.id.passDetails and the
    // break skips the skip and txtRateMe lookups. The exception message then ends with the
    // resource name in the form package:id/passDetails.
    missingId: {
      Button go = ViewBindings.findChildViewById(rootView, R.id.go);
      if (go == null) {
        id = R.id.go;
        break missingId;
      }

      LinearLayout passDetails = ViewBindings.findChildViewById(rootView, R.id.passDetails);
      if (passDetails == null) {
        id = R.id.passDetails;
        break missingId;
      }

      Button skip = ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        id = R.id.skip;
        break missingId;
      }

      TextView txtRateMe = ViewBindings.findChildViewById(rootView, R.id.txtRateMe);
      if (txtRateMe == null) {
        id = R.id.txtRateMe;
        break missingId;
      }

      // The root has to be a LinearLayout for this cast to succeed.
      return new RateBinding((LinearLayout) rootView, go, passDetails, skip, txtRateMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
