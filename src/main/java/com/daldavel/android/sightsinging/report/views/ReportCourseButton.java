package com.daldavel.android.sightsinging.report.views;

import android.content.Context;
import android.util.AttributeSet;

import com.daldavel.android.sightsinging.R;

import androidx.appcompat.widget.AppCompatButton;

import app.drill.ReportCourse;

/**
 * A button that can indicate which course type a report is associated with.
 */
public final class ReportCourseButton extends AppCompatButton {

    public ReportCourseButton(Context context, AttributeSet attrs) {
        // Use the 'buttonStyle' theme attribute as the default style.
        super(context, attrs, R.attr.buttonStyle);
    }

    /**
     * Assigns a text label to the button in its short-form based on the course type
     * associated with the button.
     * @param courseType The course type associated with the button.
     */
    public final void setReportCourse(ReportCourse courseType) {
        int courseLabelResource;
        // The labels follow the declaration order of ReportCourse. Reordering that enum changes
        // which label each course shows.
        switch (courseType.ordinal()) {
            case 0:
                // Ordinal 0 shows the label covering all courses, not a single course.
                courseLabelResource = R.string.all_menu;
                break;
            case 1:
                courseLabelResource = R.string.sight_singing_short;
                break;
            case 2:
                courseLabelResource = R.string.ear_training_dictation_short;
                break;
            case 3:
                courseLabelResource = R.string.ear_training_singing_short;
                break;
            case 4:
                courseLabelResource = R.string.ensemble;
                break;
            default:
                // ReportCourse has no ordinal beyond 4.
                throw new IllegalStateException("Unknown report course: " + courseType);
        }

        setText(getContext().getString(courseLabelResource));
    }
}
