/*
 * Click handler shared by several controls of the drill-mode dialog, where the action code given
 * at construction decides what a click does. Codes 0 and 3, and any code outside 0 to 5, show an
 * explanatory alert built from a title and content string resource. Codes 1 and 2 step the maximum
 * leap by one through the dialog fragment, and codes 4 and 5 open a chord or interval picker on
 * the fragment's parent fragment manager. Every branch goes through the fragment, and the alert
 * branches call requireContext, so the fragment must be attached when the click arrives.
 */
package app.settings.drill;

import android.view.View;

import com.daldavel.android.sightsinging.R;

import androidx.fragment.app.Fragment;

import app.picker.ChordPickerFragment;
import app.picker.IntervalPickerFragment;
import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction, and any value other than 0 to 5
     * falls through to the general drill-mode alert.
     */
    public final int action;
    public final DrillModeDialogFragment fragment;

    public AboutClickListener(DrillModeDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                Fragment fragment = this.fragment;
                // getString never returns null, so these Kotlin null checks only guard the
                // contract and do not change behaviour.
                String title = fragment.requireContext().getResources().getString(R.string.about_ordered_alert_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String content = fragment.requireContext().getResources().getString(R.string.about_ordered_alert_content);
                Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                // All three alert branches call showAlertDialog the same way with only the string
                // pair differing, so a change to this call should be made in all three.
                CommonUtils.showAlertDialog(fragment.requireContext(), title, content, null, 24);
                break;
            }
            case 1: {
                // The fragment receives a step of +1 here and -1 in the next case, rather than a
                // new absolute value.
                this.fragment.changeDrillMaxLeap(1);
                break;
            }
            case 2: {
                this.fragment.changeDrillMaxLeap(-1);
                break;
            }
            case 3: {
                Fragment fragment = this.fragment;
                String title = fragment.requireContext().getResources().getString(R.string.about_max_leap_in_drill_mode_alert_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String content = fragment.requireContext().getResources().getString(R.string.about_max_leap_in_drill_mode_alert_content);
                Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                CommonUtils.showAlertDialog(fragment.requireContext(), title, content, null, 24);
                break;
            }
            case 4: {
                // The tag names the picker dialog inside the parent fragment manager; a new
                // instance is shown on each click.
                new ChordPickerFragment().show(this.fragment.getParentFragmentManager(), "sampleChords");
                break;
            }
            case 5: {
                new IntervalPickerFragment().show(this.fragment.getParentFragmentManager(), "sampleIntervals");
                break;
            }
            // Reached for any code not listed above, so a wrong action code shows this alert
            // instead of failing.
            default: {
                Fragment fragment = this.fragment;
                String title = fragment.requireContext().getResources().getString(R.string.about_drill_mode_alert_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String content = fragment.requireContext().getResources().getString(R.string.about_drill_mode_alert_content);
                Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                CommonUtils.showAlertDialog(fragment.requireContext(), title, content, null, 24);
            }
        }
    }
}
