/*
 * Exposes the helptranslate layout, a LinearLayout root holding two Buttons and one TextView, as
 * final fields that callers read instead of searching the tree themselves. inflate builds the view
 * tree and hands it to bind, which looks up the three children and throws if any is absent.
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

public final class HelptranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHelpToTranslateEmail;

  @NonNull
  public final Button btnHelptoTranslate;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, after all three lookups returned non-null views.
   */
  private HelptranslateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHelpToTranslateEmail, @NonNull Button btnHelptoTranslate,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnHelpToTranslateEmail = btnHelpToTranslateEmail;
    this.btnHelptoTranslate = btnHelptoTranslate;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelptranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelptranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching, when asked, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.helptranslate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first absent ID, or with ClassCastException if the
   * root is not a LinearLayout or a child has another class.
   */
  @NonNull
  public static HelptranslateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnHelpToTranslateEmail;
      Button btnHelpToTranslateEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpToTranslateEmail == null) {
        // If btnHelpToTranslateEmail is absent, id stays R.id.btnHelpToTranslateEmail and the
        // message names it, even if the other two views are also absent.
        break missingId;
      }

      id = R.id.btnHelptoTranslate;
      Button btnHelptoTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnHelptoTranslate == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new HelptranslateBinding((LinearLayout) rootView, btnHelpToTranslateEmail,
          btnHelptoTranslate, textView2);
    }
    // getResourceName gives the package:type/entry name of the ID that ended the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
