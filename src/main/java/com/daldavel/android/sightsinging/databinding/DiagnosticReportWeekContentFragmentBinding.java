/*
 * Binds the diagnostic report's week-content layout to typed view references. The inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind looks up
 * thirteen TextViews by id and wraps them, along with the root ConstraintLayout, in an immutable
 * holder. Callers then read the public final fields instead of searching the tree themselves. If
 * any expected child is absent, bind throws instead of returning a partial binding, so the layout
 * ids and these lookups must stay in step.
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

/**
 * Every reference is resolved once, in bind, and stored in a final field, so a re-inflated view
 * tree needs a new binding.
 */
public final class DiagnosticReportWeekContentFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root view. A layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Most fields pair a title view with a value view. menu1View, menu2View and weekView have no
   * paired title.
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

  @NonNull
  public final TextView menu1View;

  @NonNull
  public final TextView menu2View;

  @NonNull
  public final TextView timeSignatureTitleView;

  @NonNull
  public final TextView timeSignatureView;

  @NonNull
  public final TextView weekView;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned non-null.
   */
  private DiagnosticReportWeekContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView achievementTestTitleView, @NonNull TextView achievementTestView,
      @NonNull TextView barsCountTitleView, @NonNull TextView barsCountView,
      @NonNull TextView keySignatureTitleView, @NonNull TextView keySignatureView,
      @NonNull TextView levelTitleView, @NonNull TextView levelView, @NonNull TextView menu1View,
      @NonNull TextView menu2View, @NonNull TextView timeSignatureTitleView,
      @NonNull TextView timeSignatureView, @NonNull TextView weekView) {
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
    this.timeSignatureTitleView = timeSignatureTitleView;
    this.timeSignatureView = timeSignatureView;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosticReportWeekContentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagnosticReportWeekContentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater, and the view is attached below instead. The parent
    // still lets the inflater build layout parameters for the root. If attachToParent is true
    // while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.diagnostic_report_week_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths, attached or not, end in the same lookup and validation.
    return bind(root);
  }

  @NonNull
  public static DiagnosticReportWeekContentFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Any null result breaks out of this block, skipping the return below, and id still holds the
    // id that failed. For example, if level_view is absent, the first seven lookups succeed, id
    // holds R.id.level_view, and the message below names that entry.
    missingId: {
      id = R.id.achievement_test_title_view;
      // Searches the descendants of rootView for a view with this id.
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

      id = R.id.week_view;
      TextView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new DiagnosticReportWeekContentFragmentBinding((ConstraintLayout) rootView,
          achievementTestTitleView, achievementTestView, barsCountTitleView, barsCountView,
          keySignatureTitleView, keySignatureView, levelTitleView, levelView, menu1View, menu2View,
          timeSignatureTitleView, timeSignatureView, weekView);
    }
    // getResourceName returns the id as package:type/entry, so the message names the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast here, so no caller ever holds a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
