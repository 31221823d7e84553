/*
 * Builds the training-status dialog: it inflates a layout, resolves five child views into a
 * binding, then fills them from stored settings. The plan list gets a single-row horizontal layout
 * and an adapter. Stage and day labels, a pie chart and a percent label show progress taken from
 * the training data. onCreateDialog must run before anything reads binding, and onDestroyView sets
 * it back to null.
 */
package app.practice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.drill.DiagnosticReport;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.widget.PieChartView;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingStatusDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and reset to null in onDestroyView; holds the root layout and the five
     * views found in it.
     */
    public TrainingStatusBinding binding;
    /**
     * The same RecyclerView the binding holds, copied out so the adapter setup reads it directly.
     */
    public RecyclerView trainingPlanListRecyclerView;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View inflate = getLayoutInflater().inflate(R.layout.training_status_fragment, null, false);
        // Each lookup below records its ID here first, so if a view is absent the exception at the
        // end names exactly that one. For example, a layout without percent_view fails with the
        // percent_view resource name even though day_label was found.
        int missingId = R.id.day_label;
        TextView dayLabelView = (TextView) ViewBindings.findChildViewById(inflate, R.id.day_label);
        if (dayLabelView != null) {
            missingId = R.id.percent_view;
            TextView percentView = (TextView) ViewBindings.findChildViewById(inflate, R.id.percent_view);
            if (percentView != null) {
                missingId = R.id.pie_chart_view;
                PieChartView pieChartView = (PieChartView) ViewBindings.findChildViewById(inflate, R.id.pie_chart_view);
                if (pieChartView != null) {
                    missingId = R.id.stage_label;
                    TextView stageLabelView = (TextView) ViewBindings.findChildViewById(inflate, R.id.stage_label);
                    if (stageLabelView != null) {
                        missingId = R.id.training_plan_list_recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.training_plan_list_recycler_view);
                        if (recyclerView != null) {
                            // The binding stays set until onDestroyView() clears it. Every later read goes
                            // through checkNotNull.
                            this.binding = new TrainingStatusBinding((LinearLayout) inflate, dayLabelView, percentView, pieChartView, stageLabelView, recyclerView);
                            View root = inflate;
                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            Setting instance = AppHelpers.getSettings();
                            // planReport derives the report used for the list from the stored one.
                            // Its value minus one goes to the adapter below, so a value of 3
                            // passes 2.
                            DiagnosticReport _diagnosticReport = AppHelpers.planReport(instance.getDiagnosticReport());
                            TrainingData trainingData = instance.getTrainingData();
                            TrainingStatusBinding bindingForList = this.binding;
                            Intrinsics.checkNotNull(bindingForList);
                            RecyclerView listView = bindingForList.trainingPlanListRecyclerView;
                            this.trainingPlanListRecyclerView = listView;
                            // Span count 1 with HORIZONTAL orientation lays the plan items out in
                            // one row that scrolls sideways.
                            listView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                            RecyclerView listRecyclerView = this.trainingPlanListRecyclerView;
                            if (listRecyclerView != null) {
                                listRecyclerView.setAdapter(new TrainingPlanAdapter(requireContext(), false, _diagnosticReport.value - 1));
                                TrainingStatusBinding bindingForStage = this.binding;
                                Intrinsics.checkNotNull(bindingForStage);
                                TextView stageLabel = bindingForStage.stageLabel;
                                // Stage is shown one-based: a stored stage of 0 with 5 total
                                // stages passes 1 and 5 to the format string.
                                stageLabel.setText(getString(R.string.stage_label_name, Integer.valueOf(trainingData.getStage() + 1), Integer.valueOf(trainingData.getTotalStageCount())));
                                TrainingStatusBinding bindingForDay = this.binding;
                                Intrinsics.checkNotNull(bindingForDay);
                                TextView dayLabel = bindingForDay.dayLabel;
                                // The day is formatted against a fixed count of 7 rather than a
                                // value from the training data.
                                dayLabel.setText(getString(R.string.day_label_name, Integer.valueOf(trainingData.getDay()), 7));
                                TrainingStatusBinding bindingForChart = this.binding;
                                Intrinsics.checkNotNull(bindingForChart);
                                PieChartView chart = bindingForChart.pieChartView;
                                // The chart takes a fraction, so the percentage is divided by 100
                                // (40 becomes 0.4). invalidate() is needed because setting the
                                // field alone does not redraw the view.
                                chart.percent = (float) trainingData.getProgressPercentage() / 100;
                                chart.invalidate();
                                TrainingStatusBinding bindingForPercent = this.binding;
                                Intrinsics.checkNotNull(bindingForPercent);
                                // Exactly 100 prints as 100% with no decimal; any other value
                                // keeps one decimal, so 37.5 gives 37.5% and 0 gives 0.0%.
                                // Locale.ROOT keeps the decimal separator a dot under every device
                                // locale.
                                bindingForPercent.percentView.setText(((double) trainingData.getProgressPercentage()) == 100.0d ? "100%" : String.format(Locale.ROOT, "%.1f%%", Arrays.copyOf(new Object[]{Double.valueOf(trainingData.getProgressPercentage())}, 1)));
                                // When AppHelpers.languageCode returns "ja", the labels use 12.5 instead of 15.
                                if (AppHelpers.languageCode(requireContext()).equals("ja")) {
                                    stageLabel.setTextSize(12.5f);
                                    dayLabel.setTextSize(12.5f);
                                } else {
                                    stageLabel.setTextSize(15.0f);
                                    dayLabel.setTextSize(15.0f);
                                }
                                builder.setView(root);
                                Dialog dialog = builder.create();
                                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                                Window window = dialog.getWindow();
                                // getWindow() may return null, so the bordered background is only
                                // applied when a window exists.
                                if (window != null) {
                                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                }
                                dialog.setCanceledOnTouchOutside(true);
                                return dialog;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("trainingPlanListRecyclerView");
                            throw null;
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; getResourceName turns the recorded ID into
        // its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
