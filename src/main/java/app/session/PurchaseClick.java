/*
 * Data-free settings event for a purchase click, shared as one INSTANCE.
 */
package app.session;

public final class PurchaseClick extends SettingsEvent {
    public static final PurchaseClick INSTANCE = new PurchaseClick();
}
