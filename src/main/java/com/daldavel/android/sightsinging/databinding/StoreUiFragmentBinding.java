/*
 * Binds store_ui_fragment, a ConstraintLayout screen with back and one-month Buttons and four
 * TextViews named description, note, title and view_all_plans. Both inflate overloads end in bind,
 * which resolves the six children in order and throws on the first absent one, so the returned
 * holder never carries a null field. getRoot exposes the ConstraintLayout so a caller can place it
 * or return it.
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

public final class StoreUiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView note;

  /**
   * Typed as a Button here, whereas the all-plans binding types its one_month_button as a
   * ConstraintLayout, so the same ID name is bound to different classes in the two layouts.
   */
  @NonNull
  public final Button oneMonthButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAllPlans;

  private StoreUiFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull TextView description, @NonNull TextView note, @NonNull Button oneMonthButton,
      @NonNull TextView title, @NonNull TextView viewAllPlans) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.description = description;
    this.note = note;
    this.oneMonthButton = oneMonthButton;
    this.title = title;
    this.viewAllPlans = viewAllPlans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the optional parent only supplies layout params, and the
    // addView call below attaches on request.
    View root = inflater.inflate(R.layout.store_ui_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreUiFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps out of this block with id still set to the lookup that failed.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Typed as Button, so the view behind one_month_button in this layout must be a Button, or
      // the assignment throws ClassCastException.
      id = R.id.one_month_button;
      Button oneMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all_plans;
      TextView viewAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (viewAllPlans == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new StoreUiFragmentBinding((ConstraintLayout) rootView, backButton, description, note,
          oneMonthButton, title, viewAllPlans);
    }
    // For example, a layout without note yields "Missing required view with ID:
    // com.daldavel.android.sightsinging:id/note".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
