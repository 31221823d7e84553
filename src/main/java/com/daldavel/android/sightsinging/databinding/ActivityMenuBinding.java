/*
 * Wraps the activity_menu layout in an object holding its ConstraintLayout root and direct
 * references to twenty-one child views. Both inflate overloads end in bind, and bind is the only
 * place an instance is created. It looks up each required view by id under the given root. It then
 * either passes them all to the private constructor or throws, naming the first id it could not
 * find. Every field is set once, so the object has no state to change after construction.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class ActivityMenuBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and returned by getRoot. bind casts the view it is
   * given to ConstraintLayout only after every child lookup succeeds, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and, once bind returns, refers to a view found under the
   * root, so readers need no null checks.
   */
  @NonNull
  public final ConstraintLayout appInfoOption;

  @NonNull
  public final ConstraintLayout countOfNewMarkers;

  @NonNull
  public final ConstraintLayout diagnosticButton;

  @NonNull
  public final ImageView diagnosticButtonImage;

  @NonNull
  public final Button diagnosticFaqButton;

  @NonNull
  public final ConstraintLayout diagnosticOption;

  @NonNull
  public final TextView featuredLabel;

  @NonNull
  public final ConstraintLayout featuredOption;

  @NonNull
  public final TextView featuredOptionTitle;

  @NonNull
  public final TextView greenItemCountLabel;

  @NonNull
  public final ConstraintLayout sightsingingFlag;

  @NonNull
  public final TextView sightsingingFlagCount;

  @NonNull
  public final ImageView sightsingingFlagImage;

  @NonNull
  public final ConstraintLayout sightsingingOption;

  @NonNull
  public final ConstraintLayout stepsOption;

  @NonNull
  public final ImageView todaysTrainingCheckbox;

  @NonNull
  public final ImageView todaysTrainingCheckmark;

  @NonNull
  public final ConstraintLayout todaysTrainingOption;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalItemCountLabel;

  /**
   * Private so that instances come only from bind, which has already proven every argument
   * non-null; the constructor only stores the references and checks nothing itself.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appInfoOption, @NonNull ConstraintLayout countOfNewMarkers,
      @NonNull ConstraintLayout diagnosticButton, @NonNull ImageView diagnosticButtonImage,
      @NonNull Button diagnosticFaqButton, @NonNull ConstraintLayout diagnosticOption,
      @NonNull TextView featuredLabel, @NonNull ConstraintLayout featuredOption,
      @NonNull TextView featuredOptionTitle, @NonNull TextView greenItemCountLabel,
      @NonNull ConstraintLayout sightsingingFlag, @NonNull TextView sightsingingFlagCount,
      @NonNull ImageView sightsingingFlagImage, @NonNull ConstraintLayout sightsingingOption,
      @NonNull ConstraintLayout stepsOption, @NonNull ImageView todaysTrainingCheckbox,
      @NonNull ImageView todaysTrainingCheckmark,
      @NonNull ConstraintLayout todaysTrainingOption, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView totalItemCountLabel) {
    this.rootView = rootView;
    this.appInfoOption = appInfoOption;
    this.countOfNewMarkers = countOfNewMarkers;
    this.diagnosticButton = diagnosticButton;
    this.diagnosticButtonImage = diagnosticButtonImage;
    this.diagnosticFaqButton = diagnosticFaqButton;
    this.diagnosticOption = diagnosticOption;
    this.featuredLabel = featuredLabel;
    this.featuredOption = featuredOption;
    this.featuredOptionTitle = featuredOptionTitle;
    this.greenItemCountLabel = greenItemCountLabel;
    this.sightsingingFlag = sightsingingFlag;
    this.sightsingingFlagCount = sightsingingFlagCount;
    this.sightsingingFlagImage = sightsingingFlagImage;
    this.sightsingingOption = sightsingingOption;
    this.stepsOption = stepsOption;
    this.todaysTrainingCheckbox = todaysTrainingCheckbox;
    this.todaysTrainingCheckmark = todaysTrainingCheckmark;
    this.todaysTrainingOption = todaysTrainingOption;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalItemCountLabel = totalItemCountLabel;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent, the inflater
   * ignores the root's own layout_ attributes, so whoever adds getRoot() to a window or container
   * decides its size.
   */
  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is done by hand below so that bind receives the inflated root; inflating with attachment
    // would instead return the parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that is already inflated; the twenty-one lookups run in a
   * fixed order and the first failure stops the rest.
   */
  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching. For example, if only the toolbar were
    // missing, the eighteen earlier lookups succeed, id becomes R.id.toolbar, and the last two
    // lookups are never tried.
    missingId: {
      id = R.id.app_info_option;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // matches, which lets each null check turn absence into a break. Its result is cast to the
      // variable's type on assignment, so a view of the wrong class throws ClassCastException here
      // instead.
      ConstraintLayout appInfoOption = ViewBindings.findChildViewById(rootView, id);
      if (appInfoOption == null) {
        break missingId;
      }

      id = R.id.count_of_new_markers;
      ConstraintLayout countOfNewMarkers = ViewBindings.findChildViewById(rootView, id);
      if (countOfNewMarkers == null) {
        break missingId;
      }

      id = R.id.diagnostic_button;
      ConstraintLayout diagnosticButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticButton == null) {
        break missingId;
      }

      id = R.id.diagnostic_button_image;
      ImageView diagnosticButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticButtonImage == null) {
        break missingId;
      }

      id = R.id.diagnostic_faq_button;
      Button diagnosticFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticFaqButton == null) {
        break missingId;
      }

      id = R.id.diagnostic_option;
      ConstraintLayout diagnosticOption = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticOption == null) {
        break missingId;
      }

      id = R.id.featured_label;
      TextView featuredLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuredLabel == null) {
        break missingId;
      }

      id = R.id.featured_option;
      ConstraintLayout featuredOption = ViewBindings.findChildViewById(rootView, id);
      if (featuredOption == null) {
        break missingId;
      }

      id = R.id.featured_option_title;
      TextView featuredOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredOptionTitle == null) {
        break missingId;
      }

      id = R.id.green_item_count_label;
      TextView greenItemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (greenItemCountLabel == null) {
        break missingId;
      }

      id = R.id.sightsinging_flag;
      ConstraintLayout sightsingingFlag = ViewBindings.findChildViewById(rootView, id);
      if (sightsingingFlag == null) {
        break missingId;
      }

      id = R.id.sightsinging_flag_count;
      TextView sightsingingFlagCount = ViewBindings.findChildViewById(rootView, id);
      if (sightsingingFlagCount == null) {
        break missingId;
      }

      id = R.id.sightsinging_flag_image;
      ImageView sightsingingFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (sightsingingFlagImage == null) {
        break missingId;
      }

      id = R.id.sightsinging_option;
      ConstraintLayout sightsingingOption = ViewBindings.findChildViewById(rootView, id);
      if (sightsingingOption == null) {
        break missingId;
      }

      id = R.id.steps_option;
      ConstraintLayout stepsOption = ViewBindings.findChildViewById(rootView, id);
      if (stepsOption == null) {
        break missingId;
      }

      id = R.id.todays_training_checkbox;
      ImageView todaysTrainingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingCheckbox == null) {
        break missingId;
      }

      id = R.id.todays_training_checkmark;
      ImageView todaysTrainingCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingCheckmark == null) {
        break missingId;
      }

      id = R.id.todays_training_option;
      ConstraintLayout todaysTrainingOption = ViewBindings.findChildViewById(rootView, id);
      if (todaysTrainingOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.total_item_count_label;
      TextView totalItemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemCountLabel == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the argument order must match the
      // constructor's parameter order, because several neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityMenuBinding((ConstraintLayout) rootView, appInfoOption, countOfNewMarkers,
          diagnosticButton, diagnosticButtonImage, diagnosticFaqButton, diagnosticOption,
          featuredLabel, featuredOption, featuredOptionTitle, greenItemCountLabel,
          sightsingingFlag, sightsingingFlagCount, sightsingingFlagImage, sightsingingOption,
          stepsOption, todaysTrainingCheckbox, todaysTrainingCheckmark, todaysTrainingOption,
          toolbar, toolbarTitle, totalItemCountLabel);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so in
    // the toolbar case above the message ends in ":id/toolbar" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null because the method promises a non-null binding to every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
