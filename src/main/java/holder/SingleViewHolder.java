package holder;

import android.view.View;

/**
 * Holds the one bound view of a single-view layout (e.g. the intro's first page).
 */
public final class SingleViewHolder {
    public View view;
}
