/*
 * Holds typed references to the views of the config_manual_location layout, whose root is a
 * RelativeLayout. The layout holds text fields for latitude and longitude, an auto-complete
 * location field, two image buttons, a progress bar, a scroll view, table rows and label texts.
 * inflate inflates the layout and hands it to bind. bind can also be called on a view already
 * inflated from that layout. bind resolves every child by id, stops at the first one absent and
 * throws with that id's resource name. Only after all lookups succeed does it cast the root and
 * build the binding.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class ConfigManualLocationBinding implements ViewBinding {
  /**
   * The view returned by getRoot. bind receives it and casts it to RelativeLayout only after every
   * child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView LocationCoordTitle;

  @NonNull
  public final ScrollView ScrollView01;

  /**
   * Bound from the id btn_location_resolve. The field name is the camel-case form of that id, so
   * renaming the id in the layout changes the R constant bind uses.
   */
  @NonNull
  public final ImageButton btnLocationResolve;

  @NonNull
  public final ImageButton btnUseCurrent;

  /**
   * A separate view from txtCountry. Both ids must exist in the layout, and bind fails on
   * whichever it reaches first when missing.
   */
  @NonNull
  public final TextView countyTxt;

  /**
   * editLat and editLng are both EditText, so swapping them in the constructor call would compile
   * while crossing the two fields.
   */
  @NonNull
  public final EditText editLat;

  @NonNull
  public final EditText editLng;

  /**
   * Typed as AutoCompleteTextView, so the view at edit_location must be one. findChildViewById
   * returns whatever view has the id, and a plain EditText there would throw ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final AutoCompleteTextView editLocation;

  @NonNull
  public final TextView latTitle;

  @NonNull
  public final TextView lngTitle;

  @NonNull
  public final TextView locationExplain;

  /**
   * Distinct from txtPlace, and regionTxt likewise from txtRegion. Each pair is two separate
   * required views, not one view under two names.
   */
  @NonNull
  public final TextView placeTxT;

  /**
   * Required like every other field. If a layout variant omits this bar, bind throws even though
   * the rest of the form is present.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView regionTxt;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtPlace;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtUseCurrent;

  /**
   * The parameters follow the same order as the lookups and the fields. Several share a type, for
   * example five TableRows and many TextViews, so only position keeps each view on its own field.
   */
  private ConfigManualLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView LocationCoordTitle, @NonNull ScrollView ScrollView01,
      @NonNull ImageButton btnLocationResolve, @NonNull ImageButton btnUseCurrent,
      @NonNull TextView countyTxt, @NonNull EditText editLat, @NonNull EditText editLng,
      @NonNull AutoCompleteTextView editLocation, @NonNull TextView latTitle,
      @NonNull TextView lngTitle, @NonNull TextView locationExplain, @NonNull TextView placeTxT,
      @NonNull ProgressBar progressBar1, @NonNull TextView regionTxt, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4,
      @NonNull TableRow tableRow5, @NonNull TextView textView7, @NonNull TextView txtCountry,
      @NonNull TextView txtPlace, @NonNull TextView txtRegion, @NonNull TextView txtUseCurrent) {
    this.rootView = rootView;
    this.LocationCoordTitle = LocationCoordTitle;
    this.ScrollView01 = ScrollView01;
    this.btnLocationResolve = btnLocationResolve;
    this.btnUseCurrent = btnUseCurrent;
    this.countyTxt = countyTxt;
    this.editLat = editLat;
    this.editLng = editLng;
    this.editLocation = editLocation;
    this.latTitle = latTitle;
    this.lngTitle = lngTitle;
    this.locationExplain = locationExplain;
    this.placeTxT = placeTxT;
    this.progressBar1 = progressBar1;
    this.regionTxt = regionTxt;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.tableRow5 = tableRow5;
    this.textView7 = textView7;
    this.txtCountry = txtCountry;
    this.txtPlace = txtPlace;
    this.txtRegion = txtRegion;
    this.txtUseCurrent = txtUseCurrent;
  }

  /**
   * Returns the RelativeLayout passed to bind. Callers set this as the content of a screen or
   * dialog; the binding does not attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigManualLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigManualLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root, which bind needs. Passing
    // parent still lets the inflater size layout params for that container.
    View root = inflater.inflate(R.layout.config_manual_location, parent, false);
    // Requires a non-null parent when true, because addView is called on parent with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigManualLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block. That skips the return and reaches the
    // throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.LocationCoordTitle;
      TextView LocationCoordTitle = ViewBindings.findChildViewById(rootView, id);
      if (LocationCoordTitle == null) {
        break missingId;
      }

      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      // Ids in the layout mix camel-case and snake_case, as with btn_location_resolve here and
      // edit_location and location_explain below. Each R constant must match the layout's spelling
      // exactly.
      id = R.id.btn_location_resolve;
      ImageButton btnLocationResolve = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationResolve == null) {
        break missingId;
      }

      id = R.id.btnUseCurrent;
      ImageButton btnUseCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnUseCurrent == null) {
        break missingId;
      }

      id = R.id.countyTxt;
      TextView countyTxt = ViewBindings.findChildViewById(rootView, id);
      if (countyTxt == null) {
        break missingId;
      }

      id = R.id.editLat;
      EditText editLat = ViewBindings.findChildViewById(rootView, id);
      if (editLat == null) {
        break missingId;
      }

      id = R.id.editLng;
      EditText editLng = ViewBindings.findChildViewById(rootView, id);
      if (editLng == null) {
        break missingId;
      }

      // The id is checked before the cast at the assignment. A missing view reports its name,
      // while a view of the wrong type throws ClassCastException instead.
      id = R.id.edit_location;
      AutoCompleteTextView editLocation = ViewBindings.findChildViewById(rootView, id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.latTitle;
      TextView latTitle = ViewBindings.findChildViewById(rootView, id);
      if (latTitle == null) {
        break missingId;
      }

      id = R.id.lngTitle;
      TextView lngTitle = ViewBindings.findChildViewById(rootView, id);
      if (lngTitle == null) {
        break missingId;
      }

      id = R.id.location_explain;
      TextView locationExplain = ViewBindings.findChildViewById(rootView, id);
      if (locationExplain == null) {
        break missingId;
      }

      id = R.id.placeTxT;
      TextView placeTxT = ViewBindings.findChildViewById(rootView, id);
      if (placeTxT == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.regionTxt;
      TextView regionTxt = ViewBindings.findChildViewById(rootView, id);
      if (regionTxt == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      // Lookups continue in this order to the end. With 24 required views, a layout missing
      // several reports only the first one reached here.
      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txtPlace;
      TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPlace == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txtUseCurrent;
      TextView txtUseCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtUseCurrent == null) {
        break missingId;
      }

      // Cast performed last, after every lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      return new ConfigManualLocationBinding((RelativeLayout) rootView, LocationCoordTitle,
          ScrollView01, btnLocationResolve, btnUseCurrent, countyTxt, editLat, editLng,
          editLocation, latTitle, lngTitle, locationExplain, placeTxT, progressBar1, regionTxt,
          tableRow1, tableRow2, tableRow3, tableRow4, tableRow5, textView7, txtCountry, txtPlace,
          txtRegion, txtUseCurrent);
    }
    // For example, if editLat is found but editLng is not, the message ends with
    // com.obrirex.issdetector:id/editLng.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
