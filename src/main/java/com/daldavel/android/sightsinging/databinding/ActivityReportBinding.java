/*
 * Binds the activity_report layout, holding its ConstraintLayout root and eighteen required child
 * views as final public fields. The two inflate overloads inflate that layout and pass the result
 * to bind, which is the only path to the private constructor. bind finds each child by id in a
 * fixed order and stops at the first one it cannot find, throwing with that view's resource name.
 * Two of the fields use the app's own view classes, BarChartView and SSButton, so the layout must
 * supply those exact types or subclasses of them.
 */
package com.daldavel.android.sightsinging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView;
import com.daldavel.android.sightsinging.widget.SSButton;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind casts its argument to ConstraintLayout only after all
   * eighteen lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averageScoreLabel;

  /**
   * The lookup in bind assigns its result straight to this type, so if the bar_chart id belongs to
   * a view of another class, bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final BarChartView barChart;

  @NonNull
  public final TextView exerciseCountLabel;

  @NonNull
  public final TextView recentLabel;

  @NonNull
  public final TextView recentNumber;

  @NonNull
  public final TextView reportLevel;

  /**
   * The same typing rule holds here: the report_level_change_button id must resolve to an SSButton
   * or a subclass.
   */
  @NonNull
  public final SSButton reportLevelChangeButton;

  @NonNull
  public final LinearLayout reportLevelContainer;

  @NonNull
  public final TextView reportLevelLabel;

  @NonNull
  public final SwitchCompat reportSwitch;

  @NonNull
  public final LinearLayout reportSwitchContainer;

  @NonNull
  public final TextView todayLabel;

  @NonNull
  public final TextView todayNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalNumber;

  @NonNull
  public final LinearLayout totalRecentContainer;

  /**
   * Only bind calls this, after proving each view non-null; it stores the references in parameter
   * order and does nothing else.
   */
  private ActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageScoreLabel, @NonNull BarChartView barChart,
      @NonNull TextView exerciseCountLabel, @NonNull TextView recentLabel,
      @NonNull TextView recentNumber, @NonNull TextView reportLevel,
      @NonNull SSButton reportLevelChangeButton, @NonNull LinearLayout reportLevelContainer,
      @NonNull TextView reportLevelLabel, @NonNull SwitchCompat reportSwitch,
      @NonNull LinearLayout reportSwitchContainer, @NonNull TextView todayLabel,
      @NonNull TextView todayNumber, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView totalLabel, @NonNull TextView totalNumber,
      @NonNull LinearLayout totalRecentContainer) {
    this.rootView = rootView;
    this.averageScoreLabel = averageScoreLabel;
    this.barChart = barChart;
    this.exerciseCountLabel = exerciseCountLabel;
    this.recentLabel = recentLabel;
    this.recentNumber = recentNumber;
    this.reportLevel = reportLevel;
    this.reportLevelChangeButton = reportLevelChangeButton;
    this.reportLevelContainer = reportLevelContainer;
    this.reportLevelLabel = reportLevelLabel;
    this.reportSwitch = reportSwitch;
    this.reportSwitchContainer = reportSwitchContainer;
    this.todayLabel = todayLabel;
    this.todayNumber = todayNumber;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalLabel = totalLabel;
    this.totalNumber = totalNumber;
    this.totalRecentContainer = totalRecentContainer;
  }

  /**
   * Returns the root as ConstraintLayout instead of the plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes are not applied until
   * something adds it to a container.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that bind gets
    // the inflated root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree of this layout and returns a binding whose eighteen fields
   * are all non-null, or throws.
   */
  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if report_switch were absent, the nine lookups before it succeed, id is set to
    // R.id.report_switch, the break leaves the block, and the eight later lookups never run.
    missingId: {
      id = R.id.average_score_label;
      // findChildViewById returns null rather than throwing when no view beneath rootView has the
      // id, so each check below can turn absence into a break.
      TextView averageScoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (averageScoreLabel == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.exercise_count_label;
      TextView exerciseCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (exerciseCountLabel == null) {
        break missingId;
      }

      id = R.id.recent_label;
      TextView recentLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentLabel == null) {
        break missingId;
      }

      id = R.id.recent_number;
      TextView recentNumber = ViewBindings.findChildViewById(rootView, id);
      if (recentNumber == null) {
        break missingId;
      }

      id = R.id.report_level;
      TextView reportLevel = ViewBindings.findChildViewById(rootView, id);
      if (reportLevel == null) {
        break missingId;
      }

      id = R.id.report_level_change_button;
      SSButton reportLevelChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (reportLevelChangeButton == null) {
        break missingId;
      }

      id = R.id.report_level_container;
      LinearLayout reportLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportLevelContainer == null) {
        break missingId;
      }

      id = R.id.report_level_label;
      TextView reportLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportLevelLabel == null) {
        break missingId;
      }

      id = R.id.report_switch;
      SwitchCompat reportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reportSwitch == null) {
        break missingId;
      }

      id = R.id.report_switch_container;
      LinearLayout reportSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportSwitchContainer == null) {
        break missingId;
      }

      id = R.id.today_label;
      TextView todayLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayLabel == null) {
        break missingId;
      }

      id = R.id.today_number;
      TextView todayNumber = ViewBindings.findChildViewById(rootView, id);
      if (todayNumber == null) {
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

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_number;
      TextView totalNumber = ViewBindings.findChildViewById(rootView, id);
      if (totalNumber == null) {
        break missingId;
      }

      id = R.id.total_recent_container;
      LinearLayout totalRecentContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalRecentContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found. Many adjacent parameters are TextViews,
      // so this argument order must track the constructor exactly, because a swap would still
      // compile.
      return new ActivityReportBinding((ConstraintLayout) rootView, averageScoreLabel, barChart,
          exerciseCountLabel, recentLabel, recentNumber, reportLevel, reportLevelChangeButton,
          reportLevelContainer, reportLevelLabel, reportSwitch, reportSwitchContainer, todayLabel,
          todayNumber, toolbar, toolbarTitle, totalLabel, totalNumber, totalRecentContainer);
    }
    // getResourceName gives the full package:id/entry name of the failing id, so the exception
    // text identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
