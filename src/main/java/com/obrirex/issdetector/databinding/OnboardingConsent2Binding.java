/*
 * Binds the onboarding_consent2 layout, a ScrollView holding a back button and three text views,
 * to typed fields. inflate creates the layout and passes the root to bind, which resolves each id
 * in turn and either returns a complete instance or throws naming the first absent view. The main
 * field is the root view itself, so it refers to the same object that getRoot returns.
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

public final class OnboardingConsent2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonConsent02Back;

  @NonNull
  public final TextView consentProvidersList;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView txtConsent2Text;

  private OnboardingConsent2Binding(@NonNull ScrollView rootView,
      @NonNull Button buttonConsent02Back, @NonNull TextView consentProvidersList,
      @NonNull TextView description2, @NonNull ScrollView main, @NonNull TextView txtConsent2Text) {
    this.rootView = rootView;
    this.buttonConsent02Back = buttonConsent02Back;
    this.consentProvidersList = consentProvidersList;
    this.description2 = description2;
    this.main = main;
    this.txtConsent2Text = txtConsent2Text;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingConsent2Binding bind(@NonNull View rootView) {
    // id is updated before every search, so the message after the labeled block names the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.button_consent02_back;
      Button buttonConsent02Back = ViewBindings.findChildViewById(rootView, id);
      if (buttonConsent02Back == null) {
        break missingId;
      }

      id = R.id.consent_providers_list;
      TextView consentProvidersList = ViewBindings.findChildViewById(rootView, id);
      if (consentProvidersList == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      // main is taken from the root instead of searched for, so this step cannot fail and leaves
      // id untouched; a root that is not a ScrollView throws ClassCastException here.
      ScrollView main = (ScrollView) rootView;

      // Checked after main, so with description2 present but txt_consent2_text absent, the
      // exception names txt_consent2_text.
      id = R.id.txt_consent2_text;
      TextView txtConsent2Text = ViewBindings.findChildViewById(rootView, id);
      if (txtConsent2Text == null) {
        break missingId;
      }

      // rootView and main are passed as the same object, so the private rootView and the public
      // main always agree.
      return new OnboardingConsent2Binding((ScrollView) rootView, buttonConsent02Back,
          consentProvidersList, description2, main, txtConsent2Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingConsent2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingConsent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the root joins it below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_consent2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
