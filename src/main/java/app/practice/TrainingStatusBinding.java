/*
 * Holds the root layout and the day, percentage, pie chart, stage and training-plan list views in
 * final fields that are set once by the constructor, so one object carries all of them together.
 */
package app.practice;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.widget.PieChartView;

/**
 * The views of R.layout.training_status_fragment that TrainingStatusDialogFragment binds.
 */
public final class TrainingStatusBinding {

    public final LinearLayout rootView;
    public final TextView dayLabel;
    public final TextView percentView;
    public final PieChartView pieChartView;
    public final TextView stageLabel;
    public final RecyclerView trainingPlanListRecyclerView;

    /**
     * Each argument is stored as passed, with no checks, so a null view stays null in its field.
     */
    public TrainingStatusBinding(LinearLayout rootView, TextView dayLabel, TextView percentView,
            PieChartView pieChartView, TextView stageLabel, RecyclerView trainingPlanListRecyclerView) {
        this.rootView = rootView;
        this.dayLabel = dayLabel;
        this.percentView = percentView;
        this.pieChartView = pieChartView;
        this.stageLabel = stageLabel;
        this.trainingPlanListRecyclerView = trainingPlanListRecyclerView;
    }
}
