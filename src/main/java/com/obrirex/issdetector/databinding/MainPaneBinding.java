/*
 * Wraps the main_pane layout, whose root ConstraintLayout holds up to four child views: two
 * FrameLayout placeholders, a FragmentContainerView and an ImageView. Unlike the stricter
 * bindings, bind never fails when a child is absent; it stores null for that field instead. Code
 * that reads detailsFragmentPlaceholder, newDetailsFragment, radarFragmentPlaceholder or
 * sliderButton must null-check the field first. The root is reachable both through getRoot and
 * through mainPane.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class MainPaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with R.id.detailsFragmentPlaceholder. The other
   * three Nullable fields follow the same rule for their own ids.
   */
  @Nullable
  public final FrameLayout detailsFragmentPlaceholder;

  /**
   * Holds the root itself, cast in bind, so it is never null and is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainPane;

  @Nullable
  public final FragmentContainerView newDetailsFragment;

  @Nullable
  public final FrameLayout radarFragmentPlaceholder;

  @Nullable
  public final ImageView sliderButton;

  private MainPaneBinding(@NonNull ConstraintLayout rootView,
      @Nullable FrameLayout detailsFragmentPlaceholder, @NonNull ConstraintLayout mainPane,
      @Nullable FragmentContainerView newDetailsFragment,
      @Nullable FrameLayout radarFragmentPlaceholder, @Nullable ImageView sliderButton) {
    this.rootView = rootView;
    this.detailsFragmentPlaceholder = detailsFragmentPlaceholder;
    this.mainPane = mainPane;
    this.newDetailsFragment = newDetailsFragment;
    this.radarFragmentPlaceholder = radarFragmentPlaceholder;
    this.sliderButton = sliderButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation; attachment, when asked for, happens
    // in the addView call below.
    View root = inflater.inflate(R.layout.main_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPaneBinding bind(@NonNull View rootView) {
    // These child views are optional and may be null depending on the layout variant
    FrameLayout detailsFragmentPlaceholder = ViewBindings.findChildViewById(rootView,
        R.id.detailsFragmentPlaceholder);

    // A root that is not a ConstraintLayout throws ClassCastException here. No missing-view check
    // exists to fail first.
    ConstraintLayout mainPane = (ConstraintLayout) rootView;

    FragmentContainerView newDetailsFragment = ViewBindings.findChildViewById(rootView,
        R.id.newDetailsFragment);

    FrameLayout radarFragmentPlaceholder = ViewBindings.findChildViewById(rootView,
        R.id.radarFragmentPlaceholder);

    ImageView sliderButton = ViewBindings.findChildViewById(rootView, R.id.slider_button);

    // With none of the four ids present in the layout, the result still builds: four null fields
    // plus the root passed twice.
    return new MainPaneBinding((ConstraintLayout) rootView, detailsFragmentPlaceholder, mainPane,
        newDetailsFragment, radarFragmentPlaceholder, sliderButton);
  }
}
