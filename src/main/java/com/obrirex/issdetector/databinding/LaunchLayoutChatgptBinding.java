/*
 * Binds the launch_layout_chatgpt layout into public fields. The root is a ScrollView holding text
 * views for the launch name, date-time, location, rocket, mission type and description, plus an
 * ImageView, an expandButton TextView and an extraInfoLayout container. bind looks up the nine
 * children in a fixed order and constructs the binding only after all are found, so callers can
 * use every field without null checks. The inflate overloads build the tree and pass its root to
 * bind; bind can also be called directly on a root inflated elsewhere.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class LaunchLayoutChatgptBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView expandButton;

  /**
   * The only LinearLayout among the bound children; its own children are not bound here and must
   * be reached through it.
   */
  @NonNull
  public final LinearLayout extraInfoLayout;

  @NonNull
  public final TextView launchDatetime;

  @NonNull
  public final ImageView launchImage;

  @NonNull
  public final TextView launchLocation;

  @NonNull
  public final TextView launchName;

  @NonNull
  public final TextView missionDescription;

  @NonNull
  public final TextView missionType;

  @NonNull
  public final TextView rocketName;

  private LaunchLayoutChatgptBinding(@NonNull ScrollView rootView, @NonNull TextView expandButton,
      @NonNull LinearLayout extraInfoLayout, @NonNull TextView launchDatetime,
      @NonNull ImageView launchImage, @NonNull TextView launchLocation,
      @NonNull TextView launchName, @NonNull TextView missionDescription,
      @NonNull TextView missionType, @NonNull TextView rocketName) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.extraInfoLayout = extraInfoLayout;
    this.launchDatetime = launchDatetime;
    this.launchImage = launchImage;
    this.launchLocation = launchLocation;
    this.launchName = launchName;
    this.missionDescription = missionDescription;
    this.missionType = missionType;
    this.rocketName = rocketName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchLayoutChatgptBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, so the caller must add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchLayoutChatgptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the XML layout params resolve against it
    // without adding the view yet.
    View root = inflater.inflate(R.layout.launch_layout_chatgpt, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchLayoutChatgptBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block so its ID can be reported.
    int id;
    missingId: {
      // Each lookup follows its own id assignment, so the code after the block reports the ID of
      // the first lookup that returns null.
      id = R.id.expand_button;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.extra_info_layout;
      LinearLayout extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.launch_datetime;
      TextView launchDatetime = ViewBindings.findChildViewById(rootView, id);
      if (launchDatetime == null) {
        break missingId;
      }

      id = R.id.launch_image;
      ImageView launchImage = ViewBindings.findChildViewById(rootView, id);
      if (launchImage == null) {
        break missingId;
      }

      id = R.id.launch_location;
      TextView launchLocation = ViewBindings.findChildViewById(rootView, id);
      if (launchLocation == null) {
        break missingId;
      }

      id = R.id.launch_name;
      TextView launchName = ViewBindings.findChildViewById(rootView, id);
      if (launchName == null) {
        break missingId;
      }

      id = R.id.mission_description;
      TextView missionDescription = ViewBindings.findChildViewById(rootView, id);
      if (missionDescription == null) {
        break missingId;
      }

      id = R.id.mission_type;
      TextView missionType = ViewBindings.findChildViewById(rootView, id);
      if (missionType == null) {
        break missingId;
      }

      id = R.id.rocket_name;
      TextView rocketName = ViewBindings.findChildViewById(rootView, id);
      if (rocketName == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if bind is given a root of another type.
      return new LaunchLayoutChatgptBinding((ScrollView) rootView, expandButton, extraInfoLayout,
          launchDatetime, launchImage, launchLocation, launchName, missionDescription, missionType,
          rocketName);
    }
    // Example: with every view present except mission_type, the first seven lookups succeed, id is
    // left as R.id.mission_type, and the message ends in that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
