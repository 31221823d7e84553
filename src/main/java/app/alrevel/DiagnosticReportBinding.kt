package app.alrevel

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * The views of R.layout.diagnostic_report_fragment that DiagnosticReportFragment binds.
 */
class DiagnosticReportBinding(
    val root: LinearLayout,
    val closeButton: Button,
    val indicatorContainer: LinearLayout,
    val name: TextView,
    val title: TextView,
    val viewPager: ViewPager2,
)
