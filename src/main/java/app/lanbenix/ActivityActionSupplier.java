/*
 * Maps a small integer code to one action on a SightSingingActivity, so one Function0 class can
 * serve as several callbacks. The activity and code are fixed at construction. invoke reads the
 * code and runs the matching branch, which changes activity fields, starts another activity or
 * service, or finishes the activity. Every branch returns Unit.
 */
package app.lanbenix;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;

import org.puredata.android.service.PdService;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Holds the activity and the action code; each instance always runs the same branch of invoke.
 */
public final class ActivityActionSupplier implements Function0<Object> {
    public final int index;
    public final SightSingingActivity activity;

    public ActivityActionSupplier(SightSingingActivity sightSingingActivity, int i) {
        this.index = i;
        this.activity = sightSingingActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        SightSingingActivity activity = this.activity;
        switch (index) {
            // Codes 1 and 4 run the same steps: mark settingsOpened, then open SettingActivity.
            case 1:
                activity.settingsOpened = true;
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return unit;
            case 2:
                // The flag value 1 is Context.BIND_AUTO_CREATE, so binding creates PdService if it
                // is not already running.
                activity.bindService(new Intent(activity, PdService.class), activity.pdServiceConnection, 1);
                return unit;
            case 3:
                activity.prepareFeedback();
                activity.coachView.startPulse();
                return unit;
            case 4:
                activity.settingsOpened = true;
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return unit;
            case 5:
                activity.finish();
                return unit;
            case 6:
                activity.clearFlag();
                // The switch is unchecked only when it is checked, so a switch that is already off
                // is not set again.
                if (activity.flagSwitch.isChecked()) {
                    activity.flagSwitch.setChecked(false);
                }
                return unit;
            case 7:
                StaveHelper.pulseView(activity.octaveHigherControl, LifecycleOwnerKt.getLifecycleScope(activity));
                StaveHelper.pulseView(activity.octaveLowerControl, LifecycleOwnerKt.getLifecycleScope(activity));
                return unit;
            // Any unlisted code, including 0 and negative values, finishes the activity, as code 5
            // does.
            default:
                activity.finish();
                return unit;
        }
    }
}
