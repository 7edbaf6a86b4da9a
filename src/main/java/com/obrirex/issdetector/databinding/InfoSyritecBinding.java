/*
 * Binds the info_syritec layout, whose LinearLayout root must contain the TextView syriTecText.
 * Each inflate overload inflates the layout and passes the root to bind, which is also the entry
 * point for a view that is already inflated.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Typed handle onto the info_syritec layout; each field is non-null once construction
 * succeeds.
 */
public final class InfoSyritecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView syriTecText;

  private InfoSyritecBinding(@NonNull LinearLayout rootView,
      @NonNull TextView syriTecText) {
    this.rootView = rootView;
    this.syriTecText = syriTecText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSyritecBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSyritecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, and only when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.info_syritec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSyritecBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.syriTecText;
      TextView syriTecText = ViewBindings.findChildViewById(rootView, id);
      if (syriTecText == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException even though
      // syriTecText was found.
      return new InfoSyritecBinding((LinearLayout) rootView, syriTecText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
