/*
 * RecyclerView decoration that sets equal top and bottom offsets on every item and leaves the left
 * and right offsets untouched.
 */
package app.drill;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public VerticalSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(state, "state");
        int i = this.spacing;
        // Both sides get the spacing, so neighbours end up twice it apart: a spacing of 8 gives a
        // 16-pixel gap.
        rect.bottom = i;
        rect.top = i;
    }
}
