/*
 * Binds the purchase_succesful layout, a FrameLayout root holding a cancel Button, a filter
 * ImageButton with its LinearLayout menu, three ImageViews, two TextViews and one plain View. Both
 * inflate overloads end in bind, which resolves the nine children in field order and returns them
 * as final fields next to the root. If any child is absent, bind throws a NullPointerException
 * naming it, so a returned binding never holds a null field.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class PurchaseSuccesfulBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button BtnCancel;

  @NonNull
  public final ImageButton btnFilterMenu;

  @NonNull
  public final LinearLayout imageFilterMenu;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so the lookup accepts any view class with this id; only its presence is
   * checked.
   */
  @NonNull
  public final View view1;

  /**
   * The constructor is private and reached only through bind, after all nine lookups have
   * succeeded.
   */
  private PurchaseSuccesfulBinding(@NonNull FrameLayout rootView, @NonNull Button BtnCancel,
      @NonNull ImageButton btnFilterMenu, @NonNull LinearLayout imageFilterMenu,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull View view1) {
    this.rootView = rootView;
    this.BtnCancel = BtnCancel;
    this.btnFilterMenu = btnFilterMenu;
    this.imageFilterMenu = imageFilterMenu;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSuccesfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. The caller can add getRoot() to a
    // container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSuccesfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToRoot false, the inflater derives layout params from
    // parent but does not add the view. The addView below then attaches it when requested, and a
    // true flag with a null parent throws.
    View root = inflater.inflate(R.layout.purchase_succesful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSuccesfulBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the first lookup, so if BtnCancel is absent the error names it even when later
      // views are missing too.
      id = R.id.BtnCancel;
      Button BtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancel == null) {
        break missingId;
      }

      id = R.id.btnFilterMenu;
      ImageButton btnFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterMenu == null) {
        break missingId;
      }

      id = R.id.imageFilterMenu;
      LinearLayout imageFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterMenu == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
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

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new PurchaseSuccesfulBinding((FrameLayout) rootView, BtnCancel, btnFilterMenu,
          imageFilterMenu, imageView2, imageView3, imageView4, textView1, textView2, view1);
    }
    // Reports the id of the lookup that broke out. For example, with every view present except
    // textView2, id was last set to R.id.textView2, and getResourceName turns it into its
    // package:id/textView2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
