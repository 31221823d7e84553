package levelselector;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e1_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the binding beside the view so bound children stay reachable after the holder is built.
 */
public final class ConstraintLayoutHolder extends RecyclerView.ViewHolder {
    public final e1_2 binding;

    public ConstraintLayoutHolder(e1_2 binding) {
        // Throws ClassCastException at construction if binding.v is not a ConstraintLayout.
        super((ConstraintLayout) binding.v);
        this.binding = binding;
    }
}
