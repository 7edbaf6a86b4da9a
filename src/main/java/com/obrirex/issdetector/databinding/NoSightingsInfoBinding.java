/*
 * Gives typed access to the cancel button, the configuration button and the minimum-elevation text
 * of the no_sightings_info layout. inflate builds the layout and hands its root to bind, which
 * searches the three ids in a fixed order and either returns a populated instance or throws naming
 * the first view it could not find.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class NoSightingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGoConfig;

  @NonNull
  public final TextView minElev;

  private NoSightingsInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnGoConfig, @NonNull TextView minElev) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoConfig = btnGoConfig;
    this.minElev = minElev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSightingsInfoBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the message built after the labeled block names
    // the exact view that was absent; with btnGoConfig and minElev both missing, only btnGoConfig
    // is reported because the search stops there.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnGoConfig;
      Button btnGoConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnGoConfig == null) {
        break missingId;
      }

      id = R.id.minElev;
      TextView minElev = ViewBindings.findChildViewById(rootView, id);
      if (minElev == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded; the root must be a LinearLayout or
      // the cast throws.
      return new NoSightingsInfoBinding((LinearLayout) rootView, btnCancel, btnGoConfig, minElev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NoSightingsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSightingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it receives the root solely when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.no_sightings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
