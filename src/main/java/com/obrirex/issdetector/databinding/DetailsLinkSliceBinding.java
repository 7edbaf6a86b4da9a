/*
 * Holds typed references to the six image buttons and the nested RelativeLayout in the
 * details_link_slice layout. The inflate overloads create the view tree from the layout resource
 * and pass its root to bind. bind looks each child up by id in order, stops at the first one that
 * is absent, and reports it through a NullPointerException carrying its resource name. Only a
 * complete set of views reaches the private constructor.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DetailsLinkSliceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLinkAmsat;

  @NonNull
  public final ImageButton btnLinkHA;

  @NonNull
  public final ImageButton btnLinkMpc;

  @NonNull
  public final ImageButton btnLinkNasa;

  @NonNull
  public final ImageButton btnLinkOther;

  @NonNull
  public final ImageButton btnLinkWiki;

  /**
   * Unlike the root, this RelativeLayout is found by id among the root's descendants, so it is a
   * separate nested view rather than the root itself.
   */
  @NonNull
  public final RelativeLayout satelliteItem;

  private DetailsLinkSliceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLinkAmsat, @NonNull ImageButton btnLinkHA,
      @NonNull ImageButton btnLinkMpc, @NonNull ImageButton btnLinkNasa,
      @NonNull ImageButton btnLinkOther, @NonNull ImageButton btnLinkWiki,
      @NonNull RelativeLayout satelliteItem) {
    this.rootView = rootView;
    this.btnLinkAmsat = btnLinkAmsat;
    this.btnLinkHA = btnLinkHA;
    this.btnLinkMpc = btnLinkMpc;
    this.btnLinkNasa = btnLinkNasa;
    this.btnLinkOther = btnLinkOther;
    this.btnLinkWiki = btnLinkWiki;
    this.satelliteItem = satelliteItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsLinkSliceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsLinkSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that a parent only provides layout parameters; the explicit addView
    // afterwards does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.details_link_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsLinkSliceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order, and id keeps the most recently tried value, so a layout missing
    // btnLinkMpc fails after finding btnLinkAmsat and btnLinkHA and reports btnLinkMpc.
    missingId: {
      id = R.id.btnLinkAmsat;
      ImageButton btnLinkAmsat = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkAmsat == null) {
        break missingId;
      }

      id = R.id.btnLinkHA;
      ImageButton btnLinkHA = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkHA == null) {
        break missingId;
      }

      id = R.id.btnLinkMpc;
      ImageButton btnLinkMpc = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkMpc == null) {
        break missingId;
      }

      id = R.id.btnLinkNasa;
      ImageButton btnLinkNasa = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkNasa == null) {
        break missingId;
      }

      id = R.id.btnLinkOther;
      ImageButton btnLinkOther = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkOther == null) {
        break missingId;
      }

      id = R.id.btnLinkWiki;
      ImageButton btnLinkWiki = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkWiki == null) {
        break missingId;
      }

      id = R.id.satelliteItem;
      RelativeLayout satelliteItem = ViewBindings.findChildViewById(rootView, id);
      if (satelliteItem == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout's top element
      // to be a RelativeLayout.
      return new DetailsLinkSliceBinding((RelativeLayout) rootView, btnLinkAmsat, btnLinkHA,
          btnLinkMpc, btnLinkNasa, btnLinkOther, btnLinkWiki, satelliteItem);
    }
    // Converts the id left over from the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
