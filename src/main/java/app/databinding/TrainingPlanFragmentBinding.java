package app.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of R.layout.training_plan_fragment: the root and the list of training plans.
 */
public final class TrainingPlanFragmentBinding {

    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    public TrainingPlanFragmentBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
