package app.streak;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.streak_fragment that the streak dialog binds (the dialog's name for its
 * binding): the root, the divider, the message, the OK button, the FAQ button and the title.
 */
public final class DependencyContainer {
    public final ConstraintLayout directDependencies;
    public final View divider;
    public final View deferredDependencies;
    public final View setDependencies;
    public final View setProviderDependencies;
    public final View titleView;

    public DependencyContainer(ConstraintLayout root, View divider, View messageView, View okButton, View faqButton, View titleView) {
        this.directDependencies = root;
        this.divider = divider;
        this.deferredDependencies = messageView;
        this.setDependencies = okButton;
        this.setProviderDependencies = faqButton;
        this.titleView = titleView;
    }
}
