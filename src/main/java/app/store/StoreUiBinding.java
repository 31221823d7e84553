/*
 * Holds the store dialog's root layout, its child views and an int kind in final fields for
 * callers to read. The constructor only assigns what it is given: it looks nothing up and checks
 * nothing for null.
 */
package app.store;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the store dialog (R.layout.store_ui_fragment) that StoreDialogFragment looks up.
 */
public final class StoreUiBinding {
    public final ConstraintLayout root;
    public final View backButton;
    public final View bestValue;
    public final View description;
    public final View note;
    public final View oneMonthButton;
    public final View twelveMonthsButton;
    public final View viewAllPlans;
    /**
     * Passed in and kept unchanged; nothing in this class reads it.
     */
    public final int kind;

    public StoreUiBinding(ConstraintLayout root, View backButton, View bestValue, View description, View note,
            View oneMonthButton, View twelveMonthsButton, View viewAllPlans, int kind) {
        this.root = root;
        this.backButton = backButton;
        this.bestValue = bestValue;
        this.description = description;
        this.note = note;
        this.oneMonthButton = oneMonthButton;
        this.twelveMonthsButton = twelveMonthsButton;
        this.viewAllPlans = viewAllPlans;
        this.kind = kind;
    }
}
