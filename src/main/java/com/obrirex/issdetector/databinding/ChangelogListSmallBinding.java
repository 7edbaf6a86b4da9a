/*
 * Holds typed references to the views of the changelog_list_small layout, whose root is a
 * LinearLayout with a TableLayout and its rows as descendants. inflate inflates the layout and
 * passes the result to bind. bind can also be called on a view already inflated from that layout.
 * bind resolves each child by id in the order written and throws on the first one missing. Only
 * when every lookup succeeds does it build the binding through the private constructor.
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

public final class ChangelogListSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow TableRow07;

  @NonNull
  public final TableRow TableRow18;

  @NonNull
  public final TableRow TableRow19;

  @NonNull
  public final TableRow TableRow20;

  /**
   * Unlike the root, this table is a child found by its own id. A layout that drops that id fails
   * in bind even when all its rows are present.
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

  /**
   * Arguments are matched by position. The four TableRows and the four TextViews share types, so a
   * swapped pair would compile and silently point fields at the wrong views.
   */
  private ChangelogListSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow TableRow07, @NonNull TableRow TableRow18, @NonNull TableRow TableRow19,
      @NonNull TableRow TableRow20, @NonNull TableLayout tableLayout1,
      @NonNull TextView txtChanglog02, @NonNull TextView txtChanglog03,
      @NonNull TextView txtChanglog04, @NonNull TextView txtChanglogTitle) {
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

  /**
   * Returns the root LinearLayout that bind received, not the table inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogListSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent, so nothing is attached and no
    // container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogListSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root instead of parent. The
    // parent argument is still passed so layout params suit that container.
    View root = inflater.inflate(R.layout.changelog_list_small, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogListSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw after this block, so the return inside is reached
    // only when every view was found.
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

      // Looked up like the rows, and checked after them. If both TableRow19 and tableLayout1 are
      // missing, only TableRow19 is reported.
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

      // The root is cast only here, after all lookups. A root that is not a LinearLayout but has
      // every child id throws ClassCastException.
      return new ChangelogListSmallBinding((LinearLayout) rootView, TableRow07, TableRow18,
          TableRow19, TableRow20, tableLayout1, txtChanglog02, txtChanglog03, txtChanglog04,
          txtChanglogTitle);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.obrirex.issdetector:id/txtChanglog03 when that lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
