/*
 * Binds the radio_list_item_button layout to typed fields. Its LinearLayout root holds text views
 * named name, altname, intcode and norad, a detection ImageButton, two ConstraintLayouts and a
 * RecyclerView. inflate creates the tree and calls bind. bind fetches each child below the root in
 * order and throws on the first one that is absent. passDetails is taken from the root itself, and
 * all nine public fields are non-null in a returned binding.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

public final class RadioListItemButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altname;

  @NonNull
  public final ImageButton btnDetection;

  @NonNull
  public final TextView intcode;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView norad;

  /**
   * The same object as rootView, since bind fills it by casting the root rather than by searching
   * children.
   */
  @NonNull
  public final LinearLayout passDetails;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final RecyclerView satSelRecycler;

  @NonNull
  public final ConstraintLayout satelliteItem;

  /**
   * Stores references only; bind performs every lookup and check before calling this, so no
   * argument arrives null.
   */
  private RadioListItemButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView altname,
      @NonNull ImageButton btnDetection, @NonNull TextView intcode, @NonNull TextView name,
      @NonNull TextView norad, @NonNull LinearLayout passDetails,
      @NonNull ConstraintLayout relativeLayout2, @NonNull RecyclerView satSelRecycler,
      @NonNull ConstraintLayout satelliteItem) {
    this.rootView = rootView;
    this.altname = altname;
    this.btnDetection = btnDetection;
    this.intcode = intcode;
    this.name = name;
    this.norad = norad;
    this.passDetails = passDetails;
    this.relativeLayout2 = relativeLayout2;
    this.satSelRecycler = satSelRecycler;
    this.satelliteItem = satelliteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching through the inflater keeps its return value the layout root rather than the
    // parent. The parent's layout parameters still apply to the inflated root.
    View root = inflater.inflate(R.layout.radio_list_item_button, parent, false);
    if (attachToParent) {
      // Asking to attach while passing a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioListItemButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it identifies the missing view. The
    // order runs altname, btnDetection, intcode, name, norad, relativeLayout2, sat_sel_recycler
    // and satelliteItem.
    missingId: {
      id = R.id.altname;
      TextView altname = ViewBindings.findChildViewById(rootView, id);
      if (altname == null) {
        break missingId;
      }

      id = R.id.btnDetection;
      ImageButton btnDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnDetection == null) {
        break missingId;
      }

      id = R.id.intcode;
      TextView intcode = ViewBindings.findChildViewById(rootView, id);
      if (intcode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.norad;
      TextView norad = ViewBindings.findChildViewById(rootView, id);
      if (norad == null) {
        break missingId;
      }

      // findChildViewById never matches the view it is given, so the root's own id cannot be found
      // by lookup and is taken by cast. A root that is not a LinearLayout throws
      // ClassCastException, but only after the five earlier lookups have succeeded.
      LinearLayout passDetails = (LinearLayout) rootView;

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.sat_sel_recycler;
      RecyclerView satSelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (satSelRecycler == null) {
        break missingId;
      }

      id = R.id.satelliteItem;
      ConstraintLayout satelliteItem = ViewBindings.findChildViewById(rootView, id);
      if (satelliteItem == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and passDetails always point to one
      // object.
      return new RadioListItemButtonBinding((LinearLayout) rootView, altname, btnDetection,
          intcode, name, norad, passDetails, relativeLayout2, satSelRecycler, satelliteItem);
    }
    // The message uses the resource name, not the field name. A missing recycler produces a
    // message ending in "id/sat_sel_recycler" rather than "satSelRecycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
