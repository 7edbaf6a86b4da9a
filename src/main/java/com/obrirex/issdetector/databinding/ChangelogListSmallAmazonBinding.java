/*
 * Holds typed references to the views of the changelog_list_small_amazon layout, whose root is a
 * TableLayout. Callers either call inflate, which inflates the layout and passes the new view to
 * bind, or call bind on a view already inflated from that layout. bind looks up each required
 * child by id, in a fixed order, and then builds the binding. If a child is missing, it throws and
 * names the first id it could not find. All fields are final, so once built a binding keeps
 * pointing at the same views.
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

public final class ChangelogListSmallAmazonBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow18;

  /**
   * The same object as rootView. bind fills it by casting the root, not by searching for a child,
   * so the root of this layout must itself be the table.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow8;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView txtChanglog02;

  @NonNull
  public final TextView txtChanglogTitle;

  /**
   * Arguments are matched by position. Swapping two of the same type, such as two TableRows, still
   * compiles but crosses the fields.
   */
  private ChangelogListSmallAmazonBinding(@NonNull TableLayout rootView,
      @NonNull TableRow TableRow07, @NonNull TableRow TableRow18,
      @NonNull TableLayout tableLayout1, @NonNull TableRow tableRow8,
      @NonNull TextView textView13, @NonNull TextView txtChanglog02,
      @NonNull TextView txtChanglogTitle) {
    this.rootView = rootView;
    this.TableRow07 = TableRow07;
    this.TableRow18 = TableRow18;
    this.tableLayout1 = tableLayout1;
    this.tableRow8 = tableRow8;
    this.textView13 = textView13;
    this.txtChanglog02 = txtChanglog02;
    this.txtChanglogTitle = txtChanglogTitle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static ChangelogListSmallAmazonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogListSmallAmazonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container. attachToRoot false
    // makes inflate return the layout's own root rather than parent, and the view is then added by
    // hand only when asked.
    View root = inflater.inflate(R.layout.changelog_list_small_amazon, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogListSmallAmazonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the return, landing on the throw below
    // with id still set to the lookup that failed.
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

      // No lookup and no id update here. A root of another type throws ClassCastException instead
      // of the missing-view error.
      TableLayout tableLayout1 = (TableLayout) rootView;

      id = R.id.tableRow8;
      TableRow tableRow8 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow8 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.txtChanglog02;
      TextView txtChanglog02 = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglog02 == null) {
        break missingId;
      }

      id = R.id.txtChanglogTitle;
      TextView txtChanglogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChanglogTitle == null) {
        break missingId;
      }

      return new ChangelogListSmallAmazonBinding((TableLayout) rootView, TableRow07, TableRow18,
          tableLayout1, tableRow8, textView13, txtChanglog02, txtChanglogTitle);
    }
    // For example, if TableRow07 is found but TableRow18 is not, the message ends in
    // com.obrirex.issdetector:id/TableRow18, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
