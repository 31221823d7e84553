/*
 * Keeps the binding of one item cell view, so its views can be reached without looking them up
 * again.
 */
package levelselector;

import com.daldavel.android.sightsinging.databinding.LevelSelectorCellBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintLayoutHolder extends RecyclerView.ViewHolder {
    public final LevelSelectorCellBinding binding;

    public ConstraintLayoutHolder(LevelSelectorCellBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
