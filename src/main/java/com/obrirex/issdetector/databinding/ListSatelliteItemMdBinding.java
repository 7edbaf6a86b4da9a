/*
 * Holds typed references to the views of the list_satellite_item_md layout so callers can reach
 * them without repeated lookups. There are two ways in: inflate creates the layout and passes its
 * root to bind, or a caller hands bind a root that is already inflated. bind finds each required
 * child by ID and stops at the first one that is absent, throwing; otherwise it builds the
 * instance. getRoot returns the LinearLayout at the top of the layout, which is also exposed as
 * linearLayout3. All fields are final and set once in the private constructor, so an instance
 * exists only when every view was found.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.android.ads.nativetemplates.TemplateView;
import com.obrirex.issdetector.EventView;
import com.obrirex.issdetector.LaunchView;
import com.obrirex.issdetector.R;

public final class ListSatelliteItemMdBinding implements ViewBinding {
  /**
   * Root of the bound layout as returned by getRoot. bind casts the passed view to LinearLayout,
   * so a root of any other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateLine;

  @NonNull
  public final TextView elevation;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final EventView eventView;

  @NonNull
  public final LaunchView launchView;

  @NonNull
  public final RelativeLayout leftItems;

  /**
   * Same object as rootView. bind takes it by casting the root view itself instead of searching
   * for a child, so it needs no missing-ID check.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView magnitude;

  @NonNull
  public final ImageView minElev;

  @NonNull
  public final TemplateView nativeTemplate;

  @NonNull
  public final TextView noSightings;

  @NonNull
  public final TextView noSightings2;

  @NonNull
  public final LinearLayout passDetails;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qualityIndicator;

  @NonNull
  public final RelativeLayout rightItems;

  @NonNull
  public final RelativeLayout separator;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView sunRiseIcon;

  @NonNull
  public final TextView sunRiseTime;

  @NonNull
  public final ImageView sunSetIcon;

  @NonNull
  public final TextView sunSetTime;

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Only reached through bind, which passes views that all passed their null checks. The
   * constructor itself stores the references without checking them.
   */
  private ListSatelliteItemMdBinding(@NonNull LinearLayout rootView, @NonNull TextView dateLine,
      @NonNull TextView elevation, @NonNull TextView endTime, @NonNull EventView eventView,
      @NonNull LaunchView launchView, @NonNull RelativeLayout leftItems,
      @NonNull LinearLayout linearLayout3, @NonNull TextView magnitude, @NonNull ImageView minElev,
      @NonNull TemplateView nativeTemplate, @NonNull TextView noSightings,
      @NonNull TextView noSightings2, @NonNull LinearLayout passDetails,
      @NonNull ProgressBar progressBar, @NonNull TextView qualityIndicator,
      @NonNull RelativeLayout rightItems, @NonNull RelativeLayout separator,
      @NonNull TextView startTime, @NonNull ImageView sunRiseIcon, @NonNull TextView sunRiseTime,
      @NonNull ImageView sunSetIcon, @NonNull TextView sunSetTime, @NonNull TextView type,
      @NonNull ImageView visibilityIcon, @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.dateLine = dateLine;
    this.elevation = elevation;
    this.endTime = endTime;
    this.eventView = eventView;
    this.launchView = launchView;
    this.leftItems = leftItems;
    this.linearLayout3 = linearLayout3;
    this.magnitude = magnitude;
    this.minElev = minElev;
    this.nativeTemplate = nativeTemplate;
    this.noSightings = noSightings;
    this.noSightings2 = noSightings2;
    this.passDetails = passDetails;
    this.progressBar = progressBar;
    this.qualityIndicator = qualityIndicator;
    this.rightItems = rightItems;
    this.separator = separator;
    this.startTime = startTime;
    this.sunRiseIcon = sunRiseIcon;
    this.sunRiseTime = sunRiseTime;
    this.sunSetIcon = sunSetIcon;
    this.sunSetTime = sunSetTime;
    this.type = type;
    this.visibilityIcon = visibilityIcon;
    this.weatherIcon = weatherIcon;
  }

  /**
   * Returns the same root that bind received; no view is looked up again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes that need a container are dropped and the
   * view is left detached.
   */
  @NonNull
  public static ListSatelliteItemMdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSatelliteItemMdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the parent only supplies layout parameters and
    // the returned view is the layout root rather than the parent. Attaching is done separately
    // below. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_satellite_item_md, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ListSatelliteItemMdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of this labelled
    // block with id still naming that view, so the code after the block reports the first missing
    // view in the order listed here. Example: if dateLine exists but elevation is absent, id holds
    // R.id.elevation and the message names elevation.
    missingId: {
      id = R.id.dateLine;
      // findChildViewById searches the root's descendants, and the result type is inferred from
      // the variable. A view with this ID but of another class therefore fails with
      // ClassCastException rather than reaching the null check.
      TextView dateLine = ViewBindings.findChildViewById(rootView, id);
      if (dateLine == null) {
        break missingId;
      }

      id = R.id.elevation;
      TextView elevation = ViewBindings.findChildViewById(rootView, id);
      if (elevation == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.event_view;
      EventView eventView = ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.launch_view;
      LaunchView launchView = ViewBindings.findChildViewById(rootView, id);
      if (launchView == null) {
        break missingId;
      }

      id = R.id.leftItems;
      RelativeLayout leftItems = ViewBindings.findChildViewById(rootView, id);
      if (leftItems == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so this step cannot break out. It is the same
      // LinearLayout later passed as rootView.
      LinearLayout linearLayout3 = (LinearLayout) rootView;

      id = R.id.magnitude;
      TextView magnitude = ViewBindings.findChildViewById(rootView, id);
      if (magnitude == null) {
        break missingId;
      }

      id = R.id.minElev;
      ImageView minElev = ViewBindings.findChildViewById(rootView, id);
      if (minElev == null) {
        break missingId;
      }

      id = R.id.native_template;
      TemplateView nativeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemplate == null) {
        break missingId;
      }

      id = R.id.noSightings;
      TextView noSightings = ViewBindings.findChildViewById(rootView, id);
      if (noSightings == null) {
        break missingId;
      }

      id = R.id.noSightings2;
      TextView noSightings2 = ViewBindings.findChildViewById(rootView, id);
      if (noSightings2 == null) {
        break missingId;
      }

      id = R.id.passDetails;
      LinearLayout passDetails = ViewBindings.findChildViewById(rootView, id);
      if (passDetails == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qualityIndicator;
      TextView qualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (qualityIndicator == null) {
        break missingId;
      }

      id = R.id.rightItems;
      RelativeLayout rightItems = ViewBindings.findChildViewById(rootView, id);
      if (rightItems == null) {
        break missingId;
      }

      id = R.id.separator;
      RelativeLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.sunRiseIcon;
      ImageView sunRiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunRiseIcon == null) {
        break missingId;
      }

      id = R.id.sunRiseTime;
      TextView sunRiseTime = ViewBindings.findChildViewById(rootView, id);
      if (sunRiseTime == null) {
        break missingId;
      }

      id = R.id.sunSetIcon;
      ImageView sunSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunSetIcon == null) {
        break missingId;
      }

      id = R.id.sunSetTime;
      TextView sunSetTime = ViewBindings.findChildViewById(rootView, id);
      if (sunSetTime == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.visibility_icon;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ListSatelliteItemMdBinding((LinearLayout) rootView, dateLine, elevation, endTime,
          eventView, launchView, leftItems, linearLayout3, magnitude, minElev, nativeTemplate,
          noSightings, noSightings2, passDetails, progressBar, qualityIndicator, rightItems,
          separator, startTime, sunRiseIcon, sunRiseTime, sunSetIcon, sunSetTime, type,
          visibilityIcon, weatherIcon);
    }
    // Turns the numeric ID into its resource name, such as "com.obrirex.issdetector:id/weatherIcon",
    // so the failure points at the layout entry. The error surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
