/*
 * Binds the onboarding_consent layout, a ScrollView with three buttons and six text views, to
 * typed fields. inflate builds the layout and passes its root to bind, which resolves the eight
 * child ids in a fixed order and returns a fully populated instance or throws naming the first
 * missing view. The main field is the root itself, not a separate child, so it and getRoot give
 * the same object. Since every field is final and checked, code receiving an instance can use any
 * view without null checks.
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

public final class OnboardingConsentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonConsentNo;

  @NonNull
  public final Button buttonConsentPay;

  @NonNull
  public final Button buttonConsentYes;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView txtConsentLink;

  @NonNull
  public final TextView txtConsentQuestion;

  @NonNull
  public final TextView txtConsentSettings;

  /**
   * Private so that every instance comes from bind, which checks each argument before
   * construction.
   */
  private OnboardingConsentBinding(@NonNull ScrollView rootView, @NonNull Button buttonConsentNo,
      @NonNull Button buttonConsentPay, @NonNull Button buttonConsentYes,
      @NonNull TextView description, @NonNull TextView description2, @NonNull ScrollView main,
      @NonNull TextView txtConsentLink, @NonNull TextView txtConsentQuestion,
      @NonNull TextView txtConsentSettings) {
    this.rootView = rootView;
    this.buttonConsentNo = buttonConsentNo;
    this.buttonConsentPay = buttonConsentPay;
    this.buttonConsentYes = buttonConsentYes;
    this.description = description;
    this.description2 = description2;
    this.main = main;
    this.txtConsentLink = txtConsentLink;
    this.txtConsentQuestion = txtConsentQuestion;
    this.txtConsentSettings = txtConsentSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingConsentBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break the message still knows which view was not
    // found.
    int id;
    missingId: {
      // Lookups run in declaration order; if button_consent_pay and txt_consent_settings are both
      // missing, the search stops at button_consent_pay and only that name is reported.
      id = R.id.button_consent_no;
      Button buttonConsentNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsentNo == null) {
        break missingId;
      }

      id = R.id.button_consent_pay;
      Button buttonConsentPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsentPay == null) {
        break missingId;
      }

      id = R.id.button_consent_yes;
      Button buttonConsentYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsentYes == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      // No lookup for main: it is the root cast to ScrollView, so this step cannot break out, and
      // a root of another class throws ClassCastException here instead.
      ScrollView main = (ScrollView) rootView;

      id = R.id.txt_consent_link;
      TextView txtConsentLink = ViewBindings.findChildViewById(rootView, id);
      if (txtConsentLink == null) {
        break missingId;
      }

      id = R.id.txt_consent_question;
      TextView txtConsentQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtConsentQuestion == null) {
        break missingId;
      }

      id = R.id.txt_consent_settings;
      TextView txtConsentSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtConsentSettings == null) {
        break missingId;
      }

      // Both rootView and main receive the same object, so they can never differ.
      return new OnboardingConsentBinding((ScrollView) rootView, buttonConsentNo, buttonConsentPay,
          buttonConsentYes, description, description2, main, txtConsentLink, txtConsentQuestion,
          txtConsentSettings);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching is done below on request, and requesting
    // it with a null parent throws.
    View root = inflater.inflate(R.layout.onboarding_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
