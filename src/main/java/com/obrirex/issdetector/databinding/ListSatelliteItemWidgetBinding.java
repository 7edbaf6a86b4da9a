/*
 * Binds the list_satellite_item_widget layout: its date line, its separator and an embedded
 * pass-details block whose views are bound by ListSatelliteItemWidgetNoHeaderBinding. bind looks
 * up the date line, the separator and the embedded block's root in turn. It then hands the
 * embedded block to that class's bind, so one call covers both layouts. The outer root is exposed
 * both through getRoot and as listWidgetLinearLayout.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ListSatelliteItemWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listWidgetDateLine;

  @NonNull
  public final LinearLayout listWidgetLinearLayout;

  @NonNull
  public final LinearLayout listWidgetSeparator;

  /**
   * Nested binding over the view with ID passDetails_ref; its fields reach the children of the
   * included block.
   */
  @NonNull
  public final ListSatelliteItemWidgetNoHeaderBinding passDetailsRef;

  private ListSatelliteItemWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listWidgetDateLine, @NonNull LinearLayout listWidgetLinearLayout,
      @NonNull LinearLayout listWidgetSeparator,
      @NonNull ListSatelliteItemWidgetNoHeaderBinding passDetailsRef) {
    this.rootView = rootView;
    this.listWidgetDateLine = listWidgetDateLine;
    this.listWidgetLinearLayout = listWidgetLinearLayout;
    this.listWidgetSeparator = listWidgetSeparator;
    this.passDetailsRef = passDetailsRef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSatelliteItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSatelliteItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually so bind always receives the inflated root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_satellite_item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSatelliteItemWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup leaves its ID in id for the message below.
    missingId: {
      id = R.id.list_widget_dateLine;
      TextView listWidgetDateLine = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetDateLine == null) {
        break missingId;
      }

      // The root itself, not a child lookup, so no ID check applies.
      LinearLayout listWidgetLinearLayout = (LinearLayout) rootView;

      id = R.id.list_widget_separator;
      LinearLayout listWidgetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetSeparator == null) {
        break missingId;
      }

      id = R.id.passDetails_ref;
      View passDetailsRef = ViewBindings.findChildViewById(rootView, id);
      if (passDetailsRef == null) {
        break missingId;
      }
      // Hands off to the nested bind, which throws with its own missing ID if any view inside the
      // included block is absent, before this binding is built.
      ListSatelliteItemWidgetNoHeaderBinding binding_passDetailsRef = ListSatelliteItemWidgetNoHeaderBinding.bind(passDetailsRef);

      return new ListSatelliteItemWidgetBinding((LinearLayout) rootView, listWidgetDateLine,
          listWidgetLinearLayout, listWidgetSeparator, binding_passDetailsRef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
