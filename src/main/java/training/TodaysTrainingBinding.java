/*
 * Holds ten view references given to its constructor in public final fields, so callers read each
 * view directly and no field can be reassigned afterwards.
 */
package training;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of R.layout.todays_training_fragment that TodaysTrainingDialogFragment binds.
 */
public final class TodaysTrainingBinding {

    public final LinearLayout rootView;
    public final LinearLayout buttonsLayout;
    public final Button challengeButton;
    public final TextView completedView;
    public final TextView dataView;
    public final ImageView infoButton;
    public final Button laterButton;
    public final TextView percentMessageView;
    public final TextView percentView;
    public final RecyclerView todaysTrainingRecyclerView;

    /**
     * Each argument is stored as given, with no null check, so a null view stays null in its
     * field. Several parameters share a type, such as the two Buttons and the three TextViews, so
     * arguments passed in the wrong order still compile and end up in the wrong fields.
     */
    public TodaysTrainingBinding(LinearLayout rootView, LinearLayout buttonsLayout,
            Button challengeButton, TextView completedView, TextView dataView, ImageView infoButton,
            Button laterButton, TextView percentMessageView, TextView percentView,
            RecyclerView todaysTrainingRecyclerView) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.challengeButton = challengeButton;
        this.completedView = completedView;
        this.dataView = dataView;
        this.infoButton = infoButton;
        this.laterButton = laterButton;
        this.percentMessageView = percentMessageView;
        this.percentView = percentView;
        this.todaysTrainingRecyclerView = todaysTrainingRecyclerView;
    }
}
