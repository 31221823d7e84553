/*
 * onScrolled casts target by type. For type 0, when the fragment has a binding and is playing and
 * a downward scroll finds the list at its bottom, it launches a DelayedUiCoroutine through
 * CoroutineLauncher with w0.h(fragment). Otherwise it decides which scrollbars the
 * ScrollbarController needs, sizes and centres their thumbs from offset and range, and moves the
 * controller's state between 0 and 1.
 */
package app.greeting;

import androidx.lifecycle.w0;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ScrollListener;
import recycler.ScrollbarController;

import tasks.CoroutineLauncher;

import app.dialog.DelayedUiCoroutine;

/**
 * Library code split out of GreetingScrollListener, lines intact as R8 wrote them: the other
 * type is RecyclerView's fast-scroller thumb update that R8 merged into it (nothing of the app
 * builds it). GreetingScrollListener runs type 0 on the real RecyclerView and coroutine APIs.
 *
 * Type 0 watches the greeting list for the dialog fragment. Any other type updates the thumbs of a
 * ScrollbarController.
 */
public final class GreetingScrollListenerLibrary extends ScrollListener {
    public final int type;
    public final Object target;

    public GreetingScrollListenerLibrary(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (type) {
            case 0:
                GreetingDialogFragment fragment = (GreetingDialogFragment)target;
                if (fragment.binding == null || !fragment.playing) return;
                // canScrollVertically(1) false means no more room downward; dy > 0 keeps an upward
                // scroll at the bottom from launching.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    CoroutineLauncher.launch(w0.h(fragment), null, null, new DelayedUiCoroutine(fragment, null, 4), 3);
                    return;
                }
                return;

            default:
                ScrollbarController scroller = (ScrollbarController)target;
                int hOffset = recyclerView.computeHorizontalScrollOffset();
                int vOffset = recyclerView.computeVerticalScrollOffset();
                int minSize = scroller.minimumRange;
                int verticalScrollRange = scroller.recyclerView.computeVerticalScrollRange();
                int rv_height = scroller.viewHeight;
                // A bar is needed only if the content is longer than the view and the view is at
                // least minimumRange. For example, a range of 1200, height 400 and minimum 48 give
                // true.
                scroller.needVertical = verticalScrollRange - rv_height > 0 && rv_height >= minSize;
                int horizontalScrollRange = scroller.recyclerView.computeHorizontalScrollRange();
                int rv_width = scroller.viewWidth;
                scroller.needHorizontal = horizontalScrollRange - rv_width > 0 && rv_width >= minSize;
                boolean verticallyScrollable = scroller.needVertical;
                // With neither bar needed, state goes to 0 unless it is already 0, and no thumb is
                // recomputed.
                if (!verticallyScrollable && !scroller.needHorizontal) {
                    if (scroller.state != 0) {
                        scroller.setState(0);
                        return;
                    }
                    return;
                }
                if (verticallyScrollable) {
                    int p1 = rv_height;
                    // The thumb centre is the offset of the view's midpoint scaled to view height.
                    // For example, height 400, offset 200 and range 1200 give 400*(200+200)/1200 =
                    // 133.
                    float offsetNormalized = (rv_height * (rv_height / 2.0F + vOffset)) / (float)verticalScrollRange;
                    scroller.verticalThumbCenterY = (int)offsetNormalized;
                    // The thumb length is height squared over range in integer math, capped at
                    // height: 400*400/1200 = 133.
                    scroller.verticalThumbHeight = Math.min(rv_height, (rv_height * p1) / verticalScrollRange);
                }
                if (scroller.needHorizontal) {
                    int p2 = rv_width;
                    float offsetNormalized = (rv_width * (rv_width / 2.0F + hOffset)) / (float)horizontalScrollRange;
                    scroller.horizontalThumbCenterX = (int)offsetNormalized;
                    scroller.horizontalThumbWidth = Math.min(rv_width, (rv_width * p2) / horizontalScrollRange);
                }
                int currentState = scroller.state;
                // State 0 or 1 becomes 1; any other state is left as it is.
                if (currentState == 0 || currentState == 1) {
                    scroller.setState(1);
                    return;
                }
        }
    }
}
