/*
 * Gives typed access to the octave_segmented_control layout: a RadioGroup with three RadioButtons
 * labelled 15ma, 8va and original. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the three buttons by ID and wraps them with the group. The first button not
 * found ends the process with a NullPointerException naming its ID.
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
 * A view binding class for octave_segmented_control.xml.
 */
public final class OctaveSegmentedControlBinding implements ViewBinding {
  /**
   * Top view of the layout, cast to RadioGroup in bind; a different root type throws
   * ClassCastException.
   */
  @NonNull private final RadioGroup rootView;

  /**
   * Field names keep the IDs' digits, so radioButton15ma and radioButton8va match R.id names
   * exactly.
   */
  @NonNull public final RadioButton radioButton15ma;

  @NonNull public final RadioButton radioButton8va;

  @NonNull public final RadioButton radioButtonOriginal;

  /**
   * Private; bind supplies all three buttons after checking each is non-null.
   */
  private OctaveSegmentedControlBinding(
      @NonNull RadioGroup rootView,
      @NonNull RadioButton radioButton15ma,
      @NonNull RadioButton radioButton8va,
      @NonNull RadioButton radioButtonOriginal) {
    this.rootView = rootView;
    this.radioButton15ma = radioButton15ma;
    this.radioButton8va = radioButton8va;
    this.radioButtonOriginal = radioButtonOriginal;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static OctaveSegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OctaveSegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent without attaching. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.octave_segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OctaveSegmentedControlBinding bind(@NonNull View rootView) {
    int id;
    // Search order is 15ma, 8va, original. If radioButton8va is missing, the message names it and
    // radioButtonOriginal is not searched.
    missingId: {
      id = R.id.radioButton15ma;
      RadioButton radioButton15ma = ViewBindings.findChildViewById(rootView, id);
      if (radioButton15ma == null) {
        break missingId;
      }

      id = R.id.radioButton8va;
      RadioButton radioButton8va = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8va == null) {
        break missingId;
      }

      id = R.id.radioButtonOriginal;
      RadioButton radioButtonOriginal = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOriginal == null) {
        break missingId;
      }

      return new OctaveSegmentedControlBinding((RadioGroup) rootView, radioButton15ma, radioButton8va,
          radioButtonOriginal);
    }
    // Converts the last attempted ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
