/*
 * Holds typed references to the 26 text views of the info_sourcesandcredits layout, so callers do
 * not repeat id lookups. Callers get an instance from either inflate overload or by passing an
 * existing tree to bind. bind checks all 26 children in one fixed sequence and calls the private
 * constructor only when each one was found. That keeps every public field non-null for the
 * binding's lifetime. The first absent view aborts the build with a NullPointerException that
 * names it.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class InfoSourcesandcreditsBinding implements ViewBinding {
  /**
   * The root of the tree. bind casts the view it receives to LinearLayout, so the layout's root
   * element must stay that class or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are listed in text order of their names, not numeric order, so sourcesAndCredits10
   * sits before sourcesAndCredits5. The constructor and bind follow the same sequence.
   */
  @NonNull
  public final TextView sourcesAndCredits10;

  @NonNull
  public final TextView sourcesAndCredits5;

  @NonNull
  public final TextView sourcesAndCredits6;

  @NonNull
  public final TextView sourcesAndCredits7;

  @NonNull
  public final TextView sourcesAndCredits8;

  @NonNull
  public final TextView sourcesAndCredits9;

  @NonNull
  public final TextView sourcesAndCreditsConstellations;

  @NonNull
  public final TextView sourcesAndCreditsConstellations2;

  @NonNull
  public final TextView sourcesAndCreditsFlatbuffers;

  @NonNull
  public final TextView sourcesAndCreditsFlatbuffers2;

  @NonNull
  public final TextView sourcesAndCreditsGSkyMap;

  @NonNull
  public final TextView sourcesAndCreditsGSkyMapLinks;

  @NonNull
  public final TextView sourcesAndCreditsSyriTec;

  @NonNull
  public final TextView sourcesAndCreditsSyriTecLinks;

  @NonNull
  public final TextView sourcesAndCreditsJSatTrak;

  @NonNull
  public final TextView sourcesAndCreditsJSatTrakLinks;

  @NonNull
  public final TextView sourcesAndCreditsMoonIcons;

  @NonNull
  public final TextView sourcesAndCreditsMoonIconsLinks;

  /**
   * This field and the next drop the underscore and capitalise the suffix found in their layout
   * ids, sourcesAndCredits_mpc01 and sourcesAndCredits_mpc02. Searching the layout by field name
   * will not find them.
   */
  @NonNull
  public final TextView sourcesAndCreditsMpc01;

  @NonNull
  public final TextView sourcesAndCreditsMpc02;

  @NonNull
  public final TextView sourcesAndCreditsOdr;

  @NonNull
  public final TextView sourcesAndCreditsSatNogs;

  @NonNull
  public final TextView sourcesAndCreditsSatNogsLinks;

  @NonNull
  public final TextView sourcesAndCreditsStarmap;

  @NonNull
  public final TextView sourcesAndCreditsStarmap2;

  /**
   * The last field, and the last view bind checks, so it is reported only when every other view
   * was present.
   */
  @NonNull
  public final TextView yrNoLink;

  /**
   * All 26 parameters after the root share the type TextView, so the compiler cannot catch two
   * swapped arguments. The order here, in the assignments and in the call inside bind must stay
   * aligned by hand.
   */
  private InfoSourcesandcreditsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sourcesAndCredits10, @NonNull TextView sourcesAndCredits5,
      @NonNull TextView sourcesAndCredits6, @NonNull TextView sourcesAndCredits7,
      @NonNull TextView sourcesAndCredits8, @NonNull TextView sourcesAndCredits9,
      @NonNull TextView sourcesAndCreditsConstellations,
      @NonNull TextView sourcesAndCreditsConstellations2,
      @NonNull TextView sourcesAndCreditsFlatbuffers,
      @NonNull TextView sourcesAndCreditsFlatbuffers2, @NonNull TextView sourcesAndCreditsGSkyMap,
      @NonNull TextView sourcesAndCreditsGSkyMapLinks,
      @NonNull TextView sourcesAndCreditsSyriTec,
      @NonNull TextView sourcesAndCreditsSyriTecLinks,
      @NonNull TextView sourcesAndCreditsJSatTrak,
      @NonNull TextView sourcesAndCreditsJSatTrakLinks,
      @NonNull TextView sourcesAndCreditsMoonIcons,
      @NonNull TextView sourcesAndCreditsMoonIconsLinks, @NonNull TextView sourcesAndCreditsMpc01,
      @NonNull TextView sourcesAndCreditsMpc02, @NonNull TextView sourcesAndCreditsOdr,
      @NonNull TextView sourcesAndCreditsSatNogs,
      @NonNull TextView sourcesAndCreditsSatNogsLinks, @NonNull TextView sourcesAndCreditsStarmap,
      @NonNull TextView sourcesAndCreditsStarmap2, @NonNull TextView yrNoLink) {
    // Each assignment happens once; the fields are final, and instances come only from bind, which
    // has already checked every argument for null.
    this.rootView = rootView;
    this.sourcesAndCredits10 = sourcesAndCredits10;
    this.sourcesAndCredits5 = sourcesAndCredits5;
    this.sourcesAndCredits6 = sourcesAndCredits6;
    this.sourcesAndCredits7 = sourcesAndCredits7;
    this.sourcesAndCredits8 = sourcesAndCredits8;
    this.sourcesAndCredits9 = sourcesAndCredits9;
    this.sourcesAndCreditsConstellations = sourcesAndCreditsConstellations;
    this.sourcesAndCreditsConstellations2 = sourcesAndCreditsConstellations2;
    this.sourcesAndCreditsFlatbuffers = sourcesAndCreditsFlatbuffers;
    this.sourcesAndCreditsFlatbuffers2 = sourcesAndCreditsFlatbuffers2;
    this.sourcesAndCreditsGSkyMap = sourcesAndCreditsGSkyMap;
    this.sourcesAndCreditsGSkyMapLinks = sourcesAndCreditsGSkyMapLinks;
    this.sourcesAndCreditsSyriTec = sourcesAndCreditsSyriTec;
    this.sourcesAndCreditsSyriTecLinks = sourcesAndCreditsSyriTecLinks;
    this.sourcesAndCreditsJSatTrak = sourcesAndCreditsJSatTrak;
    this.sourcesAndCreditsJSatTrakLinks = sourcesAndCreditsJSatTrakLinks;
    this.sourcesAndCreditsMoonIcons = sourcesAndCreditsMoonIcons;
    this.sourcesAndCreditsMoonIconsLinks = sourcesAndCreditsMoonIconsLinks;
    this.sourcesAndCreditsMpc01 = sourcesAndCreditsMpc01;
    this.sourcesAndCreditsMpc02 = sourcesAndCreditsMpc02;
    this.sourcesAndCreditsOdr = sourcesAndCreditsOdr;
    this.sourcesAndCreditsSatNogs = sourcesAndCreditsSatNogs;
    this.sourcesAndCreditsSatNogsLinks = sourcesAndCreditsSatNogsLinks;
    this.sourcesAndCreditsStarmap = sourcesAndCreditsStarmap;
    this.sourcesAndCreditsStarmap2 = sourcesAndCreditsStarmap2;
    this.yrNoLink = yrNoLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static InfoSourcesandcreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params. The caller decides where getRoot() is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSourcesandcreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater returns the layout's own root, which bind
    // needs, rather than the parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.info_sourcesandcredits, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating. A true flag with a null parent throws
      // NullPointerException at this call before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSourcesandcreditsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the 26 lookups overwrites id before it runs, so when a null result breaks out, id
    // names exactly the view that failed. Lookups after the failing one never run.
    missingId: {
      id = R.id.sourcesAndCredits10;
      TextView sourcesAndCredits10 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits10 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits5;
      TextView sourcesAndCredits5 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits5 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits6;
      TextView sourcesAndCredits6 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits6 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits7;
      TextView sourcesAndCredits7 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits7 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits8;
      TextView sourcesAndCredits8 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits8 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits9;
      TextView sourcesAndCredits9 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits9 == null) {
        break missingId;
      }

      // From here the ids match the field names letter for letter, apart from the two mpc ids
      // further down.
      id = R.id.sourcesAndCreditsConstellations;
      TextView sourcesAndCreditsConstellations = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsConstellations == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsConstellations2;
      TextView sourcesAndCreditsConstellations2 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsConstellations2 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsFlatbuffers;
      TextView sourcesAndCreditsFlatbuffers = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsFlatbuffers == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsFlatbuffers2;
      TextView sourcesAndCreditsFlatbuffers2 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsFlatbuffers2 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsGSkyMap;
      TextView sourcesAndCreditsGSkyMap = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsGSkyMap == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsGSkyMapLinks;
      TextView sourcesAndCreditsGSkyMapLinks = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsGSkyMapLinks == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsSyriTec;
      TextView sourcesAndCreditsSyriTec = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsSyriTec == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsSyriTecLinks;
      TextView sourcesAndCreditsSyriTecLinks = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsSyriTecLinks == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsJSatTrak;
      TextView sourcesAndCreditsJSatTrak = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsJSatTrak == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsJSatTrakLinks;
      TextView sourcesAndCreditsJSatTrakLinks = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsJSatTrakLinks == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsMoonIcons;
      TextView sourcesAndCreditsMoonIcons = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsMoonIcons == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsMoonIconsLinks;
      TextView sourcesAndCreditsMoonIconsLinks = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsMoonIconsLinks == null) {
        break missingId;
      }

      // The id keeps its underscore while the local and field names do not. Renaming either side
      // alone leaves the other stale.
      id = R.id.sourcesAndCredits_mpc01;
      TextView sourcesAndCreditsMpc01 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsMpc01 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits_mpc02;
      TextView sourcesAndCreditsMpc02 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsMpc02 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsOdr;
      TextView sourcesAndCreditsOdr = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsOdr == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsSatNogs;
      TextView sourcesAndCreditsSatNogs = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsSatNogs == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsSatNogsLinks;
      TextView sourcesAndCreditsSatNogsLinks = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsSatNogsLinks == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsStarmap;
      TextView sourcesAndCreditsStarmap = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsStarmap == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsStarmap2;
      TextView sourcesAndCreditsStarmap2 = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsStarmap2 == null) {
        break missingId;
      }

      // Last check: reaching the return below means all 26 lookups returned a view.
      id = R.id.yrNoLink;
      TextView yrNoLink = ViewBindings.findChildViewById(rootView, id);
      if (yrNoLink == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, which matches the field
      // list. A wrong order here still compiles because every argument is a TextView.
      return new InfoSourcesandcreditsBinding((LinearLayout) rootView, sourcesAndCredits10,
          sourcesAndCredits5, sourcesAndCredits6, sourcesAndCredits7, sourcesAndCredits8,
          sourcesAndCredits9, sourcesAndCreditsConstellations, sourcesAndCreditsConstellations2,
          sourcesAndCreditsFlatbuffers, sourcesAndCreditsFlatbuffers2, sourcesAndCreditsGSkyMap,
          sourcesAndCreditsGSkyMapLinks, sourcesAndCreditsSyriTec,
          sourcesAndCreditsSyriTecLinks, sourcesAndCreditsJSatTrak,
          sourcesAndCreditsJSatTrakLinks, sourcesAndCreditsMoonIcons,
          sourcesAndCreditsMoonIconsLinks, sourcesAndCreditsMpc01, sourcesAndCreditsMpc02,
          sourcesAndCreditsOdr, sourcesAndCreditsSatNogs, sourcesAndCreditsSatNogsLinks,
          sourcesAndCreditsStarmap, sourcesAndCreditsStarmap2, yrNoLink);
    }
    // Reached only through a break. With sourcesAndCreditsOdr and yrNoLink both absent, the check
    // stops at sourcesAndCreditsOdr and names it, because it comes first in the sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
