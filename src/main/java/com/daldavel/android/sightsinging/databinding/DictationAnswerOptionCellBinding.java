/*
 * Binds one dictation answer option cell: inflate builds the layout and may attach it to the
 * parent, then the private constructor looks up each child view once by id, so callers reach them
 * through the public fields.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;

/**
 * View binding of dictation_answer_option_cell: one answer option (its letter, the score of its
 * notes and the right/wrong mark).
 */
public final class DictationAnswerOptionCellBinding {
  public final ConstraintLayout root;
  public final TextView titleLabel;
  public final ImageView feedbackImageView;
  public final ConstraintLayout scoreContainer;
  public final ScoreBeginningView scoreBeginningView;
  public final ScoreView scoreView;

  /**
   * The root must be a ConstraintLayout or the cast throws; an id missing from the layout leaves
   * its field null.
   */
  private DictationAnswerOptionCellBinding(View root) {
    this.root = (ConstraintLayout) root;
    this.titleLabel = root.findViewById(R.id.title_label);
    this.feedbackImageView = root.findViewById(R.id.feedback_image_view);
    this.scoreContainer = root.findViewById(R.id.score_container);
    this.scoreBeginningView = root.findViewById(R.id.score_beginning_view);
    this.scoreView = root.findViewById(R.id.score_view);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static DictationAnswerOptionCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the cell's own root rather than the parent, while still giving
    // it the parent's layout params.
    View root = inflater.inflate(R.layout.dictation_answer_option_cell, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return new DictationAnswerOptionCellBinding(root);
  }
}
