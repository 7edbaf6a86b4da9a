/*
 * Wraps the long_titleview layout so that callers reach its title TextView through a typed field
 * instead of repeated id lookups. Both inflate overloads inflate the layout and hand the result to
 * bind. A caller with an already inflated view can call bind directly. bind checks that the title
 * child exists and builds the immutable holder.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class LongTitleviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, cast once in bind, so this field and getRoot return one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final TextView actionbarTitle;

  private LongTitleviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull TextView actionbarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionbarTitle = actionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongTitleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongTitleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from the parent. The addView below then does the single attach.
    View root = inflater.inflate(R.layout.long_titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongTitleviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout actionBar = (RelativeLayout) rootView;

      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      return new LongTitleviewBinding((RelativeLayout) rootView, actionBar, actionbarTitle);
    }
    // When the title lookup fails, id still holds R.id.actionbar_title. getResourceName returns it
    // in package:type/entry form, so the message ends in "id/actionbar_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
