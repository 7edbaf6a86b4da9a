/*
 * Wraps the info_planet_list layout, whose views are inflated straight into a caller-supplied
 * parent, and exposes twenty required children as final fields: six numbered image views, nine
 * planet CheckBoxes, four filter image views and a type icon. inflate merges the layout into the
 * parent and then binds against that parent, so the binding's root is the parent itself. bind
 * looks up each id in a fixed order and builds the holder only if all twenty are present.
 * Otherwise it throws an exception naming the first id it could not find.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * Unlike the other bindings here, there is no inflate overload without a parent, because the
 * layout's views have no root of their own to stand alone.
 */
public final class InfoPlanetListBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind received, which after inflate is
   * the caller's parent container.
   */
  @NonNull
  private final View rootView;

  /**
   * Each view field below is set only by the private constructor, which only bind calls after
   * confirming every lookup found a view.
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
  public final CheckBox chkJupiter;

  @NonNull
  public final CheckBox chkMars;

  @NonNull
  public final CheckBox chkMercury;

  @NonNull
  public final CheckBox chkMoon;

  @NonNull
  public final CheckBox chkNeptune;

  @NonNull
  public final CheckBox chkSaturn;

  @NonNull
  public final CheckBox chkSun;

  @NonNull
  public final CheckBox chkUranus;

  @NonNull
  public final CheckBox chkVenus;

  @NonNull
  public final ImageView filterBellFamous;

  @NonNull
  public final ImageView filterBellIridium;

  @NonNull
  public final ImageView filterQualityIridium;

  @NonNull
  public final ImageView filterSettingsExpandIridium;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Private so that only bind creates instances; it stores the references without checks.
   */
  private InfoPlanetListBinding(@NonNull View rootView, @NonNull ImageView ImageView01,
      @NonNull ImageView ImageView02, @NonNull ImageView ImageView05,
      @NonNull ImageView ImageView06, @NonNull ImageView ImageView08,
      @NonNull ImageView ImageView09, @NonNull CheckBox chkJupiter, @NonNull CheckBox chkMars,
      @NonNull CheckBox chkMercury, @NonNull CheckBox chkMoon, @NonNull CheckBox chkNeptune,
      @NonNull CheckBox chkSaturn, @NonNull CheckBox chkSun, @NonNull CheckBox chkUranus,
      @NonNull CheckBox chkVenus, @NonNull ImageView filterBellFamous,
      @NonNull ImageView filterBellIridium, @NonNull ImageView filterQualityIridium,
      @NonNull ImageView filterSettingsExpandIridium, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.ImageView02 = ImageView02;
    this.ImageView05 = ImageView05;
    this.ImageView06 = ImageView06;
    this.ImageView08 = ImageView08;
    this.ImageView09 = ImageView09;
    this.chkJupiter = chkJupiter;
    this.chkMars = chkMars;
    this.chkMercury = chkMercury;
    this.chkMoon = chkMoon;
    this.chkNeptune = chkNeptune;
    this.chkSaturn = chkSaturn;
    this.chkSun = chkSun;
    this.chkUranus = chkUranus;
    this.chkVenus = chkVenus;
    this.filterBellFamous = filterBellFamous;
    this.filterBellIridium = filterBellIridium;
    this.filterQualityIridium = filterQualityIridium;
    this.filterSettingsExpandIridium = filterSettingsExpandIridium;
    this.typeIcon = typeIcon;
  }

  /**
   * Returns the parent passed to inflate, or the view passed to bind, rather than a view created
   * by this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required, and the inflated children end up inside it and not in a new container.
   */
  @NonNull
  public static InfoPlanetListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime guard that backs up the @NonNull annotation, so a null parent fails here with the
    // message parent rather than deeper inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's children are added straight
    // under parent and the returned view is ignored.
    inflater.inflate(R.layout.info_planet_list, parent);
    // Binding against parent works because the new children now sit among its descendants; if
    // parent already held views with the same ids, the lookups may find those instead.
    return bind(parent);
  }

  /**
   * No cast is applied, so rootView may be any view whose descendants carry all twenty ids.
   */
  @NonNull
  public static InfoPlanetListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block to the throw; the return inside is reached
    // only after all twenty lookups succeed.
    missingId: {
      // ViewBindings.findChildViewById checks the descendants of rootView, not rootView itself,
      // and returns null when the id is absent.
      id = R.id.ImageView01;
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

      // The nine planet CheckBoxes are looked up in alphabetical order; a missing CheckBox is only
      // reported if all six numbered image views before it were found.
      id = R.id.chkJupiter;
      CheckBox chkJupiter = ViewBindings.findChildViewById(rootView, id);
      if (chkJupiter == null) {
        break missingId;
      }

      id = R.id.chkMars;
      CheckBox chkMars = ViewBindings.findChildViewById(rootView, id);
      if (chkMars == null) {
        break missingId;
      }

      id = R.id.chkMercury;
      CheckBox chkMercury = ViewBindings.findChildViewById(rootView, id);
      if (chkMercury == null) {
        break missingId;
      }

      id = R.id.chkMoon;
      CheckBox chkMoon = ViewBindings.findChildViewById(rootView, id);
      if (chkMoon == null) {
        break missingId;
      }

      id = R.id.chkNeptune;
      CheckBox chkNeptune = ViewBindings.findChildViewById(rootView, id);
      if (chkNeptune == null) {
        break missingId;
      }

      id = R.id.chkSaturn;
      CheckBox chkSaturn = ViewBindings.findChildViewById(rootView, id);
      if (chkSaturn == null) {
        break missingId;
      }

      id = R.id.chkSun;
      CheckBox chkSun = ViewBindings.findChildViewById(rootView, id);
      if (chkSun == null) {
        break missingId;
      }

      id = R.id.chkUranus;
      CheckBox chkUranus = ViewBindings.findChildViewById(rootView, id);
      if (chkUranus == null) {
        break missingId;
      }

      id = R.id.chkVenus;
      CheckBox chkVenus = ViewBindings.findChildViewById(rootView, id);
      if (chkVenus == null) {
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

      // Last lookup; passing it means no earlier break was taken and every field is non-null.
      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which here matches the lookup order.
      return new InfoPlanetListBinding(rootView, ImageView01, ImageView02, ImageView05, ImageView06,
          ImageView08, ImageView09, chkJupiter, chkMars, chkMercury, chkMoon, chkNeptune, chkSaturn,
          chkSun, chkUranus, chkVenus, filterBellFamous, filterBellIridium, filterQualityIridium,
          filterSettingsExpandIridium, typeIcon);
    }
    // id holds the first id that failed, for example R.id.chkSun when only that CheckBox is
    // missing, and getResourceName resolves it to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying that name, so the message pinpoints which child
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
