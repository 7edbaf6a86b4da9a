/*
 * Binds the radar_screen2 layout, a ConstraintLayout root, to typed fields for a RadarView, a
 * StarMapView, a RecyclerView of frequency cards, nested layouts, buttons, a progress bar and
 * several text views. inflate builds the tree and passes it to bind, which looks up children below
 * the root in declaration order. Seventeen children are required and make bind throw when absent.
 * Four, constraintLayout3, freqCardHide, streamPlaceholder and streamToggle, are fetched without a
 * check and stay null when the tree lacks them. radarLayout is the root itself rather than a
 * child.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;

public final class RadarScreen2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RecyclerFreqCards;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * bind stores whatever the lookup returns, so this is null whenever the inflated tree has no
   * descendant with this id; callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout constraintLayout3;

  /**
   * Optional like constraintLayout3, and may be null for the same reason.
   */
  @Nullable
  public final ImageButton freqCardHide;

  @NonNull
  public final ConstraintLayout freqDisplay;

  @NonNull
  public final TextView gridLocation;

  @NonNull
  public final TextView gridLocationHeader;

  @NonNull
  public final ImageView imageWeatherIcon;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind takes it from the root rather
   * than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout radarLayout;

  @NonNull
  public final ConstraintLayout radarStarMapLayout;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final ImageButton starMapToggle;

  @NonNull
  public final StarMapView starmapView;

  /**
   * Optional and possibly null, as is streamToggle below; neither one stops bind from succeeding.
   */
  @Nullable
  public final FrameLayout streamPlaceholder;

  @Nullable
  public final ImageButton streamToggle;

  @NonNull
  public final TextView txtCurrentDirection;

  @NonNull
  public final TextView txtCurrentDirectionTitle;

  @NonNull
  public final TextView txtCurrentElev;

  @NonNull
  public final TextView txtCurrentElevationTitle;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtTimeToPass01;

  private RadarScreen2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RecyclerFreqCards, @NonNull ConstraintLayout constraintLayout,
      @Nullable ConstraintLayout constraintLayout3, @Nullable ImageButton freqCardHide,
      @NonNull ConstraintLayout freqDisplay, @NonNull TextView gridLocation,
      @NonNull TextView gridLocationHeader, @NonNull ImageView imageWeatherIcon,
      @NonNull ProgressBar progressBar1, @NonNull ConstraintLayout radarLayout,
      @NonNull ConstraintLayout radarStarMapLayout, @NonNull RadarView radarView,
      @NonNull ImageButton starMapToggle, @NonNull StarMapView starmapView,
      @Nullable FrameLayout streamPlaceholder, @Nullable ImageButton streamToggle,
      @NonNull TextView txtCurrentDirection, @NonNull TextView txtCurrentDirectionTitle,
      @NonNull TextView txtCurrentElev, @NonNull TextView txtCurrentElevationTitle,
      @NonNull TextView txtDuration, @NonNull TextView txtTimeToPass01) {
    this.rootView = rootView;
    this.RecyclerFreqCards = RecyclerFreqCards;
    this.constraintLayout = constraintLayout;
    this.constraintLayout3 = constraintLayout3;
    this.freqCardHide = freqCardHide;
    this.freqDisplay = freqDisplay;
    this.gridLocation = gridLocation;
    this.gridLocationHeader = gridLocationHeader;
    this.imageWeatherIcon = imageWeatherIcon;
    this.progressBar1 = progressBar1;
    this.radarLayout = radarLayout;
    this.radarStarMapLayout = radarStarMapLayout;
    this.radarView = radarView;
    this.starMapToggle = starMapToggle;
    this.starmapView = starmapView;
    this.streamPlaceholder = streamPlaceholder;
    this.streamToggle = streamToggle;
    this.txtCurrentDirection = txtCurrentDirection;
    this.txtCurrentDirectionTitle = txtCurrentDirectionTitle;
    this.txtCurrentElev = txtCurrentElev;
    this.txtCurrentElevationTitle = txtCurrentElevationTitle;
    this.txtDuration = txtDuration;
    this.txtTimeToPass01 = txtTimeToPass01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching would make it return the parent
    // instead of the layout root. The parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.radar_screen2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarScreen2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup just made, so when a check breaks out, it names the
    // first required view that was missing in declaration order.
    missingId: {
      id = R.id.RecyclerFreqCards;
      RecyclerView RecyclerFreqCards = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerFreqCards == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      // No check follows, so a missing constraintLayout3 does not abort binding. Its id is
      // overwritten by the next lookup and can never reach the error message.
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.freqCardHide;
      ImageButton freqCardHide = ViewBindings.findChildViewById(rootView, id);

      id = R.id.freqDisplay;
      ConstraintLayout freqDisplay = ViewBindings.findChildViewById(rootView, id);
      if (freqDisplay == null) {
        break missingId;
      }

      id = R.id.grid_location;
      TextView gridLocation = ViewBindings.findChildViewById(rootView, id);
      if (gridLocation == null) {
        break missingId;
      }

      id = R.id.grid_location_header;
      TextView gridLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (gridLocationHeader == null) {
        break missingId;
      }

      id = R.id.imageWeatherIcon;
      ImageView imageWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageWeatherIcon == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // view it is given and skips that view itself. A root of another type throws
      // ClassCastException here, after seven checks have already passed.
      ConstraintLayout radarLayout = (ConstraintLayout) rootView;

      id = R.id.radarStarMapLayout;
      ConstraintLayout radarStarMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (radarStarMapLayout == null) {
        break missingId;
      }

      id = R.id.radarView;
      // The generic lookup is cast to the variable's type on assignment. If the view with this id
      // is not a RadarView, ClassCastException is thrown instead of the missing-view exception.
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.starMapToggle;
      ImageButton starMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (starMapToggle == null) {
        break missingId;
      }

      id = R.id.starmapView;
      StarMapView starmapView = ViewBindings.findChildViewById(rootView, id);
      if (starmapView == null) {
        break missingId;
      }

      id = R.id.streamPlaceholder;
      // streamPlaceholder and streamToggle are both unchecked and are passed to the constructor as
      // null when absent.
      FrameLayout streamPlaceholder = ViewBindings.findChildViewById(rootView, id);

      id = R.id.streamToggle;
      ImageButton streamToggle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txtCurrentDirection;
      TextView txtCurrentDirection = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentDirection == null) {
        break missingId;
      }

      id = R.id.txtCurrentDirectionTitle;
      TextView txtCurrentDirectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentDirectionTitle == null) {
        break missingId;
      }

      id = R.id.txtCurrentElev;
      TextView txtCurrentElev = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentElev == null) {
        break missingId;
      }

      id = R.id.txtCurrentElevationTitle;
      TextView txtCurrentElevationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentElevationTitle == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtTimeToPass01;
      TextView txtTimeToPass01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeToPass01 == null) {
        break missingId;
      }

      // This point is reached only when all seventeen required lookups succeeded. The root goes in
      // twice, as rootView and as radarLayout.
      return new RadarScreen2Binding((ConstraintLayout) rootView, RecyclerFreqCards,
          constraintLayout, constraintLayout3, freqCardHide, freqDisplay, gridLocation,
          gridLocationHeader, imageWeatherIcon, progressBar1, radarLayout, radarStarMapLayout,
          radarView, starMapToggle, starmapView, streamPlaceholder, streamToggle,
          txtCurrentDirection, txtCurrentDirectionTitle, txtCurrentElev, txtCurrentElevationTitle,
          txtDuration, txtTimeToPass01);
    }
    // getResourceName returns a name in the form package:id/name. If txtDuration were absent, for
    // instance, the message would end in "id/txtDuration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
