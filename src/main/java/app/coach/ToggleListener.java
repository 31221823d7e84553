/*
 * Switch listener that dispatches on an id fixed at construction and casts its untyped target to
 * match: 0 a CoachFragment, 1 a ReportActivity, 2 a KeySignaturePreference, any other id a
 * TwoOptionsPreference. A target of the wrong type throws ClassCastException on the first toggle.
 */
package app.coach;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldavel.android.sightsinging.ReportKey;

import com.daldavel.android.sightsinging.report.ReportActivity;
import com.daldavel.android.sightsinging.widget.preference.KeySignaturePreference;
import com.daldavel.android.sightsinging.widget.preference.twoOptions.TwoOptionsPreference;
import app.util.AppHelpers;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int id;

    public final Object target;

    public ToggleListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.id;
        Object obj = this.target;
        switch (i) {
            case 0:  {
                CoachFragment coachFragment = (CoachFragment) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Sends the new state to the parent FragmentManager under a fixed request key, so
                // a listener registered for that key receives a bundle holding the boolean, then
                // refreshes the label alpha.
                FragmentManager fragmentManager = coachFragment.getParentFragmentManager();
                Pair[] pairs = new Pair[1];
                pairs[0] = new Pair("bundleKeyAutoDisplayCoachMessage", Boolean.valueOf(z));
                fragmentManager.setFragmentResult("requestKeyAutoDisplayCoachMessageUpdated", BundleKt.bundleOf(pairs));
                coachFragment.updateAutoDisplayLabel();
                return;
            }
            case 1:  {
                ReportActivity reportActivity = (ReportActivity) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // Checked selects COUNT and unchecked SCORE; the shared settings are updated,
                // stored through the application context, and then the report is redrawn.
                ReportKey finalButtonID = z ? ReportKey.COUNT : ReportKey.SCORE;
                AppHelpers.getSettings().setReportSelected(finalButtonID);
                Context applicationContext = reportActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AppHelpers.storeSettings(applicationContext);
                reportActivity.updateReport();
                return;
            }
            case 2:  {
                KeySignaturePreference keySignaturePreference = (KeySignaturePreference) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // The stored flag is the inverse of the switch: checked writes isMajor false,
                // unchecked writes true.
                boolean z2 = !z;
                SharedPreferences a2 = PreferenceManager.getDefaultSharedPreferences(keySignaturePreference.getContext());
                // An absent key reads as true; nothing is written and the buttons are not
                // refreshed when the stored value already matches.
                if (a2.getBoolean("isMajor", true) != z2) {
                    SharedPreferences.Editor edit = a2.edit();
                    edit.putBoolean("isMajor", z2);
                    // commit writes synchronously, so the value is saved before updateButtons
                    // runs.
                    edit.commit();
                    keySignaturePreference.updateButtons();
                    return;
                }
                return;
            }
            default: {
                TwoOptionsPreference twoOptionsPreference = (TwoOptionsPreference) obj;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // The switch state is passed through unchanged.
                twoOptionsPreference.setOn(z);
                return;
            }
        }
    }
}
