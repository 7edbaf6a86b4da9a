/*
 * Wraps a layout whose root is a ConstraintLayout and which includes a second layout, exposing
 * that include as its own ListScreenBinding. Either inflate overload produces the tree and calls
 * bind. bind locates the included view by id, passes it to ListScreenBinding.bind, and stores the
 * result with the cast root. When the included view is absent, bind throws NullPointerException
 * carrying the id's resource name.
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
 * Generated binding for layout contentlistfragment.xml.
 */
public final class ContentlistfragmentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ListScreenBinding listInclude;

  private ContentlistfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListScreenBinding listInclude) {
    this.rootView = rootView;
    this.listInclude = listInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentlistfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root unattached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentlistfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand keeps the inflated root as the value
    // handed to bind, whatever the flag.
    View root = inflater.inflate(R.layout.contentlistfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentlistfragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.listInclude;
      // Only descendants of rootView are searched, so an id placed on rootView itself is not
      // found.
      View listInclude = ViewBindings.findChildViewById(rootView, id);
      if (listInclude == null) {
        break missingId;
      }
      ListScreenBinding binding_listInclude = ListScreenBinding.bind(listInclude);

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ContentlistfragmentBinding((ConstraintLayout) rootView, binding_listInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
