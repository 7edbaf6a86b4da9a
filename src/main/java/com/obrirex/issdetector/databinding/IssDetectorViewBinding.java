/*
 * Binds the iss_detector_view layout, rooted in a CustomConstraintLayout, into public fields. Some
 * views are required and some may be absent. bind requires adViewContainer, adsBox, amazonAdClose
 * and removeAds, and leaves include2, listInclude, mainInclude and slidingPane null when they are
 * not found. The included view with ID include2 is wrapped in its own ListScreenBinding. Both
 * inflate overloads end in bind.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.CustomConstraintLayout;
import com.obrirex.issdetector.CustomSlidingPaneLayout;
import com.obrirex.issdetector.R;

public final class IssDetectorViewBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  /**
   * The same object as rootView; bind sets it from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final CustomConstraintLayout RootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout adsBox;

  @NonNull
  public final ImageView amazonAdClose;

  /**
   * Null when no view with ID include2 is found; otherwise a nested binding built over that
   * included view.
   */
  @Nullable
  public final ListScreenBinding include2;

  @Nullable
  public final FragmentContainerView listInclude;

  @Nullable
  public final FragmentContainerView mainInclude;

  @NonNull
  public final ImageView removeAds;

  @Nullable
  public final CustomSlidingPaneLayout slidingPane;

  private IssDetectorViewBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CustomConstraintLayout RootView, @NonNull FrameLayout adViewContainer,
      @NonNull RelativeLayout adsBox, @NonNull ImageView amazonAdClose,
      @Nullable ListScreenBinding include2, @Nullable FragmentContainerView listInclude,
      @Nullable FragmentContainerView mainInclude, @NonNull ImageView removeAds,
      @Nullable CustomSlidingPaneLayout slidingPane) {
    this.rootView = rootView;
    this.RootView = RootView;
    this.adViewContainer = adViewContainer;
    this.adsBox = adsBox;
    this.amazonAdClose = amazonAdClose;
    this.include2 = include2;
    this.listInclude = listInclude;
    this.mainInclude = mainInclude;
    this.removeAds = removeAds;
    this.slidingPane = slidingPane;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssDetectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssDetectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because inflate with attach true returns the parent instead of the new root,
    // which bind could not use.
    View root = inflater.inflate(R.layout.iss_detector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssDetectorViewBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block so its ID can be reported;
    // optional views may stay null.
    int id;
    missingId: {
      // The root itself fills RootView, so no lookup or null check is needed; the cast throws
      // ClassCastException if the root is another type.
      CustomConstraintLayout RootView = (CustomConstraintLayout) rootView;

      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.adsBox;
      RelativeLayout adsBox = ViewBindings.findChildViewById(rootView, id);
      if (adsBox == null) {
        break missingId;
      }

      id = R.id.amazonAdClose;
      ImageView amazonAdClose = ViewBindings.findChildViewById(rootView, id);
      if (amazonAdClose == null) {
        break missingId;
      }

      id = R.id.include2;
      ListScreenBinding include2;
      View include21 = ViewBindings.findChildViewById(rootView, id);
      // A missing include is allowed; only a view that is found is handed to
      // ListScreenBinding.bind.
      if (include21 == null) {
        include2 = null;
      } else {
        include2 = ListScreenBinding.bind(include21);
      }

      // listInclude and mainInclude, like slidingPane below, have no null check, so the binding
      // holds null for any of them that is absent.
      id = R.id.listInclude;
      FragmentContainerView listInclude = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mainInclude;
      FragmentContainerView mainInclude = ViewBindings.findChildViewById(rootView, id);

      // The optional lookups above reassigned id, but this check follows its own assignment
      // directly, so a failure here still reports removeAds.
      id = R.id.removeAds;
      ImageView removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.sliding_pane;
      CustomSlidingPaneLayout slidingPane = ViewBindings.findChildViewById(rootView, id);

      return new IssDetectorViewBinding((CustomConstraintLayout) rootView, RootView, adViewContainer,
          adsBox, amazonAdClose, include2, listInclude, mainInclude, removeAds, slidingPane);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
