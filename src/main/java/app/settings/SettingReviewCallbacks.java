/*
 * Serves two callbacks for SettingActivity. onComplete runs when the review flow ends: it loads
 * the preferences into SettingStore, records a fixed version string as the last one prompted for
 * review, and saves the settings. The task's outcome is never examined, so any completion counts
 * as prompted. onFragmentResult restarts the activity.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldavel.android.sightsinging.setting.SettingActivity;
import com.daldavel.android.sightsinging.setting.SettingStore;
import app.util.AppHelpers;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class SettingReviewCallbacks
        implements FragmentResultListener,
        OnCompleteListener<Void> {
    public final SettingActivity activity;

    public SettingReviewCallbacks(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        int initialValue = SettingActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(task, "it");
        // The screen's own changes are in the preferences only; load them before storing.
        SettingStore.Companion.get().load(activity.getApplicationContext());
        AppHelpers.getSettings().setLastVersionPromptedForReview("2026.4");
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The application context is checked for null before it is handed to storeSettings.
        AppHelpers.storeSettings(applicationContext);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int initialValue = SettingActivity.INITIAL_VALUE;
        Intrinsics.checkNotNullParameter(bundle, "<unused var>");
        SettingActivity settingActivity = activity;
        // Finishing and then starting a new SettingActivity rebuilds the screen from scratch. The
        // request key and the bundle contents are ignored.
        settingActivity.finish();
        settingActivity.startActivity(new Intent(settingActivity, SettingActivity.class));
    }
}
