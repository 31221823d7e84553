/*
 * Click handler for the streak dialog's buttons. StreakDialogFragment attaches kind 0 to its FAQ
 * button and kind 1 to its OK button. The listener keeps the fragment to reach its context and to
 * dismiss it.
 */
package app.streak;

import android.content.Context;
import android.view.View;

import com.daldavel.android.sightsinging.R;

import androidx.fragment.app.Fragment;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StreakClickListener implements View.OnClickListener {
    public final int kind;
    public final StreakDialogFragment owner;

    public StreakClickListener(StreakDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // kind 0 shows the streak explanation, any other kind dismisses the dialog
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = this.owner;
                // requireContext throws if the fragment is no longer attached, so a click after
                // detaching fails instead of showing the alert.
                Context context = fragment.requireContext();
                String title = fragment.requireContext().getResources().getString(R.string.about_streak_alert_title);
                String content = fragment.requireContext().getResources().getString(R.string.about_streak_alert_content);
                Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                CommonUtils.showAlertDialog(context, title, content, null, 24);
                break;
            }
            default: {
                StreakDialogFragment streakFragment = this.owner;
                streakFragment.dismiss();
                break;
            }
        }
    }
}
