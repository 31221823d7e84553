package app.session;

/**
 * A one-off event of the settings screen (purchase, restore, manage, dismiss, open the
 * subscriptions page, load the settings list).
 */
public abstract class SettingsEvent {
}
