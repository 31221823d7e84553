package app.settings;

/**
 * Holds a fragment and an int type; it has no behavior of its own.
 */
public final class SettingDestination {
    public final SettingsFragment fragment;
    public final int type;

    public SettingDestination(SettingsFragment settingsFragment, int n) {
        type = n;
        fragment = settingsFragment;
    }
}
