/*
 * Holds one answer-option cell for the RecyclerView and keeps its binding so the adapter can reach
 * the cell's views.
 */
package app.dictation;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.android.sightsinging.databinding.DictationAnswerOptionCellBinding;

public final class DictationViewHolder extends RecyclerView.ViewHolder {

    public final DictationAnswerOptionCellBinding binding;

    /**
     * The binding's root is the cell's view.
     */
    public DictationViewHolder(DictationAnswerOptionCellBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
