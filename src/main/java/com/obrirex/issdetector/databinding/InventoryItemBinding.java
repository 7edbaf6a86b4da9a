/*
 * Binds the views of the inventory_item layout, whose root is a CardView, into typed public
 * fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated root to bind, and both routes end in bind. bind looks up each of the eight
 * child views by ID and hands them to the private constructor. A binding is created only once
 * every child has been found, so all its fields are non-null, and it holds no state beyond these
 * view references.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InventoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView skuDescription;

  @NonNull
  public final AppCompatImageView skuImage;

  @NonNull
  public final AppCompatTextView skuIncluded;

  @NonNull
  public final AppCompatTextView skuPrice;

  @NonNull
  public final AppCompatTextView skuRewardAd;

  @NonNull
  public final AppCompatTextView skuTitle;

  @NonNull
  public final TextView textView21;

  private InventoryItemBinding(@NonNull CardView rootView, @NonNull Guideline guideline,
      @NonNull AppCompatTextView skuDescription, @NonNull AppCompatImageView skuImage,
      @NonNull AppCompatTextView skuIncluded, @NonNull AppCompatTextView skuPrice,
      @NonNull AppCompatTextView skuRewardAd, @NonNull AppCompatTextView skuTitle,
      @NonNull TextView textView21) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.skuDescription = skuDescription;
    this.skuImage = skuImage;
    this.skuIncluded = skuIncluded;
    this.skuPrice = skuPrice;
    this.skuRewardAd = skuRewardAd;
    this.skuTitle = skuTitle;
    this.textView21 = textView21;
  }

  /**
   * Returns the CardView that bind received, which is the inflated layout root itself rather than
   * a child found by ID.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attach is false in
    // this call, so adding the root to the parent happens below and only when asked.
    View root = inflater.inflate(R.layout.inventory_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sku_description;
      AppCompatTextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      id = R.id.sku_image;
      AppCompatImageView skuImage = ViewBindings.findChildViewById(rootView, id);
      if (skuImage == null) {
        break missingId;
      }

      id = R.id.sku_included;
      AppCompatTextView skuIncluded = ViewBindings.findChildViewById(rootView, id);
      if (skuIncluded == null) {
        break missingId;
      }

      id = R.id.sku_price;
      AppCompatTextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.sku_reward_ad;
      AppCompatTextView skuRewardAd = ViewBindings.findChildViewById(rootView, id);
      if (skuRewardAd == null) {
        break missingId;
      }

      id = R.id.sku_title;
      AppCompatTextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new InventoryItemBinding((CardView) rootView, guideline, skuDescription, skuImage,
          skuIncluded, skuPrice, skuRewardAd, skuTitle, textView21);
    }
    // Example: if guideline and sku_description are found but sku_image is not, id still holds
    // R.id.sku_image, and the message ends with its full resource name in the form
    // package:id/sku_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
