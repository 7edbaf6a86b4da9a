/*
 * Wraps the extensions_2 layout, a LinearLayout root with seven children of several widget types
 * held in public final fields. The inflate overloads build the tree and delegate to bind. bind
 * resolves each child by id in a fixed order and constructs the binding only when all seven exist.
 * A missing child ends the lookups with a NullPointerException that names its resource id, and
 * callers use getRoot for the top view.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class Extensions2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingSupported;

  @NonNull
  public final RelativeLayout filterMenuText;

  @NonNull
  public final ImageButton imgBtnFilterMenu;

  @NonNull
  public final TextView saleBanner;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewExtensionSettings;

  /**
   * Only bind calls this private constructor, and only with views it has already checked for null,
   * so every public field is set once and never changes.
   */
  private Extensions2Binding(@NonNull LinearLayout rootView, @NonNull TextView billingSupported,
      @NonNull RelativeLayout filterMenuText, @NonNull ImageButton imgBtnFilterMenu,
      @NonNull TextView saleBanner, @NonNull ScrollView scrollView1, @NonNull TextView textView2,
      @NonNull TextView textViewExtensionSettings) {
    this.rootView = rootView;
    this.billingSupported = billingSupported;
    this.filterMenuText = filterMenuText;
    this.imgBtnFilterMenu = imgBtnFilterMenu;
    this.saleBanner = saleBanner;
    this.scrollView1 = scrollView1;
    this.textView2 = textView2;
    this.textViewExtensionSettings = textViewExtensionSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Extensions2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Extensions2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the extensions_2 root itself, which bind casts to
    // LinearLayout. The parent contributes only layout params, and addView attaches the view
    // afterwards only if attachToParent is true, requiring parent to be non-null.
    View root = inflater.inflate(R.layout.extensions_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Extensions2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // The labeled block gives every failed lookup one exit, with id holding the id that was being
    // resolved. For example, if saleBanner is missing, the first three lookups succeed, id is
    // R.id.saleBanner, and only that name is reported.
    missingId: {
      id = R.id.billing_supported;
      TextView billingSupported = ViewBindings.findChildViewById(rootView, id);
      if (billingSupported == null) {
        break missingId;
      }

      id = R.id.filterMenuText;
      // findChildViewById returns a generic type, so a view of a different class under this id
      // would fail with ClassCastException at this assignment rather than with the null check.
      RelativeLayout filterMenuText = ViewBindings.findChildViewById(rootView, id);
      if (filterMenuText == null) {
        break missingId;
      }

      id = R.id.imgBtnFilterMenu;
      ImageButton imgBtnFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnFilterMenu == null) {
        break missingId;
      }

      id = R.id.saleBanner;
      TextView saleBanner = ViewBindings.findChildViewById(rootView, id);
      if (saleBanner == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewExtensionSettings;
      TextView textViewExtensionSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtensionSettings == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root cast throws ClassCastException
      // if extensions_2's top view is not a LinearLayout.
      return new Extensions2Binding((LinearLayout) rootView, billingSupported, filterMenuText,
          imgBtnFilterMenu, saleBanner, scrollView1, textView2, textViewExtensionSettings);
    }
    // getResourceName converts the integer id to its package:type/entry form for the message, and
    // itself throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
