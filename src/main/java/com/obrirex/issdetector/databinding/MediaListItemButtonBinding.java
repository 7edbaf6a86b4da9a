/*
 * Wraps the media_list_item_button layout used for one list row, exposing thirteen typed view
 * fields. Both inflate overloads inflate the layout and delegate to bind. bind finds twelve
 * children by id and uses the root LinearLayout itself as passDetails. Any missing child aborts
 * construction with a NullPointerException naming that child's id. The holder stores view
 * references and nothing else, so the same binding can be reused for as long as its views live.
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

public final class MediaListItemButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altname;

  @NonNull
  public final ImageButton btnDetection;

  @NonNull
  public final TextView intcode;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView norad;

  /**
   * Not a looked-up child: bind casts the root into this field, so passDetails and getRoot are the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout passDetails;

  /**
   * The five rateEye fields map to ids rate_eye_1 through rate_eye_5 in numeric order. bind
   * requires all five.
   */
  @NonNull
  public final ImageView rateEye1;

  @NonNull
  public final ImageView rateEye2;

  @NonNull
  public final ImageView rateEye3;

  @NonNull
  public final ImageView rateEye4;

  @NonNull
  public final ImageView rateEye5;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ConstraintLayout satelliteItem;

  private MediaListItemButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView altname,
      @NonNull ImageButton btnDetection, @NonNull TextView intcode, @NonNull TextView name,
      @NonNull TextView norad, @NonNull LinearLayout passDetails, @NonNull ImageView rateEye1,
      @NonNull ImageView rateEye2, @NonNull ImageView rateEye3, @NonNull ImageView rateEye4,
      @NonNull ImageView rateEye5, @NonNull ConstraintLayout relativeLayout2,
      @NonNull ConstraintLayout satelliteItem) {
    this.rootView = rootView;
    this.altname = altname;
    this.btnDetection = btnDetection;
    this.intcode = intcode;
    this.name = name;
    this.norad = norad;
    this.passDetails = passDetails;
    this.rateEye1 = rateEye1;
    this.rateEye2 = rateEye2;
    this.rateEye3 = rateEye3;
    this.rateEye4 = rateEye4;
    this.rateEye5 = rateEye5;
    this.relativeLayout2 = relativeLayout2;
    this.satelliteItem = satelliteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters while inflating; the conditional addView is what
    // attaches the row.
    View root = inflater.inflate(R.layout.media_list_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which id an error names. It runs altname, btnDetection, intcode,
      // name, norad, rate_eye_1 to rate_eye_5, relativeLayout2, then satelliteItem. id is
      // reassigned before each lookup, and the first null breaks out. If intcode and rate_eye_3
      // are both missing, the message names intcode.
      id = R.id.altname;
      TextView altname = ViewBindings.findChildViewById(rootView, id);
      if (altname == null) {
        break missingId;
      }

      id = R.id.btnDetection;
      ImageButton btnDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnDetection == null) {
        break missingId;
      }

      id = R.id.intcode;
      TextView intcode = ViewBindings.findChildViewById(rootView, id);
      if (intcode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.norad;
      TextView norad = ViewBindings.findChildViewById(rootView, id);
      if (norad == null) {
        break missingId;
      }

      // The root is cast here, between the norad and rate_eye_1 lookups. A root that is not a
      // LinearLayout throws ClassCastException only after the first five children were found. A
      // missing one of those five is reported first.
      LinearLayout passDetails = (LinearLayout) rootView;

      id = R.id.rate_eye_1;
      ImageView rateEye1 = ViewBindings.findChildViewById(rootView, id);
      if (rateEye1 == null) {
        break missingId;
      }

      id = R.id.rate_eye_2;
      ImageView rateEye2 = ViewBindings.findChildViewById(rootView, id);
      if (rateEye2 == null) {
        break missingId;
      }

      id = R.id.rate_eye_3;
      ImageView rateEye3 = ViewBindings.findChildViewById(rootView, id);
      if (rateEye3 == null) {
        break missingId;
      }

      id = R.id.rate_eye_4;
      ImageView rateEye4 = ViewBindings.findChildViewById(rootView, id);
      if (rateEye4 == null) {
        break missingId;
      }

      id = R.id.rate_eye_5;
      ImageView rateEye5 = ViewBindings.findChildViewById(rootView, id);
      if (rateEye5 == null) {
        break missingId;
      }

      // findChildViewById's return type is taken from the variable it is assigned to. An id that
      // exists but belongs to a non-ConstraintLayout view throws ClassCastException at this
      // assignment rather than reaching the null check.
      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.satelliteItem;
      ConstraintLayout satelliteItem = ViewBindings.findChildViewById(rootView, id);
      if (satelliteItem == null) {
        break missingId;
      }

      return new MediaListItemButtonBinding((LinearLayout) rootView, altname, btnDetection,
          intcode, name, norad, passDetails, rateEye1, rateEye2, rateEye3, rateEye4, rateEye5,
          relativeLayout2, satelliteItem);
    }
    // id holds the first missing child's id. For example, if only satelliteItem is absent, the
    // message ends in "id/satelliteItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
