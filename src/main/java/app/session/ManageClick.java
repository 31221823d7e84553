/*
 * Data-free settings event for a manage click, shared as one INSTANCE.
 */
package app.session;

public final class ManageClick extends SettingsEvent {
    public static final ManageClick INSTANCE = new ManageClick();
}
