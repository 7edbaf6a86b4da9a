/*
 * Wraps the info_naturalsats layout in a typed holder that exposes twenty-three required child
 * views as final fields: six numbered image views, four filter image views, three naturalSatsText
 * text views, nine planet text views and a type icon. Both inflate overloads funnel into the
 * three-argument version, which inflates the layout and hands the root to bind. bind looks up
 * every child by id in a fixed order and calls the private constructor only when all are found. If
 * any is missing, it throws an exception naming the first missing id. The holder has no mutable
 * state once built.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoNaturalsatsBinding implements ViewBinding {
  /**
   * The inflated layout's top view, typed as LinearLayout because bind casts the root to that type
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is set only by the private constructor, and only bind calls it after each
   * lookup returned non-null, so none of these fields is ever null.
   */
  @NonNull
  public final ImageView ImageView01;

  @NonNull
  public final ImageView ImageView02;

  @NonNull
  public final ImageView ImageView05;

  @NonNull
  public final ImageView ImageView06;

  @NonNull
  public final ImageView ImageView08;

  @NonNull
  public final ImageView ImageView09;

  @NonNull
  public final ImageView filterBellFamous;

  @NonNull
  public final ImageView filterBellIridium;

  @NonNull
  public final ImageView filterQualityIridium;

  @NonNull
  public final ImageView filterSettingsExpandIridium;

  @NonNull
  public final TextView naturalSatsText1;

  @NonNull
  public final TextView naturalSatsText2;

  @NonNull
  public final TextView naturalSatsText3;

  @NonNull
  public final TextView txtPlanetJupiter;

  @NonNull
  public final TextView txtPlanetMars;

  @NonNull
  public final TextView txtPlanetMercury;

  @NonNull
  public final TextView txtPlanetMoon;

  @NonNull
  public final TextView txtPlanetNeptune;

  @NonNull
  public final TextView txtPlanetSaturn;

  @NonNull
  public final TextView txtPlanetSun;

  @NonNull
  public final TextView txtPlanetUranus;

  @NonNull
  public final TextView txtPlanetVenus;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Private so that instances come only from bind, which guarantees the non-null arguments; it
   * stores references and does no checks of its own.
   */
  private InfoNaturalsatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageView01,
      @NonNull ImageView ImageView02, @NonNull ImageView ImageView05,
      @NonNull ImageView ImageView06, @NonNull ImageView ImageView08,
      @NonNull ImageView ImageView09, @NonNull ImageView filterBellFamous,
      @NonNull ImageView filterBellIridium, @NonNull ImageView filterQualityIridium,
      @NonNull ImageView filterSettingsExpandIridium, @NonNull TextView naturalSatsText1,
      @NonNull TextView naturalSatsText2, @NonNull TextView naturalSatsText3,
      @NonNull TextView txtPlanetJupiter, @NonNull TextView txtPlanetMars,
      @NonNull TextView txtPlanetMercury, @NonNull TextView txtPlanetMoon,
      @NonNull TextView txtPlanetNeptune, @NonNull TextView txtPlanetSaturn,
      @NonNull TextView txtPlanetSun, @NonNull TextView txtPlanetUranus,
      @NonNull TextView txtPlanetVenus, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.ImageView02 = ImageView02;
    this.ImageView05 = ImageView05;
    this.ImageView06 = ImageView06;
    this.ImageView08 = ImageView08;
    this.ImageView09 = ImageView09;
    this.filterBellFamous = filterBellFamous;
    this.filterBellIridium = filterBellIridium;
    this.filterQualityIridium = filterQualityIridium;
    this.filterSettingsExpandIridium = filterSettingsExpandIridium;
    this.naturalSatsText1 = naturalSatsText1;
    this.naturalSatsText2 = naturalSatsText2;
    this.naturalSatsText3 = naturalSatsText3;
    this.txtPlanetJupiter = txtPlanetJupiter;
    this.txtPlanetMars = txtPlanetMars;
    this.txtPlanetMercury = txtPlanetMercury;
    this.txtPlanetMoon = txtPlanetMoon;
    this.txtPlanetNeptune = txtPlanetNeptune;
    this.txtPlanetSaturn = txtPlanetSaturn;
    this.txtPlanetSun = txtPlanetSun;
    this.txtPlanetUranus = txtPlanetUranus;
    this.txtPlanetVenus = txtPlanetVenus;
    this.typeIcon = typeIcon;
  }

  /**
   * Returns the same LinearLayout that bind received, so callers can hand it to setContentView or
   * add it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root has no parent
   * layout params applied.
   */
  @NonNull
  public static InfoNaturalsatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoNaturalsatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so parent only supplies layout
    // params and root stays the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.info_naturalsats, parent, false);
    // Attachment is done by hand here, so a caller passing attachToParent true must also pass a
    // non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the layout's root, not the parent, so lookups search only this layout's views.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all twenty-three ids; the root itself must be a LinearLayout
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static InfoNaturalsatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any missing view breaks out of this labeled block to the throw below; the return inside is
    // the only way out when every lookup succeeds.
    missingId: {
      id = R.id.ImageView01;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has the id.
      ImageView ImageView01 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.ImageView02;
      ImageView ImageView02 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView02 == null) {
        break missingId;
      }

      id = R.id.ImageView05;
      ImageView ImageView05 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView05 == null) {
        break missingId;
      }

      id = R.id.ImageView06;
      ImageView ImageView06 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView06 == null) {
        break missingId;
      }

      id = R.id.ImageView08;
      ImageView ImageView08 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView08 == null) {
        break missingId;
      }

      id = R.id.ImageView09;
      ImageView ImageView09 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView09 == null) {
        break missingId;
      }

      id = R.id.filter_bell_famous;
      ImageView filterBellFamous = ViewBindings.findChildViewById(rootView, id);
      if (filterBellFamous == null) {
        break missingId;
      }

      id = R.id.filter_bell_iridium;
      ImageView filterBellIridium = ViewBindings.findChildViewById(rootView, id);
      if (filterBellIridium == null) {
        break missingId;
      }

      id = R.id.filter_quality_iridium;
      ImageView filterQualityIridium = ViewBindings.findChildViewById(rootView, id);
      if (filterQualityIridium == null) {
        break missingId;
      }

      id = R.id.filter_settings_expand_iridium;
      ImageView filterSettingsExpandIridium = ViewBindings.findChildViewById(rootView, id);
      if (filterSettingsExpandIridium == null) {
        break missingId;
      }

      id = R.id.naturalSatsText1;
      TextView naturalSatsText1 = ViewBindings.findChildViewById(rootView, id);
      if (naturalSatsText1 == null) {
        break missingId;
      }

      id = R.id.naturalSatsText2;
      TextView naturalSatsText2 = ViewBindings.findChildViewById(rootView, id);
      if (naturalSatsText2 == null) {
        break missingId;
      }

      id = R.id.naturalSatsText3;
      TextView naturalSatsText3 = ViewBindings.findChildViewById(rootView, id);
      if (naturalSatsText3 == null) {
        break missingId;
      }

      id = R.id.txtPlanetJupiter;
      TextView txtPlanetJupiter = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetJupiter == null) {
        break missingId;
      }

      id = R.id.txtPlanetMars;
      TextView txtPlanetMars = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetMars == null) {
        break missingId;
      }

      id = R.id.txtPlanetMercury;
      TextView txtPlanetMercury = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetMercury == null) {
        break missingId;
      }

      id = R.id.txtPlanetMoon;
      TextView txtPlanetMoon = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetMoon == null) {
        break missingId;
      }

      id = R.id.txtPlanetNeptune;
      TextView txtPlanetNeptune = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetNeptune == null) {
        break missingId;
      }

      id = R.id.txtPlanetSaturn;
      TextView txtPlanetSaturn = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetSaturn == null) {
        break missingId;
      }

      id = R.id.txtPlanetSun;
      TextView txtPlanetSun = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetSun == null) {
        break missingId;
      }

      id = R.id.txtPlanetUranus;
      TextView txtPlanetUranus = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetUranus == null) {
        break missingId;
      }

      id = R.id.txtPlanetVenus;
      TextView txtPlanetVenus = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanetVenus == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-three views were found, since
      // every earlier null would have broken out already.
      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The constructor takes the views in the order of its parameter list, which matches the
      // field order, not the lookup order; a new view needs a lookup, a parameter and an
      // assignment.
      return new InfoNaturalsatsBinding((LinearLayout) rootView, ImageView01, ImageView02,
          ImageView05, ImageView06, ImageView08, ImageView09, filterBellFamous, filterBellIridium,
          filterQualityIridium, filterSettingsExpandIridium, naturalSatsText1, naturalSatsText2,
          naturalSatsText3, txtPlanetJupiter, txtPlanetMars, txtPlanetMercury, txtPlanetMoon,
          txtPlanetNeptune, txtPlanetSaturn, txtPlanetSun, txtPlanetUranus, txtPlanetVenus,
          typeIcon);
    }
    // id still holds the first lookup that failed, for example R.id.txtPlanetMoon if only that
    // view is absent; getResourceName turns it into a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved id name appended, so the error points to
    // the exact view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
