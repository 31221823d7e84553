/*
 * Lists five fixed diagnostic report levels, PREP through DIFFICULT, as RecyclerView cells
 * labelled with their report summary names. Binding highlights the cell at selectedIndex with
 * green bold text and a thicker stroke. Other cells get tertiary-coloured text and a thinner,
 * half-alpha stroke. When clickable is set, each cell gets a type 0 ActionClickListener, which
 * animates the cell and runs ConstraintsAction for its item.
 */
package app.practice

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diagnostic.DiagnosticReports
import app.drill.DiagnosticReport
import app.util.dpToPx
import app.util.getColorWithAlpha
import com.daldavel.android.sightsinging.R

class TrainingPlanAdapter(
    context: Context,
    val clickable: Boolean,
    val selectedIndex: Int?,
) : RecyclerView.Adapter<TrainingPlanViewHolder>() {

    /**
     * Names are looked up once, with the constructor's context, and this order fixes the positions
     * 0 to 4 that selectedIndex refers to.
     */
    val items = arrayOf(
        DiagnosticReport.PREP,
        DiagnosticReport.INTRO,
        DiagnosticReport.EASY,
        DiagnosticReport.MODERATE,
        DiagnosticReport.DIFFICULT,
    ).map {
        TrainingPlanItem(
            it,
            DiagnosticReports.getReportSummary(it, context).name,
        )
    }

    /**
     * -1 means not yet resolved, and only selectedColor is tested, so all three are assigned
     * together.
     */
    var selectedColor = -1
    var normalColor = -1
    var strokeColor = -1

    override fun onBindViewHolder(holder: TrainingPlanViewHolder, position: Int) {
        val item = items[position]
        val bg = holder.cellBackgroundView
        val tv1 = holder.nameLabel
        val ctx = holder.itemView.context

        // Colors are resolved once, on the first bind
        if (selectedColor == -1) {
            selectedColor = ctx.getColor(R.color.lightGreenColor)
            normalColor = ctx.getColor(R.color.iosColorTertiary)
            strokeColor = ctx.getColorWithAlpha(R.color.iosColorTertiary, .5)
        }

        tv1.text = item.name
        val gradientDrawable = bg.background as GradientDrawable;
        // Both branches set the text colour, typeface and stroke because holders are recycled. A
        // null or out-of-range selectedIndex highlights nothing.
        if (selectedIndex != null && position == selectedIndex) {
            tv1.setTextColor(selectedColor)
            tv1.setTypeface(Typeface.DEFAULT_BOLD)
            // Widths are converted from dp and truncated: 2.5dp at density 2 gives 5px, and 1.5dp
            // at density 1.5 gives 2.25, so 2px.
            gradientDrawable.setStroke(2.5f.dpToPx().toInt(), selectedColor)
        } else {
            tv1.setTextColor(normalColor)
            tv1.setTypeface(Typeface.DEFAULT)
            gradientDrawable.setStroke(1.5f.dpToPx().toInt(), strokeColor)
        }
        if (clickable) {
            bg.setOnClickListener(
                ActionClickListener(
                    holder, 0, item
                )
            )
        } else {
            // Clearing the listener keeps a recycled cell from keeping one set by an earlier bind.
            bg.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TrainingPlanViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.training_plan_list_cell,
            parent,
            false
        )
        return TrainingPlanViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
