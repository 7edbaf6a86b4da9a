/*
 * Wraps the eventview layout, a ConstraintLayout containing a LinearLayout, an ImageView, a
 * RelativeLayout and four TextViews, each exposed as a public final field. Either inflate overload
 * produces the view tree and passes it to bind. bind looks up the seven children once, in a fixed
 * order, and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id, so a returned EventviewBinding always has all
 * fields set.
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

public final class EventviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout eventDetails;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final RelativeLayout eventLeftItems;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventQualityIndicator;

  @NonNull
  public final TextView eventSecondLine;

  @NonNull
  public final TextView eventTime;

  private EventviewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout eventDetails,
      @NonNull ImageView eventImage, @NonNull RelativeLayout eventLeftItems,
      @NonNull TextView eventName, @NonNull TextView eventQualityIndicator,
      @NonNull TextView eventSecondLine, @NonNull TextView eventTime) {
    this.rootView = rootView;
    this.eventDetails = eventDetails;
    this.eventImage = eventImage;
    this.eventLeftItems = eventLeftItems;
    this.eventName = eventName;
    this.eventQualityIndicator = eventQualityIndicator;
    this.eventSecondLine = eventSecondLine;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment; the caller must place
    // getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the eventview root rather than the parent,
    // which bind needs to cast to ConstraintLayout. The optional addView then attaches it, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.eventview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Each step records its id before the lookup, so breaking out carries the failed id to the
    // message. For example, with event_name missing, event_details, event_image and
    // event_leftItems resolve, and the error names event_name. The last three ids are then never
    // checked.
    missingId: {
      id = R.id.event_details;
      // findChildViewById searches the views below rootView, and the generic return is assigned to
      // the declared type, so a view of another class under this id would throw ClassCastException
      // here.
      LinearLayout eventDetails = ViewBindings.findChildViewById(rootView, id);
      if (eventDetails == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_leftItems;
      RelativeLayout eventLeftItems = ViewBindings.findChildViewById(rootView, id);
      if (eventLeftItems == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_qualityIndicator;
      TextView eventQualityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eventQualityIndicator == null) {
        break missingId;
      }

      id = R.id.event_second_line;
      TextView eventSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (eventSecondLine == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The cast requires the layout root to be a
      // ConstraintLayout.
      return new EventviewBinding((ConstraintLayout) rootView, eventDetails, eventImage,
          eventLeftItems, eventName, eventQualityIndicator, eventSecondLine, eventTime);
    }
    // The resource name, rather than the integer id, goes into the exception message so the absent
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
