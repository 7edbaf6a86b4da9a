/*
 * Binds the planet selection layout, a ScrollView holding a checkbox and icons for each body, two
 * option rows and a radar text. inflate builds the tree from R.layout.planet_selection and
 * delegates to bind. bind resolves twenty-three children one by one and packs them, with the root,
 * into final public fields. planetSelection is not looked up but is the root itself. A missing
 * child aborts construction with a NullPointerException naming the first id not found, so every
 * field of a returned binding is non-null.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class PlanetSelectionBinding implements ViewBinding {
  /**
   * The root view, typed as ScrollView. bind casts to this type, so a layout with any other top
   * view fails there.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * There is one required CheckBox per body, and bind refuses to build the binding unless each one
   * exists.
   */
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

  /**
   * jupiterIcon1/jupiterIcon2 and saturnIcon1/saturnIcon2 are separate required views, so both
   * members of each pair must be present.
   */
  @NonNull
  public final ImageView jupiterIcon1;

  @NonNull
  public final ImageView jupiterIcon2;

  @NonNull
  public final ImageView marsIcon;

  @NonNull
  public final ImageView mercuryIcon;

  @NonNull
  public final ImageView moonIcon;

  @NonNull
  public final LinearLayout moonOptions;

  @NonNull
  public final ImageView neptureIcon;

  /**
   * This is the same object as rootView: bind assigns the root to it rather than searching
   * children.
   */
  @NonNull
  public final ScrollView planetSelection;

  @NonNull
  public final TextView radarText;

  @NonNull
  public final ImageView saturnIcon1;

  @NonNull
  public final ImageView saturnIcon2;

  @NonNull
  public final ImageView sunIcon;

  @NonNull
  public final LinearLayout sunOptions;

  @NonNull
  public final ImageView uranusIcon;

  @NonNull
  public final ImageView venusIcon;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found. Parameter order matches the argument order of the call in bind.
   */
  private PlanetSelectionBinding(@NonNull ScrollView rootView, @NonNull CheckBox chkJupiter,
      @NonNull CheckBox chkMars, @NonNull CheckBox chkMercury, @NonNull CheckBox chkMoon,
      @NonNull CheckBox chkNeptune, @NonNull CheckBox chkSaturn, @NonNull CheckBox chkSun,
      @NonNull CheckBox chkUranus, @NonNull CheckBox chkVenus, @NonNull ImageView jupiterIcon1,
      @NonNull ImageView jupiterIcon2, @NonNull ImageView marsIcon, @NonNull ImageView mercuryIcon,
      @NonNull ImageView moonIcon, @NonNull LinearLayout moonOptions,
      @NonNull ImageView neptureIcon, @NonNull ScrollView planetSelection,
      @NonNull TextView radarText, @NonNull ImageView saturnIcon1, @NonNull ImageView saturnIcon2,
      @NonNull ImageView sunIcon, @NonNull LinearLayout sunOptions, @NonNull ImageView uranusIcon,
      @NonNull ImageView venusIcon) {
    this.rootView = rootView;
    this.chkJupiter = chkJupiter;
    this.chkMars = chkMars;
    this.chkMercury = chkMercury;
    this.chkMoon = chkMoon;
    this.chkNeptune = chkNeptune;
    this.chkSaturn = chkSaturn;
    this.chkSun = chkSun;
    this.chkUranus = chkUranus;
    this.chkVenus = chkVenus;
    this.jupiterIcon1 = jupiterIcon1;
    this.jupiterIcon2 = jupiterIcon2;
    this.marsIcon = marsIcon;
    this.mercuryIcon = mercuryIcon;
    this.moonIcon = moonIcon;
    this.moonOptions = moonOptions;
    this.neptureIcon = neptureIcon;
    this.planetSelection = planetSelection;
    this.radarText = radarText;
    this.saturnIcon1 = saturnIcon1;
    this.saturnIcon2 = saturnIcon2;
    this.sunIcon = sunIcon;
    this.sunOptions = sunOptions;
    this.uranusIcon = uranusIcon;
    this.venusIcon = venusIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView root gets no container layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanetSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes layout params. The tree is attached below on request, and
    // attaching with a null parent would throw.
    View root = inflater.inflate(R.layout.planet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanetSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // In this labeled block, each failed lookup breaks out to the code after it, skipping the
    // constructor, so only a fully resolved binding is ever returned.
    missingId: {
      // Lookups run in this fixed sequence, starting with chkJupiter. When several views are
      // absent, only the first one in this order is reported.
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

      id = R.id.jupiterIcon1;
      ImageView jupiterIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (jupiterIcon1 == null) {
        break missingId;
      }

      id = R.id.jupiterIcon2;
      ImageView jupiterIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (jupiterIcon2 == null) {
        break missingId;
      }

      id = R.id.marsIcon;
      ImageView marsIcon = ViewBindings.findChildViewById(rootView, id);
      if (marsIcon == null) {
        break missingId;
      }

      id = R.id.mercuryIcon;
      ImageView mercuryIcon = ViewBindings.findChildViewById(rootView, id);
      if (mercuryIcon == null) {
        break missingId;
      }

      id = R.id.moonIcon;
      ImageView moonIcon = ViewBindings.findChildViewById(rootView, id);
      if (moonIcon == null) {
        break missingId;
      }

      // moonOptions and sunOptions are typed LinearLayout. A view with this id of another class
      // would fail with ClassCastException when the generic result is assigned.
      id = R.id.moonOptions;
      LinearLayout moonOptions = ViewBindings.findChildViewById(rootView, id);
      if (moonOptions == null) {
        break missingId;
      }

      id = R.id.neptureIcon;
      ImageView neptureIcon = ViewBindings.findChildViewById(rootView, id);
      if (neptureIcon == null) {
        break missingId;
      }

      // There is no search here: the root is simply cast. This cannot fail for a missing child,
      // only with ClassCastException if the root is not a ScrollView. id is left unchanged because
      // no lookup occurs.
      ScrollView planetSelection = (ScrollView) rootView;

      id = R.id.radarText;
      TextView radarText = ViewBindings.findChildViewById(rootView, id);
      if (radarText == null) {
        break missingId;
      }

      id = R.id.saturnIcon1;
      ImageView saturnIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (saturnIcon1 == null) {
        break missingId;
      }

      id = R.id.saturnIcon2;
      ImageView saturnIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (saturnIcon2 == null) {
        break missingId;
      }

      id = R.id.sunIcon;
      ImageView sunIcon = ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.sunOptions;
      LinearLayout sunOptions = ViewBindings.findChildViewById(rootView, id);
      if (sunOptions == null) {
        break missingId;
      }

      id = R.id.uranusIcon;
      ImageView uranusIcon = ViewBindings.findChildViewById(rootView, id);
      if (uranusIcon == null) {
        break missingId;
      }

      id = R.id.venusIcon;
      ImageView venusIcon = ViewBindings.findChildViewById(rootView, id);
      if (venusIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. rootView is passed both as
      // the root and, already cast, as planetSelection.
      return new PlanetSelectionBinding((ScrollView) rootView, chkJupiter, chkMars, chkMercury,
          chkMoon, chkNeptune, chkSaturn, chkSun, chkUranus, chkVenus, jupiterIcon1, jupiterIcon2,
          marsIcon, mercuryIcon, moonIcon, moonOptions, neptureIcon, planetSelection, radarText,
          saturnIcon1, saturnIcon2, sunIcon, sunOptions, uranusIcon, venusIcon);
    }
    // id names the lookup that broke out. For example, if radarText and sunIcon are both absent,
    // the break at radarText leaves id equal to R.id.radarText, and the message uses its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
