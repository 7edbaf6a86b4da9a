/*
 * Builds an object over the info_issdetector layout whose final fields hold its root LinearLayout
 * and six child views: two ImageViews, three TextViews and a Button. Both inflate overloads pass
 * the inflated root to bind. bind looks up each child by id and calls the private constructor only
 * when all six are found, so the public fields are never null on a returned instance.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoIssdetectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView facebookLike;

  @NonNull
  public final TextView issDetectorText;

  @NonNull
  public final Button shareISSDetector;

  @NonNull
  public final ImageView twitterFollow;

  @NonNull
  public final TextView versionNumber;

  private InfoIssdetectorBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull ImageView facebookLike, @NonNull TextView issDetectorText,
      @NonNull Button shareISSDetector, @NonNull ImageView twitterFollow,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.appName = appName;
    this.facebookLike = facebookLike;
    this.issDetectorText = issDetectorText;
    this.shareISSDetector = shareISSDetector;
    this.twitterFollow = twitterFollow;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoIssdetectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoIssdetectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout params; the addView below
    // does any attaching, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_issdetector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoIssdetectorBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Checks run in field order and stop at the first view not found under rootView. For example,
    // if appName is found but facebookLike is not, the block breaks with id equal to
    // R.id.facebookLike, and later views are never searched.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.facebookLike;
      ImageView facebookLike = ViewBindings.findChildViewById(rootView, id);
      if (facebookLike == null) {
        break missingId;
      }

      id = R.id.issDetectorText;
      TextView issDetectorText = ViewBindings.findChildViewById(rootView, id);
      if (issDetectorText == null) {
        break missingId;
      }

      id = R.id.shareISSDetector;
      Button shareISSDetector = ViewBindings.findChildViewById(rootView, id);
      if (shareISSDetector == null) {
        break missingId;
      }

      id = R.id.twitterFollow;
      ImageView twitterFollow = ViewBindings.findChildViewById(rootView, id);
      if (twitterFollow == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all six
      // children were found.
      return new InfoIssdetectorBinding((LinearLayout) rootView, appName, facebookLike,
          issDetectorText, shareISSDetector, twitterFollow, versionNumber);
    }
    // getResourceName gives the package:type/entry name, so the message names the id rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
