/*
 * Binds the R.layout.preference_reset_achievement_tests layout, whose ConstraintLayout root must
 * contain one Button with id reset_achievement_tests_button. inflate creates the tree and bind
 * resolves the button. If the button is absent, bind throws, so a returned binding always holds a
 * non-null button.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class PreferenceResetAchievementTestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button resetAchievementTestsButton;

  private PreferenceResetAchievementTestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button resetAchievementTestsButton) {
    this.rootView = rootView;
    this.resetAchievementTestsButton = resetAchievementTestsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceResetAchievementTestsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceResetAchievementTestsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent's layout params but returns the layout root; addView below does
    // the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_reset_achievement_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceResetAchievementTestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, the break is reached only when the button is absent, and id then names
    // reset_achievement_tests_button.
    missingId: {
      id = R.id.reset_achievement_tests_button;
      Button resetAchievementTestsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAchievementTestsButton == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view is not a ConstraintLayout.
      return new PreferenceResetAchievementTestsBinding((ConstraintLayout) rootView,
          resetAchievementTestsButton);
    }
    // Converts the failing id to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
