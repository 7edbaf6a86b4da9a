/*
 * Binds the list_fragment layout, a LinearLayout root holding a RecyclerView, into typed fields.
 * Both inflate overloads delegate to bind, which requires event_recycler_view and otherwise throws
 * with its resource name.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventRecyclerView;

  /**
   * This is the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout listLinearParent;

  private ListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView eventRecyclerView, @NonNull LinearLayout listLinearParent) {
    this.rootView = rootView;
    this.eventRecyclerView = eventRecyclerView;
    this.listLinearParent = listLinearParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached list whose root has no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call because true would make inflate return the parent, not the
    // new root that bind expects.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.event_recycler_view;
      RecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than looked up, so it cannot be missing; a root of
      // another type throws ClassCastException.
      LinearLayout listLinearParent = (LinearLayout) rootView;

      return new ListFragmentBinding((LinearLayout) rootView, eventRecyclerView, listLinearParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
