/*
 * Holds the all-plans dialog's root, back button and best-value label, plus three plan rows: one
 * month, one-time payment and twelve months. Each row is a ConstraintLayout serving as the
 * tappable area, with its own title and price TextViews. All fields are final and set once by the
 * constructor, which does no lookup.
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the all-plans dialog (R.layout.store_ui_all_plans_fragment) that
 * StoreAllPlansDialogFragment looks up.
 */
public final class StoreAllPlansBinding {
    public final ConstraintLayout root;
    public final Button backButton;
    public final TextView bestValue;
    public final ConstraintLayout oneMonthButton;
    public final TextView oneMonthPrice;
    public final TextView oneMonthTitle;
    public final ConstraintLayout onetimePaymentButton;
    public final TextView onetimePaymentPrice;
    public final TextView onetimePaymentTitle;
    public final ConstraintLayout twelveMonthsButton;
    public final TextView twelveMonthsPrice;
    public final TextView twelveMonthsTitle;

    /**
     * For each plan, the arguments run row, then price, then title, with price before title. Since
     * the seven TextView arguments share one type, a misordered call compiles and puts a price
     * into a title field or mixes up plans.
     */
    public StoreAllPlansBinding(ConstraintLayout root, Button backButton, TextView bestValue, ConstraintLayout oneMonthButton,
            TextView oneMonthPrice, TextView oneMonthTitle, ConstraintLayout onetimePaymentButton, TextView onetimePaymentPrice,
            TextView onetimePaymentTitle, ConstraintLayout twelveMonthsButton, TextView twelveMonthsPrice, TextView twelveMonthsTitle) {
        this.root = root;
        this.backButton = backButton;
        this.bestValue = bestValue;
        this.oneMonthButton = oneMonthButton;
        this.oneMonthPrice = oneMonthPrice;
        this.oneMonthTitle = oneMonthTitle;
        this.onetimePaymentButton = onetimePaymentButton;
        this.onetimePaymentPrice = onetimePaymentPrice;
        this.onetimePaymentTitle = onetimePaymentTitle;
        this.twelveMonthsButton = twelveMonthsButton;
        this.twelveMonthsPrice = twelveMonthsPrice;
        this.twelveMonthsTitle = twelveMonthsTitle;
    }
}
