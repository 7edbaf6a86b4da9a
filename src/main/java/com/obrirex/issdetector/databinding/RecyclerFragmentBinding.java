/*
 * Binds the recycler_fragment layout, a LinearLayout root holding a RecyclerView. bind looks up
 * only the RecyclerView by id. The root itself fills two fields, getRoot's rootView and
 * listLinearParent, so both refer to the same LinearLayout.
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

public final class RecyclerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final LinearLayout listLinearParent;

  private RecyclerFragmentBinding(@NonNull LinearLayout rootView,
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
  public static RecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      RecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, R.id.event_recycler_view);
      if (eventRecyclerView == null) {
        id = R.id.event_recycler_view;
        break missingId;
      }

      // listLinearParent is the root view itself, so it is obtained by a cast rather than by
      // searching below the root, and it cannot be missing once the cast succeeds. Changing the
      // root's type in the layout breaks both casts here.
      LinearLayout listLinearParent = (LinearLayout) rootView;

      return new RecyclerFragmentBinding((LinearLayout) rootView, eventRecyclerView,
          listLinearParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
