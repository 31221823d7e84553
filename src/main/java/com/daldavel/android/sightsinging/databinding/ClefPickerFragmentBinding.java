/*
 * Wraps the clef picker layout and keeps typed references to its root ConstraintLayout and its two
 * ImageButtons, so callers never repeat id lookups. Both inflate overloads lead into bind, which
 * looks up each child by id and stops at the first one it cannot find. Instances come only from
 * these static factories, because the constructor is private.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class ClefPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clefBass;

  @NonNull
  public final ImageButton clefTreble;

  private ClefPickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clefBass, @NonNull ImageButton clefTreble) {
    this.rootView = rootView;
    this.clefBass = clefBass;
    this.clefTreble = clefTreble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClefPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClefPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated view as the return value while the parent still
    // supplies layout params; the view is attached by hand below if the caller asks for it.
    View root = inflater.inflate(R.layout.clef_picker_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClefPickerFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.clef_bass;
      // The lookup searches only the root's descendants, never the root itself.
      ImageButton clefBass = ViewBindings.findChildViewById(rootView, id);
      if (clefBass == null) {
        break missingId;
      }

      id = R.id.clef_treble;
      ImageButton clefTreble = ViewBindings.findChildViewById(rootView, id);
      if (clefTreble == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ClefPickerFragmentBinding((ConstraintLayout) rootView, clefBass, clefTreble);
    }
    // id still holds the last id tried, so the message names the first missing view; if clef_bass
    // is present and clef_treble is absent, the clef_treble resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
