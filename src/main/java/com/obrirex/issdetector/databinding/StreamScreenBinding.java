/*
 * Wraps the stream_screen layout so callers get typed references to its two buttons, labels,
 * spinner, progress bar, image views, full-screen container and YouTube player view instead of
 * repeated id lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each required child in a fixed order and builds the immutable holder through the
 * private constructor. It fails with a NullPointerException naming the first id it cannot find, so
 * a layout edit that drops or renames any of these ids breaks every caller at bind time.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obrirex.issdetector.CustomConstraintLayout;
import com.obrirex.issdetector.R;

public final class StreamScreenBinding implements ViewBinding {
  @NonNull
  public final Button cam1;

  @NonNull
  public final Button cam2;

  @NonNull
  public final TextView dayNight;

  @NonNull
  public final FrameLayout fullScreenViewContainer;

  @NonNull
  public final TextView nextSetRise;

  @NonNull
  public final ProgressBar progressBarStream;

  /**
   * Found by searching below the root, so this is a separate object from rootView even though both
   * are CustomConstraintLayout.
   */
  @NonNull
  public final CustomConstraintLayout streamScreen;

  @NonNull
  public final Spinner streamSelector;

  @NonNull
  public final ImageView sunState;

  @NonNull
  public final ImageView syncProblem;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * The layout's top view, cast in bind to CustomConstraintLayout and exposed only through
   * getRoot.
   */
  @NonNull
  private final CustomConstraintLayout rootView;

  private StreamScreenBinding(@NonNull CustomConstraintLayout rootView, @NonNull Button cam1,
      @NonNull Button cam2, @NonNull TextView dayNight,
      @NonNull FrameLayout fullScreenViewContainer, @NonNull TextView nextSetRise,
      @NonNull ProgressBar progressBarStream, @NonNull CustomConstraintLayout streamScreen,
      @NonNull Spinner streamSelector, @NonNull ImageView sunState, @NonNull ImageView syncProblem,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.cam1 = cam1;
    this.cam2 = cam2;
    this.dayNight = dayNight;
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.nextSetRise = nextSetRise;
    this.progressBarStream = progressBarStream;
    this.streamScreen = streamScreen;
    this.streamSelector = streamSelector;
    this.sunState = sunState;
    this.syncProblem = syncProblem;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent still supplies layout params and the inflated
    // view, not the parent, is returned and handed to bind. attachToParent set with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.stream_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id holding the first missing view's
    // id and skips all later lookups. For example, if cam1 exists but cam2 does not, the block
    // exits with id equal to R.id.cam2.
    missingId: {
      id = R.id.cam1;
      Button cam1 = ViewBindings.findChildViewById(rootView, id);
      if (cam1 == null) {
        break missingId;
      }

      id = R.id.cam2;
      Button cam2 = ViewBindings.findChildViewById(rootView, id);
      if (cam2 == null) {
        break missingId;
      }

      id = R.id.dayNight;
      TextView dayNight = ViewBindings.findChildViewById(rootView, id);
      if (dayNight == null) {
        break missingId;
      }

      id = R.id.full_screen_view_container;
      FrameLayout fullScreenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenViewContainer == null) {
        break missingId;
      }

      id = R.id.nextSetRise;
      TextView nextSetRise = ViewBindings.findChildViewById(rootView, id);
      if (nextSetRise == null) {
        break missingId;
      }

      id = R.id.progressBarStream;
      ProgressBar progressBarStream = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStream == null) {
        break missingId;
      }

      id = R.id.stream_screen;
      CustomConstraintLayout streamScreen = ViewBindings.findChildViewById(rootView, id);
      if (streamScreen == null) {
        break missingId;
      }

      id = R.id.stream_selector;
      Spinner streamSelector = ViewBindings.findChildViewById(rootView, id);
      if (streamSelector == null) {
        break missingId;
      }

      id = R.id.sunState;
      ImageView sunState = ViewBindings.findChildViewById(rootView, id);
      if (sunState == null) {
        break missingId;
      }

      id = R.id.syncProblem;
      ImageView syncProblem = ViewBindings.findChildViewById(rootView, id);
      if (syncProblem == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CustomConstraintLayout.
      return new StreamScreenBinding((CustomConstraintLayout) rootView, cam1, cam2, dayNight,
          fullScreenViewContainer, nextSetRise, progressBarStream, streamScreen, streamSelector,
          sunState, syncProblem, youtubePlayerView);
    }
    // getResourceName returns the full name in package:type/entry form, ending in id/cam2 for the
    // case above, and the exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
