/*
 * Compact variant of the training step row. It inflates the small cell layout and uses a 1dp
 * border, and inherits all binding logic.
 */
package com.daldavel.android.sightsinging.diagnostic.todaystraining

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R

class TodaysTrainingAdapterSmall(aTrainingData: TrainingData): TodaysTrainingAdapter(aTrainingData) {

    override fun getCellBackgroundBorderWidth(): Float = 1f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.todays_training_cell_small, parent, false)
        // This call is still required: without it, every color stays white when the holder is
        // bound.
        setupColors(parent)
        return TodaysTrainingCellHolder(view)
    }

}
