/*
 * Forwards each `Drawable.Callback` event from a child drawable to the owning `DrawableDelegate`'s
 * own invalidate, schedule and unschedule methods. The owner then redraws or schedules as though
 * the event were its own. The drawable argument is ignored in every case.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {

    public final DrawableDelegate owner;

    public DrawableCallbackAdapter(DrawableDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.owner.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long time) {
        this.owner.scheduleSelf(runnable, time);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.owner.unscheduleSelf(runnable);
    }
}
