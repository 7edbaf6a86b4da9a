/*
 * Wraps the details_tle layout as a TableLayout root with three TextViews and three TableRows
 * exposed as public final fields. The inflate overloads create the view tree and pass it to bind.
 * bind resolves the six children in a fixed order and builds the binding only when every one is
 * present; otherwise it throws a NullPointerException carrying the first missing id's resource
 * name. The root is available through getRoot.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class DetailsTleBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView sliceTxtTle;

  @NonNull
  public final TextView sliceTxtTleLine1;

  @NonNull
  public final TextView sliceTxtTleLine2;

  @NonNull
  public final TableRow tletableRow1;

  @NonNull
  public final TableRow tletableRow2;

  @NonNull
  public final TableRow tletableRow3;

  private DetailsTleBinding(@NonNull TableLayout rootView, @NonNull TextView sliceTxtTle,
      @NonNull TextView sliceTxtTleLine1, @NonNull TextView sliceTxtTleLine2,
      @NonNull TableRow tletableRow1, @NonNull TableRow tletableRow2,
      @NonNull TableRow tletableRow3) {
    this.rootView = rootView;
    this.sliceTxtTle = sliceTxtTle;
    this.sliceTxtTleLine1 = sliceTxtTleLine1;
    this.sliceTxtTleLine2 = sliceTxtTleLine2;
    this.tletableRow1 = tletableRow1;
    this.tletableRow2 = tletableRow2;
    this.tletableRow3 = tletableRow3;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsTleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params are applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root, which bind needs
    // to cast to TableLayout. Passing the parent still gives the root its layout params, and
    // addView attaches it afterwards only when asked, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.details_tle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsTleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, a missing
    // tletableRow2 stops after four successful lookups and reports R.id.tletableRow2's name; later
    // ids are not checked.
    missingId: {
      id = R.id.slice_txtTle;
      TextView sliceTxtTle = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtTle == null) {
        break missingId;
      }

      id = R.id.slice_txtTle_line1;
      TextView sliceTxtTleLine1 = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtTleLine1 == null) {
        break missingId;
      }

      id = R.id.slice_txtTle_line2;
      TextView sliceTxtTleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtTleLine2 == null) {
        break missingId;
      }

      id = R.id.tletableRow1;
      TableRow tletableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tletableRow1 == null) {
        break missingId;
      }

      id = R.id.tletableRow2;
      TableRow tletableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tletableRow2 == null) {
        break missingId;
      }

      id = R.id.tletableRow3;
      TableRow tletableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tletableRow3 == null) {
        break missingId;
      }

      // Only reached when all six views were found. The root cast fails with ClassCastException if
      // the layout's root is not a TableLayout.
      return new DetailsTleBinding((TableLayout) rootView, sliceTxtTle, sliceTxtTleLine1,
          sliceTxtTleLine2, tletableRow1, tletableRow2, tletableRow3);
    }
    // The message uses the resource's full name rather than the raw integer, so the failing id is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
