package databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the two-button rating dialogs (rate_main_fragment, rate_ask_for_rating_fragment,
 * rate_ask_for_feedback_fragment): the root and its no and yes buttons.
 */
public final class RateDialogBinding {
    public final ConstraintLayout rootView;
    public final Button noButton;
    public final Button yesButton;

    public RateDialogBinding(ConstraintLayout rootView, Button noButton, Button yesButton) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }
}
