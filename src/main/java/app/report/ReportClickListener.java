package app.report;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import app.drill.ReportCourse;
import app.drill.ReportLevel;
import app.ui.picker.ReportLevelDialog;

import com.daldavel.android.sightsinging.report.ReportActivity;

/**
 * Clicks and results of the report screen. Kind 0 opens the report-level picker on the level
 * shown, kind 1 switches the course button to the next course (after ENSEMBLE comes ALL again),
 * kind 2 takes the level the picker sends back ("requestKeyReportLevel").
 */
public final class ReportClickListener implements View.OnClickListener, FragmentResultListener {

    public final ReportActivity activity;
    public final int kind;

    public ReportClickListener(ReportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ReportLevelDialog dialog = new ReportLevelDialog();
            Bundle arguments = new Bundle();
            arguments.putString("reportLevel", activity.reportLevelSelected.value);
            dialog.setArguments(arguments);
            dialog.show(activity.getSupportFragmentManager(), "DialogReportLevelPicker");
        } else {
            ReportCourse[] courses = ReportCourse.values();
            activity.reportLevelCourse = courses[(activity.reportLevelCourse.ordinal() + 1) % courses.length];
            activity.reportCourseButton.setReportCourse(activity.reportLevelCourse);
            activity.updateReport();
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // An unknown level keeps the one shown.
        ReportLevel reportLevel = ReportLevel.valueMap.get(result.getString("bundleKeyReportLevel"));
        if (reportLevel != null) {
            activity.reportLevelSelected = reportLevel;
            activity.updateReport();
        }
    }
}
