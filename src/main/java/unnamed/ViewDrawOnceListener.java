/*
 * Registers itself as both a pre-draw and an attach-state listener. onPreDraw removes both
 * registrations before running the task; detaching first removes both without running it. The
 * stored ViewTreeObserver is refreshed on each attach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a task once, right before the view is next drawn, then unregisters itself.
 */
public final class ViewDrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View view;
    public final Runnable runnable;
    public ViewTreeObserver viewTreeObserver;

    public ViewDrawOnceListener(View view, Runnable runnable) {
        this.view = view;
        // Captured now and replaced in onViewAttachedToWindow, since a view's observer can change
        // when it is attached to a window.
        this.viewTreeObserver = view.getViewTreeObserver();
        this.runnable = runnable;
    }

    public static void attach(View view, Runnable runnable) {
        if (view != null) {
            ViewDrawOnceListener viewDrawOnceListener = new ViewDrawOnceListener(view, runnable);
            view.getViewTreeObserver().addOnPreDrawListener(viewDrawOnceListener);
            view.addOnAttachStateChangeListener(viewDrawOnceListener);
            return;
        }
        // A null view is reported and nothing is registered.
        NullChecks.reportNull("view == null");
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.viewTreeObserver = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // A ViewTreeObserver that is no longer alive throws on use, so removal falls back to the
        // view's current observer.
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        this.runnable.run();
        // Returning true lets the pending draw proceed.
        return true;
    }
}
