/*
 * Binds the training_plan_fragment layout, whose root ConstraintLayout holds a single required
 * recycler view. inflate creates the tree and passes it to bind. bind casts the root, finds the
 * recycler view among its children and stores both. The trainingPlanFragment field is the root
 * view itself, not a separate child, so it refers to the same object that getRoot returns.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class TrainingPlanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout trainingPlanFragment;

  @NonNull
  public final RecyclerView trainingPlanListRecyclerView;

  private TrainingPlanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout trainingPlanFragment,
      @NonNull RecyclerView trainingPlanListRecyclerView) {
    this.rootView = rootView;
    this.trainingPlanFragment = trainingPlanFragment;
    this.trainingPlanListRecyclerView = trainingPlanListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it, and attachToParent decides
    // separately whether it is added; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.training_plan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingPlanFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    missingId: {
      // The root is used directly here, with no lookup, so a non-ConstraintLayout root throws
      // ClassCastException before any child is searched.
      ConstraintLayout trainingPlanFragment = (ConstraintLayout) rootView;

      id = R.id.training_plan_list_recycler_view;
      RecyclerView trainingPlanListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trainingPlanListRecyclerView == null) {
        // Only this one lookup can break out, so id always holds training_plan_list_recycler_view
        // when the exception below is built.
        break missingId;
      }

      return new TrainingPlanFragmentBinding((ConstraintLayout) rootView, trainingPlanFragment,
          trainingPlanListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
