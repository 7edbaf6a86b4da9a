/*
 * Binds the changelog_list layout, a TableLayout whose rows and text views are exposed as final
 * fields. inflate produces the tree and bind checks it: each required descendant is found by id in
 * a fixed order, and the first one absent aborts with a NullPointerException naming that id.
 * tableLayout1 is the root itself rather than a looked-up child, so it and getRoot() return one
 * object. Once built, a binding holds no state beyond these view references.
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
 * A view binding class for the {@code changelog_list} layout resource.
 */
public final class ChangelogListBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object also backs tableLayout1.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow18;

  @NonNull
  public final TableRow TableRow19;

  @NonNull
  public final TableRow TableRow20;

  /**
   * Not a separate view: bind assigns the root here, so this is always equal to rootView.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView txtChanglog02;

  @NonNull
  public final TextView txtChanglog03;

  @NonNull
  public final TextView txtChanglog04;

  @NonNull
  public final TextView txtChanglogTitle;

  private ChangelogListBinding(@NonNull TableLayout rootView, @NonNull TableRow TableRow07,
      @NonNull TableRow TableRow18, @NonNull TableRow TableRow19, @NonNull TableRow TableRow20,
      @NonNull TableLayout tableLayout1, @NonNull TextView txtChanglog02,
      @NonNull TextView txtChanglog03, @NonNull TextView txtChanglog04,
      @NonNull TextView txtChanglogTitle) {
    this.rootView = rootView;
    this.TableRow07 = TableRow07;
    this.TableRow18 = TableRow18;
    this.TableRow19 = TableRow19;
    this.TableRow20 = TableRow20;
    this.tableLayout1 = tableLayout1;
    this.txtChanglog02 = txtChanglog02;
    this.txtChanglog03 = txtChanglog03;
    this.txtChanglog04 = txtChanglog04;
    this.txtChanglogTitle = txtChanglogTitle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs; the parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.changelog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Lookups run top to bottom: the four rows first, then the text views. With TableRow18 and
    // txtChanglog03 both missing, id is left at R.id.TableRow18 and only that is reported.
    missingId: {
      id = R.id.TableRow07;
      TableRow TableRow07 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow07 == null) {
        break missingId;
      }

      id = R.id.TableRow18;
      TableRow TableRow18 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow18 == null) {
        break missingId;
      }

      id = R.id.TableRow19;
      TableRow TableRow19 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow19 == null) {
        break missingId;
      }

      id = R.id.TableRow20;
      TableRow TableRow20 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow20 == null) {
        break missingId;
      }

      // Cast instead of lookup, so this step never breaks out; a root that is not a TableLayout
      // throws ClassCastException here, before the text views are checked.
      TableLayout tableLayout1 = (TableLayout) rootView;

      id = R.id.txtChanglog02;
      TextView txtChanglog02 = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglog02 == null) {
        break missingId;
      }

      id = R.id.txtChanglog03;
      TextView txtChanglog03 = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglog03 == null) {
        break missingId;
      }

      id = R.id.txtChanglog04;
      TextView txtChanglog04 = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglog04 == null) {
        break missingId;
      }

      id = R.id.txtChanglogTitle;
      TextView txtChanglogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglogTitle == null) {
        break missingId;
      }

      return new ChangelogListBinding((TableLayout) rootView, TableRow07, TableRow18, TableRow19,
          TableRow20, tableLayout1, txtChanglog02, txtChanglog03, txtChanglog04, txtChanglogTitle);
    }
    // Reached only through a break, so id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
