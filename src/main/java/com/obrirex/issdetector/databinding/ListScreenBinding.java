/*
 * Binds the list_screen layout, whose root is a CustomConstraintLayout holding a header block and
 * a FrameLayout container. bind casts the root, finds the header by ID and binds it through
 * ListHeaderSliceBinding, then finds the container. The first missing ID ends in a
 * NullPointerException that names it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.CustomConstraintLayout;
import com.obrirex.issdetector.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  /**
   * Same object as the private rootView, exposed as a public field; bind fills both from the one
   * cast.
   */
  @NonNull
  public final CustomConstraintLayout RootView;

  /**
   * Nested binding for the view with ID include, giving access to the header block's own children.
   */
  @NonNull
  public final ListHeaderSliceBinding include;

  @NonNull
  public final FrameLayout listFragmentContainer;

  private ListScreenBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CustomConstraintLayout RootView, @NonNull ListHeaderSliceBinding include,
      @NonNull FrameLayout listFragmentContainer) {
    this.rootView = rootView;
    this.RootView = RootView;
    this.include = include;
    this.listFragmentContainer = listFragmentContainer;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually so bind receives the inflated root, not the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CustomConstraintLayout RootView = (CustomConstraintLayout) rootView;

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The header is bound before the container is looked up. Anything
      // ListHeaderSliceBinding.bind throws therefore surfaces before a missing container is
      // reported.
      ListHeaderSliceBinding binding_include = ListHeaderSliceBinding.bind(include);

      id = R.id.list_fragment_container;
      FrameLayout listFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentContainer == null) {
        break missingId;
      }

      return new ListScreenBinding((CustomConstraintLayout) rootView, RootView, binding_include,
          listFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
