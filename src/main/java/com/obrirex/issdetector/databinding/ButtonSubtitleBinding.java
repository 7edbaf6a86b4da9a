/*
 * Binds the button_subtitle layout, a ConstraintLayout with an image and two text views, into an
 * object with one final field per view. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind; both routes end in bind, which checks every
 * required child before the constructor runs, so no field is ever null.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * A view binding class for the {@code button_subtitle} layout resource.
 */
public final class ButtonSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final TextView buttonSubtitle;

  @NonNull
  public final TextView buttonTitle;

  private ButtonSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonImage, @NonNull TextView buttonSubtitle,
      @NonNull TextView buttonTitle) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonSubtitle = buttonSubtitle;
    this.buttonTitle = buttonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching in a separate step keeps the parent's layout
    // parameters while still returning the root, not the parent.
    View root = inflater.inflate(R.layout.button_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // A missing view ends the block at once, leaving id at the failed lookup; e.g. with no
    // button_subtitle child, id is R.id.button_subtitle and the message shows its full resource
    // name.
    missingId: {
      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_subtitle;
      TextView buttonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtitle == null) {
        break missingId;
      }

      id = R.id.button_title;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      return new ButtonSubtitleBinding((ConstraintLayout) rootView, buttonImage, buttonSubtitle,
          buttonTitle);
    }
    // getResourceName turns the int id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
