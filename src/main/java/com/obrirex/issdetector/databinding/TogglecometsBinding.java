/*
 * Binds the togglecomets layout, whose content is inflated straight into a caller-supplied parent.
 * The parent itself therefore serves as the binding's root, and the only typed reference is the
 * switchComets SwitchCompat. inflate has no parentless overload and rejects a null parent. bind
 * then finds the switch among the given root's descendants.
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

public final class TogglecometsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchComets;

  private TogglecometsBinding(@NonNull View rootView, @NonNull SwitchCompat switchComets) {
    this.rootView = rootView;
    this.switchComets = switchComets;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TogglecometsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views become parent's children and bind
    // is given parent, not an inflated layout root.
    inflater.inflate(R.layout.togglecomets, parent);
    return bind(parent);
  }

  @NonNull
  public static TogglecometsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchComets;
      SwitchCompat switchComets = ViewBindings.findChildViewById(rootView, id);
      if (switchComets == null) {
        break missingId;
      }

      return new TogglecometsBinding(rootView, switchComets);
    }
    // Reached when switchComets is not found below the root; the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
