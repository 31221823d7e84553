package viewbinding;

import android.view.View;

/**
 * Holds a layout's root and its two bound views (e.g. an intro page's text and image).
 */
public final class TripleViewHolder {
    public final View root;
    public final View firstView;
    public final View secondView;

    public TripleViewHolder(View root, View firstView, View secondView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
