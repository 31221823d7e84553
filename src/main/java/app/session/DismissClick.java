/*
 * Data-free settings event for a dismiss click, shared as one INSTANCE.
 */
package app.session;

public final class DismissClick extends SettingsEvent {
    public static final DismissClick INSTANCE = new DismissClick();
}
