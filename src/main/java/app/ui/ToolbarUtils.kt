package app.ui

import android.content.Context
import com.daldavel.android.sightsinging.R

/** Sizes shared by the screens' toolbars. */
object ToolbarUtils {
    /** The toolbar title's text size in sp (smaller on narrow screens). */
    @JvmStatic
    fun getTitleTextSize(context: Context): Float = context.resources.getInteger(R.integer.menu_toolbar_title_text_size_sp).toFloat()
}
