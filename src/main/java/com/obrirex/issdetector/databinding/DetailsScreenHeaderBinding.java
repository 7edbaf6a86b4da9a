/*
 * Binds the details header layout, a RelativeLayout root holding an ImageView and a TextView, and
 * exposes both as non-null final fields. inflate inflates the layout and passes the root to bind.
 * bind looks up each id in turn and throws a NullPointerException naming the first one missing.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DetailsScreenHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sliceWeatherIcon;

  @NonNull
  public final TextView txtTimeToPass01;

  private DetailsScreenHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sliceWeatherIcon, @NonNull TextView txtTimeToPass01) {
    this.rootView = rootView;
    this.sliceWeatherIcon = sliceWeatherIcon;
    this.txtTimeToPass01 = txtTimeToPass01;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_screen_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsScreenHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slice_weatherIcon;
      // Looked up before txtTimeToPass01, so when both are absent only slice_weatherIcon is named
      // in the exception.
      ImageView sliceWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (sliceWeatherIcon == null) {
        break missingId;
      }

      id = R.id.txtTimeToPass01;
      TextView txtTimeToPass01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeToPass01 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a root of another type
      // throws a ClassCastException instead of the missing-view message.
      return new DetailsScreenHeaderBinding((RelativeLayout) rootView, sliceWeatherIcon,
          txtTimeToPass01);
    }
    // id still holds the failed lookup's id here; getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
