/*
 * Holds the root and the four coach_fragment views that CoachFragment reads, all final fields set
 * once in the constructor.
 */
package app.coach;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of coach_fragment: the root and the views that CoachFragment reads.
 */
public final class CoachBinding {
    public final ConstraintLayout root;
    public final TextView autoDisplayLabel;
    public final SwitchCompat autoDisplaySwitch;
    public final TextView messageLabel;
    public final Button okButton;

    /**
     * Each view is stored as given, with no null check.
     */
    public CoachBinding(ConstraintLayout root, TextView autoDisplayLabel, SwitchCompat autoDisplaySwitch,
            TextView messageLabel, Button okButton) {
        this.root = root;
        this.autoDisplayLabel = autoDisplayLabel;
        this.autoDisplaySwitch = autoDisplaySwitch;
        this.messageLabel = messageLabel;
        this.okButton = okButton;
    }

    /**
     * Returns the same object as the public root field.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
