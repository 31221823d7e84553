/*
 * Draws a divider under a grouped list row when the next visible row is a header, and optionally
 * under the last visible row. shouldDrawDivider holds that rule. getItemOffsets reserves
 * dividerHeight pixels below such rows, and onDraw paints the divider Drawable into that space, so
 * both follow the same rule.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupDividerDecoration extends ItemDecorator {
    public Drawable divider;
    public final GroupAdapter adapter;
    public int dividerHeight;
    public boolean showLastDivider;

    public GroupDividerDecoration(GroupAdapter adapter) {
        this.adapter = adapter;
        // By default the divider is also drawn under the last visible row.
        this.showLastDivider = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        if (shouldDrawDivider(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // With no Drawable set, getItemOffsets still reserves the space but nothing is painted.
        if (divider != null) {
            int childCount = parent.getChildCount();
            int width = parent.getWidth();
            for (int i = 0; i < childCount; ++i) {
                View view = parent.getChildAt(i);
                if (shouldDrawDivider(view, parent)) {
                    // The divider starts at the child's bottom edge: y=100 and height 48 with
                    // dividerHeight 2 give bounds 0,148 to width,150.
                    int top = (int) view.getY() +
                            view.getHeight();
                    divider.setBounds(0, top, width, top +
                            dividerHeight);
                    divider.draw(canvas);
                }
            }
        }
    }

    public boolean shouldDrawDivider(View view, RecyclerView parent) {
        ItemHolder viewHolder = parent.K(view);
        if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder holder = (GroupViewHolder) viewHolder;
            if (holder.showDivider) {
                boolean showLastDivider = this.showLastDivider;
                int viewIndex = parent.indexOfChild(view);
                // Only rows whose holder has showDivider qualify. The last attached child follows
                // showLastDivider, any other child needs a header holder right after it, and every
                // other case returns false.
                if (viewIndex >= parent.getChildCount() - 1) {
                    return showLastDivider;
                } else {
                    ItemHolder nextViewHolder = parent.K(
                            parent.getChildAt(viewIndex + 1));
                    if (nextViewHolder instanceof GroupViewHolder) {
                        GroupViewHolder nextHolder = (GroupViewHolder) nextViewHolder;
                        if (nextHolder.isHeader) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
