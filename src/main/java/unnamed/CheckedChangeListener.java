/*
 * Routes a compound button's checked state to one of several settings targets, picked by the kind
 * byte given at construction. Each branch casts the stored target to the type it expects, so kind
 * and target must be paired when the listener is created; a mismatch throws ClassCastException on
 * the first toggle.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldavel.android.sightsinging.report.ReportActivity;
import com.daldavel.android.sightsinging.widget.preference.KeySignaturePreference;
import com.daldavel.android.sightsinging.widget.preference.twoOptions.TwoImageOptionsPreference;
import com.daldavel.android.sightsinging.widget.preference.twoOptions.TwoOptionsPreference;

public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the switch branch in onCheckedChanged: 0 to 3 have their own branches and every other
     * value falls to the default branch.
     */
    public final byte kind;
    public final Object target;
    
    public CheckedChangeListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                CoachFragment coachFragment = (CoachFragment) obj;
                // The new state goes into a bundle under "bundleKeyAutoDisplayCoachMessage" and is
                // passed with the request key "requestKeyAutoDisplayCoachMessageUpdated" to
                // coachFragment.g().c0; P() runs only after that call.
                coachFragment.g().c0(jp.d(new cf2[] {new cf2("bundleKeyAutoDisplayCoachMessage", Boolean.valueOf(isChecked))}), "requestKeyAutoDisplayCoachMessageUpdated");
                coachFragment.P();
                return;
            case 1:
                KeySignaturePreference keySignaturePreference = (KeySignaturePreference) obj;
                // The switch is inverted relative to the stored flag, so checked stores isMajor
                // false and unchecked stores true.
                boolean isMajor = !isChecked;
                SharedPreferences preferences = xl2.b(keySignaturePreference.r);
                // A missing "isMajor" entry reads as true, so an unchecked switch on fresh
                // preferences writes nothing. The write and refreshKeyUi happen only when the
                // value differs, and apply() saves without blocking the click.
                if (preferences.getBoolean("isMajor", true) != isMajor) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("isMajor", isMajor);
                    edit.apply();
                    keySignaturePreference.refreshKeyUi();
                }
                return;
            case 2:
                ReportActivity reportActivity = (ReportActivity) obj;
                // A checked switch keeps COUNT; an unchecked one selects SCORE.
                MetricType metricType = MetricType.COUNT;
                if (!isChecked) {
                    if (isChecked) {
                        aa1.g();
                        return;
                    } else {
                        metricType = MetricType.SCORE;
                    }
                }
                // The metric is written into the shared settings and persisted with the
                // application context before updateReport, so the rebuilt report reads the new
                // choice.
                sightsinging.getSettings().reportMetricType = metricType;
                Context applicationContext = reportActivity.getApplicationContext();
                sightsinging.persist(applicationContext);
                reportActivity.updateReport();
                return;
            case 3:
                TwoImageOptionsPreference twoImageOptionsPreference = (TwoImageOptionsPreference) obj;
                twoImageOptionsPreference.setOn(isChecked);
                return;
            // Any kind other than 0 to 3 lands here, so its target must be a TwoOptionsPreference.
            default:
                TwoOptionsPreference twoOptionsPreference = (TwoOptionsPreference) obj;
                twoOptionsPreference.setOn(isChecked);
                return;
        }
    }
}
