/*
 * Binds the no_sightings_info_fragment layout, exposing its single text view through a typed field
 * after inflate or bind has checked that the view exists.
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

public final class NoSightingsInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noSightingsText;

  private NoSightingsInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noSightingsText) {
    this.rootView = rootView;
    this.noSightingsText = noSightingsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSightingsInfoFragmentBinding bind(@NonNull View rootView) {
    // With one lookup, any failure necessarily reports noSightingsText, because id is set to it
    // before the search and nothing changes it afterwards.
    int id;
    missingId: {
      id = R.id.noSightingsText;
      TextView noSightingsText = ViewBindings.findChildViewById(rootView, id);
      if (noSightingsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another class throws
      // ClassCastException here.
      return new NoSightingsInfoFragmentBinding((LinearLayout) rootView, noSightingsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NoSightingsInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSightingsInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false; the root is added to parent below only on request, and
    // doing so with a null parent throws.
    View root = inflater.inflate(R.layout.no_sightings_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
