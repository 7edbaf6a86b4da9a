/*
 * Wraps the button_event_update layout, a ConstraintLayout holding three text views and an image
 * button, in one object with a final field per view. inflate creates the view tree and hands it to
 * bind; bind can also be called on a tree inflated elsewhere. The fields are set once in the
 * private constructor and never change, so a binding stays tied to the tree it was built from.
 */
package com.obrirex.issdetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrirex.issdetector.R;

/**
 * A view binding class for the {@code button_event_update} layout resource.
 */
public final class ButtonEventUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAuthor;

  @NonNull
  public final TextView buttonComment;

  @NonNull
  public final TextView buttonTime;

  @NonNull
  public final ImageButton eventButton;

  private ButtonEventUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAuthor, @NonNull TextView buttonComment, @NonNull TextView buttonTime,
      @NonNull ImageButton eventButton) {
    this.rootView = rootView;
    this.buttonAuthor = buttonAuthor;
    this.buttonComment = buttonComment;
    this.buttonTime = buttonTime;
    this.eventButton = eventButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonEventUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonEventUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; adding happens below so both
    // paths end in bind. With attachToParent true a null parent would fail at addView.
    View root = inflater.inflate(R.layout.button_event_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonEventUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Views are checked in field order, so if button_time and eventButton are both absent the
    // exception names button_time.
    missingId: {
      id = R.id.button_author;
      TextView buttonAuthor = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuthor == null) {
        break missingId;
      }

      id = R.id.button_comment;
      TextView buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.button_time;
      TextView buttonTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonTime == null) {
        break missingId;
      }

      id = R.id.eventButton;
      ImageButton eventButton = ViewBindings.findChildViewById(rootView, id);
      if (eventButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ButtonEventUpdateBinding((ConstraintLayout) rootView, buttonAuthor, buttonComment,
          buttonTime, eventButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
