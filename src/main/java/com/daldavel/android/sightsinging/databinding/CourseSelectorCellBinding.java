/*
 * Binds the course selector cell layout by inflating it or wrapping an existing view, and exposes
 * six typed child views: a nested cell container, two images and three text labels. The shorter
 * inflate overload delegates to the longer one, and the longer one delegates to bind. bind
 * resolves the children one at a time in a fixed order and builds the binding only when all six
 * are found. The first missing child ends the search and throws an exception that names that id.
 * Callers then read and write the public final fields directly.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class CourseSelectorCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a descendant found by its own id, so it is a separate object from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout courseCell;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView greenItemCountLabel;

  @NonNull
  public final ImageView newMarker;

  @NonNull
  public final TextView totalScoreCountLabel;

  @NonNull
  public final ImageView trophyView;

  private CourseSelectorCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout courseCell, @NonNull TextView courseTitle,
      @NonNull TextView greenItemCountLabel, @NonNull ImageView newMarker,
      @NonNull TextView totalScoreCountLabel, @NonNull ImageView trophyView) {
    this.rootView = rootView;
    this.courseCell = courseCell;
    this.courseTitle = courseTitle;
    this.greenItemCountLabel = greenItemCountLabel;
    this.newMarker = newMarker;
    this.totalScoreCountLabel = totalScoreCountLabel;
    this.trophyView = trophyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the cell itself rather than the parent, which bind
    // needs as its root.
    View root = inflater.inflate(R.layout.course_selector_cell, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSelectorCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view it could not find.
    missingId: {
      id = R.id.course_cell;
      // The first lookup in the chain; if the cell container is absent, none of the later ids are
      // checked.
      ConstraintLayout courseCell = ViewBindings.findChildViewById(rootView, id);
      if (courseCell == null) {
        break missingId;
      }

      id = R.id.course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.green_item_count_label;
      TextView greenItemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (greenItemCountLabel == null) {
        break missingId;
      }

      id = R.id.new_marker;
      ImageView newMarker = ViewBindings.findChildViewById(rootView, id);
      if (newMarker == null) {
        break missingId;
      }

      id = R.id.total_score_count_label;
      TextView totalScoreCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreCountLabel == null) {
        break missingId;
      }

      id = R.id.trophy_view;
      ImageView trophyView = ViewBindings.findChildViewById(rootView, id);
      if (trophyView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new CourseSelectorCellBinding((ConstraintLayout) rootView, courseCell, courseTitle,
          greenItemCountLabel, newMarker, totalScoreCountLabel, trophyView);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing trophy_view,
    // for example, is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
