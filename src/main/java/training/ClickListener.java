/*
 * Routes a click to one of three TrainingViewModel actions, chosen by the index given at
 * construction: 0 calls challenge, 1 calls later, and any other value calls info. The view model
 * is fetched from the owning fragment on every click rather than held here.
 */
package training;

import android.view.View;

import todaystraining.TrainingViewModel;

public final class ClickListener implements View.OnClickListener {
    /**
     * Action selector fixed at construction; the fragment passes 0 for challenge, 1 for later and
     * 2 for info.
     */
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
                trainingViewModel.challenge();
                return;
            case 1:
                TrainingViewModel trainingViewModel2 = owner.getViewModel();
                trainingViewModel2.later();
                return;
            // Index 2 from the info button lands here, and so does any other unlisted index.
            default:
                TrainingViewModel trainingViewModel3 = owner.getViewModel();
                trainingViewModel3.info();
                return;
        }
    }
}
