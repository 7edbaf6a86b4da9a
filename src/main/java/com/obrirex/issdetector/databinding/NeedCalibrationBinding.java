/*
 * Wraps an inflated need_calibration layout so callers get typed references to its close button,
 * two text views and an icon instead of repeated view lookups. A caller either uses inflate, which
 * builds the layout and passes its root to bind, or calls bind on a root it already has. bind
 * returns a fully populated instance or throws, so a caller never receives an object with an
 * absent view.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class NeedCalibrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView dayTimePasses;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView typeIcon;

  private NeedCalibrationBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull TextView dayTimePasses, @NonNull TextView textView2, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dayTimePasses = dayTimePasses;
    this.textView2 = textView2;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedCalibrationBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a break leaves the labeled block it still holds
    // the view that was not found; if both textView2 and typeIcon are absent, the search stops at
    // textView2 and only that name is reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dayTimePasses;
      TextView dayTimePasses = ViewBindings.findChildViewById(rootView, id);
      if (dayTimePasses == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so a root of any other class fails here
      // with ClassCastException instead of the missing-view message.
      return new NeedCalibrationBinding((LinearLayout) rootView, btnClose, dayTimePasses,
          textView2, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NeedCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root from the
    // parent's layout parameters without attaching it; attaching is done below only on request,
    // and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.need_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
