/*
 * Binds TrainingItem rows into todays_training_cell views in a RecyclerView ListAdapter. It draws
 * a star and a stroked background whose colours show whether the item is completed, current or
 * pending. Inflation and stroke width are open hooks, so subclasses can change the layout or
 * thickness while binding stays final.
 */
package training

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.CommonUtils
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.widget.StrokedTextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ListAdapter
import model.TrainingItem

open class TrainingCellAdapter : ListAdapter<TrainingItem, TrainingCellViewHolder>(ItemDiffCallback(0) as androidx.recyclerview.widget.DiffUtil.ItemCallback<TrainingItem>) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrainingCellViewHolder {
        return createViewHolder(parent)
    }

    final override fun onBindViewHolder(holder: TrainingCellViewHolder, index: Int) {
        val vh = holder as TrainingCellViewHolder
        val item = getItem(index)
        with(vh) {
            val strokeWidth = getStrokeWidth()
            val context = itemView.context
            // The yellow stroke stays only for an item that is current and not completed.
            // Completed items get a filled yellow star and a faded stroke. Other items get a faded
            // stroke and an outlined star.
            var strokeColor = context.getColor(R.color.royalYellowColor)

            val backgroundColor = context.getColor(R.color.iosColorTertiary)
            // Each bind resets the star to the outlined default, so a recycled holder keeps no
            // colours from a completed item.
            starView.alpha = 1.0f
            starView.setStrokeColor(backgroundColor)
            starView.setFillColor(Color.TRANSPARENT)

            val backgroundAlphaColor = CommonUtils.getColorWithAlpha(
                context, R.color.iosColorTertiary, 0.2
            )
            if (item.isCompleted) {
                starView.alpha = 1.0f
                starView.setStrokeColor(strokeColor)
                starView.setFillColor(strokeColor)
                strokeColor = backgroundAlphaColor
            } else if (!item.isCurrent) {
                strokeColor = backgroundAlphaColor
            }

            // mutate gives this view its own drawable state, so the stroke change does not spread
            // to other views that share the same background drawable.
            val shape: GradientDrawable = backgroundView.background.mutate() as GradientDrawable
            shape.setStroke(
                CommonUtils.dpToPx(strokeWidth).toInt(),
                strokeColor
            )
        }
    }

    open fun getStrokeWidth(): Float = 2.0f

    open fun createViewHolder(parent: ViewGroup): TrainingCellViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.todays_training_cell, parent, false)
        // Id of the view that is looked up, reported when it is missing
        var missingId = R.id.star_stroke_view
        val starView = ViewBindings.findChildViewById<StrokedTextView>(view, R.id.star_stroke_view)
        // Required children are checked in turn, and missingId follows the one being looked up, so
        // the exception names the first view that is absent.
        if (starView != null) {
            missingId = R.id.todays_training_cell_background_view
            val backgroundView = ViewBindings.findChildViewById<View>(view, R.id.todays_training_cell_background_view)
            if (backgroundView != null) {
                val layout = view as ConstraintLayout
                return TrainingCellViewHolder(layout, backgroundView, starView)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
