package app.session;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Forwards each changed preference key to the delegate.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProducerScope delegate;

    public PreferenceChangeListener(ProducerScope producer) {
        this.delegate = producer;
    }

    /**
     * The key goes to the flow's channel; a full or closed channel drops it.
     */
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PreferenceFlows.offer(this.delegate, str);
    }
}
