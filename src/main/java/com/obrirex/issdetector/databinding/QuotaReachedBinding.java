/*
 * Binds the quota_reached layout to typed fields for its LinearLayout root and four child views,
 * so callers reach them without repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind can also wrap a tree that was inflated elsewhere. It finds each child by
 * id and throws as soon as one is absent, so a returned binding never holds a null field.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class QuotaReachedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ScrollView quotaScroll;

  @NonNull
  public final TextView textBlock;

  @NonNull
  public final TextView textView1;

  private QuotaReachedBinding(@NonNull LinearLayout rootView, @NonNull TextView moreButton,
      @NonNull ScrollView quotaScroll, @NonNull TextView textBlock, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.quotaScroll = quotaScroll;
    this.textBlock = textBlock;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotaReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotaReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // rather than the layout root. The parent still supplies layout parameters, and the root is
    // added explicitly below.
    View root = inflater.inflate(R.layout.quota_reached, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers
      // asking to attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotaReachedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. Checks
    // run from moreButton to textView1, and only the first absent view is reported.
    missingId: {
      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.quotaScroll;
      ScrollView quotaScroll = ViewBindings.findChildViewById(rootView, id);
      if (quotaScroll == null) {
        break missingId;
      }

      id = R.id.textBlock;
      TextView textBlock = ViewBindings.findChildViewById(rootView, id);
      if (textBlock == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new QuotaReachedBinding((LinearLayout) rootView, moreButton, quotaScroll, textBlock,
          textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
