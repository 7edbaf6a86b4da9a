/*
 * Binds the info_detailsscreen layout, a LinearLayout root with one ImageView and three TextViews,
 * to final fields. Both inflate overloads build the tree from that layout resource and pass it to
 * bind, and bind can also be called directly with an already inflated root. bind checks the four
 * children in field order and creates an instance only when all exist, so a binding never holds a
 * null field.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoDetailsscreenBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the given root to LinearLayout, so another root
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView detailsScreenImage;

  @NonNull
  public final TextView detailsScreenText1;

  @NonNull
  public final TextView detailsScreenText2;

  @NonNull
  public final TextView detailsScreenText3;

  /**
   * Reached only from bind after all four lookups succeeded.
   */
  private InfoDetailsscreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView detailsScreenImage, @NonNull TextView detailsScreenText1,
      @NonNull TextView detailsScreenText2, @NonNull TextView detailsScreenText3) {
    this.rootView = rootView;
    this.detailsScreenImage = detailsScreenImage;
    this.detailsScreenText1 = detailsScreenText1;
    this.detailsScreenText2 = detailsScreenText2;
    this.detailsScreenText3 = detailsScreenText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, which is the view to place in a hierarchy when no parent was
    // given.
    return rootView;
  }

  @NonNull
  public static InfoDetailsscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDetailsscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's LayoutParams; false defers attaching to the
    // next step, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.info_detailsscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child, or ClassCastException if a child or
   * the root is of another class than declared.
   */
  @NonNull
  public static InfoDetailsscreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.detailsScreenImage;
      ImageView detailsScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenImage == null) {
        // If detailsScreenImage is absent, this jump leaves id as R.id.detailsScreenImage, so the
        // message names the image even if the text views are also absent.
        break missingId;
      }

      id = R.id.detailsScreenText1;
      TextView detailsScreenText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenText1 == null) {
        break missingId;
      }

      id = R.id.detailsScreenText2;
      TextView detailsScreenText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenText2 == null) {
        break missingId;
      }

      id = R.id.detailsScreenText3;
      TextView detailsScreenText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenText3 == null) {
        break missingId;
      }

      return new InfoDetailsscreenBinding((LinearLayout) rootView, detailsScreenImage,
          detailsScreenText1, detailsScreenText2, detailsScreenText3);
    }
    // The numeric ID becomes its package:type/entry name, so a missing third text view yields a
    // message ending in id/detailsScreenText3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
