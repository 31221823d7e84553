/*
 * Keeps the binding of one level title row, so its views can be reached without looking them up
 * again.
 */
package levelselector;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.databinding.LevelSelectorTitleBinding;

public final class LinearLayoutHolder extends RecyclerView.ViewHolder {
    public final LevelSelectorTitleBinding binding;

    public LinearLayoutHolder(LevelSelectorTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
