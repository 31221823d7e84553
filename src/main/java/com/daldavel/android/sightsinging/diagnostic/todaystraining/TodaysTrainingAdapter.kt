/*
 * Draws a fixed row of five cells, one per training step index. Each cell has a star that is
 * filled royal yellow once that step is done and outlined in the tertiary color otherwise, and a
 * border that is yellow only for the current step. The colors start as white and are loaded from
 * resources in setupColors, which onCreateViewHolder calls before returning a holder, so they are
 * set by the time onBindViewHolder runs. Subclasses change the cell layout and border width
 * through the open and protected members.
 */
package com.daldavel.android.sightsinging.diagnostic.todaystraining

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.convertDipToPx
import com.daldavel.android.sightsinging.getColorWithAlpha
import com.daldavel.android.sightsinging.widget.StrokedTextView

open class TodaysTrainingAdapter(aTrainingData: TrainingData): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var trainingData = aTrainingData
    private var royalYellowColor: Int = Color.WHITE
    private var primaryColor: Int = Color.WHITE
    private var tertiaryColor: Int = Color.WHITE
    private var tertiaryColorWithAlpha: Int = Color.WHITE

    /**
     * Border width in dp, converted to pixels on every bind; subclasses override it.
     */
    protected open fun getCellBackgroundBorderWidth(): Float = 2f

    override fun getItemCount(): Int {
        // The count is always five, so positions 0–4 are passed directly to TrainingData as step
        // indices.
        return 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val todaysTrainingCellHolder = holder as TodaysTrainingCellHolder

        // Set star color
        if (trainingData.isNthStepDone(position)) {
            todaysTrainingCellHolder.starStrokeView.alpha = 1f
            todaysTrainingCellHolder.starStrokeView.setStrokeColor(royalYellowColor)
            todaysTrainingCellHolder.starStrokeView.setFillColor(royalYellowColor)
        } else {
            todaysTrainingCellHolder.starStrokeView.alpha = 1f
            todaysTrainingCellHolder.starStrokeView.setStrokeColor(tertiaryColor)
            todaysTrainingCellHolder.starStrokeView.setFillColor(Color.TRANSPARENT)
        }

        // Set background border color and width
        val borderColor: Int = when (trainingData.step == position) {
            true -> royalYellowColor
            false -> tertiaryColorWithAlpha
        }
        // mutate() gives this view its own drawable state, so changing the stroke does not affect
        // other views that share the same background resource. The cast requires the cell
        // background to be a GradientDrawable.
        val drawable = todaysTrainingCellHolder.todaysTrainingCellBackgroundView.background.mutate() as GradientDrawable
        // For example, 2dp on a density-3 screen gives 6f pixels, which toInt() truncates for
        // setStroke.
        val borderWidth = convertDipToPx(getCellBackgroundBorderWidth())
        drawable.setStroke(borderWidth.toInt(), borderColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.todays_training_cell, parent, false)
        setupColors(parent)
        return TodaysTrainingCellHolder(view)
    }

    protected fun setupColors(parent: ViewGroup) {
        royalYellowColor = ContextCompat.getColor(parent.context, R.color.royalYellowColor)
        primaryColor = ContextCompat.getColor(parent.context, R.color.colorPrimary)
        tertiaryColor = ContextCompat.getColor(parent.context, R.color.iosColorTertiary)
        // The tertiary color at 0.2 alpha is the border for every non-current cell.
        tertiaryColorWithAlpha = getColorWithAlpha(parent.context, R.color.iosColorTertiary, 0.2)
    }

    inner class TodaysTrainingCellHolder(view: View): RecyclerView.ViewHolder(view) {
        val starStrokeView: StrokedTextView = itemView.findViewById(R.id.star_stroke_view)
        val todaysTrainingCellBackgroundView: View = itemView.findViewById(R.id.todays_training_cell_background_view)
    }

}
