/*
 * Wraps the info_radarscreen layout, whose LinearLayout root must contain one image view and three
 * text views with fixed ids. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind looks up the four views in order
 * and builds the holder only if all are present. Otherwise it throws an exception that names the
 * first id it could not find.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoRadarscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView radarScreenImage;

  @NonNull
  public final TextView radarScreenText1;

  @NonNull
  public final TextView radarScreenText2;

  @NonNull
  public final TextView radarScreenText3;

  private InfoRadarscreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView radarScreenImage, @NonNull TextView radarScreenText1,
      @NonNull TextView radarScreenText2, @NonNull TextView radarScreenText3) {
    this.rootView = rootView;
    this.radarScreenImage = radarScreenImage;
    this.radarScreenText1 = radarScreenText1;
    this.radarScreenText2 = radarScreenText2;
    this.radarScreenText3 = radarScreenText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRadarscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRadarscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is this layout's LinearLayout; attaching here would
    // return the parent instead and break the cast in bind.
    View root = inflater.inflate(R.layout.info_radarscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRadarscreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The image lookup comes first, so if both it and a text view are missing, the error names
      // radarScreenImage.
      id = R.id.radarScreenImage;
      ImageView radarScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenImage == null) {
        break missingId;
      }

      id = R.id.radarScreenText1;
      TextView radarScreenText1 = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenText1 == null) {
        break missingId;
      }

      id = R.id.radarScreenText2;
      TextView radarScreenText2 = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenText2 == null) {
        break missingId;
      }

      id = R.id.radarScreenText3;
      TextView radarScreenText3 = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenText3 == null) {
        break missingId;
      }

      // Reached only after all four lookups are non-null; the cast requires the root to be a
      // LinearLayout.
      return new InfoRadarscreenBinding((LinearLayout) rootView, radarScreenImage, radarScreenText1,
          radarScreenText2, radarScreenText3);
    }
    // id still holds the last id tried, which is the one that failed, for example
    // R.id.radarScreenText2 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
