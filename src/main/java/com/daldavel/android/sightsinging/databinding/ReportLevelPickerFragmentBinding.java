/*
 * Holds typed references to the OK button and the report_level_picker NumberPicker of
 * report_level_picker_fragment. Both inflate overloads end in bind, which checks each required
 * child in turn and builds the holder only when both are found. The first missing child stops the
 * search, and bind throws an exception naming its ID.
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

public final class ReportLevelPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final NumberPicker reportLevelPicker;

  private ReportLevelPickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button okButton, @NonNull NumberPicker reportLevelPicker) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.reportLevelPicker = reportLevelPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLevelPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportLevelPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_level_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLevelPickerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the ID that was being looked up.
    missingId: {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.report_level_picker;
      NumberPicker reportLevelPicker = ViewBindings.findChildViewById(rootView, id);
      if (reportLevelPicker == null) {
        break missingId;
      }

      return new ReportLevelPickerFragmentBinding((ConstraintLayout) rootView, okButton,
          reportLevelPicker);
    }
    // For example, if ok_button is found but report_level_picker is not, id was last set to
    // R.id.report_level_picker, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
