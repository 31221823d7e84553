/*
 * Binds streak_fragment: a ConstraintLayout root with a title TextView, a description TextView and
 * an OK button. inflate builds the tree, and bind fetches the three children. bind returns the
 * holder only when all three are present; otherwise it throws with the resource name of the first
 * missing one.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class StreakFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleView;

  /**
   * Reachable only from bind, which passes views already checked for null.
   */
  private StreakFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionView, @NonNull Button okButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.okButton = okButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreakFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller has to add getRoot() to a
    // container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreakFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.streak_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreakFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is description_view, ok_button, title_view; if all three are missing, only
    // description_view is reported.
    missingId: {
      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new StreakFragmentBinding((ConstraintLayout) rootView, descriptionView, okButton,
          titleView);
    }
    // Reached only through a break, so id holds the R.id value of the lookup that failed in the
    // block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
