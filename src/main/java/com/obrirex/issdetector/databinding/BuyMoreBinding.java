/*
 * Binds the buy_more layout, a LinearLayout holding an extensions button and a sale banner image.
 * inflate builds the tree and passes it to bind, which finds the two children by id. buyBlock is
 * not looked up: it is the root itself, so buyBlock and getRoot() return the same LinearLayout.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * A view binding class for the {@code buy_more} layout resource.
 */
public final class BuyMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExtensions;

  /**
   * Refers to the same view as rootView, so changes through either affect the whole layout.
   */
  @NonNull
  public final LinearLayout buyBlock;

  @NonNull
  public final ImageView filterImgSaleBanner;

  private BuyMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnExtensions,
      @NonNull LinearLayout buyBlock, @NonNull ImageView filterImgSaleBanner) {
    this.rootView = rootView;
    this.btnExtensions = btnExtensions;
    this.buyBlock = buyBlock;
    this.filterImgSaleBanner = filterImgSaleBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buy_more, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.btnExtensions;
      Button btnExtensions = ViewBindings.findChildViewById(rootView, id);
      if (btnExtensions == null) {
        break missingId;
      }

      // No lookup: the root itself is used, so this field cannot be missing and a non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout buyBlock = (LinearLayout) rootView;

      // Checked after btnExtensions, so with both children absent the error names btnExtensions.
      id = R.id.filter_imgSaleBanner;
      ImageView filterImgSaleBanner = ViewBindings.findChildViewById(rootView, id);
      if (filterImgSaleBanner == null) {
        break missingId;
      }

      return new BuyMoreBinding((LinearLayout) rootView, btnExtensions, buyBlock,
          filterImgSaleBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
