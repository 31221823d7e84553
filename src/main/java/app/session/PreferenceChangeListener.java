package app.session;

import android.content.SharedPreferences;

import yd.r_2;
import yd.s_2;

/**
 * Forwards each changed preference key to the delegate.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final s_2 delegate;

    public PreferenceChangeListener(s_2 producer) {
        this.delegate = producer;
    }

    /**
     * The delegate must be an r_2 instance, or this cast throws on the first change.
     */
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        ((r_2) this.delegate).n(str);
    }
}
