/*
 * Binds the info_mainscreen layout: a LinearLayout root holding one ImageView and two TextViews,
 * kept in final fields. Both inflate overloads end in bind. bind finds each child by id and
 * constructs the object only when all three exist, so the public fields are never null afterwards.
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

public final class InfoMainscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainScreenImage;

  @NonNull
  public final TextView mainScreenText1;

  @NonNull
  public final TextView mainScreenText2;

  private InfoMainscreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView mainScreenImage,
      @NonNull TextView mainScreenText1, @NonNull TextView mainScreenText2) {
    this.rootView = rootView;
    this.mainScreenImage = mainScreenImage;
    this.mainScreenText1 = mainScreenText1;
    this.mainScreenText2 = mainScreenText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMainscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view is inflated detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMainscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps attaching in one place; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.info_mainscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMainscreenBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Lookups run in order: the image, then text 1, then text 2. If mainScreenText1 is missing,
    // mainScreenText2 is never searched and the error names mainScreenText1.
    missingId: {
      id = R.id.mainScreenImage;
      ImageView mainScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenImage == null) {
        break missingId;
      }

      id = R.id.mainScreenText1;
      TextView mainScreenText1 = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenText1 == null) {
        break missingId;
      }

      id = R.id.mainScreenText2;
      TextView mainScreenText2 = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenText2 == null) {
        break missingId;
      }

      return new InfoMainscreenBinding((LinearLayout) rootView, mainScreenImage, mainScreenText1,
          mainScreenText2);
    }
    // The resource name, in package:type/entry form, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
