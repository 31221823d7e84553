/*
 * Binds the training_status_fragment layout to typed fields: day, stage and percent labels, a pie
 * chart view and a recycler view under a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind looks up the five children by ID and then reuses the root itself as the
 * trainingStatusFragment field, so that field and getRoot return the same object. If any child is
 * missing, bind throws and no holder is built.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.PieChartView;

public final class TrainingStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView percentView;

  @NonNull
  public final PieChartView pieChartView;

  @NonNull
  public final TextView stageLabel;

  @NonNull
  public final RecyclerView trainingPlanListRecyclerView;

  @NonNull
  public final ConstraintLayout trainingStatusFragment;

  private TrainingStatusFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayLabel, @NonNull TextView percentView,
      @NonNull PieChartView pieChartView, @NonNull TextView stageLabel,
      @NonNull RecyclerView trainingPlanListRecyclerView,
      @NonNull ConstraintLayout trainingStatusFragment) {
    this.rootView = rootView;
    this.dayLabel = dayLabel;
    this.percentView = percentView;
    this.pieChartView = pieChartView;
    this.stageLabel = stageLabel;
    this.trainingPlanListRecyclerView = trainingPlanListRecyclerView;
    this.trainingStatusFragment = trainingStatusFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root's layout_ attributes become layout params for it, while
    // attaching happens separately; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.training_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingStatusFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    // The five lookups run in the order day_label, percent_view, pie_chart_view, stage_label,
    // training_plan_list_recycler_view, and the first null stops the search with id naming that
    // view.
    missingId: {
      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.percent_view;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.pie_chart_view;
      // The found view is typed as PieChartView; a view of another type under this ID throws
      // ClassCastException at this assignment rather than returning null.
      PieChartView pieChartView = ViewBindings.findChildViewById(rootView, id);
      if (pieChartView == null) {
        break missingId;
      }

      id = R.id.stage_label;
      TextView stageLabel = ViewBindings.findChildViewById(rootView, id);
      if (stageLabel == null) {
        break missingId;
      }

      id = R.id.training_plan_list_recycler_view;
      RecyclerView trainingPlanListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trainingPlanListRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups, so a root of the wrong type passes every ID
      // check and throws ClassCastException here.
      ConstraintLayout trainingStatusFragment = (ConstraintLayout) rootView;

      // rootView is passed twice, once as the root and once as trainingStatusFragment, so both
      // fields refer to one object.
      return new TrainingStatusFragmentBinding((ConstraintLayout) rootView, dayLabel, percentView,
          pieChartView, stageLabel, trainingPlanListRecyclerView, trainingStatusFragment);
    }
    // getResourceName converts the failed numeric ID into its resource name so the exception text
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
