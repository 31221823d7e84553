/*
 * Binds store_ui_all_plans_fragment, which has a back Button, a title TextView and three groups
 * named one month, twelve months and one-time payment. Each group is a ConstraintLayout field
 * named as a button, plus a price TextView and a title TextView. inflate builds the tree, and bind
 * resolves all eleven children in a fixed order. It builds the holder only if every lookup
 * succeeds; the first missing ID ends the search and is named in the exception. Callers then read
 * direct, non-null fields instead of calling findViewById again.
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

public final class StoreUiAllPlansFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * Typed as ConstraintLayout, not Button, and the other two group buttons are typed the same way;
   * only backButton is a real Button.
   */
  @NonNull
  public final ConstraintLayout oneMonthButton;

  @NonNull
  public final TextView oneMonthPrice;

  @NonNull
  public final TextView oneMonthTitle;

  @NonNull
  public final ConstraintLayout onetimePaymentButton;

  @NonNull
  public final TextView onetimePaymentPrice;

  @NonNull
  public final TextView onetimePaymentTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout twelveMonthsButton;

  @NonNull
  public final TextView twelveMonthsPrice;

  @NonNull
  public final TextView twelveMonthsTitle;

  /**
   * Parameter order matches the alphabetical field order and the argument order in bind. Swapping
   * two TextView arguments would still compile but would put views under the wrong field names.
   */
  private StoreUiAllPlansFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull ConstraintLayout oneMonthButton,
      @NonNull TextView oneMonthPrice, @NonNull TextView oneMonthTitle,
      @NonNull ConstraintLayout onetimePaymentButton, @NonNull TextView onetimePaymentPrice,
      @NonNull TextView onetimePaymentTitle, @NonNull TextView title,
      @NonNull ConstraintLayout twelveMonthsButton, @NonNull TextView twelveMonthsPrice,
      @NonNull TextView twelveMonthsTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.oneMonthButton = oneMonthButton;
    this.oneMonthPrice = oneMonthPrice;
    this.oneMonthTitle = oneMonthTitle;
    this.onetimePaymentButton = onetimePaymentButton;
    this.onetimePaymentPrice = onetimePaymentPrice;
    this.onetimePaymentTitle = onetimePaymentTitle;
    this.title = title;
    this.twelveMonthsButton = twelveMonthsButton;
    this.twelveMonthsPrice = twelveMonthsPrice;
    this.twelveMonthsTitle = twelveMonthsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreUiAllPlansFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves placing getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreUiAllPlansFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added with addView and keeps the
    // layout params built from parent.
    View root = inflater.inflate(R.layout.store_ui_all_plans_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreUiAllPlansFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven lookups below sets id before searching, so a break always leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.one_month_button;
      ConstraintLayout oneMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthButton == null) {
        break missingId;
      }

      id = R.id.one_month_price;
      TextView oneMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthPrice == null) {
        break missingId;
      }

      id = R.id.one_month_title;
      TextView oneMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthTitle == null) {
        break missingId;
      }

      id = R.id.onetime_payment_button;
      ConstraintLayout onetimePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (onetimePaymentButton == null) {
        break missingId;
      }

      id = R.id.onetime_payment_price;
      TextView onetimePaymentPrice = ViewBindings.findChildViewById(rootView, id);
      if (onetimePaymentPrice == null) {
        break missingId;
      }

      id = R.id.onetime_payment_title;
      TextView onetimePaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (onetimePaymentTitle == null) {
        break missingId;
      }

      // R.id.title is a separate ID from the three *_title IDs, so all four title TextViews are
      // looked up on their own.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twelve_months_button;
      ConstraintLayout twelveMonthsButton = ViewBindings.findChildViewById(rootView, id);
      if (twelveMonthsButton == null) {
        break missingId;
      }

      id = R.id.twelve_months_price;
      TextView twelveMonthsPrice = ViewBindings.findChildViewById(rootView, id);
      if (twelveMonthsPrice == null) {
        break missingId;
      }

      id = R.id.twelve_months_title;
      TextView twelveMonthsTitle = ViewBindings.findChildViewById(rootView, id);
      if (twelveMonthsTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the root must be a
      // ConstraintLayout or the cast throws.
      return new StoreUiAllPlansFragmentBinding((ConstraintLayout) rootView, backButton,
          oneMonthButton, oneMonthPrice, oneMonthTitle, onetimePaymentButton, onetimePaymentPrice,
          onetimePaymentTitle, title, twelveMonthsButton, twelveMonthsPrice, twelveMonthsTitle);
    }
    // For example, if every view is present except twelve_months_price, the search stops at the
    // tenth lookup and the message names twelve_months_price; twelve_months_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
