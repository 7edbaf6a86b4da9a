/*
 * Gives typed access to the freq_card_extended layout: a ConstraintLayout root plus eighteen
 * descendants, namely ten TextViews, four ImageButtons, two SeekBars, one ImageView and one nested
 * ConstraintLayout. The flow is the same for every entry point: inflate the layout resource,
 * optionally attach it to a parent, then resolve each child by ID and pass all of them to the
 * private constructor. Four of its IDs, such as card_txtTransmitter and pin_transmitter_radar, are
 * also looked up by the freq_card binding, but each binding searches only its own inflated tree,
 * so the same ID yields different view objects in each.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class FreqCardExtendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardTxtDownlinkHigh;

  @NonNull
  public final TextView cardTxtTransmitter;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView downlinkHighLimitText;

  @NonNull
  public final TextView downlinkLabel;

  @NonNull
  public final TextView downlinkLowLimitText;

  @NonNull
  public final ImageButton downlinkMinusButton;

  @NonNull
  public final ImageButton downlinkPlusButton;

  /**
   * Only the reference is held; nothing here sets range, progress or a change listener, so those
   * come from the layout or from the code using this binding.
   */
  @NonNull
  public final SeekBar downlinkSeekBar;

  @NonNull
  public final TextView downlinkSelectedDisplay;

  @NonNull
  public final ImageView pinTransmitterRadar;

  @NonNull
  public final TextView uplinkHighLimitText;

  @NonNull
  public final TextView uplinkLabel;

  @NonNull
  public final TextView uplinkLowLimitText;

  @NonNull
  public final ImageButton uplinkMinusButton;

  @NonNull
  public final ImageButton uplinkPlusButton;

  @NonNull
  public final SeekBar uplinkSeekBar;

  @NonNull
  public final TextView uplinkSelectedDisplay;

  /**
   * Called only from bind once all eighteen lookups succeeded, so every field is non-null for the
   * life of the instance.
   */
  private FreqCardExtendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardTxtDownlinkHigh, @NonNull TextView cardTxtTransmitter,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView downlinkHighLimitText,
      @NonNull TextView downlinkLabel, @NonNull TextView downlinkLowLimitText,
      @NonNull ImageButton downlinkMinusButton, @NonNull ImageButton downlinkPlusButton,
      @NonNull SeekBar downlinkSeekBar, @NonNull TextView downlinkSelectedDisplay,
      @NonNull ImageView pinTransmitterRadar, @NonNull TextView uplinkHighLimitText,
      @NonNull TextView uplinkLabel, @NonNull TextView uplinkLowLimitText,
      @NonNull ImageButton uplinkMinusButton, @NonNull ImageButton uplinkPlusButton,
      @NonNull SeekBar uplinkSeekBar, @NonNull TextView uplinkSelectedDisplay) {
    this.rootView = rootView;
    this.cardTxtDownlinkHigh = cardTxtDownlinkHigh;
    this.cardTxtTransmitter = cardTxtTransmitter;
    this.constraintLayout4 = constraintLayout4;
    this.downlinkHighLimitText = downlinkHighLimitText;
    this.downlinkLabel = downlinkLabel;
    this.downlinkLowLimitText = downlinkLowLimitText;
    this.downlinkMinusButton = downlinkMinusButton;
    this.downlinkPlusButton = downlinkPlusButton;
    this.downlinkSeekBar = downlinkSeekBar;
    this.downlinkSelectedDisplay = downlinkSelectedDisplay;
    this.pinTransmitterRadar = pinTransmitterRadar;
    this.uplinkHighLimitText = uplinkHighLimitText;
    this.uplinkLabel = uplinkLabel;
    this.uplinkLowLimitText = uplinkLowLimitText;
    this.uplinkMinusButton = uplinkMinusButton;
    this.uplinkPlusButton = uplinkPlusButton;
    this.uplinkSeekBar = uplinkSeekBar;
    this.uplinkSelectedDisplay = uplinkSelectedDisplay;
  }

  /**
   * Returns the root bind received, which is the view to add to a hierarchy when the one-argument
   * inflate was used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreqCardExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root without LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreqCardExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater give the root LayoutParams of the parent's type,
    // while false defers attaching to the next step.
    View root = inflater.inflate(R.layout.freq_card_extended, parent, false);
    // Requires a non-null parent when the flag is true, since addView is called on it; the view
    // joins the parent before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent ID; a view found with a different class than
   * its field, or a root that is not a ConstraintLayout, fails with ClassCastException.
   */
  @NonNull
  public static FreqCardExtendedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of the field names, so when several views are absent only
    // the earliest one in that order is reported.
    missingId: {
      id = R.id.card_txtDownlinkHigh;
      TextView cardTxtDownlinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtDownlinkHigh == null) {
        // For example, if card_txtTransmitter is absent, id holds R.id.card_txtTransmitter when
        // control leaves the block, and none of the later sixteen lookups run.
        break missingId;
      }

      id = R.id.card_txtTransmitter;
      TextView cardTxtTransmitter = ViewBindings.findChildViewById(rootView, id);
      if (cardTxtTransmitter == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.downlinkHighLimitText;
      TextView downlinkHighLimitText = ViewBindings.findChildViewById(rootView, id);
      if (downlinkHighLimitText == null) {
        break missingId;
      }

      id = R.id.downlinkLabel;
      TextView downlinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (downlinkLabel == null) {
        break missingId;
      }

      id = R.id.downlinkLowLimitText;
      TextView downlinkLowLimitText = ViewBindings.findChildViewById(rootView, id);
      if (downlinkLowLimitText == null) {
        break missingId;
      }

      id = R.id.downlinkMinusButton;
      ImageButton downlinkMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (downlinkMinusButton == null) {
        break missingId;
      }

      id = R.id.downlinkPlusButton;
      ImageButton downlinkPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (downlinkPlusButton == null) {
        break missingId;
      }

      id = R.id.downlinkSeekBar;
      SeekBar downlinkSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (downlinkSeekBar == null) {
        break missingId;
      }

      id = R.id.downlinkSelectedDisplay;
      TextView downlinkSelectedDisplay = ViewBindings.findChildViewById(rootView, id);
      if (downlinkSelectedDisplay == null) {
        break missingId;
      }

      id = R.id.pin_transmitter_radar;
      ImageView pinTransmitterRadar = ViewBindings.findChildViewById(rootView, id);
      if (pinTransmitterRadar == null) {
        break missingId;
      }

      id = R.id.uplinkHighLimitText;
      TextView uplinkHighLimitText = ViewBindings.findChildViewById(rootView, id);
      if (uplinkHighLimitText == null) {
        break missingId;
      }

      id = R.id.uplinkLabel;
      TextView uplinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (uplinkLabel == null) {
        break missingId;
      }

      id = R.id.uplinkLowLimitText;
      TextView uplinkLowLimitText = ViewBindings.findChildViewById(rootView, id);
      if (uplinkLowLimitText == null) {
        break missingId;
      }

      id = R.id.uplinkMinusButton;
      ImageButton uplinkMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (uplinkMinusButton == null) {
        break missingId;
      }

      id = R.id.uplinkPlusButton;
      ImageButton uplinkPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (uplinkPlusButton == null) {
        break missingId;
      }

      id = R.id.uplinkSeekBar;
      SeekBar uplinkSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (uplinkSeekBar == null) {
        break missingId;
      }

      id = R.id.uplinkSelectedDisplay;
      TextView uplinkSelectedDisplay = ViewBindings.findChildViewById(rootView, id);
      if (uplinkSelectedDisplay == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast puts the same root object into the
      // private field.
      return new FreqCardExtendedBinding((ConstraintLayout) rootView, cardTxtDownlinkHigh,
          cardTxtTransmitter, constraintLayout4, downlinkHighLimitText, downlinkLabel,
          downlinkLowLimitText, downlinkMinusButton, downlinkPlusButton, downlinkSeekBar,
          downlinkSelectedDisplay, pinTransmitterRadar, uplinkHighLimitText, uplinkLabel,
          uplinkLowLimitText, uplinkMinusButton, uplinkPlusButton, uplinkSeekBar,
          uplinkSelectedDisplay);
    }
    // The numeric ID is turned into its package:type/entry name, so the example above gives a
    // message ending in id/card_txtTransmitter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
