package app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.google.android.gms.internal.measurement.h5_2;

import g1.o0_2;

import nd.j;

public final class SettingReviewCallbacks
        implements o0_2,
        m9.d_2 {
    public final SettingActivity activity;

    public SettingReviewCallbacks(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * The task is only null-checked, so the same steps run whatever its result.
     */
    @Override
    public void f(m9.i task) {
        int initialValue = SettingActivity.INITIAL_VALUE;
        j.f(task, "it");
        // This records the fixed version string as the last one prompted for review.
        h5_2.K().setLastVersionPromptedForReview("2026.4");
        Context applicationContext = activity.getApplicationContext();
        j.e(applicationContext, "getApplicationContext(...)");
        h5_2.n0(applicationContext);
    }

    @Override
    public void p(Bundle bundle, String requestKey) {
        int initialValue = SettingActivity.INITIAL_VALUE;
        j.f(bundle, "<unused var>");
        SettingActivity settingActivity = activity;
        // The activity finishes before starting, so it is replaced by a fresh SettingActivity, not
        // stacked under one.
        settingActivity.finish();
        settingActivity.startActivity(new Intent(settingActivity, SettingActivity.class));
    }
}
