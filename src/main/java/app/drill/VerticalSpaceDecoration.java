package app.drill;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpaceDecoration extends f4.x0_2 {
    public final int spacing;

    public VerticalSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Spacing goes above and below each item, so neighbours sit twice apart. For example, 8 gives
     * 16 between items.
     */
    @Override
    public final void a(Rect rect, View view, RecyclerView recyclerView, f4.k1 state) {
        nd.j.f(rect, "outRect");
        nd.j.f(view, "view");
        nd.j.f(state, "state");
        int i = this.spacing;
        rect.bottom = i;
        rect.top = i;
    }
}
