/*
 * Binds the stage content page of the diagnostic report and exposes thirteen TextViews under the
 * root ConstraintLayout. Most of these come in pairs: a ...TitleView label next to a ...View value
 * for achievement test, bar count, key signature, level and time signature. The menu1, menu2 and
 * stage views stand alone. Inflating leads into bind, which resolves every view by id in
 * alphabetical order of id name and builds the binding only when all thirteen are present. The
 * first missing id is turned into its resource name and thrown as a NullPointerException, so a
 * partial binding is never returned.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;

public final class DiagnosticReportStageContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the ones below are final and public, so callers set text on them directly and
   * cannot replace the references.
   */
  @NonNull
  public final TextView achievementTestTitleView;

  @NonNull
  public final TextView achievementTestView;

  @NonNull
  public final TextView barsCountTitleView;

  @NonNull
  public final TextView barsCountView;

  @NonNull
  public final TextView keySignatureTitleView;

  @NonNull
  public final TextView keySignatureView;

  @NonNull
  public final TextView levelTitleView;

  @NonNull
  public final TextView levelView;

  /**
   * menu1View and menu2View are separate views with separate ids; neither one is derived from the
   * other.
   */
  @NonNull
  public final TextView menu1View;

  @NonNull
  public final TextView menu2View;

  @NonNull
  public final TextView stageView;

  @NonNull
  public final TextView timeSignatureTitleView;

  @NonNull
  public final TextView timeSignatureView;

  /**
   * The constructor takes the root followed by the thirteen views in the same alphabetical order
   * as the fields, so adding a view means changing the parameters, the assignments and the call in
   * bind together.
   */
  private DiagnosticReportStageContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView achievementTestTitleView, @NonNull TextView achievementTestView,
      @NonNull TextView barsCountTitleView, @NonNull TextView barsCountView,
      @NonNull TextView keySignatureTitleView, @NonNull TextView keySignatureView,
      @NonNull TextView levelTitleView, @NonNull TextView levelView, @NonNull TextView menu1View,
      @NonNull TextView menu2View, @NonNull TextView stageView,
      @NonNull TextView timeSignatureTitleView, @NonNull TextView timeSignatureView) {
    this.rootView = rootView;
    this.achievementTestTitleView = achievementTestTitleView;
    this.achievementTestView = achievementTestView;
    this.barsCountTitleView = barsCountTitleView;
    this.barsCountView = barsCountView;
    this.keySignatureTitleView = keySignatureTitleView;
    this.keySignatureView = keySignatureView;
    this.levelTitleView = levelTitleView;
    this.levelView = levelView;
    this.menu1View = menu1View;
    this.menu2View = menu2View;
    this.stageView = stageView;
    this.timeSignatureTitleView = timeSignatureTitleView;
    this.timeSignatureView = timeSignatureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticReportStageContentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticReportStageContentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated page rather than the parent, which bind needs as its
    // root.
    View root = inflater.inflate(R.layout.diagnostic_report_stage_content_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosticReportStageContentFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out with id naming the view, and every later lookup is skipped.
    missingId: {
      // The lookup order sets which view is reported when several are missing:
      // achievement_test_title_view is checked first and time_signature_view last.
      id = R.id.achievement_test_title_view;
      TextView achievementTestTitleView = ViewBindings.findChildViewById(rootView, id);
      if (achievementTestTitleView == null) {
        break missingId;
      }

      id = R.id.achievement_test_view;
      TextView achievementTestView = ViewBindings.findChildViewById(rootView, id);
      if (achievementTestView == null) {
        break missingId;
      }

      id = R.id.bars_count_title_view;
      TextView barsCountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (barsCountTitleView == null) {
        break missingId;
      }

      id = R.id.bars_count_view;
      TextView barsCountView = ViewBindings.findChildViewById(rootView, id);
      if (barsCountView == null) {
        break missingId;
      }

      id = R.id.key_signature_title_view;
      TextView keySignatureTitleView = ViewBindings.findChildViewById(rootView, id);
      if (keySignatureTitleView == null) {
        break missingId;
      }

      id = R.id.key_signature_view;
      TextView keySignatureView = ViewBindings.findChildViewById(rootView, id);
      if (keySignatureView == null) {
        break missingId;
      }

      id = R.id.level_title_view;
      TextView levelTitleView = ViewBindings.findChildViewById(rootView, id);
      if (levelTitleView == null) {
        break missingId;
      }

      id = R.id.level_view;
      TextView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      // The menu ids contain digits; the order still puts menu1_view before menu2_view and both
      // before stage_view.
      id = R.id.menu1_view;
      TextView menu1View = ViewBindings.findChildViewById(rootView, id);
      if (menu1View == null) {
        break missingId;
      }

      id = R.id.menu2_view;
      TextView menu2View = ViewBindings.findChildViewById(rootView, id);
      if (menu2View == null) {
        break missingId;
      }

      id = R.id.stage_view;
      TextView stageView = ViewBindings.findChildViewById(rootView, id);
      if (stageView == null) {
        break missingId;
      }

      id = R.id.time_signature_title_view;
      TextView timeSignatureTitleView = ViewBindings.findChildViewById(rootView, id);
      if (timeSignatureTitleView == null) {
        break missingId;
      }

      id = R.id.time_signature_view;
      TextView timeSignatureView = ViewBindings.findChildViewById(rootView, id);
      if (timeSignatureView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the thirteen arguments have to match the
      // constructor's parameter order exactly, because they all share the TextView type and a swap
      // would not be caught at compile time.
      return new DiagnosticReportStageContentFragmentBinding((ConstraintLayout) rootView,
          achievementTestTitleView, achievementTestView, barsCountTitleView, barsCountView,
          keySignatureTitleView, keySignatureView, levelTitleView, levelView, menu1View, menu2View,
          stageView, timeSignatureTitleView, timeSignatureView);
    }
    // id still holds the failed lookup's value, so the message names the first missing view, for
    // example level_view when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
