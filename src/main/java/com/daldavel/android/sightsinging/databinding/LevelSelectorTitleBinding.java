/*
 * Gives typed access to the level_selector_title layout: five TextViews for the title, the
 * description, the average-score label and value, and the pass-mark label. Both inflate overloads
 * inflate the layout and hand the root to bind. bind finds each TextView by ID and wraps them with
 * the LinearLayout root. The first missing one stops the process with a NullPointerException that
 * names it.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

/**
 * A view binding class for level_selector_title.xml.
 */
public final class LevelSelectorTitleBinding implements ViewBinding {
  /**
   * Top view of this layout, which bind casts to LinearLayout; any other root type throws
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * levelAverageScoreLabel and levelAverageScoreTitleLabel are separate TextViews found under
   * separate IDs, both required.
   */
  @NonNull public final TextView levelAverageScoreLabel;

  @NonNull public final TextView levelAverageScoreTitleLabel;

  @NonNull public final TextView levelDescription;

  @NonNull public final TextView levelPassMarkScoreTitleLabel;

  @NonNull public final TextView levelTitle;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private LevelSelectorTitleBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView levelAverageScoreLabel,
      @NonNull TextView levelAverageScoreTitleLabel,
      @NonNull TextView levelDescription,
      @NonNull TextView levelPassMarkScoreTitleLabel,
      @NonNull TextView levelTitle) {
    this.rootView = rootView;
    this.levelAverageScoreLabel = levelAverageScoreLabel;
    this.levelAverageScoreTitleLabel = levelAverageScoreTitleLabel;
    this.levelDescription = levelDescription;
    this.levelPassMarkScoreTitleLabel = levelPassMarkScoreTitleLabel;
    this.levelTitle = levelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelSelectorTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelSelectorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters but is not attached to by the inflater. Attachment is
    // done by hand only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.level_selector_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelSelectorTitleBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in the order average score, average score title, description, pass mark title,
    // title. If level_description is missing, id still holds it at the break, and the two later
    // searches never happen.
    missingId: {
      id = R.id.level_average_score_label;
      TextView levelAverageScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelAverageScoreLabel == null) {
        break missingId;
      }

      id = R.id.level_average_score_title_label;
      TextView levelAverageScoreTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelAverageScoreTitleLabel == null) {
        break missingId;
      }

      id = R.id.level_description;
      TextView levelDescription = ViewBindings.findChildViewById(rootView, id);
      if (levelDescription == null) {
        break missingId;
      }

      id = R.id.level_pass_mark_score_title_label;
      TextView levelPassMarkScoreTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelPassMarkScoreTitleLabel == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      // All five children exist by this point, so the only failure left is the cast of the root.
      return new LevelSelectorTitleBinding((LinearLayout) rootView, levelAverageScoreLabel,
          levelAverageScoreTitleLabel, levelDescription, levelPassMarkScoreTitleLabel, levelTitle);
    }
    // Converts the last attempted ID into its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
