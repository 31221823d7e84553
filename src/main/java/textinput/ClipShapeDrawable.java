/*
 * Shape drawable, a subclass of j, that can cut a rectangle out of what it draws. When the
 * clipBounds of the ClipShapeState in shape are non-empty, drawShape clips that rectangle out of
 * the canvas before calling the superclass's drawing. setClipBounds updates the rectangle and
 * requests a redraw only when a coordinate changes.
 */
package textinput;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ha.h_2;
import ha.j;

public final class ClipShapeDrawable extends j {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Must be assigned before drawing or setting clip bounds. ClipShapeState.newDrawable sets it
     * right after construction.
     */
    public ClipShapeState shape;

    public ClipShapeDrawable(h_2 shapeState) {
        super(shapeState);
    }

    @Override
    public final void drawShape(Canvas canvas) {
        if (shape.clipBounds.isEmpty()) {
            super.drawShape(canvas);
        } else {
            // save and restore confine the clip-out to this one draw, so later drawing on the same
            // canvas is unaffected.
            canvas.save();
            canvas.clipOutRect(shape.clipBounds);
            super.drawShape(canvas);
            canvas.restore();
        }
    }

    @Override
    public final Drawable mutate() {
        // Replaces shape with a copy made by the ClipShapeState copy constructor and returns this
        // same drawable.
        shape = new ClipShapeState(shape);
        return this;
    }

    public final void setClipBounds(float left, float top, float right, float bottom) {
        RectF existingRect = shape.clipBounds;
        // Unchanged bounds return early and avoid a needless invalidate. Otherwise the existing
        // RectF is updated in place.
        if (left == existingRect.left && top == existingRect.top && right == existingRect.right && bottom == existingRect.bottom) {
            return;
        }
        existingRect.set(left, top, right, bottom);
        invalidateSelf();
    }
}
