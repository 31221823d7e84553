/*
 * Holds the sixteen views of the report screen, root included, as public final fields that the
 * constructor sets once. It does no lookup or checking of its own and does not implement
 * ViewBinding, so the root is a plain field rather than a getRoot result.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.libraries.barchart.view.BarChartView;
import com.daldavel.android.sightsinging.report.views.ReportCourseButton;
import com.daldavel.android.sightsinging.widget.SSButton;

/**
 * The views of R.layout.activity_report that ReportActivity binds (views only checked for
 * presence are not kept).
 */
public final class ReportBinding {

    public final ConstraintLayout rootView;
    /**
     * The label and number pairs for today, recent and total sit side by side with
     * averageScoreLabel and exerciseCountLabel, all plain TextViews.
     */
    public final TextView averageScoreLabel;
    /**
     * The app's own chart view and course button types, not stock widgets.
     */
    public final BarChartView barChart;
    public final ReportCourseButton courseButton;
    public final TextView exerciseCountLabel;
    public final TextView recentLabel;
    public final TextView recentNumber;
    public final TextView reportLevel;
    public final SSButton reportLevelChangeButton;
    public final SwitchCompat reportSwitch;
    public final TextView todayLabel;
    public final TextView todayNumber;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView totalLabel;
    public final TextView totalNumber;

    /**
     * After the root, the parameters follow the same alphabetical order as the fields. Because ten
     * of them are TextViews, swapping two such arguments still compiles and silently binds the
     * wrong view to a field, so callers must keep this exact order.
     */
    public ReportBinding(ConstraintLayout rootView, TextView averageScoreLabel, BarChartView barChart,
            ReportCourseButton courseButton, TextView exerciseCountLabel, TextView recentLabel,
            TextView recentNumber, TextView reportLevel, SSButton reportLevelChangeButton,
            SwitchCompat reportSwitch, TextView todayLabel, TextView todayNumber, Toolbar toolbar,
            TextView toolbarTitle, TextView totalLabel, TextView totalNumber) {
        this.rootView = rootView;
        this.averageScoreLabel = averageScoreLabel;
        this.barChart = barChart;
        this.courseButton = courseButton;
        this.exerciseCountLabel = exerciseCountLabel;
        this.recentLabel = recentLabel;
        this.recentNumber = recentNumber;
        this.reportLevel = reportLevel;
        this.reportLevelChangeButton = reportLevelChangeButton;
        this.reportSwitch = reportSwitch;
        this.todayLabel = todayLabel;
        this.todayNumber = todayNumber;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.totalLabel = totalLabel;
        this.totalNumber = totalNumber;
    }
}
