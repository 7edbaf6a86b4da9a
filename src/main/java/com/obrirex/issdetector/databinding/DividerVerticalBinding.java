/*
 * Adds the divider_vertical layout to a required parent and binds the view found there with
 * R.id.divider_vertical. The binding keeps the parent as its root and the divider as
 * dividerVertical, and fails with a NullPointerException naming the id if no such view exists.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DividerVerticalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerVertical;

  private DividerVerticalBinding(@NonNull View rootView, @NonNull View dividerVertical) {
    this.rootView = rootView;
    this.dividerVertical = dividerVertical;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check rejects a null parent before inflating, because both the inflate call and
    // bind rely on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the result, so the divider's view is
    // added to parent's children.
    inflater.inflate(R.layout.divider_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static DividerVerticalBinding bind(@NonNull View rootView) {
    // The lookup returns the first matching view under rootView. Calling inflate several times on
    // one parent may therefore bind an earlier divider rather than the one just added.
    View dividerVertical = ViewBindings.findChildViewById(rootView, R.id.divider_vertical);
    if (dividerVertical == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.divider_vertical)));
    }

    return new DividerVerticalBinding(rootView, dividerVertical);
  }
}
