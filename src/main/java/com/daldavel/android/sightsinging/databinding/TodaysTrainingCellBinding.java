/*
 * Binds the todays_training_cell layout to typed fields. The inflate overloads build the view tree
 * and pass its root to bind, which finds the two required children by ID and keeps them, with the
 * root, in final fields. Code that already holds an inflated tree can call bind directly. If
 * either child is missing, bind throws instead of returning a partly filled object.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.StrokedTextView;

public final class TodaysTrainingCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokedTextView starStrokeView;

  @NonNull
  public final View todaysTrainingCellBackgroundView;

  private TodaysTrainingCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokedTextView starStrokeView, @NonNull View todaysTrainingCellBackgroundView) {
    this.rootView = rootView;
    this.starStrokeView = starStrokeView;
    this.todaysTrainingCellBackgroundView = todaysTrainingCellBackgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodaysTrainingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodaysTrainingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and adding
    // it is left to the next step; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.todays_training_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodaysTrainingCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.star_stroke_view;
      StrokedTextView starStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (starStrokeView == null) {
        break missingId;
      }

      id = R.id.todays_training_cell_background_view;
      View todaysTrainingCellBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingCellBackgroundView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, so any other root type throws
      // ClassCastException, but only after both lookups succeed.
      return new TodaysTrainingCellBinding((ConstraintLayout) rootView, starStrokeView,
          todaysTrainingCellBackgroundView);
    }
    // id still holds the ID whose lookup returned null, so the message names the first missing
    // view, checked in the order star stroke, then background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
