/*
 * Holds typed references to the views of the activity_event_fragment layout. Its CoordinatorLayout
 * root wraps a collapsing toolbar, an event image, countdown, time and description texts, update
 * and button containers, a toggle button, a full-screen container and a YouTubePlayerView. Callers
 * either inflate the layout, which then calls bind, or call bind on a view tree that is already
 * inflated. bind looks up every required id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it, so any binding it returns has every field
 * non-null.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obrirex.issdetector.R;

public final class ActivityEventFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the layout's top view only through that
   * method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout eventButtonContainer;

  @NonNull
  public final TextView eventCountdown;

  @NonNull
  public final TextView eventEventDescription;

  @NonNull
  public final TextView eventEventTime;

  @NonNull
  public final ImageView eventLargeImage;

  @NonNull
  public final NestedScrollView eventNestedScrollView;

  @NonNull
  public final LinearLayout eventUpdateContainer;

  @NonNull
  public final FrameLayout fullScreenViewContainer;

  @NonNull
  public final Button toggleUpdatesButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that each
   * argument was found.
   */
  private ActivityEventFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout eventButtonContainer, @NonNull TextView eventCountdown,
      @NonNull TextView eventEventDescription, @NonNull TextView eventEventTime,
      @NonNull ImageView eventLargeImage, @NonNull NestedScrollView eventNestedScrollView,
      @NonNull LinearLayout eventUpdateContainer, @NonNull FrameLayout fullScreenViewContainer,
      @NonNull Button toggleUpdatesButton, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.eventButtonContainer = eventButtonContainer;
    this.eventCountdown = eventCountdown;
    this.eventEventDescription = eventEventDescription;
    this.eventEventTime = eventEventTime;
    this.eventLargeImage = eventLargeImage;
    this.eventNestedScrollView = eventNestedScrollView;
    this.eventUpdateContainer = eventUpdateContainer;
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.toggleUpdatesButton = toggleUpdatesButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * Meets the ViewBinding contract with the narrower CoordinatorLayout type, so callers can use
   * the result without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the root wherever it is
   * needed.
   */
  @NonNull
  public static ActivityEventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater use its layout params, while false defers attachment to
    // the explicit addView below. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_event_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so when a lookup breaks out of the block it still names the view
    // that was missing.
    int id;
    // Any null lookup breaks to the throw after this block; only when all thirteen views are found
    // does the return inside end the method.
    missingId: {
      // Checks run in field order, so the first missing id is reported even when later ones are
      // also absent.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.event_button_container;
      LinearLayout eventButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventButtonContainer == null) {
        break missingId;
      }

      id = R.id.event_countdown;
      TextView eventCountdown = ViewBindings.findChildViewById(rootView, id);
      if (eventCountdown == null) {
        break missingId;
      }

      id = R.id.event_eventDescription;
      TextView eventEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventEventDescription == null) {
        break missingId;
      }

      id = R.id.event_eventTime;
      TextView eventEventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventEventTime == null) {
        break missingId;
      }

      id = R.id.event_large_image;
      ImageView eventLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (eventLargeImage == null) {
        break missingId;
      }

      id = R.id.event_nested_scroll_view;
      NestedScrollView eventNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (eventNestedScrollView == null) {
        break missingId;
      }

      id = R.id.event_update_container;
      LinearLayout eventUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventUpdateContainer == null) {
        break missingId;
      }

      id = R.id.full_screen_view_container;
      FrameLayout fullScreenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenViewContainer == null) {
        break missingId;
      }

      id = R.id.toggle_updates_button;
      Button toggleUpdatesButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleUpdatesButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a view of any other type fails with a
      // ClassCastException.
      return new ActivityEventFragmentBinding((CoordinatorLayout) rootView, collapsingToolbar,
          eventButtonContainer, eventCountdown, eventEventDescription, eventEventTime,
          eventLargeImage, eventNestedScrollView, eventUpdateContainer, fullScreenViewContainer,
          toggleUpdatesButton, toolbar, toolbarTitle, youtubePlayerView);
    }
    // For example, if event_countdown is absent, id still equals R.id.event_countdown, and
    // getResourceName turns it into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
