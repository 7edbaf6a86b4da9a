/*
 * Binds the location_provider_error layout: two buttons and a text view under a LinearLayout root.
 * inflate creates the view and hands it to bind. bind finds the three children by ID in order and
 * throws a NullPointerException naming the first one missing; otherwise it returns a binding whose
 * final fields are fixed for its lifetime.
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

public final class LocationProviderErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIssSettings;

  @NonNull
  public final Button btnWireless;

  /**
   * A TextView in this layout, unlike the ImageView with the same ID name in
   * list_satellite_item_md; each binding class is typed by its own layout.
   */
  @NonNull
  public final TextView minElev;

  private LocationProviderErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIssSettings, @NonNull Button btnWireless, @NonNull TextView minElev) {
    this.rootView = rootView;
    this.btnIssSettings = btnIssSettings;
    this.btnWireless = btnWireless;
    this.minElev = minElev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationProviderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationProviderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate plus a manual addView keeps the returned root the inflated view. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.location_provider_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationProviderErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so after a break it is the missing one. The root is cast to
    // LinearLayout only at construction, after all lookups succeed.
    missingId: {
      id = R.id.btnIss_Settings;
      Button btnIssSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnIssSettings == null) {
        break missingId;
      }

      id = R.id.btnWireless;
      Button btnWireless = ViewBindings.findChildViewById(rootView, id);
      if (btnWireless == null) {
        break missingId;
      }

      id = R.id.minElev;
      TextView minElev = ViewBindings.findChildViewById(rootView, id);
      if (minElev == null) {
        break missingId;
      }

      return new LocationProviderErrorBinding((LinearLayout) rootView, btnIssSettings, btnWireless,
          minElev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
