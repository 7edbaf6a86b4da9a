/*
 * Binds the radio_sat_selection layout to typed fields. Its LinearLayout root holds two
 * ImageButtons, a RecyclerView and a ConstraintLayout named textBlock. inflate builds the tree and
 * calls bind. bind looks up the four children below the root, takes radioSatSelection from the
 * root itself, and throws on the first child it cannot find, so a returned binding never has a
 * null field.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class RadioSatSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnToggleAll;

  @NonNull
  public final ImageButton infobutton2;

  @NonNull
  public final RecyclerView radioSatListView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout radioSatSelection;

  /**
   * The generic lookup result is cast to ConstraintLayout on assignment in bind. A textBlock of
   * another view type in the layout would throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout textBlock;

  private RadioSatSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnToggleAll, @NonNull ImageButton infobutton2,
      @NonNull RecyclerView radioSatListView, @NonNull LinearLayout radioSatSelection,
      @NonNull ConstraintLayout textBlock) {
    this.rootView = rootView;
    this.btnToggleAll = btnToggleAll;
    this.infobutton2 = infobutton2;
    this.radioSatListView = radioSatListView;
    this.radioSatSelection = radioSatSelection;
    this.textBlock = textBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioSatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioSatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root rather than the parent. The
    // parent, when given, still provides layout parameters.
    View root = inflater.inflate(R.layout.radio_sat_selection, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioSatSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the child that was missing.
    // The checks run btnToggleAll, infobutton2, radioSatListView, then textBlock.
    missingId: {
      id = R.id.btnToggleAll;
      ImageButton btnToggleAll = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAll == null) {
        break missingId;
      }

      id = R.id.infobutton2;
      ImageButton infobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (infobutton2 == null) {
        break missingId;
      }

      id = R.id.radioSatListView;
      RecyclerView radioSatListView = ViewBindings.findChildViewById(rootView, id);
      if (radioSatListView == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root's own id is handled by a cast. A
      // non-LinearLayout root throws ClassCastException once the first three lookups have passed.
      LinearLayout radioSatSelection = (LinearLayout) rootView;

      id = R.id.textBlock;
      ConstraintLayout textBlock = ViewBindings.findChildViewById(rootView, id);
      if (textBlock == null) {
        break missingId;
      }

      return new RadioSatSelectionBinding((LinearLayout) rootView, btnToggleAll, infobutton2,
          radioSatListView, radioSatSelection, textBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields package:id/name, so a missing info button gives a message ending in
    // "id/infobutton2".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
