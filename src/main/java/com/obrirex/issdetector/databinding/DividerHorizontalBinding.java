/*
 * Binds the divider_horizontal layout by inflating it straight into a caller-supplied parent and
 * then locating the divider view by id under that parent. The binding's root is therefore the
 * parent container, not the divider. dividerHorizontal is the view actually inflated, or an
 * earlier one with the same id.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DividerHorizontalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerHorizontal;

  private DividerHorizontalBinding(@NonNull View rootView, @NonNull View dividerHorizontal) {
    this.rootView = rootView;
    this.dividerHorizontal = dividerHorizontal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout is inflated into parent and bind
    // searches from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent, and
    // bind is then given parent as its root.
    inflater.inflate(R.layout.divider_horizontal, parent);
    return bind(parent);
  }

  @NonNull
  public static DividerHorizontalBinding bind(@NonNull View rootView) {
    // The lookup returns the first view with this id under rootView. If parent already held a view
    // with R.id.divider_horizontal, that earlier view is bound instead of the newly added one.
    View dividerHorizontal = ViewBindings.findChildViewById(rootView, R.id.divider_horizontal);
    if (dividerHorizontal == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.divider_horizontal)));
    }

    // rootView is the container passed to bind, so getRoot returns that container and not the
    // divider.
    return new DividerHorizontalBinding(rootView, dividerHorizontal);
  }
}
