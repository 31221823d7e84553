package app.dictation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.DependencyContainer;

import f4.o1_2;

public final class DictationViewHolder extends o1_2 {

    public final DependencyContainer binding;

    /**
     * The binding's directDependencies must be the root ConstraintLayout; the cast throws
     * otherwise.
     */
    public DictationViewHolder(DependencyContainer binding) {
        super((ConstraintLayout) binding.directDependencies);
        this.binding = binding;
    }
}
