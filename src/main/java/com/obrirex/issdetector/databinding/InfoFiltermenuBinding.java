/*
 * Binds the info_filtermenu layout, a LinearLayout root holding a ConstraintLayout, three
 * TextViews and one included sub-layout. The sub-layout is not kept as a plain view: bind finds
 * its root by ID and hands it to FilterItemDemoBinding.bind, then stores the resulting nested
 * binding. inflate builds the tree and passes it to bind, which checks five IDs in turn and
 * creates an instance only when all of them are present.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoFiltermenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout demoFilter;

  @NonNull
  public final TextView infoFilterMenuText1;

  /**
   * A whole nested binding rather than a View, so its children are reached through this field's
   * own members.
   */
  @NonNull
  public final FilterItemDemoBinding infoFilterSample;

  @NonNull
  public final TextView infoFitlerMenuText2;

  @NonNull
  public final TextView infoFitlerMenuText3;

  /**
   * Only bind calls this, after every lookup and the nested bind have succeeded.
   */
  private InfoFiltermenuBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout demoFilter, @NonNull TextView infoFilterMenuText1,
      @NonNull FilterItemDemoBinding infoFilterSample, @NonNull TextView infoFitlerMenuText2,
      @NonNull TextView infoFitlerMenuText3) {
    this.rootView = rootView;
    this.demoFilter = demoFilter;
    this.infoFilterMenuText1 = infoFilterMenuText1;
    this.infoFilterSample = infoFilterSample;
    this.infoFitlerMenuText2 = infoFitlerMenuText2;
    this.infoFitlerMenuText3 = infoFitlerMenuText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFiltermenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFiltermenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is left to the next step and needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.info_filtermenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent ID; a root that is not a LinearLayout, or a
   * child of another class, fails with ClassCastException.
   */
  @NonNull
  public static InfoFiltermenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.demo_filter;
      ConstraintLayout demoFilter = ViewBindings.findChildViewById(rootView, id);
      if (demoFilter == null) {
        break missingId;
      }

      id = R.id.info_filterMenuText1;
      TextView infoFilterMenuText1 = ViewBindings.findChildViewById(rootView, id);
      if (infoFilterMenuText1 == null) {
        break missingId;
      }

      id = R.id.info_filter_sample;
      // Looked up as a plain View because it is only the root handed to the nested binding; its
      // concrete class is not checked here.
      View infoFilterSample = ViewBindings.findChildViewById(rootView, id);
      if (infoFilterSample == null) {
        break missingId;
      }
      // The nested bind runs before the last two text views are checked, so any exception it
      // throws comes first, and those two lookups never run.
      FilterItemDemoBinding binding_infoFilterSample = FilterItemDemoBinding.bind(infoFilterSample);

      id = R.id.info_fitlerMenuText2;
      TextView infoFitlerMenuText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoFitlerMenuText2 == null) {
        // For example, if info_fitlerMenuText2 is absent, id holds R.id.info_fitlerMenuText2 when
        // control leaves the block, and the nested binding built above is discarded.
        break missingId;
      }

      id = R.id.info_fitlerMenuText3;
      TextView infoFitlerMenuText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoFitlerMenuText3 == null) {
        break missingId;
      }

      return new InfoFiltermenuBinding((LinearLayout) rootView, demoFilter, infoFilterMenuText1,
          binding_infoFilterSample, infoFitlerMenuText2, infoFitlerMenuText3);
    }
    // getResourceName gives the package:type/entry form, so the example above yields a message
    // ending in id/info_fitlerMenuText2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
