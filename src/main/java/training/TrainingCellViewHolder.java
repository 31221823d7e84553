/*
 * Holds a training cell's root ConstraintLayout plus its background view and star text view, so
 * adapter binding code can reach both directly.
 */
package training;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.widget.StrokedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TrainingCellViewHolder extends RecyclerView.ViewHolder {
    public final View backgroundView;
    public final StrokedTextView starView;

    public TrainingCellViewHolder(ConstraintLayout constraintLayout, View view, StrokedTextView strokedTextView) {
        super(constraintLayout);
        this.backgroundView = view;
        this.starView = strokedTextView;
    }
}
