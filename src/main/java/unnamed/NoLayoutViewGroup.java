/*
 * ViewGroup that takes no part in layout. It measures as 0×0, reports no children, ignores layout
 * requests and stops invalidation from propagating. Subclasses draw a child explicitly through
 * drawChildWithCanvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class NoLayoutViewGroup extends ViewGroup {
    public NoLayoutViewGroup(Context context) {
        super(context);
    }

    /**
     * drawCanvas must be a NativeCanvas, or the cast throws; its wrapped Canvas goes to the
     * ViewGroup drawChild.
     */
    public final void drawChildWithCanvas(DrawCanvas drawCanvas, View child, long drawingTime) {
        Canvas emptyCanvas = CanvasUtils.emptyCanvas;
        super.drawChild(((NativeCanvas) drawCanvas).canvas, child, drawingTime);
    }

    @Override
    public final void forceLayout() {
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Always reports zero size, whatever the parent offers.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }
}
