/*
 * Settings event carrying whether settings are enabled. Two events are equal exactly when that
 * flag matches, and hashCode is the flag's Boolean hash, so equal events hash alike.
 */
package app.session;

public final class LoadSettingFragment extends SettingsEvent {
    public final boolean isSettingEnabled;

    public LoadSettingFragment(boolean isSettingEnabled) {
        this.isSettingEnabled = isSettingEnabled;
    }

    public final boolean equals(Object other) {
        return this == other || ((other instanceof LoadSettingFragment) && this.isSettingEnabled == ((LoadSettingFragment) other).isSettingEnabled);
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isSettingEnabled);
    }

    public final String toString() {
        return "LoadSettingFragment(isSettingEnabled=" + this.isSettingEnabled + ")";
    }
}
