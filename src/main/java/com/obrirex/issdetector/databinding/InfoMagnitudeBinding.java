/*
 * Binds the info_magnitude layout, a LinearLayout root with one required TextView, magnitudeText.
 * Inflating and binding both end in bind, which returns an instance only when that child is found.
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

public final class InfoMagnitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView magnitudeText;

  private InfoMagnitudeBinding(@NonNull LinearLayout rootView, @NonNull TextView magnitudeText) {
    this.rootView = rootView;
    this.magnitudeText = magnitudeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMagnitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMagnitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_magnitude, parent, false);
    // parent must be non-null when attachToParent is true; the inflate call above passes false, so
    // this addView is the only place the view is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMagnitudeBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // With only one view to find, a break can only mean magnitudeText is absent, and id then holds
    // R.id.magnitudeText for the message below.
    missingId: {
      id = R.id.magnitudeText;
      TextView magnitudeText = ViewBindings.findChildViewById(rootView, id);
      if (magnitudeText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new InfoMagnitudeBinding((LinearLayout) rootView, magnitudeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
