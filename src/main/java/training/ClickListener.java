package training;

import android.view.View;

import androidx.lifecycle.w0;

import coroutine.Continuation;
import coroutines.CoroutineLauncher;
import training.TrainingLifecycleLambda;
import todaystraining.TrainingViewModel;

/**
 * Dispatches button clicks to the view model; which is 0 for challenge, 1 for later and 2 for info
 * in the dialog's wiring.
 */
public final class ClickListener implements View.OnClickListener {
    public final int which;
    public final TodaysTrainingDialogFragment owner;

    public ClickListener(TodaysTrainingDialogFragment todaysTrainingDialogFragment, int i) {
        this.which = i;
        this.owner = todaysTrainingDialogFragment;
    }

    @Override
    public final void onClick(View p) {
        switch (this.which) {
            case 0:
                TrainingViewModel trainingViewModel = owner.getViewModel();
                CoroutineLauncher.launch(w0.j(trainingViewModel), null, null, new TrainingLifecycleLambda(trainingViewModel, (Continuation) null, 0), 3);
                return;
            case 1:
                TrainingViewModel trainingViewModel2 = owner.getViewModel();
                // Lambda codes differ from which: 1 launches code 2 and any other value launches
                // code 1, so keep both in step when editing.
                CoroutineLauncher.launch(w0.j(trainingViewModel2), null, null, new TrainingLifecycleLambda(trainingViewModel2, (Continuation) null, 2), 3);
                return;
            default:
                TrainingViewModel trainingViewModel3 = owner.getViewModel();
                CoroutineLauncher.launch(w0.j(trainingViewModel3), null, null, new TrainingLifecycleLambda(trainingViewModel3, (Continuation) null, 1), 3);
                return;
        }
    }
}
