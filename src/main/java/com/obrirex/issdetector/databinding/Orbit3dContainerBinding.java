/*
 * Binds the 3D orbit container layout, whose root FrameLayout holds three ImageButtons and an
 * Orbit3DView. inflate produces the view tree and passes its root to bind. bind looks up the four
 * children in a fixed order and returns them as final fields alongside the root. The first child
 * not found stops the lookup and raises a NullPointerException naming its resource.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;
import com.obrirex.orbitview.Orbit3DView;

public final class Orbit3dContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnEnlargeOrbit3d;

  @NonNull
  public final ImageButton btnResetCamera;

  @NonNull
  public final ImageButton btnToggleNames;

  @NonNull
  public final Orbit3DView orbit3DView;

  private Orbit3dContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnEnlargeOrbit3d, @NonNull ImageButton btnResetCamera,
      @NonNull ImageButton btnToggleNames, @NonNull Orbit3DView orbit3DView) {
    this.rootView = rootView;
    this.btnEnlargeOrbit3d = btnEnlargeOrbit3d;
    this.btnResetCamera = btnResetCamera;
    this.btnToggleNames = btnToggleNames;
    this.orbit3DView = orbit3DView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Orbit3dContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Orbit3dContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The view is added afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.orbit3d_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Orbit3dContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_enlarge_orbit3d;
      ImageButton btnEnlargeOrbit3d = ViewBindings.findChildViewById(rootView, id);
      if (btnEnlargeOrbit3d == null) {
        break missingId;
      }

      id = R.id.btn_reset_camera;
      ImageButton btnResetCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnResetCamera == null) {
        break missingId;
      }

      id = R.id.btn_toggle_names;
      ImageButton btnToggleNames = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleNames == null) {
        break missingId;
      }

      id = R.id.orbit3DView;
      Orbit3DView orbit3DView = ViewBindings.findChildViewById(rootView, id);
      if (orbit3DView == null) {
        break missingId;
      }

      return new Orbit3dContainerBinding((FrameLayout) rootView, btnEnlargeOrbit3d, btnResetCamera,
          btnToggleNames, orbit3DView);
    }
    // id still holds the lookup that failed. For example, if btnResetCamera is absent, id is
    // R.id.btn_reset_camera, and its full resource name, of the form package:id/name, goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
