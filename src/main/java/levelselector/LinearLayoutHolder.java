package levelselector;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.DependencyContainer;

public final class LinearLayoutHolder extends RecyclerView.ViewHolder {
    public final DependencyContainer binding;

    public LinearLayoutHolder(DependencyContainer binding) {
        // Throws ClassCastException at construction if directDependencies does not hold a
        // LinearLayout.
        super((LinearLayout) binding.directDependencies);
        this.binding = binding;
    }
}
