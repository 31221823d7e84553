/*
 * Gives typed access to the mode_segmented_control layout: a RadioGroup holding two RadioButtons,
 * one for practice and one for real. Both inflate overloads inflate the layout and pass the root
 * to bind. bind finds both buttons by ID and wraps them with the group, throwing a
 * NullPointerException that names the first missing ID.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for mode_segmented_control.xml.
 */
public final class ModeSegmentedControlBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to RadioGroup, so another root type throws
   * ClassCastException.
   */
  @NonNull private final RadioGroup rootView;

  @NonNull public final RadioButton radioButtonPractice;

  @NonNull public final RadioButton radioButtonReal;

  /**
   * Only bind calls this, with both buttons already found.
   */
  private ModeSegmentedControlBinding(
      @NonNull RadioGroup rootView,
      @NonNull RadioButton radioButtonPractice,
      @NonNull RadioButton radioButtonReal) {
    this.rootView = rootView;
    this.radioButtonPractice = radioButtonPractice;
    this.radioButtonReal = radioButtonReal;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeSegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeSegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters without attaching. It must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mode_segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeSegmentedControlBinding bind(@NonNull View rootView) {
    int id;
    // radioButtonPractice is searched first. If it is missing, id stays on its ID, the message
    // names it, and radioButtonReal is never looked up.
    missingId: {
      id = R.id.radioButtonPractice;
      RadioButton radioButtonPractice = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPractice == null) {
        break missingId;
      }

      id = R.id.radioButtonReal;
      RadioButton radioButtonReal = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonReal == null) {
        break missingId;
      }

      return new ModeSegmentedControlBinding((RadioGroup) rootView, radioButtonPractice,
          radioButtonReal);
    }
    // Maps the missing ID back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
