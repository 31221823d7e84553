/*
 * A view holder that only passes its item view to BaseViewHolder; its VIEW_TYPE is 0.
 */
package app.view;

import android.view.View;

import widget.BaseViewHolder;

public final class ContentViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;

    public ContentViewHolder(View view) {
        super(view);
    }
}
