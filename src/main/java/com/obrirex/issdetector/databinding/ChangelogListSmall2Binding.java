/*
 * Binds the changelog_list_small2 layout, a LinearLayout root holding a TableLayout with its rows
 * and text views. Because the root is a LinearLayout, tableLayout1 is a separate child found by id
 * like every other field, and can be missing. inflate builds the tree, bind validates it in a
 * fixed order and the private constructor stores the results.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * A view binding class for the {@code changelog_list_small2} layout resource.
 */
public final class ChangelogListSmall2Binding implements ViewBinding {
  /**
   * Returned by getRoot; distinct from tableLayout1 in this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow18;

  @NonNull
  public final TableRow TableRow20;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView txtChanglog02;

  @NonNull
  public final TextView txtChanglog04;

  @NonNull
  public final TextView txtChanglogTitle;

  private ChangelogListSmall2Binding(@NonNull LinearLayout rootView,
      @NonNull TableRow TableRow07, @NonNull TableRow TableRow18, @NonNull TableRow TableRow20,
      @NonNull TableLayout tableLayout1, @NonNull TextView txtChanglog02,
      @NonNull TextView txtChanglog04, @NonNull TextView txtChanglogTitle) {
    this.rootView = rootView;
    this.TableRow07 = TableRow07;
    this.TableRow18 = TableRow18;
    this.TableRow20 = TableRow20;
    this.tableLayout1 = tableLayout1;
    this.txtChanglog02 = txtChanglog02;
    this.txtChanglog04 = txtChanglog04;
    this.txtChanglogTitle = txtChanglogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogListSmall2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogListSmall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the LinearLayout root that bind expects; parent,
    // if given, only lends layout parameters until addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.changelog_list_small2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogListSmall2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Each lookup searches the root's descendants; the first null leaves the block with id naming
    // that view.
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

      id = R.id.TableRow20;
      TableRow TableRow20 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow20 == null) {
        break missingId;
      }

      // Looked up rather than cast, since the table here is a child of the LinearLayout root; if
      // it is absent, id is R.id.tableLayout1 and that name is reported.
      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      id = R.id.txtChanglog02;
      TextView txtChanglog02 = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglog02 == null) {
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

      // Cast to LinearLayout; any other root type throws ClassCastException even when every child
      // was found.
      return new ChangelogListSmall2Binding((LinearLayout) rootView, TableRow07, TableRow18,
          TableRow20, tableLayout1, txtChanglog02, txtChanglog04, txtChanglogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
