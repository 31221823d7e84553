/*
 * Binds stave_container_view_fragment, whose ConstraintLayout root contains a ScoreBeginningView,
 * a ScoreView and an inner scroll_content_view ConstraintLayout. inflate produces the tree, and
 * bind resolves the three children in order, stopping at the first missing ID and throwing. The
 * root is also exposed as staveContainerView, so that field and getRoot return the same object.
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
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;

public final class StaveContainerViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScoreBeginningView scoreBeginningView;

  @NonNull
  public final ScoreView scoreView;

  @NonNull
  public final ConstraintLayout scrollContentView;

  /**
   * Refers to the same ConstraintLayout as rootView rather than to a separate child.
   */
  @NonNull
  public final ConstraintLayout staveContainerView;

  private StaveContainerViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScoreBeginningView scoreBeginningView, @NonNull ScoreView scoreView,
      @NonNull ConstraintLayout scrollContentView,
      @NonNull ConstraintLayout staveContainerView) {
    this.rootView = rootView;
    this.scoreBeginningView = scoreBeginningView;
    this.scoreView = scoreView;
    this.scrollContentView = scrollContentView;
    this.staveContainerView = staveContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaveContainerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaveContainerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only supplies layout params, and the addView
    // call below attaches when requested.
    View root = inflater.inflate(R.layout.stave_container_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaveContainerViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.score_beginning_view;
      ScoreBeginningView scoreBeginningView = ViewBindings.findChildViewById(rootView, id);
      if (scoreBeginningView == null) {
        break missingId;
      }

      id = R.id.score_view;
      ScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      // The variable is typed as ConstraintLayout, so an element with this ID of another view
      // class fails with ClassCastException at this assignment.
      ConstraintLayout scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      // No lookup is made here: findChildViewById searches the root's children, not the root
      // itself, so the root is taken directly by casting.
      ConstraintLayout staveContainerView = (ConstraintLayout) rootView;

      return new StaveContainerViewFragmentBinding((ConstraintLayout) rootView,
          scoreBeginningView, scoreView, scrollContentView, staveContainerView);
    }
    // Only the three looked-up children can lead here; staveContainerView cannot be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
