/*
 * Gives typed access to the views of the list_header_slice layout: a header with a SatMapView, a
 * SmoothProgressBar and several TextViews under a ConstraintLayout root. Callers either inflate
 * the layout through one of the two inflate methods, which end in bind, or hand an already
 * inflated root straight to bind. bind looks up each required child by id and either returns an
 * instance whose final fields are all non-null, or throws naming the first id it could not find.
 * The root is stored twice, as rootView for getRoot and as the public headerLayout, so both always
 * refer to the same view.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;
import com.obrirex.satmapview.SatMapView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ListHeaderSliceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView HeadertimeToPass;

  @NonNull
  public final ConstraintLayout headerGrid;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final SatMapView headerimage;

  @NonNull
  public final TextView nearLocation;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final SmoothProgressBar progressLine;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtColon;

  @NonNull
  public final TextView txtGrid;

  @NonNull
  public final TextView txtGridTitle;

  @NonNull
  public final TextView txtObjectName;

  /**
   * Private, so bind is the only way to build an instance, and only after every view has been
   * found non-null.
   */
  private ListHeaderSliceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView HeadertimeToPass, @NonNull ConstraintLayout headerGrid,
      @NonNull ConstraintLayout headerLayout, @NonNull SatMapView headerimage,
      @NonNull TextView nearLocation, @NonNull TextView nextTitle,
      @NonNull SmoothProgressBar progressLine, @NonNull TextView textView2,
      @NonNull TextView txtColon, @NonNull TextView txtGrid, @NonNull TextView txtGridTitle,
      @NonNull TextView txtObjectName) {
    this.rootView = rootView;
    this.HeadertimeToPass = HeadertimeToPass;
    this.headerGrid = headerGrid;
    this.headerLayout = headerLayout;
    this.headerimage = headerimage;
    this.nearLocation = nearLocation;
    this.nextTitle = nextTitle;
    this.progressLine = progressLine;
    this.textView2 = textView2;
    this.txtColon = txtColon;
    this.txtGrid = txtGrid;
    this.txtGridTitle = txtGridTitle;
    this.txtObjectName = txtObjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderSliceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, because inflating
    // with attach true would return the parent rather than the layout's root, and bind needs the
    // layout's root; the parent is still passed so its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.list_header_slice, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderSliceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Any break leaves this labeled block before the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.HeadertimeToPass;
      TextView HeadertimeToPass = ViewBindings.findChildViewById(rootView, id);
      if (HeadertimeToPass == null) {
        break missingId;
      }

      id = R.id.header_grid;
      ConstraintLayout headerGrid = ViewBindings.findChildViewById(rootView, id);
      if (headerGrid == null) {
        break missingId;
      }

      // The header layout is the root itself, so it needs no lookup and id is not updated; the
      // cast throws ClassCastException if the root is some other view type.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.headerimage;
      SatMapView headerimage = ViewBindings.findChildViewById(rootView, id);
      if (headerimage == null) {
        break missingId;
      }

      id = R.id.nearLocation;
      TextView nearLocation = ViewBindings.findChildViewById(rootView, id);
      if (nearLocation == null) {
        break missingId;
      }

      id = R.id.nextTitle;
      TextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.progressLine;
      SmoothProgressBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtColon;
      TextView txtColon = ViewBindings.findChildViewById(rootView, id);
      if (txtColon == null) {
        break missingId;
      }

      id = R.id.txtGrid;
      TextView txtGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtGrid == null) {
        break missingId;
      }

      id = R.id.txtGridTitle;
      TextView txtGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGridTitle == null) {
        break missingId;
      }

      id = R.id.txtObjectName;
      TextView txtObjectName = ViewBindings.findChildViewById(rootView, id);
      if (txtObjectName == null) {
        break missingId;
      }

      return new ListHeaderSliceBinding((ConstraintLayout) rootView, HeadertimeToPass, headerGrid,
          headerLayout, headerimage, nearLocation, nextTitle, progressLine, textView2, txtColon,
          txtGrid, txtGridTitle, txtObjectName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, if nextTitle is absent, the lookups after it are skipped and the message ends with
    // id/nextTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
