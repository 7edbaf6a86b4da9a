/*
 * Collects the views of a table-shaped detail layout into one object: eight TableRow rows and
 * eighteen TextView cells, all below a TableLayout root. inflate builds the tree and passes it to
 * bind. bind resolves every view by id in a fixed order, casts the root to TableLayout, and passes
 * the root and all twenty-six views to the private constructor. If any id is absent, the whole
 * bind fails with a NullPointerException naming that id, so callers never receive a partly filled
 * holder. After a successful bind, every public field is non-null for the life of the object.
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
 * Generated binding for layout details_ham_new_slice.xml.
 * Its root is a TableLayout.
 */
public final class DetailsHamNewSliceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which declares the narrower TableLayout type.
   */
  @NonNull private final TableLayout rootView;

  /**
   * Row and cell fields are independent references: each cell TextView is found by its own id, not
   * reached through the row that holds it.
   */
  @NonNull public final TableRow hamtableDownLinkHigh1;

  @NonNull public final TableRow hamtableDownLinkHigh2;

  @NonNull public final TableRow hamtableMode1;

  @NonNull public final TableRow hamtableMode2;

  @NonNull public final TableRow hamtableRow1;

  @NonNull public final TableRow hamtableRow3;

  @NonNull public final TableRow hamtableUpLinkHigh1;

  @NonNull public final TableRow hamtableUpLinkHigh2;

  /**
   * Like the row fields, these are assigned once in the constructor from views that bind has
   * already checked for null.
   */
  @NonNull public final TextView sliceBaud;

  @NonNull public final TextView sliceDownlinkHigh;

  @NonNull public final TextView sliceElevGoto;

  @NonNull public final TextView sliceElevation;

  @NonNull public final TextView sliceInvert;

  @NonNull public final TextView sliceMode;

  @NonNull public final TextView sliceRotorActive;

  @NonNull public final TextView sliceTransmitter;

  @NonNull public final TextView sliceTxtActive;

  @NonNull public final TextView sliceTxtBaud;

  @NonNull public final TextView sliceTxtDownlinkHigh;

  @NonNull public final TextView sliceTxtDownlinkLow;

  @NonNull public final TextView sliceTxtInvert;

  @NonNull public final TextView sliceTxtMode;

  @NonNull public final TextView sliceTxtTransmitter;

  @NonNull public final TextView sliceTxtUplinkHigh;

  @NonNull public final TextView sliceTxtUplinkLow;

  @NonNull public final TextView sliceUplinkHigh;

  /**
   * All twenty-seven arguments are views passed by position, and many share a type, so swapping
   * two TableRow or two TextView arguments would still compile. This order must match both the
   * assignments below and the call at the end of bind.
   */
  private DetailsHamNewSliceBinding(@NonNull TableLayout rootView,
      @NonNull TableRow hamtableDownLinkHigh1, @NonNull TableRow hamtableDownLinkHigh2,
      @NonNull TableRow hamtableMode1, @NonNull TableRow hamtableMode2,
      @NonNull TableRow hamtableRow1, @NonNull TableRow hamtableRow3,
      @NonNull TableRow hamtableUpLinkHigh1, @NonNull TableRow hamtableUpLinkHigh2,
      @NonNull TextView sliceBaud, @NonNull TextView sliceDownlinkHigh,
      @NonNull TextView sliceElevGoto, @NonNull TextView sliceElevation,
      @NonNull TextView sliceInvert, @NonNull TextView sliceMode,
      @NonNull TextView sliceRotorActive, @NonNull TextView sliceTransmitter,
      @NonNull TextView sliceTxtActive, @NonNull TextView sliceTxtBaud,
      @NonNull TextView sliceTxtDownlinkHigh, @NonNull TextView sliceTxtDownlinkLow,
      @NonNull TextView sliceTxtInvert, @NonNull TextView sliceTxtMode,
      @NonNull TextView sliceTxtTransmitter, @NonNull TextView sliceTxtUplinkHigh,
      @NonNull TextView sliceTxtUplinkLow, @NonNull TextView sliceUplinkHigh) {
    this.rootView = rootView;
    this.hamtableDownLinkHigh1 = hamtableDownLinkHigh1;
    this.hamtableDownLinkHigh2 = hamtableDownLinkHigh2;
    this.hamtableMode1 = hamtableMode1;
    this.hamtableMode2 = hamtableMode2;
    this.hamtableRow1 = hamtableRow1;
    this.hamtableRow3 = hamtableRow3;
    this.hamtableUpLinkHigh1 = hamtableUpLinkHigh1;
    this.hamtableUpLinkHigh2 = hamtableUpLinkHigh2;
    this.sliceBaud = sliceBaud;
    this.sliceDownlinkHigh = sliceDownlinkHigh;
    this.sliceElevGoto = sliceElevGoto;
    this.sliceElevation = sliceElevation;
    this.sliceInvert = sliceInvert;
    this.sliceMode = sliceMode;
    this.sliceRotorActive = sliceRotorActive;
    this.sliceTransmitter = sliceTransmitter;
    this.sliceTxtActive = sliceTxtActive;
    this.sliceTxtBaud = sliceTxtBaud;
    this.sliceTxtDownlinkHigh = sliceTxtDownlinkHigh;
    this.sliceTxtDownlinkLow = sliceTxtDownlinkLow;
    this.sliceTxtInvert = sliceTxtInvert;
    this.sliceTxtMode = sliceTxtMode;
    this.sliceTxtTransmitter = sliceTxtTransmitter;
    this.sliceTxtUplinkHigh = sliceTxtUplinkHigh;
    this.sliceTxtUplinkLow = sliceTxtUplinkLow;
    this.sliceUplinkHigh = sliceUplinkHigh;
  }

  /**
   * Narrows ViewBinding's View return type to TableLayout, so callers can use table methods
   * without a cast.
   */
  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsHamNewSliceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHamNewSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so it returns the inflated root rather than
    // parent, while parent still supplies layout params. With attachToParent true the root is
    // added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.details_ham_new_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHamNewSliceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on a miss id already holds the one to
      // report. Example: if slice_baud is absent, the eight row lookups succeed, id is set to
      // slice_baud's id, and the null check breaks out. The message then carries that id's
      // resource name, and the rows already found are discarded.
      id = R.id.hamtableDownLinkHigh1;
      // The lookup's return type is inferred from this variable. A view that exists under this id
      // but is not a TableRow therefore throws ClassCastException here instead of breaking out. If
      // two descendants share the id, the one under the earliest direct child of rootView is
      // returned.
      TableRow hamtableDownLinkHigh1 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableDownLinkHigh1 == null) {
        break missingId;
      }

      id = R.id.hamtableDownLinkHigh2;
      TableRow hamtableDownLinkHigh2 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableDownLinkHigh2 == null) {
        break missingId;
      }

      id = R.id.hamtableMode1;
      TableRow hamtableMode1 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableMode1 == null) {
        break missingId;
      }

      id = R.id.hamtableMode2;
      TableRow hamtableMode2 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableMode2 == null) {
        break missingId;
      }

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

      id = R.id.hamtableUpLinkHigh1;
      TableRow hamtableUpLinkHigh1 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableUpLinkHigh1 == null) {
        break missingId;
      }

      id = R.id.hamtableUpLinkHigh2;
      TableRow hamtableUpLinkHigh2 = ViewBindings.findChildViewById(rootView, id);
      if (hamtableUpLinkHigh2 == null) {
        break missingId;
      }

      // Cell lookups start here. Like the row lookups, they search the whole tree below rootView,
      // so a cell is found wherever it sits in the table.
      id = R.id.slice_baud;
      TextView sliceBaud = ViewBindings.findChildViewById(rootView, id);
      if (sliceBaud == null) {
        break missingId;
      }

      id = R.id.slice_downlinkHigh;
      TextView sliceDownlinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (sliceDownlinkHigh == null) {
        break missingId;
      }

      id = R.id.slice_elev_goto;
      TextView sliceElevGoto = ViewBindings.findChildViewById(rootView, id);
      if (sliceElevGoto == null) {
        break missingId;
      }

      id = R.id.slice_elevation;
      TextView sliceElevation = ViewBindings.findChildViewById(rootView, id);
      if (sliceElevation == null) {
        break missingId;
      }

      id = R.id.slice_invert;
      TextView sliceInvert = ViewBindings.findChildViewById(rootView, id);
      if (sliceInvert == null) {
        break missingId;
      }

      id = R.id.slice_mode;
      TextView sliceMode = ViewBindings.findChildViewById(rootView, id);
      if (sliceMode == null) {
        break missingId;
      }

      id = R.id.slice_rotor_active;
      TextView sliceRotorActive = ViewBindings.findChildViewById(rootView, id);
      if (sliceRotorActive == null) {
        break missingId;
      }

      id = R.id.slice_transmitter;
      TextView sliceTransmitter = ViewBindings.findChildViewById(rootView, id);
      if (sliceTransmitter == null) {
        break missingId;
      }

      id = R.id.slice_txtActive;
      TextView sliceTxtActive = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtActive == null) {
        break missingId;
      }

      id = R.id.slice_txtBaud;
      TextView sliceTxtBaud = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtBaud == null) {
        break missingId;
      }

      id = R.id.slice_txtDownlinkHigh;
      TextView sliceTxtDownlinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDownlinkHigh == null) {
        break missingId;
      }

      id = R.id.slice_txtDownlinkLow;
      TextView sliceTxtDownlinkLow = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtDownlinkLow == null) {
        break missingId;
      }

      id = R.id.slice_txtInvert;
      TextView sliceTxtInvert = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtInvert == null) {
        break missingId;
      }

      id = R.id.slice_txtMode;
      TextView sliceTxtMode = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtMode == null) {
        break missingId;
      }

      id = R.id.slice_txtTransmitter;
      TextView sliceTxtTransmitter = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtTransmitter == null) {
        break missingId;
      }

      id = R.id.slice_txtUplinkHigh;
      TextView sliceTxtUplinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtUplinkHigh == null) {
        break missingId;
      }

      id = R.id.slice_txtUplinkLow;
      TextView sliceTxtUplinkLow = ViewBindings.findChildViewById(rootView, id);
      if (sliceTxtUplinkLow == null) {
        break missingId;
      }

      id = R.id.slice_uplinkHigh;
      TextView sliceUplinkHigh = ViewBindings.findChildViewById(rootView, id);
      if (sliceUplinkHigh == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. The cast throws
      // ClassCastException if the root is anything other than a TableLayout.
      return new DetailsHamNewSliceBinding((TableLayout) rootView, hamtableDownLinkHigh1,
          hamtableDownLinkHigh2, hamtableMode1, hamtableMode2, hamtableRow1, hamtableRow3,
          hamtableUpLinkHigh1, hamtableUpLinkHigh2, sliceBaud, sliceDownlinkHigh, sliceElevGoto,
          sliceElevation, sliceInvert, sliceMode, sliceRotorActive, sliceTransmitter, sliceTxtActive,
          sliceTxtBaud, sliceTxtDownlinkHigh, sliceTxtDownlinkLow, sliceTxtInvert, sliceTxtMode,
          sliceTxtTransmitter, sliceTxtUplinkHigh, sliceTxtUplinkLow, sliceUplinkHigh);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
