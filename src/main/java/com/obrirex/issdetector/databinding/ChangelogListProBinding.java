/*
 * Binds the changelog_list_pro layout, a TableLayout whose rows and text views become final fields
 * of one object. inflate and bind work as a pair: inflate makes the tree without attaching it,
 * optionally adds it to the parent, and bind resolves each required view by id before the private
 * constructor runs. tableLayout1 is the root itself, not a child, so it is the same object
 * getRoot() returns.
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
 * A view binding class for the {@code changelog_list_pro} layout resource.
 */
public final class ChangelogListProBinding implements ViewBinding {
  /**
   * Also passed as tableLayout1, so two fields share this view.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow20;

  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow6;

  @NonNull
  public final TableRow tableRow7;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView txtChanglog04;

  @NonNull
  public final TextView txtChanglogTitle;

  private ChangelogListProBinding(@NonNull TableLayout rootView, @NonNull TableRow TableRow07,
      @NonNull TableRow TableRow20, @NonNull TableLayout tableLayout1,
      @NonNull TableRow tableRow6, @NonNull TableRow tableRow7, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView txtChanglog04,
      @NonNull TextView txtChanglogTitle) {
    this.rootView = rootView;
    this.TableRow07 = TableRow07;
    this.TableRow20 = TableRow20;
    this.tableLayout1 = tableLayout1;
    this.tableRow6 = tableRow6;
    this.tableRow7 = tableRow7;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.txtChanglog04 = txtChanglog04;
    this.txtChanglogTitle = txtChanglogTitle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogListProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogListProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.changelog_list_pro, parent, false);
    // Adding here instead of through inflate keeps the return value the layout root; parent must
    // be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogListProBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // The first lookup that returns null breaks out with id still set to it, so only one missing
    // view is ever reported per call.
    missingId: {
      id = R.id.TableRow07;
      TableRow TableRow07 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow07 == null) {
        break missingId;
      }

      id = R.id.TableRow20;
      TableRow TableRow20 = ViewBindings.findChildViewById(rootView, id);
      if (TableRow20 == null) {
        break missingId;
      }

      // The root is used as tableLayout1 without a lookup; this cast throws ClassCastException if
      // the root is not a TableLayout, before tableRow6 onward is checked.
      TableLayout tableLayout1 = (TableLayout) rootView;

      id = R.id.tableRow6;
      TableRow tableRow6 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow6 == null) {
        break missingId;
      }

      id = R.id.tableRow7;
      TableRow tableRow7 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow7 == null) {
        break missingId;
      }

      // Example: if textView11 and txtChanglog04 are both absent, the message names textView11, as
      // it is checked first.
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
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

      return new ChangelogListProBinding((TableLayout) rootView, TableRow07, TableRow20,
          tableLayout1, tableRow6, tableRow7, textView11, textView12, txtChanglog04,
          txtChanglogTitle);
    }
    // The resource name, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
