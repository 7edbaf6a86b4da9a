/*
 * Wraps the thisversion_small layout, a ScrollView with text views, two buttons, four image views
 * and an included changelog table. The changelog table is exposed as its own
 * ChangelogListSmallBinding. inflate creates the view tree and passes its root to bind. bind casts
 * the root to ScrollView, looks up each required child in order, and wraps the changelog view in
 * its binding as soon as it is found. The first absent id stops the lookups and raises a
 * NullPointerException naming that id's resource.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ThisversionSmallBinding implements ViewBinding {
  /**
   * Same object as the root; bind stores the cast root in both fields.
   */
  @NonNull
  public final ScrollView ScrollViewTipsLayout;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final ImageView discordJoin;

  @NonNull
  public final ImageView facebookLike;

  @NonNull
  public final ImageView instagramFollow;

  @NonNull
  public final Button showNewOK;

  /**
   * Holds a nested binding for the tableLayout1_ref_small view rather than the raw View, so that
   * view's own children are reached through this field.
   */
  @NonNull
  public final ChangelogListSmallBinding tableLayout1RefSmall;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView twitterFollow;

  @NonNull
  public final Button whatsnewTellMeMore;

  @NonNull
  private final ScrollView rootView;

  private ThisversionSmallBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView ScrollViewTipsLayout, @NonNull TextView TextView01,
      @NonNull TextView TextView03, @NonNull ImageView discordJoin,
      @NonNull ImageView facebookLike, @NonNull ImageView instagramFollow,
      @NonNull Button showNewOK, @NonNull ChangelogListSmallBinding tableLayout1RefSmall,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ImageView twitterFollow, @NonNull Button whatsnewTellMeMore) {
    this.rootView = rootView;
    this.ScrollViewTipsLayout = ScrollViewTipsLayout;
    this.TextView01 = TextView01;
    this.TextView03 = TextView03;
    this.discordJoin = discordJoin;
    this.facebookLike = facebookLike;
    this.instagramFollow = instagramFollow;
    this.showNewOK = showNewOK;
    this.tableLayout1RefSmall = tableLayout1RefSmall;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.twitterFollow = twitterFollow;
    this.whatsnewTellMeMore = whatsnewTellMeMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisversionSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThisversionSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new view rather than parent; attaching, if asked, is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.thisversion_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisversionSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any id lookup.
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

      id = R.id.discordJoin;
      ImageView discordJoin = ViewBindings.findChildViewById(rootView, id);
      if (discordJoin == null) {
        break missingId;
      }

      id = R.id.facebookLike;
      ImageView facebookLike = ViewBindings.findChildViewById(rootView, id);
      if (facebookLike == null) {
        break missingId;
      }

      id = R.id.instagramFollow;
      ImageView instagramFollow = ViewBindings.findChildViewById(rootView, id);
      if (instagramFollow == null) {
        break missingId;
      }

      id = R.id.showNew_OK;
      Button showNewOK = ViewBindings.findChildViewById(rootView, id);
      if (showNewOK == null) {
        break missingId;
      }

      id = R.id.tableLayout1_ref_small;
      // Looked up as a plain View because it is converted into a nested binding just below, not
      // stored directly.
      View tableLayout1RefSmall = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1RefSmall == null) {
        break missingId;
      }
      // Runs before textView1 and the later lookups. If ChangelogListSmallBinding.bind throws,
      // that exception leaves bind directly and skips the missingId message built at the end.
      ChangelogListSmallBinding binding_tableLayout1RefSmall = ChangelogListSmallBinding.bind(tableLayout1RefSmall);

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

      id = R.id.twitterFollow;
      ImageView twitterFollow = ViewBindings.findChildViewById(rootView, id);
      if (twitterFollow == null) {
        break missingId;
      }

      id = R.id.whatsnew_tellMeMore;
      Button whatsnewTellMeMore = ViewBindings.findChildViewById(rootView, id);
      if (whatsnewTellMeMore == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups succeeded; the changelog entry is passed as its
      // binding, not its View.
      return new ThisversionSmallBinding((ScrollView) rootView, ScrollViewTipsLayout, TextView01,
          TextView03, discordJoin, facebookLike, instagramFollow, showNewOK,
          binding_tableLayout1RefSmall, textView1, textView2, textView3, twitterFollow,
          whatsnewTellMeMore);
    }
    // For example, if discordJoin is absent, id stays R.id.discordJoin and the message shows its
    // full resource name; later views such as twitterFollow are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
