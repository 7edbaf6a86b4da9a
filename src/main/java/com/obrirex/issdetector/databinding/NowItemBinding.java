/*
 * Binds the now_item layout, a ConstraintLayout holding two image buttons, an image and seven text
 * views, to typed fields. inflate builds the layout and sends its root to bind; bind looks up the
 * ten ids one by one and either returns an instance with every field set or throws as soon as one
 * is absent. Each field is final and non-null, so code receiving an instance can use any view
 * without checking.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class NowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNowAdd;

  @NonNull
  public final ImageButton btnNowInfo;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView txtCurAlt;

  @NonNull
  public final TextView txtMagLabel;

  @NonNull
  public final TextView txtNowAltName;

  @NonNull
  public final TextView txtNowEnd;

  @NonNull
  public final TextView txtNowMag;

  @NonNull
  public final TextView txtNowName;

  @NonNull
  public final TextView txtNowStart;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private NowItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnNowAdd,
      @NonNull ImageButton btnNowInfo, @NonNull ImageView imageView9, @NonNull TextView txtCurAlt,
      @NonNull TextView txtMagLabel, @NonNull TextView txtNowAltName, @NonNull TextView txtNowEnd,
      @NonNull TextView txtNowMag, @NonNull TextView txtNowName, @NonNull TextView txtNowStart) {
    this.rootView = rootView;
    this.btnNowAdd = btnNowAdd;
    this.btnNowInfo = btnNowInfo;
    this.imageView9 = imageView9;
    this.txtCurAlt = txtCurAlt;
    this.txtMagLabel = txtMagLabel;
    this.txtNowAltName = txtNowAltName;
    this.txtNowEnd = txtNowEnd;
    this.txtNowMag = txtNowMag;
    this.txtNowName = txtNowName;
    this.txtNowStart = txtNowStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; the message after the labeled block reads it to name the
    // first missing view.
    int id;
    missingId: {
      // The layout ids use underscores while the fields use camel case, so R.id.btn_now_add is
      // stored in btnNowAdd, and the same mapping holds for the other txt_ ids.
      id = R.id.btn_now_add;
      ImageButton btnNowAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnNowAdd == null) {
        break missingId;
      }

      id = R.id.btn_now_info;
      ImageButton btnNowInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnNowInfo == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.txt_cur_alt;
      TextView txtCurAlt = ViewBindings.findChildViewById(rootView, id);
      if (txtCurAlt == null) {
        break missingId;
      }

      id = R.id.txt_mag_label;
      TextView txtMagLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMagLabel == null) {
        break missingId;
      }

      id = R.id.txt_now_alt_name;
      TextView txtNowAltName = ViewBindings.findChildViewById(rootView, id);
      if (txtNowAltName == null) {
        break missingId;
      }

      id = R.id.txt_now_end;
      TextView txtNowEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtNowEnd == null) {
        break missingId;
      }

      // Lookups run in a fixed order; if txt_now_mag (the eighth) and txt_now_start (the tenth)
      // are both missing, the search stops at txt_now_mag and only that name appears in the
      // exception.
      id = R.id.txt_now_mag;
      TextView txtNowMag = ViewBindings.findChildViewById(rootView, id);
      if (txtNowMag == null) {
        break missingId;
      }

      id = R.id.txt_now_name;
      TextView txtNowName = ViewBindings.findChildViewById(rootView, id);
      if (txtNowName == null) {
        break missingId;
      }

      id = R.id.txt_now_start;
      TextView txtNowStart = ViewBindings.findChildViewById(rootView, id);
      if (txtNowStart == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point; the root must be a ConstraintLayout, matching the
      // type getRoot returns, or the cast throws ClassCastException.
      return new NowItemBinding((ConstraintLayout) rootView, btnNowAdd, btnNowInfo, imageView9,
          txtCurAlt, txtMagLabel, txtNowAltName, txtNowEnd, txtNowMag, txtNowName, txtNowStart);
    }
    // Turns the numeric id into its resource name so the NullPointerException tells which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout parameters here; the root is added to it below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.now_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
