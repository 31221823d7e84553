/*
 * Binds the todays_training_cell_small layout to typed fields that match those of the full-size
 * cell binding: a star stroke text view and a background view under a ConstraintLayout root.
 * inflate creates the tree from that layout and passes it to bind. bind searches the root's
 * children for both IDs and builds the holder. Because the field names and types match, code that
 * fills a cell can set the same two fields on either binding.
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

public final class TodaysTrainingCellSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokedTextView starStrokeView;

  @NonNull
  public final View todaysTrainingCellBackgroundView;

  private TodaysTrainingCellSmallBinding(@NonNull ConstraintLayout rootView,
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
  public static TodaysTrainingCellSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodaysTrainingCellSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The second argument lets the layout's root attributes become layout params sized for parent
    // without attaching it; a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.todays_training_cell_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodaysTrainingCellSmallBinding bind(@NonNull View rootView) {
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

      // Reaching this line means both lookups found a view, and the cast on rootView is the last
      // point that can fail (ClassCastException for a non-ConstraintLayout root).
      return new TodaysTrainingCellSmallBinding((ConstraintLayout) rootView, starStrokeView,
          todaysTrainingCellBackgroundView);
    }
    // getResourceName turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
