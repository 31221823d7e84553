package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views that a small dialog or fragment binds: its root and up to three views it looks up
 * (for a picker: the OK button, the image and the picker; for a stave: the beginning of the stave,
 * the score and its container). kind names the layout.
 */
public final class FragmentIntroBinding {
    public final ConstraintLayout root;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final int kind;

    public FragmentIntroBinding(ConstraintLayout root, View primaryView, View secondaryView, View tertiaryView, int kind) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.kind = kind;
    }
}
