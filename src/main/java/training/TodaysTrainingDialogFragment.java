/*
 * Builds the today's-training dialog: it inflates the layout, checks each required child view,
 * wraps them in a binding, and sets up a single-row horizontal RecyclerView with a
 * TrainingCellAdapter. The challenge, later and info buttons are wired to ClickListener with
 * indices 0, 1 and 2, which call the matching TrainingViewModel methods. Text sizes are then tuned
 * by app language, two coroutines are launched on the fragment's lifecycle scope, and the content
 * view is placed in an AlertDialog. The public binding and adapter fields are read by
 * TrainingStateCollector while it updates the screen, so they must be set before any state is
 * collected.
 */
package training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import todaystraining.TrainingViewModel;

public final class TodaysTrainingDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and cleared in onDestroyView; code that reads it outside that span
     * hits the checkNotNull calls and throws.
     */
    public TodaysTrainingBinding binding;
    /**
     * Created once per onCreateDialog and shared with the RecyclerView and with
     * TrainingStateCollector, which submits item lists to it.
     */
    public TrainingCellAdapter adapter;
    /**
     * View model resolved on first getValue through the lazy, owned by this fragment.
     */
    public final Lazy<TrainingViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(TrainingViewModel.class));

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Inflated with no parent because the view becomes the AlertDialog's content rather than
        // part of a container.
        View view = getLayoutInflater().inflate(R.layout.todays_training_fragment, null, false);
        // Before each lookup missingId is set to that id, so if a lookup returns null the failure
        // path reports exactly that view.
        int missingId = R.id.buttons_layout;
        LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttons_layout);
        if (buttonsLayout != null) {
            missingId = R.id.challenge_button;
            Button challengeButton = (Button) ViewBindings.findChildViewById(view, R.id.challenge_button);
            if (challengeButton != null) {
                missingId = R.id.completed_view;
                TextView completedView = (TextView) ViewBindings.findChildViewById(view, R.id.completed_view);
                if (completedView != null) {
                    missingId = R.id.data_view;
                    TextView dataView = (TextView) ViewBindings.findChildViewById(view, R.id.data_view);
                    if (dataView != null) {
                        missingId = R.id.info_button;
                        ImageView infoButton = (ImageView) ViewBindings.findChildViewById(view, R.id.info_button);
                        if (infoButton != null) {
                            missingId = R.id.later_button;
                            Button laterButton = (Button) ViewBindings.findChildViewById(view, R.id.later_button);
                            if (laterButton != null) {
                                missingId = R.id.percent_message_view;
                                TextView percentMessageView = (TextView) ViewBindings.findChildViewById(view, R.id.percent_message_view);
                                if (percentMessageView != null) {
                                    missingId = R.id.percent_view;
                                    TextView percentView = (TextView) ViewBindings.findChildViewById(view, R.id.percent_view);
                                    if (percentView != null) {
                                        missingId = R.id.todays_training_recycler_view;
                                        RecyclerView todaysTrainingRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.todays_training_recycler_view);
                                        if (todaysTrainingRecyclerView != null) {
                                            // Reached only when all nine child views were found;
                                            // the root is cast to LinearLayout, so the layout's
                                            // root must be one.
                                            this.binding = new TodaysTrainingBinding((LinearLayout) view, buttonsLayout, challengeButton,
                                                    completedView, dataView, infoButton, laterButton, percentMessageView, percentView,
                                                    todaysTrainingRecyclerView);
                                            TrainingCellAdapter trainingCellAdapter = new TrainingCellAdapter();
                                            this.adapter = trainingCellAdapter;
                                            TodaysTrainingBinding trainingBinding = this.binding;
                                            Intrinsics.checkNotNull(trainingBinding);
                                            RecyclerView recyclerView = trainingBinding.todaysTrainingRecyclerView;
                                            // A span count of 1 with horizontal orientation gives
                                            // a single row of cells that scrolls sideways.
                                            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL));
                                            TrainingCellAdapter trainingCellAdapter2 = this.adapter;
                                            // The adapter was assigned just above, so this check
                                            // passes and the exception branch below is not taken
                                            // on this path.
                                            if (trainingCellAdapter2 != null) {
                                                recyclerView.setAdapter(trainingCellAdapter2);
                                                TodaysTrainingBinding trainingBinding2 = this.binding;
                                                Intrinsics.checkNotNull(trainingBinding2);
                                                // The indices here must match the switch in
                                                // ClickListener: 0 calls challenge, 1 calls later, 2
                                                // calls info.
                                                trainingBinding2.challengeButton.setOnClickListener(new ClickListener(this, 0));
                                                TodaysTrainingBinding trainingBinding3 = this.binding;
                                                Intrinsics.checkNotNull(trainingBinding3);
                                                trainingBinding3.laterButton.setOnClickListener(new ClickListener(this, 1));
                                                TodaysTrainingBinding trainingBinding4 = this.binding;
                                                Intrinsics.checkNotNull(trainingBinding4);
                                                trainingBinding4.infoButton.setOnClickListener(new ClickListener(this, 2));
                                                // Text sizes are in scaled pixels; German gets 14
                                                // for the data view and both buttons, Japanese 13
                                                // for data and 12 for the percent message, and every
                                                // other language 15 and 14 for those two views.
                                                String G = AppHelpers.languageCode(requireContext());
                                                // In the German branch the percent message keeps its
                                                // layout size, while in the other two branches both
                                                // buttons do.
                                                if (G.equals("de")) {
                                                    TodaysTrainingBinding trainingBinding5 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding5);
                                                    trainingBinding5.dataView.setTextSize(14.0f);
                                                    TodaysTrainingBinding trainingBinding6 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding6);
                                                    trainingBinding6.challengeButton.setTextSize(14.0f);
                                                    TodaysTrainingBinding trainingBinding7 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding7);
                                                    trainingBinding7.laterButton.setTextSize(14.0f);
                                                } else if (G.equals("ja")) {
                                                    TodaysTrainingBinding trainingBinding8 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding8);
                                                    trainingBinding8.dataView.setTextSize(13.0f);
                                                    TodaysTrainingBinding trainingBinding9 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding9);
                                                    trainingBinding9.percentMessageView.setTextSize(12.0f);
                                                } else {
                                                    TodaysTrainingBinding trainingBinding10 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding10);
                                                    trainingBinding10.dataView.setTextSize(15.0f);
                                                    TodaysTrainingBinding trainingBinding11 = this.binding;
                                                    Intrinsics.checkNotNull(trainingBinding11);
                                                    trainingBinding11.percentMessageView.setTextSize(14.0f);
                                                }
                                                // Two collectors are started on this fragment's
                                                // scope while it is started: the events and the
                                                // UI state.
                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                                        (scope, continuation) -> TrainingLifecycleLambdaKt.collectTrainingStateInLifecycle(this, continuation));
                                                // Started after the adapter and binding exist
                                                // because the collectors write into both.
                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                                        (scope, continuation) -> TrainingLifecycleLambdaKt.collectItemsStateInLifecycle(this, continuation));
                                                // Built from the hosting activity, which
                                                // requireActivity demands, so this must run while
                                                // the fragment is attached.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                                                TodaysTrainingBinding trainingBinding12 = this.binding;
                                                Intrinsics.checkNotNull(trainingBinding12);
                                                AlertDialog create = builder.setView(trainingBinding12.rootView).create();
                                                // getWindow can return null, so the bordered
                                                // background is applied only when a window exists.
                                                Window window = create.getWindow();
                                                if (window != null) {
                                                    window.setBackgroundDrawableResource(R.drawable.background_with_border);
                                                }
                                                return create;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("trainingAdapter");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; missingId still holds that view's id, and
        // its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called by ClickListener on every click; the lazy holder means the ViewModelProvider lookup
     * happens only on the first call.
     */
    public final TrainingViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed stops the fragment from holding the
        // view tree, and it must happen after super.onDestroyView.
        this.binding = null;
    }
}
