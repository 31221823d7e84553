/*
 * Static attribute arrays in the form obtainStyledAttributes takes; the first three hold literal
 * ints and the rest hold R.attr constants.
 */
package app.drill;

import com.daldavel.android.sightsinging.R;

public abstract class StyleableAttrs {
    /**
     * obtainStyledAttributes expects its attribute array sorted ascending, and results are indexed
     * by position here; the literals in each array are in increasing order.
     */
    public static final int[] styleableFirst = {
            2130968775, 2130968776, 2130968777, 2130968781
    };

    public static final int[] styleableSecond = {
            2130968774, 2130968778, 2130968779, 2130968780
    };

    public static final int[] styleableThird = {
            2130969092
    };
    public static final int[] styleableFourth = {
            R.attr.offImage, R.attr.onImage
    };
    public static final int[] styleableFifth = {
            R.attr.hasFaqButton, R.attr.offLabel, R.attr.onLabel
    };
    public static final int[] SS_LIST_PREFERENCE = {
            R.attr.hasFaqButton
    };
    public static final int[] IMAGE_LIST_PREFERENCE = {
            R.attr.entryImages
    };
}
