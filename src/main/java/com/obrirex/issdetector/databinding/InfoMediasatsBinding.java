/*
 * Binds the info_mediasats layout: a LinearLayout root with fifteen required children, made up of
 * an ImageButton, seven ImageViews, a ConstraintLayout and six TextViews. Both inflate overloads
 * inflate the layout and pass its root to bind. bind searches for each child by id in a fixed
 * order and calls the private constructor only after all fifteen are found. The fields are final
 * and public, so callers read them straight after binding; the object holds no other state.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoMediasatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton extensionsButton1;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  /**
   * The only container-typed child; its layout id is media_salespitch, which becomes
   * mediaSalespitch here.
   */
  @NonNull
  public final ConstraintLayout mediaSalespitch;

  @NonNull
  public final TextView mediaSatsText1;

  @NonNull
  public final TextView mediaSatsText3;

  @NonNull
  public final TextView mediaSatsText4;

  /**
   * Named after its layout id as it stands, although it sits among the mediaSatsText fields.
   */
  @NonNull
  public final TextView radioSatsText2;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  /**
   * Parameters arrive in the order bind finds them. The constructor only stores them and checks
   * nothing, so the non-null guarantee comes from bind alone.
   */
  private InfoMediasatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton extensionsButton1, @NonNull ImageView imageView10,
      @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull ConstraintLayout mediaSalespitch, @NonNull TextView mediaSatsText1,
      @NonNull TextView mediaSatsText3, @NonNull TextView mediaSatsText4,
      @NonNull TextView radioSatsText2, @NonNull TextView textView19, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.extensionsButton1 = extensionsButton1;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.mediaSalespitch = mediaSalespitch;
    this.mediaSatsText1 = mediaSatsText1;
    this.mediaSatsText3 = mediaSatsText3;
    this.mediaSatsText4 = mediaSatsText4;
    this.radioSatsText2 = radioSatsText2;
    this.textView19 = textView19;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMediasatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMediasatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate. The view is attached only by the addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.info_mediasats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMediasatsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Fifteen lookups run top to bottom, and the first null breaks out with id still set to that
    // view's id. For example, if every ImageView is found but media_salespitch is not, id is
    // R.id.media_salespitch and the TextView lookups after it never run.
    missingId: {
      id = R.id.extensionsButton1;
      ImageButton extensionsButton1 = ViewBindings.findChildViewById(rootView, id);
      if (extensionsButton1 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.media_salespitch;
      // findChildViewById is generic, so the result takes this variable's type. A view with this
      // id that is not a ConstraintLayout fails here with ClassCastException rather than returning
      // null.
      ConstraintLayout mediaSalespitch = ViewBindings.findChildViewById(rootView, id);
      if (mediaSalespitch == null) {
        break missingId;
      }

      id = R.id.mediaSatsText1;
      TextView mediaSatsText1 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsText1 == null) {
        break missingId;
      }

      id = R.id.mediaSatsText3;
      TextView mediaSatsText3 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsText3 == null) {
        break missingId;
      }

      id = R.id.mediaSatsText4;
      TextView mediaSatsText4 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsText4 == null) {
        break missingId;
      }

      id = R.id.radioSatsText2;
      TextView radioSatsText2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsText2 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The root cast is checked only now, after every child lookup has passed.
      return new InfoMediasatsBinding((LinearLayout) rootView, extensionsButton1, imageView10,
          imageView11, imageView12, imageView13, imageView14, imageView15, imageView16,
          mediaSalespitch, mediaSatsText1, mediaSatsText3, mediaSatsText4, radioSatsText2,
          textView19, textView20);
    }
    // Turns the int id into its package:type/entry resource name, so the NullPointerException
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
