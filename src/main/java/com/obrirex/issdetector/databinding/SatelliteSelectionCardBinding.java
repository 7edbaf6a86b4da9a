/*
 * Gives typed access to the views of the satellite_selection_card layout, whose root is a
 * LinearLayout. Both inflate paths end in bind, which looks up a nested LinearLayout and three
 * TextViews by id in a fixed order and builds the binding only if all four are found. A missing
 * view ends the lookup chain at once and is reported by its resource name in a
 * NullPointerException.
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

public final class SatelliteSelectionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsHamNewPlaceholder;

  @NonNull
  public final TextView saNorad;

  @NonNull
  public final TextView satAltname;

  @NonNull
  public final TextView satName;

  /**
   * Private: only bind constructs an instance, after its null checks.
   */
  private SatelliteSelectionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsHamNewPlaceholder, @NonNull TextView saNorad,
      @NonNull TextView satAltname, @NonNull TextView satName) {
    this.rootView = rootView;
    this.detailsHamNewPlaceholder = detailsHamNewPlaceholder;
    this.saNorad = saNorad;
    this.satAltname = satAltname;
    this.satName = satName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static SatelliteSelectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SatelliteSelectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attachment, if requested, follows through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.satellite_selection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SatelliteSelectionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // First in the order; if both details_ham_new_placeholder and sat_name are missing, only
      // this id is named in the error.
      id = R.id.details_ham_new_placeholder;
      LinearLayout detailsHamNewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (detailsHamNewPlaceholder == null) {
        break missingId;
      }

      id = R.id.sa_norad;
      TextView saNorad = ViewBindings.findChildViewById(rootView, id);
      if (saNorad == null) {
        break missingId;
      }

      id = R.id.sat_altname;
      TextView satAltname = ViewBindings.findChildViewById(rootView, id);
      if (satAltname == null) {
        break missingId;
      }

      id = R.id.sat_name;
      TextView satName = ViewBindings.findChildViewById(rootView, id);
      if (satName == null) {
        break missingId;
      }

      // The cast relies on the root being a LinearLayout, matching getRoot's return type; another
      // root type throws ClassCastException.
      return new SatelliteSelectionCardBinding((LinearLayout) rootView, detailsHamNewPlaceholder,
          saNorad, satAltname, satName);
    }
    // Reached only via a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
