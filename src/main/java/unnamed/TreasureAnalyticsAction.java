/*
 * Logs one analytics event chosen by type and returns the unit value. Type 0 logs treasure_shown
 * with no parameters. Types 1 and 2 log treasure_app_click with app set to pro or rhythm, and any
 * other type logs it with harmonic.
 */
package unnamed;

import android.os.Bundle;

import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TreasureAnalyticsAction implements Provider2 {

    public final byte type;
    public final FirebaseAnalytics analytics;

    public TreasureAnalyticsAction(FirebaseAnalytics analytics, byte type) {
        this.type = type;
        this.analytics = analytics;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0: {
                int flags = MenuActivity.NO_FLAGS;
                // Passes null as the bundle because this event carries no parameters.
                analytics.a(null, "treasure_shown");
                // Every branch returns UnitValue.INSTANCE, so callers get nothing back beyond the
                // logged event.
                return UnitValue.INSTANCE;
            }
            case 1: {
                int flags = MenuActivity.NO_FLAGS;
                Bundle bundle = new Bundle();
                bundle.putString("app", "pro");
                analytics.a(bundle, "treasure_app_click");
                return UnitValue.INSTANCE;
            }
            case 2: {
                int flags = MenuActivity.NO_FLAGS;
                Bundle bundle = new Bundle();
                bundle.putString("app", "rhythm");
                analytics.a(bundle, "treasure_app_click");
                return UnitValue.INSTANCE;
            }
            // Every type other than 0, 1 and 2 lands here, so an unexpected value is reported as a
            // click on harmonic.
            default: {
                int flags = MenuActivity.NO_FLAGS;
                Bundle bundle = new Bundle();
                bundle.putString("app", "harmonic");
                analytics.a(bundle, "treasure_app_click");
                return UnitValue.INSTANCE;
            }
        }
    }
}
