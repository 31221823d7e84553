/*
 * One-shot layout listener that scrolls the drill-mode horizontal scroll view so its content is
 * centred once sizes are known. It writes the centring offset into the shared IntRef, so other
 * listeners holding that IntRef can return to the same position.
 */
package app.settings.drill;

import android.view.ViewTreeObserver;

import app.databinding.DrillModeBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CenterScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrillModeDialogFragment fragment;
    public final Ref.IntRef offset;

    public CenterScrollListener(DrillModeDialogFragment fragment, Ref.IntRef offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void onGlobalLayout() {
        DrillModeDialogFragment fragment = this.fragment;

        DrillModeBinding drillModeBinding = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding);
        int scrollViewWidth = drillModeBinding.scrollView.getChildAt(0).getWidth();
        DrillModeBinding drillModeBinding2 = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding2);
        int windowWidth = drillModeBinding2.scrollView.getWidth();

        // The offset is half of the overflow: content 1000 px wide in a 600 px window gives (1000
        // - 600) / 2 = 200. Content narrower than the window gives a negative value.
        this.offset.element = (scrollViewWidth - windowWidth) / 2;

        DrillModeBinding drillModeBinding3 = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding3);
        drillModeBinding3.scrollView.scrollTo(this.offset.element, 0);

        DrillModeBinding drillModeBinding4 = fragment.binding;
        Intrinsics.checkNotNull(drillModeBinding4);
        // Removing the listener makes the centring run only on the first layout pass, so later
        // layouts do not reset the user's scroll position.
        drillModeBinding4.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
