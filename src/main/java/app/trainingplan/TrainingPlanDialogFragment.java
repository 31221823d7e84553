/*
 * Shows the training plan as a dialog. onCreateDialog inflates the layout, builds the binding from
 * the required list view, and sets the list up as one horizontal row backed by a
 * TrainingPlanAdapter. It then wraps the layout in an AlertDialog that closes on an outside touch.
 * onDestroyView clears the binding afterwards.
 */
package app.trainingplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.databinding.TrainingPlanFragmentBinding;
import app.practice.TrainingPlanAdapter;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingPlanDialogFragment
        extends DialogFragment {
    /**
     * Assigned in onCreateDialog. It is null until then.
     */
    public RecyclerView trainingPlanListRecyclerView;
    public TrainingPlanFragmentBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.training_plan_fragment, null, false);
        LinearLayout layout = (LinearLayout) view;
        // The list is the only child the binding needs. If the layout lacks it, the dialog fails
        // at once with the id's resource name rather than with a later null dereference.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.training_plan_list_recycler_view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.training_plan_list_recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The binding is kept in a field so that onDestroyView() can drop it, and that releases the dialog's
        // views.
        binding = new TrainingPlanFragmentBinding(layout, recyclerView);
        Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
        TrainingPlanFragmentBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        (trainingPlanListRecyclerView = currentBinding.recyclerView).setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        RecyclerView listView = trainingPlanListRecyclerView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trainingPlanListRecyclerView");
            throw null;
        }
        listView.setAdapter(new TrainingPlanAdapter(requireContext(), true, null));
        builder.setView(layout);
        Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        // getWindow may return null, in which case the dialog keeps its default background instead
        // of the bordered one.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.background_with_border);
        }
        // A touch outside the dialog cancels it, which also dismisses this fragment.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared after super.onDestroyView(), so any later read of it sees null.
        binding = null;
    }
}
