/*
 * Wraps one inflated layout tree in an object that keeps typed references to its root
 * ConstraintLayout, a RecyclerView and a ProgressBar. Both inflate overloads build the tree and
 * pass it to bind, and bind can also be used on its own with a tree inflated elsewhere. bind looks
 * up each required child by id and casts the root. It then either returns the holder or throws,
 * naming the first id it could not find.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Generated binding for layout content_test_now_screen.xml.
 */
public final class ContentTestNowScreenBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final RecyclerView nowRecyclerView;
  @NonNull public final ProgressBar progressBarVisibleSats;

  private ContentTestNowScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView nowRecyclerView, @NonNull ProgressBar progressBarVisibleSats) {
    this.rootView = rootView;
    this.nowRecyclerView = nowRecyclerView;
    this.progressBarVisibleSats = progressBarVisibleSats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTestNowScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTestNowScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params. The explicit addView then does the
    // attaching, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.content_test_now_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTestNowScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so the error always names the
      // earliest absent id.
      id = R.id.now_recycler_view;
      RecyclerView nowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nowRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBarVisibleSats;
      ProgressBar progressBarVisibleSats = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVisibleSats == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ContentTestNowScreenBinding((ConstraintLayout) rootView, nowRecyclerView,
          progressBarVisibleSats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
