/*
 * Supplies a value from SettingActivity when asked. c() returns the activity's c() for kind 0 and
 * the activity's b() for any other kind, reading the activity anew on each call.
 */
package app.settings;

import com.daldavel.android.sightsinging.setting.SettingActivity;

import md.a_2;

import nd.k_2;

public final class SettingActivityProvider
        extends k_2
        implements a_2 {
    public final SettingActivity activity;
    public final int kind;

    public SettingActivityProvider(SettingActivity settingActivity, int type) {
        super(0);
        kind = type;
        activity = settingActivity;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return activity.c();
            default:
                return activity.b();
        }
    }
}
