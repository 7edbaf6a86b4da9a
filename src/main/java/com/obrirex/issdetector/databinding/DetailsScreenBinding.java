/*
 * Gives typed, non-null access to the views of the details screen layout, whose root is a
 * CustomScrollView. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves each required id in a fixed order and turns every included slice into its own binding
 * class by calling that class's bind on the slice root. It builds the instance only after all
 * lookups succeed. The first missing view, at this level or inside any nested slice, ends binding
 * with a NullPointerException naming its id, so every final field of a built instance is set and
 * non-null.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.CustomScrollView;
import com.obrirex.issdetector.R;

public final class DetailsScreenBinding implements ViewBinding {
  /**
   * Typed as CustomScrollView so getRoot can return it without a cast; bind casts the root to this
   * type, so the layout root must be one.
   */
  @NonNull
  private final CustomScrollView rootView;

  @NonNull
  public final LinearLayout LinearLayoutBottomSection;

  @NonNull
  public final LinearLayout LinearLayoutTopSection;

  @NonNull
  public final ImageButton btnOpenMaps;

  @NonNull
  public final TextView current;

  /**
   * This and the other binding-typed fields hold included slices rather than Views; each is
   * created from the slice root found under its own id, and callers reach the slice's children
   * through it.
   */
  @NonNull
  public final DetailsHamSliceBinding detailsHam;

  /**
   * Bound as a plain RecyclerView found directly by id, with no binding class of its own.
   */
  @NonNull
  public final RecyclerView detailsHamNewPlaceholder;

  @NonNull
  public final DetailsStaticHamSliceBinding detailsHamStatic;

  @NonNull
  public final DetailsScreenHeaderBinding detailsHeader;

  @NonNull
  public final DetailsLinkSliceBinding detailsLink;

  @NonNull
  public final MapbuttonbarBinding detailsMapButtonBar;

  @NonNull
  public final DetailsPositionSliceBinding detailsPosition;

  @NonNull
  public final DetailsHamRotorControlBinding detailsRotorcontrol;

  @NonNull
  public final DetailsStaticSliceBinding detailsStatic;

  @NonNull
  public final DetailsTimesSliceBinding detailsTimes;

  @NonNull
  public final DetailsTleBinding detailsTle;

  @NonNull
  public final LinearLayout mainDetailsLayout;

  @NonNull
  public final FrameLayout mapClicker;

  @NonNull
  public final LinearLayout mapFrame;

  @NonNull
  public final FrameLayout orbit3DPlaceholder;

  @NonNull
  public final TextView sightingDate;

  @NonNull
  public final LinearLayout starlinkcontrol;

  @NonNull
  public final TextView starlinkcurrent;

  @NonNull
  public final Button starlinkdown;

  @NonNull
  public final TextView starlinknorad;

  @NonNull
  public final Button starlinkup;

  @NonNull
  public final ViewFlipper vf;

  private DetailsScreenBinding(@NonNull CustomScrollView rootView,
      @NonNull LinearLayout LinearLayoutBottomSection, @NonNull LinearLayout LinearLayoutTopSection,
      @NonNull ImageButton btnOpenMaps, @NonNull TextView current,
      @NonNull DetailsHamSliceBinding detailsHam,
      @NonNull RecyclerView detailsHamNewPlaceholder,
      @NonNull DetailsStaticHamSliceBinding detailsHamStatic,
      @NonNull DetailsScreenHeaderBinding detailsHeader,
      @NonNull DetailsLinkSliceBinding detailsLink,
      @NonNull MapbuttonbarBinding detailsMapButtonBar,
      @NonNull DetailsPositionSliceBinding detailsPosition,
      @NonNull DetailsHamRotorControlBinding detailsRotorcontrol,
      @NonNull DetailsStaticSliceBinding detailsStatic, @NonNull DetailsTimesSliceBinding detailsTimes,
      @NonNull DetailsTleBinding detailsTle, @NonNull LinearLayout mainDetailsLayout,
      @NonNull FrameLayout mapClicker, @NonNull LinearLayout mapFrame,
      @NonNull FrameLayout orbit3DPlaceholder, @NonNull TextView sightingDate,
      @NonNull LinearLayout starlinkcontrol, @NonNull TextView starlinkcurrent,
      @NonNull Button starlinkdown, @NonNull TextView starlinknorad, @NonNull Button starlinkup,
      @NonNull ViewFlipper vf) {
    this.rootView = rootView;
    this.LinearLayoutBottomSection = LinearLayoutBottomSection;
    this.LinearLayoutTopSection = LinearLayoutTopSection;
    this.btnOpenMaps = btnOpenMaps;
    this.current = current;
    this.detailsHam = detailsHam;
    this.detailsHamNewPlaceholder = detailsHamNewPlaceholder;
    this.detailsHamStatic = detailsHamStatic;
    this.detailsHeader = detailsHeader;
    this.detailsLink = detailsLink;
    this.detailsMapButtonBar = detailsMapButtonBar;
    this.detailsPosition = detailsPosition;
    this.detailsRotorcontrol = detailsRotorcontrol;
    this.detailsStatic = detailsStatic;
    this.detailsTimes = detailsTimes;
    this.detailsTle = detailsTle;
    this.mainDetailsLayout = mainDetailsLayout;
    this.mapClicker = mapClicker;
    this.mapFrame = mapFrame;
    this.orbit3DPlaceholder = orbit3DPlaceholder;
    this.sightingDate = sightingDate;
    this.starlinkcontrol = starlinkcontrol;
    this.starlinkcurrent = starlinkcurrent;
    this.starlinkdown = starlinkdown;
    this.starlinknorad = starlinknorad;
    this.starlinkup = starlinkup;
    this.vf = vf;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the scroll view type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no parent-derived layout params
   * until it is added somewhere.
   */
  @NonNull
  public static DetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so parent, when given, only supplies layout params for the
    // root; attaching, if asked, happens on the next line and needs a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.details_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailsScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, this holds the id of
    // the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only the first missing id is
      // reported even if several are absent; findChildViewById searches rootView's descendants,
      // not rootView itself.
      id = R.id.LinearLayoutBottomSection;
      LinearLayout LinearLayoutBottomSection = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBottomSection == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTopSection;
      LinearLayout LinearLayoutTopSection = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTopSection == null) {
        break missingId;
      }

      id = R.id.btnOpenMaps;
      ImageButton btnOpenMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMaps == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.details_ham;
      View detailsHam = ViewBindings.findChildViewById(rootView, id);
      if (detailsHam == null) {
        break missingId;
      }
      // The nested bind gets only the slice root, so ids inside the slice are resolved within that
      // subtree; if the slice lacks one of its views, that bind throws and names the inner id, and
      // no later lookup here runs.
      DetailsHamSliceBinding binding_detailsHam = DetailsHamSliceBinding.bind(detailsHam);

      id = R.id.details_ham_new_placeholder;
      RecyclerView detailsHamNewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (detailsHamNewPlaceholder == null) {
        break missingId;
      }

      id = R.id.details_ham_static;
      View detailsHamStatic = ViewBindings.findChildViewById(rootView, id);
      if (detailsHamStatic == null) {
        break missingId;
      }
      DetailsStaticHamSliceBinding binding_detailsHamStatic = DetailsStaticHamSliceBinding.bind(detailsHamStatic);

      id = R.id.details_header;
      View detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }
      DetailsScreenHeaderBinding binding_detailsHeader = DetailsScreenHeaderBinding.bind(detailsHeader);

      id = R.id.details_link;
      View detailsLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsLink == null) {
        break missingId;
      }
      DetailsLinkSliceBinding binding_detailsLink = DetailsLinkSliceBinding.bind(detailsLink);

      id = R.id.details_mapButtonBar;
      View detailsMapButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (detailsMapButtonBar == null) {
        break missingId;
      }
      MapbuttonbarBinding binding_detailsMapButtonBar = MapbuttonbarBinding.bind(detailsMapButtonBar);

      id = R.id.details_position;
      View detailsPosition = ViewBindings.findChildViewById(rootView, id);
      if (detailsPosition == null) {
        break missingId;
      }
      // Example of the chain: this calls DetailsPositionSliceBinding.bind, which in turn binds its
      // advanced slice, so a view missing inside the position slice, such as slice_height, is
      // reported as slice_height from within that call.
      DetailsPositionSliceBinding binding_detailsPosition = DetailsPositionSliceBinding.bind(detailsPosition);

      id = R.id.details_rotorcontrol;
      View detailsRotorcontrol = ViewBindings.findChildViewById(rootView, id);
      if (detailsRotorcontrol == null) {
        break missingId;
      }
      DetailsHamRotorControlBinding binding_detailsRotorcontrol = DetailsHamRotorControlBinding.bind(detailsRotorcontrol);

      id = R.id.details_static;
      View detailsStatic = ViewBindings.findChildViewById(rootView, id);
      if (detailsStatic == null) {
        break missingId;
      }
      DetailsStaticSliceBinding binding_detailsStatic = DetailsStaticSliceBinding.bind(detailsStatic);

      id = R.id.details_times;
      View detailsTimes = ViewBindings.findChildViewById(rootView, id);
      if (detailsTimes == null) {
        break missingId;
      }
      DetailsTimesSliceBinding binding_detailsTimes = DetailsTimesSliceBinding.bind(detailsTimes);

      id = R.id.details_tle;
      View detailsTle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTle == null) {
        break missingId;
      }
      DetailsTleBinding binding_detailsTle = DetailsTleBinding.bind(detailsTle);

      id = R.id.mainDetailsLayout;
      LinearLayout mainDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDetailsLayout == null) {
        break missingId;
      }

      id = R.id.mapClicker;
      FrameLayout mapClicker = ViewBindings.findChildViewById(rootView, id);
      if (mapClicker == null) {
        break missingId;
      }

      id = R.id.mapFrame;
      LinearLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.orbit3DPlaceholder;
      FrameLayout orbit3DPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (orbit3DPlaceholder == null) {
        break missingId;
      }

      id = R.id.sightingDate;
      TextView sightingDate = ViewBindings.findChildViewById(rootView, id);
      if (sightingDate == null) {
        break missingId;
      }

      id = R.id.starlinkcontrol;
      LinearLayout starlinkcontrol = ViewBindings.findChildViewById(rootView, id);
      if (starlinkcontrol == null) {
        break missingId;
      }

      id = R.id.starlinkcurrent;
      TextView starlinkcurrent = ViewBindings.findChildViewById(rootView, id);
      if (starlinkcurrent == null) {
        break missingId;
      }

      id = R.id.starlinkdown;
      Button starlinkdown = ViewBindings.findChildViewById(rootView, id);
      if (starlinkdown == null) {
        break missingId;
      }

      id = R.id.starlinknorad;
      TextView starlinknorad = ViewBindings.findChildViewById(rootView, id);
      if (starlinknorad == null) {
        break missingId;
      }

      id = R.id.starlinkup;
      Button starlinkup = ViewBindings.findChildViewById(rootView, id);
      if (starlinkup == null) {
        break missingId;
      }

      id = R.id.vf;
      ViewFlipper vf = ViewBindings.findChildViewById(rootView, id);
      if (vf == null) {
        break missingId;
      }

      // Built only when every lookup above found its view; the cast to CustomScrollView happens
      // here, so a root of another type fails with a ClassCastException rather than the
      // missing-view message.
      return new DetailsScreenBinding((CustomScrollView) rootView, LinearLayoutBottomSection,
          LinearLayoutTopSection, btnOpenMaps, current, binding_detailsHam,
          detailsHamNewPlaceholder, binding_detailsHamStatic, binding_detailsHeader,
          binding_detailsLink, binding_detailsMapButtonBar, binding_detailsPosition,
          binding_detailsRotorcontrol, binding_detailsStatic, binding_detailsTimes,
          binding_detailsTle, mainDetailsLayout, mapClicker, mapFrame, orbit3DPlaceholder,
          sightingDate, starlinkcontrol, starlinkcurrent, starlinkdown, starlinknorad, starlinkup,
          vf);
    }
    // Reached only through break. Example: if the starlinkup button is absent, id still holds
    // R.id.starlinkup and the message carries its full name in package:type/entry form, not the
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
