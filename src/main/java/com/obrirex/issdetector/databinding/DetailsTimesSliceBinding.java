/*
 * Wraps the details_times_slice layout as a TableLayout root plus six TextViews and two TableRows,
 * each held in a public final field. Both inflate overloads end in bind, which looks up every
 * child once by id. bind builds an instance only after all eight lookups succeed, so a returned
 * binding never has an empty field. If a view is missing, bind throws a NullPointerException
 * naming the first id it could not find. Callers reach the root through getRoot and the children
 * through the fields, with no further lookups.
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

public final class DetailsTimesSliceBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView sliceDifference;

  @NonNull
  public final TextView sliceLocalTime;

  @NonNull
  public final TextView sliceTxtDifference;

  @NonNull
  public final TextView sliceTxtLocalTime;

  @NonNull
  public final TextView sliceTxtUtc;

  @NonNull
  public final TextView sliceUtc;

  @NonNull
  public final TableRow timetableRow1;

  @NonNull
  public final TableRow timetableRow2;

  private DetailsTimesSliceBinding(@NonNull TableLayout rootView,
      @NonNull TextView sliceDifference, @NonNull TextView sliceLocalTime,
      @NonNull TextView sliceTxtDifference, @NonNull TextView sliceTxtLocalTime,
      @NonNull TextView sliceTxtUtc, @NonNull TextView sliceUtc, @NonNull TableRow timetableRow1,
      @NonNull TableRow timetableRow2) {
    this.rootView = rootView;
    this.sliceDifference = sliceDifference;
    this.sliceLocalTime = sliceLocalTime;
    this.sliceTxtDifference = sliceTxtDifference;
    this.sliceTxtLocalTime = sliceTxtLocalTime;
    this.sliceTxtUtc = sliceTxtUtc;
    this.sliceUtc = sliceUtc;
    this.timetableRow1 = timetableRow1;
    this.timetableRow2 = timetableRow2;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    // Returns the same view bind received, cast to TableLayout, so this is the layout's own top
    // view and not any parent it was added to.
    return rootView;
  }

  @NonNull
  public static DetailsTimesSliceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, and nothing is
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTimesSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so parent only supplies layout
    // params and inflate returns the layout's root rather than the parent. Attaching is then done
    // by addView, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.details_times_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsTimesSliceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed. For example, if slice_localTime is absent, slice_difference is
    // found, id becomes R.id.slice_localTime, and the break reports that name. Only the first
    // missing view is ever reported.
    missingId: {
      id = R.id.slice_difference;
      // findChildViewById searches the views under rootView, so rootView's own id is not matched
      // here.
      TextView sliceDifference = ViewBindings.findChildViewById(rootView, id);
      if (sliceDifference == null) {
        break missingId;
      }

      id = R.id.slice_localTime;
      TextView sliceLocalTime = ViewBindings.findChildViewById(rootView, id);
      if (sliceLocalTime == null) {
        break missingId;
      }

      id = R.id.slice_txtDifference;
      TextView sliceTxtDifference = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDifference == null) {
        break missingId;
      }

      id = R.id.slice_txtLocalTime;
      TextView sliceTxtLocalTime = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtLocalTime == null) {
        break missingId;
      }

      id = R.id.slice_txtUtc;
      TextView sliceTxtUtc = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtUtc == null) {
        break missingId;
      }

      id = R.id.slice_Utc;
      TextView sliceUtc = ViewBindings.findChildViewById(rootView, id);
      if (sliceUtc == null) {
        break missingId;
      }

      id = R.id.timetableRow1;
      TableRow timetableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (timetableRow1 == null) {
        break missingId;
      }

      id = R.id.timetableRow2;
      TableRow timetableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (timetableRow2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast assumes the layout's root is a
      // TableLayout and throws ClassCastException otherwise.
      return new DetailsTimesSliceBinding((TableLayout) rootView, sliceDifference, sliceLocalTime,
          sliceTxtDifference, sliceTxtLocalTime, sliceTxtUtc, sliceUtc, timetableRow1,
          timetableRow2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
