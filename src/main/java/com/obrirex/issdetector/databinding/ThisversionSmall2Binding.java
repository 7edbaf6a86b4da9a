/*
 * Wraps the thisversion_small2 layout, a ScrollView holding text views named TextView01,
 * TextView03 and textView1 to textView3, a plain replace_view and two buttons. The inflate
 * overloads inflate the layout and pass its root to bind. bind checks each child id in order,
 * stops at the first absent one and reports it in a NullPointerException. The root is cast to
 * ScrollView and stored twice: as ScrollViewTipsLayout and as the private root returned by
 * getRoot.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ThisversionSmall2Binding implements ViewBinding {
  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final ScrollView ScrollViewTipsLayout;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView03;

  /**
   * Typed only as View, so anything beyond View's own methods needs a cast by the caller.
   */
  @NonNull
  public final View replaceView;

  @NonNull
  public final Button showNewOK;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button whatsnewTellMeMore;

  @NonNull
  private final ScrollView rootView;

  private ThisversionSmall2Binding(@NonNull ScrollView rootView,
      @NonNull ScrollView ScrollViewTipsLayout, @NonNull TextView TextView01,
      @NonNull TextView TextView03, @NonNull View replaceView, @NonNull Button showNewOK,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull Button whatsnewTellMeMore) {
    this.rootView = rootView;
    this.ScrollViewTipsLayout = ScrollViewTipsLayout;
    this.TextView01 = TextView01;
    this.TextView03 = TextView03;
    this.replaceView = replaceView;
    this.showNewOK = showNewOK;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.whatsnewTellMeMore = whatsnewTellMeMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisversionSmall2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThisversionSmall2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new view rather than parent; attaching, if asked, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.thisversion_small2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisversionSmall2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ScrollView throws
      // ClassCastException before any missing-id check. The root is taken directly because the
      // lookups below search only beneath it.
      ScrollView ScrollViewTipsLayout = (ScrollView) rootView;

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.replace_view;
      // Accepted as any View type; only its presence is checked.
      View replaceView = ViewBindings.findChildViewById(rootView, id);
      if (replaceView == null) {
        break missingId;
      }

      id = R.id.showNew_OK;
      Button showNewOK = ViewBindings.findChildViewById(rootView, id);
      if (showNewOK == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Last lookup: if only whatsnew_tellMeMore is absent, the seven earlier checks pass and id
      // is left as R.id.whatsnew_tellMeMore for the message.
      id = R.id.whatsnew_tellMeMore;
      Button whatsnewTellMeMore = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewTellMeMore == null) {
        break missingId;
      }

      return new ThisversionSmall2Binding((ScrollView) rootView, ScrollViewTipsLayout, TextView01,
          TextView03, replaceView, showNewOK, textView1, textView2, textView3, whatsnewTellMeMore);
    }
    // id still holds the value set just before the failed lookup, so the message names that view
    // and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
