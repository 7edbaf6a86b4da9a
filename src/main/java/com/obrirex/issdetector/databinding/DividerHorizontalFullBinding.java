/*
 * Inflates the divider_horizontal_full layout directly into a required parent, then binds the view
 * found under that parent with R.id.divider_vertical. The parent becomes the binding's root, and
 * the found view is stored in dividerVertical.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DividerHorizontalFullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerVertical;

  private DividerHorizontalFullBinding(@NonNull View rootView, @NonNull View dividerVertical) {
    this.rootView = rootView;
    this.dividerVertical = dividerVertical;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerHorizontalFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory because the layout's views are placed into it and the binding is built
    // from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new view ends up as a child of parent.
    // bind(parent) therefore searches the whole container, not just the new view.
    inflater.inflate(R.layout.divider_horizontal_full, parent);
    return bind(parent);
  }

  @NonNull
  public static DividerHorizontalFullBinding bind(@NonNull View rootView) {
    // This looks up R.id.divider_vertical, and the first match under rootView wins. Any view
    // already in the container with that id is returned ahead of the one just inflated.
    View dividerVertical = ViewBindings.findChildViewById(rootView, R.id.divider_vertical);
    if (dividerVertical == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.divider_vertical)));
    }

    // getRoot on the result gives back the container, not the divider view.
    return new DividerHorizontalFullBinding(rootView, dividerVertical);
  }
}
