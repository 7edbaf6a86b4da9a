/*
 * Gives callers typed, ready-found references to the views in the sale layout, so they use fields
 * instead of repeated id lookups. Both inflate methods build the tree from R.layout.sale and pass
 * its root to bind, which can also be called on a tree inflated elsewhere. bind looks up each
 * required child in a fixed order and builds the binding only when every lookup succeeds.
 * Otherwise it throws, naming the first missing id. All fields are final and set once in the
 * private constructor, so a binding stays tied to the tree it was built from.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Implementing ViewBinding lets generic code reach the top view through getRoot without knowing
 * this class's fields.
 */
public final class SaleBinding implements ViewBinding {
  /**
   * The top of the tree, returned by getRoot; the same object is also exposed as rl.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view under R.id.Sales_text1; the field's spelling differs from the id's.
   */
  @NonNull
  public final TextView SalesText1;

  @NonNull
  public final TextView comboPrice;

  @NonNull
  public final ConstraintLayout comboUnit;

  @NonNull
  public final TextView donationPrice;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView mediaPrice;

  @NonNull
  public final TextView naturalPrice;

  @NonNull
  public final ConstraintLayout naturalUnit;

  @NonNull
  public final TextView radioPrice;

  @NonNull
  public final ConstraintLayout radioUnit;

  /**
   * Not looked up by id: bind assigns the root view itself, so rl and getRoot() refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final ImageView saleActionClose;

  @NonNull
  public final ImageView saleRibbon;

  @NonNull
  public final ConstraintLayout starlinkUnit;

  @NonNull
  public final TextView txtComboPackage;

  @NonNull
  public final TextView txtDonation;

  @NonNull
  public final TextView txtFamous;

  @NonNull
  public final TextView txtNatural;

  @NonNull
  public final TextView txtRadio;

  /**
   * Private, so an instance can only come from bind, after every required view has been found.
   */
  private SaleBinding(@NonNull RelativeLayout rootView, @NonNull TextView SalesText1,
      @NonNull TextView comboPrice, @NonNull ConstraintLayout comboUnit,
      @NonNull TextView donationPrice, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull ImageView imageView19,
      @NonNull ImageView imageView20, @NonNull LinearLayout linearLayout,
      @NonNull TextView mediaPrice, @NonNull TextView naturalPrice,
      @NonNull ConstraintLayout naturalUnit, @NonNull TextView radioPrice,
      @NonNull ConstraintLayout radioUnit, @NonNull RelativeLayout rl,
      @NonNull ImageView saleActionClose, @NonNull ImageView saleRibbon,
      @NonNull ConstraintLayout starlinkUnit, @NonNull TextView txtComboPackage,
      @NonNull TextView txtDonation, @NonNull TextView txtFamous, @NonNull TextView txtNatural,
      @NonNull TextView txtRadio) {
    this.rootView = rootView;
    this.SalesText1 = SalesText1;
    this.comboPrice = comboPrice;
    this.comboUnit = comboUnit;
    this.donationPrice = donationPrice;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.linearLayout = linearLayout;
    this.mediaPrice = mediaPrice;
    this.naturalPrice = naturalPrice;
    this.naturalUnit = naturalUnit;
    this.radioPrice = radioPrice;
    this.radioUnit = radioUnit;
    this.rl = rl;
    this.saleActionClose = saleActionClose;
    this.saleRibbon = saleRibbon;
    this.starlinkUnit = starlinkUnit;
    this.txtComboPackage = txtComboPackage;
    this.txtDonation = txtDonation;
    this.txtFamous = txtFamous;
    this.txtNatural = txtNatural;
    this.txtRadio = txtRadio;
  }

  /**
   * Typed as RelativeLayout because bind cast the view it received to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the root cannot be resolved against a container, and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static SaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent while still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.sale, parent, false);
    // When attachToParent is true, parent must not be null, because it receives the root through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so a returned binding is complete.
    return bind(root);
  }

  @NonNull
  public static SaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, so the constructor call below is skipped.
    missingId: {
      // Lookups run in this fixed order, so only the earliest missing view is reported; with both
      // comboPrice and txtRadio absent, id stops at R.id.comboPrice.
      id = R.id.Sales_text1;
      TextView SalesText1 = ViewBindings.findChildViewById(rootView, id);
      if (SalesText1 == null) {
        break missingId;
      }

      id = R.id.comboPrice;
      TextView comboPrice = ViewBindings.findChildViewById(rootView, id);
      if (comboPrice == null) {
        break missingId;
      }

      id = R.id.combo_unit;
      ConstraintLayout comboUnit = ViewBindings.findChildViewById(rootView, id);
      if (comboUnit == null) {
        break missingId;
      }

      id = R.id.donationPrice;
      TextView donationPrice = ViewBindings.findChildViewById(rootView, id);
      if (donationPrice == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mediaPrice;
      TextView mediaPrice = ViewBindings.findChildViewById(rootView, id);
      if (mediaPrice == null) {
        break missingId;
      }

      id = R.id.naturalPrice;
      TextView naturalPrice = ViewBindings.findChildViewById(rootView, id);
      if (naturalPrice == null) {
        break missingId;
      }

      id = R.id.natural_unit;
      ConstraintLayout naturalUnit = ViewBindings.findChildViewById(rootView, id);
      if (naturalUnit == null) {
        break missingId;
      }

      id = R.id.radioPrice;
      TextView radioPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioPrice == null) {
        break missingId;
      }

      id = R.id.radio_unit;
      ConstraintLayout radioUnit = ViewBindings.findChildViewById(rootView, id);
      if (radioUnit == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a RelativeLayout fails here with
      // ClassCastException, but only after every earlier lookup has succeeded, since a missing
      // view breaks out first.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.sale_action_close;
      ImageView saleActionClose = ViewBindings.findChildViewById(rootView, id);
      if (saleActionClose == null) {
        break missingId;
      }

      id = R.id.saleRibbon;
      ImageView saleRibbon = ViewBindings.findChildViewById(rootView, id);
      if (saleRibbon == null) {
        break missingId;
      }

      id = R.id.starlink_unit;
      ConstraintLayout starlinkUnit = ViewBindings.findChildViewById(rootView, id);
      if (starlinkUnit == null) {
        break missingId;
      }

      id = R.id.txtComboPackage;
      TextView txtComboPackage = ViewBindings.findChildViewById(rootView, id);
      if (txtComboPackage == null) {
        break missingId;
      }

      id = R.id.txtDonation;
      TextView txtDonation = ViewBindings.findChildViewById(rootView, id);
      if (txtDonation == null) {
        break missingId;
      }

      id = R.id.txtFamous;
      TextView txtFamous = ViewBindings.findChildViewById(rootView, id);
      if (txtFamous == null) {
        break missingId;
      }

      id = R.id.txtNatural;
      TextView txtNatural = ViewBindings.findChildViewById(rootView, id);
      if (txtNatural == null) {
        break missingId;
      }

      id = R.id.txtRadio;
      TextView txtRadio = ViewBindings.findChildViewById(rootView, id);
      if (txtRadio == null) {
        break missingId;
      }

      // Reached only when all 22 lookups above found a view.
      return new SaleBinding((RelativeLayout) rootView, SalesText1, comboPrice, comboUnit,
          donationPrice, imageView17, imageView18, imageView19, imageView20, linearLayout,
          mediaPrice, naturalPrice, naturalUnit, radioPrice, radioUnit, rl, saleActionClose,
          saleRibbon, starlinkUnit, txtComboPackage, txtDonation, txtFamous, txtNatural, txtRadio);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of inflate as well; a missing comboPrice
    // gives a message ending in ":id/comboPrice".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
