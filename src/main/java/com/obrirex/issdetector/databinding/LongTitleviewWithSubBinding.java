/*
 * Wraps the long_titleview_with_sub layout and exposes its title and subtitle TextViews as typed
 * fields. Both inflate overloads inflate the layout and pass the root to bind. bind finds both
 * children and builds the holder, or throws when either is absent. The root RelativeLayout is
 * exposed twice, as getRoot and as actionBar.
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

public final class LongTitleviewWithSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same view that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final TextView actionbarSubtitle;

  @NonNull
  public final TextView actionbarTitle;

  private LongTitleviewWithSubBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull TextView actionbarSubtitle,
      @NonNull TextView actionbarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionbarSubtitle = actionbarSubtitle;
    this.actionbarTitle = actionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongTitleviewWithSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongTitleviewWithSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // The explicit addView then attaches it once when requested.
    View root = inflater.inflate(R.layout.long_titleview_with_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongTitleviewWithSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout actionBar = (RelativeLayout) rootView;

      // Lookups run subtitle first, then title, and id is updated before each one. If both views
      // are missing, the error names actionbar_subtitle, because the first null breaks out.
      id = R.id.actionbar_subtitle;
      TextView actionbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSubtitle == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      return new LongTitleviewWithSubBinding((RelativeLayout) rootView, actionBar,
          actionbarSubtitle, actionbarTitle);
    }
    // id still holds the id of the view that failed, so the message names it, for example one
    // ending in "id/actionbar_title" when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
