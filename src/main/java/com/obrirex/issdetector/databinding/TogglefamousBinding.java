/*
 * Binds the togglefamous layout by inflating it directly into a required parent, which becomes the
 * binding's root. The single typed reference is the switchFamous SwitchCompat. inflate throws on a
 * null parent before inflating anything. bind searches the given root's descendants for the switch
 * and fails with a NullPointerException naming the id if it is absent.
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

public final class TogglefamousBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchFamous;

  private TogglefamousBinding(@NonNull View rootView, @NonNull SwitchCompat switchFamous) {
    this.rootView = rootView;
    this.switchFamous = switchFamous;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TogglefamousBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation puts the views under parent, which is why parent, not an inflated
    // view, is passed to bind.
    inflater.inflate(R.layout.togglefamous, parent);
    return bind(parent);
  }

  @NonNull
  public static TogglefamousBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchFamous;
      SwitchCompat switchFamous = ViewBindings.findChildViewById(rootView, id);
      if (switchFamous == null) {
        break missingId;
      }

      return new TogglefamousBinding(rootView, switchFamous);
    }
    // Only one lookup exists, so id here is always R.id.switchFamous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
