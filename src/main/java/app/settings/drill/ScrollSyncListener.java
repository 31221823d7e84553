/*
 * Scroll listener that keeps the drill-mode horizontal scroll view from showing space beyond a
 * content row. When the content fits inside the view, it smooth-scrolls back to the offset held in
 * the shared IntRef. Otherwise it pulls the scroll position back into the range from the content's
 * left edge to its right edge minus the view width.
 */
package app.settings.drill;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.databinding.DrillModeBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final LinearLayout content;
    public final Ref.IntRef offset;
    public final DrillModeDialogFragment fragment;

    public ScrollSyncListener(DrillModeDialogFragment drillModeFragment, LinearLayout linearLayout, Ref.IntRef counterHolder) {
        this.fragment = drillModeFragment;
        this.content = linearLayout;
        this.offset = counterHolder;
    }

    @Override
    public final void onScrollChanged() {
        DrillModeDialogFragment fragment = this.fragment;

        DrillModeBinding drillModeBinding = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding);
        int scrollX = drillModeBinding.scrollView.getScrollX();
        int contentWidth = this.content.getWidth();
        int minScrollX = this.content.getLeft();
        int maxScrollX = this.content.getRight();

        DrillModeBinding drillModeBinding2 = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding2);
        int viewWidth = drillModeBinding2.scrollView.getWidth();
        // This is the largest scroll that still shows the content's right edge. For content from
        // 100 to 1300 in a 600 px view it gives 1300 - 600 = 700, so positions are kept between
        // 100 and 700.
        int maxScrollWithView = maxScrollX - viewWidth;

        // Checked first because when the content fits, the upper bound can fall below the lower
        // one. For example, left 100, right 500 and view 600 give an upper bound of -100, so the
        // two clamps would disagree.
        if (contentWidth <= viewWidth) {
            DrillModeBinding drillModeBinding3 = fragment.binding;
            Intrinsics.checkNotNull(drillModeBinding3);
            // Every scroll event while the content fits sends the view back to this offset, so the
            // row cannot be moved.
            drillModeBinding3.scrollView.smoothScrollTo(this.offset.element, 0);
        } else if (scrollX < minScrollX) {
            DrillModeBinding drillModeBinding4 = fragment.binding;
            Intrinsics.checkNotNull(drillModeBinding4);
            drillModeBinding4.scrollView.smoothScrollTo(minScrollX, 0);
        } else if (scrollX > maxScrollWithView) {
            DrillModeBinding drillModeBinding5 = fragment.binding;
            Intrinsics.checkNotNull(drillModeBinding5);
            drillModeBinding5.scrollView.smoothScrollTo(maxScrollWithView, 0);
        }
    }
}
