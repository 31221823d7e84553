/*
 * Binds the todays_training_fragment layout to nine typed child views: two buttons, a button row,
 * several text views, an info container and a recycler view. inflate creates the tree from that
 * layout and passes its root to bind. bind looks up each child by ID in a fixed order and builds
 * the holder only when all nine are found. A caller typically inflates once when the screen's view
 * is created, returns getRoot() as that view and reads the public fields to fill in text and
 * attach listeners and the list adapter.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class TodaysTrainingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button challengeButton;

  @NonNull
  public final TextView completedView;

  @NonNull
  public final TextView dataView;

  @NonNull
  public final ConstraintLayout infoButton;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView percentMessageView;

  @NonNull
  public final TextView percentView;

  @NonNull
  public final RecyclerView todaysTrainingRecyclerView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field it
   * sets has passed a non-null check there.
   */
  private TodaysTrainingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button challengeButton,
      @NonNull TextView completedView, @NonNull TextView dataView,
      @NonNull ConstraintLayout infoButton, @NonNull Button laterButton,
      @NonNull TextView percentMessageView, @NonNull TextView percentView,
      @NonNull RecyclerView todaysTrainingRecyclerView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.challengeButton = challengeButton;
    this.completedView = completedView;
    this.dataView = dataView;
    this.infoButton = infoButton;
    this.laterButton = laterButton;
    this.percentMessageView = percentMessageView;
    this.percentView = percentView;
    this.todaysTrainingRecyclerView = todaysTrainingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodaysTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from XML are not turned into layout params,
    // so whoever adds the root to a container decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodaysTrainingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the add is done separately, so the tree is fully
    // inflated before it joins parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.todays_training_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodaysTrainingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported.
    int id;
    // The nine lookups run in field order, buttons_layout first and todays_training_recycler_view
    // last. The first null ends the block, later IDs are not searched, and id is left naming the
    // failed one.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.challenge_button;
      Button challengeButton = ViewBindings.findChildViewById(rootView, id);
      if (challengeButton == null) {
        break missingId;
      }

      id = R.id.completed_view;
      TextView completedView = ViewBindings.findChildViewById(rootView, id);
      if (completedView == null) {
        break missingId;
      }

      id = R.id.data_view;
      TextView dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.info_button;
      ConstraintLayout infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.percent_message_view;
      TextView percentMessageView = ViewBindings.findChildViewById(rootView, id);
      if (percentMessageView == null) {
        break missingId;
      }

      id = R.id.percent_view;
      TextView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.todays_training_recycler_view;
      RecyclerView todaysTrainingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a layout whose root is not a
      // ConstraintLayout passes every lookup and then fails here with ClassCastException.
      return new TodaysTrainingFragmentBinding((ConstraintLayout) rootView, buttonsLayout,
          challengeButton, completedView, dataView, infoButton, laterButton, percentMessageView,
          percentView, todaysTrainingRecyclerView);
    }
    // The exception reports only the first missing ID; if several views are absent, the next one
    // shows up only after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
