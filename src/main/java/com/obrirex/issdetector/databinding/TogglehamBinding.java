/*
 * Binds the toggleham layout, whose views are inflated straight into a non-null parent that then
 * acts as the binding's root. switchHam, a SwitchCompat, is the only child looked up. A null
 * parent is rejected before inflation. bind fails with a NullPointerException naming switchHam's
 * resource if the switch is not below the root.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class TogglehamBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchHam;

  private TogglehamBinding(@NonNull View rootView, @NonNull SwitchCompat switchHam) {
    this.rootView = rootView;
    this.switchHam = switchHam;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TogglehamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the views to it, so bind receives parent and getRoot
    // later returns that same parent.
    inflater.inflate(R.layout.toggleham, parent);
    return bind(parent);
  }

  @NonNull
  public static TogglehamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchHam;
      SwitchCompat switchHam = ViewBindings.findChildViewById(rootView, id);
      if (switchHam == null) {
        break missingId;
      }

      return new TogglehamBinding(rootView, switchHam);
    }
    // With a single lookup, id can only be R.id.switchHam at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
