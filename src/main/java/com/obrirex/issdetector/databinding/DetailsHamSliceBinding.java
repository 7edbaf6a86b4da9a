/*
 * Holds typed references to the rows and text views of the details_ham_slice layout, whose root is
 * a TableLayout. inflate builds the tree from the layout resource, optionally adds it to a parent,
 * and then delegates to bind. bind checks each required child by id in a fixed order and only
 * builds the binding once all eight are found. The first absent one stops it with a
 * NullPointerException that names that view's resource, so callers never see a partly filled
 * binding.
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

public final class DetailsHamSliceBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow hamtableRow1;

  @NonNull
  public final TableRow hamtableRow3;

  @NonNull
  public final TextView sliceDownlink;

  @NonNull
  public final TextView sliceGrid;

  @NonNull
  public final TextView sliceTxtDownlink;

  @NonNull
  public final TextView sliceTxtGrid;

  @NonNull
  public final TextView sliceTxtUplink;

  @NonNull
  public final TextView sliceUplink;

  /**
   * Receives views that bind has already checked for null, so each field below is non-null for the
   * binding's whole life.
   */
  private DetailsHamSliceBinding(@NonNull TableLayout rootView, @NonNull TableRow hamtableRow1,
      @NonNull TableRow hamtableRow3, @NonNull TextView sliceDownlink, @NonNull TextView sliceGrid,
      @NonNull TextView sliceTxtDownlink, @NonNull TextView sliceTxtGrid,
      @NonNull TextView sliceTxtUplink, @NonNull TextView sliceUplink) {
    this.rootView = rootView;
    this.hamtableRow1 = hamtableRow1;
    this.hamtableRow3 = hamtableRow3;
    this.sliceDownlink = sliceDownlink;
    this.sliceGrid = sliceGrid;
    this.sliceTxtDownlink = sliceTxtDownlink;
    this.sliceTxtGrid = sliceTxtGrid;
    this.sliceTxtUplink = sliceTxtUplink;
    this.sliceUplink = sliceUplink;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHamSliceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHamSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent is used only for layout parameters; when
    // attachToParent is true the tree is added explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.details_ham_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHamSliceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so after a failed lookup id still names the view
    // that was missing. For example, a layout lacking slice_grid passes the two row checks and
    // slice_downlink, then leaves at slice_grid.
    missingId: {
      id = R.id.hamtableRow1;
      TableRow hamtableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableRow1 == null) {
        break missingId;
      }

      id = R.id.hamtableRow3;
      TableRow hamtableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableRow3 == null) {
        break missingId;
      }

      id = R.id.slice_downlink;
      TextView sliceDownlink = ViewBindings.findChildViewById(rootView, id);
      if (sliceDownlink == null) {
        break missingId;
      }

      id = R.id.slice_grid;
      TextView sliceGrid = ViewBindings.findChildViewById(rootView, id);
      if (sliceGrid == null) {
        break missingId;
      }

      id = R.id.slice_txtDownlink;
      TextView sliceTxtDownlink = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDownlink == null) {
        break missingId;
      }

      id = R.id.slice_txtGrid;
      TextView sliceTxtGrid = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtGrid == null) {
        break missingId;
      }

      id = R.id.slice_txtUplink;
      TextView sliceTxtUplink = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtUplink == null) {
        break missingId;
      }

      id = R.id.slice_uplink;
      TextView sliceUplink = ViewBindings.findChildViewById(rootView, id);
      if (sliceUplink == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast requires the layout's top
      // element to be a TableLayout.
      return new DetailsHamSliceBinding((TableLayout) rootView, hamtableRow1, hamtableRow3,
          sliceDownlink, sliceGrid, sliceTxtDownlink, sliceTxtGrid, sliceTxtUplink, sliceUplink);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
