/*
 * Holds typed references to the four table rows and twelve text views of the
 * details_position_advanced_slice layout, whose root is a TableLayout. The inflate overloads
 * create the tree from the layout resource, optionally attach it to a parent, and then call bind.
 * bind can also wrap a tree inflated elsewhere. It searches for the sixteen required children one
 * by one and only passes them to the private constructor when none is absent. The first missing
 * view aborts with a NullPointerException that names its resource, so a returned binding is always
 * complete.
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

/**
 * Every public field is final and assigned once in the constructor, so the references stay fixed
 * for the binding's lifetime.
 */
public final class DetailsPositionAdvancedSliceBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow posAdvtableRow1;

  @NonNull
  public final TableRow posAdvtableRow2;

  @NonNull
  public final TableRow posAdvtableRow3;

  @NonNull
  public final TableRow posAdvtableRow4;

  @NonNull
  public final TextView sliceCurrentDirection;

  @NonNull
  public final TextView sliceCurrentElevation;

  @NonNull
  public final TextView sliceDeclination;

  @NonNull
  public final TextView sliceDistance;

  @NonNull
  public final TextView sliceRA;

  @NonNull
  public final TextView sliceSpeed;

  @NonNull
  public final TextView sliceTxtCurrentDirection;

  @NonNull
  public final TextView sliceTxtCurrentElevation;

  @NonNull
  public final TextView sliceTxtDeclination;

  @NonNull
  public final TextView sliceTxtDistance;

  @NonNull
  public final TextView sliceTxtRA;

  @NonNull
  public final TextView sliceTxtSpeed;

  /**
   * Receives only views that bind has already checked against null, so none of the sixteen fields
   * nor the root can be null.
   */
  private DetailsPositionAdvancedSliceBinding(@NonNull TableLayout rootView,
      @NonNull TableRow posAdvtableRow1, @NonNull TableRow posAdvtableRow2,
      @NonNull TableRow posAdvtableRow3, @NonNull TableRow posAdvtableRow4,
      @NonNull TextView sliceCurrentDirection, @NonNull TextView sliceCurrentElevation,
      @NonNull TextView sliceDeclination, @NonNull TextView sliceDistance,
      @NonNull TextView sliceRA, @NonNull TextView sliceSpeed,
      @NonNull TextView sliceTxtCurrentDirection, @NonNull TextView sliceTxtCurrentElevation,
      @NonNull TextView sliceTxtDeclination, @NonNull TextView sliceTxtDistance,
      @NonNull TextView sliceTxtRA, @NonNull TextView sliceTxtSpeed) {
    this.rootView = rootView;
    this.posAdvtableRow1 = posAdvtableRow1;
    this.posAdvtableRow2 = posAdvtableRow2;
    this.posAdvtableRow3 = posAdvtableRow3;
    this.posAdvtableRow4 = posAdvtableRow4;
    this.sliceCurrentDirection = sliceCurrentDirection;
    this.sliceCurrentElevation = sliceCurrentElevation;
    this.sliceDeclination = sliceDeclination;
    this.sliceDistance = sliceDistance;
    this.sliceRA = sliceRA;
    this.sliceSpeed = sliceSpeed;
    this.sliceTxtCurrentDirection = sliceTxtCurrentDirection;
    this.sliceTxtCurrentElevation = sliceTxtCurrentElevation;
    this.sliceTxtDeclination = sliceTxtDeclination;
    this.sliceTxtDistance = sliceTxtDistance;
    this.sliceTxtRA = sliceTxtRA;
    this.sliceTxtSpeed = sliceTxtSpeed;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    // Returns the TableLayout that bind cast from its argument; this is the view a caller adds to
    // a screen or container.
    return rootView;
  }

  @NonNull
  public static DetailsPositionAdvancedSliceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPositionAdvancedSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout parameters; when attachToParent is
    // true the tree is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.details_position_advanced_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPositionAdvancedSliceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The sixteen lookups run in the order rows, value views, then the slice_txt views, and id is
    // assigned before each search. The first null therefore leaves the block with id naming that
    // view.
    missingId: {
      id = R.id.posAdvtableRow1;
      TableRow posAdvtableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (posAdvtableRow1 == null) {
        break missingId;
      }

      id = R.id.posAdvtableRow2;
      TableRow posAdvtableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (posAdvtableRow2 == null) {
        break missingId;
      }

      id = R.id.posAdvtableRow3;
      TableRow posAdvtableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (posAdvtableRow3 == null) {
        break missingId;
      }

      id = R.id.posAdvtableRow4;
      TableRow posAdvtableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (posAdvtableRow4 == null) {
        break missingId;
      }

      id = R.id.slice_currentDirection;
      TextView sliceCurrentDirection = ViewBindings.findChildViewById(rootView, id);
      if (sliceCurrentDirection == null) {
        break missingId;
      }

      id = R.id.slice_currentElevation;
      TextView sliceCurrentElevation = ViewBindings.findChildViewById(rootView, id);
      if (sliceCurrentElevation == null) {
        break missingId;
      }

      id = R.id.slice_declination;
      TextView sliceDeclination = ViewBindings.findChildViewById(rootView, id);
      if (sliceDeclination == null) {
        break missingId;
      }

      id = R.id.slice_distance;
      TextView sliceDistance = ViewBindings.findChildViewById(rootView, id);
      if (sliceDistance == null) {
        break missingId;
      }

      // If the layout lacked slice_RA, the four rows and four views before it would be found, id
      // would then hold slice_RA, and the exception would name it, even if later views were also
      // missing.
      id = R.id.slice_RA;
      TextView sliceRA = ViewBindings.findChildViewById(rootView, id);
      if (sliceRA == null) {
        break missingId;
      }

      id = R.id.slice_speed;
      TextView sliceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sliceSpeed == null) {
        break missingId;
      }

      id = R.id.slice_txtCurrentDirection;
      TextView sliceTxtCurrentDirection = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtCurrentDirection == null) {
        break missingId;
      }

      id = R.id.slice_txtCurrentElevation;
      TextView sliceTxtCurrentElevation = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtCurrentElevation == null) {
        break missingId;
      }

      id = R.id.slice_txtDeclination;
      TextView sliceTxtDeclination = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDeclination == null) {
        break missingId;
      }

      id = R.id.slice_txtDistance;
      TextView sliceTxtDistance = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDistance == null) {
        break missingId;
      }

      id = R.id.slice_txtRA;
      TextView sliceTxtRA = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtRA == null) {
        break missingId;
      }

      id = R.id.slice_txtSpeed;
      TextView sliceTxtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtSpeed == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast requires the layout's top
      // element to be a TableLayout and throws ClassCastException otherwise.
      return new DetailsPositionAdvancedSliceBinding((TableLayout) rootView, posAdvtableRow1,
          posAdvtableRow2, posAdvtableRow3, posAdvtableRow4, sliceCurrentDirection,
          sliceCurrentElevation, sliceDeclination, sliceDistance, sliceRA, sliceSpeed,
          sliceTxtCurrentDirection, sliceTxtCurrentElevation, sliceTxtDeclination, sliceTxtDistance,
          sliceTxtRA, sliceTxtSpeed);
    }
    // getResourceName maps the id left by the failed step to its resource name, so the message
    // identifies the missing view by name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
