/*
 * Binds the info_starmap layout, which exposes a single text view, to a typed field. The inflate
 * overloads create the tree and pass its root to bind, which finds the child and then builds the
 * binding. A missing child ends in an exception naming the absent id.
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

public final class InfoStarmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView starMapText1;

  /**
   * Private, so bind is the only source of instances, after it has checked starMapText1 for null.
   */
  private InfoStarmapBinding(@NonNull LinearLayout rootView, @NonNull TextView starMapText1) {
    this.rootView = rootView;
    this.starMapText1 = starMapText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoStarmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoStarmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind casts to LinearLayout, not the
    // parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.info_starmap, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoStarmapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.starMapText1;
      TextView starMapText1 = ViewBindings.findChildViewById(rootView, id);
      if (starMapText1 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new InfoStarmapBinding((LinearLayout) rootView, starMapText1);
    }
    // Reached only when starMapText1 was absent, so the message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
