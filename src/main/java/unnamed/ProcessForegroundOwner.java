/*
 * Process-wide singleton that counts started and resumed activities and drives one lifecycle
 * registry from those counts. pauseSent and stopSent start true, so the first resumed activity
 * dispatches ON_RESUME. A pause is posted as the delayed action, which a quick resume can cancel.
 */
package unnamed;

import android.os.Handler;

public final class ProcessForegroundOwner implements LifecycleProvider {
    public static final ProcessForegroundOwner INSTANCE = new ProcessForegroundOwner();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistryState registry = new LifecycleRegistryState(this);
    public final ViewPostAction delayedPause = new ViewPostAction(this, (byte) 4);
    public final SetHolder processObserver = new SetHolder(this);

    // On the first resumed activity, resumes the process lifecycle or cancels a pending pause.
    public final void activityResumed() {
        // Only the change from zero to one resumed activity matters. If a pause was already sent,
        // ON_RESUME is dispatched; otherwise the pause is still queued, and removing it keeps the
        // lifecycle resumed.
        if (++this.resumedCount == 1) {
            if (this.pauseSent) {
                this.registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                this.pauseSent = false;
                return;
            }
            Handler handler = this.handler;
            // handler must be set before this point, or this throws NullPointerException.
            handler.removeCallbacks(this.delayedPause);
        }
    }

    @Override
    public final LifecycleBase getLifecycle() {
        return this.registry;
    }
}
