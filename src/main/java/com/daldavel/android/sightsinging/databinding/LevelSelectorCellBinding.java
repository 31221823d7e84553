/*
 * Gives typed access to the level_selector_cell layout: a StrokedTextView label, a background
 * view, and medal and stamp ImageViews. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the four children by ID and wraps them with the ConstraintLayout
 * root. A missing child stops the lookup with a NullPointerException naming its ID.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.widget.StrokedTextView;

/**
 * A view binding class for level_selector_cell.xml.
 */
public final class LevelSelectorCellBinding implements ViewBinding {
  /**
   * Layout's top view, cast to ConstraintLayout by bind; a different root type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final StrokedTextView itemIdLabel;

  /**
   * Typed as plain View, so any view class under level_cell_background_view satisfies the lookup.
   */
  @NonNull public final View levelCellBackgroundView;

  @NonNull public final ImageView medalView;

  @NonNull public final ImageView stampView;

  /**
   * Only bind constructs this, after confirming each view is non-null.
   */
  private LevelSelectorCellBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull StrokedTextView itemIdLabel,
      @NonNull View levelCellBackgroundView,
      @NonNull ImageView medalView,
      @NonNull ImageView stampView) {
    this.rootView = rootView;
    this.itemIdLabel = itemIdLabel;
    this.levelCellBackgroundView = levelCellBackgroundView;
    this.medalView = medalView;
    this.stampView = stampView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.level_selector_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelSelectorCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run label, background, medal, stamp. id tracks the current one, so if medal_view is
    // absent the thrown message names medal_view and stamp_view is skipped.
    missingId: {
      id = R.id.item_id_label;
      StrokedTextView itemIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemIdLabel == null) {
        break missingId;
      }

      id = R.id.level_cell_background_view;
      View levelCellBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (levelCellBackgroundView == null) {
        break missingId;
      }

      id = R.id.medal_view;
      ImageView medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }

      id = R.id.stamp_view;
      ImageView stampView = ViewBindings.findChildViewById(rootView, id);
      if (stampView == null) {
        break missingId;
      }

      return new LevelSelectorCellBinding((ConstraintLayout) rootView, itemIdLabel,
          levelCellBackgroundView, medalView, stampView);
    }
    // The numeric ID is turned back into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
