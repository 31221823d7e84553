package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views that a message dialog binds (the assistant dialog: R.layout.assistant_fragment): the
 * root, the message and the button. kind names the layout (15: the assistant).
 */
public final class FragmentIntroBinding {
    public final ConstraintLayout root;
    public final View primaryView;
    public final View secondaryView;
    public final int kind;

    public FragmentIntroBinding(ConstraintLayout root, View primaryView, View secondaryView, int kind) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.kind = kind;
    }
}
