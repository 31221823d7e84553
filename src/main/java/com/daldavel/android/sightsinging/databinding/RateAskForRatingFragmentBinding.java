/*
 * Binds the R.layout.rate_ask_for_rating_fragment layout: a ConstraintLayout root holding a no
 * Button and a yes Button. Both inflate overloads create the tree and delegate to bind. bind finds
 * no_button before yes_button, then either returns a binding whose two fields are non-null or
 * throws naming the first absent id.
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

public final class RateAskForRatingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private RateAskForRatingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button noButton, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAskForRatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; add getRoot() to a container yourself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAskForRatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout root is what bind receives.
    View root = inflater.inflate(R.layout.rate_ask_for_rating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAskForRatingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If no_button is absent the break fires before yes_button is looked up, so only no_button
    // appears in the message.
    missingId: {
      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new RateAskForRatingFragmentBinding((ConstraintLayout) rootView, noButton, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
