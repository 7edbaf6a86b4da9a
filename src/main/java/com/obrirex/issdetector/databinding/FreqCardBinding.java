/*
 * Holds typed references to the root ConstraintLayout of the freq_card layout and eleven of its
 * descendants: nine TextViews, one nested ConstraintLayout and one ImageView. Both inflate
 * overloads end in bind, and callers that already have the inflated view can call bind directly.
 * bind resolves every child by resource ID before the private constructor runs, so an instance
 * exists only when all eleven were found, and its final fields never change afterwards.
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

public final class FreqCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDownlinkHigh;

  @NonNull
  public final TextView cardDownlinkLow;

  @NonNull
  public final TextView cardTxtDownlinkHigh;

  @NonNull
  public final TextView cardTxtDownlinkLow;

  @NonNull
  public final TextView cardTxtTransmitter;

  @NonNull
  public final TextView cardTxtUplinkHigh;

  @NonNull
  public final TextView cardTxtUplinkLow;

  @NonNull
  public final TextView cardUplinkHigh;

  @NonNull
  public final TextView cardUplinkLow;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView pinTransmitterRadar;

  private FreqCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cardDownlinkHigh,
      @NonNull TextView cardDownlinkLow, @NonNull TextView cardTxtDownlinkHigh,
      @NonNull TextView cardTxtDownlinkLow, @NonNull TextView cardTxtTransmitter,
      @NonNull TextView cardTxtUplinkHigh, @NonNull TextView cardTxtUplinkLow,
      @NonNull TextView cardUplinkHigh, @NonNull TextView cardUplinkLow,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView pinTransmitterRadar) {
    this.rootView = rootView;
    this.cardDownlinkHigh = cardDownlinkHigh;
    this.cardDownlinkLow = cardDownlinkLow;
    this.cardTxtDownlinkHigh = cardTxtDownlinkHigh;
    this.cardTxtDownlinkLow = cardTxtDownlinkLow;
    this.cardTxtTransmitter = cardTxtTransmitter;
    this.cardTxtUplinkHigh = cardTxtUplinkHigh;
    this.cardTxtUplinkLow = cardTxtUplinkLow;
    this.cardUplinkHigh = cardUplinkHigh;
    this.cardUplinkLow = cardUplinkLow;
    this.constraintLayout4 = constraintLayout4;
    this.pinTransmitterRadar = pinTransmitterRadar;
  }

  /**
   * Returns the view bind received; after the one-argument inflate it has no parent, so the caller
   * must place it in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreqCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams from the root's layout_ attributes
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreqCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams of the parent's type;
    // false keeps it from attaching, and the next step attaches instead.
    View root = inflater.inflate(R.layout.freq_card, parent, false);
    // A true flag needs a non-null parent, since addView is called on it; attaching happens before
    // bind, so the result wraps a view already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID; a found view of another type than
   * declared, or a root that is not a ConstraintLayout, fails with ClassCastException instead.
   */
  @NonNull
  public static FreqCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.card_downlinkHigh;
      TextView cardDownlinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardDownlinkHigh == null) {
        break missingId;
      }

      id = R.id.card_downlinkLow;
      TextView cardDownlinkLow = ViewBindings.findChildViewById(rootView, id);
      if (cardDownlinkLow == null) {
        // If card_downlinkHigh is found but card_downlinkLow is not, id still holds
        // R.id.card_downlinkLow when this jump leaves the block, and all later lookups are
        // skipped.
        break missingId;
      }

      id = R.id.card_txtDownlinkHigh;
      TextView cardTxtDownlinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtDownlinkHigh == null) {
        break missingId;
      }

      id = R.id.card_txtDownlinkLow;
      TextView cardTxtDownlinkLow = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtDownlinkLow == null) {
        break missingId;
      }

      id = R.id.card_txtTransmitter;
      TextView cardTxtTransmitter = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtTransmitter == null) {
        break missingId;
      }

      id = R.id.card_txtUplinkHigh;
      TextView cardTxtUplinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtUplinkHigh == null) {
        break missingId;
      }

      id = R.id.card_txtUplinkLow;
      TextView cardTxtUplinkLow = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtUplinkLow == null) {
        break missingId;
      }

      id = R.id.card_uplinkHigh;
      TextView cardUplinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardUplinkHigh == null) {
        break missingId;
      }

      id = R.id.card_uplinkLow;
      TextView cardUplinkLow = ViewBindings.findChildViewById(rootView, id);
      if (cardUplinkLow == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.pin_transmitter_radar;
      ImageView pinTransmitterRadar = ViewBindings.findChildViewById(rootView, id);
      if (pinTransmitterRadar == null) {
        break missingId;
      }

      return new FreqCardBinding((ConstraintLayout) rootView, cardDownlinkHigh, cardDownlinkLow,
          cardTxtDownlinkHigh, cardTxtDownlinkLow, cardTxtTransmitter, cardTxtUplinkHigh,
          cardTxtUplinkLow, cardUplinkHigh, cardUplinkLow, constraintLayout4, pinTransmitterRadar);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the case above
    // yields a message ending in id/card_downlinkLow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
