/*
 * Wraps the dialog_title layout, a ConstraintLayout holding a TextView and two ImageViews, as
 * public final fields. inflate builds the view tree and hands it to bind. bind checks the three
 * children in order, constructing the binding only if all exist and otherwise throwing a
 * NullPointerException with the first missing id's name.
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

public final class DialogTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  private DialogTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogTitle,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params here, so inflate returns the dialog_title
    // root itself. addView then attaches it only when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // id is reassigned before each lookup so that a break carries the failing id to the error
    // path. For example, if imageView8 is absent, dialog_title and imageView7 resolve, and the
    // message names imageView8.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, and fails with
      // ClassCastException otherwise.
      return new DialogTitleBinding((ConstraintLayout) rootView, dialogTitle, imageView7,
          imageView8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
