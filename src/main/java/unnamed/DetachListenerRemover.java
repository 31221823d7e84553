/*
 * Undoes an attach-state registration on a view. When invoked, it removes the stored listener from
 * the view, then drops the tagKey entry from that view's ViewRegistry listener map. It returns
 * VoidResult.INSTANCE because there is no other result.
 */
package unnamed;

import android.view.View;

public final class DetachListenerRemover extends FunctionImpl implements Provider2 {
    public final AttachListener listener;
    public final HostView view;
    public final ViewListener tagKey;

    public DetachListenerRemover(HostView hostView, AttachListener attachListener, ViewListener viewListener) {
        super(0);
        this.view = hostView;
        this.listener = attachListener;
        this.tagKey = viewListener;
    }

    @Override
    public final Object invoke() {
        AttachListener listener = this.listener;
        View view = this.view;
        view.removeOnAttachStateChangeListener(listener);
        ViewRegistry.of(view).listeners.remove(this.tagKey);
        return VoidResult.INSTANCE;
    }
}
