/*
 * Wraps the media_sat_selection layout: a LinearLayout root with an info button, a RecyclerView
 * list, a progress bar and a ConstraintLayout text block. Both inflate overloads inflate the
 * layout and pass the root to bind. bind finds the four children and uses the root itself as
 * mediaSatSelection. Any absent child produces a NullPointerException naming its id. The resulting
 * holder gives callers direct, typed access to the list and its loading indicator.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class MediaSatSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton infobutton;

  @NonNull
  public final RecyclerView mediaSatListView;

  /**
   * Holds the root cast to LinearLayout rather than a child found by id, so it equals getRoot.
   */
  @NonNull
  public final LinearLayout mediaSatSelection;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ConstraintLayout textBlock;

  private MediaSatSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton infobutton, @NonNull RecyclerView mediaSatListView,
      @NonNull LinearLayout mediaSatSelection, @NonNull ProgressBar progressBar1,
      @NonNull ConstraintLayout textBlock) {
    this.rootView = rootView;
    this.infobutton = infobutton;
    this.mediaSatListView = mediaSatListView;
    this.mediaSatSelection = mediaSatSelection;
    this.progressBar1 = progressBar1;
    this.textBlock = textBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters; addView performs the attach when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.media_sat_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSatSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run infobutton, mediaSatListView, progressBar1, then textBlock, and id is updated
      // before each. With progressBar1 and textBlock both missing, the error names progressBar1.
      id = R.id.infobutton;
      ImageButton infobutton = ViewBindings.findChildViewById(rootView, id);
      if (infobutton == null) {
        break missingId;
      }

      id = R.id.mediaSatListView;
      RecyclerView mediaSatListView = ViewBindings.findChildViewById(rootView, id);
      if (mediaSatListView == null) {
        break missingId;
      }

      // The root cast sits after the first two lookups, so a missing infobutton or
      // mediaSatListView is reported before a wrong root type throws ClassCastException.
      LinearLayout mediaSatSelection = (LinearLayout) rootView;

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textBlock;
      ConstraintLayout textBlock = ViewBindings.findChildViewById(rootView, id);
      if (textBlock == null) {
        break missingId;
      }

      return new MediaSatSelectionBinding((LinearLayout) rootView, infobutton, mediaSatListView,
          mediaSatSelection, progressBar1, textBlock);
    }
    // id still holds the failed lookup's id. A layout lacking textBlock alone gives a message
    // ending in "id/textBlock".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
