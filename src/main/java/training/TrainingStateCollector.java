/*
 * Consumes the two flows behind the today's-training dialog and applies each value to its owning
 * fragment. Kind 0 treats values as TrainingEvent and turns them into navigation: start, show
 * status, or dismiss. Any other kind treats values as TrainingUiState, writing texts, visibility
 * and the item list into the fragment's binding and adapter. Both paths finish without suspending
 * and return Unit.
 */
package training;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.PositionedException;
import app.practice.TrainingStatusDialogFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import todaystraining.Dismiss;
import todaystraining.ShowStatus;
import todaystraining.StartTraining;
import todaystraining.TrainingEvent;
import todaystraining.TrainingUiState;

public final class TrainingStateCollector implements FlowCollector<Object> {
    public final int kind;
    public final TodaysTrainingDialogFragment owner;

    public TrainingStateCollector(TodaysTrainingDialogFragment todaysTrainingDialogFragment, int i) {
        this.kind = i;
        this.owner = todaysTrainingDialogFragment;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (this.kind) {
            case 0:
                TrainingEvent event = (TrainingEvent) value;
                if (event instanceof StartTraining) {
                    // The empty result is posted under "training_start" before dismissing, so a
                    // listener on the parent manager receives it as the dialog closes.
                    this.owner.getParentFragmentManager().setFragmentResult("training_start", new Bundle(0));
                    this.owner.dismiss();
                } else if (event instanceof ShowStatus) {
                    TrainingStatusDialogFragment dialog = new TrainingStatusDialogFragment();
                    // The status dialog opens on the parent manager with its own tag, and this
                    // dialog stays open.
                    dialog.show(this.owner.getParentFragmentManager(), "DialogTrainingStatus");
                } else if (event instanceof Dismiss) {
                    this.owner.dismiss();
                } else {
                    // Any event outside the three handled types throws instead of being silently
                    // ignored.
                    throw new PositionedException(false);
                }
                return Unit.INSTANCE;
            default:
                // This path reads owner.binding, so it must only run while the fragment's view
                // exists; after onDestroyView the checkNotNull calls throw.
                TrainingUiState state = (TrainingUiState) value;
                TodaysTrainingBinding trainingBinding = this.owner.binding;
                Intrinsics.checkNotNull(trainingBinding);
                trainingBinding.dataView.setText(state.dataText);
                TodaysTrainingBinding trainingBinding2 = this.owner.binding;
                Intrinsics.checkNotNull(trainingBinding2);
                trainingBinding2.percentView.setText(state.percentText);
                TodaysTrainingBinding trainingBinding3 = this.owner.binding;
                Intrinsics.checkNotNull(trainingBinding3);
                LinearLayout linearLayout = trainingBinding3.buttonsLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "buttonsLayout");
                boolean completed = state.completed;
                // 0 is View.VISIBLE and 8 is View.GONE: for a completed state the buttons
                // disappear and the completed text shows, and otherwise the reverse.
                linearLayout.setVisibility(!completed ? 0 : 8);
                TodaysTrainingBinding trainingBinding4 = this.owner.binding;
                Intrinsics.checkNotNull(trainingBinding4);
                TextView textView = trainingBinding4.completedView;
                Intrinsics.checkNotNullExpressionValue(textView, "completedView");
                textView.setVisibility(completed ? 0 : 8);
                TrainingCellAdapter trainingCellAdapter = this.owner.adapter;
                if (trainingCellAdapter != null) {
                    // The adapter diffs the new list against the previous one, so only changed
                    // cells are rebound.
                    trainingCellAdapter.submitList(state.items);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("trainingAdapter");
                throw null;
        }
    }
}
