/*
 * Binds the reward_video_screen layout, a ScrollView root holding three parallel sets of
 * ImageView, ImageButton and ProgressBar whose ids end in comets, famous and radio. The layout
 * also holds title TextViews ending in comets, famous and ham, a playVideoText TextView and a
 * ConstraintLayout. inflate produces the tree, and bind resolves all fourteen child views in one
 * fixed order, returning a binding only when every lookup succeeds. A caller therefore gets either
 * a complete set of non-null fields or a NullPointerException naming the first id not found, never
 * a partial binding.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class RewardVideoScreenBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgPlayComets;

  @NonNull
  public final ImageView imgPlayFamous;

  @NonNull
  public final ImageView imgPlayRadio;

  /**
   * The generic lookup in bind casts to ConstraintLayout on assignment. The view with id
   * linearLayout5 must therefore be a ConstraintLayout, or bind throws ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final ImageButton playAdButtonComets;

  @NonNull
  public final ImageButton playAdButtonFamous;

  @NonNull
  public final ImageButton playAdButtonRadio;

  @NonNull
  public final TextView playVideoText;

  @NonNull
  public final ProgressBar progressComets;

  @NonNull
  public final ProgressBar progressFamous;

  @NonNull
  public final ProgressBar progressRadio;

  @NonNull
  public final TextView videoAdsTitleComets;

  @NonNull
  public final TextView videoAdsTitleFamous;

  /**
   * The third title field's id ends in ham rather than radio, so a search for a radio title id in
   * this layout would find nothing.
   */
  @NonNull
  public final TextView videoAdsTitleHam;

  /**
   * Private, so instances come only from bind after every view is resolved. The argument order
   * must match the field assignments below, and because many arguments share a type, swapping two
   * of them would still compile.
   */
  private RewardVideoScreenBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imgPlayComets, @NonNull ImageView imgPlayFamous,
      @NonNull ImageView imgPlayRadio, @NonNull ConstraintLayout linearLayout5,
      @NonNull ImageButton playAdButtonComets, @NonNull ImageButton playAdButtonFamous,
      @NonNull ImageButton playAdButtonRadio, @NonNull TextView playVideoText,
      @NonNull ProgressBar progressComets, @NonNull ProgressBar progressFamous,
      @NonNull ProgressBar progressRadio, @NonNull TextView videoAdsTitleComets,
      @NonNull TextView videoAdsTitleFamous, @NonNull TextView videoAdsTitleHam) {
    this.rootView = rootView;
    this.imgPlayComets = imgPlayComets;
    this.imgPlayFamous = imgPlayFamous;
    this.imgPlayRadio = imgPlayRadio;
    this.linearLayout5 = linearLayout5;
    this.playAdButtonComets = playAdButtonComets;
    this.playAdButtonFamous = playAdButtonFamous;
    this.playAdButtonRadio = playAdButtonRadio;
    this.playVideoText = playVideoText;
    this.progressComets = progressComets;
    this.progressFamous = progressFamous;
    this.progressRadio = progressRadio;
    this.videoAdsTitleComets = videoAdsTitleComets;
    this.videoAdsTitleFamous = videoAdsTitleFamous;
    this.videoAdsTitleHam = videoAdsTitleHam;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardVideoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardVideoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the ScrollView root while attachToRoot stays false.
    // The optional addView afterwards is what attaches the root, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.reward_video_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardVideoScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so the first missing id in this sequence is the one reported.
      // For example, if both img_play_famous and progress_radio are absent, the break at
      // img_play_famous skips the remaining twelve lookups and only img_play_famous appears in the
      // message.
      ImageView imgPlayComets = ViewBindings.findChildViewById(rootView, R.id.img_play_comets);
      if (imgPlayComets == null) {
        id = R.id.img_play_comets;
        break missingId;
      }

      ImageView imgPlayFamous = ViewBindings.findChildViewById(rootView, R.id.img_play_famous);
      if (imgPlayFamous == null) {
        id = R.id.img_play_famous;
        break missingId;
      }

      ImageView imgPlayRadio = ViewBindings.findChildViewById(rootView, R.id.img_play_radio);
      if (imgPlayRadio == null) {
        id = R.id.img_play_radio;
        break missingId;
      }

      ConstraintLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);
      if (linearLayout5 == null) {
        id = R.id.linearLayout5;
        break missingId;
      }

      ImageButton playAdButtonComets = ViewBindings.findChildViewById(rootView, R.id.play_ad_button_comets);
      if (playAdButtonComets == null) {
        id = R.id.play_ad_button_comets;
        break missingId;
      }

      ImageButton playAdButtonFamous = ViewBindings.findChildViewById(rootView, R.id.play_ad_button_famous);
      if (playAdButtonFamous == null) {
        id = R.id.play_ad_button_famous;
        break missingId;
      }

      ImageButton playAdButtonRadio = ViewBindings.findChildViewById(rootView, R.id.play_ad_button_radio);
      if (playAdButtonRadio == null) {
        id = R.id.play_ad_button_radio;
        break missingId;
      }

      TextView playVideoText = ViewBindings.findChildViewById(rootView, R.id.play_video_text);
      if (playVideoText == null) {
        id = R.id.play_video_text;
        break missingId;
      }

      ProgressBar progressComets = ViewBindings.findChildViewById(rootView, R.id.progress_comets);
      if (progressComets == null) {
        id = R.id.progress_comets;
        break missingId;
      }

      ProgressBar progressFamous = ViewBindings.findChildViewById(rootView, R.id.progress_famous);
      if (progressFamous == null) {
        id = R.id.progress_famous;
        break missingId;
      }

      ProgressBar progressRadio = ViewBindings.findChildViewById(rootView, R.id.progress_radio);
      if (progressRadio == null) {
        id = R.id.progress_radio;
        break missingId;
      }

      TextView videoAdsTitleComets = ViewBindings.findChildViewById(rootView, R.id.video_ads_title_comets);
      if (videoAdsTitleComets == null) {
        id = R.id.video_ads_title_comets;
        break missingId;
      }

      TextView videoAdsTitleFamous = ViewBindings.findChildViewById(rootView, R.id.video_ads_title_famous);
      if (videoAdsTitleFamous == null) {
        id = R.id.video_ads_title_famous;
        break missingId;
      }

      TextView videoAdsTitleHam = ViewBindings.findChildViewById(rootView, R.id.video_ads_title_ham);
      if (videoAdsTitleHam == null) {
        id = R.id.video_ads_title_ham;
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null. The ScrollView cast requires the
      // layout's root element to be a ScrollView.
      return new RewardVideoScreenBinding((ScrollView) rootView, imgPlayComets, imgPlayFamous,
          imgPlayRadio, linearLayout5, playAdButtonComets, playAdButtonFamous, playAdButtonRadio,
          playVideoText, progressComets, progressFamous, progressRadio, videoAdsTitleComets,
          videoAdsTitleFamous, videoAdsTitleHam);
    }
    // getResourceName turns the integer id into its full name of the form package:id/entry, which
    // is what the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
