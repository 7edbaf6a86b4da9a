/*
 * Wraps the extensions_radio layout so callers reach its child views through typed final fields
 * instead of repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each required child by ID, stops at the first one absent, and only then runs the
 * private constructor, so every instance holds a complete set of non-null views. The root must
 * itself be a ConstraintLayout because bind casts it twice. The fields never change after
 * construction, so a binding stays tied to the one tree it was built from.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ExtensionsRadioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout linearLayout8;

  @NonNull
  public final Button radioAdsButton;

  @NonNull
  public final Button radioBuyButton;

  @NonNull
  public final TextView radioPrice;

  @NonNull
  public final TextView radiosatExtensionTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * follow the field order.
   */
  private ExtensionsRadioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView5,
      @NonNull ConstraintLayout linearLayout8, @NonNull Button radioAdsButton,
      @NonNull Button radioBuyButton, @NonNull TextView radioPrice,
      @NonNull TextView radiosatExtensionTitle, @NonNull TextView textView1,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView5 = imageView5;
    this.linearLayout8 = linearLayout8;
    this.radioAdsButton = radioAdsButton;
    this.radioBuyButton = radioBuyButton;
    this.radioPrice = radioPrice;
    this.radiosatExtensionTitle = radiosatExtensionTitle;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionsRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false the new tree stays detached, and the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionsRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false defers attachment
    // to the explicit addView below; with attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.extensions_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionsRadioBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView5;
      // findChildViewById searches the root's descendants, so an ID carried only by the root
      // itself would not match here.
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The root doubles as this field; if the inflated root is not a ConstraintLayout the cast
      // throws ClassCastException before any later lookup runs.
      ConstraintLayout linearLayout8 = (ConstraintLayout) rootView;

      id = R.id.radio_ads_button;
      Button radioAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (radioAdsButton == null) {
        break missingId;
      }

      id = R.id.radio_buy_button;
      Button radioBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (radioBuyButton == null) {
        break missingId;
      }

      id = R.id.radioPrice;
      TextView radioPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioPrice == null) {
        break missingId;
      }

      id = R.id.radiosatExtensionTitle;
      TextView radiosatExtensionTitle = ViewBindings.findChildViewById(rootView, id);
      if (radiosatExtensionTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so the constructor never receives
      // a null view.
      return new ExtensionsRadioBinding((ConstraintLayout) rootView, imageView5, linearLayout8,
          radioAdsButton, radioBuyButton, radioPrice, radiosatExtensionTitle, textView1, textView3,
          textView4, textView5, textView6, textView7, textView8, textView9);
    }
    // Only reached by a break, so id still holds the lookup that failed; for example a missing
    // textView4 gives a message ending in "<package>:id/textView4", and the lookups after it are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
