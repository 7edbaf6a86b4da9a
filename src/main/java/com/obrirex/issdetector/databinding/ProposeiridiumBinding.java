/*
 * Binds the proposeiridium layout: a LinearLayout root with three Buttons and a minElev TextView.
 * Both inflate overloads finish in bind. bind finds the four children in order and builds the
 * binding, or throws a NullPointerException naming the first child it could not find.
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

public final class ProposeiridiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnGoConfig;

  @NonNull
  public final Button btnWhat;

  @NonNull
  public final TextView minElev;

  private ProposeiridiumBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnGoConfig, @NonNull Button btnWhat, @NonNull TextView minElev) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoConfig = btnGoConfig;
    this.btnWhat = btnWhat;
    this.minElev = minElev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProposeiridiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone, without container layout params, and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProposeiridiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment happens below when requested, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.proposeiridium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProposeiridiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a lookup
    // fails.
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

      id = R.id.btnWhat;
      Button btnWhat = ViewBindings.findChildViewById(rootView, id);
      if (btnWhat == null) {
        break missingId;
      }

      id = R.id.minElev;
      TextView minElev = ViewBindings.findChildViewById(rootView, id);
      if (minElev == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException even when all four children exist.
      return new ProposeiridiumBinding((LinearLayout) rootView, btnCancel, btnGoConfig, btnWhat,
          minElev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
