/*
 * Inflates or wraps the picker_fragment layout and keeps typed references to its root
 * ConstraintLayout, an OK button and a NumberPicker. Both inflate overloads end in bind. bind
 * looks up each child by id and either builds the holder or throws with the first id it could not
 * find, so a caller gets a complete holder or an exception.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final NumberPicker picker;

  private PickerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button okButton,
      @NonNull NumberPicker picker) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root and bind
    // works on it rather than on the parent. The parent only supplies layout params, and attaching
    // is done by the explicit addView below.
    View root = inflater.inflate(R.layout.picker_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced only when attachToParent is true; the one-argument overload passes
      // null and false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new PickerFragmentBinding((ConstraintLayout) rootView, okButton, picker);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, if
    // ok_button is found but picker is not, id is still R.id.picker and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
