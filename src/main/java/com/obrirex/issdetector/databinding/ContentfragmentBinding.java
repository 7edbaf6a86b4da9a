/*
 * Holds the root ConstraintLayout of a layout together with a nested binding object for an
 * included sub-layout. inflate builds the tree and hands it to bind. bind finds the include's root
 * view by id and passes it to MainPaneBinding.bind to be wrapped before it builds this holder. A
 * missing include is reported by throwing with the id's resource name.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Generated binding for layout contentfragment.xml.
 */
public final class ContentfragmentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MainPaneBinding mainInclude;

  private ContentfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainPaneBinding mainInclude) {
    this.rootView = rootView;
    this.mainInclude = mainInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the value returned here is the inflated view itself. Attaching, if
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.contentfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentfragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.mainInclude;
      // The search covers only rootView's descendants. A rootView that is not a ViewGroup yields
      // null here and lands in the error path.
      View mainInclude = ViewBindings.findChildViewById(rootView, id);
      if (mainInclude == null) {
        break missingId;
      }
      MainPaneBinding binding_mainInclude = MainPaneBinding.bind(mainInclude);

      // Reached only once the include was found and wrapped; the root cast throws
      // ClassCastException for any type other than ConstraintLayout.
      return new ContentfragmentBinding((ConstraintLayout) rootView, binding_mainInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
