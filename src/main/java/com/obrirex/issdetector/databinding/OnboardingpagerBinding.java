/*
 * Binds the onboarding pager layout. inflate builds the view tree from R.layout.onboardingpager
 * and hands its root to bind. bind finds the ViewPager and TabLayout children and wraps them, with
 * the root, in one object with final fields. Callers either inflate a fresh tree or bind an
 * existing one. Both paths end in bind, so a layout missing either child fails the same way.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrirex.issdetector.R;

public final class OnboardingpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pagerIntroduction;

  @NonNull
  public final TabLayout tabDots;

  private OnboardingpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager pagerIntroduction, @NonNull TabLayout tabDots) {
    this.rootView = rootView;
    this.pagerIntroduction = pagerIntroduction;
    this.tabDots = tabDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is done below only on request, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.onboardingpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pager_introduction;
      ViewPager pagerIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (pagerIntroduction == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a RelativeLayout
      // throws ClassCastException here, even when both children were found.
      return new OnboardingpagerBinding((RelativeLayout) rootView, pagerIntroduction, tabDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
