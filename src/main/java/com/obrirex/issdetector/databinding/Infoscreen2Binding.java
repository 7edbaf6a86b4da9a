/*
 * Gives typed, ready-found references to every view the infoscreen2 layout needs, so callers avoid
 * repeated findViewById calls and casts. inflate builds the view tree from R.layout.infoscreen2
 * and passes its root to bind. bind looks up each required child by ID under that root, wraps each
 * included sub-layout in its own binding class, and hands everything to the private constructor in
 * one fixed argument order. The root must be a LinearLayout, because bind casts it twice. If any
 * expected view is absent, bind throws a NullPointerException naming that view's resource instead
 * of returning a partly filled binding.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.obrirex.issdetector.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root via getRoot. Every field
 * is final and set once in the constructor, so an instance never changes which views it points to;
 * a re-inflated tree needs a new binding.
 */
public final class Infoscreen2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as the public RootView
   * field, since bind passes the one rootView argument to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton QuickStartButton;

  @NonNull
  public final Button QuickStartTitle;

  /**
   * Public alias of the root. bind fills it with the cast root view, not with a child lookup, so
   * it refers to the same LinearLayout as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout RootView;

  @NonNull
  public final ImageButton detailsScreenButton;

  @NonNull
  public final Button detailsScreenTitle;

  @NonNull
  public final ImageButton filterMenuButton;

  @NonNull
  public final Button filterMenuTitle;

  @NonNull
  public final LinearLayout filterMenuTitle2;

  /**
   * Fields typed as other binding classes stand for included sub-layouts. bind finds each
   * sub-layout's root here and passes it to that class's own bind, so their widgets are reached
   * through these objects, such as infoDetailsscreen's fields.
   */
  @NonNull
  public final InfoDetailsscreenBinding infoDetailsscreen;

  @NonNull
  public final InfoFiltermenuBinding infoFiltermenu;

  @NonNull
  public final InfoSyritecBinding infoSyritec;

  @NonNull
  public final InfoMagnitudeBinding infoMagnitude;

  @NonNull
  public final InfoMainscreenBinding infoMainscreen;

  @NonNull
  public final InfoMediasatsBinding infoMediasats;

  @NonNull
  public final InfoNaturalsatsBinding infoNaturalsats;

  /**
   * Built from the view with ID info_quickstart, but typed InfoQuickstartscreenBinding; the field
   * name and binding class differ, so search by both when tracing uses.
   */
  @NonNull
  public final InfoQuickstartscreenBinding infoQuickstart;

  /**
   * A plain LinearLayout reference, unlike the neighbouring info_* fields, which are sub-bindings.
   */
  @NonNull
  public final LinearLayout infoQuickstartContainer;

  @NonNull
  public final InfoRadarscreenBinding infoRadarscreen;

  @NonNull
  public final InfoRadiosatsBinding infoRadiosats;

  @NonNull
  public final InfoRotorcontrolBinding infoRotorcontrol;

  @NonNull
  public final InfoSourcesandcreditsBinding infoSourcesandcredits;

  @NonNull
  public final InfoStarmapBinding infoStarmap;

  @NonNull
  public final ImageButton syriTecButton;

  @NonNull
  public final Button syriTecTitle;

  @NonNull
  public final ImageButton magnitudeButton;

  @NonNull
  public final Button magnitudeTitle;

  @NonNull
  public final ImageButton mainScreenButton;

  @NonNull
  public final Button mainScreenTitle;

  @NonNull
  public final ImageButton mediaSatsButton;

  @NonNull
  public final Button mediaSatsTitle;

  @NonNull
  public final LinearLayout mediaSatsTitle2;

  @NonNull
  public final ImageButton naturalSatsButton;

  @NonNull
  public final Button naturalSatsTitle;

  @NonNull
  public final LinearLayout passDetails;

  @NonNull
  public final FrameLayout quickstartFullscreenViewContainer;

  /**
   * The player widget from the androidyoutubeplayer library, found by ID like any other child.
   * bind only hands it over and does no player setup.
   */
  @NonNull
  public final YouTubePlayerView quickstartYoutubePlayerView;

  @NonNull
  public final ImageButton radarScreenButton;

  @NonNull
  public final Button radarScreenTitle;

  @NonNull
  public final ImageButton radioSatsButton;

  @NonNull
  public final Button radioSatsTitle;

  @NonNull
  public final LinearLayout radioSatsTitle2;

  @NonNull
  public final ImageButton rotorControlButton;

  @NonNull
  public final Button rotorControlTitle;

  /**
   * The scrolling container inside the layout. Its children are found through the root lookup, not
   * through this field.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button sourcesAndCredits;

  @NonNull
  public final ImageButton sourcesAndCreditsButton;

  @NonNull
  public final LinearLayout sourcesAndCreditsTitle;

  @NonNull
  public final ImageButton starmapButton;

  @NonNull
  public final Button starmapTitle;

  /**
   * Private, so a binding can only come from bind, which calls this only after every lookup has
   * succeeded. Many parameters share a type, such as ImageButton and Button, so a swapped argument
   * in bind's call would still compile and quietly put one view in another's field. Keep this list
   * and that call in the same order.
   */
  private Infoscreen2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton QuickStartButton,
      @NonNull Button QuickStartTitle, @NonNull LinearLayout RootView,
      @NonNull ImageButton detailsScreenButton, @NonNull Button detailsScreenTitle,
      @NonNull ImageButton filterMenuButton, @NonNull Button filterMenuTitle,
      @NonNull LinearLayout filterMenuTitle2, @NonNull InfoDetailsscreenBinding infoDetailsscreen,
      @NonNull InfoFiltermenuBinding infoFiltermenu,
      @NonNull InfoSyritecBinding infoSyritec,
      @NonNull InfoMagnitudeBinding infoMagnitude, @NonNull InfoMainscreenBinding infoMainscreen,
      @NonNull InfoMediasatsBinding infoMediasats, @NonNull InfoNaturalsatsBinding infoNaturalsats,
      @NonNull InfoQuickstartscreenBinding infoQuickstart,
      @NonNull LinearLayout infoQuickstartContainer, @NonNull InfoRadarscreenBinding infoRadarscreen,
      @NonNull InfoRadiosatsBinding infoRadiosats, @NonNull InfoRotorcontrolBinding infoRotorcontrol,
      @NonNull InfoSourcesandcreditsBinding infoSourcesandcredits,
      @NonNull InfoStarmapBinding infoStarmap, @NonNull ImageButton syriTecButton,
      @NonNull Button syriTecTitle, @NonNull ImageButton magnitudeButton,
      @NonNull Button magnitudeTitle, @NonNull ImageButton mainScreenButton,
      @NonNull Button mainScreenTitle, @NonNull ImageButton mediaSatsButton,
      @NonNull Button mediaSatsTitle, @NonNull LinearLayout mediaSatsTitle2,
      @NonNull ImageButton naturalSatsButton, @NonNull Button naturalSatsTitle,
      @NonNull LinearLayout passDetails, @NonNull FrameLayout quickstartFullscreenViewContainer,
      @NonNull YouTubePlayerView quickstartYoutubePlayerView,
      @NonNull ImageButton radarScreenButton, @NonNull Button radarScreenTitle,
      @NonNull ImageButton radioSatsButton, @NonNull Button radioSatsTitle,
      @NonNull LinearLayout radioSatsTitle2, @NonNull ImageButton rotorControlButton,
      @NonNull Button rotorControlTitle, @NonNull ScrollView scrollView1,
      @NonNull Button sourcesAndCredits, @NonNull ImageButton sourcesAndCreditsButton,
      @NonNull LinearLayout sourcesAndCreditsTitle, @NonNull ImageButton starmapButton,
      @NonNull Button starmapTitle) {
    // Plain field copies with no checks; non-null is guaranteed by the caller, bind, not by this
    // constructor.
    this.rootView = rootView;
    this.QuickStartButton = QuickStartButton;
    this.QuickStartTitle = QuickStartTitle;
    this.RootView = RootView;
    this.detailsScreenButton = detailsScreenButton;
    this.detailsScreenTitle = detailsScreenTitle;
    this.filterMenuButton = filterMenuButton;
    this.filterMenuTitle = filterMenuTitle;
    this.filterMenuTitle2 = filterMenuTitle2;
    this.infoDetailsscreen = infoDetailsscreen;
    this.infoFiltermenu = infoFiltermenu;
    this.infoSyritec = infoSyritec;
    this.infoMagnitude = infoMagnitude;
    this.infoMainscreen = infoMainscreen;
    this.infoMediasats = infoMediasats;
    this.infoNaturalsats = infoNaturalsats;
    this.infoQuickstart = infoQuickstart;
    this.infoQuickstartContainer = infoQuickstartContainer;
    this.infoRadarscreen = infoRadarscreen;
    this.infoRadiosats = infoRadiosats;
    this.infoRotorcontrol = infoRotorcontrol;
    this.infoSourcesandcredits = infoSourcesandcredits;
    this.infoStarmap = infoStarmap;
    this.syriTecButton = syriTecButton;
    this.syriTecTitle = syriTecTitle;
    this.magnitudeButton = magnitudeButton;
    this.magnitudeTitle = magnitudeTitle;
    this.mainScreenButton = mainScreenButton;
    this.mainScreenTitle = mainScreenTitle;
    this.mediaSatsButton = mediaSatsButton;
    this.mediaSatsTitle = mediaSatsTitle;
    this.mediaSatsTitle2 = mediaSatsTitle2;
    this.naturalSatsButton = naturalSatsButton;
    this.naturalSatsTitle = naturalSatsTitle;
    this.passDetails = passDetails;
    this.quickstartFullscreenViewContainer = quickstartFullscreenViewContainer;
    this.quickstartYoutubePlayerView = quickstartYoutubePlayerView;
    this.radarScreenButton = radarScreenButton;
    this.radarScreenTitle = radarScreenTitle;
    this.radioSatsButton = radioSatsButton;
    this.radioSatsTitle = radioSatsTitle;
    this.radioSatsTitle2 = radioSatsTitle2;
    this.rotorControlButton = rotorControlButton;
    this.rotorControlTitle = rotorControlTitle;
    this.scrollView1 = scrollView1;
    this.sourcesAndCredits = sourcesAndCredits;
    this.sourcesAndCreditsButton = sourcesAndCreditsButton;
    this.sourcesAndCreditsTitle = sourcesAndCreditsTitle;
    this.starmapButton = starmapButton;
    this.starmapTitle = starmapTitle;
  }

  /**
   * Returns the outermost inflated view, the one bind received. This is the view to attach to a
   * window or parent; the other fields are its descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attach. Under standard LayoutInflater rules, the root's
   * layout_ attributes then have no parent to build LayoutParams from, so the caller must set them
   * or rely on where the view is later added.
   */
  @NonNull
  public static Infoscreen2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static Infoscreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // rather than the layout's own root, and bind's cast and child lookups would run against the
    // wrong view. Passing parent still lets the inflater create matching LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.infoscreen2, parent, false);
    // The manual addView keeps the returned root equal to the layout's own top view, whether or
    // not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks happen in bind, so both inflate forms fail the same way if the layout
    // lacks a view.
    return bind(root);
  }

  /**
   * Checks views one at a time in a fixed order and builds the binding only if all are found.
   * ViewBindings.findChildViewById searches below rootView and returns null when nothing has that
   * ID. The generic return type means a view of the wrong class fails with ClassCastException at
   * the assignment, not with the missing-view exception.
   */
  @NonNull
  public static Infoscreen2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // A labeled block rather than a loop or nested ifs: every failure does break missingId, the
    // only success path is the return inside, and the code after the block runs only on failure.
    // For example, if both detailsScreenTitle and starmapTitle were absent, the block exits at
    // detailsScreenTitle and the message names only that one.
    missingId: {
      id = R.id.QuickStartButton;
      // Views found before a failure are simply dropped; nothing is changed on the view tree until
      // the constructor runs.
      ImageButton QuickStartButton = ViewBindings.findChildViewById(rootView, id);
      if (QuickStartButton == null) {
        break missingId;
      }

      id = R.id.QuickStartTitle;
      Button QuickStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (QuickStartTitle == null) {
        break missingId;
      }

      // The root itself, not a child lookup, so it can't be missing. A root of another class
      // throws ClassCastException here, after the two QuickStart lookups but before every later
      // check.
      LinearLayout RootView = (LinearLayout) rootView;

      id = R.id.detailsScreenButton;
      ImageButton detailsScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenButton == null) {
        break missingId;
      }

      id = R.id.detailsScreenTitle;
      Button detailsScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsScreenTitle == null) {
        break missingId;
      }

      id = R.id.filterMenuButton;
      ImageButton filterMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (filterMenuButton == null) {
        break missingId;
      }

      id = R.id.filterMenuTitle;
      Button filterMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterMenuTitle == null) {
        break missingId;
      }

      id = R.id.filterMenuTitle2;
      LinearLayout filterMenuTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (filterMenuTitle2 == null) {
        break missingId;
      }

      id = R.id.info_detailsscreen;
      // Found as a plain View because only its presence is checked here. Its widgets are resolved
      // by the sub-binding's bind on the next line, before the next ID in this method is checked.
      View infoDetailsscreen = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailsscreen == null) {
        break missingId;
      }
      // The sub-binding is built right after its root is found, so the order of work matches the
      // constructor's argument order.
      InfoDetailsscreenBinding binding_infoDetailsscreen = InfoDetailsscreenBinding.bind(infoDetailsscreen);

      id = R.id.info_filtermenu;
      View infoFiltermenu = ViewBindings.findChildViewById(rootView, id);
      if (infoFiltermenu == null) {
        break missingId;
      }
      InfoFiltermenuBinding binding_infoFiltermenu = InfoFiltermenuBinding.bind(infoFiltermenu);

      id = R.id.info_syritec;
      View infoSyritec = ViewBindings.findChildViewById(rootView, id);
      if (infoSyritec == null) {
        break missingId;
      }
      InfoSyritecBinding binding_infoSyritec = InfoSyritecBinding.bind(infoSyritec);

      id = R.id.info_magnitude;
      View infoMagnitude = ViewBindings.findChildViewById(rootView, id);
      if (infoMagnitude == null) {
        break missingId;
      }
      InfoMagnitudeBinding binding_infoMagnitude = InfoMagnitudeBinding.bind(infoMagnitude);

      id = R.id.info_mainscreen;
      View infoMainscreen = ViewBindings.findChildViewById(rootView, id);
      if (infoMainscreen == null) {
        break missingId;
      }
      InfoMainscreenBinding binding_infoMainscreen = InfoMainscreenBinding.bind(infoMainscreen);

      id = R.id.info_mediasats;
      View infoMediasats = ViewBindings.findChildViewById(rootView, id);
      if (infoMediasats == null) {
        break missingId;
      }
      InfoMediasatsBinding binding_infoMediasats = InfoMediasatsBinding.bind(infoMediasats);

      id = R.id.info_naturalsats;
      View infoNaturalsats = ViewBindings.findChildViewById(rootView, id);
      if (infoNaturalsats == null) {
        break missingId;
      }
      InfoNaturalsatsBinding binding_infoNaturalsats = InfoNaturalsatsBinding.bind(infoNaturalsats);

      id = R.id.info_quickstart;
      View infoQuickstart = ViewBindings.findChildViewById(rootView, id);
      if (infoQuickstart == null) {
        break missingId;
      }
      // The local name and the field use infoQuickstart, while the class is
      // InfoQuickstartscreenBinding. The constructor argument position decides where it lands.
      InfoQuickstartscreenBinding binding_infoQuickstart = InfoQuickstartscreenBinding.bind(infoQuickstart);

      id = R.id.info_quickstart_container;
      // Typed directly as LinearLayout, so a view with this ID of another class would throw
      // ClassCastException here, not be wrapped.
      LinearLayout infoQuickstartContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoQuickstartContainer == null) {
        break missingId;
      }

      id = R.id.info_radarscreen;
      View infoRadarscreen = ViewBindings.findChildViewById(rootView, id);
      if (infoRadarscreen == null) {
        break missingId;
      }
      InfoRadarscreenBinding binding_infoRadarscreen = InfoRadarscreenBinding.bind(infoRadarscreen);

      id = R.id.info_radiosats;
      View infoRadiosats = ViewBindings.findChildViewById(rootView, id);
      if (infoRadiosats == null) {
        break missingId;
      }
      InfoRadiosatsBinding binding_infoRadiosats = InfoRadiosatsBinding.bind(infoRadiosats);

      id = R.id.info_rotorcontrol;
      View infoRotorcontrol = ViewBindings.findChildViewById(rootView, id);
      if (infoRotorcontrol == null) {
        break missingId;
      }
      InfoRotorcontrolBinding binding_infoRotorcontrol = InfoRotorcontrolBinding.bind(infoRotorcontrol);

      id = R.id.info_sourcesandcredits;
      View infoSourcesandcredits = ViewBindings.findChildViewById(rootView, id);
      if (infoSourcesandcredits == null) {
        break missingId;
      }
      InfoSourcesandcreditsBinding binding_infoSourcesandcredits = InfoSourcesandcreditsBinding.bind(infoSourcesandcredits);

      id = R.id.info_starmap;
      View infoStarmap = ViewBindings.findChildViewById(rootView, id);
      if (infoStarmap == null) {
        break missingId;
      }
      InfoStarmapBinding binding_infoStarmap = InfoStarmapBinding.bind(infoStarmap);

      id = R.id.syriTecButton;
      ImageButton syriTecButton = ViewBindings.findChildViewById(rootView, id);
      if (syriTecButton == null) {
        break missingId;
      }

      id = R.id.syriTecTitle;
      Button syriTecTitle = ViewBindings.findChildViewById(rootView, id);
      if (syriTecTitle == null) {
        break missingId;
      }

      id = R.id.magnitudeButton;
      ImageButton magnitudeButton = ViewBindings.findChildViewById(rootView, id);
      if (magnitudeButton == null) {
        break missingId;
      }

      id = R.id.magnitudeTitle;
      Button magnitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (magnitudeTitle == null) {
        break missingId;
      }

      id = R.id.mainScreenButton;
      ImageButton mainScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenButton == null) {
        break missingId;
      }

      id = R.id.mainScreenTitle;
      Button mainScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenTitle == null) {
        break missingId;
      }

      id = R.id.mediaSatsButton;
      ImageButton mediaSatsButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsButton == null) {
        break missingId;
      }

      id = R.id.mediaSatsTitle;
      Button mediaSatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsTitle == null) {
        break missingId;
      }

      id = R.id.mediaSatsTitle2;
      LinearLayout mediaSatsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatsTitle2 == null) {
        break missingId;
      }

      id = R.id.naturalSatsButton;
      ImageButton naturalSatsButton = ViewBindings.findChildViewById(rootView, id);
      if (naturalSatsButton == null) {
        break missingId;
      }

      id = R.id.naturalSatsTitle;
      Button naturalSatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (naturalSatsTitle == null) {
        break missingId;
      }

      id = R.id.passDetails;
      LinearLayout passDetails = ViewBindings.findChildViewById(rootView, id);
      if (passDetails == null) {
        break missingId;
      }

      id = R.id.quickstart_fullscreen_view_container;
      FrameLayout quickstartFullscreenViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickstartFullscreenViewContainer == null) {
        break missingId;
      }

      id = R.id.quickstart_youtube_player_view;
      // Typed as the library's YouTubePlayerView; a plain view with this ID would fail the cast on
      // this assignment.
      YouTubePlayerView quickstartYoutubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (quickstartYoutubePlayerView == null) {
        break missingId;
      }

      id = R.id.radarScreenButton;
      ImageButton radarScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenButton == null) {
        break missingId;
      }

      id = R.id.radarScreenTitle;
      Button radarScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (radarScreenTitle == null) {
        break missingId;
      }

      id = R.id.radioSatsButton;
      ImageButton radioSatsButton = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsButton == null) {
        break missingId;
      }

      id = R.id.radioSatsTitle;
      Button radioSatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsTitle == null) {
        break missingId;
      }

      id = R.id.radioSatsTitle2;
      LinearLayout radioSatsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSatsTitle2 == null) {
        break missingId;
      }

      id = R.id.rotorControlButton;
      ImageButton rotorControlButton = ViewBindings.findChildViewById(rootView, id);
      if (rotorControlButton == null) {
        break missingId;
      }

      id = R.id.rotorControlTitle;
      Button rotorControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rotorControlTitle == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      // Looked up from rootView like the others, though the remaining widgets may sit inside it;
      // the search covers every level below the root.
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sourcesAndCredits;
      Button sourcesAndCredits = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCredits == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsButton;
      ImageButton sourcesAndCreditsButton = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsButton == null) {
        break missingId;
      }

      id = R.id.sourcesAndCreditsTitle;
      LinearLayout sourcesAndCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourcesAndCreditsTitle == null) {
        break missingId;
      }

      id = R.id.starmapButton;
      ImageButton starmapButton = ViewBindings.findChildViewById(rootView, id);
      if (starmapButton == null) {
        break missingId;
      }

      id = R.id.starmapTitle;
      Button starmapTitle = ViewBindings.findChildViewById(rootView, id);
      if (starmapTitle == null) {
        break missingId;
      }

      // Casts rootView again for the private root field. RootView, cast earlier, goes in the
      // fourth argument, so both fields get the same object. The order here must match the
      // constructor's parameters one for one.
      return new Infoscreen2Binding((LinearLayout) rootView, QuickStartButton, QuickStartTitle,
          RootView, detailsScreenButton, detailsScreenTitle, filterMenuButton, filterMenuTitle,
          filterMenuTitle2, binding_infoDetailsscreen, binding_infoFiltermenu,
          binding_infoSyritec, binding_infoMagnitude, binding_infoMainscreen,
          binding_infoMediasats, binding_infoNaturalsats, binding_infoQuickstart,
          infoQuickstartContainer, binding_infoRadarscreen, binding_infoRadiosats,
          binding_infoRotorcontrol, binding_infoSourcesandcredits, binding_infoStarmap,
          syriTecButton, syriTecTitle, magnitudeButton, magnitudeTitle, mainScreenButton,
          mainScreenTitle, mediaSatsButton, mediaSatsTitle, mediaSatsTitle2, naturalSatsButton,
          naturalSatsTitle, passDetails, quickstartFullscreenViewContainer,
          quickstartYoutubePlayerView, radarScreenButton, radarScreenTitle, radioSatsButton,
          radioSatsTitle, radioSatsTitle2, rotorControlButton, rotorControlTitle, scrollView1,
          sourcesAndCredits, sourcesAndCreditsButton, sourcesAndCreditsTitle, starmapButton,
          starmapTitle);
    }
    // Reached only through a break. id still holds the ID that failed, and getResourceName turns
    // it into a package:type/entry name such as com.obrirex.issdetector:id/starmapTitle, which
    // shows the missing view's name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers need no try block. Code
    // that wants to survive a missing view has to catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
