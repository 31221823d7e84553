/*
 * Binds the training_plan_list_cell layout, a ConstraintLayout root with a name text view and a
 * ConstraintLayout background child. inflate creates the tree from that layout and passes it to
 * bind. bind finds both children by ID and stores them with the root. Code that fills a list cell
 * can inflate this binding once per cell, then reuse the stored fields to set the name text and
 * background on each rebind without searching by ID again.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class TrainingPlanListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ConstraintLayout trainingPlanListCellBackgroundView;

  private TrainingPlanListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameLabel,
      @NonNull ConstraintLayout trainingPlanListCellBackgroundView) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.trainingPlanListCellBackgroundView = trainingPlanListCellBackgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingPlanListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingPlanListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the cell get layout params sized for that
    // container; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.training_plan_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingPlanListCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.training_plan_list_cell_background_view;
      // The background is looked up among the root's children and typed as a ConstraintLayout; a
      // view of another type under this ID throws ClassCastException at this assignment rather
      // than returning null.
      ConstraintLayout trainingPlanListCellBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (trainingPlanListCellBackgroundView == null) {
        break missingId;
      }

      // Both lookups have succeeded here, and the root cast is the last step that can fail.
      return new TrainingPlanListCellBinding((ConstraintLayout) rootView, nameLabel,
          trainingPlanListCellBackgroundView);
    }
    // The message names whichever of the two IDs was being searched when the lookup returned null,
    // name_label being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
