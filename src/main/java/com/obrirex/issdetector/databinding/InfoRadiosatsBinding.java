/*
 * Wraps the info_radiosats layout so that callers reach its six child views through typed final
 * fields instead of looking each id up themselves. Both inflate overloads lead into bind. A caller
 * can also pass an already inflated tree straight to bind. bind resolves every child before the
 * private constructor runs, so a returned binding never holds a null field. A missing view stops
 * the build with an exception that names it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoRadiosatsBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the view it is given to LinearLayout, so a layout
   * whose root is another class fails at that cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton extensionsButton2;

  @NonNull
  public final TextView mediaSatsText;

  @NonNull
  public final TextView mediaSatsText6;

  @NonNull
  public final ConstraintLayout radioSalespitch;

  @NonNull
  public final TextView radioSatsText1;

  @NonNull
  public final TextView radioSatsText2;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked each
   * argument for null.
   */
  private InfoRadiosatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton extensionsButton2, @NonNull TextView mediaSatsText,
      @NonNull TextView mediaSatsText6, @NonNull ConstraintLayout radioSalespitch,
      @NonNull TextView radioSatsText1, @NonNull TextView radioSatsText2) {
    this.rootView = rootView;
    this.extensionsButton2 = extensionsButton2;
    this.mediaSatsText = mediaSatsText;
    this.mediaSatsText6 = mediaSatsText6;
    this.radioSalespitch = radioSalespitch;
    this.radioSatsText1 = radioSatsText1;
    this.radioSatsText2 = radioSatsText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRadiosatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRadiosatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Passing false
    // here makes inflate return the layout's own root rather than the parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.info_radiosats, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflating. A call with attachToParent true and a null
      // parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRadiosatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.extensionsButton2;
      ImageButton extensionsButton2 = ViewBindings.findChildViewById(rootView, id);
      if (extensionsButton2 == null) {
        break missingId;
      }

      id = R.id.mediaSatsText;
      TextView mediaSatsText = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsText == null) {
        break missingId;
      }

      id = R.id.mediaSatsText6;
      TextView mediaSatsText6 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsText6 == null) {
        break missingId;
      }

      id = R.id.radio_salespitch;
      ConstraintLayout radioSalespitch = ViewBindings.findChildViewById(rootView, id);
      if (radioSalespitch == null) {
        break missingId;
      }

      id = R.id.radioSatsText1;
      TextView radioSatsText1 = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsText1 == null) {
        break missingId;
      }

      id = R.id.radioSatsText2;
      TextView radioSatsText2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsText2 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; leaving the labelled block any other
      // way skips this return.
      return new InfoRadiosatsBinding((LinearLayout) rootView, extensionsButton2, mediaSatsText,
          mediaSatsText6, radioSalespitch, radioSatsText1, radioSatsText2);
    }
    // Reached only through a break, with id still holding the lookup that failed. Because the
    // lookups stop at the first null, if both mediaSatsText6 and radioSatsText2 are absent, the
    // message names mediaSatsText6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
