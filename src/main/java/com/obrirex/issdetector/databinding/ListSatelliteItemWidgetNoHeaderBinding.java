/*
 * Binds the list_satellite_item_widget_no_header layout, a row of text views, two image views and
 * a RelativeLayout under a LinearLayout root. It can be used alone through inflate or bind, and
 * ListSatelliteItemWidgetBinding also applies it to the block embedded there. bind looks up each
 * child by ID in order and breaks out at the first null, throwing a NullPointerException that
 * names that ID. Otherwise it builds an instance whose final fields never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ListSatelliteItemWidgetNoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listWidgetEndTime;

  @NonNull
  public final TextView listWidgetMagnitude;

  /**
   * Same object as rootView. bind gets it by casting the root, so the root must be a LinearLayout
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout listWidgetPassDetails;

  @NonNull
  public final ImageView listWidgetQualityIndicator;

  @NonNull
  public final RelativeLayout listWidgetRelativeLayout1;

  @NonNull
  public final TextView listWidgetStartTime;

  @NonNull
  public final TextView listWidgetType;

  @NonNull
  public final ImageView listWidgetWeatherIcon;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private ListSatelliteItemWidgetNoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listWidgetEndTime, @NonNull TextView listWidgetMagnitude,
      @NonNull LinearLayout listWidgetPassDetails,
      @NonNull ImageView listWidgetQualityIndicator,
      @NonNull RelativeLayout listWidgetRelativeLayout1, @NonNull TextView listWidgetStartTime,
      @NonNull TextView listWidgetType, @NonNull ImageView listWidgetWeatherIcon) {
    this.rootView = rootView;
    this.listWidgetEndTime = listWidgetEndTime;
    this.listWidgetMagnitude = listWidgetMagnitude;
    this.listWidgetPassDetails = listWidgetPassDetails;
    this.listWidgetQualityIndicator = listWidgetQualityIndicator;
    this.listWidgetRelativeLayout1 = listWidgetRelativeLayout1;
    this.listWidgetStartTime = listWidgetStartTime;
    this.listWidgetType = listWidgetType;
    this.listWidgetWeatherIcon = listWidgetWeatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached, for the caller to add to a container
   * later.
   */
  @NonNull
  public static ListSatelliteItemWidgetNoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSatelliteItemWidgetNoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so inflate returns the layout root rather than the
    // parent. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_satellite_item_widget_no_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSatelliteItemWidgetNoHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    // Example: if list_widget_endTime and list_widget_magnitude resolve but
    // list_widget_qualityIndicator does not, the message names list_widget_qualityIndicator.
    missingId: {
      id = R.id.list_widget_endTime;
      // A view found with this ID but of another class fails with ClassCastException at this
      // assignment rather than at the null check.
      TextView listWidgetEndTime = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetEndTime == null) {
        break missingId;
      }

      id = R.id.list_widget_magnitude;
      TextView listWidgetMagnitude = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetMagnitude == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out.
      LinearLayout listWidgetPassDetails = (LinearLayout) rootView;

      id = R.id.list_widget_qualityIndicator;
      ImageView listWidgetQualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetQualityIndicator == null) {
        break missingId;
      }

      id = R.id.list_widget_relativeLayout1;
      RelativeLayout listWidgetRelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetRelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.list_widget_startTime;
      TextView listWidgetStartTime = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetStartTime == null) {
        break missingId;
      }

      id = R.id.list_widget_type;
      TextView listWidgetType = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetType == null) {
        break missingId;
      }

      id = R.id.list_widget_weatherIcon;
      ImageView listWidgetWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetWeatherIcon == null) {
        break missingId;
      }

      return new ListSatelliteItemWidgetNoHeaderBinding((LinearLayout) rootView, listWidgetEndTime,
          listWidgetMagnitude, listWidgetPassDetails, listWidgetQualityIndicator,
          listWidgetRelativeLayout1, listWidgetStartTime, listWidgetType, listWidgetWeatherIcon);
    }
    // Only reached by a break. The failing ID is turned into its full resource name so the message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
