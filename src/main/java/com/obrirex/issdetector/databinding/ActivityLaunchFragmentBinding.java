/*
 * Maps the activity_launch_fragment layout onto typed fields. Its CoordinatorLayout root holds a
 * collapsing toolbar and title, a launch image, countdown, time, location, status and description
 * texts, a location ImageButton, a nested scroll view, a button container, a full-screen container
 * and a YouTubePlayerView. inflate creates the view tree and hands it to bind, and bind can also
 * be called on a tree inflated elsewhere. Each required id is looked up in turn, and the first one
 * not found aborts with a NullPointerException carrying its resource name, so any instance that is
 * returned has all fields set.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class ActivityLaunchFragmentBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout fullScreenViewContainer;

  @NonNull
  public final LinearLayout launchButtonContainer;

  @NonNull
  public final TextView launchCountdown;

  @NonNull
  public final ImageView launchLargeImage;

  @NonNull
  public final TextView launchLaunchDescription;

  @NonNull
  public final TextView launchLaunchLocation;

  @NonNull
  public final TextView launchLaunchTime;

  @NonNull
  public final ImageButton launchLocationButton;

  @NonNull
  public final NestedScrollView launchNestedScrollView;

  @NonNull
  public final TextView launchTxtStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it null.
   */
  private ActivityLaunchFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout fullScreenViewContainer,
      @NonNull LinearLayout launchButtonContainer, @NonNull TextView launchCountdown,
      @NonNull ImageView launchLargeImage, @NonNull TextView launchLaunchDescription,
      @NonNull TextView launchLaunchLocation, @NonNull TextView launchLaunchTime,
      @NonNull ImageButton launchLocationButton, @NonNull NestedScrollView launchNestedScrollView,
      @NonNull TextView launchTxtStatus, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.fullScreenViewContainer = fullScreenViewContainer;
    this.launchButtonContainer = launchButtonContainer;
    this.launchCountdown = launchCountdown;
    this.launchLargeImage = launchLargeImage;
    this.launchLaunchDescription = launchLaunchDescription;
    this.launchLaunchLocation = launchLaunchLocation;
    this.launchLaunchTime = launchLaunchTime;
    this.launchLocationButton = launchLocationButton;
    this.launchNestedScrollView = launchNestedScrollView;
    this.launchTxtStatus = launchTxtStatus;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * Narrows ViewBinding's return type to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with a null parent and no attachment.
   */
  @NonNull
  public static ActivityLaunchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching the view; attachment happens only through the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is checked in the same way as a view tree that was inflated elsewhere and
    // passed to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id under test; after a break, it is the id reported in the exception.
    int id;
    // This is a labeled block: each null result jumps past the return to the code that builds the
    // error, so all fourteen lookups must succeed to reach the constructor.
    missingId: {
      // Lookups follow a fixed order, so when several views are absent the exception names the
      // earliest in this sequence.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.full_screen_view_container;
      FrameLayout fullScreenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenViewContainer == null) {
        break missingId;
      }

      id = R.id.launch_button_container;
      LinearLayout launchButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (launchButtonContainer == null) {
        break missingId;
      }

      id = R.id.launch_countdown;
      TextView launchCountdown = ViewBindings.findChildViewById(rootView, id);
      if (launchCountdown == null) {
        break missingId;
      }

      id = R.id.launch_large_image;
      ImageView launchLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (launchLargeImage == null) {
        break missingId;
      }

      id = R.id.launch_launchDescription;
      TextView launchLaunchDescription = ViewBindings.findChildViewById(rootView, id);
      if (launchLaunchDescription == null) {
        break missingId;
      }

      id = R.id.launch_launchLocation;
      TextView launchLaunchLocation = ViewBindings.findChildViewById(rootView, id);
      if (launchLaunchLocation == null) {
        break missingId;
      }

      id = R.id.launch_launchTime;
      TextView launchLaunchTime = ViewBindings.findChildViewById(rootView, id);
      if (launchLaunchTime == null) {
        break missingId;
      }

      id = R.id.launch_locationButton;
      ImageButton launchLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (launchLocationButton == null) {
        break missingId;
      }

      id = R.id.launch_nested_scroll_view;
      NestedScrollView launchNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (launchNestedScrollView == null) {
        break missingId;
      }

      id = R.id.launch_txt_status;
      TextView launchTxtStatus = ViewBindings.findChildViewById(rootView, id);
      if (launchTxtStatus == null) {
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

      // Casting the root to CoordinatorLayout ties this binding to layouts whose top view is that
      // type; any other type throws a ClassCastException here.
      return new ActivityLaunchFragmentBinding((CoordinatorLayout) rootView, collapsingToolbar,
          fullScreenViewContainer, launchButtonContainer, launchCountdown, launchLargeImage,
          launchLaunchDescription, launchLaunchLocation, launchLaunchTime, launchLocationButton,
          launchNestedScrollView, launchTxtStatus, toolbar, toolbarTitle, youtubePlayerView);
    }
    // getResourceName expands the numeric id into a readable name; for instance, a missing
    // launch_txt_status gives a message ending in id/launch_txt_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
