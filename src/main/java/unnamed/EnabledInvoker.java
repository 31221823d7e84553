/*
 * An Action that calls setEnabled with the stored flag on its receiver, which must implement
 * Switchable.
 */
package unnamed;

public final class EnabledInvoker implements Action {
    public final boolean enabled;

    @Override
    public void invoke(Object receiver) {
        ((Switchable) receiver).setEnabled(enabled);
    }

    public EnabledInvoker(boolean enabled) {
        this.enabled = enabled;
    }
}
