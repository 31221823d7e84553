/*
 * Data-free settings event for a restore click, shared as one INSTANCE.
 */
package app.session;

public final class RestoreClick extends SettingsEvent {
    public static final RestoreClick INSTANCE = new RestoreClick();
}
