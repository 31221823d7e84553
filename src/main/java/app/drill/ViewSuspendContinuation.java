/*
 * Holds state for a CommonUtils.animateSequence call between suspensions; when p receives a value,
 * it stores the value and calls animateSequence again with this object so the call can continue.
 */
package app.drill;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.util.CommonUtils;

public final class ViewSuspendContinuation extends ed.c_2 {

    public int flags;

    public Context context;
    public GradientDrawable drawable;
    public Object result;

    public ViewSuspendContinuation(cd.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object p(Object value) {
        // Stored first, so the re-entered call can read it.
        this.result = value;
        // Marks the call as resumed before re-entering the suspend function.
        this.flags |= Integer.MIN_VALUE;
        return CommonUtils.animateSequence(null, null, this);
    }
}
