/*
 * Wraps the info_quickstartscreen layout, whose LinearLayout root must hold one text view,
 * quickStartText1. The inflate overloads inflate the layout and pass the root to bind, which
 * throws with the id's name if that view is missing.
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

public final class InfoQuickstartscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quickStartText1;

  private InfoQuickstartscreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quickStartText1) {
    this.rootView = rootView;
    this.quickStartText1 = quickStartText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoQuickstartscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoQuickstartscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attachment is done manually below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.info_quickstartscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoQuickstartscreenBinding bind(@NonNull View rootView) {
    // Unlike the larger bindings, id is set only in the failure branch; the break is the only path
    // to the throw, so id is always assigned before getResourceName reads it.
    int id;
    missingId: {
      TextView quickStartText1 = ViewBindings.findChildViewById(rootView, R.id.quickStartText1);
      if (quickStartText1 == null) {
        id = R.id.quickStartText1;
        break missingId;
      }
      // Casts the root to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new InfoQuickstartscreenBinding((LinearLayout) rootView, quickStartText1);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
